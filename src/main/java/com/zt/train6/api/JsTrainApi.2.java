package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.base.model.User;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.Base64;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train6.model.BookTypeX;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Each method first hands over to an installed hot-fix patch, if there is one.
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

	@Override
	public long refreshOrder(Order order, Boolean refresh, ZTCallbackBase<Order> cb) {
		if (PatchDispatcher.getPatch(6631, 22) != null) {
			// The patch's return value is cast to Long and unboxed, so a patch that returns null
			// or a non-Long here throws instead of falling back to the built-in path. The same
			// holds for every method below.
			return ((Long) PatchDispatcher.getPatch(6631, 22).dispatch(22, new Object[]{order, refresh, cb}, this)).longValue();
		}
		JSONObject param = packMulParms("order", order, "refresh", refresh);
		JSONObject orderObject = param.optJSONObject("order");
		// optJSONObject returns the nested object stored in param, so adding to orderObject
		// changes what is sent. If packMulParms did not store the order as a JSONObject,
		// orderObject is null and the insurance states are left out.
		JSONArray checkTypes = InsuranceCheckedStateStore.loadCheckedStates(true);
		if ((orderObject != null) && (checkTypes != null)) {
			try {
				orderObject.put("insuranceCheckTypes", checkTypes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return callJsMethod("showOrderDetail", param, new BaseRuleMethod.BaseJSCallBack<Order>(cb) {

			@Override
			public void onSuccess(Object response) {
				// Each callback has its own patch id with slot 1, separate from the 6631 id used
				// by the outer methods. A patch here takes the whole response and skips the
				// conversion below.
				if (PatchDispatcher.getPatch(6704, 1) != null) {
					PatchDispatcher.getPatch(6704, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				// The cast assumes the script answered with a JSON object. Any other type throws a
				// ClassCastException that is not caught here.
				Order order = JsonUtil
						.toObject((JSONObject) response, Order.class);

				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long refundOrder(Order order, Boolean refresh, ZTCallbackBase<Order> cb) {
		if (PatchDispatcher.getPatch(6631, 23) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 23).dispatch(23, new Object[]{order, refresh, cb}, this)).longValue();
		}
		JSONObject param = packMulParms("order", order, "refresh", refresh);
		JSONObject orderObject = param.optJSONObject("order");
		JSONArray checkTypes = InsuranceCheckedStateStore.loadCheckedStates(true);
		if ((orderObject != null) && (checkTypes != null)) {
			try {
				orderObject.put("insuranceCheckTypes", checkTypes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The same insurance merge as in refreshOrder runs here before "getZLOrderDetail" is
		// called.
		return callJsMethod("getZLOrderDetail", param, new BaseRuleMethod.BaseJSCallBack<Order>(cb) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6705, 1) != null) {
					PatchDispatcher.getPatch(6705, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				Order order = JsonUtil
						.toObject((JSONObject) response, Order.class);

				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long loadCurrentOrder(ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 24) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 24).dispatch(24, new Object[] { callback }, this)).longValue();
		}
		// No parameters are sent; the script gets an empty object.
		return callJsMethod("incompleteOrders", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6707, 1) != null) {
					PatchDispatcher.getPatch(6707, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				// toString is called on the response before conversion, so a null response throws
				// here.
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long cancelOrder(Order order, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 25) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 25).dispatch(25, new Object[]{order, callback}, this)).longValue();
		}
		// The whole order is serialized as the parameter object, with no wrapping key.
		return callJsMethod("incompleteOrderDetail", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6708, 1) != null) {
					PatchDispatcher.getPatch(6708, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long queryOrderList(int type, ZTCallbackBase<List<Order>> callback) {
		if (PatchDispatcher.getPatch(6631, 26) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 26).dispatch(26, new Object[]{type, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			// The int parameter is sent under the key "page".
			object.put("page", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrders", object, new BaseRuleMethod.BaseJSCallBack<List<Order>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6709, 1) != null) {
					PatchDispatcher.getPatch(6709, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The cast assumes the script answered with a JSON array. A single object or null
				// fails before the callback is reached.
				List orderList = JsonUtil.toList((JSONArray) response,
						Order.class);
				this.cb.onSuccess(orderList);
			}
		});
	}

	public long findOrdersV1(int type, ZTCallbackBase<List<Order>> callback) {
		if (PatchDispatcher.getPatch(6631, 27) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 27).dispatch(27, new Object[]{type, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			// The int parameter is sent under the key "page", as in queryOrderList.
			object.put("page", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrdersV1", object, new BaseRuleMethod.BaseJSCallBack<List<Order>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6710, 1) != null) {
					PatchDispatcher.getPatch(6710, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List orderList = JsonUtil.toList((JSONArray) response,
						Order.class);
				this.cb.onSuccess(orderList);
			}
		});
	}

	@Override
	public long queryOrderByNo(String orderNumber, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 28) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 28).dispatch(28, new Object[]{orderNumber, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("orderNo", orderNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrderByNo", object, new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6711, 1) != null) {
					PatchDispatcher.getPatch(6711, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long queryOrderExtra(Order order, ZTCallbackBase<JSONObject> callback) {
		if (PatchDispatcher.getPatch(6631, 29) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 29).dispatch(29, new Object[]{order, callback}, this)).longValue();
		}
		return callJsMethod("orderDetail", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<JSONObject>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6712, 1) != null) {
					PatchDispatcher.getPatch(6712, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The raw response object is handed over unconverted, so the caller gets the
				// script's JSON as is.
				this.cb.onSuccess((JSONObject) response);
			}
		});
	}

	@Override
	public long checkOrderTickets(Order order, List<Ticket> tickets, boolean isChangeStation, ZTCallbackBase<JSONObject> callback) {
		if (PatchDispatcher.getPatch(6631, 30) != null) {
			// The boolean goes to the patch as a Byte holding 1 or 0, not as a Boolean. A patch
			// for this slot has to read it that way.
			return ((Long) PatchDispatcher.getPatch(6631, 30).dispatch(30, new Object[]{order, tickets, new Byte(isChangeStation ? (byte) 1 : (byte) 0), callback}, this)).longValue();
		}
		JSONObject param = new JSONObject();

		JSONObject orderObject = JsonUtil.toJsonObject(order);
		String ticketArray = JsonUtil.toJsonArray(tickets).toString();
		try {
			param.put("order", orderObject);
			// tickets is sent as the string form of the JSON array, not as a nested array. The
			// script side receives text here, unlike the tickets list passed through packMulParms
			// in submitRobOrder.
			param.put("tickets", ticketArray);
			param.put("change_station", isChangeStation);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("requestResign", param, new BaseRuleMethod.BaseJSCallBack<JSONObject>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6713, 1) != null) {
					PatchDispatcher.getPatch(6713, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				this.cb.onSuccess((JSONObject) response);
			}
		});
	}

	@Override
	public long submitRobOrder(TrainQuery query, Train selectedTrain, Order orderToResign, List<Ticket> tickets, boolean isChangeStation, Seat seat, ZTCallbackBase<OrderRequestResult> callback) {
		if (PatchDispatcher.getPatch(6631, 31) != null) {
			// isChangeStation is passed to the patch as a Byte holding 1 or 0. It is passed to the
			// script as a Boolean.
			return ((Long) PatchDispatcher.getPatch(6631, 31).dispatch(31, new Object[]{query, selectedTrain, orderToResign, tickets, new Byte(isChangeStation ? (byte) 1 : (byte) 0), seat, callback}, this)).longValue();
		}
		// Keys and values alternate in this array, so each name must sit directly before its
		// value.
		JSONObject param = packMulParms(new Object[]{"tq", query, "train", selectedTrain, "order", orderToResign, "tickets", tickets, "change_station", Boolean.valueOf(isChangeStation), "seat", seat});
		return callJsMethod("requestOrderResign", param, new BaseRuleMethod.BaseJSCallBack<OrderRequestResult>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6714, 1) != null) {
					PatchDispatcher.getPatch(6714, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				OrderRequestResult result = JsonUtil
						.toObject((JSONObject) response,
								OrderRequestResult.class);
				this.cb.onSuccess(result);
			}
		});
	}

	@Override
	public long submitOrderWithPassengers(String orderNo, List<Passenger> passengers, Collection<String> seats, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 32) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 32).dispatch(32, new Object[]{orderNo, passengers, seats, callback}, this)).longValue();
		}
		JSONObject param = new JSONObject();

		// The seats become a flat JSON array in the collection's iteration order.
		JSONArray seatArray = new JSONArray(seats);
		JSONArray passengerArray = JsonUtil.toJsonArray(passengers);
		try {
			param.put("code", orderNo);
			param.put("passengers", passengerArray);
			param.put("choose_seats", seatArray);
		} catch (JSONException e) {
		}
		return callJsMethod("confirmOrderResign", param, new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6715, 1) != null) {
					PatchDispatcher.getPatch(6715, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long confirmOrder(Order order, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 33) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 33).dispatch(33, new Object[]{order, callback}, this)).longValue();
		}
		return callJsMethod("confirmResign", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6716, 1) != null) {
					PatchDispatcher.getPatch(6716, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}

	@Override
	public long getTicketDetail(Ticket ticketNeedToReturn, ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 34) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 34).dispatch(34, new Object[]{ticketNeedToReturn, callback}, this)).longValue();
		}
		return callJsMethod("refundTicket", JsonUtil.toJsonObject(ticketNeedToReturn), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6718, 1) != null) {
					PatchDispatcher.getPatch(6718, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The cast assumes the script answered with a string. A JSON object here throws a
				// ClassCastException.
				this.cb.onSuccess((String) response);
			}
		});
	}

	@Override
	public long downloadFile(String url, ZTCallbackBase<InputStream> callback) {
		if (PatchDispatcher.getPatch(6631, 35) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 35).dispatch(35, new Object[]{url, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			// The url is sent under the key "method" to the "captcha" script method. The reply is
			// expected to be an object with a Base64 "image" field.
			object.put("method", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("captcha", object, new BaseRuleMethod.BaseJSCallBack<InputStream>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6719, 1) != null) {
					PatchDispatcher.getPatch(6719, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				try {
					SYLog.info(response.toString());

					byte[] data = Base64.decode(((JSONObject) response).optString("image"));
					// A null result from decode is reported as an error with code -2, the same
					// code the catch block uses.
					if (data != null) {
						ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
						this.cb.onSuccess(inputStream);
						// Closing a ByteArrayInputStream has no effect. The callback can still
						// read the stream after this returns.
						inputStream.close();
					} else {
						this.cb.onError(new TZError(-2, "获取验证码失败"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.cb.onError(new TZError(-2, "获取验证码失败"));
				}
			}
		});
	}

	@Override
	public long isLoginValid(String name, ZTCallbackBase<Boolean> callback) {
		if (PatchDispatcher.getPatch(6631, 36) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 36).dispatch(36, new Object[]{name, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("checkLoginName", object, new BaseRuleMethod.BaseJSCallBack<Boolean>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6720, 1) != null) {
					PatchDispatcher.getPatch(6720, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				// Any successful reply is reported as true. The response itself is never read.
				this.cb.onSuccess(Boolean.valueOf(true));
			}
		});
	}

	@Override
	public long verifyUser(User user, ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 37) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 37).dispatch(37, new Object[]{user, callback}, this)).longValue();
		}
		return callJsMethod("signup", JsonUtil.toJsonObject(user), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6721, 1) != null) {
					PatchDispatcher.getPatch(6721, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				this.cb.onSuccess((String) response);
			}
		});
	}

	@Override
	public long loginUser(String phone, String password, String verifyCode, int type, ZTCallbackBase<User> callback) {
		if (PatchDispatcher.getPatch(6631, 38) != null) {
			// type is boxed as an Integer for the patch, while booleans elsewhere go as Byte.
			return ((Long) PatchDispatcher.getPatch(6631, 38).dispatch(38, new Object[]{phone, password, verifyCode, new Integer(type), callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("login", phone);
			object.put("password", password);
			object.put("code", verifyCode);
			object.put("fromType", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("signin", object, new BaseRuleMethod.BaseJSCallBack<User>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6722, 1) != null) {
					PatchDispatcher.getPatch(6722, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The user is read from the nested "user" field, not from the top level as in
				// getUser. If that field is absent, toObject receives null.
				User user = JsonUtil.toObject(
						((JSONObject) response).optJSONObject("user"),
						User.class);
				this.cb.onSuccess(user);
			}
		});
	}

	@Override
	public long getServerTime(ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 39) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 39).dispatch(39, new Object[]{callback}, this)).longValue();
		}
		return callJsMethod("signout", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6723, 1) != null) {
					PatchDispatcher.getPatch(6723, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The response is passed on only if it is a String. Otherwise the cast throws.
				this.cb.onSuccess((String) response);
			}
		});
	}

	@Override
	public long getUser(ZTCallbackBase<User> callback) {
		if (PatchDispatcher.getPatch(6631, 40) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 40).dispatch(40, new Object[]{callback}, this)).longValue();
		}
		return callJsMethod("user", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<User>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6724, 1) != null) {
					PatchDispatcher.getPatch(6724, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				User user = JsonUtil.toObject((JSONObject) response,
						User.class);
				this.cb.onSuccess(user);
			}
		});
	}

	@Override
	public long queryPassengers(ZTCallbackBase<List<Passenger>> callback) {
		if (PatchDispatcher.getPatch(6631, 41) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 41).dispatch(41, new Object[]{callback}, this)).longValue();
		}
		return callJsMethod("passengers", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<List<Passenger>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6725, 1) != null) {
					PatchDispatcher.getPatch(6725, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List list = JsonUtil.toList((JSONArray) response,
						Passenger.class);
				this.cb.onSuccess(list);
			}
		});
	}

	public long queryPassengersV2(String type, boolean refresh, BookTypeX bookType, ZTCallbackBase<List<Passenger>> callback) {
		if (PatchDispatcher.getPatch(6631, 42) != null) {
			// refresh is handed to the patch as a Byte holding 1 or 0.
			return ((Long) PatchDispatcher.getPatch(6631, 42).dispatch(42, new Object[]{type, new Byte((byte) (refresh ? 1 : 0)), bookType, callback}, this)).longValue();
		}
		JSONObject param = new JSONObject();
		try {
			param.put("refresh", refresh);
			param.put("type", type);
			// When bookType is null, the key is omitted entirely rather than sent as null.
			if (bookType != null) {
				param.put("bookType", JsonUtil.toJsonObject(bookType));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("combinePassengers", param, new BaseRuleMethod.BaseJSCallBack<List<Passenger>>(callback) {

			// The result is converted to Passenger objects, as in queryPassengers.
			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6726, 1) != null) {
					PatchDispatcher.getPatch(6726, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List list = JsonUtil.toList((JSONArray) response,
						Passenger.class);
				this.cb.onSuccess(list);
			}

			// Unless patched, errors follow the base callback's handling. Patch 6726 uses slot 2
			// here and slot 1 for onSuccess.
			@Override
			public void onError(JSONObject error) {
				if (PatchDispatcher.getPatch(6726, 2) != null) {
					PatchDispatcher.getPatch(6726, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
				super.onError(error);
			}
		});
	}
}

/*
 * Renders one leg of a transfer trip as a booking card: route and times, a line with date, carrier
 * and number, a button that either opens the existing order or asks to change the train or flight,
 * a lower panel that shows seats, an order summary or a status message, and the stop before the
 * next leg. updateData stores the TrafficModel in trafficModel, which every bind and show method
 * then reads, and calls bindTrafficData, which calls bindSeatState to pick the lower panel. User
 * actions leave through notifyZTItemClick with one of the action constants below, including clicks
 * forwarded from the nested seat adapter.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.tranfer.IDGTransferSingleModel;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.uc.LiteListView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IntUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.adapter.CabinAdapter;
import com.zt.train.adapter.TrafficSeatAdapter;

import java.util.List;

/**
 * <p>One leg of a transfer booking: route, seat list or order state, and the following transfer stop.</p>
 */

public class TransferBookHolder extends ZTBaseViewHolder {
	private TextView fromStationView;
	private TextView fromTimeView;
	private TextView toStationView;
	private TextView toTimeView;
	private TextView toDaysView;
	private TextView transferIndexView;
	/**
	 * Leg currently bound; set in updateData and read by every bind method, and the click
	 * listeners read it at click time, so they act on the most recently bound leg.
	 */
	private TrafficModel trafficModel;
	private TextView transferNameView;
	private TextView transferTimeView;
	private TextView transferNumberView;
	/**
	 * Nested list for seats or cabins; its adapter is rebuilt by showSeatList.
	 */
	private LiteListView listView;
	private TextView transferStationNameView;
	private TextView transferTypeView;
	private TextView transferStopTimeView;
	/**
	 * Container for the next-transfer-stop line; hidden when the leg has no next station name.
	 */
	private View stopView;

	private TextView transferChangeText;

	private View transferChangeView;

	/**
	 * Message panel for the loading, network error and no-ticket states; seatStatusText holds the
	 * message and repairReqView is its retry link, shown only for the network error.
	 */
	private View seatFailedView;

	private TextView seatStatusText;

	private TextView repairReqView;

	/**
	 * Order summary panel that showOrderInfo shows in place of the seat list.
	 */
	private View orderView;

	private TextView orderNameText;

	private TextView orderPriceText;

	private TextView orderCountText;

	private TextView orderStatusText;
	private TextView orderPayText;
	private View orderPayView;
	/**
	 * Seat or cabin adapter last built by showSeatList; null until a leg with seat data has been
	 * shown.
	 */
	private ZTBaseAdapter adapter;
	/**
	 * Spacer shown only under the last row.
	 */
	private View spanView;

	/**
	 * Action strings passed to the item-click listener; receivers tell the different clicks apart
	 * by them.
	 */
	public static final String REPAIR_REQ_ACTION = "BOOK_REPAIR_REQ";
	public static final String CHANGE_TRAIN_ACTION = "BOOK_CHANGE_TRAIN";
	public static final String CHANGE_FLIGHT_ACTION = "BOOK_CHANGE_FLIGHT";
	public static final String TO_TRAIN_ORDER_ACTION = "TO_TRAIN_ORDER";
	public static final String TO_FLIGHT_ORDER_ACTION = "TO_FLIGHT_ORDER";

	public TransferBookHolder(Context context, ViewGroup parent) {
		super(context, parent, R.layout.transfer_book_layout);
		this.fromStationView = $(R.id.fromStation);
		this.fromTimeView = $(R.id.fromTime);
		this.toStationView = $(R.id.toStation);
		this.toTimeView = $(R.id.toTime);
		this.toDaysView = $(R.id.toDatas);
		this.transferIndexView = $(R.id.transferIndex);
		this.transferNameView = $(R.id.transferName);
		this.transferTimeView = $(R.id.transferTime);
		this.transferNumberView = $(R.id.transferNumber);
		this.listView = $(R.id.listView);
		this.transferStationNameView = $(R.id.transferStationName);
		this.transferTypeView = $(R.id.transferType);
		this.transferStopTimeView = $(R.id.transferStopTime);
		this.stopView = $(R.id.stopView);
		this.transferChangeText = $(R.id.transferChange);
		this.transferChangeView = $(R.id.transferChangeView);

		seatFailedView = $(R.id.seatFailed);
		seatStatusText = $(R.id.seatStatus);
		repairReqView = $(R.id.repairReq);

		orderView = $(R.id.orderView);
		orderNameText = $(R.id.orderName);
		orderPriceText = $(R.id.orderPrice);
		orderCountText = $(R.id.orderCount);
		orderStatusText = $(R.id.orderStatus);
		orderPayText = $(R.id.orderPay);
		orderPayView = $(R.id.orderPayView);
		spanView = $(R.id.spanView);
	}

	@Override
	public void updateData(int position, Object item) {
		if (PatchDispatcher.getPatch(5569, 1) != null) {
			PatchDispatcher.getPatch(5569, 1).dispatch(1, new Object[]{new Integer(position), item}, this);
		} else {
			// getCount() - 1 is the last row; with 3 legs only position 2 shows the spacer. Both
			// branches set visibility because the holder can be bound again for another position.
			if (position == getCount() - 1) {
				spanView.setVisibility(View.VISIBLE);
			} else {
				spanView.setVisibility(View.GONE);
			}
			// Other item types leave all views unchanged and keep the previous trafficModel.
			if (item instanceof TrafficModel) {
				trafficModel = (TrafficModel) item;
				bindTrafficData(position);
			}
		}
	}

	private void bindTrafficData(final int position) {
		if (PatchDispatcher.getPatch(5569, 2) != null) {
			PatchDispatcher.getPatch(5569, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		} else if (trafficModel != null) {
			// Day difference between departure and arrival, computed first and used further down
			// to show '+N' beside the arrival time when it is positive.
			int number = DateUtil.compareDay(trafficModel.getDepartureTime(), trafficModel.getArrivalTime());
			this.fromStationView.setText(trafficModel.getDepartureName());
			this.toStationView.setText(trafficModel.getArrivalName());
			// Trains show date and train type in the name line and the train number on its own;
			// flights are handled in the else branch.
			if (trafficModel.isTrain()) {
				transferNameView.setText(DateUtil.formatDate(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm", "MM-dd") +
						" " + trafficModel.getTrafficType());
				transferNumberView.setText(trafficModel.getNumber());

				// With an order the button opens it, otherwise it asks to change the leg;
				// setOnClickListener replaces the earlier listener on each bind, so only the
				// latest action applies.
				if (trafficModel.isHaveOrder()) {
					transferChangeText.setText(R.string.order_detail);
					transferChangeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (PatchDispatcher.getPatch(5570, 1) != null) {
								PatchDispatcher.getPatch(5570, 1).dispatch(1, new Object[]{view}, this);
							} else {
								notifyZTItemClick(transferChangeText, position, trafficModel, TO_TRAIN_ORDER_ACTION);
							}
						}
					});
				} else {
					transferChangeText.setText(R.string.change_train);
					transferChangeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (PatchDispatcher.getPatch(5571, 1) != null) {
								PatchDispatcher.getPatch(5571, 1).dispatch(1, new Object[]{view}, this);
							} else {
								notifyZTItemClick(transferChangeText, position, trafficModel, CHANGE_TRAIN_ACTION);
							}
						}
					});
				}
			} else {
				// Both the flight detail and its overview must be non-null to show the airline
				// name and stop type; otherwise only date and number appear and the stop text is
				// cleared.
				if (trafficModel.getFlightDetailModel() != null && trafficModel.getFlightDetailModel().getFlightOverview() != null) {
					transferNameView.setText(DateUtil.formatDate(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm", "MM-dd") +
							" " + trafficModel.getFlightDetailModel().getFlightOverview().getAirlineName() + trafficModel.getNumber());
					// Stop type 0 shows '直飞', 2 shows '中转', and every other value, including
					// unknown ones, shows '经停'.
					if (trafficModel.getFlightDetailModel().getFlightOverview().getStopType() == 0) {
						transferNumberView.setText("直飞");
					} else if (trafficModel.getFlightDetailModel().getFlightOverview().getStopType() == 2) {
						transferNumberView.setText("中转");
					} else {
						transferNumberView.setText("经停");
					}
				} else {
					transferNameView.setText(DateUtil.formatDate(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm", "MM-dd") +
							" " + trafficModel.getNumber());
					transferNumberView.setText("");
				}

				if (trafficModel.isHaveOrder()) {
					transferChangeText.setText(R.string.order_detail);
					transferChangeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (PatchDispatcher.getPatch(5572, 1) != null) {
								PatchDispatcher.getPatch(5572, 1).dispatch(1, new Object[]{view}, this);
							} else {
								notifyZTItemClick(transferChangeText, position, trafficModel, TO_FLIGHT_ORDER_ACTION);
							}
						}
					});
				} else {
					transferChangeText.setText(R.string.change_flight);
					transferChangeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (PatchDispatcher.getPatch(5573, 1) != null) {
								PatchDispatcher.getPatch(5573, 1).dispatch(1, new Object[]{view}, this);
							} else {
								notifyZTItemClick(transferChangeText, position, trafficModel, CHANGE_FLIGHT_ACTION);
							}
						}
					});
				}
			}

			bindSeatState(position);

			this.fromTimeView.setText(DateUtil.formatDate(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
			this.toTimeView.setText(DateUtil.formatDate(trafficModel.getArrivalTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
			if (number > 0) {
				toDaysView.setText("+" + number);
				toDaysView.setVisibility(View.VISIBLE);
			} else {
				toDaysView.setVisibility(View.GONE);
			}
			// Legs are numbered from 1: position 0 shows '1'.
			transferIndexView.setText((position + 1) + "");
			// Travel time is parsed as minutes with 0 as fallback; a positive value such as 135 is
			// formatted by getTimeDesCHByMins, while 0 or unparsable text is shown as the raw
			// string.
			int useTime = IntUtil.Parse(trafficModel.getUseTime(), 0);
			if (useTime > 0) {
				this.transferTimeView.setText(DateUtil.getTimeDesCHByMins(useTime));
			} else {
				this.transferTimeView.setText(trafficModel.getUseTime());
			}

			// The stop line appears only when the leg names a next transfer station.
			if (!TextUtils.isEmpty(trafficModel.getNextTransferStationName())) {
				stopView.setVisibility(View.VISIBLE);
				transferStationNameView.setText(trafficModel.getNextTransferStationName());
				transferTypeView.setText(trafficModel.isInStationTransfer() ?
						getString(R.string.tranfer_same_station) : getString(R.string.tranfer_different_station));
				// Zero or negative transfer minutes show the conflict text in the warning colour;
				// both branches set the colour so a row bound again does not keep the colour of an
				// earlier leg.
				if (trafficModel.getTransferMinutes() <= 0) {
					transferStopTimeView.setTextColor(getColor(R.color.warm_txt));
					transferStopTimeView.setText(getString(R.string.tranfer_trip_conflict));
				} else {
					transferStopTimeView.setTextColor(getColor(R.color.black));
					transferStopTimeView.setText("停留：" + DateUtil.getTimeDesCHByMins((int) trafficModel.getTransferMinutes()));
				}
			} else {
				stopView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Picks the lower panel by seat status first and by order state only after that: status 2
	 * shows the no-ticket message, -1 the network error with retry, 0 the loading message, and any
	 * other status shows the order summary if the leg has an order, else the seat list. So a leg
	 * that has an order but status 2 still shows the no-ticket message.
	 */
	private void bindSeatState(final int position) {
		if (PatchDispatcher.getPatch(5569, 3) != null) {
			PatchDispatcher.getPatch(5569, 3).dispatch(3, new Object[]{new Integer(position)}, this);
		} else if (trafficModel.getSeatStatus() == 2) {
			showNoTicket(position);
		} else if (trafficModel.getSeatStatus() == -1) {
			showNetworkError(position);
		} else if (trafficModel.getSeatStatus() == 0) {
			showSeatLoading();
		} else if (trafficModel.isHaveOrder()) {
			showOrderInfo(position);
		} else {
			showSeatList();
		}
	}

	/**
	 * Forwards clicks from rows of the nested adapter unchanged (view, row position, item, action)
	 * to this holder's own listener, so the outer list receives seat and cabin actions too. Does
	 * nothing when no adapter has been built yet.
	 */
	private void setAdapterClickListener() {
		if (PatchDispatcher.getPatch(5569, 4) != null) {
			PatchDispatcher.getPatch(5569, 4).dispatch(4, new Object[0], this);
		} else if (adapter != null) {
			adapter.setOnZTItemClickListener(new ZTBaseAdapter.OnZTItemClickListener() {
				@Override
				public void onZTItemClick(View view, int position, Object item, String action) {
					if (PatchDispatcher.getPatch(5574, 1) != null) {
						PatchDispatcher.getPatch(5574, 1).dispatch(1, new Object[]{view, new Integer(position), item, action}, this);
					} else {
						notifyZTItemClick(view, position, item, action);
					}
				}
			});
		}
	}

	/**
	 * Trains need a non-null, non-empty seat list from getTrainSeats(); flights only need a
	 * non-null cabin list, so an empty cabin list still gets an adapter. When these checks fail no
	 * new adapter is set and the list keeps whatever adapter it had before.
	 */
	private void showSeatList() {
		if (PatchDispatcher.getPatch(5569, 5) != null) {
			PatchDispatcher.getPatch(5569, 5).dispatch(5, new Object[0], this);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		orderView.setVisibility(View.GONE);
		seatFailedView.setVisibility(View.GONE);
		if (trafficModel.isTrain()) {
			List<Seat> seats = trafficModel.getTrainSeats() == null ? null : trafficModel.getTrainSeats().getSeats();
			if (seats != null && seats.size() > 0) {
				// A new adapter is built on every bind and the click bridge is attached to that
				// new adapter.
				adapter = new TrafficSeatAdapter(getContext(), trafficModel);
				listView.setAdapter(adapter);
				setAdapterClickListener();
			}
		} else {
			if (trafficModel.getCabinList() != null) {
				adapter = new CabinAdapter(getContext(), trafficModel);
				listView.setAdapter(adapter);
				setAdapterClickListener();
			}
		}
	}

	/**
	 * Loading state: message panel shown without the retry link.
	 */
	private void showSeatLoading() {
		if (PatchDispatcher.getPatch(5569, 6) != null) {
			PatchDispatcher.getPatch(5569, 6).dispatch(6, new Object[0], this);
			return;
		}
		orderView.setVisibility(View.GONE);
		seatFailedView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		seatStatusText.setText("正在加载座位信息...");
		repairReqView.setVisibility(View.GONE);
	}

	/**
	 * Network error state; the retry link sends REPAIR_REQ_ACTION with this leg and the position
	 * captured from this call.
	 */
	private void showNetworkError(final int position) {
		if (PatchDispatcher.getPatch(5569, 7) != null) {
			PatchDispatcher.getPatch(5569, 7).dispatch(7, new Object[]{new Integer(position)}, this);
			return;
		}
		orderView.setVisibility(View.GONE);
		seatFailedView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		seatStatusText.setText("网络异常，加载失败");
		repairReqView.setVisibility(View.VISIBLE);
		repairReqView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchDispatcher.getPatch(5575, 1) != null) {
					PatchDispatcher.getPatch(5575, 1).dispatch(1, new Object[]{view}, this);
				} else {
					notifyZTItemClick(view, position, trafficModel, REPAIR_REQ_ACTION);
				}
			}
		});
	}

	/**
	 * No-ticket state: message panel shown without the retry link.
	 */
	private void showNoTicket(final int position) {
		if (PatchDispatcher.getPatch(5569, 8) != null) {
			PatchDispatcher.getPatch(5569, 8).dispatch(8, new Object[]{new Integer(position)}, this);
			return;
		}
		orderView.setVisibility(View.GONE);
		seatFailedView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		seatStatusText.setText("没有票了哦,请重新刷新");
		repairReqView.setVisibility(View.GONE);
	}

	/**
	 * Shows the order summary only when isOrderEnable() is true, otherwise falls back to the seat
	 * list. A paid leg shows '已支付' in place of the status text from the order.
	 */
	private void showOrderInfo(final int position) {
		if (PatchDispatcher.getPatch(5569, 9) != null) {
			PatchDispatcher.getPatch(5569, 9).dispatch(9, new Object[]{new Integer(position)}, this);
		} else if (trafficModel.isOrderEnable()) {
			orderView.setVisibility(View.VISIBLE);
			seatFailedView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			if (trafficModel.isTrain()) {
				// Train orders come in two shapes: type 1 reads an Order and its Ticket list, any
				// other type reads the IDGTransferSingleModel ticket list. Either list needs at
				// least one entry, since get(0) supplies the seat name and status.
				if (trafficModel.getTrainOrderType() == 1) {
					Order order = trafficModel.getTrainOrder();
					List<Ticket> tickets = order.getTickets();
					orderNameText.setText(tickets.get(0).getSeat_type_name());
					if (trafficModel.getIsPaySuccess()) {
						orderStatusText.setText("已支付");
					} else {
						orderStatusText.setText(tickets.get(0).getStatus_name());
					}
					// The count differs by shape: type 1 uses order.getAmount(), the other shape
					// uses the ticket list size, so 2 tickets give '2张'.
					orderCountText.setText(order.getAmount() + "张");
					orderPriceText.setText(PubFun.subZeroAndDot(order.getPrice()));
				} else {
					IDGTransferSingleModel model = trafficModel.getDGOrderDetailModel();
					List<TicketInfoModel> list = model.getTicketList();
					orderNameText.setText(list.get(0).getSeatType());
					if (trafficModel.getIsPaySuccess()) {
						orderStatusText.setText("已支付");
					} else {
						orderStatusText.setText(list.get(0).getOrderStatus());
					}
					orderCountText.setText(list.size() + "张");
					orderPriceText.setText(PubFun.subZeroAndDot(model.getOrderTotalPrice()));
				}
			} else {
				// Flight orders take the cabin name from the first flight segment and count
				// segments as tickets, so a two-segment order shows '2张'; the segment list must
				// not be empty.
				FlightOrderDetailModel orderDetailModel = trafficModel.getFlightOrderDetailModel();
				orderNameText.setText(((FlightOrderSegmentModel) orderDetailModel.getFlightSegments().get(0))
						.getFlightSegmentInfo().getCabinName());
				if (trafficModel.getIsPaySuccess()) {
					orderStatusText.setText("已支付");
				} else {
					orderStatusText.setText(orderDetailModel.getOrderStateDesc());
				}
				orderCountText.setText(orderDetailModel.getFlightSegments().size() + "张");
				orderPriceText.setText(PubFun.subZeroAndDot(orderDetailModel.getOrderPrice()));
			}

			// When payment is due the status text is hidden and the pay button shown; tapping it
			// sends the train or flight order action, the same ones the order-detail button sends,
			// then calls addUmentEventWatch with a fixed event id.
			if (trafficModel.needPay()) {
				orderStatusText.setVisibility(View.GONE);
				orderPayView.setVisibility(View.VISIBLE);
				orderPayText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchDispatcher.getPatch(5576, 1) != null) {
							PatchDispatcher.getPatch(5576, 1).dispatch(1, new Object[]{view}, this);
						} else {
							if (trafficModel.isTrain()) {
								notifyZTItemClick(transferChangeText, position, trafficModel, TO_TRAIN_ORDER_ACTION);
							} else {
								notifyZTItemClick(transferChangeText, position, trafficModel, TO_FLIGHT_ORDER_ACTION);
							}
							addUmentEventWatch("ZZD_dfk_0415");
						}
					}
				});
			} else {
				// Otherwise the status text returns and the pay button hides, undoing a previous
				// bind of a leg that needed payment.
				orderStatusText.setVisibility(View.VISIBLE);
				orderPayView.setVisibility(View.GONE);
			}

		} else {
			showSeatList();
		}
	}
}

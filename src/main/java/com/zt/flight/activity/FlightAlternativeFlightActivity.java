/*
 * Lets the user pick several alternative flights for one route and date, then hands their keys
 * back to the calling screen. onCreate reads the query model, earlier selection and sign from the
 * Intent, then builds the result list, a two-column grid of chosen flights inside a bottom sheet,
 * and a date strip, and finally loads prices and queries flights. Both lists report their
 * selection through StringListCallback into updateSelectedFlights, which stores it in
 * selectedFlights, resizes the sheet and updates the count. Tapping a date rewrites queryModel's
 * departure date and queries again, and confirm returns a copy of selectedFlights with RESULT_OK.
 * Each method first asks PatchDispatcher for a handler keyed by a number pair and, when one
 * exists, runs it instead of its own body.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.adapter.callback.StringListCallback;
import com.zt.flight.adapter.SelectedFlightAdapter;
import com.zt.flight.adapter.MonitorFlightAdapter;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.uc.behavior.FooterFlashBottomSheetBehavior;
import com.zt.flight.uc.datelayout.FlightDateAdapter;
import com.zt.flight.uc.datelayout.FlightDateScrollLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 航班抢备选-选择航班
 */
public class FlightAlternativeFlightActivity extends BaseActivity {
	/**
	 * Built from the Intent; the date strip changes its departure date in place, so every later
	 * queryFlights call uses the newly picked day.
	 */
	private FlightQueryModel queryModel;
	private StateLayout stateLayout;
	private List<FlightModel> flightList = new ArrayList<>();
	/**
	 * Keys of the chosen flights. updateSelectedFlights replaces the whole reference rather than
	 * editing it, and parseIntent overwrites this initial list with the "alternativeList" extra,
	 * which initSelectedFlightList then reads with size().
	 */
	private List<String> selectedFlights = new ArrayList<>();
	private String departDate;
	/**
	 * Passed to getGrabGroupList to choose which group of flights the result list shows.
	 */
	private String sign;

    private FlightDateScrollLayout dateScrollLayout;
    private RecyclerView queryFlightRecyclerView, selectedFlightRecyclerView;
    private SelectedFlightAdapter selectedFlightAdapter;
	private MonitorFlightAdapter queryFlightAdapter;
	private FooterFlashBottomSheetBehavior bottomSheetBehavior;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3009, 1) != null) {
            PatchDispatcher.getPatch(3009, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_flight_alternative_flight_select);
            initTitleBar();
			// Must run before initViews and initDatePicker, because they read selectedFlights and
			// queryModel.
			parseIntent(getIntent());
            initViews();
            initDatePicker();
			loadLowestPrices();
            queryFlights();
        }
	}

	private void initTitleBar() {
		if (PatchDispatcher.getPatch(3009, 2) != null) {
			PatchDispatcher.getPatch(3009, 2).dispatch(2, new Object[0], this);
		} else {
			initTitleSetColor("选择航班（多选）", AppViewUtil.getColorById(this, R.color.ty_night_blue_zx_blue));
			AppViewUtil.setVisibility(this, R.id.titleLine, View.GONE);
		}
	}

	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(3009, 3) != null) {
			PatchDispatcher.getPatch(3009, 3).dispatch(3, new Object[0], this);
		} else {
			super.onResume();
		}
	}

	private void parseIntent(Intent intent) {
		if (PatchDispatcher.getPatch(3009, 4) != null) {
			PatchDispatcher.getPatch(3009, 4).dispatch(4, new Object[]{intent}, this);
		} else {
			// The "flightQueryModel" extra is required: getDepartDate is called on it at once.
			queryModel = (FlightQueryModel) intent.getSerializableExtra("flightQueryModel");
			departDate = queryModel.getDepartDate();
			selectedFlights = (ArrayList<String>) intent.getSerializableExtra("alternativeList");
			sign = intent.getStringExtra("sign");
		}
	}

    private void initViews() {
        if (PatchDispatcher.getPatch(3009, 5) != null) {
            PatchDispatcher.getPatch(3009, 5).dispatch(5, new Object[0], this);
        } else {
            initStateAndDateViews();
            initQueryFlightList();
            initSelectedFlightList();
        }
    }

    private void initStateAndDateViews() {
        if (PatchDispatcher.getPatch(3009, 6) != null) {
            PatchDispatcher.getPatch(3009, 6).dispatch(6, new Object[0], this);
        } else {
            stateLayout = (StateLayout) findViewById(R.id.state_layout_robbed_flight_list);
			// Tapping the error view simply runs the same flight query again.
			stateLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(3010, 1) != null) {
						PatchDispatcher.getPatch(3010, 1).dispatch(1, new Object[]{v}, this);
					} else {
						queryFlights();
					}
				}
			});
            dateScrollLayout = (FlightDateScrollLayout) findViewById(R.id.flight_date_price_scroll_layout);
        }
    }

	private void initQueryFlightList() {
		if (PatchDispatcher.getPatch(3009, 7) != null) {
			PatchDispatcher.getPatch(3009, 7).dispatch(7, new Object[0], this);
		} else {
			// The confirm button is registered here and again in initSelectedFlightList; both
			// route clicks to onClick.
			AppViewUtil.setClickListener(this, R.id.txt_flight_confirm, this);
			queryFlightRecyclerView = (RecyclerView) findViewById(R.id.query_flight_recycleview);
			queryFlightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
			// A tick in the result list reports the full list of selected keys; the position
			// argument is not used.
			queryFlightAdapter = new MonitorFlightAdapter(context, new StringListCallback() {
				@Override
				public void onStringsSelected(List<String> keys, int position) {
					if (PatchDispatcher.getPatch(3011, 1) != null) {
						PatchDispatcher.getPatch(3011, 1).dispatch(1, new Object[]{keys, new Integer(position)}, this);
					} else {
						updateSelectedFlights(keys);
					}
				}
			});
			queryFlightRecyclerView.setAdapter(queryFlightAdapter);
		}
	}

	private void initSelectedFlightList() {
		if (PatchDispatcher.getPatch(3009, 8) != null) {
			PatchDispatcher.getPatch(3009, 8).dispatch(8, new Object[0], this);
		} else {
			AppViewUtil.setClickListener(this, R.id.lay_flight_grab_bottom_sheet, this);
			//底部滑出,选择航班详情
			CoordinatorLayout bottomSheet = (CoordinatorLayout) findViewById(R.id.cd_select_flight_content);
			bottomSheetBehavior = FooterFlashBottomSheetBehavior.from(bottomSheet.findViewById(R.id.lay_flight_grab_bottom_sheet));
			// The sheet starts hidden; updateSelectedFlights later sets a peek height and
			// collapses it once something is selected.
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			// The sheet container is shown only when the Intent already carried selections.
			AppViewUtil.setVisibility(this, R.id.lay_flight_grab_bottom_sheet, selectedFlights.size() > 0 ? View.VISIBLE : View.GONE);

			selectedFlightRecyclerView = (RecyclerView) findViewById(R.id.selected_flight_recycleview);
			GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
			selectedFlightRecyclerView.setLayoutManager(mLayoutManager);
			selectedFlightRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					if (PatchDispatcher.getPatch(3012, 1) != null) {
						PatchDispatcher.getPatch(3012, 1).dispatch(1, new Object[]{outRect, view, parent, state}, this);
					} else {
						// Two columns with a 20dp gutter and no outer margin: position 0 gives
						// (0+1)%2==1, so left is 0 and right is 10dp; position 1 gives right 0 and
						// left 10dp.
						int position = parent.getChildLayoutPosition(view);
						outRect.top = PubFun.dip2px(context, 5f);
						outRect.right = PubFun.dip2px(context, 10f);
						outRect.left = PubFun.dip2px(context, 10f);
						if ((position + 1) % 2 == 0) {
							outRect.right = 0;
						}
						if ((position + 1) % 2 == 1) {
							outRect.left = 0;
						}
					}
				}
			});

			selectedFlightAdapter = new SelectedFlightAdapter(this, new StringListCallback() {
				@Override
				public void onStringsSelected(List<String> keys, int position) {
					if (PatchDispatcher.getPatch(3013, 1) != null) {
						PatchDispatcher.getPatch(3013, 1).dispatch(1, new Object[]{keys, new Integer(position)}, this);
					} else {
						// refreshQueryFlightAdapter reads selectedFlights, so it runs after
						// updateSelectedFlights has stored the list from this callback.
						updateSelectedFlights(keys);
						refreshQueryFlightAdapter();
					}
				}
			});
			selectedFlightRecyclerView.setAdapter(selectedFlightAdapter);

			AppViewUtil.setClickListener(this, R.id.txt_flight_confirm, this);
		}
	}

	private void initDatePicker() {
		if (PatchDispatcher.getPatch(3009, 9) != null) {
			PatchDispatcher.getPatch(3009, 9).dispatch(9, new Object[0], this);
		} else {
            // Last selectable day is server today plus flight_period minus one; with the default
            // 180 that is 179 days ahead, a 180-day window counting today.
            Calendar calendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
            calendar.add(Calendar.DATE, ZTConfig.getInt("flight_period", 180) - 1);
            dateScrollLayout.setEndDate(calendar);
            // Server time is parsed as yyyyMMdd, while the query's date uses yyyy-MM-dd.
            dateScrollLayout.setDate(DateUtil.strToCalendar(queryModel.getDepartDate(), "yyyy-MM-dd"));
			dateScrollLayout.updateDatePrice(new FlightLowestPriceQuery(queryModel.getDepartCityCode(), queryModel.getArriveCityCode()), true);
            dateScrollLayout.setOnItemClickListener(new FlightDateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Calendar calendar) {
                    if (PatchDispatcher.getPatch(3014, 1) != null) {
                        PatchDispatcher.getPatch(3014, 1).dispatch(1, new Object[]{calendar}, this);
                    } else {
					    // Picking a day stores it in both departDate and queryModel, then starts a
					    // new query before moving the strip's highlight.
					    departDate = DateUtil.DateToStr(calendar.getTime(), "yyyy-MM-dd");
					    queryModel.setDepartDate(departDate);
					    queryFlights();
                        dateScrollLayout.onCurrentCalendarChanged(calendar);
                    }
                }
            });
		}
	}

	private void updateSelectedFlights(List<String> keys) {
		if (PatchDispatcher.getPatch(3009, 10) != null) {
			PatchDispatcher.getPatch(3009, 10).dispatch(10, new Object[]{keys}, this);
		} else {
			// Keeps the callback's list itself, so selectedFlights and the grid adapter share one
			// reference.
			selectedFlights = keys;
			//同步选择详情的adapter
			selectedFlightAdapter.setFlightInfos(keys);
			AppViewUtil.setVisibility(this, R.id.lay_flight_grab_bottom_sheet, selectedFlights.size() > 0 ? View.VISIBLE : View.GONE);
			// The sheet is left alone while expanded. Otherwise the peek height follows the count:
			// 1–2 flights give 110dp, 3–4 give 150dp, 5 or more give 160dp, and 0 hides it. For
			// example, 4 selected gives a 150dp collapsed sheet.
			if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
				if (selectedFlights != null && selectedFlights.size() > 0) {
					if (selectedFlights.size() >= 5) {
						bottomSheetBehavior.setPeekHeight(PubFun.dip2px(this, 160f));
						bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					} else if (selectedFlights.size() >= 3) {
						bottomSheetBehavior.setPeekHeight(PubFun.dip2px(this, 150f));
						bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					} else {
						bottomSheetBehavior.setPeekHeight(PubFun.dip2px(this, 110f));
						bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					}
				} else {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
				}
			}
			// The count is drawn as HTML with only the number colored, for example 3 becomes
			// 已选3个航班.
			AppViewUtil.setText(this, R.id.txt_selected_flight_nums, Html.fromHtml(String.format("已选<font color='#fc6e51'>%d</font>个航班", selectedFlights.size())));
		}
	}

	/**
	 * 获取每天最低价
	 */
	private void loadLowestPrices() {
		// On success the date strip's prices are refreshed with the same query used in
		// initDatePicker.
		if (PatchDispatcher.getPatch(3009, 11) != null) {
			PatchDispatcher.getPatch(3009, 11).dispatch(11, new Object[0], this);
		} else {
			final FlightLowestPriceQuery query = new FlightLowestPriceQuery(queryModel.getDepartCityCode(), queryModel.getArriveCityCode());
			FlightApiManager.getInstance().queryLowestPrice(query, new ZTCallbackBase<List<LowestPriceInfo>>() {
				@Override
				public void onSuccess(List<LowestPriceInfo> lowestPriceInfos) {
					if (PatchDispatcher.getPatch(3015, 1) != null) {
						PatchDispatcher.getPatch(3015, 1).dispatch(1, new Object[]{lowestPriceInfos}, this);
					} else {
						dateScrollLayout.updateDatePrice(query, true);
					}
				}
			});
		}
	}

	/**
	 * Handle of the pending flight request; 0 means none has been started.
	 */
	protected long findFlightCallBack = 0L;

	private void queryFlights() {
		if (PatchDispatcher.getPatch(3009, 12) != null) {
			PatchDispatcher.getPatch(3009, 12).dispatch(12, new Object[0], this);
		} else {
			stateLayout.showLoadingView();
			// Breaking the earlier callback keeps a late reply for a previous date from
			// overwriting the list for the new date.
			if (findFlightCallBack != 0L) {
				FlightApiManager.getInstance().breakCallback(findFlightCallBack);
			}
			findFlightCallBack = FlightApiManager.getInstance().queryFlights(queryModel, new ZTCallbackBase<FlightListResponse>() {
				@Override
				public void onSuccess(FlightListResponse flightListResponse) {
					if (PatchDispatcher.getPatch(3016, 1) != null) {
						PatchDispatcher.getPatch(3016, 1).dispatch(1, new Object[]{flightListResponse}, this);
					} else {
						stateLayout.showContentView();
						// The emptiness check asks getAllFlights for mode 1 when a sold-out list
						// exists and 0 otherwise. An empty response clears the list but stays on
						// the content view rather than the empty view.
						if (flightListResponse == null || PubFun.isEmpty(flightListResponse.getAllFlights(flightListResponse.getSaleOutProductList() != null ? 1 : 0))) {
							flightList.clear();
							queryFlightAdapter.updateFlightsWithMode(flightList, 0, selectedFlights, true);
						} else {
							// Only the group picked by sign is shown; if that group is empty the
							// empty view replaces the list even though the response had flights.
							flightList = flightListResponse.getGrabGroupList(sign);
							if (flightList == null || flightList.size() <= 0) {
								stateLayout.showEmptyView();
							} else {
								stateLayout.showContentView();
								queryFlightAdapter.updateFlightsWithMode(flightList, 0, selectedFlights, true);
								// Running this again with the current list sets the sheet height
								// and count text once the results are on screen, including
								// selections passed in through the Intent.
								updateSelectedFlights(selectedFlights);
							}
						}
					}
				}

				@Override
				public void onError(TZError error) {
					if (PatchDispatcher.getPatch(3016, 2) != null) {
						PatchDispatcher.getPatch(3016, 2).dispatch(2, new Object[]{error}, this);
					} else {
						stateLayout.showErrorView();
					}
				}
			});
		}
	}

	private void refreshQueryFlightAdapter() {
		if (PatchDispatcher.getPatch(3009, 13) != null) {
			PatchDispatcher.getPatch(3009, 13).dispatch(13, new Object[0], this);
		} else {
			// Pushes the current keys into the result list, so a flight removed from the grid is
			// also unticked there.
			queryFlightAdapter.setSelectedKeys(selectedFlights);
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(3009, 14) != null) {
			PatchDispatcher.getPatch(3009, 14).dispatch(14, new Object[]{v}, this);
		} else {
			super.onClick(v);
			if (v.getId() == R.id.txt_flight_confirm) {
				// The sheet is collapsed before the screen closes, unless it already is.
				if (bottomSheetBehavior != null && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The result is a fresh ArrayList, so the caller does not get the list both
				// adapters hold, and it is returned under "alternativeflights".
				List<String> selectedList = new ArrayList<>();
				selectedList.addAll(selectedFlights);
				bundle.putSerializable("alternativeflights", (ArrayList<String>) selectedList);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}

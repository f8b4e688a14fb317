/*
 * Shows the connecting trips between two cities for one travel date. The user can filter them by
 * bus, train and flight checkboxes, sort them by time or price, and tap one to open the matching
 * search. onCreate reads the route from the intent, and requestTrips asks BusListApi for trips;
 * the callback stores them in allTrips and calls filterAndPostTrips, which builds filteredTrips,
 * re-sorts it if a sort was chosen, and posts a copy to messageHandler, which creates or updates
 * the adapter. Date changes trigger a new request, while checkbox and sort changes reuse the lists
 * already held. Every method first asks PatchDispatcher for a handler; if one is returned, it
 * handles the call and the body below is skipped.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.adapter.BusUnionTripAdapter2;
import com.weltarex.bus.comparator.BusUnionTripPriceComparator;
import com.weltarex.bus.comparator.BusUnionTripTimeComparator;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusSelectUnionListActivity extends BaseBusActivity implements
		View.OnClickListener {
	private UITitleBarView titleBar;
	private ListView tripListView;
	private DateSwitchView dateSwitchView;
	private CheckBox busCheckBox, trainCheckBox, flightCheckBox;
	/**
	 * Each comparator's direction is set through setAscending in onClick just before sorting, and
	 * filterAndPostTrips later reuses whatever direction was last set.
	 */
	private BusUnionTripPriceComparator priceComparator; // 排序器
	private BusUnionTripTimeComparator timeComparator;

	/**
	 * connectCity and connectType come only from the intent and are passed unchanged to every trip
	 * query.
	 */
	private String fromCity, toCity, connectCity, connectType;
	/**
	 * Replaced only when a request returns an ok result, so a failed request leaves the last
	 * successful trips in place, and those are filtered and shown again.
	 */
	private ArrayList<BusUnionTrip> allTrips;// 所有票列表
	/**
	 * Shared by the query, the date switch, the picker and the tap handlers. The switch listeners
	 * replace this reference, while onActivityResult changes the existing object in place.
	 */
	private Calendar travelDate;// 乘坐日期
	private BusListApi tripRequest; // 请求的api类
	
	private boolean sortByPrice;// 是否按照价格排序（false代表按时间）
	private boolean sortAscending;// 升序/降序
	/**
	 * Stays false until the first sort click, so until then filterAndPostTrips keeps the order the
	 * server returned.
	 */
	private boolean sortSelected;// 是否已选择过排序
	private final int pageType = 1;
	private BusUnionTripAdapter2 tripAdapter;
	private Handler messageHandler;
	/**
	 * The list that sort clicks re-sort in place; messages carry a clone of it, so the adapter
	 * never holds this same list object.
	 */
	private ArrayList<BusUnionTrip> filteredTrips;// 过滤后的列表
	private int selectedColor, normalColor;// 时间、价格字体的两种颜色
	private String busLabel, trainLabel, flightLabel;
	
	private View sortByTimeLayout,sortByPriceLayout;// 排序按钮
	private TextView timeTextView,priceTextView;//排序按钮的文字
	private ImageView timeDownArrow,priceDownArrow; //降序的排序图标：下箭头
	private ImageView timeUpArrow,priceUpArrow; //升序的排序图标：上箭头
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(232, 1) != null) {
			PatchDispatcher.getPatch(232, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		// The order of these calls matters. The title bar must exist before initIntentData sets
		// its title, and the checkboxes from initViews are read when the request result is
		// filtered. The handler must exist before results are posted, or filterAndPostTrips posts
		// nothing. initDateSwitch needs travelDate from the intent.
		setContentView(R.layout.activity_bus_select_unionlist);
		tripRequest = new BusListApi();
		busLabel = getResources().getString(R.string.bus);
		trainLabel = getResources().getString(R.string.train);
		flightLabel = getResources().getString(R.string.flight);
		priceComparator = new BusUnionTripPriceComparator();
		timeComparator = new BusUnionTripTimeComparator();
		selectedColor = getResources().getColor(R.color.orange);
		normalColor = getResources().getColor(R.color.gray_6);
		initTitleBar();
		initViews();
		initIntentData();
		initMessageHandler();
		requestTrips();
		initDateSwitch();
	}

	private void initMessageHandler() {
		if (PatchDispatcher.getPatch(232, 2) != null) {
			PatchDispatcher.getPatch(232, 2).dispatch(2, new Object[0], this);
			return;
		}
		// Built in onCreate on the main thread, so messages are handled on that thread's looper
		// and adapter updates run on the UI thread.
		messageHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (PatchDispatcher.getPatch(233, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(233, 1).dispatch(1, new Object[]{msg}, this);
				}
				if (msg == null) {
					return false;
				}
				switch (msg.what) {
				case 1:
					List<BusUnionTrip> tripModels = null;
					// Any obj that is null or not a List becomes an empty list, which clears the
					// display instead of leaving stale rows.
					if (msg.obj != null && msg.obj instanceof List<?>) {
						tripModels = (List<BusUnionTrip>) msg.obj;
					}
					if (tripModels == null) {
						tripModels = new ArrayList<BusUnionTrip>();
					}
					// The first message creates the adapter and registers the tap listener once;
					// later messages only hand it the new list. setAdapter at the end runs after
					// either branch.
					if (tripAdapter == null) {
						tripAdapter = new BusUnionTripAdapter2(tripModels,
								BusSelectUnionListActivity.this);
						tripAdapter
								.setOnTripClickListener(new BusUnionTripAdapter2.OnTripClickListener() {

									@Override
									public void onTripSelected(
											BusUnionTripModel busUnionTripModel,
											boolean isStudent) {
										if (PatchDispatcher.getPatch(234, 1) != null) {
											PatchDispatcher.getPatch(234, 1).dispatch(1, new Object[]{busUnionTripModel, new Byte(isStudent?(byte)1:(byte)0)}, this);
											return;
										}
										if (busUnionTripModel == null) {
											return;
										}
										// 点击汽车票
										if (busUnionTripModel.getLine_type() == null || busUnionTripModel.getLine_type()
												.equalsIgnoreCase(busLabel)) {
											// Opens the bus search for this trip's names and from
											// point on the current travelDate, passing the student
											// flag from the adapter.
											BusIntentHelper.openBusSelectUnion(
													BusSelectUnionListActivity.this, 0, 0, 
													busUnionTripModel.getSearch_from_name(), busUnionTripModel.getSearch_to_name(),
	                                                busUnionTripModel.getFrom_point(),  
	                                                travelDate, false, false, false, isStudent);
										}
										// 点击航班
										else if (busUnionTripModel
												.getLine_type()
												.equalsIgnoreCase(flightLabel)) {
											Bus.callData(context,
													"flightbushost/showFlightQueryResult",
													busUnionTripModel
															.getFrom_point(),
													busUnionTripModel
															.getTo_point(),
													busUnionTripModel
															.getFrom_point(),
													busUnionTripModel
															.getTo_point(),
													busUnionTripModel
															.getSearch_from_name(),
													busUnionTripModel
															.getSearch_to_name(),
													DateUtil
															.formatDate(travelDate));
										}
										// 点击火车
										else if (busUnionTripModel
												.getLine_type()
												.equalsIgnoreCase(trainLabel)) {
											// The train query gets the endpoints, the formatted
											// date and the "fromBusList" tag.
											Bus.callData(
													context,
													"trainbushost/showTrainQueryResult",
													busUnionTripModel
															.getFrom_point(),
													busUnionTripModel
															.getTo_point(),
													DateUtil
															.formatDate(travelDate), "fromBusList");
										}
										// 点击H5链接
										else if (busUnionTripModel
												.getH5Link() != null && !busUnionTripModel
												.getH5Link()
												.equalsIgnoreCase("")) {
											Bus.callData(context,
													"trainbushost/openWebView",
													"",
													busUnionTripModel
															.getH5Link(), 0);
										}
									}
								});
					} else {
						tripAdapter.updateTrips(tripModels);
					}
					tripListView.setAdapter(tripAdapter);
					break;
				}
				return false;
			}
		});
	}

	private void initIntentData() {
		if (PatchDispatcher.getPatch(232, 3) != null) {
			PatchDispatcher.getPatch(232, 3).dispatch(3, new Object[0], this);
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {
			connectCity = intent.getStringExtra("connectCity");
			connectType = intent.getStringExtra("connectType");
			// Read as a Serializable Calendar; the date switch, the query and the tap handlers all
			// use this object.
			travelDate = (Calendar) intent.getSerializableExtra("fromDate");
			fromCity = intent.getStringExtra("fromCity");
			toCity = intent.getStringExtra("toCity");
			// Needs titleBar, which is why initTitleBar runs first in onCreate.
			titleBar.setTitleText(fromCity + "-" + toCity);
		} else {
			finish();
		}
	}

	private void initTitleBar() {
		if (PatchDispatcher.getPatch(232, 4) != null) {
			PatchDispatcher.getPatch(232, 4).dispatch(4, new Object[0], this);
			return;
		}
		titleBar = initTitle("搜索列表");
		titleBar.setRightMargin(20);
		findViewById(R.id.titleLine).setVisibility(View.GONE);
	}

	// 请求中转列表
	private void requestTrips() {
		if (PatchDispatcher.getPatch(232, 5) != null) {
			PatchDispatcher.getPatch(232, 5).dispatch(5, new Object[0], this);
			return;
		}
		// The date listeners also show this dialog before calling here. The result callback
		// dismisses it whatever the outcome.
		BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
		tripRequest.queryUnionTripsByDate(fromCity, toCity, travelDate,
				connectCity, connectType, new BaseApiImpl.IPostListener() {

					@Override
					public void post(Object info) {
						handleTripsResult((ApiReturnValue<List<BusUnionTrip>>) info);
					}

					@SuppressWarnings("unchecked")
					public void handleTripsResult(
							ApiReturnValue<List<BusUnionTrip>> apiReturnValue) {
						if (PatchDispatcher.getPatch(235, 1) != null) {
							PatchDispatcher.getPatch(235, 1).dispatch(1, new Object[]{apiReturnValue}, this);
							return;
						}
						BaseBusinessUtil.dissmissDialog(BusSelectUnionListActivity.this);
						// Only an ok result replaces allTrips. The cast assumes the API returns an
						// ArrayList.
						if (apiReturnValue != null && apiReturnValue.isOk()) {
							allTrips = (ArrayList<BusUnionTrip>) apiReturnValue
									.getReturnValue();
						}
						// Runs on failure too, so the list is rebuilt from whatever allTrips
						// already holds.
						filterAndPostTrips();
					}
				});
	}

	private void initDateSwitch() {
		if (PatchDispatcher.getPatch(232, 6) != null) {
			PatchDispatcher.getPatch(232, 6).dispatch(6, new Object[0], this);
			return;
		}
		// Both bounds start from PubFun.getServerTime(). The end moves forward by bus_period minus
		// one days, so with the default of 60 and start day D, the selectable range runs from D to
		// D+59, both days included.
		Calendar tomorrow = DateUtil
				.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
		Calendar dateEnd = DateUtil
				.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
		dateEnd.add(Calendar.DATE, ZTConfig.getInt("bus_period", 60) - 1);
		dateSwitchView.setData(tomorrow, dateEnd, travelDate);
		dateSwitchView
				.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {

					@Override
					public void onPreviousDateClickListener(
							Calendar previousCalendar) {
						if (PatchDispatcher.getPatch(236, 1) != null) {
							PatchDispatcher.getPatch(236, 1).dispatch(1, new Object[]{previousCalendar}, this);
							return;
						}
						// Only the date changes; the checkbox filters and the chosen sort stay, so
						// the new result is filtered and sorted the same way.
						travelDate = previousCalendar;
						BaseBusinessUtil.showLoadingDialog(BusSelectUnionListActivity.this, "正在加载...");
						requestTrips();
					}

					@Override
					public void onNextDateClickListener(Calendar nextCalendar) {
						if (PatchDispatcher.getPatch(236, 2) != null) {
							PatchDispatcher.getPatch(236, 2).dispatch(2, new Object[]{nextCalendar}, this);
							return;
						}
						travelDate = nextCalendar;
						BaseBusinessUtil.showLoadingDialog(BusSelectUnionListActivity.this, "正在加载...");
						requestTrips();
					}
				});

		dateSwitchView
				.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {

					@Override
					public void onPopUpChooseDateClick() {
						if (PatchDispatcher.getPatch(237, 1) != null) {
							PatchDispatcher.getPatch(237, 1).dispatch(1, new Object[0], this);
							return;
						}
						// The picker gets the current date as "yyyy-MM-dd" along with pageType,
						// and its answer comes back through onActivityResult.
						String defaultSelectDate = DateUtil.formatDate(
								travelDate, "yyyy-MM-dd");
						BaseActivityHelper.SwitchDatePickActivity(
								BusSelectUnionListActivity.this,
								defaultSelectDate, pageType);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (PatchDispatcher.getPatch(232, 7) != null) {
			PatchDispatcher.getPatch(232, 7).dispatch(7, new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the date picker result with request code DATE_PICK and RESULT_OK is handled.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == BaseActivityHelper.DATE_PICK) {
			// The picked date is copied into the existing travelDate by millis rather than
			// replacing it. dateSwitchView is then told so its display matches before the new
			// request.
			Date currentDate =  (Date) intent.getSerializableExtra("currentDate");
			Calendar selectCal = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
			travelDate.setTimeInMillis(selectCal.getTimeInMillis());
			dateSwitchView.onCurrentCalendarChanged(travelDate);
			BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
			requestTrips();
		}
	}

	private void initViews() {
		if (PatchDispatcher.getPatch(232, 8) != null) {
			PatchDispatcher.getPatch(232, 8).dispatch(8, new Object[0], this);
			return;
		}
		tripListView = (ListView) findViewById(R.id.list_union);
		dateSwitchView = (DateSwitchView) findViewById(R.id.date_switch_view);
		//bus
		if(AppUtil.isBusApp()){
			dateSwitchView.changeCalendarImgSource(
					R.drawable.bus_calendar_img,R.drawable.bus_list_calendar_arrow_down);
		}
		flightCheckBox = (CheckBox) findViewById(R.id.check_flight);
		trainCheckBox = (CheckBox) findViewById(R.id.check_train);
		busCheckBox = (CheckBox) findViewById(R.id.check_bus);
		// One listener serves all three checkboxes. Any change re-filters allTrips locally, with
		// no network request, and the row layouts below toggle the boxes so that this listener
		// fires.
		CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (PatchDispatcher.getPatch(238, 1) != null) {
					PatchDispatcher.getPatch(238, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked?(byte)1:(byte)0)}, this);
					return;
				}
				filterAndPostTrips();
			}
		};
		flightCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		trainCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		busCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		sortByTimeLayout = findViewById(R.id.lay_sort_by_time);
		sortByTimeLayout.setOnClickListener(this);
		sortByPriceLayout = findViewById(R.id.lay_sort_by_price);
		sortByPriceLayout.setOnClickListener(this);
		
		priceTextView = (TextView)findViewById(R.id.tv_sort_by_price);
		timeTextView = (TextView)findViewById(R.id.tv_sort_by_time);
		priceUpArrow = (ImageView)findViewById(R.id.iv_sort_by_price_up);
		priceDownArrow = (ImageView)findViewById(R.id.iv_sort_by_price_down);
		timeUpArrow = (ImageView)findViewById(R.id.iv_sort_by_time_up);
		timeDownArrow = (ImageView)findViewById(R.id.iv_sort_by_time_down);

		findViewById(R.id.lay_check_bus).setOnClickListener(this);
		findViewById(R.id.lay_check_flight).setOnClickListener(this);
		findViewById(R.id.lay_check_train).setOnClickListener(this);
	}

	// 过滤并刷新列表
	private void filterAndPostTrips() {
		if (PatchDispatcher.getPatch(232, 9) != null) {
			PatchDispatcher.getPatch(232, 9).dispatch(9, new Object[0], this);
			return;
		}
		boolean isAllowBus = busCheckBox.isChecked();
		boolean isAllowTrain = trainCheckBox.isChecked();
		boolean isAllowFlight = flightCheckBox.isChecked();

		// A new list is built each time from allTrips, in allTrips order; a sort the user chose is
		// applied again below.
		filteredTrips = new ArrayList<BusUnionTrip>();
		if (allTrips != null) {
			int size = allTrips.size();
			for (int i = 0; i < size; i++) {
				BusUnionTrip trip = allTrips.get(i);
				if (trip != null) {
					// Trips with null types are dropped whatever the checkboxes say.
					if (trip.getTypes() != null) {
						// Since && binds tighter than ||, a trip is skipped if any unchecked
						// mode's label appears in its types text. For example, a trip whose types
						// mention both bus and train is dropped when train is unchecked, even with
						// bus checked.
						if (!isAllowBus
								&& trip.getTypes().toString().contains(busLabel)
								|| !isAllowTrain
								&& trip.getTypes().toString()
										.contains(trainLabel)
								|| !isAllowFlight
								&& trip.getTypes().toString()
										.contains(flightLabel)) {
							continue;
						}
						filteredTrips.add(trip);
					}
				}
			}
		}
		// Sorts with the comparator direction last set in onClick.
		if (sortSelected) {
			if (sortByPrice) {
				Collections.sort(filteredTrips, priceComparator);
			} else {
				Collections.sort(filteredTrips, timeComparator);
			}
		}
		// The handler is null after onDestroy, so a result arriving late posts nothing.
		if (messageHandler != null) {
			Message message = messageHandler.obtainMessage();
			message.what = 1;
			// A shallow copy, so later in-place sorts of filteredTrips don't reorder the list the
			// adapter already holds.
			message.obj = filteredTrips.clone();
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(232, 10) != null) {
			PatchDispatcher.getPatch(232, 10).dispatch(10, new Object[0], this);
			return;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(232, 11) != null) {
			PatchDispatcher.getPatch(232, 11).dispatch(11, new Object[0], this);
			return;
		}
		if (messageHandler != null) {
			// Drops pending list messages and then nulls the handler, so later callbacks and
			// clicks skip posting.
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		if (filteredTrips != null) {
			filteredTrips.clear();
			filteredTrips = null;
		}
		if (allTrips != null) {
			allTrips.clear();
			allTrips = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 根据当前的排序条件设置排序图标
	 */
	private void updateSortArrows(){
		if (PatchDispatcher.getPatch(232, 12) != null) {
			PatchDispatcher.getPatch(232, 12).dispatch(12, new Object[0], this);
			return;
		}
    	// Both buttons are reset to gray first, so after this method only the active button is
    	// highlighted and exactly one arrow is red.
    	timeTextView.setTextColor(normalColor);
    	priceTextView.setTextColor(normalColor);
    	timeDownArrow.setImageResource(R.drawable.bus_arrow_g_d);
    	timeUpArrow.setImageResource(R.drawable.bus_arrow_g_u);
    	priceDownArrow.setImageResource(R.drawable.bus_arrow_g_d);
    	priceUpArrow.setImageResource(R.drawable.bus_arrow_g_u);
    	
    	// Called only from the sort clicks, after sortByPrice and sortAscending have been set.
    	if (sortByPrice){
    		priceTextView.setTextColor(selectedColor);
    		if (sortAscending){
    			priceUpArrow.setImageResource(R.drawable.bus_arrow_r_u);
    		}else{
    			priceDownArrow.setImageResource(R.drawable.bus_arrow_r_d);
    		}
    	}else{
    		timeTextView.setTextColor(selectedColor);
    		if (sortAscending){
    			timeUpArrow.setImageResource(R.drawable.bus_arrow_r_u);
    		}else{
    			timeDownArrow.setImageResource(R.drawable.bus_arrow_r_d);
    		}
    	}
    }
	
	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(232, 13) != null) {
			PatchDispatcher.getPatch(232, 13).dispatch(13, new Object[]{v}, this);
			return;
		}
		int id = v.getId();
		if (id == R.id.lay_sort_by_time) {
			// 再次点击时间按钮时切换排序方向，从价格排序切换过来时重置排序方向
	    	if(sortByPrice){
    			sortAscending = false;
    		}else{
    			sortAscending = !sortAscending;
    		}
    		sortByPrice = false;
    		sortSelected = true;
    		updateSortArrows();
			// With no list yet, only the state and arrows change. sortSelected is now true, so
			// filterAndPostTrips will sort once trips arrive.
			if (filteredTrips == null) {
				return;
			}
			timeComparator.setAscending(sortAscending);
			// Re-sorts the current filtered list in place without re-filtering, then posts a copy
			// to the handler.
			Collections.sort(filteredTrips, timeComparator);
			if (messageHandler != null) {
				Message message = messageHandler.obtainMessage();
				message.what = 1;
				message.obj = filteredTrips.clone();
				messageHandler.sendMessage(message);
			}
		} else if (id == R.id.lay_sort_by_price) {
			// 再次点击价格按钮时切换排序方向，从时间排序切换过来时重置排序方向
    		if(sortByPrice){
    			sortAscending = !sortAscending;
    		}else{
    			sortAscending = false;
    		}
    		sortByPrice = true;
    		sortSelected = true;
    		updateSortArrows();
			if (filteredTrips == null) {
				return;
			}
			priceComparator.setAscending(sortAscending);
			Collections.sort(filteredTrips, priceComparator);
			if (messageHandler != null) {
				Message message = messageHandler.obtainMessage();
				message.what = 1;
				message.obj = filteredTrips.clone();
				messageHandler.sendMessage(message);
			}
		} else if (id == R.id.lay_check_bus) {
			// setChecked fires the shared checkbox listener, which re-filters the list.
			busCheckBox.setChecked(!busCheckBox.isChecked());
		} else if (id == R.id.lay_check_flight) {
			flightCheckBox.setChecked(!flightCheckBox.isChecked());
		} else if (id == R.id.lay_check_train) {
			trainCheckBox.setChecked(!trainCheckBox.isChecked());
		}
		// Every click, whether handled above or not, is also passed on to super.onClick.
		super.onClick(v);
	}
}

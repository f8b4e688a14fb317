/*
 * Builds and runs a bottom-sheet filter dialog for a flight list. FilterController collects option
 * values from a FlightListResponse and shows them through seven CityFilterAdapter lists, switched
 * by a radio group. On confirm it filters the response's four product lists and hands the results
 * to a FilterCallback. Each category keeps its choices in its own HashSet, which selection
 * listeners keep in step with the adapters; each category's neutral entry ("不限", or "经济舱" for
 * cabin) means no restriction. buildDialog must run before setData, setDataFull or any refresh
 * call, because those update indicator dots that only exist once the view is built. Nearly every
 * method first asks PatchDispatcher for a patch under its own number pair; when one exists, the
 * call goes to the patch and the method's own body is skipped.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.FlowLayout;
import com.zt.base.widget.NestRadioGroup;
import com.zt.flight.R;
import com.zt.flight.adapter.CityFilterAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * 筛选
 */
public class FlightFilterDialog extends Dialog{

	/**
	 * Adds no views of its own; the filter sheet is a CustomerDialog built by
	 * FilterController.buildDialog.
	 */
	public FlightFilterDialog(Context context) {
		super(context);

	}

	/**
	 * Forwards the theme resource to Dialog unchanged.
	 */
	public FlightFilterDialog(Context context, int theme) {
		super(context, theme);

	}


	/**
	 * Protected, so only subclasses and classes in this package can create a cancelable instance
	 * with a cancel listener.
	 */
	protected FlightFilterDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a patch is registered for this method, the call goes to the patch and
		// Dialog.onCreate is not run here at all.
		if (PatchDispatcher.getPatch(3870, 1) != null) {
			PatchDispatcher.getPatch(3870, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		
	}


	/**
	 * Holds the option lists, the per-category selections and the views of one filter sheet. It
	 * receives taps on the cancel and confirm texts through onClick. Each adapter gets this
	 * controller as its filter listener, so onFilterDone can recompute the live result count.
	 */
	public static class FilterController implements View.OnClickListener,CityFilterAdapter.OnFilterDoneListener {
		
		/**
		 * Used to inflate the layout, build the dialog and reach the window service for
		 * fitDialogWidth.
		 */
		private Context context = null;
		/**
		 * Created by buildDialog; dismissDialog, showDialog, hideDialog, fitDialogWidth and
		 * getDialog all dereference it, so they need buildDialog to have run first.
		 */
		private CustomerDialog dialog = null;
		/**
		 * The last view returned by inflateView or inflateViewInto; buildDialog fills it through
		 * inflateView and then passes it to setContentView.
		 */
		private View view = null;
		private FilterCallback callback = null;
		/**
		 * Starts as an empty response and is replaced on each setDataFull call; onFilterDone and
		 * the confirm button both filter whatever response is stored here at that moment.
		 */
		private FlightListResponse response = new FlightListResponse();
		
		/**
		 * Option lists rebuilt by setDataFull, each re-seeded with "不限" as entry 0. Airline
		 * entries hold the full name and icon joined by "#", so one airline name with two
		 * different icons gives two entries.
		 */
		private ArrayList<String> airlineOptions = new ArrayList<String>();
		private ArrayList<String> departAirportOptions = new ArrayList<String>();
		private ArrayList<String> arriveAirportOptions = new ArrayList<String>();
		private ArrayList<String> stopTypeOptions = new ArrayList<String>();
		/**
		 * Entry 0 is the neutral option; the rest are "HH:mm--HH:mm" ranges. In each range the
		 * start sits at characters 0 to 4 and the end at 7 to 11, the positions matchesTime and
		 * noFlightInSlot cut out. refreshTimeOptions may append "U" to a range without moving
		 * those positions.
		 */
		private ArrayList<String> timeOptions = new ArrayList<String>() {
			
			{
				add("不限");
				add("00:00--06:00");
				add("06:00--12:00");
				add("12:00--18:00");
				add("18:00--24:00");
			}
		};
		
		/**
		 * Fixed size labels. matchesAircraft builds the label to compare as the model's type size
		 * followed by "机型", so a type size of "大" matches the "大机型" entry.
		 */
		private ArrayList<String> aircraftOptions = new ArrayList<String>() {
			
			{
				add("不限");
				add("大机型");
				add("中机型");
				add("小机型");
			}
		};
		
		/**
		 * Has no "不限" entry: "经济舱" doubles as the any option (set through setAnyOption in
		 * buildDialog). Any other choice restricts the list to flights with a higher class and
		 * switches their prices.
		 */
		private ArrayList<String> cabinOptions = new ArrayList<String>() {

			{
				add("经济舱");
				add("公务舱/头等舱");
			}
		};
		
		/**
		 * Current choices per category. Listeners copy the adapters' sets into these rather than
		 * keeping the adapters' own sets. Every matcher and dot updater treats an empty set like
		 * the neutral entry. setDataFull never clears these sets, so choices persist when new data
		 * arrives.
		 */
		private HashSet<String> timeSelected = new HashSet<String>();
		private HashSet<String> arriveSelected = new HashSet<String>();
		private HashSet<String> departSelected = new HashSet<String>();
		private HashSet<String> airlineSelected = new HashSet<String>();
		private HashSet<String> aircraftSelected = new HashSet<String>();
		private HashSet<String> cabinSelected = new HashSet<String>();
		private HashSet<String> stopSelected = new HashSet<String>();
		// The adult, child and baby economy prices of each model whose prices follow the higher cabin.
		private IdentityHashMap<FlightModel, double[]> economyPrices = new IdentityHashMap<FlightModel, double[]>();
		/**
		 * Set once in the constructor; when true, buildDialog hides the cabin section of the
		 * layout.
		 */
		private boolean classFilterHidden = false;
		
		/**
		 * Main list, showing the adapter of whichever tab is checked; filterList2 is visible only
		 * on the airport tab, where it carries the arrival airports.
		 */
		private UIScrollViewNestListView filterList = null;
		private UIScrollViewNestListView filterList2 = null;
		
		/**
		 * One tag container shared by all seven adapters.
		 */
		FlowLayout tagContainer;
		
		/**
		 * One adapter per category, all created in the constructor and never replaced; the time,
		 * aircraft and cabin items are set in buildDialog, the rest in the refresh methods.
		 */
		private CityFilterAdapter timeAdapter = null;
		private CityFilterAdapter arriveAdapter = null;
		private CityFilterAdapter departAdapter = null;
		private CityFilterAdapter airlineAdapter = null;
		private CityFilterAdapter aircraftAdapter = null;
		private CityFilterAdapter cabinAdapter = null;
		private CityFilterAdapter stopAdapter = null;
		
		
		/**
		 * Shows "筛选" when the dialog opens and the "共N个结果" count after each onFilterDone.
		 */
		private TextView filterText;
		private TextView fromNameText;
		private TextView toNameText;
		
		/**
		 * Separator views that every tab branch sets to GONE.
		 */
		private View fromNameLine;
		private View toNameLine;
		private View filterList2Line;
		
		/**
		 * Built by setTitles as a city name plus "起飞" or "降落"; read only when the airport tab is
		 * checked.
		 */
		private String departTitle;
		private String arriveTitle;
		
		/**
		 * @param hideClass 是否隐藏
		 * @param callback 回调
		 */
		public FilterController(Context context,boolean hideClass,FilterCallback callback) {
			// hideClass is only stored here and takes effect when buildDialog runs.
			this.context = context;
			this.callback = callback;
			this.classFilterHidden = hideClass;
			// All seven adapters start empty; time items also get refreshed later by
			// refreshTimeOptions.
			timeAdapter = new CityFilterAdapter(context);
			arriveAdapter = new CityFilterAdapter(context);
			departAdapter = new CityFilterAdapter(context);
			airlineAdapter = new CityFilterAdapter(context);
			aircraftAdapter = new CityFilterAdapter(context);
			cabinAdapter = new CityFilterAdapter(context);
			stopAdapter = new CityFilterAdapter(context);
		
		}
		
		@Override
		public void onFilterDone() {
			if (PatchDispatcher.getPatch(3871, 1) != null) {
				PatchDispatcher.getPatch(3871, 1).dispatch(1, new Object[0], this);
				return;
			}
			ArrayList<FlightModel> TRData = filterList(response.getTransferPreferenceProductList());
			ArrayList<FlightModel> PGData = filterList(response.getProductGroupList());
			ArrayList<FlightModel> RRData = filterList(response.getTransferRecommendProductList());
			ArrayList<FlightModel> SOData = filterList(response.getSaleOutProductList());
			TRData.addAll(PGData);
			TRData.addAll(RRData);
			TRData.addAll(SOData);
			filterText.setText(String.format("共%s个结果", TRData.size()));
		}
		
		/**
		 * Same as setDataFull with an empty airline code, so no airline is preselected.
		 */
		public void setData(FlightListResponse response, String preDepart, String preArrive) {
			if (PatchDispatcher.getPatch(3871, 2) != null) {
				PatchDispatcher.getPatch(3871, 2).dispatch(2, new Object[]{response, preDepart, preArrive}, this);
				return;
			}
			setDataFull(response, preDepart, preArrive, "");

		}
		
		/**
		 * Rebuilds the options from the response, then preselects the given depart and arrive
		 * airport names, and the airline mapped from preAirline. The refresh calls at the end push
		 * options and selections into the adapters and update the tab dots, which needs
		 * buildDialog to have run.
		 */
		public void setDataFull(FlightListResponse response, String preDepart, String preArrive, String preAirline) {
			if (PatchDispatcher.getPatch(3871, 3) != null) {
				PatchDispatcher.getPatch(3871, 3).dispatch(3, new Object[]{response, preDepart, preArrive, preAirline}, this);
				return;
			}
			this.response = response;
			// Cleared and re-seeded on every call, so the options never carry entries from an
			// earlier response and "不限" is always entry 0.
			airlineOptions.clear();
			departAirportOptions.clear();
			arriveAirportOptions.clear();
			stopTypeOptions.clear();
			
			airlineOptions.add("不限");
			departAirportOptions.add("不限");
			arriveAirportOptions.add("不限");
			stopTypeOptions.add("不限");
			
			// Sold-out products are not scanned. Their airlines or airports appear as options only
			// when a product in one of these three lists has them too.
			collectOptions(response.getTransferPreferenceProductList());
			collectOptions(response.getProductGroupList());
			collectOptions(response.getTransferRecommendProductList());
			
			// A preset airport name that no scanned flight uses is ignored, as is an empty or null
			// name.
			if (!TextUtils.isEmpty(preDepart) && departAirportOptions.contains(preDepart) && !departSelected.contains(preDepart))
				departSelected.add(preDepart);
			
			if (!TextUtils.isEmpty(preArrive) && arriveAirportOptions.contains(preArrive) && !arriveSelected.contains(preArrive))
				arriveSelected.add(preArrive);
			
			// The code is turned into the full airline name, the form that matchesAirline compares
			// against.
			if (StringUtil.strIsNotEmpty(preAirline)) {
				airlineSelected.add(response.getAirlineFullNameByCode(preAirline));
			}
			
			// Time-slot marks are judged over the same three lists the options came from.
			List<FlightModel> totalList = new ArrayList<FlightModel>();
			totalList.addAll(response.getTransferPreferenceProductList());
			totalList.addAll(response.getProductGroupList());
			totalList.addAll(response.getTransferRecommendProductList());
			
			refreshTimeOptions(totalList);
			
			// Each refresh puts the neutral entry into an empty selection before handing the set
			// to its adapter.
			refreshAirlineFilter();
			refreshCabinFilter();
			refreshAircraftFilter();
			
			refreshDepartFilter();
			refreshTimeFilter();
			refreshArriveFilter();
			
			refreshStopFilter();
			
		}
		
		/**
		 * Leaves entry 0 alone. Because the old "U" is stripped first, repeated calls never stack
		 * marks. Example: with departures only at "07:30" and "19:10", "00:00--06:00" becomes
		 * "00:00--06:00U", while "06:00--12:00" and "18:00--24:00" stay unmarked.
		 */
		private void refreshTimeOptions(List<FlightModel> list) {
			if (PatchDispatcher.getPatch(3871, 4) != null) {
				PatchDispatcher.getPatch(3871, 4).dispatch(4, new Object[]{list}, this);
				return;
			}
			// time slots without any departing flight get a "U" suffix
			for (int i = 1; i < timeOptions.size(); i++) {
				String opStr = timeOptions.get(i).replace("U", "");
				timeOptions.set(i, noFlightInSlot(opStr,list) ? opStr+"U" : opStr);
			}
			timeAdapter.setItems(timeOptions);
		}
		
		/**
		 * Appends each distinct airline, departure airport and arrival airport in first-seen
		 * order, plus each stop label that occurs. Stop type 0 or 1 counts as direct ("直飞"), 2 as
		 * transfer ("中转"), and any code-shared flight adds the "隐藏共享航班" option. An empty list
		 * returns early without touching the titles. Across setDataFull's three calls, the titles
		 * therefore come from the last model of the last non-empty list.
		 */
		private void collectOptions(List<FlightModel> list) {
			if (PatchDispatcher.getPatch(3871, 5) != null) {
				PatchDispatcher.getPatch(3871, 5).dispatch(5, new Object[]{list}, this);
				return;
			}
			if (PubFun.isEmpty(list))
				return;
			String departCity = "";
			String arriveCity = "";
			for (FlightModel model : list) {
				if (!airlineOptions.contains(model.getAirlineFullName()+"#"+model.getAirlineIcon())) {
					airlineOptions.add(model.getAirlineFullName()+"#"+model.getAirlineIcon());
				}
				if (!departAirportOptions.contains(model.getDepartAirportName())) {
					departAirportOptions.add(model.getDepartAirportName());
				}
				if (!arriveAirportOptions.contains(model.getArriveAirportName())) {
					arriveAirportOptions.add(model.getArriveAirportName());
				}
				
				if (!stopTypeOptions.contains("直飞") && (model.getStopType() == 0 || model.getStopType() == 1)) {
					stopTypeOptions.add("直飞");
				}
				if (!stopTypeOptions.contains("中转") && model.getStopType() == 2) {
					stopTypeOptions.add("中转");
				}
				if (!stopTypeOptions.contains("隐藏共享航班") && model.isCodeShared()) {
					stopTypeOptions.add("隐藏共享航班");
				}
				departCity = model.getDepartCityName();
				arriveCity = model.getArriveCityName();
			}
			setTitles(departCity,arriveCity);
		}
		
		/**
		 * True when any category holds something other than its neutral entry. The check only
		 * looks for that entry, so a set holding "不限" together with real choices counts as
		 * inactive.
		 */
		public boolean hasActiveFilter() {
			if (PatchDispatcher.getPatch(3871, 6) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 6).dispatch(6, new Object[0], this);
			}
			if ((!timeSelected.isEmpty() && !timeSelected.contains("不限"))
					||(!airlineSelected.isEmpty() && !airlineSelected.contains("不限"))
					||(!cabinSelected.isEmpty() && !cabinSelected.contains("经济舱"))
					||(!aircraftSelected.isEmpty() && !aircraftSelected.contains("不限"))
					||(!departSelected.isEmpty() && !departSelected.contains("不限"))
					||(!arriveSelected.isEmpty() && !arriveSelected.contains("不限"))
					||(!stopSelected.isEmpty() && !stopSelected.contains("不限"))) {
				
				return true;
			}
			return false;
		}
		
		public FilterCallback getCallback() {
			if (PatchDispatcher.getPatch(3871, 7) != null) {
				return (FilterCallback) PatchDispatcher.getPatch(3871, 7).dispatch(7, new Object[0], this);
			}
			return callback;
		}

		public void setCallback(FilterCallback callback) {
			if (PatchDispatcher.getPatch(3871, 8) != null) {
				PatchDispatcher.getPatch(3871, 8).dispatch(8, new Object[]{callback}, this);
				return;
			}
			this.callback = callback;
		}

		/**
		 * Called from collectOptions with the city names of the last model it saw.
		 */
		public void setTitles(String departName,String arriveName) {
			if (PatchDispatcher.getPatch(3871, 9) != null) {
				PatchDispatcher.getPatch(3871, 9).dispatch(9, new Object[]{departName, arriveName}, this);
				return;
			}
			departTitle = departName + "起飞";
			arriveTitle = arriveName + "降落";
		}


		/**
		 * Restores the neutral entry when nothing is chosen, then passes the set to the adapter
		 * and updates the tab dot. Time items are not reset here; refreshTimeOptions does that.
		 */
		public void refreshTimeFilter() {
			if (PatchDispatcher.getPatch(3871, 10) != null) {
				PatchDispatcher.getPatch(3871, 10).dispatch(10, new Object[0], this);
				return;
			}
			if (timeSelected.size()==0) {
				timeSelected.add("不限");
			}
			timeAdapter.setSelectedItems(timeSelected);
			updateTimeVisibility();
		}
		
		/**
		 * Depart and arrive share one dot, which updateAirportVisibility sets from both sets.
		 */
		public void refreshDepartFilter() {
			if (PatchDispatcher.getPatch(3871, 11) != null) {
				PatchDispatcher.getPatch(3871, 11).dispatch(11, new Object[0], this);
				return;
			}
			if (departSelected.size()==0) {
				departSelected.add("不限");
			}
			departAdapter.setItems(departAirportOptions);
			departAdapter.setSelectedItems(departSelected);
			updateAirportVisibility();
		}
		
		public void refreshArriveFilter() {
			if (PatchDispatcher.getPatch(3871, 12) != null) {
				PatchDispatcher.getPatch(3871, 12).dispatch(12, new Object[0], this);
				return;
			}
			if (arriveSelected.size()==0) {
				arriveSelected.add("不限");
			}
			arriveAdapter.setItems(arriveAirportOptions);
			arriveAdapter.setSelectedItems(arriveSelected);
			updateAirportVisibility();
		}
		
		public void refreshAirlineFilter() {
			if (PatchDispatcher.getPatch(3871, 13) != null) {
				PatchDispatcher.getPatch(3871, 13).dispatch(13, new Object[0], this);
				return;
			}
			if (airlineSelected.size()==0) {
				airlineSelected.add("不限");
			}
			airlineAdapter.setItems(airlineOptions);
			airlineAdapter.setSelectedItems(airlineSelected);
			updateAirlineVisibility();
		}
		
		/**
		 * Aircraft and cabin items are fixed and set once in buildDialog, so only the selections
		 * are refreshed here.
		 */
		public void refreshAircraftFilter() {
			if (PatchDispatcher.getPatch(3871, 14) != null) {
				PatchDispatcher.getPatch(3871, 14).dispatch(14, new Object[0], this);
				return;
			}
			if (aircraftSelected.size()==0) {
				aircraftSelected.add("不限");
			}
			aircraftAdapter.setSelectedItems(aircraftSelected);
			updateAircraftVisibility();
		}
		
		/**
		 * Cabin falls back to "经济舱" rather than "不限", matching its any option.
		 */
		public void refreshCabinFilter() {
			if (PatchDispatcher.getPatch(3871, 15) != null) {
				PatchDispatcher.getPatch(3871, 15).dispatch(15, new Object[0], this);
				return;
			}
			if (cabinSelected.size()==0) {
				cabinSelected.add("经济舱");
			}
			cabinAdapter.setSelectedItems(cabinSelected);
			updateCabinVisibility();
		}
		
		public void refreshStopFilter() {
			if (PatchDispatcher.getPatch(3871, 16) != null) {
				PatchDispatcher.getPatch(3871, 16).dispatch(16, new Object[0], this);
				return;
			}
			if (stopSelected.size()==0) {
				stopSelected.add("不限");
			}
			stopAdapter.setItems(stopTypeOptions);
			stopAdapter.setSelectedItems(stopSelected);
			updateStopVisibility();
		}
		
		/**
		 * Same steps as refreshStopFilter without the fallback to "不限", so an empty stop selection
		 * reaches the adapter as it is.
		 */
		public void refreshStopAdapter() {
			if (PatchDispatcher.getPatch(3871, 17) != null) {
				PatchDispatcher.getPatch(3871, 17).dispatch(17, new Object[0], this);
				return;
			}
			stopAdapter.setItems(stopTypeOptions);
			stopAdapter.setSelectedItems(stopSelected);
			updateStopVisibility();
		}
		
		/**
		 * Inflates without a parent and stores the root in view.
		 */
		public View inflateView(int viewId) {
			if (PatchDispatcher.getPatch(3871, 18) != null) {
				return (View) PatchDispatcher.getPatch(3871, 18).dispatch(18, new Object[]{viewId}, this);
			}
			view = LayoutInflater.from(context).inflate(viewId, null);
			return view;
		}

		
		/**
		 * With a non-null parent, LayoutInflater attaches the layout and returns the parent
		 * itself, so view then holds the parent, not the new layout's root.
		 */
		public View inflateViewInto(int viewId, ViewGroup parentView) {
			if (PatchDispatcher.getPatch(3871, 19) != null) {
				return (View) PatchDispatcher.getPatch(3871, 19).dispatch(19, new Object[]{viewId, parentView}, this);
			}
			view = LayoutInflater.from(context).inflate(viewId, parentView);

			return view;
		}
		
		/**
		 * Inflates the sheet, wires all views, adapters and listeners, and returns the dialog
		 * without showing it. The time tab starts checked, so the time adapter is attached to the
		 * main list directly.
		 */
		public CustomerDialog buildDialog() {
			if (PatchDispatcher.getPatch(3871, 20) != null) {
				return (CustomerDialog) PatchDispatcher.getPatch(3871, 20).dispatch(20, new Object[0], this);
			}
			
			View filterView = inflateView(R.layout.filter_flight_dialog_layout);

			dialog = new CustomerDialog(context, R.style.ActionSheetDialogStyle);
			
			tagContainer = (FlowLayout) filterView.findViewById(R.id.tag_container);
			filterText = (TextView) filterView.findViewById(R.id.filterText);
			TextView cancelText = (TextView) filterView
					.findViewById(R.id.txtCancel);
			TextView okText = (TextView) filterView.findViewById(R.id.txtOk);
			fromNameText = (TextView) filterView.findViewById(R.id.txtFromName);
			toNameText = (TextView) filterView.findViewById(R.id.txtToName);

			NestRadioGroup filterGroup = (NestRadioGroup) filterView.findViewById(R.id.filterGroup);
			// Checked before the change listener is attached below, so no tab branch runs now.
			filterGroup.check(R.id.rbtnTimeFilter);
			
			// One dot per tab, shown while that category restricts the list.
			timeFilterPoint = filterView.findViewById(R.id.timeFilterPoint);
			airportFilterPoint = filterView.findViewById(R.id.airportFilterPoint);
			flightTypeFilterPoint = filterView.findViewById(R.id.flightTypeFilterPoint);
			flightClassesFilterPoint = filterView.findViewById(R.id.flightClassesFilterPoint);
			airlineFilterPoint = filterView.findViewById(R.id.airlineFilterPoint);
			stopTypeFilterPoint = filterView.findViewById(R.id.stoptypeFilterPoint);
			
			
			fromNameLine = filterView.findViewById(R.id.fromNameLine);
			filterList2Line = filterView.findViewById(R.id.filterList2line);
			toNameLine = filterView.findViewById(R.id.toNameLine);
			filterList = (UIScrollViewNestListView) filterView
					.findViewById(R.id.filterList);
			// Hides the whole cabin section when the controller was built with hideClass true.
			AppViewUtil.setVisibility(filterView, R.id.layout_flight_filter_class, classFilterHidden ? View.GONE : View.VISIBLE);
			
			filterList2 = (UIScrollViewNestListView) filterView.findViewById(R.id.filterList2);

			cancelText.setOnClickListener(this);
			okText.setOnClickListener(this);
			
			timeAdapter.setItems(timeOptions);
			aircraftAdapter.setItems(aircraftOptions);
			cabinAdapter.setItems(cabinOptions);
			// Marks "经济舱" as the cabin list's any option, in place of a "不限" entry.
			cabinAdapter.setAnyOption("经济舱");
			filterList.setAdapter(timeAdapter);

			// A tap on the area above the sheet closes it without applying the filter.
			AppViewUtil.setClickListener(filterView, R.id.view_filter_top, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(3875, 1) != null) {
						PatchDispatcher.getPatch(3875, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					dismissDialog();
				}
			});
			
			// Each listener copies the adapter's set into the controller's own set, then updates
			// that tab's dot. The callback is reached only through the confirm text.
			timeAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {
				
				@Override
				public void onSelectionChanged(HashSet<String> selectedCities) {
					if (PatchDispatcher.getPatch(3876, 1) != null) {
						PatchDispatcher.getPatch(3876, 1).dispatch(1, new Object[]{selectedCities}, this);
						return;
					}
					timeSelected.clear();
					timeSelected.addAll(selectedCities);
					updateTimeVisibility();
				}
			});
			
			// Every adapter shares the tag container and reports to this controller as its filter
			// listener.
			timeAdapter.setTagContainer(tagContainer);
			timeAdapter.setFilterListener(this);
			
			//机型
			aircraftAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {
				
				@Override
				public void onSelectionChanged(HashSet<String> selectedCities) {
					if (PatchDispatcher.getPatch(3877, 1) != null) {
						PatchDispatcher.getPatch(3877, 1).dispatch(1, new Object[]{selectedCities}, this);
						return;
					}
					aircraftSelected.clear();
					aircraftSelected.addAll(selectedCities);
					updateAircraftVisibility();
				}
			});
			
			aircraftAdapter.setTagContainer(tagContainer);
			aircraftAdapter.setFilterListener(this);
			
			//舱位
			cabinAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener(){

				@Override
				public void onSelectionChanged(HashSet<String> selected){
					if (PatchDispatcher.getPatch(3878, 1) != null) {
						PatchDispatcher.getPatch(3878, 1).dispatch(1, new Object[]{selected}, this);
						return;
					}
					cabinSelected.clear();
					cabinSelected.addAll(selected);
					updateCabinVisibility();
				}
			});
			cabinAdapter.setTagContainer(tagContainer);
			cabinAdapter.setFilterListener(this);
			
			//航司
			airlineAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener(){

				@Override
				public void onSelectionChanged(HashSet<String> selected){
					if (PatchDispatcher.getPatch(3879, 1) != null) {
						PatchDispatcher.getPatch(3879, 1).dispatch(1, new Object[]{selected}, this);
						return;
					}
					airlineSelected.clear();
					airlineSelected.addAll(selected);
					updateAirlineVisibility();
				}
			});
			airlineAdapter.setTagContainer(tagContainer);
			airlineAdapter.setFilterListener(this);
			
			
			//出发机场
			departAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener(){

				@Override
				public void onSelectionChanged(HashSet<String> selected)
				{
					if (PatchDispatcher.getPatch(3880, 1) != null) {
						PatchDispatcher.getPatch(3880, 1).dispatch(1, new Object[]{selected}, this);
						return;
					}
					departSelected.clear();
					departSelected.addAll(selected);
					updateAirportVisibility();
				}
			});
			departAdapter.setTagContainer(tagContainer);
			departAdapter.setFilterListener(this);
			
			//降落机场
			arriveAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener(){
				
				
				@Override
				public void onSelectionChanged(HashSet<String> selected)
				{
					if (PatchDispatcher.getPatch(3872, 1) != null) {
						PatchDispatcher.getPatch(3872, 1).dispatch(1, new Object[]{selected}, this);
						return;
					}
					arriveSelected.clear();
					arriveSelected.addAll(selected);
					updateAirportVisibility();
				}
			});
			arriveAdapter.setTagContainer(tagContainer);
			arriveAdapter.setFilterListener(this);
			
			//航班类型
			stopAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener(){
				@Override
				public void onSelectionChanged(HashSet<String> selected){
					if (PatchDispatcher.getPatch(3873, 1) != null) {
						PatchDispatcher.getPatch(3873, 1).dispatch(1, new Object[]{selected}, this);
						return;
					}
					stopSelected.clear();
					stopSelected.addAll(selected);
					updateStopVisibility();

				}
			});
			stopAdapter.setTagContainer(tagContainer);
			stopAdapter.setFilterListener(this);
			//filter切换
			filterGroup
					.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

						// Puts the checked tab's adapter on the main list and hides the
						// separators. Only the airport tab shows both lists and the city titles.
						// Every other tab hides the second list, so switching away from airports
						// leaves just the main list.
						@Override
						public void onCheckedChanged(NestRadioGroup group,
								int checkedId) {
							if (PatchDispatcher.getPatch(3874, 1) != null) {
								PatchDispatcher.getPatch(3874, 1).dispatch(1, new Object[] { group, checkedId }, this);
								return;
							}
							if (checkedId == R.id.rbtnTimeFilter) {
								fromNameText.setVisibility(View.GONE);
								toNameText.setVisibility(View.GONE);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList.setAdapter(timeAdapter);
								filterList2.setVisibility(View.GONE);
								filterList2Line.setVisibility(View.GONE);
							} else if (checkedId == R.id.rbtnStoptypeFilter) {
								fromNameText.setVisibility(View.GONE);
								toNameText.setVisibility(View.GONE);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList2.setVisibility(View.GONE);
								filterList.setAdapter(stopAdapter);
								stopAdapter.notifyDataSetChanged();
								filterList2Line.setVisibility(View.GONE);
							} else if (checkedId == R.id.rbtnAirportFilter) {
								// The titles are read at switch time, so they reflect the most
								// recent setDataFull.
								fromNameText.setVisibility(View.VISIBLE);
								toNameText.setVisibility(View.VISIBLE);
								fromNameText.setText(departTitle);
								toNameText.setText(arriveTitle);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList2Line.setVisibility(View.GONE);
								filterList2.setVisibility(View.VISIBLE);
								filterList.setAdapter(departAdapter);
								departAdapter.notifyDataSetChanged();
								filterList2.setAdapter(arriveAdapter);
								arriveAdapter.notifyDataSetChanged();
							} else if (checkedId == R.id.rbtnflightTypeFilter) {
								fromNameText.setVisibility(View.GONE);
								toNameText.setVisibility(View.GONE);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList2.setVisibility(View.GONE);
								filterList.setAdapter(aircraftAdapter);
								aircraftAdapter.notifyDataSetChanged();
								filterList2Line.setVisibility(View.GONE);
							}else if (checkedId == R.id.rbtnFlightClassesFilter) {
								fromNameText.setVisibility(View.GONE);
								toNameText.setVisibility(View.GONE);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList2.setVisibility(View.GONE);
								filterList.setAdapter(cabinAdapter);
								cabinAdapter.notifyDataSetChanged();
								filterList2Line.setVisibility(View.GONE);
							}
							else if (checkedId == R.id.rbtnAirlineFilter) {
								fromNameText.setVisibility(View.GONE);
								toNameText.setVisibility(View.GONE);
								fromNameLine.setVisibility(View.GONE);
								toNameLine.setVisibility(View.GONE);
								filterList2.setVisibility(View.GONE);
								filterList.setAdapter(airlineAdapter);
								airlineAdapter.notifyDataSetChanged();
								filterList2Line.setVisibility(View.GONE);
							}

						}
					});


			// A tap outside the sheet closes it like the cancel text, with no filtering.
			dialog.setCanceledOnTouchOutside(true);

			dialog.setContentView(view);

			// Anchors the sheet to the bottom of the screen with the up/down animation style.
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.upOrDownAn);

			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.y = 20;
			return dialog;
		}
		
		/**
		 * Dismisses rather than hides; the same dialog object can be shown again later through
		 * showDialog.
		 */
		public void dismissDialog() {
			if (PatchDispatcher.getPatch(3871, 21) != null) {
				PatchDispatcher.getPatch(3871, 21).dispatch(21, new Object[0], this);
				return;
			}
			dialog.dismiss();
		}
		
		public CustomerDialog getDialog() {
			if (PatchDispatcher.getPatch(3871, 22) != null) {
				return (CustomerDialog) PatchDispatcher.getPatch(3871, 22).dispatch(22, new Object[0], this);
			}
			return dialog;
		}

		/**
		 * Found in buildDialog and toggled only by the update methods below.
		 */
		private View timeFilterPoint;
		private View airportFilterPoint;
		private View flightTypeFilterPoint;
		private View flightClassesFilterPoint;
		private View airlineFilterPoint;
		private View stopTypeFilterPoint;
		
		
		/**
		 * The dot stays hidden when the set is empty or holds "不限", even when real choices are
		 * also present.
		 */
		private void updateTimeVisibility() {
			if (PatchDispatcher.getPatch(3871, 23) != null) {
				PatchDispatcher.getPatch(3871, 23).dispatch(23, new Object[0], this);
				return;
			}
			if (timeSelected.size()==0||timeSelected.contains("不限")) {
				timeFilterPoint.setVisibility(View.GONE);
			} else {
				timeFilterPoint.setVisibility(View.VISIBLE);
			}
		}
		
		private void updateAircraftVisibility() {
			if (PatchDispatcher.getPatch(3871, 24) != null) {
				PatchDispatcher.getPatch(3871, 24).dispatch(24, new Object[0], this);
				return;
			}
			if (aircraftSelected.size()==0||aircraftSelected.contains("不限")) {
				flightTypeFilterPoint.setVisibility(View.GONE);
			} else {
				flightTypeFilterPoint.setVisibility(View.VISIBLE);
			}
		}
		
		private void updateCabinVisibility() {
			if (PatchDispatcher.getPatch(3871, 25) != null) {
				PatchDispatcher.getPatch(3871, 25).dispatch(25, new Object[0], this);
				return;
			}
			// Uses "经济舱" as the neutral value, like the rest of the cabin handling.
			if (cabinSelected.size()==0||cabinSelected.contains("经济舱")) {
				flightClassesFilterPoint.setVisibility(View.GONE);
			} else {
				flightClassesFilterPoint.setVisibility(View.VISIBLE);
			}
		}
		
		private void updateAirlineVisibility() {
			if (PatchDispatcher.getPatch(3871, 26) != null) {
				PatchDispatcher.getPatch(3871, 26).dispatch(26, new Object[0], this);
				return;
			}
			if (airlineSelected.size()==0||airlineSelected.contains("不限")) {
				airlineFilterPoint.setVisibility(View.GONE);
			} else {
				airlineFilterPoint.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * One dot covers both airport lists and shows when either side has a real choice. Example:
		 * depart {"不限"} with arrive holding one named airport shows the dot.
		 */
		private void updateAirportVisibility() {
			if (PatchDispatcher.getPatch(3871, 27) != null) {
				PatchDispatcher.getPatch(3871, 27).dispatch(27, new Object[0], this);
				return;
			}
			if ((departSelected.size()>0&&!departSelected.contains("不限"))
					|| (arriveSelected.size()>0&&!arriveSelected.contains("不限"))) {
				airportFilterPoint.setVisibility(View.VISIBLE);
			} else {
				airportFilterPoint.setVisibility(View.GONE);
			}
		}
		
		private void updateStopVisibility() {
			if (PatchDispatcher.getPatch(3871, 28) != null) {
				PatchDispatcher.getPatch(3871, 28).dispatch(28, new Object[0], this);
				return;
			}
			// Shown only when at least one stop choice exists and "不限" is not among them.
			if ((stopSelected.size()>0&&!stopSelected.contains("不限"))) {
				stopTypeFilterPoint.setVisibility(View.VISIBLE);
			} else {
				stopTypeFilterPoint.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Widens the dialog window to the full display width in pixels; call it after buildDialog.
		 */
		public void fitDialogWidth() {
			if (PatchDispatcher.getPatch(3871, 29) != null) {
				PatchDispatcher.getPatch(3871, 29).dispatch(29, new Object[0], this);
				return;
			}
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			dialog.getWindow().setAttributes(lp);
		}
		
		/**
		 * Resets the label to "筛选", replacing any result count left from an earlier opening.
		 */
		public void showDialog() {
			if (PatchDispatcher.getPatch(3871, 30) != null) {
				PatchDispatcher.getPatch(3871, 30).dispatch(30, new Object[0], this);
				return;
			}
			dialog.show();
			filterText.setText("筛选");
		}
		
		/**
		 * hide keeps the dialog alive for a later show, unlike dismissDialog.
		 */
		public void hideDialog() {
			if (PatchDispatcher.getPatch(3871, 31) != null) {
				PatchDispatcher.getPatch(3871, 31).dispatch(31, new Object[0], this);
				return;
			}
			dialog.hide();
		}
		
		
		
		/**
		 * With "隐藏共享航班" chosen, code-shared flights always fail, and any direct or transfer choice
		 * also limits the stop type. Without it, a flight passes only if its stop type falls in a
		 * chosen group. Example: {"隐藏共享航班","直飞"} rejects a stop type 2 flight and passes a stop
		 * type 0 flight that is not code-shared.
		 */
		private boolean matchesStop(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 32) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 32).dispatch(32, new Object[]{model}, this);
			}
			if (stopSelected.size()==0||stopSelected.contains("不限")) {
				return true;
			}
			
			// A null model passes only when no stop filter is active.
			if (model == null)
				return false;
				
			if (stopSelected.contains("隐藏共享航班")) {
				
				if (stopSelected.contains("直飞") && stopSelected.contains("中转")) {
					if ((model.getStopType() == 0 || model.getStopType() == 1) || model.getStopType() == 2)
						return !model.isCodeShared();
					return false;
				}
				
				if (stopSelected.contains("直飞")) { 
					if (model.getStopType() == 0 || model.getStopType() == 1)
						return !model.isCodeShared();
					return false;
				}
				
				if (stopSelected.contains("中转")) {
					if (model.getStopType() == 2) 
						return !model.isCodeShared();
					return false;
				}
				
				return !model.isCodeShared();
				
			} 

			// Reached only without "隐藏共享航班", so code-shared flights are judged on stop type alone
			// here.
			if ((model.getStopType() == 0 || model.getStopType() == 1) && stopSelected.contains("直飞")) {
				return true;
			}
			if (model.getStopType() == 2 && stopSelected.contains("中转")) {
				return true;
			}
			 
			return false;
		}
		
		/**
		 * Passes when the departure's "HH:mm" falls in any chosen range, start inclusive and end
		 * exclusive. Compared as strings, which orders correctly because both are zero-padded.
		 * Example: "07:30" is at least "06:00" and below "12:00", so it matches "06:00--12:00"; a
		 * departure at exactly "12:00" belongs to the next range. A departure time that formats to
		 * empty or null passes.
		 */
		private boolean matchesTime(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 33) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 33).dispatch(33, new Object[]{model}, this);
			}
			if (timeSelected.size()==0||timeSelected.contains("不限")) {
				return true;
			}
			String value = DateUtil.formatDate(model.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
			if (TextUtils.isEmpty(value)) return true;
			
			boolean found = false;
			for (String str : timeSelected) {
				// Skips entries too short to be a range, such as "不限"; a range marked with "U" is
				// still long enough and is cut the same way.
				if (str.length()>11) {
					String start = str.substring(0, 5);
					String end = str.substring(7, 12);
					if (value.compareTo(start)>=0 && value.compareTo(end)<0) {
						found = true;
						break;
					}
				}
			}
			
			return found;
		}
		
		/**
		 * Reports true when no model's departure falls within the range named by opStr, using the
		 * same bounds and comparison as matchesTime.
		 */
		private boolean noFlightInSlot(String opStr,List<FlightModel> list) {
			if (PatchDispatcher.getPatch(3871, 34) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 34).dispatch(34, new Object[]{opStr, list}, this);
			}
			List<FlightModel> matchList = new ArrayList<FlightModel>();
			for (FlightModel model : list) {
				String value = DateUtil.formatDate(model.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
				String start = opStr.substring(0, 5);
				String end = opStr.substring(7, 12);
				if (value.compareTo(start)>=0 && value.compareTo(end)<0) {
					matchList.add(model);
				}
			}
			
			return (matchList.size()==0);
		}

		/**
		 * Compares the model's arrival airport name with the chosen names; a model with no name
		 * fails an active arrival filter.
		 */
		private boolean matchesArrive(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 35) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 35).dispatch(35, new Object[]{model}, this);
			}
			if (arriveSelected.size()==0||arriveSelected.contains("不限")) {
				return true;
			}
			
			if (model == null)
				return false;
			
			String value = model.getArriveAirportName();
			if (!TextUtils.isEmpty(value) && arriveSelected.contains(value))
				return true;
			
			return false;
		}
		
		/**
		 * Compares the model's departure airport name with the chosen names; a model with no name
		 * fails an active departure filter.
		 */
		private boolean matchesDepart(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 36) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 36).dispatch(36, new Object[]{model}, this);
			}
			if (departSelected.size()==0||departSelected.contains("不限")) {
				return true;
			}
			
			if (model == null)
				return false;
			
			String value = model.getDepartAirportName();
			if (!TextUtils.isEmpty(value) && departSelected.contains(value))
				return true;
			
			return false;
		}
		
		/**
		 * Compared by full airline name alone, the form setDataFull uses for a preset airline.
		 */
		private boolean matchesAirline(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 37) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 37).dispatch(37, new Object[]{model}, this);
			}
			if (airlineSelected.size()==0||airlineSelected.contains("不限")) {
				return true;
			}
			
			if (model == null)
				return false;
			
			String value = model.getAirlineFullName();
			if (!TextUtils.isEmpty(value) && airlineSelected.contains(value))
				return true;
			
			return false;
		}
		
		/**
		 * A model with no aircraft type fails an active aircraft filter.
		 */
		private boolean matchesAircraft(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 38) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 38).dispatch(38, new Object[]{model}, this);
			}
			if (aircraftSelected.size()==0||aircraftSelected.contains("不限")) {
				return true;
			}
			
			if (model == null)
				return false;
			
			if (model.getAircraftType() == null)
				return false;
			
			String value = model.getAircraftType().getTypeSize()+"机型";
			if (!TextUtils.isEmpty(value) && aircraftSelected.contains(value))
				return true;
			
			return false;
		}
		
		/**
		 * With "经济舱" chosen, or nothing, every model passes; otherwise only a non-null model that
		 * has a higher class passes.
		 */
		private boolean matchesCabin(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 39) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 39).dispatch(39, new Object[]{model}, this);
			}
			
			boolean result = true;
			if (cabinSelected.size()==0||cabinSelected.contains("经济舱")) {
				return result;
			}
			
			if (model == null || !model.isHasHigherClass())
				return !result;
			
			return result;
		}
		
				
		@Override
		public void onClick(View v) {
			if (PatchDispatcher.getPatch(3871, 40) != null) {
				PatchDispatcher.getPatch(3871, 40).dispatch(40, new Object[]{v}, this);
				return;
			}
			int id = v.getId();
			if (id == R.id.txtCancel) {
				dismissDialog();
			} else if (id == R.id.txtOk) {
				notifyFilter(response);
				dismissDialog();
			}
		}
		
		/**
		 * Filters each of the four product lists separately, keeping their order and boundaries,
		 * and passes them to the callback. For a null or empty response the callback is not
		 * called. callback must be set by the constructor or setCallback.
		 */
		public void notifyFilter(FlightListResponse response) {
			if (PatchDispatcher.getPatch(3871, 41) != null) {
				PatchDispatcher.getPatch(3871, 41).dispatch(41, new Object[]{response}, this);
				return;
			}
			if (response == null||response.isFlightListEmpty()) {
				return;
			}
			ArrayList<FlightModel> TRData = filterList(response.getTransferPreferenceProductList());
			ArrayList<FlightModel> PGData = filterList(response.getProductGroupList());
			ArrayList<FlightModel> RRData = filterList(response.getTransferRecommendProductList());
			ArrayList<FlightModel> SOData = filterList(response.getSaleOutProductList());
			callback.onFilter(TRData, PGData, RRData,SOData);
		}
		
		@SuppressWarnings("unchecked")
		private ArrayList<FlightModel> filterList(List<FlightModel> filterList) {
			if (PatchDispatcher.getPatch(3871, 42) != null) {
				return (ArrayList<FlightModel>) PatchDispatcher.getPatch(3871, 42).dispatch(42, new Object[]{filterList}, this);
			}
			ArrayList<FlightModel> result = new ArrayList<FlightModel>();
			if (PubFun.isEmpty(filterList)) {
				return result;
			}
			
			for (int i = 0; i < filterList.size(); i++) {
				FlightModel model = filterList.get(i);
				if (matchesTime(model) 
						&& matchesArrive(model)
						&& matchesDepart(model)
						&& matchesAircraft(model)
						&& matchesCabin(model)
						&& matchesAirline(model)
						&& matchesStop(model)) {
					applyCabinPrice(model);
					result.add(model);
				}
			}
			return result;
		}
		
		/**
		 * Changes the model in place. With a non-economy cabin selected, the adult, child and baby
		 * prices are overwritten by the higher-class prices, the economy ones kept first; with
		 * economy selected again, the kept economy prices are put back.
		 */
		private void applyCabinPrice(FlightModel model) {
			if (PatchDispatcher.getPatch(3871, 43) != null) {
				PatchDispatcher.getPatch(3871, 43).dispatch(43, new Object[]{model}, this);
				return;
			}
			if (model==null)
				return;
			
			// IdentityHashMap ties the saved prices to this exact object, so two models that
			// compare equal never share saved prices.
			if (cabinSelected.size()==0||cabinSelected.contains("经济舱")) {
				// remove drops the saved entry, so the next switch to a higher cabin saves fresh
				// economy prices.
				double[] economy = economyPrices.remove(model);
				if (economy != null) {
					model.setAdultPrice(economy[0]);
					model.setChildPrice(economy[1]);
					model.setBabyPrice(economy[2]);
				}
				model.setIsQueryHigherClass(false);
			} else {
				// Saved only on the first switch, so later filter passes never overwrite the
				// economy values with the higher-class prices already written in.
				if (!economyPrices.containsKey(model)) {
					economyPrices.put(model, new double[]{model.getAdultPrice(), model.getChildPrice(), model.getBabyPrice()});
				}
				model.setIsQueryHigherClass(true);		
				model.setAdultPrice(model.getAdultHigherClassPrice());
				model.setChildPrice(model.getChildHigherClassPrice());
				model.setBabyPrice(model.getBabyHigherClassPrice());
			}			
		}
		
		/**
		 * True when "直飞" is among the stop choices, even if "不限" is chosen too.
		 */
		public boolean hasDirectFilter() {
			if (PatchDispatcher.getPatch(3871, 44) != null) {
				return (Boolean) PatchDispatcher.getPatch(3871, 44).dispatch(44, new Object[0], this);
			}
			if (stopSelected.contains("直飞")) {
				return true;
			}
			return false;
		}
		
		
		/**
		 * Receives the filtered lists in the order of the response getters used in notifyFilter:
		 * transfer preference, product group, transfer recommend and sale-out.
		 */
		public interface FilterCallback {
			public void onFilter(ArrayList<FlightModel> TRData,ArrayList<FlightModel> PGData,ArrayList<FlightModel> RRData, ArrayList<FlightModel> SOData);
		}
	}
	
	
}

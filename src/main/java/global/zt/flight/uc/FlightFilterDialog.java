/*
 * Builds a bottom-sheet filter for flight search results over seven dimensions: depart time,
 * depart and arrive airport, craft size, cabin class, airline and transfer city. FlightFilter
 * keeps one selection set per dimension, and the CityFilterAdapter callbacks update those sets.
 * loadFiltersWithAirline rebuilds the data-driven options from the three product lists of a
 * GlobalFlightListResponse. Each filter-done callback recounts the matches, and OK runs
 * filterGroups over every list and passes the three results to OnFilterListener. createDialog must
 * run before loadFilters, showDialog or any refresh, because those touch views it assigns.
 */
package global.zt.flight.uc;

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

import global.zt.flight.model.GlobalChangeCity;
import global.zt.flight.model.GlobalFlightGroup;
import global.zt.flight.model.GlobalFlightListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * desc   : 飞机筛选器对话框
 */
public class FlightFilterDialog extends Dialog{

    public FlightFilterDialog(Context context) {
        super(context);
    }

    public FlightFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FlightFilterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Adds nothing to Dialog.onCreate; the working filter UI is built by FlightFilter.createDialog
     * on a CustomerDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Not a Dialog itself. It owns the CustomerDialog made in createDialog, handles clicks on the
     * cancel and OK labels, and receives filter-done calls from all seven adapters.
     */
    public static class FlightFilter  implements View.OnClickListener, CityFilterAdapter.OnFilterDoneListener {
        private Context context = null;
        private CustomerDialog dialog = null;
        private View contentView = null;
        private View timeFilterPoint, airportFilterPoint, flightTypeFilterPoint, classFilterPoint, airlineFilterPoint ,transferCityFilterPoint;
        private UIScrollViewNestListView filterList, filterList2;
        private TextView fromNameText, toNameText,fillerText;
        private View fromNameLine, toNameLine, filterList2Line;
        private OnFilterListener listener = null;
        /**
         * Starts as an empty response so the filtering code has a non-null response before the
         * first load; each loadFiltersWithAirline call replaces it.
         */
        private GlobalFlightListResponse response = new GlobalFlightListResponse();
        public interface OnFilterListener {
            /**
             * The lists arrive in the order transfer-preference, direct, transfer-recommend.
             * filterGroups always builds them fresh, so each may be empty but none is null.
             */
            void onFilter(ArrayList<GlobalFlightGroup>  transfersPreferenceList,ArrayList<GlobalFlightGroup> directList, ArrayList<GlobalFlightGroup> transferList);
        }

        private CityFilterAdapter timeAdapter, departAirportAdapter,arriveAirportAdapter,
                craftSizeAdapter, classAdapter, airlineAdapter, transferCityAdapter;

        /**
         * Data-driven options, cleared and restarted with 不限 on every load. Airline entries are
         * the airline name and logo URL joined by #.
         */
        private ArrayList<String> airlineOptions = new ArrayList<String>();
        private ArrayList<String> departAirportOptions = new ArrayList<String>();
        private ArrayList<String> arriveAirportOptions = new ArrayList<String>();
        private ArrayList<String> cityOptions = new ArrayList<String>();
        /**
         * Fixed options. Each range is 12 characters in the form HH:mm--HH:mm, which
         * matchesDepartTime slices by position.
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
        private ArrayList<String> craftSizeOptions = new ArrayList<String>() {
            {
                add("不限");
                add("大机型");
                add("中机型");
                add("小机型");
            }
        };
        /**
         * 经济舱 is itself the default here and is set as the adapter's any option, so class has no
         * 不限 entry. Choosing the other entry narrows the results to groups with a higher class.
         */
        private ArrayList<String> classOptions = new ArrayList<String>() {
            {
                add("经济舱");
                add("公务舱/头等舱");
            }
        };

        /**
         * Current selection per dimension. When nothing narrower is chosen, a set holds its
         * default option. The refresh methods put the default back when a set is empty, and the
         * selection callbacks replace a set's contents wholesale. Loads do not clear these sets
         * except where a code match or airline code replaces them, so selections carry over
         * between loads.
         */
        private HashSet<String> selectedTimes = new HashSet<String>();
        private HashSet<String> selectedArriveAirports = new HashSet<String>();
        private HashSet<String> selectedDepartAirports = new HashSet<String>();
        private HashSet<String> selectedAirlines = new HashSet<String>();
        private HashSet<String> selectedCraftSizes = new HashSet<String>();
        private HashSet<String> selectedClasses = new HashSet<String>();
        private HashSet<String> selectedTransferCities = new HashSet<String>();

        private String fromText;
        private String toText;
        FlowLayout tagContainer;
        /**
         * When true, createDialog sets the class section to GONE. The class selection still takes
         * part in hasSelection and filtering.
         */
        private boolean hideClassFilter;

        /**
         * Creates one adapter per dimension up front so createDialog can wire them. Their options
         * and listeners are attached later.
         */
        public FlightFilter(Context context, boolean hideClassFilter, OnFilterListener l) {
            this.context = context;
            this.listener = l;
            this.hideClassFilter = hideClassFilter;

            timeAdapter = new CityFilterAdapter(context);
            arriveAirportAdapter = new CityFilterAdapter(context);
            departAirportAdapter = new CityFilterAdapter(context);
            airlineAdapter = new CityFilterAdapter(context);
            craftSizeAdapter = new CityFilterAdapter(context);
            classAdapter = new CityFilterAdapter(context);
            transferCityAdapter = new CityFilterAdapter(context);
        }

        @Override
        public void onFilterDone() {
            ArrayList<GlobalFlightGroup> transfersPreferenceList = filterGroups(response.getTransferPreferenceProductList());
            ArrayList<GlobalFlightGroup> directIndexList = filterGroups(response.getProductGroupList());
            ArrayList<GlobalFlightGroup> transferRecommendList = filterGroups(response.getTransferRecommendProductList());
            transfersPreferenceList.addAll(directIndexList);
            transfersPreferenceList.addAll(transferRecommendList);
            fillerText.setText(String.format("共%s个结果", transfersPreferenceList.size()));
        }

        public void loadFilters(GlobalFlightListResponse response, String fromCode, String toCode) {
            loadFiltersWithAirline(response, fromCode, toCode,null);
        }

        public void loadFiltersWithAirline(GlobalFlightListResponse response, String fromCode, String toCode,String airlineCode) {
            // Keeps the response for later filtering. The option lists restart at 不限 and are
            // refilled from the transfer-preference, direct and transfer-recommend lists in that
            // order, so first appearance sets the display order and duplicates are skipped.
            this.response = response;
            airlineOptions.clear();
            departAirportOptions.clear();
            arriveAirportOptions.clear();
            cityOptions.clear();
            airlineOptions.add("不限");
            departAirportOptions.add("不限");
            arriveAirportOptions.add("不限");
            cityOptions.add("不限");

            collectOptions(response.getTransferPreferenceProductList());
            collectOptions(response.getProductGroupList());
            collectOptions(response.getTransferRecommendProductList());

            // Preselects a depart airport whose option text occurs inside fromCode. Each new match
            // clears the set first, so when several options match, the last one in list order is
            // left selected. When nothing matches, the existing selection is kept.
            if(!TextUtils.isEmpty(fromCode))
            {
                for(String option :departAirportOptions)
                {
                    if(fromCode.contains(option)&&!selectedDepartAirports.contains(option))
                    {
                        selectedDepartAirports.clear();
                        selectedDepartAirports.add(option);
                    }
                }
            }
            // Same rule for the arrive airport, using toCode.
            if(!TextUtils.isEmpty(toCode))
            {
                for(String option :arriveAirportOptions)
                {
                    if(toCode.contains(option)&&!selectedArriveAirports.contains(option))
                    {
                        selectedArriveAirports.clear();
                        selectedArriveAirports.add(option);
                    }
                }
            }

            // An airline code selects the matching full name from the response and replaces any
            // earlier airline choice. Without a code, the previous airline selection stays.
            if(StringUtil.strIsNotEmpty(airlineCode)){
                selectedAirlines.clear();
                selectedAirlines.add(response.getAirlineFullNameByCode(airlineCode));
            }

            // Each refresh pushes options and selection into its adapter and updates its tab dot.
            // Those dot views come from createDialog, so it must already have run.
            refreshAirlineFilter();
            refreshClassFilter();
            refreshCraftSizeFilter();
            refreshDepartAirportFilter();
            refreshArriveAirportFilter();
            refreshTimeFilter();
            refreshTransferCityFilter();
        }

        /**
         * Adds any airline, depart airport, arrive airport and transfer-city options not yet seen
         * in one list. Each group is read through its first flight, so each group is expected to
         * carry at least one flight. The route labels take the cities of the last group, so across
         * the three calls in loadFiltersWithAirline, the last non-empty list decides them.
         */
        private void collectOptions(List<GlobalFlightGroup> transferList) {
            if (!PubFun.isEmpty(transferList)) {
                String from = "";
                String to = "";
                for (GlobalFlightGroup group : transferList) {
                    String airlineLogoUrl = group.getFlightList().get(0).getBasicInfo().getAirlineLogoUrl();
                    // Because airline options pair the name with the logo URL, one airline name
                    // with two different logo URLs yields two entries.
                    if (!airlineOptions.contains(group.getAirlineName()+"#"+airlineLogoUrl)) {
                        airlineOptions.add(group.getAirlineName()+"#"+airlineLogoUrl);
                    }
                    if (!departAirportOptions.contains(group.getDepartAirport().getAirportShortName())) {
                        departAirportOptions.add(group.getDepartAirport().getAirportShortName());
                    }
                    if (!arriveAirportOptions.contains(group.getArriveAirport().getAirportShortName())) {
                        arriveAirportOptions.add(group.getArriveAirport().getAirportShortName());
                    }

                    for(GlobalChangeCity string :group.getChangeCityList()){
                        if (!cityOptions.contains(string.getCityName())) {
                            cityOptions.add(string.getCityName());
                        }
                    }
                    from = group.getDepartAirport().getCityName();
                    to = group.getArriveAirport().getCityName();
                }
                setRouteLabels(from, to);
            }
        }

        /**
         * True when any dimension holds something other than its default; an empty set counts as
         * no filter. For example, selectedClasses = {公务舱/头等舱} alone makes this true, while {经济舱}
         * does not.
         */
        public boolean hasSelection() {

            return (!selectedTimes.isEmpty() && !selectedTimes.contains("不限"))
                    || (!selectedAirlines.isEmpty() && !selectedAirlines.contains("不限"))
                    || (!selectedClasses.isEmpty() && !selectedClasses.contains("经济舱"))
                    || (!selectedCraftSizes.isEmpty() && !selectedCraftSizes.contains("不限"))
                    || (!selectedDepartAirports.isEmpty() && !selectedDepartAirports.contains("不限"))
                    || (!selectedArriveAirports.isEmpty() && !selectedArriveAirports.contains("不限"))
                    || (!selectedTransferCities.isEmpty() && !selectedTransferCities.contains("不限"));
        }

        public OnFilterListener getListener() {
            return listener;
        }

        public void setListener(OnFilterListener listener) {
            this.listener = listener;
        }

        /**
         * The labels are only stored here. The airport tab copies them into its headers when it is
         * selected, so a change shows on the next switch to that tab.
         */
        public void setRouteLabels(String from, String to) {
            fromText = from + "起飞";
            toText = to + "降落";

        }

        /**
         * Time, craft size and class use fixed options set once in createDialog. Their refresh
         * methods therefore only restore the default when the set is empty and push the selection.
         */
        public void refreshTimeFilter() {
            if (selectedTimes.size() == 0) {
                selectedTimes.add("不限");
            }
            timeAdapter.setSelectedItems(selectedTimes);
            updateTimePoint();
        }

        /**
         * An empty set falls back to 不限, so the set handed to the adapter is never empty.
         */
        public void refreshDepartAirportFilter() {
            if (selectedDepartAirports.size() == 0) {
                selectedDepartAirports.add("不限");
            }
            departAirportAdapter.setItems(departAirportOptions);
            departAirportAdapter.setSelectedItems(selectedDepartAirports);
            // Both airport refreshes share one dot, which is recomputed from the depart and arrive
            // selections together.
            updateAirportPoint();
        }
        public void refreshArriveAirportFilter() {
            if (selectedArriveAirports.size() == 0) {
                selectedArriveAirports.add("不限");
            }
            arriveAirportAdapter.setItems(arriveAirportOptions);
            arriveAirportAdapter.setSelectedItems(selectedArriveAirports);
            updateAirportPoint();
        }
        public void refreshTransferCityFilter() {
            if (selectedTransferCities.size() == 0) {
                selectedTransferCities.add("不限");
            }
            transferCityAdapter.setItems(cityOptions);
            transferCityAdapter.setSelectedItems(selectedTransferCities);
            updateTransferCityPoint();
        }

        public void refreshAirlineFilter() {
            if (selectedAirlines.size() == 0) {
                selectedAirlines.add("不限");
            }
            airlineAdapter.setItems(airlineOptions);
            airlineAdapter.setSelectedItems(selectedAirlines);
            updateAirlinePoint();
        }

        public void refreshCraftSizeFilter() {
            if (selectedCraftSizes.size() == 0) {
                selectedCraftSizes.add("不限");
            }
            craftSizeAdapter.setSelectedItems(selectedCraftSizes);
            updateFlightTypePoint();
        }

        public void refreshClassFilter() {
            if (selectedClasses.size() == 0) {
                selectedClasses.add("经济舱");
            }
            classAdapter.setSelectedItems(selectedClasses);
            updateClassPoint();
        }

        /**
         * Stores the inflated view in contentView, which createDialog later installs as the dialog
         * content.
         */
        public View createView(int layoutID) {
            contentView = LayoutInflater.from(context).inflate(layoutID, null);
            return contentView;
        }

        /**
         * With a non-null root, inflate attaches the layout to root and returns root itself, so
         * contentView is then the parent rather than the new layout.
         */
        public  View createView(int layoutID, ViewGroup root) {
            contentView = LayoutInflater.from(context).inflate(layoutID, root);
            return contentView;
        }

        /**
         * Inflates the sheet and looks up every view the other methods use. It wires each
         * adapter's selection callback to copy choices into the matching set and refresh its dot,
         * and binds the tab group to swap adapters. Calling it again inflates fresh views and
         * creates a new dialog.
         */
        public CustomerDialog createDialog() {
            View root = createView(R.layout.global_layout_filter_flight_dialog);
            tagContainer = (FlowLayout) root.findViewById(R.id.tag_container);
            fillerText = (TextView) root.findViewById(R.id.global_filler_text);
            dialog = new CustomerDialog(context, R.style.ActionSheetDialogStyle);
            TextView cancelText = (TextView) root.findViewById(R.id.global_txt_cancel);
            TextView okText = (TextView) root.findViewById(R.id.global_txt_ok);
            fromNameText = (TextView) root.findViewById(R.id.global_txt_from_name);
            toNameText = (TextView) root.findViewById(R.id.global_txt_to_name);
            NestRadioGroup radioGroup = (NestRadioGroup) root.findViewById(R.id.global_filter_group);
            // The time tab is checked before the change listener is attached, so this call does
            // not fire it. The time adapter is bound to the first list directly further down
            // instead.
            radioGroup.check(R.id.global_rbtn_time_filter);
            timeFilterPoint = root.findViewById(R.id.global_time_filter_point);
            airportFilterPoint = root.findViewById(R.id.global_airport_filter_point);
            flightTypeFilterPoint = root.findViewById(R.id.global_flightType_filter_point);
            classFilterPoint = root.findViewById(R.id.global_flight_classes_filter_point);
            airlineFilterPoint = root.findViewById(R.id.global_airline_filter_point);
            transferCityFilterPoint = root.findViewById(R.id.global_transfer_city_filter_point);
            fromNameLine = root.findViewById(R.id.global_from_name_line);
            filterList2Line = root.findViewById(R.id.global_filter_list2line);
            toNameLine = root.findViewById(R.id.global_to_name_line);
            filterList = (UIScrollViewNestListView) root.findViewById(R.id.global_filter_list);
            filterList2 = (UIScrollViewNestListView) root.findViewById(R.id.global_filter_list2);
            // Hiding changes only the layout. The class set still feeds hasSelection and
            // matchesClass.
            AppViewUtil.setVisibility(root, R.id.global_layout_flight_filter_class, hideClassFilter ? View.GONE : View.VISIBLE);


            cancelText.setOnClickListener(this);
            okText.setOnClickListener(this);

            timeAdapter.setItems(timeOptions);
            craftSizeAdapter.setItems(craftSizeOptions);
            classAdapter.setItems(classOptions);
            // Names 经济舱 as the class adapter's any option, matching the default used by
            // refreshClassFilter, hasSelection and matchesClass.
            classAdapter.setAnyOption("经济舱");
            filterList.setAdapter(timeAdapter);
            // Tapping the area above the sheet closes it without applying filters.
            AppViewUtil.setClickListener(root, R.id.global_view_filter_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Each selection callback copies the adapter's current choices into this class's own
            // set rather than keeping the adapter's set, then updates that tab's dot.
            timeAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedTimes.clear();
                    selectedTimes.addAll(items);
                    updateTimePoint();
                }
            });
            // All seven adapters share one tag container and report to onFilterDone, which
            // refreshes the result count.
            timeAdapter.setTagContainer(tagContainer);
            timeAdapter.setFilterListener(this);

            craftSizeAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedCraftSizes.clear();
                    selectedCraftSizes.addAll(items);
                    updateFlightTypePoint();
                }
            });
            craftSizeAdapter.setTagContainer(tagContainer);
            craftSizeAdapter.setFilterListener(this);


            classAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedClasses.clear();
                    selectedClasses.addAll(items);
                    updateClassPoint();
                }
            });
            classAdapter.setTagContainer(tagContainer);
            classAdapter.setFilterListener(this);

            airlineAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedAirlines.clear();
                    selectedAirlines.addAll(items);
                    updateAirlinePoint();
                }
            });
            airlineAdapter.setTagContainer(tagContainer);
            airlineAdapter.setFilterListener(this);

            departAirportAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedDepartAirports.clear();
                    selectedDepartAirports.addAll(items);
                    updateAirportPoint();
                }
            });
            departAirportAdapter.setTagContainer(tagContainer);
            departAirportAdapter.setFilterListener(this);

            transferCityAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedTransferCities.clear();
                    selectedTransferCities.addAll(items);
                    updateTransferCityPoint();
                }
            });
            transferCityAdapter.setTagContainer(tagContainer);
            transferCityAdapter.setFilterListener(this);
            arriveAirportAdapter.setSelectionListener(new CityFilterAdapter.OnSelectionChangedListener() {

                @Override
                public void onSelectionChanged(HashSet<String> items) {
                    selectedArriveAirports.clear();
                    selectedArriveAirports.addAll(items);
                    updateAirportPoint();
                }
            });
            arriveAirportAdapter.setTagContainer(tagContainer);
            arriveAirportAdapter.setFilterListener(this);
            radioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                    // Only the airport tab shows the from and to headers and the second list.
                    // Every other tab hides them and puts its own adapter in the first list.
                    if (checkedId == R.id.global_rbtn_time_filter) {
                        fromNameText.setVisibility(View.GONE);
                        toNameText.setVisibility(View.GONE);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList.setAdapter(timeAdapter);
                        filterList2.setVisibility(View.GONE);
                        filterList2Line.setVisibility(View.GONE);
                    } else if (checkedId == R.id.global_rbtn_airport_filter) {
                        fromNameText.setVisibility(View.VISIBLE);
                        toNameText.setVisibility(View.VISIBLE);
                        fromNameText.setText(fromText);
                        toNameText.setText(toText);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList2Line.setVisibility(View.GONE);
                        filterList2.setVisibility(View.VISIBLE);
                        filterList.setAdapter(departAirportAdapter);
                        departAirportAdapter.notifyDataSetChanged();
                        filterList2.setAdapter(arriveAirportAdapter);
                        arriveAirportAdapter.notifyDataSetChanged();
                    } else if (checkedId == R.id.global_rbtn_flight_type_filter){
                        fromNameText.setVisibility(View.GONE);
                        toNameText.setVisibility(View.GONE);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList2.setVisibility(View.GONE);
                        filterList.setAdapter(craftSizeAdapter);
                        craftSizeAdapter.notifyDataSetChanged();
                        filterList2Line.setVisibility(View.GONE);
                    } else if (checkedId == R.id.global_rbtn_flight_classes_filter){
                        fromNameText.setVisibility(View.GONE);
                        toNameText.setVisibility(View.GONE);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList2.setVisibility(View.GONE);
                        filterList.setAdapter(classAdapter);
                        classAdapter.notifyDataSetChanged();
                        filterList2Line.setVisibility(View.GONE);
                    } else if (checkedId == R.id.global_rbtn_airline_filter){
                        fromNameText.setVisibility(View.GONE);
                        toNameText.setVisibility(View.GONE);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList2.setVisibility(View.GONE);
                        filterList.setAdapter(airlineAdapter);
                        airlineAdapter.notifyDataSetChanged();
                        filterList2Line.setVisibility(View.GONE);
                    } else if (checkedId == R.id.global_rbtn_transfer_city_filter){
                        fromNameText.setVisibility(View.GONE);
                        toNameText.setVisibility(View.GONE);
                        fromNameLine.setVisibility(View.GONE);
                        toNameLine.setVisibility(View.GONE);
                        filterList2.setVisibility(View.GONE);
                        filterList.setAdapter(transferCityAdapter);
                        transferCityAdapter.notifyDataSetChanged();
                        filterList2Line.setVisibility(View.GONE);
                    }
                }
            });

            // Closing by an outside touch skips filtering, the same as cancel. The window is
            // anchored to the bottom and uses the slide animation style.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.upOrDownAn);
            return dialog;
        }

        /**
         * Requires createDialog to have run, since dialog is assigned there.
         */
        public void dismiss() {
            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            return dialog;
        }
        /**
         * The dot shows only when a real time range is selected.
         */
        private void updateTimePoint() {
            if (selectedTimes.size() == 0 || selectedTimes.contains("不限")) {
                timeFilterPoint.setVisibility(View.GONE);
            } else {
                timeFilterPoint.setVisibility(View.VISIBLE);
            }
        }
        private void updateFlightTypePoint() {
            if (selectedCraftSizes.size() == 0 || selectedCraftSizes.contains("不限")) {
                flightTypeFilterPoint.setVisibility(View.GONE);
            } else {
                flightTypeFilterPoint.setVisibility(View.VISIBLE);
            }
        }
        private void updateClassPoint() {
            // Here the class default is 经济舱, not 不限.
            if (selectedClasses.size() == 0 || selectedClasses.contains("经济舱")) {
                classFilterPoint.setVisibility(View.GONE);
            } else {
                classFilterPoint.setVisibility(View.VISIBLE);
            }
        }
        private void updateAirlinePoint() {
            if (selectedAirlines.size() == 0 || selectedAirlines.contains("不限")) {
                airlineFilterPoint.setVisibility(View.GONE);
            } else {
                airlineFilterPoint.setVisibility(View.VISIBLE);
            }
        }
        /**
         * One dot covers both airport lists. It shows when either the depart or the arrive set
         * holds an airport other than 不限.
         */
        private void updateAirportPoint() {
            if ((selectedDepartAirports.size() > 0 && !selectedDepartAirports.contains("不限")) ||(selectedArriveAirports.size() > 0 && !selectedArriveAirports.contains("不限"))) {
                airportFilterPoint.setVisibility(View.VISIBLE);
            } else {
                airportFilterPoint.setVisibility(View.GONE);
            }
        }
        private void updateTransferCityPoint() {
            // Shows the dot when the transfer-city set holds anything other than 不限.
            if ((selectedTransferCities.size() > 0 && !selectedTransferCities.contains("不限") ||(selectedTransferCities.size() > 0 && !selectedTransferCities.contains("不限")))) {
                transferCityFilterPoint.setVisibility(View.VISIBLE);
            } else {
                transferCityFilterPoint.setVisibility(View.GONE);
            }
        }
        /**
         * Widens the sheet to the full display width by editing the dialog window's attributes, so
         * it must be called after createDialog.
         */
        public void setDialogWidth() {
            Display display = ((WindowManager)(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes(); //获取对话框当前的参数值
            params.width = display.getWidth();
            dialog.getWindow().setAttributes(params);
        }
        /**
         * Resets the header to 筛选 so a count from an earlier session does not linger. The next
         * filter-done callback writes a fresh count.
         */
        public void showDialog() {
            dialog.show();
            fillerText.setText("筛选");
        }
        /**
         * hide keeps the dialog and its views for a later show, unlike dismiss.
         */
        public void hideDialog() {
            dialog.hide();
        }

        /**
         * Matches when no range is chosen, when the depart time formats to an empty string, or
         * when the time falls in any chosen range. Ranges are cut by position: 06:00--12:00 gives
         * 06:00 from 0-5 and 12:00 from 7-12. Zero-padded HH:mm compares correctly as text, so
         * 11:30 matches while 12:00 belongs to the next range. An upper bound of 24:00 lets 23:59
         * into the last range.
         */
        private boolean matchesDepartTime(GlobalFlightGroup group) {
            if (selectedTimes.size() == 0 || selectedTimes.contains("不限")) {
                return true;
            }
            String departTime = DateUtil.formatDate(group.getDepartDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            if (TextUtils.isEmpty(departTime)) {
                return true;
            }
            for (String str : selectedTimes) {
                // Entries shorter than 12 characters are not ranges and are skipped.
                if (str.length() > 11) {
                    String fromTime = str.substring(0, 5);
                    String toTime = str.substring(7, 12);

                    if (departTime.compareTo(fromTime) >= 0 && departTime.compareTo(toTime) < 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Requires an exact match on the depart airport short name. Once a real airport is chosen,
         * a null group or an empty name fails.
         */
        private boolean matchesDepartAirport(GlobalFlightGroup group) {
            if (selectedDepartAirports.size() == 0 || selectedDepartAirports.contains("不限") ) {
                return true;
            } else {
                if (group != null) {
                    String airpotCode = group.getDepartAirport().getAirportShortName();
                    if (!TextUtils.isEmpty(airpotCode) && selectedDepartAirports.contains(airpotCode)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean matchesArriveAirport(GlobalFlightGroup group) {
            if (selectedArriveAirports.size() == 0 || selectedArriveAirports.contains("不限")) {
                return true;
            } else {
                if (group != null) {
                    String airpotCode = group.getArriveAirport().getAirportShortName();
                    if (!TextUtils.isEmpty(airpotCode) && selectedArriveAirports.contains(airpotCode)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Compares the plain airline name with the selected entries.
         */
        private boolean matchesAirline(GlobalFlightGroup group) {
            if (selectedAirlines.size() == 0 || selectedAirlines.contains("不限")) {
                return true;
            } else {
                if (group != null) {
                    String airline = group.getAirlineName();
                    if (!TextUtils.isEmpty(airline) && selectedAirlines.contains(airline)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Only the first flight's craft decides the group. The size string gets the 机型 suffix to
         * line up with the options, so a size string 中 becomes 中机型 and matches that option.
         */
        private boolean matchesCraftSize(GlobalFlightGroup group) {
            if (selectedCraftSizes.size() == 0 || selectedCraftSizes.contains("不限")) {
                return true;
            } else {
                if (group != null && group.getFlightList() != null && group.getFlightList().get(0) != null && group.getFlightList().get(0).getCraftInfo() != null) {
                    String craftSize = group.getFlightList().get(0).getCraftInfo().getCraftSizeStr() + "机型";
                    if (!TextUtils.isEmpty(craftSize) && selectedCraftSizes.contains(craftSize)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * With 经济舱 or nothing selected, every group passes. Otherwise a group passes only if
         * hasHigherClass is true.
         */
        private boolean matchesClass(GlobalFlightGroup group) {
            if (selectedClasses.size() == 0 || selectedClasses.contains("经济舱")) {
                return true;
            } else {
                if (group != null) {
                    return group.hasHigherClass();
                }
            }
            return false;
        }

        /**
         * A group passes when any of its change cities is selected. Once a city is chosen, a group
         * with an empty change-city list fails.
         */
        private boolean matchesTransferCity(GlobalFlightGroup group) {
            if (selectedTransferCities.size() == 0 || selectedTransferCities.contains("不限")) {
                return true;
            } else {
                if (group != null && group.getChangeCityList() != null) {
                    for(GlobalChangeCity string :group.getChangeCityList()){
                        if(selectedTransferCities.contains(string.getCityName())){
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.global_txt_cancel) {
                dismiss();
            } else if (id == R.id.global_txt_ok) {
                applyFilters(response);
                dismiss();
            }
        }

        /**
         * A null or empty response returns without calling the listener, so the caller's lists
         * stay as they were. Otherwise listener must be set.
         */
        public void applyFilters(GlobalFlightListResponse response) {
            if (response == null || response.isFlightListEmpty()) {
                return;
            }
            ArrayList<GlobalFlightGroup> transfersPreferenceList = filterGroups(response.getTransferPreferenceProductList());
            ArrayList<GlobalFlightGroup> directIndexList = filterGroups(response.getProductGroupList());
            ArrayList<GlobalFlightGroup> transferRecommendList = filterGroups(response.getTransferRecommendProductList());
            listener.onFilter(transfersPreferenceList ,directIndexList, transferRecommendList);

        }

        /**
         * Builds a new list, in source order, of the groups that pass all seven checks. Null or
         * empty input gives an empty list. The checks run in sequence and stop at the first one
         * that fails.
         */
        private ArrayList<GlobalFlightGroup> filterGroups(List<GlobalFlightGroup> sourceList) {
            ArrayList<GlobalFlightGroup> temp = new ArrayList<>();
            if (!PubFun.isEmpty(sourceList)) {
                for (int i = 0; i < sourceList.size(); ++i) {
                    GlobalFlightGroup group = sourceList.get(i);
                    if (matchesDepartTime(group) && matchesDepartAirport(group) && matchesArriveAirport(group)
                            && matchesCraftSize(group) && matchesClass(group) && matchesAirline(group)
                            && matchesTransferCity(group)) {
                        temp.add(group);
                    }
                }
            }
            return temp;
        }
    }
}

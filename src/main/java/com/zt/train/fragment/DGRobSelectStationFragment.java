/*
 * Lets the user pick trains from a train query result and hands the choice back to the hosting
 * activity as its result. The train list comes either from the fragment arguments or from
 * JsTrainApi.queryTrains; it then flows through filterTrains, which applies the filter-dialog
 * state, and into a sort method that refills TrainListAdapter2. Selection state lives in
 * selectedTrainNames and selectedTrainModels and is shared by the adapter listener, the select-all
 * header and confirmSelection. onCreateView must run its init steps in order, because later steps
 * read views and argument values set by earlier ones. Each method first checks PatchDispatcher
 * and, when a patch exists for its id, runs that patch instead of its own body.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConstant;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.activity.SelectTrainActivity;
import com.zt.train.adapter.TrainListAdapter2;
import com.zt.train.comparator.TrainDurationComparator;
import com.zt.train.comparator.TrainTimeComparator;
import com.zt.train.uc.TrainFilterBaseDialog;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Train picker shown before a booking result is returned. selectStationType picks the mode:
 * SELECT_STATION_TYPE_MONITOR allows free multi-selection with a select-all header, and
 * SELECT_STATION_TYPE_ROB shows a remaining-count hint limited by trainCount. Other values get
 * neither header behaviour.
 */
public class DGRobSelectStationFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SelectTrainActivity.TrainSelectListener, TrainFilterBaseDialog.TrainFilterController.FilterConfirmListener,
        TrainFilterBaseDialog.TrainFilterController.UmengFillerListener {

    private ListView stationListView;
    /**
     * Codes passed to the adapter as locked codes; locking itself is switched on only when the
     * retain argument is true.
     */
    private HashSet<String> originTrainNames;
    private TrainListAdapter2 stationAdapter;
    /**
     * Read from arguments with a default of 1; it decides header behaviour, the adapter listener
     * branch and the first-load setup in filterTrains.
     */
    private int selectStationType;
    private View loadingLayout;
    private RelativeLayout loadingFailLayout = null;
    private ImageView loadingImage = null;
    private TextView loadingError = null;
    protected LinearLayout bottomLayout = null;

    //顶部header
    private View headView;
    private IcoView headCheckBox;
    private TextView headCheckText;
    private TextView headSelectedSizeText;
    private RelativeLayout headLayout;

    //可抢提示
    private LinearLayout remindLayout;
    private TextView rightText;
    private TrainQuery trainQuery;
    /**
     * Id returned by queryTrains, used on success to detach the callback through breakCallback.
     */
    private long callbackId;
    private boolean retain;

    /**
     * The full unfiltered list; filteredTrains is rebuilt from it by filterTrains and is the list
     * that is sorted and shown.
     */
    private ArrayList<Train> trainModels = new ArrayList<>();
    private ArrayList<Train> filteredTrains = new ArrayList<>();
    private TrainFilterBaseDialog.TrainFilterController fillerPresenter;
    private View fillerPoint;
    private boolean[] filterFlags = new boolean[]{false, false, false, false};//高铁/城际, 动车, 直特, 普通

    /**
     * Every departure and arrival station seen in trainModels, offered as options in the filter
     * dialog; filterFromNames and filterToNames hold the chosen subset, and empty sets mean no
     * station filter.
     */
    private HashSet<String> fromStationNames = new HashSet<>();
    private HashSet<String> toStationNames = new HashSet<>();
    private HashSet<String> filterFromNames = new HashSet<>();
    private HashSet<String> filterToNames = new HashSet<>();
    /**
     * The defaults "00:00" and "24:00" mean no time filter; filterTrains compares against these
     * exact strings to decide whether the filter marker is shown.
     */
    private String startTime = "00:00";
    private String endTime = "24:00";
    /**
     * Codes of the selected trains; this is the set that confirmSelection uses to decide which
     * trains are returned.
     */
    private HashSet<String> selectedTrainNames;
    private ArrayList<Train> selectedTrainModels = new ArrayList<>();
    /**
     * Cleared by the first filterTrains pass, so the count clamp and the initial selection run
     * once per fragment instance.
     */
    private boolean firstLoad = true;

    private TrainTimeComparator startTimeComparator = new TrainTimeComparator();
    private TrainDurationComparator travelTimeComparator = new TrainDurationComparator();

    /**
     * HTML hint whose %s receives the number of trains that can still be picked, rendered with
     * Html.fromHtml.
     */
    private String selectedHintFormat = "还可选<font color='#fc6e51'>%s</font>趟车";
    private RadioGroup sortGroup;
    /**
     * Upper limit on picks in rob mode; the first filter pass lowers it to the number of filtered
     * trains if that is smaller.
     */
    private int trainCount;
    private JsTrainApi trainManager;
    /**
     * Index in filteredTrains of the first selected train, used to scroll the list after each
     * sort; it is 0 when nothing matches.
     */
    private int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When a patch is registered for this id, the patch builds and returns the view and none
        // of the steps below run.
        if (PatchDispatcher.getPatch(5745, 1) != null) {
            return (View) PatchDispatcher.getPatch(5745, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_rob_select_station, null);
        // Order matters: initData sets the visibility of rightText from initTitle and of the
        // header views from initView, and initAdapter needs the type, count and train list that
        // initData reads.
        initTitle(inflater, view);
        initView(inflater, view);
        initData(view);
        initAdapter();
        return view;
    }

    private void initTitle(LayoutInflater inflater, View view) {
        if (PatchDispatcher.getPatch(5745, 2) != null) {
            PatchDispatcher.getPatch(5745, 2).dispatch(2, new Object[]{inflater, view}, this);
            return;
        }
        // The right-side text in the title bar is the confirm action; tapping it ends in
        // confirmSelection.
        UITitleBarView barView = initTitle(view, "选择车次");
        View rightView = inflater.inflate(R.layout.layout_rob_select_station_right, null);
        rightText = (TextView) rightView.findViewById(R.id.txtRight);
        barView.setRightView(rightView, rightText);
        rightText.setOnClickListener(this);
    }

    private void initView(LayoutInflater inflater, View view) {
        if (PatchDispatcher.getPatch(5745, 3) != null) {
            PatchDispatcher.getPatch(5745, 3).dispatch(3, new Object[]{inflater, view}, this);
            return;
        }
        Button btnFiller = (Button) view.findViewById(R.id.btnFiller);
        stationListView = (ListView) view.findViewById(R.id.lvStation);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingFailLayout = (RelativeLayout) view.findViewById(R.id.loadingFailLayout);
        loadingImage = (ImageView) view.findViewById(R.id.loadingImage);
        loadingError = (TextView) view.findViewById(R.id.loadingError);
        headView = inflater.inflate(R.layout.layout_select_station_head, null);
        headCheckBox = (IcoView) headView.findViewById(R.id.headcheckBox);
        headCheckText = (TextView) headView.findViewById(R.id.headcheckText);

        headSelectedSizeText = (TextView) headView.findViewById(R.id.headSelectedSize);
		headLayout = (RelativeLayout) headView.findViewById(R.id.rlayheadView);
		remindLayout = (LinearLayout) view.findViewById(R.id.lyRemind);

		// The header is added here, before initAdapter calls setAdapter, so it sits above every
		// train row.
		stationListView.addHeaderView(headView);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);

		sortGroup = (RadioGroup) view.findViewById(R.id.sortGroup);
		// Checking the start-time radio before the listener is attached means this initial check
		// triggers no sort; the first sort happens at the end of filterTrains.
		sortGroup.check(R.id.startTimeRadio);
		sortGroup.setOnCheckedChangeListener(this);
        fillerPoint = view.findViewById(R.id.fillerPoint);
		btnFiller.setOnClickListener(this);
    }

    private void initData(View view) {
        if (PatchDispatcher.getPatch(5745, 4) != null) {
            PatchDispatcher.getPatch(5745, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        headLayout.setOnClickListener(this);
        loadingFailLayout.setOnClickListener(this);

        // The query is only needed when trainModels is absent from the arguments and loadTrains
        // has to fetch the list.
        trainQuery = (TrainQuery)getArguments().getSerializable("trainQuery");
        if (trainQuery != null) {
            trainQuery.setQueryFromCtrip(1);
        }
        loadingFailLayout.setVisibility(View.GONE);
        trainCount = getArguments().getInt("trainCount",0);
        // These casts assume the caller stored a HashSet and ArrayLists under these keys; a null
        // selection set is replaced below with an empty set so later contains/add calls work.
        selectedTrainNames = (HashSet<String>) getArguments().getSerializable("selectTrainNames");
        originTrainNames = (HashSet<String>) getArguments().getSerializable("originTrainNames");
        if(getArguments().getSerializable("selectTrainModels") != null){
            selectedTrainModels = (ArrayList<Train>) getArguments().getSerializable("selectTrainModels");
        }
        selectStationType = getArguments().getInt("selectStationType", 1);
        trainModels = (ArrayList<Train>) getArguments().getSerializable("trainModels");
        retain = getArguments().getBoolean("retain",false);
        if (selectedTrainNames == null) {
            selectedTrainNames = new HashSet<>();
        }
        remindLayout.setVisibility(View.VISIBLE);
        // Works only if trainModels came in the arguments; when it is null the station sets stay
        // empty until loadTrains succeeds and calls this again.
        collectStationNames();

        // Monitor mode shows the header checkbox and makes the header row clickable for
        // select-all; rob mode hides the checkbox and disables the click, so the header only
        // carries the remaining-count hint.
        if (selectStationType == ZTConstant.SELECT_STATION_TYPE_MONITOR) {
            rightText.setVisibility(View.VISIBLE);
            headCheckBox.setVisibility(View.VISIBLE);
            headLayout.setClickable(true);
            actionZTLogPage("10320660198","10320660219");
        } else if (selectStationType == ZTConstant.SELECT_STATION_TYPE_ROB) {
            rightText.setVisibility(View.VISIBLE);

            headCheckBox.setVisibility(View.GONE);
            headLayout.setClickable(false);
            actionZTLogPage("10320660199", "10320660221");
        }

        boolean hideTitle = getArguments().getBoolean("hideTitle");
        View title = view.findViewById(R.id.title);
        if (hideTitle) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        if (PatchDispatcher.getPatch(5745, 5) != null) {
            PatchDispatcher.getPatch(5745, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The filter controller is given this fragment twice: once as the confirm listener
        // (onFiller, onConfirm) and once as the event listener (onUmengFiller).
        this.fillerPresenter = new TrainFilterBaseDialog.TrainFilterController(getActivity(), this, this);
        this.fillerPresenter.createDialog();
        // The adapter receives trainCount by value here, so the clamp applied later in
        // filterTrains changes only the fragment's own count, not the one the adapter holds.
        stationAdapter = new TrainListAdapter2(getActivity(), selectStationType,this.trainCount);
        stationAdapter.setLocked(retain);
        stationAdapter.setLockedCodes(originTrainNames);
        stationListView.setAdapter(stationAdapter);
        stationAdapter.setListener(new TrainListAdapter2.OnSelectionChangedListener() {

            @Override
            public void onSelectionChanged(ArrayList<Train> selectTrains, HashSet<String> selectedCodes, int realPosition) {
                if (PatchDispatcher.getPatch(5746, 1) != null) {
                    PatchDispatcher.getPatch(5746, 1).dispatch(1, new Object[]{selectTrains, selectedCodes, realPosition}, this);
                    return;
                }
                // In monitor mode the header checkbox is ticked when the number of selected codes
                // equals the size of the whole unfiltered list.
                if (selectStationType == ZTConstant.SELECT_STATION_TYPE_MONITOR) {
                    selectedTrainNames = selectedCodes;
                    selectedTrainModels = selectTrains;
                    if (selectedTrainNames.size() == trainModels.size()) {
                        headCheckBox.setSelect(true);
                    } else {
                        headCheckBox.setSelect(false);
                    }
                    updateSelectedSizeText();
                } else if (selectStationType == ZTConstant.SELECT_STATION_TYPE_ROB) {
                    selectedTrainModels = selectTrains;
                    selectedTrainNames = selectedCodes;
                    // Shows how many trains remain, for example with trainCount 3 and one code
                    // selected the hint reads 2.
                    headSelectedSizeText.setText(Html.fromHtml(String.format(selectedHintFormat, trainCount - selectedCodes.size())));
                }
            }
        });
        trainManager = JsTrainApi.getInstance();
        // With trains supplied by the caller, no network call is made and the list is filtered and
        // shown at once; otherwise loadTrains fetches it and runs the same steps on success.
        if (trainModels != null) {
            stationListView.setVisibility(View.VISIBLE);
            filteredTrains = trainModels;
            filterTrains();
            updateBottomLayout();
        } else {
            loadTrains();
        }
    }

    private void updateSelectedSizeText() {
        if (PatchDispatcher.getPatch(5745, 6) != null) {
            PatchDispatcher.getPatch(5745, 6).dispatch(6, new Object[0], this);
            return;
        }
        // With three codes selected the text reads 已选（3列）车; with none it is emptied.
        if (selectedTrainNames.size() > 0) {
            headSelectedSizeText.setText("已选（" + selectedTrainNames.size() + "列）车");
        } else {
            headSelectedSizeText.setText("");
        }
    }

    public void showLoadingView() {
        if (PatchDispatcher.getPatch(5745, 7) != null) {
            PatchDispatcher.getPatch(5745, 7).dispatch(7, new Object[0], this);
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingFailLayout.setVisibility(View.GONE);
    }

    public void loadingSucces() {
        if (PatchDispatcher.getPatch(5745, 8) != null) {
            PatchDispatcher.getPatch(5745, 8).dispatch(8, new Object[0], this);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        loadingFailLayout.setVisibility(View.GONE);
    }

    public void loadingFail() {
        if (PatchDispatcher.getPatch(5745, 9) != null) {
            PatchDispatcher.getPatch(5745, 9).dispatch(9, new Object[0], this);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        loadingFailLayout.setVisibility(View.VISIBLE);
    }

    private void loadTrains() {
        if (PatchDispatcher.getPatch(5745, 10) != null) {
            PatchDispatcher.getPatch(5745, 10).dispatch(10, new Object[0], this);
            return;
        }
        showLoadingView();
        bottomLayout.setVisibility(View.GONE);
        // The bottom bar stays hidden until a result arrives and updateBottomLayout decides on it
        // again.
        callbackId = trainManager.queryTrains(trainQuery, new ZTCallbackBase() {

            @Override
            public void onSuccess(Object t) {
                loadTrainsSuccess((List<Train>) t);
            }

            public void loadTrainsSuccess(List<Train> trains) {
                if (PatchDispatcher.getPatch(5747, 1) != null) {
                    PatchDispatcher.getPatch(5747, 1).dispatch(1, new Object[]{trains}, this);
                    return;
                }
                super.onSuccess(trains);
                trainManager.breakCallback(callbackId);
                stationListView.setVisibility(View.VISIBLE);
                // The cast requires the returned list to be an ArrayList; the station sets must be
                // rebuilt before filtering so the filter dialog offers this result's stations.
                trainModels = (ArrayList<Train>) trains;
                collectStationNames();
                filteredTrains = trainModels;
                filterTrains();
                updateBottomLayout();
            }

            @Override
            public void onError(TZError data) {
                if (PatchDispatcher.getPatch(5747, 2) != null) {
                    PatchDispatcher.getPatch(5747, 2).dispatch(2, new Object[]{data}, this);
                    return;
                }
                super.onError(data);
                loadingFail();
                stationListView.setVisibility(View.GONE);
                // The adapter is emptied so that a later retry does not show rows from an earlier
                // result.
                stationAdapter.clear();
                loadingFailLayout.setVisibility(View.VISIBLE);
                // A message containing 符合 is treated as an empty result and shows the no-data
                // image; any other error asks the user to tap, and the fail layout's click
                // listener then calls loadTrains again.
                if (!StringUtil.emptyOrNull(data.getMessage()) && data.getMessage().contains("符合")) {
                    loadingError.setText("没有当天的车次，请选择其他日期");
                    loadingImage.setBackgroundResource(R.drawable.ic_no_data);
                } else {
                    loadingImage.setBackgroundResource(R.drawable.ic_error);
                    loadingError.setText("加载失败，请点击屏幕重试");
                }
            }

        });
    }

    private void collectStationNames() {
        if (PatchDispatcher.getPatch(5745, 11) != null) {
            PatchDispatcher.getPatch(5745, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Null-guarded because it also runs from initData, before a list may have been loaded.
        if (trainModels != null) {
            this.fromStationNames.clear();
            this.toStationNames.clear();
            for (Train train : trainModels) {
                if (!this.fromStationNames.contains(train.getFrom_name())) {
                    this.fromStationNames.add(train.getFrom_name());
                }
                if (!this.toStationNames.contains(train.getTo_name())) {
                    this.toStationNames.add(train.getTo_name());
                }
            }
        }
    }

    private void updateBottomLayout() {
        if (PatchDispatcher.getPatch(5745, 12) != null) {
            PatchDispatcher.getPatch(5745, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Requires trainModels to be non-null; it is called only after the list has been set.
        if (trainModels.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void findSelectedPosition() {
        if (PatchDispatcher.getPatch(5745, 14) != null) {
            PatchDispatcher.getPatch(5745, 14).dispatch(14, new Object[0], this);
            return;
        }
        selectedPosition = 0;
        // Returns at the first filtered train whose code is selected, so with selected codes in
        // rows 4 and 7 the position becomes 4.
        for (int i = 0; i < filteredTrains.size(); i++) {
            Train train = filteredTrains.get(i);
            if (selectedTrainNames.contains(train.getCode())) {
                selectedPosition = i;
                return;
            }
        }
    }

    private boolean matchesTrainType(Train train){
        if (PatchDispatcher.getPatch(5745, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(5745, 15).dispatch(15, new Object[]{train}, this);
        }
        boolean isRetained = false;
        //高铁城际
        String trainType = (String)train.getCode().subSequence(0,1);
        // Flags are checked in order and a train passes if its letter matches any enabled group:
        // with flags {true,false,false,false} a G or C code passes and a K code fails, while with
        // only flag 3 set a code starting with a letter outside G, D, C, Z, K, T passes.
        if (this.filterFlags[0] && (trainType.equalsIgnoreCase("G")||trainType.equalsIgnoreCase("C"))) {
            isRetained = true;
        }//动车
        else if (this.filterFlags[1] && trainType.equalsIgnoreCase("D")){
            isRetained = true;
        }//直特快
        else if (this.filterFlags[2] && (trainType.equalsIgnoreCase("Z")||trainType.equalsIgnoreCase("K")||trainType.equalsIgnoreCase("T"))){
            isRetained = true;
        }//普通 其他
        else if (this.filterFlags[3] && !(trainType.equalsIgnoreCase("G")||trainType.equalsIgnoreCase("D")||trainType.equalsIgnoreCase("C")||trainType.equalsIgnoreCase("Z")||trainType.equalsIgnoreCase("K")||trainType.equalsIgnoreCase("T"))){
            isRetained = true;
        }//未选
        else if (!this.filterFlags[0] && !this.filterFlags[1] &&
                !this.filterFlags[2] && !this.filterFlags[3]){
            isRetained = true;
        }

        return isRetained;
    }


    private boolean matchesDepartureTime(Train train){
        if (PatchDispatcher.getPatch(5745, 16) != null) {
            return (Boolean) PatchDispatcher.getPatch(5745, 16).dispatch(16, new Object[]{train}, this);
        }
        boolean isRetained = false;
        if (train != null){
            String start_time = train.getDeparture_time();
            // The departure value is compared with both bounds inclusively through
            // DateUtil.getMinsByStr, so a departure equal to startTime or endTime is kept; an
            // empty departure time always fails.
            if (!TextUtils.isEmpty(start_time) && DateUtil.getMinsByStr(this.startTime) <= DateUtil.getMinsByStr(start_time)
                    && DateUtil.getMinsByStr(start_time) <= DateUtil.getMinsByStr(this.endTime)){
                isRetained = true;
            }
        }
        return isRetained;
    }

    private boolean matchesStations(Train train){
        if (PatchDispatcher.getPatch(5745, 17) != null) {
            return (Boolean) PatchDispatcher.getPatch(5745, 17).dispatch(17, new Object[]{train}, this);
        }
        boolean isRetained = false;
        // With no station chosen every train passes; otherwise a train with an empty departure or
        // arrival name fails.
        if (this.filterFromNames.isEmpty() && this.filterToNames.isEmpty()){
            isRetained = true;
        } else{
            if (train != null){
                String fromName = train.getFrom_name();
                String toName = train.getTo_name();
                if (!TextUtils.isEmpty(fromName) && !TextUtils.isEmpty(toName)){
                    // Both sets chosen requires both names to match; for example with from {A} and
                    // to empty, a train A to X passes and B to X fails.
                    if (this.filterFromNames.size() > 0 && this.filterToNames.size() > 0){
                        if (this.filterFromNames.contains(fromName) && this.filterToNames.contains(toName))
                            isRetained = true;
                    } else if (this.filterFromNames.size() > 0 && this.filterToNames.isEmpty()){
                        if (this.filterFromNames.contains(fromName)){
                            isRetained = true;
                        }
                    } else if (this.filterFromNames.isEmpty() && this.filterToNames.size() > 0){
                        if (this.filterToNames.contains(toName)){
                            isRetained = true;
                        }
                    }
                }
            }
        }
        return isRetained;
    }

    private void filterTrains(){
        if (PatchDispatcher.getPatch(5745, 13) != null) {
            PatchDispatcher.getPatch(5745, 13).dispatch(13, new Object[0], this);
            return;
        }
        // A train is kept only if it passes all three checks: type, departure time and stations.
        ArrayList<Train> trains = new ArrayList<>();
        for (int i = 0; i < this.trainModels.size(); ++i) {
            Train train = trainModels.get(i);
            if (!matchesTrainType(train))
                continue;
            if (!matchesDepartureTime(train)){
                continue;
            }
            if (!matchesStations(train)){
                continue;
            }
            trains.add(train);
        }
        this.filteredTrains = trains;
        // When the high-speed or the multiple-unit type filter leaves nothing, that flag is
        // cleared and the method runs again, so both can be dropped in turn; the other two type
        // flags have no such fallback and their empty result falls through to the no-trains
        // display.
        if (this.filteredTrains.isEmpty() && this.filterFlags[0]){
            showToast("没有搜索到相关高铁、城际，默认显示所有车次");
            // this.filterFlags is the same array object that onFiller received, so clearing the
            // flag here also changes that array.
            this.filterFlags[0] = false;
            filterTrains();
        } else if (this.filteredTrains.isEmpty() && this.filterFlags[1]){
            showToast("没有搜索到相关动车，默认显示所有车次");
            this.filterFlags[1] = false;
            filterTrains();
        } else{
            if (firstLoad){
                firstLoad = false;
                if (selectStationType == ZTConstant.SELECT_STATION_TYPE_ROB){
                    // With trainCount 5 and 3 filtered trains the count becomes 3, and with one
                    // train preselected the hint then shows 2.
                    trainCount = Math.min(this.filteredTrains.size(), trainCount);
                    headSelectedSizeText.setText(Html.fromHtml(String.format(selectedHintFormat, trainCount - selectedTrainNames.size())));
                } else if(selectStationType == ZTConstant.SELECT_STATION_TYPE_MONITOR){
                    updateSelectedSizeText();
                    // With nothing preselected, this mode starts with every filtered train
                    // selected.
                    if (selectedTrainNames.size() == 0){
                        for (Train train: this.filteredTrains){
                            selectedTrainNames.add(train.getCode());
                        }
                    }
                }
            }
            if (selectStationType == ZTConstant.SELECT_STATION_TYPE_MONITOR){
                if (selectedTrainNames.size() == trainModels.size()) {
                    headCheckBox.setSelect(true);
                } else {
                    headCheckBox.setSelect(false);
                }
            }
            headCheckText.setText("全部车次（" + this.filteredTrains.size() + "列）");
            // This branch runs only when trains exist but the filters exclude them all, and it
            // returns early if the activity is gone; the block below then replaces the message
            // with its own text.
            if (this.filteredTrains.size() == 0 && trainModels.size() > 0){
                loadingFail();
                loadingError.setText("没有符合条件的车次，请更换筛选条件");
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                loadingImage.setBackgroundResource(R.drawable.ic_no_data);
            }

            if (this.filteredTrains.size() > 0) {
                loadingSucces();
            } else {
                loadingFail();
                loadingError.setText("没有符合的车次，换个条件试试");
                loadingImage.setBackgroundResource(R.drawable.ic_no_data);
            }
            //刷新
            onCheckedChanged(null, sortGroup.getCheckedRadioButtonId());
            // the filter marker is hidden only while every filter is at its default
            if(!filterFlags[0]&&!filterFlags[1]&&!filterFlags[2]&&!filterFlags[3]&&filterFromNames.size() <= 0 && filterToNames.size() <= 0 && "00:00".equals(startTime) && "24:00".equals(endTime)){
                fillerPoint.setVisibility(View.GONE);
            }else{
                fillerPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFiller(boolean[] filterFlags, HashSet<String> fromNames,
                         HashSet<String> toNames, String startTime, String endTime) {
        if (PatchDispatcher.getPatch(5745, 18) != null) {
            PatchDispatcher.getPatch(5745, 18).dispatch(18, new Object[]{filterFlags, fromNames, toNames, startTime, endTime}, this);
            return;
        }
        // The flags array is kept by reference, while the station sets are copied into the
        // fragment's own sets with clear and addAll.
        this.filterFlags = filterFlags;
        this.filterFromNames.clear();
        this.filterFromNames.addAll(fromNames);
        this.filterToNames.clear();
        this.filterToNames.addAll(toNames);
        this.startTime = startTime;
        this.endTime = endTime;
        filterTrains();
    }

    @Override
    public void onUmengFiller(String event) {
        if (PatchDispatcher.getPatch(5745, 19) != null) {
            PatchDispatcher.getPatch(5745, 19).dispatch(19, new Object[]{event}, this);
            return;
        }
        // Forwards the filter dialog's event name to the same event tracking used by the sort
        // buttons.
        addUmentEventWatch(event);
    }

    private void showFilterDialog() {
        if (PatchDispatcher.getPatch(5745, 20) != null) {
            PatchDispatcher.getPatch(5745, 20).dispatch(20, new Object[0], this);
            return;
        }
        // The current filter state is pushed into the controller before each show, so the dialog
        // always opens with the choices last applied.
        this.fillerPresenter.setFilterStates(this.filterFlags);
        this.fillerPresenter.setStations(this.fromStationNames, this.toStationNames, this.filterFromNames, this.filterToNames);
        this.fillerPresenter.setSortTime(this.startTime, this.endTime);
        this.fillerPresenter.showDialog();
        this.fillerPresenter.fitWidthToScreen();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5745, 21) != null) {
            PatchDispatcher.getPatch(5745, 21).dispatch(21, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.loadingFailLayout) {
            loadTrains();
        } else if (id == R.id.btnFiller) {
            // The filter dialog opens only when a non-empty list exists to filter.
            if (trainModels != null && trainModels.size() > 0) {
                showFilterDialog();
            }
        } else if (id == R.id.txtRight) {
            confirmSelection();
        } else if (id == R.id.rlayheadView) {
            //更新head view
            boolean selectAll = headCheckBox.isSelect();
            if (selectAll) {
                selectedTrainNames.clear();
            } else {
                for (Train train : filteredTrains) {
                    if (!selectedTrainNames.contains(train.getCode()))
                        selectedTrainNames.add(train.getCode());
                }
            }
            updateSelectedSizeText();
            headCheckBox.setSelect(!selectAll);
            // The adapter is told to redraw, so each row shows the updated contents of
            // selectedTrainNames.
            stationAdapter.notifyDataSetChanged();
        }
    }

    private void confirmSelection() {
        if (PatchDispatcher.getPatch(5745, 22) != null) {
            PatchDispatcher.getPatch(5745, 22).dispatch(22, new Object[0], this);
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The returned models are rebuilt from the full list in its original order, keeping only
        // the trains whose codes are selected, so models from any earlier state are discarded.
        if (selectedTrainModels == null) {
            selectedTrainModels = new ArrayList<>();
        } else {
            selectedTrainModels.clear();
        }
        if (trainModels != null) {
            for (Train train : trainModels) {
                if (selectedTrainNames.contains(train.getCode())) {
                    selectedTrainModels.add(train);
                }
            }
        }
        bundle.putSerializable("selectTrainModels", selectedTrainModels);
        bundle.putSerializable("selectTrainNames", selectedTrainNames);
        // The result carries the selected models, the selected codes and a type marker; without an
        // attached activity no result is set and nothing finishes.
        bundle.putString("type", "rob_by_code");
        data.putExtras(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchDispatcher.getPatch(5745, 23) != null) {
            PatchDispatcher.getPatch(5745, 23).dispatch(23, new Object[]{group, checkedId}, this);
            return;
        }
        if (checkedId == R.id.startTimeRadio) {
            // The position of the first selected train is recorded before the sort, and the sort
            // method then scrolls the list to that index.
            findSelectedPosition();
            sortByStartTime();
            addUmentEventWatch("sort_fromtime");
        } else if (checkedId == R.id.lishiRadio) {
            findSelectedPosition();
            sortByTravelTime();
            addUmentEventWatch("sort_traveltime");
        }
    }

    private void sortByStartTime() {
        if (PatchDispatcher.getPatch(5745, 24) != null) {
            PatchDispatcher.getPatch(5745, 24).dispatch(24, new Object[0], this);
            return;
        }
        // Sorts filteredTrains in place by departure time, ascending, then refills the adapter
        // with the current selection; mode 0 is passed to the adapter for this order.
        startTimeComparator.setAscending(true);
        Collections.sort(filteredTrains, startTimeComparator);
        stationAdapter.clear();
        stationAdapter.addTrains(filteredTrains, true, this.selectedTrainNames, this.selectedTrainModels);
        stationAdapter.setMode(0);
        stationAdapter.notifyDataSetChanged();
        stationListView.setSelection(this.selectedPosition);
    }

    private void sortByTravelTime() {
        if (PatchDispatcher.getPatch(5745, 25) != null) {
            PatchDispatcher.getPatch(5745, 25).dispatch(25, new Object[0], this);
            return;
        }
        // Sorts the same way as sortByStartTime but by travel duration, and passes mode 2 to the
        // adapter.
        travelTimeComparator.setAscending(true);

        Collections.sort(filteredTrains, travelTimeComparator);
        stationAdapter.clear();
        stationAdapter.addTrains(filteredTrains, true, this.selectedTrainNames, this.selectedTrainModels);
        stationAdapter.setMode(2);
        stationAdapter.notifyDataSetChanged();
        stationListView.setSelection(this.selectedPosition);
    }

    @Override
    public void onConfirm() {
        if (PatchDispatcher.getPatch(5745, 26) != null) {
            PatchDispatcher.getPatch(5745, 26).dispatch(26, new Object[0], this);
            return;
        }
        // Confirming from the filter controller returns the selection and finishes the activity,
        // the same as tapping the title-bar confirm text.
        confirmSelection();
    }
}

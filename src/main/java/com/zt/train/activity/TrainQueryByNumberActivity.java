/*
 * Train-number and timetable query screen. ARouter injects an optional date and train number,
 * loadHistory fills the number field and saved history, and refreshDate settles the query date
 * held in calendar. The number is typed on a custom keyboard dialog. Both the search button and
 * taps on history rows go through queryTrain, which asks JsTrainApi for the train's stop stations.
 * A non-empty result is recorded in a three-entry history and opens the station list. The date is
 * picked in a separate activity; its result comes back through onActivityResult, is saved under
 * "selectTime" and redrawn.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.adapter.TrainNumSearchAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.widget.NumberKeyboardDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.TrainNumSearchModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 车次、正晚点查询
 */
@Route(path = "/train/query_schedule")
public class TrainQueryByNumberActivity extends ZTBaseActivity {

    private TextView trainNumberView;
    private TextView dateView;
    private TextView weekView;
    private Button searchButton;
    private NumberKeyboardDialog keyboard;
    private JsTrainApi queryService;
    /**
     * The query date. It is set in the constructor, may be moved forward by refreshDate and is
     * replaced by a picker result.
     */
    private Calendar calendar;
    private String queryDate;
    private LinearLayout dateLayout;
    private TextView messageView;
    private UIScrollViewNestListView historyList;
    private TrainNumSearchAdapter historyAdapter;
    /**
     * Newest-first search history, shared by the adapter and the "train_num_search_history"
     * preference; it may be null when nothing was stored.
     */
    private ArrayList<TrainNumSearchModel> historyModels;
    @Autowired(name = "date")
    public String mDate;
    @Autowired(name = "train_no")
    public String mTrainNo;

    public TrainQueryByNumberActivity() {
        // Runs before onCreate, so calendar is never null when refreshDate or queryTrain read it;
        // it starts at the server's current time.
        calendar = DateUtil.DateToCal(PubFun.getServerTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(5417,1)!=null){
            PatchDispatcher.getPatch(5417,1).dispatch(1,new Object[]{savedInstanceState},this);
            return;
        }
        super.onCreate(savedInstanceState);
        //注入参数
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_train_query_by_number);
        this.initTitle("车次/正晚点查询");
        initViews();
        // Needs historyAdapter and trainNumberView, which initViews has just created.
        loadHistory();
    }

    private void initViews() {
        if(PatchDispatcher.getPatch(5417,2)!=null){
            PatchDispatcher.getPatch(5417,2).dispatch(2,new Object[0],this);
            return;
        }
        trainNumberView = (TextView) findViewById(R.id.txtTrainNumber);
        dateView = (TextView) findViewById(R.id.txtChooseFromDate);
        weekView = (TextView) findViewById(R.id.txtChooseFromWeek);
        searchButton = (Button) findViewById(R.id.btnSearch);
        historyList = (UIScrollViewNestListView) findViewById(R.id.listTrainNumSearchHistory);
        dateLayout = (LinearLayout) findViewById(R.id.layDateChoose);
        historyAdapter = new TrainNumSearchAdapter(this);
        historyList.setAdapter(historyAdapter);
        messageView = (TextView) findViewById(R.id.txtMessage);
        // The notice is shown, rendered as HTML, only when the config string is non-empty;
        // otherwise the view keeps its layout visibility.
        if(!TextUtils.isEmpty(ZTConfig.getString("train_station_time"))){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(ZTConfig.getString("train_station_time")));
        }
        initListeners();
    }

    private void initListeners() {
        if(PatchDispatcher.getPatch(5417,3)!=null){
            PatchDispatcher.getPatch(5417,3).dispatch(3,new Object[0],this);
            return;
        }
        keyboard = new NumberKeyboardDialog(this, new NumberKeyboardDialog.KeyPressListener() {

            @Override
            public void onKeyPressed(String value, int keyValue, String type) {
                if(PatchDispatcher.getPatch(5419,1)!=null){
                    PatchDispatcher.getPatch(5419,1).dispatch(1,new Object[]{value,new Integer(keyValue),type},this);
                    return;
                }
                String trainNo = trainNumberView.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    trainNo = value;
                }
                if (keyValue != -1) {
                    if (trainNo.length() < 6) {
                        trainNo += keyValue;
                    } else {
                        showToastMessage("车次输入过长");
                    }
                }
                if (!TextUtils.isEmpty(type) && type.equals("delete") && trainNo.length() > 0) {
                    trainNo = trainNo.substring(0, trainNo.length() - 1);
                }
                if (!TextUtils.isEmpty(type) && type.equals("close")) {
                    keyboard.dismiss();
                }
                trainNumberView.setText(trainNo);
            }
        });

        // The activity itself handles these clicks; onClick tells them apart by view id.
        searchButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        trainNumberView.setOnClickListener(this);
        queryService = JsTrainApi.getInstance();
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                if(PatchDispatcher.getPatch(5420,1)!=null){
                    PatchDispatcher.getPatch(5420,1).dispatch(1,new Object[]{parent,arg1,new Integer(position),new Long(arg3)},this);
                    return;
                }
                // Fills the field with the saved number and queries at once, using the currently
                // selected date rather than any date from when the entry was saved.
                TrainNumSearchModel tsmMode = historyAdapter.getModel(position);
                trainNumberView.setText(tsmMode.getTraincode());
                queryTrain(tsmMode.getTraincode());
            }
        });
    }

    /**
     * 加载历史数据
     */
    @SuppressWarnings("unchecked")
    private void loadHistory() {
        if(PatchDispatcher.getPatch(5417,4)!=null){
            PatchDispatcher.getPatch(5417,4).dispatch(4,new Object[0],this);
            return;
        }
        // The stored JSON list is read back into models.
        historyModels = (ArrayList<TrainNumSearchModel>) JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("train_num_search_history", ""), TrainNumSearchModel.class);
        historyAdapter.setModels(historyModels);
        if (!TextUtils.isEmpty(mTrainNo)) {
            trainNumberView.setText(mTrainNo);
        } else {
            // A routed train number wins. Otherwise the last queried number saved by queryTrain is
            // shown, or "G101" when none was ever saved.
            trainNumberView.setText(ZTSharePrefs.getInstance().getString("train_query_number", "G101"));
        }
        refreshDate();
    }

    @Override
    public void onClick(View view) {
        if(PatchDispatcher.getPatch(5417,5)!=null){
            PatchDispatcher.getPatch(5417,5).dispatch(5,new Object[]{view},this);
            return;
        }
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnSearch) {
            // The keyboard dialog is closed before the query so it does not stay over the screen.
            if (keyboard.isShowing()) {
                keyboard.dismiss();
            }
            queryTrain(AppViewUtil.getText(trainNumberView).toString());
            addUmentEventWatch("TRIP_schedule_search");
        } else if (id == R.id.layDateChoose) {
            openDatePicker();
        } else if (id == R.id.txtTrainNumber) {
            keyboard.show();
        }
    }

    private void queryTrain(final String trainNumber) {
        if(PatchDispatcher.getPatch(5417,6)!=null){
            PatchDispatcher.getPatch(5417,6).dispatch(6,new Object[]{trainNumber},this);
            return;
        }
        // An empty number stops here with a toast, so no request or progress dialog is started.
        if (TextUtils.isEmpty(trainNumber)) {
            showToastMessage("请输入车次号");
            return;
        }
        showProgressDialog("正在查询车次");
        // The number is saved before the request returns, so even a failed query is what
        // loadHistory shows next time.
        ZTSharePrefs.getInstance().putString("train_query_number", trainNumber);
        // The request sends the date as "yyyy-MM-dd", taken from calendar at the moment of the
        // search.
        queryDate = DateUtil.formatDate(calendar, "yyyy-MM-dd");
        queryService.queryStopStationsByCode(trainNumber, queryDate, new ZTCallbackBase<List<StopStation>>() {

            @Override
            public void onSuccess(List<StopStation> stopStations) {
                onStopsLoaded(stopStations);
            }

            public void onStopsLoaded(List<StopStation> stopStations) {
                if(PatchDispatcher.getPatch(5421,1)!=null){
                    PatchDispatcher.getPatch(5421,1).dispatch(1,new Object[]{stopStations},this);
                    return;
                }
                super.onSuccess(stopStations);
                dissmissDialog();
                // The list must be non-empty because its first and last stops become the history
                // entry's start and end station names.
                if (stopStations != null && !stopStations.isEmpty()) {
                    TrainQuery tq = new TrainQuery();
                    tq.setTrainNo(trainNumber);
                    addHistory(trainNumber, stopStations.get(0).getName(), stopStations.get(stopStations.size() - 1).getName());
                    TrainPageNavigator.openTrainStationList(TrainQueryByNumberActivity.this, tq, (ArrayList<StopStation>) stopStations);

                } else {
                    showToastMessage("查询失败，请稍后再试");
                }
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(5421,2)!=null){
                    PatchDispatcher.getPatch(5421,2).dispatch(2,new Object[]{error},this);
                    return;
                }
                // On error only the progress dialog is closed here; no history is written and no
                // page opens.
                super.onError(error);
                dissmissDialog();
            }
        });
    }

    /**
     * 添加历史记录最多3条
     */
    private void addHistory(String traincode, String startStationName, String endStationName) {
        // Any entry with the same code is removed first, so a repeat search moves to the front. If
        // three entries remain, the one at index 2 is dropped before the new entry goes in at
        // index 0. Example: [A,B,C] plus D gives [D,A,B]; [D,A,B] plus B gives [B,D,A]. The list
        // is then saved and pushed to the adapter.
        if(PatchDispatcher.getPatch(5417,7)!=null){
            PatchDispatcher.getPatch(5417,7).dispatch(7,new Object[]{traincode,startStationName,endStationName},this);
            return;
        }
        TrainNumSearchModel tsm = new TrainNumSearchModel();
        tsm.setTraincode(traincode);
        tsm.setStartStationName(startStationName);
        tsm.setEndStationName(endStationName);
        if (historyModels == null) {
            historyModels = new ArrayList<>();
            historyModels.add(tsm);
        } else {
            removeHistory(traincode);
            if (historyModels.size() > 2) {
                historyModels.remove(2);
            }
            historyModels.add(0, tsm);
        }
        ZTSharePrefs.getInstance().commitData("train_num_search_history", historyModels);
        historyAdapter.setModels(historyModels);
    }

    private void removeHistory(String traincode) {
        if(PatchDispatcher.getPatch(5417,8)!=null){
            PatchDispatcher.getPatch(5417,8).dispatch(8,new Object[]{traincode},this);
            return;
        }
        // Linear search that stops at the first matching code, so at most one entry is removed.
        int size = historyModels.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            TrainNumSearchModel tsm = historyModels.get(i);
            if (tsm.getTraincode().equals(traincode)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            historyModels.remove(index);
        }
    }

    private void openDatePicker() {
        if(PatchDispatcher.getPatch(5417,9)!=null){
            PatchDispatcher.getPatch(5417,9).dispatch(9,new Object[0],this);
            return;
        }
        // The current date is passed as a "yyyy-MM-dd" string; the chosen date comes back in
        // onActivityResult.
        BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(calendar, "yyyy-MM-dd"));
    }

    private void refreshDate() {
        if(PatchDispatcher.getPatch(5417,10)!=null){
            PatchDispatcher.getPatch(5417,10).dispatch(10,new Object[0],this);
            return;
        }
        // Server date cut to day precision, used as the lower bound for accepting a stored or
        // routed date.
        Calendar currentCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        long time = 0;
        // A routed date takes precedence over the stored selectTime. An unparsable routed date
        // leaves time at 0 and is ignored.
        if (!TextUtils.isEmpty(mDate)) {
            Calendar chartCal = DateUtil.getCalendarByDateStrEx(mDate);
            if (chartCal != null) {
                time = chartCal.getTimeInMillis();
            }
        } else {
            time = SharedPreferencesHelper.getLong("selectTime", 0);
        }
        // Only a time strictly after the start of today replaces calendar. Example: a selectTime
        // saved for yesterday is ignored, so calendar keeps the server time set in the
        // constructor.
        if (time != 0 && time > currentCal.getTimeInMillis()) {
            calendar.setTimeInMillis(time);
        }

        // Calendar.MONTH is zero-based, hence the +1 for display.
        dateView.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        weekView.setText(DateUtil.getWeek(DateUtil.formatDate(calendar, "yyyy-MM-dd")));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchDispatcher.getPatch(5417,11)!=null){
            PatchDispatcher.getPatch(5417,11).dispatch(11,new Object[]{new Integer(requestCode),new Integer(resultCode),data},this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 4115) {
            // The picked date is kept at day precision and saved so later visits start from it.
            // mDate is cleared so refreshDate uses the saved choice instead of the routed date.
            calendar = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
            SharedPreferencesHelper.setLong("selectTime",calendar.getTimeInMillis());
            mDate = null;
            refreshDate();
        }
    }

}

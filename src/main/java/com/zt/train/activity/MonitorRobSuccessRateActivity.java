/*
 * Shows the grab success rate page for a monitor and sends the user on to pay. onCreate reads the
 * intent into fields and finishes at once without a monitor. It then sets up the views and starts
 * the member-rights, cross-station and success-rate requests, each of which writes into the views
 * when it returns. The monitor is the shared state: the speed-pack count set on it drives the
 * price and rate, and on submit the stop time, pack price and cross-station flag are written into
 * it before the merge pay page opens with it.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.widget.StateLayout;
import com.zt.train.R;
import com.zt.train.helper.MonitorHolder;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.AcrossStationModel;
import com.zt.train6.model.CloudMonitor;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.RecommendTrainInfoResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The grab success rate page of a monitor: the chance to get the tickets, the speed packs that
 * raise it (priced by the configured cloud monitor), cross-station grabbing and the submit button.
 * The monitor comes as the "monitor" extra or through MonitorHolder; the recommend info, base
 * rate, picked seats, highest ticket price and grabbing people count come as extras too.
 * Subclasses (MergeRobSuccessRateActivity) override the steps called from onCreate.
 */
public class MonitorRobSuccessRateActivity extends ZTBaseActivity implements AdapterView.OnItemClickListener {

    protected Monitor mMonitor;
    /**
     * Read from config once, when the page is constructed, and may be null. Every use checks for
     * it: with null no price is shown, 0 is passed as the package count to the rate call, and no
     * max-level rate is computed.
     */
    protected final CloudMonitor mCloudMonitor = JsonTools.getBean(ZTConfig.getString("train_config", "cloudMonitor", ""), CloudMonitor.class);
    /**
     * Likewise read from config and may be null. Null hides the cross-station stub and title, and
     * leaves rush-cross-station off on submit.
     */
    protected final AcrossStationModel acrossStation = JsonTools.getBean(ZTConfig.getString("train_config", "acrossStation", ""), AcrossStationModel.class);
    protected final HashMap<String, String> SEAT_NAME_SMAP = (HashMap) ZTConfig.getSeatMap(false);
    protected RecommendTrainInfoResponse trainInfo;
    protected ArrayList<String> mSelectedSeatList = new ArrayList<>();
    /**
     * Passed into each rate calculation. The intent value is used when given; otherwise the
     * configured default_base_successrate, with 0.45 as the fallback handed to ZTConfig.
     */
    protected double baseSuccessRate;
    /** The current success rate, in percent. */
    protected double mCurrRate;
    /** The success rate with the highest speed level, in percent. */
    protected double maxSpeedLevelSuccessRate;
    protected double maxTickePriceWhenRobInTimeLine;
    protected int currentGrabPopleCount;
    /**
     * canSubmit refuses while this is true.
     */
    protected boolean isKeyBoardShown;
    /**
     * Wraps the inflated page layout and serves as the content view.
     */
    protected StateLayout stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateLayout = new StateLayout(this);
        stateLayout.setContentView(getLayoutInflater().inflate(R.layout.activity_monitor_rob_success_rate, null));
        setContentView(stateLayout);
        initParams(getIntent());
        // The page toasts, finishes and returns, so no view setup or request runs without a
        // monitor; every later step dereferences mMonitor.
        if (mMonitor == null) {
            showToastMessage("抢票信息已失效，请重新设置");
            finish();
            return;
        }
        // Views are set up before the requests start, since each callback writes into them.
        initTitle();
        initStubView();
        bindView();
        onPageEventWatch();
        getVipProducts();
        getGrabCrossStaionInfos();
        // The recommend tips come only from the intent; nothing here fetches them.
        if (trainInfo != null) {
            getRecommendData(trainInfo);
        }
        getRobRate();
    }

    protected void initParams(Intent intent) {
        // The intent extra wins, and MonitorHolder is only the fallback.
        mMonitor = (Monitor) intent.getSerializableExtra("monitor");
        if (mMonitor == null) {
            mMonitor = MonitorHolder.getMonitor();
        }
        trainInfo = (RecommendTrainInfoResponse) intent.getSerializableExtra("recommendTrainInfo");
        baseSuccessRate = intent.getDoubleExtra("baseSuccessRate", ZTConfig.getFloat("default_base_successrate", 0.45f));
        ArrayList<String> seats = intent.getStringArrayListExtra("selectedSeatList");
        // Without the extra, the empty list made at construction stays in place.
        if (seats != null) {
            mSelectedSeatList = seats;
        }
        maxTickePriceWhenRobInTimeLine = intent.getDoubleExtra("maxTickePriceWhenRobInTimeLine", 0);
        currentGrabPopleCount = intent.getIntExtra("currentGrabPopleCount", 0);
    }

    protected void initTitle() {
        initTitle("抢票成功率");
    }

    /** Shows the monitor summary and the cross-station area the page is built around. */
    protected void initStubView() {
        // The monitor stub is always shown; the cross-station stub is shown only when an
        // across-station model is configured.
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_monitor_id, View.VISIBLE);
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_across_station_id,
                acrossStation != null ? View.VISIBLE : View.GONE);
    }

    protected void bindView() {
        AppViewUtil.setText(this, R.id.rob_rate_submit, "开始抢票");
        AppViewUtil.setClickListener(this, R.id.rob_rate_submit, this);
        if (acrossStation != null) {
            AppViewUtil.setText(this, R.id.rob_rate_cross_station_title, acrossStation.getTitle());
        }
        // Both the pack text and the total price are computed from the monitor's current
        // speed-pack count.
        updateSpeedPackageView();
        bindPackagePrice();
    }

    protected void onPageEventWatch() {
        addUmentEventWatch("QP_success_rate");
    }

    /** Loads the member rights for the monitor; a VIP sees the gold token entry. */
    protected void getVipProducts() {
        // Only vipFlag 1 shows the gold token layout; a null result or an error hides it.
        JsTrainApi.getInstance().getVipProducts(mMonitor, new ZTCallbackBase<GoldRobAndVipRight>() {
            @Override
            public void onSuccess(GoldRobAndVipRight right) {
                AppViewUtil.setVisibility(MonitorRobSuccessRateActivity.this, R.id.gold_token_layout,
                        right != null && right.getVipFlag() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(TZError error) {
                AppViewUtil.setVisibility(MonitorRobSuccessRateActivity.this, R.id.gold_token_layout, View.GONE);
            }
        });
    }

    /** Shows the cross-station title when the monitor can also be grabbed across stations. */
    protected void getGrabCrossStaionInfos() {
        // Only success is handled, so on error the title row keeps the visibility the layout gave
        // it.
        JsTrainApi.getInstance().getCrossStationInPromptSuccessPage(mMonitor, new ZTCallbackBase<CrossStationRobInfosResponse>() {
            @Override
            public void onSuccess(CrossStationRobInfosResponse response) {
                // The title row is visible only for a non-empty cross-station list.
                boolean has = response != null && response.getCrossStationInfos() != null && !response.getCrossStationInfos().isEmpty();
                AppViewUtil.setVisibility(MonitorRobSuccessRateActivity.this, R.id.rob_rate_cross_station_title_ll,
                        has ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected void getRecommendData(RecommendTrainInfoResponse response) {
        trainInfo = response;
        refreshRecommentView();
    }

    protected void refreshRecommentView() {
        // Empty tips leave the text view unchanged.
        if (trainInfo != null && !TextUtils.isEmpty(trainInfo.getTips())) {
            AppViewUtil.setText(this, R.id.near_train_reco_tv, trainInfo.getTips());
        }
    }

    protected TrainQuery getTrainQuery() {
        return mMonitor.getTq();
    }

    /** Works out the success rate with the packs chosen now, and with the most packs. */
    protected void getRobRate() {
        // Makes two independent requests: one with the monitor's current pack count, and one with
        // the last entry of the level array, the maximum package number. Without a cloud monitor
        // only the current rate is requested.
        int[] counts = getSpeedPackCounts();
        calcRate(getSPeedPacks(), false);
        if (counts != null) {
            calcRate(counts[counts.length - 1], true);
        }
    }

    private void calcRate(int speedPacks, final boolean maxLevel) {
        // Passes the configured default package count (0 without config), the pack count, a
        // passenger count of at least one and the base rate, with an empty cross-station list.
        // Errors have no handler, so the rates keep their previous values.
        JsTrainApi.getInstance().calcRobSuccessRate(mCloudMonitor == null ? 0 : mCloudMonitor.getPackageNum(), speedPacks, 1,
                null, false, baseSuccessRate, false, Collections.<CrossStationGrabInfo>emptyList(), mMonitor, false,
                getPassengerSize(), 0, new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Turns a fraction into a percent with one decimal, e.g. 0.8756 × 1000 =
                        // 875.6, which rounds to 876, and 876 / 10.0 = 87.6.
                        double rate = Math.round(result.optDouble("currentSuccessRate") * 1000) / 10.0;
                        // Only the current-rate result refreshes the view; the max-level rate is
                        // just stored.
                        if (maxLevel) {
                            maxSpeedLevelSuccessRate = rate;
                        } else {
                            mCurrRate = rate;
                            updateImprovementNum();
                        }
                    }
                });
    }

    protected void updateImprovementNum() {
        // E.g. a current rate of 87.6 shows "(87.6%)".
        AppViewUtil.setText(this, R.id.success_rate_value, "(" + mCurrRate + "%)");
    }

    protected boolean canSubmit() {
        return mMonitor != null && !isKeyBoardShown;
    }

    protected void onSubmit() {
        if (canSubmit()) {
            onAddMonitor();
        }
    }

    /** Fills in the monitor and goes on to pay for the grab. */
    protected void onAddMonitor() {
        // The stop time, pack price and cross-station flag are all written into the monitor before
        // it goes to the pay page, which gets no extra data and an empty cross-station list.
        calcMonitorStopTime();
        inflaterProductIds();
        inflaterCrossStation();
        TrainPageNavigator.openMergeRobPay(this, mMonitor, null, new ArrayList<CrossStationGrabInfo>());
    }

    /** Without a stop time the grab runs to the end of its last departure date. */
    protected void calcMonitorStopTime() {
        List<String> dates = mMonitor.getDepartDates();
        // Only an empty stop time is filled. Collections.max compares the date strings as text, so
        // it picks the latest date only when all dates share one zero-padded format; " 23:59:59"
        // is then appended to it.
        if (TextUtils.isEmpty(mMonitor.getStopBuyTime()) && dates != null && !dates.isEmpty()) {
            String last = Collections.max(dates);
            mMonitor.setStopBuyTime(last + " 23:59:59");
        }
    }

    /** Puts the price of the chosen speed packs into the monitor. */
    protected void inflaterProductIds() {
        if (mCloudMonitor != null) {
            // Uses the same formula as bindPackagePrice: packs × pack price × passengers, e.g. 2
            // packs at 5 for 3 people = 30.
            mMonitor.setWaitPaySpeedPackPrice(getSPeedPacks() * mCloudMonitor.getPackagePrice() * getPassengerSize());
        }
    }

    /** Grabs across stations when the across-station option is on by default. */
    protected void inflaterCrossStation() {
        mMonitor.setRushCrossStation(acrossStation != null && acrossStation.isDefault());
    }

    protected int getSPeedPacks() {
        return mMonitor == null ? 0 : mMonitor.getSpeedPacks();
    }

    /** The people the grab is for; at least one. */
    protected int getPassengerSize() {
        // A null or empty passenger list counts as one person, so the price is never multiplied by
        // zero.
        return mMonitor == null || mMonitor.getPassengers() == null || mMonitor.getPassengers().isEmpty()
                ? 1 : mMonitor.getPassengers().size();
    }

    /** Speed pack counts of the low, default and high levels, or null without a cloud monitor. */
    protected int[] getSpeedPackCounts() {
        if (mCloudMonitor == null) {
            return null;
        }
        // getRobRate reads index 2, the maximum, for the max-level rate.
        return new int[]{mCloudMonitor.getMinPackageNum(), mCloudMonitor.getPackageNum(), mCloudMonitor.getMaxPackageNum()};
    }

    protected boolean canUpdateSpeedPack() {
        return mCloudMonitor != null && mMonitor != null;
    }

    /**
     * Sets the monitor's pack count and refreshes the total price; nothing happens without both a
     * cloud monitor and a monitor.
     */
    protected void onSubSpeedPackageNum(int count) {
        if (canUpdateSpeedPack()) {
            mMonitor.setSpeedPacks(count);
            bindPackagePrice();
        }
    }

    protected void updateSpeedPackageView() {
        AppViewUtil.setText(this, R.id.simple_speed_pack_desc, getSPeedPacks() + "个" + (mCloudMonitor == null
                ? "加速包" : mCloudMonitor.getPackageName()));
    }

    protected void bindPackagePrice() {
        if (mCloudMonitor != null) {
            // The double is concatenated as is, so a total of 30 shows as "¥30.0".
            double price = getSPeedPacks() * mCloudMonitor.getPackagePrice() * getPassengerSize();
            AppViewUtil.setText(this, R.id.total_price_tv, "¥" + price);
        }
    }

    protected void showAttractSpeedpackPopup() {
        // Both speed-pack popups are looked up in the current layout, and a missing view is
        // ignored.
        AttractChooseSpeedpackPopupView popup = (AttractChooseSpeedpackPopupView) findViewById(R.id.attract_choose_speedpack_popupview);
        if (popup != null) {
            popup.show();
        }
    }

    protected void showSimpleSpeedpackDialog() {
        ChooseSpeedpackBottomPopupView popup = (ChooseSpeedpackBottomPopupView) findViewById(R.id.choose_speedpack_popupview);
        if (popup != null) {
            popup.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Submit is handled first, and the base class still receives every click afterwards.
        if (v.getId() == R.id.rob_rate_submit) {
            onSubmit();
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs the event; the clicked position is not used.
        addUmentEventWatch("QP_success_cross_station_click");
    }
}

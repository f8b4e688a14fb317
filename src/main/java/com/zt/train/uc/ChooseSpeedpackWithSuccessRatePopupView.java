/*
 * Shows the speed level popup with a success rate line that is fetched again when the user moves
 * the bar, plus a tag line and an open-membership entry. The rate depends on the scaled speed
 * packs of the current level and on the values from setSuccessRateNeedInfos. Those values must be
 * set before initViews, since without a monitor no rate is fetched.
 */
package com.zt.train.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zt.base.business.ZTCallbackBase;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import org.json.JSONObject;

import java.util.List;

/**
 * The speed level popup that also shows the success rate of the level chosen (worked out again on
 * each move), a tag over the level most users pick, and an entry to open membership.
 */
public class ChooseSpeedpackWithSuccessRatePopupView extends ChooseSpeedpackBottomPopupView {

    public interface OnOpenVipClickListener {
        void onOpenVipClick();
    }

    private final TextView rateText;
    private final TextView tagText;
    private final TextView openVipText;
    private OnOpenVipClickListener openVipClickListener;
    private boolean goldToken;
    private int defaultSpeedPacks;
    private double baseSuccessRate;
    private boolean vipGrab;
    private List<CrossStationGrabInfo> crossStations;
    private Monitor monitor;
    private boolean goldGrab;
    private int adultCount;
    private int childCount;

    public ChooseSpeedpackWithSuccessRatePopupView(Context context) {
        this(context, null);
    }

    public ChooseSpeedpackWithSuccessRatePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // addText appends to the parent's content, so these three lines come after its confirm
        // button, in the order tag, rate, open membership.
        tagText = addText("", 12);
        rateText = addText("", 14);
        openVipText = addText("开通会员，加速更多", 13);
        openVipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openVipClickListener != null) {
                    openVipClickListener.onOpenVipClick();
                }
            }
        });
        // The bar calls this only for moves made by the user, not for setCurrentLevel or
        // initViews, so initViews fetches the first rate itself.
        seekBar.setOnLevelChangeListener(new GrabSpeedSeekBar.OnLevelChangeListener() {
            @Override
            public void onLevelChanged(int level) {
                refreshRate();
            }
        });
    }

    public void setOnOpenVipClickListener(OnOpenVipClickListener listener) {
        this.openVipClickListener = listener;
    }

    /** The tag text shown over the given level, e.g. "60%用户已选". */
    public void setTagTextAndTagLevel(String text, int level) {
        tagText.setText(text);
        // The level is only kept as the view's tag.
        tagText.setTag(level);
    }

    public void setPassengerNum(int passengerNum) {
        seekBar.setPassengerNum(passengerNum);
    }

    /** What the success rate of a level depends on, besides its speed packs. */
    public void setSuccessRateNeedInfos(boolean goldToken, int defaultSpeedPacks, double baseSuccessRate, boolean vipGrab,
                                        List<CrossStationGrabInfo> crossStations, Monitor monitor, boolean goldGrab,
                                        int adultCount, int childCount) {
        // These are stored only to be passed on to calcRobSuccessRate on each refresh.
        this.goldToken = goldToken;
        this.defaultSpeedPacks = defaultSpeedPacks;
        this.baseSuccessRate = baseSuccessRate;
        this.vipGrab = vipGrab;
        this.crossStations = crossStations;
        this.monitor = monitor;
        this.goldGrab = goldGrab;
        this.adultCount = adultCount;
        this.childCount = childCount;
    }

    @Override
    public void initViews() {
        // The parent must first hand the scaled packs to the bar and set its position; otherwise
        // getCurrentSpeedpacks would read the old packs.
        super.initViews();
        refreshRate();
    }

    private void refreshRate() {
        // Without a monitor nothing is fetched, and the rate line keeps its last text, which is
        // empty at first.
        if (monitor == null) {
            return;
        }
        // Each move starts a new call, so the line shows whichever answer arrives last. Only a
        // success changes the text.
        JsTrainApi.getInstance().calcRobSuccessRate(defaultSpeedPacks, getCurrentSpeedpacks(), 1, vipRightInfo, goldToken,
                baseSuccessRate, vipGrab, crossStations, monitor, goldGrab, adultCount, childCount,
                new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // This turns a fraction into a percent with one decimal: 0.8567 × 1000 =
                        // 856.7, rounded to 857, then / 10.0 = 85.7, shown as "成功率 85.7%". A
                        // missing key gives NaN from optDouble, which Math.round turns into 0.
                        rateText.setText("成功率 " + Math.round(result.optDouble("currentSuccessRate") * 1000) / 10.0 + "%");
                    }
                });
    }
}

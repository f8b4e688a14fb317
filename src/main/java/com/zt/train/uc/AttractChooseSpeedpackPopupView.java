/*
 * Bottom popup offering a choice between a low and a high grab speed, showing how many people are
 * grabbing the route, a recommended option with its price, and a success rate for each choice
 * fetched from JsTrainApi. Construction runs init, which inflates the layout, fills two
 * config-driven texts and reports touches outside the content. setDatas must be called next,
 * because it stores every value the popup reads and then calls refreshTexts, which fills the texts
 * and calls setupSpeedOptions to wire both choices and start one success-rate request per shown
 * choice. Taps on the choices and outside touches are only forwarded to the listeners given to
 * setDatas.
 */
package com.zt.train.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 用于吸引购票时选择极速拼单 popupview
 */
public class AttractChooseSpeedpackPopupView extends UIBottomPopupView implements View.OnClickListener {
    /**
     * Inflated without being attached, then handed to setContentView, which places it in the
     * popup.
     */
    private View popupView;
    private TextView currentGrabPeopleText;
    private TextView recoTitleText;
    private TextView tagText;
    private TextView speedPackPriceText;
    private TextView robSpeedText;
    /**
     * currentGrabCount fills the title template; selectedPercent becomes the tag text, so 35 gives
     * "35%用户已选".
     */
    private int currentGrabCount, selectedPercent;
    private double speedPackPrice;
    private String ticketTypeName, vipName;
    private OutsideClickListener outsideClickListener;
    private int speedPackCount;
    /**
     * Label index 0 names the low choice, and label selectedSpeedIndex names the high choice.
     */
    private String[] speedRangeLabels;
    /**
     * minSpeedIndex is both the floor applied to selectedSpeedIndex and the index of the speed
     * range used to compute the high price.
     */
    private int selectedSpeedIndex, minSpeedIndex, robType;
    private SpeedpackListener speedpackListener;
    private List<String> travelDates;
    private GoldRobAndVipRight goldRobRight;
    private double robPrice, extraRate;
    private boolean isAutoRob, isPremium,isNeedSeat;
    private List<CrossStationGrabInfo> crossStationInfos;
    private Monitor monitor;
    private int seatLevel;
    private int grabChannel;

    /**
     * 选择极速拼单的监听
     */
    public interface SpeedpackListener {
        /**
         * 选择低档极速拼单
         */
        void onLowSpeedClick();

        /**
         * 选择高档极速拼单
         */
        void onHighSpeedClick();
    }

    /**
     * Called from the overlay touch handler when a touch lands outside the content layout.
     */
    public interface OutsideClickListener {
        /**
         * 外部空白点击
         */
        void onClick();
    }

    public AttractChooseSpeedpackPopupView(Context context) {
        this(context, null);
    }

    /**
     * init runs here, so every view field exists before setDatas is called.
     */
    public AttractChooseSpeedpackPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the view tree once. An entry under key (6411, 1) replaces this whole setup, and the
     * view fields below are then left unset.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void init(Context context) {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 1) != null) {
            PatchDispatcher.getPatch(6411, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        //patch -end
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_attract_choose_speedpack_popupview, this, false);

        currentGrabPeopleText = popupView.findViewById(R.id.current_grab_people_tv);
        AppViewUtil.setTextBold(currentGrabPeopleText);

        TextView remindText = popupView.findViewById(R.id.remind_tv);
        AppViewUtil.setTextBold(remindText);

        // Config texts go through Html.fromHtml, so they may carry font tags; an empty config
        // value keeps the layout's own text.
        String remindTxt = ZTConfig.getString("train_config", "attractive_choose_speedpack_remind_txt", "票源紧张，低速抢票很可能抢不到票！");
        if (StringUtil.strIsNotEmpty(remindTxt)) {
            remindText.setText(Html.fromHtml(remindTxt));
        }

        TextView refundText = popupView.findViewById(R.id.refund_tv);

        String refundTxt = ZTConfig.getString("train_config", "attractive_choose_speedpack_refund_txt", "任何原因取消抢票或抢票失败，承诺<font color='#FC6E51'>全额退款</font>！");
        if (StringUtil.strIsNotEmpty(refundTxt)) {
            refundText.setText(Html.fromHtml(refundTxt));
        }

        recoTitleText = popupView.findViewById(R.id.reco_title_tv);
        AppViewUtil.setTextBold(recoTitleText);

        tagText = popupView.findViewById(R.id.tag_tv);

        speedPackPriceText = popupView.findViewById(R.id.speed_pack_price);

        robSpeedText = popupView.findViewById(R.id.rob_speed_tv);

        setContentView(popupView);

        // alPhaFrameLayout and fayContentLayout come from UIBottomPopupView. A touch whose raw
        // screen point lies outside the content only notifies outsideClickListener; this handler
        // does not close the popup itself.
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //patch -start
                if (PatchDispatcher.getPatch(6412, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(6412, 1).dispatch(1, new Object[]{v, event}, this);
                }
                //patch -end
                if (!AppViewUtil.constansPoint(fayContentLayout, (int) event.getRawX(), (int) event.getRawY())) {
                    if (null != outsideClickListener) {
                        outsideClickListener.onClick();
                    }
                }

                // Returning true consumes every touch the overlay receives, whether inside or
                // outside the content.
                return true;
            }
        });
    }

    /**
     * Stores every argument, overwriting any earlier values, then refreshes. Each call sets the
     * click listeners again and issues new success-rate requests.
     */
    public void setDatas(List<String> travelDates, int currentGrabCount, int selectedPercent, String ticketTypeName,
                         double speedPackPrice, String vipName, int speedPackCount,
                         int selectedSpeedIndex, int minSpeedIndex, String[] speedRangeLabels,
                         GoldRobAndVipRight goldRobRight, int robType, double robPrice, boolean isAutoRob, double extraRate, boolean isPremium,
                         List<CrossStationGrabInfo> crossStationInfos, Monitor monitor, boolean isNeedSeat, int seatLevel, int grabChannel,
                         OutsideClickListener outsideClickListener, SpeedpackListener speedpackListener) {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 2) != null) {
            // Primitives are boxed for the dispatcher, and each boolean is sent as a Byte of 1 or
            // 0.
            PatchDispatcher.getPatch(6411, 2).dispatch(2, new Object[]{travelDates, new Integer(currentGrabCount), new Integer(selectedPercent), ticketTypeName, new Double(speedPackPrice), vipName, new Integer(speedPackCount), new Integer(selectedSpeedIndex), new Integer(minSpeedIndex), speedRangeLabels, goldRobRight, new Integer(robType), new Double(robPrice), new Byte(isAutoRob ? (byte) 1 : (byte) 0), new Double(extraRate), new Byte(isPremium ? (byte) 1 : (byte) 0), crossStationInfos, monitor, new Byte(isNeedSeat ? (byte) 1 : (byte) 0), new Integer(seatLevel), new Integer(grabChannel), outsideClickListener, speedpackListener}, this);
            return;
        }
        //patch -end
        this.travelDates = travelDates;
        this.currentGrabCount = currentGrabCount;
        this.selectedPercent = selectedPercent;
        this.speedPackPrice = speedPackPrice;
        this.vipName = vipName;
        this.speedPackCount = speedPackCount;
        this.ticketTypeName = ticketTypeName;
        this.speedRangeLabels = speedRangeLabels;
        this.selectedSpeedIndex = selectedSpeedIndex;
        this.minSpeedIndex = minSpeedIndex;
        this.robType = robType;
        this.robPrice = robPrice;
        this.isAutoRob = isAutoRob;
        this.extraRate = extraRate;
        this.isPremium = isPremium;
        this.crossStationInfos = crossStationInfos;
        this.monitor = monitor;
        this.isNeedSeat = isNeedSeat;
        this.seatLevel = seatLevel;
        this.grabChannel = grabChannel;
        this.outsideClickListener = outsideClickListener;
        this.speedpackListener = speedpackListener;
        this.goldRobRight = goldRobRight;
        refreshTexts();
    }

    /**
     * Fills the texts from the stored values, so it depends on setDatas having supplied
     * ticketTypeName, the prices and the speed data.
     */
    private void refreshTexts() {

        if (PatchDispatcher.getPatch(6411, 3) != null) {
            PatchDispatcher.getPatch(6411, 3).dispatch(3, new Object[0], this);
            return;
        }

        String titleTxt = getTitleTxt();

        if (StringUtil.strIsNotEmpty(titleTxt)) {
            currentGrabPeopleText.setText(Html.fromHtml(titleTxt));
        }

        recoTitleText.setText("建议选择" + ticketTypeName + "抢票");

        tagText.setText(selectedPercent + "%用户已选");

        // A double is concatenated the way Java prints it, so a price of 10 shows "¥10.0/人".
        speedPackPriceText.setText("¥" + speedPackPrice + "/人");

        // With zero bonus packs, only the speed message is shown; otherwise vipName and
        // speedPackCount are built into an HTML string.
        if (speedPackCount == 0) {
            robSpeedText.setText(Html.fromHtml("开抢后享受" + ticketTypeName + "抢票"));
        } else {
            robSpeedText.setText(Html.fromHtml(vipName + "会员额外送<font color='#FC6E51'>" + speedPackCount + "</font>个" + ZTConstant.SPEEDPACK_STR + "，开抢后享" + ticketTypeName + "抢票"));
        }

        setupSpeedOptions();
    }

    /**
     * Picks the spring template when any travel date falls in the configured rush window, and the
     * normal template otherwise, then puts currentGrabCount in place of %s, so a count of 128
     * appears as 128 in the text. A template without %s shows no count.
     */
    private String getTitleTxt() {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 4) != null) {
            return (String) PatchDispatcher.getPatch(6411, 4).dispatch(4, new Object[0], this);
        }
        //patch -end
        if (isInSpringRush()) {
            String springTxt = ZTConfig.getString("train_config", "spring_current_grab_people_txt", "春运高峰<font color='#FC6E51'>%s</font>人在抢该路线");
            return String.format(springTxt, String.valueOf(currentGrabCount));
        } else {
            String normalTxt = ZTConfig.getString("train_config", "current_grab_people_txt", "当前<font color='#FC6E51'>%s</font>人正在抢该线路");
            return String.format(normalTxt, String.valueOf(currentGrabCount));
        }
    }

    /**
     * 是否是春运高峰期
     *
     * @return true 春运高峰期
     */
    private boolean isInSpringRush() {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(6411, 5).dispatch(5, new Object[0], this);
        }
        //patch -end
        boolean isInSpringRush = false;

        // Returns true as soon as one travel date falls between the configured start and end, both
        // inclusive, with all dates parsed as yyyy-MM-dd; a null or empty list returns false
        // without reading config.
        if (travelDates != null && travelDates.size() > 0) {
            String startCalendar = ZTConfig.getString("train_config", "spring_start_calendar", "2019-01-21");
            String endCalendar = ZTConfig.getString("train_config", "spring_end_calendar", "2019-03-31");

            Calendar calendarStart = DateUtil.strToCalendar(startCalendar, "yyyy-MM-dd");
            Calendar calendarEnd = DateUtil.strToCalendar(endCalendar, "yyyy-MM-dd");

            for (int i = 0; i < travelDates.size(); i++) {
                String travelDate = travelDates.get(i);
                Calendar travelCalendar = DateUtil.strToCalendar(travelDate, "yyyy-MM-dd");

                if (travelCalendar.compareTo(calendarStart) >= 0 && travelCalendar.compareTo(calendarEnd) <= 0) {
                    isInSpringRush = true;
                    break;
                }
            }
        }

        return isInSpringRush;
    }

    /**
     * Wires both choices to onClick, sets price visibility from config, relabels the choices for
     * AB groups B, C and D, and loads success rates for index 0 and for the clamped selected
     * index.
     */
    private void setupSpeedOptions() {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 6) != null) {
            PatchDispatcher.getPatch(6411, 6).dispatch(6, new Object[0], this);
            return;
        }
        //patch -end
        findViewById(R.id.attract_low_speed_ll).setOnClickListener(this);
        findViewById(R.id.attract_high_speed_ll).setOnClickListener(this);

        // The low price is only shown or hidden; its text stays as the layout sets it.
        boolean isShowLowPrice = ZTConfig.getBoolean("train_config", "is_need_show_attractive_low_price", false);
        TextView lowPriceText = findViewById(R.id.attract_low_speed_price);
        if (isShowLowPrice) {
            lowPriceText.setVisibility(View.VISIBLE);
        } else {
            lowPriceText.setVisibility(View.GONE);
        }

        boolean isShowHighPrice = ZTConfig.getBoolean("train_config", "is_need_show_attractive_high_price", false);
        TextView highPriceText = findViewById(R.id.attract_high_speed_price);
        if (isShowHighPrice) {
            highPriceText.setVisibility(View.VISIBLE);
            if (goldRobRight != null) {
                int[] speedRange = goldRobRight.calcSpeedRange();
                // The unit price defaults to 1 when there is no speed package. For example, a unit
                // price of 2.5 and speedRange[minSpeedIndex] of 7 give 17.5, which the int cast
                // turns into "¥17 ".
                double packageUnitPrice = 1;
                if (goldRobRight.getSpeedPackage() != null) {
                    packageUnitPrice = goldRobRight.getSpeedPackage().getPackageUnitPrice();
                }

                // When goldRobRight is null or the range array is too short, the high price keeps
                // the layout text while staying visible.
                if (speedRange != null && speedRange.length > minSpeedIndex) {
                    highPriceText.setText("¥" + (int) (packageUnitPrice * speedRange[minSpeedIndex]) + " ");
                }
            }
        } else {
            highPriceText.setVisibility(View.GONE);
        }

        if (speedRangeLabels != null && speedRangeLabels.length > 0) {
            // Groups B, C and D get the label text; any other group keeps the layout text but
            // still loads the low success rate.
            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                AppViewUtil.setText(this, R.id.attract_low_speed_tv, "开始" + speedRangeLabels[0] + "抢票");
            }

            loadSuccessRate(0);
        }

        // Raises the stored index to the floor and keeps it there, so a selected index of 0 with a
        // minimum of 2 becomes 2.
        if (selectedSpeedIndex < minSpeedIndex) selectedSpeedIndex = minSpeedIndex;
        // The high success rate loads only when the label array covers the index; with an index of
        // 0, both loads target the low choice.
        if (speedRangeLabels != null && speedRangeLabels.length > selectedSpeedIndex) {
            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                AppViewUtil.setText(this, R.id.attract_high_speed_tv, "开始" + speedRangeLabels[selectedSpeedIndex] + "抢票");
            }

            loadSuccessRate(selectedSpeedIndex);

        }
    }

    /**
     * Forwards taps by view id; with no speedpackListener set, taps do nothing.
     */
    @Override
    public void onClick(View v) {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 7) != null) {
            PatchDispatcher.getPatch(6411, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        //patch -end
        int id = v.getId();
        if (id == R.id.attract_low_speed_ll) {
            if (null != speedpackListener) {
                speedpackListener.onLowSpeedClick();
            }
        } else if (id == R.id.attract_high_speed_ll) {
            if (null != speedpackListener) {
                speedpackListener.onHighSpeedClick();
            }
        }
    }

    /**
     * Asks JsTrainApi for the success rate at one speed index, passing the stored grab settings.
     * The speed range is calcSpeedRange()[speedIndex], or 0 when goldRobRight is null.
     */
    private void loadSuccessRate(final int speedIndex) {
        //patch -start
        if (PatchDispatcher.getPatch(6411, 8) != null) {
            PatchDispatcher.getPatch(6411, 8).dispatch(8, new Object[]{new Integer(speedIndex)}, this);
            return;
        }
        //patch -end
        int speedRange = 0;
        if (null != goldRobRight) {
            int[] speedRanges = goldRobRight.calcSpeedRange();
            speedRange = speedRanges[speedIndex];
        }

        JsTrainApi.getInstance().getGrabSuccessRate(
                robType, speedRange, robPrice, goldRobRight, isAutoRob,
                extraRate, isPremium, crossStationInfos, monitor,
                isNeedSeat, seatLevel, grabChannel, new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        //patch -start
                        if (PatchDispatcher.getPatch(6413, 1) != null) {
                            PatchDispatcher.getPatch(6413, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        //patch -end
                        super.onSuccess(result);
                        // org.json returns NaN when currentSuccessRate is missing.
                        double rate = result.optDouble("currentSuccessRate");

                        // factor is 1 except for index 0 in AB groups B, C or D, where the config
                        // factor applies with a default of 0.5. A rate of 0.34 then becomes 0.5 ×
                        // 0.34 × 100, about 17, before PubFun.keepOneDecimal.
                        double factor = 1;
                        boolean isLow = (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C") || ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) && speedIndex == 0;
                        if (isLow) {
                            factor = ZTConfig.getFloat("train_config", "low_speed_grab_successrate_factor", 0.5f);
                        }

                        double rateShow = factor * rate * 100;
                        rateShow = PubFun.keepOneDecimal(rateShow);

                        TextView lowSuccessRateText = findViewById(R.id.attract_low_speed_successrate_tv);
                        TextView highSuccessRateText = findViewById(R.id.attract_high_speed_successrate_tv);
                        // Index 0 writes the low text and every other index writes the high text;
                        // each view is looked up per reply and skipped when it is missing.
                        if (speedIndex == 0) {
                            if (null != lowSuccessRateText)
                                lowSuccessRateText.setText("成功率 " + rateShow + "%");
                        } else {
                            if (null != highSuccessRateText)
                                highSuccessRateText.setText("成功率 " + rateShow + "%");
                        }
                    }

                    // Failures leave the rate texts unchanged.
                    @Override
                    public void onError(TZError error) {
                        //patch -start
                        if (PatchDispatcher.getPatch(6413, 2) != null) {
                            PatchDispatcher.getPatch(6413, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        //patch -end
                    }
                }
        );

    }
}

/*
 * Shows a non-cancelable dialog listing a booking's route, departure date, departure time and
 * passengers, then fades those lines in one after another. onCreate sizes the frame from the
 * screen according to the display mode. bindViews fills each text from a build method that returns
 * HTML with <br> line breaks and keeps the views it found. startEntranceAnimation then chains
 * alpha animators over those views, so it must run after bindViews. The flag isOneWay, set in the
 * constructor, decides whether every segment gets its own line or the segments are merged into one
 * line.
 */
package com.zt.flight.uc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;
import com.zt.flight.model.FlightValidationModel;
import com.zt.flight.model.FlightValidationSegment;

import java.util.List;

/**
 * 航班及乘客信息核对弹框
 */
public class FlightValidationDialog extends Dialog {
    /**
     * Mode 0 centers the dialog at 80% of the display width; mode 1 anchors it to the bottom at
     * full width. Outside callers select a mode by passing the raw int to the three-argument
     * constructor.
     */
    private static int MODE_CENTER = 0;
    private static int MODE_BOTTOM = 1;
    private TextView dateText;
    private TextView timeText;
    private ImageView dateIcon;
    private ImageView timeIcon;
    private TextView cityText;
    private ImageView cityIcon;
    private TextView passengerText;
    private ImageView passengerIcon;
    private TextView passengerTitle;
    private TextView flightTitle;
    private FlightValidationModel model;
    /**
     * True when the model's trip type equals 1; it selects the one-line-per-segment branch in
     * every build method.
     */
    private boolean isOneWay;
    private int displayMode;
    private int dialogWidth;
    /**
     * Both modes cap the height at 90% of the display height.
     */
    private int dialogHeight;

    public FlightValidationDialog(Context context, FlightValidationModel model) {
        this(context, model, MODE_CENTER);
    }

    public FlightValidationDialog(Context context, FlightValidationModel model, int mode) {
        super(context, R.style.Common_Dialog);
        this.model = model;
        // The model must be non-null here, because its trip type is read at construction.
        isOneWay = 1 == model.getTripType();
        displayMode = mode;
    }

    /**
     * Sets neither model nor mode; displayMode keeps its default of 0, which is MODE_CENTER.
     */
    protected FlightValidationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3932, 1) != null) {
            PatchDispatcher.getPatch(3932, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss the dialog, so the caller must dismiss it
        // explicitly.
        setCancelable(false);
        setContentView(R.layout.layout_dialog_flight_validation);
        RestrictSizeLinearLayout dialogFrame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        dialogHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        if (displayMode == MODE_CENTER) {
            dialogWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
            dialogFrame.setMinimumWidth(dialogWidth);
            dialogFrame.setMaxWidth(dialogWidth);
            dialogFrame.setMaxHeight(dialogHeight);
        } else if (displayMode == MODE_BOTTOM) {
            dialogWidth = DisplayUtil.getDisplayWidth(getContext());
            Window win = getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(com.zt.base.R.style.upOrDownAn);
        }
        // These run after either branch. For a mode other than 0 or 1, dialogWidth keeps its field
        // default of 0.
        dialogFrame.setMinimumWidth(dialogWidth);
        dialogFrame.setMaxWidth(dialogWidth);
        dialogFrame.setMaxHeight(dialogHeight);
        // bindViews must come first, because the animators built next target the fields it
        // assigns.
        bindViews(dialogFrame);
        startEntranceAnimation();
    }

    private void bindViews(ViewGroup dialogView) {
        if (PatchDispatcher.getPatch(3932, 2) != null) {
            PatchDispatcher.getPatch(3932, 2).dispatch(2, new Object[]{dialogView}, this);
            return;
        }
        // Html.fromHtml turns each <br> from the builders into a line break in the TextView.
        cityText = AppViewUtil.setText(dialogView, R.id.validation_text_city, Html.fromHtml(buildCityText()));
        dateText = AppViewUtil.setText(dialogView, R.id.validation_text_date, Html.fromHtml(buildDateText()));
        timeText = AppViewUtil.setText(dialogView, R.id.validation_text_time, Html.fromHtml(buildTimeText()));
        passengerText = AppViewUtil.setText(dialogView, R.id.validation_text_passenger, Html.fromHtml(buildPassengerText()));
        cityIcon = (ImageView) AppViewUtil.findViewById(dialogView, R.id.validation_img_city);
        dateIcon = (ImageView) AppViewUtil.findViewById(dialogView, R.id.validation_img_date);
        timeIcon = (ImageView) AppViewUtil.findViewById(dialogView, R.id.validation_img_time);
        passengerIcon = (ImageView) AppViewUtil.findViewById(dialogView, R.id.validation_img_passenger);
        passengerTitle = (TextView) AppViewUtil.findViewById(dialogView, R.id.validation_passenger_title);
        flightTitle = (TextView) AppViewUtil.findViewById(dialogView, R.id.validation_flight_title);
    }

    private void startEntranceAnimation() {
        if (PatchDispatcher.getPatch(3932, 3) != null) {
            PatchDispatcher.getPatch(3932, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Ten animators take the alpha of each view from 0 to 1 over 1000 ms.
        ObjectAnimator flightTitleAlpha = ObjectAnimator.ofFloat(flightTitle, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator cityTextAlpha = ObjectAnimator.ofFloat(cityText, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator cityIconAlpha = ObjectAnimator.ofFloat(cityIcon, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator dateTextAlpha = ObjectAnimator.ofFloat(dateText, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator dateIconAlpha = ObjectAnimator.ofFloat(dateIcon, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator timeTextAlpha = ObjectAnimator.ofFloat(timeText, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator timeIconAlpha = ObjectAnimator.ofFloat(timeIcon, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator passengerTextAlpha = ObjectAnimator.ofFloat(passengerText, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator passengerIconAlpha = ObjectAnimator.ofFloat(passengerIcon, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator passengerTitleAlpha = ObjectAnimator.ofFloat(passengerTitle, "alpha", 0.0f, 1.0f).setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts after the previous one ends, in the order flight title, city, date,
        // time, passenger title, then passenger text and icon, each text before its icon. The
        // whole entrance takes 10 × 1000 ms = 10 s.
        animatorSet.play(flightTitleAlpha);
        animatorSet.play(cityTextAlpha).after(flightTitleAlpha);
        animatorSet.play(cityIconAlpha).after(cityTextAlpha);
        animatorSet.play(dateTextAlpha).after(cityIconAlpha);
        animatorSet.play(dateIconAlpha).after(dateTextAlpha);
        animatorSet.play(timeTextAlpha).after(dateIconAlpha);
        animatorSet.play(timeIconAlpha).after(timeTextAlpha);
        animatorSet.play(passengerTitleAlpha).after(timeIconAlpha);
        animatorSet.play(passengerTextAlpha).after(passengerTitleAlpha);
        animatorSet.play(passengerIconAlpha).after(passengerTextAlpha);
        animatorSet.start();
    }

    /**
     * In the isOneWay branch, segments A→B and B→A give "去程 A - B<br>返程 B - A", and every segment
     * after the first gets the second label. Otherwise, with two or more segments, the result is
     * the first segment's departure and the second's arrival: A→B, B→C gives "A - C", and segments
     * past index 1 add nothing. One segment gives "A - B"; an empty list gives "".
     */
    private String buildCityText() {
        if (PatchDispatcher.getPatch(3932, 4) != null) {
            return (String) PatchDispatcher.getPatch(3932, 4).dispatch(4, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        List<FlightValidationSegment> segmentList = model.getSegmentList();
        for (int i = 0; i < segmentList.size(); i++) {
            if (isOneWay) {
                builder.append(i == 0 ? "去程 " : "返程 ");
                builder.append(segmentList.get(i).getDepartCityName());
                builder.append(" - ");
                builder.append(segmentList.get(i).getArrivalCityName());
                if (i < segmentList.size() - 1) {
                    builder.append("<br>");
                }

            } else {
                if (segmentList.size() > 1) {
                    if (i == 0) {
                        builder.append(segmentList.get(i).getDepartCityName());
                        builder.append(" - ");
                    }

                    if (i == 1) {
                        builder.append(segmentList.get(i).getArrivalCityName());
                    }
                } else {
                    builder.append(segmentList.get(i).getDepartCityName());
                    builder.append(" - ");
                    builder.append(segmentList.get(i).getArrivalCityName());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Same branch structure as buildCityText. Each line is the departure date as year-month-day in
     * Chinese units, two spaces, and the weekday. In the merged case only the first segment's date
     * appears.
     */
    private String buildDateText() {
        if (PatchDispatcher.getPatch(3932, 5) != null) {
            return (String) PatchDispatcher.getPatch(3932, 5).dispatch(5, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        List<FlightValidationSegment> segmentList = model.getSegmentList();
        for (int i = 0; i < segmentList.size(); i++) {
            if (isOneWay) {
                String departTime = segmentList.get(i).getDepartTime();
                builder.append(DateUtil.formatDate(departTime, "yyyy年MM月dd日"));
                builder.append("  ");
                builder.append(DateUtil.getWeek(departTime));
                if (i < segmentList.size() - 1) {
                    builder.append("<br>");
                }
            } else {
                if (segmentList.size() > 1) {
                    if (i == 0) {
                        String departTime = segmentList.get(i).getDepartTime();
                        builder.append(DateUtil.formatDate(departTime, "yyyy年MM月dd日"));
                        builder.append("  ");
                        builder.append(DateUtil.getWeek(departTime));
                    }
                } else {
                    String departTime = segmentList.get(i).getDepartTime();
                    builder.append(DateUtil.formatDate(departTime, "yyyy年MM月dd日"));
                    builder.append("  ");
                    builder.append(DateUtil.getWeek(departTime));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Each line is the departure time reformatted to HH:mm, followed by two spaces and the
     * departure label. The merged case keeps only the first segment's time, as in buildDateText.
     */
    private String buildTimeText() {
        if (PatchDispatcher.getPatch(3932, 6) != null) {
            return (String) PatchDispatcher.getPatch(3932, 6).dispatch(6, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        List<FlightValidationSegment> segmentList = model.getSegmentList();
        for (int i = 0; i < segmentList.size(); i++) {
            if (isOneWay) {
                builder.append(DateUtil.formatDate(segmentList.get(i).getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                builder.append("  ");
                builder.append("起飞");
                if (i < segmentList.size() - 1) {
                    builder.append("<br>");
                }
            } else {
                if (segmentList.size() > 1) {
                    if (i == 0) {
                        builder.append(DateUtil.formatDate(segmentList.get(i).getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                        builder.append("  ");
                        builder.append("起飞");
                    }
                } else {
                    builder.append(DateUtil.formatDate(segmentList.get(i).getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    builder.append("  ");
                    builder.append("起飞");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Uses the English name when the model is global or the passenger prefers it. Otherwise it
     * uses the passenger name, falling back to the English name when that is empty.
     */
    private String buildPassengerText() {
        if (PatchDispatcher.getPatch(3932, 7) != null) {
            return (String) PatchDispatcher.getPatch(3932, 7).dispatch(7, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        List<PassengerModel> passengerList = model.getPassengerList();
        for (int i = 0; i < passengerList.size(); i++) {
            if (model.isGlobal() || passengerList.get(i).isUseENName()) {
                builder.append(passengerList.get(i).getEnglishName());
            } else {
                if (StringUtil.strIsEmpty(passengerList.get(i).getPassengerName())) {
                    builder.append(passengerList.get(i).getEnglishName());
                } else {
                    builder.append(passengerList.get(i).getPassengerName());
                }
            }
            builder.append("  ");

            // Long document numbers are masked, keeping the first and last four characters
            String code = passengerList.get(i).getPassportCode();
            // Codes up to 18 characters are shown in full. A 19-character code becomes its first 4
            // characters, "****" and its last 4, which is 12 characters in all.
            if (code.length() > 18) {
                builder.append(code.substring(0, 4));
                builder.append("****");
                builder.append(code.substring(code.length() - 4, code.length()));
            } else {
                builder.append(code);
            }
            // The separator goes only between passengers, so the text never ends with a line
            // break.
            if (i < passengerList.size() - 1) {
                builder.append("<br>");
            }
        }
        return builder.toString();
    }

}

package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.uc.UIBottomPopupView;
import com.zt.train.model.GoldRobAndVipRight;

/**
 * Bottom popup to choose the grab speed level (and so the speed packs) on a GrabSpeedSeekBar.
 * The levels' pack counts come from setOriginSpeedPacks, scaled by the speed factor; "确定" tells
 * the listener, which reads getCurrentSpeedpacks. Set everything, then call initViews.
 */
public class ChooseSpeedpackBottomPopupView extends UIBottomPopupView {

    public interface OnConfirmListener {
        void onConfirm();
    }

    protected final LinearLayout content;
    protected final TextView titleText;
    protected final TextView membershipText;
    protected final GrabSpeedSeekBar seekBar;
    private int preLevel;
    private int[] originSpeedPacks = new int[0];
    private double speedFactor = 1;
    protected GoldRobAndVipRight vipRightInfo;
    private OnConfirmListener confirmListener;

    public ChooseSpeedpackBottomPopupView(Context context) {
        this(context, null);
    }

    public ChooseSpeedpackBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleText = addText("选择抢票速度", 16);
        membershipText = addText("", 13);
        seekBar = new GrabSpeedSeekBar(context);
        content.addView(seekBar);
        TextView confirm = addText("确定", 16);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#1E90FF"));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    protected TextView addText(String text, float sizeSp) {
        return addText(content, text, sizeSp);
    }

    /** Adds a centred text line to the parent; the popups of this package build their rows with it. */
    static TextView addText(LinearLayout parent, CharSequence text, float sizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        parent.addView(view);
        return view;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setPreLevel(int level) {
        this.preLevel = level;
    }

    public void setCurrentLevel(int level) {
        seekBar.setCurrentLevel(level);
    }

    public void setLevels(int levels) {
        seekBar.setLevels(levels);
    }

    public void setLevelTexts(String[] texts) {
        seekBar.setLevelTexts(texts);
    }

    public void setOriginSpeedPacks(int[] speedPacks) {
        this.originSpeedPacks = speedPacks == null ? new int[0] : speedPacks;
    }

    public void setSpeedPackSinglePrice(double price) {
        seekBar.setSpeedPackSinglePrice(price);
    }

    public void setSpeedFactor(double factor) {
        this.speedFactor = factor;
    }

    public void setVipRightInfo(GoldRobAndVipRight info) {
        this.vipRightInfo = info;
    }

    public void setMembershipLevelName(String name) {
        membershipText.setText(TextUtils.isEmpty(name) ? "" : name + "专享加速");
    }

    public void setGrabSpeedTitle(String title) {
        titleText.setText(title);
    }

    /** Moves to the level whose pack count is the given one (the nearest below it otherwise). */
    public void setCurrentSpeedpacks(int speedPacks) {
        int level = 0;
        for (int i = 0; i < originSpeedPacks.length; i++) {
            if (originSpeedPacks[i] <= speedPacks) {
                level = i;
            }
        }
        seekBar.setCurrentLevel(level);
    }

    public int getCurrentSpeedpacks() {
        return seekBar.getCurrentSpeedPacks();
    }

    /** Applies the values set: the levels' pack counts (scaled by the speed factor) and the bar. */
    public void initViews() {
        int[] packs = new int[originSpeedPacks.length];
        for (int i = 0; i < packs.length; i++) {
            packs[i] = (int) Math.round(originSpeedPacks[i] * speedFactor);
        }
        seekBar.setLevelSpeedPacks(packs);
        seekBar.initViews();
        setContentView(content);
    }

    /** Back closes the popup and drops the level moved to. */
    public void onBack() {
        seekBar.setCurrentLevel(preLevel);
        hiden();
    }
}

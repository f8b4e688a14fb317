package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a grab speed level on a bar with one step per level. Below the bar it shows the level's
 * name, the speed packs it means for everyone and their price (free with a grab token). Set the
 * levels, names, packs per level, passengers and pack price, then call initViews.
 */
public class GrabSpeedSeekBar extends LinearLayout {

    /** Told when the user moves to another level. */
    public interface OnLevelChangeListener {
        void onLevelChanged(int level);
    }

    private final SeekBar seekBar;
    private final TextView levelText;
    private int levels = 1;
    private String[] levelTexts = new String[0];
    private int[] levelSpeedPacks = new int[0];
    private int currentLevel;
    private int passengerNum = 1;
    private double singlePrice;
    private boolean useGrabToken;
    private OnLevelChangeListener levelChangeListener;

    public GrabSpeedSeekBar(Context context) {
        this(context, null);
    }

    public GrabSpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        levelText = new TextView(context);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        levelText.setTextColor(Color.parseColor("#666666"));
        addView(levelText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                currentLevel = progress;
                showLevel();
                if (fromUser && levelChangeListener != null) {
                    levelChangeListener.onLevelChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setLevels(int levels) {
        this.levels = Math.max(1, levels);
    }

    public void setLevelTexts(String[] texts) {
        this.levelTexts = texts == null ? new String[0] : texts;
    }

    public void setLevelSpeedPacks(int[] speedPacks) {
        this.levelSpeedPacks = speedPacks == null ? new int[0] : speedPacks;
    }

    public void setCurrentLevel(int level) {
        this.currentLevel = level;
    }

    /** The speed packs of the current level, per passenger. */
    public int getCurrentSpeedPacks() {
        return currentLevel < levelSpeedPacks.length ? levelSpeedPacks[currentLevel] : 0;
    }

    public void isUseGrabToken(boolean useGrabToken) {
        this.useGrabToken = useGrabToken;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = Math.max(1, passengerNum);
    }

    public void setSpeedPackSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setOnLevelChangeListener(OnLevelChangeListener listener) {
        this.levelChangeListener = listener;
    }

    /** Applies what was set: the bar's range, its position and the level text. */
    public void initViews() {
        seekBar.setMax(levels - 1);
        seekBar.setProgress(Math.max(0, Math.min(currentLevel, levels - 1)));
        showLevel();
    }

    private void showLevel() {
        String name = currentLevel < levelTexts.length ? levelTexts[currentLevel] : "";
        int packs = getCurrentSpeedPacks() * passengerNum;
        String price = useGrabToken ? "抢票券抵扣" : "¥" + Math.round(packs * singlePrice * 100) / 100.0;
        levelText.setText(name + "  " + packs + "个加速包  " + price);
    }
}

/*
 * A two-part toggle. The constructor reads styled attributes for the click mode, texts, text size,
 * colors and backgrounds, and initView inflates and styles both halves and sends the container's
 * and both halves' clicks to onClick. mIsLeft holds the state; clickLeft and clickRight set it
 * along with the selected state and text colors, and every public or click path then passes the
 * new side to the listener if one is set. In MODE_CLICK_ALL any click flips the side; in
 * MODE_CLICK_ITEM the tapped half wins. initView ends by clicking the left half, so the switch
 * starts on the left before any listener can be set.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * 添加clickMode属性判断是点击整个开关还是单个按钮切换
 * selectLeft()方法直接切换选中状态（如果监听器不为空会同时执行回调方法）
 */
public class FlightSwitchButton extends LinearLayout implements View.OnClickListener {
    private LinearLayout mLayout;
    private TextView mLeftButton;
    private TextView mRightButton;
    private SwitchButtonClickListener mListener;

    /**
     * Stays false until initView's performClick moves the switch to the left.
     */
    private boolean mIsLeft = false;

    //0.点击整个开关切换，1. 点击单个item切换
    static final int MODE_CLICK_ALL = 0;
    static final int MODE_CLICK_ITEM = 1;

    /**
     * Read from the click_mode attribute, MODE_CLICK_ALL by default; onClick treats any value
     * other than the two modes like MODE_CLICK_ALL.
     */
    private int clickMode;
    private int layout_background;
    private String leftText;
    private String rightText;
    private int textSize;
    private int textDefaultColor;
    private int textSelectedColor;
    private int buttonBackground;

    public FlightSwitchButton(Context context) {
        this(context, null);
    }

    public FlightSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.switch_button);
        this.clickMode = ta.getInt(R.styleable.switch_button_click_mode, MODE_CLICK_ALL);
        this.layout_background = ta.getResourceId(R.styleable.switch_button_layout_background, R.drawable
                .bg_ty_green_zx_blue_oval_stroke);
        this.leftText = ta.getString(R.styleable.switch_button_left_text);
        this.rightText = ta.getString(R.styleable.switch_button_right_text);
        // Defaults to 15 and is applied with TextView.setTextSize(float), which uses sp units.
        this.textSize = ta.getInteger(R.styleable.switch_button_text_size, 15);
        this.textDefaultColor = ta.getColor(R.styleable.switch_button_text_color, getResources().getColor(R.color.white));
        this.textSelectedColor = ta.getColor(R.styleable.switch_button_text_select_color, getResources().getColor(R.color.green));
        this.buttonBackground = ta.getResourceId(R.styleable.switch_button_text_background, R.drawable
                .bg_switch_button_green_selector);
        this.buttonBackground = ta.getResourceId(R.styleable.switch_button_text_background, R.drawable
                .bg_switch_button_ty_green_zx_blue_selector);
        // Every value is read before recycle, because the TypedArray must not be used afterwards.
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        if (PatchDispatcher.getPatch(2511, 1) != null) {
            PatchDispatcher.getPatch(2511, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_switch_button, this);
        mLayout = (LinearLayout) findViewById(R.id.switch_button_layout);
        mLeftButton = (TextView) findViewById(R.id.tv_switch_left);
        mRightButton = (TextView) findViewById(R.id.tv_switch_right);

        mLayout.setBackgroundResource(layout_background);
        mLeftButton.setText(leftText);
        mRightButton.setText(rightText);
        mLeftButton.setTextSize(textSize);
        mRightButton.setTextSize(textSize);
        mLeftButton.setBackgroundResource(buttonBackground);
        mRightButton.setBackgroundResource(buttonBackground);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        // The container sends its own clicks to onClick too. In item mode its id matches neither
        // half, so the state stays the same and only the listener is called.
        setOnClickListener(this);
        // Starts on the left in both modes. In MODE_CLICK_ALL, mIsLeft false leads to clickLeft;
        // in item mode, the left id matches. No listener exists yet, so no callback fires.
        mLeftButton.performClick();
    }

    /**
     * Sets the side directly in either mode, then notifies the listener with the resulting side.
     */
    public void selectLeft(boolean isLeft) {
        if (PatchDispatcher.getPatch(2511, 2) != null) {
            PatchDispatcher.getPatch(2511, 2).dispatch(2, new Object[]{isLeft ? (byte) 1 : (byte) 0}, this);
            return;
        }
        if (isLeft) {
            clickLeft();
        } else {
            clickRight();
        }
        if (mListener != null) {
            mListener.onclick(mIsLeft);
        }
    }

    public void setSwitchClickListener(SwitchButtonClickListener listener) {
        if (PatchDispatcher.getPatch(2511, 3) != null) {
            PatchDispatcher.getPatch(2511, 3).dispatch(3, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2511, 4) != null) {
            PatchDispatcher.getPatch(2511, 4).dispatch(4, new Object[]{v}, this);
            return;
        }
        // Each click path ends by notifying the listener with mIsLeft.
        switch (clickMode) {
            case MODE_CLICK_ALL:
                clickAll();
                break;
            case MODE_CLICK_ITEM:
                clickItem(v);
                break;
            default:                //容错
                clickAll();
                break;
        }
    }

    /**
     * 整个开关的点击执行的事件
     */
    private void clickAll() {
        if (PatchDispatcher.getPatch(2511, 5) != null) {
            PatchDispatcher.getPatch(2511, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Flips to the opposite side, e.g. left → right.
        if (mIsLeft) {                       //点击整个开关切换按钮
            clickRight();
        } else {
            clickLeft();
        }
        if (mListener != null) {
            mListener.onclick(mIsLeft);
        }
    }

    /**
     * 点击某一个item执行的事件
     */
    private void clickItem(View v) {
        if (PatchDispatcher.getPatch(2511, 6) != null) {
            PatchDispatcher.getPatch(2511, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        // Checks the two ids separately; a click on the container matches neither and leaves the
        // side unchanged.
        int viewId = v.getId();
        if (viewId == R.id.tv_switch_left) {
            clickLeft();
        }
        if (viewId == R.id.tv_switch_right) {
            clickRight();
        }
        if (mListener != null) {
            mListener.onclick(mIsLeft);
        }
    }

    /**
     * 切换到左边
     */
    private void clickLeft() {
        if (PatchDispatcher.getPatch(2511, 7) != null) {
            PatchDispatcher.getPatch(2511, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The selected flag drives the background selector, and the text colors are set explicitly
        // to match.
        mIsLeft = true;
        mLeftButton.setSelected(true);
        mRightButton.setSelected(false);
        mLeftButton.setTextColor(textSelectedColor);
        mRightButton.setTextColor(textDefaultColor);
    }

    /**
     * 切换到右边
     */
    private void clickRight() {
        if (PatchDispatcher.getPatch(2511, 8) != null) {
            PatchDispatcher.getPatch(2511, 8).dispatch(8, new Object[0], this);
            return;
        }
        mIsLeft = false;
        mLeftButton.setSelected(false);
        mRightButton.setSelected(true);
        mLeftButton.setTextColor(textDefaultColor);
        mRightButton.setTextColor(textSelectedColor);
    }

    public interface SwitchButtonClickListener {
        void onclick(boolean isLeftSide);        //isLeftSide 用于外部判断位于左侧还是右侧
    }

}

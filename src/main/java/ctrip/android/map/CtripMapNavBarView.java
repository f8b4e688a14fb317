/*
 * Builds the map's navigation bar from a layout: a back button, a driving/walking radio group, and
 * a prompt line with a spacer shown alongside it. Callers pick the initial tab with
 * setSelectRouterType and attach handlers with showNavBarChoices and setBackClickListener; React
 * Native callers may instead set the RN listener fields. Each handler prefers the listener passed
 * to it and falls back to the RN one, then logs a click metric tagged with mBizType. When the view
 * is flagged as RN-driven, every layout request also posts an explicit measure and layout pass at
 * the view's current size.
 */
package ctrip.android.map;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

public class CtripMapNavBarView extends FrameLayout {
    private RadioButton mLeftRadioBtn;
    private RadioButton mRightRadioBtn;
    private TextView mNavBarPrompt;
    private RadioGroup mNavBarGroup;
    private View mEmptyView;
    private View mBackView;
    /**
     * Sent as the "biztype" value of every click metric logged here. It is read at click time, so
     * setting it after the handlers are attached still takes effect.
     */
    public String mBizType;
    /**
     * Stays false until setFromCRN is called, so requestLayout calls made while the superclass
     * constructor runs never post the measure-and-layout runnable.
     */
    private boolean mFromCRN = false;
    public OnRNNavBarTypeSelectListener mRNNavBarSelectListener;
    public OnRNBackBtnClickListener mRNBackBtnClickListener;
    /**
     * Set to true once setSelectRouterType runs with a non-null group, whatever type it was given.
     */
    private boolean mInitTypeDone;

    public CtripMapNavBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below search the inflated children. The
        // prompt and its spacer start hidden, and only showNavBarMessage shows them, always
        // together.
        inflate(getContext(), R.layout.cmap_navbar_view, this);
        mBackView = findViewById(R.id.navBarBack);
        mNavBarGroup = findViewById(R.id.navBarRadio);
        mNavBarPrompt = findViewById(R.id.navBarPrompt);
        mEmptyView = findViewById(R.id.marginEmptyView);
        mLeftRadioBtn = findViewById(R.id.navBarDrive);
        mRightRadioBtn = findViewById(R.id.navBarWalk);

        mNavBarPrompt.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mInitTypeDone = false;
    }

    /**
     * 标记是否是RN调用
     *
     * @param fromCRN
     */
    public void setFromCRN(boolean fromCRN) {
        mFromCRN = fromCRN;
    }

    public boolean isInitTypeDone() {
        return mInitTypeDone;
    }

    /**
     * 设置那个tab默认被选中
     *
     * @param routerType
     */
    public void setSelectRouterType(CtripMapRouterModel.RouterType routerType) {
        // The default is marked as set even when routerType is null or matches neither case; in
        // that case the current check is left unchanged. If showNavBarChoices has already
        // installed its listener, a selection changed here is reported through that listener and
        // logged as a click.
        if (mNavBarGroup != null) {
            mInitTypeDone = true;//标记已经设置默认选项
            if (routerType == CtripMapRouterModel.RouterType.DRIVING) {
                mNavBarGroup.check(R.id.navBarDrive);
            } else if (routerType == CtripMapRouterModel.RouterType.WALKING) {
                mNavBarGroup.check(R.id.navBarWalk);
            }
        }
    }

    /**
     * 获取当前驾车还是步行
     *
     * @return
     */
    public CtripMapRouterModel.RouterType getCurrentNavrBarType() {
        // Any checked id other than the drive button counts as walking, including the -1 that
        // RadioGroup returns when nothing is checked. Only a missing group falls back to DRIVING.
        return mNavBarGroup != null ? (mNavBarGroup.getCheckedRadioButtonId() == R.id.navBarDrive ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING) : CtripMapRouterModel.RouterType.DRIVING;

    }

    /**
     * 设置提示字符串
     *
     * @param navBarMessage
     */
    public void showNavBarMessage(String navBarMessage) {
        // A null or empty message hides the prompt and its spacer together. Otherwise both are
        // shown before the text is set.
        if (mNavBarPrompt != null && !TextUtils.isEmpty(navBarMessage)) {
            mNavBarPrompt.setVisibility(VISIBLE);
            mEmptyView.setVisibility(VISIBLE);
            mNavBarPrompt.setText(navBarMessage);
        } else {
            mNavBarPrompt.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
        }
    }

    /**
     * 设置选择驾车or步行input按钮
     *
     * @param listener
     */
    public void showNavBarChoices(final OnNavBarTypeSelectListener listener) {
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(VISIBLE);
            // This replaces any earlier change listener on the group. The passed listener receives
            // the enum; only when it is null does the RN listener get the lower-case name,
            // "driving" or "walking", taken from RouterType.mName. The "navi" metric is logged on
            // every change in either case.
            mNavBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (listener != null) {
                        listener.navBarTypeSelect(checkedId == R.id.navBarDrive ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING);
                    } else {
                        if (mRNNavBarSelectListener != null) {
                            mRNNavBarSelectListener.navBarTypeSelect(CtripMapNavBarView.this, checkedId == R.id.navBarDrive ? CtripMapRouterModel.RouterType.DRIVING.mName : CtripMapRouterModel.RouterType.WALKING.mName);
                        }
                    }
                    HashMap<String, Object> metricMap = new HashMap<>();
                    metricMap.put("biztype", mBizType);
                    metricMap.put("type", "navi");
                    LogUtil.logMetric("o_map_component_operation_click", 0, metricMap);
                }
            });
        }
    }

    /**
     * 设置选择驾车or步行的文字
     *
     * @param driveBtnText
     * @param walkBtnText
     */
    public void setNavBarChoiceText(String driveBtnText, String walkBtnText) {
        // When both texts are null, the buttons show only their plain labels. Otherwise each
        // button shows its label, a line break and its extra text in an 11dp span, and the shorter
        // extra text is first padded with "\b" characters.
        if (driveBtnText == null && walkBtnText == null) {
            if (mLeftRadioBtn != null) {
                mLeftRadioBtn.setText("驾车");
            }

            if (mRightRadioBtn != null) {
                mRightRadioBtn.setText("步行");
            }
        } else {
            if (driveBtnText == null) {
                driveBtnText = "";
            }

            if (walkBtnText == null) {
                walkBtnText = "";
            }

            int leftLength = driveBtnText.length();
            int rightLength = walkBtnText.length();
            int maxLength = Math.max(leftLength, rightLength);
            // Only the shorter text is padded, and equal lengths get no padding. The padding is
            // (difference / 2) pairs of "\b" on each side, plus one leading and two trailing.
            // Example: drive "ab" and walk "abcdef" give maxLength 6 and (6-2)/2 = 2 pairs, so
            // driveBtnText becomes 1+4+2+4+2 = 13 characters. An odd difference loses its
            // remainder to integer division.
            if (leftLength < maxLength) {
                String spaceString = "";
                for (int i = 0; i < ((maxLength - leftLength) / 2); i++) {
                    spaceString = spaceString + "\b\b";
                }
                driveBtnText = "\b" + spaceString + driveBtnText + spaceString + "\b\b";
            } else if (rightLength < maxLength) {
                String spaceString = "";
                for (int i = 0; i < ((maxLength - rightLength) / 2); i++) {
                    spaceString = spaceString + "\b\b";
                }
                walkBtnText = "\b" + spaceString + walkBtnText + spaceString + "\b\b";
            }

            if (mLeftRadioBtn != null) {
                String leftBtnStr = "驾车";
                // When both texts are empty, maxLength is 0 and no line break is added. In that
                // case indexOf("") returns 0, so the span is empty and sits at the start.
                leftBtnStr = leftBtnStr + (maxLength <= 0 ? "" : "\n") + driveBtnText;
                SpannableString spannableString = new SpannableString(leftBtnStr);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
                int startPos = leftBtnStr.indexOf(driveBtnText);
                spannableString.setSpan(absoluteSizeSpan, startPos, startPos + driveBtnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeftRadioBtn.setText(spannableString);
            }

            if (mRightRadioBtn != null) {
                String rightBtnStr = "步行";
                rightBtnStr = rightBtnStr + (maxLength <= 0 ? "" : "\n") + walkBtnText;
                SpannableString spannableString = new SpannableString(rightBtnStr);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
                int startPos = rightBtnStr.indexOf(walkBtnText);
                spannableString.setSpan(absoluteSizeSpan, startPos, startPos + walkBtnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRightRadioBtn.setText(spannableString);
            }
        }
    }

    /**
     * 隐藏选择驾车or步行的文字
     */
    public void hideNavBarChoice() {
        // Only the radio group is hidden; its listener and selection stay as they are, and
        // showNavBarChoices makes the group visible again.
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(GONE);
        }
    }

    /**
     * 设置返回按钮监听事件
     *
     * @param listener
     */
    public void setBackClickListener(final OnClickListener listener) {
        if (mBackView != null) {
            // Uses the same precedence as the tab listener: the passed listener wins, and the RN
            // back listener is used only when the passed one is null. The "back" metric is logged
            // on every click either way.
            mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        if (mRNBackBtnClickListener != null) {
                            mRNBackBtnClickListener.onClick(CtripMapNavBarView.this);
                        }
                    }
                    HashMap<String, Object> metricMap = new HashMap<>();
                    metricMap.put("biztype", mBizType);
                    metricMap.put("type", "back");
                    LogUtil.logMetric("o_map_component_operation_click", 0, metricMap);
                }
            });
        }
    }

    /**
     * RN设置点击tab透传事件
     *
     * @param listener
     */
    public void setRNNavBarSelectListener(OnRNNavBarTypeSelectListener listener) {
        // Read inside the click handler, so it can be set before or after showNavBarChoices. It is
        // consulted only when that method received a null listener.
        mRNNavBarSelectListener = listener;
    }

    /**
     * RN设置点击返回按钮透传事件
     *
     * @param listener
     */
    public void setRNBackBtnClickListener(OnRNBackBtnClickListener listener) {
        // Consulted only when setBackClickListener received a null listener, and read at click
        // time.
        mRNBackBtnClickListener = listener;
    }

    /**
     * navbar选择回调接口
     */
    public interface OnNavBarTypeSelectListener {

        void navBarTypeSelect(CtripMapRouterModel.RouterType routerType);
    }

    /**
     * navbar选择回调接口(for CRN)
     */
    public interface OnRNNavBarTypeSelectListener {

        void navBarTypeSelect(CtripMapNavBarView navBarView, String routerType);
    }

    public interface OnRNBackBtnClickListener {

        void onClick(CtripMapNavBarView navBarView);
    }

    /**
     * Measures the view at exactly its current width and height, then lays it out at its current
     * bounds. Children are re-measured and placed while the view's own size stays the same.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The pass is posted to the view's message queue and runs after this call returns. Each
        // post enqueues a separate run.
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }
}

/*
 * Extends AppCompatTextView with options read from XML attributes: fake bold, simple line
 * breaking, a number typeface, an endless marquee, and a rounded background built from a colour
 * resource and a corner list. Text passed to setText is converted with Html.fromHtml when it
 * contains one of a few tag prefixes, unless ignore_html is set. init reads the attributes and
 * setTextView applies them once; setFitBold and setFitBreak change two of them later.
 */
package com.zt.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DrawableUtils;
import com.zt.base.utils.ZTCustomFont;

/**
 * desc:适用于全局的TextView (需要其他特殊特性的自行扩展)
 */

public class ZTTextView extends AppCompatTextView {

    /**
     * Flags read from XML; only mFitBold and mFitBreak have setters.
     */
    private boolean mFitZTNumber;
    private boolean mFitBold;
    private boolean mFitBreak;
    private boolean isAutoMarquee;
    private boolean isIgnoreHtml;
    /**
     * Comma-separated corner radii in dp, parsed by parseCorner.
     */
    private String  mBackgroundCorner;
    /**
     * Colour resource id, or -1 when the attribute is absent.
     */
    @ColorRes
    private int mBackgroundColor;

    /**
     * Case-sensitive prefixes; finding any of them anywhere in the text marks it as HTML, while
     * tags such as <p or <b are not in the list.
     */
    private static String[] HTML_TAGS = {
            "<font",
            "<br",
            "<strong",
            "</br"
    };

    public ZTTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ZTTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZTTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {

        if (PatchDispatcher.getPatch(2866, 1) != null) {
            PatchDispatcher.getPatch(2866, 1).dispatch(1, new Object[]{context, attrs}, this);
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZTTextView);

        // Line-break fitting defaults to on; every other flag defaults to off.
        mFitBold = typedArray.getBoolean(R.styleable.ZTTextView_fit_bold, false);
        mFitBreak = typedArray.getBoolean(R.styleable.ZTTextView_fit_break, true);
        mFitZTNumber = typedArray.getBoolean(R.styleable.ZTTextView_fit_zt_number, false);
        isAutoMarquee = typedArray.getBoolean(R.styleable.ZTTextView_auto_marquee, false);
        isIgnoreHtml = typedArray.getBoolean(R.styleable.ZTTextView_ignore_html, false);
        mBackgroundColor = typedArray.getResourceId(R.styleable.ZTTextView_zt_bg_color, -1);
        this.mBackgroundCorner = typedArray.getString(R.styleable.ZTTextView_zt_bg_corner);

        typedArray.recycle();

        // The super constructor already set the XML text through setText while isIgnoreHtml was
        // still false, so its HTML may have been converted. Reading the raw attribute again and
        // setting it now keeps the tags as literal text.
        if (isIgnoreHtml) {
            TypedArray textArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence rawText = textArray.getText(0);
            textArray.recycle();
            if (rawText != null) {
                setText(rawText);
            }
        }

        setTextView();
    }

    private void setTextView() {

        if (PatchDispatcher.getPatch(2866, 2) != null) {
            PatchDispatcher.getPatch(2866, 2).dispatch(2, new Object[0], this);
            return;
        }

        if (mFitBold) {
            this.getPaint().setFakeBoldText(true);
        }

        // setBreakStrategy exists only from API 23; older versions keep their default.
        if (mFitBreak && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }

        if (mFitZTNumber) {
            ZTCustomFont.TYPEFACE.setZTNumber(this);
        }
        // A repeat limit of -1 loops forever; isFocused reporting true lets the marquee run
        // without real focus.
        if (isAutoMarquee) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setSingleLine();
        }
        // The background is built only when both a colour and a corner list were given.
        if (mBackgroundColor!=-1&&mBackgroundCorner!=null) {
            int[] corners=parseCorner();
            // 1dp keeps its fractional pixel size before scaling. At density 2.75 a corner of 8
            // turns into 22px.
            float density= (float) AppViewUtil.getDipDimenById(getContext(),1);
            setBackground(DrawableUtils.getBgFourOvalDrawable(mBackgroundColor,Math.round(corners[0]*density),Math.round(corners[1]*density),Math.round(corners[2]*density),Math.round(corners[3]*density)));
        }
    }
    private int[]parseCorner(){

        if (PatchDispatcher.getPatch(2866, 3) != null) {
            return (int[]) PatchDispatcher.getPatch(2866, 3).dispatch(3, new Object[0], this);
        }

        int[] corners=new int[]{0,0,0,0};//左上角、右上角、右下角、左下角
        if(TextUtils.isEmpty(mBackgroundCorner))
            return corners;
        // "8" gives {8,8,8,8}, "8,8" gives {8,8,0,0}, and "," splits to no items, leaving all
        // zeros. Items must be plain integers without spaces or Integer.valueOf throws, and at
        // most four may be given.
        String[] ints=mBackgroundCorner.split(",");
        if(ints.length==0)
            return corners;
        if(ints.length==1)
        {
            corners[0]=corners[1]=corners[2]=corners[3]=Integer.valueOf(ints[0]);
        }else {
            for(int i=0;i<ints.length;i++)
            {
                corners[i] = Integer.valueOf(ints[i]);
            }
        }
        return corners;
    }

    public void setFitBold(boolean fitBold) {

        if (PatchDispatcher.getPatch(2866, 4) != null) {
            PatchDispatcher.getPatch(2866, 4).dispatch(4, new Object[]{new Byte(fitBold ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        mFitBold = fitBold;
        // Changes only the paint flag; text drawn afterwards uses it.
        this.getPaint().setFakeBoldText(mFitBold);
    }

    public void setFitBreak(boolean fitBreak) {

        if (PatchDispatcher.getPatch(2866, 5) != null) {
            PatchDispatcher.getPatch(2866, 5).dispatch(5, new Object[]{new Byte(fitBreak ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.mFitBreak = fitBreak;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // false selects high-quality breaking, whereas setTextView leaves the default in place
            // when fitting is off.
            setBreakStrategy(mFitBreak ? Layout.BREAK_STRATEGY_SIMPLE : Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }
    }


    @Override
    public boolean isFocused() {

        if (PatchDispatcher.getPatch(2866, 6) != null) {
            return ((Boolean) (PatchDispatcher.getPatch(2866, 6).dispatch(6, new Object[0], this))).booleanValue();
        }

        return isAutoMarquee ? true : super.isFocused();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        if (PatchDispatcher.getPatch(2866, 7) != null) {
            PatchDispatcher.getPatch(2866, 7).dispatch(7, new Object[]{text, type}, this);
            return;
        }

        // "<font color='red'>5</font>" contains "<font" and becomes styled text; "a<b" matches no
        // tag and is kept as is.
        if (!isIgnoreHtml&&isHtmlFormat(text))
        {
            text= Html.fromHtml(text.toString());
        }
        super.setText(text, type);
    }


    private boolean isHtmlFormat(CharSequence text) {

        if (PatchDispatcher.getPatch(2866, 8) != null) {
            return ((Boolean) (PatchDispatcher.getPatch(2866, 8).dispatch(8, new Object[]{text}, this))).booleanValue();
        }

        // Null or empty text is never treated as HTML.
        if (TextUtils.isEmpty(text))
            return false;
        String source = text.toString();
        for (String tag : HTML_TAGS) {
            if (source.contains(tag)) {
                return true;
            }
        }
        return false;
    }

}

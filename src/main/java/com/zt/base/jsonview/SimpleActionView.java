/*
 * A row view showing an icon, a title with an optional trailing description and tag, a subtitle, a
 * right arrow and a divider, all taken from a JSON config. renderView applies the base settings,
 * reads the row's keys, inflates and fills the row layout in init, then applies image size and
 * finally the "ref" reflection settings, so refs override what the keys set. The setters and
 * getters below let code and those reflective paths change the parts after rendering. Methods
 * defer to a PatchDispatcher handler under id 1983 when one exists.
 */
package com.zt.base.jsonview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import org.json.JSONObject;

/**
 * 图文样式view
 */

public class SimpleActionView extends BaseView {

    private ImageView image;

    private TextView txtTitle;
    //tag标签
    private TextView txtTag;
    //标题后面描述
    private TextView txtTitleDesc;
    //底部描述
    private TextView txtDescription;
    //右侧箭头
    private ImageView rightArray;
    private View line;
    //标题后面描述内容
    private String titleDesc;
    //行高度
    private int itemContainer;

    public SimpleActionView(Context context) {
        this(context, null);
    }

    public SimpleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderView(Context context, JSONObject dataFromRule) {
        if (PatchDispatcher.getPatch(1983, 1) != null) {
            PatchDispatcher.getPatch(1983, 1).dispatch(1, new Object[]{context, dataFromRule}, this);
            return;
        }

        // Base first, so margins, name, action and the click handler are in place before content
        // is added.
        super.renderView(context, dataFromRule);
        String icon = dataFromRule.optString("icon");
        String title = dataFromRule.optString("title");
        String desc = dataFromRule.optString("desc");
        String tag = dataFromRule.optString("tag");
        String backColor = dataFromRule.optString("backColor");
        titleDesc = dataFromRule.optString("title_desc");
        // Both flags default to true when their keys are absent.
        boolean isShowLine = dataFromRule.optBoolean("isShowLine", true);
        boolean isShowRightArr = dataFromRule.optBoolean("isShowRightArr", true);
        // Stored before init, which reads it as the row's minimum height; with no "height" key it
        // is 50, converted through AppViewUtil.getDipDimenById.
        itemContainer = dataFromRule.optInt("height", 50);
        init(context, dataFromRule, icon, title, titleDesc, desc, tag, isShowRightArr, isShowLine, backColor);
        int height = dataFromRule.optInt("image_height", 0);
        int width = dataFromRule.optInt("image_width", 0);
        // The image is resized only when both "image_height" and "image_width" are non-zero;
        // otherwise the layout's own size stays.
        if (height != 0 && width != 0) {
            int mHeight = (int) AppViewUtil.getDipDimenById(getContext(), height);
            int mWidth = (int) AppViewUtil.getDipDimenById(getContext(), width);
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.width = mWidth;
            lp.height = mHeight;
            image.setLayoutParams(lp);
        }
        // Runs last, so "ref" paths such as "titleDesc" can override the plain keys above.
        renderViewByReflect(dataFromRule);
    }

    /**
     * Inflates the row layout unattached, assigns the part fields, fills them from the arguments,
     * then adds the row as a child at the end.
     */
    private void init(Context context, JSONObject dataFromRule, String icon, String title, String titleDesc, String description, String tag, boolean isShowRightArr, boolean isShowLine, String backColor) {
        if (PatchDispatcher.getPatch(1983, 2) != null) {
            // Boolean arguments reach a handler boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(1983, 2).dispatch(2, new Object[]{context, dataFromRule, icon, title, titleDesc, description, tag, new Byte(isShowRightArr ? (byte) 1 : (byte) 0), new Byte(isShowLine ? (byte) 1 : (byte) 0), backColor}, this);
            return;
        }

        LayoutInflater inflater  = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_simple_view, this,
                false);
        image = (ImageView) convertView.findViewById(R.id.image);
        txtTitle = (TextView) convertView.findViewById(R.id.title);
        txtTag = (TextView) convertView.findViewById(R.id.tag);
        txtDescription = (TextView) convertView.findViewById(R.id.subtitle);
        txtTitleDesc = (TextView) convertView.findViewById(R.id.title_desc);
        rightArray = (ImageView) convertView.findViewById(R.id.rightArray);
        line = convertView.findViewById(R.id.line);

        // The row's minimum height comes from itemContainer, so renderView must set it before
        // calling here.
        convertView.findViewById(R.id.rlay).setMinimumHeight((int) AppViewUtil.getDipDimenById(getContext(), itemContainer));


        AppViewUtil.displayImage(image, icon);
        txtTitle.setText(Html.fromHtml(title));
        // Called with a String, so this resolves to the setTag(String) below, which shows or hides
        // the tag text, rather than View.setTag(Object).
        setTag(tag);
        setTitleDesc(titleDesc);
        txtDescription.setText(Html.fromHtml(description));
        // INVISIBLE rather than GONE keeps the space the arrow and line take in the layout.
        rightArray.setVisibility(isShowRightArr ? VISIBLE : INVISIBLE);
        line.setVisibility(isShowLine ? VISIBLE : INVISIBLE);

        // Color.parseColor throws IllegalArgumentException on text it cannot parse; through
        // createView that becomes a null view.
        if (!TextUtils.isEmpty(backColor)) {
            convertView.setBackgroundColor(Color.parseColor(backColor));
        }
        // Despite the local names, these "padding*" keys become padding on the inflated row,
        // inside this view's margins.
        int marginTop = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("paddingTop", 0));
        int marginBottom = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("paddingBottom", 0));
        int marginLeft = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("paddingLeft", 0));
        int marginRight = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("paddingRight", 0));
        convertView.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        addView(convertView);
    }

    public void setTitle(CharSequence title) {
        if (PatchDispatcher.getPatch(1983, 3) != null) {
            PatchDispatcher.getPatch(1983, 3).dispatch(3, new Object[]{title}, this);
            return;
        }

        // Hides the title for null or empty text; otherwise the text is parsed as HTML.
        if (TextUtils.isEmpty(title)) {
            this.txtTitle.setVisibility(GONE);
        } else {
            this.txtTitle.setVisibility(VISIBLE);
            this.txtTitle.setText(Html.fromHtml(title.toString()));
        }
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(1983, 4) != null) {
            PatchDispatcher.getPatch(1983, 4).dispatch(4, new Object[]{description}, this);
            return;
        }
        // Unlike setTitle, the description stays visible when empty.
        this.txtDescription.setText(Html.fromHtml(description));
    }

    public void setDescriptionTxtColor(@ColorInt int colorId) {
        if (PatchDispatcher.getPatch(1983, 5) != null) {
            PatchDispatcher.getPatch(1983, 5).dispatch(5, new Object[]{new Integer(colorId)}, this);
            return;
        }

        txtDescription.setTextColor(colorId);
    }

    public void setTitleDesc(CharSequence titleDesc) {
        if (PatchDispatcher.getPatch(1983, 6) != null) {
            PatchDispatcher.getPatch(1983, 6).dispatch(6, new Object[]{titleDesc}, this);
            return;
        }
        // Same show and hide rule as setTitle. The titleDesc field is not updated, so
        // getTitleDescJS keeps returning the config's "title_desc".
        if (TextUtils.isEmpty(titleDesc)) {
            this.txtTitleDesc.setVisibility(GONE);
        } else {
            this.txtTitleDesc.setVisibility(VISIBLE);
            this.txtTitleDesc.setText(Html.fromHtml(titleDesc.toString()));
        }
    }

    public String getTitleDescJS() {
        return PatchDispatcher.getPatch(1983, 7) != null ? (String) PatchDispatcher.getPatch(1983, 7).dispatch(7, new Object[0], this) : titleDesc;
    }

    public void setTitleDescSize(int size) {
        if (PatchDispatcher.getPatch(1983, 8) != null) {
            PatchDispatcher.getPatch(1983, 8).dispatch(8, new Object[]{new Integer(size)}, this);
            return;
        }
        // Sizes are taken as dp, so 14 means 14dp on any screen density.
        txtTitleDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setImagePadding(int left, int right) {
        if (PatchDispatcher.getPatch(1983, 9) != null) {
            PatchDispatcher.getPatch(1983, 9).dispatch(9, new Object[]{new Integer(left), new Integer(right)}, this);
            return;
        }
        // left and right are dp values converted through PubFun.dip2px; top and bottom padding are
        // reset to 0.
        left = PubFun.dip2px(getContext(), left);
        right = PubFun.dip2px(getContext(), right);
        image.setPadding(left, 0, right, 0);
    }

    /**
     * Overloads View.setTag(Object) rather than replacing it, so callers passing a String get this
     * text behaviour while other arguments still set the view tag. The null check lets it be
     * called before init has run.
     */
    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(1983, 10) != null) {
            PatchDispatcher.getPatch(1983, 10).dispatch(10, new Object[]{tag}, this);
            return;
        }
        if (txtTag != null) {
            if (StringUtil.strIsNotEmpty(tag)) {
                txtTag.setVisibility(VISIBLE);
                txtTag.setText(tag);
            } else {
                txtTag.setVisibility(GONE);
            }
        }
    }

    public void setIsShowRightArr(boolean isShowRightArr) {
        if (PatchDispatcher.getPatch(1983, 11) != null) {
            PatchDispatcher.getPatch(1983, 11).dispatch(11, new Object[]{new Byte(isShowRightArr ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Same INVISIBLE rule as init; rightArray is assigned in init, so this needs a prior
        // render.
        rightArray.setVisibility(isShowRightArr ? VISIBLE : INVISIBLE);
    }

    public void setIsShowLine(boolean isShowLine) {
        if (PatchDispatcher.getPatch(1983, 12) != null) {
            PatchDispatcher.getPatch(1983, 12).dispatch(12, new Object[]{new Byte(isShowLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        line.setVisibility(isShowLine ? VISIBLE : INVISIBLE);
    }

    /**
     * These getters return the parts created by the latest init, and null before any render. A ref
     * path whose first segment is "image" or "txtTitle" resolves its first step through them.
     */
    public ImageView getImage() {
        return PatchDispatcher.getPatch(1983, 13) != null ? (ImageView) PatchDispatcher.getPatch(1983, 13).dispatch(13, new Object[0], this) : image;
    }

    public TextView getTxtTitle() {
        return PatchDispatcher.getPatch(1983, 14) != null ? (TextView) PatchDispatcher.getPatch(1983, 14).dispatch(14, new Object[0], this) : txtTitle;
    }

    public TextView getTxtDescription() {
        return PatchDispatcher.getPatch(1983, 15) != null ? (TextView) PatchDispatcher.getPatch(1983, 15).dispatch(15, new Object[0], this) : txtDescription;
    }

    public TextView getTxtTag() {
        return PatchDispatcher.getPatch(1983, 16) != null ? (TextView) PatchDispatcher.getPatch(1983, 16).dispatch(16, new Object[0], this) : txtTag;
    }

    public ImageView getRightArray() {
        return PatchDispatcher.getPatch(1983, 17) != null ? (ImageView) PatchDispatcher.getPatch(1983, 17).dispatch(17, new Object[0], this) : rightArray;
    }

    public View getLine() {
        return PatchDispatcher.getPatch(1983, 18) != null ? (View) PatchDispatcher.getPatch(1983, 18).dispatch(18, new Object[0], this) : line;
    }
}

/*
 * Shows a row of small coloured text labels from RecommendLabelModel entries that scrolls sideways
 * when wider than the view. The constructor adds one horizontal LinearLayout as the scroll view's
 * only child, and bindInfo replaces its contents with one TextView per label.
 */
package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.RecommendLabelModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DrawableUtils;
import com.zt.base.utils.PubFun;

import java.util.List;

/**
 * 标签列表
 */
public class ZTHorizontalLabelView extends HorizontalScrollView {
    /**
     * Created in a field initializer, which runs after the super constructor, so getContext()
     * already returns the view's context.
     */
    private LinearLayout container = new LinearLayout(getContext());

    public ZTHorizontalLabelView(Context context) {
        this(context,null);
    }

    public ZTHorizontalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Only the bar is hidden; the row still scrolls by swiping.
        this.setHorizontalScrollBarEnabled(false);
        this.addView(container);
    }

    public void bindInfo(List<RecommendLabelModel> labels)
    {
        if (PatchDispatcher.getPatch(2865, 1) != null) {
            PatchDispatcher.getPatch(2865, 1).dispatch(1, new Object[]{labels}, this);
            return ;
        }
        // An empty list returns before anything is removed, so the earlier labels stay on screen.
        if(PubFun.isEmpty(labels))
            return;
        container.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (RecommendLabelModel labelModel : labels)
        {
            // Each label has 11sp single-line text with 5dp side padding, parsed as HTML by
            // AppViewUtil.setHtmlText. Its text colour matches the label's colour, and its
            // background comes from DrawableUtils using white, that colour and zero radii.
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            int padding= (int)AppViewUtil.getDipDimenById(getContext(),5);
            textView.setPadding(padding,0,padding,0);
            textView.setBackground(DrawableUtils.getBgStrokeFourOvalDrawable("#FFFFFF",labelModel.getBgColor(),0,0,0,0));
            AppViewUtil.setHtmlText(textView, labelModel.getLabel());
            textView.setTextColor(AppViewUtil.parseColor(labelModel.getBgColor()));
            textView.setMaxLines(1);
            // One params object is reused for every label; each pass sets the same 4dp right
            // margin, so all labels share one layout.
            params.setMargins(0,0,(int)AppViewUtil.getDipDimenById(getContext(), 4),0);
            textView.setLayoutParams(params);
            container.addView(textView);
        }
    }
}

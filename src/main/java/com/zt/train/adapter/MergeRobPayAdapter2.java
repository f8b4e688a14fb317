/*
 * Binds pay-option rows for a CommonAdapter list: each MergeRobPayItem gives a title, an HTML
 * remark and a type code that chooses the row's style. Colours are resolved once in the
 * constructor. Clicks go to one caller-supplied listener, which finds the item through the tag on
 * the pay layout. The highlight flag can make the remark of type 1002 rows green.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

public class MergeRobPayAdapter2 extends CommonAdapter {

    /**
     * Type 1001 rows use a filled background; all other types use the outlined one.
     */
    private final int mainColorBgRes = R.drawable.btn_maincolor_oval;
    private final int strokeBgRes = R.drawable.bg_stroke_maincolor_oval;
    private final int mainColor;
    private final int grayColor;
    private final int greenColor;
    private View.OnClickListener clickListener;
    private boolean highlight;

    /**
     * The three colours are resolved once here instead of on every bind.
     */
    public MergeRobPayAdapter2(Context context) {
        super(context, null, R.layout.list_item_merge_rob_pay);
        mainColor = AppViewUtil.getColorById(context, R.color.main_color);
        grayColor = ResourcesCompat.getColor(context.getResources(),
                R.color.gray_9, null);
        greenColor = ResourcesCompat.getColor(context.getResources(),
                R.color.green, null);
    }

    public boolean getHighlight() {
        if (PatchDispatcher.getPatch(5466, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(5466, 1).dispatch(1, new Object[0], this);

        }

        return highlight;
    }

    /**
     * The flag is read only during bindItem, so rows already on screen change only when they are
     * rebound.
     */
    public void setHighlight(boolean highlight) {
        if (PatchDispatcher.getPatch(5466, 2) != null) {
            // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(5466, 2).dispatch(2, new Object[]{new Byte((byte) (highlight ? 1 : 0))}, this);

            return;
        }

        this.highlight = highlight;
    }

    @Override
    protected void convert(CommonViewHolder holder, Object data) {
        bindItem(holder, (MergeRobPayItem) data);
    }

    protected void bindItem(CommonViewHolder holder, MergeRobPayItem item) {
        if (PatchDispatcher.getPatch(5466, 3) != null) {
            PatchDispatcher.getPatch(5466, 3).dispatch(3, new Object[]{holder, item}, this);

            return;
        }

        TextView txtButton = (TextView) holder.getView(R.id.rob_pay_button);
        TextView txtDesc = (TextView) holder.getView(R.id.rob_pay_desc);
        View txtRecommend = holder.getView(R.id.rob_pay_recommend_tag);
        View txtPay = holder.getView(R.id.rob_pay_layout);
        txtButton.setText(item.getTitle());
        // The listener is read at bind time, and the item is stored as the tag so that one shared
        // listener can tell which option was tapped.
        txtPay.setOnClickListener(getClickListener());
        txtPay.setTag(item);
        // An empty remark sets blank text so that a recycled row does not keep an earlier item's
        // remark.
        if (!TextUtils.isEmpty(item.getRemark())) {
            holder.setText(R.id.rob_pay_desc, Html.fromHtml(item.getRemark()));
        } else {
            holder.setText(R.id.rob_pay_desc, "");
        }

        // Type 1001 gets the filled style, white text and a visible recommend tag. Other types get
        // the outline, main-colour text and an INVISIBLE tag that still keeps its space.
        if (1001 == item.getType()) {
            txtPay.setBackgroundResource(mainColorBgRes);
            txtButton.setTextColor(Color.WHITE);
            txtRecommend.setVisibility(View.VISIBLE);
        } else {
            txtPay.setBackgroundResource(strokeBgRes);
            txtButton.setTextColor(mainColor);
            txtRecommend.setVisibility(View.INVISIBLE);
        }

        // The remark turns green only for type 1002 while highlight is on; every other case uses
        // gray.
        if (1002 == item.getType()
                && getHighlight()) {
            txtDesc.setTextColor(greenColor);
        } else {
            txtDesc.setTextColor(grayColor);
        }
    }


    public View.OnClickListener getClickListener() {
        if (PatchDispatcher.getPatch(5466, 4) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(5466, 4).dispatch(4, new Object[0], this);

        }

        return clickListener;
    }

    /**
     * Affects only rows bound after this call, because bindItem copies the listener onto each pay
     * layout.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        if (PatchDispatcher.getPatch(5466, 5) != null) {
            PatchDispatcher.getPatch(5466, 5).dispatch(5, new Object[]{clickListener}, this);

            return;
        }

        this.clickListener = clickListener;
    }
}

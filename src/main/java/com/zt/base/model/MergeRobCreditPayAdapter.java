/*
 * Binds a list of credit-pay options into list rows. Each row shows an icon, a title and a
 * subtitle, a tag that appears only while the option is not opened, and a subtitle color chosen by
 * pay type. Items can be any implementation of the nested interface and are handed in through
 * setNewListData. Each method first asks PatchDispatcher for a replacement under class id 2071; if
 * one exists, it gets the arguments and the method returns without running its own body.
 */
package com.zt.base.model;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.ImageLoader;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;

import java.util.List;

public class MergeRobCreditPayAdapter extends CommonAdapter<MergeRobCreditPayAdapter.CreditPayModelConvert> {

    private final int color_gray_9;
    private final int color_orange;

    public MergeRobCreditPayAdapter(Context context) {
        // The adapter starts with no data, and rows arrive later through setNewListData. Both
        // colors are resolved once here, so convert does no resource lookups per row.
        super(context, null, R.layout.list_item_merge_rob_credit_pay);
        color_gray_9 = ResourcesCompat.getColor(context.getResources(), R.color.gray_9, null);
        color_orange = ResourcesCompat.getColor(context.getResources(), R.color.orange, null);
    }

    @Override
    protected void convert(CommonViewHolder holder, CreditPayModelConvert t) {
        if (PatchDispatcher.getPatch(2071, 1) != null) {
            PatchDispatcher.getPatch(2071, 1).dispatch(1, new Object[]{holder, t}, this);
            return;
        }
        ImageView icon = (ImageView) holder.getView(R.id.rob_credit_pay_icon);
        TextView title = (TextView) holder.getView(R.id.rob_credit_pay_title);
        TextView subtitle = (TextView) holder.getView(R.id.rob_credit_pay_sub_title);
        title.setText(t.getTitle());
        subtitle.setText(t.getSubTitle());
        ImageLoader.getInstance(mContext).display(icon, t.getIcon());

        TextView tag = (TextView) holder.getView(R.id.tag);

        // 0是未开通
        if (t.getOpenStatus() == 0) {
            // Row views are reused, so both branches must set visibility. Otherwise a recycled row
            // could keep the tag from an earlier item.
            tag.setVisibility(View.VISIBLE);
            tag.setText("未开通");
        } else {
            // GONE, unlike INVISIBLE, takes the tag out of the layout, so opened rows keep no
            // blank slot.
            tag.setVisibility(View.GONE);
        }

        // Calling equals on the constant keeps a null pay type from throwing; such an item simply
        // falls to gray. Only AFTERPAY gets orange, and the other two constants and any unknown
        // value stay gray.
        if(CreditPayModelConvert.AFTERPAY.equals(t.getPayType())) {
            subtitle.setTextColor(color_orange);
        } else {
            subtitle.setTextColor(color_gray_9);
        }
    }

    public void setNewListData(List<? extends CreditPayModelConvert> items) {
        if (PatchDispatcher.getPatch(2071, 2) != null) {
            PatchDispatcher.getPatch(2071, 2).dispatch(2, new Object[]{items}, this);
            return;
        }
        // The cast is unchecked but holds at runtime because of erasure. It lets callers pass a
        // list of any type that implements the interface.
        setListData((List<CreditPayModelConvert>) items);
    }

    /**
     * This is the contract for row data. The three constants are the pay-type strings getPayType
     * may return, and only AFTERPAY changes how a row is drawn here.
     */
    public interface CreditPayModelConvert {
        String WEIXIN = "weixin";
        String ALIPAY = "alipay";
        String AFTERPAY = "afterpay";
        String getTitle();
        String getSubTitle();
        String getIcon();
        int getOpenStatus();

        String getPayType();
    }
}

/*
 * Fills the rows of a payment-choice list from MergeRobPayItem objects; the CommonAdapter base
 * supplies the view holder and calls convert for each row. convert sets the title and the HTML
 * remark, styles type 1001 as the filled choice and every other type as outlined, and colours the
 * remark green only for type 1002 while creditPayOpen is set. Each root view carries its item as
 * its tag and shares one click listener, so that listener can read the chosen item from the
 * clicked view. Each method except the constructor first checks PatchDispatcher under class number
 * 1403.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;

public class MergeRobPayAdapter extends CommonAdapter<MergeRobPayItem> {

    /**
     * Root backgrounds: RES_RECOMMEND for type 1001 rows, RES_OTHER for all others.
     */
    private final int RES_RECOMMEND = R.drawable.btn_maincolor_oval;
    private final int RES_OTHER = R.drawable.bg_stroke_maincolor_oval;
    private final int COLOR_MAIN;
    private final int color_green;
    private final int color_gray_9;

    private boolean creditPayOpen;
    private View.OnClickListener onPayClickListener;

    public boolean isCreditPayOpen() {
        if (PatchDispatcher.getPatch(1403, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(1403, 1).dispatch(1,
                    new Object[0], this);
        } else {
            return creditPayOpen;
        }
    }

    public void setCreditPayOpen(boolean creditPayOpen) {
        if (PatchDispatcher.getPatch(1403, 2) != null) {
            PatchDispatcher.getPatch(1403, 2).dispatch(2,
                    new Object[]{new Byte(creditPayOpen ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.creditPayOpen = creditPayOpen;
        }
    }

    public MergeRobPayAdapter(Context context) {
        super(context, null, R.layout.list_item_merge_rob_pay);
        // Colours are resolved once here because they need the context's resources.
        COLOR_MAIN = ResourcesCompat.getColor(context.getResources(), R.color.main_color, null);
        color_gray_9 = ResourcesCompat.getColor(context.getResources(), R.color.gray_9, null);
        color_green = ResourcesCompat.getColor(context.getResources(), R.color.green, null);
    }

    @Override
    protected void convert(CommonViewHolder vh, MergeRobPayItem item) {
        if (PatchDispatcher.getPatch(1403, 3) != null) {
            PatchDispatcher.getPatch(1403, 3).dispatch(3,
                    new Object[]{vh, item}, this);
        } else {
            TextView btn = (TextView) vh.getView(R.id.rob_pay_button);
            TextView desc = (TextView) vh.getView(R.id.rob_pay_desc);
            View tag = (View) vh.getView(R.id.rob_pay_recommend_tag);
            View root = (View) vh.getView(R.id.rob_pay_layout);

            btn.setText(item.getTitle());
            // The listener is read each time a row binds, so set it before the list shows or
            // rebind the rows afterwards.
            root.setOnClickListener(getOnPayClickListener());
            root.setTag(item);

            // An empty remark is set to "" so a recycled row does not keep the previous item's
            // text.
            if (!TextUtils.isEmpty(item.getRemark())) {
                vh.setText(R.id.rob_pay_desc, Html.fromHtml(item.getRemark()));
            } else {
                vh.setText(R.id.rob_pay_desc, "");
            }

            if (1001 == item.getType()) {
                root.setBackgroundResource(RES_RECOMMEND);
                btn.setTextColor(Color.WHITE);
            } else {
                root.setBackgroundResource(RES_OTHER);
                btn.setTextColor(COLOR_MAIN);
            }
            tag.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.INVISIBLE : View.VISIBLE);

            // Both branches set a colour, so a recycled row never keeps the green of an earlier
            // type 1002 item.
            if(1002 == item.getType() && isCreditPayOpen()){
                desc.setTextColor(color_green);
            }else{
                desc.setTextColor(color_gray_9);
            }

            // The padding view is hidden only on the last row; with 3 items that is position 2,
            // and the others show it again when recycled.
            int lastIndex = getCount()-1;
            int cp = vh.getmPosition();
            if(lastIndex == cp){
                vh.setVisible(R.id.rob_pay_padding, false);
            }else{
                vh.setVisible(R.id.rob_pay_padding, true);
            }
        }
    }

    public View.OnClickListener getOnPayClickListener() {
        if (PatchDispatcher.getPatch(1403, 4) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(1403, 4).dispatch(4,
                    new Object[0], this);
        } else {
            return onPayClickListener;
        }
    }

    public void setOnPayClickListener(View.OnClickListener onPayClickListener) {
        if (PatchDispatcher.getPatch(1403, 5) != null) {
            PatchDispatcher.getPatch(1403, 5).dispatch(5,
                    new Object[]{onPayClickListener}, this);
        } else {
            this.onPayClickListener = onPayClickListener;
        }
    }
}

/*
 * Extends the speed-service grid with a price line and colours. A checked option shows its count,
 * discount and price in highlightColor on a selected background; other options use gray count and
 * price with orange discount text. It reuses the base adapter's items, checked flags and
 * goldenMode, and replaces only cell building and colouring. Every method first defers to a
 * PatchDispatcher replacement when one exists under its id.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train6.model.ServiceSpeedInfo;

/**
 * 加速服务列表适配器（带价格）
 */
public class ServiceSpeedPayAdapter extends ServiceSpeedAdapter {
    public ServiceSpeedPayAdapter(Context context) {
        super(context);
        // Sets the starting highlight colour: blue when AppUtil.isZXApp() returns true, orange
        // otherwise. A later setGoldenMode(true) overwrites it with golden_dark.
        if (AppUtil.isZXApp()) {
            this.highlightColor = ResourcesCompat.getColor(context.getResources(), R.color.blue, null);
        } else {
            this.highlightColor = ResourcesCompat.getColor(context.getResources(), R.color.orange, null);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5472, 1) != null) {
            return (View) PatchDispatcher.getPatch(5472, 1).dispatch(1, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ServiceSpeedInfo info;
        ServiceSpeedPayViewHolder mMonitorPayViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.grid_item_monitor_pay2, parent, false);
            mMonitorPayViewHolder = new ServiceSpeedPayViewHolder();
            mMonitorPayViewHolder.productNum = ((TextView) convertView.findViewById(R.id.text_product_num));
            mMonitorPayViewHolder.discount = ((TextView) convertView.findViewById(R.id.text_discount));
            mMonitorPayViewHolder.price = ((TextView) convertView.findViewById(R.id.text_price));
            mMonitorPayViewHolder.body = (convertView.findViewById(R.id.rl_body));
            // goldenMode is read only when a cell is inflated, so cells created before a
            // goldenMode change keep their old background.
            if (goldenMode) {
                mMonitorPayViewHolder.body.setBackgroundResource(R.drawable.train_btn_monitor_hy_pay);
            } else {
                mMonitorPayViewHolder.body.setBackgroundResource(R.drawable.train_btn_monitor_pay);
            }
            convertView.setTag(mMonitorPayViewHolder);
        } else {
            mMonitorPayViewHolder = (ServiceSpeedPayViewHolder) convertView.getTag();
        }
        // The entry must not be null, since isChecked is called on it directly.
        info = getSpeedInfo(position);

        // Colours are set on every bind, so a reused cell drops the previous item's highlight.
        if (info.isChecked()) {
            highlightViews(mMonitorPayViewHolder);
        } else {
            applyNormalColors(mMonitorPayViewHolder);
        }
        // When productNum or price is empty the text is cleared, so a recycled cell does not show
        // the earlier item's text.
        if (StringUtil.strIsNotEmpty(info.getProductNum())) {
            mMonitorPayViewHolder.productNum.setText(Html.fromHtml(info.getProductNum()));
        } else {
            mMonitorPayViewHolder.productNum.setText("");
        }
        // The discount is wrapped in parentheses before HTML parsing; for example "10%" is shown
        // as "(10%)".
        if(TextUtils.isEmpty(info.getProductDiscount())){
            mMonitorPayViewHolder.discount.setText("");
        }else
            mMonitorPayViewHolder.discount.setText(Html.fromHtml("(" + info.getProductDiscount() + ")"));
        if (StringUtil.strIsNotEmpty(info.getProductPrice())) {
            mMonitorPayViewHolder.price.setText(Html.fromHtml(info.getProductPrice()));
        } else {
            mMonitorPayViewHolder.price.setText("");
        }
        // Selection is always shown here, with no showSelection check.
        mMonitorPayViewHolder.body.setSelected(info.isChecked());
        return convertView;
    }

    /**
     * 高亮--显示颜色
     *
     * @param holder 要着色的条目
     */
    private void highlightViews(ServiceSpeedPayViewHolder holder) {
        if (PatchDispatcher.getPatch(5472, 2) != null) {
            PatchDispatcher.getPatch(5472, 2).dispatch(2, new Object[]{holder}, this);
            return;
        }

        holder.productNum.setTextColor(highlightColor);
        holder.discount.setTextColor(highlightColor);
        holder.price.setTextColor(highlightColor);
    }

    /**
     * 恢复默认颜色
     *
     * @param holder 要着色的条目
     */
    private void applyNormalColors(ServiceSpeedPayViewHolder holder) {
        if (PatchDispatcher.getPatch(5472, 3) != null) {
            PatchDispatcher.getPatch(5472, 3).dispatch(3, new Object[]{holder}, this);
            return;
        }

        holder.productNum.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_6, null));
        // The discount stays orange when not highlighted, while count and price fall back to
        // gray_6.
        holder.discount.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.orange, null));
        holder.price.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_6, null));
    }

    public class ServiceSpeedPayViewHolder {
        View body;//背景
        TextView productNum;//产品数
        TextView discount;//折扣
        TextView price;//服务价格
    }
}

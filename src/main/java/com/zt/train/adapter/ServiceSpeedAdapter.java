/*
 * Supplies a grid of ServiceSpeedInfo options. Each cell shows a product count as HTML text and,
 * when present, a discount in parentheses. Callers load entries with setItems, choose one with
 * setCheckedPosition and read it back through getCheckedItem. The checked flag lives on each
 * ServiceSpeedInfo, and getView shows it on the cell background only when setItems enabled
 * showSelection. goldenMode and highlightColor are protected so ServiceSpeedPayAdapter can use
 * them for its own cells. Every method first defers to a PatchDispatcher replacement when one
 * exists under its id.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;
import com.zt.train6.model.ServiceSpeedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加速服务Grid列表适配器
 */
public class ServiceSpeedAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;

    /**
     * setItems replaces this list's contents rather than the reference, so the final field always
     * points to the same list.
     */
    protected final ArrayList<ServiceSpeedInfo> items = new ArrayList();//服务
    protected boolean goldenMode;//是否使用金色样式
    /**
     * Assigned here only by setGoldenMode(true); otherwise it stays 0 unless a subclass sets it.
     */
    protected int highlightColor;//选中高亮颜色
    private boolean showSelection;//显示选择
    public ServiceSpeedAdapter(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }
    public void setGoldenMode(boolean goldenMode) {
        if (PatchDispatcher.getPatch(5471, 1) != null) {
            // The boolean reaches the replacement as a Byte of 1 or 0.
            PatchDispatcher.getPatch(5471, 1).dispatch(1, new Object[]{new Byte(goldenMode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.goldenMode = goldenMode;
        // Turning golden mode off leaves highlightColor at its last value rather than resetting
        // it.
        if (goldenMode) {
            this.highlightColor = ResourcesCompat.getColor(context.getResources(), R.color.golden_dark, null);
        }
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(5471, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(5471, 2).dispatch(2, new Object[0], this);
        }
        return this.items.size();
    }

    public ServiceSpeedInfo getSpeedInfo(int position) {
        if (PatchDispatcher.getPatch(5471, 3) != null) {
            return (ServiceSpeedInfo) PatchDispatcher.getPatch(5471, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }
        return this.items.get(position);
    }

    public Object getItem(int position) {
        return getSpeedInfo(position);
    }

    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5471, 4) != null) {
            return (Long) PatchDispatcher.getPatch(5471, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        }
        return position;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (PatchDispatcher.getPatch(5471, 5) != null) {
            PatchDispatcher.getPatch(5471, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Does not call notifyDataSetChanged, unlike removeAt and setItems.
        this.items.clear();
    }

    /**
     * 移除index处数据
     *
     * @param index 要移除的位置
     */
    public void removeAt(int index) {
        if (PatchDispatcher.getPatch(5471, 6) != null) {
            PatchDispatcher.getPatch(5471, 6).dispatch(6, new Object[]{new Integer(index)}, this);
            return;
        }
        this.items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 设置选中位置
     *
     * @param position 选中的位置
     */
    public void setCheckedPosition(int position) {
        if (PatchDispatcher.getPatch(5471, 7) != null) {
            PatchDispatcher.getPatch(5471, 7).dispatch(7, new Object[]{new Integer(position)}, this);
            return;
        }
        // Only a position below the item count is applied; the loop then marks that index checked
        // and every other item unchecked. Example: with 3 items, position 1 leaves only item 1
        // checked, position 3 changes nothing, and position -1 unchecks all. Views are not
        // refreshed here.
        int itemCount = this.items.size();
        if(itemCount > position) {
            for (int i = 0; i < itemCount; i++) {
                ServiceSpeedInfo serviceSpeedInfo = this.items.get(i);
                boolean checked = position == i;
                serviceSpeedInfo.setIsChecked(checked);
            }
        }
    }

    public ServiceSpeedInfo getCheckedItem() {
        if (PatchDispatcher.getPatch(5471, 8) != null) {
            return (ServiceSpeedInfo) PatchDispatcher.getPatch(5471, 8).dispatch(8, new Object[0], this);
        }
        // Returns the first checked item in list order, or null when none is checked.
        for (ServiceSpeedInfo info : items) {
            if (info.isChecked())
                return info;
        }
        return null;
    }

    /**
     * 设置items集合
     *
     * @param items         条目
     * @param showSelection 是否显示选中状态
     */
    public void setItems(List<ServiceSpeedInfo> items, boolean showSelection) {
        if (PatchDispatcher.getPatch(5471, 9) != null) {
            PatchDispatcher.getPatch(5471, 9).dispatch(9, new Object[]{items, new Byte(showSelection ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Copies the given entries, so later changes to the caller's list do not reach the
        // adapter. A null list makes ArrayList.addAll throw NullPointerException.
        this.items.clear();
        this.items.addAll(items);
        this.showSelection = showSelection;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // When a replacement exists, its view is returned as is; otherwise the cell is built
        // below.
        if (PatchDispatcher.getPatch(5471, 10) != null) {
            itemView = (View) PatchDispatcher.getPatch(5471, 10).dispatch(10, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            ServiceSpeedInfo info = getSpeedInfo(position);
            ServiceSpeedViewHolder serviceSpeedViewHolder;
            if (convertView == null) {
                itemView = this.inflater.inflate(R.layout.grid_item_monitor_pay, null);
                // New cells cache their views in a ServiceSpeedViewHolder tag, so reused cells
                // skip the findViewById lookups.
                serviceSpeedViewHolder = new ServiceSpeedViewHolder();
                serviceSpeedViewHolder.body = ((RelativeLayout) itemView.findViewById(R.id.rl_body));
                serviceSpeedViewHolder.productNum = ((TextView) itemView.findViewById(R.id.txtProductNum));
                serviceSpeedViewHolder.discount = ((TextView) itemView.findViewById(R.id.txtProductDiscount));
                itemView.setTag(serviceSpeedViewHolder);
            } else {
                serviceSpeedViewHolder = (ServiceSpeedViewHolder) convertView.getTag();
                itemView = convertView;
            }
            // A null entry returns the cell without binding any text or state.
            if (info == null) {
                return itemView;
            }
            // The product count is parsed as HTML. An empty value clears the text so that a reused
            // cell does not show an old count.
            if (!TextUtils.isEmpty(info.getProductNum())) {
                serviceSpeedViewHolder.productNum.setText(Html.fromHtml(info.getProductNum()));
            } else {
                serviceSpeedViewHolder.productNum.setText("");
            }
            // INVISIBLE rather than GONE keeps the discount's space in the layout, so the cell
            // keeps its size whether or not a discount exists.
            if (TextUtils.isEmpty(info.getProductDiscount())) {
                serviceSpeedViewHolder.discount.setVisibility(View.INVISIBLE);
            } else {
                serviceSpeedViewHolder.discount.setVisibility(View.VISIBLE);
                serviceSpeedViewHolder.discount.setText("(" + info.getProductDiscount() + ")");
            }
            // The background's selected state follows isChecked only when showSelection is true;
            // otherwise every cell is drawn unselected.
            if (showSelection) {
                if (info.isChecked()) {
                    serviceSpeedViewHolder.body.setSelected(true);
                    return itemView;
                }
                serviceSpeedViewHolder.body.setSelected(false);
                return itemView;
            }

            serviceSpeedViewHolder.body.setSelected(false);
        }
        return itemView;
    }

    public class ServiceSpeedViewHolder {
        RelativeLayout body;//背景
        TextView productNum;//产品数
        TextView discount;//折扣
    }
}

/*
 * Lists CommonPayType entries, each row showing the payment type's name and an icon loaded from
 * its URL. The rows come from the caller's ArrayList, which is used by reference. setSelectedCode
 * stores a code and refreshes the list, while getView reads only the pay type at each position.
 * Each method first forwards to a PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class PayTypeAdapter2 extends BaseAdapter {

    public Context context;
    /**
     * Held by reference and not null-checked, so it must be non-null before the list calls
     * getCount or getPayType.
     */
    private ArrayList<CommonPayType> payTypes;
    private LayoutInflater inflater;
    private String selectedCode = "";

    public PayTypeAdapter2(Context context, ArrayList<CommonPayType> payTypes) {
        this.payTypes = payTypes;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setSelectedCode(String selectedCode) {
        if (PatchDispatcher.getPatch(317, 1) != null) {
            PatchDispatcher.getPatch(317, 1).dispatch(1, new Object[]{selectedCode}, this);
            return;
        }
        // The stored code is followed by notifyDataSetChanged, so every visible row is bound again
        // right away.
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    public int getCount() {
        return PatchDispatcher.getPatch(317, 2) != null ? ((Integer) PatchDispatcher.getPatch(317, 2).dispatch(2, new Object[0], this)).intValue() : payTypes.size();
    }

    public CommonPayType getPayType(int position) {
        return PatchDispatcher.getPatch(317, 3) != null ? (CommonPayType) PatchDispatcher.getPatch(317, 3).dispatch(3, new Object[]{new Integer(position)}, this) : payTypes.get(position);
    }

    public Object getItem(int position) {
        return getPayType(position);
    }

    public long getItemId(int position) {
        return PatchDispatcher.getPatch(317, 4) != null ? ((Long) PatchDispatcher.getPatch(317, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue() : (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(317, 5) != null) {
            return (View) PatchDispatcher.getPatch(317, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        View view;
        PayTypeViewHolder holder;
        CommonPayType payType = getPayType(position);
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_train_pay, null);
            holder = new PayTypeViewHolder();
            holder.logoView = (ImageView) view.findViewById(R.id.ivPayLogo);
            holder.nameView = (TextView) view.findViewById(R.id.txtPayType);
            holder.extrasView = (TextView) view.findViewById(R.id.txtPayExtras);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        // Hidden on every bind, including recycled rows, so the extras text never shows.
        holder.extrasView.setVisibility(View.GONE);
        String iconUrl = payType.getIcon();
        if (StringUtil.strIsNotEmpty(iconUrl)) {
            AppViewUtil.displayImage(holder.logoView, iconUrl);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous pay type's icon
            // when this entry has no icon URL.
            holder.logoView.setImageDrawable(null);
        }

        holder.nameView.setText(payType.getName());
        return view;
    }

    /**
     * Tag object that caches a row's three child views, filled once for each inflated row and read
     * back when the row is recycled.
     */
    public static class PayTypeViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView extrasView;
    }
}

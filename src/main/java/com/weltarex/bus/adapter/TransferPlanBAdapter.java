/*
 * Shows recommended PlanB routes, each with a transport icon, a start and end, a description
 * joined to the travel time, and a price. The icon is a bundled drawable chosen by recommendType,
 * or is loaded from plan.imgUrl when that type is empty. The plan list is kept non-null in the
 * same way as in TransferPlanAAdapter. Methods other than the constructor and getItem consult
 * PatchDispatcher first and return its result when a handler exists.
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
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class TransferPlanBAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Never null; the constructor and setPlans both keep it that way.
     */
    private ArrayList<NoResultRecommend.PlanB> plans = new ArrayList<>();

    /**
     * Goes through getPlan, so its dispatcher handler also applies.
     */
    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    class PlanBViewHolder {
        private ImageView typeIcon;
        private TextView fromText;
        private TextView toText;
        private TextView descText;
        private TextView priceText;
    }

    /**
     * Keeps the given list when it is non-null; otherwise the empty default stays.
     */
    public TransferPlanBAdapter(Context context, ArrayList<NoResultRecommend.PlanB> plans) {
        super();
        this.context = context;

        if (null != plans) {
            this.plans = plans;
        }

        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance(context);
    }

    public void setPlans(ArrayList<NoResultRecommend.PlanB> planArrayList) {
        if (PatchDispatcher.getPatch(331, 1) != null) {
            PatchDispatcher.getPatch(331, 1).dispatch(1, new Object[]{planArrayList}, this);
        } else {
            // Null becomes an empty list, so getCount never sees null.
            this.plans = planArrayList == null ? new ArrayList<NoResultRecommend.PlanB>() : planArrayList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(331, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(331, 2).dispatch(2, new Object[0], this);
        } else {
            return plans.size();
        }
    }

    public NoResultRecommend.PlanB getPlan(int position) {
        if (PatchDispatcher.getPatch(331, 3) != null) {
            return (NoResultRecommend.PlanB) PatchDispatcher.getPatch(331, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        } else {
            return plans.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(331, 4) != null) {
            return (Long) PatchDispatcher.getPatch(331, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(331, 5) != null) {
            return (View) PatchDispatcher.getPatch(331, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            PlanBViewHolder holder = null;
            // Same row layout as TransferPlanAAdapter, but here its price text view is bound as
            // well.
            if (null == convertView) {
                holder = new PlanBViewHolder();
                convertView = inflater.inflate(R.layout.bus_transfer_nearby_item, null);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
                holder.fromText = (TextView) convertView.findViewById(R.id.from_tv);
                holder.toText = (TextView) convertView.findViewById(R.id.to_tv);
                holder.descText = (TextView) convertView.findViewById(R.id.from_to_desc);
                holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);
                convertView.setTag(holder);
            } else {
                holder = (PlanBViewHolder) convertView.getTag();
            }
            NoResultRecommend.PlanB plan = plans.get(position);
            // A non-empty type picks a bundled icon by substring, checked in order: train, then
            // air, else ship; a type containing both train and air gets the train icon. The image
            // is cleared first because a recycled row may still hold one loaded from a URL.
            if (StringUtil.strIsNotEmpty(plan.recommendType)) {
                holder.typeIcon.setImageDrawable(null);
                if (plan.recommendType.contains("train")) {
                    UiUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_train));
                } else if (plan.recommendType.contains("air")) {
                    UiUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_plane));
                } else {
                    UiUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_ship));
                }
            } else {
                // With no type, the background icon is removed and the image is loaded from
                // plan.imgUrl through ImageLoader, with bg_transparent passed as its drawable
                // argument.
                holder.typeIcon.setBackgroundResource(0);
                imageLoader.display(holder.typeIcon, plan.imgUrl, R.drawable.bg_transparent);
            }

            holder.fromText.setText(plan.from);
            holder.toText.setText(plan.to);
            // The description and travel time are joined by one space, and the price is prefixed
            // with the ¥ sign, so a price of 35 shows as ¥35.
            holder.descText.setText(plan.recommendTypeDesc + " " + plan.costTime);
            holder.priceText.setText("¥" + plan.price);
            return convertView;
        }
    }
}

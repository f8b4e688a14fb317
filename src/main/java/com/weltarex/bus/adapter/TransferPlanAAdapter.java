/*
 * Shows recommended PlanA routes, each as a row with a bus icon, start, end and description text,
 * and its price area hidden. The plan list is never null: the constructor keeps the empty default
 * when given null, and setPlans swaps null for a new empty list, so getCount and getView need no
 * null checks. Methods apart from the constructor and getItem first ask PatchDispatcher for a
 * handler under their own key and return its result when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.utils.ImageLoader;

import java.util.ArrayList;

public class TransferPlanAAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Starts empty, so the adapter has zero rows until plans are supplied.
     */
    private ArrayList<NoResultRecommend.PlanA> plans = new ArrayList<>();

    /**
     * Delegates to getPlan, so any dispatcher handler for getPlan also applies here.
     */
    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    class PlanAViewHolder {
        private ImageView typeIcon;
        private TextView fromText;
        private TextView toText;
        private TextView descText;
        private LinearLayout priceContainer;
    }

    /**
     * Stores the given list itself, not a copy; the inflater and image loader are created once
     * from context.
     */
    public TransferPlanAAdapter(Context context, ArrayList<NoResultRecommend.PlanA> plans) {
        super();
        this.context = context;

        if (null != plans) {
            this.plans = plans;
        }

        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance(context);
    }

    public void setPlans(ArrayList<NoResultRecommend.PlanA> planArrayList) {
        if (PatchDispatcher.getPatch(329, 1) != null) {
            PatchDispatcher.getPatch(329, 1).dispatch(1, new Object[]{planArrayList}, this);
        } else {
            // A null argument becomes an empty list, which keeps the list non-null.
            this.plans = planArrayList == null ? new ArrayList<NoResultRecommend.PlanA>() : planArrayList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(329, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(329, 2).dispatch(2, new Object[0], this);
        } else {
            return plans.size();
        }
    }

    public NoResultRecommend.PlanA getPlan(int position) {
        if (PatchDispatcher.getPatch(329, 3) != null) {
            return (NoResultRecommend.PlanA) PatchDispatcher.getPatch(329, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        } else {
            return plans.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(329, 4) != null) {
            return (Long) PatchDispatcher.getPatch(329, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(329, 5) != null) {
            return (View) PatchDispatcher.getPatch(329, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            PlanAViewHolder holder = null;
            // Child views are found once per inflated row and stored in its tag.
            if (null == convertView) {
                holder = new PlanAViewHolder();
                convertView = inflater.inflate(R.layout.bus_transfer_nearby_item, null);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
                holder.fromText = (TextView) convertView.findViewById(R.id.from_tv);
                holder.toText = (TextView) convertView.findViewById(R.id.to_tv);
                holder.descText = (TextView) convertView.findViewById(R.id.from_to_desc);
                holder.priceContainer = (LinearLayout) convertView.findViewById(R.id.transfer_price_container);
                convertView.setTag(holder);
            } else {
                holder = (PlanAViewHolder) convertView.getTag();
            }
            // TransferPlanBAdapter uses the same row layout; PlanA rows always hide its price
            // container, including on recycled rows.
            holder.priceContainer.setVisibility(View.GONE);
            NoResultRecommend.PlanA plan = plans.get(position);

            // Every PlanA row gets the bus icon as its background.
            UiUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_bus));
            holder.fromText.setText(plan.from);
            holder.toText.setText(plan.to);
            holder.descText.setText(plan.desc);
            return convertView;
        }
    }
}

/*
 * Binds a section header for the nearby recommendation list: a type-specific icon, a blank spacer,
 * and a section name. bindData takes a numeric type and chooses the icon and spacer from it. If
 * PatchDispatcher has a registered patch, the call goes there instead.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;

public class NearbyTitleViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private ImageView iconView;
    private TextView nameView;
    private View blankView;

    public NearbyTitleViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        iconView = (ImageView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_title_icon);
        nameView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_title_name);
        blankView = AppViewUtil.findViewById(itemView, R.id.flight_nearby_title_blank);
    }

    public void bindData(int type, String name) {
        if (PatchDispatcher.getPatch(3348, 1) != null) {
            PatchDispatcher.getPatch(3348, 1).dispatch(1, new Object[]{new Integer(type), name}, this);
            return;
        }


        // Type 2 uses the flight icon and hides the spacer. Type 6 uses the train icon and type 8
        // the bus icon, and both show the spacer. Any other type leaves the icon and spacer as an
        // earlier bind set them, and only the name changes.
        if (type == 2) {
            iconView.setImageResource(R.drawable.icon_flight_recommend_flight);
            blankView.setVisibility(View.GONE);
        } else if (type == 6) {
            iconView.setImageResource(R.drawable.icon_flight_recommend_train);
            blankView.setVisibility(View.VISIBLE);
        } else if (type == 8) {
            iconView.setImageResource(R.drawable.icon_flight_recommend_bus);
            blankView.setVisibility(View.VISIBLE);
        }

        nameView.setText(name);
    }
}

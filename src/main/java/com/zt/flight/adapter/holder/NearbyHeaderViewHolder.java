/*
 * Binds the header row of a nearby-recommendation list. The constructor looks up an icon view and
 * a text view in the item view, and bind loads the header's icon through ImageLoader and sets its
 * text. bind defers entirely to a PatchDispatcher handler when one is returned.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.model.FlightNearbyRecommendationHeader;

public class NearbyHeaderViewHolder extends RecyclerView.ViewHolder {

    private NearbyRecommendListener listener;
    private View rootView;
    private Context context;
    private ImageView iconView;
    private TextView textView;

    public NearbyHeaderViewHolder(Context context, View itemView, NearbyRecommendListener listener) {
        super(itemView);

        this.listener = listener;
        this.context = context;
        this.rootView = itemView;
        iconView = (ImageView) AppViewUtil.findViewById(this.rootView, R.id.flight_nearby_header_icon);
        textView = (TextView) AppViewUtil.findViewById(this.rootView, R.id.flight_nearby_header_text);
    }

    public void bind(FlightNearbyRecommendationHeader header) {
        if (PatchDispatcher.getPatch(3341, 1) != null) {// patch
            PatchDispatcher.getPatch(3341, 1).dispatch(1, new Object[]{header}, this);
            return;
        }
        // header must be non-null because both of its getters are called without a check; the
        // loader is obtained with the context passed to the constructor.
        ImageLoader.getInstance(context)
                .display(iconView, header.getIcon());
        textView.setText(header.getText());
    }
}

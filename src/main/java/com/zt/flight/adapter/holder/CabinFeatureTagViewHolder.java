/*
 * Binds one cabin feature tag to a small row: the tag's image URL is loaded into the icon with a
 * transparent placeholder, and its text fills the label. Views are looked up once in the
 * constructor and reused on each bind.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.flight.FlightCabinFeatureTag;
import com.zt.base.utils.ImageLoader;
import com.zt.flight.R;

public class CabinFeatureTagViewHolder extends ZTBaseViewHolder {
    ImageView icon;
    TextView tagText;

    public CabinFeatureTagViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_flight_cabin_feature_tag_view);
        icon = (ImageView) $(R.id.flight_cabin_feature_icon);
        tagText = (TextView) $(R.id.flight_cabin_feature_tag);
    }

    @Override
    public void updateData(int position, Object data) {

        // When a hotfix patch is registered for this method, the call and its arguments go to the
        // patch and the local binding is skipped.
        if (PatchDispatcher.getPatch(3285, 1) != null) {
            PatchDispatcher.getPatch(3285, 1).dispatch(1, new Object[]{new Integer(position), data}, this);
            return;
        }

        // Data of any other type leaves the views as they were.
        if (data instanceof FlightCabinFeatureTag) {
            FlightCabinFeatureTag tag = (FlightCabinFeatureTag) data;

            ImageLoader.getInstance(getContext()).display(icon, tag.getImageUrl(), R.drawable.bg_transparent);
            tagText.setText(tag.getText());
        }
    }
}

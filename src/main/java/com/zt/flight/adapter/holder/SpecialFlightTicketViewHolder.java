/*
 * Binds a special-fare ticket card: destination image, route, travel dates, trip type label, a
 * styled price and a row of tags built from the destination description. An empty return time
 * gives a one-way card and any other value a round trip; domestic and international fares get
 * different labels. Tag views are created on each bind by createTagView and added to a FlowLayout
 * that is cleared first, so a recycled card never stacks old tags.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.utils.ImageLoader;
import com.zt.base.widget.FlowLayout;
import com.zt.flight.R;

import global.zt.flight.model.SpecialFlightTicketInfo;

public class SpecialFlightTicketViewHolder extends ZTBaseViewHolder {
    public ImageView imageView;

    public TextView fromAndToText;
    public TextView priceText;
    public TextView dateText;
    public TextView tripTypeText;

    public FlowLayout tagContainer;
    /**
     * Holds the most recently created tag: createTagView writes it, and updateData reads it back
     * to set text and add it.
     */
    private TextView tagView;

    public SpecialFlightTicketViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.special_flight_ticket_item);
        imageView = (ImageView) $(R.id.image_view);
        fromAndToText = (TextView) $(R.id.from_and_to);
        priceText = (TextView) $(R.id.price);
        dateText = (TextView) $(R.id.date);
        tripTypeText = (TextView) $(R.id.trip_type);
        tagContainer = (FlowLayout) $(R.id.tag_container);
    }

    @Override
    public void updateData(int position, Object data) {
        if (PatchDispatcher.getPatch(3360, 1) != null) {
            PatchDispatcher.getPatch(3360, 1).dispatch(1, new Object[]{new Integer(position), data}, this);
            return;
        }

        // data must be a SpecialFlightTicketInfo; any other type throws ClassCastException.
        SpecialFlightTicketInfo info = (SpecialFlightTicketInfo) data;

        ImageLoader.getInstance(getContext()).display(imageView, info.arrCityImgUrl);
        // clear tags left over from a previously bound item
        tagContainer.removeAllViews();
        // goDateTime, and backDateTime when set, must have at least five characters. substring(5)
        // drops the first five, so a date starting with a four-digit year and a separator shows
        // from the month on.
        if (TextUtils.isEmpty(info.backDateTime)) {
            dateText.setText(info.goDateTime.substring(5));
            tripTypeText.setText(info.isDomestic ? "单程" : "单程含税");
        } else {
            dateText.setText(info.goDateTime.substring(5) + "－" + info.backDateTime.substring(5));
            tripTypeText.setText(info.isDomestic ? "往返" : "往返含税");
        }
        fromAndToText.setText(info.depCityName + "－" + info.arrCityName);
        // The price is inserted as text between a small currency sign and larger markup, with both
        // in one colour.
        priceText.setText(Html.fromHtml(String.format("<font color='#FD4D21'><small>￥</small><big>%s</big></font>", info.price)));

        if (!TextUtils.isEmpty(info.arrCityDes)) {
            // Tags are split on the full-width comma, so text that uses ASCII commas stays one
            // tag.
            String[] tags = info.arrCityDes.split("，");
            tagContainer.removeAllViews();
            for (String tag : tags) {
                tagView = createTagView(getContext());
                tagView.setText(tag);
                tagContainer.addView(tagView);
            }
        }

    }

    /**
     * Returns the text before the first "·", so "A·B" gives "A"; names without it come back
     * unchanged. When a patch is registered, the patch supplies the result instead.
     */
    private String getShortCityName(@NonNull String cityName) {
        if (PatchDispatcher.getPatch(3360, 2) != null) {
            return (String) PatchDispatcher.getPatch(3360, 2).dispatch(2, new Object[]{cityName}, this);
        }

        if (cityName.contains("·")) {
            return cityName.split("·")[0];
        }
        return cityName;
    }

    private TextView createTagView(Context context) {
        if (PatchDispatcher.getPatch(3360, 3) != null) {
            return (TextView) PatchDispatcher.getPatch(3360, 3).dispatch(3, new Object[]{context}, this);
        }

        tagView = new TextView(context);
        tagView.setBackground(context.getResources().getDrawable(R.drawable.flight_tag_bg_black));
        tagView.setTextColor(context.getResources().getColor(R.color.white));
        tagView.setCompoundDrawablePadding(10);
        // Converts 3sp to pixels with the screen's display metrics and passes that value to
        // setTextSize.
        tagView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, getContext().getResources().getDisplayMetrics()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, not dp, so their size on screen depends on screen density.
        params.setMargins(5, 2, 5, 2);
        tagView.setLayoutParams(params);
        return tagView;
    }
}

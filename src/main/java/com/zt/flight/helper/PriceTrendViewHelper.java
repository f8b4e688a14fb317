/*
 * Inflates the flight-list price-trend banner from a FlightPriceTrendResponse and appends it to a
 * parent view group. A non-empty background image URL switches the banner to image mode: the image
 * is loaded into the holiday view and the normal layout is hidden. Without a URL, the trend arrow
 * and the normal layout are shown instead. The response is stored as the view's tag so the shared
 * click listener can read it back.
 */
package com.zt.flight.helper;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.model.FlightPriceTrendResponse;

public class PriceTrendViewHelper {

    public static void addPriceTrendView(ViewGroup parent, FlightPriceTrendResponse response, View.OnClickListener listener) {
        if (PatchDispatcher.getPatch(3589, 1) != null) {
            PatchDispatcher.getPatch(3589, 1).dispatch(1, new Object[]{parent, response, listener}, (Object) null);
        } else {
            // Inflated with attachToRoot false so the parent supplies layout params, while the
            // addView call at the end does the attaching.
            View priceTrendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flight_list_price_trend, parent, false);
            AppViewUtil.setText(priceTrendView, R.id.flight_list_price_trend_title_text, Html.fromHtml(response.getTitle()));
            ImageView trendImage = (ImageView) priceTrendView.findViewById(R.id.flight_list_price_trend_image);
            ImageView holiday = (ImageView) priceTrendView.findViewById(R.id.iv_price_trend_holiday);
            if (StringUtil.strIsNotEmpty(response.getBackgroundImgUrl())) {
                int placeId = R.drawable.flight_bg_price_trend_spring;
                // The spring drawable is passed as the placeholder shown by ImageLoader for this
                // URL.
                ImageLoader.getInstance(parent.getContext()).display(holiday, response.getBackgroundImgUrl(), placeId);
                AppViewUtil.setVisibility(priceTrendView, R.id.rlay_price_trend_normal, View.GONE);
            } else {
                // Trend type 0 shows the up icon; any other value shows the down icon.
                trendImage.setImageResource(response.getTrendType() == 0 ? R.drawable.flight_icon_price_trend_up : R.drawable.flight_icon_price_trend_down);
                // Sets the holiday view to the white color resource, so it shows no background
                // image in this mode.
                holiday.setImageResource(R.color.white);
                AppViewUtil.setVisibility(priceTrendView, R.id.rlay_price_trend_normal, View.VISIBLE);
            }
            priceTrendView.setTag(response);
            priceTrendView.setOnClickListener(listener);
            parent.addView(priceTrendView);
        }
    }

}

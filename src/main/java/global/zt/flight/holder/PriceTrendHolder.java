/*
 * Shows the price-trend header of an expandable list and reports taps to NearbyFlightListener.
 * bind sets the HTML title, then shows either a background image or the normal trend icon layout.
 * The arrow and the click use the same isTrendActionable test, so an arrow shows exactly when a
 * tap is forwarded. The click handler is set once per bind and captures that bind's trend object.
 */
package global.zt.flight.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.FlightPriceTrendResponse;

import global.zt.flight.callback.NearbyFlightListener;

public class PriceTrendHolder extends ParentViewHolder {

    private View itemView;
    private Context context;
    private ImageLoader imageLoader;
    private TextView titleText;
    private ImageView trendIconView;
    private ImageView holidayImageView;

    private NearbyFlightListener listener;

    public PriceTrendHolder(Context context, View itemView, NearbyFlightListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        imageLoader = ImageLoader.getInstance(context);
        this.itemView = itemView;
        titleText = (TextView) itemView.findViewById(R.id.flight_list_price_trend_title_text);
        trendIconView = (ImageView) itemView.findViewById(R.id.flight_list_price_trend_image);
        holidayImageView = (ImageView) itemView.findViewById(R.id.iv_price_trend_holiday);

    }

    public void bind(final FlightPriceTrendResponse trend) {

        titleText.setText(Html.fromHtml(StringUtil.strIsNotEmpty(trend.getTitle()) ? trend.getTitle() : ""));
        // A background image hides the normal trend layout; flight_bg_price_trend_spring is passed
        // to ImageLoader along with the address.
        if (StringUtil.strIsNotEmpty(trend.getBackgroundImgUrl())) {
            ImageLoader.getInstance(context).display(holidayImageView, trend.getBackgroundImgUrl(), R.drawable.flight_bg_price_trend_spring);
            AppViewUtil.setVisibility(itemView, R.id.rlay_price_trend_normal, View.GONE);
        } else {//使用icon展示走势
            AppViewUtil.setVisibility(itemView, R.id.rlay_price_trend_normal, View.VISIBLE);
            // Resetting the holiday image to plain white keeps a recycled holder from showing a
            // previous row's background.
            holidayImageView.setImageResource(R.color.white);
            imageLoader.display(trendIconView, trend.getTrendIconUrl());
        }

        //可点击时显示箭头
        AppViewUtil.setVisibility(itemView, R.id.iv_arrow, isTrendActionable(trend) ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps on non-actionable trends are ignored, matching the hidden arrow.
                if (isTrendActionable(trend)) {
                    listener.onPriceTrendClick(trend);
                }
            }
        });


    }

    /**
     * Only trend types 0 and 1 count as actionable; every other value hides the arrow and ignores
     * taps.
     */
    private boolean isTrendActionable(FlightPriceTrendResponse priceTrendViewModel) {
        return priceTrendViewModel.getTrendType() == 0
                || priceTrendViewModel.getTrendType() == 1;
    }
}

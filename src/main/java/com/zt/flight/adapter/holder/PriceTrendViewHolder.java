/*
 * Renders a price-trend row from a FlightPriceTrendResponse in one of two modes. A non-empty
 * background URL selects a full background image, and otherwise the normal block with a trend icon
 * is used. The canExpand check both shows the arrow and gates the row tap that calls onMoveDown
 * with the bound position.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ExtendedSelectionListener;
import com.zt.flight.model.FlightPriceTrendResponse;

public class PriceTrendViewHolder extends ParentViewHolder {

    private ImageLoader imageLoader;
    private Context context;
    private View view;
    private ExtendedSelectionListener listener;

    private TextView titleText;
    private ImageView trendIcon;
    private ImageView backgroundImage;

    public PriceTrendViewHolder(Context context, View itemView, ExtendedSelectionListener listener) {
        super(itemView);

        this.context=context;
        this.listener=listener;

        imageLoader = ImageLoader.getInstance(context);
        view = itemView;
        titleText=itemView.findViewById(R.id.flight_list_price_trend_title_text);
        trendIcon=itemView.findViewById(R.id.flight_list_price_trend_image);
        backgroundImage=itemView.findViewById(R.id.iv_price_trend_holiday);
    }

    public void bind(final FlightPriceTrendResponse response, final int position){
        if (PatchDispatcher.getPatch(3323, 1) != null) {
            PatchDispatcher.getPatch(3323, 1).dispatch(1, new Object[]{response, new Integer(position)}, this);
            return;
        }
        // The title is parsed as HTML, so its markup is rendered as styled text instead of being
        // shown literally.
        titleText.setText(Html.fromHtml(response.getTitle()));
        if (StringUtil.strIsNotEmpty(response.getBackgroundImgUrl())) {
            // 假期趋势
            ImageLoader.getInstance(context).display(backgroundImage, response.getBackgroundImgUrl(), R.drawable.flight_bg_price_trend_spring);
            AppViewUtil.setVisibility(view, R.id.rlay_price_trend_normal, View.GONE);
        }else{
            AppViewUtil.setVisibility(view, R.id.rlay_price_trend_normal, View.VISIBLE);
            // Resetting the background to the white color resource keeps a reused holder from
            // showing an image left over from an earlier row.
            backgroundImage.setImageResource(R.color.white);
            imageLoader.display(trendIcon,response.getTrendIconUrl());
        }

        // The arrow is shown only when canExpand holds, which matches the tap check below, so a
        // row without an arrow ignores taps.
        AppViewUtil.setVisibility(view, R.id.iv_arrow, canExpand(response) ? View.VISIBLE : View.GONE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3324, 1) != null) {
                    PatchDispatcher.getPatch(3324, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (canExpand(response))
                listener.onMoveDown(position);
            }
        });
    }

    /**
     * Returns true only for trend types 0 and 1, and any other value, such as 2, yields false. A
     * patch under (3323, 2) overrides this, and its result is unboxed, so it must return a
     * Boolean.
     */
    private boolean canExpand(FlightPriceTrendResponse response) {
        if (PatchDispatcher.getPatch(3323, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(3323, 2).dispatch(2, new Object[]{response}, this);
        }
        if (response.getTrendType() == 0 || response.getTrendType() == 1) {
            return true;
        }
        return false;
    }
}

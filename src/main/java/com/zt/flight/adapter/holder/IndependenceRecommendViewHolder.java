/*
 * Shows one recommended route as an image card with the two city names and a price. The
 * constructor works out the image height once from the screen width. updateData loads the image,
 * reapplies that height and builds the price as small HTML text.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import global.zt.flight.model.GlobalRecommendItem;

/**
 * 独立推荐运营产品
 */
public class IndependenceRecommendViewHolder extends ZTBaseViewHolder{
    ImageView image;
    TextView cityText;
    TextView priceText;

    RelativeLayout.LayoutParams layoutParams;


    public IndependenceRecommendViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_flight_independence_tuijian);

        image = (ImageView) $(R.id.independence_recommend_route_image);
        cityText = (TextView) $(R.id.independence_recommend_route_city);
        priceText = (TextView) $(R.id.independence_recommend_route_price);

        //图片宽高
        int imgWidth = AppUtil.getWindowWidth(context)/2 - AppUtil.dip2px(context,30.0);
        // The height is 0.5625 of a width equal to half the window minus 30dp. For example, a
        // 1080px window at density 3 gives 540 - 90 = 450px of width and a height of 253px after
        // truncation. Only the height is written into the layout params.
        int imgHeight = (int)(imgWidth*0.5625f);
        layoutParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
        layoutParams.height = imgHeight;
    }

    @Override
    public void updateData(int position, final Object model) {
        if (PatchDispatcher.getPatch(3314, 1) != null) {
            PatchDispatcher.getPatch(3314, 1).dispatch(1, new Object[]{position, model}, this);
            return;
        }

        // A model that is not a GlobalRecommendItem leaves the views as they were.
        if(model instanceof GlobalRecommendItem){
            GlobalRecommendItem recItem = (GlobalRecommendItem)model;
            ImageLoader.getInstance(getContext()).display(image,recItem.getArrCityImgUrl(), R.drawable.flight_bg_default_image);
            image.setLayoutParams(layoutParams);
            cityText.setText(recItem.getDepCityName() + " — " + recItem.getArrCityName());

            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append("<font><small>¥</small></font>" + PubFun.subZeroAndDot(recItem.getPrice()));
            // The suffix depends on the domestic flag and on whether a return date is present.
            // International fares get a one-way or round-trip note that includes tax; domestic
            // fares get a round-trip note or nothing.
            if (!recItem.isDomestic()){
                priceBuilder.append(String.format("<font><small>%s</small></font>", StringUtil.strIsEmpty(recItem.getBackDateTime())?"(单程含税)":"(往返含税)"));
            } else {
                priceBuilder.append(String.format("<font><small>%s</small></font>", StringUtil.strIsEmpty(recItem.getBackDateTime())?"":"(往返)"));
            }
            Html.fromHtml("<font><small>¥</small></font>" + PubFun.subZeroAndDot(recItem.getPrice()));
            priceText.setText(Html.fromHtml(priceBuilder.toString()));

        }

    }

}

/*
 * Binds a promotion card: logo, route title, subtitle, tag, and price. A tap opens the promotion's
 * product URL in the browse activity. bindData also gives the first row a small top margin. The
 * click listener captures the response bound last. A registered PatchDispatcher patch replaces
 * either method.
 */
package com.zt.flight.adapter.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.ZTTextView;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.FlightPromotionResponse;

public class PromotionViewHolder extends ParentViewHolder {
    View rootView;
    ImageView logoView;
    ZTTextView routeView;
    TextView infoView;
    ZTTextView priceView;
    TextView tagView;

    public PromotionViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        logoView = (ImageView) itemView.findViewById(R.id.iv_free_logo);
        routeView = (ZTTextView) itemView.findViewById(R.id.tv_from_to);
        infoView = (TextView) itemView.findViewById(R.id.tv_information);
        priceView = (ZTTextView) itemView.findViewById(R.id.tv_price);
        tagView = (TextView) itemView.findViewById(R.id.tv_tag);
    }

    public void bindData(final FlightPromotionResponse response, final int position) {
        if (PatchDispatcher.getPatch(3353, 1) != null) {
            PatchDispatcher.getPatch(3353, 1).dispatch(1, new Object[]{response, new Integer(position)}, this);
            return;
        }


        // A null response returns before anything is set, so the row keeps the content and click
        // listener from its previous bind.
        if (response == null) return;
        // Only position 0 gets a 6 dp top margin. Every other position is set back to 0, which
        // removes the margin when a holder from the first row is recycled.
        int topMargin = position == 0 ? 6 : 0;
        ConstraintLayout root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        // The cast requires cl_root to have RecyclerView.LayoutParams, which means it is the view
        // the RecyclerView lays out directly.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) root.getLayoutParams();
        params.topMargin = AppUtil.dip2px(itemView.getContext(), topMargin);
        root.setLayoutParams(params);
        // The drawable is passed to ImageLoader's display call together with the logo URL from
        // response.icon.
        ImageLoader.getInstance(itemView.getContext()).display(logoView, response.icon, R.drawable.ic_flight_query_free_outside);
        routeView.setText(response.title);
        infoView.setText(response.subtitle);
        tagView.setText(response.tag);
        // The price is formatted by PubFun.genPrefixPriceString with the prefix "¥ ".
        priceView.setText(PubFun.genPrefixPriceString("¥ ", response.price, false));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3354, 1) != null) {
                    PatchDispatcher.getPatch(3354, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // Opens the response's productUrl through BaseActivityHelper.ShowBrowseActivity,
                // passing an empty string as the second argument.
                BaseActivityHelper.ShowBrowseActivity(rootView.getContext(), "", response.productUrl);
            }
        });
    }

}

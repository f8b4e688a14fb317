/*
 * Fills a ViewGroup with one row per RouteRecommend and sends taps on those rows to a click
 * listener. bindLayout builds a RecommendTripAdapter over the list and layout id and passes it to
 * RecommendTripAdapter.bindLayout. The adapter's getView picks one of two row builders, and each
 * row keeps its RouteRecommend as the view tag. DefaultRouteRecommendClickListener reads that tag
 * back on click, wraps the item and its shared extra JSONObject into one JSON object, and passes
 * it to callRuleMethod. The position filters split a list into a top group (position 1) and a
 * bottom group (position 0). Every method first asks PatchDispatcher for a patch under its own
 * class and method number; if one exists, the call goes to it and the rest of the body is skipped.
 */
package com.zt.base.helper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.RouteRecommend;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.adapter.ListLinearLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品推荐帮助类
 */

public class RouteRecommendHelper {

    /**
     * Each call creates a new DefaultRouteRecommendClickListener, so every bound layout gets its
     * own listener and its own extra object.
     */
    public static void bindLayout(List<RouteRecommend> routeRecommendList, ViewGroup parentLayout, int layoutId)
    {
        if (PatchDispatcher.getPatch(1865, 1) != null) {
            PatchDispatcher.getPatch(1865, 1).dispatch(1, new Object[]{routeRecommendList, parentLayout, new Integer(layoutId)}, null);
            return;
        }

        bindLayout(routeRecommendList, parentLayout, layoutId, new DefaultRouteRecommendClickListener());
    }

    public static void bindLayout(List<RouteRecommend> routeRecommendList, ViewGroup parentLayout, int layoutId, OnClickListener listener)
    {
        if (PatchDispatcher.getPatch(1865, 2) != null) {
            PatchDispatcher.getPatch(1865, 2).dispatch(2, new Object[]{routeRecommendList, parentLayout, new Integer(layoutId), listener}, null);
            return;
        }

        // The adapter takes its Context from parentLayout, so parentLayout must not be null. The
        // listener is set before RecommendTripAdapter.bindLayout runs, so it is in place for any
        // row built during binding.
        RecommendTripAdapter adapter = new RecommendTripAdapter(parentLayout.getContext(), routeRecommendList, layoutId);
        adapter.setOnClickListener(listener);
        RecommendTripAdapter.bindLayout(parentLayout, adapter);
    }

    /**
     * Returns the items whose getPosition() is 1, leaving the input list unchanged.
     */
    public static List<RouteRecommend> getTopRouteRecommend(List<RouteRecommend> routeRecommendList) {
        if (PatchDispatcher.getPatch(1865, 3) != null) {
            return (List<RouteRecommend>) PatchDispatcher.getPatch(1865, 3).dispatch(3, new Object[]{routeRecommendList}, null);
        }

        return getRouteRecommendListByPosition(routeRecommendList, 1);
    }

    /**
     * Returns the items whose getPosition() is 0, leaving the input list unchanged.
     */
    public static List<RouteRecommend> getBottomRouteRecommend(List<RouteRecommend> routeRecommendList) {
        if (PatchDispatcher.getPatch(1865, 4) != null) {
            return (List<RouteRecommend>) PatchDispatcher.getPatch(1865, 4).dispatch(4, new Object[]{routeRecommendList}, null);
        }

        return getRouteRecommendListByPosition(routeRecommendList, 0);
    }
    /**
     * Walks the list once and copies matching items into a new ArrayList in their original order.
     * No match gives an empty list, while a null list or a null element throws
     * NullPointerException. Example: items with positions [1, 0, 1] and position 1 give the first
     * and third items.
     */
    public static List<RouteRecommend> getRouteRecommendListByPosition(List<RouteRecommend> routeRecommendList, int position) {
        if (PatchDispatcher.getPatch(1865, 5) != null) {
            return (List<RouteRecommend>) PatchDispatcher.getPatch(1865, 5).dispatch(5, new Object[]{routeRecommendList, new Integer(position)}, null);
        }

        List<RouteRecommend> list = new ArrayList<>();
        for (RouteRecommend recommend: routeRecommendList) {
            if(recommend.getPosition() == position){
                list.add(recommend);
            }
        }
        return list;
    }

    /**
     * Turns each RouteRecommend into a row inflated from getLayoutResId(); the one listener field
     * is attached to every row it builds.
     */
    public static class RecommendTripAdapter extends ListLinearLayoutAdapter<RouteRecommend> {
        public RecommendTripAdapter(Context context, List<RouteRecommend> list, int resid) {
            super(context, list, resid);
        }

        public RecommendTripAdapter(Context context) {
            super(context);
        }

        public OnClickListener getOnClickListener() {
            if (PatchDispatcher.getPatch(1867, 1) != null) {
                return (OnClickListener) PatchDispatcher.getPatch(1867, 1).dispatch(1, new Object[0],this);
            }

            return onClickListener;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            if (PatchDispatcher.getPatch(1867, 2) != null) {
                PatchDispatcher.getPatch(1867, 2).dispatch(2, new Object[]{onClickListener},this);
                return;
            }

            this.onClickListener = onClickListener;
        }

        /**
         * Stays null until setOnClickListener is called, and while null the rows get no click
         * handler.
         */
        private OnClickListener onClickListener;

        @Override
        public View getView(final RouteRecommend item, ViewGroup parent, final int position) {
            if (PatchDispatcher.getPatch(1867, 3) != null) {
                return (View) PatchDispatcher.getPatch(1867, 3).dispatch(3, new Object[]{
                        item, parent, new Integer(position)}, this);
            }

            View view;
            // The member layout is used only when ZTConfig.isMembershipVersionB() is true and
            // showPlace equals "trainList". TextUtils.equals accepts a null showPlace, which falls
            // through to the older layout. Both builders inflate getLayoutResId(), so that layout
            // must contain the view ids the chosen builder looks up.
            if (ZTConfig.isMembershipVersionB() && TextUtils.equals(item.getShowPlace(),"trainList")) {
                view = getVipVersionBRecommendView(item, parent, position);
            } else {
                view = inflateOldView(item, position, parent);
            }


            // The same listener instance serves every row and tells rows apart only through the
            // view tag.
            if(getOnClickListener() != null){
                view.setOnClickListener(onClickListener);
            }

            return view;
        }

        /**
         * Icon, title and description are filled only when the item has a value; otherwise the
         * inflated layout's defaults stay in place.
         */
        private View getVipVersionBRecommendView(RouteRecommend item, ViewGroup parent, int position) {
            if (PatchDispatcher.getPatch(1867, 4) != null) {
                return (View) PatchDispatcher.getPatch(1867, 4).dispatch(4, new Object[]{
                        item, parent, new Integer(position)}, this);
            }

            View view = mLayoutInflater.inflate(getLayoutResId(), parent, false);
            if (StringUtil.strIsNotEmpty(item.getIcon())) {
                RemoteImageView reco_icon_iv = (RemoteImageView) view.findViewById(R.id.reco_icon_iv);
                reco_icon_iv.setImage(item.getIcon());
            }
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                TextView reco_title_tv = (TextView) view.findViewById(R.id.reco_title_tv);
                reco_title_tv.setText(Html.fromHtml(item.getTitle()));
            }
            // The VIP icon's visibility is set twice, first by the price tag and then by the VIP
            // price, so its final state follows the VIP price alone. Example: a price tag with an
            // empty VIP price ends GONE.
            RemoteImageView vip_iv = (RemoteImageView) view.findViewById(R.id.vip_icon);
            if (StringUtil.strIsNotEmpty(item.getVipPriceTag())) {
                vip_iv.setVisibility(View.VISIBLE);
                vip_iv.setImage(item.getVipPriceTag());
            }else {
                vip_iv.setVisibility(View.GONE);
            }
            TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
            if (StringUtil.strIsNotEmpty(item.getVipPrice())) {
                price_tv.setText(Html.fromHtml(item.getVipPrice()));
                price_tv.setVisibility(View.VISIBLE);
                vip_iv.setVisibility(View.VISIBLE);
            }else{
                price_tv.setVisibility(View.GONE);
                vip_iv.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotEmpty(item.getDesc())) {
                TextView reco_desc_tv = (TextView) view.findViewById(R.id.reco_desc_tv);
                reco_desc_tv.setText(Html.fromHtml(item.getDesc()));
            }

            TextView tag_tv = (TextView) view.findViewById(R.id.tag_tv);
            // The normal price is handled only when there is no tag, so the tag and the normal
            // price never show together.
            if (StringUtil.strIsNotEmpty(item.getTag())) {
                tag_tv.setVisibility(View.VISIBLE);
                tag_tv.setText(Html.fromHtml(item.getTag()));
            }else{
                tag_tv.setVisibility(View.GONE);
                TextView normal_vip_price_tv = (TextView) view.findViewById(R.id.normal_vip_price_tv);
                if (StringUtil.strIsNotEmpty(item.getPrice())) {
                    normal_vip_price_tv.setText(Html.fromHtml(item.getPrice()));
                    normal_vip_price_tv.setVisibility(View.VISIBLE);
                    // With no VIP price, the normal price is the main price, drawn in
                    // select_bg_color at size 19. With a VIP price, it becomes the secondary price
                    // in gray_9 at size 12. Both stylings are skipped when mContext is null.
                    if(StringUtil.strIsEmpty(item.getVipPrice())){
                        if(mContext != null){
                            normal_vip_price_tv.setTextColor(AppViewUtil.getColorById(mContext, R.color.select_bg_color));
                            AppViewUtil.setTextSize(view, R.id.normal_vip_price_tv, 19);
                        }
                    }else{
                        if(mContext != null){
                            normal_vip_price_tv.setTextColor(AppViewUtil.getColorById(mContext, R.color.gray_9));
                            AppViewUtil.setTextSize(view, R.id.normal_vip_price_tv, 12);
                        }
                    }
                }else{
                    normal_vip_price_tv.setVisibility(View.GONE);
                }

            }
            View line = view.findViewById(R.id.line);
            // The divider is hidden for the row at index 2 and shown for every other index.
            if(position == 2){
                line.setVisibility(View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
            // Stores the item as the tag so that DefaultRouteRecommendClickListener.onClick can
            // recover it from the clicked view.
            view.setTag(item);
            return view;
        }

        /**
         * Unlike the member version, this builder sets the icon and price even when they are
         * empty. An empty title is cleared to "", while an empty tag or description hides its
         * view.
         */
        private View inflateOldView(RouteRecommend item, int position, ViewGroup parent) {
            if (PatchDispatcher.getPatch(1867, 5) != null) {
                return (View) PatchDispatcher.getPatch(1867, 5).dispatch(5, new Object[]{
                        item, new Integer(position), parent}, this);
            }

            View view;
            view = mLayoutInflater.inflate(getLayoutResId(), parent, false);

            RemoteImageView route_image = (RemoteImageView) view.findViewById(R.id.route_image);
            TextView route_price = (TextView) view.findViewById(R.id.route_price);
            TextView route_tag = (TextView) view.findViewById(R.id.route_tag);
            TextView route_name = (TextView) view.findViewById(R.id.route_name);
            TextView route_desc = (TextView) view.findViewById(R.id.route_desc);

            route_image.setImage(item.getIcon());
            // The price is set as plain text, whereas the title and description go through
            // Html.fromHtml.
            route_price.setText(item.getPrice());

            if (!TextUtils.isEmpty(item.getTag())) {
                route_tag.setText(item.getTag());
            } else {
                route_tag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                route_name.setText(Html.fromHtml(item.getTitle()));
            } else {
                route_name.setText("");
            }

            if (!TextUtils.isEmpty(item.getDesc())) {
                route_desc.setText(Html.fromHtml(item.getDesc()));
            } else {
                route_desc.setVisibility(View.GONE);
            }

            view.setTag(item);
            // Only index 2 changes route_line; other rows keep the layout's default visibility.
            if(position == 2){
                view.findViewById(R.id.route_line).setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * extra is public and final, so callers can add fields to it before any click, and those
     * fields go out with every action this listener sends.
     */
    public static class DefaultRouteRecommendClickListener implements OnClickListener {
        public final JSONObject extra = new JSONObject();

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(1866, 1) != null) {
                PatchDispatcher.getPatch(1866, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            // Views without a tag are ignored, while a tag of any type other than RouteRecommend
            // throws ClassCastException.
            RouteRecommend routeRecommend = (RouteRecommend) v.getTag();
            if(routeRecommend != null){
                runRouteRecommendAction(routeRecommend);
            }
        }

        protected void runRouteRecommendAction(RouteRecommend routeRecommend) {
            if (PatchDispatcher.getPatch(1866, 2) != null) {
                PatchDispatcher.getPatch(1866, 2).dispatch(2, new Object[]{routeRecommend}, this);
                return;
            }

            JSONObject actionJson = new JSONObject();
            try {
                // putOpt skips null values, and any exception from JsonUtil or putOpt is
                // swallowed, so callRuleMethod still runs with whatever keys were added, possibly
                // none.
                actionJson.putOpt("routeRecommend", JsonUtil.toJsonObject(routeRecommend));
                actionJson.putOpt("extra", extra);//拓展字段
            } catch (Exception e) {
            }
            callRuleMethod(actionJson);
        }

        /**
         * Receives JSON with the keys routeRecommend and extra. The method is protected, so a
         * subclass can override it, together with runRouteRecommendAction, to act on the item.
         */
        protected void callRuleMethod(JSONObject jsons) {
            if (PatchDispatcher.getPatch(1866, 3) != null) {
                PatchDispatcher.getPatch(1866, 3).dispatch(3, new Object[]{jsons}, this);
                return;
            }
        }
    }
}

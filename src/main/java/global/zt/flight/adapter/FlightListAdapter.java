/*
 * Builds the rows of a flight result list for a RecyclerView. Flight groups are passed to
 * refreshItems, while optional price-trend and nearby-airport or round-trip recommendation rows
 * arrive separately through setPriceTrend and setNearbyAirport. Rows keep a fixed order: tip,
 * price trend, one recommendation, shared groups, plain groups, then a transfer header and the
 * transfer groups. The trend and recommendation rows are kept in fields, so a later refreshItems
 * puts them back; only clearItems drops them. Each row's type selects a holder, and group holders
 * receive the query, coupon data and listener.
 */
package global.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.HintCouponInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.NearbyAirportResponse;

import global.zt.flight.callback.NearbyFlightListener;
import global.zt.flight.holder.FlightGroupHolder;
import global.zt.flight.adapter.holder.NearbyRecommendHolder;
import global.zt.flight.holder.PriceTrendHolder;
import global.zt.flight.adapter.holder.RoundRecommendHolder;
import global.zt.flight.adapter.viewmodel.ListItem;
import global.zt.flight.model.GlobalFlightGroup;

import java.util.ArrayList;
import java.util.List;

public class FlightListAdapter extends RecyclerView.Adapter {

    //    列表首部
    public static final int TYPE_HEAD = 0x00;
    //    中转推荐的header
    public static final int TYPE_TRANSFER_HEADER = 0x01;
    //    分组
    public static final int TYPE_GROUP = 0x02;
    //    邻近机场推荐
    public static final int TYPE_NEARBY = 0x03;
    //    价格趋势图
    public static final int TYPE_PRICE_TREND = 0x04;
    //    往返推荐
    public static final int TYPE_ROUND_RECOMMEND = 0x05;

    /**
     * Rows in display order; the insert methods compute positions on the assumption that the tip
     * and trend rows sit at the front.
     */
    private List<ListItem> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    /**
     * Kept so buildItems can put the trend row back on each refresh, and so setNearbyAirport can
     * count it when computing its insert index.
     */
    private ListItem priceTrendItem;
    private ListItem roundItem;//往返推荐
    private ListItem nearbyItem;//附近机场推荐
    /**
     * Non-null exactly when a tip row is in items; setNearbyAirport and setPriceTrend read it to
     * offset their insert index.
     */
    private ListItem tipItem;

    private NearbyFlightListener listener;

    private GlobalFlightQuery query;
    private FlightUserCouponInfo couponInfo;
    private HintCouponInfo hintCouponInfo;

    //    「航班起降均为当地时间」
    private String tipText = ZTConfig.getString("global_list_tip", "航班起降均为当地时间");

    public FlightListAdapter(Context context, GlobalFlightQuery query, NearbyFlightListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.query = query;
        this.listener = listener;
    }

    /**
     * Holders created later get these values in their constructor, and every later bind passes
     * couponInfo again. Rows already on screen keep their current binding until they are rebound,
     * because this method sends no notification.
     */
    public void setCouponInfo(FlightUserCouponInfo couponInfo, HintCouponInfo hintCouponInfo) {
        this.couponInfo = couponInfo;
        this.hintCouponInfo = hintCouponInfo;
    }

    /**
     * 刷新列表时调用
     */
    public void refreshItems(List<GlobalFlightGroup> shareGroups, List<GlobalFlightGroup> groups,
                             List<GlobalFlightGroup> transferGroups) {
        // Clearing first keeps rows from the previous result from piling up; the trend and
        // recommendation fields survive and are re-added by buildItems.
        items.clear();
        buildItems(shareGroups, groups, transferGroups);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (null != items) {
            items.clear();
        }

        // Unlike refreshItems, this also forgets the trend and recommendation rows, so they appear
        // again only after new setPriceTrend or setNearbyAirport calls.
        roundItem = null;
        nearbyItem = null;
        priceTrendItem = null;
        tipItem = null;
        notifyDataSetChanged();
    }

    private void addTipItem(){
        // An empty configured tip leaves tipItem null, which also moves the insert index of later
        // trend and recommendation rows down by one.
        if (StringUtil.strIsNotEmpty(tipText)) {
            tipItem = new ListItem(TYPE_HEAD, tipText);
        }else {
            tipItem = null;
        }

        if (null != tipItem) {
            items.add(tipItem);
        }
    }

    private void buildItems(List<GlobalFlightGroup> shareGroups, List<GlobalFlightGroup> groups,
                            List<GlobalFlightGroup> transferGroups){

        addTipItem();

        if (null != priceTrendItem) {
            items.add(priceTrendItem);
        }

        if (null != nearbyItem) {
            items.add(nearbyItem);
        }else if (roundItem != null) {//有附近机场推荐时不显示往返
            items.add(roundItem);
        }

        addGroupItems(shareGroups);
        addGroupItems(groups);
        // The transfer header is added only when PubFun.isEmpty reports transfer groups to follow
        // it.
        if (!PubFun.isEmpty(transferGroups)) {
            items.add(new ListItem(TYPE_TRANSFER_HEADER, null));
        }
        addGroupItems(transferGroups);
    }

    private void addGroupItems(List<GlobalFlightGroup> groups) {
        if (!PubFun.isEmpty(groups)) {
            // Holds the list's own monitor while copying; this excludes only other code that also
            // synchronizes on that same list.
            synchronized (groups) {
                for (GlobalFlightGroup flightGroup : groups) {
                    items.add(new ListItem(TYPE_GROUP, flightGroup));
                }
            }
        }
    }

    /**
     * 添加邻近机场推荐
     */
    public void setNearbyAirport(NearbyAirportResponse nearbyAirport) {
        // nearbyAirport must not be null. One-way lowest-price routes take precedence, and
        // round-trip routes are used only when there are none. If both are empty, nothing is
        // inserted but the list is still notified.
        if (!PubFun.isEmpty(nearbyAirport.getLowestPriceFlightRoutes())) {
            nearbyItem = new ListItem(TYPE_NEARBY, nearbyAirport);
            // Inserts after the tip and trend rows. For example, with both present the index is 2;
            // with only one of them it is 1; with neither it is 0.
            items.add((tipItem == null ? 0 : 1) + (priceTrendItem == null ? 0 : 1), nearbyItem);
        } else if (!PubFun.isEmpty(nearbyAirport.getLowestPriceRoundFlightRoutes())) {
            roundItem = new ListItem(TYPE_ROUND_RECOMMEND, nearbyAirport);
            // Uses the same index rule as the nearby insert above.
            items.add((tipItem == null ? 0 : 1) + (priceTrendItem == null ? 0 : 1), roundItem);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加价格趋势图
     */
    public void setPriceTrend(FlightPriceTrendResponse flightPriceTrendResponse) {
        // Only trend types 0 and 2 produce a row; a null response or any other type leaves items
        // untouched and sends no notification.
        if (flightPriceTrendResponse != null &&
                (flightPriceTrendResponse.getTrendType() == 0 || flightPriceTrendResponse.getTrendType() ==2) ) {
            priceTrendItem = new ListItem(TYPE_PRICE_TREND, flightPriceTrendResponse);
            // Goes right after the tip row, or at position 0 when there is no tip. That includes
            // any call before the first refreshItems, when tipItem is still null.
            items.add(tipItem == null ? 0 : 1, new ListItem(TYPE_PRICE_TREND, flightPriceTrendResponse));
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // The tip text is set at creation rather than at bind; tipText is fixed for the
            // adapter, so recycled head views still show the right text.
            case TYPE_HEAD:
                View headView = inflater.inflate(R.layout.layout_global_flight_list_head, parent, false);
                AppViewUtil.setText(headView, R.id.list_head_tip, tipText);
                holder = new HeaderViewHolder(headView);
                break;

            case TYPE_TRANSFER_HEADER:
                View transHeaderView = inflater.inflate(R.layout.list_item_flight_query_transfer_recommend_header,
                        parent, false);
                holder = new HeaderViewHolder(transHeaderView);
                break;

            case TYPE_GROUP:
                View itemView = inflater.inflate(R.layout.global_list_item_flight_list, parent, false);
                // The holder gets the coupon data that is current at creation; onBindViewHolder
                // passes couponInfo again on every bind.
                holder = new FlightGroupHolder(context, couponInfo, hintCouponInfo, query, itemView, listener);
                break;

            case TYPE_NEARBY:
                View nearbyView = inflater.inflate(R.layout.layout_flight_nearby_airport_recommend, parent, false);
                holder = new NearbyRecommendHolder(nearbyView, listener);
                break;

            case TYPE_PRICE_TREND:
                View trendView = inflater.inflate(R.layout.global_layout_flight_list_price_trend, parent, false);
                holder = new PriceTrendHolder(context, trendView, listener);
                break;
            case TYPE_ROUND_RECOMMEND:
                View roundView = inflater.inflate(R.layout.global_layout_flight_round_recommend, parent, false);
                holder = new RoundRecommendHolder(context, roundView, listener);
                break;
            // Any unknown type value gets a flight group holder.
            default:
                itemView = inflater.inflate(R.layout.global_list_item_flight_list, parent, false);
                holder = new FlightGroupHolder(context, couponInfo, hintCouponInfo, query, itemView, listener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Head and transfer-header rows are never bound. Each cast relies on the type-to-holder
        // pairing in onCreateViewHolder, and a stored value of the wrong class would throw
        // ClassCastException.
        switch (getItemViewType(position)) {
            case TYPE_NEARBY:
                ((NearbyRecommendHolder) holder).bind((NearbyAirportResponse) items.get(position).getValue());
                break;

            case TYPE_PRICE_TREND:
                ((PriceTrendHolder) holder).bind((FlightPriceTrendResponse) items.get(position).getValue());
                break;

            case TYPE_GROUP:
                ((FlightGroupHolder) holder).bind((GlobalFlightGroup) items.get(position).getValue(), couponInfo);
                break;

            case TYPE_ROUND_RECOMMEND:
                ((RoundRecommendHolder) holder).bind((NearbyAirportResponse) items.get(position).getValue());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Plain holder for the tip and transfer-header rows, which need no binding.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}

/*
 * Builds one mixed RecyclerView list for the flight list screen out of FlightParentViewModel rows.
 * Each row carries a TYPE_ constant that picks both the layout inflated in onCreateViewHolder and
 * the bind call in onBindViewHolder. setFlightData rebuilds the list from four flight groups. The
 * add methods then insert single cards at the top, just after a leading price-trend or summary
 * card, after the first few flights, or at the end, so the final order depends on the order they
 * are called in. Query, coupon and detail flags stored by the setters are read when flight rows
 * are bound. Every method except the constructor first asks PatchDispatcher for an entry under its
 * own id and, when one exists, passes its arguments to it and skips its own body.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ExtendedSelectionListener;
import com.zt.flight.adapter.holder.FlightGrabCheckViewHolder;
import com.zt.flight.adapter.holder.FlightListViewHolder;
import com.zt.flight.adapter.holder.FlightTitleViewHolder;
import com.zt.flight.adapter.holder.NearbyNoticeViewHolder;
import com.zt.flight.adapter.holder.NearbyRouteParentViewHolder;
import com.zt.flight.adapter.holder.PriceTrendViewHolder;
import com.zt.flight.adapter.holder.PromotionViewHolder;
import com.zt.flight.adapter.holder.SuggestionViewHolder;
import com.zt.flight.adapter.viewmodel.FlightParentViewModel;
import com.zt.flight.model.FlightGrabCheckResponse;
import com.zt.flight.model.FlightNearbyNotice;
import com.zt.flight.model.FlightNearbyRoute;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.FlightPromotionResponse;
import com.zt.flight.model.FlightSuggestionResponse;
import com.zt.flight.model.NearbyAirportResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要服务于机票列表页
 */
public class FlightListAdapter2 extends RecyclerView.Adapter {

    /**
     * Row type ids, stored in each FlightParentViewModel and returned by getItemViewType;
     * TYPE_FLIGHT has no case of its own in onCreateViewHolder and is built by the default branch.
     */
    private static final int TYPE_FLIGHT = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * 周边通航，低价推荐
     */
    private static final int TYPE_NEARBY_AIRPORT = 3;

    /**
     * Price trend card; addPriceTrend puts it at index 0, and addNearbyAirport and addPromotion
     * check index 0 for it.
     */
    private static final int TYPE_PRICE_TREND = 4;
    /**
     * 机票摘要
     */
    private static final int TYPE_SUGGESTION = 5;
    /**
     * 机制列表页新增航线推荐告警
     */
    private static final int TYPE_NEARBY_NOTICE = 6;
    /**
     * 抢票推荐卡片
     */
    private static final int TYPE_GRAB_RECOMMEND = 7;
    /**
     * 列表页P位展示优惠券信息
     */
    private static final int TYPE_PROMOTION = 8;

    private Context context;

    /**
     * Backing list whose indexes are the adapter positions used by getItem, getItemViewType and
     * onBindViewHolder.
     */
    private List<FlightParentViewModel> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private FlightQueryModel queryModel;
    /**
     * Read only in onCreateViewHolder, so a new value reaches only flight holders created after it
     * is set.
     */
    private boolean expanded;
    private ExtendedSelectionListener listener;
    /**
     * Read at bind time for flight rows; setting it does not refresh, so it shows once rows are
     * bound again.
     */
    private FlightUserCouponCombination couponCombination;
    private boolean showDetail;

    public FlightListAdapter2(Context context, ExtendedSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the three values without notifying; queryModel and showDetail apply on the next bind,
     * expanded only to newly created flight holders.
     */
    public void updateQuery(boolean expanded, FlightQueryModel queryModel, boolean showDetail) {
        if (PatchDispatcher.getPatch(3237, 1) != null) {
            // Boolean arguments are handed to the patch entry as Byte 1 or 0.
            PatchDispatcher.getPatch(3237, 1).dispatch(1, new Object[]{new Byte(expanded ? (byte) 1 : 0), queryModel, new Byte(showDetail ? (byte) 1 : 0)}, this);
            return;
        }
        this.expanded = expanded;
        this.queryModel = queryModel;
        this.showDetail = showDetail;
    }


    /**
     * Unlike updateQuery, this refreshes at once so every visible flight row is rebound with the
     * new flag.
     */
    public void setShowDetail(boolean showDetail) {
        if (PatchDispatcher.getPatch(3237, 2) != null) {
            PatchDispatcher.getPatch(3237, 2).dispatch(2, new Object[]{new Byte(showDetail ? (byte) 1 : 0)}, this);
            return;
        }
        this.showDetail = showDetail;
        notifyDataSetChanged();
    }


    /**
     * Row order is flights, cheapFlights, a header plus soldoutFlights, then a header plus
     * connectFlights. Example: 3 flights, 0 cheap, 2 sold out, 1 connect gives 3 flight rows,
     * header, 2 rows, header, 1 row, 8 in all.
     */
    public void setFlightData(List<FlightModel> flights, List<FlightModel> cheapFlights, List<FlightModel> connectFlights, List<FlightModel> soldoutFlights) {
        if (PatchDispatcher.getPatch(3237, 3) != null) {
            PatchDispatcher.getPatch(3237, 3).dispatch(3, new Object[]{flights, cheapFlights, connectFlights, soldoutFlights}, this);
            return;
        }
        // Also drops any cards added earlier by the add methods, so those must be added again
        // after this call.
        items.clear();


        addFlights(flights);

        addFlights(cheapFlights);

        if (!PubFun.isEmpty(soldoutFlights)) {
            items.add(new FlightParentViewModel(TYPE_HEADER, "已售完，以下可抢票"));
        }

        addFlights(soldoutFlights);

        // The connecting header is added only when some row already precedes it; with the first
        // three groups empty, the connecting flights appear with no header.
        if (!PubFun.isEmpty(connectFlights) && !items.isEmpty()) {
            items.add(new FlightParentViewModel(TYPE_HEADER, "中转航班推荐"));
        }

        addFlights(connectFlights);

        notifyDataSetChanged();
    }

    /**
     * 添加列表中的航班
     */
    private void addFlights(List<FlightModel> srcFlights) {
        if (PatchDispatcher.getPatch(3237, 4) != null) {
            PatchDispatcher.getPatch(3237, 4).dispatch(4, new Object[]{srcFlights}, this);
            return;
        }
        // Groups that PubFun.isEmpty reports as empty add nothing; others are wrapped one
        // TYPE_FLIGHT row per model in list order while holding the source list's monitor.
        if (!PubFun.isEmpty(srcFlights)) {
            synchronized (srcFlights) {
                for (FlightModel one : srcFlights) {
                    items.add(new FlightParentViewModel(TYPE_FLIGHT, one));
                }
            }
        }
    }

    /**
     * Only the first entry of getLowestPriceFlightRoutes becomes a card, whatever the route count.
     */
    public void addNearbyAirport(NearbyAirportResponse result) {
        if (PatchDispatcher.getPatch(3237, 5) != null) {
            PatchDispatcher.getPatch(3237, 5).dispatch(5, new Object[]{result}, this);
            return;
        }
        // Returns without refreshing when there is nothing to show.
        if (result == null || PubFun.isEmpty(result.getLowestPriceFlightRoutes())) {
            return;
        }

        if ("top".equals(result.getShowPlace())) {//在顶部展示
            // Shared placement rule with addPromotion: index 0 unless a price trend or summary
            // card is already first, then index 1. Example: rows [TREND, F, F] become [TREND,
            // NEARBY, F, F].
            if (PubFun.isEmpty(items)
                    || (items.get(0).getType() != TYPE_PRICE_TREND && items.get(0).getType() != TYPE_SUGGESTION)) {
                //没有任何数据时要加载机票、或者头部无摘要、机票价格趋势相关内容时加到顶部
                items.add(0, new FlightParentViewModel(TYPE_NEARBY_AIRPORT, result.getLowestPriceFlightRoutes().get(0)));
            } else {
                items.add(1, new FlightParentViewModel(TYPE_NEARBY_AIRPORT, result.getLowestPriceFlightRoutes().get(0)));
            }
        } else {
            // Any showPlace other than "top" appends the card after every existing row.
            items.add(new FlightParentViewModel(TYPE_NEARBY_AIRPORT, result.getLowestPriceFlightRoutes().get(0)));
        }

        notifyDataSetChanged();
    }

    public void addPromotion(FlightPromotionResponse promotion) {
        if (PatchDispatcher.getPatch(3237, 6) != null) {
            PatchDispatcher.getPatch(3237, 6).dispatch(6, new Object[]{promotion}, this);
            return;
        }
        // A null promotion adds no row and skips the refresh.
        if (promotion != null) {
            // Placement depends on call order: if addPriceTrend runs afterwards, the trend card is
            // inserted at 0 above the promotion.
            if (PubFun.isEmpty(items)
                    || (items.get(0).getType() != TYPE_PRICE_TREND && items.get(0).getType() != TYPE_SUGGESTION)) {
                //没有任何数据时要加载机票、或者头部无摘要、机票价格趋势相关内容时加到顶部
                items.add(0, new FlightParentViewModel(TYPE_PROMOTION, promotion));
            } else {
                items.add(1, new FlightParentViewModel(TYPE_PROMOTION, promotion));
            }
            notifyDataSetChanged();
        }
    }

    public void addPriceTrend(FlightPriceTrendResponse trendResponse) {
        if (PatchDispatcher.getPatch(3237, 7) != null) {
            PatchDispatcher.getPatch(3237, 7).dispatch(7, new Object[]{trendResponse}, this);
            return;
        }
        // 展示列表页价格趋势
        if (trendResponse != null) {
            // Always index 0, pushing whatever was first, such as a promotion or nearby card, down
            // one place.
            items.add(0, new FlightParentViewModel(TYPE_PRICE_TREND, trendResponse));
            notifyDataSetChanged();
        }
    }

    /**
     * 添加礼票卡片信息
     *
     * @param result GrabCheckResponse
     */
    public void addGrabRecommend(FlightGrabCheckResponse result) {
        if (PatchDispatcher.getPatch(3237, 8) != null) {
            PatchDispatcher.getPatch(3237, 8).dispatch(8, new Object[]{result}, this);
            return;
        }
        // A null result adds nothing and skips the refresh.
        if (result != null) {
            //获取前面显示的机票数（最大4班）
            int regularFlightTotal = 0;
            // Counts TYPE_FLIGHT rows, stopping at 4, and uses that count as the insert index.
            // Example: [TREND, F, F, F, F, F] gives 4, so the card lands after TREND and three
            // flights; [F, F] gives 2 and it is appended; an empty list gives 0.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == TYPE_FLIGHT) {
                    if (regularFlightTotal < 4) {
                        regularFlightTotal++;
                    } else {
                        break;
                    }
                }
            }

            items.add(regularFlightTotal, new FlightParentViewModel(TYPE_GRAB_RECOMMEND, result));
            notifyDataSetChanged();
        }
    }

    public void addSuggestion(FlightSuggestionResponse suggestion) {
        if (PatchDispatcher.getPatch(3237, 9) != null) {
            PatchDispatcher.getPatch(3237, 9).dispatch(9, new Object[]{suggestion}, this);
            return;
        }

        if (suggestion != null) {
            // Takes index 0 like addPriceTrend, so whichever of the two runs last ends up first.
            items.add(0, new FlightParentViewModel(TYPE_SUGGESTION, suggestion));
            notifyDataSetChanged();
        }

    }

    public void addNearbyNotice(String notice) {
        if (PatchDispatcher.getPatch(3237, 10) != null) {
            PatchDispatcher.getPatch(3237, 10).dispatch(10, new Object[]{notice}, this);
            return;
        }
        // No null check: a row is always added at index 0, even for a null notice.
        FlightNearbyNotice model = new FlightNearbyNotice();
        model.setNearbyNotice(notice);

        items.add(0, new FlightParentViewModel(TYPE_NEARBY_NOTICE, model));
        notifyDataSetChanged();
    }

    /**
     * 移除礼票卡片信息
     */
    public void removeGrabRecommend() {
        // Removes only the first grab card found and refreshes even when none was present.
        if (PatchDispatcher.getPatch(3237, 11) == null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == TYPE_GRAB_RECOMMEND) {
                    items.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
            return;
        }
        PatchDispatcher.getPatch(3237, 11).dispatch(11, new Object[0], this);
    }

    /**
     * 可以使用的机票优惠券及套餐（非实时更新，要生效需要再次搜索）
     */
    public void setCouponCombination(FlightUserCouponCombination couponCombination) {
        if (PatchDispatcher.getPatch(3237, 12) != null) {
            PatchDispatcher.getPatch(3237, 12).dispatch(12, new Object[]{couponCombination}, this);
            return;
        }
        // Stored only; takes effect when flight rows are next bound.
        this.couponCombination = couponCombination;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(3237, 13) != null) {
            PatchDispatcher.getPatch(3237, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Empties the rows without notifying; the view keeps showing old rows until a later call
        // refreshes.
        items.clear();
    }

    /**
     * Unchecked cast to whatever type the caller expects; a mismatch throws ClassCastException at
     * the caller, and an out-of-range position throws IndexOutOfBoundsException.
     */
    public <T> T getItem(int position) {
        if (PatchDispatcher.getPatch(3237, 14) != null) {
            return (T) PatchDispatcher.getPatch(3237, 14).dispatch(14, new Object[]{new Integer(position)}, this);
        }
        return (T) items.get(position).getPrimitiveObj();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3237, 15) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3237, 15).dispatch(15, new Object[]{parent, new Integer(viewType)}, this);
        } else {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case TYPE_NEARBY_AIRPORT:
                    holder = new NearbyRouteParentViewHolder(inflater.inflate(R.layout.layout_flight_nearby_airport_recommend, parent, false), listener);
                    break;
                case TYPE_HEADER:
                    holder = new FlightTitleViewHolder(inflater.inflate(R.layout.list_item_flight_query_transfer_recommend_header, parent, false));
                    break;
                case TYPE_PROMOTION:
                    holder = new PromotionViewHolder(inflater.inflate(R.layout.list_item_flight_query_promotion_header, parent, false));
                    break;
                case TYPE_PRICE_TREND:
                    holder = new PriceTrendViewHolder(context, inflater.inflate(R.layout.layout_flight_list_price_trend, parent, false), listener);
                    break;
                case TYPE_SUGGESTION:
                    holder = new SuggestionViewHolder(context, inflater.inflate(R.layout.layout_flight_summary_suggestion, parent, false));
                    break;
                case TYPE_NEARBY_NOTICE:
                    holder = new NearbyNoticeViewHolder(context, inflater.inflate(R.layout.layout_flight_nearby_notice, parent, false));
                    break;
                case TYPE_GRAB_RECOMMEND:
                    holder = new FlightGrabCheckViewHolder(context, inflater.inflate(R.layout.layout_flight_list_body_grab_recommend, parent, false), listener);
                    break;
                // TYPE_FLIGHT and any type without its own case get a flight row holder, created
                // with the current expanded flag.
                default:
                    holder = new FlightListViewHolder(context, expanded, inflater.inflate(R.layout.list_item_flight_list_radar_b_price_b, parent, false), listener);
            }
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3237, 16) != null) {
            PatchDispatcher.getPatch(3237, 16).dispatch(16, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Each case casts the holder made for the same type in onCreateViewHolder and the payload
        // stored under that type by the add methods.
        switch (getItemViewType(position)) {
            case TYPE_NEARBY_AIRPORT:
                ((NearbyRouteParentViewHolder) holder).bindData((FlightNearbyRoute) getItem(position), position);
                break;
            case TYPE_FLIGHT:
                ((FlightListViewHolder) holder).bind((FlightModel) getItem(position), queryModel, couponCombination, position, showDetail);
                break;
            // Header rows hold the title string given in setFlightData, so toString yields that
            // text.
            case TYPE_HEADER:
                ((FlightTitleViewHolder) holder).bind(getItem(position).toString());
                break;
            case TYPE_PROMOTION:
                ((PromotionViewHolder) holder).bindData((FlightPromotionResponse) getItem(position), position);
                break;
            case TYPE_PRICE_TREND:
                ((PriceTrendViewHolder) holder).bind((FlightPriceTrendResponse) getItem(position), position);
                break;
            case TYPE_SUGGESTION:
                ((SuggestionViewHolder) holder).bind((FlightSuggestionResponse) getItem(position));
                break;
            case TYPE_NEARBY_NOTICE:
                ((NearbyNoticeViewHolder) holder).bind((FlightNearbyNotice) getItem(position));
                break;
            case TYPE_GRAB_RECOMMEND:
                ((FlightGrabCheckViewHolder) holder).bind((FlightGrabCheckResponse) getItem(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3237, 17) != null) {
            return (int) PatchDispatcher.getPatch(3237, 17).dispatch(17, new Object[]{new Integer(position)}, this);
        }
        // The type stored when the row was added; the index must be within items.
        return items.get(position).getType();
    }


    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3237, 18) != null) {
            return (int) PatchDispatcher.getPatch(3237, 18).dispatch(18, new Object[0], this);
        }
        return items.size();
    }
}

/*
 * Shows travel options near a flight search as a flat list of typed cells. setData turns one
 * FlightNearbyRecommendationResponse into header, section-title, route, flight, round-trip, train
 * and bus cells; addPromotion can later push a promotion cell to the top. Each TypedCell pairs a
 * view type with its model. getItemViewType reads the type, onCreateViewHolder maps it to a layout
 * and holder, and onBindViewHolder fetches the model with the unchecked generic getItem and casts
 * by type. setQuery must run before flight cells bind, because buildQuery clones the stored query
 * for each flight. Most methods first ask PatchDispatcher for a replacement and, when one exists,
 * delegate to it and return.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.adapter.holder.FlightListViewHolder;
import com.zt.flight.adapter.holder.NearbyFlightTailViewHolder;
import com.zt.flight.adapter.holder.NearbyFlightTitleViewHolder;
import com.zt.flight.adapter.holder.NearbyHeaderViewHolder;
import com.zt.flight.adapter.holder.NearbyRoundTripViewHolder;
import com.zt.flight.adapter.holder.NearbyTitleViewHolder;
import com.zt.flight.adapter.holder.NearbyTrainBusViewHolder;
import com.zt.flight.adapter.holder.PromotionViewHolder;
import com.zt.flight.adapter.viewmodel.TypedCell;
import com.zt.flight.model.FlightNearbyRecommendProduct;
import com.zt.flight.model.FlightNearbyRecommendRoundTrip;
import com.zt.flight.model.FlightNearbyRecommendTrainBus;
import com.zt.flight.model.FlightNearbyRecommendationHeader;
import com.zt.flight.model.FlightNearbyRecommendationResponse;
import com.zt.flight.model.FlightPromotionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 附近查询航班列表的 Adapter
 */

public class FlightNearbyAdapter extends RecyclerView.Adapter {

    private Context context;
    private NearbyRecommendListener listener;
    /**
     * A plain ArrayList; the helpers lock the response's lists, not this one, while copying.
     */
    private List<TypedCell> items = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Passed to every flight row when it binds.
     */
    private boolean roundTrip;
    /**
     * The base query cloned per flight row by buildQuery. It must be set through setQuery before
     * any TYPE_FLIGHT cell binds, or deepClone is called on null.
     */
    private FlightQueryModel queryModel;
    /**
     * Comes from the last setData and is handed to every flight row, even when null.
     */
    private FlightUserCouponCombination couponInfo;

    /**
     * Types 1 to 11 are distinct. The three title types share one layout, and TYPE_TRAIN and
     * TYPE_BUS share another; the bound type tells the shared holder which kind it shows.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ROUTE_TITLE = 3;
    public static final int TYPE_FLIGHT = 4;
    public static final int TYPE_FLIGHT_MORE = 5;
    public static final int TYPE_TRAIN_TITLE = 6;
    public static final int TYPE_TRAIN = 7;
    public static final int TYPE_BUS_TITLE = 8;
    public static final int TYPE_BUS = 9;
    public static final int TYPE_ROUND_TRIP = 10;
    /**
     * Private because only addPromotion creates cells of this type.
     */
    private static final int TYPE_PROMOTION = 11;

    public FlightNearbyAdapter(Context context, NearbyRecommendListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the values and does not notify, so rows already bound keep the old query until
     * they are bound again.
     */
    public void setQuery(boolean roundTrip, FlightQueryModel queryModel) {
        if (PatchDispatcher.getPatch(3248, 1) != null) {
            PatchDispatcher.getPatch(3248, 1).dispatch(1, new Object[]{new Byte(roundTrip ? (byte) 1 : (byte) 0), queryModel}, this);
            return;
        }
        this.roundTrip = roundTrip;
        this.queryModel = queryModel;
    }

    /**
     * Replaces every cell, including any promotion added earlier; response must not be null.
     * Example: a header, one route with 2 flights and 3 trains give 10 cells: header, title, route
     * title, flight, flight, more, train title, train, train, train. A list is skipped when
     * PubFun.isEmpty reports it empty.
     */
    public void setData(FlightNearbyRecommendationResponse response) {
        if (PatchDispatcher.getPatch(3248, 2) != null) {
            PatchDispatcher.getPatch(3248, 2).dispatch(2, new Object[]{response}, this);
            return;
        }
        items.clear();

        if (response.getHeaderInfo() != null) {
            items.add(new TypedCell(TYPE_HEADER, response.getHeaderInfo()));
        }

        if (!PubFun.isEmpty(response.getNearbyRecommendProducts())) {
            items.add(new TypedCell(TYPE_TITLE, "邻近航线"));
            for (final FlightNearbyRecommendProduct product : response.getNearbyRecommendProducts()) {
                addProduct(product);
            }
        }

        if (!PubFun.isEmpty(response.getRoundTripNearbyRecommendProducts())) {
            // The one-way and round-trip sections use the same title text, so both can appear with
            // identical headings.
            items.add(new TypedCell(TYPE_TITLE, "邻近航线"));
            addRoundTripProducts(response.getRoundTripNearbyRecommendProducts());
        }

        if (!PubFun.isEmpty(response.getTrainRecommendProducts())) {
            items.add(new TypedCell(TYPE_TRAIN_TITLE, "火车"));
            addTrainProducts(response.getTrainRecommendProducts());
        }


        if (!PubFun.isEmpty(response.getBusRecommendProducts())) {
            items.add(new TypedCell(TYPE_BUS_TITLE, "汽车"));
            addBusProducts(response.getBusRecommendProducts());
        }

        // Stored after the cells are built, and before the notify, so flight rows bind with the
        // coupon info from this response.
        couponInfo = response.getUserCouponInfoV2();
        notifyDataSetChanged();
    }

    /**
     * A product with no flights adds nothing, not even its route title. Otherwise it adds the
     * route title, one cell per flight and a tail cell that carries the product again.
     */
    private void addProduct(FlightNearbyRecommendProduct product) {
        if (PatchDispatcher.getPatch(3248, 3) != null) {
            PatchDispatcher.getPatch(3248, 3).dispatch(3, new Object[]{product}, this);
            return;
        }
        if (!PubFun.isEmpty(product.getFlights())) {
            items.add(new TypedCell(TYPE_ROUTE_TITLE, product));

            // The flight list is locked while it is iterated, so code that synchronizes on the
            // same list cannot change it mid-copy.
            synchronized (product.getFlights()) {
                for (FlightModel flight : product.getFlights()) {
                    items.add(new TypedCell(TYPE_FLIGHT, flight));
                }
            }

            items.add(new TypedCell(TYPE_FLIGHT_MORE, product));
        }
    }

    /**
     * Every product becomes one TYPE_ROUND_TRIP cell, in list order.
     */
    private void addRoundTripProducts(List<FlightNearbyRecommendRoundTrip> products) {
        if (PatchDispatcher.getPatch(3248, 4) != null) {
            PatchDispatcher.getPatch(3248, 4).dispatch(4, new Object[]{products}, this);
            return;
        }
        synchronized (products) {
            for (FlightNearbyRecommendRoundTrip flight : products) {
                // Index tags are set only when there are two or more products, numbered from 1 by
                // indexOf. Example: three products are tagged 1, 2 and 3, while a single product
                // keeps whatever tag it already had.
                if (products.size() > 1) {
                    flight.setIndexTag(String.valueOf(products.indexOf(flight) + 1));
                }
                items.add(new TypedCell(TYPE_ROUND_TRIP, flight));
            }
        }
    }

    /**
     * Adds one TYPE_TRAIN cell per entry while holding the list's lock.
     */
    private void addTrainProducts(List<FlightNearbyRecommendTrainBus> recommendTrainBuses) {
        if (PatchDispatcher.getPatch(3248, 5) != null) {
            PatchDispatcher.getPatch(3248, 5).dispatch(5, new Object[]{recommendTrainBuses}, this);
            return;
        }
        synchronized (recommendTrainBuses) {
            for (FlightNearbyRecommendTrainBus recommendTrainBus : recommendTrainBuses) {
                items.add(new TypedCell(TYPE_TRAIN, recommendTrainBus));
            }
        }
    }


    /**
     * Same as addTrainProducts but typed TYPE_BUS, so the shared holder can tell the two apart.
     */
    private void addBusProducts(List<FlightNearbyRecommendTrainBus> recommendTrainBuses) {
        if (PatchDispatcher.getPatch(3248, 6) != null) {
            PatchDispatcher.getPatch(3248, 6).dispatch(6, new Object[]{recommendTrainBuses}, this);
            return;
        }
        synchronized (recommendTrainBuses) {
            for (FlightNearbyRecommendTrainBus recommendTrainBus : recommendTrainBuses) {
                items.add(new TypedCell(TYPE_BUS, recommendTrainBus));
            }
        }
    }

    /**
     * Inserts at index 0, ahead of the header; a null response changes nothing. Two calls stack
     * two promotion cells, and the next setData removes them.
     */
    public void addPromotion(FlightPromotionResponse response) {
        if (PatchDispatcher.getPatch(3248, 7) != null) {
            PatchDispatcher.getPatch(3248, 7).dispatch(7, new Object[]{response}, this);
            return;
        }
        if (response != null) {
            items.add(0, new TypedCell(TYPE_PROMOTION, response));
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the cells without notifying the view, unlike setData and addPromotion.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(3248, 8) != null) {
            PatchDispatcher.getPatch(3248, 8).dispatch(8, new Object[0], this);
            return;
        }
        items.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        if (PatchDispatcher.getPatch(3248, 9) != null) {
            return (T) PatchDispatcher.getPatch(3248, 9).dispatch(9, new Object[]{new Integer(position)}, this);
        }

        return (T) items.get(position).getPrimitiveObj();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3248, 10) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3248, 10).dispatch(10, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Any type not listed here, TYPE_FLIGHT included, falls to the flight-list layout in the
        // default branch.
        switch (viewType) {
            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.layout_nearby_header_view, parent, false);
                return new NearbyHeaderViewHolder(context, view, listener);
            }
            case TYPE_TITLE:
            case TYPE_TRAIN_TITLE:
            case TYPE_BUS_TITLE: {
                View view = inflater.inflate(R.layout.layout_nearby_title, parent, false);
                return new NearbyTitleViewHolder(view);
            }
            case TYPE_ROUTE_TITLE: {
                View view = inflater.inflate(R.layout.layout_nearby_flight_title_route, parent, false);
                return new NearbyFlightTitleViewHolder(view, listener);
            }
            case TYPE_FLIGHT_MORE: {
                View view = inflater.inflate(R.layout.layout_nearby_flight_tail_more, parent, false);
                return new NearbyFlightTailViewHolder(view, listener);
            }
            case TYPE_ROUND_TRIP: {
                View view = inflater.inflate(R.layout.layout_nearby_flight_round_trip, parent, false);
                return new NearbyRoundTripViewHolder(context, view, listener);
            }
            case TYPE_TRAIN:
            case TYPE_BUS: {
                View view = inflater.inflate(R.layout.layout_nearby_train_bus, parent, false);
                return new NearbyTrainBusViewHolder(context, view, listener);
            }
            case TYPE_PROMOTION: {
                View view = inflater.inflate(R.layout.list_item_flight_query_promotion_header, parent, false);
                return new PromotionViewHolder(view);
            }
            default: {
                View view = inflater.inflate(R.layout.list_item_flight_list_radar_b_price_b, parent, false);
                return new FlightListViewHolder(context, false, view, listener);
            }
        }
    }

    /**
     * Clones the stored query so its other settings carry over and the stored query stays
     * unchanged across rows. Only the departure and arrival city names and codes are replaced with
     * the flight's values.
     */
    public FlightQueryModel buildQuery(FlightModel flightModel) {
        if (PatchDispatcher.getPatch(3248, 11) != null) {
            return (FlightQueryModel) PatchDispatcher.getPatch(3248, 11).dispatch(11, new Object[]{flightModel}, this);
        }

        FlightQueryModel query = queryModel.deepClone();
        query.setFromStation(flightModel.getDepartCityName());
        query.setToStation(flightModel.getArriveCityName());
        query.setDepartCityCode(flightModel.getDepartCityCode());
        query.setArriveCityCode(flightModel.getArriveCityCode());

        return query;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3248, 12) != null) {
            PatchDispatcher.getPatch(3248, 12).dispatch(12, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // The type is read once; it picks the cast and is also passed to the shared title and
        // train/bus holders.
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER: {
                ((NearbyHeaderViewHolder) holder).bind(this.<FlightNearbyRecommendationHeader>getItem(position));
                break;
            }
            case TYPE_TITLE:
            case TYPE_TRAIN_TITLE:
            case TYPE_BUS_TITLE: {
                ((NearbyTitleViewHolder) holder).bindData(type, this.<String>getItem(position));
                break;
            }
            case TYPE_ROUTE_TITLE: {
                ((NearbyFlightTitleViewHolder) holder).bindData(this.<FlightNearbyRecommendProduct>getItem(position));
                break;
            }
            case TYPE_FLIGHT: {
                // A fresh query is built on each bind, so every flight row gets its own route.
                final FlightModel flight = this.getItem(position);
                FlightQueryModel query = buildQuery(flight);

                ((FlightListViewHolder) holder).bind(flight, query, couponInfo, position, roundTrip);
                ((FlightListViewHolder) holder).adjustMargins();

                break;
            }
            case TYPE_FLIGHT_MORE: {
                final FlightNearbyRecommendProduct product = this.getItem(position);
                ((NearbyFlightTailViewHolder) holder).bindData(product);
                break;
            }
            case TYPE_ROUND_TRIP: {
                ((NearbyRoundTripViewHolder) holder).bindData(this.<FlightNearbyRecommendRoundTrip>getItem(position));
                break;
            }
            case TYPE_TRAIN:
            case TYPE_BUS: {
                ((NearbyTrainBusViewHolder) holder).bindData(type, this.<FlightNearbyRecommendTrainBus>getItem(position));
                break;
            }
            // The position is passed to the holder along with the promotion model.
            case TYPE_PROMOTION: {
                ((PromotionViewHolder) holder).bindData(this.<FlightPromotionResponse>getItem(position), position);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3248, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(3248, 13).dispatch(13, new Object[]{new Integer(position)}, this)).intValue();
        }
        // Each cell's stored type is the view type, so cell order sets layout order.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3248, 14) != null) {
            return ((Integer) PatchDispatcher.getPatch(3248, 14).dispatch(14, new Object[0], this)).intValue();
        }
        return items.size();
    }
}

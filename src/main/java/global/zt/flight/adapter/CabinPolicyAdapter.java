/*
 * Feeds a RecyclerView with a flat list of typed cells for a flight's cabin fares. Callers append
 * detail and radar fare rows, a comparison title or a load-more row, or they replace everything
 * with a single empty row. Each cell's int type picks the layout in onCreateViewHolder and the
 * holder's bind in onBindViewHolder. Only detail and radar cells carry a FlightPolicy; the other
 * cells carry null and are set up once, at creation. None of the mutators notify the RecyclerView,
 * so a caller changes the list and then calls a notify method itself.
 */
package global.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.adapter.viewholder.ViewHolder;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.adapter.viewmodel.TypedCell;

import global.zt.flight.callback.FlightPolicyListener;
import global.zt.flight.holder.CabinPolicyHolder;
import global.zt.flight.holder.PolicyPriceHolder;
import global.zt.flight.model.FlightPolicy;

import java.util.ArrayList;
import java.util.List;

public class CabinPolicyAdapter extends RecyclerView.Adapter {

    /**
     * Cells in display order; a cell's index is its adapter position, and every reader below
     * indexes this list directly.
     */
    private List<TypedCell> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Also passed into each detail holder; the load-more click here checks it for null before use.
     */
    private FlightPolicyListener loadMoreListener;
    /**
     * Fixed at construction and handed to the constructor of every detail holder.
     */
    private FlightUserCouponInfo couponInfo;

    //    R.layout.global_layout_item_flight_cabin_detail
    public static final int TYPE_DETAIL = -0x01;
    //    多平台比价标题
    public static final int TYPE_COMPARE_HEADER = -0x02;
    //    加载更多
    public static final int TYPE_LOAD_MORE = -0x03;
    //    R.layout.global_layout_item_flight_cabin_detail_randar
    public static final int TYPE_RADAR = -0x04;
    //    空样式
    public static final int TYPE_EMPTY = 0x00;

    public CabinPolicyAdapter(Context context, FlightUserCouponInfo couponInfo, FlightPolicyListener loadMoreListener) {
        this.context = context;
        this.couponInfo = couponInfo;
        this.loadMoreListener = loadMoreListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Wraps each policy as a detail cell and appends them after the current cells. A null list
     * throws NullPointerException in the loop, and items stays unchanged because the cells are
     * gathered before addAll.
     */
    public void addDetailPolicies(List<FlightPolicy> policies) {
        List<TypedCell> cells = new ArrayList<>();
        for (FlightPolicy policy : policies) {
            cells.add(new TypedCell(TYPE_DETAIL, policy));
        }
        items.addAll(cells);
    }

    /**
     * Works like addDetailPolicies but tags the cells for the radar layout, so they bind through
     * PolicyPriceHolder instead of CabinPolicyHolder.
     */
    public void addRadarPolicies(List<FlightPolicy> policies) {
        List<TypedCell> cells = new ArrayList<>();
        for (FlightPolicy policy : policies) {
            cells.add(new TypedCell(TYPE_RADAR, policy));
        }

        items.addAll(cells);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Clearing first makes the empty cell the only row, so getItemCount becomes 1; any later add
     * call appends after it.
     */
    public void showEmpty() {
        items.clear();
        items.add(new TypedCell(TYPE_EMPTY, null));
    }

    /**
     * The header cell holds null and goes wherever the list currently ends, so its place is set by
     * call order relative to the add methods.
     */
    public void addCompareHeader() {
        items.add(new TypedCell(TYPE_COMPARE_HEADER, null));
    }

    public void addLoadMore() {
        items.add(new TypedCell(TYPE_LOAD_MORE, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_COMPARE_HEADER:
                TextView titleView = buildCompareHeader();
                holder = new ViewHolder(titleView);
                break;
            case TYPE_LOAD_MORE:
                View moreView = inflater.inflate(R.layout.layout_global_flight_cabin_load_more, parent, false);
                // The listener is read at click time; with a null listener the tap does nothing.
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != loadMoreListener)
                            loadMoreListener.onCabinSelected();
                    }
                });
                holder = new ViewHolder(moreView);
                break;
            case TYPE_DETAIL:
                View itemView = inflater.inflate(R.layout.global_layout_item_flight_cabin_detail, parent, false);
                holder = new CabinPolicyHolder(context, itemView, couponInfo, loadMoreListener);
                break;
            case TYPE_RADAR:
                View radarView = inflater.inflate(R.layout.global_layout_item_flight_cabin_detail_randar, parent, false);
                holder = new PolicyPriceHolder(context, radarView);
                break;
            case TYPE_EMPTY:
                View emptyView = inflater.inflate(R.layout.layout_global_flight_cabin_empty_view, parent, false);
                holder = new ViewHolder(emptyView);
                break;

            // Any unknown type value falls through to a detail holder.
            default:
                itemView = inflater.inflate(R.layout.global_layout_item_flight_cabin_detail, parent, false);
                holder = new CabinPolicyHolder(context, itemView, couponInfo, loadMoreListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only radar and detail cells are bound; the header, load-more and empty rows keep what
        // onCreateViewHolder set. Each cast relies on the type-to-holder pairing in
        // onCreateViewHolder, and a cell value of another class would throw ClassCastException.
        switch (getItemViewType(position)) {
            case TYPE_RADAR:
                ((PolicyPriceHolder) holder).bind((FlightPolicy) items.get(position).getPrimitiveObj());
                break;

            case TYPE_DETAIL:
                ((CabinPolicyHolder) holder).bind((FlightPolicy) items.get(position).getPrimitiveObj());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the tag stored on the cell; the add methods only produce the four negative
        // constants and zero.
        return items.get(position).getType();
    }

    /**
     * Builds the comparison title in code instead of inflating it: full width, 36dp tall, with a
     * 15dp left margin given through LinearLayout params, one line, 12sp text on the bg_color
     * background.
     */
    public TextView buildCompareHeader() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.color.bg_color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, PubFun.dip2px(context, 36));
        params.leftMargin = PubFun.dip2px(context, 15);
        textView.setLayoutParams(params);
        textView.setText("多平台比价:");
        return textView;
    }
}

/*
 * Backs a list of seat classes for one ship. Each row shows a seat's name, remaining count, price
 * and note, the ship-wide refund and change labels, and a booking button. The seat list and the
 * ShipDetail both come from the constructor, and getView reads both on every bind, so the two ship
 * flags apply alike to every row. Row taps go to the detail listener and button taps to the
 * booking listener. Both are read at tap time, so they may be set before or after the list is
 * shown, and while a listener is null its tap does nothing.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;

/**
 * @Description: 座位信息列表适配器
 */

public class SeatAdapter2 extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the ShipDetail's own seat_info reference, so
     * seat_info must be non-null for getCount to work.
     */
    private ArrayList<SeatDetailInfo> seats=new ArrayList<SeatDetailInfo>();
    private Context context;
    private LayoutInflater inflater;
    private OnSeatDetailListener detailListener;
    private OnSeatBookListener bookListener;
    private ShipDetail shipDetail;

    public SeatAdapter2(Context _contex, ShipDetail detail) {
        context=_contex;
        // The ShipDetail's list is kept by reference, not copied, so changes to it by the caller
        // or by clearSeats are shared both ways.
        seats=detail.seat_info;
        shipDetail=detail;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Empties the current list in place and sends no change notification. While the list is still
     * the one taken from the ShipDetail, that list is emptied too.
     */
    public void clearSeats(){
        seats.clear();
    }
    /**
     * Swaps in the caller's list by reference and then refreshes every row.
     */
    public void setSeats(ArrayList<SeatDetailInfo> seats) {
        this.seats = seats;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {

        return seats.size();
    }

    public SeatDetailInfo getSeat(int index) {
        return seats.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getSeat(i);

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup arg2)
    {
        SeatViewHolder holder ;
        if (view == null)
        {
            holder = new SeatViewHolder() ;
            view = inflater.inflate(R.layout.item_ship_detail, null) ;
            holder .container=(RelativeLayout) view.findViewById(R.id.ship_detail_item_container);
            holder.tvSeatName = (TextView) view.findViewById(R.id.tv_ship_seat_name) ;
            holder.tvTicketNum = (TextView) view.findViewById(R.id.tv_ship_seat_ticket_num);
            holder.tvCanRefund=(TextView)view.findViewById(R.id.tv_can_refund);
            holder.tvCanModify=(TextView)view.findViewById(R.id.tv_can_modify);
            holder.tvTypeDes = (TextView) view.findViewById(R.id.tv_ship_type_des) ;
            holder.tvTicketPrice = (TextView) view.findViewById(R.id.tv_ticket_price) ;
            holder.btnBooking = (Button) view.findViewById(R.id.tv_ship_booking) ;
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder) ;
        }
        else
        {
            holder = (SeatViewHolder)view.getTag() ;
        }
        final SeatDetailInfo seat=getSeat(i) ;
        holder.tvSeatName.setText(seat.seat_name);
        // A null or empty seat_num hides the count. Any other value is shown with a suffix, so "5"
        // shows as 5张.
        if(TextUtils.isEmpty(seat.seat_num)){
            holder.tvTicketNum.setVisibility(View.GONE);
        }else {
            holder.tvTicketNum.setVisibility(View.VISIBLE);
            holder.tvTicketNum.setText(seat.seat_num+"张");
        }
        // Only the exact string "0" marks the ship as not refundable or not changeable. A null or
        // any other value shows the allowed label.
        holder.tvCanRefund.setText("0".equals(shipDetail.is_return_tag)?"不可退":"可退票");
        holder.tvCanModify.setText("0".equals(shipDetail.is_change_tag)?"不可改":"可改签");
        holder.tvTypeDes.setText(seat.seat_ps);
        holder.tvTicketPrice.setText("¥"+seat.seat_price);
        Drawable enable=null;
        // Only a seat_num of exactly "0" marks the seat sold out. That row gets a grey price, the
        // disabled background, the sold-out label, and a disabled button further down. An empty
        // count is not treated as sold out.
        if("0".equals(seat.seat_num)){
            holder.tvTicketPrice.setTextColor(context.getResources().getColor(R.color.gray_9));
            enable=context.getResources().getDrawable(R.drawable.bg_disable_four_oval);
            holder.btnBooking.setText("售完");
        }else {
            // The two app branches differ only in the price colour; both use the same button
            // background.
            if (AppUtil.isBusApp()) {
                holder.tvTicketPrice.setTextColor(context.getResources().getColor(R.color.orange));
                enable=context.getResources().getDrawable(R.drawable.btn_maincolor_four_oval);
            }
            else {
                holder.tvTicketPrice.setTextColor(AppViewUtil.getColorById(context,R.color.main_color));
                enable=context.getResources().getDrawable(R.drawable.btn_maincolor_four_oval);
            }
            holder.btnBooking.setText("预订");
        }
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.btnBooking.setBackground(enable);
        } else {
            holder.btnBooking.setBackgroundDrawable(enable);
        }
        // This runs after the label is chosen, so on an appointment ship it overrides both the
        // booking and the sold-out label. The enabled state below still follows seat_num alone.
        if(shipDetail.is_appointment){
            holder.btnBooking.setText("去预约");
        }
        holder.btnBooking.setEnabled(!"0".equals(seat.seat_num));
        // Both listeners are reattached on every bind because a recycled row must report the seat
        // it now shows, which is captured as the final seat.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(detailListener!=null) {
                    detailListener.onSeatClick(seat);
                }
            }
        });
        holder.btnBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bookListener!=null) {
                    bookListener.onSeatClick(seat);
                }
            }
        });
        return view ;
    }

    /**************************************** 内部类 ****************************************/

    static class SeatViewHolder
    {
        private RelativeLayout container;
        private TextView tvSeatName;
        private TextView tvTicketNum;
        private TextView tvCanRefund;
        private TextView tvCanModify;
        private TextView tvTypeDes ;
        private TextView tvTicketPrice ;
        private Button btnBooking ;

    }
    public interface OnSeatDetailListener{
        void onSeatClick(SeatDetailInfo seat);
    }
    public void setOnSeatDetailClickListener(OnSeatDetailListener listener){
        detailListener=listener;
    }
    public interface OnSeatBookListener{
        void onSeatClick(SeatDetailInfo seat);
    }
    public void setOnSeatBookClickListener(OnSeatBookListener listener){
        bookListener =listener;
    }
}

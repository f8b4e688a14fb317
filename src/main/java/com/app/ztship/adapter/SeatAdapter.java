/*
 * Lists seat options and lets the user pick up to three of them. Each seat's num field holds its
 * pick order: 0 means not picked, and 1 to 3 give the order. setSeats takes the highest num as
 * selectedCount. A row tap calls toggleSeat, which either gives the seat the next number or clears
 * it and moves every later number down by one. notifyDataSetChanged then makes getView draw a blue
 * border and the number badge for picked seats. Numbers are written into the SeatDetailInfo
 * objects passed in, so the caller reads the picks from them.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiShipList.SeatDetailInfo;

import java.util.ArrayList;

public class SeatAdapter extends BaseAdapter {

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class SeatViewHolder {
        LinearLayout container;
        TextView selectNumView;
        TextView stationNameView;
        TextView seatPriceView;

    }

    private ArrayList<SeatDetailInfo> seats = new ArrayList<SeatDetailInfo>();
    private Context context;

    /**
     * Number of picked seats. It is kept equal to the highest num, so the numbers run from 1 to
     * selectedCount without gaps.
     */
    private int selectedCount;
    private final int maxSelectable = 3;// 最多只能选择3个铺位

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getSeat(position);
    }

    public SeatAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return seats.size();
    }

    public SeatDetailInfo getSeat(int position) {
        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds the count from the data, e.g. nums [0, 2, 1] give selectedCount 2. Null gives an
     * empty list. The seat objects are shared with the caller, not copied.
     */
    public void setSeats(ArrayList<SeatDetailInfo> seats) {
        if (seats == null) {
            seats = new ArrayList<>();
        }
        selectedCount = 0;
        for (SeatDetailInfo seat : seats) {
            if (seat.num > selectedCount) {
                selectedCount = seat.num;
            }
        }
        this.seats.clear();
        this.seats.addAll(seats);
        notifyDataSetChanged();
    }

    private void toggleSeat(SeatDetailInfo seat) {
        // Select path. Example: with 3 already picked, the count becomes 4, which is over the
        // limit, so it is set back to 3. The seat keeps num 0, a toast is shown, and no redraw
        // happens.
        if (seat.num == 0) {
            // 此时，应该为选中该铺位
            selectedCount++;
            if (selectedCount > maxSelectable) {
                selectedCount = maxSelectable;
                // The toast appears only when the context is a BaseShipActivity; otherwise the
                // refusal is silent.
                if(context instanceof BaseShipActivity){
                    ((BaseShipActivity) context).showToastMessage("最多选择" + maxSelectable + "个");
                }

            } else {
                seat.num = selectedCount;
                notifyDataSetChanged();
            }
        } else {
            // 此时，应该为取消选中该铺位
            selectedCount--;
            // The count goes below zero only if it was already 0; it is then reset to 0 and
            // seat.num is left unchanged.
            if(selectedCount < 0){
                selectedCount = 0;
            }else{
                for (SeatDetailInfo mySeat : seats) {
                    if (mySeat.num > seat.num) {// 排在其后的
                        mySeat.num = mySeat.num - 1;
                    }
                }
                seat.num = 0;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The seat is final so the rebound click listener acts on this row's current item.
        final SeatDetailInfo seat = getSeat(position);
        View v = null;
        SeatViewHolder holder = null;
        if (null == convertView) {
            v = inflater.inflate(R.layout.ship_alternative_name_price_item, null);
            holder = new SeatViewHolder();
            holder.container = (LinearLayout) v
                    .findViewById(R.id.alternative_item_con);
            holder.selectNumView = (TextView) v
                    .findViewById(R.id.select_num);
            holder.stationNameView = (TextView) v
                    .findViewById(R.id.station_name);
            holder.seatPriceView = (TextView) v
                    .findViewById(R.id.seat_price_tv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (SeatViewHolder) v.getTag();
        }
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleSeat(seat);
            }
        });

        Drawable drawable = null;
        if (seat.num > 0) {
            // 选中状态
            drawable = context.getResources().getDrawable(
                    R.drawable.bg_blue_stroke_white_solid_2_corner);

        } else {
            // 未选中状态
            drawable = context.getResources().getDrawable(
                    R.drawable.bg_gray_stroke_white_solid_2_corner);
        }
        // setBackground exists from API 16 (JELLY_BEAN); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.container.setBackground(drawable);
        } else {
            holder.container.setBackgroundDrawable(drawable);
        }

        holder.stationNameView.setText(seat.seat_name);
        // The badge shows the pick order only for picked seats. INVISIBLE keeps its space, so the
        // row layout does not shift.
        if (seat.num > 0) {
            holder.selectNumView.setText(seat.num + "");
            holder.selectNumView.setVisibility(View.VISIBLE);
        } else {
            holder.selectNumView.setVisibility(View.INVISIBLE);
        }
        holder.seatPriceView.setText(seat.seat_price);
        return v;
    }

}

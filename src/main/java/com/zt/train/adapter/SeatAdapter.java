/*
 * Lists the seat types of one train and labels each row with an extra service chosen from the seat
 * amount, the train-code prefix and the seat name. setSeats replaces the data together with the
 * train code that getView reads. A click repeats the same three-way choice as a numeric code of 5,
 * 4, 2 or 0 and passes it with the seat to the OnSeatClickListener. The display rule and the click
 * rule are written out twice, so a change to one must be copied to the other.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapter extends BaseAdapter {


    /**
     * The adapter's own list, which setSeats refills instead of keeping the caller's list.
     */
    private ArrayList<Seat> seats = new ArrayList<Seat>();
    private LayoutInflater inflater;
    private String trainCode;

    public static class SeatViewHolder {
        TextView seatTypeText;
        TextView tailorNameText;
    }

    public SeatAdapter(Context context) {
        super();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5484, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5484, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return seats.size();
    }

    @Override
    public Object getItem(int position) {
        return getSeat(position);
    }

    public Seat getSeat(int position) {
        if (PatchDispatcher.getPatch(5484, 2) != null) {
            return (Seat) PatchDispatcher.getPatch(5484, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5484, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5484, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        return position;
    }

    public void clearSeats() {
        if (PatchDispatcher.getPatch(5484, 4) != null) {
            PatchDispatcher.getPatch(5484, 4).dispatch(4, new Object[0], this);
            return;
        }
        seats.clear();
    }

    /**
     * Clears and then copies the given seats, so later changes to the caller's list do not reach
     * the adapter. The train code is stored before the redraw so that new rows read the current
     * value.
     */
    public void setSeats(List<Seat> seats,String trainCode) {
        if (PatchDispatcher.getPatch(5484, 5) != null) {
            PatchDispatcher.getPatch(5484, 5).dispatch(5, new Object[]{seats,trainCode}, this);
            return;
        }
        this.seats.clear();
        this.seats.addAll(seats);
        this.trainCode = trainCode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5484, 6) != null) {
            return (View) PatchDispatcher.getPatch(5484, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        final Seat seat = getSeat(position);
        SeatViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag. A recycled row reuses the
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_personal_tailor, null);

            holder = new SeatViewHolder();

            holder.seatTypeText = (TextView) convertView
                    .findViewById(R.id.txtSeatType);
            holder.tailorNameText = (TextView) convertView
                    .findViewById(R.id.txtTailorName);

            convertView.setTag(holder);
        } else {
            holder = (SeatViewHolder) convertView.getTag();
        }
        if (seat != null) {
            holder.seatTypeText.setText(seat.getName());
            String source = "";
            String seatName = seat.getName();
            // Example: amount 30, code "G123", and a name that is not "无座" and has no "卧" gives
            // "(支持选座)". The same seat with code "K45" gives "(连座)". Amount 30 with "卧" in the name
            // gives "(指定下铺)" on any train. An amount of 20 or less, or a "无座" seat, leaves the
            // label empty.
            if (seat.getAmount() > 20
                    && (trainCode.startsWith("G") || trainCode
                        .startsWith("D") || trainCode
                        .startsWith("C")) &&
                    !seatName.equals("无座") && !seatName.contains("卧")) {
                source = "(支持选座)";
            } else if (seat.getAmount() > 20
                    && (trainCode.startsWith("K") || trainCode
                        .startsWith("T") || trainCode
                        .startsWith("Z")) &&
                    !seatName.equals("无座") && !seatName.contains("卧")) {
                source = "(连座)";
            } else if (seat.getAmount() > 20 && seatName.contains("卧")) {
                source = "(指定下铺)";
            }
            // Always set, even when empty, so a recycled row never keeps an old label.
            holder.tailorNameText.setText(source);
        }

        // A new listener is created on every getView call and captures this position's seat.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5485, 1) != null) {
                    PatchDispatcher.getPatch(5485, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // 与列表中显示的标签使用相同的判断
                int seatType = 0;
                String seatName = seat.getName();
                // The code matches the label: "(支持选座)" gives 5, "(连座)" gives 4, "(指定下铺)" gives 2,
                // and no label gives 0.
                if (seat.getAmount() > 20
                        && (trainCode.startsWith("G") || trainCode
                            .startsWith("D") || trainCode
                            .startsWith("C")) && !seatName.equals("无座") && !seatName.contains("卧")) {
                    seatType = 5;
                } else if (seat.getAmount() > 20
                        && (trainCode.startsWith("K") || trainCode
                            .startsWith("T") || trainCode
                            .startsWith("Z")) && !seatName.equals("无座")&& !seatName.contains("卧")) {
                    seatType = 4;
                } else if (seat.getAmount() > 20 && seatName.contains("卧")) {
                    seatType = 2;
                }
                listener.onSeatClick(seat,seatType);
            }
        });
        return convertView;
    }

    /**
     * order receives the 0, 2, 4 or 5 code computed in the click handler.
     */
    public interface OnSeatClickListener {
        void onSeatClick(Seat seat,int order);
    }

    private OnSeatClickListener listener;

    public void setOnSeatClickListener(OnSeatClickListener value) {
        if (PatchDispatcher.getPatch(5484, 7) != null) {
            PatchDispatcher.getPatch(5484, 7).dispatch(7, new Object[]{value}, this);
            return;
        }
        this.listener = value;
    }

}

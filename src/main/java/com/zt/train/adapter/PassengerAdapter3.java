/*
 * Fills a passenger row with name, ticket type, ID number or birthday, status and an ID-type
 * label. Text colours are set in order: a base level from the status, then two checks that can
 * only change them to gray_9, so a later check dims a row but never brightens it. The status label
 * is green for status 1 and orange otherwise, and effective members are then forced to green. A
 * listener set through setMoreClickListener is attached to each row's more view, with the
 * passenger as its tag.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerAdapter3 extends CommonAdapter {

    /**
     * Fallback ticket-type labels keyed by ticket-type code. They are used only when the passenger
     * has no type name, and an unknown code gives null from the map.
     */
    private Map<String, String> typeNames = new HashMap<>();
    private View.OnClickListener moreClickListener;

    public PassengerAdapter3(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        typeNames.put("1", "成人");
        typeNames.put("2", "儿童");
        typeNames.put("3", "学生");
        typeNames.put("4", "残军");
    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        bindPassenger(holder, (Passenger) item);
    }

    protected void bindPassenger(CommonViewHolder holder, final Passenger passenger) {
        if (PatchDispatcher.getPatch(5483, 1) != null) {
            PatchDispatcher.getPatch(5483, 1).dispatch(1, new Object[]{holder, passenger}, this);
            return;
        }
        holder.setVisible(R.id.item_passenger_line, false);
        holder.setText(R.id.item_passenger_name, passenger.getName());
        // With an empty type name and ticket type "2", the label shown is the map's entry for "2".
        // A non-empty type name always wins.
        holder.setText(R.id.item_passenger_type, TextUtils.isEmpty(passenger.getType_name()) ? typeNames.get(passenger.getTicket_type()) : passenger.getType_name());
        // 证件号码为空时显示生日
        holder.setText(R.id.item_passenger_id, TextUtils.isEmpty(passenger.getId_no()) ? passenger.getBirthday() : passenger.getId_no());
        holder.setText(R.id.item_passenger_status, passenger.getStatus_name());
        // Clears the status text that was just set. The status colour below is still applied to
        // the empty label.
        if(1 == passenger.getStatus() || passenger.isCtripPassenger()){
            holder.setText(R.id.item_passenger_status,"");
        }
        // Statuses 2 and 4 turn all four text fields gray_9. Any other status gives gray_3 for the
        // name and gray_6 for the details.
        if (2 == passenger.getStatus() || 4 == passenger.getStatus()) {
            holder.setTextColorRes(R.id.item_passenger_name, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_type, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id_type, R.color.gray_9);
        } else {
            holder.setTextColorRes(R.id.item_passenger_name, R.color.gray_3);
            holder.setTextColorRes(R.id.item_passenger_type, R.color.gray_6);
            holder.setTextColorRes(R.id.item_passenger_id, R.color.gray_6);
            holder.setTextColorRes(R.id.item_passenger_id_type, R.color.gray_6);
        }
        // These two checks run after the status colouring and only set gray_9, so a row ends up
        // gray_9 if any one of the three conditions holds.
        if (passenger.isMember() && !passenger.isEffective()) {
            holder.setTextColorRes(R.id.item_passenger_name, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_type, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id_type, R.color.gray_9);
        }
        if (!passenger.isClickable()) {
            holder.setTextColorRes(R.id.item_passenger_name, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_type, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id, R.color.gray_9);
            holder.setTextColorRes(R.id.item_passenger_id_type, R.color.gray_9);
        }
        // When neither isHMTCard nor isForeignIdCard holds, the label depends on the ID type.
        // Otherwise the sub-type name goes into txtPassportType.
        if (!passenger.isHMTCard() && !passenger.isForeignIdCard()) {
            // In every branch exactly one of item_passenger_id_type and txtPassportType is
            // visible. This branch falls back to the literal "生日" when there is no ID type name.
            if ("1".equals(passenger.getId_type())||(passenger.isCtripPassenger() && "2".equals(passenger.getTicket_type()))) {
                holder.setVisible(R.id.item_passenger_id_type, true);
                holder.setText(R.id.item_passenger_id_type, TextUtils.isEmpty(passenger.getId_type_name()) ? "生日" : passenger.getId_type_name());
                holder.setVisible(R.id.txtPassportType, false);
            } else {
                holder.setVisible(R.id.item_passenger_id_type, false);
                holder.setVisible(R.id.txtPassportType, true);
                holder.setText(R.id.txtPassportType, passenger.getId_type_name());
            }
        } else {
            holder.setVisible(R.id.item_passenger_id_type, false);
            holder.setVisible(R.id.txtPassportType, true);
            holder.setText(R.id.txtPassportType, passenger.getId_sub_type_name());
        }
        if (1 == passenger.getStatus()) {
            holder.setTextColorRes(R.id.item_passenger_status, R.color.green);
        } else {
            holder.setTextColorRes(R.id.item_passenger_status, R.color.orange);
        }
        if (passenger.isCtripPassenger()&&"2".equals(passenger.getTicket_type())){
        }

        // Runs after the green/orange choice, so it overrides orange for effective members.
        if (passenger.isMember() && passenger.isEffective()) {
            holder.setTextColorRes(R.id.item_passenger_status, R.color.green);
        }
        // The tag lets one shared listener find the clicked passenger through getTag().
        if (getMoreClickListener() != null) {
            View view=holder.getView(R.id.item_passenger_more);
            view.setTag(passenger);
            view.setOnClickListener(getMoreClickListener());

        }
    }

    public View.OnClickListener getMoreClickListener() {
        if (PatchDispatcher.getPatch(5483, 2) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(5483, 2).dispatch(2, new Object[0], this);
        }
        return moreClickListener;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        if (PatchDispatcher.getPatch(5483, 3) != null) {
            PatchDispatcher.getPatch(5483, 3).dispatch(3, new Object[]{moreClickListener}, this);
            return;
        }
        this.moreClickListener = moreClickListener;
    }
}

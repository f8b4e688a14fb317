/*
 * Lists saved passengers in the flight passenger picker, one row per PassengerModel. A row is
 * shown checked only when its passenger is in the selected list and PassengerListHelper deems its
 * details complete. Incomplete passengers get a grey check and a prompt in place of the document
 * number. Taps go to ToggleListener by position: the whole row calls onItemAdded and the lyMore
 * area calls onItemRemoved, and the adapter itself changes neither list. Most methods first ask
 * PatchDispatcher and defer to a returned dispatcher.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ToggleListener;
import com.zt.flight.helper.PassengerListHelper;

import java.util.ArrayList;

/**
 * 乘机人选择界面乘机人列表adapter
 */

public class PassengerSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ToggleListener listener;
    /**
     * Both lists are held by reference from setPassengers; selectedPassengers may be null, which
     * getView treats as nothing selected.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<>();
    private ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();

    public PassengerSelectAdapter(Context context, ToggleListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPassengers(ArrayList<PassengerModel> passengers, ArrayList<PassengerModel> selectedPassengers) {
        if (PatchDispatcher.getPatch(3271, 1) != null) {
            PatchDispatcher.getPatch(3271, 1).dispatch(1, new Object[]{passengers, selectedPassengers}, this);
            return;
        }
        this.passengers = passengers;
        this.selectedPassengers = selectedPassengers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3271, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(3271, 2)
                    .dispatch(2, new Object[0], this))
                    .intValue();
        }
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        // Routes through getPassenger, so a dispatcher registered for getPassenger also covers
        // getItem.
        return getPassenger(position);
    }

    public PassengerModel getPassenger(int position) {
        if (PatchDispatcher.getPatch(3271, 3) != null) {
            return (PassengerModel) PatchDispatcher.getPatch(3271, 3)
                    .dispatch(3, new Object[]{new Integer(position)}, this);
        }
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(3271, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(3271, 4)
                    .dispatch(4, new Object[]{new Integer(position)}, this))
                    .longValue();
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3271, 5) != null) {
            return (View) PatchDispatcher.getPatch(3271, 5).dispatch(5,
                    new Object[]{new Integer(position), convertView, parent}, this);
        }
        final PassengerModel passenger = getPassenger(position);
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item_select_passenger, null);
        }
        IcoView chkPassengerEx = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);//是否选中
        TextView txtSurGiven = (TextView) ViewHolder.get(convertView, R.id.txtSurGiven);//英文姓
        TextView txtName = (TextView) ViewHolder.get(convertView, R.id.txtName);//姓名
        TextView txtType = (TextView) ViewHolder.get(convertView, R.id.txtType);//乘机人类型
        TextView txtPassprtId = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);//乘机人证件号
        TextView txtPassportType = (TextView) ViewHolder.get(convertView, R.id.txtPassportType);//乘机人证件类型
        LinearLayout lyMore = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
        View line = ViewHolder.get(convertView, R.id.line);

        chkPassengerEx.setOnclickable(false);
        // With an empty passenger name the English name is shown instead, and the txtSurGiven
        // label appears beside it.
        if (StringUtil.strIsEmpty(passenger.getPassengerName())) {
            txtSurGiven.setVisibility(View.VISIBLE);
            txtName.setText(passenger.getEnglishName());
        } else {
            txtSurGiven.setVisibility(View.GONE);
            txtName.setText(passenger.getPassengerName());
        }
        // The type label is hidden for an empty type and for "成人票", so only other passenger types
        // are labelled.
        if (StringUtil.strIsNotEmpty(passenger.getPassengerType()) && !"成人票".equals(passenger.getPassengerType())) {
            txtType.setVisibility(View.VISIBLE);
            txtType.setText(passenger.getPassengerType());
        } else {
            txtType.setVisibility(View.GONE);
        }
        // contains relies on PassengerModel equality; an incomplete passenger is never shown
        // checked even if it is in the selected list.
        if (selectedPassengers != null && selectedPassengers.contains(passenger) && PassengerListHelper.isInfoComplete(passenger)) {
            chkPassengerEx.setSelect(true);
        } else {
            chkPassengerEx.setSelect(false);
        }
        // The separator is hidden under the last row only.
        if (position == passengers.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Both branches set the check colour, the document-type visibility and the id text, so a
        // recycled row does not keep the previous passenger's values for these.
        if (!PassengerListHelper.isInfoComplete(passenger)) {
            chkPassengerEx.setTextColor(context.getResources().getColor(R.color.gray_b));
            txtPassportType.setVisibility(View.INVISIBLE);
            txtPassprtId.setText("信息不全，点击补充");
        } else {
            chkPassengerEx.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
            // A document type shows only when present and not "身份证"; otherwise the slot is
            // INVISIBLE, so the id text keeps its place.
            if (!TextUtils.isEmpty(passenger.getPassportType()) && !"身份证".equals(passenger.getPassportType())) {
                txtPassportType.setVisibility(View.VISIBLE);
                txtPassportType.setText(passenger.getPassportType());
            } else {
                txtPassportType.setVisibility(View.INVISIBLE);
            }
            chkPassengerEx.setVisibility(View.VISIBLE);
            txtPassprtId.setText(PassengerListHelper.formatPassportId(passenger));
        }
        // Listeners are recreated on each bind and capture the final position, so a tap reports
        // the row's index as it was when drawn.
        lyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3272, 1) != null) {
                    PatchDispatcher.getPatch(3272, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // listener is called without a null check, so the adapter needs a non-null
                // ToggleListener from its constructor.
                listener.onItemRemoved(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3273, 1) != null) {
                    PatchDispatcher.getPatch(3273, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onItemAdded(position);
            }
        });
        return convertView;
    }

}

/*
 * Shows passengers from a ticket list, each with a check box, and tracks the ticked ones in a
 * selection list that outlives individual rows. setPassengers supplies the passenger list.
 * getSelectedPassengers hands out the live selection list, which each row's check-box listener
 * updates. Most methods, and the listener, first delegate to a PatchDispatcher handler when one
 * exists, under group 5492, or 5493 for the listener.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.uc.IcoView;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class ReschedulePassengerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<TicketInfoModel> passengers = new ArrayList<>();
    /**
     * Matched by equals through contains and remove, so any passenger equal to a selected one
     * shows as checked.
     */
    private List<TicketInfoModel> selectedPassengers = new ArrayList<>();

    public ReschedulePassengerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPassengers(List<TicketInfoModel> passengers) {
        if (PatchDispatcher.getPatch(5492, 1) != null) {
            PatchDispatcher.getPatch(5492, 1).dispatch(1, new Object[]{passengers}, this);
            return;
        }
        // Replaces only the source list; selected passengers are kept even if absent from the new
        // list, and nothing is redrawn here.
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5492, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(5492, 2).dispatch(2, new Object[0], this);
        }
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    public TicketInfoModel getPassenger(int position) {
        if (PatchDispatcher.getPatch(5492, 3) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(5492, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5492, 4) != null) {
            return (Long) PatchDispatcher.getPatch(5492, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        }
        return position;
    }

    public List<TicketInfoModel> getSelectedPassengers() {
        if (PatchDispatcher.getPatch(5492, 5) != null) {
            return (List<TicketInfoModel>) PatchDispatcher.getPatch(5492, 5).dispatch(5, new Object[0], this);
        }
        // Returns the live list, so it changes as boxes are ticked, and edits by the caller affect
        // which rows show as checked.
        return selectedPassengers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5492, 6) != null) {
            return (View) PatchDispatcher.getPatch(5492, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Always inflates a fresh row and ignores convertView, so each bind builds a new view and
        // attaches a new listener; the identity line below is the passenger type, a space, then
        // the passport code.
        convertView = inflater.inflate(R.layout.item_reschedule_passenger_list, null);
        final TicketInfoModel ticket = passengers.get(position);
        ((TextView) convertView.findViewById(R.id.passenger_name)).setText(ticket.getPassengerName());
        ((TextView) convertView.findViewById(R.id.passenger_type)).setText(ticket.getPassengerType());
        ((TextView) convertView.findViewById(R.id.identity_tv)).setText(ticket.getPassengerType() + " " + ticket.getPassportCode());
        IcoView checkBox = (IcoView) convertView.findViewById(R.id.check_text_box);
        // The initial state is set before the listener is attached, so this setSelect cannot reach
        // the new listener.
        if (selectedPassengers.contains(ticket))
            checkBox.setSelect(true);
        else
            checkBox.setSelect(false);
        checkBox.setOnSelectListener(new IcoView.OnSelectListener() {

            @Override
            public void onSelect(boolean select) {
                if (PatchDispatcher.getPatch(5493, 1) != null) {
                    PatchDispatcher.getPatch(5493, 1).dispatch(1, new Object[]{new Byte(select ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The contains checks keep the selection free of duplicates and make repeated
                // select or deselect events harmless.
                if (select) {
                    if (!selectedPassengers.contains(ticket)) {
                        selectedPassengers.add(ticket);
                    }
                } else {
                    if (selectedPassengers.contains(ticket)) {
                        selectedPassengers.remove(ticket);
                    }
                }
            }
        });
        return convertView;
    }
}

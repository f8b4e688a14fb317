/*
 * Lists passengers by name and marks the row whose passenger ID matches the chosen passenger. IDs
 * are compared without regard to case rather than by object identity. Replacing the list or the
 * selection refreshes the list at once. Each method with a body, apart from the constructors,
 * first asks PatchDispatcher for a handler under its own key and hands it the arguments when one
 * is returned.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;

import java.util.List;

public class PassengerPickerAdapter extends BaseListAdapter<PassengerModel> {

    /**
     * Null means no row is marked.
     */
    private PassengerModel selectedPassenger;

    public PassengerPickerAdapter(Context context) {
        super(context);
    }

    /**
     * selectedPassenger may be null, meaning no selection.
     */
    public PassengerPickerAdapter(List<PassengerModel> items, PassengerModel selectedPassenger, Context context) {
        super(items, context);
        this.selectedPassenger = selectedPassenger;
    }

    public void setSelectedPassenger(PassengerModel passenger) {
        if (PatchDispatcher.getPatch(333, 1) != null) {
            PatchDispatcher.getPatch(333, 1).dispatch(1, new Object[]{passenger}, this);
        } else {
            selectedPassenger = passenger;
            this.notifyDataSetChanged();
        }
    }

    public void setPassengers(List<PassengerModel> passengerModels) {
        if (PatchDispatcher.getPatch(333, 2) != null) {
            PatchDispatcher.getPatch(333, 2).dispatch(2, new Object[]{passengerModels}, this);
        } else {
            this.items = passengerModels;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(333, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(333, 3).dispatch(3, new Object[0], this);
        } else {
            int count = 0;
            if (items != null) {
                count = items.size();
            }
            return count;
        }
    }

    /**
     * True when some item shares the selected passenger's ID, ignoring case. A null selection
     * breaks out on the first pass and an empty list skips the loop; both give false.
     */
    private boolean hasSelectedPassenger() {
        if (PatchDispatcher.getPatch(333, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(333, 4).dispatch(4, new Object[0], this);
        } else {
            boolean hasTheObj = false;
            for (PassengerModel model : items) {
                if (selectedPassenger == null) {
                    break;
                }

                if (selectedPassenger.getPassengerID().equalsIgnoreCase(model.getPassengerID())) {
                    hasTheObj = true;
                    break;
                }
            }

            return hasTheObj;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(333, 5) != null) {
            return (View) PatchDispatcher.getPatch(333, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            // A fresh row is inflated on every call and convertView is ignored, so no view state
            // carries over between rows.
            PassengerModel passenger = items.get(position);
            convertView = inflater.inflate(R.layout.picker_ticket_item, null);
            TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
            itemText.setText(passenger.getPassengerName());
            // The null check lets rows render before anything is selected; setSelected switches
            // the text view's selected state, which state-based drawables and colours follow.
            if (selectedPassenger != null && passenger.getPassengerID().equalsIgnoreCase(selectedPassenger.getPassengerID())) {
                itemText.setSelected(true);
            } else {
                itemText.setSelected(false);
            }
            return convertView;
        }
    }
}

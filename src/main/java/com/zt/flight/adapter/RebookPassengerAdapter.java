/*
 * Lists passengers for a rebooking choice and lets the user tick those who can be rebooked.
 * Selection is kept twice: selectedNames decides which rows draw as ticked, and selectedItems
 * keeps the chosen passengers in tap order for the SelectionListener. Each accepted tap updates
 * both, redraws the list and passes selectedItems to the listener. Passengers that cannot be
 * rebooked, and every passenger while multi-select is off, are drawn grey and ticked and do not
 * change on tap.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RebookPassengerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RebookPassengerInfo> items = new ArrayList<>();
    /**
     * Passed as-is to SelectionListener.onClick after each change, so the listener receives this
     * adapter's own list object.
     */
    private ArrayList<RebookPassengerInfo> selectedItems = new ArrayList<>();
    /**
     * Selection is keyed by passenger name, so two rows with the same name draw as ticked
     * together, and untapping either removes the first list entry with that name.
     */
    private HashSet<String> selectedNames = new HashSet<>();
    /**
     * Starts true; when false, no row can be toggled and taps on rebookable rows show a toast
     * instead.
     */
    private boolean multiSelectable = true;

    public interface SelectionListener {
        void onClick(ArrayList<RebookPassengerInfo> selectedPassengers);
    }

    private SelectionListener selectionListener;

    public RebookPassengerAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    /**
     * Appends to what is already held without removing duplicates, then refreshes.
     */
    public void addItems(List<RebookPassengerInfo> items) {
        if (PatchDispatcher.getPatch(3261, 1) != null) {
            PatchDispatcher.getPatch(3261, 1).dispatch(1, new Object[]{items}, this);
            return;
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3261, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(3261, 2).dispatch(2, new Object[0], this);
        }

        return items.size();
    }

    @Override
    public Object getItem(int index) {
        if (PatchDispatcher.getPatch(3261, 3) != null) {
            return PatchDispatcher.getPatch(3261, 3).dispatch(3, new Object[]{new Integer(index)}, this);
        }

        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        if (PatchDispatcher.getPatch(3261, 4) != null) {
            return (Long) PatchDispatcher.getPatch(3261, 4).dispatch(4, new Object[]{new Integer(index)}, this);
        }

        return index;
    }

    /**
     * Does not refresh; visible rows pick up the new mode the next time getView runs.
     */
    public void setMultiSelectable(boolean multiSelectable) {
        if (PatchDispatcher.getPatch(3261, 5) != null) {
            PatchDispatcher.getPatch(3261, 5).dispatch(5, new Object[]{new Byte(multiSelectable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.multiSelectable = multiSelectable;
    }

    @Override
    public View getView(final int index, View v, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3261, 6) != null) {
            return (View) PatchDispatcher.getPatch(3261, 6).dispatch(6, new Object[]{new Integer(index), v, parent}, this);
        }


        final RebookPassengerInfo passenger = (RebookPassengerInfo) getItem(index);
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_flight_refund_select_passenger,
                    null);
        }
        final IcoView selectIcon = (IcoView) ViewHolder.get(v, R.id.chk_passenger_ex);
        TextView nameTextView = ViewHolder.get(v, R.id.txtName);
        TextView reasonTextView = ViewHolder.get(v, R.id.txtState);
        View line = ViewHolder.get(v, R.id.line);
        // Cleared explicitly when there is no reason, since a recycled row may still show an
        // earlier passenger's text.
        if (TextUtils.isEmpty(passenger.getUnRebookableReason())) {
            reasonTextView.setText("");
        } else {
            reasonTextView.setText(passenger.getUnRebookableReason());
        }
        nameTextView.setText(passenger.getPassengerName());

        // Only a rebookable passenger in multi-select mode gets a live check box in the theme
        // color; otherwise the icon is forced ticked and grey, so the row looks ticked but
        // inactive.
        if (passenger.isCanRebook() && multiSelectable) {
            if (selectedNames.contains(passenger.getPassengerName())) {
                selectIcon.setSelect(true);
            } else {
                selectIcon.setSelect(false);
            }
            selectIcon.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
        } else {
            selectIcon.setTextColor(Color.parseColor("#BCBCBC"));
            selectIcon.setSelect(true);
        }

        if (index == items.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3262, 1) != null) {
                    PatchDispatcher.getPatch(3262, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }


                // Mirrors the drawing rule above: non-rebookable rows ignore the tap silently, and
                // a rebookable row in single-select mode shows a toast and changes nothing.
                if (!passenger.isCanRebook() || !multiSelectable) {
                    if (passenger.isCanRebook() && !multiSelectable) {
                        ToastView.showToast("不支持多个航程同时改签~", context);
                    }
                    return;
                }

                // Example: tapping a passenger named X adds X to selectedNames and the passenger
                // to selectedItems; a second tap removes both.
                if (selectedNames.contains(passenger.getPassengerName())) {
                    selectedNames.remove(passenger.getPassengerName());
                    removeFromSelected(passenger);
                } else {
                    selectedNames.add(passenger.getPassengerName());
                    selectedItems.add(passenger);
                }
                // Refreshes the whole list because ticks are drawn from selectedNames in getView,
                // not set on the tapped view directly.
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onClick(selectedItems);
                }
            }
        });

        return v;
    }

    /**
     * Searches selectedItems by name and removes only the first match; nothing changes when no
     * entry has that name.
     */
    private void removeFromSelected(RebookPassengerInfo removedItem) {
        if (PatchDispatcher.getPatch(3261, 7) != null) {
            PatchDispatcher.getPatch(3261, 7).dispatch(7, new Object[]{removedItem}, this);
            return;
        }

        int removedIndex = -1;
        for (int i = 0, len = selectedItems.size(); i < len; i++) {
            if (selectedItems.get(i).getPassengerName().equals(removedItem.getPassengerName())) {
                removedIndex = i;
                break;
            }
        }
        if (removedIndex >= 0) {
            selectedItems.remove(removedIndex);
        }
    }

}

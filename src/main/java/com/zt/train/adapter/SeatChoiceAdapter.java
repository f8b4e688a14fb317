/*
 * List adapter that shows seats with their names and prices and lets the user toggle each one by
 * tapping its row. The selection is held in two collections, a set of seat names used for the
 * check state and a list of Seat objects passed to the listener; updateSeats replaces both and the
 * click handler changes both. While removeLocked is set, preselected names cannot be unselected,
 * and while studentOnly is set, a seat can be added only if isDiscountForStudent is true. Each tap
 * calls the OnSeatSelectListener, if one is set, and then redraws the list.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class SeatChoiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Seat> seats = new ArrayList<Seat>();
    private LayoutInflater inflater;
	/**
	 * Names of the selected seats; getView checks each row against this set, so a seat counts as
	 * selected by its name, not by object.
	 */
	private HashSet<String> selectedNames = new HashSet<String>();
	/**
	 * Seats in the order they were picked; removeSeat finds entries by getZtcode rather than by
	 * identity.
	 */
	private ArrayList<Seat> selectedSeats = new ArrayList<Seat>();
	/**
	 * Names the user cannot unselect while removeLocked is true; starts empty.
	 */
	private ArrayList<String> preselectedNames = new ArrayList<String>();
    private boolean studentOnly = false;

	private OnSeatSelectListener listener;
    private boolean removeLocked;

    public void setRemoveLocked(boolean removeLocked) {
        if (PatchDispatcher.getPatch(5447, 1) != null) {
            PatchDispatcher.getPatch(5447, 1).dispatch(1, new Object[] { new Byte(removeLocked ? (byte)1 : (byte)0)}, this);

        }
        else
        {
            this.removeLocked = removeLocked;
            return;
        }
    }

    @Override
	public Object getItem(int position) {
		return getSeat(position);
	}

    public SeatChoiceAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Called after every tap on a row, whether or not the selection changed, with the adapter's
	 * selection collections and the tapped position.
	 */
	public interface OnSeatSelectListener {
		public void onSeatSelected(ArrayList<Seat> selectedSeats,
				HashSet<String> selectedNames,int index);

	}

    public void setPreselectedNames(ArrayList<String> preselectedNames) {
        if (PatchDispatcher.getPatch(5447, 2) != null) {
            PatchDispatcher.getPatch(5447, 2).dispatch(2, new Object[] { preselectedNames }, this);

        }
        else
        {
            this.preselectedNames = preselectedNames;
            return;
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5447, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(5447, 3).dispatch(3, new Object[0], this);
        }

        return seats.size();
    }

    public Seat getSeat(int position) {
        if (PatchDispatcher.getPatch(5447, 4) != null) {
            return (Seat) PatchDispatcher.getPatch(5447, 4).dispatch(4, new Object[] { new Integer(position)}, this);
        }
        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5447, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(5447, 5).dispatch(5, new Object[] { new Integer(position)}, this)).longValue();
        }
        return position;
    }

    public void clearSeats() {
        if (PatchDispatcher.getPatch(5447, 6) != null) {
            PatchDispatcher.getPatch(5447, 6).dispatch(6, new Object[0], this);
            return;
        }

        seats.clear();
    }

	/**
	 * Does nothing when data is null or empty, which leaves the current seats and selection in
	 * place. Otherwise it replaces the seat list and copies the given selection into the adapter's
	 * own collections, so later taps do not change the caller's lists; selectedSeats may be null,
	 * but selectedNames must not be.
	 */
	public void updateSeats(final List<Seat> data, final boolean notify,ArrayList<Seat> selectedSeats , Collection<String> selectedNames) {
		if (PatchDispatcher.getPatch(5447, 7) != null) {
            PatchDispatcher.getPatch(5447, 7).dispatch(7, new Object[] { data, new Byte(notify ? (byte)1 : (byte)0),selectedSeats ,selectedNames }, this);
            return;
        }

        if (data != null && data.size() > 0) {
            seats.clear();
            seats.addAll(data);
			this.selectedSeats.clear();
			this.selectedNames.clear();
            if (selectedSeats != null){
                this.selectedSeats.addAll(selectedSeats);
            }

			this.selectedNames.addAll(selectedNames);
            // With notify false the list is not redrawn until notifyDataSetChanged is called some
            // other way.
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5447, 8) != null) {
            return (View) PatchDispatcher.getPatch(5447, 8).dispatch(8, new Object[] { new Integer(position),convertView,parent }, this);
        }

        final Seat seat = getSeat(position);
        View view;
        SeatViewHolder viewHolder;
        // A recycled row reuses the SeatViewHolder stored in its tag, which skips the inflate and
        // the findViewById lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_choice_seat, null);
		    viewHolder = new SeatViewHolder();
		    viewHolder.seatTypeView = (TextView) view
				    .findViewById(R.id.txtSeatType);
		    viewHolder.seatPriceView = (TextView) view
				    .findViewById(R.id.txtSeatPrice);
		    viewHolder.priceSignView = (TextView) view
				    .findViewById(R.id.txtPriceSign);
		    viewHolder.checkView = (IcoView) view
				    .findViewById(R.id.check_text_box);
			view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SeatViewHolder) view.getTag();
        }
        if (seat != null) {

			viewHolder.seatTypeView.setText(seat.getName());
			viewHolder.seatPriceView.setText(PubFun.subZeroAndDot(seat
					.getPrice()));
			if (selectedNames.contains(seat.getName())) {
             viewHolder.checkView.setSelect(true);
            } else {
                viewHolder.checkView.setSelect(false);
            }
        }

        // A new click listener is set on every bind, so the tap refers to this position's seat and
        // replaces the listener left by a recycled row.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				if (PatchDispatcher.getPatch(5448, 1) != null) {
					PatchDispatcher.getPatch(5448, 1).dispatch(1, new Object[] { v }, this);
                	return;
				}

				if (selectedNames.contains(seat.getName())) {

					// For example, with removeLocked true and the seat's name in preselectedNames,
					// tapping the selected seat only shows a toast and the seat stays selected;
					// with removeLocked false it is unselected.
					if (preselectedNames
							.contains(seat.getName()) && removeLocked) {
						if (context != null) {
							ToastView.showToast("\u4e0d\u80fd\u5220\u9664\u4e4b\u524d\u9009\u62e9\u7684\u5ea7\u5e2d\u54e6",
									context);
						}
					} else {
						selectedNames.remove(seat.getName());
						removeSeat(seat);
					}

				} else {

                    // In student-only mode a seat is added only when isDiscountForStudent is true;
                    // otherwise a toast is shown and nothing is added.
                    if (studentOnly){
                        if(!seat.isDiscountForStudent()){
                            if (context != null) {
                                ToastView.showToast(
                                        "\u5b66\u751f\u7968\u4ec5\u53ef\u9009\u786c\u5ea7\u3001\u786c\u5367\u3001\u4e8c\u7b49\u5ea7\u3001\u65e0\u5ea7\u3002",
                                        context,1);
                            }
                        }
                        else{
                            selectedNames.add(seat.getName());
                            selectedSeats.add(seat);
                        }

                    }else{
                        selectedNames.add(seat.getName());
                        selectedSeats.add(seat);
                    }

                }
				// The listener receives the adapter's own collections, not copies, so it also sees
				// later changes.
				if (listener != null) {
					listener.onSeatSelected(selectedSeats, selectedNames,position);
				}
				// Redraws every row so the check icons match selectedNames.
				notifyDataSetChanged();
            }
        });
        return view;
    }

	/**
	 * Removes only the first entry whose getZtcode equals the seat's, using TextUtils.equals so
	 * two null codes count as equal; if none matches, nothing changes.
	 */
	private void removeSeat(Seat seat) {
		if(PatchDispatcher.getPatch(5447, 9)==null){
		int index = -1;
		for (int i = 0, size = selectedSeats.size(); i < size; i++) {
			if (TextUtils.equals(selectedSeats.get(i).getZtcode(),
					seat.getZtcode())) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			selectedSeats.remove(index);
		}
		}else{
			PatchDispatcher.getPatch(5447, 9).dispatch(9, new Object[]{seat}, this);
        	return;
		}
	}

    public void setStudentOnly(boolean studentOnly) {
        if (PatchDispatcher.getPatch(5447, 10) != null) {
            PatchDispatcher.getPatch(5447, 10).dispatch(10, new Object[] { new Byte(studentOnly ? (byte)1 : (byte)0)}, this);

        }
        else
        {
            this.studentOnly = studentOnly;
            return;
        }
    }

    public void setOnSeatSelectListener(final OnSeatSelectListener listener) {
		if (PatchDispatcher.getPatch(5447, 11) != null) {
            PatchDispatcher.getPatch(5447, 11).dispatch(11, new Object[] { listener }, this);

        }
        else
        {
            this.listener = listener;
            return;
        }
	}



	public static class SeatViewHolder {
		TextView seatTypeView;
		TextView seatPriceView;
		TextView priceSignView;
		IcoView checkView;
	}

	/**
	 * Returns the internal list itself, so a caller that modifies it changes the adapter's
	 * selection.
	 */
	public List<Seat> getSelectedSeats() {
		if (PatchDispatcher.getPatch(5447, 12) != null) {
            return (List<Seat>) PatchDispatcher.getPatch(5447, 12).dispatch(12, new Object[0], this);
        }
		return selectedSeats;
	}

	/**
	 * Likewise returns the live set of selected names.
	 */
	public Collection<String> getSelectedNames() {
        if (PatchDispatcher.getPatch(5447, 13) != null) {
            return (Collection<String>) PatchDispatcher.getPatch(5447, 13).dispatch(13, new Object[0], this);
        }
		return selectedNames;
	}
}

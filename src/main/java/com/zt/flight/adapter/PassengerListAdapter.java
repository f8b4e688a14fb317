/*
 * Lists passengers in a RecyclerView followed by an optional add row, with both kinds kept as
 * typed cells in one list. refreshItems rebuilds the cells from a passenger list and drops any add
 * row, so addAddItem must be called afterwards to put the add row back at the end. Each cell's
 * view type picks the layout and holder, and passenger holders also get the separately held
 * passengers list and the shared listener. Every method other than the constructor first hands the
 * call to a registered patch when one is present.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.PassengerListener;
import com.zt.flight.adapter.holder.PassengerClickViewHolder;
import com.zt.flight.adapter.holder.PassengerViewHolder;
import com.zt.flight.adapter.viewmodel.TypedCell;

import java.util.ArrayList;
import java.util.List;

public class PassengerListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_PASSENGER = 0;
    public static final int TYPE_ADD = 1;

    private Context context;
    private LayoutInflater inflater;

    /**
     * These are the rendered cells: the item count, the view types and the bound data all come
     * from this list, not from passengers.
     */
    private List<TypedCell> items = new ArrayList<>();
    /**
     * Not used for the rows themselves; it is the list each passenger holder is given when it is
     * created.
     */
    private List<PassengerModel> passengers = new ArrayList<>();
    private PassengerListener listener;

    public PassengerListAdapter(Context context,PassengerListener listener){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.listener=listener;
    }

    public void refreshItems(List<PassengerModel> passengers){
		if (PatchDispatcher.getPatch(3233, 1) != null) {
			PatchDispatcher.getPatch(3233, 1).dispatch(1, new Object[]{passengers}, this);
			return;
		}
		items.clear();
        // The argument is only turned into cells, and the passengers field is left unchanged.
        for (PassengerModel passenger:passengers){
            TypedCell cell=new TypedCell(TYPE_PASSENGER,passenger);
            items.add(cell);
        }
        notifyDataSetChanged();

    }

    public void addAddItem(){
		if (PatchDispatcher.getPatch(3233, 2) != null) {
			PatchDispatcher.getPatch(3233, 2).dispatch(2, new Object[0], this);
			return;
		}
		// Appends without checking, so two calls give two add rows.
		items.add(new TypedCell(TYPE_ADD,"新增"));
        notifyDataSetChanged();

    }

    public void setPassengers(List<PassengerModel> passengers) {
		if (PatchDispatcher.getPatch(3233, 3) != null) {
			PatchDispatcher.getPatch(3233, 3).dispatch(3, new Object[]{passengers}, this);
			return;
		}
		this.passengers = passengers;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (PatchDispatcher.getPatch(3233, 4) != null) {
			return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3233, 4).dispatch(4, new Object[]{parent, new Integer(viewType)}, this);
		}
		RecyclerView.ViewHolder holder;
        View view;
        switch (viewType){
            case TYPE_PASSENGER:
                view = inflater.inflate(R.layout.layout_flight_input_passenger_item,parent,false);
                holder=new PassengerViewHolder(view,passengers,listener);
                break;
            case TYPE_ADD:
            // Any unknown view type also gets the add layout and the click holder.
            default:
                view = inflater.inflate(R.layout.layout_flight_input_passenger_add_view,parent,false);
                holder=new PassengerClickViewHolder(view,listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (PatchDispatcher.getPatch(3233, 5) != null) {
			PatchDispatcher.getPatch(3233, 5).dispatch(5, new Object[]{holder, new Integer(position)}, this);
			return;
		}
		// Branches on the same cell type that onCreateViewHolder used, so each cast matches the
		// holder built for that type.
		switch (getItemViewType(position)){
            case TYPE_PASSENGER:
                ((PassengerViewHolder)holder).bind((PassengerModel)items.get(position).getPrimitiveObj());
                break;
            case TYPE_ADD:
            default:
                ((PassengerClickViewHolder)holder).bindClick();
                break;
        }

    }

    @Override
    public int getItemCount() {
		if (PatchDispatcher.getPatch(3233, 6) != null) {
			return ((Integer) PatchDispatcher.getPatch(3233, 6).dispatch(6, new Object[0], this)).intValue();
		}
		return items.size();
    }

    @Override
    public int getItemViewType(int position) {
		return PatchDispatcher.getPatch(3233, 7) != null ? ((Integer) PatchDispatcher.getPatch(3233, 7).dispatch(7, new Object[]{new Integer(position)}, this)).intValue() : items.get(position).getType();
	}
}

/*
 * Holds a replaceable list of passengers for subclasses that build one view per position, and
 * relays change notices to registered DataSetObservers through a private DataSetObservable. The
 * three passenger getters each return the first passenger with a fixed ticket type code, and
 * getItem checks its index against getCount. Replacing the list notifies no one, so callers swap
 * the data and then call notifyDataChanged or notifyDataInvalidated. Each method first runs a
 * PatchDispatcher patch instead when one is returned for it.
 */
package com.zt.train.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;
import com.zt.base.utils.PubFun;

import java.util.List;

/**
 * 乘客列表Adapter
 */

public abstract class PassengerListAdapter {
    /**
     * Private, so observers can be added or removed only through registerObserver and
     * unregisterObserver.
     */
    private DataSetObservable changeObservable = new DataSetObservable();
    protected List<Passenger> passengers;
    /**
     * Set once in the constructor; nothing in this class reads it.
     */
    public final int viewType;
    /**
     * Built from the constructor's context and kept for subclasses' createView.
     */
    public final LayoutInflater inflater;

    public PassengerListAdapter(Context context, List<Passenger> passengers,
        int viewType) {
        this.viewType = viewType;
        this.passengers = passengers;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The three getters map to fixed ticket type codes: this one to "1", getSecondaryPassenger to
     * "3" and getTertiaryPassenger to "2", so the code order does not follow the method order.
     */
    public Passenger getDefaultPassenger() {
        if (PatchDispatcher.getPatch(6590, 1) != null)
            return (Passenger) PatchDispatcher.getPatch(6590, 1).dispatch(1, new Object[0], this);
        return findPassengerByTicketType("1");
    }

    public Passenger getSecondaryPassenger() {
        if (PatchDispatcher.getPatch(6590, 2) != null)
            return (Passenger) PatchDispatcher.getPatch(6590, 2).dispatch(2, new Object[0], this);
        return findPassengerByTicketType("3");
    }

    public Passenger getTertiaryPassenger() {
        if (PatchDispatcher.getPatch(6590, 3) != null)
            return (Passenger) PatchDispatcher.getPatch(6590, 3).dispatch(3, new Object[0], this);
        return findPassengerByTicketType("2");
    }

    /**
     * 查找指定票类型的乘客
     */
    private Passenger findPassengerByTicketType(String ticketType) {
        if (PatchDispatcher.getPatch(6590, 4) != null)
            return (Passenger) PatchDispatcher.getPatch(6590, 4).dispatch(4, new Object[]{ticketType}, this);
        // Returns the first match in list order and ignores later passengers of the same type;
        // null comes back when the list is empty or nothing matches, and TextUtils.equals matches
        // a null ticket type only to a null argument.
        Passenger defaultPassenger = null;
        if (!isEmpty()) {
            for (Passenger passenger : passengers) {
                if (TextUtils.equals(ticketType, passenger.getTicket_type())) {
                    defaultPassenger = passenger;
                    break;
                }
            }
        }
        return defaultPassenger;
    }

    public boolean isEmpty() {
        if (PatchDispatcher.getPatch(6590, 5) != null)
            return (Boolean) PatchDispatcher.getPatch(6590, 5).dispatch(5, new Object[0], this);
        return PubFun.isEmpty(passengers);
    }

    /**
     * 创建乘客列表的View
     *
     * @param container 父容器
     * @param position  创建的View的下标索引
     */
    public abstract View createView(ViewGroup container, int position);

    public Passenger getItem(int position) {
        if (PatchDispatcher.getPatch(6590, 6) != null)
            return (Passenger) PatchDispatcher.getPatch(6590, 6).dispatch(6, new Object[]{new Integer(position)}, this);
        // A position at or past getCount gives null, e.g. position 3 with three passengers; a
        // negative position is not caught here and goes on to List.get.
        return position < getCount() ? passengers.get(position) : null;
    }

    public void setPassengers(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6590, 7) != null) {
            PatchDispatcher.getPatch(6590, 7).dispatch(7, new Object[]{passengers}, this);
            return;
        }
        // Only swaps the reference; follow it with notifyDataChanged so observers learn of the new
        // list.
        this.passengers = passengers;
    }

    /**
     * 数据变更时调用
     */
    public void notifyDataChanged() {
        if (PatchDispatcher.getPatch(6590, 8) != null) {
            PatchDispatcher.getPatch(6590, 8).dispatch(8, new Object[0], this);
            return;
        }
        // notifyChanged reaches every registered observer's onChanged, and notifyInvalidated below
        // reaches onInvalidated.
        changeObservable.notifyChanged();
    }

    /**
     * 数据无效时调用
     */
    public void notifyDataInvalidated() {
        if (PatchDispatcher.getPatch(6590, 9) != null) {
            PatchDispatcher.getPatch(6590, 9).dispatch(9, new Object[0], this);
            return;
        }
        changeObservable.notifyInvalidated();
    }

    public void registerObserver(DataSetObserver observer) {
        if (PatchDispatcher.getPatch(6590, 10) != null) {
            PatchDispatcher.getPatch(6590, 10).dispatch(10, new Object[]{observer}, this);
            return;
        }
        changeObservable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        if (PatchDispatcher.getPatch(6590, 11) != null) {
            PatchDispatcher.getPatch(6590, 11).dispatch(11, new Object[]{observer}, this);
            return;
        }
        changeObservable.unregisterObserver(observer);
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(6590, 12) != null)
            return (Integer) PatchDispatcher.getPatch(6590, 12).dispatch(12, new Object[0], this);
        // Reads passengers directly, so a null list throws NullPointerException here.
        return passengers.size();
    }
}

/*
 * Position callbacks for an item being added or removed.
 */
package com.zt.flight.adapter.callback;

public interface ToggleListener {

    void onItemAdded(int position);
    void onItemRemoved(int position);
}

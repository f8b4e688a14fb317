/*
 * Position callbacks for checking, selecting and removing list items; ExtendedSelectionListener
 * and NearbyRecommendListener both extend it.
 */
package com.zt.flight.adapter.callback;

public interface SelectionListener {

    void onItemChecked(int position, boolean isChecked);
    void onItemSelected(int position);
    void onItemRemoved(int position);
}

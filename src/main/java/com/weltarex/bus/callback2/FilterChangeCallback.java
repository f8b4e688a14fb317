/*
 * Declares a single no-argument notification that a filter has changed.
 */
package com.weltarex.bus.callback2;

public interface FilterChangeCallback {
    void onFilterChanged();
}

/*
 * Declares three boolean notifications: page loading, data loaded, and empty-state change.
 */
package com.weltarex.bus.callback2;

public interface StateCallback {
    void onPageLoading(boolean loading);

    void onDataLoaded(boolean loaded);

    void onEmptyChanged(boolean empty);
}

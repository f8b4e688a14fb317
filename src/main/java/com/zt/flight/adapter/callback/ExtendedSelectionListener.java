/*
 * Adds swap, move-up, move-down, pin and unpin index callbacks to the three SelectionListener
 * callbacks.
 */
package com.zt.flight.adapter.callback;

public interface ExtendedSelectionListener extends SelectionListener {

    void onSwap(int from, int to);
    void onMoveUp(int index);
    void onMoveDown(int index);
    void onPin(int index);
    void onUnpin(int index);
}

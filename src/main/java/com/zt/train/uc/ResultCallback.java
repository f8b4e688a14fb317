/*
 * Single-method callback that hands a boolean outcome back to its caller.
 */
package com.zt.train.uc;

public interface ResultCallback {
    void onResult(boolean ret);
}

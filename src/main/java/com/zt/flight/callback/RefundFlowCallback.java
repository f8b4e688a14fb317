/*
 * Refund flow hooks: activity results, saving data, and toggling a refund tip popup.
 */
package com.zt.flight.callback;

import android.content.Intent;

public interface RefundFlowCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveData();

    void toggleRefundPopupWindow(String refundTip);
}

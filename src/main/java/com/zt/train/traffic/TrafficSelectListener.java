/*
 * Reports a choice within a transfer: either a whole traffic option or one bookable item of it.
 */
package com.zt.train.traffic;

import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;

public interface TrafficSelectListener {

    void onTrafficSelected(TransferModel model, TrafficModel item);

    void onItemSelected(TransferModel model, TrafficItem item);
}

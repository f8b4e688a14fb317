/*
 * Callbacks through which ticket views report schedule taps, ticket taps, and refund or change
 * requests for a ticket within its group.
 */
package com.zt.train.order.ui.widget;

import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;

public interface TicketOperateListener {
    void onScheduleClicked(TrainOrderGroup group);

    void onTicketClicked(TicketViewModel ticket);

    void onTicketRefund(TrainOrderGroup group,TicketViewModel ticket);

    void onTicketChange(TrainOrderGroup group,TicketViewModel ticket);
}

/*
 * Orders TrainOrderGroup items so that groups whose first non-null ticket has a higher status rank
 * come first, and groups of equal rank go by departure date, then departure time, ascending.
 * compare casts both arguments and defers to compareItems, which ranks each group's first ticket
 * and breaks ties using the values from getTrainInfo().
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Ticket;
import com.zt.base.utils.PubFun;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 订单排序
 * <p/>
 * 按第一张车票的状态排序，状态靠后的排在前面，其中同类型的按出发日期、发车时间升序
 */

public class OrderItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((TrainOrderGroup) o1, (TrainOrderGroup) o2);
    }

    /**
     * When PatchDispatcher returns an entry for key (6408, 1), that entry's result is returned and
     * none of the ranking below runs.
     */
    public int compareItems(TrainOrderGroup t1, TrainOrderGroup t2) {
        //patch -start
        if (PatchDispatcher.getPatch(6408, 1) != null) {
            return (int) PatchDispatcher.getPatch(6408, 1).dispatch(1, new Object[]{t1, t2}, this);
        }
        //patch -end
        final int arrange1 = 1;
        final int arrange2 = -1;
        int statusSort1 = 0;
        int statusSort2 = 0;
        List<TicketViewModel> ticketViewModelList1 = t1.getTicketList();
        List<TicketViewModel> ticketViewModelList2 = t2.getTicketList();

        // If either group has no tickets, the pair is reported equal and no dates are read.
        if (PubFun.isEmpty(ticketViewModelList1) || PubFun.isEmpty(ticketViewModelList2)) {
            return 0;
        }

        // 只看第一张非空的车票
        for (TicketViewModel viewModel : ticketViewModelList1) {
            // The rank comes from the first ticket whose getTicket() is non-null: status j or s
            // gives 2, f gives 1, and anything else stays 0; a list holding only null tickets also
            // stays 0.
            Ticket t_1 = viewModel.getTicket();
            if (t_1 != null) {

                if (t_1.getStatus().equals("j") || t_1.getStatus().equals("s")) {
                    statusSort1 = 2;
                } else if (t_1.getStatus().equals("f")) {
                    statusSort1 = 1;
                }
                break;

            }

        }

        for (TicketViewModel viewModel : ticketViewModelList2) {
            Ticket t_2 = viewModel.getTicket();

            if (t_2 != null) {

                if (t_2.getStatus().equals("j") || t_2.getStatus().equals("s")) {
                    statusSort2 = 2;
                } else if (t_2.getStatus().equals("f")) {
                    statusSort2 = 1;
                }
                break;

            }
        }

        // A lower rank sorts later. For example, t1 at rank 1 (f) against t2 at rank 2 (s) returns
        // 1, which places t2 first; a higher rank for t1 returns -1.
        if (statusSort1 < statusSort2) {
            return arrange1;
        } else if (statusSort1 == statusSort2) {
            int arrange;
            //同类型的情况下 按出发日期升序排列
            arrange = t1.getTrainInfo().getDepartDate().compareTo(t2.getTrainInfo().getDepartDate());
            if (arrange == 0) {
                //同一天比较发车时间
                arrange = t1.getTrainInfo().getDepartTime().compareTo(t2.getTrainInfo().getDepartTime());
            }
            return arrange;

        } else {
            return arrange2;
        }
    }
}

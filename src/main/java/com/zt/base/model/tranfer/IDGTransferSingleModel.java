/*
 * Read-only contract of four getters, total price, pay flag, ticket list and order number, so
 * implementing types can be handled alike.
 */
package com.zt.base.model.tranfer;

import com.zt.base.model.train.TicketInfoModel;

import java.util.List;

/**
 * 代购（DG）订单中转单程的公共信息
 */
public interface IDGTransferSingleModel {

    double getOrderTotalPrice();

    int getPayFlag();

    List<TicketInfoModel> getTicketList();

    String getTyOrderNo();
}

/*
 * Reuses the delivery page to edit an existing delivery by rewriting the "order" extra before the
 * parent page reads it. The order's current delivery is turned into invoice-related data and then
 * removed. The parent therefore sees an order that still needs a delivery.
 */
package com.zt.flight.activity;

import android.os.Bundle;

import com.zt.base.model.flight.DeliveryInfo;
import com.zt.base.model.flight.FlightInvoiceRelateModel;
import com.zt.base.model.flight.FlightOrderDetailModel;

/**
 * 修改报销凭证配送信息：与配送页相同，由 order 带入订单；已有的配送作为待填写的配送（收件人、地址、手机）打开，
 * 发票抬头不变，提交后同一配送改为新地址
 */
public class FlightDeliveryModificationActivity extends FlightDeliveryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FlightOrderDetailModel order = (FlightOrderDetailModel) getIntent().getSerializableExtra("order");
        if (order != null && order.getDeliverInfo() != null) {
            DeliveryInfo delivery = order.getDeliverInfo();
            FlightInvoiceRelateModel relate = new FlightInvoiceRelateModel();
            relate.setInvoiceRemark(delivery.getInvoiceRemark());
            relate.setDeliveryType(delivery.getDeliveryTypeName());
            relate.setDeliveryPrice(delivery.getPrice());
            // The fee counts as paid when the delivery has no payment info.
            relate.setIsDeliveryFeePaid(delivery.getOrderPaymentInfo() == null);
            relate.setDeliveryText(delivery.getDeliveryInfo());
            order.setInvoiceRelateInfo(relate);
            order.setDeliverInfo(null);
            getIntent().putExtra("order", order);
        }
        // Runs after the extra is replaced so the parent's onCreate reads the changed order.
        super.onCreate(savedInstanceState);
    }
}

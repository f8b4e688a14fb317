/*
 * Holds the data for an order submission, including linked product, delivery, ticket, passenger
 * and invoice models. Every getter and setter first asks PatchDispatcher.getPatch for a patch
 * under key 6169 and its own index. If a patch is found, the call is passed to dispatch with that
 * index, the arguments packed in an Object array, and this instance, and dispatch's result takes
 * the place of the field access. Otherwise the field is read or written directly. Getters use odd
 * indexes 1 to 17 and setters use even indexes 2 to 18, following the order in which the accessors
 * are declared.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.InvoiceInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitWeltarexOrderModelV1 implements Serializable {
    /**
     * Fixed version for Java serialization; changing it stops previously serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1;
    private SubmitAppendProductModel appendProduct;
    private DeliveryTicketModel deliveryInfo;
    private InvoiceInfoModel invoiceInfo;
    /**
     * Plain int, so an instance that was never set reports 0.
     */
    private int isOffsetTicket;
    private String mediaClientDesc;
    /**
     * Declared as the List interface while passengerList below is a concrete ArrayList, so the two
     * setters accept different argument types.
     */
    private List<OrderTicketModel> orderTicketList;
    private String orderType;
    private ArrayList<SubmitPassengerModel> passengerList;
    private String userMobile;

    public String getUserMobile() {
        // getPatch is called twice, once to test for a patch and again to dispatch index 1; with
        // no patch the stored field is returned as is, null until set.
        return PatchDispatcher.getPatch(6169, 1) != null ? (String) PatchDispatcher.getPatch(6169, 1).dispatch(1, new Object[0], this) : this.userMobile;
    }

    public void setUserMobile(String userMobile) {
        if (PatchDispatcher.getPatch(6169, 2) != null) {
            // A patched setter leaves the field untouched unless the patch itself writes it, so a
            // later unpatched getter may still return the old value.
            PatchDispatcher.getPatch(6169, 2).dispatch(2, new Object[]{userMobile}, this);
        } else {
            this.userMobile = userMobile;
        }
    }

    public String getOrderType() {
        return PatchDispatcher.getPatch(6169, 3) != null ? (String) PatchDispatcher.getPatch(6169, 3).dispatch(3, new Object[0], this) : this.orderType;
    }

    public void setOrderType(String orderType) {
        if (PatchDispatcher.getPatch(6169, 4) != null) {
            PatchDispatcher.getPatch(6169, 4).dispatch(4, new Object[]{orderType}, this);
        } else {
            this.orderType = orderType;
        }
    }

    public String getMediaClientDesc() {
        return PatchDispatcher.getPatch(6169, 5) != null ? (String) PatchDispatcher.getPatch(6169, 5).dispatch(5, new Object[0], this) : this.mediaClientDesc;
    }

    public void setMediaClientDesc(String mediaClientDesc) {
        if (PatchDispatcher.getPatch(6169, 6) != null) {
            PatchDispatcher.getPatch(6169, 6).dispatch(6, new Object[]{mediaClientDesc}, this);
        } else {
            this.mediaClientDesc = mediaClientDesc;
        }
    }

    public SubmitAppendProductModel getAppendProduct() {
        return PatchDispatcher.getPatch(6169, 7) != null ? (SubmitAppendProductModel) PatchDispatcher.getPatch(6169, 7).dispatch(7, new Object[0], this) : this.appendProduct;
    }

    public void setAppendProduct(SubmitAppendProductModel appendProduct) {
        if (PatchDispatcher.getPatch(6169, 8) != null) {
            PatchDispatcher.getPatch(6169, 8).dispatch(8, new Object[]{appendProduct}, this);
        } else {
            this.appendProduct = appendProduct;
        }
    }

    public List<OrderTicketModel> getOrderTicketList() {
        // The patch result is cast to the raw List type, so its element type is not checked here.
        return PatchDispatcher.getPatch(6169, 9) != null ? (List) PatchDispatcher.getPatch(6169, 9).dispatch(9, new Object[0], this) : this.orderTicketList;
    }

    public void setOrderTicketList(List<OrderTicketModel> orderTicketList) {
        if (PatchDispatcher.getPatch(6169, 10) != null) {
            PatchDispatcher.getPatch(6169, 10).dispatch(10, new Object[]{orderTicketList}, this);
        } else {
            this.orderTicketList = orderTicketList;
        }
    }

    public DeliveryTicketModel getDeliveryInfo() {
        return PatchDispatcher.getPatch(6169, 11) != null ? (DeliveryTicketModel) PatchDispatcher.getPatch(6169, 11).dispatch(11, new Object[0], this) : this.deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryTicketModel deliveryInfo) {
        if (PatchDispatcher.getPatch(6169, 12) != null) {
            PatchDispatcher.getPatch(6169, 12).dispatch(12, new Object[]{deliveryInfo}, this);
        } else {
            this.deliveryInfo = deliveryInfo;
        }
    }

    public ArrayList<SubmitPassengerModel> getPassengerList() {
        // The patch result must be an ArrayList or the cast throws ClassCastException.
        return PatchDispatcher.getPatch(6169, 13) != null ? (ArrayList) PatchDispatcher.getPatch(6169, 13).dispatch(13, new Object[0], this) : this.passengerList;
    }

    public void setPassengerList(ArrayList<SubmitPassengerModel> passengerList) {
        if (PatchDispatcher.getPatch(6169, 14) != null) {
            PatchDispatcher.getPatch(6169, 14).dispatch(14, new Object[]{passengerList}, this);
        } else {
            this.passengerList = passengerList;
        }
    }

    public InvoiceInfoModel getInvoiceInfo() {
        return PatchDispatcher.getPatch(6169, 15) != null ? (InvoiceInfoModel) PatchDispatcher.getPatch(6169, 15).dispatch(15, new Object[0], this) : this.invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfoModel invoiceInfo) {
        if (PatchDispatcher.getPatch(6169, 16) != null) {
            PatchDispatcher.getPatch(6169, 16).dispatch(16, new Object[]{invoiceInfo}, this);
        } else {
            this.invoiceInfo = invoiceInfo;
        }
    }

    public int getIsOffsetTicket() {
        // The dispatch result is cast to Integer and unboxed with intValue, so the patch must
        // return a non-null Integer for index 17.
        return PatchDispatcher.getPatch(6169, 17) != null ? ((Integer) PatchDispatcher.getPatch(6169, 17).dispatch(17, new Object[0], this)).intValue() : this.isOffsetTicket;
    }

    public void setIsOffsetTicket(int isOffsetTicket) {
        if (PatchDispatcher.getPatch(6169, 18) != null) {
            // The int is boxed into an Integer because dispatch takes its arguments as an Object
            // array.
            PatchDispatcher.getPatch(6169, 18).dispatch(18, new Object[]{new Integer(isOffsetTicket)}, this);
        } else {
            this.isOffsetTicket = isOffsetTicket;
        }
    }
}

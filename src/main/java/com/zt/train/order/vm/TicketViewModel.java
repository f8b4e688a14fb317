/*
 * Builds the per-ticket rows of an order screen from one of two sources: fromTickets turns Ticket
 * objects into view models, and fromTicketInfos turns TicketInfoModel objects into them. Both
 * factories call the private constructor with the ticket type, seat, price and passenger data.
 * They then fill the status text, the refund and reschedule flags, the button codes (1, -2 or -1)
 * and the tips through the setters, and keep the source object on the instance. Every accessor and
 * both factories first ask PatchDispatcher for a replacement keyed by this class's id and the
 * method's own index; when one exists, the call is handed to it and the field is not read or
 * written.
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train6.Ticket;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
     * 车票详情
     */
    public class TicketViewModel {

        // 车票状态
        // 对应Ticket.status
        private String status;
        // 车票状态展示名称
        // 对应Ticket.status_name或TicketInfoModel.orderStatus
        private String statusName;
        // 车票是否支持退票
        // 对应Ticket.isRefundable或TicketInfoModel.returnFlag
        private boolean refundable;
        // 车票是否支持改签
        // 对应Ticket.isResignable或TicketInfoModel.reScheduleFlag
        private boolean resignable;
        // 对应Ticket.getReScheduleGrabDetailFlag或TicketInfoModel.reScheduleGrabDetailFlag
        private boolean reScheduleGrabDetailFlag;
        // 不能改签的说明
        private String resignTip;
        // 不能退票的说明
        private String refundTip;
        // 改签提示
        private String resignHint;

        // 改签按钮状态：1可用，-2或-1不可用
        private int resignStatus;

        // 退票按钮状态：1可用，-2或-1不可用
        private int refundStatus;
        // 订单状态
        private int orderStatus;
        // 票种
        private String ticketType;
        // 座位号
        private String seatNumber;
        // 座位标识
        private String seatTag;
        // 座席名称
        private String seatTypeName;
        // 票价
        private double price;
        // 乘车人
        private PassengerCertInfo passenger;

        // 对应的Ticket
        private Ticket ticket;
        // 对应的TicketInfoModel
        private TicketInfoModel ticketInfo;

        // 是否为DG订单
        private boolean dgOrder = false;

        /**
         * Private, so instances come only from the two static factories. The constructor stores
         * just the values known up front; every status, flag, tip and source-object field keeps
         * its default (null, false or 0) until the factory calls the setters.
         */
        private TicketViewModel(int orderStatus, String ticketType, String seatNumber,
                                String seatTag, String seatTypeName, double price, PassengerCertInfo passenger) {
            this.orderStatus = orderStatus;
            this.ticketType = ticketType;
            this.seatNumber = seatNumber;
            this.seatTag = seatTag;
            this.seatTypeName = seatTypeName;
            this.price = price;
            this.passenger = passenger;
        }

        /**
         * Each accessor below has the same shape: if PatchDispatcher returns a patch for this
         * class id and the method's index (1 here), the patch's dispatch result is cast, unboxed
         * and returned instead of the field. Otherwise the field is returned directly. Each index
         * from 1 to 42 belongs to exactly one method, so a new accessor needs an unused index.
         */
        public double getPrice() {
            if (PatchDispatcher.getPatch(6405, 1) != null) {
                // A patch must return a Double here, because the cast and doubleValue() throw on
                // null or on any other type.
                return ((Double) PatchDispatcher.getPatch(6405, 1).dispatch(1, new Object[0], this)).doubleValue();
            }
            return this.price;
        }

        public void setPrice(double price) {
            if (PatchDispatcher.getPatch(6405, 2) != null) {
                // Arguments reach the patch boxed in an Object array, with this instance as the
                // target. The setter then returns early, so the field keeps its old value.
                PatchDispatcher.getPatch(6405, 2).dispatch(2, new Object[]{new Double(price)}, this);
                return;
            }
            this.price = price;
        }

        public String getStatus() {
            if (PatchDispatcher.getPatch(6405, 3) != null) {
                return (String) PatchDispatcher.getPatch(6405, 3).dispatch(3, new Object[0], this);
            }
            return this.status;
        }

        public void setStatus(String status) {
            if (PatchDispatcher.getPatch(6405, 4) != null) {
                PatchDispatcher.getPatch(6405, 4).dispatch(4, new Object[]{status}, this);
                return;
            }
            this.status = status;
        }

        public String getStatusName() {
            if (PatchDispatcher.getPatch(6405, 5) != null) {
                return (String) PatchDispatcher.getPatch(6405, 5).dispatch(5, new Object[0], this);
            }
            return this.statusName;
        }

        public void setStatusName(String statusName) {
            if (PatchDispatcher.getPatch(6405, 6) != null) {
                PatchDispatcher.getPatch(6405, 6).dispatch(6, new Object[]{statusName}, this);
                return;
            }
            this.statusName = statusName;
        }

        public boolean isRefundable() {
            if (PatchDispatcher.getPatch(6405, 7) != null) {
                return ((Boolean) PatchDispatcher.getPatch(6405, 7).dispatch(7, new Object[0], this)).booleanValue();
            }
            return this.refundable;
        }

        public void setRefundable(boolean refundable) {
            if (PatchDispatcher.getPatch(6405, 8) != null) {
                // Boolean arguments are handed to the patch as a Byte of 1 or 0, not as a Boolean,
                // so a patch reading this argument must expect a Byte. Every boolean setter and
                // fromTicketInfos use the same encoding.
                PatchDispatcher.getPatch(6405, 8).dispatch(8, new Object[]{new Byte(refundable ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.refundable = refundable;
        }

        public boolean isResignable() {
            if (PatchDispatcher.getPatch(6405, 9) != null) {
                return ((Boolean) PatchDispatcher.getPatch(6405, 9).dispatch(9, new Object[0], this)).booleanValue();
            }
            return this.resignable;
        }

        public void setResignable(boolean resignable) {
            if (PatchDispatcher.getPatch(6405, 10) != null) {
                PatchDispatcher.getPatch(6405, 10).dispatch(10, new Object[]{new Byte(resignable ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.resignable = resignable;
        }

        /**
         * Both factories set this to true only when the source's reScheduleGrabDetailFlag equals
         * 1; any other value, including 0, gives false.
         */
        public boolean isReScheduleGrabDetail() {
            if (PatchDispatcher.getPatch(6405, 11) != null) {
                return ((Boolean) PatchDispatcher.getPatch(6405, 11).dispatch(11, new Object[0], this)).booleanValue();
            }
            return this.reScheduleGrabDetailFlag;
        }

        public void setReScheduleGrabDetail(boolean reScheduleGrabDetailFlag) {
            if (PatchDispatcher.getPatch(6405, 12) != null) {
                PatchDispatcher.getPatch(6405, 12).dispatch(12, new Object[]{new Byte(reScheduleGrabDetailFlag ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.reScheduleGrabDetailFlag = reScheduleGrabDetailFlag;
        }

        public PassengerCertInfo getPassenger() {
            if (PatchDispatcher.getPatch(6405, 13) != null) {
                return (PassengerCertInfo) PatchDispatcher.getPatch(6405, 13).dispatch(13, new Object[0], this);
            }
            return this.passenger;
        }

        public void setPassenger(PassengerCertInfo passenger) {
            if (PatchDispatcher.getPatch(6405, 14) != null) {
                PatchDispatcher.getPatch(6405, 14).dispatch(14, new Object[]{passenger}, this);
                return;
            }
            this.passenger = passenger;
        }

        public String getTicketType() {
            if (PatchDispatcher.getPatch(6405, 15) != null) {
                return (String) PatchDispatcher.getPatch(6405, 15).dispatch(15, new Object[0], this);
            }
            return this.ticketType;
        }

        public void setTicketType(String ticketType) {
            if (PatchDispatcher.getPatch(6405, 16) != null) {
                PatchDispatcher.getPatch(6405, 16).dispatch(16, new Object[]{ticketType}, this);
                return;
            }
            this.ticketType = ticketType;
        }

        public String getSeatNumber() {
            if (PatchDispatcher.getPatch(6405, 17) != null) {
                return (String) PatchDispatcher.getPatch(6405, 17).dispatch(17, new Object[0], this);
            }
            return this.seatNumber;
        }

        public void setSeatNumber(String seatNumber) {
            if (PatchDispatcher.getPatch(6405, 18) != null) {
                PatchDispatcher.getPatch(6405, 18).dispatch(18, new Object[]{seatNumber}, this);
                return;
            }
            this.seatNumber = seatNumber;
        }

        public String getSeatTag() {
            if (PatchDispatcher.getPatch(6405, 19) != null) {
                return (String) PatchDispatcher.getPatch(6405, 19).dispatch(19, new Object[0], this);
            }
            return this.seatTag;
        }

        public void setSeatTag(String seatTag) {
            if (PatchDispatcher.getPatch(6405, 20) != null) {
                PatchDispatcher.getPatch(6405, 20).dispatch(20, new Object[]{seatTag}, this);
                return;
            }
            this.seatTag = seatTag;
        }

        public String getSeatTypeName() {
            if (PatchDispatcher.getPatch(6405, 21) != null) {
                return (String) PatchDispatcher.getPatch(6405, 21).dispatch(21, new Object[0], this);
            }
            return this.seatTypeName;
        }

        public void setSeatTypeName(String seatTypeName) {
            if (PatchDispatcher.getPatch(6405, 22) != null) {
                PatchDispatcher.getPatch(6405, 22).dispatch(22, new Object[]{seatTypeName}, this);
                return;
            }
            this.seatTypeName = seatTypeName;
        }

        /**
         * Goes through getPrice() rather than the field, so a patched getPrice is also reflected
         * here. The result is the ¥ sign followed by whatever PubFun.subZeroAndDot returns for the
         * price.
         */
        public String getFormattedPrice() {
            if (PatchDispatcher.getPatch(6405, 23) != null) {
                return (String) PatchDispatcher.getPatch(6405, 23).dispatch(23, new Object[0], this);
            }
            return "¥" + PubFun.subZeroAndDot(getPrice());
        }

        public boolean isPendingOrder() {
            if (PatchDispatcher.getPatch(6405, 24) != null) {
                return ((Boolean) PatchDispatcher.getPatch(6405, 24).dispatch(24, new Object[0], this)).booleanValue();
            }
            // True only for order status 0, the same test fromTickets uses to choose its -2 button
            // codes. Rows from fromTicketInfos are built with order status -1, so they are never
            // pending.
            return this.orderStatus == 0;
        }

        /**
         * Rows from fromTickets hold their Ticket here and leave ticketInfo null; rows from
         * fromTicketInfos do the reverse.
         */
        public Ticket getTicket() {
            if (PatchDispatcher.getPatch(6405, 25) != null) {
                return (Ticket) PatchDispatcher.getPatch(6405, 25).dispatch(25, new Object[0], this);
            }
            return this.ticket;
        }

        public void setTicket(Ticket ticket) {
            if (PatchDispatcher.getPatch(6405, 26) != null) {
                PatchDispatcher.getPatch(6405, 26).dispatch(26, new Object[]{ticket}, this);
                return;
            }
            this.ticket = ticket;
        }

        public TicketInfoModel getTicketInfo() {
            if (PatchDispatcher.getPatch(6405, 27) != null) {
                return (TicketInfoModel) PatchDispatcher.getPatch(6405, 27).dispatch(27, new Object[0], this);
            }
            return this.ticketInfo;
        }

        public void setTicketInfo(TicketInfoModel ticketInfo) {
            if (PatchDispatcher.getPatch(6405, 28) != null) {
                PatchDispatcher.getPatch(6405, 28).dispatch(28, new Object[]{ticketInfo}, this);
                return;
            }
            this.ticketInfo = ticketInfo;
        }

        public String getResignTip() {
            if (PatchDispatcher.getPatch(6405, 29) != null) {
                return (String) PatchDispatcher.getPatch(6405, 29).dispatch(29, new Object[0], this);
            }
            return this.resignTip;
        }

        public void setResignTip(String resignTip) {
            if (PatchDispatcher.getPatch(6405, 30) != null) {
                PatchDispatcher.getPatch(6405, 30).dispatch(30, new Object[]{resignTip}, this);
                return;
            }
            this.resignTip = resignTip;
        }

        public String getRefundTip() {
            if (PatchDispatcher.getPatch(6405, 31) != null) {
                return (String) PatchDispatcher.getPatch(6405, 31).dispatch(31, new Object[0], this);
            }
            return this.refundTip;
        }

        public void setRefundTip(String refundTip) {
            if (PatchDispatcher.getPatch(6405, 32) != null) {
                PatchDispatcher.getPatch(6405, 32).dispatch(32, new Object[]{refundTip}, this);
                return;
            }
            this.refundTip = refundTip;
        }

        /**
         * Set by fromTicketInfos from its dgOrder argument; fromTickets leaves it at the default
         * false.
         */
        public boolean isDgOrder() {
            if (PatchDispatcher.getPatch(6405, 33) != null) {
                return ((Boolean) PatchDispatcher.getPatch(6405, 33).dispatch(33, new Object[0], this)).booleanValue();
            }
            return this.dgOrder;
        }

        public void setDgOrder(boolean dgOrder) {
            if (PatchDispatcher.getPatch(6405, 34) != null) {
                PatchDispatcher.getPatch(6405, 34).dispatch(34, new Object[]{new Byte(dgOrder ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.dgOrder = dgOrder;
        }

        public String getResignHint() {
            if (PatchDispatcher.getPatch(6405, 35) != null) {
                return (String) PatchDispatcher.getPatch(6405, 35).dispatch(35, new Object[0], this);
            }
            return this.resignHint;
        }

        public void setResignHint(String resignHint) {
            if (PatchDispatcher.getPatch(6405, 36) != null) {
                PatchDispatcher.getPatch(6405, 36).dispatch(36, new Object[]{resignHint}, this);
                return;
            }
            this.resignHint = resignHint;
        }

        /**
         * Holds 1, -2 or -1 as chosen by the factories, whose rules differ: -2 means a pending
         * order in fromTickets but a non-1 button color type in fromTicketInfos.
         */
        public int getResignStatus() {
            if (PatchDispatcher.getPatch(6405, 37) != null) {
                return ((Integer) PatchDispatcher.getPatch(6405, 37).dispatch(37, new Object[0], this)).intValue();
            }
            return this.resignStatus;
        }

        public void setResignStatus(int resignStatus) {
            if (PatchDispatcher.getPatch(6405, 38) != null) {
                // Int arguments are boxed as Integer before they reach the patch.
                PatchDispatcher.getPatch(6405, 38).dispatch(38, new Object[]{new Integer(resignStatus)}, this);
                return;
            }
            this.resignStatus = resignStatus;
        }

        public int getRefundStatus() {
            if (PatchDispatcher.getPatch(6405, 39) != null) {
                return ((Integer) PatchDispatcher.getPatch(6405, 39).dispatch(39, new Object[0], this)).intValue();
            }
            return this.refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            if (PatchDispatcher.getPatch(6405, 40) != null) {
                PatchDispatcher.getPatch(6405, 40).dispatch(40, new Object[]{new Integer(refundStatus)}, this);
                return;
            }
            this.refundStatus = refundStatus;
        }

        /**
         * Produces one view model per Ticket, in list order, all sharing the given order status.
         * The list and each ticket's passenger are dereferenced without checks, so they must be
         * non-null. An empty list gives an empty result list.
         */
        public static List<TicketViewModel> fromTickets(int orderStatus, List<Ticket> tickets) {
            if (PatchDispatcher.getPatch(6405, 41) != null) {
                // The method is static, so the patch is dispatched with a null target and receives
                // the order status boxed as Integer together with the list.
                return (List) PatchDispatcher.getPatch(6405, 41).dispatch(41, new Object[]{new Integer(orderStatus), tickets}, null);
            }
            List<TicketViewModel> resultList = new ArrayList<>();
            for (Ticket ticket : tickets) {
                // The passenger card takes the name, the display form of the id number and the id
                // type name.
                Passenger p = ticket.getPassenger();
                PassengerCertInfo passengerCertInfo =
                        new PassengerCertInfo(p.getName(), p.getId_no_display(), p.getId_type_name());
                TicketViewModel vm = new TicketViewModel(orderStatus, ticket.getType_name(),
                        ticket.getSeat_number(), ticket.getSeat_tag(),
                        ticket.getSeat_type_name(), ticket.getPrice(), passengerCertInfo);
                // Status and status name are copied unchanged from the Ticket, whereas
                // fromTicketInfos sets only the name.
                vm.setStatus(ticket.getStatus());
                vm.setStatusName(ticket.getStatus_name());
                vm.setReScheduleGrabDetail(ticket.getReScheduleGrabDetailFlag() == 1);
                // Only matters when the ticket is not resignable or not refundable, where it
                // separates -2 from -1.
                boolean pendingOrder = orderStatus == 0;
                boolean resignable = ticket.isResignable();
                int resignStatus;
                // Resign button code: a resignable ticket gets 1; otherwise a pending order
                // (status 0) gives -2 and any other order status gives -1. For example, a
                // non-resignable ticket in an order with status 0 gets -2, while the same ticket
                // under order status 3 gets -1.
                if (resignable) {
                    resignStatus = 1;
                } else if (pendingOrder) {
                    resignStatus = -2;
                } else {
                    resignStatus = -1;
                }
                // Setters are used here rather than direct field writes, so any setter patch also
                // applies while building.
                vm.setResignStatus(resignStatus);
                vm.setResignable(resignable);
                // Tips and the resign hint are copied as given, whether or not the matching action
                // is allowed.
                vm.setResignTip(ticket.getUnresignableTip());
                // The refund code follows the same three-way rule as the resign code, with
                // isRefundable() in place of isResignable().
                boolean refundable = ticket.isRefundable();
                int refundStatus;
                if (refundable) {
                    refundStatus = 1;
                } else if (pendingOrder) {
                    refundStatus = -2;
                } else {
                    refundStatus = -1;
                }
                vm.setRefundStatus(refundStatus);
                vm.setRefundable(refundable);
                vm.setRefundTip(ticket.getUnrefundableTip());
                vm.setResignHint(ticket.getResignHintTip());
                vm.setTicket(ticket);
                resultList.add(vm);
            }
            // A new list is returned on every call.
            return resultList;
        }

        /**
         * 由TicketInfoModel列表转换
         */
        public static List<TicketViewModel> fromTicketInfos(List<TicketInfoModel> ticketInfos, boolean dgOrder) {
            if (PatchDispatcher.getPatch(6405, 42) != null) {
                // The dgOrder flag reaches the patch as a Byte of 1 or 0, with a null target
                // because the method is static.
                return (List) PatchDispatcher.getPatch(6405, 42).dispatch(42, new Object[]{ticketInfos, new Byte(dgOrder ? (byte) 1 : (byte) 0)}, null);
            }
            // One view model per TicketInfoModel, in list order. The list must be non-null, and
            // every row gets the same dgOrder value.
            List<TicketViewModel> resultList = new ArrayList<>();
            for (TicketInfoModel ticketInfo : ticketInfos) {
                PassengerCertInfo passengerCertInfo =
                        new PassengerCertInfo(ticketInfo.getPassengerName(), ticketInfo.getPassportCode(),
                                ticketInfo.getPassportType());
                // 订单状态固定为-1
                TicketViewModel vm = new TicketViewModel(-1, ticketInfo.getPassengerType(),
                        ticketInfo.getSeatNo(), ticketInfo.getSeatTag(),
                        ticketInfo.getSeatType(), ticketInfo.getTicketPrice(), passengerCertInfo);
                // The status name comes from getOrderStatus(), and the status field itself stays
                // null for these rows.
                vm.setStatusName(ticketInfo.getOrderStatus());
                vm.setReScheduleGrabDetail(ticketInfo.getReScheduleGrabDetailFlag() == 1);
                // The source flags are ints, and only the value 1 counts as true.
                boolean resignable = ticketInfo.getReScheduleFlag() == 1;
                boolean resignTipColorType = ticketInfo.getReScheduleBtnColorType() == 1;
                int resignStatus;
                // Unlike fromTickets, a resignable ticket can still get -2 here, because the
                // button color type decides: color type 1 gives 1 and anything else gives -2. A
                // ticket whose reScheduleFlag is not 1 gets -1 whatever its color type. For
                // example, flag 1 with color type 0 gives -2, and flag 0 with color type 1 gives
                // -1.
                if (resignable) {
                    resignStatus = resignTipColorType ? 1 : -2;
                } else {
                    resignStatus = -1;
                }
                vm.setResignStatus(resignStatus);
                vm.setResignable(resignable);
                vm.setResignTip(ticketInfo.getReScheduleDesc());
                // Refund uses returnFlag and reBtnColorType with the same rule as reschedule.
                boolean refundable = ticketInfo.getReturnFlag() == 1;
                boolean refundTipColorType = ticketInfo.getReBtnColorType() == 1;
                int refundStatus;
                if (refundable) {
                    refundStatus = refundTipColorType ? 1 : -2;
                } else {
                    refundStatus = -1;
                }
                vm.setRefundStatus(refundStatus);
                vm.setRefundable(refundable);
                vm.setRefundTip(ticketInfo.getReturnDesc());
                vm.setResignHint(ticketInfo.getResignHintTip());
                // Keeps the source TicketInfoModel; the ticket field stays null for these rows.
                vm.setTicketInfo(ticketInfo);
                vm.setDgOrder(dgOrder);
                resultList.add(vm);
            }
            return resultList;
        }

    }

/*
 * Turns an order into trip groups, each pairing one TripTimeInfo with the TicketViewModel rows of
 * the tickets on that trip. groupByTrain buckets an Order's Tickets by train code, departure date
 * and arrival name, builds one group per bucket from its first ticket, and sorts the groups with
 * OrderItemComparator. fromDgOrderDetail instead makes one group per OrderTicket of a
 * DGOrderDetailModelV3, in input order and without sorting. Accessors and both builders first
 * defer to a PatchDispatcher patch keyed by this class's id and the method index when one exists.
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
     * 按行程分组的订单车票
     */
    public class TrainOrderGroup{

        // 车票附加信息
        private String electronicNum;
        /**
         * Filled from the first ticket's flat_msg in groupByTrain, or from
         * OrderTicket.getEntrance() in fromDgOrderDetail.
         */
        private String entrance;
        // 行程信息
        private TripTimeInfo trainInfo;
        // 车票列表
        private List<TicketViewModel> ticketList;

        // 对应的OrderTicket
        private OrderTicket orderTicket;

        /**
         * orderTicket is not a parameter here, so it stays null until setOrderTicket is called, as
         * fromDgOrderDetail does.
         */
        public TrainOrderGroup(String electronicNum, String entrance,
                               TripTimeInfo trainInfo, List<TicketViewModel> ticketList) {
            this.electronicNum = electronicNum;
            this.entrance = entrance;
            this.trainInfo = trainInfo;
            this.ticketList = ticketList;
        }

        public TripTimeInfo getTrainInfo() {
            if (PatchDispatcher.getPatch(6406, 1) != null) {
                return (TripTimeInfo) PatchDispatcher.getPatch(6406, 1).dispatch(1, new Object[0], this);
            }
            return this.trainInfo;
        }

        public void setTrainInfo(TripTimeInfo trainInfo) {
            if (PatchDispatcher.getPatch(6406, 2) != null) {
                PatchDispatcher.getPatch(6406, 2).dispatch(2, new Object[]{trainInfo}, this);
                return;
            }
            this.trainInfo = trainInfo;
        }

        public List<TicketViewModel> getTicketList() {
            if (PatchDispatcher.getPatch(6406, 3) != null) {
                return (List) PatchDispatcher.getPatch(6406, 3).dispatch(3, new Object[0], this);
            }
            return this.ticketList;
        }

        public void setTicketList(List<TicketViewModel> ticketList) {
            if (PatchDispatcher.getPatch(6406, 4) != null) {
                PatchDispatcher.getPatch(6406, 4).dispatch(4, new Object[]{ticketList}, this);
                return;
            }
            this.ticketList = ticketList;
        }

        public String getElectronicNum() {
            if (PatchDispatcher.getPatch(6406, 5) != null) {
                return (String) PatchDispatcher.getPatch(6406, 5).dispatch(5, new Object[0], this);
            }
            return this.electronicNum;
        }

        public void setElectronicNum(String electronicNum) {
            if (PatchDispatcher.getPatch(6406, 6) != null) {
                PatchDispatcher.getPatch(6406, 6).dispatch(6, new Object[]{electronicNum}, this);
                return;
            }
            this.electronicNum = electronicNum;
        }

        public String getEntrance() {
            if (PatchDispatcher.getPatch(6406, 7) != null) {
                return (String) PatchDispatcher.getPatch(6406, 7).dispatch(7, new Object[0], this);
            }
            return this.entrance;
        }

        public void setEntrance(String entrance) {
            if (PatchDispatcher.getPatch(6406, 8) != null) {
                PatchDispatcher.getPatch(6406, 8).dispatch(8, new Object[]{entrance}, this);
                return;
            }
            this.entrance = entrance;
        }

        /**
         * groupByTrain leaves this null, so only groups from fromDgOrderDetail, or ones set later,
         * carry an OrderTicket.
         */
        public OrderTicket getOrderTicket() {
            if (PatchDispatcher.getPatch(6406, 9) != null) {
                return (OrderTicket) PatchDispatcher.getPatch(6406, 9).dispatch(9, new Object[0], this);
            }
            return this.orderTicket;
        }

        public void setOrderTicket(OrderTicket orderTicket) {
            if (PatchDispatcher.getPatch(6406, 10) != null) {
                PatchDispatcher.getPatch(6406, 10).dispatch(10, new Object[]{orderTicket}, this);
                return;
            }
            this.orderTicket = orderTicket;
        }

        /**
         * 按车次、出发日期和到达站对订单车票分组
         */
        public static List<TrainOrderGroup> groupByTrain(Order order) {
            if (PatchDispatcher.getPatch(6406, 11) != null) {
                return (List) PatchDispatcher.getPatch(6406, 11).dispatch(11, new Object[]{order}, null);
            }
            // A null order or an order with no tickets yields a new empty list rather than null.
            if (order == null || PubFun.isEmpty(order.getTickets())) {
                return new ArrayList<>();
            }
            List<TrainOrderGroup> orderGroupList = new ArrayList<>();
            List<Ticket> ticketList = order.getTickets();
            // 按行程分组
            Map<String, List<Ticket>> trainTicketMap = new LinkedHashMap<>();
            // LinkedHashMap keeps buckets in the order their first ticket appears, which is the
            // order before the final sort. Each ticket must have a non-null Train.
            for (Ticket ticket : ticketList) {
                Train train = ticket.getTrain();
                // The key is the plain concatenation of train code, departure date and arrival
                // station name, so tickets share a group only when all three match. For example,
                // two passengers on the same train and day who go to the same station form one
                // group. A third passenger on that train who leaves at another station forms a
                // second group.
                String trainCode = train.getCode() + train.getDeparture_date() + train.getTo_name();
                List<Ticket> tickets = trainTicketMap.get(trainCode);
                // The first ticket for a key creates its bucket; later tickets with that key are
                // appended to it.
                if (tickets == null) {
                    tickets = new ArrayList<>();
                    trainTicketMap.put(trainCode, tickets);
                }
                tickets.add(ticket);
            }
            for (String trainCode : trainTicketMap.keySet()) {
                List<Ticket> orderTicketList = trainTicketMap.get(trainCode);
                if (PubFun.isEmpty(orderTicketList)) {
                    continue;
                }
                // The group's trip info, electronicNum (sequence_no) and entrance (flat_msg) come
                // from the bucket's first ticket only; those values on later tickets in the same
                // bucket are not read.
                Ticket ticket = orderTicketList.get(0);
                Train train = ticket.getTrain();
                TripTimeInfo tripInfo =
                        new TripTimeInfo(train.getDeparture_date(),
                                train.getArrival_date(),
                                train.getDeparture_time(),
                                train.getArrival_time(),
                                train.getCode(),
                                train.getFrom_name(),
                                train.getTo_name());
                // Every row in the group gets the order's status, which fromTickets uses to choose
                // between the -2 and -1 button codes.
                List<TicketViewModel> ticketViews =
                        TicketViewModel.fromTickets(order.getStatus(), orderTicketList);
                TrainOrderGroup orderGroup
                        = new TrainOrderGroup(ticket.getSequence_no(), ticket.getFlat_msg(), tripInfo, ticketViews);
                orderGroupList.add(orderGroup);
            }
            if (!PubFun.isEmpty(orderGroupList)) {
                // Groups are reordered by OrderItemComparator, so the returned order can differ
                // from the order in which tickets appeared.
                Collections.sort(orderGroupList, new OrderItemComparator());
            }
            return orderGroupList;
        }

        /**
         * 由DGOrderDetailModelV3转换
         */
        public static List<TrainOrderGroup> fromDgOrderDetail(DGOrderDetailModelV3 orderInfo) {
            // The patch receives the order detail with a null target, since the method is static.
            if (PatchDispatcher.getPatch(6406, 12) != null) {
                return (List) PatchDispatcher.getPatch(6406, 12).dispatch(12, new Object[]{orderInfo}, null);
            }
            // A null detail or an empty OrderTicket list gives a new empty list.
            if (orderInfo == null || PubFun.isEmpty(orderInfo.getOrderTicketList())) {
                return new ArrayList<>();
            }
            List<TrainOrderGroup> groupList = new ArrayList<>();
            // No regrouping and no sorting: each OrderTicket becomes exactly one group, in list
            // order, with its trip data read from that OrderTicket's own fields.
            for (OrderTicket orderTicket : orderInfo.getOrderTicketList()) {
                TripTimeInfo tripInfo =
                        new TripTimeInfo(orderTicket.getFromDate(),
                                orderTicket.getToDate(),
                                orderTicket.getFromTime(),
                                orderTicket.getToTime(),
                                orderTicket.getTrainNo(),
                                orderTicket.getFromStation(),
                                orderTicket.getToStation());
                // Only order ticket type 2 marks the rows as DG; any other value gives false. The
                // flag is applied to every row of this group.
                boolean dgOrder = orderTicket.getOrderTicketType() == 2;
                TrainOrderGroup group = new TrainOrderGroup(orderTicket.getElectronicNum(),
                        orderTicket.getEntrance(), tripInfo,
                        TicketViewModel.fromTicketInfos(orderTicket.getTicketInfoList(), dgOrder));
                group.setOrderTicket(orderTicket);
                groupList.add(group);
            }
            return groupList;
        }

    }

/*
 * Holds one multi-leg transfer itinerary: an ordered list of TrafficModel legs, with totals,
 * labels and a linked-train record kept either as an LcTrain object or as its JSON text. The
 * classification methods combine LineTag, the types of the first two legs, dataType and the
 * one-way zlTodg flag to decide whether the legs can be paid for together. The order callbacks
 * find the first leg whose order number matches, then attach order details to it, mark it paid or
 * reset it. The IMultiplePassTrain accessors read legs 0 and 1 directly, so Lines must hold at
 * least two legs before any of them is called.
 */
package com.zt.base.model.tranfer;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.interfaces.IMultiplePassTrain;
import com.zt.base.model.Station;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class TransferModel implements IMultiplePassTrain, Serializable {
    /**
     * Compared case-insensitively against dataType in isT6Transfer and isMergeTransfer, so a
     * dataType of "t6" also matches.
     */
    public static final String TYPE_T6 = "T6";
    public static final int TRANFER_DETAIL_OPEN_TYPE = 0x7384;
    public static final String FROM_TRANSFER_DETAIL = "transferDetail";
    /**
     * Only the values 2 (isZLTrainTransfer), -99 (disableMergeTransfer), and 0 or 1
     * (isDGTrainTransfer) are tested; any other value makes all three false, apart from the debug
     * branch of disableMergeTransfer.
     */
    private int LineTag;
    private String TransferLineTag;
    private String TotalUseTime;
    private String TotalPrice;
    /**
     * Legs in travel order. The order methods check this for null, but the fixed-index accessors
     * below do not.
     */
    private List<TrafficModel> Lines;
    private String TotalStayTime;
    private String TransferCitys;
    private String TransferTypes;
    private String IconUrl;
    private String TransferLineTitle;
    private String Source;
    private String LeftTicketDesc;
    /**
     * Two alternative sources for the same record: getLcTrain prefers this object and falls back
     * to parsing lcTrainStr.
     */
    private LcTrain lcTrain;
    private String lcTrainStr;
    private String dataType;
    private int Position;// 列表中的位置
    /**
     * Nothing in this class clears this flag, so once it is set isZLTrainTransfer stays false for
     * this instance.
     */
    private boolean zlTodg;// 由 setZL2DG() 置为 true
    /**
     * Copied into the query built by getTrainQuery only when it is non-empty.
     */
    private String dataSource;

    /**
     * 获取联运标识
     */
    public int getLineTag() {
        // Each method first asks PatchDispatcher for a patch under 2312 and its own index; when
        // one is present its result is returned and the body below is skipped. The index given to
        // getPatch and to dispatch must be the same and must not be shared with another
        // method.
        if (PatchDispatcher.getPatch(2312, 1) != null) {
            return (int) (Integer) PatchDispatcher.getPatch(2312, 1).dispatch(1, new Object[0], this);
        } else {
            return this.LineTag;
        }
    }

    /**
     * 设置联运标识
     */
    public void setLineTag(int lineTag) {
        if (PatchDispatcher.getPatch(2312, 2) != null) {
            // The int is boxed because dispatch takes an Object array; setPosition does the same.
            PatchDispatcher.getPatch(2312, 2).dispatch(2, new Object[]{new Integer(lineTag)}, this);
        } else {
            this.LineTag = lineTag;
        }
    }

    public void setLcTrain(LcTrain lcTrain) {
        if (PatchDispatcher.getPatch(2312, 3) != null) {
            PatchDispatcher.getPatch(2312, 3).dispatch(3, new Object[]{lcTrain}, this);
        } else {
            this.lcTrain = lcTrain;
        }
    }

    public LcTrain getLcTrain() {
        // When the object field is null and the JSON string is non-empty, the string is parsed
        // again on every call and the result is not stored, so each call returns a new instance
        // and edits made to it are lost. With both fields empty the result is null.
        return PatchDispatcher.getPatch(2312, 4) != null ? (LcTrain) PatchDispatcher.getPatch(2312, 4).dispatch(4, new Object[0], this)
                : (this.lcTrain == null && !TextUtils.isEmpty(lcTrainStr) ? (LcTrain) JsonUtil.toObject(lcTrainStr, LcTrain.class) : lcTrain);
    }

    /**
     * 是否有联程信息（实体或 json 字段）
     */
    public boolean hasLcTrain() {
        // Reads the fields directly, so it can return true while getTrainQuery, which reads only
        // the lcTrain field, still builds a query with empty stations.
        return PatchDispatcher.getPatch(2312, 5) != null ? (Boolean) PatchDispatcher.getPatch(2312, 5).dispatch(5, new Object[0],
                this)
                : lcTrain != null || !TextUtils.isEmpty(lcTrainStr);
    }

    /**
     * LineTag 为 2、两程都是火车且未调用 setZL2DG() 时返回 true
     */
    public boolean isZLTrainTransfer() {
        // Example: LineTag 2 with legs Train and Train gives true until setZL2DG is called, then
        // false. Since isDGTrainTransfer needs LineTag 0 or 1, such a model then also fails that
        // test.
        return PatchDispatcher.getPatch(2312, 6) != null ? (Boolean) PatchDispatcher.getPatch(2312, 6).dispatch(6, new Object[0], this)
                : LineTag == 2 && bothLineIsTrain() && !zlTodg;
    }

    /**
     * 是否禁用联程合并支付：LineTag 为 -99 且两程都是火车，或调试模式下开启了分开支付
     */
    public boolean disableMergeTransfer() {
        // && binds tighter than ||, so this is (LineTag -99 and two train legs) or (debug mode and
        // ZTConfig.transferSeparatePay). The debug branch disables merging whatever the tag or leg
        // types are.
        return PatchDispatcher.getPatch(2312, 7) != null ? (Boolean) PatchDispatcher.getPatch(2312, 7).dispatch(7, new Object[0], this)
                : LineTag == -99 && bothLineIsTrain() || (ZTDebugUtils.isDebugMode() && ZTConfig.transferSeparatePay);
    }

    /**
     * LineTag 为 0 或 1 且两程都是火车时返回 true
     */
    public boolean isDGTrainTransfer() {
        // Cannot be true together with isZLTrainTransfer, because the two tests need different
        // LineTag values.
        return PatchDispatcher.getPatch(2312, 8) != null ? (Boolean) PatchDispatcher.getPatch(2312, 8).dispatch(8, new Object[0], this)
                : (LineTag == 0 || LineTag == 1) && bothLineIsTrain();
    }

    /**
     * 判断前两程是否都是火车
     */
    private boolean bothLineIsTrain() {
        // Only the first two entries are examined, so a third leg of any type does not change the
        // result. A null list, or one with fewer than two legs, gives false. The type is matched
        // case-insensitively, and a leg with a null type gives false.
        return PatchDispatcher.getPatch(2312, 9) != null ? (Boolean) PatchDispatcher.getPatch(2312, 9).dispatch(9, new Object[0], this)
                : (PubFun.isEmpty(Lines) || Lines.size() < 2) ? false
                : ("Train".equalsIgnoreCase(Lines.get(0).getType()) && "Train".equalsIgnoreCase(Lines.get(1).getType()));
    }

    /**
     * 获取联运线路标签
     */
    public String getTransferLineTag() {
        return PatchDispatcher.getPatch(2312, 10) != null ? (String) PatchDispatcher.getPatch(2312, 10).dispatch(10, new Object[0], this)
                : TransferLineTag;
    }

    /**
     * 设置联运线路标签
     */
    public void setTransferLineTag(String transferLineTag) {
        if (PatchDispatcher.getPatch(2312, 11) != null) {
            PatchDispatcher.getPatch(2312, 11).dispatch(11, new Object[]{transferLineTag}, this);
        } else {
            this.TransferLineTag = transferLineTag;
        }
    }

    /**
     * 获取行程时间
     */
    public String getTotalUseTime() {
        return PatchDispatcher.getPatch(2312, 12) != null ? (String) PatchDispatcher.getPatch(2312, 12)
                .dispatch(12, new Object[0], this) : TotalUseTime;
    }

    /**
     * 设置行程时间
     */
    public void setTotalUseTime(String totalUseTime) {
        if (PatchDispatcher.getPatch(2312, 13) != null) {
            PatchDispatcher.getPatch(2312, 13).dispatch(13, new Object[]{totalUseTime}, this);
        } else {
            this.TotalUseTime = totalUseTime;
        }
    }

    /**
     * 获取总价
     */
    public String getTotalPrice() {
        return PatchDispatcher.getPatch(2312, 14) != null ? (String) PatchDispatcher.getPatch(2312, 14)
                .dispatch(14, new Object[0], this) : TotalPrice;
    }

    /**
     * 设置总价
     */
    public void setTotalPrice(String totalPrice) {
        if (PatchDispatcher.getPatch(2312, 15) != null) {
            PatchDispatcher.getPatch(2312, 15).dispatch(15, new Object[]{totalPrice}, this);
        } else {
            this.TotalPrice = totalPrice;
        }
    }

    /**
     * 获取各程交通信息
     */
    public List<TrafficModel> getLines() {
        // Returns the stored list itself, not a copy, so callers that change it change this model.
        return PatchDispatcher.getPatch(2312, 16) != null ? (List) PatchDispatcher.getPatch(2312, 16)
                .dispatch(16, new Object[0], this) : Lines;
    }

    /**
     * 设置各程交通信息
     */
    public void setLines(List<TrafficModel> lines) {
        // The list is kept by reference; the order update methods later change its entries in
        // place.
        if (PatchDispatcher.getPatch(2312, 17) != null) {
            PatchDispatcher.getPatch(2312, 17).dispatch(17, new Object[]{lines}, this);
        } else {
            this.Lines = lines;
        }
    }

    /**
     * 停留时间<br>
     * 单位分钟
     */
    public String getTotalStayTime() {
        return PatchDispatcher.getPatch(2312, 18) != null ? (String) PatchDispatcher.getPatch(2312, 18)
                .dispatch(18, new Object[0], this) : TotalStayTime;
    }

    /**
     * 设置停留时间
     */
    public void setTotalStayTime(String totalStayTime) {
        if (PatchDispatcher.getPatch(2312, 19) != null) {
            PatchDispatcher.getPatch(2312, 19).dispatch(19, new Object[]{totalStayTime}, this);
        } else {
            this.TotalStayTime = totalStayTime;
        }
    }

    /**
     * 返回中转城市
     */
    public String getTransferCitys() {
        return PatchDispatcher.getPatch(2312, 20) != null ? (String) PatchDispatcher.getPatch(2312, 20).dispatch(20, new Object[0], this)
                : TransferCitys;
    }

    public void setTransferCitys(String transferCitys) {
        if (PatchDispatcher.getPatch(2312, 21) != null) {
            PatchDispatcher.getPatch(2312, 21).dispatch(21, new Object[]{transferCitys}, this);
        } else {
            this.TransferCitys = transferCitys;
        }
    }

    /**
     * 返回联运线路类型
     */
    public String getTransferTypes() {
        // Held as a plain string with no parsing here. getTransferLineShortDes builds its letters
        // from the legs instead of from this value.
        return PatchDispatcher.getPatch(2312, 22) != null ? (String) PatchDispatcher.getPatch(2312, 22)
                .dispatch(22, new Object[0], this)
                : TransferTypes;
    }

    public void setTransferTypes(String transferTypes) {
        if (PatchDispatcher.getPatch(2312, 23) != null) {
            PatchDispatcher.getPatch(2312, 23).dispatch(23, new Object[]{transferTypes}, this);
        } else {
            this.TransferTypes = transferTypes;
        }
    }

    /**
     * 返回特色图片
     */
    public String getIconUrl() {
        return PatchDispatcher.getPatch(2312, 24) != null ? (String) PatchDispatcher.getPatch(2312, 24).dispatch(24, new Object[0], this) : IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(2312, 25) != null) {
            PatchDispatcher.getPatch(2312, 25).dispatch(25, new Object[]{iconUrl}, this);
        } else {
            this.IconUrl = iconUrl;
        }
    }

    /**
     * 返回联运标题
     */
    public String getTransferLineTitle() {
        return PatchDispatcher.getPatch(2312, 26) != null ? (String) PatchDispatcher.getPatch(2312, 26)
                .dispatch(26, new Object[0], this) : TransferLineTitle;
    }

    public void setTransferLineTitle(String transferLineTitle) {
        if (PatchDispatcher.getPatch(2312, 27) != null) {
            PatchDispatcher.getPatch(2312, 27).dispatch(27, new Object[]{transferLineTitle}, this);
        } else {
            this.TransferLineTitle = transferLineTitle;
        }
    }

    /**
     * 是否包含该订单号
     *
     * @param orderNo
     */
    public boolean containsOrderNo(String orderNo) {
        if (PatchDispatcher.getPatch(2312, 28) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 28).dispatch(28, new Object[]{orderNo}, this);
        }
        // A null list or an empty order number gives false without scanning.
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                // equals is called on the non-empty argument, so a leg with a null order number is
                // skipped rather than throwing. Only the first matching leg counts.
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean updateOrderPaySuccess(String orderNo) {

        if (PatchDispatcher.getPatch(2312, 29) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 29).dispatch(29, new Object[]{orderNo}, this);
        }
        // Same lookup as containsOrderNo. Only the first matching leg is marked paid, so duplicate
        // order numbers leave later legs untouched.
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    Lines.get(i).setIsPaySuccess(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新联程订单信息
     *
     * @param orderNo 需要更新订单的orderNo
     * @param order 对应一程的 getTrainOrderType() 为 1 时写入该程
     * @return 是否找到对应订单
     */

    public boolean updateOrder(String orderNo, Order order) {
        if (PatchDispatcher.getPatch(2312, 30) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 30).dispatch(30, new Object[]{orderNo, order}, this);
        }
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    // The leg is counted as found even when its order type is not 1 and nothing is
                    // written, so true means "found", not "updated".
                    if (Lines.get(i).getTrainOrderType() == 1) {
                        Lines.get(i).setTrainOrder(order);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新联程订单信息
     *
     * @param orderNo 需要更新订单的orderNo
     * @param model 对应一程的 getTrainOrderType() 为 2 时写入该程
     * @return 是否找到对应订单
     */
    public boolean updateOrder(String orderNo, IDGTransferSingleModel model) {
        if (PatchDispatcher.getPatch(2312, 31) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 31).dispatch(31, new Object[]{orderNo, model}, this);
        }
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    // As in the Order overload, true is returned for any leg that matches, even
                    // when its order type is not 2 and the model is not stored.
                    if (Lines.get(i).getTrainOrderType() == 2) {
                        Lines.get(i).setDgOrderDetailModel(model);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新联程订单信息
     *
     * @param orderNo 需要更新订单的orderNo
     * @param model 对应一程不是火车时写入该程
     * @return 是否更新成功
     */
    public boolean updateOrder(String orderNo, FlightOrderDetailModel model) {
        if (PatchDispatcher.getPatch(2312, 32) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 32).dispatch(32, new Object[]{orderNo, model}, this);
        }
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    // Unlike the two train overloads, a match on a train leg returns false, so
                    // here true means the flight model was actually stored. Example: legs [train
                    // A, flight B] with orderNo B gives true; with orderNo A it gives false.
                    if (!Lines.get(i).isTrain()) {
                        Lines.get(i).setFlightOrderDetailModel(model);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 联程订单，更新lines
     *
     * @param modelObj
     */
    public void updateOrder(Object modelObj) {
        if (PatchDispatcher.getPatch(2312, 33) != null) {
            PatchDispatcher.getPatch(2312, 33).dispatch(33, new Object[]{modelObj}, this);
            return;
        }
        // An empty or null list returns early. Otherwise the runtime type picks the overload,
        // keyed by that object's own number: sequence number for Order, TyOrderNo for
        // DGOrderDetailModel, OrderNumber for FlightOrderDetailModel. Any other type is ignored,
        // and the boolean result is discarded.
        if (getLines() == null || getLines().size() == 0) {
            return;
        }
        if (modelObj instanceof Order) {
            Order order = (Order) modelObj;
            updateOrder(order.getSequence_no(), order);
        } else if (modelObj instanceof DGOrderDetailModel) {
            DGOrderDetailModel dgModel = (DGOrderDetailModel) modelObj;
            updateOrder(dgModel.getTyOrderNo(), dgModel);
        } else if (modelObj instanceof FlightOrderDetailModel) {
            FlightOrderDetailModel flightModel = (FlightOrderDetailModel) modelObj;
            updateOrder(flightModel.getOrderNumber(), flightModel);
        }
    }

    /**
     * 取消订单
     *
     * @param orderNo 取消订单的orderNo
     * @return lines中是否找到对应订单，若否，认为无取消
     */
    public boolean cancelOrder(String orderNo) {
        if (PatchDispatcher.getPatch(2312, 34) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 34).dispatch(34, new Object[]{orderNo}, this);
        }
        if (Lines != null && !StringUtil.strIsEmpty(orderNo)) {
            int i = 0;
            for (int n = getLines().size(); i < n; i++) {
                if (orderNo.equals(this.Lines.get(i).getOrderNo())) {
                    // Only the first leg with this order number is reset, and the list keeps its
                    // length.
                    Lines.get(i).resetOrder();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTimeConflict() {
        if (PatchDispatcher.getPatch(2312, 35) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 35).dispatch(35, new Object[0], this);
        }
        if (getLines() != null) {
            int i = 0;
            // The loop stops before the last leg, since only legs followed by another leg have a
            // connection. Example: three legs with transfer minutes 30, 0 and anything gives true
            // at index 1, and the last leg's value is never read. An empty list makes the bound
            // -1, so the result is false.
            for (int n = getLines().size(); i < n - 1; i++) {
                if (getLines().get(i).getTransferMinutes() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getSource() {
        return PatchDispatcher.getPatch(2312, 36) != null ?
                (String) PatchDispatcher.getPatch(2312, 36).dispatch(36, new Object[0], this) : Source;
    }

    public void setSource(String source) {
        if (PatchDispatcher.getPatch(2312, 37) != null) {
            PatchDispatcher.getPatch(2312, 37).dispatch(37, new Object[]{source}, this);
        } else {
            Source = source;
        }
    }

    public String getTransferLineShortDes() {
        if (PatchDispatcher.getPatch(2312, 38) != null) {
            return (String) PatchDispatcher.getPatch(2312, 38).dispatch(38, new Object[0], this);
        }
        if (getLines() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < getLines().size(); i++) {
                // One letter per leg: "h" for a train leg, "j" otherwise. For example, train then
                // flight gives "hj". A null list gives "", and an empty list also gives "".
                stringBuilder.append(getLines().get(i).isTrain() ? "h" : "j");
            }
            return stringBuilder.toString();
        }
        return "";
    }

    public String getLeftTicketDesc() {
        return PatchDispatcher.getPatch(2312, 39) != null ? (String) PatchDispatcher.getPatch(2312, 39)
                .dispatch(39, new Object[0], this) : LeftTicketDesc;
    }

    public void setLeftTicketDesc(String leftTicketDesc) {
        if (PatchDispatcher.getPatch(2312, 40) != null) {
            PatchDispatcher.getPatch(2312, 40).dispatch(40, new Object[]{leftTicketDesc}, this);
        } else {
            LeftTicketDesc = leftTicketDesc;
        }
    }

    public int getPosition() {
        return PatchDispatcher.getPatch(2312, 41) != null ? (int) (Integer) PatchDispatcher.getPatch(2312, 41)
                .dispatch(41, new Object[0], this) : Position;
    }

    public void setPosition(int position) {
        if (PatchDispatcher.getPatch(2312, 42) != null) {
            PatchDispatcher.getPatch(2312, 42).dispatch(42, new Object[]{new Integer(position)}, this);
        } else {
            Position = position;
        }
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public TransferModel setDataType(String dataType) {
        if (PatchDispatcher.getPatch(2312, 43) != null) {
            return (TransferModel) PatchDispatcher.getPatch(2312, 43).dispatch(43, new Object[]{dataType}, this);
        } else {
            this.dataType = dataType;
            return this;
        }
    }

    public String getDataType() {
        return PatchDispatcher.getPatch(2312, 44) != null ? (String) PatchDispatcher.getPatch(2312, 44)
                .dispatch(44, new Object[0], this) : dataType;
    }

    /**
     * 获取LcTrain对应json字段
     */
    public String getLcTrainStr() {
        return PatchDispatcher.getPatch(2312, 45) != null ? (String) PatchDispatcher.getPatch(2312, 45).dispatch(45, new Object[0], this) : lcTrainStr;
    }

    public void setLcTrainStr(String lcTrainStr) {
        if (PatchDispatcher.getPatch(2312, 46) != null) {
            PatchDispatcher.getPatch(2312, 46).dispatch(46, new Object[]{lcTrainStr}, this);
        } else {
            this.lcTrainStr = lcTrainStr;
        }
    }

    /**
     * dataType 是否为 T6
     */
    public boolean isT6Transfer() {
        return PatchDispatcher.getPatch(2312, 47) != null ? (boolean) PatchDispatcher.getPatch(2312, 47).dispatch(47, new Object[0], this)
                : TYPE_T6.equalsIgnoreCase(getDataType());
    }

    /**
     * 是否支持联程支付：T6 类型、isZLTrainTransfer() 或 isDGTrainTransfer()
     *
     * @return 联程是否支持支付
     */
    public boolean isMergeTransfer() {
        if (PatchDispatcher.getPatch(2312, 48) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 48).dispatch(48, new Object[0], this);
        }
        // The T6 test is written out here rather than calling isT6Transfer. Because it is checked
        // first, a T6 model is accepted without looking at LineTag or the leg types.
        if (TYPE_T6.equalsIgnoreCase(getDataType()) || isZLTrainTransfer() || isDGTrainTransfer()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前联程对应的单程车次查询
     */
    public TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(2312, 49) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(2312, 49).dispatch(49, new Object[0], this);
        }
        // Reads the lcTrain field, not getLcTrain, so a model that has only lcTrainStr takes the
        // else branch, gets empty Station objects and no date.
        TrainQuery query = new TrainQuery();
        if (lcTrain != null) {
            query.setFrom(lcTrain.getFromStation());
            query.setTo(lcTrain.getToStation());
            query.setDate(lcTrain.getDeparture_date());
        } else {
            query.setFrom(new Station());
            query.setTo(new Station());
        }
        // Source and dataSource are set on the query only when non-empty, so an empty value leaves
        // the query's own default in place.
        if (!TextUtils.isEmpty(Source)) {
            query.setSource(Source);
        }
        if (!TextUtils.isEmpty(dataSource)) {
            query.setDataSource(dataSource);
        }
        return query;
    }

    public TrainQuery getTrainQueryForLc() {
        if (PatchDispatcher.getPatch(2312, 50) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(2312, 50).dispatch(50, new Object[0], this);
        }
        TrainQuery query = new TrainQuery();
        // The date comes from the first leg's departure, already reduced to yyyy-MM-dd by
        // getFirstFromDate. Stations are looked up by name: the origin is the first leg's
        // departure, the destination is the second leg's arrival, and the middle station is the
        // first leg's arrival. At least two legs are needed.
        query.setDate(DateUtil.formatDate(getFirstFromDate(), "yyyy-MM-dd"));
        Station fromStation = TrainDBUtil.getInstance().getTrainStation(getFirstFromName());
        Station toStation = TrainDBUtil.getInstance().getTrainStation(getSecondToName());
        Station middleStation = TrainDBUtil.getInstance().getTrainStation(getFirstToName());
        query.setFrom(fromStation);
        query.setTo(toStation);
        query.setMiddleStation(middleStation);
        return query;
    }

    @Override
    public String getAllUseTime() {
        if (PatchDispatcher.getPatch(2312, 51) != null) {
            return (String) PatchDispatcher.getPatch(2312, 51).dispatch(51, new Object[0], this);
        }
        // The stored total string is turned into a readable duration; getWaitTime does the same
        // with the stay time.
        return DateUtil.getTimeDesCHByMinStr(this.getTotalUseTime());
    }

    @Override
    public String getWaitTime() {
        if (PatchDispatcher.getPatch(2312, 52) != null) {
            return (String) PatchDispatcher.getPatch(2312, 52).dispatch(52, new Object[0], this);
        }
        return DateUtil.getTimeDesCHByMinStr(this.getTotalStayTime());
    }

    @Override
    public String getFirstFromName() {
        if (PatchDispatcher.getPatch(2312, 53) != null) {
            return (String) PatchDispatcher.getPatch(2312, 53).dispatch(53, new Object[0], this);
        }
        // There is no null or size check: a null or empty Lines throws here. The second-leg
        // accessors below likewise need at least two legs.
        return Lines.get(0).getDepartureName();
    }

    @Override
    public String getFirstToName() {
        if (PatchDispatcher.getPatch(2312, 54) != null) {
            return (String) PatchDispatcher.getPatch(2312, 54).dispatch(54, new Object[0], this);
        }
        return Lines.get(0).getArrivalName();
    }

    @Override
    public String getFirstTrainCode() {
        if (PatchDispatcher.getPatch(2312, 55) != null) {
            return (String) PatchDispatcher.getPatch(2312, 55).dispatch(55, new Object[0], this);
        }
        return Lines.get(0).getNumber();
    }

    @Override
    public String getFirstFromAt() {
        if (PatchDispatcher.getPatch(2312, 56) != null) {
            return (String) PatchDispatcher.getPatch(2312, 56).dispatch(56, new Object[0], this);
        }
        return Lines.get(0).getDepartureTime();
    }

    @Override
    public String getFirstFromDate() {
        if (PatchDispatcher.getPatch(2312, 57) != null) {
            return (String) PatchDispatcher.getPatch(2312, 57).dispatch(57, new Object[0], this);
        }
        // Uses only an output pattern, so the departure time is reduced to its date part.
        return DateUtil.formatDate(Lines.get(0).getDepartureTime(), "yyyy-MM-dd");
    }

    @Override
    public String getFirstFromTime() {
        if (PatchDispatcher.getPatch(2312, 58) != null) {
            return (String) PatchDispatcher.getPatch(2312, 58).dispatch(58, new Object[0], this);
        }
        // Parses the departure time as "yyyy-MM-dd HH:mm" and keeps only its "HH:mm" part.
        return DateUtil.formatDate(Lines.get(0).getDepartureTime(), "yyyy-MM-dd HH:mm", "HH:mm");
    }

    @Override
    public String getFirstToTime() {
        if (PatchDispatcher.getPatch(2312, 59) != null) {
            return (String) PatchDispatcher.getPatch(2312, 59).dispatch(59, new Object[0], this);
        }
        return DateUtil.formatDate(Lines.get(0).getArrivalTime(), "yyyy-MM-dd HH:mm", "HH:mm");
    }

    @Override
    public String getFirstDuration() {
        if (PatchDispatcher.getPatch(2312, 60) != null) {
            return (String) PatchDispatcher.getPatch(2312, 60).dispatch(60, new Object[0], this);
        }
        // The leg's own use time is formatted the same way as the trip totals in getAllUseTime.
        return DateUtil.getTimeDesCHByMinStr(Lines.get(0).getUseTime());
    }

    @Override
    public String getSecondFromName() {
        if (PatchDispatcher.getPatch(2312, 61) != null) {
            return (String) PatchDispatcher.getPatch(2312, 61).dispatch(61, new Object[0], this);
        }
        return Lines.get(1).getDepartureName();
    }

    @Override
    public String getSecondToName() {
        if (PatchDispatcher.getPatch(2312, 62) != null) {
            return (String) PatchDispatcher.getPatch(2312, 62).dispatch(62, new Object[0], this);
        }
        return Lines.get(1).getArrivalName();
    }

    @Override
    public String getSecondTrainCode() {
        if (PatchDispatcher.getPatch(2312, 63) != null) {
            return (String) PatchDispatcher.getPatch(2312, 63).dispatch(63, new Object[0], this);
        }
        return Lines.get(1).getNumber();
    }

    @Override
    public String getSecondFromAt() {
        if (PatchDispatcher.getPatch(2312, 64) != null) {
            return (String) PatchDispatcher.getPatch(2312, 64).dispatch(64, new Object[0], this);
        }
        return Lines.get(1).getDepartureTime();
    }

    @Override
    public String getSecondFromDate() {
        if (PatchDispatcher.getPatch(2312, 65) != null) {
            return (String) PatchDispatcher.getPatch(2312, 65).dispatch(65, new Object[0], this);
        }
        return DateUtil.formatDate(Lines.get(1).getDepartureTime(), "yyyy-MM-dd");
    }

    @Override
    public String getSecondFromTime() {
        if (PatchDispatcher.getPatch(2312, 66) != null) {
            return (String) PatchDispatcher.getPatch(2312, 66).dispatch(66, new Object[0], this);
        }
        return DateUtil.formatDate(Lines.get(1).getDepartureTime(), "yyyy-MM-dd HH:mm", "HH:mm");
    }

    @Override
    public String getSecondToTime() {
        if (PatchDispatcher.getPatch(2312, 67) != null) {
            return (String) PatchDispatcher.getPatch(2312, 67).dispatch(67, new Object[0], this);
        }
        return DateUtil.formatDate(Lines.get(1).getArrivalTime(), "yyyy-MM-dd HH:mm", "HH:mm");
    }

    @Override
    public String getSecondDuration() {
        if (PatchDispatcher.getPatch(2312, 68) != null) {
            return (String) PatchDispatcher.getPatch(2312, 68).dispatch(68, new Object[0], this);
        }
        return DateUtil.getTimeDesCHByMinStr(Lines.get(1).getUseTime());
    }

    @Override
    public boolean isFirstFastPass() {
        if (PatchDispatcher.getPatch(2312, 69) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 69).dispatch(69, new Object[0], this);
        }
        // A leg with no seat info gives false rather than throwing, but the leg itself must exist.
        return Lines.get(0).getTrainSeats() != null ? Lines.get(0).getTrainSeats().isFastpass() : false;
    }

    @Override
    public boolean isSecondFastPass() {
        if (PatchDispatcher.getPatch(2312, 70) != null) {
            return (boolean) PatchDispatcher.getPatch(2312, 70).dispatch(70, new Object[0], this);
        }
        // Same rule as isFirstFastPass, applied to the second leg.
        return Lines.get(1).getTrainSeats() != null ? Lines.get(1).getTrainSeats().isFastpass() : false;
    }

    public void setZL2DG() {
        if (PatchDispatcher.getPatch(2312, 71) != null) {
            PatchDispatcher.getPatch(2312, 71).dispatch(71, new Object[0], this);
        } else {
            // One-way switch: after this, isZLTrainTransfer returns false and isMergeTransfer no
            // longer accepts the model through that test.
            zlTodg = true;
        }
    }

    public String getDataSource() {
        if (PatchDispatcher.getPatch(2312, 72) != null) {
            return (String) PatchDispatcher.getPatch(2312, 72).dispatch(72, new Object[0], this);
        }
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        if (PatchDispatcher.getPatch(2312, 73) != null) {
            PatchDispatcher.getPatch(2312, 73).dispatch(73, new Object[]{dataSource}, this);
        } else {
            this.dataSource = dataSource;
        }
    }
}

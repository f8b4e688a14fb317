/*
 * Presents one train order, held as the JSON object passed to setData and read back through
 * getData, as typed getters that read keys on demand. Scalar getters call the org.json opt methods
 * on every call, so a missing key yields an empty string, 0, false or NaN instead of an exception.
 * Nested objects and arrays are bound to model beans by JsonTools by way of their text form. A few
 * of these beans are parsed once into fields and reused, and setData reparses or clears those
 * fields each time new JSON is installed. Before any of this, each method hands off to a
 * registered hot-fix patch if there is one.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BaseRuleBean;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.order.OrderDetailItem;
import com.zt.base.model.train.order.OrderStatus;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单数据。每个方法先检查是否有热修复补丁，有则交由补丁处理。
 */
public class Order extends BaseRuleBean {
    /**
     * Lazy cache behind getCommonScenes. It is null when not yet parsed or when the key is absent.
     * setCommonScenes can replace it, and setData sets it to null.
     */
    private List<CommonScene> commonScenes;
    /**
     * Filled eagerly by setInsuranceInfo, which setData calls, and lazily by getInsuranceInfo. It
     * is null while the insuranceInfo key is absent.
     */
    private InsuranceInfoMode insuranceInfoMode;
    /**
     * Kept the same way as insuranceInfoMode: setVipInfo, called from setData, fills it eagerly,
     * and getVipInfo fills it lazily when it is empty.
     */
    private UserPaySucExpValueInfoResponse vipInfo;
    /**
     * Filled by setSaleInsurance and getSaleInsurance. The raw cast there needs the list from
     * JsonTools.getBeanList to be an ArrayList at run time, or a ClassCastException is thrown.
     */
    private ArrayList<SaleInsuranceMode> saleInsuranceModes;
    /**
     * getBottomBars overwrites this only when the bottomBars key is present, and setData does not
     * reset it. When the key is missing, the last list it held is returned.
     */
    private ArrayList<BottomBar> bottomBars;
    /**
     * Opaque value owned by the caller. It is never read from or written to the JSON, so setData
     * leaves it untouched.
     */
    private Object extrasData;
    /**
     * Cache behind getSmartTravelModules. setData sets it to null so the next call parses the new
     * JSON.
     */
    private ArrayList<TravelModule> mTravelModulesTypes;
    /**
     * getToast replaces this on every call while the toast key is present. A value set through
     * setToast therefore lasts only while the JSON lacks that key.
     */
    private TrainMarketingActivityModel toast;
    /**
     * Cache behind getOrderDetailList. getDetailItems reads through that getter, so both share one
     * parsed list until setData clears it.
     */
    private List<OrderDetailItem> mOrderDetailItems;

    /**
     * Java serialization compares this value with the one in a stream when reading it. Changing it
     * makes streams written with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5356101985546992985L;

    /**
     * 得到订单场景化模块信息：commonScenes.
     */
    public List<CommonScene> getCommonScenes() {
        // Every method starts with this check. When a patch is registered under class id 2295 and
        // this method's index, the patch runs instead of the body and its result is returned. The
        // index given to getPatch and to dispatch is the same number, and it is distinct for
        // every method in this class, so keep the two in step.
        if (PatchDispatcher.getPatch(2295, 1) != null) {
            return (List<CommonScene>) PatchDispatcher.getPatch(2295, 1).dispatch(1, new Object[0], this);
        }
        // Parsed once and cached: later calls return the same list until setCommonScenes or setData
        // replaces it. If the key is missing the result is null, not an empty list, and the JSON is checked
        // again on the next call.
        if (null == commonScenes && null != getData().optJSONArray("commonScenes")) {
            // The array is turned back into text because JsonTools binds beans from a JSON string.
            // An empty array gives whatever getBeanList returns for "[]", and that result is
            // cached like any other.
            commonScenes = JsonTools.getBeanList(getData().optJSONArray("commonScenes").toString(), CommonScene.class);
        }
        return commonScenes;
    }

    /**
     * 设置订单场景化模块信息：commonScenes.
     */
    public void setCommonScenes(List<CommonScene> commonScenes) {
        if (PatchDispatcher.getPatch(2295, 2) != null) {
            PatchDispatcher.getPatch(2295, 2).dispatch(2, new Object[]{commonScenes}, this);
            return;
        }
        // getCommonScenes returns the given list as is until setData runs. Passing null makes the
        // next getter call parse from the JSON again.
        this.commonScenes = commonScenes;
    }

    /**
     * 是否显示超值会员卡：isShowVipPoint.
     */
    public int getIsShowVipPoint() {
        if (PatchDispatcher.getPatch(2295, 3) != null) {
            // In every method that returns a primitive, the patch result is cast to the boxed type
            // and unboxed. A patch must therefore return a non-null Integer, Double or Boolean as
            // fitting, or the call throws a ClassCastException or a NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(2295, 3).dispatch(3, new Object[0], this)).intValue();
        }
        // A missing key and an explicit 0 both give 0, so callers cannot tell the two apart.
        return getData().optInt("isShowVipPoint");
    }

    /**
     * Unlike getVipInfo, this reparses every time and sets the field to null when vipInfo is
     * absent. setData calls it so the getter never serves an object built from earlier JSON.
     */
    public void setVipInfo() {
        if (PatchDispatcher.getPatch(2295, 4) != null) {
            PatchDispatcher.getPatch(2295, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (null != getData().optJSONObject("vipInfo")) {
            vipInfo = JsonTools.getBean(getData().optJSONObject("vipInfo").toString(), UserPaySucExpValueInfoResponse.class);
        } else {
            vipInfo = null;
        }
    }

    /**
     * 超值会员卡信息：vipInfo.
     */
    public UserPaySucExpValueInfoResponse getVipInfo() {
        if (PatchDispatcher.getPatch(2295, 5) != null) {
            return (UserPaySucExpValueInfoResponse) PatchDispatcher.getPatch(2295, 5).dispatch(5, new Object[0], this);
        }
        // Fills the field only while it is null. After setVipInfo or an earlier call has set it, a
        // later change to the vipInfo key is not seen until setVipInfo or setData runs again.
        if (null == vipInfo && null != getData().optJSONObject("vipInfo")) {
            vipInfo = JsonTools.getBean(getData().optJSONObject("vipInfo").toString(), UserPaySucExpValueInfoResponse.class);
        }
        return vipInfo;
    }

    /**
     * 得到订单单号：sequence_no.
     */
    public String getSequence_no() {
        if (PatchDispatcher.getPatch(2295, 6) != null) {
            return (String) PatchDispatcher.getPatch(2295, 6).dispatch(6, new Object[0], this);
        }
        // optString gives an empty string, not null, for a missing key. The same holds for every
        // String getter below that reads a single key.
        return getData().optString("sequence_no");
    }

    /**
     * 得到订单的进度描述：order_progress.
     */
    public String getOrder_progress() {
        if (PatchDispatcher.getPatch(2295, 7) != null) {
            return (String) PatchDispatcher.getPatch(2295, 7).dispatch(7, new Object[0], this);
        }
        return getData().optString("order_progress");
    }

    /**
     * 得到下单时间：order_at.
     */
    public String getOrder_at() {
        if (PatchDispatcher.getPatch(2295, 8) != null) {
            return (String) PatchDispatcher.getPatch(2295, 8).dispatch(8, new Object[0], this);
        }
        return getData().optString("order_at");
    }

    /**
     * 得到订单状态：status.
     */
    public int getStatus() {
        if (PatchDispatcher.getPatch(2295, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 9).dispatch(9, new Object[0], this)).intValue();
        }
        // Reads the integer key status. getStatusCode reads orderStatusCode, getOrder_status reads
        // the string order_status, and getOrderStatus binds the object orderStatus. These are four
        // separate keys, and none is derived from another here.
        return getData().optInt("status");
    }

    /**
     * 得到订单状态名：status_name.
     */
    public String getStatus_name() {
        if (PatchDispatcher.getPatch(2295, 10) != null) {
            return (String) PatchDispatcher.getPatch(2295, 10).dispatch(10, new Object[0], this);
        }
        return getData().optString("status_name");
    }

    /**
     * 得到支付方式：pay_mode.
     */
    public String getPay_mode() {
        if (PatchDispatcher.getPatch(2295, 11) != null) {
            return (String) PatchDispatcher.getPatch(2295, 11).dispatch(11, new Object[0], this);
        }
        return getData().optString("pay_mode");
    }

    /**
     * 获取过期时间：expired_at.
     */
    public String getExpired_at() {
        if (PatchDispatcher.getPatch(2295, 12) != null) {
            return (String) PatchDispatcher.getPatch(2295, 12).dispatch(12, new Object[0], this);
        }
        return getData().optString("expired_at");
    }

    /**
     * 得到新价格：new_price.
     */
    public double getNew_price() {
        if (PatchDispatcher.getPatch(2295, 13) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 13).dispatch(13, new Object[0], this)).doubleValue();
        }
        // optDouble gives NaN for a missing or non-numeric value. NaN fails every comparison and
        // spreads through arithmetic, so check Double.isNaN before summing or formatting. This
        // holds for every double getter in this class.
        return getData().optDouble("new_price");
    }

    /**
     * 得到退款金额：refund_price.
     */
    public double getRefund_price() {
        if (PatchDispatcher.getPatch(2295, 14) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 14).dispatch(14, new Object[0], this)).doubleValue();
        }
        return getData().optDouble("refund_price");
    }

    /**
     * 得到退款费率：refund_rate.
     */
    public double getRefund_rate() {
        if (PatchDispatcher.getPatch(2295, 15) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 15).dispatch(15, new Object[0], this)).doubleValue();
        }
        // Each refund value comes from its own key. Nothing here computes one from another; for
        // example, refund_fact is not worked out from refund_price and refund_cost.
        return getData().optDouble("refund_rate");
    }

    /**
     * 得到退款费用：refund_cost.
     */
    public double getRefund_cost() {
        if (PatchDispatcher.getPatch(2295, 16) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 16).dispatch(16, new Object[0], this)).doubleValue();
        }
        return getData().optDouble("refund_cost");
    }

    /**
     * 得到实退金额：refund_fact.
     */
    public double getRefund_fact() {
        if (PatchDispatcher.getPatch(2295, 17) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 17).dispatch(17, new Object[0], this)).doubleValue();
        }
        return getData().optDouble("refund_fact");
    }

    /**
     * 得到价格：price.
     */
    public double getPrice() {
        if (PatchDispatcher.getPatch(2295, 18) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 18).dispatch(18, new Object[0], this)).doubleValue();
        }
        return getData().optDouble("price");
    }

    /**
     * 得到实付款：payPrice.
     */
    public double getpayPrice() {
        if (PatchDispatcher.getPatch(2295, 19) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 19).dispatch(19, new Object[0], this)).doubleValue();
        }
        // The method name starts with a lower-case p, while the key read is payPrice.
        return getData().optDouble("payPrice");
    }

    /**
     * 得到数量：amount.
     */
    public int getAmount() {
        if (PatchDispatcher.getPatch(2295, 20) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 20).dispatch(20, new Object[0], this)).intValue();
        }
        return getData().optInt("amount");
    }

    /**
     * 得到未付款数量：unPayAmount.
     */
    public int getUnPayAmount() {
        if (PatchDispatcher.getPatch(2295, 21) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 21).dispatch(21, new Object[0], this)).intValue();
        }
        return getData().optInt("unPayAmount");
    }

    /**
     * 得到 警告信息：warning.
     */
    public String getWarning() {
        if (PatchDispatcher.getPatch(2295, 22) != null) {
            return (String) PatchDispatcher.getPatch(2295, 22).dispatch(22, new Object[0], this);
        }
        return getData().optString("warning");
    }

    /**
     * 是否已过期：expired.
     */
    public boolean isExpired() {
        if (PatchDispatcher.getPatch(2295, 23) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 23).dispatch(23, new Object[0], this)).booleanValue();
        }
        // optBoolean gives false for a missing key, so a missing expired and an explicit false
        // look the same. The same holds for every boolean getter that reads a key directly.
        return getData().optBoolean("expired");
    }

    /**
     * 是否已是历史订单：history.
     */
    public boolean isHistory() {
        if (PatchDispatcher.getPatch(2295, 24) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 24).dispatch(24, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("history");
    }

    /**
     * 得到出发车站名称：from_name.
     */
    public String getFrom_name() {
        if (PatchDispatcher.getPatch(2295, 25) != null) {
            return (String) PatchDispatcher.getPatch(2295, 25).dispatch(25, new Object[0], this);
        }
        return getData().optString("from_name");
    }

    /**
     * 到站名称：to_name.
     */
    public String getTo_name() {
        if (PatchDispatcher.getPatch(2295, 26) != null) {
            return (String) PatchDispatcher.getPatch(2295, 26).dispatch(26, new Object[0], this);
        }
        return getData().optString("to_name");
    }

    /**
     * 车次号：train_code.
     */
    public String getTrain_code() {
        if (PatchDispatcher.getPatch(2295, 27) != null) {
            return (String) PatchDispatcher.getPatch(2295, 27).dispatch(27, new Object[0], this);
        }
        return getData().optString("train_code");
    }

    /**
     * 出发时间：departure_at.
     */
    public String getDeparture_at() {
        if (PatchDispatcher.getPatch(2295, 28) != null) {
            return (String) PatchDispatcher.getPatch(2295, 28).dispatch(28, new Object[0], this);
        }
        return getData().optString("departure_at");
    }

    /**
     * 订单状态：order_status.
     */
    public String getOrder_status() {
        if (PatchDispatcher.getPatch(2295, 29) != null) {
            return (String) PatchDispatcher.getPatch(2295, 29).dispatch(29, new Object[0], this);
        }
        return getData().optString("order_status");
    }

    /**
     * 得到乘车人姓名：passenger_names.
     */
    public String getPassenger_names() {
        if (PatchDispatcher.getPatch(2295, 30) != null) {
            return (String) PatchDispatcher.getPatch(2295, 30).dispatch(30, new Object[0], this);
        }
        return getData().optString("passenger_names");
    }

    /**
     * 得到显示标记：show_flag.
     */
    public int getShow_flag() {
        if (PatchDispatcher.getPatch(2295, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return getData().optInt("show_flag");
    }

    /**
     * 得到所有的车票信息：tickets.
     */
    public List<Ticket> getTickets() {
        if (PatchDispatcher.getPatch(2295, 32) != null) {
            return (List<Ticket>) PatchDispatcher.getPatch(2295, 32).dispatch(32, new Object[0], this);
        }
        // A new list is built on every call and nothing is cached. The result is never null and is
        // empty when tickets is absent.
        List<Ticket> tickets = new ArrayList<Ticket>();
        JSONArray jsonArray = getData().optJSONArray("tickets");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for elements that are not objects. Those and empty
                // objects are skipped, so [{...}, 5, {}] yields one Ticket, and the list can be
                // shorter than the array.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null && jsonObject.length() > 0) {
                    Ticket ticket = new Ticket();
                    // Each call creates new Ticket instances, so Tickets from two calls are never
                    // the same object even for the same element.
                    ticket.setData(jsonObject);
                    tickets.add(ticket);
                }
            }
        }
        return tickets;
    }

    /**
     * 是否可以取消订单：can_cancel.
     */
    public boolean canCancel() {
        if (PatchDispatcher.getPatch(2295, 33) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 33).dispatch(33, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("can_cancel");
    }

    /**
     * 是否可以去支付：can_pay.
     */
    public boolean canPay() {
        if (PatchDispatcher.getPatch(2295, 34) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 34).dispatch(34, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("can_pay");
    }

    /**
     * 是否可以去d支付：can_dPay.
     */
    public boolean candPay() {
        if (PatchDispatcher.getPatch(2295, 35) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 35).dispatch(35, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("can_dPay");
    }

    /**
     * 订单入口：entrance.
     */
    public String getEntrance() {
        if (PatchDispatcher.getPatch(2295, 36) != null) {
            return (String) PatchDispatcher.getPatch(2295, 36).dispatch(36, new Object[0], this);
        }
        return getData().optString("entrance");
    }

    /**
     * 顶部提示信息：top_message.
     */
    public String getTopMessage() {
        if (PatchDispatcher.getPatch(2295, 37) != null) {
            return (String) PatchDispatcher.getPatch(2295, 37).dispatch(37, new Object[0], this);
        }
        return getData().optString("top_message");
    }

    /**
     * 备注：remark.
     */
    public String getRemark() {
        if (PatchDispatcher.getPatch(2295, 38) != null) {
            return (String) PatchDispatcher.getPatch(2295, 38).dispatch(38, new Object[0], this);
        }
        return getData().optString("remark");
    }

    /**
     * 加速备注：speedRemark.
     */
    public String getSpeedRemark() {
        if (PatchDispatcher.getPatch(2295, 39) != null) {
            return (String) PatchDispatcher.getPatch(2295, 39).dispatch(39, new Object[0], this);
        }
        return getData().optString("speedRemark");
    }

    /**
     * 底部备注：bottomRemark.
     */
    public String getBottomRemark() {
        if (PatchDispatcher.getPatch(2295, 40) != null) {
            return (String) PatchDispatcher.getPatch(2295, 40).dispatch(40, new Object[0], this);
        }
        return getData().optString("bottomRemark");
    }

    /**
     * 获取chatScenceUrl属性：chatScenceUrl.
     */
    public String getChatScenceUrl() {
        if (PatchDispatcher.getPatch(2295, 41) != null) {
            return (String) PatchDispatcher.getPatch(2295, 41).dispatch(41, new Object[0], this);
        }
        return getData().optString("chatScenceUrl");
    }

    /**
     * 判断车票是否生效：is_valid.
     */
    public boolean isValid() {
        if (PatchDispatcher.getPatch(2295, 42) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 42).dispatch(42, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("is_valid");
    }

    /**
     * 是否直接下单：isDirectOrder.
     */
    public boolean isDirectOrder() {
        if (PatchDispatcher.getPatch(2295, 43) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 43).dispatch(43, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("isDirectOrder");
    }

    /**
     * 获取酒店推荐相关信息：hotel_info.
     */
    public OrderDetailRecommend getRecommendModel() {
        if (PatchDispatcher.getPatch(2295, 44) != null) {
            return (OrderDetailRecommend) PatchDispatcher.getPatch(2295, 44).dispatch(44, new Object[0], this);
        }
        // Not cached: each call binds a new bean. Only the first element of hotel_info is used. An
        // empty array or a missing key gives null.
        if (getData().optJSONArray("hotel_info") != null) {
            JSONArray jsonArray4 = getData().optJSONArray("hotel_info");
            if (jsonArray4.length() > 0) {
                OrderDetailRecommend recommend = JsonTools.getBean(jsonArray4.optJSONObject(0).toString(), OrderDetailRecommend.class);
                return recommend;
            } else {
                return null;
            }

        } else {
            return null;
        }

    }

    /**
     * 获取开车提醒：departure_time_remind.
     */
    public String getDeparture_time_remind() {
        if (PatchDispatcher.getPatch(2295, 45) != null) {
            return (String) PatchDispatcher.getPatch(2295, 45).dispatch(45, new Object[0], this);
        }
        return getData().optString("departure_time_remind");
    }

    /**
     * 是否可微信支付.
     */
    public boolean canWXPay() {
        if (PatchDispatcher.getPatch(2295, 46) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 46).dispatch(46, new Object[0], this)).booleanValue();
        }
        // The key read is wxPayFlag, not a name derived from the method.
        return getData().optBoolean("wxPayFlag");
    }

    /**
     * 微信支付提示文案.
     */
    public String getWXPayTip() {
        if (PatchDispatcher.getPatch(2295, 47) != null) {
            return (String) PatchDispatcher.getPatch(2295, 47).dispatch(47, new Object[0], this);
        }
        // The key read is wxPayTip. A missing key gives an empty string, the same as an empty tip.
        return getData().optString("wxPayTip");
    }

    /**
     * 返回保险列表.
     */
    public ArrayList<SaleInsuranceMode> getSaleInsurance() {
        if (PatchDispatcher.getPatch(2295, 48) != null) {
            // The raw ArrayList cast is unchecked, so a patch returning a list of other element
            // types fails only later, when an element is used.
            return (ArrayList) PatchDispatcher.getPatch(2295, 48).dispatch(48, new Object[0], this);
        }
        // Lazy like commonScenes. Because setData calls setSaleInsurance, the field is normally
        // already set here, and this branch only fills it while it is still null.
        if (null == saleInsuranceModes && null != getData().optJSONArray("saleInsuranceInfos")) {
            saleInsuranceModes = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("saleInsuranceInfos")
                    .toString(), SaleInsuranceMode.class);
        }
        return saleInsuranceModes;
    }

    /**
     * Eager counterpart of getSaleInsurance. It always reparses saleInsuranceInfos and sets the
     * field to null when the key is absent, dropping any earlier list.
     */
    public void setSaleInsurance() {
        if (PatchDispatcher.getPatch(2295, 49) != null) {
            PatchDispatcher.getPatch(2295, 49).dispatch(49, new Object[0], this);
            return;
        }
        if (null != getData().optJSONArray("saleInsuranceInfos")) {
            saleInsuranceModes = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("saleInsuranceInfos")
                    .toString(), SaleInsuranceMode.class);
        } else {
            saleInsuranceModes = null;
        }
    }

    /**
     * 获取保险相关数据.
     */
    public InsuranceInfoMode getInsuranceInfo() {
        if (PatchDispatcher.getPatch(2295, 50) != null) {
            return (InsuranceInfoMode) PatchDispatcher.getPatch(2295, 50).dispatch(50, new Object[0], this);
        }
        // Fills only an empty field. After setInsuranceInfo has run, changes to the insuranceInfo
        // key are not seen here until it runs again.
        if (null == insuranceInfoMode && null != getData().optJSONObject("insuranceInfo")) {
            insuranceInfoMode = JsonTools.getBean(getData().optJSONObject("insuranceInfo").toString(),
                    InsuranceInfoMode.class);
        }
        return insuranceInfoMode;
    }

    /**
     * Always replaces insuranceInfoMode from the current JSON. setData calls it after
     * super.setData so the lookup sees the new object.
     */
    public void setInsuranceInfo() {
        if (PatchDispatcher.getPatch(2295, 51) != null) {
            PatchDispatcher.getPatch(2295, 51).dispatch(51, new Object[0], this);
            return;
        }
        if (null != getData().optJSONObject("insuranceInfo")) {
            insuranceInfoMode = JsonTools.getBean(getData().optJSONObject("insuranceInfo").toString(),
                    InsuranceInfoMode.class);
        } else {
            insuranceInfoMode = null;
        }
    }

    /**
     * 是否购买保险：is_buy_insurance.
     */
    public boolean isBuyInSurance() {
        if (PatchDispatcher.getPatch(2295, 52) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 52).dispatch(52, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("is_buy_insurance");
    }

    /**
     * With a patch registered for this index, none of the body below runs. The patch then decides
     * whether the JSON is stored and whether the cached fields are refreshed.
     */
    @Override
    public void setData(JSONObject json) {
        if (PatchDispatcher.getPatch(2295, 53) != null) {
            PatchDispatcher.getPatch(2295, 53).dispatch(53, new Object[]{json}, this);
            return;
        }
        // This must come first, because setSaleInsurance, setInsuranceInfo and setVipInfo read
        // through getData. Called before it, they would parse the previous JSON.
        super.setData(json);
        // These calls reparse sale insurance, insurance info and VIP info from the new data, and
        // set each one to null when its key is absent, so the getters never return objects parsed
        // from an earlier JSON. commonScenes, mTravelModulesTypes and mOrderDetailItems are
        // cleared here, so their getters parse them again from the new data.
        setSaleInsurance();
        setInsuranceInfo();
        setVipInfo();
        commonScenes = null;
        mTravelModulesTypes = null;
        mOrderDetailItems = null;
    }

    /**
     * 获取保险id.
     */
    public String getsInsuranceId() {
        if (PatchDispatcher.getPatch(2295, 54) != null) {
            return (String) PatchDispatcher.getPatch(2295, 54).dispatch(54, new Object[0], this);
        }
        return getData().optString("sInsuranceId");
    }

    /**
     * Writes into the order JSON itself, so getsInsuranceId returns the new value on its next
     * call. In org.json, putting a null value removes the key, and the getter then gives an empty
     * string.
     */
    public void setsInsuranceId(String insuranceId) {
        if (PatchDispatcher.getPatch(2295, 55) != null) {
            PatchDispatcher.getPatch(2295, 55).dispatch(55, new Object[]{insuranceId}, this);
            return;
        }
        try {
            getData().put("sInsuranceId", insuranceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boolean key zxFlag. It is false when the key is missing.
     */
    public boolean zxFlag() {
        if (PatchDispatcher.getPatch(2295, 56) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 56).dispatch(56, new Object[0], this)).booleanValue();
        }
        return getData().optBoolean("zxFlag");
    }

    /**
     * 返回是否是监控单.
     */
    public boolean isMonitorOrder() {
        if (PatchDispatcher.getPatch(2295, 57) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 57).dispatch(57, new Object[0], this)).booleanValue();
        }
        // Only an integer value of 1 means true. 0, 2 or a missing key, which optInt reads as 0,
        // all give false.
        return getData().optInt("monitorFlag") == 1;
    }

    /**
     * 是否可分享有票提醒.
     */
    public boolean monitorShareFlag() {
        if (PatchDispatcher.getPatch(2295, 58) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 58).dispatch(58, new Object[0], this)).booleanValue();
        }
        // The key is read as a boolean, unlike the monitorFlag check above, which compares an
        // integer with 1.
        return getData().optBoolean("monitorShareFlag");
    }

    /**
     * 获取附加产品的金额.
     */
    public double getAppendProductPrice() {
        if (PatchDispatcher.getPatch(2295, 59) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 59).dispatch(59, new Object[0], this)).doubleValue();
        }
        return getData().optDouble("appendProductPrice");
    }

    /**
     * 获取加速积分的金额.
     */
    public double getSpeedPointPrice() {
        if (PatchDispatcher.getPatch(2295, 60) != null) {
            return ((Double) PatchDispatcher.getPatch(2295, 60).dispatch(60, new Object[0], this)).doubleValue();
        }
        // NaN when speedPointPrice is absent, as with the other double getters.
        return getData().optDouble("speedPointPrice");
    }


    /**
     * 价格明细.
     */
    public ArrayList<KeyValueModel> getPriceDetail() {
        if (PatchDispatcher.getPatch(2295, 61) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2295, 61).dispatch(61, new Object[0], this);
        }
        // Not cached: each call binds a new list. The result is null, not empty, when priceDetail
        // is absent.
        ArrayList<KeyValueModel> priceDetail = null;
        if (getData().optJSONArray("priceDetail") != null) {
            priceDetail = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("priceDetail").toString(),
                    KeyValueModel.class);
        }
        return priceDetail;
    }

    /**
     * 底部按钮栏.
     */
    public ArrayList<BottomBar> getBottomBars() {
        if (PatchDispatcher.getPatch(2295, 62) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2295, 62).dispatch(62, new Object[0], this);
        }

        // Reparses on every call while the key is present, so each call returns a new list. If the
        // key is missing, the field keeps whatever an earlier call stored.
        if (getData().optJSONArray("bottomBars") != null) {
            bottomBars = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("bottomBars").toString(), BottomBar.class);
        }
        return bottomBars;
    }

    public void setExtrasData(Object extrasData) {
        if (PatchDispatcher.getPatch(2295, 63) != null) {
            PatchDispatcher.getPatch(2295, 63).dispatch(63, new Object[]{extrasData}, this);
            return;
        }
        // Only stored in the field. It does not touch the JSON and is not cleared by setData.
        this.extrasData = extrasData;
    }

    public Object getExtrasData() {
        if (PatchDispatcher.getPatch(2295, 64) != null) {
            return PatchDispatcher.getPatch(2295, 64).dispatch(64, new Object[0], this);
        }
        // Returns exactly what setExtrasData last stored, or null if it was never called.
        return extrasData;
    }

    public int getHotelFlag() {
        if (PatchDispatcher.getPatch(2295, 65) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 65).dispatch(65, new Object[0], this)).intValue();
        }
        // The explicit default of 0 matches what optInt gives for a missing key anyway.
        return getData().optInt("hotelFlag", 0);
    }

    public int getJieSongFlag() {
        if (PatchDispatcher.getPatch(2295, 66) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 66).dispatch(66, new Object[0], this)).intValue();
        }
        // The key is spelled jiesongFlag, with a lower-case s, which differs from the method name.
        return getData().optInt("jiesongFlag", 0);
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(2295, 67) != null) {
            return (String) PatchDispatcher.getPatch(2295, 67).dispatch(67, new Object[0], this);
        }
        return getData().optString("orderNumber");
    }

    public String getArrivalDate() {
        if (PatchDispatcher.getPatch(2295, 68) != null) {
            return (String) PatchDispatcher.getPatch(2295, 68).dispatch(68, new Object[0], this);
        }
        // Tries arrival_date first. If StringUtil.strIsEmpty accepts it, arrival_day is used
        // instead. For {"arrival_day":"A"} the result is "A", and with neither key present the
        // result is an empty string.
        String arrivalDate = getData().optString("arrival_date");
        if (StringUtil.strIsEmpty(arrivalDate)) {
            arrivalDate = getData().optString("arrival_day");
        }
        return arrivalDate;
    }

    public String getArrivalTime() {
        if (PatchDispatcher.getPatch(2295, 69) != null) {
            return (String) PatchDispatcher.getPatch(2295, 69).dispatch(69, new Object[0], this);
        }
        return getData().optString("arrival_time");
    }

    public int getPassengerCount() {
        if (PatchDispatcher.getPatch(2295, 70) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 70).dispatch(70, new Object[0], this)).intValue();
        }
        // A missing passenger_count gives 0. The count is not derived from getTickets or
        // getPassenger_names.
        return getData().optInt("passenger_count");
    }

    /**
     * 是否可快速通过.
     */
    public boolean canFastPass() {
        if (PatchDispatcher.getPatch(2295, 71) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 71).dispatch(71, new Object[0], this)).booleanValue();
        }
        // Like isMonitorOrder, only fastPassFlag equal to 1 returns true.
        return getData().optInt("fastPassFlag") == 1;
    }

    public boolean showTrainSchedule() {
        if (PatchDispatcher.getPatch(2295, 72) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 72).dispatch(72, new Object[0], this)).booleanValue();
        }
        // The key read is showCheckDelay, which the method name does not reflect.
        return getData().optBoolean("showCheckDelay");
    }

    /**
     * 订单类型.
     */
    public String getOrderType() {
        if (PatchDispatcher.getPatch(2295, 73) != null) {
            return (String) PatchDispatcher.getPatch(2295, 73).dispatch(73, new Object[0], this);
        }
        return getData().optString("orderType");
    }

    public String getRefundUrl() {
        if (PatchDispatcher.getPatch(2295, 74) != null) {
            return (String) PatchDispatcher.getPatch(2295, 74).dispatch(74, new Object[0], this);
        }
        return getData().optString("refundUrl");
    }
    /**
     * 可以绑定卡.
     */
    public boolean isBindCard() {
        if (PatchDispatcher.getPatch(2295, 75) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 75).dispatch(75, new Object[0], this)).booleanValue();
        }
        // Only bindCardFlag equal to 1 returns true. A missing key, read as 0, gives false.
        return getData().optInt("bindCardFlag") == 1;
    }

    public String getHotelButtonName() {
        if (PatchDispatcher.getPatch(2295, 76) != null) {
            return (String) PatchDispatcher.getPatch(2295, 76).dispatch(76, new Object[0], this);
        }
        return getData().optString("hotelButtonName");
    }

    public String getUsecarButtonName() {
        if (PatchDispatcher.getPatch(2295, 77) != null) {
            return (String) PatchDispatcher.getPatch(2295, 77).dispatch(77, new Object[0], this);
        }
        return getData().optString("usecarButtonName");
    }

    public boolean isNewProcess() {
        if (PatchDispatcher.getPatch(2295, 78) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 78).dispatch(78, new Object[0], this)).booleanValue();
        }
        // Reads the boolean key newProcess. It is false when the key is missing.
        return getData().optBoolean("newProcess");
    }

    public boolean hasTicket() {
        if (PatchDispatcher.getPatch(2295, 79) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 79).dispatch(79, new Object[0], this)).booleanValue();
        }
        // Only hasTicket equal to 1 returns true. It does not look at the tickets array that
        // getTickets parses.
        return getData().optInt("hasTicket") == 1;
    }

    public boolean isOutage() {
        if (PatchDispatcher.getPatch(2295, 80) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 80).dispatch(80, new Object[0], this)).booleanValue();
        }
        // Only outage equal to 1 returns true.
        return getData().optInt("outage") == 1;
    }

    public int getStatusCode() {
        if (PatchDispatcher.getPatch(2295, 81) != null) {
            return ((Integer) PatchDispatcher.getPatch(2295, 81).dispatch(81, new Object[0], this)).intValue();
        }
        // Reads orderStatusCode, not the status key read by getStatus.
        return getData().optInt("orderStatusCode");
    }

    public String getStatusName() {
        if (PatchDispatcher.getPatch(2295, 82) != null) {
            return (String) PatchDispatcher.getPatch(2295, 82).dispatch(82, new Object[0], this);
        }
        // Reads orderStatusName, which is a different key from status_name, read by
        // getStatus_name.
        return getData().optString("orderStatusName");
    }

    public String getStatusDes() {
        if (PatchDispatcher.getPatch(2295, 83) != null) {
            return (String) PatchDispatcher.getPatch(2295, 83).dispatch(83, new Object[0], this);
        }
        return getData().optString("orderStatusDes");
    }

    /**
     * 获取智能出行模块
     */
    public List<TravelModule> getSmartTravelModules() {
        if (PatchDispatcher.getPatch(2295, 84) != null) {
            return (List) PatchDispatcher.getPatch(2295, 84).dispatch(84, new Object[0], this);
        }

        // Cached once like commonScenes; only setData resets it after the first
        // successful parse.
        if (null == mTravelModulesTypes && null != getData().optJSONArray("smartTravelModules")) {
            mTravelModulesTypes = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("smartTravelModules")
                    .toString(), TravelModule.class);
        }
        return mTravelModulesTypes;
    }

    public boolean isIntegralPay() {
        if (PatchDispatcher.getPatch(2295, 85) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2295, 85).dispatch(85, new Object[0], this)).booleanValue();
        }
        // Reads the boolean key integral_pay. It is false when the key is missing.
        return getData().optBoolean("integral_pay");
    }

    public TrainMarketingActivityModel getToast() {
        if (PatchDispatcher.getPatch(2295, 86) != null) {
            return (TrainMarketingActivityModel) PatchDispatcher.getPatch(2295, 86).dispatch(86, new Object[0], this);
        }
        // Reparses whenever the toast key is present, so a value given to setToast is overwritten
        // on the next call. When the key is missing, the stored field is returned, and setData
        // does not clear it.
        if (getData().optJSONObject("toast") != null) {
            toast = JsonTools.getBean(getData().optJSONObject("toast").toString(), TrainMarketingActivityModel.class);
        }
        return toast;
    }

    public void setToast(TrainMarketingActivityModel toast) {
        if (PatchDispatcher.getPatch(2295, 87) != null) {
            PatchDispatcher.getPatch(2295, 87).dispatch(87, new Object[]{toast}, this);
            return;
        }
        // Stays in effect only while the JSON has no toast object, since getToast prefers the
        // JSON.
        this.toast = toast;
    }

    public OrderStatus getOrderStatus() {
        if (PatchDispatcher.getPatch(2295, 88) != null) {
            return (OrderStatus) PatchDispatcher.getPatch(2295, 88).dispatch(88, new Object[0], this);
        }
        // Not cached: each call binds a new OrderStatus, or returns null when the orderStatus
        // object is absent.
        return getData().optJSONObject("orderStatus") != null ? JsonTools.getBean(getData().optJSONObject("orderStatus").toString(), OrderStatus.class) : null;
    }

    /**
     * 获取订单明细
     */
    public List<OrderDetailItem> getOrderDetailList() {
        if (PatchDispatcher.getPatch(2295, 89) != null) {
            return (List) PatchDispatcher.getPatch(2295, 89).dispatch(89, new Object[0], this);
        }
        // Cached like commonScenes: built once, null while orderDetailItems is absent, and
        // reset by setData.
        if (null == mOrderDetailItems && null != getData().optJSONArray("orderDetailItems")) {
            mOrderDetailItems = (ArrayList) JsonTools.getBeanList(getData().optJSONArray("orderDetailItems")
                    .toString(), OrderDetailItem.class);
        }
        return mOrderDetailItems;
    }

    public List<KeyValueModel> getDetailItems() {
        if (PatchDispatcher.getPatch(2295, 90) != null) {
            return (List<KeyValueModel>) PatchDispatcher.getPatch(2295, 90).dispatch(90, new Object[0], this);
        }
        // Goes through the cached list, so repeated calls reuse the same parsed OrderDetailItem
        // objects until setData.
        List<OrderDetailItem> orderDetailItemList = getOrderDetailList();
        // Returns null rather than an empty list when PubFun.isEmpty accepts the list, which
        // includes the absent-key case where getOrderDetailList returns null.
        if (PubFun.isEmpty(orderDetailItemList)) {
            return null;
        }
        List<KeyValueModel> detailItems = new ArrayList<>();
        for (OrderDetailItem item : orderDetailItemList) {
            // Items whose getDetailItem is null are skipped. Three items with one null detail give
            // two entries, and if all are null the result is an empty, non-null list.
            KeyValueModel keyValueModel = item.getDetailItem();
            if (null != keyValueModel) {
                detailItems.add(keyValueModel);
            }

        }
        return detailItems;
    }

}

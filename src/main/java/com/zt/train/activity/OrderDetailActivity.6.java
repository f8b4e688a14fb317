package com.zt.train.activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.MarkOldNewUserUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.T6OrderProgressModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {

    private int activityType;
    private boolean hasPendingDialog;
    private Order order;
    private ScrollView scrollView;
    private RelativeLayout payRemarkLayout;
    private TextView payRemarkText;
    private LinearLayout infoContainer;

    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private RelativeLayout bottomLayout2;
    private Button btnCancelOrder;
    private TextView hintText;
    private TextView titleText;
    private Button confirmButton;
    private ListView listView;
    private JsTrainApi orderController;
    private String orderId;
    private View mainView;
    private PayListAdapter payListAdapter;

    //支付方式选择pop
    private UIBottomPopupView payPopup;
    //价格明细pop
    private UIBottomPopupView priceDetailPopup;

    //保险ids
    private String insuranceIds;

    private HashSet<SaleInsuranceMode> insuranceModes;

    private void showPriceDetail() {
        // When a handler is registered for id pair (5101, 49), it runs instead of this body and
        // the method returns. Every method below starts with the same check under its own id.
        if (ASMUtils.getInterface(5101, 49) != null) {
            ASMUtils.getInterface(5101, 49).accessFunc(49, new Object[0], this);
            return;
        }
        ArrayList<KeyValueModel> safetyPage = order.getPriceDetail();
        // Rows are rebuilt on each call. Clearing first keeps repeated opens from stacking
        // duplicate rows.
        priceDetailPopup.removeAllViews();
        LayoutInflater vi = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        KeyValueModel model;
        View v;

        for (int i = 0; i < safetyPage.size(); i++) {
            model = safetyPage.get(i);
            v = vi.inflate(R.layout.layout_order_input_bottom_item, null);
            ((TextView) v.findViewById(R.id.txtName)).setText(model.getKey());
            ((TextView) v.findViewById(R.id.txtPrice)).setText(model.getValue());
            root.addView(v);
        }

        // Each insurance is charged once per unit of getUnPayAmount(). With price "20" and count
        // 3, the row shows 20 * 3 with a total of 60.
        int count = order.getUnPayAmount();
        Iterator<SaleInsuranceMode> iterator = insuranceModes.iterator();
        SaleInsuranceMode pm;
        while (iterator.hasNext()) {
            pm = iterator.next();
            v = vi.inflate(R.layout.layout_order_input_bottom_item, null);
            ((TextView) v.findViewById(R.id.txtName)).setText(pm.getInsuranceName());
            ((TextView) v.findViewById(R.id.txtPrice)).setText(String.format("¥%s * %s = %s",
                    PubFun.subZeroAndDot(pm.getInsurancePrice()), count, PubFun.subZeroAndDot(Integer.parseInt(pm.getInsurancePrice()) * count)));
            root.addView(v);
        }
        priceDetailPopup.setContentView(root);
    }

    private HashMap<String, Boolean> flagMap;

    /**
     * 发起支付：积分支付直接提交，否则获取支付方式
     */
    private void payOrder() {
        if (ASMUtils.getInterface(5101, 50) != null) {
            ASMUtils.getInterface(5101, 50).accessFunc(50, new Object[0], this);
            return;
        }
        addUmentEventWatch("12306hy_pay");
        // Integral payment needs no pay-type list. It returns early, so the price popup stays as
        // it is on this path.
        if (order.isIntegralPay()) {
            showProgressDialog("正在获取订单信息...");
            JsTrainApi.getInstance().integrationPayInfo(order, (ZTCallback) new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object t) {
                    if (ASMUtils.getInterface(5128, 1) != null) {
                        ASMUtils.getInterface(5128, 1).accessFunc(1, new Object[]{t}, this);
                        return;
                    }
                    // The follow-up runs before the progress dialog is dismissed. The success
                    // event is logged only when the request succeeds.
                    continueAfterPay();
                    dissmissDialog();
                    addUmentEventWatch("12306hy_pay_success");
                }
            });
            return;
        }
        // Hiding the price detail after requesting pay types keeps the two bottom popups from
        // showing at once.
        getPayTypes();
        if (priceDetailPopup != null && priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        }
    }

    boolean isFirstHint;

    private void onPayClick() {
        if (ASMUtils.getInterface(5101, 51) != null) {
            ASMUtils.getInterface(5101, 51).accessFunc(51, new Object[0], this);
            return;
        }
        // 可以支付
        if (canPayNow()) {
            // The no-seat warning shows at most once while isFirstHint stays false. It is cleared
            // before the dialog opens, so a later click pays directly even if the user chose
            // "再看看".
            if (hasNoSeatTicket() && isFirstHint) {
                isFirstHint = false;
                BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isYes) {
                        if (ASMUtils.getInterface(5129, 1) != null) {
                            ASMUtils.getInterface(5129, 1).accessFunc(1, new Object[]{new Byte(isYes ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isYes) {
                            payOrder();
                        }
                    }
                }, "温馨提示", "帮您抢到的是无座票，是否确认支付？", "再看看", "确认支付");
            } else {
                payOrder();
            }
        } else {
            // When the order cannot be paid now, the pay button changes the order instead.
            changeOrder();
        }
    }

    /**
     * 判断是否有无座
     */
    private boolean hasNoSeatTicket() {
        if (ASMUtils.getInterface(5101, 52) != null) {
            return (Boolean) ASMUtils.getInterface(5101, 52).accessFunc(52, new Object[0], this);
        }
        for (Ticket ticket : order.getTickets()) {
            // Null or empty seat names are skipped. order.getTickets() itself must not be null.
            if (StringUtil.strIsNotEmpty(ticket.getSeat_name()) && ticket.getSeat_name().equals("无座")) {
                return true;
            }
        }
        return false;
    }


    private void loadOrderProgress() {
        if (ASMUtils.getInterface(5101, 53) != null) {
            ASMUtils.getInterface(5101, 53).accessFunc(53, new Object[0], this);
            return;
        }
        // With no order loaded, nothing happens and no progress dialog is shown.
        if (order == null) return;
        String showMsg = "正在获取订单信息...";
        showProgressDialog(showMsg, orderController.queryOrderExtra(order, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object obj) {
                handleOrderProgress((JSONObject) obj);
            }

            @Override
            public void onError(TZError error) {
                if (ASMUtils.getInterface(5130, 2) != null) {
                    ASMUtils.getInterface(5130, 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }

            public void handleOrderProgress(JSONObject result) {
                if (ASMUtils.getInterface(5130, 1) != null) {
                    ASMUtils.getInterface(5130, 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                // The base success handling runs first, then the dialog is dismissed. A null
                // result only closes the dialog and does not navigate.
                super.onSuccess(result);
                dissmissDialog();
                if (result != null) {
                    T6OrderProgressModel model = JsonTools.getBean(result.toString(), T6OrderProgressModel.class);
                    TrainPageNavigator.openOrderProgress(OrderDetailActivity.this, model);
                }
            }
        }));
    }

    /**
     * 获取支付方式
     */
    public void getPayTypes() {
        if (ASMUtils.getInterface(5101, 54) != null) {
            ASMUtils.getInterface(5101, 54).accessFunc(54, new Object[0], this);
            return;
        }
        // This JSON is only the fallback used when config has no "t6defaultPayType" value.
        String defaultPayTypes = ZTConfig.getString("t6defaultPayType", "[{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_alipay_client.png\",\"code\":\"alipay\",\"name\":\"支付宝支付\",\"desc\":\"支付宝付款更安全\",\"isSupport\":true,\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_yinhangka.png\",\"code\":\"ctripbank\",\"name\":\"银行卡支付\",\"desc\":\"支持信用卡、储蓄卡。无需开通网银\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_zhaoshang.png\",\"code\":\"cmb\",\"name\":\"招商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_jianshe.png\",\"code\":\"ccb\",\"name\":\"建设银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_gongshang.png\",\"code\":\"icbc\",\"name\":\"工商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_nongye.png\",\"code\":\"abc\",\"name\":\"农业银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_zhongyin.png\",\"code\":\"boc\",\"name\":\"中国银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_yinlian.png\",\"code\":\"zgyl\",\"name\":\"中国银联\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_postgc.png\",\"code\":\"psbc\",\"name\":\"邮政银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]}]}]");
        String showMsg = "正在获取支付信息...";
        showProgressDialog(showMsg, orderController.getOrderPayType(
                order.getOrderNumber(), buildInsuranceIds(), order, defaultPayTypes, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePayTypes((List<CommonPayType>) obj);
                    }

                    public void handlePayTypes(List<CommonPayType> result) {
                        if (ASMUtils.getInterface(5131, 1) != null) {
                            ASMUtils.getInterface(5131, 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        super.onSuccess(result);
                        dissmissDialog();
                        // The adapter is set on whichever listView initPayPopup last created.
                        // initPayPopup must have run before this callback.
                        payListAdapter = new PayListAdapter(OrderDetailActivity.this, result);
                        listView.setAdapter(payListAdapter);
                        showPopup();
                    }
                }
        ));
    }

    private String buildInsuranceIds() {
        if (ASMUtils.getInterface(5101, 55) != null) {
            return (String) ASMUtils.getInterface(5101, 55).accessFunc(55, new Object[0], this);
        }
        // This builds the selected insurance ids as a comma-joined list, e.g. "3,7". An empty set
        // gives "", which is also stored on the order. The order follows HashSet iteration and is
        // not fixed. While the running string is still empty, the next id replaces it, so an empty
        // first id is dropped.
        String insuranceIds = "";
        Iterator<SaleInsuranceMode> iterator = insuranceModes.iterator();
        while (iterator.hasNext()) {
            if (StringUtil.strIsEmpty(insuranceIds)) {
                insuranceIds = iterator.next().getInsuranceId();
            } else {
                insuranceIds += "," + iterator.next().getInsuranceId();
            }
        }
        order.setsInsuranceId(insuranceIds);
        return insuranceIds;
    }


    /**
     * 初始化支付方式选择框
     */
    private void initPayPopup() {
        if (ASMUtils.getInterface(5101, 56) != null) {
            ASMUtils.getInterface(5101, 56).accessFunc(56, new Object[0], this);
            return;
        }
        // An open popup is closed before its content view is replaced.
        if (payPopup != null && payPopup.isShow()) {
            payPopup.hiden(false);
        }
        // The views are recreated on every call, so the listView and remark fields always point at
        // the newest popup content.
        mainView = LayoutInflater.from(this).inflate(R.layout.layout_t6_pay_pop, null);
        listView = (ListView) mainView.findViewById(R.id.payList);
        payRemarkLayout = (RelativeLayout) mainView.findViewById(R.id.rl_pay_remark);
        payRemarkText = (TextView) mainView.findViewById(R.id.txt_pay_remark);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ASMUtils.getInterface(5132, 1) != null) {
                    ASMUtils.getInterface(5132, 1).accessFunc(1, new Object[]{adapterView, view, i, l}, this);
                    return;
                }
                selectPayType(i);
            }
        });
        mainView.setTag(order.candPay());
        payPopup.setContentView(mainView);
    }

    private void selectPayType(int position) {
        if (ASMUtils.getInterface(5101, 57) != null) {
            ASMUtils.getInterface(5101, 57).accessFunc(57, new Object[]{position}, this);
            return;
        }
        final CommonPayType payType = payListAdapter.getItem(position);
        // The popup closes before any branch runs. An unsupported type without tips does nothing
        // further, and the user must reopen the popup.
        payPopup.hiden(false);
        String tips = payType.getTips();
        if (StringUtil.strIsEmpty(tips)) {
            if (payType.getIsSupport()) {
                payWithType(payType);
            }
        } else {
            if (payType.getIsSupport()) {

                BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isYes) {
                        if (ASMUtils.getInterface(5133, 1) != null) {
                            ASMUtils.getInterface(5133, 1).accessFunc(1, new Object[]{new Byte(isYes ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isYes) {
                            payWithType(payType);
                            String eventName = String.format("ZLPC_%s_pay", payType.getCode());
                            addUmentEventWatch(eventName);
                        } else {
                            // Declining the tip reopens the pay-type list so another method can be
                            // picked.
                            showPopup();
                            String eventName = String.format("ZLPC_%s_other", payType.getCode());
                            addUmentEventWatch(eventName);
                        }
                    }
                }, "温馨提示", tips, "其他支付方式", "继续支付,#24bc53");

            } else {
                // For an unsupported type, the tip is only shown as a warning and no payment
                // starts.
                BaseBusinessUtil.showWaringDialog(OrderDetailActivity.this, tips);
            }
        }
    }

    private void payWithType(CommonPayType payType) {
        if (ASMUtils.getInterface(5101, 58) != null) {
            ASMUtils.getInterface(5101, 58).accessFunc(58, new Object[]{payType}, this);
            return;
        }
        final String bankCode = payType.getCode();
        addUmentEventWatch(String.format("ZLPC_%s", bankCode));
        // Weixin is checked before sub-types, so a weixin entry always submits directly. If the
        // client check fails, the method returns before the insurance state is saved and before
        // the user is marked.
        if ("weixin".equalsIgnoreCase(bankCode)) {
            if (!checkWeixinPay()) {
                showToastMessage("很抱歉，手机未安装微信或版本不支持。");
                return;
            }
            submitPay(payType);
        } else if (payType.getSubTypes() != null && payType.getSubTypes().size() > 0) {
            BaseActivityHelper.showBankChooseActivity(OrderDetailActivity.this, payType);
        } else if (bankCode.equalsIgnoreCase("alipay") || bankCode.equalsIgnoreCase("dAlipay")) {
            setPayType(payType);
        } else {
            submitPay(payType);
        }
        // This runs for every pay path except the failed weixin check.
        refreshInsuranceState();
        //标记为老用户
        MarkOldNewUserUtil.markOldUser("mark_util_zl_insurance_user");
    }

    /**
     * 刷新保险选择是否被影响
     */
    private void refreshInsuranceState() {
        if (ASMUtils.getInterface(5101, 59) != null) {
            ASMUtils.getInterface(5101, 59).accessFunc(59, new Object[0], this);
            return;
        }
        // The current flagMap is saved with a true flag. flagMap is passed as it stands and may be
        // null if never assigned.
        InsuranceCheckedStateStore.saveCheckedStates(true, flagMap);
    }

}

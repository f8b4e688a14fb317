/*
 * Shows a bottom popup of payment types, sends the chosen type to BaseService.orderPayAll, and
 * refreshes the order after a confirmed payment. Subclasses supply the order type, number, pay
 * type list, last pay date and the refresh; they call onPay to open the popup and countdownIfNeed
 * to start watching the deadline. A selection goes from onItemClick to dispatchPay and then
 * performPay, where the request's callback or a follow-up dialog triggers refreshOrder. Payment
 * results from outside this screen arrive as event bus messages tagged "ALIPAY_RESULT" and
 * "WXPAY_RESULT". A Handler tick compares server time to the last pay date and refreshes the order
 * once when the deadline passes.
 */
package com.zt.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvefen.jsc.BaseService;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

public abstract class BasePayActivity extends ZTBaseActivity implements AdapterView.OnItemClickListener{

    private UIBottomPopupView mPayPopupView;
    private final int PAY_REQUEST_CODE = 10111;
    private final int MSG_PAY_COUNTDOWN = 0x20161028;
    /**
     * Makes sure refreshOrder runs only once per expiry; a valid tick clears it again.
     */
    private boolean invalidRefreshed;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // While payment is still valid, the tick reschedules itself every 1000 ms;
                // removing pending ticks first keeps at most one in the queue.
                case MSG_PAY_COUNTDOWN:
                    if(isPayValid()){
                        mHandler.removeMessages(MSG_PAY_COUNTDOWN);
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_COUNTDOWN,1000);
                        invalidRefreshed = false;
                    }else {
                        // After the deadline the loop stops rescheduling, so this runs on the
                        // first expired tick only.
                        if(!invalidRefreshed){
                            invalidRefreshed = true;
                            refreshOrder();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The popup view is looked up in the subclass layout, so that layout must contain
     * pop_pay_view.
     */
    private void initPayPopupWindow(){
        UIBottomPopupView popupView = findViewById(R.id.pop_pay_view);
        popupView.setContentView(getPayContentView());
        mPayPopupView = popupView;
    }

    /**
     * The pay type list is read once, when the popup is first built, so later changes to
     * getPayTypeList are not shown.
     */
    private View getPayContentView(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_base_pay_pop,null);
        ListView payList = contentView.findViewById(R.id.payList);
        List<CommonPayType> payTypeList = getPayTypeList();
        PayListAdapter payListAdapter = new PayListAdapter(this,payTypeList);
        payList.setOnItemClickListener(this);
        payList.setAdapter(payListAdapter);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeated taps are ignored so that only one pay request is sent.
        if(!PubFun.isFastDoubleClick()){
            mPayPopupView.hiden();
            CommonPayType payType = ((PayListAdapter)parent.getAdapter()).getItem(position);
            dispatchPay(payType);
        }
    }


    private void dispatchPay(CommonPayType payType){
        // The "weixin" code is matched ignoring case, and is only paid when BaseBusinessUtil
        // reports support; otherwise a toast is shown and no request is sent.
        if(("weixin").equalsIgnoreCase(payType.getCode())){
            if(BaseBusinessUtil.isWxPaySupport(this)){
                performPay(payType);
            }else{
                showToastMessage("很抱歉，手机未安装微信或版本不支持。");
            }
        }
        else{
            performPay(payType);
        }
    }

    private void performPay(CommonPayType payType){
        if(payType!=null){
            String payCode = payType.getCode();
            notifyPayType(payCode);
        }
        // The progress dialog is tied to the request. On success it is dismissed, and the order is
        // refreshed only when the response is a JSONObject whose payResult is "success", ignoring
        // case.
        showProgressDialog("正在获取支付信息...",BaseService.getInstance().orderPayAll(getOrderType(),getOrderNumber(),"",payType,0,new ZTCallbackBase<Object>(){
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                dissmissDialog();
                if(t instanceof JSONObject
                        && "success".equalsIgnoreCase(((JSONObject)t).optString("payResult"))){
                    refreshOrder();
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                // Error code -999 opens a dialog that asks the user how the payment went; other
                // errors only go through the base callback.
                if(error!=null && error.getCode() == -999){
                    showPayResultDialog();
                }
            }
        }));
    }

    /**
     * 选定支付方式后回调，子类可重写。
     */
    protected void notifyPayType(String payCode){

    }

    private void showPayResultDialog(){
        // Both answers refresh the order, because onSelect ignores which button was pressed.
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean resultCode) {
                refreshOrder();
            }
        },"支付提示", "我们支持支付宝、微信、银行卡等多种支付方式，请根据情况选择",
                "支付出现问题", "支付完成", true);
    }

    @Subcriber(tag = "ALIPAY_RESULT")
    public void alipayResult(String resultCode){
        // Only "9000" refreshes the order. "8000" and "6001" get their own toasts, and any other
        // value, null included, shows the failure toast.
        if (TextUtils.equals(resultCode, "9000")) {
            showToastMessage("支付成功");
        } else if (TextUtils.equals(resultCode, "8000")) {
            showToastMessage("支付结果确认中");
        } else if (TextUtils.equals(resultCode, "6001")) {
            showToastMessage("用户取消");
        }else{
            showToastMessage("支付失败");
        };
        if(("9000").equals(resultCode)){
            refreshOrder();
        }
    }

    @Subcriber(tag = "WXPAY_RESULT")
    public void wxPayResult(String resultCode){
        String text = "支付失败";
        // The result must be a numeric string. 0 means success and -2 means cancel; any other
        // number keeps the failure text.
        int code = Integer.parseInt(resultCode);
        switch (code){
            case 0:
                text = "支付成功";
                break;
            case -2:
                text = "用户取消";
                break;
        }
        showToastMessage(text);
        if("0".equals(resultCode)){
            refreshOrder();
        }
    }

    protected void countdownIfNeed(){
        // Any pending tick is cleared first, so calling this again restarts the loop at once
        // instead of running two loops.
        mHandler.removeMessages(MSG_PAY_COUNTDOWN);
        if(isPayValid()){
            mHandler.sendEmptyMessage(MSG_PAY_COUNTDOWN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so the handler does not call refreshOrder after the activity
        // is gone.
        mHandler.removeMessages(MSG_PAY_COUNTDOWN);
    }

    /**
     * Valid only while server time is strictly before the last pay date; a null date counts as not
     * valid.
     */
    private boolean isPayValid(){
        boolean isValid = false;
        Date current = PubFun.getServerTime();
        Date payDate = getLastPayDate();
        if(payDate != null){
            isValid = current.before(payDate);
        }
        return  isValid;
    }

    /**
     * The popup is built lazily on first use and reused afterwards.
     */
    protected void onPay(){
        if(mPayPopupView == null){
            initPayPopupWindow();
        }
        mPayPopupView.show();
    }

    protected abstract String getOrderType();
    protected abstract String getOrderNumber();
    protected abstract List<CommonPayType> getPayTypeList();
    protected abstract Date getLastPayDate();
    /*支付请求后，需要刷新订单*/
    protected abstract void refreshOrder();
}

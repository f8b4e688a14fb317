/*
 * Wraps payment calls as tasks. Each public method captures its arguments in an AsyTaskListener
 * whose doInBackground calls request(). request() makes the blocking call, either to OrderApi for
 * pay tokens, payment processing and WeChat pay data, or to the Alipay PayTask. The listener and
 * the caller's postListener are then passed together to execute from BaseApiImpl. Every public
 * method and every request() first checks for a hot-fix patch and, if one exists, goes through it
 * without doing its own work.
 */
package com.weltarex.bus.api2;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.OrderApi;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;

import java.util.Map;

/**
 * 支付相关api
 */
public class PayApi extends BaseApiImpl {
    /**
     * 查询支付信息
     * @param tokenId
     * @param orderNum
     * @param postListener
     */
    public void queryPayInfo(final String tokenId,final String orderNum, IPostListener<ApiReturnValue<String>> postListener) {
        // getPatch is called twice, once to test and once to dispatch. Its second number
        // matches the first argument of dispatch and differs for each method in this class.
        if (PatchDispatcher.getPatch(555, 1) != null) {
            // The patch receives all three arguments plus this and takes over the whole call, and
            // the return below keeps the default task from also running.
            PatchDispatcher.getPatch(555, 1).dispatch(1, new Object[]{tokenId, orderNum, postListener}, this);
            return;
        }

        // The parameters are final because the anonymous listener reads them later, when request()
        // runs.
        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                // doInBackground only forwards to request(), so the typed request() is the single
                // place that does the work.
                return request();
            }

           public ApiReturnValue<String> request() throws AppException {
                // The request patch uses its own class id and gets no arguments. Here, this is the
                // anonymous listener, which holds the captured values.
                if (PatchDispatcher.getPatch(556, 1) != null) {
                    return (ApiReturnValue) PatchDispatcher.getPatch(556, 1).dispatch(1, new Object[0], this);
                }
                return new OrderApi().getPayToken(tokenId, orderNum);
           };
        };

        // This method returns nothing; postListener is handed to execute together with the task.
        this.execute(listener, postListener);
    }

    /**
     * 查询退款
     * @param tokenId
     * @param orderNum
     * @param postListener
     */
    public void queryRefundInfo(final String tokenId, final String orderNum, IPostListener<ApiReturnValue<String>> postListener) {
        // Patched under method id 2 of class 555, with the same three arguments as queryPayInfo.
        if (PatchDispatcher.getPatch(555, 2) != null) {
            PatchDispatcher.getPatch(555, 2).dispatch(2, new Object[]{tokenId, orderNum, postListener}, this);
            return;
        }
        // A new listener is built for each call, so separate queries do not share captured state.
        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                return request();
            }
            
           public ApiReturnValue<String> request() throws AppException {
                if (PatchDispatcher.getPatch(557, 1) != null) {
                    // Inner patch id 557 belongs to this listener only.
                    return (ApiReturnValue) PatchDispatcher.getPatch(557, 1).dispatch(1, new Object[0], this);
                }
                return new OrderApi().getPayToken(tokenId, orderNum);
           };
        };
        
        this.execute(listener, postListener);
    }
    /**
     * 阿里支付
     * @param context
     * @param orderInfo
     * @param postListener
     */
    public void payByAlipay(final Context context,final String orderInfo, IPostListener<Map> postListener) {
        // The context is passed to the patch as is; only the default path needs it to be an
        // Activity.
        if (PatchDispatcher.getPatch(555, 3) != null) {
            PatchDispatcher.getPatch(555, 3).dispatch(3, new Object[]{context, orderInfo, postListener}, this);
            return;
        }
        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                return request();
            }
            
           public Map request() throws AppException {
               if (PatchDispatcher.getPatch(558, 1) != null) {
                   return (Map) PatchDispatcher.getPatch(558, 1).dispatch(1, new Object[0], this);
               }
               // context must be an Activity or this cast throws. payV2 blocks until the Alipay
               // flow returns its result map, which is why it runs inside the task.
               return new PayTask((Activity) context).payV2(orderInfo,true);
           };
        };
        
        this.execute(listener, postListener);
    }

    /**
     * 提交支付
     * @param orderNum  订单号
     * @param payAmount 支付金额
     * @param aliAccount 支付账号
     * @param payType 支付方式
     * @param postListener
     */
    public void submitPayment(final String orderNum, final String payAmount,final String aliAccount,
                              final String payType, IPostListener<ApiReturnValue<String>> postListener) {
        if (PatchDispatcher.getPatch(555, 4) != null) {
            // All five arguments are forwarded to the patch in declaration order, with the
            // listener last.
            PatchDispatcher.getPatch(555, 4).dispatch(4,
                    new Object[]{orderNum, payAmount, aliAccount, payType, postListener}, this);
            return;
        }
        AsyTaskListener listener = new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return request();
            }

            public ApiReturnValue<String> request() throws AppException {
                if (PatchDispatcher.getPatch(559, 1) != null) {
                    return (ApiReturnValue) PatchDispatcher.getPatch(559, 1).dispatch(1, new Object[0], this);
                }

                // Amount, account and pay type go to payProcessing as the strings received, with
                // no checks here.
                return new OrderApi().payProcessing(orderNum, payAmount, aliAccount, payType);
            }
        };

        this.execute(listener, postListener);
    }


    /**
     * 查询支付状态
     * @param orderNum
     * @param tokenId
     * @param postListener
     */
    public void queryPayStatus(final String orderNum, final String tokenId, IPostListener<ApiReturnValue<String>> postListener) {
        if (PatchDispatcher.getPatch(555, 5) != null) {
            PatchDispatcher.getPatch(555, 5).dispatch(5, new Object[]{orderNum, tokenId, postListener}, this);
            return;
        }
        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                return request();
            }
            
           public ApiReturnValue<String> request() throws AppException {
                if (PatchDispatcher.getPatch(560, 1) != null) {
                    return (ApiReturnValue) PatchDispatcher.getPatch(560, 1).dispatch(1, new Object[0], this);
                }
                return new OrderApi().getPayToken(orderNum, tokenId);
           };
        };
        this.execute(listener, postListener);
    }

    /**
     * 微信支付
     * @param orderNum
     * @param payAmount
     * @param postListener
     */
    public void queryWeixinPay(final String orderNum, final String payAmount, IPostListener<ApiReturnValue<WeiXinPayMode>> postListener) {
        if (PatchDispatcher.getPatch(555, 6) != null) {
            PatchDispatcher.getPatch(555, 6).dispatch(6, new Object[]{orderNum, payAmount, postListener}, this);
            return;
        }
        AsyTaskListener listener = new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return request();
            }

            // Unlike the other requests, this one yields a WeiXinPayMode inside the ApiReturnValue
            // rather than a string.
            public ApiReturnValue<WeiXinPayMode> request() throws AppException {
                if (PatchDispatcher.getPatch(561, 1) != null) {
                    // The patch result is cast to the raw ApiReturnValue, so its payload type is
                    // not checked here.
                    return (ApiReturnValue) PatchDispatcher.getPatch(561, 1).dispatch(1, new Object[0], this);
                }
                return new OrderApi().getWeiXinPayMode(orderNum, payAmount);
            }
        };
        this.execute(listener, postListener);
    }

    /**
     * 查询支付返回状态
     * @param orderNum  订单号
     * @param totalPrice 总的价格
     * @param postListener
     */
    public void queryPayResult(final String orderNum, final String totalPrice, IPostListener<ApiReturnValue<String>> postListener) {
        if (PatchDispatcher.getPatch(555, 7) != null) {
            PatchDispatcher.getPatch(555, 7).dispatch(7, new Object[]{orderNum, totalPrice, postListener}, this);
            return;
        }
        // This uses the same task shape as queryPayInfo, with its own inner patch id 562.
        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                return request();
            }
            
           public ApiReturnValue<String> request() throws AppException {
                if (PatchDispatcher.getPatch(562, 1) != null) {
                    return (ApiReturnValue) PatchDispatcher.getPatch(562, 1).dispatch(1, new Object[0], this);
                }
                return new OrderApi().getPayToken(orderNum, totalPrice);
           };
        };
        
        this.execute(listener, postListener);
    }

}

/*
 * Wraps each payment step as a task for BaseApiImpl.execute: fetching the available pay types,
 * getting sign strings, goods ids or pay info from the server, launching an Alipay payment through
 * the SDK's PayTask, and reporting submissions and results back. Most requests build a new
 * OrderPayAPI. The Alipay notify uses OrderAPI instead, and the Alipay launch uses PayTask.
 * Results go to the caller's listener, and an AppException goes to handleExceptions instead. The
 * methods share no state beyond the inherited task pool, so the order of calls is left to the
 * caller.
 */
package com.zt.base.api.impl;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.OrderAPI;
import com.zt.base.api.OrderPayAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.WeiXinPayMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 支付实现类
 */
public class OrderPayApiImpl extends BaseApiImpl {

    /**
     * 获取支持的支付方式
     */
    public void getTrainPayList(final int type, IPostListener<ArrayList<CommonPayType>> listener) {
        // Every public method checks slot (1443, n) first, with n equal to its dispatch
        // index. The background body of each method checks its own slot.
        if (PatchDispatcher.getPatch(1443, 1) != null) {
            // type is boxed because dispatch takes an Object array.
            PatchDispatcher.getPatch(1443, 1).dispatch(1, new Object[]{new Integer(type), listener}, this);
            // Returning after dispatch means execute is not called, so the listener hears back
            // only if the patch itself calls it.
            return;
        }
        // Unlike the other methods, the result here is a bare list rather than an ApiReturnValue,
        // and this body declares no checked exception.
        execute(new AsyTaskListener<ArrayList<CommonPayType>>() {

            @Override
            public ArrayList<CommonPayType> doInBackground() {
                // Background slot numbers don't follow method order. This one uses 1444, the next
                // eight use 1447 to 1454, and the last two, CheckPay and PayResultNotify, use 1445
                // and 1446.
                return PatchDispatcher.getPatch(1444, 1) != null ? (ArrayList) PatchDispatcher.getPatch(1444, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().getTrainPayType(type);
            }
        }, listener);
    }

    /**
     * 获取支付宝signString
     */
    public void getAlilayInfo(final String orderNumber, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1443, 2) != null) {
            PatchDispatcher.getPatch(1443, 2).dispatch(2, new Object[]{orderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {

            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                // A new OrderPayAPI is made for each call, and nothing is kept between requests.
                return PatchDispatcher.getPatch(1447, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1447, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().getAlilayInfo(orderNumber);
            }
        }, listener);

    }

    /**
     * 向支付宝发起支付
     */
    public void doAlilay(final Context context, final String payInfo, IPostListener<Map> listener) {
        if (PatchDispatcher.getPatch(1443, 3) != null) {
            PatchDispatcher.getPatch(1443, 3).dispatch(3, new Object[]{context, payInfo, listener}, this);
            return;
        }
        // The context is cast to Activity inside the task, so callers must pass an Activity.
        execute(new AsyTaskListener<Map>() {
            @Override
            public Map doInBackground() throws AppException {
                // A null payInfo is sent to payV2 as an empty string. The Map it returns goes to
                // the listener as it is, not wrapped in an ApiReturnValue.
                return PatchDispatcher.getPatch(1448, 1) != null ? (Map) PatchDispatcher.getPatch(1448, 1).dispatch(1, new Object[0], this) : new PayTask((Activity) context).payV2(payInfo == null ? "" : payInfo, true);
            }
        }, listener);
    }

    /**
     * 接收支付宝支付回调数据
     */
    public void alipayPaymentNotify(final String orderNumber, final String memo, final String totalFee, IPostListener<ApiReturnValue<String>> listener) {
        // The order number, memo and total fee are sent to OrderAPI, not OrderPayAPI. totalFee
        // stays a string and is not parsed or checked here.
        if (PatchDispatcher.getPatch(1443, 4) != null) {
            PatchDispatcher.getPatch(1443, 4).dispatch(4, new Object[]{orderNumber, memo, totalFee, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1449, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1449, 1).dispatch(1, new Object[0], this) : new OrderAPI().alipayPaymentNotify(orderNumber, memo, totalFee);
            }
        }, listener);

    }

    /**
     * 获取财付通qq signString
     */
    public void getTenPayQQInfo(final String orderNumber, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1443, 5) != null) {
            PatchDispatcher.getPatch(1443, 5).dispatch(5, new Object[]{orderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1450, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1450, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().getTenpayQQInfo(orderNumber);
            }
        }, listener);
    }

    /**
     * 向微信支付发起请求
     */
    public void getWXPayInfo(final String orderNumber, final int llMobilePlatFormType, IPostListener<ApiReturnValue<WeiXinPayMode>> listener) {
        if (PatchDispatcher.getPatch(1443, 6) != null) {
            PatchDispatcher.getPatch(1443, 6).dispatch(6, new Object[]{orderNumber, new Integer(llMobilePlatFormType), listener}, this);
            return;
        }
        // llMobilePlatFormType is boxed into an Integer only for the patch call. Here it reaches
        // getWeixinPayInfo as an int, unchanged.
        execute(new AsyTaskListener<ApiReturnValue<WeiXinPayMode>>() {
            @Override
            public ApiReturnValue<WeiXinPayMode> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1451, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1451, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().getWeixinPayInfo(orderNumber, llMobilePlatFormType);
            }
        }, listener);
    }

    /**
     * 获取支付需要的商品id
     */
    public void getGoodsId(final String OrderNumber, IPostListener<ApiReturnValue<String>> listener) {
        // Like getAlilayInfo and getTenPayQQInfo, this method and the next three take only an
        // order number and return ApiReturnValue<String>. Only the OrderPayAPI method they call
        // differs.
        if (PatchDispatcher.getPatch(1443, 7) != null) {
            PatchDispatcher.getPatch(1443, 7).dispatch(7, new Object[]{OrderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1452, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1452, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().GetGoodsId(OrderNumber);
            }
        }, listener);
    }

    /**
     * 获取支付信息
     */
    public void getGoPayInfo(final String OrderNumber, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1443, 8) != null) {
            PatchDispatcher.getPatch(1443, 8).dispatch(8, new Object[]{OrderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1453, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1453, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().getGoPayInfo(OrderNumber);
            }
        }, listener);
    }

    /**
     * 发送支付提交到服务器
     */
    public void PaySubmitNotify(final String orderNumber, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1443, 9) != null) {
            PatchDispatcher.getPatch(1443, 9).dispatch(9, new Object[]{orderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {

            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                // PaySubmitNotify sends only the order number, with no status, unlike
                // PayResultNotify below.
                return PatchDispatcher.getPatch(1454, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1454, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().PaySubmitNotify(orderNumber);
            }
        }, listener);

    }

    /**
     * 获取支付的结果
     */
    public void CheckPay(final String OrderNumber, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1443, 10) != null) {
            PatchDispatcher.getPatch(1443, 10).dispatch(10, new Object[]{OrderNumber, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                // Each CheckPay call makes one request. Nothing here repeats it or waits between
                // tries.
                return PatchDispatcher.getPatch(1445, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1445, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().CheckPay(OrderNumber);
            }
        }, listener);
    }

    /**
     * 添加付款结果提交到后台
     */
    public void PayResultNotify(final String orderNumber, final String status, IPostListener<ApiReturnValue<String>> listener) {
        // status is forwarded as given, with no check on its value here.
        if (PatchDispatcher.getPatch(1443, 11) != null) {
            PatchDispatcher.getPatch(1443, 11).dispatch(11, new Object[]{orderNumber, status, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1446, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1446, 1).dispatch(1, new Object[0], this) : new OrderPayAPI().PayResultNotify(orderNumber, status);
            }
        }, listener);
    }
}

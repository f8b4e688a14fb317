/*
 * Defines the two sides of a payment screen. The Presenter receives the pay request, the Alipay
 * and WeChat results, countdown start and stop, and the page close. The View shows dialogs, toasts
 * and the seconds left, and reports success, failure, overtime or an exception.
 */
package com.zt.base.mvp.contract;

import android.support.annotation.NonNull;

import com.zt.base.business.TZError;
import com.zt.base.model.CommonPayType;
import com.zt.base.mvp.BasePresenter;

public interface PayContract {
    interface Presenter extends BasePresenter {
        /**
         * 开始支付
         */
        void onPay(@NonNull CommonPayType commonPayType);

        /**
         * 处理支付宝支付结果
         */
        void onAliPayResult(String resultStatus);

        /**
         * 处理微信支付结果
         */
        void onWxPayResult(String errorCode);

        /**
         * 开始支付倒计时
         */
        void startCountdown(String lastPayTime);

        /**
         * 停止支付倒计时
         */
        void stopCountDown();

        /**
         * 当前页面被关闭
         */
        void onDestroy();

        /**
         * 设置payOrderNo
         */
        void setPayOrderNo(String payOrderNo);
    }

    /**
     * T is the presenter type that the View is linked to through setPayPresenter.
     */
    interface View<T> {
        /**
         * 显示加载进度框
         */
        void showLoadingDialog(String stringResId);

        /**
         * 关闭进度框
         */
        void dismissDialog();

        /**
         * 显示支付倒计时剩余时间
         */
        void setCountdownLeftSeconds(long leftTime);

        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付失败
         */
        void onPayFailed();

        /**
         * 支付超时
         */
        void onPayOverTime();

        /**
         * return exception
         */
        void onPayException(TZError tzError);

        /**
         * 显示提示
         */
        void showToast(String text);

        /**
         * 关联presenter
         *
         * @param presenter 支付presenter
         */
        void setPayPresenter(T presenter);

    }
}

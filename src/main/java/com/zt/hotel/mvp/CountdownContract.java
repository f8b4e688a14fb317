/*
 * Contract for a payment countdown: the presenter is started with a deadline string and pushes the
 * seconds left to the view on each tick, then signals when payment time runs out.
 */
package com.zt.hotel.mvp;

import com.zt.base.mvp.BasePresenter;

/**
 * 倒计时通用
 */

public interface CountdownContract {

    interface CountdownPresenter extends BasePresenter {

        /**
         * 开始倒计时
         *
         * @param payDeadline 支付截至时间
         */
        void start(String payDeadline);

        void stop();

        void pause();
    }

    interface CountdownView {
        /**
         * 刷新倒计时
         */
        void setCountdownLeftSeconds(long counterSecondsLeft);

        /**
         * 支付超时
         */
        void onPayOverTime();
    }
}

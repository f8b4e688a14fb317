/*
 * Pairs a countdown Presenter, started with an end time and then stopped or torn down, with a View
 * that receives the remaining seconds and an overtime callback.
 */
package com.zt.base.mvp.contract;

import com.zt.base.mvp.BasePresenter;

/**
 * 倒计时页面与其 Presenter 之间的约定
 */
public interface ZTCountDownContract {

    interface Presenter extends BasePresenter {
        /**
         * 开始倒计时，endTime 格式 yyyy-MM-dd HH:mm:ss
         */
        void startCountdown(String endTime);

        /**
         * 停止倒计时
         */
        void stopCountDown();

        /**
         * 页面关闭
         */
        void onDestroy();
    }

    interface View extends com.zt.base.mvp.BaseView<Presenter> {

        void setZTCountdownLeftSeconds(long countdownLeftSeconds);

        void onZTCountdownOverTime();
    }
}

/*
 * Extends PayContract's Presenter and View: the Presenter adds start and back-key interception,
 * and the View adds setters for order title, description, price, remarks, price detail list and
 * supported pay types, plus hooks for a back-confirm dialog, a pay countdown and a bank pay URL.
 */
package com.zt.base.mvp.contract;

import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;

import java.util.List;

/**
 * 兼容支付页（ZTPayFragmentV2）与其 Presenter 之间的约定：在 PayContract 之上增加订单信息展示
 */
public interface ZTPayContract {

    interface Presenter extends PayContract.Presenter {
        /**
         * 展示订单信息并开始支付流程
         */
        void start();

        /**
         * 拦截返回键，返回 true 表示已处理
         */
        boolean interceptBack();
    }

    interface View<T> extends PayContract.View<T> {

        void showBackConfirmDialog(String backTip);

        void startPayCountDown(String lastPayTime);

        void setSupportPayType(List<CommonPayType> payTypes);

        void setOrderTitle(CharSequence title);

        void setOrderDesc(CharSequence desc);

        void setPrice(CharSequence price);

        void setPayRemark(CharSequence payRemark);

        void setPriceDetailList(List<KeyValueModel> details);

        void setTopRemark(String topRemark);

        void setBottomRemark(String bottomRemark);

        void startBankPay(String bankPayUrl);
    }
}

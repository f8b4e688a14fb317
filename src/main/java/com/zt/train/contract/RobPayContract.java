/*
 * Declares the payment step that grab order screens build on; GrabOrderContract extends both
 * interfaces. The view is told whether a created order needs payment. It also shows or dismisses a
 * loading dialog and displays pay items, a credit pay guide and whether loading succeeded. The
 * presenter exposes start, item selection, submit, cancel and retry actions, plus the two answers
 * to the credit pay guide.
 */
package com.zt.train.contract;

import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.train.model.CreditPayGuide;

import java.util.List;

/**
 * 抢票支付 Presenter和View的接口
 */
public interface RobPayContract {

    /**
     * Bound to plain BasePresenter, so GrabOrderView, which extends this, is a BaseView of
     * BasePresenter rather than of GrabOrderPresenter.
     */
    interface RobPayView extends BaseView<BasePresenter> {

        void onOrderCreatedAndNotNeedPay(BriefOrderPay order);

        void onOrderCreatedAndNeedPay(BriefOrderPay order);

        void showLoadingDialog(String title);

        void dismissDialog();

        void showCreditPayGuide(CreditPayGuide creditPayGuide);

        void showCreditRobText(CharSequence text);

        void showRobPay(List<MergeRobPayItem> payItems, boolean needChange);

        void onLoadingRobPaySuccess();

        void onLoadingRobPayFailed();
    }

    interface RobPayPresenter extends BasePresenter{

        void start();

        void selectRobPayItem(MergeRobPayItem item);

        void cancelRobOrder();

        void retryRobPay();

        void submitRobOrder();

        void startRobPay();

        void onPayItemSelected(MergeRobPayItem payItem);

        void retryLoadRobPay();

        void onCreditPayGuideConfirmed();

        void onCreditPayGuideDismissed();

    }

}

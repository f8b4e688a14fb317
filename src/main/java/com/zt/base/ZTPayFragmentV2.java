/*
 * Shows a payment screen: an order summary with an expandable price-detail list, a list of pay
 * methods, top and bottom remarks and a countdown, acting as the View side of ZTPayContract. A
 * presenter is injected through setPayPresenter and started in onActivityCreated. Taps on pay
 * methods and back presses go to it, and it drives the screen back through the set*, show* and
 * onPay* callbacks. Outcomes also arrive as EventBus events tagged ALIPAY_RESULT and WXPAY_RESULT,
 * and through onActivityResult for the browser page opened with request code 4121. onPaySuccess,
 * onPayFailed and onPayException each rebroadcast a result code on EventBus, and success then
 * closes the host activity after a short delay. Every method first asks PatchDispatcher for a
 * patch under its own key and, if one exists, runs that instead of its body.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.activity.ZTPayActivityV2;
import com.zt.base.adapter.KeyValueAdapter;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.mvp.contract.ZTPayContract;
import com.zt.base.uc.CountDownTimerView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 对应布局 fragment_zt_pay_2.xml
 */
public class ZTPayFragmentV2 extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ZTPayActivityV2.OnBackPress, ZTPayContract.View<ZTPayContract.Presenter> {

    /**
     * Tag under which postPayResult broadcasts PAY_RESULT_SUCCESS, PAY_RESULT_FAILED or
     * PAY_RESULT_EXCEPTION; subscribers elsewhere listen on the same tag to learn the outcome.
     */
    public static final String EVENT_TAG_PAY_RESULT = "event_tag_pay_result";
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAILED = -1;
    public static final int PAY_RESULT_EXCEPTION = -2;
    /**
     * Assigned only by setPayPresenter and null until then. Most callbacks skip their work while
     * it is null, and start() runs only if it was set before onActivityCreated.
     */
    protected ZTPayContract.Presenter payPresenter;
    /**
     * Root of the inflated layout, assigned at the end of onCreateView. The setters that
     * null-check it do nothing when called before the view exists.
     */
    protected View parentView;
    /**
     * Created in initBriefView; setPriceDetailList uses it without a null check, so that method
     * may only be called after onCreateView.
     */
    protected KeyValueAdapter keyValueAdapter;
    /**
     * Starts with an empty list in initPayView and is refilled by setSupportPayType.
     */
    protected PayListAdapter payAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a patch exists for this key, the arguments are boxed into an Object array, the
        // patch runs, and the normal body is skipped. The same guard opens every method below.
        if (PatchDispatcher.getPatch(1270, 1) != null) {
            PatchDispatcher.getPatch(1270, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    protected int getLayoutRes() {
        if (PatchDispatcher.getPatch(1270, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(1270, 2).dispatch(2, new Object[0], this)).intValue();
        }
        // Default layout. A subclass that overrides this must keep the view ids that onCreateView
        // and the setters look up.
        return R.layout.fragment_zt_pay_2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1270, 3) != null) {
            return (View) PatchDispatcher.getPatch(1270, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        // The adapters are wired before the title; parentView is stored last, but the expander's
        // click handler that reads it cannot fire before the view is returned.
        initBriefView(view);
        initPayView(view);
        initTitle(view);
        // Forces this one view to draw in a software layer instead of the hardware pipeline.
        view.findViewById(R.id.dashLine).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AppViewUtil.setTextBold((TextView) view.findViewById(R.id.txt_pay_title));
        AppViewUtil.setTextBold((TextView) view.findViewById(R.id.txt_pay_total_price));
        this.parentView = view;
        return view;
    }

    protected void initTitle(View view) {
        if (PatchDispatcher.getPatch(1270, 4) != null) {
            PatchDispatcher.getPatch(1270, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        int primaryColor = AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue);
        // The same primary color is passed to setStatusBarColor below, so the title bar and status
        // bar match.
        View rootView = initTitleSetColor(view, "支付中心", primaryColor);
        // The back button goes through onClick to onBackPressed, so the presenter gets a chance to
        // intercept it.
        AppViewUtil.setClickListener(rootView, R.id.flayBackLayout, this);
        this.setStatusBarColor(primaryColor, 0);
    }

    protected void initBriefView(final View view) {
        if (PatchDispatcher.getPatch(1270, 5) != null) {
            PatchDispatcher.getPatch(1270, 5).dispatch(5, new Object[]{view}, this);
            return;
        }
        keyValueAdapter = new KeyValueAdapter(this.getContext());
        ListView detailListView = (ListView) view.findViewById(R.id.expandable_content_list_view);
        detailListView.setAdapter(keyValueAdapter);
        // Captured as final so the anonymous listener can toggle the detail panel.
        final ViewGroup priceContent = (ViewGroup) view.findViewById(R.id.lay_price_detail);
        view.findViewById(R.id.expandable_more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1271, 1) != null) {
                    PatchDispatcher.getPatch(1271, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Toggles the panel: visible becomes GONE and the icon shows the up arrow;
                // otherwise the panel is shown with the down arrow. The icon is found through
                // parentView, which is set by the time a click can happen.
                if (priceContent.getVisibility() == View.VISIBLE) {
                    priceContent.setVisibility(View.GONE);
                    ((IcoView) parentView.findViewById(R.id.iv_more_price_detail)).setIconText(getActivity().getResources()
                            .getString(R.string.ico_font_arrow_up_057));
                } else {
                    priceContent.setVisibility(View.VISIBLE);
                    ((IcoView) parentView.findViewById(R.id.iv_more_price_detail)).setIconText(getActivity().getResources()
                            .getString(R.string.ico_font_arrow_down_052));
                }
            }
        });
    }

    protected void initPayView(View view) {
        if (PatchDispatcher.getPatch(1270, 6) != null) {
            PatchDispatcher.getPatch(1270, 6).dispatch(6, new Object[]{view}, this);
            return;
        }
        ListView payListView = (ListView) view.findViewById(R.id.pay_list_view);
        // A fresh empty list means a click before setSupportPayType sees getCount() of 0 and is
        // ignored by onItemClick.
        PayListAdapter payAdapter = new PayListAdapter(getContext(), new ArrayList<CommonPayType>());
        payListView.setOnItemClickListener(this);
        payListView.setAdapter(payAdapter);
        // The local variable shadows the field, so it is copied into the field explicitly.
        this.payAdapter = payAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1270, 7) != null) {
            PatchDispatcher.getPatch(1270, 7).dispatch(7, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // start() is called only here. A presenter set after the activity is created is never
        // started by this class.
        if (payPresenter != null)
            payPresenter.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1270, 8) != null) {
            PatchDispatcher.getPatch(1270, 8).dispatch(8, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Only the back layout is handled; clicks from any other view id fall through with no
        // effect.
        if (id == R.id.flayBackLayout) {
            onBackPressed();
        }
    }

    /**
     * 支付方式点击监听回调，点击后去支付
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(1270, 9) != null) {
            PatchDispatcher.getPatch(1270, 9).dispatch(9, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }
        // The position must be below the adapter's count. With 3 methods, positions 0 to 2 call
        // onPay with that CommonPayType and record the "QP_pay_paypath" event; anything else does
        // nothing.
        if (payPresenter != null && payAdapter != null && position < payAdapter.getCount()) {
            payPresenter.onPay(payAdapter.getItem(position));
            addUmentEventWatch("QP_pay_paypath");
        }
    }

    protected void onBackAction() {
        if (PatchDispatcher.getPatch(1270, 10) != null) {
            PatchDispatcher.getPatch(1270, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Finishes first, then runs the OnActivityFinish stored under "backAction" in the
        // arguments, if any. Whatever is stored there must implement OnActivityFinish, or the cast
        // throws.
        this.getActivity().finish();
        if (this.getArguments() != null && this.getArguments().getParcelable("backAction") != null) {
            ((OnActivityFinish) getArguments().getParcelable("backAction"))
                    .onActivityFinishAction(this.getContext());
        }
    }

    protected void onPaySuccessAction() {
        if (PatchDispatcher.getPatch(1270, 11) != null) {
            PatchDispatcher.getPatch(1270, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Does nothing once detached. If a "paySuccessAction" argument exists, it finishes and
        // runs that action. Otherwise it falls back to onBackAction, which finishes and runs
        // "backAction" if present.
        if (this.getActivity() != null) {
            if (this.getArguments() != null && this.getArguments().getParcelable("paySuccessAction") != null) {
                this.getActivity().finish();
                ((OnActivityFinish) getArguments().getParcelable("paySuccessAction"))
                        .onActivityFinishAction(this.getContext());
            } else {
                onBackAction();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(1270, 12) != null) {
            PatchDispatcher.getPatch(1270, 12).dispatch(12, new Object[0], this);
            return;
        }
        // When interceptBack() returns true the screen stays open, for example to show
        // showBackConfirmDialog. With no presenter, back does nothing here.
        if (payPresenter != null && !payPresenter.interceptBack()) {
            onBackAction();
        }
    }

    @Override
    public void showBackConfirmDialog(String backTip) {
        if (PatchDispatcher.getPatch(1270, 13) != null) {
            PatchDispatcher.getPatch(1270, 13).dispatch(13, new Object[]{backTip}, this);
            return;
        }
        // With an empty tip no dialog is shown, so the user stays on the page.
        if (!TextUtils.isEmpty(backTip)) {
            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {
                    if (PatchDispatcher.getPatch(1272, 1) != null) {
                        PatchDispatcher.getPatch(1272, 1).dispatch(1, new Object[]{new Byte(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Only the non-positive choice leaves through onBackAction; the other choice
                    // dismisses the dialog and keeps the payment page.
                    if (!isPositive) {
                        onBackAction();
                    }
                }
            }, "温馨提示", backTip, "离开", "继续支付", false);
        }
    }

    @Override
    public void startPayCountDown(String timeStr) {
        if (PatchDispatcher.getPatch(1270, 14) != null) {
            PatchDispatcher.getPatch(1270, 14).dispatch(14, new Object[]{timeStr}, this);
            return;
        }
        // timeStr is passed unchanged to setFutureTimeDate, so it must be in whatever form
        // CountDownTimerView parses. When the countdown ends, onPayOverTime switches the title
        // text to the timeout message.
        CountDownTimerView timerView = (CountDownTimerView) parentView.findViewById(R.id.view_pay_down_time);
        timerView.setFutureTimeDate(timeStr);
        timerView.setOnFinishListener(new CountDownTimerView.OnCountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                // No return here, but the else branch gives the same effect as the other guards.
                if (PatchDispatcher.getPatch(1273, 1) != null) {
                    PatchDispatcher.getPatch(1273, 1).dispatch(1, new Object[0], this);
                } else {
                    onPayOverTime();
                }
            }
        });
        timerView.start();
    }

    @Override
    public void showLoadingDialog(String dialogText) {
        if (PatchDispatcher.getPatch(1270, 15) != null) {
            PatchDispatcher.getPatch(1270, 15).dispatch(15, new Object[]{dialogText}, this);
            return;
        }
        // Empty or null text shows no progress dialog.
        if (!TextUtils.isEmpty(dialogText)) {
            showProgressDialog(dialogText);
        }
    }

    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatch(1270, 16) != null) {
            PatchDispatcher.getPatch(1270, 16).dispatch(16, new Object[0], this);
        } else {
            // Forwards to the base class's dissmissDialog, whose name is spelled as it stands.
            dissmissDialog();
        }
    }

    @Override
    public void setPayPresenter(ZTPayContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(1270, 17) != null) {
            PatchDispatcher.getPatch(1270, 17).dispatch(17, new Object[]{presenter}, this);
            return;
        }
        this.payPresenter = presenter;
    }

    @Override
    public void setCountdownLeftSeconds(long countdownLeftSeconds) {
        if (PatchDispatcher.getPatch(1270, 18) != null) {
            PatchDispatcher.getPatch(1270, 18).dispatch(18, new Object[]{new Long(countdownLeftSeconds)}, this);
            return;
        }
        // The remaining time is shown as the title bar's right-hand text. Before the view exists
        // the call is dropped.
        if (parentView != null) {
            ((UITitleBarView) parentView.findViewById(R.id.titleBarView)).setRightText(
                    getLeftPayTimeText(countdownLeftSeconds)
            );
        }
    }

    private String getLeftPayTimeText(long countdownLeftSeconds) {
        if (PatchDispatcher.getPatch(1270, 19) != null) {
            return (String) PatchDispatcher.getPatch(1270, 19).dispatch(19, new Object[]{new Long(countdownLeftSeconds)}, this);
        }
        // Positive seconds are formatted by DateUtil.getTimeDesCHByMins3. Zero or negative values
        // give the fixed timeout text, so onPayOverTime passing -1 always lands on that branch.
        return countdownLeftSeconds > 0 ? DateUtil.getTimeDesCHByMins3(countdownLeftSeconds) : "支付超时";
    }

    @Override
    public void onPayOverTime() {
        if (PatchDispatcher.getPatch(1270, 20) != null) {
            PatchDispatcher.getPatch(1270, 20).dispatch(20, new Object[0], this);
        } else {
            // -1 is chosen only to hit the "not positive" branch of getLeftPayTimeText.
            setCountdownLeftSeconds(-1);
        }
    }

    @Override
    public void setSupportPayType(List<CommonPayType> payModels) {
        if (PatchDispatcher.getPatch(1270, 21) != null) {
            PatchDispatcher.getPatch(1270, 21).dispatch(21, new Object[]{payModels}, this);
            return;
        }
        // Replaces the models and notifies the adapter so the list redraws. Before initPayView the
        // call is ignored.
        if (payAdapter != null) {
            payAdapter.setPayModels(payModels);
            payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOrderTitle(CharSequence title) {
        if (PatchDispatcher.getPatch(1270, 22) != null) {
            PatchDispatcher.getPatch(1270, 22).dispatch(22, new Object[]{title}, this);
            return;
        }
        if (parentView != null) {
            // The order title shares the bold TextView set up in onCreateView.
            AppViewUtil.setText(parentView, R.id.txt_pay_title, title);
        }
    }

    @Override
    public void setOrderDesc(CharSequence desc) {
        if (PatchDispatcher.getPatch(1270, 23) != null) {
            PatchDispatcher.getPatch(1270, 23).dispatch(23, new Object[]{desc}, this);
            return;
        }
        if (parentView != null) {
            AppViewUtil.setText(parentView, R.id.expandable_desc, desc);
        }
    }

    @Override
    public void setPrice(CharSequence price) {
        if (PatchDispatcher.getPatch(1270, 24) != null) {
            PatchDispatcher.getPatch(1270, 24).dispatch(24, new Object[]{price}, this);
            return;
        }
        if (parentView != null) {
            AppViewUtil.setText(parentView, R.id.txt_pay_total_price, price);
        }
    }

    @Override
    public void setPayRemark(CharSequence payRemark) {
        if (PatchDispatcher.getPatch(1270, 25) != null) {
            PatchDispatcher.getPatch(1270, 25).dispatch(25, new Object[]{payRemark}, this);
        }
    }

    @Override
    public void setPriceDetailList(List<KeyValueModel> details) {
        if (PatchDispatcher.getPatch(1270, 26) != null) {
            PatchDispatcher.getPatch(1270, 26).dispatch(26, new Object[]{details}, this);
            return;
        }
        // An empty or null list hides the expand control. A later non-empty list does not show it
        // again, because nothing here sets it back to VISIBLE.
        keyValueAdapter.setListData(details);
        if (PubFun.isEmpty(details) && parentView != null) {
            AppViewUtil.setVisibility(parentView, R.id.expandable_more_layout, View.GONE);
        }
    }

    @Override
    public void setTopRemark(String topRemark) {
        if (PatchDispatcher.getPatch(1270, 27) != null) {
            PatchDispatcher.getPatch(1270, 27).dispatch(27, new Object[]{topRemark}, this);
            return;
        }
        if (parentView != null) {
            if (!TextUtils.isEmpty(topRemark)) {
                // The remark is rendered as HTML and made visible. An empty remark hides the view
                // instead.
                AppViewUtil.setText(parentView, R.id.zt_pay_top_remark, Html.fromHtml(topRemark))
                        .setVisibility(View.VISIBLE);
            } else {
                // The top remark is hidden when empty, while the bottom remark below is only
                // cleared and stays in place.
                AppViewUtil.setVisibility(parentView, R.id.zt_pay_top_remark, View.GONE);
            }
        }
    }

    @Override
    public void setBottomRemark(String bottomRemark) {
        if (PatchDispatcher.getPatch(1270, 28) != null) {
            PatchDispatcher.getPatch(1270, 28).dispatch(28, new Object[]{bottomRemark}, this);
            return;
        }
        if (parentView != null) {
            if (!TextUtils.isEmpty(bottomRemark)) {
                // The bottom remark is rendered as HTML; an empty value writes "" and leaves the
                // view's visibility unchanged.
                AppViewUtil.setText(parentView, R.id.zt_pay_bottom_remark, Html.fromHtml(bottomRemark));
            } else {
                AppViewUtil.setText(parentView, R.id.zt_pay_bottom_remark, "");
            }
        }
    }

    @Override
    public void startBankPay(String bankPayUrl) {
        if (PatchDispatcher.getPatch(1270, 29) != null) {
            PatchDispatcher.getPatch(1270, 29).dispatch(29, new Object[]{bankPayUrl}, this);
            return;
        }
        if (!TextUtils.isEmpty(bankPayUrl)) {
            // Opens the page in a browser activity with request code 4121, which onActivityResult
            // matches to decide between success and failure. An empty URL opens nothing.
            BaseActivityHelper.ShowBrowseActivity(getContext(), "订单支付", bankPayUrl, 4121);
        }
    }

    @Override
    public void onPayFailed() {
        if (PatchDispatcher.getPatch(1270, 30) != null) {
            PatchDispatcher.getPatch(1270, 30).dispatch(30, new Object[0], this);
            return;
        }
        // The result is posted before the loading dialog is dismissed, matching the order used in
        // onPaySuccess and onPayException.
        postPayResult(PAY_RESULT_FAILED);
        this.dissmissDialog();
    }

    @Override
    public void onPaySuccess() {
        if (PatchDispatcher.getPatch(1270, 31) != null) {
            PatchDispatcher.getPatch(1270, 31).dispatch(31, new Object[0], this);
            return;
        }
        postPayResult(PAY_RESULT_SUCCESS);
        this.dissmissDialog();
        // Waits 300 ms on the main thread before closing. The runnable can fire after the fragment
        // is detached, and onPaySuccessAction then does nothing because getActivity() is null.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1274, 1) != null) {
                    PatchDispatcher.getPatch(1274, 1).dispatch(1, new Object[0], this);
                } else {
                    onPaySuccessAction();
                }
            }
        }, 300);
    }

    @Override
    public void onPayException(TZError error) {
        if (PatchDispatcher.getPatch(1270, 32) != null) {
            PatchDispatcher.getPatch(1270, 32).dispatch(32, new Object[]{error}, this);
            return;
        }
        // Broadcasts -2, closes any loading dialog and shows a failure toast. The error's details
        // are not shown to the user.
        postPayResult(PAY_RESULT_EXCEPTION);
        this.dissmissDialog();
        showToast("支付失败");
    }


    private void postPayResult(int payResult) {
        if (PatchDispatcher.getPatch(1270, 33) != null) {
            PatchDispatcher.getPatch(1270, 33).dispatch(33, new Object[]{new Integer(payResult)}, this);
        } else {
            // The int is autoboxed and posted with EVENT_TAG_PAY_RESULT as the tag, so only
            // subscribers declared with that tag receive it.
            EventBus.getDefault().post(payResult, EVENT_TAG_PAY_RESULT);
        }
    }

    /**
     * Receives Strings posted under ALIPAY_RESULT while this object is registered with EventBus.
     * It closes the loading dialog and lets the presenter interpret the result.
     */
    @Subcriber(tag = "ALIPAY_RESULT")
    public void alipayResult(String result) {
        if (PatchDispatcher.getPatch(1270, 34) != null) {
            PatchDispatcher.getPatch(1270, 34).dispatch(34, new Object[]{result}, this);
            return;
        }
        this.dissmissDialog();
        if (payPresenter != null) {
            payPresenter.onAliPayResult(result);
        }
    }

    @Subcriber(tag = "WXPAY_RESULT")
    public void wxPayResult(String result) {
        if (PatchDispatcher.getPatch(1270, 35) != null) {
            PatchDispatcher.getPatch(1270, 35).dispatch(35, new Object[]{result}, this);
            return;
        }
        this.dissmissDialog();
        if (payPresenter != null)
            payPresenter.onWxPayResult(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1270, 36) != null) {
            PatchDispatcher.getPatch(1270, 36).dispatch(36, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only request code 4121 from startBankPay is handled. RESULT_OK means success, and any
        // other code, including a cancel, counts as failure. super still runs for every request
        // code.
        if (requestCode == 4121) {
            if (resultCode == Activity.RESULT_OK) {
                onPaySuccess();
            } else {
                onPayFailed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        if (PatchDispatcher.getPatch(1270, 37) != null) {
            PatchDispatcher.getPatch(1270, 37).dispatch(37, new Object[0], this);
            return;
        }
        // The presenter is released and the countdown stopped, so the timer cannot call
        // onPayOverTime after the view is gone.
        super.onDestroyView();
        if (payPresenter != null)
            payPresenter.onDestroy();
        final CountDownTimerView timerView = (CountDownTimerView) parentView.findViewById(R.id.view_pay_down_time);
        timerView.stop();
    }
}

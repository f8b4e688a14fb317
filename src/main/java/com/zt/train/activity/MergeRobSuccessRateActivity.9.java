package com.zt.train.activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.CommonRemindDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.train.CommonToast;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.contract.GrabOrderContract;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.impl.CreateGrabOrderSuccessAction;
import com.zt.train.model.CreditPayGuide;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.MergeRobPayPopupView;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;
import java.util.List;
import org.simple.eventbus.Subcriber;

/**
 * Pay step of the merged grab-ticket flow. Every method first checks for a hot-fix patch
 * registered under its id pair; when one is present, the patch runs in place of the body and the
 * body is skipped.
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {
    private GrabOrderContract.GrabOrderPresenter robPresenter;

    private boolean creditChecked;
    private boolean isCreditSupported;
    private NearTrainInfo nearTrainInfo;
    private NoSeatModel noSeatModel;
    private FlightRecommendForGrab flightRecommend;
    private SpeedPointConfig speedPointConfig;
    protected GoldRobAndVipRight goldVipRight;

    private CommonRemindDialog remindDialog;
    private BeginnerGuideDialog beginnerGuideDialog2;

    private MergeRobPayPopupView mergeRobPayPopup;
    private AttractChooseSpeedpackPopupView attractSpeedpackPopup;
    private GrabSpeedSeekBar grabSpeedSeekBar;

    private int speedLevel;
    private boolean hasClickedSpeedpack = false;

    private boolean creditPayUpdated;
    private boolean noPayNeeded;
    private boolean jumpedToCashier;
    private boolean creditChangeShown;

    private LinearLayout speedpackBottomLayout;
    private View bottomView, highSpeedLayout, bottomLine;

    private String defaultTimeLine;

    /**
     * Builds the candidate reminder from the presenter's "candidate" toast. The dialog is shown
     * only when both the toast and its content list are non-null. An empty list still shows the
     * dialog, with an empty body.
     */
    private void showCandidateRemind(final BriefOrderPay pay) {
        if (PatchDispatcher.getPatch(4990, 117) != null) {
            PatchDispatcher.getPatch(4990, 117).dispatch(117, new Object[]{pay}, this);
            return;
        }

        remindDialog = new CommonRemindDialog(context);
        CommonToast toast = robPresenter.createToast("candidate");
        if (toast != null) {
            List<String> list = toast.getContent();
            StringBuilder builder = new StringBuilder();
            if (list != null) {
                // Lines are joined with "</br>" and no trailing separator, so ["a","b","c"]
                // becomes "a</br>b</br>c".
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        builder.append(list.get(i)).append("</br>");
                    } else {
                        builder.append(list.get(i));
                    }
                }
                remindDialog.setData(toast.getTitle(), builder.toString(), toast.getDesc(), "正在为您跳转收银台", R.drawable.icon_remind_houbu, new CommonRemindDialog.JumpAction() {
                    @Override
                    public void doJump() {
                        if (PatchDispatcher.getPatch(5019, 1) != null) {
                            PatchDispatcher.getPatch(5019, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        // The cashier is opened before the dialog is dismissed, so the dialog
                        // stays up until the hand-off has been started.
                        jumpToCashier(pay);
                        remindDialog.dismiss();
                    }
                });
                remindDialog.show();
            }
        }
    }

    private boolean hasCandidateInfo() {
        if (PatchDispatcher.getPatch(4990, 118) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 118).dispatch(118, new Object[0], this);
        }

        // False until a presenter has been assigned, so this is safe to call before setup
        // finishes.
        return robPresenter != null && robPresenter.createToast("candidate") != null;
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(4990, 119) != null) {
            PatchDispatcher.getPatch(4990, 119).dispatch(119, new Object[0], this);
            return;
        }

        // The reminder dialog is destroyed after the superclass teardown and only if it was ever
        // created.
        super.onDestroy();
        if (remindDialog != null) {
            remindDialog.destroy();
        }
    }

    private void jumpToCashier(final BriefOrderPay pay) {
        if (PatchDispatcher.getPatch(4990, 120) != null) {
            PatchDispatcher.getPatch(4990, 120).dispatch(120, new Object[]{pay}, this);
            return;
        }

        // The detail intent is built before the pay object is handed to the cashier. The success
        // action can then open the order detail once payment completes.
        Intent intent = TrainPageNavigator.createRobDetailIntent(context, pay.getOrderNumber(), new MonitorListAction(), 2, true);
        // The top remark is set only while the candidate switch is on. Otherwise it is cleared to
        // an empty string, so a remark from an earlier pass is not reused.
        pay.setTopRemark(ZTConfig.getBoolean("train_config", "candidate_switch", false) ? ZTConfig.getString("train_config", "candidate_top_remark", "支付成功后立即开始双通道抢票") : "");
        BaseActivityHelper.switchToZTPayIntent(context, pay, null, new CreateGrabOrderSuccessAction(mCurrRate, maxSpeedLevelSuccessRate, isCreditPayEnabled(), pay.getOrderNumber(), intent));
        // Cleared after the hand-off. It is set again only by the next order that needs payment.
        creditChecked = false;
    }

    private boolean isCreditPayEnabled() {
        if (PatchDispatcher.getPatch(4990, 121) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 121).dispatch(121, new Object[0], this);
        }

        // Credit pay counts as on when the gold token is selected or the highest speed level is
        // chosen.
        return isGoldTokenSelected() || isTopSpeedLevel();
    }

    private boolean isTopSpeedLevel() {
        if (PatchDispatcher.getPatch(4990, 122) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 122).dispatch(122, new Object[0], this);
        }

        // Returns true only when the monitor's speed packs equal the last entry of the speed
        // range. For example, a range of {0, 2, 5} matches only 5 packs. A missing monitor,
        // missing right, or null or empty range gives false.
        if (mMonitor != null) {
            int speedPacks = mMonitor.getSpeedPacks();
            if (goldVipRight != null) {
                int[] speedRanges = goldVipRight.calcSpeedRange();
                if (speedRanges != null && speedRanges.length >= 1) {
                    return speedRanges[speedRanges.length - 1] == speedPacks;
                }
            }
        }

        return false;
    }

    private void setSubmitText(CharSequence text) {
        if (PatchDispatcher.getPatch(4990, 123) != null) {
            PatchDispatcher.getPatch(4990, 123).dispatch(123, new Object[]{text}, this);
            return;
        }

        // Null or empty text is ignored, so both buttons keep their previous label. Both buttons
        // always receive the same text.
        if (!TextUtils.isEmpty(text)) {
            AppViewUtil.setText(this, R.id.rob_rate_submit, text);
            AppViewUtil.setText(this, R.id.book_btn, text);
        }
    }

    /**
     * Event-bus handler. The payload is not read; any post on this tag only raises the flag.
     */
    @Subcriber(
            tag = "event_update_query_credit_pay"
    )
    private void onCreditPayUpdated(int rd) {
        if (PatchDispatcher.getPatch(4990, 124) != null) {
            PatchDispatcher.getPatch(4990, 124).dispatch(124, new Object[]{new Integer(rd)}, this);
            return;
        }

        creditPayUpdated = true;
    }

    /**
     * View side of the grab-order contract. Each callback is forwarded to this activity's fields
     * and views.
     */
    private class MergeRobPayViewCallback implements GrabOrderContract.GrabOrderView {
        GrabOrderContract.GrabOrderPresenter presenter;

        @Override
        public void setPresenter(Object presenter) {
            // Any presenter that is not a BasePresenter fails this cast with a ClassCastException.
            bindPresenter((BasePresenter) presenter);
        }

        public void bindPresenter(BasePresenter presenter) {

            if (PatchDispatcher.getPatch(5028, 1) != null) {
                PatchDispatcher.getPatch(5028, 1).dispatch(1, new Object[]{presenter}, this);
                return;
            }

            // Other presenter types are ignored, and the previous presenter is kept.
            if (presenter instanceof GrabOrderContract.GrabOrderPresenter) {
                this.presenter = (GrabOrderContract.GrabOrderPresenter) presenter;
            }
        }

        @Override
        public void showRobPayResponse(MergeRobPayResponse response) {
            if (PatchDispatcher.getPatch(5028, 2) != null) {
                PatchDispatcher.getPatch(5028, 2).dispatch(2, new Object[]{response}, this);
                return;
            }

            showMergeRobPay(response);
        }

        @Override
        public void onRobSuccess() {
            if (PatchDispatcher.getPatch(5028, 3) != null) {
                PatchDispatcher.getPatch(5028, 3).dispatch(3, new Object[0], this);
                return;
            }

            if (mergeRobPayPopup != null) {
                mergeRobPayPopup.hiden();
            }
        }

        @Override
        public void showRobCount(int count) {
            if (PatchDispatcher.getPatch(5028, 4) != null) {
                PatchDispatcher.getPatch(5028, 4).dispatch(4, new Object[]{new Integer(count)}, this);
                return;
            }

            // Without the popup nothing changes, including the speed-pack flag. A count of exactly
            // 1 marks the pack as chosen and logs the event. Any other count clears the flag.
            if (mergeRobPayPopup != null) {
                if (count == 1) {
                    hasClickedSpeedpack = true;
                    addUmentEventWatch("xqhf_old_show");
                } else {
                    hasClickedSpeedpack = false;
                }
                mergeRobPayPopup.mergeRobPayView.showPayView(count);
            }
        }

        @Override
        public void onRobFailed() {
            if (PatchDispatcher.getPatch(5028, 5) != null) {
                PatchDispatcher.getPatch(5028, 5).dispatch(5, new Object[0], this);
                return;
            }

            // Set before the refresh so the refresh sees it. A null pay means there is no order to
            // carry forward.
            jumpedToCashier = true;
            fetchCurrentSuccessRate((BriefOrderPay) null);
        }

        @Override
        public void showRobMessage(String message) {
            if (PatchDispatcher.getPatch(5028, 6) != null) {
                PatchDispatcher.getPatch(5028, 6).dispatch(6, new Object[]{message}, this);
                return;
            }

            addUmentEventWatch(message);
        }

        @Override
        public void showLoadingDialog(String message) {
            if (PatchDispatcher.getPatch(5028, 7) != null) {
                PatchDispatcher.getPatch(5028, 7).dispatch(7, new Object[]{message}, this);
                return;
            }

            showProgressDialog(message);
        }

        @Override
        public void dismissDialog() {
            if (PatchDispatcher.getPatch(5028, 8) != null) {
                PatchDispatcher.getPatch(5028, 8).dispatch(8, new Object[0], this);
                return;
            }

            dissmissDialog();
        }

        @Override
        public void showCreditRobText(CharSequence text) {
            if (PatchDispatcher.getPatch(5028, 9) != null) {
                PatchDispatcher.getPatch(5028, 9).dispatch(9, new Object[]{text}, this);
                return;
            }

            // The lookup container is also the view whose bottom margin is adjusted below.
            View view = findViewById(R.id.rob_success_content_ll);
            if (!TextUtils.isEmpty(text)) {
                // AB variant "D" shows the credit text inline inside the content area and hides
                // the bottom credit bar. All other variants use the bottom bar.
                if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.VISIBLE);
                    TextView offPriceTV = (TextView) view.findViewById(R.id.credit_pay_tv);
                    offPriceTV.setText(Html.fromHtml(text.toString()));
                    bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.GONE);
                } else {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.GONE);
                    bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.VISIBLE);
                    TextView offPriceTV = (TextView) bottomView.findViewById(R.id.rob_rate_credit_text);
                    offPriceTV.setText(Html.fromHtml(text.toString()));
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_line, View.VISIBLE);
                    // The speed-pack divider is hidden while the credit bar is on screen. The
                    // empty-text branch restores it.
                    if (speedpackBottomLayout != null && speedpackBottomLayout.getVisibility() == View.VISIBLE && bottomLine != null) {
                        bottomLine.setVisibility(View.GONE);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
                    // Bottom margins are in pixels: 196 leaves room for the credit bar, and 130 is
                    // used when the bar is hidden.
                    params.setMargins(0, 0, 0, 196);
                    view.setLayoutParams(params);
                }
            } else {
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.GONE);
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_line, View.GONE);
                bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.GONE);
                if (speedpackBottomLayout != null && speedpackBottomLayout.getVisibility() == View.VISIBLE && bottomLine != null) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
                params.setMargins(0, 0, 0, 130);
                view.setLayoutParams(params);
            }
        }

        @Override
        public void setRobButtonEnabled(boolean creditChange) {
            if (PatchDispatcher.getPatch(5028, 10) != null) {
                PatchDispatcher.getPatch(5028, 10).dispatch(10, new Object[]{new Byte(creditChange ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // This toggles the credit-change entry and its tag together. The activity handles
            // their clicks only while they are shown; passing null detaches the listener. The two
            // divider lines take the opposite visibility.
            creditChangeShown = creditChange;
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change, creditChange ? View.VISIBLE : View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change_tag, creditChange ? View.VISIBLE : View.GONE);
            AppViewUtil.setClickListener(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change, creditChange ? MergeRobSuccessRateActivity.this : null);
            AppViewUtil.setClickListener(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change_tag, creditChange ? MergeRobSuccessRateActivity.this : null);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.price_detail_line, creditChange ? View.GONE : View.VISIBLE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.origin_submit_line, creditChange ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showRobWarning(String warning) {
            if (PatchDispatcher.getPatch(5028, 11) != null) {
                PatchDispatcher.getPatch(5028, 11).dispatch(11, new Object[]{warning}, this);
                return;
            }

            // Without the popup the warning is dropped.
            if (mergeRobPayPopup != null) {
                mergeRobPayPopup.setTip(warning);
            }
        }

        @Override
        public void showRobTip(CharSequence tip) {
            if (PatchDispatcher.getPatch(5028, 12) != null) {
                PatchDispatcher.getPatch(5028, 12).dispatch(12, new Object[]{tip}, this);
                return;
            }

            // This goes through setSubmitText, so an empty tip leaves the current button text in
            // place.
            setSubmitText(tip);
        }

        @Override
        public void onOrderCreatedAndNeedPay(BriefOrderPay pay) {
            if (PatchDispatcher.getPatch(5028, 13) != null) {
                PatchDispatcher.getPatch(5028, 13).dispatch(13, new Object[]{pay}, this);
                return;
            }

            // Raised before the refresh and cleared again in jumpToCashier.
            creditChecked = true;
            fetchCurrentSuccessRate(pay);
        }

        @Override
        public void onOrderCreatedAndNotNeedPay(BriefOrderPay pay) {
            if (PatchDispatcher.getPatch(5028, 14) != null) {
                PatchDispatcher.getPatch(5028, 14).dispatch(14, new Object[]{pay}, this);
                return;
            }

            // Marks that the order was created and needs no payment, then refreshes the rate with
            // that order.
            noPayNeeded = true;
            fetchCurrentSuccessRate(pay);
        }

        @Override
        public void hideRobLoading() {
            if (PatchDispatcher.getPatch(5028, 15) != null) {
                PatchDispatcher.getPatch(5028, 15).dispatch(15, new Object[0], this);
                return;
            }

            showOrderDetailDialog();
        }

        @Override
        public void showRobStatus(CharSequence status) {
            if (PatchDispatcher.getPatch(5028, 16) != null) {
                PatchDispatcher.getPatch(5028, 16).dispatch(16, new Object[]{status}, this);
                return;
            }

            // Empty status text shows no toast.
            if (!TextUtils.isEmpty(status)) {
                ToastView.showToast(status.toString(), MergeRobSuccessRateActivity.this);
            }
        }

        @Override
        public void showOrderNumber(String url) {
            if (PatchDispatcher.getPatch(5028, 17) != null) {
                PatchDispatcher.getPatch(5028, 17).dispatch(17, new Object[]{url}, this);
                return;
            }

            // Opens the page inside WeChat
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = url;
            // The request is sent with this app's registered WeChat id. The flag below is raised
            // whether or not the request succeeds.
            WXAPIFactory.createWXAPI(context, Config.APP_ID).sendReq(req);
            creditPayUpdated = true;
        }

        @Override
        public void showRobResult(String url) {
            if (PatchDispatcher.getPatch(5028, 18) != null) {
                PatchDispatcher.getPatch(5028, 18).dispatch(18, new Object[]{url}, this);
                return;
            }

            // ACTION_VIEW on the parsed address; startActivity throws ActivityNotFoundException if
            // no installed app handles it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            creditPayUpdated = true;
        }

        @Override
        public void showCreditPayGuide(CreditPayGuide guide) {
            if (PatchDispatcher.getPatch(5028, 19) != null) {
                PatchDispatcher.getPatch(5028, 19).dispatch(19, new Object[]{guide}, this);
            }
        }

        @Override
        public void onLoadingRobPaySuccess() {
            if (PatchDispatcher.getPatch(5028, 20) != null) {
                PatchDispatcher.getPatch(5028, 20).dispatch(20, new Object[0], this);
            }
        }

        @Override
        public void onLoadingRobPayFailed() {
            if (PatchDispatcher.getPatch(5028, 21) != null) {
                PatchDispatcher.getPatch(5028, 21).dispatch(21, new Object[0], this);
            }
        }

        @Override
        public void showRobPay(List<MergeRobPayItem> items, boolean creditEnabled) {
            if (PatchDispatcher.getPatch(5028, 22) != null) {
                PatchDispatcher.getPatch(5028, 22).dispatch(22, new Object[]{items, new Byte(creditEnabled ? (byte) 1 : (byte) 0)}, this);
            }
        }
    }

}

/*
 * Shows the delivery details of a flight order passed in the "order" intent extra or, when that
 * order has no delivery info, a form for requesting a reimbursement voucher afterwards. onCreate
 * reads the order in initData, builds the title bar, then initViews picks one of two paths.
 * showDeliveryInfo fills the delivery section and wires the modify, cancel and pay actions.
 * initInvoiceSection builds a FlightInvoiceDeliveryView driven by a NoExpressOrderPresenterImpl.
 * Cancelling and submitting both send a ResendDeliveryModel through
 * FlightApiManager.resendDelivery and then finish the screen. Every method of the activity first
 * asks PatchDispatcher.getPatch for its number pair and, when one is returned, passes its
 * arguments to dispatch instead of running its own body.
 */
package com.zt.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.flight.DeliveryDetailInfo;
import com.zt.base.model.flight.DeliveryInfo;
import com.zt.base.model.flight.FlightExpressOrder;
import com.zt.base.model.flight.FlightInvoiceRelateModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightInvoiceDeliveryView;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.ResendDeliveryModel;
import com.zt.flight.model.SubDeliveryModel;
import com.zt.flight.mvp.presenter.NoExpressOrderPresenterImpl;

import org.simple.eventbus.EventBus;

/**
 * 机票配送信息
 */

public class FlightDeliveryActivity extends ZTBaseActivity {

    /**
     * Created by initTitle in initTitleBar; the customer-service view is placed on its right side.
     */
    private UITitleBarView titleBar;
    /**
     * Read once from the "order" extra in initData; most later methods dereference it without a
     * check, so the extra must be present.
     */
    private FlightOrderDetailModel orderDetail;
    /**
     * Decides the mode of the whole screen: non-null shows existing delivery details, null shows
     * the re-issue form.
     */
    private DeliveryInfo deliveryInfo;
    private FlightInvoiceRelateModel invoiceRelateInfo;//无票据号时，补开发票参数集合
    /**
     * Only created in re-issue mode when the order carries invoice info, which is why
     * onActivityResult and onDestroy check it for null.
     */
    private FlightInvoiceDeliveryView invoiceViewHelper;
    /**
     * Built around invoiceViewHelper so that query results from queryNoExpressOrder are rendered
     * into that view.
     */
    private NoExpressOrderPresenterImpl invoicePresenter;
    /**
     * Banner found in initViews and filled by showNoticeInfo; it must be looked up before
     * showNoticeInfo runs.
     */
    private TextView noticeInfo;

    /**
     * Order matters: setContentView must come before any findViewById, and initData must run
     * before initTitleBar and initViews because both read orderDetail and deliveryInfo. When a
     * patch is found, none of these steps, including super.onCreate, run here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3020, 1) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 1).dispatch(1, new Object[]{savedInstanceState}, this);

        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_flight_delivery);
            initData();
            initTitleBar();
            initViews();
        }
    }

    /**
     * Only delegates to the superclass unless a patch takes the call.
     */
    @Override
    public WindowManager getWindowManager() {
        if (PatchDispatcher.getPatch(3020, 2) != null) { // Patch.

            return (WindowManager) PatchDispatcher.getPatch(3020, 2).dispatch(2, new Object[0], this);

        } else { // Internal code.

            return super.getWindowManager();
        }
    }

    private void initData() {

        if (PatchDispatcher.getPatch(3020, 3) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 3).dispatch(3, new Object[0], this);

        } else { // Internal code.

            // If the extra is missing, orderDetail is null and the next line throws a
            // NullPointerException.
            orderDetail = (FlightOrderDetailModel) getIntent().getSerializableExtra("order");
            // A null result here switches the screen into re-issue mode.
            deliveryInfo = orderDetail.getDeliverInfo();
        }
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(3020, 4) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 4).dispatch(4, new Object[0], this);

        } else { // Internal code.

            // The inflated view holds the customer_service button and becomes the right-hand view
            // of the title bar.
            View leftView = View.inflate(context, R.layout.flight_order_invoice_input_left_view, null);
            leftView.findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchDispatcher.getPatch(3021, 1) != null) {// Patch.

                        PatchDispatcher.getPatch(3021, 1).dispatch(1, new Object[]{v}, this);

                    } else { // Internal code.

                        // Opens the order counsel page, whose URL is built from the order number,
                        // in a web page.
                        FlightNavigator.openWebPage(context, "", FlightHelper2.getOrderDetailCounselUrl(orderDetail.getOrderNumber(), "6"));
                        // Records a tracking event for the online help tap.
                        addUmentEventWatch("flight_i_online_help");
                    }
                }
            });
            // The title depends on the mode; in re-issue mode it reads "补开报销凭证".
            String title = deliveryInfo != null ? "" : "补开报销凭证";
            titleBar = initTitle(title);
            titleBar.setRightView(leftView, null);
        }
    }

    /**
     * The notice banner is set up in both modes before the mode-specific section is built.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(3020, 5) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 5).dispatch(5, new Object[0], this);

        } else { // Internal code.

            noticeInfo = (TextView) findViewById(R.id.notice_info);
            showNoticeInfo();
            if (deliveryInfo != null) {
                showDeliveryInfo();
            } else {
                initInvoiceSection();
            }
        }
    }

    /**
     * 展示提示信息
     */
    private void showNoticeInfo() {
        // Works in two steps. First it shows the delivery's HTML remark if there is one. If that
        // leaves the banner hidden, it shows a configured notice when the order has invoice info.
        // Example: delivery info present with an empty remark hides the banner in step one; if
        // getInvoiceRelateInfo is non-null, step two then shows the configured text. Nothing
        // changes when orderDetail is null.
        if (PatchDispatcher.getPatch(3020, 6) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 6).dispatch(6, new Object[0], this);

        } else if (orderDetail != null) {
            //快递配送，展示后台下发的提示文案
            if (orderDetail.getDeliverInfo() != null) {
                if (!TextUtils.isEmpty(orderDetail.getDeliverInfo().getDeliveryRemarkV2())) {
                    noticeInfo.setText(Html.fromHtml(orderDetail.getDeliverInfo().getDeliveryRemarkV2()));
                    noticeInfo.setVisibility(View.VISIBLE);
                } else {
                    noticeInfo.setVisibility(View.GONE);
                }
            } else {
                noticeInfo.setVisibility(View.GONE);
            }
            //补充发票，需要配置提示文案
            if (noticeInfo.getVisibility() == View.GONE) {
                if (orderDetail.getInvoiceRelateInfo() != null) {
                    // Configured text with a built-in default; it is rendered through
                    // Html.fromHtml, so it may contain markup.
                    String resendDeliveryNotice = ZTConfig.getString("flight_delivery_resend_notice", "您还未支付，支付成功后会在预计寄出时间内安排给您邮寄哦~");
                    noticeInfo.setText(Html.fromHtml(resendDeliveryNotice));
                    noticeInfo.setVisibility(View.VISIBLE);
                } else {
                    noticeInfo.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Fills every row of the delivery section from deliveryInfo. It shows either the airport
     * self-pickup layout or the express layout, then each optional field, the merged-express list,
     * and the modify, cancel and pay controls. It is only called when deliveryInfo is non-null, so
     * it dereferences it freely.
     */
    private void showDeliveryInfo() {

        if (PatchDispatcher.getPatch(3020, 7) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 7).dispatch(7, new Object[0], this);

        } else { // Internal code.

            AppViewUtil.setVisibility(this, R.id.layFinish, View.VISIBLE);
            View logisticView = findViewById(R.id.lay_logistis);
            // The invoice remark is shown in both the self-pickup and the express case.
            AppViewUtil.setText(this, R.id.txtInvoiceNameInfo, deliveryInfo.getInvoiceRemark());
            // 机场免费自取
            if (deliveryInfo.isSelfDelivery()) {

                AppViewUtil.setText(this, R.id.txtLogisticsTitle, "");
                AppViewUtil.setText(this, R.id.txtInvoiceType, "机场免费自取");
                // For self-pickup, the pickup time goes into the logistics line and the pickup
                // address replaces the postal address block.
                AppViewUtil.setText(this, R.id.txtLogistics, deliveryInfo.getSelfDeliveryTime());

                AppViewUtil.setVisibility(this, R.id.layFlyAddressInfo, View.GONE);
                AppViewUtil.setVisibility(this, R.id.layFlySelfAddress, View.VISIBLE);

                AppViewUtil.setText(this, R.id.txtFlySelfAddress, deliveryInfo.getSelfDeliveryAddress());

            } else { // 快递配送

                AppViewUtil.setVisibility(this, R.id.layFlyAddressInfo, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.layFlySelfAddress, View.GONE);

                // Sets the HTML delivery text first; it may be overwritten just below with the
                // newest tracking entry.
                AppViewUtil.setText(this, R.id.txtLogistics, Html.fromHtml(deliveryInfo.getDeliveryInfo()));
                if (!PubFun.isEmpty(deliveryInfo.getDeliveryDetailInfos())) {
                    // With tracking entries present, the logistics row becomes clickable and the
                    // activity is its listener, so a tap reaches onClick and opens the tracking
                    // page. The row then shows the first entry's text.
                    logisticView.setClickable(true);
                    AppViewUtil.setVisibility(this, R.id.icon_view, View.VISIBLE);
                    AppViewUtil.setText(this, R.id.txtLogistics, ((DeliveryDetailInfo) deliveryInfo.getDeliveryDetailInfos().get(0)).getText());
                    AppViewUtil.setText(this, R.id.txtInvoiceType, deliveryInfo.getDeliveryTypeName() + " " + deliveryInfo.getDeliveryInfo());
                    logisticView.setOnClickListener(this);
                } else {
                    // Without tracking entries, the row is not clickable, the arrow icon is
                    // hidden, and the type line shows the delivery type name followed by the
                    // price.
                    logisticView.setClickable(false);
                    AppViewUtil.setVisibility(this, R.id.icon_view, View.GONE);
                    AppViewUtil.setText(this, R.id.txtInvoiceType, deliveryInfo.getDeliveryTypeName() + "" + deliveryInfo.getPrice());
                }


                AppViewUtil.setText(this, R.id.txt_fly_receiver, deliveryInfo.getReceiver());
                // Region address and detail address are joined with no separator.
                AppViewUtil.setText(this, R.id.txt_fly_address, deliveryInfo.getDeliveryAddress() + deliveryInfo.getDeliveryDetailAddress());
            }

            //邮箱信息
            if (StringUtil.strIsNotEmpty(deliveryInfo.getEmail())) {
                // Each optional field below (email, invoice title, tax number, mobile) shows its
                // row, and its divider where it has one, only when the value is non-empty, and
                // hides them otherwise.
                AppViewUtil.setVisibility(this, R.id.lineFlyEmail, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.layFlyEmail, View.VISIBLE);
                AppViewUtil.setText(this, R.id.txtFlyEmail, deliveryInfo.getEmail());
            } else {
                AppViewUtil.setVisibility(this, R.id.lineFlyEmail, View.GONE);
                AppViewUtil.setVisibility(this, R.id.layFlyEmail, View.GONE);
            }
            //抬头信息
            if (StringUtil.strIsNotEmpty(deliveryInfo.getInvoiceTitle())) {
                AppViewUtil.setVisibility(this, R.id.invoice_title_ll, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.invoice_title_line, View.VISIBLE);
                AppViewUtil.setText(this, R.id.invoice_title_tv, deliveryInfo.getInvoiceTitle());
            } else {
                AppViewUtil.setVisibility(this, R.id.invoice_title_ll, View.GONE);
                AppViewUtil.setVisibility(this, R.id.invoice_title_line, View.GONE);
            }
            //税号信息
            if (StringUtil.strIsNotEmpty(deliveryInfo.getTaxNumber())) {
                AppViewUtil.setVisibility(this, R.id.tax_number_ll, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.tax_number_line, View.VISIBLE);
                AppViewUtil.setText(this, R.id.tax_number_tv, deliveryInfo.getTaxNumber());
            } else {
                AppViewUtil.setVisibility(this, R.id.tax_number_ll, View.GONE);
                AppViewUtil.setVisibility(this, R.id.tax_number_line, View.GONE);
            }
            //手机号信息
            if (StringUtil.strIsNotEmpty(deliveryInfo.getReceiverMobile())) {
                AppViewUtil.setVisibility(this, R.id.cellphone_ll, View.VISIBLE);
                AppViewUtil.setText(this, R.id.cellphone_tv, deliveryInfo.getReceiverMobile());
            } else {
                AppViewUtil.setVisibility(this, R.id.cellphone_ll, View.GONE);
            }

            /* 合并快递数据 */
            if (deliveryInfo.getMergeExpressData() != null) {

                // The merged-express block appears only when the server sends merge data; its tail
                // text is always hidden here.
                AppViewUtil.setVisibility(this, R.id.flight_invoice_no_express_order_layout, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.flight_invoice_no_express_order_tail_text, View.GONE);
                AppViewUtil.setText(this, R.id.flight_invoice_no_express_order_title_text, deliveryInfo.getMergeExpressData().getMergeExpressTitle());

                // Each related express order is inflated as one read-only row and added to this
                // list.
                final LinearLayout expressListLayout = (LinearLayout) AppViewUtil.findViewById(this, R.id.flight_invoice_no_express_order_list_layout);
                {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (FlightExpressOrder order : deliveryInfo.getMergeExpressData().getRelatedExpressOrders()) {
                        expressListLayout.addView(createExpressOrderItem(expressListLayout, inflater, order));
                    }
                }
                // The title row toggles the list open or closed and keeps the arrow icon in step
                // with it.
                AppViewUtil.setClickListener(this, R.id.flight_invoice_no_express_order_title_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchDispatcher.getPatch(3023, 1) != null) { // Patch.

                            PatchDispatcher.getPatch(3023, 1).dispatch(1, new Object[]{v}, this);

                        } else { // Internal code.

                            // Any state other than VISIBLE counts as collapsed. Example: a GONE
                            // list becomes VISIBLE with the up arrow, and the next tap hides it
                            // again with the down arrow.
                            boolean isExpand = expressListLayout.getVisibility() != View.VISIBLE;
                            if (isExpand) {
                                expressListLayout.setVisibility(View.VISIBLE);
                                AppViewUtil.setIcoText(FlightDeliveryActivity.this, R.id.flight_invoice_no_express_order_status_arrow, R.string.ico_font_arrow_up_057);
                            } else {
                                expressListLayout.setVisibility(View.GONE);
                                AppViewUtil.setIcoText(FlightDeliveryActivity.this, R.id.flight_invoice_no_express_order_status_arrow, R.string.ico_font_arrow_down_052);
                            }
                        }
                    }
                });
            } else {
                AppViewUtil.setVisibility(this, R.id.flight_invoice_no_express_order_layout, View.GONE);
            }

            /* 地址变更 */
            AppViewUtil.setVisibility(this, R.id.flight_delivery_update_text, deliveryInfo.isAddressAlterable() ? View.VISIBLE : View.GONE);
            // The listener is set even when the button is hidden; a GONE view receives no clicks,
            // so isAddressAlterable effectively gates the action.
            AppViewUtil.setClickListener(this, R.id.flight_delivery_update_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchDispatcher.getPatch(3024, 1) != null) { // Patch.

                        PatchDispatcher.getPatch(3024, 1).dispatch(1, new Object[]{v}, this);

                    } else { // Internal code.

                        // Opens the modification screen with the whole order, then records a
                        // tracking event.
                        FlightNavigator.openDeliveryModification(FlightDeliveryActivity.this, orderDetail);
                        addUmentEventWatch("flight_delivery_modify");
                    }
                }
            });

            /* 取消发票 */
            AppViewUtil.setVisibility(this, R.id.flight_delivery_cancel_text, deliveryInfo.isCancelable() ? View.VISIBLE : View.GONE);
            // Same pattern as the modify button: visibility comes from isCancelable and the tap
            // only opens a confirmation dialog.
            AppViewUtil.setClickListener(this, R.id.flight_delivery_cancel_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchDispatcher.getPatch(3025, 1) != null) { // Patch.

                        PatchDispatcher.getPatch(3025, 1).dispatch(1, new Object[]{v}, this);

                    } else { // Internal code.

                        showCancelDialog();
                    }
                }
            });

            // The bottom pay bar is shown only when the delivery carries payment info; otherwise
            // it keeps its layout visibility.
            if (deliveryInfo.getOrderPaymentInfo() != null) {

                AppViewUtil.setVisibility(this, R.id.flight_delivery_bottom, View.VISIBLE);
                AppViewUtil.setText(this, R.id.flight_delivery_txt_price, "" + PubFun.subZeroAndDot(deliveryInfo.getOrderPaymentInfo().getTotalPrice()));
                AppViewUtil.setText(this, R.id.flight_delivery_pay_btn, "");

                AppViewUtil.setClickListener(this, R.id.flight_delivery_pay_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchDispatcher.getPatch(3026, 1) != null) {// Patch.

                            PatchDispatcher.getPatch(3026, 1).dispatch(1, new Object[]{v}, this);

                        } else { // Internal code.

                            String orderNumber = orderDetail.getOrderNumber();
                            String suborderNumber = deliveryInfo.getSuborderNumber();
                            ZTOrderPayInfo payInfo = deliveryInfo.getOrderPaymentInfo();
                            // All three values are needed before the common pay screen can be
                            // opened. The payment info is tagged with the order, sub-order and the
                            // append-invoice pay type first.
                            if (StringUtil.strIsNotEmpty(orderNumber) && StringUtil.strIsNotEmpty(suborderNumber) && payInfo != null) {
                                payInfo.setPayOrderNumber(orderNumber);
                                payInfo.setSuborderNumber(suborderNumber);
                                payInfo.setOrderType("pay_type_flight_append_invoice");
                                BaseActivityHelper.switchZTCommonPayActivity(FlightDeliveryActivity.this, orderNumber, payInfo, orderDetail.getPayTypes());
                            }
                            // Runs whether or not the pay screen was opened, so the tap always
                            // closes this screen.
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates one merged-express row. attachToRoot is false so the row takes layout params from
     * the list but is added by the caller. The check icon is hidden because rows here are
     * display-only.
     */
    private View createExpressOrderItem(ViewGroup root, LayoutInflater inflater, FlightExpressOrder order) {

        if (PatchDispatcher.getPatch(3020, 8) != null) { // Patch.

            return (View) PatchDispatcher.getPatch(3020, 8).dispatch(8, new Object[]{root, inflater, order}, this);

        } else { // Internal code.

            View view = inflater.inflate(R.layout.layout_item_flight_no_express_order_invoice, root, false);
            AppViewUtil.setText(view, R.id.flight_invoice_no_express_item_content, order.getPostContent());
            AppViewUtil.setVisibility(view, R.id.flight_invoice_no_express_item_check_ico, View.GONE);
            return view;
        }
    }

    /**
     * Asks for confirmation with the server-provided cancel message; only a confirm leads to
     * cancelDelivery, and a decline leaves the screen as it is.
     */
    private void showCancelDialog() {

        if (PatchDispatcher.getPatch(3020, 9) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 9).dispatch(9, new Object[0], this);

        } else { // Internal code.

            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isConfirm) {

                            if (PatchDispatcher.getPatch(3027, 1) != null) {// Patch.

                                // The boolean choice is passed to the patch as a Byte, 1 for
                                // confirm and 0 for decline.
                                PatchDispatcher.getPatch(3027, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);

                            } else {
                                if (isConfirm) { //  确认取消
                                    cancelDelivery();
                                }
                            }
                        }
                    }, "",
                    deliveryInfo.getCancelDeliveryMessage(),
                    "", "");
        }
    }

    /**
     * Sends the cancel request with a progress dialog bound to the returned request. On success it
     * closes the dialog, shows a toast, posts the order-detail refresh event and finishes, without
     * inspecting the SubResult contents.
     */
    private void cancelDelivery() {
        if (PatchDispatcher.getPatch(3020, 10) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 10).dispatch(10, new Object[0], this);

        } else { // Internal code.

            ResendDeliveryModel param = buildCancelModel();
            showProgressDialog("正在取消报销凭证...", FlightApiManager.getInstance().resendDelivery(param, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((SubResult) object);
                }

                public void handleResult(SubResult result) {

                    if (PatchDispatcher.getPatch(3028, 1) != null) {// Patch.

                        PatchDispatcher.getPatch(3028, 1).dispatch(1, new Object[]{result}, this);

                    } else { // Internal code.

                        dissmissDialog();
                        showToastMessage("");
                        // The tagged EventBus post lets subscribers to
                        // "UPDATE_FLIGHT_ORDER_DETAIL" reload the order after the cancel.
                        EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_DETAIL");
                        finish();
                    }
                }
            }));
        }
    }

    /**
     * The cancel request carries only the "cancel" action, the order number and an empty
     * SubDeliveryModel.
     */
    private ResendDeliveryModel buildCancelModel() {

        if (PatchDispatcher.getPatch(3020, 11) != null) { // Patch.

            return (ResendDeliveryModel) PatchDispatcher.getPatch(3020, 11).dispatch(11, new Object[0], this);

        } else { // Internal code.

            ResendDeliveryModel param = new ResendDeliveryModel();
            param.setAction("cancel");
            param.setOrderNumber(orderDetail.getOrderNumber());
            param.setDeliveryInfo(new SubDeliveryModel());
            return param;
        }
    }

    // 补开发票
    private void initInvoiceSection() {

        // Sets up re-issue mode. The pay bar is shown first and hidden again when the order has no
        // invoice info, in which case a hotline dialog offers to call instead. Otherwise the
        // invoice view is built, filled and queried, and the pay button submits after validation.
        if (PatchDispatcher.getPatch(3020, 12) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 12).dispatch(12, new Object[0], this);

        } else { // Internal code.

            invoiceRelateInfo = orderDetail.getInvoiceRelateInfo();
            AppViewUtil.setVisibility(this, R.id.flight_delivery_bottom, View.VISIBLE);
            //当前订单票据号集合为空，无法补开发票
            if (null == invoiceRelateInfo) {
                AppViewUtil.setVisibility(this, R.id.flight_delivery_bottom, View.GONE);
                showServiceHotlineDialog();
            } else {
                // Created only in this branch; onActivityResult and onDestroy rely on it staying
                // null in every other case.
                invoiceViewHelper = new FlightInvoiceDeliveryView(this, R.id.lay_invoice_root_delivery);
                invoiceViewHelper.showView();
                // Set before updateInvoiceInfo so the view receives the phone requirement along
                // with the rest of the invoice info.
                invoiceRelateInfo.setIsNeedPhone(true);
                invoiceViewHelper.updateInvoiceInfo(invoiceRelateInfo);
                invoicePresenter = new NoExpressOrderPresenterImpl(invoiceViewHelper);
                //主动触发查询票据号事件
                invoicePresenter.queryNoExpressOrder(orderDetail.getOrderNumber(), "");
                // The bottom price in this mode is the delivery price from the invoice info, not
                // an order payment total.
                AppViewUtil.setText(this, R.id.flight_delivery_txt_price, "" + PubFun.subZeroAndDot(invoiceRelateInfo.getDeliveryPrice()));
                AppViewUtil.setClickListener(this, R.id.flight_delivery_pay_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchDispatcher.getPatch(3029, 1) != null) {// Patch.

                            PatchDispatcher.getPatch(3029, 1).dispatch(1, new Object[]{v}, this);

                        } else { // Internal code.

                            // Ignores rapid repeat taps so a single press cannot send two submit
                            // requests.
                            if (PubFun.isFastDoubleClick()) {
                                return;
                            }
                            // Submits only when the invoice view reports its input as valid.
                            if (invoiceViewHelper.validateInput()) {
                                submitInvoiceRequest();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the re-issue request and decides the next step from the SubResult. With a non-null
     * result it opens the common pay screen, but only when an order number, a sub-order number and
     * payment info are all present. With a null result it shows a toast and posts the order-detail
     * refresh event. finish runs in every case.
     */
    private void submitInvoiceRequest() {

        if (PatchDispatcher.getPatch(3020, 13) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 13).dispatch(13, new Object[0], this);

        } else { // Internal code.

            ResendDeliveryModel param = buildSubmitModel();
            showProgressDialog("正在提交订单...", FlightApiManager.getInstance().resendDelivery(param, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((SubResult) object);
                }

                public void handleResult(SubResult result) {

                    if (PatchDispatcher.getPatch(3030, 1) != null) {// Patch.

                        PatchDispatcher.getPatch(3030, 1).dispatch(1, new Object[]{result}, this);

                    } else { // Internal code.

                        dissmissDialog();
                        /**
                         * 处理逻辑
                         * 1：不需要补差价，直接返回成功，形成新的行程单号
                         * 2：需要补差价，吊起通用支付
                         */
                        if (null != result) {
                            String orderNumber = orderDetail.getOrderNumber();
                            String suborderNumber = result.getSuborderNumber();
                            ZTOrderPayInfo payInfo = result.getOrderPaymentInfo();
                            if (StringUtil.strIsNotEmpty(orderNumber) && StringUtil.strIsNotEmpty(suborderNumber) && payInfo != null) {
                                payInfo.setPayOrderNumber(orderNumber);
                                payInfo.setSuborderNumber(suborderNumber);
                                payInfo.setOrderType("pay_type_flight_append_invoice");
                                BaseActivityHelper.switchZTCommonPayActivity(FlightDeliveryActivity.this, orderNumber, payInfo,result.getPayTypes());
                            }
                        } else {
                            showToastMessage("");
                            //刷新机票订单详情列表
                            EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_DETAIL");
                        }
                        finish();
                    }
                }
            }));
        }

    }

    /**
     * Unlike the cancel model, no action is set here; invoice and delivery parts come from
     * invoiceViewHelper. The helper is non-null because this is reached only from the pay button
     * wired in initInvoiceSection after the helper is created.
     */
    private ResendDeliveryModel buildSubmitModel() {

        if (PatchDispatcher.getPatch(3020, 14) != null) { // Patch.

            return (ResendDeliveryModel) PatchDispatcher.getPatch(3020, 14).dispatch(14, new Object[0], this);

        } else { // Internal code.

            ResendDeliveryModel param = new ResendDeliveryModel();
            param.setInvoiceInfo(invoiceViewHelper.buildSubInvoice());
            param.setDeliveryInfo(invoiceViewHelper.buildSubDelivery(""));
            param.setOrderNumber(orderDetail.getOrderNumber());
            return param;
        }
    }

    /**
     * The base class handles the click first. The logistics row only reaches this switch when
     * showDeliveryInfo registered the activity, that is when tracking entries exist, and those
     * entries are then passed to the CRN delivery-status page.
     */
    @Override
    public void onClick(View v) {

        if (PatchDispatcher.getPatch(3020, 15) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 15).dispatch(15, new Object[]{v}, this);

        } else { // Internal code.

            super.onClick(v);
            switch (v.getId()) {
                case R.id.lay_logistis:
                    CRNUtil.switchCRNPageWithData(this, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=deliveryStatus", deliveryInfo.getDeliveryDetailInfos());
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK results are forwarded, together with the request code, to the invoice view;
     * other result codes stop after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(3020, 16) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 16).dispatch(16, new Object[]{requestCode, resultCode, data}, this);

        } else { // Internal code.

            super.onActivityResult(requestCode, resultCode, data);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // 仅补开发票页面持有发票视图
                    if (invoiceViewHelper != null) {
                        invoiceViewHelper.handleActivityResult(data, requestCode);
                    }
                    break;
            }
        }
    }

    /**
     * 提示对话框，显示客服热线
     */
    private void showServiceHotlineDialog() {

        if (PatchDispatcher.getPatch(3020, 17) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 17).dispatch(17, new Object[0], this);

        } else { // Internal code.

            final String servicePhone = ZTConfig.getString("service_phone");
            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isConfirm) {

                    if (PatchDispatcher.getPatch(3022, 1) != null) { // Patch.

                        PatchDispatcher.getPatch(3022, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);

                    } else { // Internal code.

                        if (isConfirm) {
                            AppUtil.dialPhone(FlightDeliveryActivity.this, servicePhone);
                            finish();
                        } else {
                            finish();
                        }
                    }
                }

            }, "补开报销凭证", "您的订单不支持在线补开报销凭证，请拨打客服热线（ " + servicePhone + " ）为您进行操作", "", "");
        }
    }

    /**
     * Unregisters the invoice view's event subscriptions, but only in re-issue mode, where the
     * helper exists.
     */
    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(3020, 18) != null) { // Patch.

            PatchDispatcher.getPatch(3020, 18).dispatch(18, new Object[0], this);

        } else { // Internal code.

            super.onDestroy();
            if (invoiceViewHelper != null) {
                invoiceViewHelper.unregisterInvoiceEvent();
            }
        }
    }

    /**
     * Chooses the page id by mode, testing whether deliveryInfo is null.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3020, 19) != null) { // Patch.

            return (String) PatchDispatcher.getPatch(3020, 19).dispatch(19, new Object[0], this);

        } else { // Internal code.

            return deliveryInfo == null ? "" : "";
        }
    }

    /**
     * Uses the same mode test as zxGeneratePageId for the other page id.
     */
    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3020, 20) != null) { // Patch.

            return (String) PatchDispatcher.getPatch(3020, 20).dispatch(20, new Object[0], this);

        } else { // Internal code.

            return deliveryInfo == null ? "" : "";
        }
    }
}

/*
 * Builds and drives the flight delivery and invoice block of a booking screen. It inflates a
 * hidden layout into a given container, fills it from SharedPreferences and from a
 * FlightInvoiceRelateModel, and turns the on-screen fields into request models for normal, global
 * and rebook orders. Invoice details come back either as an activity result or through the
 * "invoiceInput" event registered in the constructor, and both paths end in showInvoiceModel,
 * which sets the shared invoiceType. Receiver, city, detail address and area are reread from
 * preferences each time a model is built or validated. The invoice builders return null until
 * updateInvoiceInfo has supplied a model that leaves the invoice editable.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.flight.FlightExpressOrder;
import com.zt.base.model.flight.FlightInvoiceRelateModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.citypicker.AreaModel;
import com.zt.flight.R;
import com.zt.flight.mvp.contract.NoExpressOrderContract;
import com.zt.flight.model.FlightNoExpressOrderResponse;
import com.zt.flight.model.RebookSubDelivery;
import com.zt.flight.model.RebookSubInvoice;
import com.zt.flight.model.SubDeliveryModel;
import com.zt.flight.model.SubInvoiceModel;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import global.zt.flight.model.GlobalDelivery;
import global.zt.flight.model.GlobalInvoice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Flight delivery view
 */

public class FlightInvoiceDeliveryView implements View.OnClickListener ,NoExpressOrderContract.View2{

    private final Activity activity;
    /**
     * Root of the inflated delivery layout. It stays null when the container id does not resolve
     * to a ViewGroup, and every field read and write in this class goes through it.
     */
    private View containerView;

    /**
     * Set only by updateInvoiceInfo. While it is null the invoice builders return null and
     * validateInput skips the invoice and phone checks.
     */
    private FlightInvoiceRelateModel invoiceRelateModel;
    /**
     * Current invoice type, 2 until showInvoiceModel replaces it. Type 2 is the only value that
     * shows the tax-number field, requires it in validateInput, and receives the non-positive-type
     * fallback in openInvoiceInput and restoreLastInvoice.
     */
    private int invoiceType = 2;
    /**
     * True when the server model allows changing the invoice or when any selected express order
     * needs an invoice title. It is recomputed by refreshInvoiceVisibility and gates the invoice
     * builders and the invoice checks.
     */
    private boolean invoiceEditable;

    private static final int layoutId = R.layout.layout_flight_delivery;

    /**
     * Looked up in bindClickListeners. It is null when no layout was attached, which is why
     * setReimburseHintVisible checks it.
     */
    private View reimburseHintView;
    /**
     * Express orders the user has ticked in the no-express list. Each tick or untick changes this
     * list, which decides invoice editability and supplies the related order numbers for
     * buildSubDelivery.
     */
    private List<FlightExpressOrder> selectedExpressOrders = new ArrayList<>();
    private NoExpressOrderContract.Presenter presenter;

    /**
     * Attaches the layout before registering the event, because the event callback posts its work
     * through containerView.
     */
    public FlightInvoiceDeliveryView(Activity activity, int containerId) {
        this.activity = activity;

        attachLayout(containerId);
        registerInvoiceEvent();
    }

    /**
     * Attach delivery view layout
     */
    private void attachLayout(int containerId) {
        View targetView = activity.findViewById(containerId);
        if (targetView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) targetView;
            // Inflated without a root and then added, so the container's own LayoutParams are
            // applied. The view starts GONE and stays hidden until showView is called.
            containerView = LayoutInflater.from(activity).inflate(layoutId, null);
            parentView.addView(containerView);
            containerView.setVisibility(View.GONE);
            // Runs only when the layout was attached, so restoring the last invoice and receiver
            // info never happens without a containerView.
            bindClickListeners();
        }
    }

    /**
     * Register invoice Event
     */
    private void registerInvoiceEvent() {
        // The callback may arrive off the UI thread, so its work is posted to containerView, and
        // View.post runs it on the main thread. A payload that parses into a SubInvoiceModel
        // updates the fields exactly as an activity result would.
        CtripEventCenter.getInstance().register("invoiceInput", "invoiceInput",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(final String s, final JSONObject jsonObject) {
                        containerView.post(new Runnable() {
                            @Override
                            public void run() {
                                SYLog.error("crn.callback.s:" + s);
                                SYLog.error("crn.callback.jsonObject:" + jsonObject.toString());
                                if ("invoiceInput".equals(s)) {
                                    SubInvoiceModel model = JsonTools.getBean(jsonObject.toString(), SubInvoiceModel.class);
                                    if (model != null) {
                                        showInvoiceModel(model);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * unregister invoice Event
     */
    public void unregisterInvoiceEvent() {
        // Removes the registration made in the constructor under the same pair of names. Call it
        // when the hosting screen finishes.
        CtripEventCenter.getInstance().unregister("invoiceInput", "invoiceInput");
    }

    /**
     * Build sub invoice model
     */
    public SubInvoiceModel buildSubInvoice() {
        // Reads the title and tax number straight from the displayed text. It also saves the
        // result under "flightLastInvoiceInfo", which restoreLastInvoice reads back on the next
        // construction.
        if (invoiceRelateModel == null || !invoiceEditable) {
            return null;
        }

        SubInvoiceModel subInvoiceModel = new SubInvoiceModel();
        subInvoiceModel.setInvoiceType(invoiceType);
        subInvoiceModel.setInvoiceTitle(AppViewUtil.getText(containerView, R.id.text_invoice_title).toString());
        subInvoiceModel.setTaxNumber(AppViewUtil.getText(containerView, R.id.text_invoice_tax_number).toString());

        SharedPreferencesHelper.commitData("flightLastInvoiceInfo", subInvoiceModel);
        return subInvoiceModel;
    }

    /**
     * Build GlobalInvoice model
     */
    public GlobalInvoice buildGlobalInvoice() {
        // Same on-screen source as buildSubInvoice, but maps the fields to GlobalInvoice with a
        // fixed category type of 2. It does not save the last invoice.
        if (invoiceRelateModel == null || !invoiceEditable) {
            return null;
        }

        GlobalInvoice globalInvoice = new GlobalInvoice();
        globalInvoice.setInvoiceTitleType(invoiceType);
        globalInvoice.setTitle(AppViewUtil.getText(containerView, R.id.text_invoice_title).toString());
        globalInvoice.setTaxNo(AppViewUtil.getText(containerView, R.id.text_invoice_tax_number).toString());
        globalInvoice.setCategoryType(2);

        return globalInvoice;
    }

    /**
     * Combines invoice fields with receiver, phone and area. The address prefers the saved detail
     * string and falls back to the displayed address text.
     */
    public RebookSubInvoice buildRebookSubInvoice() {
        if (invoiceRelateModel == null || !invoiceEditable) {
            return null;
        }

        String addr = AppViewUtil.getText(containerView, R.id.txtFlyAddress).toString();
        RebookSubInvoice rebookSubInvoice = new RebookSubInvoice();
        rebookSubInvoice.setInvoiceTitleType(invoiceType);
        rebookSubInvoice.setTelephone(AppViewUtil.getText(containerView, R.id.editFlyPhone).toString());
        rebookSubInvoice.setInvoiceTitle(AppViewUtil.getText(containerView, R.id.text_invoice_title).toString());
        rebookSubInvoice.setTaxNo(AppViewUtil.getText(containerView, R.id.text_invoice_tax_number).toString());
        rebookSubInvoice.setReceiver(AppViewUtil.getText(containerView, R.id.txtFlyReceiver).toString());

        AreaModel areaModel = getSavedArea();
        if (areaModel != null) {
            // The saved area names are comma-separated. "A,B,C" gives province A, city B and
            // district C, and "A,B" gives province and city. Any other count, such as "A" or
            // "A,B,C,D", sets only the province to the first part.
            String[] strings = areaModel.getNames().split(",");
            if (strings.length == 3) {
                rebookSubInvoice.setProvince(strings[0]);
                rebookSubInvoice.setCity(strings[1]);
                rebookSubInvoice.setDistrinct(strings[2]);
            } else if (strings.length == 2) {
                rebookSubInvoice.setProvince(strings[0]);
                rebookSubInvoice.setCity(strings[1]);
            } else {
                rebookSubInvoice.setProvince(strings[0]);
            }
        }
        rebookSubInvoice.setInvoiceAddress(StringUtil.strIsEmpty(getSavedDetail()) ? addr : getSavedDetail());
        return rebookSubInvoice;
    }

    /**
     * BuildSubDeliveryModel
     */
    public SubDeliveryModel buildSubDelivery(String contactPhone) {
        SubDeliveryModel deliveryModel = new SubDeliveryModel();
        String receiverName = AppViewUtil.getText(containerView, R.id.txtFlyReceiver).toString();
        String addr = AppViewUtil.getText(containerView, R.id.txtFlyAddress).toString();
        String email = AppViewUtil.getText(containerView, R.id.editEmail).toString();

        deliveryModel.setDeliveryType(1);
        // The displayed address is city plus detail, so a saved detail wins on its own. For
        // example, with city "C" and detail "D" the address sent is "D". With an empty detail the
        // displayed text, here "C", is sent instead.
        deliveryModel.setAddress(StringUtil.strIsEmpty(getSavedDetail()) ? addr : getSavedDetail());
        deliveryModel.setContactName(receiverName);
        deliveryModel.setContactPhone(StringUtil.strIsEmpty(contactPhone) ? AppViewUtil.getText(containerView, R.id.editFlyPhone).toString() : contactPhone);
        deliveryModel.setEmail(email);

        AreaModel areaModel = getSavedArea();
        if (areaModel != null) {
            String[] strings = areaModel.getNames().split(",");
            if (strings.length == 3) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
                deliveryModel.setDistrict(strings[2]);
            } else if (strings.length == 2) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
            } else {
                deliveryModel.setProvince(strings[0]);
            }
        }

        // Links the delivery to every express order ticked in the no-express list. The list is
        // empty when none is ticked.
        deliveryModel.setRelatedOrderNumbers(getRelatedOrderNumbers());
        return deliveryModel;
    }

    /**
     * buildGlobaldeliveryModel
     */
    public GlobalDelivery buildGlobalDelivery(String contactPhone) {
        GlobalDelivery deliveryModel = new GlobalDelivery();
        String receiverName = AppViewUtil.getText(containerView, R.id.txtFlyReceiver).toString();
        String addr = AppViewUtil.getText(containerView, R.id.txtFlyAddress).toString();
        String email = AppViewUtil.getText(containerView, R.id.editEmail).toString();

        deliveryModel.setDeliveryType(1);
        deliveryModel.setAddr(StringUtil.strIsEmpty(getSavedDetail()) ? addr : getSavedDetail());
        deliveryModel.setContactName(receiverName);
        deliveryModel.setContactPhone(StringUtil.strIsEmpty(contactPhone) ? AppViewUtil.getText(containerView, R.id.editFlyPhone).toString() : contactPhone);
        deliveryModel.setEmail(email);

        AreaModel areaModel = getSavedArea();
        if (areaModel != null) {
            String[] strings = areaModel.getNames().split(",");
            if (strings.length == 3) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
                deliveryModel.setDistrict(strings[2]);
            } else if (strings.length == 2) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
            } else {
                deliveryModel.setProvince(strings[0]);
            }
        }

        return deliveryModel;
    }

    /**
     * Unlike the other builders this one reads invoiceRelateModel without a null check, so
     * updateInvoiceInfo must have run first. The delivery type is copied from that model rather
     * than set to 1.
     */
    public RebookSubDelivery buildRebookSubDelivery() {
        String addr = AppViewUtil.getText(containerView, R.id.txtFlyAddress).toString();
        RebookSubDelivery deliveryModel = new RebookSubDelivery();
        deliveryModel.setDeliverType(invoiceRelateModel.getDeliveryType());
        deliveryModel.setReceiver(AppViewUtil.getText(containerView, R.id.txtFlyReceiver).toString());

        AreaModel areaModel = getSavedArea();
        if (areaModel != null) {
            String[] strings = areaModel.getNames().split(",");
            if (strings.length == 3) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
                deliveryModel.setDistrinct(strings[2]);
            } else if (strings.length == 2) {
                deliveryModel.setProvince(strings[0]);
                deliveryModel.setCity(strings[1]);
            } else {
                deliveryModel.setProvince(strings[0]);
            }
        }

        deliveryModel.setDeliveryAddress(StringUtil.strIsEmpty(getSavedDetail()) ? addr : getSavedDetail());
        return deliveryModel;
    }

    public void hideView() {
        containerView.setVisibility(View.GONE);
    }

    public void showView() {
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * set ReimburseHint visible
     */
    public void setReimburseHintVisible(boolean isVisible) {
        if (reimburseHintView != null) {
            reimburseHintView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Dispatches by view id. The reimburse hint listener is only bound at the end of
     * updateInvoiceInfo, after invoiceRelateModel has been assigned, so the hint branch always has
     * a model to read the invoice type from.
     */
    @Override
    public void onClick(View view) {
        int resid = view.getId();
        if (resid == R.id.lay_delivery_invoice) {
            openInvoiceInput();
        } else if (resid == R.id.layFlyAddress) {
            openAddressPicker();
        } else if (resid == R.id.iv_reimburse_hint) {
            String url = String.format("https://pages.travel.example/app/document/bxpz.html?invoiceType=%s", invoiceRelateModel.getInvoiceType());
            FlightNavigator.openWebPage((Context) activity, "报销凭证详情", url);
            UmengEventUtil.addUmentEventWatch("BX_explain_click");
        }
    }

    /**
     * Open invoice input
     */
    private void openInvoiceInput() {
        // Pre-fills the input page with the current type, title and tax number, so the user edits
        // the values already shown rather than starting empty.
        SubInvoiceModel model = new SubInvoiceModel();
        model.setInvoiceType(invoiceType);
        model.setInvoiceTitle(AppViewUtil.getText(containerView, R.id.text_invoice_title).toString());
        model.setTaxNumber(AppViewUtil.getText(containerView, R.id.text_invoice_tax_number).toString());
        // Only "b" opens the CRN page, which answers through the "invoiceInput" event registered
        // in the constructor. Any other value opens the native screen with
        // REQUEST_CODE_INVOICE_INPUT, which handleActivityResult answers. Only the native path
        // replaces a non-positive type with 2.
        if ("b".equalsIgnoreCase(ZTABHelper.getFlightInvoiceInputRNVersion())) {
            CRNUtil.switchCRNPageWithData(activity, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=invoiceInput", model);
        } else {
            if (model.getInvoiceType() <= 0) {
                model.setInvoiceType(2);
            }
            FlightNavigator.openInvoiceInput(activity, model, FlightNavigator.REQUEST_CODE_INVOICE_INPUT);
        }
    }

    /**
     * Handle activity result
     */
    public void handleActivityResult(Intent data, int requestCode) {
        // For REQUEST_CODE_INVOICE_INPUT, data must carry the "invoice" extra.
        // REQUEST_CODE_DELIVERY_INPUT reloads receiver and address from preferences.
        if (requestCode == FlightNavigator.REQUEST_CODE_DELIVERY_INPUT) {
            // Whatever the picker saved is shown by rereading the preference keys. Nothing is
            // taken from the result Intent here.
            refreshAddressInfo();
        } else if (requestCode == FlightNavigator.REQUEST_CODE_INVOICE_INPUT) {
            // The cast assumes the extra was stored as a SubInvoiceModel. The model then goes
            // through showInvoiceModel, the same path the event callback uses.
            SubInvoiceModel model = (SubInvoiceModel) data.getSerializableExtra("invoice");
            showInvoiceModel(model);
        }
    }

    /**
     * Validate the input
     */
    public boolean validateInput() {
        // All fields are read up front, but the checks run in a fixed order and return at the
        // first failure. That order is invoice title, tax number presence, tax number format,
        // delivery info, email, then phone, and the user sees one tip at a time.
        String title = AppViewUtil.getText(containerView, R.id.text_invoice_title).toString();
        String taxNum = AppViewUtil.getText(containerView, R.id.text_invoice_tax_number).toString();
        String flyName = AppViewUtil.getText(containerView, R.id.txtFlyReceiver).toString();
        String address = AppViewUtil.getText(containerView, R.id.txtFlyAddress).toString();
        String email = AppViewUtil.getText(containerView, R.id.editEmail).toString();
        String phone = AppViewUtil.getText(containerView, R.id.editFlyPhone).toString();
        AreaModel area = getSavedArea();

        if (invoiceRelateModel != null && invoiceEditable) {
            // Invoice title validate
            if (StringUtil.strIsEmpty(title)) {
                showTip("请填写发票抬头");
                return false;
            }
            // The tax number is required and format-checked only for type 2. For other types it is
            // neither required nor checked, even when it is filled in.
            if (invoiceType == 2 && StringUtil.strIsEmpty(taxNum)) {
                showTip("请填写纳税人识别号");
                return false;
            }
            if (invoiceType == 2 && (StringUtil.strIsNotEmpty(taxNum) && !PubFun.checkTaxpayerNumber(taxNum))) {
                showTip("请输入正确的纳税人识别号");
                return false;
            }
        }

        // Delivery info validate
        if (area == null || StringUtil.strIsEmpty(flyName) || StringUtil.strIsEmpty(address)) {
            showTip("请填写配送信息");
            return false;
        }
        if (StringUtil.strIsNotEmpty(email) && !RegularUtil.isEmail(email)) {
            showTip("请输入正确的邮箱");
            return false;
        }

        if (invoiceRelateModel != null && invoiceRelateModel.isNeedPhone()) {
            if (StringUtil.strIsEmpty(phone)) {
                showTip("请输入联系手机号");
                return false;
            }
            // A phone that fails the mobile-number check still passes when it contains an
            // asterisk.
            if (!RegularUtil.isMobileNo(phone) && !phone.contains("*")) {
                showTip("手机号格式输入不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Tips longer than 15 characters open a warning dialog and shorter ones a toast. Null or empty
     * text shows nothing.
     */
    private void showTip(String tipText) {
        if (StringUtil.strIsNotEmpty(tipText)) {
            if (tipText.length() > 15) {
                BaseBusinessUtil.showWaringDialog(activity, tipText);
            } else {
                ToastView.showToast(tipText, activity);
            }
        }
    }

    /**
     * Binds the invoice row and the address row to this class's onClick, then fills the invoice
     * fields from the last saved invoice and the receiver fields from preferences.
     */
    private void bindClickListeners() {
        AppViewUtil.setClickListener(containerView, R.id.lay_delivery_invoice, this);
        AppViewUtil.setClickListener(containerView, R.id.layFlyAddress, this);
        reimburseHintView = AppViewUtil.findViewById(containerView, R.id.iv_reimburse_hint);
        restoreLastInvoice();
        showReceiverInfo();
    }

    /**
     * A null model is ignored and keeps the previous state. A null delivery type is replaced with
     * an empty string on the passed model itself, because new StringBuilder(null) would throw.
     */
    public void updateInvoiceInfo(FlightInvoiceRelateModel invoiceRelateModel) {
        if (invoiceRelateModel == null) {
            return;
        }
        this.invoiceRelateModel = invoiceRelateModel;
        AppViewUtil.setText(containerView, R.id.txtInvoiceName, invoiceRelateModel.getInvoiceRemark());
        if (invoiceRelateModel.getDeliveryType() == null) {
            invoiceRelateModel.setDeliveryType("");
        }
        // The price line is the delivery type, two spaces, the formatted price and a unit suffix.
        // The suffix carries the paid marker when isDeliveryFeePaid is true. A type "T" with price
        // 10 gives "T  ", then the formatted 10, then the suffix.
        StringBuilder builder = new StringBuilder(invoiceRelateModel.getDeliveryType());
        double price = invoiceRelateModel.getDeliveryPrice();
        builder.append("  ").append(PubFun.subZeroAndDot(price));
        builder.append(invoiceRelateModel.isDeliveryFeePaid() ? "元（已支付）" : "元");

        AppViewUtil.setText(containerView, R.id.txtInvoicePrice, builder);
        AppViewUtil.setText(containerView, R.id.txtInvoiceDate, invoiceRelateModel.getDeliveryText());

        // The phone row and its divider follow isNeedPhone, the same flag that makes validateInput
        // demand a phone number.
        AppViewUtil.setVisibility(containerView, R.id.lineFlyPhone, invoiceRelateModel.isNeedPhone() ? View.VISIBLE : View.GONE);
        AppViewUtil.setVisibility(containerView, R.id.layFlyPhone, invoiceRelateModel.isNeedPhone() ? View.VISIBLE : View.GONE);

        // Delivery date
        final boolean isDeliveryTextEmpty = TextUtils.isEmpty(invoiceRelateModel.getDeliveryText());
        AppViewUtil.setVisibility(containerView, R.id.lay_delivery_date, isDeliveryTextEmpty ? View.GONE : View.VISIBLE);
        AppViewUtil.setVisibility(containerView, R.id.invoiceDateLine, isDeliveryTextEmpty ? View.GONE : View.VISIBLE);

        //Announcement
        final String deliveryNotice = invoiceRelateModel.getDeliveryNotice();
        final boolean isDeliveryNoticeEmpty = TextUtils.isEmpty(deliveryNotice);
        // The notice banner shows only for a non-empty notice. Closing it hides the banner, and
        // tapping it opens the full text in a dialog whose button does nothing extra.
        AppViewUtil.setVisibility(containerView, R.id.rl_announcement, !isDeliveryNoticeEmpty ? View.VISIBLE : View.GONE);
        if (!isDeliveryNoticeEmpty) {
            AppViewUtil.setText(containerView, R.id.tv_title, deliveryNotice);
            AppViewUtil.setClickListener(containerView, R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppViewUtil.setVisibility(containerView, R.id.rl_announcement, View.GONE);
                }
            });
            AppViewUtil.setClickListener(containerView, R.id.rl_announcement, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseBusinessUtil.showMessageDialog(activity, "重要公告", deliveryNotice, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            });
        }

        // Must follow the assignment of invoiceRelateModel above, because refreshInvoiceVisibility
        // reads it without a null check.
        refreshInvoiceVisibility();
        // Reimbursement Hint
        AppViewUtil.setClickListener(containerView, R.id.iv_reimburse_hint, this);
    }

    /**
     * Computes editability as an OR: the model's alterable flag, or any selected express order
     * needing an invoice title. For example, with alterable false and one ticked order needing a
     * title, the invoice row becomes visible.
     */
    private void refreshInvoiceVisibility() {
        // Invoice visibility
        invoiceEditable = invoiceRelateModel.isInvoiceAlterable();
        for (FlightExpressOrder order : selectedExpressOrders) {
            if (order.isNeedInvoiceTitle()) {
                invoiceEditable = true;
            }
        }
        AppViewUtil.setVisibility(containerView, R.id.lay_delivery_invoice, invoiceEditable ? View.VISIBLE : View.GONE);
        AppViewUtil.setVisibility(containerView, R.id.invoiceLine, invoiceEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * Restore last input info
     */
    private void restoreLastInvoice() {
        // Restores the last invoice saved by buildSubInvoice. A stored type of 0 or below is
        // replaced by a blank model of type 2, dropping the stored title and tax number. When
        // nothing parses, the fields stay empty and invoiceType keeps its default.
        String invoiceInfoJson = SharedPreferencesHelper.getString("flightLastInvoiceInfo", "");
        SubInvoiceModel model = JsonTools.getBean(invoiceInfoJson, SubInvoiceModel.class);
        if (model != null) {
            if (model.getInvoiceType() <= 0) {
                model = new SubInvoiceModel();
                model.setInvoiceType(2);
            }
            showInvoiceModel(model);
        }
    }

    /**
     * Show invoice info
     */
    private void showInvoiceModel(SubInvoiceModel model) {
        // Every invoice update path ends here, so this is the single place that changes
        // invoiceType. That type then controls tax-number visibility and validation.
        invoiceType = model.getInvoiceType();
        UmengEventUtil.addUmentEventWatch(activity, "flight_invoice_input_type", "" + invoiceType);
        // Invoice title
        AppViewUtil.setText(containerView, R.id.text_invoice_title, model.getInvoiceTitle());
        AppViewUtil.setText(containerView, R.id.text_invoice_tax_number, model.getTaxNumber());
        AppViewUtil.setVisibility(containerView, R.id.text_invoice_tax_number, invoiceType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * The address line joins the saved city and saved detail with no separator. That is why the
     * builders prefer the saved detail alone over this displayed text.
     */
    private void showReceiverInfo() {
        AppViewUtil.setText(containerView, R.id.txtFlyReceiver, getSavedReceiverName());
        AppViewUtil.setText(containerView, R.id.txtFlyAddress, getSavedCity() + getSavedDetail());
    }

    private void openAddressPicker() {
        // Seeds the address picker with the currently saved values. Its result comes back through
        // handleActivityResult with REQUEST_CODE_DELIVERY_INPUT.
        FlightNavigator.openDeliveryInput(activity, getSavedReceiverName(), getSavedCity(), getSavedDetail(), getSavedArea(), "userAddress.json");
    }


    private void refreshAddressInfo() {
        String address = getSavedCity() + getSavedDetail();
        AppViewUtil.setText(containerView, R.id.txtFlyReceiver, getSavedReceiverName());
        AppViewUtil.setText(containerView, R.id.txtFlyAddress, address);
    }

    /**
     * Returns the area parsed from preferences. When none is stored, validateInput reports missing
     * delivery info and the builders skip setting province, city and district.
     */
    private AreaModel getSavedArea() {
        return JsonTools.getBean(SharedPreferencesHelper.getString("area_model_flight", ""), AreaModel.class);
    }

    private String getSavedCity() {
        return SharedPreferencesHelper.getString("delivery_receiver_city_flight", "");
    }

    private String getSavedDetail() {
        return SharedPreferencesHelper.getString("delivery_receiver_detail_flight", "");
    }

    private String getSavedReceiverName() {
        return SharedPreferencesHelper.getString("delivery_receiver_name_flight", "");
    }

    @Override
    public void showNoExpressOrder(FlightNoExpressOrderResponse response) {
        // Returns early when there are no orders to list or no layout was attached. Otherwise it
        // shows the section and adds one row per order.
        if (PubFun.isEmpty(response.getNoExpressOrders()) || containerView == null) {
            return;
        }

        // Show
        AppViewUtil.setVisibility(containerView, R.id.flight_invoice_no_express_order_layout, View.VISIBLE);
        AppViewUtil.setText(containerView, R.id.flight_invoice_no_express_order_title_text, response.getMergeExpressTitle());
        AppViewUtil.setText(containerView, R.id.flight_invoice_no_express_order_tail_text, response.getMergeExpressTail());
        final LinearLayout noExpressOrderList = (LinearLayout) AppViewUtil.findViewById(containerView, R.id.flight_invoice_no_express_order_list_layout);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Show list
        for (FlightExpressOrder expressOrder : response.getNoExpressOrders()) {
            noExpressOrderList.addView(createExpressOrderItem(noExpressOrderList, inflater, expressOrder));
        }

        // List Toggle logic
        AppViewUtil.setClickListener(containerView, R.id.flight_invoice_no_express_order_title_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the list's current visibility. Showing the list also shows the tail
                // text and an up arrow, and hiding it reverses all three.
                boolean visible = noExpressOrderList.getVisibility() != View.VISIBLE;
                if (visible) {
                    noExpressOrderList.setVisibility(View.VISIBLE);
                    AppViewUtil.setVisibility(containerView, R.id.flight_invoice_no_express_order_tail_text, View.VISIBLE);
                    AppViewUtil.setIcoText(containerView, R.id.flight_invoice_no_express_order_status_arrow, R.string.ico_font_arrow_up_057);
                } else {
                    noExpressOrderList.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(containerView, R.id.flight_invoice_no_express_order_tail_text, View.GONE);
                    AppViewUtil.setIcoText(containerView, R.id.flight_invoice_no_express_order_status_arrow, R.string.ico_font_arrow_down_052);
                }
            }
        });
    }

    private View createExpressOrderItem(ViewGroup container, LayoutInflater inflater, final FlightExpressOrder expressOrder) {
        View itemView = inflater.inflate(R.layout.layout_item_flight_no_express_order_invoice, container, false);
        AppViewUtil.setText(itemView, R.id.flight_invoice_no_express_item_content, expressOrder.getPostContent());

        final IcoView checkIco = (IcoView) AppViewUtil.findViewById(itemView, R.id.flight_invoice_no_express_item_check_ico);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the item's check state and its colour. The contains checks keep
                // each order in the selection at most once, and removal only happens when the
                // order is present.
                boolean check = !checkIco.isSelect();
                if (check) {
                    checkIco.setSelect(true);
                    checkIco.setTextColor(AppViewUtil.getColorById(activity, R.color.ty_green_zx_blue));
                    if (!selectedExpressOrders.contains(expressOrder)) {
                        selectedExpressOrders.add(expressOrder);
                    }
                } else {
                    checkIco.setSelect(false);
                    checkIco.setTextColor(AppViewUtil.getColorById(activity, R.color.base_query_line));
                    if (selectedExpressOrders.contains(expressOrder)) {
                        selectedExpressOrders.remove(expressOrder);
                    }
                }
                // Re-evaluates invoice editability after every change, so ticking an order that
                // needs an invoice title can reveal the invoice row at once.
                refreshInvoiceVisibility();
            }
        });
        return itemView;
    }

    /**
     * Collects the order number of each selected express order in selection order.
     */
    private List<String> getRelatedOrderNumbers() {
        List<String> orderNumbers = new ArrayList<>();
        for (FlightExpressOrder expressOrder : selectedExpressOrders) {
            orderNumbers.add(expressOrder.getOrderNumber());
        }
        return orderNumbers;
    }

    @Override
    public void setPresenter(NoExpressOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }



}

/*
 * Collects the invoice header, tax number and e-mail into an InvoiceInfoModel and returns it to
 * the caller. In the plain case fillResult returns true at once. When "isOpenDirect" is set, it
 * instead submits the invoice through JsTrainApi.openInvoiceOnLine for "orderNumber", returns
 * false, and finishes only after the call succeeds.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.train6.api.JsTrainApi;

/**
 * Fills in the invoice of an order (title, tax number, e-mail), starting from "invoiceInfoModel".
 * Saving returns the invoice ("invoiceInfoModel") and "needInvoice" true; opened for an order made
 * ("isOpenDirect", "orderNumber"), it asks the order's invoice first (rule openInvoiceOnLine).
 */
public class DGInvoiceInputActivity extends TrainFormActivity {

    private InvoiceInfoModel invoice;
    private EditText headerField;
    private EditText taxNumberField;
    private EditText emailField;

    @Override
    protected String getPageTitle() {
        return "开具发票";
    }

    @Override
    protected void buildFields() {
        invoice = (InvoiceInfoModel) getIntent().getSerializableExtra("invoiceInfoModel");
        if (invoice == null) {
            invoice = new InvoiceInfoModel();
        }
        headerField = addField("发票抬头", invoice.getInvoiceHeader(), true);
        taxNumberField = addField("税号", invoice.getIdentificationNumber(), false);
        emailField = addField("电子邮箱", invoice.getEmail(), true);
    }

    @Override
    protected boolean fillResult(Intent result) {
        // The model is marked and filled, and the extras are added, before the branch, so both
        // paths send the same data.
        invoice.setIsNeedInvoice(true);
        invoice.setInvoiceHeader(textOf(headerField));
        invoice.setIdentificationNumber(textOf(taxNumberField));
        invoice.setEmail(textOf(emailField));
        result.putExtra("needInvoice", true);
        result.putExtra("invoiceInfoModel", invoice);
        if (!getIntent().getBooleanExtra("isOpenDirect", false)) {
            return true;
        }
        // The intent is kept in a final local so the callback can pass it to setResult after the
        // call returns.
        final Intent asked = result;
        showProgressDialog("正在提交...");
        JsTrainApi.getInstance().openInvoiceOnLine(getIntent().getStringExtra("orderNumber"), invoice, new ZTCallbackBase<Void>() {
            @Override
            public void onSuccess(Void nothing) {
                dissmissDialog();
                showToastMessage("发票申请已提交");
                setResult(Activity.RESULT_OK, asked);
                finish();
            }

            @Override
            public void onError(TZError error) {
                dissmissDialog();
                // On failure the page stays open with the entered values, so the user can submit
                // again.
                showToastMessage(error == null ? "发票申请失败" : error.getMessage());
            }
        });
        // Returning false sets no result here; the success callback sets RESULT_OK and finishes
        // the page.
        return false;
    }
}

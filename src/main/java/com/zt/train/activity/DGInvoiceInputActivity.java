package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.model.InvoiceInfoModel;

/**
 * Fills in the invoice of an order (title, tax number, e-mail), starting from "invoiceInfoModel".
 * Saving returns the invoice ("invoiceInfoModel") and "needInvoice" true.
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
        invoice.setIsNeedInvoice(true);
        invoice.setInvoiceHeader(textOf(headerField));
        invoice.setIdentificationNumber(textOf(taxNumberField));
        invoice.setEmail(textOf(emailField));
        result.putExtra("needInvoice", true);
        result.putExtra("invoiceInfoModel", invoice);
        return true;
    }
}

/*
 * Lets the user edit an invoice's title type, title and tax number, then returns the edited
 * SubInvoiceModel to the caller. onCreate reads the model from the launching intent, styles the
 * title bar and fills the views from the model. Picking a type in the dialog writes the new type
 * into the model and refills the views. The save button validates the fields, copies them into the
 * model and returns it with RESULT_OK. The model's invoice type (1 personal, 2 company, 3
 * government body) decides which fields show and which checks run, and every method first runs a
 * PatchDispatcher patch in place of its own body when one exists.
 */
package com.zt.flight.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.model.SubInvoiceModel;

/**
 * 发票录入
 *
 */
public class FlightInvoiceInputActivity extends ZTBaseActivity implements View.OnClickListener {

    /**
     * Dialog labels, indexed by invoice type minus one: index 0 is the personal title, 1 the
     * company title, 2 a government body.
     */
    final String[] invoiceTypes = new String[]{"个人抬头", "企业抬头", "行政机关"};

    /**
     * Read from the intent in onCreate and edited in place until save; fillInvoiceViews, the
     * dialog and validation all read or write this same object.
     */
    private SubInvoiceModel invoiceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3068, 1) != null) {
            PatchDispatcher.getPatch(3068, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_invoice_input);
        // Loading comes first because fillInvoiceViews dereferences invoiceModel.
        loadInvoiceFromIntent(getIntent());
        setupTitleBar();
        fillInvoiceViews();
    }

    private void setupTitleBar() {
        if (PatchDispatcher.getPatch(3068, 2) != null) {
            PatchDispatcher.getPatch(3068, 2).dispatch(2, new Object[0], this);
            return;
        }

        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        initTitleSetColor("发票信息", AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
        AppViewUtil.setVisibility(this, R.id.titleLine, View.GONE);
    }

    private void loadInvoiceFromIntent(Intent intent) {
        if (PatchDispatcher.getPatch(3068, 3) != null) {
            PatchDispatcher.getPatch(3068, 3).dispatch(3, new Object[]{intent}, this);
            return;
        }

        invoiceModel = (SubInvoiceModel) intent.getSerializableExtra("invoice");
    }

    private void fillInvoiceViews() {
        if (PatchDispatcher.getPatch(3068, 4) != null) {
            PatchDispatcher.getPatch(3068, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The explanation comes from ZTConfig under flight_invoice_tax_describe, falling back to a
        // built-in text saying a tax number has 15, 18 or 20 characters.
        String str = ZTConfig.getString("flight_invoice_tax_describe", "税号：纳税人识别号是公司税务登记证上唯一识别公司的税号，由15、18或20位字符组成。");
        AppViewUtil.setText(this, R.id.invoiceTaxDescribe, str);
        // The tax explanation and the tax number row are shown only for type 2 (company).
        AppViewUtil.setVisibility(this, R.id.invoiceTaxDescribe, invoiceModel.getInvoiceType() == 2 ? View.VISIBLE : View.GONE);

        AppViewUtil.setText(this, R.id.et_title, invoiceModel.getInvoiceTitle());

        AppViewUtil.setVisibility(this, R.id.lay_invoice_tax_number, invoiceModel.getInvoiceType() == 2 ? View.VISIBLE : View.GONE);
        AppViewUtil.setText(this, R.id.et_tax_number, invoiceModel.getTaxNumber());

        AppViewUtil.setClickListener(this, R.id.lay_invoice_type, this);
        AppViewUtil.setClickListener(this, R.id.btn_save, this);


        // The label index is the type minus one, and anything below one falls back to 0: type 2
        // gives index 1 (company title), and type 0 gives index 0 (personal title).
        AppViewUtil.setText(this, R.id.txt_invoice_type, invoiceTypes[invoiceModel.getInvoiceType() - 1 >= 0 ? invoiceModel.getInvoiceType() - 1 : 0]);

        EditText et = (EditText) findViewById(R.id.et_title);
        String strHint = "";
        // The title hint follows the type, and any type other than 1 to 3 leaves an empty hint.
        if (invoiceModel.getInvoiceType() == 1) {
            strHint = "请填写姓名";
        } else if (invoiceModel.getInvoiceType() == 2) {
            strHint = "请填写公司发票抬头";
        } else if (invoiceModel.getInvoiceType() == 3) {
            strHint = "请填写政府机关行政单位";
        }
        et.setHint(strHint);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(3068, 5) != null) {
            PatchDispatcher.getPatch(3068, 5).dispatch(5, new Object[]{view}, this);
            return;
        }

        int id = view.getId();
        if (id == R.id.lay_invoice_type) {
            showInvoiceTypeDialog();
        } else if (id == R.id.btn_save) {
            if (validateInput()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A tax number left on a non-company model is cleared before returning, for
                // example one entered under type 2 before switching to type 1.
                if (invoiceModel.getInvoiceType() != 2) {
                    invoiceModel.setTaxNumber("");
                }
                // The edited model goes back under the same invoice key it was read from.
                bundle.putSerializable("invoice", invoiceModel);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Returns true only when the title is non-blank and, for type 2, the tax number passes the
     * format check. The trimmed title is written into the model before the tax check, so it is
     * kept even when that check fails.
     */
    private boolean validateInput() {
        if (PatchDispatcher.getPatch(3068, 6) != null) {
            return (boolean) PatchDispatcher.getPatch(3068, 6).dispatch(6, new Object[0], this);
        }

        if (StringUtil.strIsEmpty(AppViewUtil.getText(this, R.id.et_title).toString().trim())) {
            showToastMessage("请填写发票抬头");
            return false;
        }
        invoiceModel.setInvoiceTitle(AppViewUtil.getText(this, R.id.et_title).toString().trim());
        //校验是否填写了税号
        if (2 == invoiceModel.getInvoiceType()) {
            String tax = AppViewUtil.getText(this, R.id.et_tax_number).toString().trim();
            if (StringUtil.strIsEmpty(tax)) {
                showToastMessage("请填写纳税识别号");
                return false;
            }
            // The tax number must be letters and digits only, with length 15, 18 or 20: a
            // 17-character value, or an 18-character value containing a hyphen, is rejected.
            if (!tax.matches("^[A-Za-z0-9]+$") ||
                    (tax.length() != 15 && tax.length() != 18 && tax.length() != 20)) {
                showToastMessage("请填写正确的纳税识别号");
                return false;
            }
            invoiceModel.setTaxNumber(AppViewUtil.getText(this, R.id.et_tax_number).toString().trim());
        }

        return true;
    }

    private void showInvoiceTypeDialog() {
        if (PatchDispatcher.getPatch(3068, 7) != null) {
            PatchDispatcher.getPatch(3068, 7).dispatch(7, new Object[0], this);
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        builder.setItems(invoiceTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchDispatcher.getPatch(3069, 1) != null) {
                    PatchDispatcher.getPatch(3069, 1).dispatch(1, new Object[]{dialogInterface, new Integer(which)}, this);
                    return;
                }

                // which is the 0-based row, so the stored type is which + 1: tapping the second
                // row stores type 2.
                AppViewUtil.setText(FlightInvoiceInputActivity.this, R.id.txt_invoice_type, invoiceTypes[which]);
                invoiceModel.setInvoiceType(which + 1);
                // Refilling updates the tax rows, type label and hint for the new type. It also
                // rewrites the title and tax fields from the model, so text typed since the last
                // save is replaced by the stored values.
                fillInvoiceViews();
            }
        });
        AlertDialog dialog = builder.create();
        // A ColorDrawable built with no color has color 0, which is fully transparent, and it
        // replaces the window's default background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
    }
}

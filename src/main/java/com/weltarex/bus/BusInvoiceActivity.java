/*
 * Lets the user choose between no invoice and a mailed invoice, edit the mailing details, and
 * return the choice to the caller. invoiceFlag (0 for no invoice, 1 for mailed) and invoiceModel
 * come from intent extras. refreshInvoiceInfo paints the initial state, and the two option rows
 * switch the flag together with the visible layout. Confirm returns RESULT_OK with the extras
 * "invoiceFlag" and "invoiceModel"; for a mailed invoice it first checks the three fields and
 * writes them into the model. Every method delegates to a PatchDispatcher patch under its own
 * index when one is registered.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusInvoiceModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

public class BusInvoiceActivity extends BaseBusActivity {

    private LinearLayout invoiceInfoLayout;
    private LinearLayout noNeedInvoiceLayout;
    private LinearLayout sendInvoiceLayout;
    private TextView invoicePriceText;
    private EditText zipCodeEdit;
    private EditText receiverEdit;
    private EditText addressEdit;
    private IcoView sendInvoiceIcon, noNeedInvoiceIcon;
    private Button confirmButton;
    private BusInvoiceModel invoiceModel;
    /**
     * 0 means no invoice and 1 means a mailed invoice. It is read from the intent, changed by the
     * two option rows, and returned on confirm.
     */
    private int invoiceFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(72, 1) != null) {
            PatchDispatcher.getPatch(72, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_invoice);
        // The extras must be read before refreshInvoiceInfo, and the views must be found before
        // it, because it reads invoiceFlag and invoiceModel and writes into the views. Listeners
        // are bound last, once everything they touch exists.
        readIntentExtras();
        initTitleBar();
        initViews();
        refreshInvoiceInfo();
        bindListeners();
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(72, 2) != null) {
            PatchDispatcher.getPatch(72, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("发票");
    }

    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(72, 3) != null) {
            PatchDispatcher.getPatch(72, 3).dispatch(3, new Object[0], this);
            return;
        }
        // A missing extra defaults to 0, so the screen opens on "no invoice".
        invoiceFlag = getIntent().getIntExtra("invoiceFlag", 0);
        invoiceModel = (BusInvoiceModel) getIntent().getSerializableExtra("invoiceModel");
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(72, 4) != null) {
            PatchDispatcher.getPatch(72, 4).dispatch(4, new Object[0], this);
            return;
        }
        invoiceInfoLayout = (LinearLayout) findViewById(R.id.layInvoiceInfo);
        noNeedInvoiceLayout = (LinearLayout) findViewById(R.id.layNoNeedInvoice);
        sendInvoiceLayout = (LinearLayout) findViewById(R.id.laySendInvoice);
        invoicePriceText = (TextView) findViewById(R.id.txtInvoicePrice);
        receiverEdit = (EditText) findViewById(R.id.etReceiver);
        zipCodeEdit = (EditText) findViewById(R.id.etCode);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        noNeedInvoiceIcon = (IcoView) findViewById(R.id.ivNoNeedInvoice);
        sendInvoiceIcon = (IcoView) findViewById(R.id.ivSendInvoice);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
    }

    private void refreshInvoiceInfo() {
        if (PatchDispatcher.getPatch(72, 5) != null) {
            PatchDispatcher.getPatch(72, 5).dispatch(5, new Object[0], this);
            return;
        }
        //刷新界面显示
        if (invoiceFlag == 0) {
            invoiceInfoLayout.setVisibility(View.GONE);
            switchInvoiceType(View.VISIBLE, View.GONE);
        } else {
            invoiceInfoLayout.setVisibility(View.VISIBLE);
            switchInvoiceType(View.GONE, View.VISIBLE);
        }

        // Without a model, the fields stay empty and the price text keeps its layout default.
        if (null != invoiceModel) {
            zipCodeEdit.setText(invoiceModel.getZipCode());
            receiverEdit.setText(invoiceModel.getInvoiceName());
            addressEdit.setText(invoiceModel.getAddress());
            // subZeroAndDot formats the fee before the yuan sign is prepended.
            invoicePriceText.setText("¥" + PubFun.subZeroAndDot(invoiceModel.getInvoiceFee()));
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(72, 6) != null) {
            PatchDispatcher.getPatch(72, 6).dispatch(6, new Object[0], this);
            return;
        }
        noNeedInvoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(73, 1) != null) {
                    PatchDispatcher.getPatch(73, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Switching back to no invoice keeps whatever the user typed in the fields; only
                // the flag and the visibility change.
                invoiceFlag = 0;
                invoiceInfoLayout.setVisibility(View.GONE);
                switchInvoiceType(View.VISIBLE, View.GONE);
            }
        });
        sendInvoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(74, 1) != null) {
                    PatchDispatcher.getPatch(74, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                invoiceFlag = 1;
                invoiceInfoLayout.setVisibility(View.VISIBLE);
                switchInvoiceType(View.GONE, View.VISIBLE);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(75, 1) != null) {
                    PatchDispatcher.getPatch(75, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The no-invoice path returns the incoming model unchanged and skips validation.
                if (invoiceFlag == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("invoiceFlag", invoiceFlag);
                    intent.putExtra("invoiceModel", invoiceModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An empty message means all fields passed. Otherwise the toast shows the
                    // first problem, and the screen stays open.
                    String strMessage = validateInput();
                    if (!StringUtil.strIsEmpty(strMessage)) {
                        showToastMessage(strMessage);
                    } else {
                        saveInvoiceInfo();
                        Intent intent = new Intent();
                        intent.putExtra("invoiceFlag", invoiceFlag);
                        intent.putExtra("invoiceModel", invoiceModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }
        });
    }


    /**
     * Each argument is the visibility for one option's check icon. The option's first child is
     * cast to TextView and coloured with the main colour unless its value is GONE; callers only
     * pass VISIBLE or GONE.
     */
    private void switchInvoiceType(int noNeedVisible, int sendVisible) {
        if (PatchDispatcher.getPatch(72, 7) != null) {
            PatchDispatcher.getPatch(72, 7).dispatch(7, new Object[]{noNeedVisible, sendVisible}, this);
            return;
        }
        noNeedInvoiceIcon.setVisibility(noNeedVisible);
        sendInvoiceIcon.setVisibility(sendVisible);
        TextView noInvoiceTv = (TextView) noNeedInvoiceLayout.getChildAt(0);
        TextView sendInvoiceTv = (TextView) sendInvoiceLayout.getChildAt(0);
        Resources resources = getResources();
        int mainColor = AppViewUtil.getColorById(this, R.color.main_color);
        int grayColor = resources.getColor(R.color.gray_6);
        if (noNeedVisible == View.GONE) {
            noInvoiceTv.setTextColor(grayColor);
        } else {
            noInvoiceTv.setTextColor(mainColor);
        }

        if (sendVisible == View.GONE) {
            sendInvoiceTv.setTextColor(grayColor);
        } else {
            sendInvoiceTv.setTextColor(mainColor);
        }
    }

    /**
     * Checks the fields in the order receiver, zip code, address, and returns the message for the
     * first blank one. For example, if only the address is blank, the address message is returned;
     * if the receiver is also blank, only the receiver message is returned.
     */
    private String validateInput() {
        if (PatchDispatcher.getPatch(72, 8) != null) {
            return (String) PatchDispatcher.getPatch(72, 8).dispatch(8, new Object[0], this);
        }
        String msg = "";
        String zipCode = zipCodeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String receiver = receiverEdit.getText().toString().trim();

        if (StringUtil.strIsEmpty(receiver))
            msg = "请输入联系人姓名";
        else if (StringUtil.strIsEmpty(zipCode))
            msg = "请输入邮政编码";
        else if (StringUtil.strIsEmpty(address))
            msg = "请输入邮寄地址";

        return msg;
    }

    /**
     * Copies the trimmed field values into invoiceModel, the same object put into the result
     * intent, and clears its phone.
     */
    private void saveInvoiceInfo() {
        if (PatchDispatcher.getPatch(72, 9) != null) {
            PatchDispatcher.getPatch(72, 9).dispatch(9, new Object[0], this);
            return;
        }
        String zipCode = zipCodeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String receiver = receiverEdit.getText().toString().trim();

        invoiceModel.setAddress(address);
        invoiceModel.setPhone("");
        invoiceModel.setZipCode(zipCode);
        invoiceModel.setInvoiceName(receiver);
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(72, 10) != null) {
            PatchDispatcher.getPatch(72, 10).dispatch(10, new Object[0], this);
            return;
        }
        super.onLoadData();
    }
}

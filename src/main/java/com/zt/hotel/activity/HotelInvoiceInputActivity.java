/*
 * Edits an invoice title, taxpayer number and email. The page starts from the invoice extra, or a
 * new model when none is given. Typing two or more characters into the title asks for matching
 * companies and shows them in a list. Picking one fills the title and tax number and hides the
 * list. Confirm requires a non-blank title, writes the trimmed fields back to the model and
 * returns it as invoice with RESULT_OK.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zt.base.BaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.hotel.R;
import com.zt.hotel.adapter.AutoInvoiceAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.HotelAutoInvoiceModel;
import com.zt.hotel.model.HotelInvoiceModel;

import java.util.List;

/**
 * 填写发票：抬头输入时联想公司（选中后带出税号），确定后以 "invoice" 返回。
 */
public class HotelInvoiceInputActivity extends BaseActivity {

    /**
     * Changed in place and returned as a whole, so fields not on this page are kept.
     */
    private HotelInvoiceModel invoice;
    private EditText titleEdit, taxpayerEdit, emailEdit;
    private AutoInvoiceAdapter autoAdapter;
    private ListView autoList;
    /**
     * True only while a picked company is written into the fields, so the title watcher does not
     * start a new lookup.
     */
    private boolean filling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_input);
        initTitle("发票");
        invoice = (HotelInvoiceModel) getIntent().getSerializableExtra("invoice");
        if (invoice == null) {
            invoice = new HotelInvoiceModel();
        }
        titleEdit = findViewById(R.id.hotel_invoice_title);
        taxpayerEdit = findViewById(R.id.hotel_invoice_taxpayer);
        emailEdit = findViewById(R.id.hotel_invoice_email);
        autoList = findViewById(R.id.hotel_invoice_auto_list);
        titleEdit.setText(invoice.getTitle());
        taxpayerEdit.setText(invoice.getTaxpayerNumber());
        emailEdit.setText(invoice.getEmail());

        autoAdapter = new AutoInvoiceAdapter(this);
        autoList.setAdapter(autoAdapter);
        autoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotelAutoInvoiceModel company = autoAdapter.getModel(position);
                // Without the flag, setText would call afterTextChanged, request again and could
                // show the list that the next line hides.
                filling = true;
                titleEdit.setText(company.getCompanyTitle());
                taxpayerEdit.setText(company.getCompanyTax());
                filling = false;
                autoList.setVisibility(View.GONE);
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lookup starts at two characters: typing A sends nothing, AB sends a request, and
                // each further change sends another.
                if (!filling && s.length() >= 2) {
                    loadCompanies(s.toString());
                }
            }
        });
        findViewById(R.id.hotel_invoice_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is required; an empty taxpayer number or email is saved as an
                // empty string.
                if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    showToastMessage("请填写发票抬头");
                    return;
                }
                invoice.setTitle(titleEdit.getText().toString().trim());
                invoice.setTaxpayerNumber(taxpayerEdit.getText().toString().trim());
                invoice.setEmail(emailEdit.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("invoice", invoice);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadCompanies(String name) {
        HotelJsApi.getInstance().getAutoInvoiceAssociation(name, new ZTCallbackBase<List<HotelAutoInvoiceModel>>() {
            @Override
            public void onSuccess(List<HotelAutoInvoiceModel> companies) {
                autoAdapter.setItems(companies);
                // The list is hidden when the response is null or empty and shown otherwise.
                autoList.setVisibility(companies == null || companies.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}

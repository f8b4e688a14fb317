/*
 * Edits an addressee in three text fields and returns the updated model to the caller.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.model.AddresseeModel;

/**
 * Edits an addressee (name, phone, address) for delivered tickets or invoices, starting from
 * "addresseeModel"; the edited addressee comes back under the same key.
 */
public class DGAddresseeEditActivity extends TrainFormActivity {

    private AddresseeModel addressee;
    private EditText nameField;
    private EditText mobileField;
    private EditText addressField;

    @Override
    protected String getPageTitle() {
        return "收件人信息";
    }

    @Override
    protected void buildFields() {
        addressee = (AddresseeModel) getIntent().getSerializableExtra("addresseeModel");
        // With no extra, a fresh AddresseeModel is used, so the fields start from its defaults and
        // the result is never null.
        if (addressee == null) {
            addressee = new AddresseeModel();
        }
        nameField = addField("收件人", addressee.getName(), true);
        mobileField = addField("手机号", addressee.getMobile(), true);
        addressField = addField("详细地址", addressee.getAddress(), true);
    }

    @Override
    protected boolean fillResult(Intent result) {
        // The model from the intent is updated in place and sent back under the same key it
        // arrived with.
        addressee.setName(textOf(nameField));
        addressee.setMobile(textOf(mobileField));
        addressee.setAddress(textOf(addressField));
        result.putExtra("addresseeModel", addressee);
        // Returns true with no checks on the three texts here.
        return true;
    }
}

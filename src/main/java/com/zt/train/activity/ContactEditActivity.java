package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.model.Passenger;

/**
 * Changes the contact phone of a passenger ("passenger"), starting from the old phone
 * ("contact"); "changeType" tells which contact of the passenger it is. The new phone comes back
 * as "contact", with the updated passenger and the change type.
 */
public class ContactEditActivity extends TrainFormActivity {

    private Passenger passenger;
    private EditText phoneField;

    @Override
    protected String getPageTitle() {
        return "修改联系方式";
    }

    @Override
    protected void buildFields() {
        passenger = (Passenger) getIntent().getSerializableExtra("passenger");
        phoneField = addField("手机号", getIntent().getStringExtra("contact"), true);
    }

    @Override
    protected boolean fillResult(Intent result) {
        String phone = textOf(phoneField);
        if (passenger != null) {
            passenger.setMobile(phone);
        }
        result.putExtra("contact", phone);
        result.putExtra("passenger", passenger);
        result.putExtra("changeType", getIntent().getIntExtra("changeType", 0));
        return true;
    }
}

package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.model.Passenger;

/**
 * Adds or edits a passenger of the 12306 account (name, ID number, phone), starting from
 * "passenger"; the passenger comes back as "passenger".
 */
public class PassengerEditActivity extends TrainFormActivity {

    private Passenger passenger;
    private EditText nameField;
    private EditText idField;
    private EditText mobileField;

    @Override
    protected String getPageTitle() {
        return passenger == null ? "添加乘客" : "编辑乘客";
    }

    @Override
    protected void buildFields() {
        passenger = (Passenger) getIntent().getSerializableExtra("passenger");
        setTitle(getPageTitle());
        if (passenger == null) {
            passenger = new Passenger();
        }
        nameField = addField("姓名", passenger.getName(), true);
        idField = addField("证件号码", passenger.getId_no(), true);
        mobileField = addField("手机号", passenger.getMobile(), false);
    }

    @Override
    protected boolean fillResult(Intent result) {
        passenger.setName(textOf(nameField));
        passenger.setId_no(textOf(idField));
        passenger.setMobile(textOf(mobileField));
        result.putExtra("passenger", passenger);
        result.putExtra("addToCtrip", getIntent().getBooleanExtra("addToCtrip", false));
        return true;
    }
}

/*
 * Edits a passenger's name, ID number and phone on a copy of the incoming passenger. It sends both
 * the old and the edited versions to the update call, and it closes with the result only after
 * that call succeeds.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.train6.api.JsTrainApi;

/**
 * Adds or edits a passenger of the 12306 account (name, ID number, phone), starting from
 * "passenger"; once saved, the passenger comes back as "passenger".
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
        // This runs before the blank passenger is created, so a missing extra gives the add title
        // and a passed passenger gives the edit title.
        setTitle(getPageTitle());
        if (passenger == null) {
            passenger = new Passenger();
        }
        nameField = addField("姓名", passenger.getName(), true);
        idField = addField("证件号码", passenger.getId_no(), true);
        mobileField = addField("手机号", passenger.getMobile(), false);
    }

    @Override
    protected boolean fillResult(final Intent result) {
        // The fields are written to the clone's result, and the unchanged passenger is also passed
        // to the update call.
        final Passenger edited = passenger.clone();
        edited.setName(textOf(nameField));
        edited.setId_no(textOf(idField));
        edited.setMobile(textOf(mobileField));
        boolean addToCtrip = getIntent().getBooleanExtra("addToCtrip", false);
        result.putExtra("passenger", edited);
        result.putExtra("addToCtrip", addToCtrip);
        showProgressDialog("正在保存...");
        JsTrainApi.getInstance().updatePassenger(passenger, edited, addToCtrip, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                dissmissDialog();
                setResult(RESULT_OK, result);
                finish();
            }
        });
        // Returns false so no result is delivered now. setResult and finish happen only in
        // onSuccess, and until then the progress dialog stays up.
        return false;
    }
}

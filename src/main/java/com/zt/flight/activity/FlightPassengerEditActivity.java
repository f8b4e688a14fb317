/*
 * Form for adding or editing a saved passenger. With no "passengerModel" extra it starts a new
 * adult passenger; otherwise it edits the one passed in. Saving copies the fields into that model
 * and posts it with saveCommonPassenger. On success it finishes with RESULT_OK and the updated
 * model in the result intent.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.BaseBusinessUtil;

/**
 * 新增或修改机票常用乘客：保存成功后以 RESULT_OK 返回，由调用页刷新乘客列表
 */
public class FlightPassengerEditActivity extends ZTBaseActivity {
    private PassengerModel passenger;
    private EditText nameInput, typeInput, codeInput, birthInput, mobileInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passenger = (PassengerModel) getIntent().getSerializableExtra("passengerModel");
        boolean isNew = passenger == null;
        if (isNew) {
            passenger = new PassengerModel();
            passenger.setPassengerType(PassengerModel.TYPE_ADULT);
            // A new passenger's default ID type is passport when "isGlobalMode" is true, otherwise
            // ID card.
            passenger.setPassportType(getIntent().getBooleanExtra("isGlobalMode", false) ? "护照" : "身份证");
        }
        LinearLayout content = FlightSimplePage.create(this, isNew ? "新增乘客" : "编辑乘客");
        nameInput = FlightSimplePage.addInput(content, "姓名", passenger.getPassengerName());
        typeInput = FlightSimplePage.addInput(content, "证件类型", passenger.getPassportType());
        codeInput = FlightSimplePage.addInput(content, "证件号码", passenger.getPassportCode());
        birthInput = FlightSimplePage.addInput(content, "出生日期（yyyy-MM-dd）", passenger.getPassengerBirth());
        mobileInput = FlightSimplePage.addInput(content, "手机号", passenger.getMobile());
        FlightSimplePage.addButton(content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Only name and ID number are required; the other fields are saved as typed, empty strings
        // included.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            showToastMessage("请填写姓名与证件号码");
            return;
        }
        // The model is changed before the request, so after a failed save it already holds the
        // edited values.
        passenger.setPassengerName(name);
        passenger.setPassportType(typeInput.getText().toString().trim());
        passenger.setPassportCode(code);
        passenger.setPassengerBirth(birthInput.getText().toString().trim());
        passenger.setMobile(mobileInput.getText().toString().trim());
        BaseBusinessUtil.showLoadingDialog(this, "正在保存...");
        new UserApiImpl().saveCommonPassenger(passenger, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                BaseBusinessUtil.dissmissDialog(FlightPassengerEditActivity.this);
                // Code 1 is the only result treated as success.
                if (result != null && result.getCode() == 1) {
                    // The result reuses the launching intent, so its other extras go back too,
                    // with passengerModel replaced by the edited model.
                    setResult(RESULT_OK, getIntent().putExtra("passengerModel", passenger));
                    finish();
                } else {
                    // A null result shows a fixed failure text; otherwise the server's message is
                    // shown.
                    showToastMessage(result == null ? "保存失败" : result.getMessage());
                }
            }
        });
    }
}

/*
 * Edit form for the receiver's name, region and detailed address, prefilled from intent extras.
 * Saving needs all three fields. It writes them, plus an area model as JSON, to shared
 * preferences, then finishes with RESULT_OK and no data. The area model passed in is kept only
 * while the region text is unchanged.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zt.base.ZTBaseActivity;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.widget.citypicker.AreaModel;

/**
 * 报销凭证收件人与地址填写：保存到本地后以 RESULT_OK 返回，调用页从本地重新读取
 */
public class FlightDeliveryInputActivity extends ZTBaseActivity {
    private EditText nameInput, cityInput, detailInput;
    /**
     * Area from the caller, or null; save replaces it when it is missing or the region was edited.
     */
    private AreaModel areaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaModel = (AreaModel) getIntent().getSerializableExtra("areaModel");
        LinearLayout content = FlightSimplePage.create(this, "配送地址");
        nameInput = FlightSimplePage.addInput(content, "收件人", getIntent().getStringExtra("name"));
        cityInput = FlightSimplePage.addInput(content, "所在地区", getIntent().getStringExtra("address_city"));
        detailInput = FlightSimplePage.addInput(content, "详细地址", getIntent().getStringExtra("address_detail"));
        FlightSimplePage.addButton(content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String detail = detailInput.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city) || TextUtils.isEmpty(detail)) {
            showToastMessage("请填写完整的收件信息");
            return;
        }
        SharedPreferencesHelper.setString("delivery_receiver_name_flight", name);
        SharedPreferencesHelper.setString("delivery_receiver_city_flight", city);
        SharedPreferencesHelper.setString("delivery_receiver_detail_flight", detail);
        // Comparing with the original extra tells whether the passed area still matches the typed
        // region.
        if (areaModel == null || !city.equals(getIntent().getStringExtra("address_city"))) {
            // no area picker here: the region typed ("省 市 区") is the area
            areaModel = new AreaModel();
            areaModel.setName(city);
            // Each run of spaces, commas of either width or slashes becomes one comma, so "广东省
            // 深圳市/南山区" gives "广东省,深圳市,南山区".
            areaModel.setNames(city.replaceAll("[\\s,，/]+", ","));
        }
        SharedPreferencesHelper.setString("area_model_flight", JSON.toJSONString(areaModel));
        setResult(RESULT_OK);
        finish();
    }
}

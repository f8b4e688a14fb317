package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the passengers of an agent (DG) order from the user's common passengers; those in
 * "PassengerList" start checked. The picks come back as "result" with "type" "DG".
 */
public class TBDGSelectPassengerActivity extends TrainChoiceActivity {

    private final List<PassengerModel> passengers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<PassengerModel> selected = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("PassengerList");
        showProgressDialog("加载中...");
        new UserApiImpl().getCommonPassenger("train", new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<PassengerModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<PassengerModel>> data) {
                dissmissDialog();
                passengers.clear();
                if (data != null && data.isOk() && data.getReturnValue() != null) {
                    passengers.addAll(data.getReturnValue());
                }
                List<String> rows = new ArrayList<>();
                List<Boolean> checked = new ArrayList<>();
                for (PassengerModel passenger : passengers) {
                    rows.add(passenger.getPassengerName());
                    checked.add(selected != null && selected.contains(passenger));
                }
                setRows(rows, checked);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "选择乘客";
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        ArrayList<PassengerModel> picked = picks(checkedPositions, passengers, "请至少选择一位乘客");
        if (picked != null) {
            result.putExtra("type", "DG");
            result.putExtra("result", picked);
        }
        return picked != null;
    }
}

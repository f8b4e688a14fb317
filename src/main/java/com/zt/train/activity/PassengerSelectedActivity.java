/*
 * Loads the account's passengers asynchronously and shows one single-choice row for each
 * passenger. It returns the passenger at the checked position. The passengers list and the row
 * labels are filled in the same order, so one position indexes both.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one passenger of the 12306 account, to import it; the pick comes back as "result".
 */
public class PassengerSelectedActivity extends TrainChoiceActivity {

    private final List<Passenger> passengers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgressDialog("加载中...");
        // Rows are set only when this query succeeds; on error the toast shows and no rows are set
        // from here.
        JsTrainApi.getInstance().queryPassengers(new ZTCallbackBase<List<Passenger>>() {
            @Override
            public void onSuccess(List<Passenger> list) {
                dissmissDialog();
                // The list is cleared before refilling, so a second success replaces the rows
                // instead of appending to them.
                passengers.clear();
                if (list != null) {
                    passengers.addAll(list);
                }
                List<String> rows = new ArrayList<>();
                for (Passenger passenger : passengers) {
                    // A null ID number becomes an empty suffix. The name goes through string
                    // concatenation as is, so a null name prints as "null".
                    rows.add(passenger.getName() + "  " + (passenger.getId_no() == null ? "" : passenger.getId_no()));
                }
                setRows(rows, null);
            }

            @Override
            public void onError(TZError error) {
                dissmissDialog();
                showToastMessage(error == null ? "加载失败" : error.getMessage());
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "导入乘客";
    }

    @Override
    protected boolean isMultiChoice() {
        return false;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        // With no row checked, nothing is put and false is returned; otherwise only the first
        // checked position is read.
        if (checkedPositions.isEmpty()) {
            return false;
        }
        result.putExtra("result", passengers.get(checkedPositions.get(0)));
        return true;
    }
}

/*
 * Lists the packages of the passed service package model as single-choice rows. Each row is
 * labelled by the package title, plus "  ¥" and the price when a price is set. Each row starts
 * checked from the item's selected flag. The items list keeps the same order as the rows, so a
 * checked position indexes the package returned along with the unchanged model.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.model.ServiceItemModel;
import com.zt.base.model.ServicePackageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the service package (insurance) of an agent order from the packages of "ServiceModel";
 * the one marked selected starts checked. The chosen package comes back as "Select_insurance",
 * with the service model as "ServiceModel".
 */
public class DGOrderSelectInsureActivity extends TrainChoiceActivity {

    private ServicePackageModel serviceModel;
    private final List<ServiceItemModel> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceModel = (ServicePackageModel) getIntent().getSerializableExtra("ServiceModel");
        // A missing model or product list leaves items empty, so no rows are shown and the
        // returned model may be null.
        if (serviceModel != null && serviceModel.getTrainPackageProductList() != null) {
            items.addAll(serviceModel.getTrainPackageProductList());
        }
        List<String> rows = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (ServiceItemModel item : items) {
            // A null price leaves only the title in the row text.
            rows.add(item.getPackageTitle() + (item.getPackagePrice() == null ? "" : "  ¥" + item.getPackagePrice()));
            checked.add(item.isSelected());
        }
        setRows(rows, checked);
    }

    @Override
    protected String getPageTitle() {
        return "选择服务";
    }

    @Override
    protected boolean isMultiChoice() {
        return false;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        // With nothing checked no result is filled in; otherwise only the first checked position
        // is used, which fits the single-choice mode.
        if (checkedPositions.isEmpty()) {
            return false;
        }
        result.putExtra("Select_insurance", items.get(checkedPositions.get(0)));
        result.putExtra("ServiceModel", serviceModel);
        return true;
    }
}

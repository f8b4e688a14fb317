/*
 * Builds a single-choice list with the saved address, if there is one, as row 0 and "新增地址" as the
 * last row. Choosing the saved row returns it. Choosing the add row opens DGAddresseeEditActivity
 * with a blank addressee, and a successful edit is passed straight back as the pick before this
 * page finishes.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.model.AddresseeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the address the invoice goes to. It offers the address chosen before ("selectAddress");
 * the last row adds a new address in the addressee editor. The pick comes back as
 * "selectAddress".
 */
public class DGInvoiceAddressSelectActivity extends TrainChoiceActivity {

    private AddresseeModel selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected = (AddresseeModel) getIntent().getSerializableExtra("selectAddress");
        List<String> rows = new ArrayList<>();
        if (selected != null) {
            rows.add(selected.getName() + " " + selected.getMobile() + "\n" + selected.getAddress());
        }
        rows.add("新增地址");
        // Only the saved row is pre-checked. With no saved address, the checked list passed is
        // null.
        setRows(rows, selected != null ? Collections.singletonList(true) : null);
    }

    @Override
    protected String getPageTitle() {
        return "选择邮寄地址";
    }

    @Override
    protected boolean isMultiChoice() {
        return false;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        if (checkedPositions.isEmpty()) {
            return false;
        }
        // Without a saved address the add row is position 0, so any pick opens the editor. With a
        // saved address, position 1 is the add row.
        if (selected == null || checkedPositions.get(0) == 1) {
            Intent edit = new Intent(this, DGAddresseeEditActivity.class);
            edit.putExtra("addresseeModel", new AddresseeModel());
            startActivityForResult(edit, 4102);
            // Returns false so no result is given yet; the editor's answer arrives in
            // onActivityResult.
            return false;
        }
        result.putExtra("selectAddress", selected);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4102 with RESULT_OK and non-null data is handled, so a cancelled editor
        // leaves this page open.
        if (requestCode == 4102 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().putExtra("selectAddress", data.getSerializableExtra("addresseeModel")));
            finish();
        }
    }
}

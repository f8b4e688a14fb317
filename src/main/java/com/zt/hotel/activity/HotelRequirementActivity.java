/*
 * Lists special-requirement options from the requirement extra and marks the items from the
 * selected extra through HotelRequirementAdapter. Confirm returns the adapter's current selection
 * as selected with RESULT_OK.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zt.base.BaseActivity;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelRequirementAdapter;
import com.zt.hotel.model.HotelInputRequirementItemModel;
import com.zt.hotel.model.HotelInputRequirementModel;

import java.util.ArrayList;

/**
 * 特殊要求：按 "requirement" 列出可选项，已选项来自 "selected"，确定后以 "selected" 返回。
 */
public class HotelRequirementActivity extends BaseActivity {

    private HotelRequirementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_simple_list);
        initTitle("特殊要求");
        ArrayList<HotelInputRequirementModel> requirements = (ArrayList<HotelInputRequirementModel>) getIntent().getSerializableExtra("requirement");
        ArrayList<HotelInputRequirementItemModel> selected = (ArrayList<HotelInputRequirementItemModel>) getIntent().getSerializableExtra("selected");
        // Options come in through the constructor and the preselection through the setter, both
        // possibly null if the extras are missing.
        adapter = new HotelRequirementAdapter(this, requirements);
        adapter.setSelectedItems(selected);
        ((ListView) findViewById(R.id.hotel_simple_list)).setAdapter(adapter);
        View confirm = findViewById(R.id.hotel_simple_list_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Copies the selection into a new ArrayList, which putExtra accepts as a
                // Serializable.
                intent.putExtra("selected", new ArrayList<>(adapter.getSelectedItems()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}

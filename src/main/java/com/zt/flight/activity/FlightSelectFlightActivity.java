/*
 * Shows one checkbox per flight from the "flightList" extra's getNoGrabProductGroupList. Flights
 * whose number is in the incoming "selectedFlight" list start checked. The checked numbers are
 * tracked in a list, and "确定" returns it under the same "selectedFlight" key with RESULT_OK.
 * Leaving by other means returns no data.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;

import java.util.ArrayList;

/**
 * 从航班列表中勾选航班（按航班号），确定后以 selectedFlight 返回所选航班号
 */
public class FlightSelectFlightActivity extends ZTBaseActivity {
    /**
     * Seeded from the caller's list, so numbers not shown on this page stay selected and are
     * returned unchanged.
     */
    private final ArrayList<String> selectedFlights = new ArrayList<String>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightListResponse response = (FlightListResponse) getIntent().getSerializableExtra("flightList");
        ArrayList<String> selected = (ArrayList<String>) getIntent().getSerializableExtra("selectedFlight");
        if (selected != null) {
            selectedFlights.addAll(selected);
        }
        LinearLayout content = FlightSimplePage.create(this, "选择航班");
        if (response != null && response.getNoGrabProductGroupList() != null) {
            for (FlightModel flight : response.getNoGrabProductGroupList()) {
                final String flightNumber = flight.getFlightNumber();
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(flightNumber + " " + flight.getDepartTime() + " " + flight.getDepartAirportName() + " - " + flight.getArriveAirportName());
                checkBox.setChecked(selectedFlights.contains(flightNumber));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Removing first means re-checking an already listed number doesn't add it
                        // a second time, and unchecking drops it.
                        selectedFlights.remove(flightNumber);
                        if (isChecked) {
                            selectedFlights.add(flightNumber);
                        }
                    }
                });
                content.addView(checkBox);
            }
        }
        FlightSimplePage.addButton(content, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list is sent as a serializable extra, matching how onCreate reads the
                // incoming one.
                data.putExtra("selectedFlight", selectedFlights);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

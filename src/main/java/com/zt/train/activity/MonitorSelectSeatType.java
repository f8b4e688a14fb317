/*
 * Builds a checklist of seat-type names and returns the checked ones as a set. The seatNames list
 * is both the row labels handed to setRows and the table that turns checked positions back into
 * names, so its order must not change after setRows.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.config.ZTConfig;
import com.zt.base.model.CodeNameModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Picks the seat types to grab. The rows are the "allSeat" seat types, or the configured seat
 * map when none are passed; those named in "selectSeatNames" start checked. The checked names come
 * back as "selectSeatNames".
 */
public class MonitorSelectSeatType extends TrainChoiceActivity {

    private final List<String> seatNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<CodeNameModel> allSeat = (ArrayList<CodeNameModel>) getIntent().getSerializableExtra("allSeat");
        // A null set leaves every row unchecked.
        HashSet<String> selected = (HashSet<String>) getIntent().getSerializableExtra("selectSeatNames");
        if (allSeat != null) {
            for (CodeNameModel seat : allSeat) {
                seatNames.add(seat.getName());
            }
        } else {
            // Only the map's keys become rows, in the map's iteration order; a null map leaves the
            // list empty.
            Map<String, String> seatMap = ZTConfig.getSeatMap(false);
            if (seatMap != null) {
                seatNames.addAll(seatMap.keySet());
            }
        }
        // One flag per name at the same index, so row i always stands for seatNames.get(i).
        List<Boolean> checked = new ArrayList<>();
        for (String name : seatNames) {
            checked.add(selected != null && selected.contains(name));
        }
        setRows(seatNames, checked);
    }

    @Override
    protected String getPageTitle() {
        return "选择坐席";
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        // When picks returns null, no extra is written and false is returned. Otherwise the names
        // go back in a HashSet, so duplicate names collapse and their order is lost.
        ArrayList<String> names = picks(checkedPositions, seatNames, "请至少选择一个坐席");
        if (names != null) {
            result.putExtra("selectSeatNames", new HashSet<>(names));
        }
        return names != null;
    }
}

/*
 * Persists a map of insurance id to checked flag in shared preferences and reads it back as an
 * org.json array. One of two preference keys is chosen by isZL, and both methods pick it the same
 * way, so a save is read back by a load with the same flag. Saving replaces the whole stored list.
 * Loading parses the list into InsuranceCheckState objects and stamps an order type of 1 for ZL or
 * 2 otherwise.
 */
package com.zt.train.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.InsuranceCheckState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceCheckedStateStore {
    private static final String zlInsuranceCheckedStateKey = "zl_insurance_checked_state_list";
    private static final String dgInsuranceCheckedStateKey = "dg_insurance_checked_state_list";

    public static void saveCheckedStates(boolean isZL, Map<String, Boolean> newStates) {
        // Hand off to an installed hotfix patch, if any
        if (PatchDispatcher.getPatch(6090, 1) != null) {
            PatchDispatcher.getPatch(6090, 1).dispatch(1, new Object[]{new Byte((byte) (isZL ? 1 : 0)), newStates}, (Object) null);
            return;
        }

        String key = isZL ? zlInsuranceCheckedStateKey : dgInsuranceCheckedStateKey;

        ZTSharePrefs zTSharePrefs = ZTSharePrefs.getInstance();

        // Copying into a fresh map means a null argument still writes an empty JSON array, which
        // clears any states saved earlier.
        Map<String, Boolean> storedStates = new HashMap<>();

        if (newStates != null) {
            storedStates.putAll(newStates);
        }

        JSONArray jsonArray = new JSONArray();

        for (Map.Entry<String, Boolean> checkedState : storedStates.entrySet()) {
            JSONObject serializedItem = new JSONObject();
            serializedItem.put("insuranceId", checkedState.getKey());
            // Each flag is stored as 1 or 0; a null Boolean value would throw a
            // NullPointerException when it is unboxed here.
            serializedItem.put("lastestCheckStatus", checkedState.getValue() ? 1 : 0);

            jsonArray.add(serializedItem);
        }

        // This overwrites the previous value under the key rather than merging with it.
        zTSharePrefs.commitData(key, jsonArray.toJSONString());
    }

    @Nullable
    public static org.json.JSONArray loadCheckedStates(boolean isZL) {
        if (PatchDispatcher.getPatch(6090, 2) != null) {
            return (org.json.JSONArray) PatchDispatcher.getPatch(6090, 2).dispatch(2, new Object[]{new Byte((byte) (isZL ? 1 : 0))}, (Object) null);
        }

        try {
            String target = isZL ? zlInsuranceCheckedStateKey : dgInsuranceCheckedStateKey;
            ZTSharePrefs zTSharePrefs = ZTSharePrefs.getInstance();
            String storedValue = zTSharePrefs.getString(target);

            // Nothing stored under the key falls through and returns null.
            if (!TextUtils.isEmpty(storedValue)) {
                List<InsuranceCheckState> insuranceStates = JsonUtil.toList(storedValue, InsuranceCheckState.class);

                for (InsuranceCheckState state : insuranceStates) {
                    // The order type is never stored, so it is set on every load from the flag:
                    // true gives 1, false gives 2.
                    state.setOrderType(isZL ? 1 : 2);
                }

                return JsonUtil.toJsonArray(insuranceStates);
            }
        } catch (Exception e) {
            SYLog.error(e);
        }
        return null;
    }
}

/*
 * Keeps one process-wide copy of the bus basic parameters. It holds the BusVersionModel set by the
 * bus API constructor and a BusVersionModel2 mirror whose fields are copied from it. It can turn
 * either one into JSON by reflection. setBusVersionModel must run before the JSON getters carry
 * values; until then the mirror is an empty new instance.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设缓存基本参数 basicParams
 */
public class BasicParamsCache {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BasicParamsCache ins;
    private BusVersionModel busVersionModel;
    /**
     * A single mirror object lives as long as the cache; setBusVersionModel overwrites its fields
     * rather than replacing it.
     */
    private BusVersionModel2 busVersionModel2 = new BusVersionModel2();

    public static BasicParamsCache getInstance() {
        if (PatchDispatcher.getPatch(1424, 1) != null) {
            return (BasicParamsCache) PatchDispatcher.getPatch(1424, 1).dispatch(1, new Object[0], null);
        }
        if (ins == null) {
            synchronized (BasicParamsCache.class) {
                if (ins == null) {
                    ins = new BasicParamsCache();
                }
            }
        }
        return ins;
    }

    public BusVersionModel getBusVersionModel() {
        if (PatchDispatcher.getPatch(1424, 2) != null) {
            return (BusVersionModel) PatchDispatcher.getPatch(1424, 2).dispatch(2, new Object[0], this);
        }
        return busVersionModel;
    }

    public BusVersionModel2 getBusVersionModel2() {
        if (PatchDispatcher.getPatch(1424, 3) != null) {
            return (BusVersionModel2) PatchDispatcher.getPatch(1424, 3).dispatch(3, new Object[0], this);
        }
        return busVersionModel2;
    }

    public void setBusVersionModel(BusVersionModel busVersionModel) {
        if (PatchDispatcher.getPatch(1424, 4) != null) {
            PatchDispatcher.getPatch(1424, 4).dispatch(4, new Object[]{busVersionModel}, this);
            return;
        }
        this.busVersionModel = busVersionModel;

        // A null model is stored as null, but the mirror keeps the values copied from the previous
        // model.
        if (this.busVersionModel != null) {
            busVersionModel2.setApp(busVersionModel.getApp());
            busVersionModel2.setBigChannel(busVersionModel.getBig_channel());
            busVersionModel2.setBigClientType(busVersionModel.getBig_client_type());
            busVersionModel2.setClientVersion(busVersionModel.getClient_version());
            busVersionModel2.setOperatSystem(busVersionModel.getOperat_system());
            busVersionModel2.setSmallChannel(busVersionModel.getSmall_channel());
            busVersionModel2.setSmallClientType(busVersionModel.getSmall_client_type());
            busVersionModel2.setClientId(busVersionModel.getClient_id());
        }

    }

    public JSONObject getBusVersionModelToJson() {
        if (PatchDispatcher.getPatch(1424, 5) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1424, 5).dispatch(5, new Object[0], this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (busVersionModel != null) {
                Class<?> c = busVersionModel.getClass();
                // Only fields declared on the model's own class are read, and only those whose
                // current value is a String, so null and non-string fields are left out. The JSON
                // keys are the Java field names, so renaming a field changes the key that is sent.
                Field[] fields = c.getDeclaredFields();
                for (Field field : fields) {
                    if (field.get(busVersionModel) instanceof String) {
                        String value = (String) field.get(busVersionModel);
                        jsonObject.put(field.getName(), value);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject getBusVersionModel2Json() {
        if (PatchDispatcher.getPatch(1424, 6) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1424, 6).dispatch(6, new Object[0], this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The same conversion is applied to the mirror; its declared field names become the
            // basicParams keys that BaseBusAPI sends.
            if (busVersionModel2 != null) {

                Class<?> c = busVersionModel2.getClass();
                Field[] fields = c.getDeclaredFields();
                for (Field field : fields) {
                    if (field.get(busVersionModel2) instanceof String) {
                        String value = (String) field.get(busVersionModel2);
                        jsonObject.put(field.getName(), value);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}

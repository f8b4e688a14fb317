/*
 * Keeps a rule as JSON in two forms: the text in dataStr, which is serialized, and a parsed
 * JSONObject, which is transient and rebuilt on demand. Both setters keep the pair in step,
 * getData parses lazily, and update copies edits made on the parsed object back into the text.
 * Each method can be replaced through PatchDispatcher under class id 2028.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 规则定义的基类，封装json格式的规则数据对象。
 * 可以通过 setData(String dataStr) 设置数据，或通过 setData(JSONObject obj) 更新数据；
 * 直接修改 data 后需调用 update()，保证序列化之后再反序列化时的数据一致性。
 * data 不参与序列化，getData() 时懒加载。
 */
public class BaseRuleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataStr;
    private transient JSONObject data;

    public void setData(JSONObject data) {
        if (PatchDispatcher.getPatch(2028, 1) != null) {
            PatchDispatcher.getPatch(2028, 1).dispatch(1, new Object[]{data}, this);
            return;
        }
        this.data = data;
        // A null argument makes toString throw NullPointerException here, after data has already
        // been set to null.
        dataStr = data.toString();
    }

    public void setData(String dataStr) {
        if (PatchDispatcher.getPatch(2028, 2) != null) {
            PatchDispatcher.getPatch(2028, 2).dispatch(2, new Object[]{dataStr}, this);
            return;
        }
        this.dataStr = dataStr;
        try {
            data = new JSONObject(this.dataStr);
        }
        catch (Exception e) {
            // On unparsable text dataStr still keeps the raw string while data becomes empty, so
            // the two disagree until setData or update runs.
            data = new JSONObject();
        }
    }

    public JSONObject getData() {
        if (PatchDispatcher.getPatch(2028, 3) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2028, 3).dispatch(3, new Object[0], this);
        }
        if (data == null) {
            try {
                data = new JSONObject(dataStr);
            }
            catch (Exception e) {
                data = new JSONObject();
            }
        }
        return data;
    }

    public void update() {
        if (PatchDispatcher.getPatch(2028, 4) != null) {
            PatchDispatcher.getPatch(2028, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (data != null) {
            dataStr = data.toString();
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2028, 5) != null) {
            return (String) PatchDispatcher.getPatch(2028, 5).dispatch(5, new Object[0], this);
        }
        String result = null;
        // Uses only the parsed object, so a freshly deserialized bean prints Empty until getData
        // has been called.
        if (data != null) {
            result = data.toString();
        }
        return "BaseRuleBean = " + (result == null || result.isEmpty() ? "Empty" : result);
    }

    public String getDataStr() {
        if (PatchDispatcher.getPatch(2028, 6) != null) {
            return (String) PatchDispatcher.getPatch(2028, 6).dispatch(6, new Object[0], this);
        }
        return dataStr;
    }
}

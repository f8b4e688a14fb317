/*
 * Maps between BaseRuleBean subclasses and JSONObject for the Converter interface, with both
 * directions replaceable through PatchDispatcher under class id 2029.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.Converter;
import com.zt.base.utils.SYLog;

import org.json.JSONObject;

public class BaseRuleBeanConverter<T extends BaseRuleBean> implements Converter<T> {
    @Override
    public JSONObject toJson(T object) {
        if (PatchDispatcher.getPatch(2029, 1) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2029, 1).dispatch(1, new Object[]{object}, this);
        }
        // Returns the bean's own parsed object, so edits to it reach dataStr only after update.
        return object.getData();
    }

    @Override
    public T toObject(JSONObject json, Class<T> tClass) {
        if (PatchDispatcher.getPatch(2029, 2) != null) {
            return (T) PatchDispatcher.getPatch(2029, 2).dispatch(2, new Object[]{json, tClass}, this);
        }
        T object = null;
        try {
            // Needs an accessible no-argument constructor; if instantiation fails the error is
            // logged and null is returned.
            object = tClass.newInstance();
            object.setData(json);
        }
        catch (InstantiationException e) {
            SYLog.error(e);
        }
        catch (IllegalAccessException e) {
            SYLog.error(e);
        }
        return object;
    }
}

/*
 * Reads a value from an object by calling its public no-argument getters, one getter per property
 * name and one level per "-"-separated segment. getFieldVal splits the path and passes each
 * intermediate result into getValueByField, which turns a name into a getter call through
 * reflection. Each method first asks PatchDispatcher for a patch under its own id; when one is
 * returned, the call and its arguments go to that patch and its result is returned instead.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.reflect.Method;

/**
 * 类相关的工具类
 */
public class ClassUtils
{

    /**
     * 输入要获取的属性名(多级属性用-分隔)；然后获取到属性对应的值
     * 
     * @param listener
     * @param beProObject
     * @return
     */
    public static Object getFieldVal( String listener,Object beProObject)
    {

        if(PatchDispatcher.getPatch(2730, 1) != null){
            return (Object) PatchDispatcher.getPatch(2730, 1).dispatch(1, new Object[]{listener,beProObject}, null);
        }else{
            Object b=null;
            if(!TextUtils.isEmpty(listener))
            {
                //以-分隔的多级属性，逐级取值
                if(listener.contains("-"))
                {
                    // Example: "user-name" calls getUser() on beProObject, then getName() on that
                    // result; the value from the last segment is returned.
                    String [] array = listener.split("-");
                    Object tempObj=beProObject;
                    b = tempObj;
                    for(String one:array)
                    {
                         // A failed lookup yields "" and a null intermediate makes the next lookup
                         // fail inside its try, so a broken chain usually ends in "" rather than
                         // an exception.
                         tempObj = getValueByField(tempObj,one);
                         b = tempObj;
                    }
                }else
                {
                     b = getValueByField(beProObject,listener);
                }
            }
            return b;
        }
    }

    /**
     * 根据key，从对象get值
     * 
     * @param beProObject
     * @param key
     * @return
     */
    public static Object getValueByField( Object beProObject,String key)
    {
        if(PatchDispatcher.getPatch(2730, 2) != null){
            return (Object) PatchDispatcher.getPatch(2730, 2).dispatch(2, new Object[]{beProObject,key}, null);
        }else{
            // "" is what comes back when the getter is missing or throws; null comes back only for
            // an empty key.
            Object b = "";
            if(TextUtils.isEmpty(key))
            {
                return null;
            }
            try
            {
                String propertyname = "";
                // Example: key "name" becomes "getName"; only the first character is upper-cased.
                propertyname = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);
                // getMethod finds only public methods, inherited ones included, with no
                // parameters.
                Method method = beProObject.getClass().getMethod(propertyname);
                method.setAccessible(true);
                b = method.invoke(beProObject);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return b;
        }
    }
}

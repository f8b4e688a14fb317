/*
 * Callback that receives a variable number of values of one type.
 */
package ctrip.android.jscore;

public interface InjectFunctionCallBack<T> {
    public void callBack(T... values);
}

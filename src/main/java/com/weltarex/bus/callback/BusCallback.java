/*
 * Declares callbacks that an implementer provides to receive events, results, data, toggle changes
 * and refreshes, and to report whether it is ready.
 */
package com.weltarex.bus.callback;

import com.zt.base.model.ResultModel;

public interface BusCallback {
     void onEvent(int i, Object obj);

     void onResult(ResultModel result);

     void onData(Object obj);

     void onToggle(boolean isToggle);

     boolean isReady();

     void onRefresh();
     void onQueryResult(ResultModel result);
     void onSuccess(ResultModel result);



}

/*
 * Forwards a city name and two coordinate strings to ActivationTracker.activate as a task run
 * through the inherited execute. The resulting ApiReturnValue<String> goes to the caller's
 * IPostListener. Patch ids 475 and 476 let PatchDispatcher replace the public method or the inner
 * fetch.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.ActivationTracker;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class BusTicketStringApi extends BaseApiImpl {

    /**
     * @category  获取文字描述
     * @param cityName
     * @param latitude
     * @param longitude
     */
    public void requestString(final String cityName, final String latitude, final String longitude,
                              final IPostListener<ApiReturnValue<String>> listener) {
        if(PatchDispatcher.getPatch(475,1) != null){
            PatchDispatcher.getPatch(475,1).dispatch(1, new Object[]{cityName,latitude,longitude,listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchString();
            }

            public ApiReturnValue<String> fetchString() throws AppException {
                if(PatchDispatcher.getPatch(476,1) != null){
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(476,1).dispatch(1, new Object[]{}, this);
                }
                // The three strings reach activate unchanged from the captured final parameters. A
                // fresh ActivationTracker serves each fetch.
                return new ActivationTracker().activate(cityName, latitude,longitude);
            }
        }, listener);
    }

}

/*
 * Sends a city name to OcpcAPI.reportOcpc as a task run through the inherited execute, and passes
 * the ApiReturnValue<String> it returns to the caller's IPostListener. PatchDispatcher can replace
 * the public method under id 480 or the inner fetch under 481.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.OcpcAPI;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class BusTicketTextApi extends BaseApiImpl {

    
    /**
     * @category 获取文本信息
     * @param listener
     */
    public void getTicketText(final String cityName, 
            final IPostListener<ApiReturnValue<String>> listener) {
        if(PatchDispatcher.getPatch(480,1) != null){
            // The patch receives the city name and the listener, in that order, and the call
            // returns without running execute.
            PatchDispatcher.getPatch(480,1).dispatch(1, new Object[]{cityName,listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchTicketText();
            }

            public ApiReturnValue<String> fetchTicketText() throws AppException {
                if(PatchDispatcher.getPatch(481,1) != null){
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(481,1).dispatch(1, new Object[]{}, this);
                }
                return new OcpcAPI().reportOcpc(cityName);
            }
        }, listener);
    }
}

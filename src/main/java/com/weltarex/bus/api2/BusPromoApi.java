/*
 * Runs two BusActivityAPI requests, for activity information and market information, as tasks
 * through the inherited execute. Each resulting ApiReturnValue goes to the caller's IPostListener.
 * Each public method can be replaced by a PatchDispatcher patch under id 477. Each inner fetch
 * helper can be replaced under its own id, 478 or 479, and receives an empty argument array.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusActivityAPI;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusMarketModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class BusPromoApi extends BaseApiImpl {
    
    /**
     * @category 获取汽车票活动信息
     * @param listener
     */
    public void getActivities(final IPostListener<ApiReturnValue<BusActivitiesModel>> listener) {
        // A present patch takes the listener, and the call returns at once without running
        // execute.
        if(PatchDispatcher.getPatch(477,1) != null){
            PatchDispatcher.getPatch(477,1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchActivities();
            }

            public ApiReturnValue<BusActivitiesModel> fetchActivities() throws AppException {
                if(PatchDispatcher.getPatch(478,1) != null){
                    return (ApiReturnValue<BusActivitiesModel>) PatchDispatcher.getPatch(478,1).dispatch(1, new Object[]{}, this);
                }
                // A new BusActivityAPI is made for each fetch, so separate tasks share no API
                // instance. An AppException it throws leaves doInBackground uncaught.
                return new BusActivityAPI().getActivities();
            }
        }, listener);
    }

    /**
     * @category 获取汽车票营销信息
     * @param listener
     */
    public void getMarket(final IPostListener<ApiReturnValue<BusMarketModel>> listener) {
        if(PatchDispatcher.getPatch(477,2) != null){
            PatchDispatcher.getPatch(477,2).dispatch(2, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchMarket();
            }

            public ApiReturnValue<BusMarketModel> fetchMarket() throws AppException {
                if(PatchDispatcher.getPatch(479,1) != null){
                    return (ApiReturnValue<BusMarketModel>) PatchDispatcher.getPatch(479,1).dispatch(1, new Object[]{}, this);
                }
                // Market data comes from getMarketActivity, which takes no arguments from the
                // caller.
                return new BusActivityAPI().getMarketActivity();
            }
        }, listener);
    }
}

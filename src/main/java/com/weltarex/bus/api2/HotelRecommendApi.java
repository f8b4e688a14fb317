/*
 * Fetches a hotel recommendation for a start city and arrival time through the same-named class in
 * com.weltarex.bus.api. The result goes to an IPostListener via execute, with patch checks at
 * (543, 1) before the task starts and at (544, 1) inside fetch.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.hotel.OrderHotelRecommend;

public class HotelRecommendApi extends BaseApiImpl{
    public void queryHotelRecommend(String startCity, String arriveTime,
                                           IPostListener<ApiReturnValue<OrderHotelRecommend>> listener) {
        if (PatchDispatcher.getPatch(543, 1) != null) {
            PatchDispatcher.getPatch(543, 1).dispatch(1, new Object[]{startCity, arriveTime, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<OrderHotelRecommend> fetch() throws AppException {
                if (PatchDispatcher.getPatch(544, 1) != null) {
                    return (ApiReturnValue<OrderHotelRecommend>) PatchDispatcher.getPatch(544, 1).dispatch(1, new Object[0], this);
                }
                // The backend class is written with its full package name because its simple name
                // is the same as this class. An unqualified new HotelRecommendApi() would mean
                // this class, which has no getHotelRecommend.
                return new com.weltarex.bus.api.HotelRecommendApi().getHotelRecommend(startCity, arriveTime);
            }
        }, listener);
    }
}

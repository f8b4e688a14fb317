/*
 * Wraps BusOrderDetailApi.getOrderDetail in an AsyTaskListener whose doInBackground performs the
 * request, and passes that task with the caller's listener to the inherited execute method.
 */
package com.weltarex.bus.zl.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class BusOrderDetailAsyncApi extends BaseApiImpl {
    public void getOrderDetail(final String orderNumber, IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
        // an installed hot-fix patch takes over the whole method
        if (PatchDispatcher
                .getPatch(1097, 1) != null) {
            PatchDispatcher
                    .getPatch(1097, 1).dispatch(1, new Object[]{orderNumber, listener}, this);
            return;
        }

        AsyTaskListener task = new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchOrderDetail();
            }

            // Reads orderNumber from the enclosing method's final parameter, which is why its
            // patch hook receives an empty argument array and the task itself as target.
            public ApiReturnValue<BusOrderDetailModel> fetchOrderDetail() throws AppException {
                if (PatchDispatcher
                        .getPatch(1098, 1) != null) {
                    return (ApiReturnValue<BusOrderDetailModel>) PatchDispatcher
                            .getPatch(1098, 1).dispatch(1, new Object[0], this);
                }
                // A new BusOrderDetailApi per call keeps its url and params fields from being
                // shared between requests.
                BusOrderDetailApi baseApi = new BusOrderDetailApi();
                return baseApi.getOrderDetail(orderNumber);
            }
        };

        execute(task, listener);
    }
}

/*
 * Reads the configured payment types inside the same task pattern as PayApi. request() takes the
 * JSON string stored under the "busPayTypeV1" config key and parses it into a list of
 * PayTypeModel, and execute then receives the task together with the caller's listener.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

/**
 * 支付方式相关api
 */
public class PayTypeApi extends BaseApiImpl {
    /**
     * 读取配置中的支付方式
     * @param postListener
     */
    public void queryPayTypes( IPostListener<ArrayList<PayTypeModel>> postListener) {
        if (PatchDispatcher.getPatch(563, 1) != null) {
            PatchDispatcher.getPatch(563, 1).dispatch(1, new Object[]{postListener}, this);
            return;
        }

        AsyTaskListener listener = new AsyTaskListener(){
            @Override
            public Object doInBackground() throws AppException {
                return request();
            }

            // No AppException is declared because no network call is made, only a config read and
            // a JSON parse.
            public ArrayList<PayTypeModel> request(){
                if (PatchDispatcher.getPatch(564, 1) != null) {
                    return (ArrayList) PatchDispatcher.getPatch(564, 1).dispatch(1, new Object[0], this);
                }
                String data = ZTConfig.getString("busPayTypeV1");
                return (ArrayList<PayTypeModel>) JsonTools.getBeanList(data, PayTypeModel.class);
            };
        };

        this.execute(listener, postListener);
    }
}

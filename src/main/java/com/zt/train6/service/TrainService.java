package com.zt.train6.service;

import com.zt.base.business.ZTCallbackBase;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.ServicePayInfo;

/**
 * Train services that need no page: a shared instance over the script rules of JsTrainApi.
 */
public class TrainService {

    private static TrainService instance;

    private TrainService() {
    }

    public static synchronized TrainService getInstance() {
        if (instance == null) {
            instance = new TrainService();
        }
        return instance;
    }

    /**
     * Loads the speed pack products for the given number of speed points; the callback gets a
     * ServicePayInfo.
     */
    public long getSpeedPackPayInfo(int speedNum, ZTCallbackBase<ServicePayInfo> callback) {
        return JsTrainApi.getInstance().getSpeedPointRechargeInfo(speedNum, callback);
    }
}

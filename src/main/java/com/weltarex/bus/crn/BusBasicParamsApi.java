/*
 * Serves the two cached bus version models. Each getter first asks PatchDispatcher for a
 * replacement and, if one exists, returns its dispatch result cast to the model type. Otherwise it
 * reads the shared BasicParamsCache singleton.
 */
package com.weltarex.bus.crn;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;

public class BusBasicParamsApi extends BaseBusAPI {
    public BusBasicParamsApi() {
    }

    public BusVersionModel getBusVersionModel4() {
        return PatchDispatcher.getPatch(584, 1) != null ? (BusVersionModel) PatchDispatcher.getPatch(584, 1)
                .dispatch(1, new Object[0], this) : BasicParamsCache.getInstance().getBusVersionModel();
    }

    public BusVersionModel2 getBusVersionModel23() {
        return PatchDispatcher.getPatch(584, 2) != null ? (BusVersionModel2) PatchDispatcher.getPatch(584, 2)
                .dispatch(2, new Object[0], this) : BasicParamsCache.getInstance().getBusVersionModel2();
    }
}

/*
 * Gives the CRN bridge the two basic parameter models currently held in the shared
 * BasicParamsCache singleton, reading the cache anew on each call.
 */
package com.app.ztship.crn;

import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;

public class BasicParamsApi extends BaseBusAPI {
    public BusVersionModel getBusVersionModel3(){
        return BasicParamsCache.getInstance().getBusVersionModel();
    }
    public BusVersionModel2 getBusVersionModel22(){
        return BasicParamsCache.getInstance().getBusVersionModel2();
    }


}

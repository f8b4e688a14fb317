/*
 * Launch screen registered at the "/app/launch" route. On creation it initialises
 * ReturnContentPopup in debug builds and may delete the bus city database file. It then routes to
 * "/shipman/main" and finishes itself once navigation arrives. When a network is available,
 * updateConfig hands one task to ExecutorTool that refreshes four local data sets in a fixed
 * order: train stations by a direct UpdateAPI call, bus departure cities through TrainDBUtil, and
 * flight and hotel cities through BaseService callbacks whose ids go into the inherited
 * callbackIds list. Each method and callback first asks PatchDispatcher for an entry keyed (7, n)
 * for this class or (8 to 11, n) for its anonymous classes; when one exists it receives the
 * arguments and the body below is skipped.
 */
package com.weltarex.android.ship;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.update.ReturnContentPopup;
import com.ixvefen.jsc.BaseService;
import com.zt.base.activity.BaseLaunchActivity;
import com.zt.base.api.UpdateAPI;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.ExecutorTool;

import ctrip.android.basebusiness.env.Env;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@Route(path = "/app/launch")
public class ShipManLaunchActivity extends BaseLaunchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a dispatcher is registered for (7, 1), it receives savedInstanceState and
        // super.onCreate is not called here, so the whole launch setup below is skipped.
        if (PatchDispatcher.getPatch(7, 1) != null) {
            PatchDispatcher.getPatch(7, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        // ReturnContentPopup is set up only in debug builds, and it gets the application context,
        // which outlives this short-lived launch activity.
        if (ZTConfig.isDebug) {
            ReturnContentPopup.getInstance().init(getApplicationContext());
        }

        // This runs on every creation, but the hasUpgradeBusDB preference inside
        // deleteBusCityDatabaseFlow decides whether anything is deleted; the boolean it returns is
        // ignored here.
        deleteBusCityDatabaseFlow();
    }

    @Override
    public void gotoHomePage() {
        if (PatchDispatcher.getPatch(7, 2) != null) {
            PatchDispatcher.getPatch(7, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Navigates to "/shipman/main" with this activity as context. Only onArrival has fallback
        // behaviour, so a lost or interrupted route leaves the launch screen open.
        ARouter.getInstance()
                .build("/shipman/main")
                .navigation(this, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        if (PatchDispatcher.getPatch(8, 1) != null) {
                            PatchDispatcher.getPatch(8, 1).dispatch(1, new Object[]{postcard}, this);
                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        if (PatchDispatcher.getPatch(8, 2) != null) {
                            PatchDispatcher.getPatch(8, 2).dispatch(2, new Object[]{postcard}, this);
                        }
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (PatchDispatcher.getPatch(8, 3) != null) {
                            PatchDispatcher.getPatch(8, 3).dispatch(3, new Object[]{postcard}, this);
                            return;
                        }
                        // Finishing after the target page has opened removes the launch activity
                        // from the back stack, so pressing back from the home page does not return
                        // here.
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        if (PatchDispatcher.getPatch(8, 4) != null) {
                            PatchDispatcher.getPatch(8, 4).dispatch(4, new Object[]{postcard}, this);
                        }
                    }
                });
    }

    @Override
    public void updateConfig() {
        if (PatchDispatcher.getPatch(7, 3) != null) {
            PatchDispatcher.getPatch(7, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.updateConfig();
        // Without a network none of the four syncs is attempted, and nothing in this class retries
        // them later.
        if (hasNetwork()) {
            // All four syncs share one Runnable and run in sequence. The train station sync waits
            // for its response, while the flight and hotel syncs only start requests and return.
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(9, 1) != null) {
                        PatchDispatcher.getPatch(9, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    syncTrainStations();
                    syncBusCities();
                    syncFlightCities();
                    syncHotelCities();
                }
            });
        }
    }

    /**
     * 同步火车站信息
     */
    private void syncTrainStations() {
        if (PatchDispatcher.getPatch(7, 4) != null) {
            PatchDispatcher.getPatch(7, 4).dispatch(4, new Object[0], this);
            return;
        }
        UpdateAPI api = new UpdateAPI();
        try {
            // The stored train station update time is sent with the request. On an OK result, both
            // the returned list and the getRemain() value are passed to updateStations; a non-OK
            // result leaves the database unchanged.
            ApiReturnValue<ArrayList<TrainStationModel>> updateresult = api.GetTrainStationV3(TrainDBUtil.getInstance().getTrainStatoionLastUpdateTime());
            if (updateresult.isOk()) {
                ArrayList<TrainStationModel> stations = updateresult.getReturnValue();
                TrainDBUtil.getInstance().updateStations(stations, updateresult.getRemain());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 同步出发城市列表
     */
    private void syncBusCities() {
        if (PatchDispatcher.getPatch(7, 5) != null) {
            PatchDispatcher.getPatch(7, 5).dispatch(5, new Object[0], this);
            return;
        }
        try {
            // Exceptions from updateFromCityList are printed and do not stop the flight and hotel
            // syncs that follow.
            TrainDBUtil.getInstance().updateFromCityList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步到机场信息
     */
    private void syncFlightCities() {
        if (PatchDispatcher.getPatch(7, 6) != null) {
            PatchDispatcher.getPatch(7, 6).dispatch(6, new Object[0], this);
            return;
        }
        try {
            // Outside the production environment an empty string is sent instead of the stored
            // flight city update time.
            String lastUpdateTime = Env.isProductEnv() ? TrainDBUtil.getInstance().getFlightCityLastUpdateTime() : "";
            long callbackId = BaseService.getInstance().getflightAirportList(lastUpdateTime, new ZTCallbackBase<ArrayList<FlightAirportModel>>() {
                @Override
                public void onSuccess(ArrayList<FlightAirportModel> t) {
                    if (PatchDispatcher.getPatch(10, 1) != null) {
                        PatchDispatcher.getPatch(10, 1).dispatch(1, new Object[]{t}, this);
                        return;
                    }
                    // super.onSuccess runs before the received airports are written through
                    // updateFlightCity.
                    super.onSuccess(t);
                    TrainDBUtil.getInstance().updateFlightCity(t);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(10, 2) != null) {
                        PatchDispatcher.getPatch(10, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
            // The request id is kept in the inherited callbackIds list, next to the hotel
            // request's id.
            callbackIds.add(callbackId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 同步酒店城市信息
     */
    private void syncHotelCities() {
        if (PatchDispatcher.getPatch(7, 7) != null) {
            PatchDispatcher.getPatch(7, 7).dispatch(7, new Object[0], this);
            return;
        }
        try {
            // The callback captures the timestamp read here and passes it to updateHotelCity. The
            // database update therefore gets the same value that was sent with the request, not
            // one read after the response.
            String lastUpdateTime = TrainDBUtil.getInstance().getHotelCityLastUpdateTime();
            long callbackId = BaseService.getInstance().getHotelCityList(lastUpdateTime, new ZTCallbackBase<ArrayList<HotelCityModel>>() {
                @Override
                public void onSuccess(ArrayList<HotelCityModel> t) {
                    if (PatchDispatcher.getPatch(11, 1) != null) {
                        PatchDispatcher.getPatch(11, 1).dispatch(1, new Object[]{t}, this);
                        return;
                    }
                    super.onSuccess(t);
                    TrainDBUtil.getInstance().updateHotelCity(t, lastUpdateTime);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(11, 2) != null) {
                        PatchDispatcher.getPatch(11, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
            callbackIds.add(callbackId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /*********************************删除汽车票数据库********************************************/
    /**
     * 删除汽车票城市数据库
     */
    protected boolean deleteBusCityDatabaseFlow() {
        // A dispatcher at (7, 8) must return a Boolean, which is unboxed as this method's result.
        if (PatchDispatcher.getPatch(7, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(7, 8).dispatch(8, new Object[0], this)).booleanValue();
        }
        // Deletion is attempted only while hasUpgradeBusDB is false or absent; when it is true,
        // nothing is deleted and false is returned. For example, on a fresh install the default
        // false applies, deleteBusCityDatabase runs, and true is returned if it does not throw.
        boolean has_upgrad = SharedPreferencesHelper.getBoolean("hasUpgradeBusDB", false);
        if (!has_upgrad) {
            try {
                deleteBusCityDatabase(this);
                return true;
            } catch (Exception e) {
                // On failure the flag is written as false, so the next launch tries the deletion
                // again, and the method falls through to return false.
                SharedPreferencesHelper.setBoolean("hasUpgradeBusDB", false);
            }
        }
        return false;
    }

    /**
     * 删除汽车票数据库文件
     */
    protected void deleteBusCityDatabase(final Context context) throws IOException {
        if (PatchDispatcher.getPatch(7, 9) != null) {
            PatchDispatcher.getPatch(7, 9).dispatch(9, new Object[]{context}, this);
            return;
        }
        // The file path comes from ZTConfig.BUS_CITY_DATABASE_FILEPATH, and a file that does not
        // exist is simply skipped.
        File busCityDB = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        if (busCityDB != null && busCityDB.exists()) {
            busCityDB.delete();
        }
    }
}

/*
 * Entry activity reached at route /app/launch. On create it runs the one-time removal of the bus
 * city database file, and when BaseLaunchActivity asks it to go home it opens either the splash
 * guide or the home screen. updateConfig adds to the inherited refresh: when hasNetwork() holds,
 * one ExecutorTool task refreshes train stations, bus cities, flight airports and hotel cities, in
 * that order. Stations and bus cities are updated by direct calls. Airports and hotel cities are
 * requested through BaseService callbacks, and the ids of those requests are added to the
 * inherited callbackIds list. Each method first gives PatchDispatcher a chance to take over with
 * the same arguments.
 */
package com.zt.main.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.activity.BaseLaunchActivity;
import com.zt.base.api.UpdateAPI;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.ExecutorTool;
import com.zt.main.entrance.home.ZTAppHomeActivity;

import ctrip.android.basebusiness.env.Env;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 应用入口
 * 首页跳转
 */
@Route(path = "/app/launch")
public class ZTLaunchActivity extends BaseLaunchActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4783, 1) != null) {
            PatchDispatcher.getPatch(4783, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; its boolean result is not used here.
        deleteBusCityDatabaseFlow();
    }


    @Override
    public void gotoHomePage() {
        if (PatchDispatcher.getPatch(4783, 2) != null) {
            PatchDispatcher.getPatch(4783, 2).dispatch(2, new Object[0], this);
            return;
        }
        // showSplash is inherited. When it is true, the guide opens and the home choice is left to
        // the guide's button. Otherwise ZTABHelper.isNewHome() picks ZTAppHomeActivity over
        // MainActivity.
        Intent intent;
        if (showSplash) {
            intent = new Intent(context, SplashViewPagerActivity.class);
        } else {
            intent = new Intent(context, ZTABHelper.isNewHome() ? ZTAppHomeActivity.class : MainActivity.class);
        }
        context.startActivity(intent);
        // finish() drops the launch screen, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    public void updateConfig() {
        if (PatchDispatcher.getPatch(4783, 3) != null) {
            PatchDispatcher.getPatch(4783, 3).dispatch(3, new Object[0], this);
            return;
        }
        // The base refresh runs first, on the calling thread. The lookups below are only
        // scheduled, so this method returns before they finish.
        super.updateConfig();

        // Without network, all four lookups are skipped for this call.
        if (hasNetwork())
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(4784, 1) != null) {
                        PatchDispatcher.getPatch(4784, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    // These run one after another on the same worker. Each catches its own
                    // exceptions, so a failure in one does not stop the next.
                    updateTrainStations();//车站
                    updateBusCities();//汽车城市
                    updateFlightAirports();//机场
                    updateHotelCities();
                }
            });
    }
    /**
     * 更新火车站信息
     */
    private void updateTrainStations() {
        if (PatchDispatcher.getPatch(4783, 4) != null) {
            PatchDispatcher.getPatch(4783, 4).dispatch(4, new Object[0], this);
            return;
        }
        UpdateAPI api = new UpdateAPI();
        try {
            // Requests stations using the last update time stored in TrainDBUtil, then passes both
            // the list and the reply's remain value to updateStations.
            ApiReturnValue<ArrayList<TrainStationModel>> v = api
                    .GetTrainStationV3(TrainDBUtil.getInstance().getTrainStatoionLastUpdateTime());

            // Nothing is written unless the reply reports ok.
            if (v.isOk()) {
                ArrayList<TrainStationModel> list = v.getReturnValue();

                TrainDBUtil.getInstance().updateStations(list, v.getRemain());
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so run() goes on to the bus city update.
            e.printStackTrace();
        }
    }

    private void updateBusCities() {
        if (PatchDispatcher.getPatch(4783, 5) != null) {
            PatchDispatcher.getPatch(4783, 5).dispatch(5, new Object[0], this);
            return;
        }
        try {
            TrainDBUtil.getInstance().updateFromCityList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFlightAirports() {
        if (PatchDispatcher.getPatch(4783, 6) != null) {
            PatchDispatcher.getPatch(4783, 6).dispatch(6, new Object[0], this);
            return;
        }
        try {
            // 仅生产环境按上次更新时间增量拉取, 其他环境全量拉取
            String updateTime = "";
            if (Env.isProductEnv()) {
                updateTime = TrainDBUtil.getInstance().getFlightCityLastUpdateTime();
            }
            // The request completes through the callback below, not in this call. The returned id
            // is stored in the inherited callbackIds list.
            long id = BaseService.getInstance().getflightAirportList(updateTime, new ZTCallbackBase<ArrayList<FlightAirportModel>>() {
                @Override
                public void onSuccess(ArrayList<FlightAirportModel> flightAirportModels) {
                   handleFlightAirports(flightAirportModels);
                }

                // Holds the work of onSuccess in its own method, which PatchDispatcher can
                // replace. super.onSuccess runs the base callback before the airports are written
                // through TrainDBUtil.
                public void handleFlightAirports(ArrayList<FlightAirportModel> flightAirportModels) {
                    if (PatchDispatcher.getPatch(4785, 1) != null) {
                        PatchDispatcher.getPatch(4785, 1).dispatch(1, new Object[]{flightAirportModels}, this);
                        return;
                    }
                    super.onSuccess(flightAirportModels);
                    TrainDBUtil.getInstance().updateFlightCity(flightAirportModels);
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(4785, 2) != null) {
                        PatchDispatcher.getPatch(4785, 2).dispatch(2, new Object[]{e}, this);
                    }
                }
            });
            callbackIds.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHotelCities() {
        if (PatchDispatcher.getPatch(4783, 7) != null) {
            PatchDispatcher.getPatch(4783, 7).dispatch(7, new Object[0], this);
            return;
        }
        try {
            // Declared final so the callback can pass updateHotelCity the same time that was sent
            // with the request.
            final String time = TrainDBUtil.getInstance().getHotelCityLastUpdateTime();
            long id = BaseService.getInstance().getHotelCityList(time, new ZTCallbackBase<ArrayList<HotelCityModel>>() {
                @Override
                public void onSuccess(ArrayList<HotelCityModel> cities) {
                    handleHotelCities(cities);
                }

                public void handleHotelCities(ArrayList<HotelCityModel> list) {
                    if (PatchDispatcher.getPatch(4786, 1) != null) {
                        PatchDispatcher.getPatch(4786, 1).dispatch(1, new Object[]{list}, this);
                        return;
                    }
                    // Same pattern as the airport callback: the base onSuccess runs first, then
                    // the cities are stored together with the request time.
                    super.onSuccess(list);
                    TrainDBUtil.getInstance().updateHotelCity(list, time);
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(4786, 2) != null) {
                        PatchDispatcher.getPatch(4786, 2).dispatch(2, new Object[]{e}, this);
                    }
                }
            });
            callbackIds.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean deleteBusCityDatabaseFlow() {
        if (PatchDispatcher.getPatch(4783, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(4783, 8).dispatch(8, new Object[0], this);
        }
        // Preference flag read with default false. While it reads false, the file deletion below
        // is attempted.
        String key = "hasUpgradeBusDB";
        if (!SharedPreferencesHelper.getBoolean(key, false)) {
            try {
                // Returns true when the deletion ran without an exception. Any exception writes
                // false under the key and returns false.
                deleteBusCityDatabase(this);
                return true;
            } catch (Exception e) {
                SharedPreferencesHelper.setBoolean(key, false);
                return false;
            }
        } else {
            // The flag is already true, so nothing is deleted and the result is false.
            return false;
        }
    }

    /**
     * 删除汽车城市数据库
     */
    protected void deleteBusCityDatabase(Context context) throws IOException {
        if (PatchDispatcher.getPatch(4783, 9) != null) {
            PatchDispatcher.getPatch(4783, 9).dispatch(9, new Object[]{context}, this);
            return;
        }
        // The path comes from ZTConfig. A missing file is simply skipped, and the boolean returned
        // by File.delete is not checked.
        File busCityDbFile = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        if (null != busCityDbFile && busCityDbFile.exists()) {
            busCityDbFile.delete();
        }
    }

}

/*
 * Locates the user and asks the flight API for cities near that spot. loadNearbyCity starts a
 * LocationUtil that reports through locationHandler; the handler reads the BDLocation from the
 * message, starts the query and stops locating. The API reply is turned into a city model plus a
 * nearby list for the view. The start method, the handler and refreshNearbyCity all share
 * locationUtil, and each method first hands off to a PatchDispatcher patch when one exists.
 */
package com.zt.flight.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.LocationUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightNearbyCityResponse;
import com.zt.flight.mvp.contract.NearbyCityContract;

public class NearbyCityLocationPresenter implements NearbyCityContract.Presenter {

    /**
     * Current locator, replaced on each loadNearbyCity call.
     */
    private LocationUtil locationUtil;
    private NearbyCityContract.View2 view;

    public NearbyCityLocationPresenter(NearbyCityContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadNearbyCity() {
        if (PatchDispatcher.getPatch(3750, 1) != null) {
            PatchDispatcher.getPatch(3750, 1).dispatch(1, new Object[0], this);
            return;
        }
        // A new LocationUtil is made on every start, so refreshNearbyCity only stops the latest one.
        locationUtil = new LocationUtil(BaseApplication.getContext());
        locationUtil.setLocHander(locationHandler);
        locationUtil.start();
    }

    /**
     * Stops the current LocationUtil and unregisters its listener; no new lookup is started here.
     */
    @Override
    public void refreshNearbyCity() {
        if (PatchDispatcher.getPatch(3750, 2) != null) {
            PatchDispatcher.getPatch(3750, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Call loadNearbyCity first, because locationUtil is assigned only there and is null until
        // then.
        locationUtil.stop();
        locationUtil.unRegisterLocationListener();
    }

    /**
     * Sends the country id, the city name and the coordinates of the fix to the nearby-cities
     * endpoint.
     */
    private void queryNearbyCities(BDLocation bDLocation) {
        if (PatchDispatcher.getPatch(3750, 3) != null) {
            PatchDispatcher.getPatch(3750, 3).dispatch(3, new Object[]{bDLocation}, this);
            return;
        }
        // 2 when located in China, 1 otherwise
        final int countryId = TextUtils.equals(bDLocation.getCountry(), "中国") ? 2 : 1;
        FlightApiManager.getInstance().getNearbyCities(countryId, bDLocation.getCity(), bDLocation.getLatitude(), bDLocation.getLongitude(), new ZTCallbackBase<FlightNearbyCityResponse>() {
            @Override
            public void onSuccess(FlightNearbyCityResponse flightNearbyCityResponse) {
                onNearbyCitiesLoaded(flightNearbyCityResponse);
            }

            // The located city's name and code come from the reply, not from the BDLocation.
            public void onNearbyCitiesLoaded(FlightNearbyCityResponse response) {
                if (PatchDispatcher.getPatch(3752, 1) != null) {
                    PatchDispatcher.getPatch(3752, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                FlightAirportModel cityModel = new FlightAirportModel();
                cityModel.setCityName(response.getLocationCityName());
                cityModel.setCityCode(response.getLocationCityCode());
                cityModel.setCountryID(countryId != 2 ? 2 : 1);
                view.showNearbyCity(cityModel, response.getNearbyCityInfos());
            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds it. The
     * presenter must therefore be created on a thread that has a Looper, and messages are handled
     * on that thread.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(3751, 1) != null) {
                PatchDispatcher.getPatch(3751, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            try {
                Bundle data = msg.getData();
                // The fix is read from the "loc" key. Any exception, such as a missing fix making
                // queryNearbyCities throw, is printed and swallowed, and the stop call below is
                // then skipped.
                BDLocation location = data.getParcelable("loc");
                queryNearbyCities(location);
                // Stops after the first delivered fix, so one start leads to one query.
                locationUtil.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}

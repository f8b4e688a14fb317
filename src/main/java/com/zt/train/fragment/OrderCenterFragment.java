/*
 * Shows an order center with four tabs that open the train, flight, bus and hotel order lists,
 * plus a collection view rendered from the "OrderCenterList" JSON config. The root view is
 * inflated once and reused whenever the fragment's view is recreated. Collection taps and the
 * flight tab need a logged-in user. Without one, the fragment starts the login screen with a
 * request code, and onActivityResult finishes the intended action once login succeeds. Flight uses
 * its own code; a collection tap is parked in a field until login returns.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.ZTClickListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import org.json.JSONObject;

public class OrderCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 0x2002 (8194) marks the flight-tab login. It must stay different from LOGIN_TY_REQUEST_CODE,
     * which is used for deferred collection-view actions.
     */
    private static int loginRequestCode = 0x2002;
    private CollectionView collectionView;
    private View rootView;
    private View topView;
    /**
     * Only the latest item tapped while logged out is kept; a second tap before login returns
     * replaces it.
     */
    private BaseView pendingActionView;
    private TextView trainTab;
    private TextView flightTab;
    private TextView busTab;
    private TextView hotelTab;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is reused, so state survives, but it must first leave its
        // old parent, because Android throws when adding a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_center, null);
            // initViews must run first, since the listener and data steps read the views it looks
            // up.
            initViews();
            initClickListeners();
            initData();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        collectionView = (CollectionView) rootView.findViewById(R.id.json_view);
        topView = rootView.findViewById(R.id.topView);
        trainTab = (TextView) rootView.findViewById(R.id.txtTrain);
        flightTab = (TextView) rootView.findViewById(R.id.txtFlight);
        busTab = (TextView) rootView.findViewById(R.id.txtBus);
        hotelTab = (TextView) rootView.findViewById(R.id.txtHotel);

        // Replacing the layout params with LinearLayout ones requires topView's parent to be a
        // LinearLayout; the spacer gets the status bar's height at full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
        topView.setLayoutParams(params);
    }


    private void initClickListeners() {
        // The click targets are the container layouts, not the TextViews, so onClick compares
        // against these same layout ids.
        AppViewUtil.setClickListener(rootView, R.id.layTrain, this);
        AppViewUtil.setClickListener(rootView, R.id.layPlane, this);
        AppViewUtil.setClickListener(rootView, R.id.layBus, this);
        AppViewUtil.setClickListener(rootView, R.id.layHotel, this);
    }

    private void initData() {
        JSONObject object = ZTConfig.getJSONObject("OrderCenterList");
        // If the config lacks this key, nothing is rendered and the list stays empty.
        if (object != null) {
            collectionView.renderView(activity, object);
        }

        //修改图标
        AppViewUtil.displayDrawableTop(trainTab, "local://drawable/ic_order_train");
        AppViewUtil.displayDrawableTop(flightTab, "local://drawable/ic_order_plane");
        AppViewUtil.displayDrawableTop(busTab, "local://drawable/ic_order_bus");
        AppViewUtil.displayDrawableTop(hotelTab, "local://drawable/ic_order_center_hotel");

        collectionView.setClickListener(new ZTClickListener() {
            @Override
            public void onZTViewClick(BaseView view) {

                // A null user model means nobody is logged in.
                if (LoginManager.safeGetUserModel() == null) {
                    // Keeps the tapped item so onActivityResult can run its action once login
                    // returns with request code LOGIN_TY_REQUEST_CODE.
                    pendingActionView = view;
                    BaseActivityHelper.switchToLoginTyActivity("", OrderCenterFragment.this, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
                    return;
                }
                view.runAction();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layTrain) {
            addUmentEventWatch("HCDD");
            TrainPageNavigator.openOrderListDefault((Context) getActivity());
        } else if (id == R.id.layPlane) {
            // Only the flight tab is gated on login here; bus and hotel open their lists directly.
            if (LoginManager.safeGetUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity("", this, loginRequestCode);
            } else {
                Bus.callData(context, "flightbushost/showFlightOrderList");
            }
            // The event is logged even when the tap only leads to the login screen.
            addUmentEventWatch("JPDD");
        } else if (id == R.id.layBus) {
            addUmentEventWatch("QCDD");
            Bus.callData(context, "busbushost/showBusOrderList");
        } else if (id == R.id.layHotel) {
            addUmentEventWatch("JDDD");
            Bus.callData(context, "hotelbushost/showHotelOrderList");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login does nothing, and any parked collection item stays in place.
        if (resultCode == Activity.RESULT_OK) {
            // Each login code resumes only its own action, so the flight list never runs a parked
            // collection item.
            if (requestCode == loginRequestCode) {
                Bus.callData(context, "flightbushost/showFlightOrderList");
            } else if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE && pendingActionView != null) {
                pendingActionView.runAction();
            }
        }
    }

    @Override
    protected String zxGeneratePageId() {
        // Both page-id hooks return fixed literal strings, and each is different.
        return "10320669274";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320669304";
    }
}

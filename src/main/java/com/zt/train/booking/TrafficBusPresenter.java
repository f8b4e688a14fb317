/*
 * Opens the bus module's booking screens for a traffic item through Bus.callData routes, and
 * handles the results those screens return. The traffic field connects the steps. showBusSelect
 * and a bookBus call made while logged out store the item, and onActivityResult reads it back.
 * After a successful login, bookBus is called again. After a bus is chosen, updateBus receives the
 * selected bus and a date in yyyy-MM-dd form.
 */
package com.zt.train.booking;

import android.app.Activity;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.IBaseView;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.DateUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 前往大巴预定
 */
public class TrafficBusPresenter extends BasePresenter {

    public TrafficBusPresenter(IBaseView baseView) {
        super(baseView);
    }

    /**
     * 登录成功之后，预订大巴
     */
    private TrafficModel traffic;
    private Calendar bookDate;
    /**
     * onActivityResult tells the login and bus-selection results apart by these two codes.
     */
    private static final int LOGIN_REQUEST_CODE =2052;
    private static final int  BUS_REQUEST_CODE = 2056;


    /**
     * 显示大巴选择界面
     */
    public void showBusSelect(TrafficModel traffic, int position) {
        // A non-null handler from getPatch runs instead of the body. The same check opens every
        // method in this class except showOrderDetail.
        if (PatchDispatcher.getPatch(6210, 1) != null) {
            PatchDispatcher.getPatch(6210, 1).dispatch(1, new Object[]{traffic, position}, this);
            return;
        }

        // Stored so that the selection result can be applied to this item in onActivityResult.
        this.traffic = traffic;
        Calendar date = DateUtil.strToCalendar(traffic.getDepartureTime(), "yyyy-MM-dd");
        // BUS_REQUEST_CODE makes the selection result arrive in onActivityResult.
        Bus.callData(getActivity(), "busbushost/showBusSelect", traffic, date, BUS_REQUEST_CODE);
    }

    /**
     * 更新交通信息中的班次
     */
    public void updateBus(TrafficModel traffic, Object data, String date) {
        if (PatchDispatcher.getPatch(6210, 2) != null) {
            PatchDispatcher.getPatch(6210, 2).dispatch(2, new Object[]{traffic, data, date}, this);
            return;
        }
        Bus.callData(getActivity(), "busbushost/updateTraffic", traffic, data, date);
        // The view is refreshed after the bus route updates the traffic item.
        mView.notifyDataSetChanged();
    }

    /**
     * 预订大巴
     */
    public void bookBus(TrafficModel traffic) {
        if (PatchDispatcher.getPatch(6210, 3) != null) {
            PatchDispatcher.getPatch(6210, 3).dispatch(3, new Object[]{traffic}, this);
            return;
        }
        // While logged out, the item is stored and the login screen opens. A successful result
        // calls bookBus again with the stored item, and the user is then expected to be logged in.
        if (LoginManager.safeGetUserModel() == null) {
            this.traffic = traffic;
            BaseActivityHelper.switchToLoginTyActivity(getContext(), null, LOGIN_REQUEST_CODE);
        } else {
            // The departure time is parsed with the same yyyy-MM-dd pattern as in showBusSelect,
            // then passed to the booking route.
            bookDate = DateUtil.strToCalendar(traffic.getDepartureTime(), "yyyy-MM-dd");
            Bus.callData(getContext(), "busbushost/bookBus", traffic, bookDate);
        }
    }

    /**
     * 查看大巴订单：the bus host opens no single order from here, so this shows its order list
     */
    public void showOrderDetail(TrafficModel traffic) {
        Bus.callData(getContext(), "busbushost/showBusOrderList");
    }

    /**
     * The unpatched body does nothing.
     */
    public void onTrafficChanged(TrafficModel traffic) {
        if (PatchDispatcher.getPatch(6210, 4) != null) {
            PatchDispatcher.getPatch(6210, 4).dispatch(4, new Object[]{traffic}, this);
            return;
        }

    }

    /**
     * 处理登录和大巴选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(6210, 5) != null) {
            PatchDispatcher.getPatch(6210, 5).dispatch(5, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // The base class handles the result first; the codes below are then checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                bookBus(traffic);
            }
        } else if (requestCode == BUS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The selection screen returns the bus under "selectedBus" and the date under
                // "fromDate". All three values must be non-null before updateBus runs. traffic is
                // non-null only if showBusSelect or a logged-out bookBus stored it earlier.
                Serializable selectedBus = data.getSerializableExtra("selectedBus");
                Calendar date = (Calendar) data.getSerializableExtra("fromDate");
                if (selectedBus != null && date != null && traffic != null)
                    updateBus(traffic, selectedBus, DateUtil.formatDate(date, "yyyy-MM-dd"));
            }
        }
    }

}

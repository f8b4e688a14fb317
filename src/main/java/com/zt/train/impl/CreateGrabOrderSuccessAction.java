package com.zt.train.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.train.helper.TrainPageNavigator;

/**
 * 创建抢票订单成功后的后续跳转
 */

public class CreateGrabOrderSuccessAction implements OnActivityFinish {

    // 数据保存在静态字段中，writeToParcel 不写入任何内容，createFromParcel 直接读取这些字段
    private static double currentSuccessRate;
    private static double vipSuccessRate;
    private static boolean vipSpeed;
    private static String orderNumber;
    private static Intent launchIntent;

    /**
     * Every instance shares these static fields, so constructing a new one replaces the values all
     * existing instances read. The last one built wins.
     */
    public CreateGrabOrderSuccessAction(double currentSuccessRate, double vipSuccessRate,
                                        boolean vipSpeed, String orderNumber, Intent launchIntent) {
        this.currentSuccessRate = currentSuccessRate;
        this.vipSuccessRate = vipSuccessRate;
        this.vipSpeed = vipSpeed;
        this.orderNumber = orderNumber;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onActivityFinishAction(Context packageContext) {
        // If a patch is registered for this method, the patch runs and the body below is skipped.
        // The same guard wraps every method in these files.
        if (PatchDispatcher.getPatch(6095, 1) != null) {
            PatchDispatcher.getPatch(6095, 1).accessDispatch(1, new Object[]{packageContext}, this);
            return;
        }
        // With vipSpeed set, opens the detail page directly. Otherwise orderNumber and both rates
        // are passed to the StartRob page as JSON.
        if (vipSpeed) {
            Intent intent = TrainPageNavigator.createRobDetailIntent(packageContext, orderNumber, new MonitorListAction(), 2, true);
            packageContext.startActivity(intent);
        } else {
            JSONObject obj = new JSONObject();
            obj.put("orderNumber", orderNumber);
            obj.put("currentSuccessRate", currentSuccessRate);
            obj.put("vipSuccessRate", vipSuccessRate);
            CRNUtil.switchCRNPage(packageContext,
                    "/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=StartRob", obj);
        }
    }


    @Override
    public int describeContents() {
        if (PatchDispatcher.getPatch(6095, 2) != null) {
            // A patch here must return an Integer, because a null result throws
            // NullPointerException on unboxing.
            return (Integer) PatchDispatcher.getPatch(6095, 2).accessDispatch(2, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchDispatcher.getPatch(6095, 3) != null) {
            PatchDispatcher.getPatch(6095, 3).accessDispatch(3, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
    }

    public static final Parcelable.Creator<CreateGrabOrderSuccessAction> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }


        // The parcel is ignored. The result carries whatever values the most recently constructed
        // instance in this process left in the static fields.
        public CreateGrabOrderSuccessAction readFromParcel(Parcel dest) {
            if (PatchDispatcher.getPatch(6096, 1) != null) {
                return (CreateGrabOrderSuccessAction) PatchDispatcher.getPatch(6096, 1).accessDispatch(1, new Object[]{dest}, this);
            }
            return new CreateGrabOrderSuccessAction(currentSuccessRate, vipSuccessRate, vipSpeed, orderNumber, launchIntent);
        }

        public CreateGrabOrderSuccessAction[] createArray(int size) {
            if (PatchDispatcher.getPatch(6096, 2) != null) {
                return (CreateGrabOrderSuccessAction[]) PatchDispatcher.getPatch(6096, 2).accessDispatch(2, new Object[]{new Integer(size)}, this);
            }
            return new CreateGrabOrderSuccessAction[size];
        }
    };
}

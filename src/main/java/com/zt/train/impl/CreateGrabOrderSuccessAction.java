/*
 * Holds the data of a newly created order and, when the owning screen finishes, opens the
 * follow-up page for that order. The five values are set once in the constructor. writeToParcel
 * writes them to a Parcel, and the CREATOR rebuilds an instance from one. Each method first asks
 * PatchDispatcher.getPatch for an entry under its own index; if one exists, the call goes to that
 * entry's dispatch and the method's own body is skipped.
 */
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

    // 数据保存在实例字段中，writeToParcel 写入这些字段，createFromParcel 从 parcel 读回
    private double currentSuccessRate;
    private double vipSuccessRate;
    private boolean vipSpeed;
    private String orderNumber;
    private Intent launchIntent;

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
        if (PatchDispatcher.getPatch(6095, 1) != null) {
            PatchDispatcher.getPatch(6095, 1).dispatch(1, new Object[]{packageContext}, this);
            return;
        }
        // vipSpeed alone picks the route: true starts the rob-detail activity for orderNumber, and
        // false opens a CRN page with orderNumber and both success rates. The rates are not used
        // on the first route, and packageContext must be non-null on both.
        if (vipSpeed) {
            Intent intent = TrainPageNavigator.createRobDetailIntent(packageContext, orderNumber, new MonitorListAction(), 2, true);
            packageContext.startActivity(intent);
        } else {
            // The three keys reach switchCRNPage exactly as spelled here, so renaming one changes
            // what the page is given.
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
            return (Integer) PatchDispatcher.getPatch(6095, 2).dispatch(2, new Object[0], this);
        }
        return 0;
    }

    /**
     * The write order is the format: two doubles, one byte, a string, then the Intent. Changing it
     * here without the same change in readFromParcel shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchDispatcher.getPatch(6095, 3) != null) {
            PatchDispatcher.getPatch(6095, 3).dispatch(3, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        dest.writeDouble(currentSuccessRate);
        dest.writeDouble(vipSuccessRate);
        // The boolean is stored as byte 1 or 0, and readFromParcel treats any nonzero byte as
        // true.
        dest.writeByte((byte) (vipSpeed ? 1 : 0));
        dest.writeString(orderNumber);
        dest.writeParcelable(launchIntent, flags);
    }

    /**
     * The Creator is declared with a raw type, so its interface methods return Object and Object[]
     * and forward to the typed helpers below.
     */
    public static final Parcelable.Creator<CreateGrabOrderSuccessAction> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }


        // Reads the values in the order writeToParcel wrote them.
        public CreateGrabOrderSuccessAction readFromParcel(Parcel dest) {
            // Here dispatch gets the Creator itself as its target, and getPatch is keyed with a
            // different first argument than the outer class uses.
            if (PatchDispatcher.getPatch(6096, 1) != null) {
                return (CreateGrabOrderSuccessAction) PatchDispatcher.getPatch(6096, 1).dispatch(1, new Object[]{dest}, this);
            }
            // Java evaluates constructor arguments left to right, so the reads follow the write
            // order. For example, rates written as 0.35 then 0.8 come back as currentSuccessRate
            // 0.35 and vipSuccessRate 0.8. The Intent is read with Intent's own class loader.
            return new CreateGrabOrderSuccessAction(dest.readDouble(), dest.readDouble(), dest.readByte() != 0,
                    dest.readString(), (Intent) dest.readParcelable(Intent.class.getClassLoader()));
        }

        public CreateGrabOrderSuccessAction[] createArray(int size) {
            if (PatchDispatcher.getPatch(6096, 2) != null) {
                return (CreateGrabOrderSuccessAction[]) PatchDispatcher.getPatch(6096, 2).dispatch(2, new Object[]{new Integer(size)}, this);
            }
            return new CreateGrabOrderSuccessAction[size];
        }
    };
}

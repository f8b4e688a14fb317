/*
 * Adapts one CloudRobModel to the LocalMonitorRobAdapter.MonitorRobItem contract. It turns the
 * model's order status, pay flag, button style and text fields into the labels, colors, drawable
 * ids and visibility flags that a monitor-list row asks for. Every method first asks
 * PatchDispatcher for a patch under class id 6109 and its own index; when one exists, the call
 * goes to that patch's dispatch and its result is returned instead of the body. Nothing is cached:
 * each getter reads the wrapped model at call time. The speed-up and parade getters both branch on
 * the button style, and the two branches never hold at once.
 */
package com.zt.train.model;

import android.content.Context;
import android.graphics.Color;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;
import com.zt.train.adapter.LocalMonitorRobAdapter;

public class CloudRobViewModel implements LocalMonitorRobAdapter.MonitorRobItem {
    /**
     * Used only by getLogTextColor, to resolve a color resource.
     */
    private Context mContext;
    /**
     * Read by nearly every getter and never null-checked, so a null model makes those getters
     * throw NullPointerException; getPrimitiveObj returns this same reference.
     */
    private CloudRobModel mCloudRobModel;

    /**
     * Both references are kept as passed, with no copy or check.
     */
    public CloudRobViewModel(Context mContext, CloudRobModel mCloudRobModel) {
        this.mContext = mContext;
        this.mCloudRobModel = mCloudRobModel;
    }


    @Override
    public String getFrom() {
        // getPatch is called twice, once to test and once to dispatch. dispatch gets the method
        // index again, an empty argument array and this, and its result is cast to the return
        // type, so a patch here must return a String.
        if (PatchDispatcher.getPatch(6109, 1) != null) {
            return (String) PatchDispatcher.getPatch(6109, 1).dispatch(1, new Object[0], this);
        }
        return mCloudRobModel.getFromStationName();
    }

    @Override
    public String getTo() {
        if (PatchDispatcher.getPatch(6109, 2) != null) {
            return (String) PatchDispatcher.getPatch(6109, 2).dispatch(2, new Object[0], this);
        }
        return mCloudRobModel.getToStationName();
    }

    @Override
    public String getDeparture() {
        if (PatchDispatcher.getPatch(6109, 3) != null) {
            return (String) PatchDispatcher.getPatch(6109, 3).dispatch(3, new Object[0], this);
        }
        // The raw depart date goes through DateUtil.getChangeCalendarEx, so the display format is
        // whatever that helper produces.
        return DateUtil.getChangeCalendarEx(mCloudRobModel.getDepartDate());
    }

    @Override
    public String getLog() {
        if (PatchDispatcher.getPatch(6109, 4) != null) {
            return (String) PatchDispatcher.getPatch(6109, 4).dispatch(4, new Object[0], this);
        }
        return mCloudRobModel.getOrderDesc();
    }

    @Override
    public String getSubmitStr() {
        if (PatchDispatcher.getPatch(6109, 5) != null) {
            return (String) PatchDispatcher.getPatch(6109, 5).dispatch(5, new Object[0], this);
        }
        // Status codes match case-insensitively. W gives the pay label, O gives the reserved
        // label, and S gives the pay label only when payFlag is 1. Any other code, null included,
        // gives the view label. Example: status "s" with payFlag 0 returns the view label.
        if ("W".equalsIgnoreCase(mCloudRobModel.getOrderStatus())) {
            return "支付";
        } else if ("O".equalsIgnoreCase(mCloudRobModel.getOrderStatus())) {
            return "已预约";
        } else if ("S".equalsIgnoreCase(mCloudRobModel.getOrderStatus())) {
            if (mCloudRobModel.getPayFlag() == 1) {
                return "支付";
            }
            return "查看";
        }
        return "查看";
    }

    @Override
    public String getQueryTimes() {
        if (PatchDispatcher.getPatch(6109, 6) != null) {
            return (String) PatchDispatcher.getPatch(6109, 6).dispatch(6, new Object[0], this);
        }
        // Returns an empty string rather than null for every model.
        return "";//云抢策略没有查询次数
    }

    @Override
    public String getSpeedUpDesc() {
        if (PatchDispatcher.getPatch(6109, 7) != null) {
            return (String) PatchDispatcher.getPatch(6109, 7).dispatch(7, new Object[0], this);
        }
        // Goes through showSpeedUp, which has its own patch slot 9, so patching that slot changes
        // this text too; styles other than 1 and 2 give an empty string.
        return showSpeedUp() ? mCloudRobModel.getSpeedUpDesc() : "";
    }

    @Override
    public String getSpeedUpStr() {
        if (PatchDispatcher.getPatch(6109, 8) != null) {
            return (String) PatchDispatcher.getPatch(6109, 8).dispatch(8, new Object[0], this);
        }
        // The fixed speed-up label appears under the same condition as the description above.
        return showSpeedUp() ? "立即加速" : "";
    }

    @Override
    public boolean showSpeedUp() {
        if (PatchDispatcher.getPatch(6109, 9) != null) {
            // The dispatched value is unboxed as a Boolean, so a null result would throw
            // NullPointerException.
            return (boolean) PatchDispatcher.getPatch(6109, 9).dispatch(9, new Object[0], this);
        }
        // Button style 1 or 2 shows speed-up, style 0 shows the parade entry instead, and any
        // other value shows neither.
        return mCloudRobModel.getButtonStyle() == 1 || mCloudRobModel.getButtonStyle() == 2;
    }

    @Override
    public String getSecKillDesc() {
        if (PatchDispatcher.getPatch(6109, 10) != null) {
            return (String) PatchDispatcher.getPatch(6109, 10).dispatch(10, new Object[0], this);
        }
        //云抢策略无秒杀逻辑
        return "";
    }

    @Override
    public String getSecKillStr() {
        if (PatchDispatcher.getPatch(6109, 11) != null) {
            return (String) PatchDispatcher.getPatch(6109, 11).dispatch(11, new Object[0], this);
        }
        //云抢策略无秒杀逻辑
        return "";
    }

    @Override
    public String getSecKillTime() {
        if (PatchDispatcher.getPatch(6109, 12) != null) {
            return (String) PatchDispatcher.getPatch(6109, 12).dispatch(12, new Object[0], this);
        }
        //云抢策略无秒杀逻辑
        return "";
    }

    @Override
    public String getTrainNumContent() {
        if (PatchDispatcher.getPatch(6109, 13) != null) {
            return (String) PatchDispatcher.getPatch(6109, 13).dispatch(13, new Object[0], this);
        }
        return mCloudRobModel.getTrainNumContent();
    }

    @Override
    public int getSubmitBgResId() {
        if (PatchDispatcher.getPatch(6109, 14) != null) {
            return (int) PatchDispatcher.getPatch(6109, 14).dispatch(14, new Object[0], this);
        }
        // Unlike getSubmitStr, status codes here compare case-sensitively with equals.
        String orderStatus = mCloudRobModel.getOrderStatus();
        int imageId = R.drawable.train_btn_monitro_add;
        // Any of P, O or W, or a payFlag of 1, switches to the monitoring drawable; otherwise the
        // add drawable stays. Example: status "S" with payFlag 1 gives monitoring. Status "w" with
        // payFlag 0 keeps the add drawable, even though getSubmitStr shows the pay label for it.
        if ("P".equals(orderStatus) || (mCloudRobModel.getPayFlag() == 1) ||
                "O".equals(orderStatus) || "W".equals(orderStatus)) {
            imageId = R.drawable.train_btn_monitoring;
        }
        return imageId;
    }

    @Override
    public int getSubmitTextColor() {
        if (PatchDispatcher.getPatch(6109, 15) != null) {
            return (int) PatchDispatcher.getPatch(6109, 15).dispatch(15, new Object[0], this);
        }
        // Submit text is white for every status.
        return Color.WHITE;
    }

    @Override
    public int getLogTextColor() {
        if (PatchDispatcher.getPatch(6109, 16) != null) {
            return (int) PatchDispatcher.getPatch(6109, 16).dispatch(16, new Object[0], this);
        }
        // Resolved from the context's resources on each call.
        return mContext.getResources().getColor(R.color.gray_9);
    }

    @Override
    public int getQueryTimeColor() {
        if (PatchDispatcher.getPatch(6109, 17) != null) {
            return (int) PatchDispatcher.getPatch(6109, 17).dispatch(17, new Object[0], this);
        }
        return Color.WHITE;
    }

    @Override
    public boolean getSubmitProgressVisible() {
        if (PatchDispatcher.getPatch(6109, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(6109, 18).dispatch(18, new Object[0], this);
        }
        boolean isShow = false;
        String orderStatus = mCloudRobModel.getOrderStatus();
        // Progress shows while the model reports running, or when the status is exactly O; a null
        // status with running false leaves it hidden.
        if (mCloudRobModel.isRunning() || "O".equals(orderStatus)) {
            isShow = true;
        }
        return isShow;
    }

    @Override
    public CloudRobModel getPrimitiveObj() {
        if (PatchDispatcher.getPatch(6109, 19) != null) {
            return (CloudRobModel) PatchDispatcher.getPatch(6109, 19).dispatch(19, new Object[0], this);
        }
        // Hands out the wrapped model itself, so edits by the caller change what every other
        // getter here reports.
        return mCloudRobModel;
    }

    @Override
    public String getOptimizeDesc() {
        if (PatchDispatcher.getPatch(6109, 20) != null) {
            return (String) PatchDispatcher.getPatch(6109, 20).dispatch(20, new Object[0], this);
        }
        return mCloudRobModel.getOptimizeDesc();
    }

    @Override
    public String getOrderNum() {
        if (PatchDispatcher.getPatch(6109, 21) != null) {
            return (String) PatchDispatcher.getPatch(6109, 21).dispatch(21, new Object[0], this);
        }
        return mCloudRobModel.getOrderNumber();
    }

    @Override
    public boolean showParade() {
        if (PatchDispatcher.getPatch(6109, 22) != null) {
            return (boolean) PatchDispatcher.getPatch(6109, 22).dispatch(22, new Object[0], this);
        }
        // Only button style 0 shows the parade entry, which makes it exclusive with showSpeedUp.
        return mCloudRobModel.getButtonStyle() == 0;
    }

    @Override
    public String getParadeDesc() {
        if (PatchDispatcher.getPatch(6109, 23) != null) {
            return (String) PatchDispatcher.getPatch(6109, 23).dispatch(23, new Object[0], this);
        }
        // The parade text reuses the model's speed-up description. With style 0 it appears here
        // while getSpeedUpDesc returns an empty string, and with style 1 or 2 the reverse holds.
        return showParade() ? mCloudRobModel.getSpeedUpDesc() : "";
    }

    @Override
    public String getCreateTime() {
        if (PatchDispatcher.getPatch(6109, 24) != null) {
            return (String) PatchDispatcher.getPatch(6109, 24).dispatch(24, new Object[0], this);
        }
        return mCloudRobModel.getCreateTime();
    }
}

/*
 * Opens CalendarSelectActivity for a CtripCalendarModel and records tracking logs. goCalendar
 * packs the model and its options into a Bundle. It then either hands that Bundle to the model's
 * business exchange model, so CtripServerManager.getTargetNow opens the screen through that
 * request, or opens the screen directly with CtripServerManager.goNext. The model's calendar type
 * serves as the request code in both paths.
 */
package com.zt.base.ctcalendar;

import android.app.Activity;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.CtripServerManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.common.sotp.CtripBussinessExchangeModel;
import ctrip.android.login.provider.User;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripCalendarManager {
    public static final int GET_SINGLE_CALENDAR = 0x3004;
    public static final int GET_DOUBLE_CALENDAR = 0x3005;
    public static final String KEY_CALENDAR_ARRIVE_DATE = "key_calendar_arrive_date";
    public static final String KEY_CALENDAR_DEPART_DATE = "key_calendar_depart_date";
    public static final String KEY_CALENDAR_SINGLE_DATE = "key_calendar_single_date";
    public static final String KEY_CALENDAR_MODEL = "key_calendar_model";

    public static void goCalendar(Activity act, CtripCalendarModel model) {
        if ( PatchDispatcher.getPatch(1705, 1) != null )
        {
            PatchDispatcher.getPatch(1705, 1).dispatch(1, new Object[]{act, model}, null);
        }
        else
        {
            if( act != null && model != null){
                int requestCode = model.getCalendarType();
                // A non-positive calendar type becomes request code -1; e.g. type 0 gives -1,
                // while type 2 stays 2.
                if (requestCode <= 0) {
                    requestCode = -1;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_CtripCalendarModel", model);
                bundle.putBoolean("key_calendar_open_type", model.getIsOpenCalendarView());
                //如果使用单回调接口
                if(model.getSingleCallBackListener() != null) {
                    bundle.putSerializable("callback_calendar", model.getSingleCallBackListener());
                }
                CtripBussinessExchangeModel c = model.getBussinessSendExchangeModel();
                // The exchange model is taken off the model's builder once read, so from here on
                // it is used only through c.
                model.getBuilder().setBussinessSendExchangeModel(null);
                if (c != null) {
                    // key_calendar_jumpfirst is false in the Bundle on both paths; on this path
                    // jump-first is set on the exchange builder instead, with error info and the
                    // cover hidden.
                    bundle.putBoolean("key_calendar_jumpfirst", false);
                    c.builder.setJumpClass(CalendarSelectActivity.class)
                            .setbIsShowErrorInfo(false)
                            .setbShowCover(false)
                            .setRequestCode(requestCode)
                            .setExtraData(bundle)
                            .setJumpFirst(true);
                    // Both paths cast act to CtripBaseActivity, so any other Activity type throws
                    // ClassCastException.
                    CtripServerManager.getTargetNow(c, null, (CtripBaseActivity)act);
                } else {
                    bundle.putBoolean("key_calendar_jumpfirst", false);
                    CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder();
                    builder.setRequestCode(requestCode).setExtraData(bundle);
                    CtripServerManager.goNext(
                            CalendarSelectActivity.class,
                            null,
                            builder.create(),
                            null,
                            (CtripBaseActivity)act);
                }
                // This trace is logged only when act and model are non-null, and it always reports
                // choosetype single.
                Map<String,String> monitor = new HashMap();
                monitor.put("biztype",model.getBizType());
                monitor.put("choosetype","single");
                LogUtil.logTrace("o_calendar_page", monitor);
            }
            // This code log is sent on every call, including when act or model is null.
            Map<String, Object> codemap = new HashMap();
            codemap.put("clientid", ClientID.getClientID());
            codemap.put("uid", User.getUserID());
            codemap.put("BU", "");
            LogUtil.logCode("c_calendar", codemap);
        }
    }
}

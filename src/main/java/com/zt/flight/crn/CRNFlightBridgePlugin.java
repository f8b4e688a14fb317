/*
 * Exposes flight features to React Native pages as a bridge plugin named "FlightBridge". Each
 * @CRNPluginMethod entry reads its arguments from the ReadableMap, converts nested maps to JSON
 * and then to model beans, and either opens a native screen, shows a share board, posts an
 * EventBus event or hands payment to a FlightPayHandler. Every method first asks PatchDispatcher
 * for a patch under a fixed (group, index) pair and, if one exists, hands the whole call and its
 * arguments to it instead of running the body. Payment outcomes come back through paySuccessFul
 * and payFailure, which the handler calls on this plugin to fire the JS callback.
 */
package com.zt.flight.crn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zt.base.AppManager;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightHelper;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightShareHelper2;
import com.zt.flight.helper.FlightShareHelper;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.RebookCondition;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;

import global.zt.flight.activity.GlobalFlightListActivityV2;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CRNFlightBridgePlugin extends BaseBridgePlugin {
    @Override
    public String getPluginName() {
        // Patch pattern used by every method: getPatch is called once to test and again to
        // dispatch, and the dispatch index always equals the second getPatch argument.
        if (PatchDispatcher.getPatch(3431, 1) != null) {
            return (String) PatchDispatcher.getPatch(3431, 1).dispatch(1, new Object[0], this);
        } else {
            // Name the JS side uses to reach the methods of this plugin.
            return "FlightBridge";
        }
    }

    @CRNPluginMethod("callPayMethod")
    public void callPayMethod(Activity currentActivity, String log, ReadableMap map, Callback fail) {
        if (PatchDispatcher.getPatch(3431, 2) != null) {
            PatchDispatcher.getPatch(3431, 2).dispatch(2, new Object[]{currentActivity, log, map, fail}, this);
        } else {
            // The single Callback received here, named fail, is what the handler later passes to
            // both paySuccessFul and payFailure. The handler registers itself on EventBus in its
            // constructor.
            FlightPayHandler flightPayHandler = new FlightPayHandler(currentActivity, log, fail, this);
            // payType arrives as a JSON string rather than a nested map, so it is parsed into
            // CommonPayType with JsonUtil.
            String objectPayType = map.getString("payType");
            // Must be set before dispatchPay, because requestPayInfo reads the order number
            // through getOrderNumber.
            flightPayHandler.setOrderNumber(map.getString("orderNumber"));
            flightPayHandler.dispatchPay(JsonUtil.toObject(objectPayType, CommonPayType.class));
        }
    }

    /**
     * Called by FlightPayHandler when a payment finishes successfully; forwards to the base
     * plugin's executeSuccessCallback under the original log name.
     */
    public void paySuccessFul(String log, Callback success, Object jsonObject) {
        if (PatchDispatcher.getPatch(3431, 3) != null) {
            PatchDispatcher.getPatch(3431, 3).dispatch(3, new Object[]{log, success, jsonObject}, this);
        } else {
            executeSuccessCallback(log, success, jsonObject);
        }
    }

    /**
     * Called by FlightPayHandler on failure; info becomes the failure message given to the base
     * class's executeFailedCallback.
     */
    public void payFailure(String log, Callback failure, String info) {
        if (PatchDispatcher.getPatch(3431, 4) != null) {
            PatchDispatcher.getPatch(3431, 4).dispatch(4, new Object[]{log, failure, info}, this);
        } else {
            executeFailedCallback(log, failure, info);
        }
    }

    @CRNPluginMethod("goToMoniterView")
    public void goToMoniterView(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 5) != null) {
            PatchDispatcher.getPatch(3431, 5).dispatch(5, new Object[]{currentActivity, log, map, success}, this);
        } else {
            // Opens monitor input with no existing monitor and the source tag "grabOrderDetail".
            // The map and callback are not used, so JS receives no callback.
            FlightNavigator.openMonitorInput((Context) currentActivity, (FlightMonitor) null, "grabOrderDetail");
        }
    }

    /**
     * crn端统一安全取userModel
     */
    @CRNPluginMethod("safeGetUserModel")
    public void safeGetUserModel(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 6) != null) {
            PatchDispatcher.getPatch(3431, 6).dispatch(6, new Object[]{currentActivity, log, map, success}, this);
        } else {
            LoginUserInfoViewModel loginUserInfoViewModel = LoginManager.getUserModel();
            // The in-memory user model is used as-is only when it has both a userID and an
            // authentication value; otherwise it is rebuilt from the session stored in
            // preferences.
            if (loginUserInfoViewModel == null || TextUtils.isEmpty(loginUserInfoViewModel.userID) || TextUtils.isEmpty(loginUserInfoViewModel.authentication)) {
                String userInfo = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();
                loginUserInfoViewModel = LoginUtil.DecodeUserModel(userInfo);
                // When decoding succeeds, the login state is restored: the session is marked as
                // auto-login, the model and its auth ticket are stored, and the login status is
                // set to 1.
                if (loginUserInfoViewModel != null) {
                    LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                    CtripLoginManager.updateUserModel(loginUserInfoViewModel);
                    LoginManager.updateLoginSession("auth_ticket", loginUserInfoViewModel.authentication);
                    CtripLoginManager.updateLoginStatus(1);
                }
            }
            // Failure is reported through the same success callback with an empty message when no
            // model could be found or decoded.
            if (loginUserInfoViewModel != null) {
                executeSuccessCallback(log, success, loginUserInfoViewModel);
            } else {
                executeFailedCallback(log, success, "");
            }
        }
    }

    @CRNPluginMethod("crnShareFlightWithParams")
    public void crnShareFlightWithParams(final Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 7) != null) {
            PatchDispatcher.getPatch(3431, 7).dispatch(7, new Object[]{currentActivity, log, map, success}, this);
        } else {
            // SafetyReadableMap wraps the raw map. If orderDetail cannot be converted to JSON,
            // nothing is shared and no callback fires.
            ReadableMap orderDetailMap = new SafetyReadableMap(map).getMap("orderDetail");
            JSONObject object = ReactNativeJson.convertMapToJson(orderDetailMap);
            if (object != null) {
                final FlightOrderDetailModel flightOrderDetailModel = JsonTools.getBean(object.toString(), FlightOrderDetailModel.class);
                // The share board offers exactly three targets, WeChat, WeChat moments and QQ,
                // which match the three switch cases below.
                final ShareUtil shareUtil = new ShareUtil(currentActivity, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                com.umeng.socialize.utils.ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The anonymous listener has its own patch group, 3432, separate from the
                        // plugin's 3431.
                        if (PatchDispatcher.getPatch(3432, 1) != null) {
                            PatchDispatcher.getPatch(3432, 1).dispatch(1, new Object[]{snsPlatform, share_media}, this);
                        } else {
                            switch (share_media) {
                                case QQ:
                                    // QQ branch: a QR image and an app label are chosen by
                                    // AppUtil.isZXApp(). They are rendered into an order share
                                    // view, turned into a bitmap and shared as an image.
                                    BitmapDrawable drawable = (BitmapDrawable) currentActivity.getResources().getDrawable(AppUtil.isZXApp() ? R.drawable.flight_zhixing_qr : R.drawable.flight_weltarex_qr);
                                    Bitmap qrImage = drawable.getBitmap();
                                    final Bitmap bigImg = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildOrderShareView(flightOrderDetailModel, currentActivity, qrImage, "扫码下载", AppUtil.isZXApp() ? "畅游APP" : "乐途APP", share_media, currentActivity.getResources().getDrawable(R.drawable.flight_qr_background_booked)));
                                    UMImage umImage = new UMImage(currentActivity, bigImg);
                                    shareUtil.share(share_media, umImage);
                                    UmengEventUtil.addUmentEventWatch(currentActivity, "Fdetail_share_qq");
                                    break;
                                case WEIXIN:
                                    // Both WeChat targets share through FlightHelper.shareQrCode
                                    // and differ only in the analytics event id they record.
                                    FlightHelper.shareQrCode(currentActivity, share_media, shareUtil, flightOrderDetailModel);
                                    UmengEventUtil.addUmentEventWatch(currentActivity, "Fdetail_share_wechat");
                                    break;
                                case WEIXIN_CIRCLE:
                                    FlightHelper.shareQrCode(currentActivity, share_media, shareUtil, flightOrderDetailModel);
                                    UmengEventUtil.addUmentEventWatch(currentActivity, "Fdetail_share_ moments");
                                    break;
                            }
                        }
                    }
                };
                // The click listener is attached before open(), so taps on the board reach the
                // switch above.
                shareUtil.getShareAction().setShareboardclickCallback(shareBoardlistener);
                shareUtil.open();
            }
        }
    }


    @CRNPluginMethod("goRebookFlightList")
    public void goRebookFlightList(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 8) != null) {
            PatchDispatcher.getPatch(3431, 8).dispatch(8, new Object[]{currentActivity, log, map, success}, this);
        } else {
            SafetyReadableMap readableMap = new SafetyReadableMap(map);
            JSONObject flightModel = ReactNativeJson.convertMapToJson(readableMap.getMap("flightQueryModel"));
            JSONObject rebackConditionJson = ReactNativeJson.convertMapToJson(readableMap.getMap("rebookCondition"));
            // Both flightQueryModel and rebookCondition must convert; if either is missing, the
            // call does nothing and no callback fires. passengerList is passed on as a raw
            // ArrayList.
            if (flightModel != null && rebackConditionJson != null) {
                FlightNavigator.openRebookQueryResult(
                        currentActivity,
                        JsonTools.getBean(flightModel.toString(), FlightQueryModel.class),
                        JsonTools.getBean(rebackConditionJson.toString(), RebookCondition.class),
                        (ArrayList) ReactNativeJson.toArrayList(readableMap.getArray("passengerList")));
            }
        }
    }

    @CRNPluginMethod("doShareBargainCashBack")
    public void doShareBargainCashBack(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 9) != null) {
            PatchDispatcher.getPatch(3431, 9).dispatch(9, new Object[]{currentActivity, log, map, success}, this);
        } else {
            SafetyReadableMap readableMap = new SafetyReadableMap(map);
            JSONObject bargainJson = ReactNativeJson.convertMapToJson(readableMap.getMap("bargain"));
            // A missing bargain map ends the call silently; otherwise the converted response is
            // handed to FlightShareHelper.shareBargain.
            if (bargainJson != null) {
                FlightBargainShareResponse response = JsonTools.getBean(bargainJson.toString(), FlightBargainShareResponse.class);
                FlightShareHelper.shareBargain(currentActivity, response);
            }
        }
    }

    @CRNPluginMethod("reQueryGlobalFlightList")
    public void reQueryGlobalFlightList(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 10) != null) {
            PatchDispatcher.getPatch(3431, 10).dispatch(10, new Object[]{currentActivity, log, map, success}, this);
        } else {
            JSONObject conditionJson = ReactNativeJson.convertMapToJson(new SafetyReadableMap(map).getMap("globalQuery"));
            // Null when globalQuery is missing or cannot be converted, and that case returns "no
            // data found" through the callback.
            GlobalFlightQuery globalFlightQuery = conditionJson == null ? null : JsonUtil.toObject(conditionJson, GlobalFlightQuery.class);
            if (globalFlightQuery == null) {
                executeFailedCallback(log, success, "no data found");
            } else {
                // The top activity known to AppManager is finished, along with any open
                // GlobalFlightListActivityV2, before a fresh list screen is started. This leaves
                // only the new instance.
                AppManager.getAppManager().currentActivity().finish();
                AppManager.getAppManager().finishActivity(GlobalFlightListActivityV2.class);
                Intent intent = new Intent(currentActivity, GlobalFlightListActivityV2.class);
                // Passing the query as an extra requires GlobalFlightQuery to be Serializable or
                // Parcelable.
                intent.putExtra("globalQuery", globalFlightQuery);
                currentActivity.startActivity(intent);
            }
        }
    }

    @CRNPluginMethod("reQueryFlightList")
    public void reQueryFlightList(Activity currentActivity, String log, ReadableMap map, Callback success) {
        if (PatchDispatcher.getPatch(3431, 11) != null) {
            PatchDispatcher.getPatch(3431, 11).dispatch(11, new Object[]{currentActivity, log, map, success}, this);
        } else {
            // Posts the value 2 under the tag RE_QUERY_FLIGHT_LIST to any EventBus subscriber on
            // that tag. No callback is invoked.
            EventBus.getDefault().post(2, "RE_QUERY_FLIGHT_LIST");
        }
    }
}

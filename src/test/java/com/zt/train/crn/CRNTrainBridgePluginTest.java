package com.zt.train.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.Passenger;
import com.zt.train.activity.MonitorActivity;
import com.zt.train.activity.MonitorInputActivityV3Test;
import com.zt.train.activity.RobDetailActivity;
import com.zt.train.activity.T6AccountSettingActivity;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.packages.CRNPluginModule;

/**
 * The train plug-ins ("TrainBridge", "RobTicketBridge") called as a train or grab RN page's JS
 * calls them, through the page instance's Plugin module; then what the native side shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNTrainBridgePluginTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** The RN page (CRN container) of the given address, and its instance's Plugin module. */
    private static CRNPluginModule plugins(String url, Activity[] host) throws Exception {
        Bus.callData(RuntimeEnvironment.getApplication(), "reactnative/START_CRN_CONTAINER", url, null);
        host[0] = AppActivities.start(CRNBaseActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ReactChoreographer.initialize();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(host[0]);
        for (ReactPackage reactPackage : CRNProvider.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (module instanceof CRNPluginModule) {
                    return (CRNPluginModule) module;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static Object made;

    /** The grab detail the StartRob page opens from its order number; the cancleGrab page's cancel, after which the detail finds no order. */
    @Test
    public void grabPagesOpenTheDetailAndCancelTheGrab() throws Exception {
        StandInLogin.signIn("13800138000");
        Monitor monitor = MonitorInputActivityV3Test.soldOut();
        ArrayList<Passenger> passengers = new ArrayList<>();
        passengers.add(MonitorInputActivityV3Test.passenger("张三", "110101199001011234"));
        monitor.setPassengers(passengers);
        made = null;
        // the grab the pay page makes (pay later), whose StartRob page then opens
        JsTrainApi.getInstance().createMergeRobOrder(monitor, 1002, null, null, null, null, new ZTCallbackBase<BriefOrderPay>() {
            @Override
            public void onSuccess(BriefOrderPay order) {
                made = order;
            }

            @Override
            public void onError(TZError error) {
                made = error;
            }
        });
        AppActivities.await(() -> made != null);
        String number = ((BriefOrderPay) made).getOrderNumber();
        Activity[] host = new Activity[1];
        CRNPluginModule plugins = plugins("/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=StartRob", host);

        plugins.callFunction("RobTicketBridge", "goRobDetail", JavaOnlyMap.of("orderNumber", number), null);
        Intent opened = Shadows.shadowOf(host[0]).getNextStartedActivity();
        RobDetailActivity detail = AppActivities.start(RobDetailActivity.class, opened);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("车次"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号：" + number) && shown.contains("车次：G3") && shown.contains("乘客：张三"));

        plugins.callFunction("RobTicketBridge", "cancelGrabOrder", JavaOnlyMap.of("orderNumber", number), null);
        AppActivities.await(() -> false);
        plugins.callFunction("RobTicketBridge", "goRobDetail", JavaOnlyMap.of("orderNumber", number), null);
        RobDetailActivity again = AppActivities.start(RobDetailActivity.class, Shadows.shadowOf(host[0]).getNextStartedActivity());
        AppActivities.await(() -> texts(again.getWindow().getDecorView()).contains("加载失败"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("加载失败：订单不存在"));
    }

    /** A train RN page leads to the grab list and to the 12306 accounts. */
    @Test
    public void trainPagesOpenTheGrabListAndTheAccounts() throws Exception {
        Activity[] host = new Activity[1];
        CRNPluginModule plugins = plugins("/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=customService", host);

        plugins.callFunction("TrainBridge", "onToTrainPage", JavaOnlyMap.of("pageName", "monitorList"), null);
        assertEquals(MonitorActivity.class.getName(), Shadows.shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
        plugins.callFunction("TrainBridge", "onToTrainPage", JavaOnlyMap.of("pageName", "accountSetting"), null);
        Intent accounts = Shadows.shadowOf(host[0]).getNextStartedActivity();
        T6AccountSettingActivity page = AppActivities.start(T6AccountSettingActivity.class, accounts);
        assertTrue(texts(page.getWindow().getDecorView()).contains("12306账号管理"));
    }
}

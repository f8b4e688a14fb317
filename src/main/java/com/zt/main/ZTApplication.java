/*
 * Sets up the application process at startup. onCreate runs the base setup, then registers JSON
 * converters and bus objects, sets the push resource package, and adds a JS bridge. When
 * shouldInit() returns true it also installs the push message and click handlers and starts the
 * server push client. The other methods supply what the base class asks for: the rule API, extra
 * JSON view classes and the CRN plugin list of the train, rob-ticket, hotel, flight, bus and ship
 * modules. Every method first asks PatchDispatcher for an entry keyed by 4748 and its own index;
 * if one exists, it dispatches to it and returns, skipping the body here.
 */
package com.zt.main;

import android.support.annotation.NonNull;

import com.app.ztship.crn.CRNShipBridgePlugin;
import com.app.ztship.helper.ShipBusObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.crn.CRNBusBridgePlugin;
import com.weltarex.bus.helper.BusBusObject;
import com.umeng.message.PushAgent;
import com.ixvefen.jsc.BridgeImpl;
import com.ixvefen.jsc.JSBridgeCRN;
import com.ixvefen.jsc.JSBridgeInvoker;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.crash.CrashLogHandler;
import com.zt.base.helper.ZTUmengMessageHandler;
import com.zt.base.helper.ZTUmengNotificationClickHandler;
import com.zt.base.jsonview.BaseView;
import com.zt.base.push.CTServerPush;
import com.zt.base.utils.JsonUtil;
import com.zt.flight.crn.CRNFlightBridgePlugin;
import com.zt.flight.helper.FlightBusObject;
import com.zt.flight.helper.FlightNotificationClickHandler;
import com.zt.hotel.crn.CRNHotelBridgePlugin;
import com.zt.hotel.helper.HotelBusObject;
import com.zt.hotel.helper.PushClickHandler;
import com.zt.main.bus.MainBusObject;
import com.zt.train.crn.CRNRobTicketBridgePlugin;
import com.zt.train.crn.CRNTrainBridgePlugin;
import com.zt.train.helper.TrainBusObject;
import com.zt.train.helper.UmengPushClickHandler;
import com.zt.train.util.ZTUmengPushUtil;
import com.zt.train.widget.jsonview.AdCollectionView;
import com.zt.train.widget.jsonview.SignInputView;
import com.zt.train.widget.jsonview.SignTouchView;
import com.zt.train.widget.jsonview.SimpleAdView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.api.TrainRuleApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorConverter;
import com.zt.train6.model.MonitorResult;
import com.zt.train6.model.MonitorResultConverter;
import com.zt.train6.model.MonitorStartResponse;
import com.zt.train6.model.MonitorStartResponseConverter;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.plugins.CRNPlugin;

import java.util.Arrays;
import java.util.List;

public class ZTApplication extends BaseApplication {

    /**
     * Returns the shared JsTrainApi instance unless a dispatched entry exists, whose result is
     * cast to TrainRuleApi and so must be of that type.
     */
    @Override
    public TrainRuleApi getRuleServer() {
        if (PatchDispatcher.getPatch(4748, 1) != null) {
            return (TrainRuleApi) PatchDispatcher.getPatch(4748, 1).dispatch(1, new Object[0], this);
        }
        return JsTrainApi.getInstance();
    }

    /**
     * The base registrations run first, then four train widget classes are added to BaseView under
     * string keys; note that the key "SimpleButtonView" maps to SimpleAdView.
     */
    @Override
    protected void registerJsonView() {
        if (PatchDispatcher.getPatch(4748, 2) != null) {
            PatchDispatcher.getPatch(4748, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.registerJsonView();
        BaseView.registClazz("AdCollectionView", AdCollectionView.class);
        BaseView.registClazz("SignInputView", SignInputView.class);
        BaseView.registClazz("SignTouchView", SignTouchView.class);
        BaseView.registClazz("SimpleButtonView", SimpleAdView.class);
    }

    /**
     * Registers JsonUtil converters for the three monitor model types, so parsing those types
     * through JsonUtil depends on onCreate having reached this call.
     */
    protected void registerConverter() {
        if (PatchDispatcher.getPatch(4748, 3) != null) {
            PatchDispatcher.getPatch(4748, 3).dispatch(3, new Object[0], this);
            return;
        }
        JsonUtil.registConverter(MonitorResult.class, new MonitorResultConverter());
        JsonUtil.registConverter(Monitor.class, new MonitorConverter());
        JsonUtil.registConverter(MonitorStartResponse.class, new MonitorStartResponseConverter());

    }


    /**
     * Registers a new instance of each of the six module bus objects (main, train, flight, hotel,
     * bus, ship) with Bus; onCreate calls this once, after registerConverter.
     */
    protected void registerBus() {
        if (PatchDispatcher.getPatch(4748, 4) != null) {
            PatchDispatcher.getPatch(4748, 4).dispatch(4, new Object[0], this);
            return;
        }
        Bus.register(new MainBusObject());
        Bus.register(new TrainBusObject());
        Bus.register(new FlightBusObject());
        Bus.register(new HotelBusObject());
        Bus.register(new BusBusObject());
        Bus.register(new ShipBusObject());
    }

    /**
     * Builds a composite click handler and adds three module handlers: train first, then hotel,
     * then flight. onCreate hands the result to PushAgent only when shouldInit() is true.
     */
    protected ZTUmengNotificationClickHandler getUmengPushClickHandler() {
        if (PatchDispatcher.getPatch(4748, 5) != null) {
            return (ZTUmengNotificationClickHandler) PatchDispatcher.getPatch(4748, 5).dispatch(5, new Object[0], this);
        }
        ZTUmengNotificationClickHandler clickHandler = new ZTUmengNotificationClickHandler();
        clickHandler.addHandler(new UmengPushClickHandler());
        clickHandler.addHandler(new PushClickHandler());
        clickHandler.addHandler(new FlightNotificationClickHandler());
        return clickHandler;
    }

    /**
     * Same pattern for incoming push messages: the flight message handler is added before the
     * train received handler, under the same shouldInit() condition in onCreate.
     */
    protected ZTUmengMessageHandler getUmengMessageHandler() {
        if (PatchDispatcher.getPatch(4748, 6) != null) {
            return (ZTUmengMessageHandler) PatchDispatcher.getPatch(4748, 6).dispatch(6, new Object[0], this);
        }
        ZTUmengMessageHandler messageHandler = new ZTUmengMessageHandler();
        messageHandler.addHandler(new FlightNotificationClickHandler.PushMessageHandler());
        messageHandler.addHandler(new UmengPushClickHandler.PushReceivedHandler());
        return messageHandler;
    }

    protected void setUmengResPackageName() {
        if (PatchDispatcher.getPatch(4748, 7) != null) {
            PatchDispatcher.getPatch(4748, 7).dispatch(7, new Object[0], this);
            return;
        }
        // This uses this class's package, "com.zt.main", not APPLICATION_ID
        // ("com.weltarex.android.ship"). PushAgent therefore looks up resources under com.zt.main.
        String packagename = ZTApplication.class.getPackage().getName();
        PushAgent.getInstance(this).setResourcePackageName(packagename);
    }

    /**
     * Arrays.asList returns a fixed-size list, so a caller cannot add or remove plugins from it; a
     * dispatched result goes through an unchecked cast to List of CRNPlugin.
     */
    @NonNull
    @Override
    protected List<CRNPlugin> provideModuleCRNPlugins() {
        if (PatchDispatcher.getPatch(4748, 8) != null) {
            return (List<CRNPlugin>) PatchDispatcher.getPatch(4748, 8).dispatch(8, new Object[0], this);
        }
        return Arrays.asList(new CRNTrainBridgePlugin(),
                new CRNRobTicketBridgePlugin(),
                new CRNHotelBridgePlugin(),
                new CRNFlightBridgePlugin(),
                new CRNBusBridgePlugin(),
                new CRNShipBridgePlugin());
    }

    @Override
    public void onCreate() {
        if (PatchDispatcher.getPatch(4748, 9) != null) {
            PatchDispatcher.getPatch(4748, 9).dispatch(9, new Object[0], this);
            return;
        }
        // super.onCreate() runs before all of the module registrations below, so base setup is
        // done before any of them.
        super.onCreate();
        if (ZTConfig.isDebug) {
            CrashLogHandler.init();//debug 环境crash捕获
        }
        registerConverter();
        registerBus();
        setUmengResPackageName();
        // Wraps the JSBridgeCRN singleton in a BridgeImpl and adds it to the shared
        // JSBridgeInvoker; this happens on every start, whatever shouldInit() returns.
        JSBridgeInvoker.getJSInvoke().addBridge(new BridgeImpl(JSBridgeCRN.instance()));

        // Only the push handlers and the server push client depend on shouldInit(); the resource
        // package name and ZTUmengPushUtil.init are set up either way.
        if (shouldInit()) {
            PushAgent.getInstance(this).setMessageHandler(getUmengMessageHandler());
            PushAgent.getInstance(this).setNotificationClickHandler(getUmengPushClickHandler());
            CTServerPush.INSTANCE.initServerPushClient();
        }

        // ZTUmengPushUtil.init runs last, after the handlers above have been installed whenever
        // shouldInit() allowed it.
        ZTUmengPushUtil.init(this);
    }


}

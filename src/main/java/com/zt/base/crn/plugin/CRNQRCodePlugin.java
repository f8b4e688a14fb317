/*
 * Opens the QR scanner screen from React Native as the plugin named "QRCode" and returns the
 * scanned text through the JS callback. The constructor registers the instance on the default
 * EventBus. scanQRCode starts CaptureActivity and keeps the callback. The result comes back later
 * as an event tagged "onQRCodeScanResultEvent", which is answered once and then the callback is
 * cleared.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.qrcode.CaptureActivity;
import com.zt.base.qrcode.QRCodeScanResultEvent;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * CRN二维码扫描插件
 */

public class CRNQRCodePlugin implements CRNPlugin {

    /**
     * Holds only the latest pending callback. A second scan started before a result replaces the
     * first, which then never gets an answer.
     */
    private Callback mScanQRCodeCallback;

    public CRNQRCodePlugin() {
        mScanQRCodeCallback = null;
        // Registration is what lets onQRCodeScanResultEvent receive the tagged events.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1578, 1) != null) {
            return (String) PatchDispatcher.getPatch(1578, 1).dispatch(1, new Object[0], this);
        } else {
            return "QRCode";
        }
    }

    @CRNPluginMethod("scanQRCode")
    public void scanQRCode(Activity activity, String functionName,
                       ReadableMap readableMap,
                       final Callback callback) {
        if (PatchDispatcher.getPatch(1578, 2) != null) {
            PatchDispatcher.getPatch(1578, 2).dispatch(2, new Object[]{activity, functionName, readableMap, callback}, this);
        } else {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivity(intent);
            // The callback is kept for the later event, since the activity is started without
            // waiting for a result here.
            mScanQRCodeCallback = callback;
        }
    }

    @Subcriber(tag = "onQRCodeScanResultEvent")
    public void onQRCodeScanResultEvent(QRCodeScanResultEvent event) {
        if (PatchDispatcher.getPatch(1578, 3) != null) {
            PatchDispatcher.getPatch(1578, 3).dispatch(3, new Object[]{event}, this);
        } else {
            // An event with no pending callback is ignored. Clearing the callback afterwards means
            // each scan is answered once, with the text under "keyWords".
            if (mScanQRCodeCallback != null) {
                String scanResult = event.getResult();
                WritableMap result = new WritableNativeMap();
                result.putString("keyWords", scanResult);
                CRNPluginManager.gotoCallback(mScanQRCodeCallback, CRNPluginManager.buildSuccessMap(""), result);
                mScanQRCodeCallback = null;
            }
        }
    }
}

/*
 * Sets up the app's server-push client once and routes incoming push messages to per-code actions.
 * initServerPushClient builds a PushServerConfig from the environment, app id and client ID. It
 * then attaches a logger that forwards to LogUtil and starts the client, using the
 * isInitServerPush flag so that later calls skip setup. register attaches a listener for a
 * business code; each message is moved to the UI thread and reaches the caller's action only when
 * its bizCode matches. Every method and callback first checks PatchDispatcher and defers to a
 * handler when one is present.
 */
package com.zt.base.push;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.serverpush.PushServerClient;
import ctrip.android.serverpush.PushServerConfig;
import ctrip.android.serverpush.ServerPushLogger;
import ctrip.android.serverpush.ServerPushMessage;
import ctrip.android.serverpush.ServerPushMessageListener;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.util.ThreadUtils;
import ctrip.common.MainApplication;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

public enum CTServerPush {
    /**
     * Single enum constant, so the isInitServerPush flag is shared by every caller through
     * INSTANCE.
     */
    INSTANCE;

    /**
     * 是否初始化推送服务
     */
    private boolean isInitServerPush;

    /**
     * 注册抢票、自动下单服务
     */

    public void registerTrainRobServerPush(final CTServerReceiveAction action) {
        if (PatchDispatcher.getPatch(2356, 3) != null) {
            PatchDispatcher.getPatch(2356, 3).dispatch(3, new Object[]{action}, this);
            return;
        }

        // Returns without registering when the configured code is null or empty.
        if (TextUtils.isEmpty(Config.SERVER_PUSH_TRAIN_GRAB)) return;
        register(Config.SERVER_PUSH_TRAIN_GRAB, action);
    }



    /**
     * The listener captures code and action, which is why both parameters are final.
     */
    private void register(final String code, final CTServerReceiveAction action) {
        if (PatchDispatcher.getPatch(2356, 4) != null) {
            PatchDispatcher.getPatch(2356, 4).dispatch(4, new Object[]{code, action}, this);
            return;
        }

        PushServerClient.getInstance().registerPushServerListener(code, new ServerPushMessageListener() {
            @Override
            public void onReceiveMessage(final ServerPushMessage serverPushMessage) {
                // Inside the anonymous listener, this is the listener itself, so the handler
                // receives the listener rather than the enum instance.
                if (PatchDispatcher.getPatch(2357, 1) != null) {
                    PatchDispatcher.getPatch(2357, 1).dispatch(1, new Object[]{serverPushMessage}, this);
                    return;
                }

                // The action is not run on the delivering thread; it is posted through
                // ThreadUtils.runOnUiThread first.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(2358, 1) != null) {
                            PatchDispatcher.getPatch(2358, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        // The match ignores case, so code "ABC" accepts bizCode "abc". A null
                        // bizCode makes equalsIgnoreCase return false, so the action is skipped.
                        if (code.equalsIgnoreCase(serverPushMessage.bizCode)) {
                            action.runAction(serverPushMessage);
                        }
                    }
                });
            }
        });
    }
    

    /**
     * 初始化推送服务
     */
    public void initServerPushClient() {
        if (PatchDispatcher.getPatch(2356, 5) != null) {
            PatchDispatcher.getPatch(2356, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Returns early when the client ID equals this literal or when setup has already happened.
        if ("00000000000000000000".equals(ClientID.getClientID()) || isInitServerPush) {
            return;
        }

        // The flag is set before the config is built, so a repeat call returns at the guard above.
        isInitServerPush = true;
        PushServerConfig config = PushServerConfig.builder()
                .setDebugable(Env.isTestEnv())
                .setContext(MainApplication.getInstance().getApplicationContext())
                .setPushEnv(switchPushEnv())
                .setAppId(Config.UBT_APPID)
                .setClientId(ClientID.getClientID())
                .build();
        PushServerClient.getInstance().init(config);
        // The logger is attached after init and before startServerPush. Its three methods pass tag
        // and message, trace data and monitor data to LogUtil unchanged.
        PushServerClient.getInstance().setServerPushLogger(new ServerPushLogger() {

            @Override
            public void logCat(String tag, String msg) {
                if (PatchDispatcher.getPatch(2359, 1) != null) {
                    PatchDispatcher.getPatch(2359, 1).dispatch(1, new Object[]{tag, msg}, this);
                    return;
                }

                LogUtil.f(tag, msg);
            }

            @Override
            public void logTrace(String code, Map infos) {
                if (PatchDispatcher.getPatch(2359, 2) != null) {
                    PatchDispatcher.getPatch(2359, 2).dispatch(2, new Object[]{code, infos}, this);
                    return;
                }

                LogUtil.logTrace(code, infos);
            }

            @Override
            public void logMonitor(String key, Double value, Map<String, String> tags) {
                if (PatchDispatcher.getPatch(2359, 3) != null) {
                    PatchDispatcher.getPatch(2359, 3).dispatch(3, new Object[]{key, value, tags}, this);
                    return;
                }

                LogUtil.logMonitor(key, value, tags);
            }
        });
        PushServerClient.getInstance().startServerPush();
    }

    private PushServerConfig.PushEnv switchPushEnv() {
        if (PatchDispatcher.getPatch(2356, 6) != null) {
            return (PushServerConfig.PushEnv) PatchDispatcher.getPatch(2356, 6).dispatch(6, new Object[0], this);
        }

        // FAT is checked first, so if both Env.isFAT() and Env.isUAT() were true, FAT would win;
        // anything that is neither falls back to PRO.
        if (Env.isFAT()) {
            return PushServerConfig.PushEnv.FAT;
        } else if (Env.isUAT()) {
            return PushServerConfig.PushEnv.UAT;
        } else {
            return PushServerConfig.PushEnv.PRO;
        }
    }
}

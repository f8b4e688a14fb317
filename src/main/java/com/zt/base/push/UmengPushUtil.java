/*
 * Static helpers around the Umeng push agent. init configures the SDK, registers with PushAgent,
 * and calls HuaWeiRegister and MiPushRegistar. Four alias methods add or delete a given user's
 * alias under the t6 or ctrip type. Alias calls are queued on ExecutorTool and report their
 * outcome to defaultUTrackCallback, which only logs it. Each entry point first checks
 * PatchDispatcher, and the static ones pass null as the dispatch target because there is no
 * instance.
 */
package com.zt.base.push;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zt.base.config.Config;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.SYLog;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushUtil {

    public static final String TAG = "U-Push-Util";
    private static final String ALIAS_TYPE_T6 = "t6";
    private static final String ALIAS_TYPE_CTRIP = "ctrip";
    /**
     * Shared by all four alias methods. Example: isSuccess true with message "ok" logs "U-Push
     * UTrack onMessage(true,  ok)", with two spaces coming from the format string.
     */
    public static final UTrack.ICallBack defaultUTrackCallback = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean isSuccess, String message) {
            if (PatchDispatcher.getPatch(2368, 1) != null) {
                // The boolean is passed as a Byte, 1 for true and 0 for false.
                PatchDispatcher.getPatch(2368, 1).dispatch(1, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), message}, this);
                return;
            }

            SYLog.info(TAG, String.format("U-Push UTrack onMessage(%s,  %s)", isSuccess, message));
        }
    };

    public static void init(Context context, @NonNull IUmengRegisterCallback callback) {
        if (PatchDispatcher.getPatch(2363, 1) != null) {
            PatchDispatcher.getPatch(2363, 1).dispatch(1, new Object[]{context, callback}, null);
            return;
        }

        // Configuration comes first, then registration with the caller's callback, which receives
        // the IUmengRegisterCallback result, then the two registrars using ids from Config.
        UMConfigure.init(context, null, null, 1, Config.UMENG_PUSH_SECRET);
        PushAgent.getInstance(context).register(callback);
        HuaWeiRegister.register(context);
        MiPushRegistar.register(context, Config.MI_PUSH_APP_ID, Config.MI_PUSH_APP_KEY);
    }

    public static void setT6Alias(final Context context, final String user) {
        if (PatchDispatcher.getPatch(2363, 2) != null) {
            PatchDispatcher.getPatch(2363, 2).dispatch(2, new Object[]{context, user}, null);
            return;
        }

        // The alias call is queued on ExecutorTool, so setT6Alias returns before the alias is
        // added. The outcome shows only through defaultUTrackCallback's log.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2364, 1) != null) {
                    PatchDispatcher.getPatch(2364, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Any exception from addAlias is caught and dropped, so it does not propagate out
                // of the task.
                try {
                    PushAgent.getInstance(context).addAlias(user, ALIAS_TYPE_T6, defaultUTrackCallback);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void setCtripAlias(final Context context, final String user) {
        if (PatchDispatcher.getPatch(2363, 3) != null) {
            PatchDispatcher.getPatch(2363, 3).dispatch(3, new Object[]{context, user}, null);
            return;
        }

        // Same pattern as setT6Alias but with the ctrip type; add and delete for one type use the
        // same constant.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2365, 1) != null) {
                    PatchDispatcher.getPatch(2365, 1).dispatch(1, new Object[0], this);
                    return;
                }

                try {
                    PushAgent.getInstance(context).addAlias(user, ALIAS_TYPE_CTRIP, defaultUTrackCallback);
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Removal is also asynchronous, so a delete queued right after an add runs in whatever order
     * ExecutorTool executes the two tasks.
     */
    public static void delCtripAlias(final Context context, final String user) {
        if (PatchDispatcher.getPatch(2363, 4) != null) {
            PatchDispatcher.getPatch(2363, 4).dispatch(4, new Object[]{context, user}, null);
            return;
        }

        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2366, 1) != null) {
                    PatchDispatcher.getPatch(2366, 1).dispatch(1, new Object[0], this);
                    return;
                }

                try {
                    PushAgent.getInstance(context).deleteAlias(user, ALIAS_TYPE_CTRIP, defaultUTrackCallback);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Mirrors delCtripAlias for the t6 type, with the same caught-and-dropped exception handling.
     */
    public static void delT6Alias(final Context context, final String user) {
        if (PatchDispatcher.getPatch(2363, 5) != null) {
            PatchDispatcher.getPatch(2363, 5).dispatch(5, new Object[]{context, user}, null);
            return;
        }

        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2367, 1) != null) {
                    PatchDispatcher.getPatch(2367, 1).dispatch(1, new Object[0], this);
                    return;
                }

                try {
                    PushAgent.getInstance(context).deleteAlias(user, ALIAS_TYPE_T6, defaultUTrackCallback);
                } catch (Exception e) {
                }
            }
        });

    }
}

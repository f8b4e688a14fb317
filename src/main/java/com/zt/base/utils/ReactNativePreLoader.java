/*
 * Briefly mounts a React Native page fragment in an activity and removes it about one second
 * later. preLoad checks its inputs and a config flag, then runs _preLoad on the UI thread.
 * _preLoad records the activity in the shared context field, adds a CRNBaseFragment for the page
 * code without a view container, and schedules its removal. The handler looks the fragment up by
 * tag in whatever activity context holds when the message runs, so a second preLoad from another
 * activity within that second redirects pending removals there. Every method except the
 * constructor first forwards to a PatchDispatcher replacement when one is registered for its id.
 */
package com.zt.base.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.page.CRNPage;

import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashSet;

public class ReactNativePreLoader {
    private HashSet<String> CacheCode = new HashSet<>();
    private FragmentActivity context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * getInstance must first be called on a thread that has one; removal messages then run on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2782, 1) != null) {
                PatchDispatcher.getPatch(2782, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            try {
                // msg.obj carries the business code, which is also the tag given when the fragment
                // was added. If no fragment has that tag the message does nothing, and any
                // exception is printed and swallowed.
                String tag = String.valueOf(msg.obj);
                Fragment fragmentByTag = ReactNativePreLoader.this.context.getSupportFragmentManager().findFragmentByTag(tag);
                if (fragmentByTag != null) {
                    ReactNativePreLoader.this.context.getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public static ReactNativePreLoader instance = null;

    protected ReactNativePreLoader() {
    }

    /**
     * Creates the single shared instance lazily on first call and returns it on every later call.
     */
    public static ReactNativePreLoader getInstance() {
        if (PatchDispatcher.getPatch(2780, 1) != null) {
            return (ReactNativePreLoader) PatchDispatcher.getPatch(2780, 1).dispatch(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new ReactNativePreLoader();
        }
        return instance;
    }

    public void preLoad(final FragmentActivity context, @CRNPage final String businessCode) {
        if (PatchDispatcher.getPatch(2780, 2) != null) {
            PatchDispatcher.getPatch(2780, 2).dispatch(2, new Object[]{context, businessCode}, this);
        } else if (context != null && !TextUtils.isEmpty(businessCode) && ZTConfig.getBoolean("common_config", "rn_preload", true)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(2781, 1) != null) {
                        PatchDispatcher.getPatch(2781, 1).dispatch(1, new Object[0], this);
                    } else {
                        ReactNativePreLoader.this._preLoad(context, businessCode);
                    }
                }
            });
        }
    }

    private void _preLoad(FragmentActivity context, @CRNPage String businessCode) {
        if (PatchDispatcher.getPatch(2780, 3) != null) {
            PatchDispatcher.getPatch(2780, 3).dispatch(3, new Object[]{context, businessCode}, this);
            return;
        }
        // context must be set before the delayed removal can run, and the removal is queued right
        // after the add, so each preloaded fragment is torn down about 1000 ms later.
        setContext(context);
        this.CacheCode.add(businessCode);
        loadByFragment(context, businessCode);
        removeFragment(businessCode);
    }

    private void removeFragment(String businessCode) {
        if (PatchDispatcher.getPatch(2780, 4) != null) {
            PatchDispatcher.getPatch(2780, 4).dispatch(4, new Object[]{businessCode}, this);
            return;
        }
        Message msg = new Message();
        msg.obj = businessCode;
        this.handler.sendMessageDelayed(msg, 1000);
    }

    private void loadByFragment(FragmentActivity context, @CRNPage String businessCode) {
        if (PatchDispatcher.getPatch(2780, 5) != null) {
            PatchDispatcher.getPatch(2780, 5).dispatch(5, new Object[]{context, businessCode}, this);
            return;
        }
        try {
            Fragment fragment = new CRNBaseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CRNURLKey", businessCode);
            fragment.setArguments(bundle);
            // Container id 0 adds the fragment without placing it in a view, and the business code
            // becomes both its CRNURLKey argument and its tag. commitAllowingStateLoss lets the
            // add go ahead even after the activity has saved its state.
            context.getSupportFragmentManager().beginTransaction().add(0, fragment, businessCode).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContext(FragmentActivity context) {
        if (PatchDispatcher.getPatch(2780, 6) != null) {
            PatchDispatcher.getPatch(2780, 6).dispatch(6, new Object[]{context}, this);
        } else {
            this.context = context;
        }
    }
}

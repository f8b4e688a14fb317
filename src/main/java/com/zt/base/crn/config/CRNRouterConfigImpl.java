/*
 * Gives the CRN framework its routing hooks: a page manager, URL opening, returning home and page
 * logging. Each method first looks up a PatchDispatcher entry, and so does each of the three
 * methods on the returned page manager. The outer methods use 1504 and the page manager's methods
 * use 1505, each with its own index. When an entry is present, its dispatch receives the arguments
 * and supplies the result. Without entries every hook does nothing, and openUrl reports false.
 */
package com.zt.base.crn.config;

import android.app.Activity;
import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.IPageManager;

import org.json.JSONObject;

/**
 * CRN路由配置
 *
 */
public class CRNRouterConfigImpl implements CRNConfig.CRNRouterConfig {

    public static final CRNConfig.CRNRouterConfig INSTANCE = new CRNRouterConfigImpl();

    private CRNRouterConfigImpl() {
    }

    @Override
    public IPageManager getPageManager() {
        if (PatchDispatcher.getPatch(1504, 1) != null) {
            return (IPageManager) PatchDispatcher.getPatch(1504, 1).dispatch(1, new Object[0], this);
        }
        // A new anonymous manager is created on each call; inside it, this is the anonymous
        // object, so dispatch receives that instance rather than the config singleton.
        return new IPageManager() {
            @Override
            public void addCRNPageCallback(String pageKey, String callbackKey) {
                if (PatchDispatcher.getPatch(1505, 1) != null) {
                    PatchDispatcher.getPatch(1505, 1).dispatch(1, new Object[]{pageKey, callbackKey}, this);
                    return;
                }
            }

            @Override
            public void removePageCallback(String pageKey) {
                if (PatchDispatcher.getPatch(1505, 2) != null) {
                    PatchDispatcher.getPatch(1505, 2).dispatch(2, new Object[]{pageKey}, this);
                    return;
                }
            }

            @Override
            public void popPageWithCallback(Activity activity, String callbackKey, JSONObject
                    data) {
                if (PatchDispatcher.getPatch(1505, 3) != null) {
                    PatchDispatcher.getPatch(1505, 3).dispatch(3, new Object[]{activity, callbackKey, data}, this);
                    return;
                }
            }
        };
    }

    @Override
    public boolean openUrl(Context context, String url, String source) {
        if (PatchDispatcher.getPatch(1504, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(1504, 2).dispatch(2, new Object[]{context, url, source}, this);
        }
        // false tells the caller this config did not open the URL.
        return false;
    }

    @Override
    public void gotoHome(Activity activity) {
        if (PatchDispatcher.getPatch(1504, 3) != null) {
            // Without a dispatch entry, gotoHome and logCRNPage return without any effect.
            PatchDispatcher.getPatch(1504, 3).dispatch(3, new Object[]{activity}, this);
            return;
        }
    }

    @Override
    public void logCRNPage(String pageName) {
        if (PatchDispatcher.getPatch(1504, 4) != null) {
            PatchDispatcher.getPatch(1504, 4).dispatch(4, new Object[]{pageName}, this);
            return;
        }
    }

}

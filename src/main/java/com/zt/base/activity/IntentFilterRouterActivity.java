/*
 * Takes the data URI from the launching intent, tries to route it, logs it and then finishes, so
 * the activity itself never stays on screen. dispatchActivityByUri first hands the URI to
 * URIUtil.openURI, and only when that returns false does it fall back to a RouterChainRoot filter
 * chain, and then only if isValidUri finds a non-empty path.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.activity.router.RouterChainRoot;
import com.zt.base.utils.uri.URIUtil;

import java.util.Set;

public class IntentFilterRouterActivity extends ZTBaseActivity {

    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1323, 1) != null) {
            PatchDispatcher.getPatch(1323, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            initParams(getIntent());
            dispatchActivityByUri(uri);
            Log.i("IntentFilterRouter", String.valueOf(uri));
            // Finishes in every case, whether or not any route handled the URI.
            super.superPurelyFinish();
        }
    }

    protected void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(1323, 2) != null) {
            PatchDispatcher.getPatch(1323, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        uri = intent.getData();
    }

    protected boolean isValidUri(Uri uri) {
        if (PatchDispatcher.getPatch(1323, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(1323, 3).dispatch(3, new Object[]{uri}, this);
        }

        // Null or path-less URIs are not passed to the router chain.
        return !(uri == null || TextUtils.isEmpty(uri.getPath()));
    }

    protected void dispatchActivityByUri(Uri uri) {
        if (PatchDispatcher.getPatch(1323, 4) != null) {
            PatchDispatcher.getPatch(1323, 4).dispatch(4, new Object[]{uri}, this);
            return;
        }

        // A null URI skips openURI and then fails isValidUri, so nothing is opened.
        if (uri == null || !URIUtil.openURI(this, uri.toString())) {
            if (isValidUri(uri)) {
                new RouterChainRoot().doFilter(this, uri);
            }
        }
    }

    private boolean isNewSchemeWay(Uri uri) {
        if (PatchDispatcher.getPatch(1323, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(1323, 5).dispatch(5, new Object[]{uri}, this);
        }

        // True only when both url and type query parameters are present and the path is exactly
        // /h5.
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        return queryParameterNames.contains("url")
                && queryParameterNames.contains("type")
                && "/h5".equals(uri.getPath());
    }
}

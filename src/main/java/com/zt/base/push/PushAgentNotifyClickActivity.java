/*
 * Receives a push message intent in onMessage and parses its body as JSON. It tries to open the
 * URL found under extra.url; otherwise it routes to /app/launch through ARouter. The activity
 * finishes itself once the URL opens or once the launch route reports arrival.
 */
package com.zt.base.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.UmengNotifyClickActivity;
import com.zt.base.R;
import com.zt.base.utils.uri.URIUtil;

import org.json.JSONObject;

public class PushAgentNotifyClickActivity extends UmengNotifyClickActivity {

    private static String TAG = PushAgentNotifyClickActivity.class.getName();

    @Override
    protected void onCreate(Bundle bundle) {
        if (PatchDispatcher.getPatch(2360, 1) != null) {
            PatchDispatcher.getPatch(2360, 1).dispatch(1, new Object[]{bundle}, this);
            return;
        }

        super.onCreate(bundle);
        setContentView(R.layout.activity_hm_push);
    }

    @Override
    public void onMessage(Intent intent) {
        if (PatchDispatcher.getPatch(2360, 2) != null) {
            PatchDispatcher.getPatch(2360, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        // super.onMessage runs before parsing, so the superclass handling happens even when this
        // method falls back.
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // Any exception falls back to defaultJump. For example, a body with no extra object leaves
        // extra null, extra.optString then throws NullPointerException, and the catch turns that
        // into the default route.
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject extra = jsonObject.optJSONObject("extra");
            String url = extra.optString("url");
            if (!TextUtils.isEmpty(url)) {
                // The activity finishes here only when openURI returns true; a false result also
                // goes to defaultJump.
                if (URIUtil.openURI(this, url)) {
                    finish();
                } else {
                    defaultJump();
                }
            } else {
                defaultJump();
            }
        } catch (Exception e) {
            defaultJump();
        }
    }

    private void defaultJump() {
        if (PatchDispatcher.getPatch(2360, 3) != null) {
            PatchDispatcher.getPatch(2360, 3).dispatch(3, new Object[0], this);
            return;
        }

        // finish() runs only from onArrival, so the activity stays open until ARouter reports that
        // the route arrived.
        ARouter.getInstance().build("/app/launch").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (PatchDispatcher.getPatch(2361, 1) != null) {
                    PatchDispatcher.getPatch(2361, 1).dispatch(1, new Object[]{postcard}, this);
                    return;
                }

                finish();
            }
        });
    }


}

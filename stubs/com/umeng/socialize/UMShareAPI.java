// Stand-in for the Umeng share SDK's UMShareAPI: the per-context share entry; no platform screen is opened here, so there are no results to hand back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Results of platform screens started by a share; the stand-in starts none, so nothing is delivered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Umeng common SDK's UMConfigure: takes the start-up configuration, which no Umeng service here uses.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String key, String channelName, int type, String secret) {
    }
}

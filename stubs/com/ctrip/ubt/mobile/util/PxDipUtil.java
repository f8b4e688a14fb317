// Stand-in for the UBT SDK's pixel/dip helper.
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.content.res.Resources;

public class PxDipUtil {

    public static int formatPxToDip(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float getDesity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}

// Stand-in for the newer React Native ResourceDrawableIdHelper (absent from the served 0.20.1): finds the drawable of a local image name, asking the CRN handler first.
package com.facebook.react.views.imagehelper;

import android.content.Context;

public class ResourceDrawableIdHelper {

    public interface CRNLocalSourceHandler {
        /**
         * The drawable id for name, or 0 when the handler has none.
         */
        int getResourceDrawableId(Context context, String name);
    }

    private static CRNLocalSourceHandler crnLocalSourceHandler;

    public static void setCRNLocalSourceHandler(CRNLocalSourceHandler handler) {
        crnLocalSourceHandler = handler;
    }

    public static int getResourceDrawableId(Context context, String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        if (crnLocalSourceHandler != null) {
            int id = crnLocalSourceHandler.getResourceDrawableId(context, name);
            if (id != 0) {
                return id;
            }
        }
        String resourceName = name.toLowerCase().replace("-", "_");
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }
}

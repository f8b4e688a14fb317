// Stand-in for React Native's ResourceDrawableIdHelper with the CRN addition: finds the drawable of a local image name, asking the CRN handler first.
package com.facebook.react.views.imagehelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ResourceDrawableIdHelper {

    public interface CRNLocalSourceHandler {
        /**
         * The drawable id for name, or 0 when the handler has none.
         */
        int getResourceDrawableId(Context context, String name);
    }

    private static CRNLocalSourceHandler crnLocalSourceHandler;
    private static volatile ResourceDrawableIdHelper instance;
    private final Map<String, Integer> ids = new HashMap<>();

    public static void setCRNLocalSourceHandler(CRNLocalSourceHandler handler) {
        crnLocalSourceHandler = handler;
    }

    public static ResourceDrawableIdHelper getInstance() {
        if (instance == null) {
            synchronized (ResourceDrawableIdHelper.class) {
                if (instance == null) {
                    instance = new ResourceDrawableIdHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void clear() {
        ids.clear();
    }

    public int getResourceDrawableId(Context context, String name) {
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
        synchronized (this) {
            Integer id = ids.get(resourceName);
            if (id == null) {
                id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                ids.put(resourceName, id);
            }
            return id;
        }
    }

    public Drawable getResourceDrawable(Context context, String name) {
        int id = getResourceDrawableId(context, name);
        return id > 0 ? context.getResources().getDrawable(id) : null;
    }

    public Uri getResourceDrawableUri(Context context, String name) {
        int id = getResourceDrawableId(context, name);
        return id > 0 ? new Uri.Builder().scheme("res").path(String.valueOf(id)).build() : Uri.EMPTY;
    }
}

package com.zt.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ThemeUtil {

    public static int getAttrsId(Context context, int attr) {
        if (PatchDispatcher.getPatch(2808, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(2808, 1).dispatch(1, new Object[]{context, new Integer(attr)}, null);
        }
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        // The true flag follows references, so an attribute pointing to another resource gives the
        // final resource id; an unresolved attribute leaves resourceId at 0.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getAttrsColor(Context context, int attr) {
        if (PatchDispatcher.getPatch(2808, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(2808, 2).dispatch(2, new Object[]{context, new Integer(attr)}, null);
        }
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // Loads the color by resource id, so the attribute has to reference a color resource.
        return context.getResources().getColor(typedValue.resourceId);
    }

    public static ColorStateList getAttrsColorResurce(Context context, int attr) {
        if (PatchDispatcher.getPatch(2808, 3) != null) {
            return (ColorStateList) PatchDispatcher.getPatch(2808, 3).dispatch(3, new Object[]{context, new Integer(attr)}, null);
        }
        if (context == null) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return ResourcesCompat.getColorStateList(context.getResources(), typedValue.resourceId, null);
    }

    public static int getResourcesID(Context context, String str) {
        String type;
        if (PatchDispatcher.getPatch(2808, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(2808, 4).dispatch(4, new Object[]{context, str}, null);
        } else if (context == null || TextUtils.isEmpty(str) || !str.startsWith("local://")) {
            return 0;
        } else {
            // replace strips ".png" wherever it occurs, not only at the end.
            String resourcePath = str.replace("local://", "").replace(".png", "");
            if (TextUtils.isEmpty(resourcePath)) {
                return 0;
            }
            String[] split = resourcePath.split("/");
            if (split != null) {
                String name;
                if (split.length > 1) {
                    type = split[0];
                    name = split[1];
                } else {
                    type = "drawable";
                    name = split[0];
                }
                // getIdentifier returns 0 when no resource matches.
                int i = context.getResources().getIdentifier(name, type, context.getPackageName());
                if ("attr".equals(type)) {
                    i = getAttrsId(context, i);
                }
                return i;
            }
            return 0;
        }
    }
}

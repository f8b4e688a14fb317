package com.zt.base.imagepicker.util;

import com.zt.base.BaseApplication;

import java.io.File;

/**
 * Where pictures downloaded by the picker are kept: an "images" folder in the app's files,
 * one file per URL, named by the URL's last path segment prefixed with the URL's hash so equal
 * names from different places do not collide.
 */
public class PathUtil {

    public static String getLocalImagePath(String url) {
        File folder = new File(BaseApplication.getApp().getFilesDir(), "images");
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new File(folder, Integer.toHexString(url.hashCode()) + "_" + name).getAbsolutePath();
    }
}

/*
 * Stops navigation for URI paths listed in the "restricted_router_path" config array, which is
 * read once when the class loads. A matching path ends the chain without calling the next filter,
 * so no page opens; any other path is passed on unchanged.
 */
package com.zt.base.activity.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 限制跳转路由
 */
public class RestrictRouterFilter implements RouterFilter{

    private static List<String> restrictedPathList = new ArrayList<>();

    static {
       // Blank entries are skipped; a missing or empty array leaves the list empty, and then
       // nothing is blocked.
       JSONArray jsonArray = ZTConfig.getJSONArray("restricted_router_path");
       if(jsonArray != null && jsonArray.length()>0){
           for(int i=0;i<jsonArray.length();i++){
               String path = jsonArray.optString(i);
               if(!TextUtils.isEmpty(path)){
                   restrictedPathList.add(path);
               }
           }
       }
    }

    @Override
    public void doFilter(Context context, Uri uri, RouterChain routerChain) {
        if (PatchDispatcher.getPatch(1388, 1) != null) {
            PatchDispatcher.getPatch(1388, 1).dispatch(1, new Object[]{context, uri, routerChain}, this);
            return;
        }
        String path = uri.getPath();
        // Exact string match on the path. This filter runs after the rewrite filter, so a listed
        // new-style path also blocks its old alias.
        if(!restrictedPathList.contains(path)){
            routerChain.doFilter(context, uri);
        }
    }
}

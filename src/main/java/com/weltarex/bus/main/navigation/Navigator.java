/*
 * Provides static helpers that start MainActivity at a given tab position or open
 * SAFWebBrowserActivity for a URL. openWebPage calls openWebPageWithFlag with isPush false, which
 * calls openWebPageOptions with fromPush false. Each method first checks PatchDispatcher under
 * class id 766 with its own index and a null target, and returns early when a patch handles the
 * call.
 */
package com.weltarex.bus.main.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.SAFWebBrowserActivity;

public class Navigator{

    public static void openHome(Context context){
        if (PatchDispatcher.getPatch(766, 1) != null) {
            PatchDispatcher.getPatch(766, 1).dispatch(1, new Object[]{context}, null);
            return ;
        }
        // Home is tab position 0.
        openMainAtPosition(context, 0);
    }

    public static void openMainWithSource(Context context,int position,String channel){
        if (PatchDispatcher.getPatch(766, 2) != null) {
            PatchDispatcher.getPatch(766, 2).dispatch(2, new Object[]{context, position, channel}, null);
            return ;
        }
        // Carries the tab position and the utmSource channel as extras that MainActivity can read.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("utmSource",channel);
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing MainActivity and hands
        // it this intent through onNewIntent instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openMainAtPosition(Context context,int position){
        if (PatchDispatcher.getPatch(766, 3) != null) {
            PatchDispatcher.getPatch(766, 3).dispatch(3, new Object[]{context, position}, null);
            return ;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
        }
    }

    public static void openWebPage(Context context, String title, String url) {
        if (PatchDispatcher.getPatch(766, 4) != null) {
            PatchDispatcher.getPatch(766, 4).dispatch(4, new Object[]{context, title, url}, null);
            return ;
        }
        openWebPageWithFlag(context,title,url,false);
    }

    public static void openWebPageWithFlag(Context context, String title, String url, boolean isPush) {
        if (PatchDispatcher.getPatch(766, 5) != null) {
            // Boolean arguments are boxed as a Byte of 1 or 0 for the patch, e.g. isPush true is
            // passed as 1.
            PatchDispatcher.getPatch(766, 5).dispatch(5, new Object[]{context, title, url, new Byte(isPush ? (byte) 1 : (byte) 0)}, null);
            return ;
        }
        openWebPageOptions(context,title,url,isPush,false);
    }

    public static void openWebPageOptions(Context context, String title, String url, boolean isPush, boolean fromPush) {
        if (PatchDispatcher.getPatch(766, 6) != null) {
            PatchDispatcher.getPatch(766, 6).dispatch(6, new Object[]{context, title, url, new Byte(isPush ? (byte) 1 : (byte) 0), new Byte(fromPush ? (byte) 1 : (byte) 0)}, null);
            return ;
        }
        // The title, url and both boolean flags go to the browser activity as extras.
        Intent intent = new Intent(context, SAFWebBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("", isPush);
        intent.putExtra("fromPush", fromPush);
        // FLAG_ACTIVITY_NEW_TASK is set only for fromPush; Android needs it when the context is
        // not an Activity.
        if(fromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}

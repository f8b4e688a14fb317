/*
 * Adds a debug layer to each activity through the ActivityShadow hooks: when an activity is
 * created it may float a debug button over the content, on resume it records the activity as the
 * application's current one, and on the back key it walks the tracked dialog-fragment tags before
 * popping the fragment back stack or finishing. The tag list is the only state and is shared
 * between getDialogFragmentTags and onKeyDown.
 */
package ctrip.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.env.Package;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

public class ActivityDebugShadow implements ActivityShadow {
    /**
     * Tags are looked up in order from last to first by onKeyDown, so the most recently added tag
     * wins; callers get this same list through getDialogFragmentTags and add to it directly.
     */
    public ArrayList<String> dialogFragmentTags = new ArrayList<String>();

    @Override
    public void onCreate(CtripBaseActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState) {
        // The debug button is only added once the activity's content exists, so it can be attached
        // to the content view.
        showDebugView(activity);
    }

    @Override
    public void onActivityStarted(CtripBaseActivity activity) {

    }

    @Override
    public void onResume(CtripBaseActivity activity) {
        // Writes the package-private static that MainApplication.getCurrentActivity returns, the
        // same field its own lifecycle callback sets on resume.
        MainApplication.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(CtripBaseActivity activity) {
    }

    @Override
    public void onPause(CtripBaseActivity activity) {
    }

    @Override
    public void onActivityPaused(CtripBaseActivity activity) {
    }

    @Override
    public void onActivityStopped(CtripBaseActivity activity) {

    }

    @Override
    public Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState) {
        return null;
    }

    @Override
    public void onActivityDestroyed(CtripBaseActivity activity) {
    }

    /**
     * The back key is always consumed. A showing tracked dialog fragment is removed first (kept when
     * it is not cancelable); else with
     * an empty back stack it logs "c_back" and finishes the activity; otherwise it pops the top
     * entry. Other keys return false so the activity handles
     * them.
     */
    @Override
    public boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) {
        boolean canConsume = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            final int arrayLen = dialogFragmentTags.size();
            // Tags whose fragment is no longer found are skipped and left in the list; only the
            // first fragment that is found is handled.
            for (int i = arrayLen - 1; i >= 0; i--) {
                String tag = dialogFragmentTags.get(i);
                Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (dialog != null) {
                    if (!(dialog instanceof DialogFragment) || ((DialogFragment) dialog).isCancelable())
                        activity.getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                    // The key is consumed even when the dialog is not cancelable and stays up, so
                    // a non-cancelable dialog blocks back until it closes itself.
                    return true;
                }
            }

            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                LogUtil.logCode("c_back");
                activity.finishCurrentActivity();
            } else {
                try {
                    // A failed pop is only logged; the key is still reported as consumed below.
                    activity.getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    LogUtil.e("CtripActivityShadow", "onKeyDown getSupportFragmentManager ", e);
                }
            }
            canConsume = true;
        }

        return canConsume;
    }

    @Override
    public void onFinish(CtripBaseActivity activity) {

    }

    @Override
    public void goHome(CtripBaseActivity activity, int fromType) {

    }

    @Override
    public ArrayList<String> getDialogFragmentTags() {
        return dialogFragmentTags;
    }

    @Override
    public Object supportBaseDataByType(int type) {
        return null;
    }

    @Override
    public void setNeedRemoveCacheBean(boolean needRemoveCacheBean) {

    }

    @Override
    public void saveUserRecord(CtripBaseActivity activity) {

    }

    @Override
    public void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu) {

    }

    @Override
    public void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu) {

    }

    @Override
    public void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu) {

    }

    @Override
    public void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item) {

    }

    @Override
    public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus) {

    }


    private void showDebugView(final Activity activity) {
        // Shown when the test environment is not an automation package, or the product environment
        // allows it, but never when the Baolei environment runs the MCD package.
        if (((Env.isTestEnv() && !Package.isAutomationPackage()) || Env.canShowDebugViewForProductEnv()) && !(Env.isBaolei() && Package.isMCDPackage())) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    Window window = activity.getWindow();
                    ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
                    CtripFloatDebugView floatDebugView = new CtripFloatDebugView(activity, R.drawable.ic_launcher);
                    // Both offsets are screen size minus a dip amount, for example a 1920 px high
                    // screen at density 3 gives 1920 - 540 = 1380 for the first argument.
                    floatDebugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180), DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50));
                    // Added as the last child of the content view so it draws above the activity's
                    // own views.
                    decorView.addView(floatDebugView, decorView.getChildCount());
                    floatDebugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                        @Override
                        public void onOpen() {
                            Intent intent = new Intent();
                            // The debug screen is started by class name, so this class has no
                            // compile-time reference to it.
                            intent.setClassName(activity, "ctrip.android.debug.DebugEnterActivity");
                            activity.startActivity(intent);
                        }
                    });
                }
            });
        }
    }
}

// Stand-in for the base-business SDK's CtripBaseActivity: an AppCompatActivity that hands its lifecycle to the configured ActivityShadow and keeps itself in the ActivityStack.
package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class CtripBaseActivity extends AppCompatActivity {
    private static Class<? extends ActivityShadow> activityShadowClz;
    private ActivityShadow shadow;
    private final ArrayList<String> dialogFragmentTags = new ArrayList<String>();
    /**
     * Extra data a page receives from the page that opened it.
     */
    protected Bundle mExtraData;
    /**
     * Whether the page may be closed by sliding it to the right.
     */
    protected boolean isSlideSwitch = true;

    public static void setActivityShadowClz(Class<? extends ActivityShadow> clz) {
        activityShadowClz = clz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (activityShadowClz != null) {
            try {
                shadow = activityShadowClz.newInstance();
            } catch (Exception e) {
                shadow = null;
            }
        }
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        if (shadow != null) {
            shadow.onCreate(this, savedInstanceState);
            shadow.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (shadow != null) {
            shadow.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shadow != null) {
            shadow.onResume(this);
            shadow.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shadow != null) {
            shadow.onPause(this);
            shadow.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shadow != null) {
            shadow.onActivityStopped(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shadow != null) {
            shadow.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        if (shadow != null) {
            shadow.onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (shadow != null && shadow.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shadow != null) {
            shadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (shadow != null) {
            shadow.onWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shadow != null) {
            shadow.onCreateOptionsMenu(this, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (shadow != null) {
            shadow.onOptionsItemSelected(this, item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        if (shadow != null) {
            shadow.onFinish(this);
        }
        super.finish();
    }

    public void finishCurrentActivity() {
        finish();
    }

    public void goHome(int fromType) {
        if (shadow != null) {
            shadow.goHome(this, fromType);
        }
    }

    public void saveUserRecord() {
        if (shadow != null) {
            shadow.saveUserRecord(this);
        }
    }

    public ArrayList<String> getDialogFragmentTags() {
        return shadow != null ? shadow.getDialogFragmentTags() : dialogFragmentTags;
    }

    public Object supportBaseDataByType(int type) {
        return shadow != null ? shadow.supportBaseDataByType(type) : null;
    }
}

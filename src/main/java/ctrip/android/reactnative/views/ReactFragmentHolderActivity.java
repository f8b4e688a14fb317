/*
 * A short-lived activity that asks the Bus for a region choice and passes the result to a listener
 * the caller supplied, then finishes. start stores the listener in a static field before
 * launching, and onCreate issues the call. The callback clears the field before invoking the
 * listener, so it fires at most once. Back clears the field without calling the listener.
 */
package ctrip.android.reactnative.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;

public class ReactFragmentHolderActivity extends CtripBaseActivity {
    /**
     * Static so it reaches the newly launched instance. Only one caller can be pending; a second
     * start replaces the first listener.
     */
    private static BusObject.AsyncCallResultListener asyncCallResultListener;
    public static void start(Activity activity, BusObject.AsyncCallResultListener listener) {
        asyncCallResultListener = listener;
        Intent intent = new Intent(activity, ReactFragmentHolderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bus.asyncCallData(this, "myctrip/choose_region", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String s, Object... objects) {
                // The field is read and cleared before the call, so the listener is not held after
                // use.
                BusObject.AsyncCallResultListener listener = asyncCallResultListener;
                asyncCallResultListener = null;
                if (listener != null) {
                    listener.asyncCallResult(s, objects);
                }
                ReactFragmentHolderActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        asyncCallResultListener = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through onBackPressed, which drops the pending listener before the
            // activity finishes.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}

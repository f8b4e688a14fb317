/*
 * Supplies empty lifecycle, key, result and focus hooks that a subclass can override to add
 * behavior to a CRNBaseActivity; each hook receives that activity as its first argument, and
 * onKeyDown returns false unless overridden.
 */
package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class CRNActivityShadow {
    public void onCreate(CRNBaseActivity context, Bundle savedInstanceState) {
    }

    public void onStart(CRNBaseActivity context) {
    }

    public void onResume(CRNBaseActivity context) {
    }

    public void onPause(CRNBaseActivity context) {
    }

    public void onStop(CRNBaseActivity context) {
    }

    public void onDestory(CRNBaseActivity context) {
    }

    public boolean onKeyDown(CRNBaseActivity context, int keyCode, KeyEvent event) {
        return false;
    }

    public void finish(CRNBaseActivity context) {
    }

    public void onActivityResult(CRNBaseActivity context, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Package-private, unlike the other hooks, so only subclasses inside this package can override
     * it.
     */
    void onWindowFocusChanged(CRNBaseActivity context, boolean hasFocus) {
    }
}

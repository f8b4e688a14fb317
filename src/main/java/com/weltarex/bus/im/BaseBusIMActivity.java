/*
 * Activity base whose onCreate hands off to a PatchDispatcher patch when one exists and otherwise
 * runs the parent onCreate.
 */
package com.weltarex.bus.im;

import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BaseBusActivity;

public class BaseBusIMActivity extends BaseBusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is returned, super.onCreate is skipped entirely.
        if (PatchDispatcher.getPatch(750, 1) != null) {
            PatchDispatcher.getPatch(750, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }
}

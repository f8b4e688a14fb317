/*
 * Debug screen for opening a CRN page from a typed URL. onCreate fills the text field with the
 * last URL saved in the crn_sp_name preferences, or a built-in default. The open button starts
 * CRNBaseActivity with a CRNURL built from the text, then saves that text for next time.
 * dispatchTouchEvent wraps normal touch dispatch with before and after calls from the
 * UBTUserActionTracker logic. Each method first defers to a PatchDispatcher patch when one exists.
 */
package com.zt.base.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;

import java.util.Map;

public class DebugCRNActivity extends Activity {
    private final String CRN_SP_NAME = "crn_sp_name";
    private EditText editText;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1769, 1) != null) {
            PatchDispatcher.getPatch(1769, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_crn);
        this.editText = (EditText) findViewById(R.id.crnUrl);
        this.editText.setText(getSaveIp());
        findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1770, 1) != null) {
                    PatchDispatcher.getPatch(1770, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The text is parsed as typed and handed to CRNBaseActivity under the extra key
                // ComponentName.
                CRNURL crnurl = new CRNURL(DebugCRNActivity.this.editText.getText().toString());
                Intent t = new Intent(DebugCRNActivity.this, CRNBaseActivity.class);
                t.putExtra("ComponentName", crnurl);
                t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DebugCRNActivity.this.startActivity(t);
                // The text is stored only when the open button is used; editing the field alone
                // saves nothing.
                DebugCRNActivity.this.saveIP();
            }
        });
    }

    /**
     * Gets the tracking wrapper and calls before with the event, runs the normal dispatch, then
     * passes before's map and the dispatch result to after. Any throwable from the tracker is
     * printed and swallowed, so touch handling always proceeds with the real result. If before
     * throws once the wrapper was found, after still runs with a null map.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(1769, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1769, 4).dispatch(4, new Object[]{event}, this)).booleanValue();
        }
        Map<String, Object> metrricsDataMap = null;
        MethodWrapper methodWrapper = null;
        try {
            methodWrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
            metrricsDataMap = methodWrapper.before(this, event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean result = super.dispatchTouchEvent(event);
        if (methodWrapper != null) {
            try {
                methodWrapper.after(metrricsDataMap, result, this, event);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes the current text under crn_test_url with apply, which saves to disk asynchronously.
     */
    private void saveIP() {
        if (PatchDispatcher.getPatch(1769, 2) != null) {
            PatchDispatcher.getPatch(1769, 2).dispatch(2, new Object[0], this);
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("crn_sp_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("crn_test_url", this.editText.getText().toString());
        edit.apply();
    }

    /**
     * Returns the saved URL, or a fixed default when none has been saved yet.
     */
    private String getSaveIp() {
        if (PatchDispatcher.getPatch(1769, 3) != null) {
            return (String) PatchDispatcher.getPatch(1769, 3).dispatch(3, new Object[0], this);
        }
        return getSharedPreferences("crn_sp_name", Context.MODE_PRIVATE).getString("crn_test_url", "http://10.32.24.2:5389/index.android.bundle?CRNModuleName=RNTest2&CRNType=1");
    }
}

// Stand-in for the Umeng push SDK's UmengNotifyClickActivity: the screen a vendor push opens; hands the message intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    /**
     * The message, as JSON in the "body" extra; subclasses act on it.
     */
    public void onMessage(Intent intent) {
        android.util.Log.d("UmengNotifyClick", "message: " + intent.getStringExtra("body"));
    }
}

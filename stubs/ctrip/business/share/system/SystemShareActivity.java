// Stand-in for the share SDK's entry screens: starts the screen that does the share, reports the outcome to the listener and closes.
package ctrip.business.share.system;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;

public abstract class SystemShareActivity extends Activity {

    /**
     * Success once the share screen is started, failure when none can take the intent; the
     * failure is shown when showToast is set.
     */
    protected void shareAndFinish(Intent intent, CTShare.CTShareType type, CTShare.CTShareResultListener listener, boolean showToast) {
        CTShare.CTShareResult result;
        String message;
        try {
            startActivity(intent);
            result = CTShare.CTShareResult.CTShareResultSuccess;
            message = getString(R.string.share_sdk_success);
        } catch (Exception e) {
            result = CTShare.CTShareResult.CTShareResultFail;
            message = getString(R.string.share_sdk_failure);
        }
        if (listener != null) {
            listener.onShareResultBlock(result, type, message);
        }
        if (showToast && result != CTShare.CTShareResult.CTShareResultSuccess) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}

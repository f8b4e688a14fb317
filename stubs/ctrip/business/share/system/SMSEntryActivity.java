// Stand-in for the share SDK's SMS entry screen: opens the system message editor with the text, reports the outcome and closes.
package ctrip.business.share.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ctrip.business.share.CTShare;

public class SMSEntryActivity extends SystemShareActivity {

    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getIntent().getStringExtra("sms_share_content"));
        shareAndFinish(intent, shareTypeEnum, shareResultListener, getIntent().getBooleanExtra("sms_show_result_toast", true));
    }
}

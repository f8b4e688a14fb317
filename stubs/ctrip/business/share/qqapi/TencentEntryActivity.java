// Stand-in for the share SDK's QQ entry screen: with no QQ SDK here it hands the title, summary and link to the installed QQ app through the system share intent, reports the outcome and closes.
package ctrip.business.share.qqapi;

import android.content.Intent;
import android.os.Bundle;

import ctrip.business.share.CTShare;
import ctrip.business.share.system.SystemShareActivity;

public class TencentEntryActivity extends SystemShareActivity {

    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String value = getIntent().getStringExtra(key);
            if (value != null && value.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        shareAndFinish(intent, shareTypeEnum, shareResultListener, getIntent().getBooleanExtra("tencent_result_toast", true));
    }
}

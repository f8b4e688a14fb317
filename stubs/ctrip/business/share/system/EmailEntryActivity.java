// Stand-in for the share SDK's e-mail entry screen: opens the system mail editor with the title and text (and the page link), reports the outcome and closes.
package ctrip.business.share.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ctrip.business.share.CTShare;

public class EmailEntryActivity extends SystemShareActivity {

    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        String content = source.getStringExtra("email_share_content");
        String webUrl = source.getStringExtra("email_share_webpage_url");
        if (webUrl != null && webUrl.length() > 0) {
            content = (content == null ? "" : content + "\n") + webUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, source.getStringExtra("email_share_title"));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        shareAndFinish(intent, shareTypeEnum, shareResultListener, source.getBooleanExtra("email_show_result_toast", true));
    }
}

/*
 * Watches for SMS changes and copies a 4–6 digit verification code from a recent matching message
 * into an input field. On each change, onChange calls getSmsFromPhone, which reads the last minute
 * of messages newest first. It stops at the first message that has a recognised signature tag, a
 * code keyword and a digit run. The EditText is filled only if it is still empty, and the listener
 * is then told.
 */
package com.zt.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSObserver extends ContentObserver {
    private EditText txtCode;
    private SMSObserverListener observerListener;
    private Context context;
    /**
     * Queried with the projection body, address and person, though only body is read.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    public SMSObserver(Context context, Handler handler, EditText txtCode,
                       SMSObserverListener observerListener) {
        super(handler);
        this.context = context;
        this.txtCode = txtCode;
        this.observerListener = observerListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchDispatcher.getPatch(2787, 1) != null) {
            // The boolean is boxed as a Byte holding 1 or 0 for the patch call.
            PatchDispatcher.getPatch(2787, 1).dispatch(1, new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.onChange(selfChange);
        // Any exception from reading or parsing messages is printed and swallowed, so the observer
        // keeps receiving later changes.
        try {
            //每当检测到有收信箱事件时，调用我们写的获取短信方法
            getSmsFromPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSmsFromPhone() {
        if (PatchDispatcher.getPatch(2787, 2) != null) {
            PatchDispatcher.getPatch(2787, 2).dispatch(2, new Object[0], this);
            return;
        }

        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{"body", "address", "person"};
        // 只查询最近一分钟内的短信
        String where = " date >  "
                + (System.currentTimeMillis() - 1 * 60 * 1000);
        // Only rows whose date is later than now minus 60000 ms are returned, newest first; the
        // cutoff is built into the selection string.
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur) {
            return;
        }
        try {
        while (cur.moveToNext()) {
            String body = cur.getString(cur.getColumnIndex("body"));
            // 这里获取自己短信服务号码中的验证码
            if ((body.contains("【示例站点】") || body
                    .contains("【示例出行】"))
                    && (body.contains("验证码") || body.contains("动态密码") || body.contains("动态码"))) {
                // find() takes the first run of 4 to 6 digits: "码123456，" yields "123456", and a
                // seven-digit run yields its first six digits.
                Pattern pattern = Pattern.compile("[0-9]{4,6}");
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String res = matcher.group(0);
                    if (txtCode != null) {
                        // A code the user has already typed is never overwritten, and the listener
                        // fires only when text was actually set.
                        if (TextUtils.isEmpty(txtCode.getText().toString())) {
                            txtCode.setText(res);
                            if (observerListener != null) {
                                observerListener.OnInputListener();
                            }
                        }
                    }
                    // The loop stops after the newest message that yields a code, even if the
                    // field was not filled; a tagged message with no digit run lets the loop go on
                    // to older rows.
                    break;
                }
            }
        }
        } finally {
            // Closing in finally releases the cursor after the break and on exceptions alike.
            cur.close();
        }
    }

    public interface SMSObserverListener {
        void OnInputListener();
    }
}

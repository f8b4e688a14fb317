package com.zt.base;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.activity.CtripLoginCodeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;


/**
 * Signs a user in as a person would: the SMS-code login page asks the server stand-in for a code,
 * the code is read where the stand-in "sends" it (target/standin/sms.txt), and the login page
 * logs in with it (LoginValidate, then the SOTP user summary, which saves the user).
 */
public final class StandInLogin {

    /** The last code the stand-in sent to this phone, or null. */
    public static String codeSentTo(String phone) throws Exception {
        File sms = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "sms.txt");
        if (!sms.exists()) return null;
        List<String> lines = Files.readAllLines(sms.toPath());
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] parts = lines.get(i).split(" ");
            if (parts[0].equals(phone)) return parts[1];
        }
        return null;
    }

    /** Runs the login page for this phone until it closes; the page as it was left. */
    public static CtripLoginCodeActivity signIn(String phone) throws Exception {
        CtripLoginCodeActivity login = AppActivities.start(CtripLoginCodeActivity.class,
                new Intent(BaseApplication.getContext(), CtripLoginCodeActivity.class));
        String before = codeSentTo(phone);
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(phone);
        AppActivities.tap(login.findViewById(R.id.btnSendCode));
        AppActivities.await(() -> {
            try {
                String code = codeSentTo(phone);
                return code != null && !code.equals(before);
            } catch (Exception e) {
                return false;
            }
        });
        ((EditText) login.findViewById(R.id.etCode)).setText(codeSentTo(phone));
        AppActivities.tap(login.findViewById(R.id.btnLogin));
        AppActivities.await(login::isFinishing);
        return login;
    }
}

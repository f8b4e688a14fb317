/*
 * Changes a signed-in user's bound phone number through two pages. The first page takes the new
 * number, and the second page receives an SMS code and submits it. codePageFor signs in, drives
 * the first page, starts the code page from the intent the first page fired, and waits until a new
 * code for the new number appears in the SMS log. The test then checks that a wrong code leaves
 * the binding unchanged and that the sent code replaces it.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.StandInLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Change the bound phone: new number → risk check → code by SMS → code check → bind, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CtripBindMobileCodeActivityTest {

    /**
     * Clears the signed-in user so the next test's StandInLogin.signIn starts from a logged-out
     * app.
     */
    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** Signs in, enters the new number and opens the code page, which asks for a code at once. */
    private static CtripBindMobileCodeActivity codePageFor(String phone, String newPhone) throws Exception {
        StandInLogin.signIn(phone);
        CtripBindMobileActivity first = AppActivities.start(CtripBindMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CtripBindMobileActivity.class));
        ((EditText) first.findViewById(R.id.et_mobile)).setText(newPhone);
        AppActivities.tap(first.findViewById(R.id.btn_next));
        // The last code already logged for the new number is read before the code page starts,
        // because that page asks for a code as it opens. The wait below then accepts only a code
        // different from this one, so a code from an earlier run in the same SMS log cannot
        // satisfy it.
        String before = StandInLogin.codeSentTo(newPhone);
        CtripBindMobileCodeActivity page = AppActivities.start(CtripBindMobileCodeActivity.class,
                shadowOf(first).getNextStartedActivity());
        // codeSentTo throws checked exceptions, which a lambda condition cannot throw, so a read
        // failure counts as "not yet" and the wait goes on.
        AppActivities.await(() -> {
            try {
                String code = StandInLogin.codeSentTo(newPhone);
                return code != null && !code.equals(before);
            } catch (Exception e) {
                return false;
            }
        });
        return page;
    }

    @Test
    public void wrongCodeIsRefusedAndTheCodeSentToTheNewNumberBindsIt() throws Exception {
        // Two numbers used by no other test, so neither the current binding nor the SMS log
        // entries are shared with other tests.
        CtripBindMobileCodeActivity page = codePageFor("13900017771", "13900017772");
        String sent = StandInLogin.codeSentTo("13900017772");
        ((EditText) page.findViewById(R.id.et_mobile_code)).setText(sent.equals("000000") ? "111111" : "000000");
        AppActivities.tap(page.findViewById(R.id.btn_confirm));
        AppActivities.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // After the refusal the user model still holds the sign-in number, so a wrong code changes
        // nothing on the client.
        assertEquals("13900017771", LoginManager.getUserModel().bindedMobilePhone);

        ((EditText) page.findViewById(R.id.et_mobile_code)).setText(sent);
        AppActivities.tap(page.findViewById(R.id.btn_confirm));
        AppActivities.await(page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900017772", LoginManager.getUserModel().bindedMobilePhone);
    }
}

/*
 * Drives the registration form under Robolectric. Each test opens RegisterActivity, fills its
 * EditLayout fields through type, and presses submit through submit, which returns the latest
 * toast so that each check's message can be compared. The first test fixes one field at a time, so
 * each submit reaches the next check in order. The second moves focus out of the account field to
 * bring up its inline rule tip. The third reaches the form from the login page after the launch
 * activity syncs config, picks school data through pick, and ends on the login page for the new
 * account. The helpers all use the activity field, so each test must assign it before calling
 * them.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.User;
import com.zt.base.widget.EditLayout;
import com.zt.train.R;
import com.zt.train.TrainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    /**
     * Writes into the inner EditText of an EditLayout. setText does not move focus, so a check
     * that runs on leaving a field needs requestFocus calls around it.
     */
    private void type(int id, String text) {
        ((EditLayout) activity.findViewById(id)).mEditText.setText(text);
    }

    /**
     * Returns the latest toast, which need not come from this tap: if the tap shows no toast, an
     * earlier message comes back. That is why the password case reads the dialog instead.
     */
    private String submit() {
        AppActivities.tap(activity.findViewById(R.id.submit));
        return ShadowToast.getTextOfLatestToast();
    }

    /** "/train/register": the account form, then the passenger checks (name, ID card by check digit, mobile), each stopping at the first fault. */
    @Test
    public void submitChecksFormInOrder() {
        // The choice lists the server config gives (stored where ZTConfig reads them).
        ZTSharePrefs prefs = ZTSharePrefs.getInstance();
        // Stored before the activity starts, so these choice lists are already in place whenever
        // it reads them.
        prefs.putString("sexTypes", "[{\"name\":\"男\",\"code\":\"M\"},{\"name\":\"女\",\"code\":\"F\"}]");
        prefs.putString("cardTypes", "[{\"name\":\"二代身份证\",\"code\":\"1\",\"subCode\":\"1\"},{\"name\":\"护照\",\"code\":\"B\"}]");
        prefs.putString("passengerTypes", "[{\"name\":\"成人\",\"code\":\"1\"},{\"name\":\"学生\",\"code\":\"3\"}]");
        prefs.putString("schoolSystems", "[{\"name\":\"四年\",\"code\":\"4\"}]");
        activity = AppActivities.start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));

        // A leading digit breaks the account rule, so submit stops here before it looks at the
        // password.
        type(R.id.passenger_edit_account, "1abcdef");
        assertEquals("账号不能少于6位,并以字母开头", submit());
        // abc_123 starts with a letter and has seven characters, so the account check passes and
        // the weak password becomes the first fault.
        type(R.id.passenger_edit_account, "abc_123");
        type(R.id.passenger_edit_password, "abcdef");
        submit(); // its message is longer than a toast: it shows in a warning dialog
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.dismiss();
        type(R.id.passenger_edit_password, "abc123");
        type(R.id.passenger_edit_password_confirm, "abc124");
        assertEquals("两次密码不一致,请重新输入", submit());
        type(R.id.passenger_edit_password_confirm, "abc123");
        assertEquals("请输入姓名", submit());
        type(R.id.passenger_edit_name, "张3");
        assertEquals("请输入有效的姓名", submit());
        type(R.id.passenger_edit_name, "张三");
        // The weighted sum of the first 17 digits, 11010519491231002, is 167, and 167 mod 11 = 2,
        // which maps to X. So the number ending in 1 fails and the X form typed next passes.
        type(R.id.passenger_edit_id_no, "110105194912310021");
        assertEquals("请输入有效的身份证号", submit());
        type(R.id.passenger_edit_id_no, "11010519491231002X");
        // Ten digits, one short of a mobile number, so the phone check is the next fault.
        type(R.id.passenger_edit_phone, "1380013800");
        assertEquals("请输入有效的11位手机号码", submit());
    }

    /** An account the stand-in finds free, then changed to one that breaks the rule: leaving the field shows the rule. */
    @Test
    public void accountTipShowsTheRuleAfterAFreeName() throws Exception {
        activity = AppActivities.start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        EditLayout account = activity.findViewById(R.id.passenger_edit_account);
        EditText password = ((EditLayout) activity.findViewById(R.id.passenger_edit_password)).mEditText;
        // Focus goes into the account field and then out of it, because the tip is tested on
        // leaving the field, not on typing.
        account.mEditText.requestFocus();
        type(R.id.passenger_edit_account, "lvxing2027");
        password.requestFocus();
        // Lets the check of the free name finish before the failing name replaces it.
        AppActivities.settle();
        account.mEditText.requestFocus();
        type(R.id.passenger_edit_account, "1lvxing");
        password.requestFocus();
        AppActivities.idle();
        // isShown is true only when the tip and all its parents are visible.
        assertTrue(account.mErrorTip.isShown());
        assertEquals("请输入6-30位数字或字母，并以字母开头", account.mErrorTip.getText().toString());
    }

    /** A field's picker (NoteQueryActivity): the row with this name tapped, its answer handed back to the form. */
    private void pick(int field, String choice) throws Exception {
        // Tapping the field opens the picker; the row is then matched by its text.
        AppActivities.tap(activity.findViewById(field));
        NoteQueryActivity picker = TrainScreens.next(NoteQueryActivity.class);
        TrainScreens.tapRowWith(picker.findViewById(R.id.listView1), choice);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result by itself. receiveResult matches the
        // request by the picker's own intent and hands its result intent back with RESULT_OK.
        shadowOf(activity).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(choice, ((EditLayout) activity.findViewById(field)).getEditText());
    }

    /** 12306 login → 注册 as a student: the province, school and 优惠区间 picked from the synced lists; the login page then opens for the new account. */
    @Test
    public void studentRegistersWithSchoolAndStretch() throws Exception {
        // Running the launch activity fills ZTConfig, and the province list is awaited before the
        // school pickers need it.
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        AppActivities.await(() -> ZTConfig.getJSONArray("province") != null);
        LoginActivity login = AppActivities.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppActivities.tap(login.findViewById(R.id.registerbt));
        activity = TrainScreens.next(RegisterActivity.class);
        type(R.id.passenger_edit_account, "xuesheng2027");
        type(R.id.passenger_edit_password, "abc12345");
        type(R.id.passenger_edit_password_confirm, "abc12345");
        type(R.id.passenger_edit_name, "沈佳宁");
        type(R.id.passenger_edit_id_no, "11010519491231002X");
        type(R.id.passenger_edit_phone, "13955580814");
        AppActivities.tap(activity.findViewById(R.id.passenger_edit_passenger_type));
        // The passenger type is chosen in a dialog. Picking 学生 brings in the school checks that
        // the next submit reaches.
        AppActivities.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "学生");

        // Reset so that shownToastCount counts only the next submit's toasts. A count of 1 shows
        // the form stops at its first fault.
        ShadowToast.reset();
        assertEquals("请选择学校省份", submit());
        assertEquals(1, ShadowToast.shownToastCount());
        pick(R.id.passenger_edit_school_province, "江苏");
        pick(R.id.passenger_edit_school_name, "南京大学");
        type(R.id.passenger_edit_student_no, "2027001");
        pick(R.id.passenger_edit_privilege_1, "南京");
        pick(R.id.passenger_edit_privilege_2, "上海");
        // Tapped directly rather than through submit, because the success toast arrives later and
        // has to be awaited.
        AppActivities.tap(activity.findViewById(R.id.submit));
        AppActivities.await(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
        // Gives the form time to move on to the login page after the success toast; that page
        // carries the registered user in its user extra.
        AppActivities.idleFor(800);
        assertEquals("xuesheng2027", ((User) TrainScreens.next(LoginActivity.class).getIntent().getSerializableExtra("user")).getLogin());
    }
}

/*
 * Tests signing in to the rail account, changing its password, and the account page, using the
 * login and settings activities. signIn and changePassword fill a form, clear the toast record,
 * tap the button and wait for an answer. They return the activity so each test can check what
 * happened. The tests share the account traveller01 with train123 as its password. The password
 * test changes it and restores it at its end.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.config.ZTConfig;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.SimpleActionView;
import com.zt.base.model.User;
import com.zt.base.widget.EditLayout;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 12306 account: signing in on the 12306 login page, and changing its password. */
@RunWith(RobolectricTestRunner.class)
public class T6AccountTest {

    /** Signs in as the user does: name, password (the agreement comes ticked), "登录". */
    static LoginActivity signIn(String login, String password) throws Exception {
        // Returns once the login page is finishing, which marks success, or once a toast has
        // appeared, which marks refusal; the caller tells these apart.
        LoginActivity activity = AppActivities.start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) activity.findViewById(R.id.et_phone)).setText(login);
        ((EditText) activity.findViewById(R.id.editText2)).setText(password);
        // Cleared first so that a toast left over from an earlier step cannot end the wait before
        // this tap is answered.
        ShadowToast.reset();
        AppActivities.tap(activity.findViewById(R.id.loginbt));
        AppActivities.await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void signInKeepsTheAccountAndItsPassengers() throws Exception {
        LoginActivity activity = signIn("traveller01", "train123");

        // The toast text serves as the failure message, so a refused sign-in shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing());
        // The signed-in user is read back through UserUtil, with both the login and the account's
        // name.
        User user = UserUtil.getUserInfo().getT6User();
        assertEquals("traveller01", user.getLogin());
        assertEquals("张三", user.getUser_name());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = signIn("traveller01", "nottheone1");

        // A refused sign-in leaves the login page open.
        assertFalse(activity.isFinishing());
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both new-password fields get the same value, so the confirm check passes and the old
     * password decides the outcome.
     */
    private static ChangePasswordActivity changePassword(String old, String fresh) throws Exception {
        ChangePasswordActivity activity = AppActivities.start(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        ((EditLayout) activity.findViewById(R.id.user_older_pwd)).mEditText.setText(old);
        ((EditLayout) activity.findViewById(R.id.user_new_pwd)).mEditText.setText(fresh);
        ((EditLayout) activity.findViewById(R.id.user_again_new_pwd)).mEditText.setText(fresh);
        ShadowToast.reset();
        AppActivities.tap(activity.findViewById(R.id.confirm));
        // Unlike signIn, this waits only for a toast, because success and each refusal tested here
        // all answer with one.
        AppActivities.await(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    /** A changed password signs the account out and is the one the next sign-in needs; a wrong old one changes nothing. */
    @Test
    public void changePassword() throws Exception {
        // Order matters here: each step depends on the password and the sign-in state that the
        // step before left behind.
        signIn("traveller01", "train123");

        changePassword("wrong123", "newpass456");
        assertEquals("原密码输入错误", ShadowToast.getTextOfLatestToast());

        changePassword("train123", "newpass456");
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // the change signed the account out: another change first asks for the sign-in
        changePassword("newpass456", "train123");
        assertEquals("请先登录12306账号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // After the change, the old password is refused and the new one signs in.
        assertFalse(signIn("traveller01", "train123").isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), signIn("traveller01", "newpass456").isFinishing());

        // back as it was, for the other tests of this run
        changePassword("newpass456", "train123");
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** The 12306 account page: its account row comes from the synced config and shows the account signed in; tapping it lists the accounts. */
    @Test
    public void accountPageShowsTheSignedInAccount() throws Exception {
        // The launch activity syncs config, and the t6AccountSetting entry is awaited before the
        // account page opens.
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        AppActivities.await(() -> ZTConfig.getJSONObject("t6AccountSetting") != null);
        signIn("traveller01", "train123");
        T6AccountSettingActivity activity = AppActivities.start(T6AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), T6AccountSettingActivity.class));
        // The row is looked up by its config name through the CollectionView, not by a view id.
        SimpleActionView row = (SimpleActionView) ((CollectionView) activity.findViewById(R.id.account_setting_collection)).findViewByName("T6Account");

        assertEquals("12306账号", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("traveller01", row.getTxtDescription().getText().toString());
        AppActivities.tap(row);
        // Tapping the row opens a dialog; its list is found by searching the dialog window's
        // views.
        ListView accounts = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        View first = AppActivities.row(accounts, 0);
        assertEquals("traveller01", ((TextView) first.findViewById(R.id.account_login)).getText().toString());
    }

    /**
     * Searches depth-first and returns the first ListView found, checking each view before its
     * children. Returns null when the tree holds none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

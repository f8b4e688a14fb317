/*
 * Edits the display name of the account passed as "passenger", with the login shown read-only. On
 * save, an edited clone is sent to changeUser next to the original. The result extra is set and
 * the page closed only after the call succeeds.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.User;
import com.zt.train6.api.JsTrainApi;

/**
 * Shows the 12306 account ("passenger" carries the User) and lets the user correct the name it
 * is shown under; once saved, the account comes back as "passenger".
 */
public class UserInfoActivity extends TrainFormActivity {

    private User user;
    private EditText nameField;

    @Override
    protected String getPageTitle() {
        return "账户信息";
    }

    @Override
    protected void buildFields() {
        // A missing extra gives an empty User, so the fields and the clone in fillResult still
        // have an object to work on.
        user = (User) getIntent().getSerializableExtra("passenger");
        if (user == null) {
            user = new User();
        }
        addField("12306账号", user.getLogin(), false).setEnabled(false);
        nameField = addField("姓名", user.getUser_name(), true);
    }

    @Override
    protected boolean fillResult(final Intent result) {
        // The name is changed on a clone, so the original user is still available to pass to
        // changeUser next to the edited one.
        User edited = user.clone();
        edited.setUser_name(textOf(nameField));
        result.putExtra("passenger", edited);
        showProgressDialog("正在保存...");
        // setResult and finish run only in onSuccess, so the caller gets the edited account only
        // after the save succeeds; no onError is overridden here.
        JsTrainApi.getInstance().changeUser(user, edited, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                dissmissDialog();
                setResult(RESULT_OK, result);
                finish();
            }
        });
        return false;
    }
}

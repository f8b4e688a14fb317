/*
 * Collects an account name, a password and its confirmation on top of the passenger form from
 * PassengerActivity, checks them, and sends the resulting User to JsTrainApi.verifyUser. Pressing
 * submit runs canSubmit, then inflaterPassenger fills the shared user field, then registerUser
 * shows a progress dialog and calls the API. On success it shows the server's message and, 800 ms
 * later, opens LoginActivity with that user. While the user types, onHideError decides for each
 * field whether its error tip hides, and a well-formed account also starts an availability lookup
 * whose reply rewrites the account tip. Every method first asks PatchDispatcher for a replacement
 * and, if one exists, hands over its arguments and returns without running its own body.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.base.model.User;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.EditLayout;
import com.zt.train.R;
import com.zt.train6.api.JsTrainApi;

/**
 * 注册
 */
@Route(path = "/train/register")
public class RegisterActivity extends PassengerActivity {

    /**
     * A letter first, then 5 to 29 letters, digits or underscores, so 6 to 30 characters in all:
     * "a12345" matches, "abcde" fails at 5 characters and "1abcde" fails on its first character.
     */
    private final String accountPattern = "^[A-Za-z]{1}([A-Za-z0-9]|[_]){5,29}$";
    private EditLayout accountLayout;
    private EditLayout passwordLayout;
    private EditLayout confirmLayout;
    /**
     * One User instance is reused for every submit, and inflaterPassenger overwrites its fields
     * each time.
     */
    private final User user = new User();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5261,1)!=null) {
            PatchDispatcher.getPatch(5261,1).dispatch(1,new Object[]{savedInstanceState},this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up the views by id.
        setContentView(R.layout.activity_register);
        initTitle("注册12306账户", R.drawable.train_icon_help_normal);
        initView();
    }

    @Override
    protected void initView() {
        if (PatchDispatcher.getPatch(5261,2)!=null) {
            PatchDispatcher.getPatch(5261,2).dispatch(2,new Object[0],this);
            return;
        }
        super.initView();
        accountLayout = findViewById(R.id.passenger_edit_account);
        passwordLayout = findViewById(R.id.passenger_edit_password);
        confirmLayout = findViewById(R.id.passenger_edit_password_confirm);
        // These views are inherited from PassengerActivity; verification, email and student
        // sections are hidden for registration, while the passenger type row and the dividers are
        // shown.
        mPassengerVeircationLayout.setVisibility(View.GONE);
        mPassengerTypeView.setVisibility(View.VISIBLE);
        mEmailView.setVisibility(View.GONE);
        mIDNoDivider.setVisibility(View.VISIBLE);
        mPhoneDivide.setVisibility(View.VISIBLE);
        accountLayout.setErrorTip("请输入6-30位数字或字母，并以字母开头");
        passwordLayout.setErrorTip("密码不能少于6位,并同时包含数字和字母");
        confirmLayout.setErrorTip("两次输入的密码不一致，请重新输入");
        // Single-line input keeps line breaks out of the account and password fields.
        accountLayout.mEditText.setSingleLine();
        passwordLayout.mEditText.setSingleLine();
        confirmLayout.mEditText.setSingleLine();
        passwordLayout.mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmLayout.mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Registers this activity as the rule each of the three layouts consults, which routes
        // their checks to onHideError below.
        accountLayout.setOnHideErrorRule(this);
        passwordLayout.setOnHideErrorRule(this);
        confirmLayout.setOnHideErrorRule(this);
        mStudentLayout.setVisibility(View.GONE);
        // Clicks on the submit button arrive at onClick.
        AppViewUtil.setClickListener(this, R.id.submit, this);

        mPhoneView.setBackgroundColor(Color.WHITE);
        mPassengerTypeView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5261,11)!=null) {
            return (String) PatchDispatcher.getPatch(5261,11).dispatch(11,new Object[0],this);
        }
        return "10320669255";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5261,12)!=null) {
            return (String) PatchDispatcher.getPatch(5261,12).dispatch(12,new Object[0],this);
        }
        return "10320669285";
    }

    /**
     * 提交前必要判断
     *
     * @return boolean
     */
    @Override
    protected boolean canSubmit() {
        if (PatchDispatcher.getPatch(5261,3)!=null) {
            return (Boolean) PatchDispatcher.getPatch(5261,3).dispatch(3,new Object[0],this);
        }
        // Checks run in order (account, password, confirmation, then the parent's checks), and the
        // first failure shows its toast and stops, so only one message appears per attempt.
        if (!accountLayout.getEditText().matches(accountPattern)) {
            showToastMessage("账号不能少于6位,并以字母开头");
            return false;
        } else if (!PubFun.verify12306Pwd(passwordLayout.getEditText())) {
            showToastMessage("密码不能少于6位,并同时包含数字和字母");
            return false;
        } else if (!passwordLayout.mEditText.getText().toString()
                .equals(confirmLayout.mEditText.getText().toString())) {
            showToastMessage("两次密码不一致,请重新输入");
            return false;
        }
        // The parent's checks run only after all three account checks pass.
        return super.canSubmit();
    }

    @Override
    public boolean onHideError(View v, String content) {
        if (PatchDispatcher.getPatch(5261,4)!=null) {
            return (Boolean) PatchDispatcher.getPatch(5261,4).dispatch(4,new Object[]{v, content},this);
        }
        // Returns true when the content is valid for its field; ids other than the three fields
        // here fall through to the parent.
        int id = v.getId();
        if (id == R.id.passenger_edit_account) {
            if (content.matches(accountPattern)) {
                // Each time a well-formed account is checked, a network lookup is started before
                // returning true.
                checkAccountAvailable(content);
                return true;
            } else {
                return false;
            }
        } else if (id == R.id.passenger_edit_password) {
            return PubFun.verify12306Pwd(content);
        } else if (id == R.id.passenger_edit_password_confirm) {
            return passwordLayout.mEditText.getText().toString()
                    .equals(confirmLayout.mEditText.getText().toString());
        }
        return super.onHideError(v, content);
    }

    /**
     * 填充乘客属性
     *
     * @param passenger
     * @return Passenger
     */
    @Override
    protected Passenger inflaterPassenger(Passenger passenger) {
        if (PatchDispatcher.getPatch(5261,5)!=null) {
            return (Passenger) PatchDispatcher.getPatch(5261,5).dispatch(5,new Object[]{passenger},this);
        }
        super.inflaterPassenger(passenger);
        // The cast requires the given passenger to be a User; getSelectablePassengerTypes passes
        // the user field.
        User user = (User) passenger;
        // Values are trimmed when stored, while canSubmit checks the untrimmed text.
        user.setLogin(accountLayout.getEditText().trim());
        user.setPassword(passwordLayout.getEditText().trim());
        return user;
    }

    private void registerUser(final User user) {
        if (PatchDispatcher.getPatch(5261,6)!=null) {
            PatchDispatcher.getPatch(5261,6).dispatch(6,new Object[]{user},this);
            return;
        }
        // Both callbacks below dismiss this dialog.
        showProgressDialog("请稍候");
        JsTrainApi.getInstance().verifyUser(user, new ZTCallbackBase<String>() {
            @Override
            public void onSuccess(String data) {
                if (PatchDispatcher.getPatch(5262,1)!=null) {
                    PatchDispatcher.getPatch(5262,1).dispatch(1,new Object[]{data},this);
                    return;
                }
                super.onSuccess(data);
                dissmissDialog();
                showToastMessage(data);
                // Posting through the view runs the step on the main thread after 800 ms, leaving
                // the toast on screen before this activity finishes.
                accountLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(5263,1)!=null) {
                            PatchDispatcher.getPatch(5263,1).dispatch(1,new Object[0],this);
                            return;
                        }
                        onAfterRegisterSuccess(user);
                    }
                }, 800);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5262,2)!=null) {
                    PatchDispatcher.getPatch(5262,2).dispatch(2,new Object[]{error},this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }
        });
    }

    private void getSelectablePassengerTypes() {
        if (PatchDispatcher.getPatch(5261,7)!=null) {
            PatchDispatcher.getPatch(5261,7).dispatch(7,new Object[0],this);
            return;
        }
        // Nothing is filled or sent unless every check in canSubmit passes.
        if (canSubmit()) {
            inflaterPassenger(user);
            registerUser(user);
        }
    }

    protected void onAfterRegisterSuccess(User user) {
        if (PatchDispatcher.getPatch(5261,8)!=null) {
            PatchDispatcher.getPatch(5261,8).dispatch(8,new Object[]{user},this);
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("user", user);
        // With CLEAR_TOP, a LoginActivity already in the task has the activities above it cleared
        // and receives this intent; finish then closes the register screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5261,9)!=null) {
            PatchDispatcher.getPatch(5261,9).dispatch(9,new Object[]{v},this);
            return;
        }
        int id = v.getId();
        // Submit starts the validate-and-register flow, and super.onClick still runs afterwards
        // for every click, submit included.
        if (id != 0 && id == R.id.submit) {
            getSelectablePassengerTypes();
        }

        super.onClick(v);
    }

    /**
     * Runs asynchronously and may be started again on each valid check, so whichever reply arrives
     * last sets the account tip.
     */
    private void checkAccountAvailable(String account) {
        if (PatchDispatcher.getPatch(5261,10)!=null) {
            PatchDispatcher.getPatch(5261,10).dispatch(10,new Object[]{account},this);
            return;
        }
        // Any successful reply restores the format tip and hides it whatever the Boolean says; only an
        // error puts the server's message in the tip.
        JsTrainApi.getInstance().isLoginValid(account, new ZTCallbackBase<Boolean>() {
            @Override
            public void onSuccess(Boolean valid) {
                if (PatchDispatcher.getPatch(5264,1)!=null) {
                    PatchDispatcher.getPatch(5264,1).dispatch(1,new Object[]{valid},this);
                    return;
                }
                super.onSuccess(valid);
                accountLayout.setErrorTip("请输入6-30位数字或字母，并以字母开头");
                accountLayout.mErrorTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5264,2)!=null) {
                    PatchDispatcher.getPatch(5264,2).dispatch(2,new Object[]{error},this);
                    return;
                }
                super.onError(error);
                accountLayout.setErrorTip(error.getMessage());
                accountLayout.mErrorTip.setVisibility(View.VISIBLE);
            }
        });
    }
}

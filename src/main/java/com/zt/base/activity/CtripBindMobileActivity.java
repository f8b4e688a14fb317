/*
 * Collects a new mobile number and checks it: it must be non-empty and pass
 * RegularUtil.isMobileNo, and hasNetworkMsg() must also succeed. It then opens the code-entry
 * screen with the number through BaseActivityHelper.switchToCtripBindMobileCodeActivity. A
 * TextWatcher shows the clear button only while the field has focus and holds text, and tapping
 * that button empties the field. When the code screen returns RESULT_OK for
 * CTRIP_BIND_MOBILE_CODE_REQUEST, this screen sets RESULT_OK itself and finishes, so the outcome
 * reaches its own caller. Every method first asks PatchDispatcher for a replacement under id 1301
 * (1302 inside the watcher) and runs that instead of its own body when one exists.
 */
package com.zt.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.RegularUtil;

public class CtripBindMobileActivity extends ZTBaseActivity implements View.OnClickListener{

    /**
     * Shown or hidden only by clearWatcher; before any text change its visibility is whatever the
     * layout sets.
     */
    private ImageButton phoneNumber_clear;//清除按钮
    private EditText etPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is found, super.onCreate, the layout and initView are all skipped, so the
        // patch has to do that work itself.
        if (PatchDispatcher.getPatch(1301, 1) != null) {
            PatchDispatcher.getPatch(1301, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrip_bind_mobile);
        // The empty string leaves the title blank; INVISIBLE hides the bottom line but keeps its
        // space, unlike GONE.
        initTitle("");
        setTitleBottomLineVisible(View.INVISIBLE);
        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1301, 2) != null) {
            PatchDispatcher.getPatch(1301, 2).dispatch(2, new Object[0], this);
            return;
        }
        etPhoneNumber = (EditText) findViewById(R.id.et_mobile);
        // clearWatcher is a field initialiser, so it already exists when onCreate runs and can be
        // attached here.
        etPhoneNumber.addTextChangedListener(clearWatcher);
        phoneNumber_clear = (ImageButton) findViewById(R.id.phoneNumber_clear);
        phoneNumber_clear.setOnClickListener(this);  //清除按钮点击事件

        // Both buttons use this activity as listener, so onClick tells them apart by view id.
        AppViewUtil.setClickListener(this, R.id.btn_next, this);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1301, 3) != null) {
            PatchDispatcher.getPatch(1301, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_next) {
            // 做绑定业务时, 先跳到短信验证码界面, 并将方法mobile传递给下一页面
            if (hasNetworkMsg() && checkUserMobile()) {
                BaseActivityHelper.switchToCtripBindMobileCodeActivity(this, AppViewUtil.getText(etPhoneNumber).toString());
            }

            // Logged on every tap of the next button, whether or not validation passed.
            addUmentEventWatch("PC_ZH_change_next");
        } else if (id == R.id.phoneNumber_clear) {
            // Setting empty text fires afterTextChanged, which then hides the clear button again.
            etPhoneNumber.setText("");
        }
    }

    private TextWatcher clearWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchDispatcher.getPatch(1302, 1) != null) {
                PatchDispatcher.getPatch(1302, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchDispatcher.getPatch(1302, 2) != null) {
                PatchDispatcher.getPatch(1302, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchDispatcher.getPatch(1302, 3) != null) {
                PatchDispatcher.getPatch(1302, 3).dispatch(3, new Object[]{editable}, this);
                return;
            }
            // Hide first, then show only when both conditions hold: typing "1" with focus gives
            // VISIBLE, while clearing to "" or losing focus before an edit gives GONE.
            phoneNumber_clear.setVisibility(View.GONE);
            if(etPhoneNumber.isFocused() && !editable.toString().equals("")){
                phoneNumber_clear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1301, 4) != null) {
            PatchDispatcher.getPatch(1301, 4).dispatch(4, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CTRIP_BIND_MOBILE_CODE_REQUEST closes this screen and passes
        // RESULT_OK on to its caller. Any other result leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == BaseActivityHelper.CTRIP_BIND_MOBILE_CODE_REQUEST) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    /**
     * 检测用户手机号
     */
    private boolean checkUserMobile() {
        if (PatchDispatcher.getPatch(1301, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1301, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        // Exactly one toast per failure: empty text gives user_name_null, text rejected by
        // RegularUtil.isMobileNo gives user_name_error, and only text passing both returns true.
        if (TextUtils.isEmpty(AppViewUtil.getText(etPhoneNumber)))
            showToastMessage(R.string.user_name_null);
        else if (!RegularUtil.isMobileNo(AppViewUtil.getText(etPhoneNumber).toString()))
            showToastMessage(R.string.user_name_error);
        else
            return true;
        return false;
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(1301, 6) != null) {
            return (String) PatchDispatcher.getPatch(1301, 6).dispatch(6, new Object[0], this);
        }
        return "10650005673";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(1301, 7) != null) {
            return (String) PatchDispatcher.getPatch(1301, 7).dispatch(7, new Object[0], this);
        }
        // Both page-id methods return fixed strings; only a patch under 1301 can change them.
        return "10650005674";
    }

}

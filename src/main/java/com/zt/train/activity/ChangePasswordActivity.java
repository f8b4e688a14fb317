/*
 * Lets the signed-in user change their password. Three masked, single-line EditLayouts hold the
 * old password, the new one and its confirmation, and the current login is shown above them.
 * onHideError supplies each field's validity rule. The confirm button runs validateForm, then
 * sends the old and new passwords with JsTrainApi.sendSmsCode behind a progress dialog. On success
 * it shows a toast, calls logoutUser, opens the login page and finishes. Like the other screens,
 * each method first hands off to a PatchDispatcher patch when one is registered for its id pair.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.User;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.EditLayout;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

public class ChangePasswordActivity extends ZTBaseActivity implements EditLayout.OnShowErrorRule {

	private EditLayout oldPwdLayout,newPwdLayout,confirmPwdLayout;
	private TextView accountText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(PatchDispatcher.getPatch(4806, 1) != null){PatchDispatcher.getPatch(4806, 1).dispatch(1, new Object[]{savedInstanceState}, this );return;}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initViews();
		setupTitle();
		// initViews must run first, because showCurrentAccount writes into accountText. The user
		// passed in may be null, in which case the account line is left unchanged.
		showCurrentAccount(UserUtil.getUserInfo().getT6User(false));
	}
	
	private void setupTitle(){
		if(PatchDispatcher.getPatch(4806, 2) != null){PatchDispatcher.getPatch(4806, 2).dispatch(2, new Object[0], this );return;}
		initTitle("修改密码");
	}
	
	private void initViews(){
		if(PatchDispatcher.getPatch(4806, 3) != null){PatchDispatcher.getPatch(4806, 3).dispatch(3, new Object[0], this );return;}
		accountText = (TextView)findViewById(R.id.current_account);		
		oldPwdLayout = (EditLayout)findViewById(R.id.user_older_pwd);
		newPwdLayout = (EditLayout)findViewById(R.id.user_new_pwd);
		confirmPwdLayout = (EditLayout)findViewById(R.id.user_again_new_pwd);
		
		// These tips describe the same rules that onHideError applies to the new and confirm
		// fields.
		newPwdLayout.setErrorTip("密码不能少于6位,并同时包含数字和字母");
		confirmPwdLayout.setErrorTip("两次输入的新密码不一致，请重新输入");
		
		oldPwdLayout.setOnHideErrorRule(this);
		newPwdLayout.setOnHideErrorRule(this);
		confirmPwdLayout.setOnHideErrorRule(this);
		
		oldPwdLayout.mEditText.setSingleLine();
		newPwdLayout.mEditText.setSingleLine();
		confirmPwdLayout.mEditText.setSingleLine();
		
		oldPwdLayout.mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPwdLayout.mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmPwdLayout.mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		// The confirm button reports to this activity's onClick, which routes it to
		// submitPasswordChange.
		AppViewUtil.setClickListener(this, R.id.confirm, this);
	}
	
	private void showCurrentAccount(User user){
		if(PatchDispatcher.getPatch(4806, 4) != null){PatchDispatcher.getPatch(4806, 4).dispatch(4, new Object[]{user}, this );return;}
		if(user != null){
			accountText.setText("当前账户 : " + user.getLogin());
		}
	}
	
	private boolean validateForm(){
		if(PatchDispatcher.getPatch(4806, 5) != null){return (Boolean)PatchDispatcher.getPatch(4806, 5).dispatch(5, new Object[0], this );}
		
		// The checks run in order and only the first failure is shown as a toast. The old password
		// only has to be non-empty, the new one must pass verify12306Pwd, and the confirmation
		// must equal the new one exactly.
		boolean pass = false;
		String oldPwd = oldPwdLayout.mEditText.getText().toString();
		String newPwd = newPwdLayout.mEditText.getText().toString();
		String confirmPwd = confirmPwdLayout.mEditText.getText().toString();
		
		if(StringUtil.strIsEmpty(oldPwd)){
			showToastMessage("请输入原密码");
		}else if(!PubFun.verify12306Pwd(newPwd)){
			showToastMessage("新密码不能少于6位,并同时包含数字和字母");
        }else if(!newPwd.equals(confirmPwd)){
			showToastMessage("两次输入密码不一致,请重新输入");
		}else{
			pass = true;
		}
		
		return pass;
	}
	
	private void changePassword(String oldPwd,String newPwd){
		if(PatchDispatcher.getPatch(4806, 6) != null){PatchDispatcher.getPatch(4806, 6).dispatch(6, new Object[]{oldPwd,newPwd}, this );return;}
		// The call returns the request's callback id, so the dialog can only be shown after the
		// request has been issued. Both callbacks dismiss it.
		long message = JsTrainApi.getInstance().sendSmsCode(oldPwd,newPwd, new ZTCallbackBase<Object>() {
			@Override
			public void onSuccess(Object data) {
				if(PatchDispatcher.getPatch(4807, 1) != null){PatchDispatcher.getPatch(4807, 1).dispatch(1, new Object[]{data}, this );return;}
				super.onSuccess(data);
				dissmissDialog();
				showToastMessage("密码修改成功,请重新登录");
				// logoutUser is called before the login page is opened. It issues a server-time
				// request whose error callback also dismisses the dialog.
				logoutUser();
				
				//跳转到登录页面
				TrainPageNavigator.openT6Login(ChangePasswordActivity.this);
				//结束修改密码页面。
				finish();
			}
			
			@Override
			public void onError(TZError error) {
				if(PatchDispatcher.getPatch(4807, 2) != null){PatchDispatcher.getPatch(4807, 2).dispatch(2, new Object[]{error}, this );return;}
				super.onError(error);
				dissmissDialog();
			}
		});
		
		showProgressDialog("正在修改密码", message);
	}
	
	private void submitPasswordChange(){
		if(PatchDispatcher.getPatch(4806, 7) != null){PatchDispatcher.getPatch(4806, 7).dispatch(7, new Object[0], this );return;}
		if(validateForm()){
			// The values are re-read untrimmed, exactly as validateForm checked them.
			String oldPwd = oldPwdLayout.mEditText.getText().toString();
			String newPwd = newPwdLayout.mEditText.getText().toString();
			changePassword(oldPwd,newPwd);
		}
	}

	private void logoutUser() {
		if(PatchDispatcher.getPatch(4806, 8) != null){PatchDispatcher.getPatch(4806, 8).dispatch(8, new Object[0], this );return;}
		JsTrainApi.getInstance().getServerTime(new ZTCallbackBase<String>() {
			@Override
			public void onSuccess(String data) {
				if(PatchDispatcher.getPatch(4808, 1) != null){PatchDispatcher.getPatch(4808, 1).dispatch(1, new Object[]{data}, this );return;}
		        super.onSuccess(data);
		    }

		    @Override
		    public void onError(TZError error) {
				if(PatchDispatcher.getPatch(4808, 2) != null){PatchDispatcher.getPatch(4808, 2).dispatch(2, new Object[]{error}, this );return;}
		        dissmissDialog();
		    }
		});
	}
	
	@Override
	public boolean onHideError(View view, String result) {
		if(PatchDispatcher.getPatch(4806, 9) != null){return (Boolean)PatchDispatcher.getPatch(4806, 9).dispatch(9, new Object[]{view,result}, this );}		
		// The confirmation field is compared with the new field's text as it is now. The old and
		// new fields both use the verify12306Pwd rule, even though validateForm only requires the
		// old one to be non-empty. Any other view yields false.
		boolean pass = false;
		
		int viewId = view.getId();
		if (viewId == R.id.user_again_new_pwd) {
			String newPwd = newPwdLayout.mEditText.getText().toString();
			pass = result.equals(newPwd);
		} else if (viewId == R.id.user_older_pwd || viewId == R.id.user_new_pwd) {
			pass = PubFun.verify12306Pwd(result);
		}
		
		return pass;
	}
	
	@Override
	public void onClick(View v) {
		if(PatchDispatcher.getPatch(4806, 10) != null){PatchDispatcher.getPatch(4806, 10).dispatch(10, new Object[]{v}, this );return;}		
		if(v.getId() == R.id.confirm){
			submitPasswordChange();
		}else{
			// Clicks on any other view go to the base activity's handling.
			super.onClick(v);
		}
	}
}

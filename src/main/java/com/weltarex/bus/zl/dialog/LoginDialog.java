/*
 * Shows a phone-and-password login dialog and drives a multi-step login through server round
 * trips. A login click validates the input, fills the account, shows a loading dialog and fetches
 * an action list; its first entry becomes the first step passed to submitStep. Each route result
 * updates the shared step state (nextAction, requiredParam, resultData). It then ends the flow,
 * submits the next step, or sends a raw third-party request whose response travels with the
 * following step. dismiss reports the account and forceClosed to the callback and clears that
 * state. LoginDialogBuilder copies its settings into DialogViews and shows the dialog.
 */
package com.weltarex.bus.zl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.zl.api.RouteAsyncApi;
import com.weltarex.bus.zl.api.ZLInfoAsyncApi;
import com.weltarex.bus.zl.listener.LoginActionListener;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.RouteResultModel;
import com.weltarex.bus.zl.model.ThirdParamsModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.common.utils.PhoneUtils;
import com.weltarex.bus.common.utils.ZLConstants;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.Timer;

public class LoginDialog extends Dialog {
	
	/**
	 * Host activity; also used for the loading dialog, toasts, string resources and the device
	 * UUID.
	 */
	private Activity activity;
	/**
	 * Created in the constructor so that LoginDialogBuilder.create can fill it before show() runs
	 * onCreate.
	 */
	private DialogViews views = null;
	
	/**
	 * Step sent with every action-list and route request; reset to LOGIN on each login click.
	 */
	private ZLConstants.MAIN_STEP mainStep;
	
	/**
	 * Last non-empty required parameter from a route result; kept across steps until dismiss, and
	 * when it equals "accountInfo" the step's result data is parsed into the account.
	 */
	private String requiredParam;
	/**
	 * Last non-empty result data from a route result, sent back with each following step.
	 */
	private String resultData;
	/**
	 * Raw response of the latest third-party request, sent with the step that follows it.
	 */
	private String thirdPartyResult;
	/**
	 * Next step name from the latest route result; "done" (any case) ends the flow.
	 */
	private String nextAction;
	
	private RouteAsyncApi routeApi;
	private ZLInfoAsyncApi bookingApi;
	
	private Timer timer;
	private int attempts;
	
	/**
	 * Set when a request fails while the bus model's front order flag is 2; passed to the callback
	 * and cleared in dismiss.
	 */
	private boolean forceClosed;
	
	/**
	 * The builder's create() is the construction path shown; the dialog starts in the LOGIN step.
	 */
	protected LoginDialog(Activity activity) {
		super(activity, R.style.common_dialog);
		this.activity = activity;
		this.mainStep = ZLConstants.MAIN_STEP.LOGIN;
		this.views = new DialogViews();
		this.routeApi = new RouteAsyncApi();
		this.bookingApi = new ZLInfoAsyncApi();
	}
	
	/**
	 * A null step closes only the loading dialog; any other value, empty included, is submitted as
	 * the next step.
	 */
	private void continueWith(String nextAction) {
		if (PatchDispatcher.getPatch(1125, 1) != null) { PatchDispatcher.getPatch(1125, 1).dispatch(1, new Object[]{nextAction}, this);return; }
		if (nextAction == null) {
			BaseBusinessUtil.dissmissDialog(activity);
		} else {
			submitStep(nextAction);
		}
	}
	
	/**
	 * Sends the request described by the route result and feeds the response into the step chain
	 * through thirdPartyResult.
	 */
	private void postThirdParty(ThirdParamsModel thirdParam) {
		if (PatchDispatcher.getPatch(1125, 2) != null) { PatchDispatcher.getPatch(1125, 2).dispatch(2, new Object[]{thirdParam}, this);return; }
		routeApi.fetchRawRequest(thirdParam.getUrl(), thirdParam.getOther(), thirdParam.getHeader(), thirdParam.getBody(), new BaseApiImpl.IPostListener() {
			@Override
			public void post(Object sender) {
				handleResult((ZLApiReturnValue<String>)sender);
			}
			
			public void handleResult(ZLApiReturnValue<String> result) {
				if (PatchDispatcher.getPatch(1126, 1) != null) { PatchDispatcher.getPatch(1126, 1).dispatch(1, new Object[]{result}, this);return; }
				// A null result or a null body counts as failure; the toast falls back to the
				// generic error string when there is no result.
				if (result == null || result.getReturnValue() == null) {
					BaseBusinessUtil.dissmissDialog(activity);
					ToastView.showToast(result != null ? result.getMessage() : activity.getString(R.string.error_unknow), activity);
					// Only a front order flag of 2 closes the login dialog on failure; otherwise
					// it stays open so the user can try again.
					if (views.busModel != null) {
						if (views.busModel.getFrontOrderFlag() == 2) {
							forceClosed = true;
							dismiss();
						}
					}
				} else {
					thirdPartyResult = result.getReturnValue();
					// nextAction holds the value set by the route result that asked for this
					// request. Empty stops here and closes the loading dialog; "done" finishes
					// the login.
					if (nextAction != null && !nextAction.isEmpty() && !nextAction.equalsIgnoreCase("done")) {
						submitStep(nextAction);
					} else {
						BaseBusinessUtil.dissmissDialog(activity);
						if (nextAction != null && nextAction.equalsIgnoreCase("done")) {
							dismiss();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Sends the initial info, account, base info, current main step, the requested step and the
	 * three accumulated values to the route API.
	 */
	private void submitStep(String nextStep) {
		if (PatchDispatcher.getPatch(1125, 3) != null) { PatchDispatcher.getPatch(1125, 3).dispatch(3, new Object[]{nextStep}, this);return; }
		routeApi.fetchRouteWithAccount(views.initialInfo, views.account, views.baseInfo, mainStep.valueOf(), nextStep, requiredParam, resultData, thirdPartyResult, new BaseApiImpl.IPostListener() {
			@Override
			public void post(Object sender) {
				handleRouteResult((ZLApiReturnValue<RouteResultModel>)sender);
			}
			
			public void handleRouteResult(ZLApiReturnValue<RouteResultModel> result) {
				if (PatchDispatcher.getPatch(1127, 1) != null) { PatchDispatcher.getPatch(1127, 1).dispatch(1, new Object[]{result}, this);return; }
				// A result that is null, not ok or has no body stops the chain here, with the same
				// flag-2 close rule as the third-party path.
				if (result == null || !result.isOk() || result.getReturnValue() == null) {
					BaseBusinessUtil.dissmissDialog(activity);
					ToastView.showToast(result != null ? result.getMessage() : activity.getString(R.string.error_unknow), activity);
					if (views.busModel != null) {
						if (views.busModel.getFrontOrderFlag() == 2) {
							forceClosed = true;
							dismiss();
						}
					}
				} else {
					RouteResultModel routeResult = result.getReturnValue();
					
					// Always overwritten, even with null or empty, so a later third-party response
					// only sees the step chosen by this result.
					nextAction = routeResult.getNextAction();
					
					String data = routeResult.getResultData();
					// Empty values do not replace earlier ones: if step one returns requiredParam
					// "accountInfo" and step two returns "", requiredParam stays "accountInfo".
					if (data != null && !data.isEmpty()) {
						resultData = data;
					}
					String param = routeResult.getRequiredParam();
					if (param != null && !param.isEmpty()) {
						requiredParam = param;
					}
					
					// Parses only this result's data, so a step that returns no data leaves the
					// account as it is; parse errors are ignored and the account is kept.
					if (requiredParam != null && data != null && !data.isEmpty()) {
						if (requiredParam.equalsIgnoreCase("accountInfo")) {
							try {
								views.account = JsonTools.getBean(data, AccountModel.class);
							} catch (Exception ex) {}
						}
					}
					
					// THIRD results with valid params go through postThirdParty first. COMMON
					// results either finish on "done" (case-insensitive) or submit the next step.
					// Any other type closes the loading dialog, shows the message and leaves the
					// dialog open.
					if (routeResult.getResultType() == ZLConstants.RESULT_TYPE.THIRD.valueOf() && routeResult.getThirdParamsModel() != null && routeResult.getThirdParamsModel().isValid()) {
						postThirdParty(routeResult.getThirdParamsModel());
					} else if (routeResult.getResultType() == ZLConstants.RESULT_TYPE.COMMON.valueOf()) {
						// A COMMON result with a null or empty next action takes no further step.
						if (nextAction != null && !nextAction.isEmpty()) {
							if (nextAction.equalsIgnoreCase("done")) {
								BaseBusinessUtil.dissmissDialog(activity);
								dismiss();
							} else if (!nextAction.equalsIgnoreCase("done")) {
								submitStep(nextAction);
							}
						}
					} else {
						BaseBusinessUtil.dissmissDialog(activity);
						ToastView.showToast(result.getMessage(), activity);
					}
				}
			}
		});
		nextAction = "";
	}
	
	/**
	 * Needs a non-null bus model; its booking website and the base info select the action list.
	 */
	private void loadWebsite() {
		if (PatchDispatcher.getPatch(1125, 4) != null) { PatchDispatcher.getPatch(1125, 4).dispatch(4, new Object[0], this);return; }
		bookingApi.getActionList(views.busModel.getBooking_website(), views.baseInfo, mainStep.valueOf(), new BaseApiImpl.IPostListener() {
			@Override
			public void post(Object sender) {
				handleWebsiteResult((ZLApiReturnValue<ArrayList>)sender);
			}
			
			public void handleWebsiteResult(ZLApiReturnValue<ArrayList> result) {
				if (PatchDispatcher.getPatch(1128, 1) != null) { PatchDispatcher.getPatch(1128, 1).dispatch(1, new Object[]{result}, this);return; }
				// The list must be non-null, non-empty and have a non-null first element, whose
				// string form names the first step.
				if (result == null || !result.isOk() || result.getReturnValue() == null || result.getReturnValue().isEmpty() || result.getReturnValue().get(0) == null) {
					BaseBusinessUtil.dissmissDialog(activity);
					ToastView.showToast(result != null ? result.getMessage() : activity.getString(R.string.error_unknow), activity);
				} else {
					continueWith(result.getReturnValue().get(0).toString());
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a handler is registered under this id, the whole method is delegated and skipped,
		// as in every similar guard in this document.
		if (PatchDispatcher.getPatch(1125, 5) != null) { PatchDispatcher.getPatch(1125, 5).dispatch(5, new Object[]{savedInstanceState}, this);return; }
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zl_login_dialog);
		
		this.views.headerView = (TextView)findViewById(R.id.tv_header);
		this.views.closeButton = (TextView)findViewById(R.id.tv_close);
		this.views.phoneInput = (EditText)findViewById(R.id.et_phone_number);
		this.views.passwordInput = (EditText)findViewById(R.id.et_password);
		this.views.loginButton = (TextView)findViewById(R.id.tv_login_account);
		this.views.registerButton = (TextView)findViewById(R.id.tv_register_btn);
		this.views.forgetPasswordButton = (TextView)findViewById(R.id.tv_forget_password_btn);
		
		// Caps the phone field at 11 characters.
		views.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		
		// Runs after every findViewById, since it attaches click handlers and fills the header and
		// phone fields.
		views.bindListeners();
	}
	
	@Override
	public void dismiss() {
		if (PatchDispatcher.getPatch(1125, 6) != null) { PatchDispatcher.getPatch(1125, 6).dispatch(6, new Object[0], this);return; }
		if (views.callback != null) {
			views.callback.onFinish(views.account, forceClosed);
		}
		requiredParam = null;
		resultData = null;
		thirdPartyResult = null;
		nextAction = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		forceClosed = false;
		super.dismiss();
	}
	
	/**
	 * Receives the account and whether the dialog was closed because of a failed request with
	 * front order flag 2.
	 */
	public static interface LoginResultCallback {
		
		void onFinish(AccountModel account, boolean forceClosed);
	}
	
	/**
	 * Collects dialog settings; create() both builds and shows the dialog, so setters must be
	 * called before it.
	 */
	public static class LoginDialogBuilder {
		
		private static class BuilderParams {
			
			public Activity activity = null;
			public String title = null;
			private InitialBusInfoModel initialInfo;
			private AccountModel account;
			private LoginResultCallback callback = null;
			public LoginActionListener listener = null;
			private BusModel busModel;
			private ZLBaseInfo baseInfo;
			
			public BuilderParams(Activity activity) {
				this.activity = activity;
			}
			
			/**
			 * Moves every setting, title included, into the dialog's DialogViews; the activity is
			 * passed separately to the constructor.
			 */
			public void copyTo(DialogViews views) {
				if (PatchDispatcher.getPatch(1130, 1) != null) { PatchDispatcher.getPatch(1130, 1).dispatch(1, new Object[]{views}, this);return; }
				views.initialInfo = this.initialInfo;
				views.account = this.account;
				views.baseInfo = this.baseInfo;
				views.busModel = this.busModel;
				views.headerText = this.title;
				views.listener = this.listener;
				views.callback = this.callback;
			}
		}
		
		private BuilderParams params = null;
		
		public LoginDialogBuilder(Activity activity) {
			params = new BuilderParams(activity);
		}
		
		public LoginDialogBuilder setTitle(String title) {
			if (PatchDispatcher.getPatch(1129, 1) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 1).dispatch(1, new Object[]{title}, this); }
			params.title = title;
			return this;
		}
		
		public LoginDialogBuilder setListener(LoginActionListener listener) {
			if (PatchDispatcher.getPatch(1129, 2) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 2).dispatch(2, new Object[]{listener}, this); }
			params.listener = listener;
			return this;
		}
		
		public LoginDialogBuilder setInitialBusInfo(InitialBusInfoModel initialInfo) {
			if (PatchDispatcher.getPatch(1129, 3) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 3).dispatch(3, new Object[]{initialInfo}, this); }
			params.initialInfo = initialInfo;
			return this;
		}
		
		/**
		 * A null account becomes an empty AccountModel so the login click has an object to fill;
		 * if this setter is never called the account stays null and the username and password are
		 * not stored.
		 */
		public LoginDialogBuilder setAccount(AccountModel account) {
			if (PatchDispatcher.getPatch(1129, 4) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 4).dispatch(4, new Object[]{account}, this); }
			if (account == null) {
				params.account = new AccountModel();
			} else {
				params.account = account;
			}
			return this;
		}
		
		public LoginDialogBuilder setCallback(LoginResultCallback callback) {
			if (PatchDispatcher.getPatch(1129, 5) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 5).dispatch(5, new Object[]{callback}, this); }
			params.callback = callback;
			return this;
		}
		
		public LoginDialogBuilder setBaseInfo(ZLBaseInfo baseInfo) {
			if (PatchDispatcher.getPatch(1129, 6) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 6).dispatch(6, new Object[]{baseInfo}, this); }
			params.baseInfo = baseInfo;
			return this;
		}
		
		public LoginDialogBuilder setBusModel(BusModel busModel) {
			if (PatchDispatcher.getPatch(1129, 7) != null) { return (LoginDialogBuilder)PatchDispatcher.getPatch(1129, 7).dispatch(7, new Object[]{busModel}, this); }
			params.busModel = busModel;
			return this;
		}
		
		/**
		 * Fills the views holder before show() so that onCreate can read the title and base info.
		 */
		public LoginDialog create() {
			if (PatchDispatcher.getPatch(1129, 8) != null) { return (LoginDialog)PatchDispatcher.getPatch(1129, 8).dispatch(8, new Object[0], this); }
			LoginDialog dialog = new LoginDialog(params.activity);
			params.copyTo(dialog.views);
			dialog.show();
			return dialog;
		}
	}
	
	/**
	 * Holds the builder-supplied models and listeners together with the inflated views of one
	 * dialog.
	 */
	private class DialogViews {
		
		private AccountModel account;
		private LoginResultCallback callback = null;
		private LoginActionListener listener = null;
		private InitialBusInfoModel initialInfo;
		private ZLBaseInfo baseInfo;
		private BusModel busModel;
		
		/*
         * 按钮、输入框等
         * */
		private String headerText = null;
		private TextView headerView = null;
		private TextView closeButton = null;
		private EditText phoneInput = null;
		private EditText passwordInput = null;
		private TextView loginButton = null;
		private TextView registerButton = null;
		private TextView forgetPasswordButton = null;
		
		/**
		 * Also sets the header text and pre-fills the phone field from the base info's mobile
		 * number.
		 */
		private void bindListeners() {
			if (PatchDispatcher.getPatch(1131, 1) != null) { PatchDispatcher.getPatch(1131, 1).dispatch(1, new Object[0], this);return; }
			if (this.registerButton != null) {
				this.registerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1132, 1) != null) { PatchDispatcher.getPatch(1132, 1).dispatch(1, new Object[]{v}, this);return; }
						// The callback is cleared first, so dismiss does not report a login result
						// when the user leaves for registration.
						views.callback = null;
						if (views.listener != null) {
							views.listener.OnRegisterClick();
						}
						dismiss();
					}
				});
			}
			if (this.forgetPasswordButton != null) {
				this.forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1133, 1) != null) { PatchDispatcher.getPatch(1133, 1).dispatch(1, new Object[]{v}, this);return; }
						// Same as registration: no result is reported, only the listener is told.
						views.callback = null;
						if (views.listener != null) {
							views.listener.OnModifyPasswordClick();
						}
						dismiss();
					}
				});
			}
			if (closeButton != null) {
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1134, 1) != null) { PatchDispatcher.getPatch(1134, 1).dispatch(1, new Object[]{v}, this);return; }
						// Reports to the callback with the current account and forceClosed,
						// normally false here.
						dismiss();
					}
				});
			}
			if (loginButton != null) {
				loginButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1135, 1) != null) { PatchDispatcher.getPatch(1135, 1).dispatch(1, new Object[]{v}, this);return; }
						// Checks run in order: a valid mobile number first, then a non-empty
						// password, each with its own toast.
						if (views != null && views.phoneInput != null) {
							Editable phoneNumber = views.phoneInput.getText();
							if (phoneNumber != null && PhoneUtils.isMobileNumber(phoneNumber.toString())) {
								
								Editable pwd = views.passwordInput.getText();
								if (pwd != null && !(pwd.toString().equalsIgnoreCase(""))) {
									
									// Username and password are stored only when an account
									// exists; the site ids and the device UUID also need base
									// info.
									if (account != null) {
										account.setUsername(phoneNumber.toString());
										account.setPassword(pwd.toString());
										if (baseInfo != null) {
											account.setCtrip_id(baseInfo.getCtrip_id());
											account.setWebsite(baseInfo.getWebsite());
											account.setMime(AppUtil.getUUID(activity));
										}
									}
									
									// Resets the step so a retry starts from LOGIN whatever step
									// an earlier attempt reached.
									mainStep = ZLConstants.MAIN_STEP.LOGIN;
									BaseBusinessUtil.showLoadingDialog(activity, "正在提交数据", false);
									loadWebsite();
								} else {
									ToastView.showToast("请输入密码", activity);
								}
							} else {
								ToastView.showToast("请输入正确的手机号", activity);
							}
						}
					}
				});
			}
			if (headerView != null && headerText != null) {
				headerView.setText(headerText);
			}
			// Needs phoneInput to be found in the layout when base info has a phone number.
			if (baseInfo != null && baseInfo.getMobilephone() != null) {
				phoneInput.setText(baseInfo.getMobilephone());
			}
		}
	}
}

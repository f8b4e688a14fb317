/*
 * Shows a dialog where the user enters a mobile number and a verification code to register an
 * account through a chain of server-driven steps. The Builder collects request inputs into Params,
 * copies them into ViewState and shows the dialog, whose onCreate finds the views and wires the
 * click handlers. Requesting a code or submitting first asks the account API for the action list
 * of the current step, then sends its first action to the route API; each route reply names a next
 * action and may carry result data or a required param, which are kept in fields and sent with the
 * following request, or it may ask for a raw third-party request whose reply is also fed forward.
 * The chain stops at "done", at a failure or at dismiss, which reports the account and the
 * finished flag to the callback and stops the countdown timer. Most methods and listeners first
 * check PatchDispatcher and, when a patch is registered, hand the call to it and skip their own
 * body.
 */
package com.weltarex.bus.zl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.TimerTask;

/**
 * 注册验证码对话框
 */
public class RegisterCodeDialog extends Dialog {
	private Activity activity = null;
	/**
	 * Step sent with each request: the get-code button sets it to REGISTER_SEND_VERIFY_CODE and
	 * the submit button moves it to REGISTER; a reply of "done" closes the dialog only while it is
	 * REGISTER.
	 */
	private ZLConstants.MAIN_STEP step = ZLConstants.MAIN_STEP.REGISTER_SEND_VERIFY_CODE;

	/**
	 * Required param from the last route reply that had one, sent with the next route request;
	 * when it equals "accountInfo" ignoring case, that reply's result data is parsed into the
	 * account.
	 */
	private String qunarServicePhone;
	/**
	 * Result data of the last route reply that carried any, sent with the next route request;
	 * replies with empty data leave the earlier value in place.
	 */
	private String placeholderText1; // 可能是accountInfo 也可能是参数
	/**
	 * Return value of the last third-party request, sent with the next route request.
	 */
	private String placeholderText2;
	/**
	 * Next action named by the last route reply; a null or empty value stops the chain and "done"
	 * ends it.
	 */
	private String placeholderText3;
	private final int mode = 1;

	/**
	 * Countdown timer of the get-code button; replaced on each start and cancelled on dismiss.
	 */
	private Timer returnContentPopup;
	/**
	 * Seconds left before another code may be requested; zero means the get-code button responds
	 * again. Written by the timer thread and by the handler.
	 */
	private int countdownSeconds;
	/**
	 * Phone number of the last get-code or submit request, compared on submit to detect a changed
	 * number.
	 */
	private String lastPhone;

	private ViewState state = null;
	private RouteAsyncApi dataService;
	private ZLInfoAsyncApi accountService;

	/**
	 * It is passed to the callback on dismiss and then reset to false.
	 */
	private boolean finished; // 前置模式下请求失败后关闭时置为 true
	/**
	 * Built in the constructor without an explicit Looper, so it runs messages on the thread that
	 * created the dialog; dismiss sets it to null so later timer ticks post nothing.
	 */
	private Handler handler;

	/** 结果回调接口 */
	public interface ResultCallback {
		/**
		 * Called from dismiss with the current account, which a route reply may have replaced;
		 * finished is true only when a failure in front-order mode 2 closed the dialog.
		 */
		void onSuccess(AccountModel account, boolean finished);
		/**
		 * Called only when a route reply has code 601 and the bus model's front-order flag is 2;
		 * the dialog then stays open.
		 */
		void onFailure(String err);
	}

	/** UI状态与外部参数封装 */
	private class ViewState {

		// 用于确定请求参数
		private InitialBusInfoModel initialInfo;
		/**
		 * Stays null when the builder never set an account; the click handlers then skip copying
		 * input into it.
		 */
		private AccountModel account;
		private ZLBaseInfo baseInfo;
		private BusModel busModel;

		private String title = null;

		private TextView headerView = null; // header
		private TextView closeView = null; // close button
		private EditText phoneInput = null; // phone input
		private EditText passwordInput = null; // password input
		private TextView loginAccountView = null; // submit
		private TextView getCodeView = null; // get code
		private ResultCallback callback = null;
		private LoginActionListener loginListener = null;
		private LinearLayout loginLayout;
		private TextView loginButton;

		/**
		 * Must run after onCreate has found the views and after the builder has copied its params
		 * in, since it reads the title, bus model and base info.
		 */
		private void bindViews() {
			if (PatchDispatcher.getPatch(1158, 1) != null) {
				PatchDispatcher.getPatch(1158, 1).dispatch(1, new Object[0], this);
				return;
			}
			if (loginAccountView != null) {
				loginAccountView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1159, 1) != null) {
							PatchDispatcher.getPatch(1159, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
						// The number is checked first, then the code; a failing check shows a
						// toast and sends nothing.
						if (null == state || null == state.phoneInput)
							return;
						Editable content = state.phoneInput.getText();
						if (null == content || !PhoneUtils.isMobileNumber(content.toString())) {
							ToastView.showToast("请输入正确的手机号", activity);
							return;
						}
						Editable code = state.passwordInput.getText();
						if (null == code || code.toString().equalsIgnoreCase("")) {
							ToastView.showToast("请输入验证码", activity);
							return;
						}

						// Copies the typed number and code into the account, plus identifiers from
						// the base info and the device UUID, for the route request.
						if (state.account != null) {
							state.account.setUsername(content.toString());
							state.account.setVerifyCode(code.toString());
							if (state.baseInfo != null) {
								state.account.setCtrip_id(state.baseInfo.getCtrip_id());
								state.account.setWebsite(state.baseInfo.getWebsite());
								state.account.setMime(AppUtil.getUUID(activity));
							}
						}

						// A changed number and a submit after get-code both leave the step at
						// REGISTER, so the chain started below runs as a registration and a "done"
						// reply closes the dialog.
						if (null != lastPhone && !lastPhone.equalsIgnoreCase("")
								&& !lastPhone.equalsIgnoreCase(content.toString())) {
							// 手机号已修改
							step = ZLConstants.MAIN_STEP.REGISTER;
						}
						if (step == ZLConstants.MAIN_STEP.REGISTER_SEND_VERIFY_CODE) {
							step = ZLConstants.MAIN_STEP.REGISTER;
						}
						lastPhone = content.toString();
						// This loading dialog is closed by the reply handlers on failure, on an
						// unknown result type, or when the chain ends.
						BaseBusinessUtil.showLoadingDialog(activity, "正在提交数据", false);
						queryFirstStep();
					}
				});
			}

			// Front-order flag 2 hides the login section; any other value shows it.
			if (loginLayout != null && state != null && state.busModel != null) {
				if (state.busModel.getFrontOrderFlag() == 2) {
					loginLayout.setVisibility(View.GONE);
				} else {
					loginLayout.setVisibility(View.VISIBLE);
				}
			}

			if (closeView != null) {
				closeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1160, 1) != null) {
							PatchDispatcher.getPatch(1160, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
						dismiss();
					}
				});
			}

			// Clearing the callback first keeps dismiss from reporting onSuccess, so the login
			// listener takes over the flow.
			if(loginButton != null){
				loginButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchDispatcher.getPatch(1161, 1) != null) {
							PatchDispatcher.getPatch(1161, 1).dispatch(1, new Object[]{view}, this);
							return;
						}
						state.callback = null;
						if (state.loginListener != null) {
							state.loginListener.OnLoginClick();
						}
						dismiss();
					}
				});
			}

			if (getCodeView != null) {
				getCodeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1162, 1) != null) {
							PatchDispatcher.getPatch(1162, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
						// Ignored while the countdown runs, which allows one code request per 60
						// seconds.
						if (countdownSeconds > 0)
							return;
						if (null == state || null == state.passwordInput || null == state.phoneInput)
							return;
						Editable content = state.phoneInput.getText();
						if (null == content || !PhoneUtils.isMobileNumber(content.toString())) {
							ToastView.showToast("请输入正确的手机号", activity);
							return;
						}
						// Clears any earlier code so this request carries only the number.
						if (state.account != null) {
							state.account.setUsername(content.toString());
							state.account.setVerifyCode("");
						}
						// At this step a "done" reply does not close the dialog, so the user can
						// still type the code that was sent.
						step = ZLConstants.MAIN_STEP.REGISTER_SEND_VERIFY_CODE;
						lastPhone = content.toString();
						queryFirstStep();
						// The countdown starts right after the request is issued and runs even
						// when that request later fails.
						startCountdown();
					}
				});
			}

			if (headerView != null && title != null) {
				headerView.setText(title);
			}

			// Prefills the number from the base info when one is known.
			if (baseInfo != null && baseInfo.getMobilephone() != null) {
				phoneInput.setText(baseInfo.getMobilephone());
			}
		}
	}

	/**
	 * Collects the dialog's inputs and then builds and shows it in one call; each setter returns
	 * the builder for chaining.
	 */
	public static class Builder {

		private static class Params {
			public Activity activity = null;
			public String title = null;

			// 用于确定请求参数
			private InitialBusInfoModel initialInfo;
			private AccountModel account;
			private ZLBaseInfo baseInfo;
			public LoginActionListener loginListener = null;
			private BusModel busModel;
			private ResultCallback callback = null;

			public Params(Activity activity) {
				this.activity = activity;
			}

			/** 将当前 params 应用到传入的 ViewState */
			public void applyTo(ViewState state) {
				// Copies each param except the activity into the dialog's state as plain reference
				// assignments.
				if (PatchDispatcher.getPatch(1157, 1) != null) {
					PatchDispatcher.getPatch(1157, 1).dispatch(1, new Object[]{state}, this);
				} else {
					state.initialInfo = this.initialInfo;
					state.account = this.account;
					state.baseInfo = this.baseInfo;
					state.busModel = this.busModel;
					state.title = this.title;
					state.loginListener = this.loginListener;
					state.callback = this.callback;
				}
			}
		}

		private Params params = null;

		public Builder(Activity activity) {
			params = new Params(activity);
		}

		public Builder setTitle(String title) {
			if (PatchDispatcher.getPatch(1156, 1) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 1).dispatch(1, new Object[]{title}, this);
			}
			params.title = title;
			return this;
		}

		public Builder setInitialInfo(InitialBusInfoModel info) {
			if (PatchDispatcher.getPatch(1156, 2) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 2).dispatch(2, new Object[]{info}, this);
			}
			this.params.initialInfo = info;
			return this;
		}

		public Builder setAccount(AccountModel account) {
			if (PatchDispatcher.getPatch(1156, 3) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 3).dispatch(3, new Object[]{account}, this);
			}
			// A null account is replaced by an empty AccountModel so the click handlers have one
			// to fill.
			if (account == null) {
				this.params.account = new AccountModel();
			} else {
				this.params.account = account;
			}
			return this;
		}

		public Builder setCallback(ResultCallback callback) {
			if (PatchDispatcher.getPatch(1156, 4) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 4).dispatch(4, new Object[]{callback}, this);
			}
			this.params.callback = callback;
			return this;
		}

		public Builder setBaseInfo(ZLBaseInfo baseInfo) {
			if (PatchDispatcher.getPatch(1156, 5) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 5).dispatch(5, new Object[]{baseInfo}, this);
			}
			this.params.baseInfo = baseInfo;
			return this;
		}

		public Builder setBusModel(BusModel busModel) {
			if (PatchDispatcher.getPatch(1156, 6) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 6).dispatch(6, new Object[]{busModel}, this);
			}
			this.params.busModel = busModel;
			return this;
		}

		public Builder setLoginListener(LoginActionListener loginListener){
			if (PatchDispatcher.getPatch(1156, 7) != null) {
				return (Builder) PatchDispatcher.getPatch(1156, 7).dispatch(7, new Object[]{loginListener}, this);
			}
			this.params.loginListener = loginListener;
			return this;
		}

		/**
		 * Params are applied before show, because show runs onCreate and bindViews, which read the
		 * title, bus model and base info from the state.
		 */
		public RegisterCodeDialog build() {
			if (PatchDispatcher.getPatch(1156, 8) != null) {
				return (RegisterCodeDialog) PatchDispatcher.getPatch(1156, 8).dispatch(8, new Object[0], this);
			}
			RegisterCodeDialog dialog = new RegisterCodeDialog(params.activity);
			this.params.applyTo(dialog.state);
			dialog.show();
			return dialog;
		}
	}

	/**
	 * Starts at the get-code step and creates the state and both API clients; the views are bound
	 * later in onCreate.
	 */
	protected RegisterCodeDialog(Activity activity) {
		super(activity, R.style.common_dialog);
		this.activity = activity;
		this.step = ZLConstants.MAIN_STEP.REGISTER_SEND_VERIFY_CODE;
		state = new ViewState();
		dataService = new RouteAsyncApi();
		accountService = new ZLInfoAsyncApi();

		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (PatchDispatcher.getPatch(1151, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(1151, 1).dispatch(1, new Object[]{msg}, this);
				}
				// Message 1 carries the remaining seconds in arg1: a positive count is shown as,
				// for example, "59S", and zero restores the button text.
				if (msg != null && msg.what == 1) {
					// msg.arg1 为剩余秒数
					countdownSeconds = msg.arg1;
					// 在主线程更新 UI
					if (state != null && state.getCodeView != null) {
						if (countdownSeconds > 0) {
							state.getCodeView.setText(String.valueOf(countdownSeconds) + "S");
						} else {
							state.getCodeView.setText("获取验证码");
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Cancels any running timer, sets 60 seconds and ticks once per second starting at once: the
	 * first tick drops the count to 59 and the sixtieth reaches 0, cancels the timer and clears
	 * the field only if it still holds this timer.
	 */
	private void startCountdown() {
		if (PatchDispatcher.getPatch(1150, 1) != null) {
			PatchDispatcher.getPatch(1150, 1).dispatch(1, new Object[0], this);
		} else {
			if (returnContentPopup != null) {
				returnContentPopup.cancel();
				returnContentPopup = null;
			}

			final Timer timer = new Timer();
			returnContentPopup = timer;
			countdownSeconds = 60;
			returnContentPopup.schedule(new TimerTask() {
				@Override
				public void run() {
					if (PatchDispatcher.getPatch(1152, 1) != null) {
					PatchDispatcher.getPatch(1152, 1).dispatch(1, new Object[0], this);
				} else {
					countdownSeconds--;

					if (countdownSeconds <= 0) {
						countdownSeconds = 0;
						timer.cancel();
						if (returnContentPopup == timer) {
							returnContentPopup = null;
						}
					}
					// 通过 Handler 发送剩余秒数到主线程
					Handler h = handler;
					// The handler is read once into a local because dismiss may null the field;
					// after dismiss the ticks post nothing.
					if (h != null) {
						h.obtainMessage(1, countdownSeconds, 0).sendToTarget();
					}
				}
				}
			}, 0, 1000);
		}
	}

	/**
	 * A null action only closes the loading dialog; any other value is sent as the route action.
	 */
	private void handleStepResult(String step) {
		if (PatchDispatcher.getPatch(1150, 2) != null) {
			PatchDispatcher.getPatch(1150, 2).dispatch(2, new Object[]{step}, this);
		} else if (step == null) {
			BaseBusinessUtil.dissmissDialog(activity);
		} else {
			this.submitStep(step);
		}
	}

	/**
	 * Sends the raw request described by the route reply and feeds its return value into the next
	 * route request.
	 */
	private void postThirdParty(ThirdParamsModel paramsModel) {
		if (PatchDispatcher.getPatch(1150, 3) != null) {
			PatchDispatcher.getPatch(1150, 3).dispatch(3, new Object[]{paramsModel}, this);
		} else {
			dataService.fetchRawRequest(paramsModel.getUrl(), paramsModel.getOther(), paramsModel.getHeader(),
					paramsModel.getBody(), new BaseApiImpl.IPostListener() {
						@Override
						public void post(Object o) {
							handleThirdPartyResult((ZLApiReturnValue) o);
						}

						public void handleThirdPartyResult(ZLApiReturnValue<String> result) {
							if (PatchDispatcher.getPatch(1153, 1) != null) {
								PatchDispatcher.getPatch(1153, 1).dispatch(1, new Object[]{result}, this);
							} else if (result == null || result.getReturnValue() == null) {
								BaseBusinessUtil.dissmissDialog(activity);

								ToastView
										.showToast(result != null ? result.getMessage()
												: activity.getString(R.string.error_unknow), activity);
								if (state.busModel != null && state.busModel.getFrontOrderFlag() == 2) {
									finished = true;
									dismiss();
								}

								return;
							}
							// The chain goes on with the pending next action unless it is empty or
							// "done"; "done" closes the dialog only at REGISTER.
							placeholderText2 = result.getReturnValue();
							if (placeholderText3 != null && !placeholderText3.isEmpty()
									&& !placeholderText3.equalsIgnoreCase("done")) {
								submitStep(placeholderText3);
							} else {
								BaseBusinessUtil.dissmissDialog(activity);
								if (placeholderText3 != null && placeholderText3.equalsIgnoreCase("done")
										&& RegisterCodeDialog.this.step == ZLConstants.MAIN_STEP.REGISTER) {
									dismiss();
								}
							}
						}
					});
		}

	}

	/**
	 * Sends one route request carrying the current step, the action name and the values kept from
	 * earlier replies.
	 */
	private void submitStep(String step) {
		if (PatchDispatcher.getPatch(1150, 4) != null) {
			PatchDispatcher.getPatch(1150, 4).dispatch(4, new Object[]{step}, this);
		} else {
			dataService.fetchRouteWithAccount(state.initialInfo,
					state.account,
					state.baseInfo,
					this.step.valueOf(),
					step,
					qunarServicePhone,
					placeholderText1,
					placeholderText2,
					new BaseApiImpl.IPostListener() {
						@Override
						public void post(Object o) {
							handleRouteResult((ZLApiReturnValue) o);
						}

						public void handleRouteResult(ZLApiReturnValue<RouteResultModel> returnValue) {
							if (PatchDispatcher.getPatch(1154, 1) != null) {
								PatchDispatcher.getPatch(1154, 1).dispatch(1, new Object[]{returnValue}, this);
							} else if (returnValue == null || !returnValue.isOk() || returnValue.getReturnValue() == null) {
								BaseBusinessUtil.dissmissDialog(activity);

								// Code 601 depends on the front-order flag: with 2 the message
								// goes to onFailure and the dialog stays open; with 1 the message
								// is shown, the callback cleared and the login listener called
								// before closing. Other flags fall through to the handling below.
								if (returnValue != null && returnValue.getCode() == 601) {

									if (state.busModel != null && state.busModel.getFrontOrderFlag() == 2) {
										if (state.callback != null)
											state.callback.onFailure(returnValue.getMessage());
										return;
									} else if (state.busModel != null && state.busModel.getFrontOrderFlag() == 1) {
										if (activity != null && !TextUtils.isEmpty(returnValue.getMessage()))
											Toast.makeText(activity, returnValue.getMessage(), Toast.LENGTH_LONG).show();
										ToastView.showToast(returnValue.getMessage(), activity);


										state.callback = null;
										if (state.loginListener != null) {
											state.loginListener.OnLoginClick();
										}
										dismiss();
										return;
									}
								}

								// In front-order mode 2 any failure closes the dialog with
								// finished set, so the callback learns of it.
								if (state.busModel != null && state.busModel.getFrontOrderFlag() == 2) {
									//执行失败，关闭当前界面
									finished = true;
									dismiss();
								}
								return;
							}
							RouteResultModel model = returnValue.getReturnValue();
							// The next action is taken from every successful reply, even when it
							// is empty.
							placeholderText3 = model.getNextAction();

							// 保存结果
							String result = model.getResultData();
							// Empty result data or an empty required param keep the values from
							// earlier replies.
							if (result != null && !result.isEmpty()) {
								placeholderText1 = result;
							}

							String requiredParam = model.getRequiredParam();

							if (requiredParam != null && !requiredParam.isEmpty()) {
								qunarServicePhone = requiredParam;
							}

							// When the required param equals "accountInfo" (ignoring case) and
							// this reply carries result data, the account is rebuilt from that JSON.
							// A parse failure is swallowed and the previous account is kept.
							if (qunarServicePhone != null && !qunarServicePhone.isEmpty() && result != null
									&& !result.isEmpty() && qunarServicePhone.equalsIgnoreCase("accountInfo")) {
								try {
									state.account = JsonTools.getBean(result, AccountModel.class);
								} catch (Exception e) {
								}
							}

							// Third-party results hand off to postThirdParty, which continues the
							// chain itself; common results go on with the next action or stop at
							// "done"; any other type ends with the reply message.
							if (model.getResultType() == ZLConstants.RESULT_TYPE.THIRD.valueOf()
									&& model.getThirdParamsModel() != null
									&& model.getThirdParamsModel().isValid()) {
								postThirdParty(model.getThirdParamsModel());
								return;
							} else if (model.getResultType() == ZLConstants.RESULT_TYPE.COMMON.valueOf()) {
								if (placeholderText3 != null && !placeholderText3.isEmpty()) {
									if (placeholderText3.equalsIgnoreCase("done")
											&& RegisterCodeDialog.this.step == ZLConstants.MAIN_STEP.REGISTER) {
										BaseBusinessUtil.dissmissDialog(activity);

										dismiss();
										return;
									} else if (!placeholderText3.equalsIgnoreCase("done")) {
										// Each non-"done" action starts another route request, so
										// the chain goes on until a reply names no action or
										// "done".
										submitStep(placeholderText3);
									}
								}
							} else {
								BaseBusinessUtil.dissmissDialog(activity);
								ToastView.showToast(returnValue.getMessage(), activity);
							}


						}
					});

			// Resets the pending action to empty once the request has been handed to the route
			// API; the reply handler assigns it again from its model.
			placeholderText3 = "";
		}
	}

	/**
	 * Requires a bus model in the state, since its booking website is read with no null check.
	 */
	private void queryFirstStep() {
		if (PatchDispatcher.getPatch(1150, 5) != null) {
			PatchDispatcher.getPatch(1150, 5).dispatch(5, new Object[0], this);
		} else {
			accountService.getActionList(state.busModel.getBooking_website(), state.baseInfo, step.valueOf(),
					new BaseApiImpl.IPostListener() {
						@Override
						public void post(Object o) {
							handleActionList((ZLApiReturnValue) o);
						}

						public void handleActionList(ZLApiReturnValue<ArrayList> actionList) {
							if (PatchDispatcher.getPatch(1155, 1) != null) {
								PatchDispatcher.getPatch(1155, 1).dispatch(1, new Object[]{actionList}, this);
							} else if (actionList == null || !actionList.isOk() || actionList.getReturnValue() == null
								|| actionList.getReturnValue().isEmpty() || actionList.getReturnValue().get(0) == null) {
								BaseBusinessUtil.dissmissDialog(activity);

								ToastView
										.showToast(actionList != null ? actionList.getMessage()
												: activity.getString(R.string.error_unknow), activity);
								return;
							}
							ArrayList list = actionList.getReturnValue();
							Object firstObj = list.get(0);
							handleStepResult(firstObj.toString());
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must contain each id used here; the phone input is limited to 11 characters
		// before the listeners are bound.
		if (PatchDispatcher.getPatch(1150, 6) != null) {
			PatchDispatcher.getPatch(1150, 6).dispatch(6, new Object[]{savedInstanceState}, this);
		} else {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.zl_register_code_dialog);
			// bind views
			state.headerView = (TextView) this.findViewById(R.id.tv_header);
			state.closeView = (TextView) this.findViewById(R.id.tv_close);
			state.phoneInput = (EditText) this.findViewById(R.id.et_phone_number);
			state.passwordInput = (EditText) this.findViewById(R.id.et_password);
			state.loginAccountView = (TextView) this.findViewById(R.id.tv_login_account);
			state.loginLayout = (LinearLayout) this.findViewById(R.id.ll_zl_login);
			state.loginButton = (TextView) this.findViewById(R.id.tv_login_btn);
			state.getCodeView = (TextView) this.findViewById(R.id.tv_get_verify_code);
			state.phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			state.bindViews();
		}
	}

	@Override
	public void dismiss() {
		if (PatchDispatcher.getPatch(1150, 7) != null) {
			PatchDispatcher.getPatch(1150, 7).dispatch(7, new Object[0], this);
		} else {
			// The callback is told first, then the countdown ticks and timer are stopped and the
			// chained values cleared; step and lastPhone are kept, while finished goes back to
			// false.
			if (state.callback != null) {
				state.callback.onSuccess(state.account, finished);
			}
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}

			qunarServicePhone = null;
			placeholderText1 = null;
			placeholderText2 = null;
			placeholderText3 = null;
			if (returnContentPopup != null) {
				returnContentPopup.cancel();
				returnContentPopup = null;
			}
			this.finished = false;
			super.dismiss();
		}
	}
}

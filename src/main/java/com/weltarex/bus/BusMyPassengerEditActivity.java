/*
 * Lets the user add a new passenger or edit one passed in the launching intent, then saves it
 * through UserApiImpl and returns RESULT_OK to the caller. onCreate binds views, wires listeners
 * and then fills data, in that order because initData writes into views that initViews looks up.
 * The passenger type (adult or child ticket) chosen in a radio dialog decides which notes are
 * shown. On save, the form values are copied into the passenger model and checked by
 * validateInput, and only an empty error message leads to the server call. Every method first asks
 * PatchDispatcher for a replacement and, if one exists, delegates to it and skips its own body.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.CommonRadioDialog;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.TimePickerWheelDialog;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Also acts as the selectOnItem listener for selectDialog through onSelect, which writes the
 * chosen passport type.
 */
public class BusMyPassengerEditActivity extends BaseBusActivity
		implements View.OnClickListener, CommonRadioDialog.Builder.selectOnItem {
	private IcoView rightIcon;
	private RelativeLayout passengerTypeContainer;
	private EditText passportCodeInput;
	private ImageButton passengerNameClear;
	private ImageButton passportCodeClear;
	private LinearLayout birthLayout;
	private EditText passengerNameInput;
	private TextView passportTypeText;
	private LinearLayout passportCodeLayout;
	private LinearLayout passengerTypeLayout;
	private TextView birthText;
	private TextView passengerTypeText;
	private Button saveButton;
	/**
	 * Null until the intent supplies a passenger or submit creates one; submit fills it and
	 * validateInput reads it and may overwrite its birth date.
	 */
	private PassengerModel passenger;
	/**
	 * Set true only when the intent carries a passenger; it picks the screen title and which save
	 * callback runs.
	 */
	private boolean editMode = false;
	/**
	 * Options for the passenger-type dialog, filled in initData; findIndex matches the current
	 * type text against this list.
	 */
	private ArrayList<String> passengerTypeNames = new ArrayList<>();
	private LinearLayout ticketsDescLayout;
	private TextView ticketsDescText;
	private CommonRadioDialog.Builder selectDialog = null;
	private CommonRadioDialog.Builder passengerTypeDialog = null;
	/**
	 * Shared by the name field and the passport-code field, so afterTextChanged cannot tell which
	 * one changed and decides by focus instead.
	 */
	private TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (PatchDispatcher.getPatch(98, 2) != null) {
				PatchDispatcher.getPatch(98, 2).dispatch(2, new Object[]{s,new Integer(start),new Integer(count),new Integer(after)}, this);
				return;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (PatchDispatcher.getPatch(98, 3) != null) {
				PatchDispatcher.getPatch(98, 3).dispatch(3, new Object[]{s,new Integer(start),new Integer(before),new Integer(count)}, this);
				return;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (PatchDispatcher.getPatch(98, 1) != null) {
				PatchDispatcher.getPatch(98, 1).dispatch(1, new Object[]{s}, this);
				return;
			}
			// Both clear buttons are hidden first, then only the focused field's button is shown
			// if its text is non-empty; e.g. typing into the name field shows the name clear
			// button and keeps the code one hidden.
			passengerNameClear.setVisibility(View.GONE);
			passportCodeClear.setVisibility(View.GONE);

			if (passengerNameInput.isFocused() && !s.toString().equals("")) {
				passengerNameClear.setVisibility(View.VISIBLE);
			}
			if (passportCodeInput.isFocused() && !s.toString().equals("")) {
				passportCodeClear.setVisibility(View.VISIBLE);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a patch is registered, it runs instead and none of the normal setup below happens.
		if (PatchDispatcher.getPatch(94, 1) != null) {
			PatchDispatcher.getPatch(94, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_passenger_edit_bus);
		initViews();
		initListeners();
		initData();
	}

	private void initData() {
		if (PatchDispatcher.getPatch(94, 2) != null) {
			PatchDispatcher.getPatch(94, 2).dispatch(2, new Object[0], this);
			return;
		}
		// Adult comes first at index 0, which is also findIndex's fallback, so an unknown type
		// preselects adult.
		passengerTypeNames.add("成人票");
		passengerTypeNames.add("儿童票");
		// The passengerModel extra is the only input; when it is absent the screen stays in add
		// mode.
		passenger = (PassengerModel) getIntent().getSerializableExtra("passengerModel");
		passengerTypeLayout.setClickable(false);
		rightIcon.setVisibility(View.GONE);
		if (passenger != null) {
			editMode = true;
			passengerTypeText.setText(passenger.getPassengerType());
			passengerNameInput.setText(passenger.getPassengerName());
			passportTypeText.setText(passenger.getPassportType());
			passportCodeInput.setText(passenger.getPassportCode());
			birthText.setText(passenger.getPassengerBirth());
			// A child-ticket passenger stored without a passport type is shown with the ID-card
			// label, which validateInput then treats as an ID number to verify.
			if (passenger.getPassengerType().equals("儿童票") && StringUtil.strIsEmpty(passenger.getPassportType())) {
				passportTypeText.setText("身份证");
			}
			updateTypeVisibility(passenger.getPassengerType());
		}
		initTitle(editMode ? "编辑乘客信息" : "新增乘客");
	}

	/**
	 * Both branches show the type and code rows and hide the birth row; only the child type shows
	 * the ticket notes and sets their text.
	 */
	private void updateTypeVisibility(String typeText) {
		if (PatchDispatcher.getPatch(94, 3) != null) {
			PatchDispatcher.getPatch(94, 3).dispatch(3, new Object[]{typeText}, this);
			return;
		}
		if ("儿童票".equals(typeText)) {
			passengerTypeLayout.setVisibility(View.VISIBLE);
			passportCodeLayout.setVisibility(View.VISIBLE);
			birthLayout.setVisibility(View.GONE);
			ticketsDescLayout.setVisibility(View.VISIBLE);
			ticketsDescText.setVisibility(View.VISIBLE);
			ticketsDescText.setText("儿童票说明：\n" +
					"1、  身高1.2至1.5米儿童可购买半价儿童票，超过1.5米的儿童必须购买全票。\n" +
					"2、  儿童（未满18岁）乘车需测量身高，并且必须由至少一名成人陪同乘车，不能单独乘车。\n" +
					"3、请根据儿童实际身高购票，检票时会有相应的检查限制，不符合规定条件的，车站有权要求用户补购差价，示例出行不承担因儿童身高与所购车票不符而无法进站的责任。");
		} else {
			passengerTypeLayout.setVisibility(View.VISIBLE);
			passportCodeLayout.setVisibility(View.VISIBLE);
			birthLayout.setVisibility(View.GONE);
			ticketsDescLayout.setVisibility(View.GONE);
			ticketsDescText.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		if (PatchDispatcher.getPatch(94, 4) != null) {
			PatchDispatcher.getPatch(94, 4).dispatch(4, new Object[0], this);
			return;
		}
		passengerTypeText = (TextView) findViewById(R.id.passenger_type);
		passengerNameInput = (EditText) findViewById(R.id.passenger_name);
		passportCodeInput = (EditText) findViewById(R.id.passport_code);
		birthText = (TextView) findViewById(R.id.passenger_birth);
		passportTypeText = (TextView) findViewById(R.id.passport_type);

		passengerNameClear = (ImageButton) findViewById(R.id.passenger_name_clear);
		passportCodeClear = (ImageButton) findViewById(R.id.passport_code_clear);
		saveButton = (Button) findViewById(R.id.btn_save);
		passengerTypeLayout = (LinearLayout) findViewById(R.id.ly_pass_type);
		passportCodeLayout = (LinearLayout) findViewById(R.id.ly_passport_code);
		birthLayout = (LinearLayout) findViewById(R.id.ly_passenger_birth);
		rightIcon = (IcoView) findViewById(R.id.txtRight);
		passengerTypeContainer = (RelativeLayout) findViewById(R.id.rl_passenger_type);
		ticketsDescLayout = (LinearLayout) findViewById(R.id.ly_tickets_desc);
		ticketsDescText = (TextView) findViewById(R.id.txt_tickets_desc);
	}

	private void initListeners() {
		if (PatchDispatcher.getPatch(94, 5) != null) {
			PatchDispatcher.getPatch(94, 5).dispatch(5, new Object[0], this);
			return;
		}
		saveButton.setOnClickListener(this);
		passengerNameInput.addTextChangedListener(inputWatcher);
		passportCodeInput.addTextChangedListener(inputWatcher);
		passengerNameClear.setOnClickListener(this);
		passportCodeClear.setOnClickListener(this);
		passengerTypeLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		passengerTypeContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(94, 6) != null) {
			PatchDispatcher.getPatch(94, 6).dispatch(6, new Object[]{v}, this);
			return;
		}
		if (v.getId() == R.id.ly_passenger_birth) {
			showBirthPicker();
		} else if (v.getId() == R.id.btn_save) {
			submit();
		} else if (v.getId() == R.id.passenger_name_clear) {
			passengerNameInput.setText("");
		} else if (v.getId() == R.id.passport_code_clear) {
			passportCodeInput.setText("");
		} else if (v.getId() == R.id.ly_pass_type) {
			// no action for the passenger type row
		} else if (v.getId() == R.id.ly_passenger_birth) {
			showBirthPicker();
		} else if (v.getId() == R.id.rl_passenger_type) {
			showPassengerTypeDialog();
		}
	}


	private void submit() {
		if (PatchDispatcher.getPatch(94, 7) != null) {
			PatchDispatcher.getPatch(94, 7).dispatch(7, new Object[0], this);
			return;
		}
		// In edit mode the loaded model is reused, so any of its fields not set below keep their
		// loaded values.
		if(passenger == null)
			passenger = new PassengerModel();

		String passportTypeStr = passportTypeText.getText().toString();
		// Upper-cased with the default locale, so a code typed as abc123 is stored and checked as
		// ABC123.
		String passportCodeStr = passportCodeInput.getText().toString().toUpperCase(Locale.getDefault());

		// Every save carries this fixed user tag.
		passenger.setUser("examplebus");
		passenger.setPassengerType(passengerTypeText.getText().toString());
		passenger.setPassengerName(passengerNameInput.getText().toString());
		passenger.setPassengerBirth(birthText.getText().toString());
		passenger.setPassportType(passportTypeStr);
		passenger.setPassportCode(passportCodeStr);

		// The model is filled before validation because validateInput reads from it and, for a
		// valid ID number, replaces its birth date.
		String errmsg = validateInput();
		if(StringUtil.strIsEmpty(errmsg)) {
			saveToServer();
		} else {
			showToastMessage(errmsg);
		}
	}


	private void saveToServer() {
		if (PatchDispatcher.getPatch(94, 8) != null) {
			PatchDispatcher.getPatch(94, 8).dispatch(8, new Object[0], this);
			return;
		}
		// The loading dialog stays up until one of the callbacks below dismisses it.
		BaseBusinessUtil.showLoadingDialog(this, "正在更新乘客信息...");
		UserApiImpl api = new UserApiImpl();
		// Both branches call the same save API and differ only in how they handle the result.
		if(editMode) {
			api.saveCommonPassenger(passenger, new BaseApiImpl.IPostListener() {
				@Override
				public void post(Object result) {
					handleResult((ApiReturnValue<String>) result);
				}

				public void handleResult(ApiReturnValue<String> value) {
					if (PatchDispatcher.getPatch(95, 1) != null) {
						PatchDispatcher.getPatch(95, 1).dispatch(1, new Object[]{value}, this);
						return;
					}
					BaseBusinessUtil.dissmissDialog(BusMyPassengerEditActivity.this);
					if (value != null && value.isOk()) {
						// An edit that succeeds returns RESULT_OK with no data.
						setResult(RESULT_OK);
						finish();
					} else {
						String toastText = "更新乘客信息失败，请重新试试吧";
						// A non-null failed result shows the message it carries instead of the
						// default text.
						if (value != null)
							toastText = value.getMessage();
						showToastMessage(toastText);
					}
				}
			});
		} else {
			api.saveCommonPassenger(passenger, new BaseApiImpl.IPostListener() {
				@Override
				public void post(Object result) {
					handleResult((ApiReturnValue<String>) result);
				}

				public void handleResult(ApiReturnValue<String> value) {
					if (PatchDispatcher.getPatch(96, 1) != null) {
						PatchDispatcher.getPatch(96, 1).dispatch(1, new Object[]{value}, this);
						return;
					}
					BaseBusinessUtil.dissmissDialog(BusMyPassengerEditActivity.this);
					if(value != null && value.isOk()) {
						Intent it = new Intent();
						// A new passenger's id comes back as the return value and is handed to the
						// caller under passengerId.
						it.putExtra("passengerId", value.getReturnValue());
						setResult(RESULT_OK, it);
						finish();
					} else if(value != null) {
						showToastMessage(value.getMessage());
					} else {
						showToastMessage("保存乘客信息失败了，请重新试试吧");
					}
				}
			});
		}
	}

	/**
	 * Returns the message of the first failing check, or null when all pass; checks run in order
	 * type, name, name format, then either the birth date or the passport code.
	 */
	private String validateInput() {
		if (PatchDispatcher.getPatch(94, 9) != null) {
			return (String) PatchDispatcher.getPatch(94, 9).dispatch(9, new Object[0], this);
		}
		String errMsg = null;
		IDCard idCheck = new IDCard();
		if (StringUtil.strIsEmpty(passenger.getPassengerType())) {
			errMsg = "请选择乘客类型";
		} else if (StringUtil.strIsEmpty(passenger.getPassengerName())) {
			errMsg = "请输入乘客姓名";
		} else if(! PubFun.checkUserName(passenger.getPassengerName())) {
			errMsg = "请填写正确的乘客姓名";
		} else if (!passengerTypeText.getText().toString().equals("成人票") && !passengerTypeText.getText().toString().equals("儿童票")) {
			if(StringUtil.strIsEmpty(birthText.getText().toString().trim())) {
				errMsg = "请选择出生年月";
			}
		} else if(StringUtil.strIsEmpty(passenger.getPassportCode())) {
			errMsg = "请输入证件号码";
		} else if(passenger.getPassportType().equals("身份证")) {
			if(!isNumber(passenger.getPassportCode()) ||
					!idCheck.Verify(passenger.getPassportCode())) {
				errMsg = "请填写正确的证件号码！";
			} else if (passenger.getPassportType().equals("身份证")) {
				// A valid ID number replaces any picked birth date with the one derived from the
				// number, on screen and in the model.
				String birthday = PubFun.GetBirthByCardID(passenger.getPassportCode());
				birthText.setText(birthday);
				passenger.setPassengerBirth(birthday);
			}
		}
		return errMsg;
	}

	/**
	 * For an 18-character code only the first 17 characters reach PubFun.isInteger, leaving the
	 * last one to IDCard.Verify; codes of any other length are passed whole.
	 */
	public boolean isNumber(String code)
	{
		if (PatchDispatcher.getPatch(94, 10) != null) {
			return (boolean) PatchDispatcher.getPatch(94, 10).dispatch(10, new Object[]{code}, this);
		}
		if (code.length() == 18) {
			code = code.substring(0, 17);
		}
		return PubFun.isInteger(code);
	}

	/**
	 * Opens the wheel picker at the shown birth date if there is one, otherwise at a fixed default
	 * for child tickets, otherwise with a null start calendar.
	 */
	private void showBirthPicker() {
		if (PatchDispatcher.getPatch(94, 11) != null) {
			PatchDispatcher.getPatch(94, 11).dispatch(11, new Object[0], this);
			return;
		}
		String birthDay = birthText.getText().toString();
		Calendar initCal = null;
		
		if (StringUtil.strIsNotEmpty(birthDay)) {
			initCal = DateUtil.strToCalendar(birthDay);
		} else {
			if (passengerTypeText.getText().toString().equals("儿童票")) {
				initCal = DateUtil.strToCalendar("2008-06-20");
			}
		}
		
		TimePickerWheelDialog dialog = new TimePickerWheelDialog(this, new TimePickerWheelDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(String birthDay) {
				if (PatchDispatcher.getPatch(97, 1) != null) {
					PatchDispatcher.getPatch(97, 1).dispatch(1, new Object[]{birthDay}, this);
					return;
				}
				// A picked date goes through setBirthDay's 30-day check instead of straight to the
				// view.
				setBirthDay(birthDay);
			}
		}, initCal);
		dialog.show();
	}

	/**
	 * Refuses any date after server time minus 30 days, future dates included, with a toast; e.g.
	 * a date 10 days ago is refused and one 40 days ago is shown.
	 */
	protected void setBirthDay(String birthDay) {
		if (PatchDispatcher.getPatch(94, 12) != null) {
			PatchDispatcher.getPatch(94, 12).dispatch(12, new Object[]{birthDay}, this);
			return;
		}
		Calendar selectCal = DateUtil.strToCalendar(birthDay);
		Calendar serverCal = DateUtil.DateToCal(PubFun.getServerTime());
		DateUtil.DateToCal(PubFun.getServerTime());
		serverCal.add(Calendar.DATE, -30);
		
		if (selectCal.after(serverCal)) {
			showToastMessage("不能选择30天内的日期！");
		} else {
			birthText.setText(birthDay);
		}
	}

	/**
	 * Linear search that returns the first equal entry; a missing value yields 0 rather than -1,
	 * so the dialog always preselects a real row.
	 */
	private int findIndex(ArrayList<String> list, String data) {
		if (PatchDispatcher.getPatch(94, 13) != null) {
			return (int) PatchDispatcher.getPatch(94, 13).dispatch(13, new Object[]{list,data}, this);
		}
		for(int i = 0; i < list.size(); i++)
			if(list.get(i).equals(data))
				return i;
		return 0;
	}

	@Override
	public void onSelect(String text) {
		if (PatchDispatcher.getPatch(94, 14) != null) {
			PatchDispatcher.getPatch(94, 14).dispatch(14, new Object[]{text}, this);
			return;
		}
		selectDialog.setdismiss();
		passportTypeText.setText(text);
	}

	private void showPassengerTypeDialog() {
		if (PatchDispatcher.getPatch(94, 15) != null) {
			PatchDispatcher.getPatch(94, 15).dispatch(15, new Object[0], this);
			return;
		}
		// A fresh builder is made on each call; the listener set next updates the type text and
		// then the layout for the chosen type.
		passengerTypeDialog = null;
		passengerTypeDialog = new CommonRadioDialog.Builder(this, this);
		passengerTypeDialog.setSelectOn(new CommonRadioDialog.Builder.selectOnItem() {
			@Override
			public void onSelect(String text) {
				if (PatchDispatcher.getPatch(99, 1) != null) {
					PatchDispatcher.getPatch(99, 1).dispatch(1, new Object[]{text}, this);
					return;
				}
				passengerTypeDialog.setdismiss();
				passengerTypeText.setText(text);
				updateTypeVisibility(text);
			}
		});
		passengerTypeDialog.setNameList(passengerTypeNames);
		passengerTypeDialog.setDefaultItem(findIndex(passengerTypeNames, passengerTypeText.getText().toString()));
		passengerTypeDialog.setTitle("请选购票类型");
		passengerTypeDialog.create().show();
		passengerTypeDialog.setALLWidth();
	}
}

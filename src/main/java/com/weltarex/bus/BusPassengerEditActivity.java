/*
 * Lets the user add a new passenger or ticket picker, or edit one passed in the launching Intent,
 * then saves it through UserApiImpl and returns RESULT_OK to the caller. onCreate binds views,
 * wires listeners and loads Intent extras in that order, because initData writes into views that
 * bindViews must have found first. The Save button copies the form into the shared passenger
 * model, validateInput checks it and may fill the birth date from an ID number, and
 * submitPassenger posts it with a loading dialog. Radio dialogs pick the ID type and the ticket
 * type, and the ticket type toggles the child-ticket notice rows. Most methods first ask
 * PatchDispatcher for a handler under their own id pair and, if one exists, pass the call to it
 * and skip their own body.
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
import com.zt.base.uc.CustomerDialog;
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
 * 新增、修改乘客
 */
public class BusPassengerEditActivity extends BaseBusActivity implements
        View.OnClickListener, CommonRadioDialog.Builder.selectOnItem {
    private EditText passengerNameEdit, passportCodeEdit; // 乘客姓名、证件号码
    private ImageButton nameClearButton, passportClearButton; // 清空乘客姓名、证件号码
    private Button saveButton; // 保存乘客信息
    private TextView passengerTypeText, birthText, passportTypeText,
            ticketsDescText;
    private LinearLayout passengerTypeRow, birthRow, passportCodeRow,
            ticketsDescRow;
    /**
     * Model being added or edited; null means add mode until savePassenger creates one, and the
     * same instance is later sent by submitPassenger.
     */
    private PassengerModel passenger;
    private IcoView rightIcon;
    private RelativeLayout passengerTypeLayout;
    /**
     * Set true only when the Intent carries a passengerModel extra; it picks the page title and
     * which save callback handles the server reply.
     */
    private boolean isEditing = false; // 是否为更新、编辑操作
    /**
     * 是否是公交取票人
     */
    private boolean isPicker = false;

    /**
     * Kept as a field so the activity's own onSelect can dismiss the dialog that showIdTypeDialog
     * last created.
     */
    private CommonRadioDialog.Builder idTypeDialog = null; //证件类型选择框
    /**
     * Kept as a field so the inner selection listener in showPassengerTypeDialog can dismiss it.
     */
    private CommonRadioDialog.Builder passengerTypeDialog = null; //乘客类型选择框

    /**
     * Replaced in initData by the Intent's supportPassengerTypes list; its size decides whether
     * the type row is clickable, and its entries are the names shown in the ID type dialog.
     */
    private ArrayList<String> supportedPassengerTypes = new ArrayList<>();
    //客户端计算所支持的乘客类型
    private ArrayList<String> ticketTypes = new ArrayList<>();//客户端所支持的客户类型

    /**
     * Order matters: views must be found before listeners are attached, and initData runs last so
     * its setClickable(false) is not undone by setOnClickListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a handler exists, super.onCreate and the layout are left to that handler.
        if (PatchDispatcher.getPatch(163, 1) != null) {
            PatchDispatcher.getPatch(163, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_passenger_edit_bus);
            bindViews();
            bindListeners();
            initData();
        }
    }

    private void initData() {
        if (PatchDispatcher.getPatch(163, 2) != null) {
            PatchDispatcher.getPatch(163, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The two fixed ticket types offered by the ticket type dialog; they are appended on each
        // initData call.
        ticketTypes.add("成人票");
        ticketTypes.add("儿童票");
        passenger = (PassengerModel) getIntent().getSerializableExtra(
                "passengerModel");
        // The Intent must carry extras and a supportPassengerTypes list; a missing list leaves the
        // field null and the size check below throws NullPointerException.
        supportedPassengerTypes = getIntent().getExtras().getStringArrayList("supportPassengerTypes");

        // With fewer than two supported types there is nothing to choose, so the row stops
        // reacting to taps and the arrow icon is hidden; two or more enable both.
        if (supportedPassengerTypes.size() < 2) {
            passengerTypeRow.setClickable(false);
            rightIcon.setVisibility(View.GONE);
        } else {
            passengerTypeRow.setClickable(true);
            rightIcon.setVisibility(View.VISIBLE);
        }
        isPicker = getIntent().getBooleanExtra("isPicker", false);
        // Only a passed-in model switches to edit mode and fills every field from it.
        if (passenger != null) {
            isEditing = true;
            passengerTypeText.setText(passenger.getPassengerType());
            passengerNameEdit.setText(passenger.getPassengerName());
            passportTypeText.setText(passenger.getPassportType());
            passportCodeEdit.setText(passenger.getPassportCode());
            birthText.setText(passenger.getPassengerBirth());
            // getPassengerType must be non-null here; a child ticket with no ID type shows "身份证"
            // as the default type.
            if (passenger.getPassengerType().equals("儿童票")
                    && StringUtil.strIsEmpty(passenger.getPassportType())) {
                passportTypeText.setText("身份证");
            }
            // Applies the row visibility for the loaded ticket type; add mode keeps the layout's
            // initial visibility.
            updateTypeViews(passenger.getPassengerType());
        }
        // Four titles: picker or passenger, each in edit or add form.
        initTitle(isPicker ? (isEditing ? "编辑取票人信息" : "新增取票人")
                : (isEditing ? "编辑乘客信息" : "新增乘客信息"));
    }

    ;

    /**
     * In both branches the type and ID number rows are shown and the birth row hidden; only the
     * child-ticket notice rows differ, shown with their fixed text for "儿童票" and hidden for any
     * other value, null included.
     */
    private void updateTypeViews(String selected) {
        if (PatchDispatcher.getPatch(163, 3) != null) {
            PatchDispatcher.getPatch(163, 3).dispatch(3, new Object[]{selected}, this);
            return;
        }
        if ("儿童票".equals(selected)) {
            passengerTypeRow.setVisibility(View.VISIBLE);
            passportCodeRow.setVisibility(View.VISIBLE);
            birthRow.setVisibility(View.GONE);
            ticketsDescRow.setVisibility(View.VISIBLE);
            ticketsDescText.setVisibility(View.VISIBLE);
            ticketsDescText.setText("儿童票说明：\n" +
                    "1、  身高1.2至1.5米儿童可购买半价儿童票，超过1.5米的儿童必须购买全票。\n" +
                    "2、  儿童（未满18岁）乘车需测量身高，并且必须由至少一名成人陪同乘车，不能单独乘车。\n" +
                    "3、请根据儿童实际身高购票，检票时会有相应的检查限制，不符合规定条件的，车站有权要求用户补购差价，我司不承担因儿童身高与所购车票不符而无法进站的责任。");
        } else {
            passengerTypeRow.setVisibility(View.VISIBLE);
            passportCodeRow.setVisibility(View.VISIBLE);
            birthRow.setVisibility(View.GONE);
            ticketsDescRow.setVisibility(View.GONE);
            ticketsDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any other method touches these fields; each cast must match the view type in
     * layout_passenger_edit_bus.
     */
    private void bindViews() {
        if (PatchDispatcher.getPatch(163, 4) != null) {
            PatchDispatcher.getPatch(163, 4).dispatch(4, new Object[0], this);
            return;
        }
        passengerTypeText = (TextView) findViewById(R.id.passenger_type);
        passengerNameEdit = (EditText) findViewById(R.id.passenger_name);
        passportCodeEdit = (EditText) findViewById(R.id.passport_code);
        birthText = (TextView) findViewById(R.id.passenger_birth);
        passportTypeText = (TextView) findViewById(R.id.passport_type);
        nameClearButton = (ImageButton) findViewById(R.id.passenger_name_clear);
        passportClearButton = (ImageButton) findViewById(R.id.passport_code_clear);
        saveButton = (Button) findViewById(R.id.btn_save);
        passengerTypeRow = (LinearLayout) findViewById(R.id.ly_pass_type);
        passportCodeRow = (LinearLayout) findViewById(R.id.ly_passport_code);
        birthRow = (LinearLayout) findViewById(R.id.ly_passenger_birth);
        rightIcon = (IcoView) findViewById(R.id.txtRight);
        passengerTypeLayout = (RelativeLayout) findViewById(R.id.rl_passenger_type);
        ticketsDescRow = (LinearLayout) findViewById(R.id.ly_tickets_desc);
        ticketsDescText = (TextView) findViewById(R.id.txt_tickets_desc);
    }

    /**
     * One TextWatcher serves both edit fields. The ly_pass_type row and the rl_passenger_type
     * layout get the same listener but onClick sends them to different dialogs.
     */
    private void bindListeners() {
        if (PatchDispatcher.getPatch(163, 5) != null) {
            PatchDispatcher.getPatch(163, 5).dispatch(5, new Object[0], this);
            return;
        }
        saveButton.setOnClickListener(this);
        passengerNameEdit.addTextChangedListener(textWatcher);
        passportCodeEdit.addTextChangedListener(textWatcher);
        nameClearButton.setOnClickListener(this);
        passportClearButton.setOnClickListener(this);
        passengerTypeRow.setOnClickListener(this);
        birthRow.setOnClickListener(this);
        passengerTypeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(163, 6) != null) {
            PatchDispatcher.getPatch(163, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        // Branches on the clicked view's id; ly_pass_type opens the ID type dialog and
        // rl_passenger_type opens the ticket type dialog.
        if (v.getId() == R.id.ly_passenger_birth) {
            showBirthPicker();
        } else if (v.getId() == R.id.btn_save) {
            savePassenger();
        } else if (v.getId() == R.id.passenger_name_clear) {
            passengerNameEdit.setText("");
        } else if (v.getId() == R.id.passport_code_clear) {
            passportCodeEdit.setText("");
        } else if (v.getId() == R.id.ly_pass_type) {
            showIdTypeDialog();
        } else if (v.getId() == R.id.ly_passenger_birth) {
            showBirthPicker();
        } else if (v.getId() == R.id.rl_passenger_type) {
            showPassengerTypeDialog();
        }
    }

    /**
     * Fields are copied into the model before validation, so a rejected save still leaves the
     * model holding the form's values.
     */
    private void savePassenger() {
        if (PatchDispatcher.getPatch(163, 7) != null) {
            PatchDispatcher.getPatch(163, 7).dispatch(7, new Object[0], this);
            return;
        }
        if (passenger == null) {
            passenger = new PassengerModel();
        }
        String passportType = passportTypeText.getText().toString();
        // Upper-casing turns a trailing lowercase x into X, e.g. "...123x" becomes "...123X",
        // before the ID check.
        String passportCode = passportCodeEdit.getText().toString().toUpperCase(Locale.getDefault());
        passenger.setUser("weltarex");
        passenger.setPassengerType(passengerTypeText.getText().toString());
        passenger.setPassengerName(passengerNameEdit.getText().toString());
        passenger.setPassengerBirth(birthText.getText().toString());
        passenger.setPassportType(passportType);
        passenger.setPassportCode(passportCode);

        String invalidReason;
        // validateInput returns null when every check passes; any returned text is shown as a
        // toast and nothing is sent.
        if (StringUtil.strIsEmpty(invalidReason = validateInput())) {
            submitPassenger();
        } else {
            showToastMessage(invalidReason);
        }
    }

    private void submitPassenger() {
        if (PatchDispatcher.getPatch(163, 8) != null) {
            PatchDispatcher.getPatch(163, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The loading dialog opens before the request and both callbacks dismiss it first, whether
        // the save succeeded or not.
        BaseBusinessUtil.showLoadingDialog(this, "正在更新乘客信息...");
        UserApiImpl userApi = new UserApiImpl();
        // Both branches call the same saveCommonPassenger; they differ only in how the reply is
        // handled.
        if (isEditing) {
            userApi.saveCommonPassenger(passenger,
                    new BaseApiImpl.IPostListener() {

                        @Override
                        public void post(Object object) {
                            // Unchecked cast; a reply object of another type would throw
                            // ClassCastException here.
                            onEditResult((ApiReturnValue<String>) object);
                        }

                        public void onEditResult(ApiReturnValue<String> result) {
                            if (PatchDispatcher.getPatch(164, 1) != null) {
                                PatchDispatcher.getPatch(164, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }
                            BaseBusinessUtil
                                    .dissmissDialog(BusPassengerEditActivity.this);
                            // Success closes the page with RESULT_OK and no data; a null reply
                            // gets a fixed message, otherwise the server's message is shown and
                            // the page stays open.
                            if (result != null && result.isOk()) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                String msg = result != null ? result
                                        .getMessage() : "更新乘客信息失败，请重新试试吧";
                                showToastMessage(msg);
                            }
                        }
                    });
        } else {
            userApi.saveCommonPassenger(passenger,
                    new BaseApiImpl.IPostListener() {

                        @Override
                        public void post(Object object) {
                            onAddResult((ApiReturnValue<String>) object);
                        }

                        public void onAddResult(ApiReturnValue<String> result) {
                            if (PatchDispatcher.getPatch(165, 1) != null) {
                                PatchDispatcher.getPatch(165, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }
                            BaseBusinessUtil
                                    .dissmissDialog(BusPassengerEditActivity.this);
                            // On success the returned value is passed back as the passengerId
                            // extra; failures keep the page open with the server's message or a
                            // fixed one for a null reply.
                            if (result != null && result.isOk()) {
                                Intent intent = new Intent();
                                intent.putExtra("passengerId",
                                        result.getReturnValue());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (result != null) {
                                showToastMessage(result.getMessage());
                            } else {
                                showToastMessage("保存乘客信息失败了，请重新试试吧");
                            }
                        }
                    });
        }
    }

    /**
     * Runs its checks in a fixed order and returns the first failure's message, or null when all
     * pass.
     */
    private String validateInput() {
        if (PatchDispatcher.getPatch(163, 9) != null) {
            return (String) PatchDispatcher.getPatch(163, 9).dispatch(9, new Object[0], this);
        }

        String reason = null;
        IDCard icard = new IDCard();
        if (StringUtil.strIsEmpty(passenger.getPassengerType())) {
            reason = "请选择乘客类型";
        } else if (StringUtil.strIsEmpty(passenger.getPassengerName())) {
            reason = "请输入乘客姓名";
        } else if (!PubFun.checkUserName(passenger.getPassengerName())) {
            reason = "请填写正确的乘客姓名";
        } else if (passengerTypeText.getText().toString().equals("成人票")
                || passengerTypeText.getText().toString().equals("儿童票")) {
            if (StringUtil.strIsEmpty(passenger.getPassportCode())) {
                reason = "请输入证件号码";
            } else if (passenger.getPassportType().equals("身份证")
                    && (!isNumber(passenger.getPassportCode()) || !icard
                    .Verify(passenger.getPassportCode())) // 身份证号码
                    ) {
                reason = "请填写正确的证件号码！";
            } else if (passenger.getPassportType().equals("身份证")) {
                // A valid ID number also sets the birth date, in both the view and the model, so
                // the saved record carries the date derived from the number.
                String birth = PubFun.GetBirthByCardID(passenger
                        .getPassportCode());
                birthText.setText(birth);
                passenger.setPassengerBirth(birth);
            }

        } else if (StringUtil.strIsEmpty(birthText.getText().toString().trim())) {
            reason = "请选择出生年月";
        }
        return reason;
    }

    ;

    /**
     * An 18-character code has its last character dropped before the integer check, so 17 digits
     * followed by X pass; any other length is checked in full.
     */
    public boolean isNumber(String codes) {
        if (PatchDispatcher.getPatch(163, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(163, 10).dispatch(10, new Object[]{codes}, this);
        }
        if (codes.length() == 18) {
            codes = codes.substring(0, 17);
        }
        return PubFun.isInteger(codes);
    }

    /**
     * The picker starts at the current birth text, or at a fixed default date for child tickets
     * when it is empty; otherwise a null calendar goes to the dialog.
     */
    private void showBirthPicker() {
        if (PatchDispatcher.getPatch(163, 11) != null) {
            PatchDispatcher.getPatch(163, 11).dispatch(11, new Object[0], this);
            return;
        }
        String date = birthText.getText().toString();
        Calendar calendar = null;
        if (StringUtil.strIsNotEmpty(date)) {
            calendar = DateUtil.strToCalendar(date);
        } else {
            if (passengerTypeText.getText().toString().equals("儿童票")) {
                calendar = DateUtil.strToCalendar("2008-06-20");
            }
        }

        TimePickerWheelDialog timePickerWheelDialog = new TimePickerWheelDialog(
                BusPassengerEditActivity.this,
                new TimePickerWheelDialog.PriorityListener() {

                    @Override
                    public void refreshPriorityUI(String selectDate) {
                        if (PatchDispatcher.getPatch(166, 1) != null) {
                            PatchDispatcher.getPatch(166, 1).dispatch(1, new Object[]{selectDate}, this);
                            return;
                        }
                        // The picked date still passes through setBirthDay's 30-day rule before it
                        // is shown.
                        setBirthDay(selectDate);
                    }
                }, calendar);
        timePickerWheelDialog.show();

    }

    ;

    /**
     * Rejects any date later than 30 days before server time: with server time on the 31st of a
     * month, the 5th of that month is refused and the last day of the previous month is accepted.
     */
    protected void setBirthDay(String selectDate) {
        if (PatchDispatcher.getPatch(163, 12) != null) {
            PatchDispatcher.getPatch(163, 12).dispatch(12, new Object[]{selectDate}, this);
            return;
        }
        Calendar mCalendar = DateUtil.strToCalendar(selectDate);
        Calendar now = DateUtil.DateToCal(PubFun.getServerTime());
        Calendar cal = DateUtil.DateToCal(PubFun.getServerTime());
        cal.add(Calendar.DAY_OF_MONTH, -30);
        if (mCalendar.after(cal)) {
            showToastMessage("不能选择30天内的日期！");
        } else {
            birthText.setText(selectDate);
        }
    }

    ;

    /**
     * 展示证件类型选择框
     */
    private void showIdTypeDialog() {
        if (PatchDispatcher.getPatch(163, 13) != null) {
            PatchDispatcher.getPatch(163, 13).dispatch(13, new Object[0], this);
            return;
        }
        // A new builder is made on each open so onSelect always dismisses the dialog currently on
        // screen.
        idTypeDialog = null;
        idTypeDialog = new CommonRadioDialog.Builder(this, this);
        idTypeDialog.setSelectOn(this);
        idTypeDialog.setNameList(supportedPassengerTypes);
        // Preselects the entry equal to the current ID type text, or the first entry when none
        // matches.
        idTypeDialog.setDefaultItem(findItemIndex(supportedPassengerTypes, passportTypeText.getText().toString()));
        idTypeDialog.setTitle("请选择证件类型"); //设置title
        CustomerDialog dialog = idTypeDialog.create(); //内部是 创建一个dialog
        dialog.show(); //展示 dialog
        idTypeDialog.setALLWidth();
    }

    /**
     * Returns the index of the first equal entry, or 0 when none matches, which also holds for an
     * empty list.
     */
    private int findItemIndex(ArrayList<String> list, String item) {
        if (PatchDispatcher.getPatch(163, 14) != null) {
            return (int) PatchDispatcher.getPatch(163, 14).dispatch(14, new Object[]{list, item}, this);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(item)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The activity is the selection listener only for the ID type dialog, so this sets just the ID
     * type; idTypeDialog is always assigned before that dialog can report a choice.
     */
    @Override
    public void onSelect(String selectedItemName) {
        if (PatchDispatcher.getPatch(163, 15) != null) {
            PatchDispatcher.getPatch(163, 15).dispatch(15, new Object[]{selectedItemName}, this);
            return;
        }
        idTypeDialog.setdismiss();
        passportTypeText.setText(selectedItemName);
    }

    private void showPassengerTypeDialog() {
        if (PatchDispatcher.getPatch(163, 16) != null) {
            PatchDispatcher.getPatch(163, 16).dispatch(16, new Object[0], this);
            return;
        }
        passengerTypeDialog = null;
        passengerTypeDialog = new CommonRadioDialog.Builder(this, this);
        // A separate listener is used here so a ticket type choice also refreshes the child-ticket
        // rows through updateTypeViews.
        passengerTypeDialog.setSelectOn(new CommonRadioDialog.Builder.selectOnItem() {

            @Override
            public void onSelect(String selectedItemName) {
                if (PatchDispatcher.getPatch(168, 1) != null) {
                    PatchDispatcher.getPatch(168, 1).dispatch(1, new Object[]{selectedItemName}, this);
                    return;
                }
                passengerTypeDialog.setdismiss();
                passengerTypeText.setText(selectedItemName);
                updateTypeViews(selectedItemName);
            }
        });
        passengerTypeDialog.setNameList(ticketTypes);
        // Preselects the current ticket type, or the first of the two types when the text is empty
        // or unknown.
        passengerTypeDialog.setDefaultItem(findItemIndex(ticketTypes, passengerTypeText.getText().toString()));
        passengerTypeDialog.setTitle("请选购票类型"); //设置title
        CustomerDialog dialog = passengerTypeDialog.create(); //内部是 创建一个dialog
        dialog.show(); //展示 dialog
        passengerTypeDialog.setALLWidth();
    }

    /**
     * Shared by both edit fields, so s is the text of whichever field changed; focus decides which
     * clear button may show.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // These two callbacks only forward to a handler when one exists and otherwise do
            // nothing.
            if (PatchDispatcher.getPatch(167, 3) != null) {
                PatchDispatcher.getPatch(167, 3).dispatch(3, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (PatchDispatcher.getPatch(167, 2) != null) {
                PatchDispatcher.getPatch(167, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(167, 1) != null) {
                PatchDispatcher.getPatch(167, 1).dispatch(1, new Object[]{s}, this);
                return;
            }

            // Both buttons are hidden first, then at most the focused field's button returns when
            // its text is non-empty; e.g. typing "A" into the focused name field shows only the
            // name clear button, and clearing it hides that button again.
            nameClearButton.setVisibility(View.GONE);
            passportClearButton.setVisibility(View.GONE);

            if (passengerNameEdit.isFocused()
                    && !s.toString().equals("")) {
                nameClearButton.setVisibility(View.VISIBLE);
            }

            if (passportCodeEdit.isFocused()
                    && !s.toString().equals("")) {
                passportClearButton.setVisibility(View.VISIBLE);
            }
        }
    };
}

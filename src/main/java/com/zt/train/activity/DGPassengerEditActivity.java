/*
 * An Android screen that creates or edits a saved passenger. It fills a form from an optional
 * passenger passed in the intent, shows or hides fields by ticket type and child height, validates
 * the input, and posts the passenger through UserApiImpl, handing the result back to the calling
 * screen. onCreate runs findViews, bindListeners and initData in that order, because initData
 * writes into views that findViews looks up and reads lists that its own init calls fill. The type
 * picker and the height picker share one dialog callback, and pendingViewId, set just before a
 * dialog opens, tells them apart. Every method first asks PatchDispatcher for a replacement under
 * its id pair; if one is returned, the arguments are forwarded to it and the method's own body is
 * skipped.
 */
package com.zt.train.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IDCardKeyboardDialog;
import com.zt.base.uc.TimePickerWheelDialog;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.uc.PassengerCardTypeView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for the form rows and the save button, and as the list-dialog
 * listener for the type and height pickers.
 */
public class DGPassengerEditActivity extends ZTBaseActivity
        implements View.OnClickListener, CommonDialogFactory.OnDialogClickListener {

    public static final int UIKT_TEXT_MULTI_LINE = 0x00020001;

    /**
     * Null until initData reads the "passengerModel" extra. submit creates a fresh model if it is
     * still null, so it is non-null from submit onward.
     */
    private PassengerModel passenger;
    /**
     * True only when an existing passenger arrived in the intent. It picks the edit branch in
     * sendPassengerToServer and stops updateFormForType from replacing an existing birth date.
     */
    private boolean editMode = false;
    /**
     * Set when the caller supplies a "passengerType" extra. It locks the type and height rows, and
     * on a successful add it makes the screen reload the list and return the full model instead of
     * only the new id.
     */
    private boolean passengerTypeFixed = false;

    /**
     * Loaded from config at construction. The entry with code "1" is the default card type, and
     * the form compares the selected card's name against it to decide whether the birth row is
     * shown.
     */
    private final NoteList cardTypeList = ZTConfig.getNoteList("cardTypes");
    private final NoteList passengerTypeList = new NoteList(3);
    private final NoteList heightList = new NoteList(2);

    /**
     * These hold the current picks. openNoteDialog marks them as checked, and the dialog callback
     * replaces them by list index.
     */
    protected Note selectedPassengerType = new Note();
    protected Note selectedChildHeight = new Note();

    private TextView passengerTypeText, birthText, heightText, ticketsDescText, adultTicketsDescText;
    private PassengerCardTypeView cardTypeView;
    private EditText nameEdit, passportCodeEdit;

    private Button saveButton;
    private RelativeLayout passengerTypeLayout, heightLayout;
    private LinearLayout birthLayout, passportCodeLayout, ticketsDescLayout, adultTicketsDescLayout;

    /**
     * Records which row opened the list dialog, because the dialog callback receives only the
     * chosen index and not the row.
     */
    private int pendingViewId;

    /**
     * Bound to passportCodeEdit in findViews. It is shown in place of the system keyboard while
     * the card type text reads "身份证".
     */
    private IDCardKeyboardDialog idCardKeyboard;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher returns a replacement, the whole setup below, including
        // super.onCreate, is left to it.
        if (PatchDispatcher.getPatch(4913, 1) != null) {
            PatchDispatcher.getPatch(4913, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);

            // The layout must be set before findViews, and the views must exist before listeners
            // are bound or data is written into them.
            setContentView(R.layout.activity_passenger_edit);
            findViews();
            bindListeners();
            initData();
        }
    }

    private void initData() {
        if (PatchDispatcher.getPatch(4913, 2) != null) {
            PatchDispatcher.getPatch(4913, 2).dispatch(2, new Object[0], this);
        } else {
            // Both lists must be filled before the getByName lookups below and before any dialog
            // opens.
            initHeightOptions();
            initPassengerTypes();

            passenger = (PassengerModel) getIntent().getSerializableExtra("passengerModel");

            if (passenger != null) {
                // editMode is set before updateFormForType runs further down, so the birth date
                // loaded from the passenger is not replaced by the child default.
                editMode = true;
                passengerTypeText.setText(passenger.getPassengerType());
                selectedPassengerType = passengerTypeList.getByName(passenger.getPassengerType());

                nameEdit.setText(passenger.getPassengerName());
                // Lets the card-type view show the passenger's stored card type and any extra
                // fields it keeps for that type.
                cardTypeView.inflaterDGEditView(passenger);

                passportCodeEdit.setText(passenger.getPassportCode());
                birthText.setText(passenger.getPassengerBirth());
                heightText.setText(passenger.getPassengerHeight());

                selectedChildHeight = heightList.getByName(passenger.getPassengerHeight());

                initTitle(getString(R.string.title_edit_passenger));
                updateFormForType(passenger.getPassengerType());
            } else {
                initTitle(getString(R.string.title_add_passenger));
                addUmentEventWatch("DGAP");
            }

            // This runs after the passenger block, so a type passed by the caller overrides the
            // passenger's stored type. Disabling the two rows means taps on them no longer reach
            // onClick, so neither picker can open.
            String predefinedType = getIntent().getStringExtra("passengerType");
            if (!TextUtils.isEmpty(predefinedType)) {
                passengerTypeFixed = true;
                passengerTypeText.setText(predefinedType);
                updateFormForType(predefinedType);

                heightLayout.setEnabled(false);
                passengerTypeLayout.setEnabled(false);
            }

            // The birth row is shown for a "儿童票" passenger, or when the selected card's text is
            // non-empty and differs from the name of the code "1" card type.
            if (passengerTypeText.getText().toString().equals("儿童票") ||
                    (!TextUtils.isEmpty(this.cardTypeView.getSelectedNote().toString())
                            && !this.cardTypeView.getSelectedNote().toString().equals(this.cardTypeList.getByCode("1").getName()))) {
                birthLayout.setVisibility(View.VISIBLE);
            } else {
                birthLayout.setVisibility(View.GONE);
            }

            // When the number field already holds text and the card type reads "身份证", the system
            // keyboard is asked to close, because that type uses idCardKeyboard instead.
            if (!TextUtils.isEmpty(passportCodeEdit.getText())) {
                if (cardTypeView.getTvIdType().getText().toString().equals("身份证")) {
                    AppUtil.hideInputMethod(passportCodeEdit);
                }
            }
        }
    }

    /**
     * Returns the first card type whose name contains the given text. A partial name is enough, so
     * an input that several names share returns the earliest of them. Null, or no match, falls
     * back to the first entry of cardTypeList.
     */
    private Note findCardTypeByName(String name) {
        if (PatchDispatcher.getPatch(4913, 3) != null) {
            return (Note) PatchDispatcher.getPatch(4913, 3).dispatch(3, new Object[]{name}, this);
        } else if (name == null) {
            return cardTypeList.get(0);
        } else {
            for (Note type : cardTypeList) {
                if (type.getName().contains(name)) {
                    return type;
                }
            }
            return cardTypeList.get(0);
        }
    }

    /**
     * The dialog returns a position, so the order here decides which type each index means. With
     * orderType "P" (case ignored), the list is [成人票, 儿童票] and index 1 is the child type;
     * otherwise it is [成人票, 学生票, 儿童票] and index 1 is the student type.
     */
    private void initPassengerTypes() {
        if (PatchDispatcher.getPatch(4913, 4) != null) {
            PatchDispatcher.getPatch(4913, 4).dispatch(4, new Object[0], this);
        } else {
            String orderType = getIntent().getStringExtra("orderType");
            // The default pick is the same instance that is stored in the list, so the dialog's
            // select array can find it.
            selectedPassengerType = new Note("1", "成人票");
            passengerTypeList.add(selectedPassengerType);
            if (!"P".equalsIgnoreCase(orderType)) {
                passengerTypeList.add(new Note("3", "学生票"));
            }
            passengerTypeList.add(new Note("2", "儿童票"));
        }
    }

    /**
     * The codes "0" and "1" are what updateFormForType and the dialog callback look up. The
     * default child height is the code "0" entry.
     */
    private void initHeightOptions() {
        if (PatchDispatcher.getPatch(4913, 5) != null) {
            PatchDispatcher.getPatch(4913, 5).dispatch(5, new Object[0], this);
        } else {
            Note notHigh = new Note("0", "小于等于150cm");
            Note overHigh = new Note("1", "大于150cm");

            heightList.add(notHigh);
            heightList.add(overHigh);

            selectedChildHeight = notHigh;
        }
    }

    private void findViews() {
        if (PatchDispatcher.getPatch(4913, 6) != null) {
            PatchDispatcher.getPatch(4913, 6).dispatch(6, new Object[0], this);
        } else {
            cardTypeView = findViewById(R.id.view_passenger_card_type);
            // The card-type view starts on the code "1" card type, which is the type the birth-row
            // checks treat as the default.
            cardTypeView.inflateZLInitView(cardTypeList.getByCode("1"));

            passengerTypeLayout = findViewById(R.id.rl_passenger_type);
            birthLayout = findViewById(R.id.ly_passenger_birth);
            heightLayout = findViewById(R.id.rl_passenger_height);
            passportCodeLayout = findViewById(R.id.ly_passport_code);
            ticketsDescLayout = findViewById(R.id.ly_tickets_desc);
            adultTicketsDescLayout = findViewById(R.id.ly_adult_tickets_desc);

            passengerTypeText = findViewById(R.id.passenger_type);
            nameEdit = findViewById(R.id.passenger_name);
            passportCodeEdit = findViewById(R.id.passport_code);
            birthText = findViewById(R.id.passenger_birth);
            heightText = findViewById(R.id.passenger_height);

            adultTicketsDescText = findViewById(R.id.txt_adult_tickets_desc);
            // Both hint texts come from config and fall back to an empty string when the key is
            // missing.
            adultTicketsDescText.setText(ZTConfig.getString("passenger_name_note", ""));

            ticketsDescText = findViewById(R.id.txt_tickets_desc);
            ticketsDescText.setText(ZTConfig.getString("child_note", ""));

            saveButton = findViewById(R.id.btn_save);
            // The keyboard dialog is tied to the number field and pinned to the bottom of the
            // window.
            idCardKeyboard = new IDCardKeyboardDialog(this, passportCodeEdit);
            idCardKeyboard.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(4913, 7) != null) {
            PatchDispatcher.getPatch(4913, 7).dispatch(7, new Object[0], this);
        } else {
            passengerTypeLayout.setOnClickListener(this);
            birthText.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            birthLayout.setOnClickListener(this);
            heightLayout.setOnClickListener(this);
            // This must be set before the touch and focus callbacks below can run, since they
            // reach it through disableShowSoftInput and showSoftInput.
            this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // On each touch of the number field, picks the keyboard from the card type text. "身份证"
            // blocks the system keyboard and shows idCardKeyboard; any other type dismisses that
            // dialog and asks for the system keyboard. This is the same rule updateKeyboardMode
            // applies.
            passportCodeEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = false;
                    if (PatchDispatcher.getPatch(4914, 1) != null) {
                        handled = (Boolean) PatchDispatcher.getPatch(4914, 1).dispatch(1, new Object[]{v, event}, this);
                    } else {
                        String card = DGPassengerEditActivity.this.cardTypeView.getTvIdType().getText().toString();
                        if (!TextUtils.isEmpty(card) && card.equals("身份证")) {
                            DGPassengerEditActivity.this.disableShowSoftInput(DGPassengerEditActivity.this.passportCodeEdit);

                            if (!DGPassengerEditActivity.this.idCardKeyboard.isShowing()) {
                                DGPassengerEditActivity.this.idCardKeyboard.show();
                            }
                        } else {
                            if (DGPassengerEditActivity.this.idCardKeyboard.isShowing()) {
                                DGPassengerEditActivity.this.idCardKeyboard.dismiss();
                            }

                            DGPassengerEditActivity.this.showSoftInput(DGPassengerEditActivity.this.passportCodeEdit);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still gets
                    // focus and places the cursor as usual.
                    return handled;
                }
            });
            // When the field loses focus, the ID keyboard is hidden, not dismissed, so it can be
            // shown again on the next touch.
            this.passportCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchDispatcher.getPatch(4915, 1) != null) {
                        PatchDispatcher.getPatch(4915, 1)
                                .dispatch(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    } else if (!hasFocus && DGPassengerEditActivity.this.idCardKeyboard.isShowing()) {
                        DGPassengerEditActivity.this.idCardKeyboard.hide();
                    }
                }
            });
        }
    }

    /**
     * Applies the same keyboard choice as the touch listener, for a card type name supplied by the
     * caller. An empty or null name falls to the system keyboard branch.
     */
    private void updateKeyboardMode(String card) {
        if (PatchDispatcher.getPatch(4913, 8) != null) {
            PatchDispatcher.getPatch(4913, 8).dispatch(8, new Object[]{card}, this);
        } else if (!TextUtils.isEmpty(card) && card.equals("身份证")) {
            disableShowSoftInput(passportCodeEdit);

            if (!idCardKeyboard.isShowing()) {
                idCardKeyboard.show();
            }
        } else {
            if (idCardKeyboard.isShowing()) {
                idCardKeyboard.dismiss();
            }

            showSoftInput(passportCodeEdit);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4913, 9) != null) {
            PatchDispatcher.getPatch(4913, 9).dispatch(9, new Object[]{v}, this);
        } else {
            int id = v.getId();

            // The type and height rows share one list dialog. Both the birth text and its row open
            // the date picker.
            if (id == R.id.rl_passenger_type || id == R.id.rl_passenger_height) {
                openNoteDialog(id);
            } else if (id == R.id.passenger_birth || id == R.id.ly_passenger_birth) {
                showBirthPicker();
            } else if (id == R.id.btn_save) {
                submit();
            }
        }
    }

    /**
     * Copies the form into the model, records analytics events, validates, and sends the passenger
     * only when validation returns an empty message.
     */
    private void submit() {
        if (PatchDispatcher.getPatch(4913, 10) != null) {
            PatchDispatcher.getPatch(4913, 10).dispatch(10, new Object[0], this);
        } else {
            if (passenger == null) {
                passenger = new PassengerModel();
            }
            passenger.setUser("weltarex");
            passenger.setPassengerType(passengerTypeText.getText().toString());
            passenger.setPassengerName(nameEdit.getText().toString());
            passenger.setPassengerBirth(birthText.getText().toString());

            // A "儿童票" passenger keeps the picked height, and its card type and number are set to
            // empty strings. Any other type takes the card fields from cardTypeView and ignores
            // the height.
            if (passenger.getPassengerType().equals("儿童票")) {
                passenger.setPassengerHeight(heightText.getText().toString());
                passenger.setPassportType("");
                passenger.setPassportCode("");
            } else {
                passenger.setPassportType(cardTypeView.getSelectedNote().getName());
                passenger.setPassportTypeCode(cardTypeView.getSelectedNote().getCode());
                passenger.setPassportTypeSubCode(cardTypeView.getSelectedNote().getSubCode());
                // The number is upper-cased before validation, so a lowercase letter typed at the
                // end of a number is checked and stored as uppercase.
                passenger.setPassportCode(passportCodeEdit.getText().toString().toUpperCase());
            }

            // Foreign ID cards get their extra fields copied from cardTypeView before validation
            // reads the model.
            if (passenger.isForeignIdCard()) {
                cardTypeView.bindDGForeignerInfo(passenger);
            }

            // These events are recorded before validation, so they fire even when the form is
            // rejected.
            if (passenger.isForeignIdCard()) {
                addUmentEventWatch("t6_add_passenger_foreign");
            } else if (passenger.isHMTCard()) {
                addUmentEventWatch("t6_add_passenger_hmt");
            }

            // Validation can also write the birth date into the model and the view, so it must
            // finish before the model is sent.
            String errorMsg = validatePassenger();

            if (StringUtil.strIsEmpty(errorMsg)) {
                sendPassengerToServer();
            } else {
                showToastMessage(errorMsg);
            }
        }
    }

    private void sendPassengerToServer() {
        if (PatchDispatcher.getPatch(4913, 11) != null) {
            PatchDispatcher.getPatch(4913, 11).dispatch(11, new Object[0], this);
        } else {
            // The loading dialog opened here is closed by the result handlers below, before a
            // result is returned or a message is shown.
            BaseBusinessUtil.showLoadingDialog(this, "正在更新乘客信息...");
            final UserApiImpl userApi = new UserApiImpl();

            // Both branches make the same saveCommonPassenger call and differ only in how the
            // reply is handled. On success, an edit returns RESULT_OK with no data.
            if (editMode) {
                userApi.saveCommonPassenger(passenger, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object obj) {
                        this.handleSaveResult((ApiReturnValue) obj);
                    }

                    public void handleSaveResult(ApiReturnValue<String> result) {
                        if (PatchDispatcher.getPatch(4916, 1) != null) {
                            PatchDispatcher.getPatch(4916, 1).dispatch(1, new Object[]{result}, this);
                        } else {
                            dissmissDialog();

                            if (result.isOk()) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // On failure the screen stays open with the server's message, so
                                // the user can change the form and save again.
                                showToastMessage(result.getMessage());
                            }
                        }
                    }
                });
            } else {
                userApi.saveCommonPassenger(passenger, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object obj) {
                        this.handleSaveResult((ApiReturnValue) obj);
                    }

                    public void handleSaveResult(ApiReturnValue<String> result) {
                        if (PatchDispatcher.getPatch(4917, 1) != null) {
                            PatchDispatcher.getPatch(4917, 1).dispatch(1, new Object[]{result}, this);
                        } else {
                            if (result.isOk()) {
                                // A successful add returns through one of two paths. With a fixed
                                // type, the caller gets the full model of the new passenger;
                                // otherwise it gets only the new id, under "passengerId".
                                addUmentEventWatch("DGAP_add_passenger_success");

                                if (passengerTypeFixed) {
                                    // The id returned by the save call is kept final so the list
                                    // callback below can match it against each entry's
                                    // getPassengerID.
                                    final String passengerId = result.getReturnValue();
                                    if (StringUtil.strIsNotEmpty(passengerId)) {
                                        // Reload the passenger list to return the full model of the new passenger
                                        userApi.getCommonPassenger("", new BaseApiImpl.IPostListener() {
                                            @Override
                                            public void post(Object obj) {
                                                this.handlePassengerList((ApiReturnValue) obj);
                                            }

                                            public void handlePassengerList
                                                    (ApiReturnValue<ArrayList<PassengerModel>> result) {
                                                if (PatchDispatcher.getPatch(4918, 1) != null) {
                                                    PatchDispatcher.getPatch(4918, 1).dispatch(1, new Object[]{result}, this);
                                                } else {
                                                    dissmissDialog();

                                                    ArrayList<PassengerModel> passengers = result.getReturnValue();
                                                    if (passengers != null) {
                                                        Iterator<PassengerModel> iterator = passengers.iterator();

                                                        while (iterator.hasNext()) {
                                                            PassengerModel pass = iterator.next();
                                                            // Only the entry whose id matches the saved id is
                                                            // returned under "passengerModel". The loop stops
                                                            // right after finish.
                                                            if (passengerId.equals(pass.getPassengerID())) {
                                                                Intent data = new Intent();
                                                                data.putExtra("passengerModel", pass);
                                                                setResult(RESULT_OK, data);
                                                                finish();
                                                                break;
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        });
                                    }
                                } else {
                                    dissmissDialog();

                                    Intent data = new Intent();
                                    data.putExtra("passengerId", result.getReturnValue());
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            } else {
                                dissmissDialog();
                                showToastMessage(result.getMessage());
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Returns an error message for invalid input, or null when the passenger is valid.
     */
    private String validatePassenger() {
        String validationMsg;
        if (PatchDispatcher.getPatch(4913, 12) != null) {
            validationMsg = (String) PatchDispatcher.getPatch(4913, 12).dispatch(12, new Object[0], this);
        } else {
            validationMsg = null;
            // The IDCard checker is used only by the "身份证" branch below.
            IDCard idCard = new IDCard();

            if (StringUtil.strIsEmpty(passenger.getPassengerType())) {
                validationMsg = "请选择乘客类型";
            } else if (StringUtil.strIsEmpty(passenger.getPassengerName())) {
                validationMsg = "请输入乘客姓名";
            } else if (!PubFun.checkUserNameByType(passenger.getPassengerName(),
                    UserUtil.convertZLPassportType(passenger.getPassportType()))) {
                validationMsg = "请填写正确的乘客姓名";
            } else if (passenger.getPassengerType().equals("儿童票")) {
                if (StringUtil.strIsEmpty(passenger.getPassengerBirth())) {
                    validationMsg = "请选择出生年月";
                } else if (StringUtil.strIsEmpty(passenger.getPassengerHeight())) {
                    validationMsg = "请选择儿童身高";
                }
            } else if (StringUtil.strIsEmpty(passenger.getPassportType())) {
                validationMsg = "请选择证件类型";
            } else if (StringUtil.strIsEmpty(passenger.getPassportCode())) {
                validationMsg = "请输入证件号码";
            } else if (passenger.isIdentityCard()
                    && (!isNumber(passenger.getPassportCode()) || !idCard.Verify(passenger.getPassportCode()))) {
                validationMsg = "请输入有效的身份证号";
            } else if (passenger.isPassportCard() && !PubFun.checkpassport(passenger.getPassportCode())) {
                validationMsg = "请输入有效的护照号";
            } else if (passenger.isTWCard() && !PubFun.checkTWCard(passenger.getPassportCode())) {
                validationMsg = "请输入有效的台湾证件号";
            } else if (passenger.isHMGoHomeCard() && !PubFun.checkHMCard(passenger.getPassportCode())) {
                validationMsg = "请输入有效的港澳证件号";
            } else if (passenger.isForeignIdCard() && !PubFun.checkForeignerIDCard(passenger.getPassportCode())) {
                validationMsg = "请输入有效的外国永久居留身份证号";
            } else if (passenger.isHMTCard() && !PubFun.checkHMTResidentCard(passenger.getPassportCode())) {
                // These checks run in order and only the first failure is reported. A child ticket
                // checks only birth and height, never the card fields. If every check passes, the
                // last two branches write the birth date: for "身份证" it is derived from the card
                // number and written to both the text view and the model, and for any other card
                // type a fixed date is stored only when no date was picked.
                validationMsg = "请输入有效的港澳台居民居住证号";
            } else if ("身份证".equals(passenger.getPassportType())) {
                // A birth date derived from the card number replaces any date picked in the form.
                String birth = PubFun.GetBirthByCardID(passenger.getPassportCode());
                birthText.setText(birth);
                passenger.setPassengerBirth(birth);
            } else if (StringUtil.strIsEmpty(passenger.getPassengerBirth())) {
                passenger.setPassengerBirth("1980-01-01");
            }
        }
        return validationMsg;
    }

    /**
     * Checks that an ID number is numeric. An 18-character value has only its first 17 characters
     * passed to PubFun.isInteger, so its last character may be a letter; any other length is
     * checked whole. param must not be null, because length() is called on it.
     */
    public boolean isNumber(String param) {
        if (PatchDispatcher.getPatch(4913, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4913, 13).dispatch(13, new Object[]{param}, this)).booleanValue();
        } else {
            String num = param.length() == 18 ? param.substring(0, 17) : param;
            return PubFun.isInteger(num);
        }
    }

    private void showBirthPicker() {
        if (PatchDispatcher.getPatch(4913, 14) != null) {
            PatchDispatcher.getPatch(4913, 14).dispatch(14, new Object[0], this);
        } else {
            // The picker opens on the date already shown. If none is shown, it opens on a fixed
            // default, with one default for "儿童票" and another for all other types.
            String current = birthText.getText().toString();
            Calendar now;
            if (StringUtil.strIsNotEmpty(current)) {
                now = DateUtil.strToCalendar(current);
            } else if (passengerTypeText.getText().toString().equals("儿童票")) {
                now = DateUtil.strToCalendar("2008-06-20");
            } else {
                now = DateUtil.strToCalendar("1980-01-01");
            }

            (new TimePickerWheelDialog(this, new TimePickerWheelDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(String date) {
                    if (PatchDispatcher.getPatch(4919, 1) != null) {
                        PatchDispatcher.getPatch(4919, 1).dispatch(1, new Object[]{date}, this);
                    } else {
                        // A picked date goes through setBirthDay, which may reject it, instead of
                        // being written straight into the view.
                        setBirthDay(date);
                    }
                }
            }, now)).show();
        }
    }

    protected void setBirthDay(String curTime) {
        if (PatchDispatcher.getPatch(4913, 15) != null) {
            PatchDispatcher.getPatch(4913, 15).dispatch(15, new Object[]{curTime}, this);
        } else {
            // The cutoff is server time minus 30 days. A day picked 10 days before server time is
            // after the cutoff and is rejected with a message; one picked 40 days before is
            // written into the view.
            Calendar birthDay = DateUtil.strToCalendar(curTime);
            Calendar date = DateUtil.DateToCal(PubFun.getServerTime());
            DateUtil.DateToCal(PubFun.getServerTime());
            date.add(Calendar.DATE, -30);

            if (birthDay.after(date)) {
                showToastMessage("不能选择30天内的日期！");
            } else {
                birthText.setText(curTime);
            }
        }
    }

    public void openNoteDialog(int viewId) {
        if (PatchDispatcher.getPatch(4913, 16) != null) {
            PatchDispatcher.getPatch(4913, 16).dispatch(16, new Object[]{new Integer(viewId)}, this);
        } else {
            // Stored before the dialog opens, because the shared dialog callback reads it to know
            // which list the chosen index belongs to.
            pendingViewId = viewId;

            NoteList list;
            boolean[] checks;
            List<Note> selected = new ArrayList<>();
            String typeName;
            if (viewId == R.id.rl_passenger_type) {
                typeName = this.getResources().getString(R.string.passenger_select_title_name_type);
                selected.add(selectedPassengerType);
                // The checked array is built from a one-item selection, so only the current pick
                // shows as checked.
                checks = passengerTypeList.getSelectArray(selected);
                list = passengerTypeList;
            } else if (viewId == R.id.rl_passenger_height) {
                typeName = this.getResources().getString(R.string.passenger_select_title_height_type);
                selected.add(selectedChildHeight);
                checks = heightList.getSelectArray(selected);
                list = heightList;
            } else {
                checks = null;
                list = null;
                typeName = null;
            }

            (new CommonDialogFactory(this)).setTitle(typeName).setContentType(3).setListLimit(1).setContentData(list.getLabels()).setListSelected(checks).setListener(this).create().show();
        }
    }

    @Override
    public void onClick(Bundle data, DialogInterface dialog, int which) {
        if (PatchDispatcher.getPatch(4913, 17) != null) {
            PatchDispatcher.getPatch(4913, 17).dispatch(17, new Object[]{data, dialog, new Integer(which)}, this);
        } else {
            // which is a position in the list whose labels the dialog showed, so it is read from
            // the same list that openNoteDialog used.
            if (pendingViewId == R.id.rl_passenger_type) {
                selectedPassengerType = passengerTypeList.get(which);
                passengerTypeText.setText(selectedPassengerType.getName());
                updateFormForType(selectedPassengerType.getName());
            } else if (pendingViewId == R.id.rl_passenger_height) {
                selectedChildHeight = heightList.get(which);

                // Only the "小于等于150cm" option keeps the child form and shows its label. Picking
                // "大于150cm" switches the form to the adult layout.
                if (selectedChildHeight.getName().contains("小于等于")) {
                    heightText.setText(selectedChildHeight.getName());
                } else {
                    // A child over the height limit is shown the adult layout: the height row is
                    // hidden, the card fields are shown, and the type text is set to the name of
                    // the code "1" type.
                    heightLayout.setVisibility(View.GONE);

                    cardTypeView.setVisibility(View.VISIBLE);

                    passportCodeLayout.setVisibility(View.VISIBLE);

                    // The birth row follows the same rule as in updateFormForType: it is shown
                    // only when the selected card has a name other than the code "1" card type.
                    if (!TextUtils.isEmpty(cardTypeView.getSelectedNote().getName())
                            && !this.cardTypeView.getSelectedNote().getName().equals(cardTypeList.getByCode("1").getName())) {
                        birthLayout.setVisibility(View.VISIBLE);
                    } else {
                        birthLayout.setVisibility(View.GONE);
                    }

                    ticketsDescLayout.setVisibility(View.GONE);

                    adultTicketsDescLayout.setVisibility(View.VISIBLE);

                    passengerTypeText.setText(passengerTypeList.getByCode("1").getName());
                }
            }
        }
    }

    /**
     * Switches the form layout between the child type and all other types, and records one
     * analytics event per type.
     */
    private void updateFormForType(String type) {
        if (PatchDispatcher.getPatch(4913, 18) != null) {
            PatchDispatcher.getPatch(4913, 18).dispatch(18, new Object[]{type}, this);
        } else {
            if ("儿童票".equals(type)) {
                birthLayout.setVisibility(View.VISIBLE);
                heightLayout.setVisibility(View.VISIBLE);

                passportCodeLayout.setVisibility(View.GONE);

                cardTypeView.setVisibility(View.GONE);

                // The child default birth date is written for a new passenger, or for an edit
                // whose birth text is empty. An existing date is kept.
                if (!editMode || StringUtil.strIsEmpty(birthText.getText().toString())) {
                    birthText.setText("2008-01-01");
                }

                // The height text is set to the code "0" entry each time the child layout is
                // applied.
                heightText.setText(heightList.getByCode("0").getName());

                ticketsDescLayout.setVisibility(View.VISIBLE);

                adultTicketsDescLayout.setVisibility(View.GONE);

                addUmentEventWatch("DGAP_passenger_type_child");
            } else {
                // For adult and student types, a birth row is needed only when the selected card
                // is not the code "1" card type.
                if (!TextUtils.isEmpty(cardTypeView.getSelectedNote().getName())
                        && !this.cardTypeView.getSelectedNote().getName().equals(cardTypeList.getByCode("1").getName())) {
                    birthLayout.setVisibility(View.VISIBLE);
                } else {
                    birthLayout.setVisibility(View.GONE);
                }

                heightLayout.setVisibility(View.GONE);
                passportCodeLayout.setVisibility(View.VISIBLE);
                cardTypeView.setVisibility(View.VISIBLE);
                ticketsDescLayout.setVisibility(View.GONE);
                adultTicketsDescLayout.setVisibility(View.VISIBLE);

                if ("学生票".equals(type)) {
                    addUmentEventWatch("DGAP_passenger_type_student");
                } else {
                    addUmentEventWatch("DGAP_passenger_type_adult");
                }
            }

        }
    }

    /**
     * Hides the system keyboard for the field. It then calls EditText's public
     * setShowSoftInputOnFocus(false) by reflection, so later focus does not reopen the keyboard.
     * Any exception from the lookup or call is caught and ignored.
     */
    public void disableShowSoftInput(EditText editText) {
        if (PatchDispatcher.getPatch(4913, 19) != null) {
            PatchDispatcher.getPatch(4913, 19).dispatch(19, new Object[]{editText}, this);
        } else {
            try {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                // Stop the system keyboard from opening when the field gains focus
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
            }

        }
    }

    /**
     * The reverse of disableShowSoftInput. It asks for the system keyboard and turns
     * setShowSoftInputOnFocus back on, so a non-"身份证" type types through the normal keyboard.
     * Exceptions are caught and ignored.
     */
    public void showSoftInput(EditText editText) {
        if (PatchDispatcher.getPatch(4913, 20) != null) {
            PatchDispatcher.getPatch(4913, 20).dispatch(20, new Object[]{editText}, this);
        } else {
            try {
                this.inputMethodManager.showSoftInputFromInputMethod(editText.getWindowToken(), 131073);

                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{Boolean.valueOf(true)});
            } catch (Exception e) {
            }

        }
    }
}

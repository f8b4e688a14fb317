/*
 * Lets the user add an assignee: a name, a card type and an ID number are gathered into a
 * Passenger and sent with JsTrainApi.addMemberAssignee. The save button is enabled only while both
 * text fields hold text. It then runs validateInput before anything is sent. The title bar's right
 * button opens PassengerSelectedActivity, and onActivityResult copies the chosen passenger into
 * the form. Every method and callback first asks PatchDispatcher for a patch under its own id
 * pair; if one exists, the call is handed to it and the rest of the body is skipped, except in
 * beforeTextChanged and onTextChanged, which do nothing more.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.uc.ClearEditText;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.uc.PassengerCardTypeView;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;

/**
 * 添加受让人页面
 */
public class AssigneeEditActivity extends ZTBaseActivity implements View.OnClickListener{
    /**
     * Card-type notes read from config under "cardTypes". They turn a type code into the note the
     * card type view shows, both for the default code "1" and for an imported passenger's type.
     */
    protected final NoteList ID_TYPE = ZTConfig.getNoteList("cardTypes");
    private ClearEditText passengerNameEdit,passportCodeEdit;
    /**
     * Set by the two text watchers and read only by updateSaveButton. Both start false, which
     * matches the button being disabled at creation.
     */
    private boolean nameFilled,codeFilled;
    /**
     * Starts as a new Passenger and is replaced by the imported one in onActivityResult. After an
     * import, submitAssignee writes the form values into that imported object rather than into a
     * fresh one.
     */
    private Passenger passenger;
    private View saveButton;
    private Context activityContext;
    private PassengerCardTypeView cardTypeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this id pair, it receives the arguments and this activity
        // and replaces the whole method body.
        if (PatchDispatcher.getPatch(4801, 1) != null) {
            PatchDispatcher.getPatch(4801, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignee_edit);
        activityContext=this;
        UITitleBarView titleBar = initTitle("新增受让人","导入");
        passenger = new Passenger();
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(4802, 1) != null) {
                    PatchDispatcher.getPatch(4802, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                Intent i = new Intent();
                i.setClass(activityContext, PassengerSelectedActivity.class);
                // Request code 0 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(i, 0);
            }
        });
        //信息变化监听
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchDispatcher.getPatch(4803, 1) != null) {
                    PatchDispatcher.getPatch(4803, 1).dispatch(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchDispatcher.getPatch(4803, 2) != null) {
                    PatchDispatcher.getPatch(4803, 2).dispatch(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchDispatcher.getPatch(4803, 3) != null) {
                    PatchDispatcher.getPatch(4803, 3).dispatch(3, new Object[]{editable}, this);
                    return;
                }
                // The raw, untrimmed text is tested, so a field holding only spaces counts as
                // filled and enables save; trimming happens later in validateInput.
                String name = String.valueOf(editable);
                if (name == null || "".equals(name)) {
                    nameFilled = false;
                } else {
                    nameFilled = true;
                }
                updateSaveButton();
            }
        };
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchDispatcher.getPatch(4804, 1) != null) {
                    PatchDispatcher.getPatch(4804, 1).dispatch(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchDispatcher.getPatch(4804, 2) != null) {
                    PatchDispatcher.getPatch(4804, 2).dispatch(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchDispatcher.getPatch(4804, 3) != null) {
                    PatchDispatcher.getPatch(4804, 3).dispatch(3, new Object[]{editable}, this);
                    return;
                }
                String code = String.valueOf(editable);
                if (code == null || "".equals(code)) {
                    codeFilled = false;
                } else {
                    codeFilled = true;
                }

                updateSaveButton();

            }


        };
        passportCodeEdit = (ClearEditText) findViewById(R.id.passport_code);
        passportCodeEdit.addTextChangedListener(codeWatcher);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Disabled until both watchers have seen text.
        saveButton.setEnabled(false);
        passengerNameEdit = (ClearEditText) findViewById(R.id.passenger_name);
        passengerNameEdit.addTextChangedListener(nameWatcher);
        // The default type code "1" is stored on the passenger and shown in the card type view. On
        // submit, though, the type is read back from the view's selected note, not from this
        // field.
        passenger.setId_type("1");
        cardTypeView=(PassengerCardTypeView)findViewById(R.id.ly_pass_type);
        cardTypeView.inflateZLInitView(ID_TYPE.getByCode("1"));

    }

    /**
     * 保存按钮状态更新
     */
    private void updateSaveButton() {
        if (PatchDispatcher.getPatch(4801, 2) != null) {
            PatchDispatcher.getPatch(4801, 2).dispatch(2, new Object[0], this);
            return;
        }
        // For example, a name typed with the ID field still empty leaves the button disabled.
        // Typing one ID character then enables it, and clearing the name disables it again.
        if (codeFilled && nameFilled) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }

    }

    /**
     * 查询字符串在列表中的索引，未找到时返回0
     */
    private int findNoteIndex(ArrayList<String> arr, String t) {
        // Scans in order and returns the first equal entry. A missing string also yields 0, so
        // "not found" looks the same as a match at the first position. For example, ["1","B"] with
        // "B" gives 1, and with "X" gives 0.
        if (PatchDispatcher.getPatch(4801, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(4801, 3).dispatch(3, new Object[]{arr, t}, this);
        }
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).equals(t)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(4801, 4) != null) {
            PatchDispatcher.getPatch(4801, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        if (view.getId() == R.id.btn_save) {
            submitAssignee();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4801, 5) != null) {
            PatchDispatcher.getPatch(4801, 5).dispatch(5, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only a successful return is handled; the picked Passenger is expected under the "result"
        // extra. Setting the two texts fires the watchers, so the save button state follows the
        // imported values.
        if (resultCode == Activity.RESULT_OK) {
            passenger = (Passenger) data.getExtras().get("result");
            passengerNameEdit.setText(passenger.getName());
            cardTypeView.setIdType(ID_TYPE.getByCode(passenger.getId_type()).getName());

            passportCodeEdit.setText(passenger.getId_no());
        }
    }

    private void submitAssignee() {
        if (PatchDispatcher.getPatch(4801, 6) != null) {
            PatchDispatcher.getPatch(4801, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Nothing is sent unless validation passes. The trimmed name and number plus the view's
        // selected type code overwrite the passenger fields before the request.
        if (validateInput()) {
            passenger.setName(this.passengerNameEdit.getText().toString().trim());
            passenger.setId_type(cardTypeView.getSelectedNote().getCode());
            passenger.setId_no(passportCodeEdit.getText().toString().trim());
            JsTrainApi.getInstance().addMemberAssignee(passenger, new ZTCallbackBase<Object>() {
                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(4805, 1) != null) {
                        PatchDispatcher.getPatch(4805, 1).dispatch(1, new Object[]{error}, this);
                        return;
                    }
                    // The server or transport error message is shown, and the screen stays open so
                    // the user can retry.
                    ToastView.showToast(error.getMessage(), activityContext, Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(Object data) {
                    if (PatchDispatcher.getPatch(4805, 2) != null) {
                        PatchDispatcher.getPatch(4805, 2).dispatch(2, new Object[]{data}, this);
                        return;
                    }
                    super.onSuccess(data);
                    // After the toast, RESULT_OK is set and the screen closes, so the calling
                    // screen learns an assignee was added.
                    ToastView.showToast("添加成功,60天后生效", activityContext, Toast.LENGTH_LONG);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }


    }


    /**
     * 姓名、证件类型、证件号输入校验
     */
    private boolean validateInput() {
        if (PatchDispatcher.getPatch(4801, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(4801, 7).dispatch(7, new Object[0], this);
        }
        // The name is checked first, against rules that depend on the type code. Only if it passes
        // is the number checked, by the branch for the selected type. A type matched by no branch
        // passes on the name check alone.
        String passengerName = this.passengerNameEdit.getText().toString().trim();
        String passFlag = cardTypeView.getSelectedNote().getCode();

        String passengerCode = passportCodeEdit.getText().toString().trim();
        String msg = "";
        if (!PubFun.checkUserNameByType(passengerName
                , passFlag)) {
            // A failed name check only records the message; it is shown by the check at the end of
            // the method.
            msg = "请填写正确的乘客姓名";
        } else if (cardTypeView.isIdentityCard()) {
            if (!new IDCard().Verify(passengerCode)) {
                showToastMessage("请输入有效的身份证号");
                return false;
            }
        }else if(cardTypeView.isHMTResientCard()){
            if (!PubFun.checkHMTResidentCard(passengerCode)) {
                showToastMessage("请输入有效的港澳台居民居住证号");
                return false;
            }
        } else if ("C".equals(passFlag)
                && !PubFun.checkHMCard(passengerCode)) {

            showToastMessage("请输入有效的港澳证件号");
            return false;
        } else if ("G".equals(passFlag)
                && !PubFun.checkTWCard(passengerCode)) {

            showToastMessage("请输入有效的台湾证件号");
            return false;
        } else if ("B".equals(passFlag)
                && !PubFun.checkpassport(passengerCode)) {

            showToastMessage("请输入有效的护照号");
            return false;
        } else if ("H".equals(passFlag)) {
            if (!PubFun.checkForeignerIDCard(passengerCode)) {

                showToastMessage("请输入有效的外国永久居留身份证号");
                return false;
            }
            return cardTypeView.checkForeignPassengerInfo();
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastMessage(msg);
            return false;
        }

        return true;

    }

    /**
     * 判断证件号是否为纯数字，18位时只检查前17位
     */
    private boolean isNumericIdNo(String idNo) {
        if (PatchDispatcher.getPatch(4801, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(4801, 8).dispatch(8, new Object[]{idNo}, this);
        }
        // An 18-character number is tested on its first 17 characters only, so the final character
        // may be a non-digit. For example, seventeen digits followed by a letter still counts as
        // numeric.
        String idTempNo = (idNo.length() == 18) ? idNo.substring(0, 17) : idNo;
        return PubFun.isInteger(idTempNo);
    }

}

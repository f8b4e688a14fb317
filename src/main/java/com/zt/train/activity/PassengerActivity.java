/*
 * Collects and checks a passenger's details on an edit screen: name, ID document type and number,
 * sex, phone, passenger type and, when shown, a student block with province, school, student
 * number, schooling length, entry year and two preference stations. Choice fields take one of two
 * paths. Short lists open a single-choice dialog through openNoteDialog, answered in
 * onClick(Bundle, DialogInterface, int). Longer ones open a query page through openNoteQuery,
 * answered in onActivityResult. Both paths store the picked Note in a field and echo its name in
 * the matching EditLayout. onHideError checks one field at a time, canSubmit checks the whole form
 * with a toast on the first failure, and inflaterPassenger copies the state into a Passenger.
 * Every method first asks PatchDispatcher for a handler under 5222 and its own index, and if one
 * exists it runs that instead and returns.
 */
package com.zt.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.widget.EditLayout;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.uc.PassengerCardTypeView;
import com.zt.train.util.UniversityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客界面
 */
public class PassengerActivity extends ZTBaseActivity implements CommonDialogFactory.OnDialogClickListener, EditLayout.OnShowErrorRule {


    /**
     * 性别
     */
    protected final NoteList SEX = ZTConfig.getNoteList("sexTypes");
    /**
     * 证件类型
     */
    protected final NoteList ID_TYPE = ZTConfig.getNoteList("cardTypes");
    /**
     * 乘客类型
     */
    protected final NoteList PASSENGER_TYPE = ZTConfig.getNoteList("passengerTypes");
    /**
     * 所在学校学制
     */
    protected final NoteList LEN_OF_SCHOOL = ZTConfig.getNoteList("schoolSystems");
    /**
     * 高校入学年份
     */
    protected NoteList ENTRANCE_YEAR = UniversityUtil.getEntryYears();

    /**
     * 姓名
     */
    protected EditLayout mNameView;
    /**
     * 证件类型
     */
    protected PassengerCardTypeView mPassengerCardTypeView;
    /**
     * 性别
     */
    protected EditLayout mSexView;
    /**
     * 证件号码
     */
    protected EditLayout mIdNoView;
    /**
     * 手机号
     */
    protected EditLayout mPhoneView;
    /**
     * 邮箱
     */
    protected EditLayout mEmailView;
    /**
     * 乘客类型
     */
    protected EditLayout mPassengerTypeView;
    /**
     * 学生-所在省份
     */
    protected EditLayout mSchoolProvinceView;
    /**
     * 学生-所在学校
     */
    protected EditLayout mSchoolNameView;
    /**
     * 学生-学号
     */
    protected EditLayout mStudentNoView;
    /**
     * 学生-所在学制
     */
    protected EditLayout mLenOfSchoolView;
    /**
     * 学生-入学年份
     */
    protected EditLayout mEntranceYearView;
    /**
     * 学生-优惠卡号
     */
    protected EditLayout mPrivilegeCardView;
    /**
     * 学生-优惠区间-A
     */
    protected EditLayout mPrivilegeAView;
    /**
     * 优惠区间-B
     */
    protected EditLayout mPrivilegeBView;
    protected ImageView mPassengerVeircationHelpView;
    protected TextView mPassengerVeircationView;
    protected View mPassengerVeircationLayout;
    /**
     * mStudentLayout's visibility decides whether canSubmit checks the student fields and whether
     * inflaterPassenger copies them.
     */
    protected View mPhoneDivide, mIDNoDivider, mStudentLayout;

    /**
     * Default picks shown by initView until the user chooses others. initView calls getName() on
     * sex, passengerType, lenOfSchool and entranceYear without a null check, so the configured
     * lists must hold these codes and ENTRANCE_YEAR must not be empty.
     */
    protected Note sex = SEX.getByCode("M");
    protected Note passengerType = PASSENGER_TYPE.getByCode("1");
    protected Note lenOfSchool = LEN_OF_SCHOOL.getByCode("4");
    protected Note entranceYear = ENTRANCE_YEAR.get(0);
    /**
     * These stay null until onActivityResult fills them from a query page; inflaterPassenger skips
     * any that are still null.
     */
    protected Note privilegeA, privilegeB, province, school;
    /**
     * Reloaded whenever a province comes back. onClick(View) only checks it for null or empty
     * before opening the school query.
     */
    protected NoteList schoolList;

    /**
     * Set once in initParams and compared with maxT6PassengerCount (config value, default 15) by
     * isT6PassengerMax.
     */
    private int currentT6PassengerCount;
    private int maxT6PassengerCount = ZTConfig.getInt("maxT6PassengerCount", 15);

    /**
     * Reads the count from the launching intent under the key "currentTt6PassengerCount", spelled
     * as it stands, and uses 0 when the extra is absent.
     */
    protected void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(5222, 1) != null) {
            PatchDispatcher.getPatch(5222, 1).dispatch(1, new Object[]{intent}, this);
            return;
        }
        currentT6PassengerCount = intent.getIntExtra("currentTt6PassengerCount", 0);
    }

    /**
     * Must run before any other method here, since they all dereference the views bound below.
     */
    protected void initView() {
        if (PatchDispatcher.getPatch(5222, 2) != null) {
            PatchDispatcher.getPatch(5222, 2).dispatch(2, new Object[0], this);
            return;
        }
        mPassengerCardTypeView = (PassengerCardTypeView) findViewById(R.id.view_passenger_card_type);
        // Seeds the card type view with the ID_TYPE entry whose code is "1"; name and number
        // checks later read its selected note.
        mPassengerCardTypeView.inflateZLInitView(ID_TYPE.getByCode("1"));
        mNameView = (EditLayout) findViewById(R.id.passenger_edit_name);
        mSexView = (EditLayout) findViewById(R.id.passenger_edit_sex);
        mIdNoView = (EditLayout) findViewById(R.id.passenger_edit_id_no);
        mPhoneView = (EditLayout) findViewById(R.id.passenger_edit_phone);
        mEmailView = (EditLayout) findViewById(R.id.passenger_edit_email);
        mPassengerTypeView = (EditLayout) findViewById(R.id.passenger_edit_passenger_type);
        mIDNoDivider = findViewById(R.id.passenger_edit_id_no_divider);
        mPhoneDivide = findViewById(R.id.passenger_edit_phone_divider);
        mStudentLayout = findViewById(R.id.passenger_edit_layout_student);
        mSchoolProvinceView = (EditLayout) findViewById(R.id.passenger_edit_school_province);
        mSchoolNameView = (EditLayout) findViewById(R.id.passenger_edit_school_name);
        mStudentNoView = (EditLayout) findViewById(R.id.passenger_edit_student_no);
        mLenOfSchoolView = (EditLayout) findViewById(R.id.passenger_edit_len_school);
        mEntranceYearView = (EditLayout) findViewById(R.id.passenger_edit_entrance_year);
        mPrivilegeCardView = (EditLayout) findViewById(R.id.passenger_edit_privilege_card);
        mPrivilegeAView = (EditLayout) findViewById(R.id.passenger_edit_privilege_1);
        mPrivilegeBView = (EditLayout) findViewById(R.id.passenger_edit_privilege_2);
        mPassengerVeircationLayout = findViewById(R.id.passenger_edit_verification_layout);
        mPassengerVeircationView = (TextView) findViewById(R.id.passenger_edit_verification_text);
        mPassengerVeircationHelpView = (ImageView) findViewById(R.id.passenger_edit_verification_help);

        // The eight fields given a tip here are the same eight that register this activity as
        // their rule below. onHideError returns false for any other view id.
        mNameView.setErrorTip("请输入有效的名字");
        mPhoneView.setErrorTip("请输入有效的11位手机号码");
        mIdNoView.setErrorTip("请输入正确的证件号码");
        mSchoolProvinceView.setErrorTip("请选择学校省份");
        mSchoolNameView.setErrorTip("请选择学校");
        mStudentNoView.setErrorTip("学号不能为空");
        mPrivilegeAView.setErrorTip("请选择优惠区间");
        mPrivilegeBView.setErrorTip("请选择优惠区间");

        mNameView.setOnHideErrorRule(this);
        mPhoneView.setOnHideErrorRule(this);
        mIdNoView.setOnHideErrorRule(this);
        mSchoolProvinceView.setOnHideErrorRule(this);
        mSchoolNameView.setOnHideErrorRule(this);
        mStudentNoView.setOnHideErrorRule(this);
        mPrivilegeAView.setOnHideErrorRule(this);
        mPrivilegeBView.setOnHideErrorRule(this);

        // Shows the default picks; inflaterPassenger sends these values unless the user changes
        // them.
        mSexView.setEditText(sex.getName());
        mPassengerTypeView.setEditText(passengerType.getName());
        mLenOfSchoolView.setEditText(lenOfSchool.getName());
        mEntranceYearView.setEditText(entranceYear.getName());

        // All of these route to onClick(View). Name, ID number, phone, email and student number
        // get no click listener because they are typed, not picked.
        mSexView.setOnClickListener(this);
        mPassengerTypeView.setOnClickListener(this);
        mSchoolProvinceView.setOnClickListener(this);
        mSchoolNameView.setOnClickListener(this);
        mLenOfSchoolView.setOnClickListener(this);
        mEntranceYearView.setOnClickListener(this);
        mPrivilegeAView.setOnClickListener(this);
        mPrivilegeBView.setOnClickListener(this);

        // Hidden from the user, yet inflaterPassenger still copies its text into
        // school_preference_no, and canSubmit never checks it.
        mPrivilegeCardView.setVisibility(View.GONE);
    }

    @Override
    public boolean onHideError(View errorView, String content) {
        if (PatchDispatcher.getPatch(5222, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(5222, 3).dispatch(3, new Object[]{errorView, content}, this);
        }
        // Returns true when content is acceptable for the given view. A name is valid only if,
        // once trimmed, it is non-empty and passes checkUserNameByType for the current card type
        // code, so changing the card type can change the result for the same text.
        int viewId = errorView.getId();
        if (viewId == R.id.passenger_edit_name) {
            if(TextUtils.isEmpty(content.trim()) || !PubFun.checkUserNameByType(content.trim(),
                    mPassengerCardTypeView.getSelectedNote().getCode()))
                return false;
        } else if (viewId == R.id.passenger_edit_phone) {
            // The phone text is passed untrimmed here, whereas canSubmit trims it first.
            return isValidPhone(content);
        } else if (viewId == R.id.passenger_edit_id_no) {
            String idCardNo = content.trim();
            String selectedCode = mPassengerCardTypeView.getSelectedNote().getCode();
            // The chain picks a checker by card type. The identity card goes to IDCard.Verify, the
            // HMT resident card to checkHMTResidentCard, and codes "C", "G", "B" and "H" to their
            // own PubFun checks. Any other code ends at true, so the number is always rejected;
            // canSubmit instead lets such codes pass. Example: code "B" with a string failing
            // checkpassport gives !false = true, and the method returns false.
            if (mPassengerCardTypeView.isIdentityCard() ? !new IDCard().Verify(idCardNo) :
                    mPassengerCardTypeView.isHMTResientCard() ?
                            !PubFun.checkHMTResidentCard(idCardNo) :
                    "C".equals(selectedCode) ? !PubFun.checkHMCard(idCardNo) :
                    "G".equals(selectedCode) ? !PubFun.checkTWCard(idCardNo) :
                    "B".equals(selectedCode) ? !PubFun.checkpassport(idCardNo) :
                    "H".equals(selectedCode) ? !PubFun.checkForeignerIDCard(idCardNo) :
                            true){
                return false;
            }
        } else if (viewId == R.id.passenger_edit_school_province) {
            if(TextUtils.isEmpty(content)){
                return false;
            }
        } else if (viewId == R.id.passenger_edit_school_name) {
            // A school counts as valid only while a province is also filled in, so clearing the
            // province text invalidates the school too.
            if(TextUtils.isEmpty(mSchoolProvinceView.getEditText()) || TextUtils.isEmpty(content))
                return false;
        } else if (viewId == R.id.passenger_edit_student_no) {
            if(TextUtils.isEmpty(content.trim()))
                return false;
        } else if (viewId == R.id.passenger_edit_privilege_1) {
            if(TextUtils.isEmpty(content)){
                return false;
            }
        } else if (viewId == R.id.passenger_edit_privilege_2) {
            if(TextUtils.isEmpty(content)){
                return false;
            }
        } else {
            // Views with no rule here always report false.
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order: name, ID number, phone, then the student block. The first
     * failure shows a toast and returns false, so only one message appears at a time.
     */
    protected boolean canSubmit() {
        if (PatchDispatcher.getPatch(5222, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(5222, 4).dispatch(4, new Object[0], this);
        }
        if(TextUtils.isEmpty(mNameView.getEditText().trim())){
            showToastMessage("请输入姓名");
            return false;
        }
        if(!PubFun.checkUserNameByType(mNameView.getEditText().trim(),
                mPassengerCardTypeView.getSelectedNote().getCode())){
            showToastMessage("请输入有效的姓名");
            return false;
        }
        String idCardNo = mIdNoView.getEditText().trim();
        String selectedCode = mPassengerCardTypeView.getSelectedNote().getCode();
        if (mPassengerCardTypeView.isIdentityCard()) {
            if (!new IDCard().Verify(idCardNo)) {
                showToastMessage("请输入有效的身份证号");
                return false;
            }
        } else if (mPassengerCardTypeView.isHMTResientCard()) {
            if (!PubFun.checkHMTResidentCard(idCardNo)) {
                showToastMessage("请输入有效的港澳台居民居住证号");
                return false;
            }
        } else if ("C".equals(selectedCode) && !PubFun.checkHMCard(idCardNo)) {
            showToastMessage("请输入有效的港澳证件号");
            return false;
        } else if ("G".equals(selectedCode) && !PubFun.checkTWCard(idCardNo)) {
            showToastMessage("请输入有效的台湾证件号");
            return false;
        } else if ("B".equals(selectedCode) && !PubFun.checkpassport(idCardNo)) {
            showToastMessage("请输入有效的护照号");
            return false;
        } else if ("H".equals(selectedCode)) {
            if (!PubFun.checkForeignerIDCard(idCardNo)) {
                showToastMessage("请输入有效的外国永久居留身份证号");
                return false;
            }
            return mPassengerCardTypeView.checkForeignPassengerInfo();
        }
        if (!isValidPhone(mPhoneView.getEditText().trim())) {
            showToastMessage("请输入有效的11位手机号码");
            return false;
        }
        // The student block is checked only when VISIBLE. onClick(Bundle, DialogInterface, int)
        // shows it for passenger type code "3" while the T6 count is below its maximum. The
        // privilege card field is not checked.
        if (mStudentLayout.getVisibility() == View.VISIBLE) { // 学生
            if(TextUtils.isEmpty(mSchoolProvinceView.getEditText())){
                showToastMessage("请选择学校省份");
                return false;
            }
            if(TextUtils.isEmpty(mSchoolNameView.getEditText())){
                showToastMessage("请选择学校");
                return false;
            }
            if(TextUtils.isEmpty(mStudentNoView.getEditText().trim())){
                showToastMessage("请输入学号");
                return false;
            }
            if(TextUtils.isEmpty(mPrivilegeAView.getEditText()) || TextUtils.isEmpty(mPrivilegeBView.getEditText())){
                showToastMessage("请选择优惠区间");
                return false;
            }
        }
        return true;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so RegularUtil.isMobileNo is never called with null.
     */
    protected boolean isValidPhone(String phone) {
        if (PatchDispatcher.getPatch(5222, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(5222, 5).dispatch(5, new Object[]{phone}, this);
        }
        if(TextUtils.isEmpty(phone) || !RegularUtil.isMobileNo(phone)){
            return false;
        }
        return true;
    }

    /**
     * Writes into the passenger it is given and returns that same instance, so call it after
     * canSubmit has passed. The name is trimmed, but the ID number and mobile are copied as raw
     * text.
     */
    protected Passenger inflaterPassenger(Passenger passenger) {
        if (PatchDispatcher.getPatch(5222, 6) != null) {
            return (Passenger) PatchDispatcher.getPatch(5222, 6).dispatch(6, new Object[]{passenger}, this);
        }
        passenger.setName(mNameView.getEditText().trim());
        passenger.setSex_name(sex.getName());
        passenger.setSex(sex.getCode());
        passenger.setId_type(mPassengerCardTypeView.getSelectedNote().getCode());
        passenger.setId_sub_type(mPassengerCardTypeView.getSelectedNote().getSubCode());
        passenger.setId_no(mIdNoView.getEditText());
        passenger.setMobile(mPhoneView.getEditText());
        passenger.setType(passengerType.getCode());
        // Foreign card details are bound by the card type view only after the id type and number
        // are set, and only when passenger.isForeignIdCard() reports so.
        if (passenger.isForeignIdCard()) {
            mPassengerCardTypeView.bindZLForeignerInfo(passenger);
        }

        // This tests for "not GONE", while canSubmit tests for VISIBLE, so an INVISIBLE block is
        // copied here but not checked there.
        if (View.GONE != mStudentLayout.getVisibility()) {
            if (province != null) {
                passenger.setSchool_province_name(province.getName());
                passenger.setSchool_province(province.getCode());
            }
            if (school != null) {
                passenger.setSchool_code(school.getCode());
                passenger.setSchool_name(school.getName());
            }
            // The student number and the hidden privilege card text are copied untrimmed, even
            // when empty.
            passenger.setSchool_id(mStudentNoView.getEditText());
            if (lenOfSchool != null)
                passenger.setSchool_system(lenOfSchool.getCode());
            if (entranceYear != null)
                passenger.setSchool_enter_year(entranceYear.getCode());
            passenger.setSchool_preference_no(mPrivilegeCardView.getEditText());
            if (privilegeA != null) {
                passenger.setSchool_preference_from_name(privilegeA.getName());
                passenger.setSchool_preference_from(privilegeA.getCode());
            }
            if (privilegeB != null) {
                passenger.setSchool_preference_to_name(privilegeB.getName());
                passenger.setSchool_preference_to(privilegeB.getCode());
            }
        }
        return passenger;
    }

    /**
     * Remembers which field opened the list dialog, so the dialog callback knows which list
     * clickIndex points into. Stays 0 until a dialog opens.
     */
    protected int clickOpenId = 0;
    /**
     * 弹出下拉菜单
     */
    public void openNoteDialog(int id) {
        if (PatchDispatcher.getPatch(5222, 7) != null) {
            PatchDispatcher.getPatch(5222, 7).dispatch(7, new Object[]{new Integer(id)}, this);
            return;
        }
        clickOpenId = id;
        String title = null;
        List<Note> selectNotes = new ArrayList<Note>();
        boolean[] selects = null;
        NoteList temp = null;
        // For each field, selects marks the current pick within the list shown. For passenger
        // type, the list may be filtered, so temp is built first and selects is computed against
        // it, keeping the marks aligned with the filtered entries.
        if (id == R.id.passenger_edit_sex) {
            title = "选择性别";
            selectNotes.add(sex);
            selects = SEX.getSelectArray(selectNotes);
            temp = SEX;
        } else if (id == R.id.passenger_edit_passenger_type) {
            title = "选择旅客类型";
            selectNotes.add(passengerType);
            temp = getSelectablePassengerTypes();
            selects = temp.getSelectArray(selectNotes);
        } else if (id == R.id.passenger_edit_len_school) {
            title = "选择学制";
            selectNotes.add(lenOfSchool);
            selects = LEN_OF_SCHOOL.getSelectArray(selectNotes);
            temp = LEN_OF_SCHOOL;
        } else if (id == R.id.passenger_edit_entrance_year) {
            title = "选择入学年份";
            selectNotes.add(entranceYear);
            selects = ENTRANCE_YEAR.getSelectArray(selectNotes);
            temp = ENTRANCE_YEAR;
        }

        // The dialog reports the picked index back through setListener(this) to onClick(Bundle,
        // DialogInterface, int).
        new CommonDialogFactory(this)
                .setTitle(title)
                .setContentType(3)
                .setListLimit(1)
                .setContentData(temp.getLabels())
                .setListSelected(selects).setListener(this).create().show();

    }

    /**
     * Once the T6 limit is reached, the "伤残军人" entry is dropped from the list. onClick(Bundle,
     * ...) calls this again to resolve the index, and the count changes only in initParams, so
     * both calls yield the same list.
     */
    private NoteList getSelectablePassengerTypes() {
        if (PatchDispatcher.getPatch(5222, 8) != null) {
            return (NoteList) PatchDispatcher.getPatch(5222, 8).dispatch(8, new Object[0], this);
        }
        return isT6PassengerMax() ?
                PASSENGER_TYPE.filterOut("伤残军人") : PASSENGER_TYPE;
    }

    /**
     * 判断提交订单的T6乘客是否已到达最大数量
     *
     * @return true : 到达
     */
    protected boolean isT6PassengerMax() {
        if (PatchDispatcher.getPatch(5222, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(5222, 9).dispatch(9, new Object[0], this);
        }
       // Uses equality, not >=. With the default maximum of 15, a count of 15 gives true and a
       // count of 16 gives false.
       if(currentT6PassengerCount == maxT6PassengerCount){
           return true;
       }else{
           return false;
       }
    }

    /**
     * 打开查询界面
     *
     * @param requestCode
     * @param type
     * @param parentCode
     */
    public void openNoteQuery(int requestCode, String type, String parentCode) {
        if (PatchDispatcher.getPatch(5222, 10) != null) {
            PatchDispatcher.getPatch(5222, 10).dispatch(10, new Object[]{new Integer(requestCode), type, parentCode}, this);
            return;
        }
        // Only the low 16 bits of the request code are sent. onActivityResult compares against
        // view ids masked the same way, e.g. an id of 0x7F0A01B2 is matched as 0x01B2.
        TrainPageNavigator.openNoteQueryByCode(this, requestCode & 0xFFFF, type, parentCode);
    }

    @Override
    public void onClick(Bundle data, DialogInterface listDialog, int clickIndex) {
        if (PatchDispatcher.getPatch(5222, 11) != null) {
            PatchDispatcher.getPatch(5222, 11).dispatch(11, new Object[]{data, listDialog, new Integer(clickIndex)}, this);
            return;
        }
        // clickIndex is a position in the list that openNoteDialog showed for clickOpenId.
        if (clickOpenId == R.id.passenger_edit_sex) {
            sex = SEX.get(clickIndex);
            mSexView.setEditText(sex.getName());
        } else if (clickOpenId == R.id.passenger_edit_passenger_type) {
            passengerType = getSelectablePassengerTypes().get(clickIndex);
            mPassengerTypeView.setEditText(passengerType.getName());
            // The student block appears only for type code "3" while below the T6 limit. Any other
            // pick hides it, and hiding it stops the student data from being checked or copied,
            // though the field values remain.
            if ("3".equals(passengerType.getCode()) && !isT6PassengerMax()) {
                mStudentLayout.setVisibility(View.VISIBLE);
            } else {
                mStudentLayout.setVisibility(View.GONE);
            }

        } else if (clickOpenId == R.id.passenger_edit_len_school) {
            lenOfSchool = LEN_OF_SCHOOL.get(clickIndex);
            mLenOfSchoolView.setEditText(lenOfSchool.getName());
        } else if (clickOpenId == R.id.passenger_edit_entrance_year) {
            entranceYear = ENTRANCE_YEAR.get(clickIndex);
            mEntranceYearView.setEditText(entranceYear.getName());
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5222, 12) != null) {
            PatchDispatcher.getPatch(5222, 12).dispatch(12, new Object[]{view}, this);
            return;
        }
        int vId = view.getId();
        if(vId == R.id.passenger_edit_sex
                || vId == R.id.passenger_edit_passenger_type
                || vId == R.id.passenger_edit_len_school
                || vId == R.id.passenger_edit_entrance_year){
            openNoteDialog(vId);
        }else if(vId == R.id.passenger_edit_school_province){
            // The province query has no parent code; the privilege queries below use
            // "all12306City", also with no parent.
            openNoteQuery(vId & 0xFFFF,
                    "province", "");
        }else if(vId == R.id.passenger_edit_school_name){
            // The school query needs a province typed in, a non-empty schoolList and a province
            // Note. All three are set together in onActivityResult, and the school list is queried
            // by province.getCode().
            if(TextUtils.isEmpty(mSchoolProvinceView.getEditText())){
                showToastMessage("请先选择省份");
            }else if(schoolList == null || schoolList.isEmpty() || province == null){
                showToastMessage("请重新先选择省份，并稍后继续");
            }else{
                openNoteQuery(vId & 0xFFFF,
                        "schoolList", province.getCode());
            }
        }else if(vId == R.id.passenger_edit_privilege_1
                || vId == R.id.passenger_edit_privilege_2){
            openNoteQuery(vId & 0xFFFF,
                    "all12306City", "");
        }else{
            // Clicks from views not handled here go to the base class.
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5222, 13) != null) {
            PatchDispatcher.getPatch(5222, 13).dispatch(13, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Query pages return the picked Note under the extra "DATA", and the request code is
        // matched against masked view ids. A new province reloads schoolList but leaves any school
        // already picked in place.
        if (resultCode == RESULT_OK) {
            if(requestCode == (R.id.passenger_edit_school_province  & 0xFFFF)){
                province = (Note) data.getExtras().get("DATA");
                mSchoolProvinceView.setEditText(province.getName());
                schoolList = UniversityUtil.getSchool(province.getCode());

            }else if (requestCode == (R.id.passenger_edit_school_name & 0xFFFF)) {
                school = (Note) data.getExtras().get("DATA");
                mSchoolNameView.setEditText(school.getName());

            } else if (requestCode == (R.id.passenger_edit_privilege_1 & 0xFFFF)) {
                privilegeA = (Note) data.getExtras().get("DATA");
                mPrivilegeAView.setEditText(privilegeA.getName());

            } else if (requestCode == (R.id.passenger_edit_privilege_2 & 0xFFFF)) {
                privilegeB = (Note) data.getExtras().get("DATA");
                mPrivilegeBView.setEditText(privilegeB.getName());

            }
        }
        // The base class receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5222, 14) != null) {
            PatchDispatcher.getPatch(5222, 14).dispatch(14, new Object[0], this);
            return;
        }
        // The card type view is released after the base class's own teardown.
        super.onDestroy();
        mPassengerCardTypeView.destroyView();
    }
}

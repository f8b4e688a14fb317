/*
 * Lets the user pick an identity document type from the "cardTypes" note list. For the entry coded
 * "H" it also shows a section where the user fills in a validity date, a birthday and a country. A
 * tap on the type row opens a single-choice list dialog, and that dialog reports back through
 * onClick(Bundle, DialogInterface, int), which updates selectedNote, the label, the extra section
 * and the sample-image row. The country arrives later through the "trainPassengerCountry" event
 * registered in initView, and destroyView removes that registration. Callers pre-fill the view
 * with the inflate* methods, validate it with checkForeignPassengerInfo and copy values out with
 * the bind* methods. Each method first asks PatchDispatcher for a patch; if one is returned, the
 * call is handed to it and the method's own body is skipped.
 */
package com.zt.train.uc;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.TimePickerWheelDialog;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.EditLayout;
import com.zt.train.R;
import com.zt.train.model.SingleImgDialogModel;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PassengerCardTypeView extends FrameLayout implements View.OnClickListener, CommonDialogFactory.OnDialogClickListener {
    /**
     * Protected so subclasses can reach them; their edit texts are the values copied out by
     * bindZLForeignerInfo and bindDGForeignerInfo.
     */
    protected EditLayout mForeignValidDate, mForeignBirthday, mUserCountry;
    private TextView idTypeText;
    /**
     * Id of the most recently clicked view, recorded so the shared dialog callback can tell
     * whether the type row opened the dialog.
     */
    private int lastClickedId;
    private NoteList cardTypeList;
    /**
     * Starts as the entry with code "1"; later methods call getName, getCode or getDemoImg on it
     * directly, so it is expected to be non-null.
     */
    private Note selectedNote;
    /**
     * Filled by the country event or by inflaterZLEditView, and null until one of them runs.
     */
    private String countryCode;
    private ViewGroup idTypeLayout;

    /**
     * Only loads the list and the default entry; it neither inflates the layout nor binds
     * listeners, so idTypeText, idTypeLayout and the EditLayouts stay null.
     */
    public PassengerCardTypeView(@NonNull Context context) {
        super(context);
        cardTypeList = ZTConfig.getNoteList("cardTypes");
        selectedNote = cardTypeList.getByCode("1");
    }

    public PassengerCardTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cardTypeList = ZTConfig.getNoteList("cardTypes");
        selectedNote = cardTypeList.getByCode("1");
        // initView must come first, because bindListeners uses the views that initView looks up.
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {
        if (PatchDispatcher.getPatch(6472, 1) != null) {
            PatchDispatcher.getPatch(6472, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        // Inflates the layout into this FrameLayout; every findViewById below depends on it having
        // run.
        inflate(context, R.layout.layout_passenger_card_type, this);
        idTypeLayout = (ViewGroup) findViewById(R.id.passenger_edit_id_type);
        idTypeText = (TextView) findViewById(R.id.tv_id_type);
        idTypeText.setText(selectedNote.getName());
        mForeignValidDate = (EditLayout) findViewById(R.id.passenger_edit_foreigner_green_card_valid_date);
        mForeignBirthday = (EditLayout) findViewById(R.id.passenger_edit_foreigner_birth);
        mUserCountry = (EditLayout) findViewById(R.id.passenger_edit_foreigner_country);
        // Registered under the same name and tag pair that destroyView passes to unregister.
        CtripEventCenter.getInstance().register("trainPassengerCountry", "trainPassengerCountry", new CtripEventCenter.OnInvokeResponseCallback() {
            public void invokeResponseCallback(final String code, final JSONObject data) {
                if (PatchDispatcher.getPatch(6473, 1) != null) {
                    PatchDispatcher.getPatch(6473, 1).dispatch(1, new Object[]{code, data}, this);
                } else if ("trainPassengerCountry".equals(code)) {
                    // Posting to mUserCountry runs the update on the view's UI thread, so
                    // countryCode and the shown name change together there.
                    mUserCountry.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(6474, 1) != null) {
                                PatchDispatcher.getPatch(6474, 1).dispatch(1, new Object[0], this);
                                return;
                            }
                            // optString returns an empty string for a missing key, so the code and
                            // name never become null here.
                            countryCode = data.optString("code");
                            mUserCountry.setEditText(data.optString("name"));
                        }
                    });
                }
            }
        });
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(6472, 2) != null) {
            PatchDispatcher.getPatch(6472, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The detail row opens the sample image for the selected type.
        findViewById(R.id.lay_id_type_detail).setOnClickListener(this);
        idTypeLayout.setOnClickListener(this);
        mForeignValidDate.setOnClickListener(this);
        mForeignBirthday.setOnClickListener(this);
        mUserCountry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6472, 3) != null) {
            PatchDispatcher.getPatch(6472, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Recorded before branching, because the dialog callback later checks this value to decide
        // whether a list choice belongs to the type row.
        lastClickedId = id;
        if (id == R.id.passenger_edit_id_type) {
            List<Note> list = new ArrayList<>();
            list.add(selectedNote);
            // selectedArray marks the current choice when it is passed as the list's preselection.
            boolean[] selectedArray = this.cardTypeList.getSelectArray(list);
            // setListener(this) sends the picked index back to onClick(Bundle, DialogInterface,
            // int).
            new CommonDialogFactory(MainApplication.getCurrentActivity())
                    .setTitle("选择证件类型")
                    .setContentType(3)
                    .setListLimit(1)
                    .setContentData(cardTypeList.getLabels())
                    .setListSelected(selectedArray)
                    .setListener(this)
                    .create().show();

        } else if (id == R.id.lay_id_type_detail) {
            // The sample-image dialog opens only when the selected note has a demo image URI;
            // otherwise the tap does nothing.
            if (!TextUtils.isEmpty(selectedNote.getDemoImg())) {
                SingleImgDialogModel singleImgDialogModel = new SingleImgDialogModel();
                singleImgDialogModel.setImgUri(selectedNote.getDemoImg());
                new MarketingImageDialog(MainApplication.getCurrentActivity(), singleImgDialogModel).show();
            }
        } else if (id == R.id.passenger_edit_foreigner_green_card_valid_date) {
            // If the current year is Y, the validity picker allows Y-2 through Y+100 and starts at
            // today's date when the field is empty.
            int year = DateUtil.getCurrentYear();
            showDatePicker((EditLayout) v, DateUtil.formatDate(DateUtil.getCurrentCalendar()), year - 2, year + 100, "选择证件有效期", false);
        } else if (id == R.id.passenger_edit_foreigner_birth) {
            // "1980-01-01" is used only when the birthday field is still empty; any existing text
            // takes priority.
            showDatePicker((EditLayout) v, "1980-01-01", 0, 0, "选择出生日期", true);

        } else if (id == R.id.passenger_edit_foreigner_country) {

            UmengEventUtil.addUmentEventWatch("t6_passenger_choose_country");
            CRNUtil.switchCRNPage(MainApplication.getCurrentActivity(), "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=country", new com.alibaba.fastjson.JSONObject());
        }
    }

    private void showDatePicker(
            final EditLayout layout, String defaultDate, int startYear, int endYear, String title, boolean isBirthDay) {
        if (PatchDispatcher.getPatch(6472, 4) != null) {
            PatchDispatcher.getPatch(6472, 4).dispatch(4, new Object[]{layout, defaultDate, new Integer(startYear), new Integer(endYear), title, new Byte(isBirthDay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        String editText = layout.getEditText();

        Calendar calendar;
        // Text already in the field wins over defaultDate, so that text must be in a form
        // DateUtil.strToCalendar can parse.
        if (!StringUtil.strIsNotEmpty(editText)) {
            calendar = DateUtil.strToCalendar(defaultDate);
        } else {
            calendar = DateUtil.strToCalendar(editText);
        }
        new TimePickerWheelDialog(MainApplication.getCurrentActivity(),
                new TimePickerWheelDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String dateStr) {
                        if (PatchDispatcher.getPatch(6475, 1) != null) {
                            PatchDispatcher.getPatch(6475, 1).dispatch(1, new Object[]{dateStr}, this);
                            return;
                        }
                        // The picked date is written back into the layout that was clicked, which
                        // is how one picker serves both date fields.
                        layout.setEditText(dateStr);
                    }
                }, calendar,
                startYear, endYear, title, isBirthDay).show();
    }

    @Override
    public void onClick(Bundle bundle, DialogInterface dialogInterface, int i) {
        if (PatchDispatcher.getPatch(6472, 5) != null) {
            PatchDispatcher.getPatch(6472, 5).dispatch(5, new Object[]{bundle, dialogInterface, new Integer(i)}, this);
            return;
        }
        // Callbacks from other dialogs are ignored. i is used directly as an index into
        // cardTypeList, so the list labels must follow the list's order.
        if (lastClickedId == R.id.passenger_edit_id_type) {
            selectedNote = cardTypeList.get(i);
            idTypeText.setText(selectedNote.getName());
            // Switching types re-evaluates the extra section at once, and the sample-image row
            // appears only when the new type has a demo image.
            toggleForeignerInfo(selectedNote);
            if (!TextUtils.isEmpty(selectedNote.getDemoImg())) {
                AppViewUtil.setVisibility(this, R.id.lay_id_type_detail, View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(this, R.id.lay_id_type_detail, View.GONE);
            }
        }
    }

    /**
     * Checks the validity date before the birthday and stops at the first empty field with its
     * warning; the country is not checked here.
     */
    public boolean checkForeignPassengerInfo() {
        if (PatchDispatcher.getPatch(6472, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(6472, 6).dispatch(6, new Object[0], this);
        }

        if (TextUtils.isEmpty(mForeignValidDate.getEditText())) {
            showWarning("请选择证件有效期");
            return false;
        }

        if (TextUtils.isEmpty(mForeignBirthday.getEditText())) {
            showWarning("请选择出生日期");
            return false;
        }

        return true;
    }

    private void toggleForeignerInfo(Note selectedNote) {
        if (PatchDispatcher.getPatch(6472, 7) != null) {
            PatchDispatcher.getPatch(6472, 7).dispatch(7, new Object[]{selectedNote}, this);
            return;
        }
        // "H" is the only code that makes the extra section visible; every other code hides it.
        if ("H".equals(selectedNote.getCode())) {
            AppViewUtil.setVisibility(this, R.id.lay_foreigner_card_info, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_foreigner_card_info, View.GONE);
        }
    }

    private void showWarning(String warning) {
        if (PatchDispatcher.getPatch(6472, 8) != null) {
            PatchDispatcher.getPatch(6472, 8).dispatch(8, new Object[]{warning}, this);
            return;
        }
        if (StringUtil.strIsNotEmpty(warning)) {
            // Warnings longer than 15 characters use a dialog and shorter ones a toast. Both
            // messages in checkForeignPassengerInfo are 8 and 7 characters long, so they appear as
            // toasts. Null or empty text shows nothing.
            if (warning.length() > 15) {
                BaseBusinessUtil.showWaringDialog(MainApplication.getCurrentActivity(), warning);
            } else {
                ToastView.showToast(warning, MainApplication.getCurrentActivity());
            }
        }
    }

    public void bindZLForeignerInfo(Passenger p) {
        if (PatchDispatcher.getPatch(6472, 9) != null) {
            PatchDispatcher.getPatch(6472, 9).dispatch(9, new Object[]{p}, this);
            return;
        }

        // Copies the field text as it stands, so empty fields come across as empty strings.
        p.setUserCountry(mUserCountry.getEditText());
        // countryCode is the filled-in passenger's until a country event replaces it.
        p.setCountry_code(countryCode);
        p.setBirthday(mForeignBirthday.getEditText());
        p.setGat_valid_date_end(mForeignValidDate.getEditText());
    }

    public void bindDGForeignerInfo(PassengerModel p) {
        if (PatchDispatcher.getPatch(6472, 10) != null) {
            PatchDispatcher.getPatch(6472, 10).dispatch(10, new Object[]{p}, this);
            return;
        }

        // The DG model receives the country code as nationality; the displayed country name is not
        // copied.
        p.setNationality(countryCode);
        p.setPassengerBirth(mForeignBirthday.getEditText());
        p.setCardTimeLimit(mForeignValidDate.getEditText());
    }

    public Note getSelectedNote() {
        if (PatchDispatcher.getPatch(6472, 11) != null) {
            return (Note) PatchDispatcher.getPatch(6472, 11).dispatch(11, new Object[0], this);
        }
        return selectedNote;
    }

    public void inflaterDGEditView(PassengerModel passenger) {
        if (PatchDispatcher.getPatch(6472, 12) != null) {
            PatchDispatcher.getPatch(6472, 12).dispatch(12, new Object[]{passenger}, this);
            return;
        }

        // The label shows the passenger's own type string, while selectedNote becomes the closest
        // match or the first list entry.
        selectedNote = findNoteByName(passenger.getPassportType());
        idTypeText.setText(passenger.getPassportType());
    }

    private Note findNoteByName(String name) {
        if (PatchDispatcher.getPatch(6472, 13) != null) {
            return (Note) PatchDispatcher.getPatch(6472, 13).dispatch(13, new Object[]{name}, this);
        }
        // Returns the first note whose name contains name. An empty name therefore matches the
        // first note. A null name or no match falls back to cardTypeList.get(0).
        if (name != null) {
            Iterator<Note> iterator = cardTypeList.iterator();
            while (iterator.hasNext()) {
                Note note = iterator.next();
                if (note.getName().contains(name)) {
                    return note;
                }
            }
        }
        return cardTypeList.get(0);
    }

    public void inflateZLInitView(Note selectedNote) {
        if (PatchDispatcher.getPatch(6472, 14) != null) {
            PatchDispatcher.getPatch(6472, 14).dispatch(14, new Object[]{selectedNote}, this);
            return;
        }
        // Sets the type and the extra section's visibility but leaves idTypeText unchanged.
        this.selectedNote = selectedNote;
        toggleForeignerInfo(selectedNote);
    }

    public void inflaterZLEditView(Passenger passenger) {
        if (PatchDispatcher.getPatch(6472, 15) != null) {
            PatchDispatcher.getPatch(6472, 15).dispatch(15, new Object[]{passenger}, this);
            return;
        }

        // id_type "1" (matched case-insensitively) is looked up by sub code, and any other id_type
        // by code. When there is no match, the previous selection is kept.
        if ("1".equalsIgnoreCase(passenger.getId_type())) {
            Note newNote = cardTypeList.getBySubCode(passenger.getId_sub_type());
            if (newNote != null) {
                selectedNote = newNote;
            }
        } else {
            Note newNote = cardTypeList.getByCode(passenger.getId_type());
            if (newNote != null) {
                selectedNote = newNote;
            }
        }

        // Status 1 locks the type row: grey text, disabled click and hidden indicator. The three
        // extra fields are also locked, but only when id_type is exactly "H".
        if (passenger.getStatus() == 1) {
            idTypeText.setTextColor(getResources().getColor(R.color.gray_9));
            idTypeLayout.setEnabled(false);
            if ("H".equals(passenger.getId_type())) {
                disableEditLayout(mForeignValidDate);
                disableEditLayout(mForeignBirthday);
                disableEditLayout(mUserCountry);
            }
            idTypeLayout.findViewById(R.id.layout_edit_image_indicator).setVisibility(View.INVISIBLE);
            String idTypeName = selectedNote.getName();
            idTypeText.setText(idTypeName);
        } else {
            idTypeText.setText(selectedNote.getName());
        }

        // The fields are filled whatever the type, so they hold the passenger's values even while
        // the extra section is hidden.
        mForeignValidDate.setEditText(passenger.getGat_valid_date_end());
        mForeignBirthday.setEditText(passenger.getBirthday());
        countryCode = passenger.getCountry_code();
        mUserCountry.setEditText(passenger.getUserCountry());
    }

    private void disableEditLayout(EditLayout layout) {
        if (PatchDispatcher.getPatch(6472, 16) != null) {
            PatchDispatcher.getPatch(6472, 16).dispatch(16, new Object[]{layout}, this);
            return;
        }
        // Only the inner edit text is greyed and disabled; the layout's own click listener set in
        // bindListeners stays attached.
        layout.mEditText.setTextColor(getResources().getColor(R.color.gray_9));
        layout.mEditText.setEnabled(false);
    }

    public void destroyView() {
        if (PatchDispatcher.getPatch(6472, 17) != null) {
            PatchDispatcher.getPatch(6472, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Pairs with the registration in initView; without this call the callback stays registered
        // with the event center.
        CtripEventCenter.getInstance().unregister("trainPassengerCountry", "trainPassengerCountry");
    }

    public TextView getTvIdType() {
        if (PatchDispatcher.getPatch(6472, 18) != null) {
            return (TextView) PatchDispatcher.getPatch(6472, 18).dispatch(18, new Object[0], this);
        }
        return idTypeText;
    }

    public void setIdType(String text) {
        if (PatchDispatcher.getPatch(6472, 19) != null) {
            PatchDispatcher.getPatch(6472, 19).dispatch(19, new Object[]{text}, this);
            return;
        }
        idTypeText.setText(text);
    }

    public boolean isIdentityCard() {
        if (PatchDispatcher.getPatch(6472, 20) != null) {
            return (Boolean) PatchDispatcher.getPatch(6472, 20).dispatch(20, new Object[0], this);
        }
        // Both this check and isHMTResientCard require code "1"; they differ only in subCode, "1"
        // here and "2" there.
        return "1".equals(selectedNote.getCode()) && "1".equals(selectedNote.getSubCode());
    }

    public boolean isHMTResientCard() {
        if (PatchDispatcher.getPatch(6472, 21) != null) {
            return (Boolean) PatchDispatcher.getPatch(6472, 21).dispatch(21, new Object[0], this);
        }
        return "1".equals(selectedNote.getCode()) && "2".equals(selectedNote.getSubCode());
    }
}

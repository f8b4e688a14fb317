/*
 * Builds a passenger details form as a list of inflated rows and reads the user's input back into
 * a passenger model. setup stores the context, host activity and candidate passengers and makes
 * the first passenger current. selectPassenger or showPassenger then changes which passenger is
 * current. buildViews inflates one tagged row for each field the current passenger asks for and
 * ends with a tip row. collectPassenger walks that same viewList by tag, validates each row and
 * writes the values back. ID type and date rows open picker dialogs whose results return through
 * the two callbacks implemented here, and one shared instance keeps all this state between calls,
 * so setup must run before building or opening pickers.
 */
package com.app.ztship.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.fragment.PickerDateDialog;
import com.app.ztship.fragment.PickerSingleDialog;
import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.util.DialogUtil;
import com.app.ztship.util.ToastUtil;
import com.app.ztship.widget.ViewCustomCheckBox;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * Implementing both picker listeners lets every dialog opened below report straight back to this
 * instance.
 */
public class PassengerFormBuilder implements

        PickerDateDialog.OnDateSelectListener,
        PickerSingleDialog.OnSingleSelectListener {
    /**
     * A field equal to this string must be shown and filled in but has no stored value yet, so its
     * row is built without prefilling; a set *_flag instead means the stored value is real data
     * and is prefilled.
     */
    public static final String TRUE_VALUE = "true";

    private BaseShipActivity activity;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows from the most recent buildViews, in display order; collectPassenger reads them by tag
     * and the ID type callback indexes into them.
     */
    private ArrayList<View> viewList;
    /**
     * Shared across getInstance callers, so context, activity and passengers persist until setup
     * or a select call replaces them.
     */
    private static PassengerFormBuilder instance;
    private ArrayList<UploadPassengerModel> passengers = new ArrayList<>();
    /**
     * The passenger whose rows are built and into which collectPassenger writes; while null,
     * buildViews yields no rows and collectPassenger returns null.
     */
    private UploadPassengerModel currentPassenger;
    /**
     * Passed to the single picker so its callback acts only on ID type selections.
     */
    private final int ID_TYPE_REQUEST_CODE = 100;
    /**
     * The ID type row, when built, is always the first row added, so this is 0 in that case.
     */
    private int idTypeIndex = 0;

    private OnIdTypeSelectedListener listener;
    /**
     * The index is a position in the list of every passenger's id_type built on click, so it lines
     * up with the order of passengers.
     */
    public interface OnIdTypeSelectedListener {
       void onIdTypeSelected(int idTypeIndex);
    }
    public void setOnIdTypeSelectedListener(OnIdTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same instance on every call, creating it on the first; the constructor is public
     * too, and instances made with it do not share this state.
     */
    public static PassengerFormBuilder getInstance() {
        if (instance == null) {
            instance = new PassengerFormBuilder();
        }
        return instance;
    }

    /**
     * The listener runs before the label is set, and viewList is read only after it returns, so if
     * the listener rebuilds the rows the chosen text lands in the new list; the model's id_type
     * changes only later, in collectPassenger.
     */
    @Override
    public void pickerSingleDialogBtnOkListener(int requestCode, ArrayList<String> list, int selectedIndex) {
        if (requestCode == ID_TYPE_REQUEST_CODE) {
            if (listener != null) {
                listener.onIdTypeSelected(selectedIndex);
            }
            ((TextView) viewList.get(idTypeIndex).findViewById(R.id.passenger_idtype_value)).setText(
                    list.get(selectedIndex));
        }
    }

    /**
     * Writes the picked date into whichever row opened the picker, e.g. 1990, 05, 12 becomes
     * 1990-05-12, the form the row click handlers split on '-' to preset the picker when reopened.
     */
    @Override
    public void onDateSelected(String year, String month, String day, View targetView) {
        ((TextView) targetView).setText(formatDate(year, month, day));
    }


    public PassengerFormBuilder() {
    }

    /**
     * A null or empty list returns before anything is stored, so an earlier setup's context,
     * activity and passengers stay in use. Otherwise every passenger's own passenger_type is
     * overwritten with the given one and the first passenger becomes current.
     */
    public void setup(Context context,
                      BaseShipActivity activity,
                      ArrayList<UploadPassengerModel> passengers, String passenger_type) {
        if (passengers == null || passengers.size() == 0)
            return;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
        this.passengers = passengers;
        if (this.passengers.size() > 0) {
            for (UploadPassengerModel passenger : this.passengers) {
                passenger.passenger_type = passenger_type;
            }
            currentPassenger = passengers.get(0);
        }
    }

    /**
     * Clearing first means an index at or past the end leaves no passenger current, and the next
     * buildViews returns an empty list.
     */
    public void selectPassenger(int index) {
        currentPassenger = null;
        if (passengers == null || passengers.size() <= index) {
            return;
        }
        currentPassenger = passengers.get(index);
    }

    /**
     * The list is only searched for a passenger with the same id_type; on a match the passed-in
     * object, not the list item, becomes current, so collectPassenger later writes into that
     * object. With no match, a null argument or an empty id_type, nothing is current and the
     * returned list is empty.
     */
    public ArrayList<View> showPassenger(UploadPassengerModel passenger) {
        currentPassenger = null;
        if (passengers == null ||
                passenger == null ||
                StringUtil.strIsEmpty(passenger.id_type)) {
            // do nothing
        } else {
            for (UploadPassengerModel item : passengers) {
                if (passenger.id_type.equals(item.id_type)) {
                    currentPassenger = item;
                    break;
                }
            }
        }
        if (currentPassenger != null)
            currentPassenger = passenger;
        return buildViews();
    }


    /**
     * A field row appears only when its value is non-empty and either equals TRUE_VALUE or has its
     * flag set. Each row is tagged with its TemplateViewsEnum key for collectPassenger, and the
     * tip row is always appended last.
     */
    public ArrayList<View> buildViews() {
        // Replaced before the null check, so rows from an earlier build are dropped even when
        // nothing new is built.
        viewList = new ArrayList<>();
        if (currentPassenger == null)
            return viewList;

        // ID type
        if (StringUtil.strIsNotEmpty(currentPassenger.id_type)) {
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_id_type, null);
            LinearLayout container = (LinearLayout) nodeView.findViewById(R.id.passenger_idtype_container);
            final TextView idTypeValue = (TextView) nodeView.findViewById(R.id.passenger_idtype_value);
            if (StringUtil.strIsNotEmpty(currentPassenger.id_type))
                idTypeValue.setText(currentPassenger.id_type);
            // Offers the id_type of every passenger in list order, with the label's current text
            // preselected.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> _datas = new ArrayList<>();
                    for (UploadPassengerModel p : passengers) {
                        _datas.add(p.id_type);
                    }
                    showSinglePicker(ID_TYPE_REQUEST_CODE,
                            _datas,
                            idTypeValue.getText().toString());
                }
            });
            nodeView.setTag(TemplateViewsEnum.Id_Type.key);
            // Taken before the add, so it is exactly this row's position.
            idTypeIndex = viewList.size();
            viewList.add(nodeView);
        }

        // C_Name
        if (StringUtil.strIsNotEmpty(currentPassenger.cname) &&
                (TRUE_VALUE.equals(currentPassenger.cname) || currentPassenger.cname_flag)) {
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_text_edit, null);
            if (currentPassenger.cname_flag) {
                ((EditText) nodeView.findViewById(R.id.passenger_edit)).setText(currentPassenger.cname);
            }
            nodeView.setTag(TemplateViewsEnum.C_Name.key);
            viewList.add(nodeView);
        }

        // E_Name
        if (StringUtil.strIsNotEmpty(currentPassenger.ename) &&
                (TRUE_VALUE.equals(currentPassenger.ename) || currentPassenger.ename_flag)) {
            String errorString = "";
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_enames, null);
            if (currentPassenger.ename_flag) {
                EditText ename1 = (EditText) nodeView.findViewById(R.id.ename1);
                EditText ename2 = (EditText) nodeView.findViewById(R.id.ename2);
                // Stored English names take the form surname/given; only a value that splits into
                // exactly two parts, such as ZHANG/SAN, is prefilled and checked, otherwise both
                // boxes stay empty.
                String[] values = currentPassenger.ename.split("\\/");
                if (values.length == 2) {
                    ename1.setText(values[0]);
                    ename2.setText(values[1]);
                    errorString = PubFun.checkEnglishName(values[0], values[1]);
                    // A non-empty message from the name check shows a toast and aborts the whole
                    // build with null; rows already added stay in viewList and the rows after this
                    // one are never built.
                    if (StringUtil.strIsNotEmpty(errorString)) {
                        showError(errorString);
                        return null;
                    }
                }

            }
            nodeView.setTag(TemplateViewsEnum.E_Name_Ming.key);
            viewList.add(nodeView);

        }

        // 证件号码
        if (StringUtil.strIsNotEmpty(currentPassenger.id_num) &&
                (TRUE_VALUE.equals(currentPassenger.id_num) || currentPassenger.id_num_flag)) {
            // Reuses the plain text row used for the Chinese name, relabelled as the ID number
            // with its own hint.
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_text_edit, null);
            ((TextView) nodeView.findViewById(R.id.passenger_edit_key)).setText("证件号码");
            EditText editText = (EditText) nodeView.findViewById(R.id.passenger_edit);
            editText.setHint("请填写证件号");
            if (currentPassenger.id_num_flag) {
                editText.setText(currentPassenger.id_num);
            }
            nodeView.setTag(TemplateViewsEnum.Id_Num.key);
            viewList.add(nodeView);
        }


        // 出生日期
        if (StringUtil.strIsNotEmpty(currentPassenger.birth) &&
                (TRUE_VALUE.equals(currentPassenger.birth) || currentPassenger.birth_flag)) {
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_date_choose, null);
            LinearLayout container = (LinearLayout) nodeView.findViewById(R.id.passenger_date_container);
            ((TextView) nodeView.findViewById(R.id.passenger_date_key)).setText("出生日期");
            final TextView birthValue = (TextView) nodeView.findViewById(R.id.passenger_date_value);
            // Passes the three parts only when the shown text splits on '-' into exactly three,
            // e.g. 1990-05-12; otherwise empty strings go through and the picker gets no default
            // date.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String year = "";
                    String month = "";
                    String day = "";
                    if (StringUtil.strIsNotEmpty(birthValue.getText().toString())) {
                        String[] list = birthValue.getText().toString().split("\\-");
                        if (list.length == 3) {
                            year = list[0];
                            month = list[1];
                            day = list[2];
                        }
                    }
                    // isFuture is false for the birth date; the validity date row below passes
                    // true.
                    showDatePicker(year, month, day, birthValue, false);
                }
            });
            if (currentPassenger.birth_flag) {
                birthValue.setText(currentPassenger.birth);
            }
            nodeView.setTag(TemplateViewsEnum.Birth.key);
            viewList.add(nodeView);
        }


        // 证件有效期
        if (StringUtil.strIsNotEmpty(currentPassenger.visa_date) &&
                (TRUE_VALUE.equals(currentPassenger.visa_date) || currentPassenger.visa_date_flag)) {
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_date_choose, null);
            LinearLayout container = (LinearLayout) nodeView.findViewById(R.id.passenger_date_container);
            ((TextView) nodeView.findViewById(R.id.passenger_date_key)).setText("证件有效期");
            final TextView visaValue = (TextView) nodeView.findViewById(R.id.passenger_date_value);
            // Same parsing as the birth row; only the label and isFuture differ.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String year = "";
                    String month = "";
                    String day = "";
                    if (StringUtil.strIsNotEmpty(visaValue.getText().toString())) {
                        String[] list = visaValue.getText().toString().split("\\-");
                        if (list.length == 3) {
                            year = list[0];
                            month = list[1];
                            day = list[2];
                        }
                    }
                    showDatePicker(year, month, day, visaValue, true);
                }
            });
            if (currentPassenger.visa_date_flag) {
                visaValue.setText(currentPassenger.visa_date);
            }
            nodeView.setTag(TemplateViewsEnum.Visa_Date.key);
            viewList.add(nodeView);
        }

        // 滞留天数
        if (StringUtil.strIsNotEmpty(currentPassenger.stay_days) &&
                (TRUE_VALUE.equals(currentPassenger.stay_days) || currentPassenger.stay_days_flag)) {
            // Stay days use their own layout and edit box id, which collectPassenger reads by that
            // id.
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_stay_days, null);
            if (currentPassenger.stay_days_flag) {
                ((EditText) nodeView.findViewById(R.id.passenger_days_edit)).setText(currentPassenger.stay_days);
            }
            nodeView.setTag(TemplateViewsEnum.Stay_Days.key);
            viewList.add(nodeView);
        }

        // 性别 单独处理
        if (StringUtil.strIsNotEmpty(currentPassenger.sex) &&
                (TRUE_VALUE.equals(currentPassenger.sex) || currentPassenger.sex_flag)) {
            View nodeView = inflater.inflate(R.layout.template_ship_passenger_gender_item, null);
            final ViewCustomCheckBox male = (ViewCustomCheckBox) nodeView.findViewById(R.id.male);
            final ViewCustomCheckBox female = (ViewCustomCheckBox) nodeView.findViewById(R.id.feMale);

            // Any stored sex other than 男 checks the female box, so every other non-empty value
            // shows as female.
            if(currentPassenger.sex_flag){
                if("男".equals(currentPassenger.sex)){
                    male.getmCheckBox().setChecked(true);
                }else{
                    female.getmCheckBox().setChecked(true);
                }
            }

            // the two boxes exclude each other
            male.setTextTitle("男性");
            // Checking one box clears the other, but unchecking does not check its partner, so
            // both can end up clear, which collectPassenger rejects.
            male.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        female.getmCheckBox().setChecked(false);
                    }
                }
            });
            female.setTextTitle("女性");
            female.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        male.getmCheckBox().setChecked(false);
                    }
                }
            });
            nodeView.setTag(TemplateViewsEnum.Gender.key);
            viewList.add(nodeView);
        }



        // Added even when no field rows were built; its tag matches no branch in collectPassenger,
        // so it is skipped there.
        View tipView = inflater.inflate(R.layout.template_ship_passenger_tail_tip, null);
        tipView.setTag(TemplateViewsEnum.Hint_Tip.key);
        viewList.add(tipView);
        return viewList;
    }

    /**
     * Writes each row's value into currentPassenger as soon as it passes, in display order; the
     * first empty value shows a toast and returns null with earlier fields already overwritten.
     * Example: name filled and ID number blank stores cname and sets cname_flag before returning
     * null.
     */
    public UploadPassengerModel collectPassenger() {
        if (viewList == null || currentPassenger == null)
            return null;

        // 获取内容信息、
        for (int index = 0; index < viewList.size(); index++) {
            View view = viewList.get(index);
            // Rows come only from buildViews, and each carries a String key tag, so the cast and
            // the equals calls hold.
            String tag = (String) view.getTag();

            if (tag.equals(TemplateViewsEnum.Id_Type.key)) {
                String idType = ((TextView) view.findViewById(R.id.passenger_idtype_value)).getText().toString();
                if (StringUtil.strIsEmpty(idType)) {
                    showError("证件类型不能为空");
                    return null;
                }
                // Read from the row label, which the picker callback updates, not from the model.
                currentPassenger.id_type = idType;
            } else if (tag.equals(TemplateViewsEnum.PassType.key)) {
                String passenger_type = ((TextView) view.findViewById(R.id.passenger_type)).getText().toString();
                // Any label other than 成人票 maps to child.
                currentPassenger.passenger_type = "成人票".equals(passenger_type) ? "adult" : "child";
            } else if (tag.equals(TemplateViewsEnum.C_Name.key)) {
                String cName = ((EditText) view.findViewById(R.id.passenger_edit)).getText().toString();
                if (StringUtil.strIsEmpty(cName)) {
                    showError("姓名不能为空");
                    return null;
                }
                currentPassenger.cname = cName;
                currentPassenger.cname_flag = true;
            } else if (tag.equals(TemplateViewsEnum.E_Name_Ming.key)) {
                String eName1 = ((EditText) view.findViewById(R.id.ename1)).getText().toString();
                String eName2 = ((EditText) view.findViewById(R.id.ename2)).getText().toString();
                if (StringUtil.strIsEmpty(eName1)) {
                    showError("姓（拼音）不能为空");
                    return null;
                }
                if (StringUtil.strIsEmpty(eName2)) {
                    showError("名（拼音）不能为空");
                    return null;
                }
                // Rejoined in the same surname/given form that buildViews splits.
                currentPassenger.ename = eName1 + "/" + eName2;
                currentPassenger.ename_flag = true;
            } else if (tag.equals(TemplateViewsEnum.Id_Num.key)) {
                String idNum = ((EditText) view.findViewById(R.id.passenger_edit)).getText().toString();
                if (StringUtil.strIsEmpty(idNum)) {
                    showError("证件号码不能为空");
                    return null;
                }
                // No flag is set here, so id_num_flag keeps whatever value it had.
                currentPassenger.id_num = idNum;
            } else if (tag.equals(TemplateViewsEnum.Birth.key)) {
                String birth = ((TextView) view.findViewById(R.id.passenger_date_value)).getText().toString();
                if (StringUtil.strIsEmpty(birth)) {
                    showError("出生日期不能为空");
                    return null;
                }
                currentPassenger.birth = birth;
                currentPassenger.birth_flag = true;
            } else if (tag.equals(TemplateViewsEnum.Visa_Date.key)) {
                String visaData = ((TextView) view.findViewById(R.id.passenger_date_value)).getText().toString();
                if (StringUtil.strIsEmpty(visaData)) {
                    showError("证件有效期不能为空");
                    return null;
                }
                currentPassenger.visa_date = visaData;
                currentPassenger.visa_date_flag = true;
            } else if (tag.equals(TemplateViewsEnum.Stay_Days.key)) {
                String stayDays = ((EditText) view.findViewById(R.id.passenger_days_edit)).getText().toString();
                if (StringUtil.strIsEmpty(stayDays)) {
                    showError("滞留天数信息不能为空");
                    return null;
                }
                currentPassenger.stay_days = stayDays;
                currentPassenger.stay_days_flag = true;
            } else if (tag.equals(TemplateViewsEnum.Gender.key)) {
                ViewCustomCheckBox male = (ViewCustomCheckBox) view.findViewById(R.id.male);
                ViewCustomCheckBox female = (ViewCustomCheckBox) view.findViewById(R.id.feMale);

                if (!male.isChecked() && !female.isChecked()) {
                    showError("请选择性别");
                    return null;
                }
                // Male wins when checked; otherwise the check above guarantees female is checked.
                if (male.isChecked()) {
                    currentPassenger.sex = "男";
                } else {
                    currentPassenger.sex = "女";
                }
                currentPassenger.sex_flag = true;
            }
        }
        // Runs on every successful collect; the required_card entries are removed first so id_card
        // holds them once however many times this is called.
        currentPassenger.id_card.removeAll(currentPassenger.required_card);
        currentPassenger.id_card.addAll(currentPassenger.required_card);
        return currentPassenger;
    }


    /**
     * Needs the activity from setup for its fragment manager; the choice comes back to
     * pickerSingleDialogBtnOkListener carrying _requestCode.
     */
    private void showSinglePicker(int _requestCode, ArrayList<String> values, String selectedValue) {
        PickerSingleDialog dialog = PickerSingleDialog.newInstance();
        dialog.setTitle("");
        dialog.setListener(this, _requestCode);
        dialog.setWheelListData(selectedValue, values);
        DialogUtil.showFragment(activity.getSupportFragmentManager(), dialog, PickerSingleDialog.TAG);
    }

    /**
     * The target view travels with the dialog and comes back in onDateSelected, so one callback
     * serves both date rows. A default date is set only when all three parts are non-empty.
     */
    private void showDatePicker(String year, String month, String day, View _targetView, boolean isFuture) {
        PickerDateDialog customDateDialog = PickerDateDialog.newInstance();
        customDateDialog.setmContext(context);
        customDateDialog.setListener(this);
        customDateDialog.setIsFuture(isFuture);
        customDateDialog.setTargetView(_targetView);
        if (StringUtil.strIsNotEmpty(year) &&
                StringUtil.strIsNotEmpty(month) &&
                StringUtil.strIsNotEmpty(day)) {
            customDateDialog.setDefaultData(year, month, day);
        }
        DialogUtil.showFragment(activity.getSupportFragmentManager(), customDateDialog,
                PickerDateDialog.TAG);
    }

    /**
     * Parts are joined as given with no padding or checks, so 1990, 5, 3 gives 1990-5-3.
     */
    private String formatDate(String year, String month, String day) {
        return year + "-" + month + "-" + day;
    }

    /**
     * Uses the context stored by setup, so errors before any setup have no context to show on.
     */
    private void showError(String errorString) {
        ToastUtil.showToast(context, errorString);
    }

}

/*
 * Builds, fills and reads back a passenger entry form on Android, one row view per field the
 * current passenger model asks for. initialize stores the context, activity and passenger list and
 * picks the first passenger; bindPassenger or selectPassenger then chooses the current passenger,
 * and buildViews inflates the rows, tags each one with a TemplateViewsEnum key and keeps them in
 * passengerViews. Picker dialogs report back through the two listener callbacks, which write into
 * rows found by saved positions or by the target view. collectPassenger walks the same tagged rows
 * in order, checks that each is filled, copies the values into the current model and returns it,
 * or shows a toast and returns null at the first empty field.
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
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.util.DialogUtil;
import com.app.ztship.util.ToastUtil;
import com.app.ztship.widget.ViewCustomCheckBox;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 乘客添加修改流程
 */

public class PassengerFormManager implements PickerDateDialog.OnDateSelectListener,PickerSingleDialog.OnSingleSelectListener {

    /**
     * Candidate passengers, replaced by initialize; bindPassenger searches it, and the country
     * picker lists the country of every entry in it.
     */
    private ArrayList<UploadPassengerModel> passengers = new ArrayList<UploadPassengerModel>();
    /**
     * When the current passenger's country equals this value, buildViews adds an extra nationality
     * row below the country row.
     */
    public static final String FOREIGN_NATIONALITY = "外籍";
    /**
     * A field holding this literal is shown as an empty input even when its flag is false;
     * collectPassenger clears cname and ename if they still hold this value or FALSE_STRING.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";

    /**
     * Set only by initialize, so buildViews needs a prior successful initialize before it can
     * inflate anything.
     */
    private LayoutInflater inflater;
    /**
     * Supplies the fragment manager for both picker dialogs and is passed to the country chooser.
     */
    private BaseShipActivity activity;
    /**
     * Used by the date picker and by showToast.
     */
    private Context context;

    // 乘客model模板
    private UploadPassengerModel currentPass;

    /**
     * 选择国籍
     */
    private final int COUNTRY_REQUEST_CODE = 100;
    /**
     * Position in passengerViews of the country row, recorded by buildViews and used by the picker
     * callback to find the TextView to update.
     */
    private int countryViewIndex = 0;

    /**
     * Optional; when set, it hears the picked index before the country row's text is changed.
     */
    private CountrySelectListener countryListener;

    /**
     * Receives the index in the list that was shown in the country picker, not an index into
     * passengers.
     */
    public interface CountrySelectListener {
        void onCountrySelected(int index);
    }

    /**
     * Passing null stops the notification, and the country row is still updated.
     */
    public void setCountryListener(CountrySelectListener countryListener) {
        this.countryListener = countryListener;
    }

    /**
     * 选择证件类型
     */
    private final int ID_TYPE_REQUEST_CODE = 101;
    /**
     * Position in passengerViews of the id type row, recorded by buildViews; it stays 0 if no id
     * type row was built.
     */
    private int idTypeViewIndex = 0;

    /**
     * Optional; when set, it is called before the id type row's text is changed.
     */
    private IdTypeSelectListener idTypeListener;

    /**
     * The index refers to the id type names built from required_card when the picker was opened.
     */
    public interface IdTypeSelectListener {
        void onIdTypeSelected(int index);
    }

    /**
     * Passing null stops the notification, and the id type row is still updated.
     */
    public void setIdTypeListener(IdTypeSelectListener idTypeListener) {
        this.idTypeListener = idTypeListener;
    }

    /**
     * 创建Views对象
     */
    private ArrayList<View> passengerViews;

    /**
     * Public, so callers can create their own instances in addition to the shared one from
     * getInstance.
     */
    public PassengerFormManager() {
    }

    /**
     * The shared instance, created lazily and kept for the life of the process.
     */
    private static PassengerFormManager instance;

    /**
     * Creates the instance on first call and returns the same one afterwards, so currentPass,
     * passengers and passengerViews carry over between callers until initialize or buildViews
     * replaces them.
     */
    public static PassengerFormManager getInstance() {
        if (instance == null) {
            instance = new PassengerFormManager();
        }
        return instance;
    }

    /**
     * Routes a picker result by the request code that showSinglePicker registered; a code other
     * than the two known ones is ignored.
     */
    @Override
    public void pickerSingleDialogBtnOkListener(int code,ArrayList<String> items,int selectedIndex) {
        // Country result: e.g. items ["A","B"] with selectedIndex 1 notifies the listener with 1,
        // then sets the country row text to "B".
        if (code == COUNTRY_REQUEST_CODE) {
            // 国籍选择
            if (countryListener != null) {
                countryListener.onCountrySelected(selectedIndex);
            }
            // This uses the position saved by the latest buildViews, so it must run against that
            // same passengerViews list. selectedIndex indexes items, the list that was handed to
            // the picker.
            TextView textView = (TextView) passengerViews.get(countryViewIndex).findViewById(R.id.passenger_single_value);
            textView.setText(items.get(selectedIndex));

        } else if (code == ID_TYPE_REQUEST_CODE) {
            // 证件类型选择
            if (idTypeListener != null) {
                idTypeListener.onIdTypeSelected(selectedIndex);
            }
            // Id type result; uses the position saved by the latest buildViews and writes the
            // chosen name into the id type value TextView.
            TextView textView = (TextView) passengerViews.get(idTypeViewIndex).findViewById(R.id.passenger_idtype_value);
            textView.setText(items.get(selectedIndex));
        }
    }


    /**
     * Writes the picked date as "year-month-day" into the view the picker was given, the format
     * the click handlers split on '-' when reopening it.
     */
    @Override
    public void onDateSelected(String year, String month, String day, View targetView) {
        ((TextView) targetView).setText(joinDate(year, month, day));
    }


    /**
     * 初始化采集乘客信息的信息
     * @param context
     * @param passengers
     * @param passengerType 乘客类型，是成人还是儿童
     */
    public void initialize(Context context, BaseShipActivity activity, ArrayList<UploadPassengerModel> passengers, String passengerType) {
        // A null or empty list returns before any field is touched, so an earlier context,
        // activity, passenger list and current passenger stay in place.
        if (passengers == null || passengers.size() == 0) {
            return;
        }
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.context);
        this.passengers = passengers;
        // Every passenger is given the same passengerType, and the first one becomes the current
        // passenger.
        if (this.passengers.size() > 0) {
            for (UploadPassengerModel passenger : this.passengers) {
                passenger.passenger_type = passengerType;
            }
            currentPass = passengers.get(0);
        }
    }

    /**
     * 选择乘机人
     * @param index
     */
    public void selectPassenger(int index) {
        // Clearing first means an index at or beyond the list size leaves no current passenger, so
        // the next buildViews returns an empty list.
        currentPass = null;
        if (passengers != null && passengers.size() > index) {
            currentPass = passengers.get(index);
        }
    }

    /**
     * 设置国籍
     * @param nationality
     */
    public void setNationality(String nationality) {
        // Does nothing if no form has been built.
        if (passengerViews == null || passengerViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < passengerViews.size(); i++) {
            View view = passengerViews.get(i);
            // Finds the first row tagged as the nationality row; only that row is updated.
            String tag = (String) view.getTag();
            if (tag.equals(TemplateViewsEnum.Country_National.key)) {
                TextView textView = (TextView) view.findViewById(R.id.passenger_national_value);
                textView.setText(nationality);
                break;
            }
        }
    }

    /**
     * 初始化界面，将数据填充到视图里面
     * @param passenger
     * @return
     */
    public ArrayList<View> bindPassenger(UploadPassengerModel passenger) {
        // Lookup by country: currentPass becomes the first entry in passengers whose country
        // equals the given passenger's country, and stays null when the list is null, the
        // passenger is null, its country is empty or nothing matches.
        currentPass = null;
        if (passengers != null && passenger != null && StringUtil.strIsNotEmpty(passenger.country)) {
            for (UploadPassengerModel passengerModel : passengers) {
                if (passenger.country.equals(passengerModel.country)) {
                    currentPass = passengerModel;
                    break;
                }
            }
        }
        // When a match was found, the given passenger itself, not the matching list entry, becomes
        // current; with no match currentPass stays null and buildViews returns an empty list.
        if (currentPass != null) {
            currentPass = passenger;
        }
        return buildViews();
    }

    /**
     * 构建添加采集信息的界面视图
     * @return
     */
    public ArrayList<View> buildViews() {
        // 初始化界面
        passengerViews = new ArrayList<>();
        // Without a current passenger the result is a fresh empty list, which also replaces the
        // previous passengerViews.
        if (currentPass == null) {
            return passengerViews;
        }

        // 国籍
        if (StringUtil.strIsNotEmpty(currentPass.country)) {//国内国际
            View view = inflater.inflate(R.layout.template_ship_passenger_single_choose, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.passenger_single_container);
            TextView textView = (TextView) view.findViewById(R.id.passenger_single_value);
            textView.setText(currentPass.country);
            final TextView  finalTextView=textView;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options are rebuilt on every click from each passenger's country, in list
                    // order, so duplicate countries appear more than once.
                    ArrayList<String> countries = new ArrayList<String>();
                    for (UploadPassengerModel model :
                            passengers) {
                        countries.add(model.country);
                    }
                    showSinglePicker(COUNTRY_REQUEST_CODE,countries,finalTextView.getText().toString());
                }
            });
            view.setTag(TemplateViewsEnum.Country.key);
            // The row's position equals the list size just before it is added; as the first row it
            // gets position 0.
            countryViewIndex = passengerViews.size();
            passengerViews.add(view);

            // 判断是否为外国，确定是否需要请求国家
            if (FOREIGN_NATIONALITY.equals(currentPass.country)) {
                View viewNational = inflater.inflate(R.layout.template_ship_passenger_national, null);
                LinearLayout countryNationalLL = (LinearLayout) viewNational.findViewById(R.id.passenger_national_container);
                if (StringUtil.strIsNotEmpty(currentPass.nationality)) {
                    TextView countryNationText = (TextView) viewNational.findViewById(R.id.passenger_national_value);
                    countryNationText.setText(currentPass.nationality);
                }
                countryNationalLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the country chooser; setNationality writes into this row by
                        // finding its tag.
                        ShipActivityLauncher.openCountryChooser(activity);
                    }
                });
                viewNational.setTag(TemplateViewsEnum.Country_National.key);
                passengerViews.add(viewNational);
            }
        }

        // 乘客类型
        if (StringUtil.strIsNotEmpty(currentPass.passenger_type)) {
            View view = inflater.inflate(R.layout.template_ship_passenger_text_text, null);
            TextView txValue = (TextView) view.findViewById(R.id.passenger_type);
            if (currentPass.passenger_type.equals("adult")) {
                txValue.setText("成人票");
            } else {
                txValue.setText("儿童票");
            }
            view.setTag(TemplateViewsEnum.PassType.key);
            passengerViews.add(view);
        }

        // 姓名
        if (StringUtil.strIsNotEmpty(currentPass.cname) && (TRUE_STRING.equals(currentPass.cname) || currentPass.cname_flag)) {
            View view = inflater.inflate(R.layout.template_ship_passenger_text_edit, null);
            if (currentPass.cname_flag == true) {//如果需要采集
                EditText cName = (EditText) view.findViewById(R.id.passenger_edit);
                cName.setText(currentPass.cname);
            }
            view.setTag(TemplateViewsEnum.C_Name.key);
            passengerViews.add(view);
        }
        // 证件类型
        if (StringUtil.strIsNotEmpty(currentPass.id_type) && (TRUE_STRING.equals(currentPass.id_type) || currentPass.id_type_flag)) {
            View view = inflater.inflate(R.layout.template_ship_passenger_id_type, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.passenger_idtype_container);
            TextView textView = (TextView) view.findViewById(R.id.passenger_idtype_value);
            if (StringUtil.strIsNotEmpty(currentPass.id_type)) {//如果默认值不为空
                textView.setText(currentPass.id_type);
            }
            final TextView  finalTextView=textView;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> idTypes = new ArrayList<String>();
                    // Picker options are the id_type names of required_card, read at click time;
                    // with no required cards the picker gets an empty list.
                    if (currentPass.required_card != null) {
                        for (UploadPassengerModel.RequiredCard card : currentPass.required_card) {
                            idTypes.add(card.id_type);
                        }
                    }
                    showSinglePicker(ID_TYPE_REQUEST_CODE,idTypes,finalTextView.getText().toString());
                }
            });
            view.setTag(TemplateViewsEnum.Id_Type.key);
            // Saved for pickerSingleDialogBtnOkListener, which relies on the position in this same
            // list.
            idTypeViewIndex = passengerViews.size();
            passengerViews.add(view);
        }
        // 拼音姓名
        if (StringUtil.strIsNotEmpty(currentPass.ename) && (TRUE_STRING.equals(currentPass.ename) || currentPass.ename_flag)) {
            View view = inflater.inflate(R.layout.template_ship_passenger_enames, null);
            if (currentPass.ename_flag == true) {//如果需要采集
                EditText ename1_Edit = (EditText) view.findViewById(R.id.ename1);
                EditText ename2_Edit = (EditText) view.findViewById(R.id.ename2);
                // Prefill needs exactly two parts split on "/", e.g. "LI/MING" fills "LI" and
                // "MING"; any other shape leaves both boxes empty.
                String[] ename_strs = currentPass.ename.split("\\/");
                if(ename_strs.length==2){
                    ename1_Edit.setText(ename_strs[0]);
                    ename2_Edit.setText(ename_strs[1]);
                    // A non-empty hint from the name check stops the build: the toast is shown and
                    // null is returned, while passengerViews keeps the rows added so far.
                    String nameHint = PubFun.checkEnglishName(ename_strs[0],ename_strs[1]);
                    if(StringUtil.strIsNotEmpty(nameHint)){
                        showToast(nameHint);
                        return null;
                    }
                }


            }
            view.setTag(TemplateViewsEnum.E_Name_Ming.key);
            passengerViews.add(view);
        }

        // 出生日期
        if (StringUtil.strIsNotEmpty(currentPass.birth) && (TRUE_STRING.equals(currentPass.birth) || currentPass.birth_flag)) {
            View viewBirth = inflater.inflate(R.layout.template_ship_passenger_date_choose, null);
            LinearLayout ln_birth = (LinearLayout) viewBirth.findViewById(R.id.passenger_date_container);
            TextView tv_birth_key = (TextView) viewBirth.findViewById(R.id.passenger_date_key);
            tv_birth_key.setText("出生日期");
            TextView tv_birth_value = (TextView) viewBirth.findViewById(R.id.passenger_date_value);
            final TextView finalBirthTv=tv_birth_value;
            ln_birth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String year = "";
                    String month = "";
                    String day = "";
                    // Text in "Y-M-D" form is split into the picker defaults; any other shape
                    // opens the picker with empty defaults.
                    if (StringUtil.strIsNotEmpty(finalBirthTv.getText().toString())) {
                        String[] datetmp = finalBirthTv.getText().toString().split("\\-");
                        if (datetmp.length == 3) {
                            year = datetmp[0];
                            month = datetmp[1];
                            day = datetmp[2];
                        }
                    }
                    showDatePicker(year, month, day, finalBirthTv, false);
                }
            });
            // The model's birth value is shown only when the flag is set, so a "true" marker
            // leaves the field empty.
            if (currentPass.birth_flag == true) {//如果需要采集
                tv_birth_value.setText(currentPass.birth);
            }
            viewBirth.setTag(TemplateViewsEnum.Birth.key);
            passengerViews.add(viewBirth);
        }
        // 签注证件
        if (currentPass.required_card != null && currentPass.required_card.size() > 0) {
            for (int i = 0; i < currentPass.required_card.size(); i++) {
                UploadPassengerModel.RequiredCard requiredCard = currentPass.required_card.get(i);
                // 生成基本容器
                View cardView = inflater.inflate(R.layout.template_ship_passenger_required_card_item, null);
                LinearLayout linearLayout = (LinearLayout) cardView.findViewById(R.id.card_view_container);

                //证件信息
                View viewText = inflater.inflate(R.layout.template_ship_passenger_text_edit, null);
                TextView tvKey = (TextView) viewText.findViewById(R.id.passenger_edit_key);
                tvKey.setText(requiredCard.id_type);
                EditText etValue = (EditText) viewText.findViewById(R.id.passenger_edit);
                etValue.setHint("请填写证件号");
                // The id-number box is prefilled only when the card already has a number.
                if (StringUtil.strIsNotEmpty(requiredCard.id_num)) {
                    etValue.setText(requiredCard.id_num);
                }
                viewText.setTag(TemplateViewsEnum.Name_Edit.key);
                linearLayout.addView(viewText);
                // Each date row is labelled by DateInfo.name and prefilled from its value when
                // that is not empty.
                if (requiredCard.date != null && requiredCard.date.size() > 0) {
                    for (int j = 0; j < requiredCard.date.size(); j++) {
                        UploadPassengerModel.DateInfo dateInfo = requiredCard.date.get(j);

                        // 日期信息
                        View viewEm = inflater.inflate(R.layout.template_ship_passenger_date_choose, null);
                        LinearLayout ln_em = (LinearLayout) viewEm.findViewById(R.id.passenger_date_container);
                        TextView tv_em_key = (TextView) viewEm.findViewById(R.id.passenger_date_key);
                        tv_em_key.setText(dateInfo.name);
                        TextView tv_em_value = (TextView) viewEm.findViewById(R.id.passenger_date_value);
                        final  TextView finaltv=tv_em_value;
                        ln_em.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String year = "";
                                String month = "";
                                String day = "";
                                if (StringUtil.strIsNotEmpty(finaltv.getText().toString())) {
                                    String[] datetmp = finaltv.getText().toString().split("\\-");
                                    if (datetmp.length == 3) {
                                        year = datetmp[0];
                                        month = datetmp[1];
                                        day = datetmp[2];
                                    }
                                }
                                // Card dates open the picker with future dates allowed, unlike the
                                // birth date.
                                showDatePicker(year, month, day, finaltv, true);
                            }
                        });
                        if (StringUtil.strIsNotEmpty(dateInfo.value)) {
                            tv_em_value.setText(dateInfo.value);
                        }
                        viewEm.setTag(TemplateViewsEnum.Visa_Date.key);
                        linearLayout.addView(viewEm);
                    }
                }
                cardView.setTag(TemplateViewsEnum.Card.key);
                passengerViews.add(cardView);
            }
        }

        // 停留天数
        if (StringUtil.strIsNotEmpty(currentPass.stay_days) && (TRUE_STRING.equals(currentPass.stay_days) || currentPass.stay_days_flag)) {
            View daysView = inflater.inflate(R.layout.template_ship_passenger_stay_days, null);;
            if (currentPass.stay_days_flag == true) {//如果需要采集
                EditText etDays = (EditText) daysView.findViewById(R.id.passenger_days_edit);
                etDays.setText(currentPass.stay_days);
            }
            daysView.setTag(TemplateViewsEnum.Stay_Days.key);
            passengerViews.add(daysView);
        }

        // 签发次数
        if (StringUtil.strIsNotEmpty(currentPass.frequency) && (TRUE_STRING.equals(currentPass.frequency) || currentPass.frequency_flag)) {
            View frequencyView = inflater.inflate(R.layout.template_ship_passenger_frequency, null);;
            if (StringUtil.strIsNotEmpty(currentPass.frequency_des)) {
                EditText etFrequency = (EditText) frequencyView.findViewById(R.id.passenger_frequency_edit);
                etFrequency.setHint(currentPass.frequency_des);
                if (currentPass.frequency_flag == true) {//如果需要采集
                    if (StringUtil.strIsNotEmpty(currentPass.taibao_number)) {
                        etFrequency.setText(currentPass.taibao_number);
                    }
                }
            }
            frequencyView.setTag(TemplateViewsEnum.Frequency.key);
            passengerViews.add(frequencyView);
        }

        // 性别
        if (StringUtil.strIsNotEmpty(currentPass.gender) && (TRUE_STRING.equals(currentPass.gender) || currentPass.gender_flag)) {//需要采集提示
            View viewGender = inflater.inflate(R.layout.template_ship_passenger_gender_item, null);
            final ViewCustomCheckBox male = (ViewCustomCheckBox) viewGender.findViewById(R.id.male);
            final ViewCustomCheckBox feMale = (ViewCustomCheckBox) viewGender.findViewById(R.id.feMale);
            if (currentPass.gender_flag) {
                if ("男".equals(currentPass.gender)) {
                    male.getmCheckBox().setChecked(true);
                } else {
                    feMale.getmCheckBox().setChecked(true);
                }
            }
            male.setTextTitle("男性");
            // Checking one box unchecks the other; unchecking does nothing, so both can end up
            // unchecked, which collectPassenger rejects.
            male.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        feMale.getmCheckBox().setChecked(false);
                    }
                }
            });
            feMale.setTextTitle("女性");
            feMale.getmCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        male.getmCheckBox().setChecked(false);
                    }
                }
            });
            viewGender.setTag(TemplateViewsEnum.Gender.key);
            passengerViews.add(viewGender);
        }
        // The closing tip row is added to every non-empty form, after all field rows.
        View tailTip = inflater.inflate(R.layout.template_ship_passenger_tail_tip, null);
        tailTip.setTag(TemplateViewsEnum.Hint_Tip.key);
        passengerViews.add(tailTip);
        return passengerViews;
    }

    /**
     * 收集界面里面的信息
     * @return
     */
    public UploadPassengerModel collectPassenger() {
        // Returns null if no form was built or no passenger is current; the rows are read in their
        // built order.
        if (passengerViews == null || currentPass == null) {
            return null;
        }
        String tag;
        // Counts the card rows seen so far, pairing the n-th card row with required_card entry n
        // as buildViews added them.
        int indexCard = 0;
        // Values are written into currentPass row by row, so when a later row fails, the earlier
        // rows' values are already stored in the model.
        for (int i = 0; i < passengerViews.size(); i++) {
            View view = passengerViews.get(i);
            tag = (String) view.getTag();

            if (tag.equals(TemplateViewsEnum.Country.key)) {
                TextView nationet = (TextView) view.findViewById(R.id.passenger_single_value);
                String nmtmp = nationet.getText().toString();
                currentPass.country = nmtmp;

            } else if (tag.equals(TemplateViewsEnum.Country_National.key)) {
                TextView nationet = (TextView) view.findViewById(R.id.passenger_national_value);
                String nmtmp = nationet.getText().toString();
                // Nationality text that still contains "国籍" counts as not chosen and stops
                // collection with a toast.
                if (nmtmp.contains("国籍")) {
                    showToast("请输入具体国籍");
                    return null;
                }
                currentPass.nationality = nmtmp;

            }  else if (tag.equals(TemplateViewsEnum.PassType.key)) {
                TextView birthTv = (TextView) view.findViewById(R.id.passenger_type);
                // Reverses the display label: the adult label gives "adult", and any other text
                // gives "child".
                if ("成人票".equals(birthTv.getText().toString())) {
                    currentPass.passenger_type = "adult";
                } else {
                    currentPass.passenger_type = "child";
                }
            } else if (tag.equals(TemplateViewsEnum.C_Name.key)) {
                EditText cName = (EditText) view.findViewById(R.id.passenger_edit);
                String cNametmp = cName.getText().toString();
                // An empty name stops collection; a filled one is stored and flagged as collected.
                if (StringUtil.strIsEmpty(cNametmp)) {
                    showToast("姓名不能为空");
                    return null;
                }
                currentPass.cname = cNametmp;
                currentPass.cname_flag = true;

            } else if (tag.equals(TemplateViewsEnum.Id_Type.key)) {
                TextView moreIdType = (TextView) view.findViewById(R.id.passenger_idtype_value);
                String text_id_type = moreIdType.getText().toString();

                // The id type text comes from the model or the picker; empty text stops
                // collection.
                if (StringUtil.strIsEmpty(text_id_type)) {
                    showToast("证件类型不能为空");
                    return null;
                }
                currentPass.id_type = text_id_type;
                currentPass.id_type_flag = true;

            } else if (tag.equals(TemplateViewsEnum.E_Name_Ming.key)) {
                EditText ename1 = (EditText) view.findViewById(R.id.ename1);
                EditText ename2 = (EditText) view.findViewById(R.id.ename2);
                String ename1Value = ename1.getText().toString();
                String ename2Value = ename2.getText().toString();
                // Both pinyin parts are required and are joined as surname + "/" + given name, the
                // form buildViews splits when prefilling.
                if (StringUtil.strIsEmpty(ename1Value)) {
                    showToast("姓（拼音）不能为空");
                    return null;
                }
                if (StringUtil.strIsEmpty(ename2Value)) {
                    showToast("名（拼音）不能为空");
                    return null;
                }
                currentPass.ename = ename1Value + "/" + ename2Value;
                currentPass.ename_flag = true;

            } else if (tag.equals(TemplateViewsEnum.Birth.key)) {
                TextView birthTv = (TextView) view.findViewById(R.id.passenger_date_value);
                String birthStr = birthTv.getText().toString();
                // The birth text is stored as shown, in the "Y-M-D" form set by onDateSelected.
                if (StringUtil.strIsEmpty(birthStr)) {
                    showToast("出生日期不能为空");
                    return null;
                }
                currentPass.birth = birthStr;
                currentPass.birth_flag = true;

            } else if (tag.equals(TemplateViewsEnum.Card.key)) {
                // Takes the required card that matches this card row's position.
                UploadPassengerModel.RequiredCard cardView = currentPass.required_card.get(indexCard);
                EditText cardNum = (EditText) view.findViewById(R.id.passenger_edit);
                String cardStr = cardNum.getText().toString();
                if (StringUtil.strIsEmpty(cardStr)) {
                    showToast(cardView.id_type + "不能为空");
                    return null;
                }
                cardView.id_num = cardStr;

                // The first card also sets the passenger's own id type and number, with "身份证"
                // stored as "二代身份证" and other types kept unchanged.
                if (indexCard == 0) {
                    if ("身份证".equals(cardView.id_type)) {
                        currentPass.id_type = "二代身份证";
                    } else {
                        currentPass.id_type = cardView.id_type;
                    }
                    currentPass.id_num = cardView.id_num;
                }

                if (cardView.date != null && cardView.date.size() > 0) {
                    // Child 0 is taken as the id-number row and child j as the row for date j-1,
                    // matching the order in which buildViews added them.
                    for (int j = 1; j < ((LinearLayout) view).getChildCount(); j++) {
                        UploadPassengerModel.DateInfo dateInfo = cardView.date.get(j-1);
                        View dataView = ((LinearLayout) view).getChildAt(j);
                        String dataTag = (String) dataView.getTag();

                        // Children without a tag are skipped.
                        if(!StringUtil.strIsNotEmpty(dataTag)){
                            continue;
                        }

                        if (dataTag.equals(TemplateViewsEnum.Visa_Date.key)) {
                            TextView cardTv = (TextView) dataView.findViewById(R.id.passenger_date_value);
                            String visaText = cardTv.getText().toString();
                            if (StringUtil.strIsEmpty(visaText)) {
                                showToast(dateInfo.name + "不能为空");
                                return null;
                            }
                            dateInfo.value = visaText;
                            // Only the first card's date is copied into visa_date; if a card has
                            // several dates, the last one read is the one kept.
                            if (indexCard == 0) {
                                currentPass.visa_date = dateInfo.value;
                            }
                        }
                    }
                }
                indexCard++;

            } else if (tag.equals(TemplateViewsEnum.Gender.key)) {
                ViewCustomCheckBox male = (ViewCustomCheckBox) view.findViewById(R.id.male);
                 ViewCustomCheckBox feMale = (ViewCustomCheckBox) view.findViewById(R.id.feMale);
                // Collection stops unless at least one box is checked; when male is checked the
                // gender is "男", otherwise "女".
                if (!male.isChecked() && (!feMale.isChecked())) {
                    showToast("请选择性别");
                    return null;
                }
                if (male.isChecked()) {
                    currentPass.gender = "男";
                } else {
                    currentPass.gender = "女";
                }
                currentPass.gender_flag = true;

            } else if (tag.equals(TemplateViewsEnum.Stay_Days.key)) {
                EditText days_Edit = (EditText) view.findViewById(R.id.passenger_days_edit);
                String daysStr = days_Edit.getText().toString();
                // An empty stay-days box stops collection; a filled one is stored and flagged.
                if (StringUtil.strIsEmpty(daysStr)) {
                    showToast("滞留天数信息不能为空");
                    return null;
                }
                currentPass.stay_days = daysStr;
                currentPass.stay_days_flag = true;

            } else if (tag.equals(TemplateViewsEnum.Frequency.key)) {
                EditText frequency_edit = (EditText) view.findViewById(R.id.passenger_frequency_edit);
                String frequencyStr = frequency_edit.getText().toString();
                // The frequency value is stored in taibao_number, the same field buildViews
                // prefills from.
                if (StringUtil.strIsEmpty(frequencyStr)) {
                    showToast("签发次数不能为空");
                    return null;
                }
                currentPass.taibao_number = frequencyStr;
                currentPass.frequency_flag = true;

            }
        }

        // The required_card entries are removed first, so id_card holds them once however many
        // times this is called.
        currentPass.id_card.removeAll(currentPass.required_card);
        currentPass.id_card.addAll(currentPass.required_card);
        // Removes a leftover "true"/"false" marker from cname so that it is not returned as the
        // name; the same is done for ename below.
        if (StringUtil.strIsNotEmpty(currentPass.cname) && (TRUE_STRING.equals(currentPass.cname) || FALSE_STRING.equals(currentPass.cname))) {
            currentPass.cname = "";
        }
        if (StringUtil.strIsNotEmpty(currentPass.ename) && (TRUE_STRING.equals(currentPass.ename) || FALSE_STRING.equals(currentPass.ename))) {
            currentPass.ename = "";
        }
        return currentPass;
    }


    /**
     * Registers this object with the request code so the result is routed back to
     * pickerSingleDialogBtnOkListener; currentValue is the row's current text.
     */
    private void showSinglePicker(int  requestCode, ArrayList<String> strings, String currentValue){
        PickerSingleDialog pickerSingleDialog = PickerSingleDialog.newInstance();
        pickerSingleDialog.setTitle("");
        pickerSingleDialog.setListener(this,requestCode);
        pickerSingleDialog.setWheelListData(currentValue, strings);
        DialogUtil.showFragment(activity.getSupportFragmentManager(), pickerSingleDialog, PickerSingleDialog.TAG);
    }

    /**
     * Opens the date dialog aimed at targetView, and onDateSelected later writes into that view;
     * futureDate is false for birth and true for card dates.
     */
    private void showDatePicker(String y, String m, String d, View targetView, boolean
            futureDate) {
        PickerDateDialog pickerDateDialog = PickerDateDialog.newInstance();
        pickerDateDialog.setmContext(context);
        pickerDateDialog.setListener(this);
        pickerDateDialog.setIsFuture(futureDate);
        pickerDateDialog.setTargetView(targetView);
        // Defaults are applied only when year, month and day are all non-empty; otherwise the
        // dialog uses its own default date.
        if (StringUtil.strIsNotEmpty(y) && StringUtil.strIsNotEmpty(m) && StringUtil.strIsNotEmpty(d)) {
            pickerDateDialog.setDefaultData(y, m, d);
        }
        DialogUtil.showFragment(activity.getSupportFragmentManager(), pickerDateDialog, PickerDateDialog.TAG);
    }

    /**
     * Year Y, month M and day D give "Y-M-D", which the click handlers split back on '-'.
     */
    private String joinDate(String year, String month, String day) {
        return year + "-" + month + "-" + day;
    }


    /**
     * Uses the context stored by initialize.
     */
    private void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }


}

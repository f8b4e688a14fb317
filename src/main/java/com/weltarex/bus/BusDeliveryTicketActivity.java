/*
 * Collects a ticket recipient's name, phone, city area and detail address, pre-fills them, and
 * hands them back to the launching screen. Name, phone, the area model and the help text come from
 * the intent extras. City and detail address come from shared preferences written by an earlier
 * successful submit. The picker dialog's callback updates the area field and the city label. The
 * title's right button runs validation, and on success the values are saved, attached to a
 * RESULT_OK intent, and the activity finishes. One TextWatcher shared by three fields toggles the
 * clear buttons.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.widget.CityPickerDialog2;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;

public class BusDeliveryTicketActivity extends BaseBusActivity {
    public static int RESULT_ClOSE = 0x1001;
    private EditText receiverName;
    private TextView deliverCity, deliveryDesc, deliveryInfo;
    private RelativeLayout deliveryAddLayout;
    private CityPickerDialog2 areaDialog;
    private EditText receiverDetail, phoneNumber;
    /**
     * Starts as the "areaModel" extra and is overwritten by each picker selection. It is returned
     * to the caller and, only when non-null, persisted as JSON.
     */
    private AreaModel area;
    private ImageView helpIcon;
    /**
     * Help text from the intent. When it is empty, showHelpDialog replaces it with a built-in
     * default before showing it.
     */
    private String distributionTip;
    private ImageButton nameClear, phoneClear, cityClear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_delivery_ticket);
        // Views must be bound before loadIntentData fills them and before bindClicks attaches
        // listeners to them.
        setupTitle();
        bindViews();
        loadIntentData();
        bindClicks();
    }

    private void setupTitle() {
        initTitle("填写配送信息", "提交")
                .setButtonClickListener(new IButtonClickListener() {
                    @Override
                    public void right(View view) {
                       // Validation runs before the base handler. When it passes, saveAndReturn
                       // has already called finish() by the time super.right runs.
                       validateAndSubmit();
                        super.right(view);
                    }
                });
    }

    private void bindViews() {
        receiverName = (EditText) findViewById(R.id.receiver_name);
        deliverCity = (TextView) findViewById(R.id.txt_deliver_city);
        deliveryDesc = (TextView) findViewById(R.id.txt_delivery_desc);
        deliveryInfo = (TextView) findViewById(R.id.txt_delivery_info);
        deliveryAddLayout = (RelativeLayout) findViewById(R.id.rl_delivery_add);
        receiverDetail = (EditText) findViewById(R.id.edittxt_receiver_detail);
        TextView txtInfo = (TextView) findViewById(R.id.txtInfo);
        String strInfo = "（仅配送<font color='#fc6e51'>上海</font>地区）";
        // The hint contains a font tag, so it goes through Html.fromHtml to render the colored
        // span instead of showing the raw markup.
        txtInfo.setText(Html.fromHtml(strInfo));

        nameClear = (ImageButton) findViewById(R.id.ibtnName_clear);
        phoneClear = (ImageButton) findViewById(R.id.ibtnPhoneNumber_clear);
        cityClear = (ImageButton) findViewById(R.id.ibtnCity_clear);

        helpIcon = (ImageView) findViewById(R.id.ivHelp);
        phoneNumber = (EditText) findViewById(R.id.etPhoneNumber);

        // One watcher instance serves all three fields, so afterTextChanged must work out which
        // field changed from focus rather than from the Editable.
        phoneNumber.addTextChangedListener(textWatcher);
        receiverDetail.addTextChangedListener(textWatcher);
        receiverName.addTextChangedListener(textWatcher);

        areaDialog = new CityPickerDialog2(this, new CityPickerDialog2.OnCitySelectedListener() {
            @Override
            public void onCitySelected(AreaModel area, String cityName) {
                // The label text, not the area, is what validation checks and what saveAndReturn
                // stores as the city.
                BusDeliveryTicketActivity.this.area = area;
                deliverCity.setText(cityName);
            }
        });
    }

    private void bindClicks() {
        deliveryAddLayout.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        phoneClear.setOnClickListener(this);
        cityClear.setOnClickListener(this);
        nameClear.setOnClickListener(this);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        String name = intent.getExtras().getString("name");
        String phoneNo = intent.getExtras().getString("PhoneNumber");
        // These keys match the ones written in saveAndReturn. A previous submit's city and detail
        // address therefore reappear here, while name and phone come only from the extras.
        String city = SharedPreferencesHelper.getString("delivery_receiver_city_bus", "");
        String detail = SharedPreferencesHelper.getString("delivery_receiver_detaile_bus", "");
        area = (AreaModel) intent.getExtras().getSerializable("areaModel");
        distributionTip = intent.getExtras().getString("distributionTip");

        receiverName.setText(name);
        phoneNumber.setText(phoneNo);
        // Each setText fires the shared TextWatcher. A clear button is shown only if that field
        // already has focus and the text is non-empty.
        deliverCity.setText(city);
        receiverDetail.setText(detail);
        String text = ZTConfig.getString("deliveryDesc", "");
        deliveryDesc.setText(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_delivery_add) {
            // The dialog instance is created once in bindViews and reused for every tap.
            areaDialog.show();
        } else if (id == R.id.ivHelp) {
            addUmentEventWatch("bus_deliver_prompt");
            showHelpDialog();
        } else if (id == R.id.ibtnName_clear) {
            receiverName.setText("");
        } else if (id == R.id.ibtnPhoneNumber_clear) {
            phoneNumber.setText("");
        } else if (id == R.id.ibtnCity_clear) {
            // The button with id ibtnCity_clear empties the detail-address field, not the city
            // label. The city can only be changed through the picker.
            receiverDetail.setText("");
        }
    }

    private void showHelpDialog() {
        if (TextUtils.isEmpty(distributionTip)) {
            distributionTip =
                    "1、车票将按您提供的地址送票上门，不在选择范围内的地区请勿下单，" +
                            "如区域错误导致无法配送，需自行承担责任。\n" +
                            "2、车站、机场、旅游度假区、岛屿、党政机关、部队、军事基地、偏远乡村暂不提供送票上门服务。";
        }
        // The tip may hold HTML, so it is converted with fromHtml and flattened to plain text
        // before the warning dialog shows it.
        BaseBusinessUtil.showWaringDialog(BusDeliveryTicketActivity.this, Html.fromHtml(distributionTip).toString());
    }

    // Shows the clear button only for the focused, non-empty input field
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All three buttons are hidden first because the watcher cannot tell which field
            // fired. Only the focused field's button is then re-shown. For example, typing "1"
            // into the focused phone field shows phoneClear alone. Deleting its last character
            // leaves all three hidden.
            cityClear.setVisibility(View.GONE);
            nameClear.setVisibility(View.GONE);
            phoneClear.setVisibility(View.GONE);
            if (receiverDetail.isFocused()
                    && !s.toString().equals("")) {
                cityClear.setVisibility(View.VISIBLE);
            }
            if (receiverName.isFocused()
                    && !s.toString().equals("")) {
                nameClear.setVisibility(View.VISIBLE);
            }
            if (phoneNumber.isFocused()
                    && !s.toString().equals("")) {
                phoneClear.setVisibility(View.VISIBLE);
            }
        }
    };

    private void validateAndSubmit() {
        String deliveryDetailAddress = receiverDetail.getText().toString();
        String deliveryName = receiverName.getText().toString();
        String deliveryPhone = phoneNumber.getText().toString();
        String city = deliverCity.getText().toString();

        // The checks run in order and only the first failure is toasted. With an empty name and a
        // malformed phone, only the recipient message appears. The city check reads the label
        // text, so a city restored from preferences passes even when area is null.
        if (StringUtil.strIsEmpty(deliveryName)) {
            showToastMessage("收件人不能为空！");
        } else if (StringUtil.strIsEmpty(deliveryPhone)) {
            showToastMessage("手机号不能为空！");
        } else if (!RegularUtil.isMobileNo(deliveryPhone)) {
            showToastMessage("请填写正确的手机号！");
        } else if (StringUtil.strIsEmpty(city)) {
            showToastMessage("配送地址不能为空！");
        } else if (StringUtil.strIsEmpty(deliveryDetailAddress)) {
            showToastMessage("详细地址不能为空！");
        } else {
            saveAndReturn();
        }
    }

    private void saveAndReturn() {
        // The fields are read again rather than passed in. They are unchanged since
        // validateAndSubmit read them on the same click.
        String deliveryName = receiverName.getText().toString();
        String deliveryPhone = phoneNumber.getText().toString();
        String deliveryAddress = deliverCity.getText().toString();
        String deliveryDetailAddress = receiverDetail.getText().toString();

        SharedPreferencesHelper.setString("delivery_receiver_name_bus", deliveryName);
        SharedPreferencesHelper.setString("delivery_receiver_city_bus", deliveryAddress);
        SharedPreferencesHelper.setString("delivery_receiver_phoneNumber_bus", deliveryPhone);
        SharedPreferencesHelper.setString("delivery_receiver_detaile_bus", deliveryDetailAddress);
        // When area is null, the earlier "bus_area_model" JSON is left in place, but the result
        // intent still carries the null area.
        if (area != null) {
            SharedPreferencesHelper.setString("bus_area_model", JsonTools.getJsonString(area));
        }

        Intent intent = new Intent();
        intent.putExtra("name", deliveryName);
        intent.putExtra("phoneNumber", deliveryPhone);
        intent.putExtra("detailaddr", deliveryDetailAddress);
        intent.putExtra("areaModel", area);

        // The result carries name, phone, detail address and area. The city label is persisted to
        // preferences but not put in the intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}

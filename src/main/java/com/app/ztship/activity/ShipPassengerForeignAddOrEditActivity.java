/*
 * Shows a form for adding one passenger, or editing an existing one, built from the passenger
 * templates passed in the intent. The templates are reordered by region and handed to the
 * PassengerFormManager singleton, which is initialized here before any bind, build, select or
 * collect call. The views it produces are placed in the container. Picking a country in the form
 * rebuilds those views, and a nationality returned by the country picker is passed to the manager.
 * Confirm collects the passenger and returns it to the caller.
 */
package com.app.ztship.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.constants.RegionNames;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.UploadPassengerModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 新增国外乘客
 */
public class ShipPassengerForeignAddOrEditActivity extends BaseShipActivity {

    private TextView titleView;
    private TextView rightButton;
    private LinearLayout passengerContainer;
    /**
     * Public intent extra keys for, in order: the passenger to edit, the template list, and the
     * template type to start with.
     */
    public static final String edit_passenger = "edit_passenger";
    public static final String template_passenger_models = "template_passenger_models";
    public static final String template_passenger_type = "template_passenger_type";
    /**
     * Result of collectPassenger. It is returned only when non-null.
     */
    private UploadPassengerModel resultPassenger;
    /**
     * Non-null means edit mode. It also decides whether the result is returned under
     * "editPassenger" or "addPassenger".
     */
    private UploadPassengerModel editedPassenger;
    // 模板乘客
    private ArrayList<UploadPassengerModel> templatePassengers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ship_foreign_passenger_add);
        initViews();
        initListeners();
        initPassengerViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvNewTitle);
        rightButton = (TextView) findViewById(R.id.tvNewRight);
        rightButton.setVisibility(View.VISIBLE);
        passengerContainer = (LinearLayout) findViewById(R.id.dynamic_passenger_container);
    }

    private void initListeners() {
        // Both buttons go through this activity's onClick, which calls BaseShipActivity.onClick
        // first.
        findViewById(R.id.ivNewBack).setOnClickListener(this);
        findViewById(R.id.tvNewRight).setOnClickListener(this);
    }

    private void initPassengerViews() {
        titleView.setText("添加乘客");
        templatePassengers = (ArrayList<UploadPassengerModel>) getIntent().getSerializableExtra(template_passenger_models);
        String templateType = getIntent().getStringExtra(template_passenger_type);
        editedPassenger = (UploadPassengerModel) getIntent().getSerializableExtra(edit_passenger);
        ArrayList<View> views = null;
        // Requires a non-empty template list plus either a template type or a passenger to edit.
        // Otherwise a toast is shown and the screen closes.
        if (templatePassengers == null || templatePassengers.size() == 0 ||
                (StringUtil.strIsEmpty(templateType) && editedPassenger == null)) {
            showToastMessage("参数错误");
            finish();
            return;
            // 根据不同模板，重置order的顺序
            // 大陆（护照， 台胞证， 港澳通行证）> 港澳台护照 > 国外
        } else {
            ArrayList<UploadPassengerModel> orderTemplates = new ArrayList<>();
            UploadPassengerModel foreign = null, taiwan = null, macau = null,
                    hongkong = null, mainland = null;
            // Keeps at most one template per region. A later template with the same country
            // overwrites an earlier one, and templates with an empty or unrecognised country are
            // dropped. For example, [foreign, mainland, taiwan] becomes [mainland, taiwan,
            // foreign].
            for (UploadPassengerModel template: templatePassengers) {
                if (!StringUtil.strIsEmpty(template.country)) {
                    if (template.country.equals(RegionNames.mainland)) {
                        mainland = template;
                    } else if (template.country.equals(RegionNames.hongKong)) {
                        hongkong = template;
                    } else if (template.country.equals(RegionNames.macau)) {
                        macau = template;
                    } else if (template.country.equals(RegionNames.taiwan)) {
                        taiwan = template;
                    } else if (template.country.equals(RegionNames.foreign)) {
                        foreign = template;
                    }
                }
            }
            if (mainland != null) {
                orderTemplates.add(mainland);
            }
            if (hongkong != null) {
                orderTemplates.add(hongkong);
            }
            if (macau != null) {
                orderTemplates.add(macau);
            }
            if (taiwan != null) {
                orderTemplates.add(taiwan);
            }
            if (foreign != null) {
                orderTemplates.add(foreign);
            }
            templatePassengers = orderTemplates;

            // Without an explicit type, the edited passenger's type is used. The guard above
            // guarantees editedPassenger is non-null on this path.
            if (StringUtil.strIsEmpty(templateType)) {
                templateType = editedPassenger.passenger_type;
            }
            PassengerFormManager.getInstance().
                    initialize(getApplicationContext(), this, templatePassengers, templateType);
            // Edit mode fills the form from the existing passenger, while add mode builds an empty
            // form.
            if (editedPassenger != null) {
                views = PassengerFormManager.getInstance().bindPassenger(editedPassenger);
            } else {
                views = PassengerFormManager.getInstance().buildViews();
            }
            // Selecting a country switches the manager to the template at that position and
            // replaces the container's views with a fresh build. If the build returns null, the
            // current form stays on screen.
            PassengerFormManager.getInstance().setCountryListener(new PassengerFormManager.CountrySelectListener() {
                @Override
                public void onCountrySelected(int position) {
                    // 重新加载乘客
                    if (templatePassengers != null) {
                        PassengerFormManager.getInstance().selectPassenger(position);
                        ArrayList<View> views = PassengerFormManager.getInstance().buildViews();
                        if (views != null) {
                            passengerContainer.removeAllViews();
                            for (View pView: views) {
                                passengerContainer.addView(pView);
                            }
                        }
                    }
                }
            });
        }
        if (views != null) {
            for (View pView: views) {
                passengerContainer.addView(pView);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the "selected_country" string from the country picker to the manager as the
        // nationality.
        if (resultCode == Activity.RESULT_OK && requestCode == ShipActivityLauncher.REQUEST_CODE_COUNTRY) {
            String nationality = data.getStringExtra("selected_country");
            PassengerFormManager.getInstance().setNationality(nationality);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvNewRight) {
            // A null result keeps the screen open without setting a result.
            resultPassenger = PassengerFormManager.getInstance().collectPassenger();
            if (resultPassenger != null) {
                finishWithResult(true);
            }

        } else if (id == R.id.ivNewBack) {
            // Back finishes without calling setResult, so the caller receives Android's default
            // cancelled result.
            finishWithResult(false);
        }
    }

    private void finishWithResult(boolean result) {
        if (result) {
            Intent intent = new Intent();
            if (editedPassenger != null) {
                intent.putExtra("editPassenger", resultPassenger);
            } else {
                intent.putExtra("addPassenger", resultPassenger);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * An 18-character value is checked on its first 17 characters only, so a final check character
     * such as X is allowed. For example, 17 digits followed by X passes. Any other length is
     * checked as a whole with PubFun.isInteger.
     */
    public boolean isNumber(String str) {
        //对身份证进行处理
        String numberPart;
        if (str.length() == 18) {
            numberPart = str.substring(0, 17);
        } else {
            numberPart = str;
        }
        return PubFun.isInteger(numberPart);
    }
}

/*
 * Shows a passenger form that the shared PassengerFormBuilder builds from templates passed in the
 * intent, and saves what is entered as a common passenger through UserApiImpl. The intent must
 * carry a non-empty template list plus either a template type or a passenger to edit; otherwise
 * the screen toasts and closes. initPassengerViews sets up the builder, which later rebuilds rows
 * when an ID type is picked and collects values when the title bar's right button is tapped.
 * Saving is asynchronous: an edit first fetches the stored list to reuse the matching id, then
 * both paths finish in saveCommonPassenger.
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
import com.app.ztship.model.UploadPassengerModel;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 新增/编辑常用乘客：按模板生成表单，保存到常用乘客后把乘客 id 以 "passengerId" 返回。
 */
public class ShipPassengerCommonAddOrEditActivity extends BaseShipActivity {

    /**
     * Intent extra keys: a serialized UploadPassengerModel to edit, a serialized ArrayList of
     * templates, and a template type string that falls back to the edited passenger's
     * passenger_type when empty.
     */
    public static final String edit_passenger = "edit_passenger";
    public static final String template_passenger_models = "template_passenger_models";
    public static final String template_adult_child = "template_adult_child";

    /**
     * titleView shows either the edit or the add title, and passengerContainer holds whatever rows
     * showViews last received.
     */
    private TextView titleView;
    private LinearLayout passengerContainer;
    /**
     * A non-null editedPassenger sends a save down the update path. Its ID type and number are
     * copied out before anything is edited, so updatePassenger can match the stored passenger by
     * its original card.
     */
    private UploadPassengerModel editedPassenger;
    private String editedPassportType;
    private String editedPassportCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ship_foreign_passenger_add);
        titleView = (TextView) findViewById(R.id.tvNewTitle);
        TextView rightButton = (TextView) findViewById(R.id.tvNewRight);
        rightButton.setVisibility(View.VISIBLE);
        passengerContainer = (LinearLayout) findViewById(R.id.dynamic_passenger_container);
        findViewById(R.id.ivNewBack).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // This runs last because it needs the views found above, and it may finish the activity
        // when the extras are incomplete.
        initPassengerViews();
    }

    private void initPassengerViews() {
        // getSerializableExtra gives null when the extra is absent, and the cast is unchecked, so
        // a list of another element type fails only when the loop below reads an element.
        ArrayList<UploadPassengerModel> templates = (ArrayList<UploadPassengerModel>) getIntent().getSerializableExtra(template_passenger_models);
        String templateType = getIntent().getStringExtra(template_adult_child);
        editedPassenger = (UploadPassengerModel) getIntent().getSerializableExtra(edit_passenger);
        // With an empty type and no passenger, nothing can supply templateType, so the screen
        // closes. finish only schedules the close, which is why the return is needed to stop the
        // setup.
        if (templates == null || templates.size() == 0 || (StringUtil.strIsEmpty(templateType) && editedPassenger == null)) {
            showToastMessage("参数错误");
            finish();
            return;
        }
        if (StringUtil.strIsEmpty(templateType)) {
            templateType = editedPassenger.passenger_type;
        }
        if (editedPassenger != null) {
            editedPassportType = editedPassenger.id_type;
            editedPassportCode = editedPassenger.id_num;
        }
        // A template's fill flags fill its rows from the passenger edited: other templates (all of them when adding) start empty.
        for (UploadPassengerModel template : templates) {
            // String.valueOf turns a null id_type into "null", so such a passenger clears the
            // flags of templates with real ID types. For example, editing id_type "1" with
            // templates "1" and "2" clears only template "2".
            if (editedPassenger == null || !String.valueOf(editedPassenger.id_type).equals(template.id_type)) {
                // Only these seven flags are reset; id_type_flag, gender_flag and frequency_flag
                // keep their values.
                template.cname_flag = template.ename_flag = template.id_num_flag = template.birth_flag = false;
                template.visa_date_flag = template.stay_days_flag = template.sex_flag = false;
            }
        }
        titleView.setText(editedPassenger != null ? "编辑乘客" : "添加乘客");
        // setup is called before the listener is registered and before showPassenger, buildViews,
        // selectPassenger or collectPassenger are used on the same instance.
        PassengerFormBuilder.getInstance().setup(getApplicationContext(), this, templates, templateType);
        PassengerFormBuilder.getInstance().setOnIdTypeSelectedListener(new PassengerFormBuilder.OnIdTypeSelectedListener() {
            @Override
            public void onIdTypeSelected(int idTypeIndex) {
                // selectPassenger comes before buildViews so that the rebuilt rows belong to the
                // newly picked index.
                PassengerFormBuilder.getInstance().selectPassenger(idTypeIndex);
                showViews(PassengerFormBuilder.getInstance().buildViews());
            }
        });
        // Editing fills the rows from the passenger, while adding builds them with the flags
        // cleared above.
        showViews(editedPassenger != null
                ? PassengerFormBuilder.getInstance().showPassenger(editedPassenger)
                : PassengerFormBuilder.getInstance().buildViews());
    }

    /** The form rows of the template chosen (its ID type decides which rows are asked). */
    private void showViews(ArrayList<View> views) {
        // Clearing first stops rows from an earlier build from piling up, and a null list leaves
        // the container empty.
        passengerContainer.removeAllViews();
        if (views != null) {
            for (View view : views) {
                passengerContainer.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the two title-bar ids are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvNewRight) {
            UploadPassengerModel passenger = PassengerFormBuilder.getInstance().collectPassenger();
            // A null result saves nothing, so no loading dialog appears.
            if (passenger != null) {
                savePassenger(passenger);
            }
        } else if (id == R.id.ivNewBack) {
            finish();
        }
    }

    private void savePassenger(UploadPassengerModel passenger) {
        PassengerModel model = new PassengerModel();
        model.setPassengerName(passenger.cname);
        // ename is split at its first slash: "ZHANG/SAN" gives first name "ZHANG" and last name
        // "SAN", and "A/B/C" gives "A" and "B/C". Without a slash, no English name is set.
        if (StringUtil.strIsNotEmpty(passenger.ename) && passenger.ename.contains("/")) {
            model.setPassengerENFirstName(passenger.ename.substring(0, passenger.ename.indexOf("/")));
            model.setPassengerENLastName(passenger.ename.substring(passenger.ename.indexOf("/") + 1));
        }
        model.setPassportType(passenger.id_type);
        model.setPassportCode(passenger.id_num);
        model.setPassengerBirth(passenger.birth);
        if (StringUtil.strIsNotEmpty(passenger.sex)) {
            // Only the exact text "男" maps to GENDER_MAN, any other non-empty value maps to
            // GENDER_WOMAN, and an empty sex leaves the gender unset.
            model.setGender("男".equals(passenger.sex) ? PassengerModel.GENDER_MAN : PassengerModel.GENDER_WOMAN);
        }
        // The picker opens the form for the label "儿童票" (PassengerModel.TYPE_CHILD); a form row stores "child".
        model.setPassengerType("child".equals(passenger.passenger_type) || PassengerModel.TYPE_CHILD.equals(passenger.passenger_type)
                ? PassengerModel.TYPE_CHILD : PassengerModel.TYPE_ADULT);
        model.setNationality(passenger.nationality);
        model.setCardTimeLimit(passenger.visa_date);

        // The dialog stays up until saveCommonPassenger's callback closes it, on both the add path
        // and the update path.
        BaseBusinessUtil.showLoadingDialog(this, "正在保存乘客...");
        // The path depends on whether the screen was opened with a passenger, not on any id
        // already held in model.
        if (editedPassenger != null) {
            updatePassenger(model);
        } else {
            saveCommonPassenger(model);
        }
    }

    /** An edit keeps the common passenger's id: it is the one saved under the card the screen was opened with. */
    private void updatePassenger(final PassengerModel model) {
        // Loads the common passenger list for "flight", and the result arrives in post.
        new UserApiImpl().getCommonPassenger("flight", new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<PassengerModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<PassengerModel>> value) {
                // A failed or empty fetch skips matching, but the save below still runs.
                if (value.isOk() && value.getReturnValue() != null) {
                    for (PassengerModel p : value.getReturnValue()) {
                        // A match needs both the original number and the original type, and the
                        // first match found supplies the id.
                        if (StringUtil.strIsNotEmpty(editedPassportCode) && editedPassportCode.equals(p.getPassportCode())
                                && editedPassportType != null && editedPassportType.equals(p.getPassportType())) {
                            model.setPassengerID(p.getPassengerID());
                            break;
                        }
                    }
                }
                // Runs whether or not a match was found; with no match, model carries no id into
                // the save.
                saveCommonPassenger(model);
            }
        });
    }

    private void saveCommonPassenger(PassengerModel model) {
        new UserApiImpl().saveCommonPassenger(model, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> value) {
                // The dialog is dismissed before the result is checked, so it also closes on
                // failure.
                dismissShipLoadingDialog();
                if (value.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra("passengerId", value.getReturnValue());
                    // RESULT_OK is set only on success; on failure the screen stays open and shows
                    // the server's message.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToastMessage(value.getMessage());
                }
            }
        });
    }
}

/*
 * Tests the template-driven add form for a passenger. It starts the form with two templates, a
 * foreign one and a 中国香港 one, plus the ticket type "adult". It then taps save again and again,
 * filling one field after each refusal, and reads the refusal from the toast. It ends by checking
 * the model the form hands back. Each save names only the first empty field, so the fields are
 * filled in the order they are checked: Chinese name, pinyin surname, pinyin given name, card,
 * gender.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.model.UploadPassengerModel;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShipPassengerForeignAddOrEditActivityTest {

    /**
     * Only the country is set here; the 中国香港 template below flags the fields it asks for with the
     * string "true" and adds a required card.
     */
    private static UploadPassengerModel template(String country) {
        UploadPassengerModel p = new UploadPassengerModel();
        p.country = country;
        return p;
    }

    /**
     * The toast record is reset before the tap, so the returned text comes from this save and not
     * from an earlier one.
     */
    private static String save(ShipPassengerForeignAddOrEditActivity activity) {
        ShadowToast.reset();
        AppActivities.tap(activity.findViewById(R.id.tvNewRight));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adding a passenger from the ship's templates (the order form passes them with the ticket type): mainland/HK/Macau/Taiwan come before foreign, each asked field must be filled before the passenger is returned. */
    @Test
    public void templateFormAsksEachRequiredFieldThenReturnsThePassenger() {
        UploadPassengerModel hk = template("中国香港");
        hk.cname = "true";
        hk.ename = "true";
        hk.gender = "true";
        // The card's id_type gives the card row's label in the refusal ("回乡证不能为空") and is returned
        // as the passenger's id_type.
        UploadPassengerModel.RequiredCard card = new UploadPassengerModel.RequiredCard();
        card.id_type = "回乡证";
        hk.required_card = new ArrayList<>();
        hk.required_card.add(card);
        ArrayList<UploadPassengerModel> templates = new ArrayList<>();
        templates.add(template("外籍"));
        templates.add(hk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipPassengerForeignAddOrEditActivity.class)
                .putExtra("template_passenger_models", templates).putExtra("template_passenger_type", "adult");
        // The country row shows 中国香港 even though that template is second in the list.
        ShipPassengerForeignAddOrEditActivity activity = AppActivities.start(ShipPassengerForeignAddOrEditActivity.class, intent);

        assertEquals("中国香港", ((TextView) ShipUser.formRow(activity, TemplateViewsEnum.Country).findViewById(R.id.passenger_single_value)).getText().toString());
        assertEquals("成人票", ((TextView) ShipUser.formRow(activity, TemplateViewsEnum.PassType).findViewById(R.id.passenger_type)).getText().toString());
        // Each of the five saves below is refused with the next missing field's message.
        assertEquals("姓名不能为空", save(activity));
        ShipUser.type(ShipUser.formRow(activity, TemplateViewsEnum.C_Name).findViewById(R.id.passenger_edit), "张三");
        assertEquals("姓（拼音）不能为空", save(activity));
        View ename = ShipUser.formRow(activity, TemplateViewsEnum.E_Name_Ming);
        ShipUser.type(ename.findViewById(R.id.ename1), "ZHANG");
        assertEquals("名（拼音）不能为空", save(activity));
        ShipUser.type(ename.findViewById(R.id.ename2), "SAN");
        assertEquals("回乡证不能为空", save(activity));
        ShipUser.type(ShipUser.formRow(activity, TemplateViewsEnum.Card).findViewById(R.id.passenger_edit), "H1234567");
        assertEquals("请选择性别", save(activity));
        // After five refused saves the form is still open.
        assertFalse(activity.isFinishing());

        // Choosing male is the last missing input, so this save is accepted and finishes the form.
        AppActivities.tap(ShipUser.formRow(activity, TemplateViewsEnum.Gender).findViewById(R.id.male));
        save(activity);
        assertTrue(activity.isFinishing());
        // The result carries the model under "addPassenger". The two pinyin parts are joined as
        // surname/given ("ZHANG/SAN"), male becomes 男, and the ticket type and country come
        // through unchanged from the intent and the template.
        UploadPassengerModel added = (UploadPassengerModel) shadowOf(activity).getResultIntent().getSerializableExtra("addPassenger");
        assertEquals("张三", added.cname);
        assertEquals("ZHANG/SAN", added.ename);
        assertEquals("回乡证", added.id_type);
        assertEquals("H1234567", added.id_num);
        assertEquals("男", added.gender);
        assertEquals("adult", added.passenger_type);
        assertEquals("中国香港", added.country);
    }
}

/*
 * Drives the foreign-passenger form of an hkmoferry line under Robolectric. It switches the region
 * row to its second picker entry, then opens the nationality chooser and checks that 中国 is not
 * offered and that a picked country shows on the form. The steps must run in that order: the
 * nationality row is tapped only after toForeign has run. ShipOrderDetailActivityTest also calls
 * toForeign.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.fragment.PickerSingleDialog;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.widget.wheel2.WheelView;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShipCountryChooseActivityTest {

    /** Switches the passenger form's region row to 外籍 (the second of the line's templates) in its picker. */
    static void toForeign(ShipPassengerForeignAddOrEditActivity form) {
        // Tapping the region row's container should show the single-choice picker; the next line
        // looks it up by its fragment tag.
        AppActivities.tap(ShipUser.formRow(form, TemplateViewsEnum.Country).findViewById(R.id.passenger_single_container));
        // If the tap showed no picker, this lookup gives null and the next line fails with a
        // NullPointerException.
        PickerSingleDialog picker = (PickerSingleDialog) form.getSupportFragmentManager().findFragmentByTag(PickerSingleDialog.TAG);
        ((WheelView) picker.getView().findViewById(R.id.pickersingle_dialog_wheelview)).setCurrentItem(1);
        // The wheel's position only counts once OK is tapped.
        AppActivities.tap(picker.getView().findViewById(R.id.pickersingle_dialog_ok));
    }

    /** A foreign passenger on an international line: the form (with the line's templates from the stand-in) switched to 外籍 asks the nationality, chosen from the stand-in's countries (China left out). */
    @Test
    public void foreignPassengersNationalityIsChosenFromTheCountries() throws Exception {
        // The sailing detail comes from ShipQueryAPI. Its local_foreign_passenger templates build
        // the passenger form's rows.
        ShipDetail ship = ShipInputActivityTest.detail("金光飞航1", "香港", "10:00", "上环港澳码头", "澳门", "澳门外港码头", "hkmoferry");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipPassengerForeignAddOrEditActivity.class)
                .putExtra("template_passenger_models", ship.local_foreign_passenger).putExtra("template_passenger_type", "adult");
        ShipPassengerForeignAddOrEditActivity form = AppActivities.start(ShipPassengerForeignAddOrEditActivity.class, intent);
        // Before the switch, the region row shows its default value, 中国香港.
        assertEquals("中国香港", ((TextView) ShipUser.formRow(form, TemplateViewsEnum.Country).findViewById(R.id.passenger_single_value)).getText().toString());

        toForeign(form);

        // The Country_National row is looked up after the switch.
        AppActivities.tap(ShipUser.formRow(form, TemplateViewsEnum.Country_National).findViewById(R.id.passenger_national_container));
        // This is the Intent the nationality tap started, checked against
        // ShipCountryChooseActivity.
        Intent opened = ShipUser.next(form, ShipCountryChooseActivity.class);
        ShipCountryChooseActivity chooser = AppActivities.start(ShipCountryChooseActivity.class, opened);
        // A row index of -1 means the chooser lists no 中国 entry.
        assertEquals(-1, ShipCityChooseActivityTest.row(chooser, "中国"));
        ShipCityChooseActivityTest.pick(chooser, "日本");
        assertTrue(chooser.isFinishing());
        // The chooser's result goes back to the form, which is what fills the nationality row.
        ShipUser.back(form, opened, chooser);

        assertEquals("日本", ((TextView) ShipUser.formRow(form, TemplateViewsEnum.Country_National).findViewById(R.id.passenger_national_value)).getText().toString());
    }
}

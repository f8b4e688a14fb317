package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.ztship.R;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.fragment.PickerSingleDialog;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.widget.wheel2.WheelView;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShipPassengerCommonSelectActivityTest {

    private static View row(Activity form, TemplateViewsEnum kind) {
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.dynamic_passenger_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (kind.key.equals(rows.getChildAt(i).getTag())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + kind.key);
    }

    /** The common passengers the picker lists: "name passportCode" each. */
    private static ListAdapter passengers(ShipPassengerCommonSelectActivity picker) {
        ListAdapter adapter = ((ListView) picker.findViewById(R.id.listPassenge)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Taps the "more" of the picker's first passenger and then the popup's action. */
    private static void more(ShipPassengerCommonSelectActivity picker, int action) {
        ListView list = (ListView) picker.findViewById(R.id.listPassenge);
        passengers(picker).getView(0, null, list).findViewById(R.id.lyMore).performClick();
        picker.findViewById(action).performClick();
    }

    private static String listed(ShipPassengerCommonSelectActivity picker) {
        ListAdapter adapter = passengers(picker);
        StringBuilder s = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PassengerModel) {
                s.append(((PassengerModel) item).getPassengerName()).append(' ').append(((PassengerModel) item).getPassportCode()).append(';');
            }
        }
        return s.toString();
    }

    private static EditText field(Activity form, TemplateViewsEnum kind) {
        return (EditText) row(form, kind).findViewById(R.id.passenger_edit);
    }

    /** Opens the add/edit form, checks the name and card number it shows, types those given (null: kept as shown), saves, and hands the result back to the picker. */
    private static void save(ShipPassengerCommonSelectActivity picker, Intent opened, String shown, String name, String card) throws Exception {
        ShipPassengerCommonAddOrEditActivity form = AppActivities.start(ShipPassengerCommonAddOrEditActivity.class, opened);
        assertEquals(shown, field(form, TemplateViewsEnum.C_Name).getText() + " " + field(form, TemplateViewsEnum.Id_Num).getText());
        if (name != null) {
            field(form, TemplateViewsEnum.C_Name).setText(name);
        }
        if (card != null) {
            field(form, TemplateViewsEnum.Id_Num).setText(card);
        }
        form.findViewById(R.id.tvNewRight).performClick();
        AppActivities.await(form::isFinishing);
        assertTrue(form.isFinishing());
        shadowOf(picker).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** A signed-in user adds a common passenger from the order form's picker (the form starts empty), edits it (the form shows it; the same passenger changes) and deletes it. */
    @Test
    public void commonPassengerIsAddedEditedAndDeleted() throws Exception {
        StandInLogin.signIn("13900000002");
        ShipDetail ship = ShipInputActivityTest.detail("鹭岛1号", "厦门", "07:10", "厦门东渡码头", "鼓浪屿", "鼓浪屿三丘田码头", "xiamenlundu");
        ShipInputActivity order = AppActivities.start(ShipInputActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", ship.seat_info.get(0)).putExtra("is_return_flag", false));
        order.findViewById(R.id.add_common_pass).performClick();
        ShipPassengerCommonSelectActivity picker = AppActivities.start(ShipPassengerCommonSelectActivity.class, shadowOf(order).getNextStartedActivity());
        AppActivities.await(() -> false);

        // the add form's ID type: choosing 护照 shows that template's rows (its birth date too)
        picker.findViewById(R.id.layAddPassenger).performClick();
        ShipPassengerCommonAddOrEditActivity passport = AppActivities.start(ShipPassengerCommonAddOrEditActivity.class, shadowOf(picker).getNextStartedActivity());
        row(passport, TemplateViewsEnum.Id_Type).findViewById(R.id.passenger_idtype_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = passport.getSupportFragmentManager().findFragmentByTag(PickerSingleDialog.TAG).getView();
        ((WheelView) wheel.findViewById(R.id.pickersingle_dialog_wheelview)).setCurrentItem(1);
        wheel.findViewById(R.id.pickersingle_dialog_ok).performClick();
        assertNotNull(row(passport, TemplateViewsEnum.Birth));
        passport.finish();

        picker.findViewById(R.id.layAddPassenger).performClick();
        save(picker, shadowOf(picker).getNextStartedActivity(), " ", "李四", "110105194912310037");
        AppActivities.await(() -> listed(picker).contains("李四"));
        assertEquals("李四 110105194912310037;", listed(picker));

        // edit: the popup's edit opens the form with the passenger; changing the name only, then the card only, changes the same passenger
        more(picker, R.id.layEditPassenger);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertNotNull(edit.getSerializableExtra("edit_passenger"));
        save(picker, edit, "李四 110105194912310037", "李四二", null);
        AppActivities.await(() -> listed(picker).contains("李四二"));
        assertEquals("李四二 110105194912310037;", listed(picker));
        more(picker, R.id.layEditPassenger);
        save(picker, shadowOf(picker).getNextStartedActivity(), "李四二 110105194912310037", null, "110105195001010015");
        AppActivities.await(() -> listed(picker).contains("0015"));
        assertEquals("李四二 110105195001010015;", listed(picker));

        more(picker, R.id.layDelPassenger);
        AppActivities.await(() -> listed(picker).isEmpty());
        assertEquals("", listed(picker));
    }
}

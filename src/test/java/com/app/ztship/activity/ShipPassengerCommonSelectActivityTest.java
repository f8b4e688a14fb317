package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.zt.base.uc.IcoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipPassengerCommonSelectActivityTest {

    /** Taps 更多 of the picker's passenger and then the popup's action. */
    private static void more(ShipPassengerCommonSelectActivity picker, String name, int action) {
        AppActivities.tap(ShipUser.passengerRow(picker, name).findViewById(R.id.lyMore));
        AppActivities.tap(picker.findViewById(action));
    }

    private static String listed(ShipPassengerCommonSelectActivity picker) {
        ListAdapter adapter = ((ListView) picker.findViewById(R.id.listPassenge)).getAdapter();
        adapter = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        StringBuilder s = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            PassengerModel item = (PassengerModel) adapter.getItem(i);
            s.append(item.getPassengerName()).append(' ').append(item.getPassportCode()).append(' ').append(item.getPassengerType()).append(';');
        }
        return s.toString();
    }

    private static EditText field(Activity form, TemplateViewsEnum kind) {
        return (EditText) ShipUser.formRow(form, kind).findViewById(R.id.passenger_edit);
    }

    /** Opens the edit form from 更多 → 编辑, checks the name and card number it shows, types those given (null: kept as shown), saves, and hands the result back to the picker. */
    private static void edit(ShipPassengerCommonSelectActivity picker, String name, String shown, String newName, String card) throws Exception {
        more(picker, name, R.id.layEditPassenger);
        Intent opened = ShipUser.next(picker, ShipPassengerCommonAddOrEditActivity.class);
        assertNotNull(opened.getSerializableExtra("edit_passenger"));
        ShipPassengerCommonAddOrEditActivity form = AppActivities.start(ShipPassengerCommonAddOrEditActivity.class, opened);
        assertEquals(shown, field(form, TemplateViewsEnum.C_Name).getText() + " " + field(form, TemplateViewsEnum.Id_Num).getText());
        if (newName != null) {
            ShipUser.type(field(form, TemplateViewsEnum.C_Name), newName);
        }
        if (card != null) {
            ShipUser.type(field(form, TemplateViewsEnum.Id_Num), card);
        }
        AppActivities.tap(form.findViewById(R.id.tvNewRight));
        AppActivities.await(form::isFinishing);
        assertTrue(form.isFinishing());
        ShipUser.back(picker, opened, form);
    }

    private static ShipDetail luDao() throws Exception {
        return ShipInputActivityTest.detail("鹭岛1号", "厦门", "07:10", "厦门东渡码头", "鼓浪屿", "鼓浪屿三丘田码头", "xiamenlundu");
    }

    /** A signed-in user adds a common passenger from the order form's picker (the form starts empty), edits it (the form shows it; the same passenger changes) and deletes it. */
    @Test
    public void commonPassengerIsAddedEditedAndDeleted() throws Exception {
        StandInLogin.signIn("13900000002");
        ShipInputActivity order = ShipUser.form(luDao(), "下舱");
        ShipPassengerCommonSelectActivity picker = ShipUser.picker(order, R.id.add_common_pass, new Intent[1]);

        // the add form's ID type: choosing 护照 shows that template's rows (its birth date too)
        AppActivities.tap(picker.findViewById(R.id.layAddPassenger));
        ShipPassengerCommonAddOrEditActivity passport = AppActivities.start(ShipPassengerCommonAddOrEditActivity.class,
                ShipUser.next(picker, ShipPassengerCommonAddOrEditActivity.class));
        AppActivities.tap(ShipUser.formRow(passport, TemplateViewsEnum.Id_Type).findViewById(R.id.passenger_idtype_container));
        View wheel = passport.getSupportFragmentManager().findFragmentByTag(PickerSingleDialog.TAG).getView();
        ((WheelView) wheel.findViewById(R.id.pickersingle_dialog_wheelview)).setCurrentItem(1);
        AppActivities.tap(wheel.findViewById(R.id.pickersingle_dialog_ok));
        assertNotNull(ShipUser.formRow(passport, TemplateViewsEnum.Birth));
        passport.finish();

        ShipUser.add(picker, "李四", "110105194912310037");
        assertEquals("李四 110105194912310037 成人票;", listed(picker));

        // edit: the popup's edit opens the form with the passenger; changing the name only, then the card only, changes the same passenger
        edit(picker, "李四", "李四 110105194912310037", "李四二", null);
        AppActivities.await(() -> listed(picker).contains("李四二"));
        assertEquals("李四二 110105194912310037 成人票;", listed(picker));
        edit(picker, "李四二", "李四二 110105194912310037", null, "110105195001010015");
        AppActivities.await(() -> listed(picker).contains("0015"));
        assertEquals("李四二 110105195001010015 成人票;", listed(picker));

        more(picker, "李四二", R.id.layDelPassenger);
        AppActivities.await(() -> listed(picker).isEmpty());
        assertEquals("", listed(picker));
    }

    /** A passenger checked in the picker and then edited there is checked once: one tap unchecks him, and 确定 then gives the form nobody. */
    @Test
    public void checkedPassengerEditedIsUncheckedByOneTap() throws Exception {
        StandInLogin.signIn("13900000081");
        ShipInputActivity order = ShipUser.form(luDao(), "下舱");
        ShipPassengerCommonSelectActivity picker = ShipUser.picker(order, R.id.add_common_pass, new Intent[1]);
        ShipUser.add(picker, "赵六", "110105194912310037");
        assertTrue(((IcoView) ShipUser.passengerRow(picker, "赵六").findViewById(R.id.chk_passenger_ex)).isSelect());

        edit(picker, "赵六", "赵六 110105194912310037", "赵六一", null);
        AppActivities.await(() -> listed(picker).contains("赵六一"));
        AppActivities.tap(ShipUser.passengerRow(picker, "赵六一"));

        assertFalse(((IcoView) ShipUser.passengerRow(picker, "赵六一").findViewById(R.id.chk_passenger_ex)).isSelect());
    }

    /** 添加儿童 → 新增儿童: the passenger is saved as a child, the child picker shows and selects him, and the form lists him with the child fare. */
    @Test
    public void childAddedFromTheChildPickerJoinsTheOrderAsAChild() throws Exception {
        StandInLogin.signIn("13900000004");
        ShipInputActivity order = ShipUser.form(ShipInputActivityTest.detail("北游23", "涠洲岛", "09:30", "涠洲岛西角码头", "北海", "北海国际客运港", "beibuwan"), "贵宾舱");
        ShipUser.choose(order, R.id.add_common_pass, "高山", "350203198001010011");

        ShipUser.choose(order, R.id.add_children_pass, "高小山", "350203201502020013");

        ListView passengers = (ListView) order.findViewById(R.id.passengerListView);
        assertEquals(2, passengers.getAdapter().getCount());
        java.util.List<String> row = AppActivities.texts(AppActivities.row(passengers, 1)); // after the row's delete words
        assertEquals("[高小山, 儿童票, 350203201502020013]", row.subList(row.size() - 3, row.size()).toString());
        // 230 adult and 115 child fare, 2 x (5 service + 3 port fee), less the line's 20 coupon
        assertEquals("341.0", ShipUser.text(order, R.id.priceTotalTv));
        ShipPassengerCommonSelectActivity adults = ShipUser.picker(order, R.id.add_common_pass, new Intent[1]);
        assertEquals("高山 350203198001010011 成人票;高小山 350203201502020013 儿童票;", listed(adults));
    }
}

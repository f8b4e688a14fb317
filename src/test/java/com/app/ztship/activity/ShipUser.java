package com.app.ztship.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.DateUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user of the ship pages does: taps what is shown (AppActivities.tap), types into shown fields, and goes on in the page the app opens. */
final class ShipUser {

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types into a shown field. */
    static void type(View field, String text) {
        AppActivities.tap(field);
        ((EditText) field).setText(text);
    }

    /** The intent of the page of this class that the app opened from the page (its background work awaited). */
    static Intent next(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppActivities.await(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " opens", found[0]);
        return AppActivities.parceled(found[0]);
    }

    /** Hands the page's result back to the page that opened it, as Android does when it closes. */
    static void back(Activity host, Intent opened, Activity page) {
        shadowOf(host).receiveResult(opened, shadowOf(page).getResultCode(), AppActivities.parceled(shadowOf(page).getResultIntent()));
        AppActivities.idle();
    }

    /** The dialog shown last, when it is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A row of a page built from the passenger form's templates. */
    static View formRow(Activity form, TemplateViewsEnum kind) {
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.dynamic_passenger_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (kind.key.equals(rows.getChildAt(i).getTag())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + kind.key);
    }

    /** Taps the shown cell of the day (yyyyMMdd) in a month-list calendar, the list scrolled to its month. */
    static void tapDay(ListView months, String day) throws InterruptedException {
        AppActivities.await(() -> months.getAdapter() != null && months.getAdapter().getCount() > 0);
        for (int m = 0; m < months.getAdapter().getCount(); m++) {
            for (DayDescriptor d : ((MonthDescriptor) months.getAdapter().getItem(m)).getmDayDesList()) {
                if (day.equals(DateUtil.DateToStr(d.getDate(), "yyyyMMdd"))) {
                    AppActivities.tap(cell(AppActivities.row(months, m), d));
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The cell of the day in a laid-out month (MonthView tags each shown cell with its descriptor). */
    private static View cell(View view, DayDescriptor day) {
        if (view.getTag() == day) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sailing's detail as the list opens it (its seats and their 预订 shown). */
    static ShipDetailActivity detail(ShipDetail ship) {
        return AppActivities.start(ShipDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipDetailActivity.class).putExtra("ship_detail_info", ship));
    }

    /** Taps the seat's 预订 on the detail, and 单程 预订 where the seat's dialog offers a round trip. */
    static void bookSeat(ShipDetailActivity detail, String seat) {
        ListView seats = (ListView) detail.findViewById(R.id.lv_ship_seat);
        for (int i = 0; i < seats.getAdapter().getCount(); i++) {
            View row = AppActivities.row(seats, i);
            if (AppActivities.texts(row).contains(seat)) {
                AppActivities.tap(row.findViewById(R.id.tv_ship_booking));
                if (dialog() != null && dialog().findViewById(R.id.tv_on_way_book) != null) {
                    AppActivities.tap(dialog().findViewById(R.id.tv_on_way_book));
                }
                return;
            }
        }
        throw new AssertionError("no seat " + seat + " in " + AppActivities.texts(seats));
    }

    /** The order form that the seat's 预订 opens from the sailing's detail, with the line's coupon fetched. */
    static ShipInputActivity form(ShipDetail ship, String seat) throws Exception {
        ShipDetailActivity detail = detail(ship);
        bookSeat(detail, seat);
        ShipInputActivity form = AppActivities.start(ShipInputActivity.class, next(detail, ShipInputActivity.class));
        AppActivities.await(() -> text(form, R.id.txtUseCouponDesc).length() > 0);
        return form;
    }

    /** The shown row of the picker's passenger of that name, or null. */
    static View passengerRow(ShipPassengerCommonSelectActivity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.listPassenge);
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((PassengerModel) adapter.getItem(i)).getPassengerName())) {
                View row = AppActivities.row(list, i);
                return row.findViewById(R.id.item_select_passenger_container).isShown() ? row : null;
            }
        }
        return null;
    }

    /** The picker that the form's 添加成人 or 添加儿童 opens, once the user's saved passengers have loaded. */
    static ShipPassengerCommonSelectActivity picker(Activity form, int add, Intent[] opened) throws Exception {
        AppActivities.tap(form.findViewById(add));
        opened[0] = next(form, ShipPassengerCommonSelectActivity.class);
        ShipPassengerCommonSelectActivity picker = AppActivities.start(ShipPassengerCommonSelectActivity.class, opened[0]);
        AppActivities.await(() -> loaded(picker.getWindow().getDecorView()));
        return picker;
    }

    /** Whether the page's list has left its loading state (UIEmptyLayoutView's 正在努力加载...). */
    private static boolean loaded(View view) {
        return !AppActivities.texts(view).contains("正在努力加载...");
    }

    /** Saves a new passenger through the picker's 新增乘客 (新增儿童): name and ID card number typed, 保存. */
    static void add(ShipPassengerCommonSelectActivity picker, String name, String card) throws Exception {
        AppActivities.tap(picker.findViewById(R.id.layAddPassenger));
        Intent opened = next(picker, ShipPassengerCommonAddOrEditActivity.class);
        ShipPassengerCommonAddOrEditActivity form = AppActivities.start(ShipPassengerCommonAddOrEditActivity.class, opened);
        type(formRow(form, TemplateViewsEnum.C_Name).findViewById(R.id.passenger_edit), name);
        type(formRow(form, TemplateViewsEnum.Id_Num).findViewById(R.id.passenger_edit), card);
        AppActivities.tap(form.findViewById(R.id.tvNewRight));
        AppActivities.await(form::isFinishing);
        back(picker, opened, form);
        AppActivities.await(() -> passengerRow(picker, name) != null);
    }

    /** Picks these people (name, ID card number, ...) in the picker of the form's 添加成人 (添加儿童), each one not saved yet added first, and 确定. */
    static void choose(Activity form, int add, String... people) throws Exception {
        Intent[] opened = new Intent[1];
        ShipPassengerCommonSelectActivity picker = picker(form, add, opened);
        for (int i = 0; i < people.length; i += 2) {
            if (passengerRow(picker, people[i]) == null) {
                add(picker, people[i], people[i + 1]);
            }
            View row = passengerRow(picker, people[i]);
            assertNotNull(people[i] + " shown in the picker", row);
            if (!((IcoView) row.findViewById(R.id.chk_passenger_ex)).isSelect()) {
                AppActivities.tap(row);
            }
        }
        AppActivities.tap(picker.findViewById(R.id.tvNewRight));
        back(form, opened[0], picker);
    }

    /** Types the ticket taker's phone, taps 提交订单 and opens the order detail the form opens. */
    static ShipOrderDetailActivity submit(ShipInputActivity form, String phone) throws Exception {
        type(form.findViewById(R.id.phone_edit), phone);
        AppActivities.tap(form.findViewById(R.id.btnBook));
        ShipOrderDetailActivity page = AppActivities.start(ShipOrderDetailActivity.class, next(form, ShipOrderDetailActivity.class));
        AppActivities.await(() -> text(page, R.id.tv_ship_order_detail_state).length() > 0);
        return page;
    }
}

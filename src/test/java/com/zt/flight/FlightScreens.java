package com.zt.flight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltarex.android.ship.BusMainActivity;
import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.utils.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.bus.Bus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The flight tests' way through the app: from the launcher, screen to screen as the platform hands them on, every tap through AppActivities.tap. */
public final class FlightScreens {

    private static final Map<Activity, Activity> OPENERS = new HashMap<>();
    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    /** Runs the main thread's work and what the stand-ins answer meanwhile (about 1.5 s). */
    public static void settle() throws InterruptedException {
        AppActivities.await(() -> false);
    }

    /** The launcher (its city sync), its home, and the home's 飞机票: the flight search form. */
    public static BusFlightQueryActivity home() throws InterruptedException {
        ShipManLaunchActivity launcher = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        AppActivities.idleFor(3000);
        BusMainActivity main = opened(launcher, BusMainActivity.class);
        AppActivities.await(() -> "CAN".equals(TrainDBUtil.getInstance().getFlightCityByName("广州").getCityCode()));
        AppActivities.tap(main.findViewById(com.weltarex.bus.R.id.tvTabAir));
        BusFlightQueryActivity form = opened(main, BusFlightQueryActivity.class);
        AppActivities.idleFor(600);
        return form;
    }

    /** The texts shown under the view, joined by '|'. */
    public static String texts(View view) {
        return String.join("|", AppActivities.texts(view));
    }

    public static String texts(Activity page) {
        return texts(page.getWindow().getDecorView());
    }

    /** Taps the shown text on the page, its last one (a page's button comes after a title of the same words): the clickable view holding it. */
    public static void tap(Activity page, String text) {
        View view = last(page.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + texts(page), view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        AppActivities.tap(view);
    }

    private static View last(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = last(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return AppActivities.withText(view, text) == view ? view : null;
    }

    /** The screen of this type the page opens (others it opens on the way are passed over; it may first wait for the stand-in), started as the platform hands it on. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        ShadowActivity shadow = shadowOf(from);
        Intent[] found = new Intent[1];
        AppActivities.await(() -> {
            for (Intent next = shadow.getNextStartedActivity(); next != null && found[0] == null; next = shadow.getNextStartedActivity()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(type.getSimpleName() + " not opened from " + from.getClass().getSimpleName() + "; dialog: "
                + (shown == null ? null : texts(shown.getWindow().getDecorView())) + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), found[0]);
        T page = start(type, AppActivities.parceled(found[0]));
        settle();
        return page;
    }

    /** The pay screen a booking opens: the form shows it once the order is made, at least ten seconds after its check (the clock moved on meanwhile). */
    public static com.zt.base.activity.ZTPayActivity payScreen(Activity form) throws InterruptedException {
        Intent pay = null;
        for (int i = 0; i < 100 && pay == null; i++) {
            Thread.sleep(50);
            AppActivities.idleFor(500);
            for (Intent next = shadowOf(form).getNextStartedActivity(); next != null && pay == null; next = shadowOf(form).getNextStartedActivity()) {
                pay = com.zt.base.activity.ZTPayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull("no pay screen; dialog: " + (shown == null ? null : texts(shown.getWindow().getDecorView())), pay);
        com.zt.base.activity.ZTPayActivity page = start(com.zt.base.activity.ZTPayActivity.class, AppActivities.parceled(pay));
        settle();
        return page;
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Starts the screen as AppActivities.start does, keeping its controller so that a return to it can be made. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        AppActivities.idle();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(com.zt.base.R.style.Theme_AppCompat_Light_NoActionBar);
        CONTROLLERS.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** The user is back on the page once the screen above it has closed: it pauses and resumes as the platform does. */
    public static void backTo(Activity page) throws InterruptedException {
        CONTROLLERS.get(page).pause().resume();
        settle();
    }

    /** The screen the page opened for a result; its answer goes back with handBack. */
    public static <T extends Activity> T openedForResult(Activity from, Class<T> type) throws InterruptedException {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " not opened from " + from.getClass().getSimpleName(), asked);
        assertTrue(asked.intent.getComponent().getClassName(), type.getName().equals(asked.intent.getComponent().getClassName()));
        T page = start(type, AppActivities.parceled(asked.intent));
        OPENERS.put(page, from);
        REQUESTS.put(page, asked.intent);
        settle();
        return page;
    }

    /** Once the page opened for a result has closed, its opener gets what the page answered. */
    public static void handBack(Activity page) throws InterruptedException {
        assertTrue(page.getClass().getSimpleName() + " still open", page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        shadowOf(OPENERS.remove(page)).receiveResult(REQUESTS.remove(page), shadowOf(page).getResultCode(), AppActivities.parceled(result));
        settle();
    }

    /** The flight order list as the orders tab opens it (its Bus call). */
    public static com.zt.flight.activity.FlightOrderListActivity orders(Activity from) throws InterruptedException {
        Bus.callData(from, "flightbushost/showFlightOrderList");
        return opened(from, com.zt.flight.activity.FlightOrderListActivity.class);
    }

    /** The first list on the page. */
    public static ListView list(Activity page) {
        return firstList(page.getWindow().getDecorView());
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row holding this text (once the stand-in's answer shows it), the list scrolled to it as a finger does. */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        View[] found = new View[1];
        AppActivities.await(() -> {
            for (int position = 0; position < list.getAdapter().getItemCount() && found[0] == null; position++) {
                list.scrollToPosition(position);
                AppActivities.idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        found[0] = list.getChildAt(i);
                    }
                }
            }
            return found[0] != null;
        });
        assertNotNull("no row with " + text + " in " + texts(list), found[0]);
        return found[0];
    }

    /** The row of a list view holding this text (once the stand-in's answer shows it), the list scrolled to it. */
    public static View listRow(ListView list, String text) throws InterruptedException {
        View[] found = new View[1];
        AppActivities.await(() -> {
            for (int item = 0; item < list.getAdapter().getCount() - list.getHeaderViewsCount() && found[0] == null; item++) {
                View row = AppActivities.row(list, item);
                if (texts(row).contains(text)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        assertNotNull("no row with " + text + " in " + texts(list), found[0]);
        return found[0];
    }

    /** Taps the day in the low-price calendar, scrolling its months to it. */
    public static void tapDay(Activity calendar, Date date) throws InterruptedException {
        ListView months = calendar.findViewById(R.id.date_pick_listView);
        String wanted = DateUtil.DateToStr(date, "yyyy-MM-dd");
        for (int month = 0; month < months.getAdapter().getCount(); month++) {
            View cell = dayCell(AppActivities.row(months, month), wanted);
            if (cell != null) {
                AppActivities.tap(cell);
                return;
            }
        }
        throw new AssertionError("no day " + wanted);
    }

    private static View dayCell(View view, String wanted) {
        if (view.getTag() instanceof DayDescriptor && ((DayDescriptor) view.getTag()).getDate() != null
                && wanted.equals(DateUtil.DateToStr(((DayDescriptor) view.getTag()).getDate(), "yyyy-MM-dd"))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayCell(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown input of the page with this hint. */
    public static android.widget.EditText field(Activity page, String hint) {
        android.widget.EditText found = field(page.getWindow().getDecorView(), hint);
        assertNotNull("no field " + hint + " in " + texts(page), found);
        return found;
    }

    private static android.widget.EditText field(View view, String hint) {
        if (view instanceof android.widget.EditText && view.isShown() && hint.contentEquals(((android.widget.EditText) view).getHint())) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog shown last, with its texts. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps the shown word in the dialog shown last: a text, or the hint a button with no text of its own shows. */
    public static void tapInDialog(String text) {
        View within = dialog().getWindow().getDecorView();
        View hinted = AppActivities.withText(within, text) == null ? hinted(within, text) : null;
        if (hinted != null) {
            AppActivities.tap(hinted);
        } else {
            AppActivities.tap(within, text);
        }
    }

    private static View hinted(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().length() == 0
                && hint.contentEquals(((android.widget.Button) view).getHint())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = hinted(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A long press as a finger makes it: only on a shown view with a size and a word. */
    public static void longPress(View view) {
        AppActivities.idle();
        assertTrue("long press on a view not shown or without size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && !AppActivities.texts(view).isEmpty());
        view.performLongClick();
        AppActivities.idle();
    }

    /** The pay screen's first pay way tapped: the pay stand-ins pay nothing, so the screen asks and the user answers 支付出现问题; the order stays to pay. */
    public static void payOnce(com.zt.base.activity.ZTPayActivity pay) throws InterruptedException {
        Thread.sleep(1000);
        AppActivities.tapRow(pay.findViewById(com.zt.base.R.id.pay_listview), 0);
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付出现问题"));
        assertTrue(texts(dialog().getWindow().getDecorView()), texts(dialog().getWindow().getDecorView()).contains("支付出现问题"));
        tapInDialog("支付出现问题");
    }

    /**
     * The test's own call (the app makes none such) that lets the next pay of the order answer paid: the stand-in
     * server's BasePaySwitch, whose class the test JVM loaded outside the test's sandbox.
     */
    public static void paidByTest(String orderNumber) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("standin.server.BasePaySwitch").getMethod("payNext", String.class).invoke(null, orderNumber);
    }

    public static Date inDays(int days) {
        return new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
    }

    private FlightScreens() {
    }
}

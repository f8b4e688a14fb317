package com.zt.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppActivities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What a hotel screen shows and the screen it opened, as a user sees them at the phone's size. */
public final class HotelScreens {

    /** The visible texts of the screen, in order. */
    public static List<String> texts(Activity activity) {
        AppActivities.idle();
        return AppActivities.texts(activity.getWindow().getDecorView());
    }

    /** Taps the shown text (AppActivities.tap), and waits for the calls it made to be answered. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text inside a part of the screen (e.g. a filter's list, when the rows behind it show the same word). */
    public static void tap(View within, String text) throws InterruptedException {
        AppActivities.tap(within, text);
        settle();
    }

    /** Taps the view (AppActivities.tap), and waits for the calls it made to be answered. */
    public static void tap(View view) throws InterruptedException {
        AppActivities.tap(view);
        settle();
    }

    /** Scrolls the list (a RecyclerView or an AbsListView) down until a row shows the text, as a user looks for it. */
    public static void scrollTo(View list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (AppActivities.withText(row(list, i), text) != null) {
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the list");
    }

    /** The texts of the list's rows in order, as a user reads them scrolling the list down. */
    public static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.addAll(AppActivities.texts(row(list, i)));
        }
        return out;
    }

    private static int count(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AbsListView) list).getCount() - (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
    }

    private static View row(View list, int i) {
        if (!(list instanceof RecyclerView)) {
            return AppActivities.row((AbsListView) list, i);
        }
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(i);
        AppActivities.idle();
        if (rows.findViewHolderForAdapterPosition(i) == null) { // rows changed (a page came): laid out again on the next frame
            rows.requestLayout();
            AppActivities.idle();
        }
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the calendar with the shown text's tap and picks the stay in it, as a user does. */
    public static void pickStay(Activity page, String opener, Calendar in, Calendar out) throws InterruptedException {
        tap(page, opener);
        Dialog calendar = ShadowDialog.getLatestDialog();
        pickDay(calendar, in);
        pickDay(calendar, out);
        tap(calendar.findViewById(com.zt.base.R.id.btn_commit));
    }

    /** Taps the day in its month of the calendar (not the days of the months around it that the month's grid shows). */
    private static void pickDay(Dialog calendar, Calendar day) {
        String month = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
        AbsListView months = calendar.findViewById(com.zt.base.R.id.calendar_view);
        View view = null;
        for (int i = 0; view == null && i < months.getCount(); i++) {
            view = AppActivities.withText(AppActivities.row(months, i), month);
        }
        List<View> cells = new ArrayList<>();
        while (cells.isEmpty()) {
            view = (View) view.getParent();
            cells(view, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cells);
        }
        View cell = cells.get(day.get(Calendar.DAY_OF_MONTH) > 15 ? cells.size() - 1 : 0);
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        AppActivities.tap(cell);
    }

    private static void cells(View view, String text, List<View> out) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells(((ViewGroup) view).getChildAt(i), text, out);
        }
    }

    /** Forgets the search the form saved (city, keyword, stay), as on a first visit. */
    public static void forgetSavedSearch() {
        for (String key : new String[]{"hotelSearchCity", "hotelSearchKeyWordHistory", "hotelSelectTime", "hotelCheckOutTime"}) {
            com.zt.base.helper.ZTSharePrefs.getInstance().remove(key);
        }
    }

    /** The hotel search form on a first visit. */
    public static com.zt.hotel.activity.HotelQueryActivity form() throws InterruptedException {
        forgetSavedSearch();
        com.zt.hotel.activity.HotelQueryActivity form = AppActivities.start(com.zt.hotel.activity.HotelQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.zt.hotel.activity.HotelQueryActivity.class));
        settle();
        return form;
    }

    /** Starts the screen that this one started, and waits for its calls to be answered. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + ", started " + intent);
        }
        return started(expected, intent);
    }

    public static <T extends Activity> T started(Class<T> type, Intent intent) throws Exception {
        T activity = AppActivities.start(type, intent);
        settle();
        return activity;
    }

    /** Waits until the calls made so far are answered (AppActivities.settle). */
    public static void settle() throws InterruptedException {
        AppActivities.settle();
    }
}

package com.zt.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zt.base.AppActivities;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What a hotel screen shows and the screen it opened, as a user sees them (a tall window, so lists lay out all their rows). */
public final class HotelScreens {

    /** The visible texts of the screen, in order. */
    public static List<String> texts(Activity activity) {
        layout(activity);
        return AppActivities.texts(activity.getWindow().getDecorView());
    }

    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
    }

    /** The visible view showing exactly this text. */
    public static View view(Activity activity, String text) {
        layout(activity);
        return AppActivities.withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text as a user would: on the clickable view that holds it, or on its row of a list. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity, activity.getWindow().getDecorView(), text);
    }

    /** Taps the text inside a part of the screen (e.g. a filter's list, when the rows behind it show the same word). */
    public static void tap(Activity activity, View within, String text) throws InterruptedException {
        layout(activity);
        View view = AppActivities.withText(within, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /** Opens the calendar with the view's tap and picks the stay in it, as a user does. */
    public static void pickStay(Activity page, String opener, java.util.Calendar in, java.util.Calendar out) throws InterruptedException {
        tap(page, opener);
        android.app.Dialog calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pickDay(calendar, in);
        pickDay(calendar, out);
        calendar.findViewById(com.zt.base.R.id.btn_commit).performClick();
        settle();
    }

    /** Taps the day in its month of the calendar (not the days of the months around it that the month's grid shows). */
    private static void pickDay(android.app.Dialog calendar, java.util.Calendar day) {
        View view = calendar.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        view = AppActivities.withText(view, day.get(java.util.Calendar.YEAR) + "年" + (day.get(java.util.Calendar.MONTH) + 1) + "月");
        List<View> cells = new java.util.ArrayList<>();
        while (cells.isEmpty()) {
            view = (View) view.getParent();
            cells(view, String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)), cells);
        }
        View cell = cells.get(day.get(java.util.Calendar.DAY_OF_MONTH) > 15 ? cells.size() - 1 : 0);
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
    }

    private static void cells(View view, String text, List<View> out) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            out.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            cells(((android.view.ViewGroup) view).getChildAt(i), text, out);
        }
    }

    /** Forgets the search the form saved (city, keyword, stay), as on a first visit. */
    public static void forgetSavedSearch() {
        for (String key : new String[]{"hotelSearchCity", "hotelSearchKeyWordHistory", "hotelSelectTime", "hotelCheckOutTime"}) {
            com.zt.base.helper.ZTSharePrefs.getInstance().remove(key);
        }
    }

    /** The hotel search form on a first visit. */
    public static com.zt.hotel.activity.HotelQueryActivity form() {
        forgetSavedSearch();
        return AppActivities.start(com.zt.hotel.activity.HotelQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.zt.hotel.activity.HotelQueryActivity.class));
    }

    /** Starts the screen that this one started, and waits for its calls to be answered. */
    @SuppressWarnings("unchecked")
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
        layout(activity);
        settle();
        return activity;
    }

    /** Lets the rule calls made so far be answered. */
    public static void settle() throws InterruptedException {
        AppActivities.await(() -> false);
    }
}

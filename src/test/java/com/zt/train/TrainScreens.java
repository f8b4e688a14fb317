package com.zt.train;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** What the train tests do on screens: read the texts shown, tap a text or a row, follow the screen started, call a rule. */
public final class TrainScreens {

    private static Object answer;

    private TrainScreens() {
    }

    /** Taps the shown text as a finger does (AppActivities.tap: shown, sized, on the screen); false when no such text is shown. */
    public static boolean clickText(View view, String text) {
        if (AppActivities.withText(view, text) == null) {
            return false;
        }
        AppActivities.tap(view, text);
        return true;
    }

    /** The list's first row that shows this text, the list scrolled to each row in turn as a finger does. */
    public static View rowWith(AbsListView list, String text) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        for (int item = 0; item < list.getAdapter().getCount() - headers; item++) {
            View row = AppActivities.row(list, item);
            if (AppActivities.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in " + AppActivities.texts(list));
    }

    /** Taps the list's first row that shows this text. */
    public static void tapRowWith(AbsListView list, String text) {
        AppActivities.tap(rowWith(list, text));
    }

    /** The innermost view group under a view that shows all these texts (a list row), or null. */
    public static ViewGroup row(View view, String... shown) {
        if (!(view instanceof ViewGroup) || !AppActivities.texts(view).containsAll(java.util.Arrays.asList(shown))) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup inner = row(((ViewGroup) view).getChildAt(i), shown);
            if (inner != null) {
                return inner;
            }
        }
        return (ViewGroup) view;
    }

    /** Starts the screen that this one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return AppActivities.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next screen of this type that was started, passing over others (e.g. the home a sign-in opens). */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        List<String> passed = new ArrayList<>();
        AppActivities.await(() -> {
            for (Intent intent; found[0] == null
                    && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
                passed.add(String.valueOf(intent.getComponent()));
            }
            return found[0] != null;
        });
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(type.getName() + " not opened; opened: " + passed + "; dialog: "
                + (dialog == null || !dialog.isShowing() ? null : AppActivities.texts(dialog.getWindow().getDecorView()))
                + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), found[0]);
        return AppActivities.start(type, found[0]);
    }

    /** Calls a rule as the screens do and waits for its answer: the result, or the TZError it was refused with. */
    public static <T> Object answer(Consumer<ZTCallbackBase<T>> call) throws InterruptedException {
        answer = null;
        call.accept(new ZTCallbackBase<T>() {
            @Override
            public void onSuccess(T t) {
                answer = t;
            }

            @Override
            public void onError(TZError error) {
                answer = error;
            }
        });
        AppActivities.await(() -> answer != null);
        return answer;
    }

    /** The result of a rule, which must not be refused. */
    @SuppressWarnings("unchecked")
    public static <T> T rule(Consumer<ZTCallbackBase<T>> call) throws InterruptedException {
        Object result = answer(call);
        if (result instanceof TZError) {
            throw new AssertionError(((TZError) result).getMessage());
        }
        return (T) result;
    }
}

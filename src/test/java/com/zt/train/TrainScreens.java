package com.zt.train;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** What the train tests do on screens: read the texts shown, click a text, follow the screen started, call a rule. */
public final class TrainScreens {

    private static Object answer;

    private TrainScreens() {
    }

    /** Clicks the first shown text view with this text; false when there is none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        AppActivities.await(() -> {
            for (Intent intent; found[0] == null
                    && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
            return found[0] != null;
        });
        assertNotNull(type.getName(), found[0]);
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

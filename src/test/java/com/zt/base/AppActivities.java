package com.zt.base;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.packages.CRNPluginModule;

/** Starts a screen as the app does, under the AppCompat theme the app gives its screens, and waits for its background work. */
public final class AppActivities {

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        idle();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create().start().postCreate(null).resume();
        // what ActivityController.visible() does, but the main thread's work that follows runs through idle(): visible()
        // runs it with the clock held still, where a refresh header scrolling back (PtrFrameLayout's ScrollChecker posts
        // itself until its Scroller's time is up) never ends
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ActivityReflector window = reflector(ActivityReflector.class, activity);
        window.setDecor(activity.getWindow().getDecorView());
        window.makeVisible();
        idle();
        if (activity.getWindow().getDecorView().getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
            idle();
        }
        return controller.topActivityResumed(true).get();
    }

    /** Runs what background work posts to the main thread until done holds (5 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Waits until the calls made so far are answered (5 s at most): no pool thread is at a task (the app's calls to the
     * stand-in and the stand-in's answers run on pool threads) and the main thread has nothing due, three looks in a row.
     */
    public static void settle() throws InterruptedException {
        int[] quiet = {0};
        await(() -> (quiet[0] = callsOnTheirWay() ? 0 : quiet[0] + 1) >= 3);
    }

    private static boolean callsOnTheirWay() {
        return backgroundCallsOnTheirWay() || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Whether a pool thread is at a call of the app's or the stand-in's, or at its answer (see atWork). */
    public static boolean backgroundCallsOnTheirWay() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && atWork(thread.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** A pool thread at a task of the app's or the stand-in's (a call, its answer), not waiting in its pool for the next one. */
    private static boolean atWork(StackTraceElement[] stack) {
        boolean worker = false, ours = false;
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().equals("java.util.concurrent.ThreadPoolExecutor")) {
                if (frame.getMethodName().equals("getTask")) {
                    return false;
                }
                worker |= frame.getMethodName().equals("runWorker");
            }
            ours |= frame.getClassName().matches("(com\\.zt|com\\.ixvefen|ctrip|standin)\\..*");
        }
        return worker && ours;
    }

    /** Runs the main thread's due work; work that keeps posting itself anew (a pull-to-refresh header scrolling back) moves the clock on 10 ms at a time until the thread is idle (3 s at most). */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int step = 0; step < 300 && !main.isIdle(); step++) {
            for (int n = 0; n < 1000 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            if (!main.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
        }
        if (main.isIdle()) {
            main.idle();
        }
    }

    /** Moves the clock on by ms, 10 ms at a time, running the work that comes due as idle() does. */
    public static void idleFor(long ms) {
        for (long done = 0; done < ms; done += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(10, ms - done)));
            idle();
        }
    }

    /**
     * Taps the view as a finger does, and waits for what follows: fails unless the view is shown, has a width and a
     * height, lies on the screen (scrolled into view first where a scrolling parent holds it) and shows a word or an
     * icon. A list row without a click listener of its own gets its list's item click.
     */
    public static void tap(View view) {
        idle();
        if (view == null) {
            throw new AssertionError("no view to tap");
        }
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && !onScreen(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
        }
        String what = name(view) + " " + view.getWidth() + "x" + view.getHeight() + " \"" + word(view) + "\"";
        if (!view.isShown()) {
            throw new AssertionError("tapped a hidden view: " + what);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("tapped a view with no size: " + what);
        }
        if (!onScreen(view)) {
            throw new AssertionError("tapped a view off the screen: " + what);
        }
        if (word(view).isEmpty()) {
            throw new AssertionError("tapped a view with no word or icon: " + what);
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** Taps the shown text inside the view: the clickable view that holds it, or its row of a list. */
    public static void tap(View within, String text) {
        idle();
        View view = withText(within, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(within));
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the list's row of this item (headers not counted), scrolling the list to it first as a finger does. */
    public static void tapRow(AbsListView list, int item) {
        tap(row(list, item));
    }

    /** The list's laid-out row of this item (headers not counted), the list scrolled to it where it is not on the screen. */
    public static View row(AbsListView list, int item) {
        idle();
        int position = item + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || !onScreen(row)) {
            list.setSelection(position);
            idle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        if (row == null) {
            throw new AssertionError("item " + item + " of the list is not laid out (list " + list.getWidth() + "x" + list.getHeight() + ")");
        }
        return row;
    }

    private static boolean onScreen(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0;
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The word or icon the view shows: its own or a shown child's text, hint, content description or image. */
    private static String word(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof TextView && ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0) {
            return ((TextView) view).getHint().toString();
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            return view.getContentDescription().toString();
        }
        boolean icon = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null;
        for (int i = 0; view instanceof TextView && i < 4; i++) {
            Drawable drawable = ((TextView) view).getCompoundDrawables()[i];
            icon |= drawable != null;
        }
        if (icon) {
            return "[icon]";
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String word = word(((ViewGroup) view).getChildAt(i));
            if (!word.isEmpty()) {
                return word;
            }
        }
        return "";
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible view under the view that shows exactly this text (a field typed in does not count). */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent as Android hands it to the next page: written to a parcel and read back (its extras copies, not the sender's objects). */
    public static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppActivities.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** The CRN page of the url, started as the app's Bus call starts it. */
    public static CRNBaseActivity crnPage(String url) {
        Bus.callData(RuntimeEnvironment.getApplication(), "reactnative/START_CRN_CONTAINER", url, null);
        return start(CRNBaseActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The host's part: the CRN instance's Plugin module, through which a page's JS calls the app's plug-ins, resumed on the page. */
    public static CRNPluginModule plugins(Activity page) {
        ReactChoreographer.initialize();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(page);
        for (ReactPackage reactPackage : CRNProvider.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (module instanceof CRNPluginModule) {
                    return (CRNPluginModule) module;
                }
            }
        }
        throw new AssertionError("no Plugin module");
    }
}

package com.zt.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Runs what background work posts to the main thread until done holds (5 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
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

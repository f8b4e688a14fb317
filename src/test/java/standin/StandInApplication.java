package standin;

import android.content.Context;
import android.view.WindowManagerGlobal;

import com.zt.base.AppActivities;
import com.zt.base.LocalRulesScript;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.main.ZTApplication;

import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import ctrip.common.AppConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * The manifest's Application as it starts on a device whose settings point at this machine (registered in
 * robolectric.properties): before ZTApplication.onCreate, the socket servers' address list that
 * NetworkConfigSource keeps from an earlier start, and the test-environment server address, are the
 * stand-in's (pom.xml's standin.address), so that no start reaches a fixed address; after it, the
 * stand-in rules script is loaded as a developer loads a local script (LocalRulesScript).
 */
public class StandInApplication extends ZTApplication {
    @Override
    public void onCreate() {
        // each test starts as a fresh install does: the app keeps in statics, which outlive the test, the preferences its
        // helpers first opened (a later test read the earlier one's last flight search from them), the routes' lowest
        // prices (a later test got an earlier one's two saved prices for its route) and the event bus's subscribers (every
        // bus home of the earlier tests reloaded its orders on a later test's sign-in, ahead of that test's own call)
        try {
            kept(SharedPreferencesHelper.class, "_sharedPreferences").set(null, null);
            kept(ZTSharePrefs.class, "instance").set(null, null);
            ((Map<?, ?>) kept(EventBus.class, "subscribers").get(EventBus.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String address = System.getProperty("standin.address", "127.0.0.1");
        getSharedPreferences("comm_businessServerIPKey", Context.MODE_PRIVATE).edit()
                .putStringSet("comm_businessServerIPValue", Collections.singleton(address)).commit();
        FoundationContextHolder.setContext(this); // as the app's own start does, before its settings are read
        AppConfig.uatIp = address;
        AppConfig.fatIp = address;
        AppConfig.fatPort = Integer.getInteger("standin.sotp.port", 8080); // the SOTP stand-in's port (BaseSotpServer)
        super.onCreate();
        ZTConstant.FLIGHT_LOCAL_LOWEST_PRICE.clear(); // (its class is first read once the app has started)
        try {
            LocalRulesScript.load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field kept(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * At the end of each test (Robolectric tears the application down): waits, ten seconds at most, until three looks in a
     * row (as AppActivities.settle takes them: one look can fall between a call's answer and the task that hands it on)
     * find no pool thread at a call of the app's or the stand-in's or at its answer (ExecutorTool's pool, the rules
     * script's bridge calls, the API tasks, OkHttp's dispatcher, the stand-in server), so that the answer
     * to one test's call does not reach the main thread, with a frame of that test's window, while the next test starts;
     * then takes that test's windows down, so that what reaches a view later (the bus home's pay countdown, a Timer that
     * ticks on every second after its test and sets the countdown's text) lays out no window of it.
     */
    @Override
    public void onTerminate() {
        long end = System.currentTimeMillis() + 10000;
        try {
            int quiet = 0;
            while (quiet < 3 && System.currentTimeMillis() < end) {
                quiet = AppActivities.backgroundCallsOnTheirWay() ? 0 : quiet + 1;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        super.onTerminate();
    }
}

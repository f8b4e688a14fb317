/*
 * Drives the app's start-up in a Robolectric run. The launch activity is built and the main looper
 * is run ahead in time, and the intent it started must target BusMainActivity. That same intent
 * then builds the home activity. Once the home's notice and market bar are shown, a recursive walk
 * of the view tree prints the visible texts and clickable items. The test then checks that a
 * visible BusQueryFragment is among the home's fragments and reads the notice text.
 */
package com.weltarex.android.ship;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would: the manifest's Application (ZTApplication, run by
 * Robolectric, as standin.StandInApplication: settings pointed at the stand-ins), then
 * the launcher, which opens "/shipman/main" through ARouter's route tables.
 * Prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipManLaunchTest {

    @Test
    public void launcherOpensTheShipHome() throws Exception {
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        // Runs main-looper work posted up to three seconds ahead, so a start posted with a delay
        // has happened before the started intent is read; otherwise next could be null and the
        // following line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(BusMainActivity.class.getName(), next.getComponent().getClassName());

        // The home is built from the launcher's own intent, so it receives whatever extras the
        // launcher put there.
        BusMainActivity home = Robolectric.buildActivity(BusMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the home's notice and market bar come from the server stand-in
        TextView notice = (TextView) home.findViewById(R.id.txtNotice);
        AppActivities.await(() -> notice.isShown() && home.findViewById(R.id.market_container).isShown());
        List<String> texts = new ArrayList<>(), clickable = new ArrayList<>();
        collect(home.getWindow().getDecorView(), texts, clickable);
        System.out.println("Screen: " + home.getClass().getName() + " \"" + home.getTitle() + "\"");
        System.out.println("Texts: " + texts);
        System.out.println("Clickable: " + clickable);

        boolean queryShown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The |= keeps the flag true once any fragment matches, so a later fragment that
            // doesn't match can't reset it.
            queryShown |= fragment instanceof BusQueryFragment && fragment.isVisible();
        }
        assertTrue(queryShown);
        assertEquals("节假日班次调整通知", notice.getText().toString());
    }

    /**
     * Depth-first walk: an invisible view is dropped together with its whole subtree, because the
     * return comes before the child loop. A clickable view is listed by its text, or by its id's
     * resource entry name when it has none. A textless clickable view without an id is skipped,
     * since there is no id to look up.
     */
    private static void collect(View view, List<String> texts, List<String> clickable) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!text.isEmpty()) texts.add(text);
        if (view.isClickable() && (!text.isEmpty() || view.getId() != View.NO_ID)) {
            clickable.add(text.isEmpty() ? view.getResources().getResourceEntryName(view.getId()) : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, clickable);
            }
        }
    }
}

/*
 * Tests of querying a train by its number. A shared helper starts the page, types the number on
 * the page's own keyboard dialog, checks the field text and taps search. The test with a known
 * number waits for TrianStationActivity to be started and checks the number and the ordered stop
 * names it receives. The test with an unknown number checks that nothing is started.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Query by train number (the train tab's "时刻表"): the stand-in's stops of the train, or nothing for an unknown number. */
@RunWith(RobolectricTestRunner.class)
public class TrainQueryByNumberActivityTest {

    /**
     * Returns as soon as search is tapped, before any answer arrives, so callers must wait for the
     * outcome themselves.
     */
    private static TrainQueryByNumberActivity search(String number) {
        TrainQueryByNumberActivity activity = AppActivities.start(TrainQueryByNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainQueryByNumberActivity.class));
        // the number is typed on the page's own keyboard: a letter key starts it anew, digits follow
        AppActivities.tap(activity.findViewById(R.id.txtTrainNumber));
        // Tapping the field opens the keyboard as a dialog; its keys are found by their text
        // inside that dialog's decor view.
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char key : number.toCharArray()) {
            // Each character is tapped as a key label, so the number may only use characters the
            // keyboard shows.
            AppActivities.tap(keys, String.valueOf(key));
        }
        // The keyboard is closed before the field is read and search is tapped.
        AppActivities.tap(keys, "收起");
        // Fails here if a key was missed or the keyboard changed the text.
        assertEquals(number, ((TextView) activity.findViewById(R.id.txtTrainNumber)).getText().toString());
        AppActivities.tap(activity.findViewById(R.id.btnSearch));
        return activity;
    }

    @Test
    public void stopsOfTheTrain() throws Exception {
        TrainQueryByNumberActivity activity = search("G1");
        // The stop lookup answers asynchronously, so the test waits for a started activity before
        // reading it.
        AppActivities.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrianStationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G1", ((TrainQuery) opened.getSerializableExtra("trainQuery")).getTrainNo());
        List<String> names = new ArrayList<>();
        // The extra is cast to a list of StopStation without a check; names are collected in the
        // order given.
        for (StopStation stop : (List<StopStation>) opened.getSerializableExtra("stopStations")) {
            names.add(stop.getName());
        }
        // The order matters: the stops must come back as the route runs, not sorted.
        assertEquals("[北京南, 济南西, 南京南, 上海虹桥]", names.toString());
    }

    @Test
    public void unknownNumberOpensNothing() throws Exception {
        TrainQueryByNumberActivity activity = search("K9999");
        // The condition never holds, so this only lets pending work run before the check below.
        AppActivities.await(() -> false);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

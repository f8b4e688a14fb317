package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.Passenger;
import com.zt.train6.model.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Grab pay: the ways to pay for a grab, priced by the stand-in; making the grab order needs a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MergeRobPayActivityTest {

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView row(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void payTypesForTwoPassengers() throws Exception {
        Monitor monitor = MonitorInputActivityV3Test.soldOut();
        ArrayList<Passenger> passengers = new ArrayList<>();
        passengers.add(MonitorInputActivityV3Test.passenger("张三", "110101199001011234"));
        passengers.add(MonitorInputActivityV3Test.passenger("李四", "310101199202022345"));
        monitor.setPassengers(passengers);
        // as the grab input's success-rate page opens it (TrainPageNavigator.openMergeRobPay)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeRobPayActivity.class);
        intent.putExtra("monitor", monitor);
        MergeRobPayActivity activity = AppActivities.start(MergeRobPayActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        AppActivities.await(() -> row(root, "预付抢票") != null);

        // two second-class tickets of G3 天津南 - 南京南 at the search's fare, 378.5
        assertEquals("预付抢票 ¥757\n抢票失败全额退款", row(root, "预付抢票").getText().toString());
        assertTrue(texts(root, new ArrayList<>()).toString(), row(root, "先抢后付") != null);

        ShadowToast.reset();
        AppActivities.tap(row(root, "预付抢票"));
        AppActivities.await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}

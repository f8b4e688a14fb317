/*
 * Opens the grab-order detail for an order number that no signed-in user owns, and waits until the
 * page's text includes the load-failure message. It then checks the full reason. The texts helper
 * flattens every TextView under the window into one string, used for both the wait and the
 * assertion.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.train.helper.TrainPageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grab detail: a grab order that is not the user's (here: no user signed in) is refused by the stand-in, and the page says so. */
@RunWith(RobolectricTestRunner.class)
public class RobDetailActivityTest {

    /**
     * Walks the view tree depth-first: a TextView yields its text plus a newline, a ViewGroup
     * yields its children's texts in order, and any other view yields nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void unknownGrabOrderIsRefused() throws Exception {
        RobDetailActivity activity = AppActivities.start(RobDetailActivity.class,
                TrainPageNavigator.createRobDetailIntent(RuntimeEnvironment.getApplication(), "JL999999", null, 2, false));
        View root = activity.getWindow().getDecorView();
        AppActivities.await(() -> texts(root).contains("加载失败"));

        // The collected text serves as the failure message, so a mismatch shows what the page did
        // say.
        assertTrue(texts(root), texts(root).contains("加载失败：订单不存在"));
    }
}

/*
 * Signs in, opens the selectable passenger list and checks its names. It then adds a passenger
 * through the edit page and deletes it through the train API. Robolectric records started
 * activities instead of running them, so the test starts the edit page from the recorded intent
 * and hands its result back to the list itself. Names are read from laid-out rows after a short
 * idle, and each check first waits for the expected count.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.train.R;
import com.zt.train6.api.JsTrainApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The 12306 account's passengers: the list after sign-in, a passenger added on the add page, and deleted again. */
@RunWith(RobolectricTestRunner.class)
public class T6PassengerListTest {

    /** The names on the list's laid-out rows (the next frame laid out first). */
    private static List<String> names(Activity activity) {
        // A short run of the looper so that rows for the latest data are laid out. getChildCount
        // then counts only those laid-out rows, not the adapter's items.
        AppActivities.idleFor(20);
        ListView list = ((UIListRefreshView) activity.findViewById(R.id.passenger_list_list_view)).getRefreshListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_passenger_name);
            // Rows without a name view are skipped, so only passenger rows are counted.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Collects every EditText under the view in depth-first order into found and returns that same
     * list.
     */
    private static List<EditText> fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void listAndAddPassenger() throws Exception {
        T6AccountTest.signIn("traveller01", "train123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TBSelectablePassengerListActivity.class);
        // An empty selection, so no passenger starts out picked.
        open.putExtra("selected", new ArrayList<Passenger>());
        open.putExtra("type", "zt");
        TBSelectablePassengerListActivity list = AppActivities.start(TBSelectablePassengerListActivity.class, open);
        AppActivities.await(() -> names(list).size() == 2);
        assertEquals("[张三, 李四]", names(list).toString());

        AppActivities.tap(list.findViewById(R.id.add_passenger));
        // Robolectric records the activity started for a result instead of opening it, so its
        // intent is used to start the edit page by hand.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PassengerEditActivity.class.getName(), add.intent.getComponent().getClassName());
        PassengerEditActivity edit = AppActivities.start(PassengerEditActivity.class, add.intent);
        List<EditText> form = fields(edit.getWindow().getDecorView(), new ArrayList<>());
        // The test relies on the form's field order: name, ID number, then phone.
        form.get(0).setText("王五");
        // 12345 is no valid ID number, so saving is refused with a toast and the page stays open.
        form.get(1).setText("12345");
        ShadowToast.reset();
        AppActivities.tap(edit.getWindow().getDecorView(), "保存");
        AppActivities.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写正确的姓名和身份证号", ShadowToast.getTextOfLatestToast());

        // The first 17 digits weigh to 255, and 255 mod 11 = 2, which maps to X, so this number
        // passes.
        form.get(1).setText("44030119950505123X");
        form.get(2).setText("13800000003");
        AppActivities.tap(edit.getWindow().getDecorView(), "保存");
        AppActivities.await(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // Handing the edit page's result back to the list, matched by the same intent, is what
        // adds 王五 to it.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppActivities.await(() -> names(list).size() == 3);
        assertEquals("[张三, 李四, 王五]", names(list).toString());

        // and deleted again, as the list's delete calls it
        Passenger added = (Passenger) shadowOf(edit).getResultIntent().getSerializableExtra("passenger");
        // A one-element array, because the anonymous callback can only write through an
        // effectively final reference.
        boolean[] deleted = new boolean[1];
        JsTrainApi.getInstance().deletePassenger(added, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                deleted[0] = true;
            }
        });
        AppActivities.await(() -> deleted[0]);
        ((UIListRefreshView) list.findViewById(R.id.passenger_list_list_view)).startRefresh();
        AppActivities.await(() -> names(list).size() == 2);
        assertEquals("[张三, 李四]", names(list).toString());
    }
}

package scratch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltarex.bus.*;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusDriveTest {
    static void print(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + texts);
    }
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void bookFlow() throws Exception {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSelectActivity.class)
                .putExtra("fromCity", "厦门").putExtra("toCity", "福州").putExtra("fromStation", "")
                .putExtra("isForcedDSearch", 0).putExtra("isForcedASearch", 0).putExtra("fromDate", day);
        BusSelectActivity list = AppActivities.start(BusSelectActivity.class, intent);
        android.widget.ListView lv = ((com.zt.base.refresh.UIListRefreshView) list.findViewById(R.id.listSelect)).getRefreshListView();
        AppActivities.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        print(list);
        android.widget.ListAdapter ad = lv.getAdapter();
        if (ad instanceof android.widget.HeaderViewListAdapter) ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
        com.weltarex.bus.adapter.BusSelectAdapter buses = (com.weltarex.bus.adapter.BusSelectAdapter) ad;
        System.out.println("BUSES " + buses.getCount());
        View row = buses.getView(0, null, lv);
        row.performClick();
        AppActivities.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity input = AppActivities.start(BusOrderInputActivity.class, next);
        AppActivities.await(() -> false);
        print(input);
    }

    @Test
    public void trainQuery() throws Exception {
        Activity a = AppActivities.start(BusTrainQueryActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusTrainQueryActivity.class));
        print(a);
    }

    @Test
    public void stationChoose() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BusStationChooseActivity.class);
        i.putExtra("cityName", "厦门");
        Activity a = AppActivities.start(BusStationChooseActivity.class, i);
        AppActivities.await(() -> false);
        print(a);
    }
}

/*
 * Tests of QueryResultFragment's filters and sort tabs. Before each test, the result page starts
 * with a 上海 → 北京 query and waits for that query's answer. It then swaps the fragment's dataSource
 * for four built trains, so every expectation rests on them alone. Filters are applied through
 * onFiller, the first one through the dialog itself. resultSource, the list after filtering and
 * sorting, is what the tests read as shown.
 */
package com.zt.train.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zt.base.AppActivities;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonUtil;
import com.zt.train.R;
import com.zt.train.activity.QueryResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryResultFragmentTest {

    private QueryResultActivity activity;
    private QueryResultFragment fragment;
    /**
     * An empty station set, passed wherever a test sets no station restriction; it is never added
     * to.
     */
    private static final HashSet<String> NONE = new HashSet<>();

    /**
     * Maps a JSON object to a Train with a single 二等座 seat whose bookable flag decides ticket
     * filters. lishi is the value the duration tab sorts on: G1 300, D3 600, Z7 900, K5 1200.
     */
    private static Train train(String code, String time, int lishi, String from, String to, boolean bookable) throws Exception {
        return JsonUtil.toObject(new JSONObject().put("code", code).put("departure_date", "2027-01-20").put("departure_time", time)
                .put("lishi_value", lishi).put("from_name", from).put("to_name", to)
                .put("seats", new org.json.JSONArray().put(new JSONObject().put("name", "二等座").put("bookable", bookable))), Train.class);
    }

    /** The list page as TrainPageNavigator.openQueryResult opens it, its query answered, then holding four trains of our own. */
    @Before
    public void start() throws Exception {
        Station from = new Station();
        from.setName("上海");
        Station to = new Station();
        to.setName("北京");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class);
        intent.putExtra("trainQuery", new TrainQuery(from, to, "2027-01-20"));
        activity = AppActivities.start(QueryResultActivity.class, intent);
        // The page holds a single fragment, taken as the first one in the support fragment
        // manager.
        fragment = (QueryResultFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The bottom bar shows once the query is answered, so replacing dataSource after this
        // keeps the answer from overwriting it.
        AppActivities.await(() -> activity.findViewById(R.id.bottomLayout).isShown());
        fragment.dataSource = new ArrayList<>(Arrays.asList(
                train("G1", "08:00", 300, "上海虹桥", "北京南", true),
                train("D3", "07:00", 600, "上海", "北京", false),
                train("K5", "13:00", 1200, "上海", "北京南", true),
                train("Z7", "06:30", 900, "上海虹桥", "北京", true)));
    }

    private List<String> shown() {
        List<String> codes = new ArrayList<>();
        // Reads resultSource, the filtered and sorted list, not dataSource.
        for (Train t : fragment.resultSource) codes.add(t.getCode());
        return codes;
    }

    private void filter(boolean[] flags, HashSet<String> froms, String start, String end) {
        // The third argument, a second station set, is always NONE here; start and end bound the
        // departure time.
        fragment.onFiller(flags, froms, NONE, start, end);
    }

    /** The filter dialog's choices (type, tickets only, station, departure window with both ends kept) narrow the list, kept by departure time; the first go through the dialog itself. */
    @Test
    public void filtersNarrowTheList() {
        // Ticking 高铁 and 动车 in the dialog and confirming keeps G1 and D3, listed by departure,
        // 07:00 before 08:00.
        AppActivities.tap(activity.findViewById(R.id.btnFiller));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppActivities.tap(dialog.findViewById(R.id.layGaoTie));
        AppActivities.tap(dialog.findViewById(R.id.layDongChe));
        AppActivities.tap(dialog.findViewById(R.id.txtOk));
        assertEquals(Arrays.asList("D3", "G1"), shown());
        // The point on the filter button shows while any filter is set.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fillerPoint).getVisibility());

        // Both ends are kept: Z7 at 06:30, D3 at 07:00 and G1 at 08:00 stay, while K5 at 13:00
        // drops out.
        filter(new boolean[6], NONE, "06:00", "08:00");
        assertEquals(Arrays.asList("Z7", "D3", "G1"), shown());

        // D3 also leaves from 上海, but its only seat is not bookable, so with flag 4 set only K5
        // remains.
        filter(new boolean[]{false, false, false, false, true, false}, new HashSet<>(Collections.singleton("上海")), "00:00", "24:00");
        assertEquals(Collections.singletonList("K5"), shown());

        // Flag 3 alone matches none of the four trains; an empty result also raises the toast
        // checked below.
        filter(new boolean[]{false, false, false, true, false, false}, NONE, "00:00", "24:00");
        assertEquals(0, shown().size());
        assertEquals("木有筛选结果，换个条件试试吧", ShadowToast.getTextOfLatestToast());

        // Clearing every choice brings all four back in departure order and hides the filter
        // point.
        filter(new boolean[6], NONE, "00:00", "24:00");
        assertEquals(Arrays.asList("Z7", "D3", "G1", "K5"), shown());
        assertEquals(View.GONE, activity.findViewById(R.id.fillerPoint).getVisibility());
    }

    /** The duration tab sorts shortest first; the departure tab sorts back. */
    @Test
    public void sortTabsOrderTheList() {
        filter(new boolean[6], NONE, "00:00", "24:00");
        // Shortest duration first: 300, 600, 900, 1200.
        AppActivities.tap(activity.findViewById(R.id.lishiRadio));
        assertEquals(Arrays.asList("G1", "D3", "Z7", "K5"), shown());
        AppActivities.tap(activity.findViewById(R.id.startTimeRadio));
        // Back to departure order: 06:30, 07:00, 08:00, 13:00.
        assertEquals(Arrays.asList("Z7", "D3", "G1", "K5"), shown());
    }
}

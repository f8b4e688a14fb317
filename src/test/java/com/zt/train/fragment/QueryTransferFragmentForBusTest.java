package com.zt.train.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.Station;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.main.activity.TransferDetailActivityV2;
import com.zt.main.activity.TransferQueryResultActivity;
import com.zt.train.R;
import com.zt.train.activity.TransferStationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ctrip.android.bus.Bus;

/**
 * Transfers for a bus route that has no direct bus: the transfer page that the bus list asks for
 * ("mainbushost/getQueryTransferFragment") loads plans through the rule "queryTransferList", which
 * the server stand-in computes from its legs; a tapped plan opens the transfer detail.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryTransferFragmentForBusTest {

    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));

    private static Intent query(String from, String to) {
        TrainQuery query = new TrainQuery();
        Station f = new Station();
        f.setName(from);
        query.setFrom(f);
        Station t = new Station();
        t.setName(to);
        query.setTo(t);
        query.setDate(TOMORROW);
        query.setSource("bus_list");
        return new Intent().putExtra("trainQuery", query);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void plansAreListedAndOpenTheDetail() throws Exception {
        TransferStationActivity page = AppActivities.start(TransferStationActivity.class, query("上海", "舟山"));
        final com.zt.base.refresh.UIListRefreshView refresh = page.findViewById(R.id.contentListView);
        AppActivities.await(() -> refresh.getRefreshListView().getAdapter() != null && refresh.getRefreshListView().getAdapter().getCount() > 2);
        final ListView rows = refresh.getRefreshListView();
        // sorted by departure: 沪甬线1 07:00, 沪杭快线1 07:30, G7501 08:00 (twice: two onward buses)
        int header = rows.getHeaderViewsCount();
        assertEquals(4, rows.getAdapter().getCount() - header - rows.getFooterViewsCount());
        android.view.View first = AppActivities.row(rows, 0);
        assertEquals("上海南站汽车站", text(first, R.id.txtFromStationName));
        assertEquals("舟山客运中心", text(first, R.id.txtToStationName));
        assertEquals("宁波", text(first, R.id.txtTransferStation));
        assertEquals("¥155", text(first, R.id.txtPrice));
        assertEquals("余5张", text(first, R.id.first_step));

        // 中转城市: the cities the plans pass, each with its lowest price; picking 宁波 lists its plans only
        AppActivities.tap(page.findViewById(R.id.btnTransferCity));
        android.app.Dialog cities = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView cityList = cities.findViewById(R.id.stationList);
        assertEquals(2, cityList.getAdapter().getCount());
        int at = "宁波".equals(text(AppActivities.row(cityList, 0), R.id.txtStartTime)) ? 0 : 1;
        android.view.View ningbo = AppActivities.row(cityList, at);
        assertEquals("宁波", text(ningbo, R.id.txtStartTime));
        assertEquals("¥155起", text(ningbo, R.id.txtArrivalTime));
        AppActivities.tapRow(cityList, at);
        AppActivities.tap(cities.findViewById(R.id.txtOk));
        AppActivities.await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        assertEquals(1, rows.getAdapter().getCount() - header - rows.getFooterViewsCount());
        assertEquals("宁波", text(AppActivities.row(rows, 0), R.id.txtTransferStation));

        AppActivities.tapRow(rows, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TransferDetailActivityV2.class.getName(), opened.getComponent().getClassName());
        TransferModel plan = (TransferModel) opened.getSerializableExtra("transferModel");
        assertNotNull(plan);
        TransferDetailActivityV2 detail = AppActivities.start(TransferDetailActivityV2.class, opened);
        assertEquals("上海南站汽车站—舟山客运中心", ((TextView) detail.findViewById(R.id.pagetitle)).getText().toString());
        String legs = texts(detail.findViewById(R.id.transfer_detail_traffic_title));
        assertTrue(legs, legs.contains("沪甬线1") && legs.contains("甬舟线1") && legs.contains("宁波汽车南站"));
    }

    /**
     * The train detail's 中转 page (TransferQueryResultActivity), as a user reaches it: search 上海 → 杭州东, open G7501, whose detail suggests the
     * stand-in's transfer plan with 更多中转方案; the page lists the plans; a tapped plan's detail shows each leg, the train leg's seats loaded
     * (after the launcher's station sync), the bus's, and 预订.
     */
    @Test
    public void transferPageRowOpensTheDetailWithEachLeg() throws Exception {
        TransferDetailActivityV2 detail = planDetail();
        android.view.View legs = detail.findViewById(R.id.transfer_detail_traffic_title);
        assertTrue(AppActivities.texts(legs).toString(), AppActivities.texts(legs).containsAll(java.util.Arrays.asList("G2", "宁杭线1", "上海虹桥", "南京南", "杭州客运中心")));
        android.view.View change = legs.findViewById(R.id.transferChange);
        assertTrue(change.isShown() && change.getHeight() > 0);
        android.view.View seatView = detail.findViewById(R.id.transfer_detail_traffic_seat);
        AppActivities.await(() -> texts(seatView).contains("二等座"));
        String seats = texts(seatView);
        assertTrue(seats, seats.contains("二等座  ¥124.0") && !seats.contains("加载失败") && seats.contains("大巴  ¥98.0  余18张") && seats.contains("预订"));
    }

    /**
     * The bus leg's 换车次 lists the buses of that leg (南京 → 杭州, the stand-in's buses of the plans' legs) on the plan's day;
     * the one chosen (宁杭线2) goes back to the plan, whose bus leg then shows it with its duration and arrival, and the plan its total.
     */
    @Test
    public void busLegChangeListsTheLegsBusesAndTakesTheOneChosen() throws Exception {
        TransferDetailActivityV2 detail = planDetail();
        android.view.View leg = AppActivities.withText(detail.findViewById(R.id.transfer_detail_traffic_title), "宁杭线1");
        while (leg.findViewById(R.id.transferChange) == null) {
            leg = (android.view.View) leg.getParent();
        }
        AppActivities.tap(leg.findViewById(R.id.transferChange));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        com.weltarex.bus.hotelrecommend.ZXBusSelectActivity buses = AppActivities.start(com.weltarex.bus.hotelrecommend.ZXBusSelectActivity.class, asked.intent);
        ListView list = ((com.zt.base.refresh.UIListRefreshView) buses.findViewById(R.id.listSelect)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(list).contains("14:00"));
        assertTrue(AppActivities.texts(list).toString(), AppActivities.texts(list).containsAll(java.util.Arrays.asList("11:00", "余18张", "14:00", "余6张", "南京汽车客运南站")));
        // the list opens with the leg's departure station chosen in its 出发车站 filter, marked by the filter's dot
        assertTrue(buses.findViewById(R.id.stationPoint).isShown());

        AppActivities.tap(com.zt.train.TrainScreens.row(list, "14:00", "预订"), "预订");
        assertTrue(buses.isFinishing());
        shadowOf(detail).receiveResult(asked.intent, shadowOf(buses).getResultCode(), shadowOf(buses).getResultIntent());
        AppActivities.await(() -> AppActivities.texts(detail.findViewById(R.id.transfer_detail_traffic_title)).contains("宁杭线2"));
        // its ride (3小时) and arrival (17:00), and the plan's total from G2's 09:00 (8时)
        java.util.List<String> shown = AppActivities.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("宁杭线2", "3小时", "8时"))
                && shown.stream().anyMatch(t -> t.endsWith(" 17:00:00")));
    }

    /** 上海 → 杭州东, G7501's detail, 更多中转方案, the first plan (G2 then the bus 宁杭线1): its detail. */
    private static TransferDetailActivityV2 planDetail() throws Exception {
        com.weltarex.bus.BusTrainQueryActivity form = com.zt.train.activity.TrainQueryJobsTest.openTrainTab();
        com.zt.train.activity.TrainQueryJobsTest.pickStations(form, form.findViewById(R.id.view_to_area), "hangz", "杭州东");
        com.zt.main.activity.QueryResultSummaryActivity summary = com.zt.train.activity.TrainQueryJobsTest.search(form);
        AppActivities.tapRow(summary.findViewById(R.id.lvRefreshList), 0);
        com.zt.train.activity.TrainBookActivity train = (com.zt.train.activity.TrainBookActivity) com.zt.train.TrainScreens.next(summary);
        AppActivities.await(() -> train.findViewById(R.id.ll_more) != null && train.findViewById(R.id.ll_more).isShown());
        AppActivities.tap(train.findViewById(R.id.ll_more));
        TransferQueryResultActivity page = (TransferQueryResultActivity) com.zt.train.TrainScreens.next(train);
        final com.zt.base.refresh.UIListRefreshView refresh = page.findViewById(R.id.contentListView);
        AppActivities.await(() -> refresh.getRefreshListView().getAdapter() != null && refresh.getRefreshListView().getAdapter().getCount() > 2);
        ListView rows = refresh.getRefreshListView();
        // G2 上海虹桥 09:00 → 南京南 (124) then 宁杭线1 11:00 → 杭州客运中心 (98)
        assertEquals("¥222", text(AppActivities.row(rows, 0), R.id.txtPrice));
        AppActivities.tapRow(rows, 0);
        return AppActivities.start(TransferDetailActivityV2.class, shadowOf(page).getNextStartedActivity());
    }
}

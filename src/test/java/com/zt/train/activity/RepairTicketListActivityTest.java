package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.train.R;
import com.zt.train.TrainScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Make-up tickets ("补票"): the schemes around a sold-out stretch, and the seats the stand-in finds on the first one. */
@RunWith(RobolectricTestRunner.class)
public class RepairTicketListActivityTest {

    private static StopStation stop(String name, String code) {
        StopStation s = new StopStation();
        s.setName(name);
        s.setCode(code);
        return s;
    }

    /** As the train detail opens it: the query, the train and its stops (G3 北京南 - 天津南 - 南京南 - 上海虹桥), the traveller riding 天津南 to 南京南. */
    private static RepairTicketListActivity start(String trainCode) throws Exception {
        String day = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).plusDays(3).toString(); // a day whose trains still leave
        TrainQuery query = new TrainQuery();
        query.setFrom(new Station("TIP", "天津南", 0, 0, "天津", "", "", "", ""));
        query.setTo(new Station("NKH", "南京南", 0, 0, "南京", "", "", "", ""));
        query.setDate(day);
        Train train = new Train();
        train.setData(new JSONObject().put("code", trainCode).put("from", "TIP").put("from_name", "天津南")
                .put("to", "NKH").put("to_name", "南京南").put("departure_at", day + " 14:35"));
        ArrayList<StopStation> stops = new ArrayList<>();
        stops.add(stop("北京南", "VNP"));
        stops.add(stop("天津南", "TIP"));
        stops.add(stop("南京南", "NKH"));
        stops.add(stop("上海虹桥", "AOH"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairTicketListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", query);
        bundle.putSerializable("train", train);
        bundle.putSerializable("stopStations", stops);
        intent.putExtras(bundle);
        return AppActivities.start(RepairTicketListActivity.class, intent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void schemesAndSeatsOfTheFirst() throws Exception {
        RepairTicketListActivity activity = start("G3");
        ListView list = (ListView) activity.findViewById(R.id.listOtherPepairTicket);
        AppActivities.await(() -> list.getAdapter().getCount() == 2 && text(AppActivities.row(list, 0), R.id.txtSeat).length() > 0);

        // buy on to 上海虹桥 and buy from 北京南; no stop lies between 天津南 and 南京南 to buy a shorter stretch to
        assertEquals(2, list.getAdapter().getCount());
        View first = AppActivities.row(list, 0);
        assertEquals("上海虹桥", text(first, R.id.txtStation3));
        View second = AppActivities.row(list, 1);
        assertEquals("北京南", text(second, R.id.txtStation1));
        // the first scheme rides two stops, which the held-back quota serves: 14 second-class seats, none in first class
        String seats = text(first, R.id.txtSeat);
        assertTrue(seats, seats.contains("二等座 14张"));
        assertTrue(seats, seats.contains("一等座 无票"));
        assertEquals("", text(second, R.id.txtSeat));
    }

    /** The first scheme's boarding stop reads 天津南(上车), its 上车 in the hint colour. */
    @Test
    public void boardingHintKeepsItsColour() throws Exception {
        RepairTicketListActivity activity = start("G3");
        ListView list = (ListView) activity.findViewById(R.id.listOtherPepairTicket);
        AppActivities.await(() -> list.getAdapter().getCount() == 2);
        CharSequence board = ((TextView) AppActivities.row(list, 0).findViewById(R.id.txtStation1)).getText();
        assertEquals("天津南(上车)", board.toString());
        assertTrue(board instanceof Spanned);
        ForegroundColorSpan[] spans = ((Spanned) board).getSpans(0, board.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xfffc6e51, spans[0].getForegroundColor());
        assertEquals("上车", board.subSequence(((Spanned) board).getSpanStart(spans[0]), ((Spanned) board).getSpanEnd(spans[0])).toString());
    }

    /**
     * From the train detail of G3 天津南 - 南京南, whose business seats are sold out: under the seats the scheme with the fewest extra stops (buy on to
     * 上海虹桥, where the seats held back for two stops are left) at the fare of that stretch; "更多补票方案" lists every scheme, the fewest extra
     * stops first; a scheme opens the detail of its stretch at the same fare.
     */
    @Test
    public void detailRecommendsMakeUpAndListsTheSchemes() throws Exception {
        // the launcher syncs the stations whose codes the schemes' stretches carry
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null);
        TrainBookActivity detail = MonitorInputActivityV3Test.detailOfG3(12);
        AppActivities.await(() -> detail.findViewById(R.id.tv_recommend_title) != null);
        assertEquals("多买1站", ((TextView) detail.findViewById(R.id.tv_recommend_title)).getText().toString());
        assertEquals("商务座2张", ((TextView) detail.findViewById(R.id.tv_seat_info)).getText().toString());
        // 1196 km at 1.32 a km
        assertEquals("1578.5", ((TextView) detail.findViewById(R.id.tv_train_price)).getText().toString());

        AppActivities.tap(detail.findViewById(R.id.ll_more));
        RepairTicketListActivityV1 schemes = TrainScreens.next(RepairTicketListActivityV1.class);
        ListView list = ((UIListRefreshView) schemes.findViewById(R.id.rv_repair_ticket_list)).getRefreshListView();
        AppActivities.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // 天津南 - 上海虹桥, 北京南 - 南京南 (one extra stop each), 北京南 - 上海虹桥
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        List<String> first = AppActivities.texts(AppActivities.row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("G3", "1578.5", "商务座2张", "4时1分")));
        List<String> last = AppActivities.texts(AppActivities.row(list, 2));
        assertTrue(last.toString(), last.containsAll(Arrays.asList("1740", "4时36分")));

        AppActivities.tapRow(list, 0);
        TrainBookActivity stretch = TrainScreens.next(TrainBookActivity.class);
        AppActivities.await(() -> AppActivities.texts(stretch.getWindow().getDecorView()).contains("1578.5"));
        List<String> seat = AppActivities.texts(AppActivities.row(((UIListRefreshView) stretch.findViewById(R.id.refreshListView)).getRefreshListView(), 0));
        assertTrue(seat.toString(), seat.containsAll(Arrays.asList("商务座", "1578.5")));
    }

    @Test
    public void trainWithoutSeatDataShowsSchemesOnly() throws Exception {
        RepairTicketListActivity activity = start("G1");
        ListView list = (ListView) activity.findViewById(R.id.listOtherPepairTicket);
        AppActivities.await(() -> list.getAdapter().getCount() == 2);
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", text(AppActivities.row(list, 0), R.id.txtSeat));
    }
}

/*
 * Checks how the user-info database keeps flight and train search history and per-account
 * passenger lists, each test against a fresh database under Robolectric. Both the after-hook and
 * setUp empty the static caches of DbManage and DBHelper, so the instance DbManage hands out
 * belongs to the current test's application. The short sleeps between writes keep consecutive
 * writes out of the same millisecond, so the newest-first order the assertions read is well
 * defined.
 */
package com.zt.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Passenger;
import com.zt.base.utils.PassengerFilterHelper;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.utils.DateUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDBTest {

    private UserInfoDB db;

    /** Each test has its own application and files: drop the databases cached for another one. */
    @After
    public void forgetDatabases() throws Exception {
        DbManage.dbMap.clear();
        // dbHelperMap is private and static, so reflection reaches it and get(null) reads it; a
        // helper left in it could still point at an earlier test's files.
        Field helpers = DBHelper.class.getDeclaredField("dbHelperMap");
        helpers.setAccessible(true);
        ((Map<?, ?>) helpers.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing before as well as after means caches left by any other test class are gone too.
        forgetDatabases();
        // The cast to UserInfoDB holds for DBType.userInfo, the type this test asks for.
        db = (UserInfoDB) DbManage.getInstance(RuntimeEnvironment.getApplication(), DbManage.DBType.userInfo);
    }

    /**
     * Builds a one-way search whose city names are the code plus 市, so "BJS" gives the name
     * "BJS市", with an empty return date.
     */
    private static FlightSearchHistoryModel search(String from, String to, String date) {
        FlightSearchHistoryModel m = new FlightSearchHistoryModel();
        m.setDepartCityCode(from);
        m.setDepartCityName(from + "市");
        m.setArriveCityCode(to);
        m.setArriveCityName(to + "市");
        m.setDepartDate(date);
        m.setReturnDate("");
        return m;
    }

    /** Flight searches are kept newest first, once each, at most ten, and past departures are dropped. */
    @Test
    public void flightSearchHistory() throws Exception {
        String today = DateUtil.formatDate(DateUtil.getCurrentCalendar());
        String tomorrow = DateUtil.addDay(1, today);
        // Writing BJS→SHA, then CAN→CTU, then BJS→SHA again leaves two records with the repeat on
        // top, so the first record is BJS, arriving at "SHA市", on tomorrow's date.
        assertTrue(db.updateSearchHis2(search("BJS", "SHA", tomorrow)));
        Thread.sleep(2);
        db.updateSearchHis2(search("CAN", "CTU", tomorrow));
        Thread.sleep(2);
        db.updateSearchHis2(search("BJS", "SHA", tomorrow));
        List<FlightSearchHistoryModel> list = db.getSearchHisList2();
        assertEquals(2, list.size());
        assertEquals("BJS", list.get(0).getDepartCityCode());
        assertEquals("SHA市", list.get(0).getArriveCityName());
        assertEquals(tomorrow, list.get(0).getDepartDate());

        // Moving CAN's departure to yesterday makes it a past trip, which the later listing must
        // leave out.
        db.executeSQL("update tbl_flight_search_his2 set departDate = ? where departCityCode = 'CAN'",
                new Object[]{DateUtil.addDay(-1, today)});
        // Twelve more distinct searches take the history past ten; C11, written last, must come
        // first.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(2);
            db.updateSearchHis2(search("C" + i, "SHA", tomorrow));
        }
        list = db.getSearchHisList2();
        assertEquals(10, list.size());
        assertEquals("C11", list.get(0).getDepartCityCode());
        for (FlightSearchHistoryModel m : list) assertTrue(!"CAN".equals(m.getDepartCityCode()));
    }

    /** Train routes: a repeated route moves to the top instead of being added again; six are listed. */
    @Test
    public void trainSearchHistory() throws Exception {
        // Eight distinct routes of type 0, 北京0 to 北京7, then 北京0 again: it moves to the top, 北京7
        // (the newest before it) is second, and only six are listed.
        for (int i = 0; i < 8; i++) {
            OftenLineModel line = new OftenLineModel();
            line.setFromStation("北京" + i);
            line.setToStation("上海");
            db.updateSearchHis(0, line);
            Thread.sleep(2);
        }
        OftenLineModel again = new OftenLineModel();
        again.setFromStation("北京0");
        again.setToStation("上海");
        db.updateSearchHis(0, again);
        List<OftenLineModel> list = db.getSearchHisList(0);
        assertEquals(6, list.size());
        assertEquals("北京0", list.get(0).getFromStation());
        assertEquals("北京7", list.get(1).getFromStation());
        // A type with nothing saved gives an empty list, not null.
        assertEquals(0, db.getSearchHisList(9).size());
    }

    /**
     * Every passenger gets the same valid ID number; only the name and source differ.
     */
    private static Passenger passenger(String name, String source) {
        Passenger p = new Passenger();
        p.setName(name);
        p.setId_no("11010519491231002X");
        p.setSource(source);
        return p;
    }

    /** 12306 passengers are saved per account without the partner's own ones (as TrainDBUtil.saveT6Passenger does); a new save replaces the old list. */
    @Test
    public void passengersKeptPerAccount() {
        // The filter drops the two with source "ctrip" and keeps 张三 and 赵六 in their given order,
        // which is the order they read back in.
        List<Passenger> list = new ArrayList<>(Arrays.asList(passenger("张三", ""), passenger("李四", "ctrip"),
                passenger("王五", "ctrip"), passenger("赵六", "12306")));
        assertTrue(db.saveT6Passenger(PassengerFilterHelper.filterT6Passengers(list), "u1"));
        // A save for a second account must leave u1's list as it was.
        db.saveT6Passenger(Arrays.asList(passenger("钱七", "")), "u2");
        List<Passenger> back = db.getPassengerList("u1");
        assertEquals(2, back.size());
        assertEquals("张三", back.get(0).getName());
        assertEquals("11010519491231002X", back.get(0).getId_no());
        assertEquals("赵六", back.get(1).getName());

        // Saving again for u1 replaces its two passengers with one, while u2 still has 钱七.
        db.saveT6Passenger(Arrays.asList(passenger("孙八", "")), "u1");
        assertEquals(1, db.getPassengerList("u1").size());
        assertEquals("钱七", db.getPassengerList("u2").get(0).getName());
    }
}

package com.zt.flight.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.JsonTools;
import com.zt.flight.mvp.contract.CabinListContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A monitor's flight card: the flights of a list response that the monitor shows (at most three),
 * as loadCabinList's callback hands the parsed response to filterFlights (called here directly: the list
 * query itself runs in the JS rule engine, which has no native library on a JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightListPresenter2Test {

    private static String flight(String number, int price) {
        return "{\"flightNumber\":\"" + number + "\",\"adultPrice\":" + price + "}";
    }

    private static String flight(String number, int price, String departTime, int stopType) {
        return "{\"flightNumber\":\"" + number + "\",\"adultPrice\":" + price + ",\"departTime\":\"2027-01-02 " + departTime
                + "\",\"stopType\":" + stopType + "}";
    }

    private static FlightMonitor monitor(String specifiedNumbers) {
        FlightMonitor monitor = new FlightMonitor();
        monitor.setSpecifiedFlightNumbers(specifiedNumbers);
        return monitor;
    }

    /** Returns the numbers shown ("-" for the separator row), or null if the empty view was shown. */
    private static List<String> shown(FlightMonitor monitor, String direct, String preference, String recommend) throws Exception {
        final List<List<FlightModel>> content = new ArrayList<>();
        CabinListContract.View2 view = (CabinListContract.View2) Proxy.newProxyInstance(
                CabinListContract.View2.class.getClassLoader(), new Class[]{CabinListContract.View2.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showContentView")) {
                        content.add((List<FlightModel>) args[0]);
                    }
                    return null;
                });
        FlightListPresenter2 presenter = new FlightListPresenter2(view);
        presenter.setMonitor(monitor);
        FlightListResponse response = JsonTools.getBean("{\"productGroupList\":[" + direct + "],\"transferPreferenceProductList\":["
                + preference + "],\"transferRecommendProductList\":[" + recommend + "]}", FlightListResponse.class);

        Method filter = FlightListPresenter2.class.getDeclaredMethod("filterFlights", FlightListResponse.class, FlightMonitor.class);
        filter.setAccessible(true);
        filter.invoke(presenter, response, monitor);
        if (content.isEmpty()) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        for (FlightModel model : content.get(0)) {
            numbers.add(model.getViewType() == 1 ? "-" : model.getFlightNumber());
        }
        return numbers;
    }

    /** The monitored flights are shown cheapest first, three at most. */
    @Test
    public void specifiedFlightsShowCheapestThree() throws Exception {
        assertEquals(Arrays.asList("MU3", "MU2", "MU4"), shown(monitor("MU1,MU2,MU3,MU4"),
                flight("MU1", 900) + "," + flight("MU2", 500) + "," + flight("MU3", 300) + "," + flight("MU4", 700) + "," + flight("CA9", 100), "", ""));
    }

    /** Too few matches: a separator row, then other flights, each once, the cheapest direct ones first. */
    @Test
    public void fewMatchesAreFilledWithOtherFlightsOnce() throws Exception {
        assertEquals(Arrays.asList("MU1", "-", "CA2", "ZH1"), shown(monitor("MU1"),
                flight("MU1", 900) + "," + flight("CA2", 400), "", flight("ZH1", 600)));
        assertEquals(Arrays.asList("MU1", "-", "ZH1", "PF1"), shown(monitor("MU1"), flight("MU1", 900), flight("PF1", 500), flight("ZH1", 600)));
    }

    /** A monitor by conditions (nonstop, take-off 08:00-12:00) shows the matching direct flights, cheapest first, then others. */
    @Test
    public void conditionsPickMatchingFlights() throws Exception {
        FlightMonitor monitor = monitor(null);
        monitor.setNonstop(true);
        monitor.setTakeOffTimeFrom("08:00");
        monitor.setTakeOffTimeTo("12:00");
        assertEquals(Arrays.asList("MU4", "MU2", "-", "MU3"), shown(monitor, flight("MU1", 1000, "07:30", 0) + ","
                + flight("MU2", 800, "09:00", 0) + "," + flight("MU3", 600, "11:00", 1) + "," + flight("MU4", 700, "12:00", 0), "", ""));
    }

    /** A monitor whose flights are not in the response and nothing else to offer shows the empty view. */
    @Test
    public void noFlightsShowsEmptyView() throws Exception {
        assertEquals(null, shown(monitor("MU1"), "", "", ""));
    }
}

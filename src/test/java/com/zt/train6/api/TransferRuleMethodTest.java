/*
 * Drives TransferRuleMethod.queryTransferList through a blocking helper and checks the plans it
 * returns. Each test builds a query for today's date between two stations, optionally adds filters
 * or a sort, then waits for the callback before reading the response.
 */
package com.zt.train6.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zt.base.AppActivities;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.model.tranfer.TransferResponseModel;
import com.zt.train.model.TransferQueryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The rule queryTransferList as the server stand-in computes it: the query's filters and sort, and a route with no plan. */
@RunWith(RobolectricTestRunner.class)
public class TransferRuleMethodTest {

    /**
     * The date comes from the current clock as yyyy-MM-dd, so every query asks for today.
     */
    private static TransferQueryModel query(String from, String to) {
        TransferQueryModel query = new TransferQueryModel();
        query.setDepartureStation(from);
        query.setArrivalStation(to);
        query.setDepartureDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        return query;
    }

    private static TransferResponseModel load(TransferQueryModel query) throws Exception {
        // A one-element array lets the anonymous callback hand its value out, since it cannot
        // assign a local variable.
        final ApiReturnValue<?>[] answer = new ApiReturnValue<?>[1];
        TransferRuleMethod.getInstance().queryTransferList(query, new ZTCallbackBase<ApiReturnValue<TransferResponseModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<TransferResponseModel> value) {
                answer[0] = value;
            }
        });
        // The wait condition is that the callback has stored its value; the cast below relies on
        // that slot being set.
        AppActivities.await(() -> answer[0] != null);
        // The array holds a wildcard type, so the return value must be cast back to
        // TransferResponseModel.
        return (TransferResponseModel) answer[0].getReturnValue();
    }

    @Test
    public void filtersAndSortNarrowThePlans() throws Exception {
        TransferQueryModel query = query("上海", "舟山");
        query.setTransferInSameStation(true);
        query.setSortType("PriceAsc");
        TransferResponseModel plans = load(query);
        // same station only: 沪杭快线1 + 杭舟线2 at 杭州客运中心 (163), 沪甬线1 + 甬舟线1 at 宁波汽车南站 (155)
        assertEquals(2, plans.getTransferLines().size());
        TransferModel cheapest = plans.getTransferLines().get(0);
        // Under PriceAsc the 155 plan comes before the 163 one, so index 0 is the Ningbo transfer.
        assertEquals("155", cheapest.getTotalPrice());
        assertEquals("宁波", cheapest.getTransferCitys());
        assertEquals("70", cheapest.getTotalStayTime());
        assertEquals("163", plans.getTransferLines().get(1).getTotalPrice());

        // query() makes a new model, so the same-station and sort settings above do not carry into
        // this search.
        query = query("上海", "舟山");
        query.setTransferStation("杭州");
        query.setTransferType("Train");
        plans = load(query);
        assertEquals(2, plans.getTransferLines().size());
        assertEquals("G7501", plans.getTransferLines().get(0).getLines().get(0).getNumber());
        // With the transfer station fixed to one city, the response lists exactly one city.
        assertEquals(1, plans.getCities().size());
    }

    @Test
    public void aRouteWithoutTransfersGivesAnEmptyList() throws Exception {
        // The reverse direction has no transfer plan, so both the plan list and the city list come
        // back empty.
        TransferResponseModel plans = load(query("舟山", "上海"));
        assertTrue(plans.getTransferLines().isEmpty());
        assertTrue(plans.getCities().isEmpty());
    }
}

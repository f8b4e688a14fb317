package com.weltarex.bus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.zt.base.model.ApiReturnValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The bus list query as the list screens send it, answered by the server stand-in, and the models it reads back. */
@RunWith(RobolectricTestRunner.class)
public class BusProductApiTest {

    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** A station asked for keeps that station's buses; seats left, prices and the line's notices come back. */
    @Test
    public void busListReadsBusesNoticesAndLineNotice() throws Exception {
        ApiReturnValue<BusListModel> result = new BusProductApi().getBusList(1, 0, "厦门", "福州", "厦门汽车站", inDays(1), false);

        assertEquals(1, result.getCode());
        assertEquals("厦门汽车站2号门临时封闭，请走3号门检票。", result.getRemain());
        BusListModel list = result.getReturnValue();
        assertEquals("春运提示", list.getNotices().getTitle());
        assertEquals(2, list.getBusModels().size());
        BusModel first = list.getBusModels().get(0);
        assertEquals("XF0730", first.getBusNumber());
        assertEquals("92", first.getFullPrice());
        assertEquals(1, first.getBookable());
        assertTrue(first.getShowTicketInfo(), first.getShowTicketInfo().matches("余\\d+张"));
        BusModel soldOut = list.getBusModels().get(1);
        assertEquals("XF1830", soldOut.getBusNumber());
        assertEquals(0, soldOut.getBookable());
    }

    /** A day past the presale days has no buses; the reason comes as the line's notice. */
    @Test
    public void busListOutsideTheSaleDaysGivesNoList() throws Exception {
        ApiReturnValue<BusListModel> result = new BusProductApi().getBusList(0, 0, "厦门", "福州", "", inDays(30), false);

        assertEquals(1, result.getCode());
        assertEquals("该日期的车票暂未开售", result.getRemain());
        assertTrue(result.getReturnValue().getBusModels().isEmpty());
    }
}

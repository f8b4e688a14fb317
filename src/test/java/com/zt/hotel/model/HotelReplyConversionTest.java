/*
 * Turns fixed JSON replies into models. The filter reply goes whole to HotelFilterModel.setData as
 * a JSONObject. The hotel list reply has only its "data" object, as a string, bound by
 * JsonTools.getBean. The tests then read back the fields, including which price counts as the real
 * one.
 */
package com.zt.hotel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zt.base.utils.JsonTools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Replies of the hotel API turned into models the way HotelJsApi's callbacks do it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelReplyConversionTest {

    /** getHotelFilter: HotelFilterModel.setData on the raw reply; a missing array stays null. */
    @Test
    public void filterReply() throws Exception {
        HotelFilterModel model = new HotelFilterModel();
        // setData takes the whole reply object; only listFilter and starList are present here.
        model.setData(new JSONObject("{\"listFilter\":[{\"type\":8,\"title\":\"酒店特色\",\"itemList\":"
                + "[{\"id\":\"12\",\"name\":\"免费停车\",\"type\":\"8\"}]}],"
                + "\"starList\":[{\"name\":\"五星/豪华\",\"value\":\"5\"}]}"));

        HotelFilterGroup group = model.getListFilterModels().get(0);
        // The numeric type 8 in the reply must equal FILTER_TYPE_FEATURE.
        assertEquals(HotelFilterGroup.FILTER_TYPE_FEATURE, group.getType());
        assertEquals("酒店特色", group.getTitle());
        assertEquals("免费停车", group.getItemList().get(0).getName());
        // The item id is read as the string "12".
        assertEquals("12", group.getItemList().get(0).getId());
        assertEquals("5", model.getStarModels().get(0).getValue());
        // The reply has no location array, and the model must leave that list null rather than
        // empty.
        assertNull(model.getLocationFilterModels());
    }

    /** queryHotelList: "data" becomes a HotelQueryResultModel; a hotel with a coupon tag shows its coupon price. */
    @Test
    public void hotelListReply() throws Exception {
        JSONObject reply = new JSONObject("{\"resultCode\":1,\"data\":{\"totalCount\":2,\"hotelList\":["
                + "{\"hotelId\":\"h1\",\"name\":\"外滩酒店\",\"priceInfo\":{\"salePrice\":299.0,\"couponSalePrice\":279,\"discountPrice\":399}},"
                + "{\"hotelId\":\"h2\",\"couponTag\":\"立减20\",\"priceInfo\":{\"salePrice\":299.0,\"couponSalePrice\":279}}]}}");
        // Only "data" is bound, so resultCode stays outside the model.
        HotelQueryResultModel result = JsonTools.getBean(reply.optJSONObject("data").toString(), HotelQueryResultModel.class);

        assertEquals(2, result.getTotalCount());
        HotelModel plain = result.getHotelList().get(0);
        assertEquals("外滩酒店", plain.getName());
        // The first hotel has no couponTag, so its real price is the sale price 299 even though a
        // coupon price of 279 is given. The delta 0 demands an exact match.
        assertEquals(299.0, plain.getRealPrice(), 0);
        assertEquals(399.0, plain.getPriceInfo().getDiscountPrice(), 0);
        // The second hotel carries a couponTag, so its real price is the coupon price 279.
        assertEquals(279.0, result.getHotelList().get(1).getRealPrice(), 0);
    }
}

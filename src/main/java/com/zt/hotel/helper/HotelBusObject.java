/*
 * Routes named hotel business requests to screen navigation. doDataJob resolves the bus name
 * through getBiz and matches it, ignoring case, against fixed names. It unpacks the positional
 * params array and calls one switch or show method, which builds a query or order model and hands
 * it to HotelNavigator. The two promotion entries share setHotelQueryListParams for a default
 * one-night stay in a fixed city. The detail and map paths both convert fastjson geo lists into
 * org.json arrays for JsonUtil. Outside a patched call, doDataJob returns null.
 */
package com.zt.hotel.helper;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelOrderModel;
import com.zt.hotel.model.HotelQueryModel;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * 业务层
 *
 * @class HotelBusObject.java
 */
public class HotelBusObject extends BaseBusObject {

    public HotelBusObject() {
        super("hotelbushost");
    }


    @Override
    public Object doDataJob(Context context, String bus, Object... params) {
        // When a hotfix patch is registered for this method, its result is returned and the
        // routing below is skipped; every method in this class starts with the same guard.
        if (PatchDispatcher.getPatch(4584, 1) != null) {
            return (Object) PatchDispatcher.getPatch(4584, 1).dispatch(1, new Object[]{context, bus, params}, this);
        }
        // Matching below uses the value returned by getBiz, not the raw bus string. A name that
        // matches no branch leaves the call with no effect.
        bus = getBiz(bus);
        if ("showHotelOrderList".equalsIgnoreCase(bus)) {
            goHotelOrderList(context);
//=========================================订单列表================================================================
        } else if ("showHotelOrderDetail".equalsIgnoreCase(bus)) {
            switchHotelOrderDetailActivity(context, (String) params[0]);
        } else if ("switchHotelCardDetail".equalsIgnoreCase(bus)) {
            // If the first param is not an Integer, the card id stays 0 and the cast is avoided.
            int hotelCardId = 0;
            if (params[0] instanceof Integer) {
                hotelCardId = (int) params[0];
            }
            switchHotelCardDetailActivity(context, hotelCardId);
//================================================酒店城市门户====================================
        } else if ("showHotelQueryResult".equalsIgnoreCase(bus)) {
            // Expects six params. Only index 0 is type-checked, falling back to an empty string;
            // indices 1 to 5 are cast directly to city name, check-in, check-out, source and order
            // number.
            String queryParams = "";
            if (params[0] instanceof String) {
                queryParams = (String) params[0];
            }
            switchHotelQueryResultActivity(context, queryParams, (String) params[1], (String) params[2],
                    (String) params[3], (String) params[4], (String) params[5]);
        } else if ("showHotelQuery".equalsIgnoreCase(bus)) {
            showHotelQueryActivity(context);
        } else if ("switchHotelDetail".equalsIgnoreCase(bus)) {
            switchHotelDetailActivity(context, (JSONObject) params[0]);
        } else if ("switchHotelPassengerList".equalsIgnoreCase(bus)) {
            // The two Integer params unbox into the int type and max arguments, and
            // switchHotelPassengerList casts the context to Activity.
            switchHotelPassengerList(context, (List<String>) params[0], (Integer) params[1], (Integer) params[2]);
        } else if ("switchHotelMap".equalsIgnoreCase(bus)) {
            switchHotelMapActivity(context, (JSONObject) params[0]);
        } else if ("showReductionSaleQuery".equalsIgnoreCase(bus)) {
            switchReductionSaleQueryActivity(context);
        } else if ("showChainSaleQuery".equalsIgnoreCase(bus)) {
            switchChainSaleQueryActivity(context);
        }
        return null;
    }

    /**
     * 自营活动查询结果
     */
    private void switchChainSaleQueryActivity(Context context) {
        if (PatchDispatcher.getPatch(4584, 2) != null) {
            PatchDispatcher.getPatch(4584, 2).dispatch(2, new Object[]{context}, this);
            return;
        }
        // Chain-hotel promotion query: bit map 0 and hotel type 1, default dates and city from the
        // shared helper, and the source tag "order_chain_hotels". The five trailing nulls go to
        // HotelNavigator as they are.
        HotelQueryModel params = new HotelQueryModel();
        params.setQueryBitMap(0);
        params.setHotelType(1);
        setHotelQueryListParams(params);
        params.setSource("order_chain_hotels");
        HotelNavigator.startChainQueryResult(context, params, null, null, null, null, null);
    }

    /**
     * 低价减现活动查询结果
     */
    private void switchReductionSaleQueryActivity(Context context) {
        if (PatchDispatcher.getPatch(4584, 3) != null) {
            PatchDispatcher.getPatch(4584, 3).dispatch(3, new Object[]{context}, this);
            return;
        }
        // Built like the chain query, but with bit map 2, hotel type 4 and source
        // "order_reduction_sale", and opened through the reduction-sale navigator entry.
        HotelQueryModel params = new HotelQueryModel();
        params.setQueryBitMap(2);
        params.setHotelType(4);
        setHotelQueryListParams(params);
        params.setSource("order_reduction_sale");
        HotelNavigator.startReductionSaleQueryResult(context, params, null, null, null, null, null);
    }

    private void setHotelQueryListParams(HotelQueryModel params) {
        if (PatchDispatcher.getPatch(4584, 4) != null) {
            PatchDispatcher.getPatch(4584, 4).dispatch(4, new Object[]{params}, this);
            return;
        }
        // Check-in is the server's current date as yyyy-MM-dd, and check-out is one day later via
        // DateUtil.addDay, so server date D gives a stay from D to D+1.
        String checkInDate = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd");
        String checkOutDate = DateUtil.addDay(1, checkInDate);
        params.setCheckInDate(checkInDate);
        params.setCheckOutDate(checkOutDate);
        // The city is fixed to id "2" and its matching name, whatever the user's location.
        params.setCityId("2");
        params.setCityName("上海");
    }

    private void switchHotelCardDetailActivity(Context context, int hotelCardId) {
        if (PatchDispatcher.getPatch(4584, 5) != null) {
            PatchDispatcher.getPatch(4584, 5).dispatch(5, new Object[]{context, new Integer(hotelCardId)}, this);
            return;
        }
        // The id is passed through unchanged, so it is 0 when doDataJob received a non-Integer.
        HotelNavigator.startCardDetail(context, hotelCardId);
    }

    public static void goHotelOrderList(Context context) {
        if (PatchDispatcher.getPatch(4584, 6) != null) {
            PatchDispatcher.getPatch(4584, 6).dispatch(6, new Object[]{context}, null);
            return;
        }
        HotelNavigator.openOrderList(context, 0);
    }


    public static void switchHotelOrderDetailActivity(Context context, String orderDetailStr) {
        if (PatchDispatcher.getPatch(4584, 7) != null) {
            PatchDispatcher.getPatch(4584, 7).dispatch(7, new Object[]{context, orderDetailStr}, null);
            return;
        }
        HotelNavigator.openOrderPay(context, orderDetailStr);
    }

    public static void switchHotelQueryResultActivity(Context context, String cityId, String cityName,
                                                      String checkInDate, String checkOutDate, String
                                                              source, String caOrderNumber) {
        if (PatchDispatcher.getPatch(4584, 8) != null) {
            PatchDispatcher.getPatch(4584, 8).dispatch(8, new Object[]{context, cityId, cityName, checkInDate, checkOutDate, source, caOrderNumber}, null);
            return;
        }
        // The first five values fill the query model. caOrderNumber goes to
        // startQueryResultFromJson as a separate argument after five nulls.
        HotelQueryModel params = new HotelQueryModel();
        params.setCityId(cityId);
        params.setCityName(cityName);
        params.setCheckInDate(checkInDate);
        params.setCheckOutDate(checkOutDate);
        params.setSource(source);
        HotelNavigator.startQueryResultFromJson(context, params, null, null, null,
                null, null, caOrderNumber);
    }

    public static void showHotelQueryActivity(Context context) {
        if (PatchDispatcher.getPatch(4584, 9) != null) {
            PatchDispatcher.getPatch(4584, 9).dispatch(9, new Object[]{context}, null);
            return;
        }
        HotelNavigator.startQueryActivity(context);
    }

    //=========================================酒店详情页================================================================
    public static void switchHotelDetailActivity(Context context, JSONObject params) {
        if (PatchDispatcher.getPatch(4584, 10) != null) {
            PatchDispatcher.getPatch(4584, 10).dispatch(10, new Object[]{context, params}, null);
            return;
        }
        // Returns without navigating when params, its "city" object or its "hotel" object is
        // absent. Otherwise it copies the city id and the hotel id and name into the order model.
        if (params == null) {
            return;
        }
        HotelOrderModel model = new HotelOrderModel();
        JSONObject city = params.getJSONObject("city");
        JSONObject hotelEntity = params.getJSONObject("hotel");
        if (city == null || hotelEntity == null) {
            return;
        }
        model.setCityId(city.getString("cityId"));
        model.setHotelId(hotelEntity.getString("hotelId"));
        model.setHotelName(hotelEntity.getString("name"));
        // geoList is a fastjson array, so it is serialised to text and reparsed as an org.json
        // JSONArray for JsonUtil.toList. If reparsing throws, the error is printed and jsonArray
        // stays null when it is passed to toList.
        if (hotelEntity.getJSONArray("geoList") != null) {
            JSONArray jsonArray = null;
            try {
                String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(hotelEntity.getJSONArray("geoList"));
                jsonArray = new JSONArray(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<GeoItemModel> geoList = JsonUtil.toList(jsonArray, GeoItemModel.class);
            model.setGeoList(geoList);
        }

        Integer queryBitMap = params.getInteger("queryBitMap");
        // A missing queryBitMap is stored as 0, but the date shift below tests the original
        // possibly-null value.
        model.setQueryBitMap(queryBitMap != null ? queryBitMap : 0);
        Calendar currentCalendar = DateUtil.getCurrentCalendar();
        // Check-out is a clone of the current calendar, so moving it never moves check-in; by
        // default the stay runs from today T to T+1.
        Calendar calendarCheckOutDate = (Calendar) currentCalendar.clone();
        calendarCheckOutDate.add(Calendar.DAY_OF_YEAR, 1);
        //动态定时房租房默认选择明天到后天这一天
        if (queryBitMap != null && queryBitMap == 2) {
            // With bit map 2 both dates move one day later, so the stay runs from T+1 to T+2.
            currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
            calendarCheckOutDate.add(Calendar.DAY_OF_YEAR, 1);
        }
        String checkInDate = DateUtil.formatDate(currentCalendar, "yyyy-MM-dd");
        String checkOutDate = DateUtil.formatDate(calendarCheckOutDate, "yyyy-MM-dd");
        model.setCheckInDate(checkInDate);
        model.setCheckOutDate(checkOutDate);
        HotelNavigator.startHotelDetailFromOrder(context, model);
    }

    public static void switchHotelPassengerList(Context context, List<String> nameList, int type, int max) {
        if (PatchDispatcher.getPatch(4584, 11) != null) {
            PatchDispatcher.getPatch(4584, 11).dispatch(11, new Object[]{context, nameList, new Integer(type), new Integer(max)}, null);
            return;
        }
        // The Activity cast means this path needs an Activity context.
        HotelNavigator.startPassengerSelect((Activity) context, nameList, type, max);
    }

    public static void switchHotelMapActivity(Context context, JSONObject param) {
        if (PatchDispatcher.getPatch(4584, 12) != null) {
            PatchDispatcher.getPatch(4584, 12).dispatch(12, new Object[]{context, param}, null);
            return;
        }
        // Builds a minimal hotel item from the id, name and address, with geoList converted the
        // same way as on the detail path.
        HotelModel hotelListItem = new HotelModel();
        hotelListItem.setHotelId(param.getString("hotelId"));
        hotelListItem.setName(param.getString("name"));
        hotelListItem.setAddress(param.getString("address"));
        if (param.getJSONArray("geoList") != null) {
            JSONArray jsonArray = null;
            try {
                String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(param.getJSONArray("geoList"));
                jsonArray = new JSONArray(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<GeoItemModel> geoList = JsonUtil.toList(jsonArray, GeoItemModel.class);
            hotelListItem.setGeoList(geoList);
        }
        HotelNavigator.startHotelMap(context, hotelListItem, 1);
    }
}

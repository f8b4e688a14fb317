/*
 * Opens the hotel module's screens, either as native activities, as React Native pages through
 * CRNUtil, or as the main app page through ARouter, from whatever query, order or filter state the
 * caller holds. Every public method first asks PatchDispatcher for a patch under its own index
 * and, if one exists, passes all its arguments to it boxed in an Object array and runs none of its
 * own body. Many entry points are thin overloads that fill defaults and call a fuller overload, so
 * a call such as startQueryResultDefault can pass through several patch checks before an intent is
 * built. The screens opened for a result get the REQUEST_ constants below or a caller-given code,
 * and the caller's onActivityResult must match them.
 */
package com.zt.hotel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.activity.T6WebActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.activity.HotelCardAndCouponActivity;
import com.zt.hotel.activity.HotelCardDetailActivity;
import com.zt.hotel.activity.HotelChainQueryResultActivity;
import com.zt.hotel.activity.HotelChoosePreferentialActivity;
import com.zt.hotel.activity.HotelDatePickActivity;
import com.zt.hotel.activity.HotelDetailActivity;
import com.zt.hotel.activity.HotelGroupStoreHomePageActivity;
import com.zt.hotel.activity.HotelGroupStoreListActivity;
import com.zt.hotel.activity.HotelInvoiceInputActivity;
import com.zt.hotel.activity.HotelKeyWordActivity;
import com.zt.hotel.activity.HotelMapActivity;
import com.zt.hotel.activity.HotelOrderDetailActivity;
import com.zt.hotel.activity.HotelOrderProgressActivity;
import com.zt.hotel.activity.HotelPassengerSelectorActivity;
import com.zt.hotel.activity.HotelQueryActivity;
import com.zt.hotel.activity.HotelQueryResultActivity;
import com.zt.hotel.activity.HotelQueryResultMapActivity;
import com.zt.hotel.activity.HotelReductionSaleQueryResultActivity;
import com.zt.hotel.activity.HotelRefundProgressActivity;
import com.zt.hotel.activity.HotelRequirementActivity;
import com.zt.hotel.activity.HotelStationSelectActivity;
import com.zt.hotel.activity.HotelWebActivity;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelBookCheckResult;
import com.zt.hotel.model.HotelDetailModel;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelInputRequirementItemModel;
import com.zt.hotel.model.HotelInputRequirementModel;
import com.zt.hotel.model.HotelInvoiceModel;
import com.zt.hotel.model.HotelKeyWordGroup;
import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelKeyWordMatchItem;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelOrderModel;
import com.zt.hotel.model.HotelOrderStateChangeInfo;
import com.zt.hotel.model.HotelPreferentialActivityModel;
import com.zt.hotel.model.HotelPriceInfo;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelRoomDetailItemModel;
import com.zt.hotel.model.NameValueModel;
import com.zt.hotel.util.HotelUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation entry points of the hotel module. Every method first hands its call
 * to a registered hot-fix patch, if there is one, instead of running its own body.
 */
public class HotelNavigator {

    // Request codes for startActivityForResult
    public static final int REQUEST_STATION_SELECT = 154;
    /**
     * Request codes must stay distinct from each other and from
     * BaseActivityHelper.CHOOSE_PREFERENTIAL in startPreferentialChoose, because onActivityResult
     * tells results apart only by this code.
     */
    public static final int REQUEST_DATE_PICK = 155;
    /**
     * Codes for the requirement, invoice, key-word, passenger and preferential screens; each
     * fixed-code method below passes its constant to startActivityForResult unchanged.
     */
    public static final int REQUEST_REQUIREMENT = 805;
    public static final int REQUEST_INVOICE_INPUT = 804;
    public static final int REQUEST_KEY_WORD = 809;
    public static final int REQUEST_PASSENGER_SELECT = 816;
    public static final int REQUEST_PREFERENTIAL = 817;

    /**
     * Launches the plain hotel query screen with no extras.
     */
    public static void startQueryActivity(Context context) {
        // Every method repeats this check: getPatch is called twice, once to test and once to
        // dispatch, the second argument and the first dispatch argument are the same per-method
        // index, and the early return skips the normal body entirely.
        if (PatchDispatcher.getPatch(4583, 1) != null) {
            PatchDispatcher.getPatch(4583, 1).dispatch(1, new Object[]{context}, null);
            return;
        }
        context.startActivity(new Intent(context, HotelQueryActivity.class));
    }

    /**
     * Shortest entry to the result list: it only has query, stars and key word, so it delegates
     * with the result model, both filter-keep models and the user filter list all null.
     */
    public static void startQueryResultDefault(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel) {
        if (PatchDispatcher.getPatch(4583, 2) != null) {
            PatchDispatcher.getPatch(4583, 2).dispatch(2, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel}, null);
            return;
        }
        // This call goes through startQueryResult's own patch check, so a patch on either overload
        // can take over.
        startQueryResult(context, hotelQueryModel, starLevelList, hotelKeyWordModel, null, null, null);
    }

    /**
     * Middle overload that fixes the user filter list to null; the cast on that null picks the
     * ArrayList<HotelFilterNode> overload explicitly.
     */
    public static void startQueryResult(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep) {
        if (PatchDispatcher.getPatch(4583, 3) != null) {
            PatchDispatcher.getPatch(4583, 3).dispatch(3, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep}, null);
            return;
        }
        startQueryResultWithFilters(context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, (ArrayList<HotelFilterNode>) null);
    }

    /**
     * Full form of the list-page launch; every extra is written even when null, so the result page
     * always finds each key and reads null for the missing ones.
     */
    public static void startQueryResultWithFilters(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep, ArrayList<HotelFilterNode> userFilterList) {
        if (PatchDispatcher.getPatch(4583, 4) != null) {
            PatchDispatcher.getPatch(4583, 4).dispatch(4, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, userFilterList}, null);
            return;
        }
        Intent intent = new Intent(context, HotelQueryResultActivity.class);
        // Extras go in as Serializable values under string keys; the result activity must read
        // them back with the same key names, for example "selectedStarModels" for the star list.
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelQueryModel", hotelQueryModel);
        bundle.putSerializable("selectedStarModels", starLevelList);
        bundle.putSerializable("resultModel", hotelQueryResultModel);
        bundle.putSerializable("listFilterKeepModel", hotelListFilterKeepModel);
        bundle.putSerializable("locationFilterKeepModel", positionFilterKeep);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        bundle.putSerializable("userFilterList", userFilterList);
        intent.putExtras(bundle);
        // If a result page is already in the task, the activities above it are finished, so a
        // second copy is not stacked. setFlags also replaces any flags set earlier on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Variant that can rebuild the key-word model from a JSON string before opening the list page.
     */
    public static void startQueryResultFromJson(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep, String queryJson) {
        if (PatchDispatcher.getPatch(4583, 5) != null) {
            PatchDispatcher.getPatch(4583, 5).dispatch(5, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, queryJson}, null);
        } else if (!TextUtils.isEmpty(queryJson)) {
            // If the JSONObject constructor throws, the exception is printed and j stays null, and
            // that null is what JsonUtil.toObject receives.
            JSONObject j = null;
            try {
                j = new JSONObject(queryJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is mapped onto HotelKeyWordItem and HotelUtils.toKeyWordModel turns it into
            // the model the list page expects.
            HotelKeyWordItem item = JsonUtil.toObject(j, HotelKeyWordItem.class);
            startQueryResult(context, hotelQueryModel, starLevelList, HotelUtils.toKeyWordModel((HotelKeyWordItem) item), hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep);
        } else {
            startQueryResult(context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep);
        }
    }

    /**
     * Map counterpart of startQueryResultDefault: all optional state null and open type 0.
     */
    public static void startQueryResultMapDefault(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel) {
        if (PatchDispatcher.getPatch(4583, 6) != null) {
            PatchDispatcher.getPatch(4583, 6).dispatch(6, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel}, null);
            return;
        }
        // Skips startQueryResultMap and goes straight to the typed overload, so a patch on index 7
        // does not affect calls made through this method.
        startQueryResultMapWithType(context, hotelQueryModel, starLevelList, hotelKeyWordModel, null, null, null, 0);
    }

    public static void startQueryResultMap(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep) {
        if (PatchDispatcher.getPatch(4583, 7) != null) {
            PatchDispatcher.getPatch(4583, 7).dispatch(7, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep}, null);
            return;
        }
        startQueryResultMapWithType(context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, 0);
    }

    /**
     * Adds the open type; passes a null user filter list on to the full map overload.
     */
    public static void startQueryResultMapWithType(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep, int openType) {
        if (PatchDispatcher.getPatch(4583, 8) != null) {
            // The int is boxed with new Integer because the patch receives only Object arguments;
            // the other int and boolean parameters in this class are boxed the same way.
            PatchDispatcher.getPatch(4583, 8).dispatch(8, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, new Integer(openType)}, null);
            return;
        }
        startQueryResultMapWithFilters(context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, openType, null);
    }

    /**
     * Builds the map result page with the same seven extras and key names as the list page plus
     * the open type.
     */
    public static void startQueryResultMapWithFilters(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep, int openType, ArrayList<HotelFilterNode> userFilterList) {
        if (PatchDispatcher.getPatch(4583, 9) != null) {
            PatchDispatcher.getPatch(4583, 9).dispatch(9, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep, new Integer(openType), userFilterList}, null);
            return;
        }
        Intent intent = new Intent(context, HotelQueryResultMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelQueryModel", hotelQueryModel);
        bundle.putSerializable("selectedStarModels", starLevelList);
        bundle.putSerializable("resultModel", hotelQueryResultModel);
        bundle.putSerializable("listFilterKeepModel", hotelListFilterKeepModel);
        bundle.putSerializable("locationFilterKeepModel", positionFilterKeep);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        bundle.putSerializable("userFilterList", userFilterList);
        // "openActivityType" is the only extra here the list page does not get; 0 is what both
        // shorter map overloads send.
        bundle.putInt("openActivityType", openType);
        intent.putExtras(bundle);
        // Same clear-top behaviour as the list page, so returning to an existing map page drops
        // the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the native hotel detail page from a query and a hotel; filterItems may be null.
     */
    public static void startHotelDetail(Context context, HotelQueryModel hotelQueryModel, HotelModel hotel, @Nullable Collection<HotelFilterItemModel> filterItems, String positionRemark, int positionRemarkType, ArrayList<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4583, 10) != null) {
            PatchDispatcher.getPatch(4583, 10).dispatch(10, new Object[]{context, hotelQueryModel, hotel, filterItems, positionRemark, new Integer(positionRemarkType), geoList}, null);
            return;
        }
        Intent intent = new Intent(context, HotelDetailActivity.class);
        // The filters are copied into a new ArrayList because putExtra needs a Serializable value
        // and a general Collection is not one; a null collection becomes an empty list, so the
        // detail page never reads a null "filter".
        ArrayList<HotelFilterItemModel> filters = new ArrayList<>();
        if (filterItems != null) {
            filters.addAll(filterItems);
        }
        intent.putExtra("hotel", hotel);
        intent.putExtra("filter", filters);
        intent.putExtra("query", hotelQueryModel);
        // Both position-remark values and geoList are passed unchanged; the two detail entry
        // points below send "" , 0 and null for them.
        intent.putExtra("posrem", positionRemark);
        intent.putExtra("positionRemarkType", positionRemarkType);
        intent.putExtra("geoList", geoList);
        context.startActivity(intent);
    }

    /**
     * Reopens a hotel's detail page from an order by rebuilding the query and hotel models that
     * startHotelDetail needs out of the order's fields.
     */
    public static void startHotelDetailFromOrder(Context context, HotelOrderModel orderModel) {
        if (PatchDispatcher.getPatch(4583, 11) != null) {
            PatchDispatcher.getPatch(4583, 11).dispatch(11, new Object[]{context, orderModel}, null);
            return;
        }
        // City, stay dates, group and query bitmap come from the order; orderModel must be
        // non-null since its getters are called without a check.
        HotelQueryModel query = new HotelQueryModel();
        query.setCityId(orderModel.getCityId());
        query.setCheckInDate(orderModel.getCheckInDate());
        query.setCheckOutDate(orderModel.getCheckOutDate());
        query.setGroupId(orderModel.getGroupId());
        // Special channel 0 and hotel type 1 are written as fixed values; openRoomBooking reads
        // these same fields, and with them neither the hotelType 7 nor the channel 2 test there
        // holds.
        query.setSpecialChannel(0);
        query.setHotelType(1);
        query.setQueryBitMap(orderModel.getQueryBitMap());
        // Only id, geo list, name, address, group and city come from the order; logo, star type,
        // zone, comment and score fields are set to empty strings, zero or a null tag list.
        HotelModel hotel = new HotelModel();
        hotel.setHotelId(orderModel.getHotelId());
        hotel.setGeoList(orderModel.getGeoList());
        hotel.setBigLogo("");
        hotel.setName(orderModel.getHotelName());
        hotel.setAddress(orderModel.getAddress());
        hotel.setHotelStarType("");
        hotel.setCommonTagList(null);
        hotel.setZone("");
        hotel.setCommentNum(0);
        hotel.setCommentRemark("");
        hotel.setCommonScore("");
        hotel.setDistanceRemak("");
        hotel.setGroupId(orderModel.getGroupId());
        hotel.setCityId(orderModel.getCityId());
        // No filters, empty position remark, remark type 0 and no geo list are sent, since the
        // order carries none of them.
        startHotelDetail(context, query, hotel, null, "", 0, null);
    }

    /**
     * Opens the detail page for a hotel picked from key-word match results, taking the city from
     * the current query.
     */
    public static void startHotelDetailFromMatch(Context context, HotelQueryModel hotelQueryModel, HotelKeyWordMatchItem hotelModel) {
        if (PatchDispatcher.getPatch(4583, 12) != null) {
            PatchDispatcher.getPatch(4583, 12).dispatch(12, new Object[]{context, hotelQueryModel, hotelModel}, null);
            return;
        }
        // Fields every match item has are set first; address and the other display fields are left
        // empty.
        HotelModel hotel = new HotelModel();
        hotel.setGeoList(hotelModel.getGeoList());
        hotel.setBigLogo("");
        hotel.setName(hotelModel.getItemName());
        hotel.setAddress("");
        hotel.setHotelStarType("");
        hotel.setCommonTagList(null);
        hotel.setCommentNum(0);
        hotel.setCommentRemark("");
        hotel.setDistanceRemak("");
        hotel.setCityId(hotelQueryModel.getCityId());
        // Id, zone, score and price are only filled when the match carries hotel info; without it
        // the hotel id, zone, score and price info stay at whatever a new HotelModel holds.
        if (hotelModel.getHotelInfo() != null) {
            hotel.setHotelId(hotelModel.getHotelInfo().getHotelId());
            hotel.setZone(hotelModel.getHotelInfo().getZoneName());
            // The numeric customer point is turned into text with Double.toString, so for example
            // 4.6 becomes "4.6" and a whole 5 becomes "5.0".
            hotel.setCommonScore(Double.toString(hotelModel.getHotelInfo().getCustomerPoint()));
            HotelPriceInfo priceInfo = new HotelPriceInfo();
            // A fresh HotelPriceInfo is made just to carry the start price as the sale price.
            priceInfo.setSalePrice(hotelModel.getHotelInfo().getStartPrice());
            hotel.setPriceInfo(priceInfo);
        }
        startHotelDetail(context, hotelQueryModel, hotel, null, "", 0, null);
    }

    /**
     * Opens the React Native booking page instead of a native activity, handing it the room, hotel
     * and query state in one fastjson object.
     */
    public static void openRoomBooking(Context context, HotelRoomDetailItemModel room, HotelQueryModel queryModel, HotelModel hotelDetail, HotelDetailModel detail) {
        if (PatchDispatcher.getPatch(4583, 13) != null) {
            PatchDispatcher.getPatch(4583, 13).dispatch(13, new Object[]{context, room, queryModel, hotelDetail, detail}, null);
            return;
        }
        // The booking page receives everything under the single key "hotelDetailData" built at the
        // end, so the names used here are the ones that page reads.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("room", room);
        data.put("detail", detail);
        data.put("hotel", hotelDetail);
        data.put("checkOutDate", queryModel.getCheckOutDate());
        data.put("checkInDate", queryModel.getCheckInDate());
        data.put("displayCheckInDate", queryModel.getDisPlayCheckInDate());
        boolean spareRoom = false;
        // Spare-room mode is on when the hotel type is 7 or the special channel is 2.
        if (queryModel.getHotelType() == 7 || queryModel.getSpecialChannel() == 2) {
            spareRoom = true;
        }
        // controlBitMap collects two flags: 1024 for spare-room mode and 4 when contrl is 4. For
        // example hotel type 7 with contrl 4 gives 1024 | 4 = 1028; type 1, channel 0 and contrl 0
        // gives 0.
        int controlBitMap = 0;
        if (spareRoom) {
            controlBitMap |= 1024;
        }
        if (queryModel.getContrl() == 4) {
            controlBitMap |= 4;
        }
        data.put("controlBitMap", controlBitMap);
        // is6amBefore repeats the contrl == 4 test as a boolean, so it is true exactly when bit 4
        // is set in controlBitMap.
        data.put("is6amBefore", queryModel.getContrl() == 4);
        // The whole query model is also sent as the order trace model alongside its source.
        data.put("orderTraceModel", queryModel);
        data.put("source", queryModel.getSource());
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("hotelDetailData", data);
        // switchCRNPageWithData carries param as data; the URL's initialPage parameter selects
        // HotelBooking in the Hotel module.
        CRNUtil.switchCRNPageWithData(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=HotelBooking", param);
    }

    /**
     * Opens the requirement picker for a result; both collections are copied into ArrayLists so
     * they can go into the intent, and a null collection becomes an empty list.
     */
    public static void startRequirementForResult(Activity context, Collection<HotelInputRequirementModel> requirement, Collection<HotelInputRequirementItemModel> selectedItems) {
        if (PatchDispatcher.getPatch(4583, 14) != null) {
            PatchDispatcher.getPatch(4583, 14).dispatch(14, new Object[]{context, requirement, selectedItems}, null);
            return;
        }
        Intent intent = new Intent(context, HotelRequirementActivity.class);
        ArrayList<HotelInputRequirementModel> requirements = new ArrayList<>();
        ArrayList<HotelInputRequirementItemModel> selected = new ArrayList<>();
        if (requirement != null) {
            requirements.addAll(requirement);
        }
        if (selectedItems != null) {
            selected.addAll(selectedItems);
        }
        intent.putExtra("requirement", requirements);
        intent.putExtra("selected", selected);
        // The result arrives in the calling activity's onActivityResult with REQUEST_REQUIREMENT.
        context.startActivityForResult(intent, REQUEST_REQUIREMENT);
    }

    /**
     * Invoice input with an empty "fromPage"; unlike most methods it uses if/else instead of an
     * early return, with the same effect.
     */
    public static void startInvoiceInput(Activity context, HotelInvoiceModel invoice, HotelBookCheckResult checkResult) {
        if (PatchDispatcher.getPatch(4583, 15) != null) {
            PatchDispatcher.getPatch(4583, 15).dispatch(15, new Object[]{context, invoice, checkResult}, null);
        } else {
            startInvoiceInputFrom(context, invoice, checkResult, "");
        }
    }

    /**
     * The invoice and check result are passed as given, null included, and the screen returns
     * under REQUEST_INVOICE_INPUT.
     */
    public static void startInvoiceInputFrom(Activity context, HotelInvoiceModel invoice, HotelBookCheckResult checkResult, String from) {
        if (PatchDispatcher.getPatch(4583, 16) != null) {
            PatchDispatcher.getPatch(4583, 16).dispatch(16, new Object[]{context, invoice, checkResult, from}, null);
            return;
        }
        Intent intent = new Intent(context, HotelInvoiceInputActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("hotelCheckResult", checkResult);
        intent.putExtra("fromPage", from);
        context.startActivityForResult(intent, REQUEST_INVOICE_INPUT);
    }

    /**
     * Date picker for an activity; the request code comes from the caller rather than a constant,
     * so the caller chooses which code its onActivityResult matches.
     */
    public static void startDatePickForResult(Activity context, String selectedDate, Calendar selectedStartCal, boolean is6amBefore, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 17) != null) {
            // The boolean is handed to the patch as a Byte, 1 for true and 0 for false;
            // navigateMainTab does the same.
            PatchDispatcher.getPatch(4583, 17).dispatch(17, new Object[]{context, selectedDate, selectedStartCal, new Byte(is6amBefore ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null);
            return;
        }
        Intent intent = new Intent(context, HotelDatePickActivity.class);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("checkInCalSelected", selectedStartCal);
        intent.putExtra("beforeSix", is6amBefore);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startDatePickForResult but launched from a fragment, so the result returns to
     * that fragment's onActivityResult.
     */
    public static void startDatePickFromFragment(Fragment context, String selectedDate, Calendar selectedStartCal, boolean is6amBefore, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 18) != null) {
            PatchDispatcher.getPatch(4583, 18).dispatch(18, new Object[]{context, selectedDate, selectedStartCal, new Byte(is6amBefore ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null);
            return;
        }
        // The intent is built from the fragment's context, so the fragment must be attached when
        // this is called.
        Intent intent = new Intent(context.getContext(), HotelDatePickActivity.class);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("checkInCalSelected", selectedStartCal);
        intent.putExtra("beforeSix", is6amBefore);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Shortcut that opens the React Native order detail marked as coming from payment.
     */
    public static void openOrderPay(Context context, String orderId) {
        if (PatchDispatcher.getPatch(4583, 19) != null) {
            PatchDispatcher.getPatch(4583, 19).dispatch(19, new Object[]{context, orderId}, null);
            return;
        }
        openOrderDetailCrn(context, orderId, HotelOrderDetailActivity.FROM_ACTIVITY_TYPE_ORDER_PAY);
    }

    /**
     * Opens the React Native order detail page with the order id and a source page name.
     */
    public static void openOrderDetailCrn(Context context, String orderId, int fromType) {
        if (PatchDispatcher.getPatch(4583, 20) != null) {
            PatchDispatcher.getPatch(4583, 20).dispatch(20, new Object[]{context, orderId, new Integer(fromType)}, null);
            return;
        }
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("orderId", orderId);
        // Only FROM_ACTIVITY_TYPE_ORDER_LIST maps to "orderList"; every other value, including the
        // payment type sent by openOrderPay, maps to "orderPay".
        if (fromType == HotelOrderDetailActivity.FROM_ACTIVITY_TYPE_ORDER_LIST) {
            param.put("fromPage", "orderList");
        } else {
            param.put("fromPage", "orderPay");
        }
        CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=HotelOrderDetail", param);
    }

    /**
     * Station picker launched from a fragment; the intent uses getActivity(), so the fragment must
     * be attached, and the result comes back to the fragment under REQUEST_STATION_SELECT.
     */
    public static void startStationSelectFromFragment(Fragment context, HotelQueryModel query) {
        if (PatchDispatcher.getPatch(4583, 21) != null) {
            PatchDispatcher.getPatch(4583, 21).dispatch(21, new Object[]{context, query}, null);
            return;
        }
        Intent intent = new Intent(context.getActivity(), HotelStationSelectActivity.class);
        intent.putExtra("queryModel", query);
        context.startActivityForResult(intent, REQUEST_STATION_SELECT);
    }

    /**
     * Activity form of the station picker with the same extra and request code.
     */
    public static void startStationSelect(Activity context, HotelQueryModel query) {
        if (PatchDispatcher.getPatch(4583, 22) != null) {
            PatchDispatcher.getPatch(4583, 22).dispatch(22, new Object[]{context, query}, null);
            return;
        }
        Intent intent = new Intent(context, HotelStationSelectActivity.class);
        intent.putExtra("queryModel", query);
        context.startActivityForResult(intent, REQUEST_STATION_SELECT);
    }

    /**
     * Wraps title and url in a WebDataModel; note the constructor order is title then url.
     */
    public static void openWebPage(Context context, String title, String url) {
        if (PatchDispatcher.getPatch(4583, 23) != null) {
            PatchDispatcher.getPatch(4583, 23).dispatch(23, new Object[]{context, title, url}, null);
            return;
        }
        openWebPageWithModel(context, new WebDataModel(title, url));
    }

    /**
     * Picks the web activity class from the model and starts it through AppUtil; a null model does
     * nothing.
     */
    public static void openWebPageWithModel(Context context, WebDataModel model) {
        if (PatchDispatcher.getPatch(4583, 24) != null) {
            PatchDispatcher.getPatch(4583, 24).dispatch(24, new Object[]{context, model}, null);
        } else if (model != null) {
            Intent intent = new Intent();
            // webViewType 1 selects T6WebActivity; any other value uses HotelWebActivity.
            if (model.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, HotelWebActivity.class);
            }
            intent.putExtra("dataModel", model);
            AppUtil.startActivity(context, intent);
        }
    }

    /**
     * For-result web page; the parameters arrive as url then title and are swapped into
     * WebDataModel's title-then-url order.
     */
    public static void openWebPageForResult(Context context, String url, String title, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 25) != null) {
            PatchDispatcher.getPatch(4583, 25).dispatch(25, new Object[]{context, url, title, new Integer(requestCode)}, null);
            return;
        }
        openWebPageWithModelForResult(context, new WebDataModel(title, url), requestCode);
    }

    /**
     * Same class choice as openWebPageWithModel but started for a result through AppUtil with the
     * caller's request code; a null model does nothing.
     */
    public static void openWebPageWithModelForResult(Context context, WebDataModel model, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 26) != null) {
            PatchDispatcher.getPatch(4583, 26).dispatch(26, new Object[]{context, model, new Integer(requestCode)}, null);
        } else if (model != null) {
            Intent intent = new Intent();
            if (model.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, HotelWebActivity.class);
            }
            intent.putExtra("dataModel", model);
            AppUtil.startActivityForResult(context, intent, requestCode);
        }
    }

    /**
     * Opens key-word search from an activity with the current query and key word; the result
     * returns under REQUEST_KEY_WORD.
     */
    public static void startKeyWordSearch(Activity context, HotelQueryModel hotelQueryModel, HotelKeyWordModel hotelKeyWordModel, @Nullable List<HotelKeyWordGroup> groups) {
        if (PatchDispatcher.getPatch(4583, 27) != null) {
            PatchDispatcher.getPatch(4583, 27).dispatch(27, new Object[]{context, hotelQueryModel, hotelKeyWordModel, groups}, null);
            return;
        }
        Intent intent = new Intent(context, HotelKeyWordActivity.class);
        intent.putExtra("queryModel", hotelQueryModel);
        intent.putExtra("hotelKeyWordModel", hotelKeyWordModel);
        // Groups are copied into an ArrayList so they can be put in the intent; null groups become
        // an empty list.
        ArrayList<HotelKeyWordGroup> keyWords = new ArrayList<>();
        if (groups != null) {
            keyWords.addAll(groups);
        }
        intent.putExtra("keyWords", keyWords);
        context.startActivityForResult(intent, REQUEST_KEY_WORD);
    }

    /**
     * Passenger picker with a fixed Chinese tip text as its default message.
     */
    public static void startPassengerSelect(Activity context, List<String> passengerList, int limit, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 28) != null) {
            PatchDispatcher.getPatch(4583, 28).dispatch(28, new Object[]{context, passengerList, new Integer(limit), new Integer(requestCode)}, null);
        } else {
            startPassengerSelectWithTip(context, passengerList, limit, "每间房只需选择一位入住人", requestCode);
        }
    }

    /**
     * Sends the selection limit, tip text and already selected names; the result returns under the
     * caller's request code.
     */
    public static void startPassengerSelectWithTip(Activity context, List<String> passengerList, int limit, String tip, int requestCode) {
        if (PatchDispatcher.getPatch(4583, 29) != null) {
            PatchDispatcher.getPatch(4583, 29).dispatch(29, new Object[]{context, passengerList, new Integer(limit), tip, new Integer(requestCode)}, null);
            return;
        }
        Intent intent = new Intent(context, HotelPassengerSelectorActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("limitTip", tip);
        ArrayList<String> selected = new ArrayList<>();
        // When PubFun.isEmpty reports the list empty, an empty "selected" list is sent instead of
        // the caller's list.
        if (!PubFun.isEmpty(passengerList)) {
            selected.addAll(passengerList);
        }
        intent.putExtra("selected", selected);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment form of startKeyWordSearch; the result goes to the fragment and the fragment must
     * be attached for getContext().
     */
    public static void startKeyWordSearchFromFragment(Fragment context, HotelQueryModel hotelQueryModel, HotelKeyWordModel hotelKeyWordModel, @Nullable List<HotelKeyWordGroup> groups) {
        if (PatchDispatcher.getPatch(4583, 30) != null) {
            PatchDispatcher.getPatch(4583, 30).dispatch(30, new Object[]{context, hotelQueryModel, hotelKeyWordModel, groups}, null);
            return;
        }
        Intent intent = new Intent(context.getContext(), HotelKeyWordActivity.class);
        intent.putExtra("queryModel", hotelQueryModel);
        intent.putExtra("hotelKeyWordModel", hotelKeyWordModel);
        ArrayList<HotelKeyWordGroup> keyWords = new ArrayList<>();
        if (groups != null) {
            keyWords.addAll(groups);
        }
        intent.putExtra("keyWords", keyWords);
        context.startActivityForResult(intent, REQUEST_KEY_WORD);
    }

    /**
     * Shows the order progress screen for one state change, passed unchanged under "state".
     */
    public static void startOrderProgress(Context context, HotelOrderStateChangeInfo changeInfo) {
        if (PatchDispatcher.getPatch(4583, 31) != null) {
            PatchDispatcher.getPatch(4583, 31).dispatch(31, new Object[]{context, changeInfo}, null);
            return;
        }
        Intent intent = new Intent(context, HotelOrderProgressActivity.class);
        intent.putExtra("state", changeInfo);
        context.startActivity(intent);
    }

    /**
     * Opens the native map for one hotel; fromPage is an int and is passed to the patch boxed and
     * to the intent as is.
     */
    public static void startHotelMap(Context context, HotelModel hotel, @Nullable int fromPage) {
        if (PatchDispatcher.getPatch(4583, 32) != null) {
            PatchDispatcher.getPatch(4583, 32).dispatch(32, new Object[]{context, hotel, new Integer(fromPage)}, null);
            return;
        }
        Intent intent = new Intent(context, HotelMapActivity.class);
        intent.putExtra("hotelModel", hotel);
        intent.putExtra("fromPage", fromPage);
        context.startActivity(intent);
    }

    /**
     * Opens the React Native order list; openType is passed through as the only parameter.
     */
    public static void openOrderList(Context context, int openType) {
        if (PatchDispatcher.getPatch(4583, 33) != null) {
            PatchDispatcher.getPatch(4583, 33).dispatch(33, new Object[]{context, new Integer(openType)}, null);
            return;
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("openType", openType);
        CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=HotelOrderList", params);
    }

    /**
     * Opens refund progress only when the order has refund status info; otherwise it does nothing.
     * orderModel must not be null.
     */
    public static void startRefundProgress(Context context, HotelOrderModel orderModel) {
        if (PatchDispatcher.getPatch(4583, 34) != null) {
            PatchDispatcher.getPatch(4583, 34).dispatch(34, new Object[]{context, orderModel}, null);
        } else if (orderModel.getRefundStatusInfo() != null) {
            Intent intent = new Intent(context, HotelRefundProgressActivity.class);
            intent.putExtra("hotelOrderModel", orderModel);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the preferential chooser with the current choice and the event body list.
     */
    public static void startPreferentialChoose(Activity activity, HotelPreferentialActivityModel selectedPreferential, List<KeyValueModel> eventBody) {
        if (PatchDispatcher.getPatch(4583, 35) != null) {
            PatchDispatcher.getPatch(4583, 35).dispatch(35, new Object[]{activity, selectedPreferential, eventBody}, null);
            return;
        }
        Intent intent = new Intent(activity, HotelChoosePreferentialActivity.class);
        intent.putExtra("selectedPreferential", selectedPreferential);
        // eventBody is cast to ArrayList, so callers must pass an ArrayList or null; any other
        // List type throws ClassCastException here.
        intent.putExtra("eventBody", (ArrayList) eventBody);
        // CHOOSE_PREFERENTIAL is not one of the REQUEST_ constants, so the caller's
        // onActivityResult must match that value.
        activity.startActivityForResult(intent, BaseActivityHelper.CHOOSE_PREFERENTIAL);
    }

    /**
     * Opens the reduction-sale result list with the same six bundle keys as the normal list page
     * but without "userFilterList".
     */
    public static void startReductionSaleQueryResult(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep) {
        if (PatchDispatcher.getPatch(4583, 36) != null) {
            PatchDispatcher.getPatch(4583, 36).dispatch(36, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep}, null);
            return;
        }
        Intent intent = new Intent(context, HotelReductionSaleQueryResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelQueryModel", hotelQueryModel);
        bundle.putSerializable("selectedStarModels", starLevelList);
        bundle.putSerializable("resultModel", hotelQueryResultModel);
        bundle.putSerializable("listFilterKeepModel", hotelListFilterKeepModel);
        bundle.putSerializable("locationFilterKeepModel", positionFilterKeep);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the chain result list with the same bundle keys as startReductionSaleQueryResult and
     * the same clear-top flag.
     */
    public static void startChainQueryResult(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel, HotelQueryResultModel hotelQueryResultModel, HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeep) {
        if (PatchDispatcher.getPatch(4583, 37) != null) {
            PatchDispatcher.getPatch(4583, 37).dispatch(37, new Object[]{context, hotelQueryModel, starLevelList, hotelKeyWordModel, hotelQueryResultModel, hotelListFilterKeepModel, positionFilterKeep}, null);
            return;
        }
        Intent intent = new Intent(context, HotelChainQueryResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelQueryModel", hotelQueryModel);
        bundle.putSerializable("selectedStarModels", starLevelList);
        bundle.putSerializable("resultModel", hotelQueryResultModel);
        bundle.putSerializable("listFilterKeepModel", hotelListFilterKeepModel);
        bundle.putSerializable("locationFilterKeepModel", positionFilterKeep);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Opens the group store list; the query is stored under "queryModel", not "hotelQueryModel" as
     * in the result pages.
     */
    public static void startGroupStoreList(Context context, HotelQueryModel hotelQueryModel) {
        if (PatchDispatcher.getPatch(4583, 38) != null) {
            PatchDispatcher.getPatch(4583, 38).dispatch(38, new Object[]{context, hotelQueryModel}, null);
            return;
        }
        Intent intent = new Intent(context, HotelGroupStoreListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("queryModel", hotelQueryModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Opens a group store home page with query, key word, star and both filter-keep models; no
     * result model is sent.
     */
    public static void startGroupStoreHomePage(Context context, HotelQueryModel hotelQueryModel, ArrayList<NameValueModel> starLevelList, HotelKeyWordModel hotelKeyWordModel,HotelListFilterKeepModel hotelListFilterKeepModel, HotelLocationFilterKeepModel positionFilterKeepModel) {
        if (PatchDispatcher.getPatch(4583, 39) != null) {
            PatchDispatcher.getPatch(4583, 39).dispatch(39, new Object[]{context, hotelQueryModel, starLevelList,hotelKeyWordModel,hotelListFilterKeepModel,positionFilterKeepModel}, null);
            return;
        }
        Intent intent = new Intent(context, HotelGroupStoreHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelQueryModel", hotelQueryModel);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        bundle.putSerializable("locationFilterKeepModel",positionFilterKeepModel);
        bundle.putSerializable("selectedStarModels", starLevelList);
        bundle.putSerializable("listFilterKeepModel", hotelListFilterKeepModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the card and coupon screen with no extras.
     */
    public static void startCardAndCoupon(Context context) {
        if (PatchDispatcher.getPatch(4583, 40) != null) {
            PatchDispatcher.getPatch(4583, 40).dispatch(40, new Object[]{context}, null);
            return;
        }
        context.startActivity(new Intent(context, HotelCardAndCouponActivity.class));
    }

    /**
     * Opens a card detail screen for one vendor, sent under "vendorId".
     */
    public static void startCardDetail(Context context, int vendor) {
        if (PatchDispatcher.getPatch(4583, 41) != null) {
            PatchDispatcher.getPatch(4583, 41).dispatch(41, new Object[]{context, new Integer(vendor)}, null);
            return;
        }
        Intent intent = new Intent(context, HotelCardDetailActivity.class);
        intent.putExtra("vendorId", vendor);
        context.startActivity(intent);
    }

    /**
     * Opens the app's main page on the given tab.
     * @param context
     * @param tabPosition
     * @param childTag tag of the child tab to select inside that tab
     * @param params passed on as a string, empty when null
     * @param scrollTop passed as "smoothScroll"
     */
    public static void navigateMainTab(Context context, int tabPosition, String childTag, Object params, boolean scrollTop) {
        // The patch gets tabPosition boxed as Integer and scrollTop as Byte 1 or 0, in the same
        // order as the parameters.
        if (PatchDispatcher.getPatch(4583, 42) != null) {
            PatchDispatcher.getPatch(4583, 42).dispatch(42, new Object[]{context, new Integer(tabPosition), childTag, params, new Byte(scrollTop ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // params is sent as text through toString(), so a null object becomes "" and any other
        // object becomes whatever its toString returns.
        String paramsString = params != null?params.toString(): "";
        // ARouter builds the "/app/main" route with the tab index, child tag, params text and
        // scroll flag as extras, and clear-top returns to an existing main page instead of
        // stacking a new one.
        ARouter.getInstance().build("/app/main").withInt("main_tab_select_position",tabPosition).withString("main_tab_child_select_tag",childTag)
                .withString("params",paramsString).withBoolean("smoothScroll",scrollTop).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
    }
}

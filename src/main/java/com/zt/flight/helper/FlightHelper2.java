/*
 * Static helpers for the flight screens: they decide whether live price data is shown, build
 * styled price and notice text, assemble domestic and global search queries and hand them to
 * FlightNavigator, fill placeholders in help and fare URLs from remote config, and map member
 * grades to drawables, colors and labels. Every method first asks PatchDispatcher for a patch
 * registered under group 3587 and its own index. If one exists, the call and its arguments go to
 * that patch, and its result is returned in place of the body below. Shared state is a handful of
 * public static fields plus ZTConstant.FLIGHT_PUBLIC_FROM_PAGE and one shared-preferences flag.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPriceRadarConfig;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.model.flight.VipMemberPriceInfoV2;
import com.zt.base.uc.ZTUrlSpan;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.uc.FlightBlackWarningDialog;
import com.zt.flight.uc.TextPopup;
import com.zt.flight.uc.WarningTextDialog;

import ctrip.android.service.clientinfo.ClientID;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightHelper2 {

    public static void setPublicFromPage(FlightQueryModel queryModel) {
        if (PatchDispatcher.getPatch(3587, 1) != null) {
            PatchDispatcher.getPatch(3587, 1).dispatch(1, new Object[]{queryModel}, null);
            return;
        }
        // A null query leaves the global source-page value as it was, so it keeps whatever an
        // earlier call stored.
        if (queryModel != null) {
            ZTConstant.FLIGHT_PUBLIC_FROM_PAGE = queryModel.getFromPage();
        }
    }

    /**
     * 是否展示实时数据
     */
    public static boolean shouldShowPriceRadar(FlightQueryModel mQuery, FlightPriceRadarConfig mePriceRadarConfig, FlightModel selectedFlight, boolean isMexicoFlight) {
        // The boolean is boxed as a Byte, 1 or 0, because the patch receives its arguments as an
        // Object array.
        if (PatchDispatcher.getPatch(3587, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(3587, 2).dispatch(2, new Object[]{mQuery, mePriceRadarConfig, selectedFlight, new Byte(isMexicoFlight ? (byte) 1 : (byte) 0)}, null);
        }
        // mQuery and selectedFlight are dereferenced here without a check, so both must be
        // non-null. Only mePriceRadarConfig may be null. Any single exclusion flag returns false
        // before either config source is read.
        if (mQuery.isFromTransfer() ||
                mQuery.getIsRoundTrip() ||
                mQuery.isHasChild() ||
                mQuery.isHasBaby() ||
                selectedFlight.isQueryHigherClass() || isMexicoFlight) {
            //转机、往返、儿童/婴儿、高舱航班，均不需要展示实时数据
            return false;
        } else if ((null != mePriceRadarConfig && mePriceRadarConfig.isEnabled()) ||
                ZTConfig.getBoolean("flight_open_price_radar", false)) {   //实时数据配置打开
            //除去以上几种类型，飞机直飞则展示实时数据
            if (2 == selectedFlight.getStopType()) {
                return false;
            } else if (selectedFlight.getGrabType() != 0) {
                return false;//抢购的不显示
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static boolean isFeatureEnabled() {
        if (PatchDispatcher.getPatch(3587, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(3587, 3).dispatch(3, new Object[0], null);
        }
        return true;
    }

    public static boolean isZTGrabVendor(FlightRadarVendorInfo vendor) {
        if (PatchDispatcher.getPatch(3587, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(3587, 4).dispatch(4, new Object[]{vendor}, null);
        }

        return vendor != null && vendor.isZTGrabVendor();
    }

    public static FlightDetailModel toDetailModel(FlightModel flightModel) {
        if (PatchDispatcher.getPatch(3587, 5) != null) {
            return (FlightDetailModel) PatchDispatcher.getPatch(3587, 5).dispatch(5, new Object[]{flightModel}, null);
        }
        // flightModel must be non-null. The detail model keeps the flight itself as its overview
        // and reuses that flight's own cabin list object.
        FlightDetailModel vo = new FlightDetailModel();
        vo.setFlightOverview(flightModel);
        vo.setCabinList(flightModel.getCabinList());
        return vo;
    }

    public static void showTipDialog(Context context, String msg) {
        if (PatchDispatcher.getPatch(3587, 6) != null) {
            PatchDispatcher.getPatch(3587, 6).dispatch(6, new Object[]{context, msg}, null);
            return;
        }
        // Each call builds a fresh TextPopup, so repeated calls do not share one popup instance.
        TextPopup popup = new TextPopup();
        popup.showText(context, msg);
    }

    public static void showLoadingToast(Context context, final String msg, final int dialog_auto_dismiss_delay) {
        if (PatchDispatcher.getPatch(3587, 7) != null) {
            PatchDispatcher.getPatch(3587, 7).dispatch(7, new Object[]{context, msg, new Integer(dialog_auto_dismiss_delay)}, null);
            return;
        }
        // The dialog is shown at once. It closes by itself only when the delay is positive. With
        // zero or a negative delay, the caller or the user has to dismiss it.
        FlightBlackWarningDialog tip = new FlightBlackWarningDialog(context, msg);
        tip.show();
        if (dialog_auto_dismiss_delay > 0) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread. The delay is in milliseconds; 2000
            // closes the dialog about two seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Runnable has its own patch group, 3588, and passes itself as the target,
                    // which keeps it patchable separately from the outer method.
                    if (PatchDispatcher.getPatch(3588, 1) != null) {
                         PatchDispatcher.getPatch(3588, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    tip.dismiss();
                }
            }, dialog_auto_dismiss_delay);
        }
    }

    public static void showMessageDialog(Context context, String title, String message) {
        if (PatchDispatcher.getPatch(3587, 8) != null) {
            PatchDispatcher.getPatch(3587, 8).dispatch(8, new Object[]{context, title, message}, null);
            return;
        }
        // Uses the dialog's three-argument constructor; the overload below also passes a left
        // button type through.
        WarningTextDialog tips = new WarningTextDialog(context, title, message);
        tips.show();
    }

    public static void showMessageDialog(Context context, String title, String message, int leftBtnType) {
        if (PatchDispatcher.getPatch(3587, 9) != null) {
            PatchDispatcher.getPatch(3587, 9).dispatch(9, new Object[]{context, title, message, new Integer(leftBtnType)}, null);
            return;
        }
        WarningTextDialog tips = new WarningTextDialog(context, title, message, leftBtnType);
        tips.show();
    }

    public static CharSequence formatPrice(Context context, double price) {
        if (PatchDispatcher.getPatch(3587, 10) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3587, 10).dispatch(10, new Object[]{context, new Double(price)}, null);
        }
        // The price is turned into text by PubFun.subZeroAndDot, then styled at size 14 in orange
        // through formatYuanPrice.
        return formatYuanPrice(context, PubFun.subZeroAndDot(price));
    }

    public static CharSequence formatPriceWithSize(Context context, double price, int size) {
        if (PatchDispatcher.getPatch(3587, 11) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3587, 11).dispatch(11, new Object[]{context, new Double(price), new Integer(size)}, null);
        }
        // Same conversion as formatPrice, but the caller picks the size applied to the currency
        // prefix; the color stays orange.
        return buildPriceSpan(context, PubFun.subZeroAndDot(price), size, R.color.orange);
    }

    public static CharSequence formatYuanPrice(Context context, String price) {
        if (PatchDispatcher.getPatch(3587, 12) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3587, 12).dispatch(12, new Object[]{context, price}, null);
        }
        return buildPriceSpan(context, price, 14, R.color.orange);
    }

    public static CharSequence buildPriceSpan(Context context, String price, int size, int color) {
        if (PatchDispatcher.getPatch(3587, 13) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3587, 13).dispatch(13, new Object[]{context, price, new Integer(size), new Integer(color)}, null);
        }
        // The text is always the yuan sign, one space, then the price. The prefix is therefore two
        // characters long, and both span offsets below depend on that.
        StringBuilder builder = new StringBuilder();
        builder.append("¥").append(" ").append(price);
        SpannableString spannableString = new SpannableString(builder);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(context.getResources(), color, null));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        // The color span covers the whole text, while the size span, in dip because of the true
        // flag, covers only the sign and space. For price "1280" the text "¥ 1280" is colored over
        // 0..6 and resized over 0..2, and the digits keep the view's own text size. A null price
        // would throw here on price.length().
        spannableString.setSpan(colorSpan, 0, 2 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static void openFlightSearch(Context context, String fromStation, String fromCode,
                                        String toStation, String toCode, String departdate, String returndate, String fromPage) {
        if (PatchDispatcher.getPatch(3587, 27) != null) {
            PatchDispatcher.getPatch(3587, 27).dispatch(27, new Object[]{context, fromStation, fromCode, toStation, toCode, departdate, returndate, fromPage}, null);
            return;
        }
        // Child and baby flags are cleared explicitly, so a search opened from here always
        // excludes them.
        FlightQueryModel queryModel = new FlightQueryModel();
        queryModel.setFromPage(fromPage);
        queryModel.setHasChild(false);
        queryModel.setHasBaby(false);
        queryModel.setFromStation(fromStation);
        queryModel.setToStation(toStation);
        queryModel.setDepartCityCode(fromCode);
        queryModel.setArriveCityCode(toCode);
        queryModel.setDepartDate(departdate);
        // A non-empty return date makes a round trip. An empty or null one makes a one-way trip
        // and clears the second departure date, so no leftover value is carried along.
        if (StringUtil.strIsNotEmpty(returndate)) {
            queryModel.setRoundTrip(true);
            queryModel.setNextDepartDate(returndate);
        } else {
            queryModel.setRoundTrip(false);
            queryModel.setNextDepartDate(null);
        }
        FlightNavigator.openQueryResult(context, queryModel, null);
    }

    public static String getOrderListCounselUrl() {
        if (PatchDispatcher.getPatch(3587, 14) != null) {
            return (String) PatchDispatcher.getPatch(3587, 14).dispatch(14, new Object[0], null);
        }
        // Returned as the config gives it, with no placeholder substitution.
        return ZTConfig.getString("flight_order_list_counsel_url");
    }

    public static String getOrderDetailCounselUrl(String orderNo, String goroutineId) {
        if (PatchDispatcher.getPatch(3587, 15) != null) {
            return (String) PatchDispatcher.getPatch(3587, 15).dispatch(15, new Object[]{orderNo, goroutineId}, null);
        }
        String url = ZTConfig.getString("flight_order_detail_counsel_url");
        // Placeholders are replaced only when the config holds a URL. An empty config value is
        // returned unchanged rather than filled in.
        if (StringUtil.strIsNotEmpty(url)) {
            url = url.replace("(orderNumber)", orderNo).replace("(caseNO)", goroutineId);
        }
        return url;
    }

    public static String getGrabListQaUrl(String orderId) {
        if (PatchDispatcher.getPatch(3587, 16) != null) {
            return (String) PatchDispatcher.getPatch(3587, 16).dispatch(16, new Object[]{orderId}, null);
        }
        // The fallback URL differs by app variant through AppUtil.isZXApp. The remote value
        // "flight_grab_list_qa_url" wins whenever config provides one.
        String url = ZTConfig.getString("flight_grab_list_qa_url",
                !AppUtil.isZXApp() ?
                        "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixingflight&origin=1231&at=2&version=3.0&platform=1&logintype=3&isInApp=1&orderID=(orderNumber)&token=(cAuth)&case=7" :
                        "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixingflight&origin=1231&at=2&version=3.0&platform=1&logintype=2&isInApp=1&orderID=(orderNumber)&token=(cAuth)&case=7");
        // Only "(orderNumber)" is substituted. The "(cAuth)" placeholder in the default template
        // is left in the returned string for whoever opens it.
        if (StringUtil.strIsNotEmpty(url)) {
            url = url.replace("(orderNumber)", orderId);
        }
        return url;
    }

    public static String getGrabDetailQaUrl(String orderId) {
        if (PatchDispatcher.getPatch(3587, 17) != null) {
            return (String) PatchDispatcher.getPatch(3587, 17).dispatch(17, new Object[]{orderId}, null);
        }
        // Mirrors getGrabListQaUrl with its own config key and default template. The two defaults
        // differ only in their final case parameter.
        String url = ZTConfig.getString("flight_grab_detail_qa_url",
                !AppUtil.isZXApp() ?
                        "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixingflight&origin=1231&at=2&version=3.0&platform=1&logintype=3&isInApp=1&orderID=(orderNumber)&token=(cAuth)&case=8" :
                        "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixingflight&origin=1231&at=2&version=3.0&platform=1&logintype=2&isInApp=1&orderID=(orderNumber)&token=(cAuth)&case=8");
        if (StringUtil.strIsNotEmpty(url)) {
            url = url.replace("(orderNumber)", orderId);
        }
        return url;
    }

    /**
     * Reads "flight_book_notice" from config as an object with a "content" string and an optional
     * "keyword" array of {key, url} entries. Without that object the result is an empty string.
     */
    public static CharSequence buildBookNotice(Context context) {
        if (PatchDispatcher.getPatch(3587, 18) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3587, 18).dispatch(18, new Object[]{context}, null);
        }
        JSONObject oBookNotice = ZTConfig.getJSONObject("flight_book_notice");
        CharSequence notice = "";
        if (oBookNotice != null) {
            String sNotice = oBookNotice.optString("content");
            SpannableString spannableNotice = new SpannableString(oBookNotice.optString("content"));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppViewUtil.getColorById(context, R.color.main_color));
            JSONArray jaKeywords = oBookNotice.optJSONArray("keyword");
            if (jaKeywords != null) {
                for (int i = 0; i < jaKeywords.length(); i++) {
                    // Each entry is read with optJSONObject, so an array element that is not an
                    // object yields null, and the next line would throw on it.
                    JSONObject oKeyword = jaKeywords.optJSONObject(i);
                    String keyword = oKeyword.optString("key");
                    String url = oKeyword.optString("url");
                    // indexOf finds only the first occurrence, so a keyword repeated in the
                    // content is linked and colored once. Each matched range gets a ZTUrlSpan plus
                    // a new color span copied from the main color.
                    int index = sNotice.indexOf(keyword);
                    if (sNotice.contains(keyword)) {
                        spannableNotice.setSpan(new ZTUrlSpan(url, keyword), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNotice.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableNotice;
        }
        return notice;
    }

    public static String buildFareTicketUrl(FlightAirportModel arriveAirpot) {
        if (PatchDispatcher.getPatch(3587, 19) != null) {
            return (String) PatchDispatcher.getPatch(3587, 19).dispatch(19, new Object[]{arriveAirpot}, null);
        }
        // The config default is used when "flight_fare_ticket_url" is unset. The placeholders
        // "{dCityName}" and "{dCityCode}" are filled from the arrival airport.
        String url = ZTConfig.getString("flight_fare_ticket_url", "http://m.travel.example/webapp/flightactivity/assets/preciseLowprice/preciseLowprice.html?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&popup=close&autoawaken=close");
        // With no airport the URL comes back with its placeholders intact. A null city name or
        // code is replaced with an empty string rather than the text "null".
        if (url != null && arriveAirpot != null) {
            url = url.replace("{dCityName}", arriveAirpot.getCityName() == null ? "" : arriveAirpot.getCityName()).replace("{dCityCode}", arriveAirpot.getCityCode() == null ? "" : arriveAirpot.getCityCode());
        }
        return url;
    }

    /**
     * Public and static, so any code can write it directly and bypass setMode. Only the value 1
     * counts as active.
     */
    public static int mode = 0;

    public static boolean isModeActive() {
        if (PatchDispatcher.getPatch(3587, 20) != null) {
            return (boolean) PatchDispatcher.getPatch(3587, 20).dispatch(20, new Object[0], null);
        }
        // Any value other than 1, including the initial 0, reads as inactive.
        return mode == 1;
    }

    public static void setMode(int m) {
        if (PatchDispatcher.getPatch(3587, 21) != null) {
            PatchDispatcher.getPatch(3587, 21).dispatch(21, new Object[]{new Integer(m)}, null);
            return;
        }
        mode = m;
    }

    public static boolean featureOn = false;

    public static boolean featureActive = false;

    /**
     * Grades are handled in steps of ten from 0 to 40. Grade 0 maps to a transparent drawable so
     * no icon shows. Any unlisted grade, such as 15, falls back to the gold icon.
     */
    public static int getVipIconRes(int grade) {
        if (PatchDispatcher.getPatch(3587, 22) != null) {
            return (int) PatchDispatcher.getPatch(3587, 22).dispatch(22, new Object[]{new Integer(grade)}, null);
        }
        int res = R.drawable.icon_vip_gold;
        switch (grade) {
            case 0:
                res = R.drawable.bg_transparent;
                break;
            case 10:
                res = R.drawable.icon_vip_silver;
                break;
            case 20:
                res = R.drawable.icon_vip_gold;
                break;
            case 30:
                res = R.drawable.icon_vip_platinum;
                break;
            case 40:
                res = R.drawable.icon_vip_dackdiamond;
                break;
        }
        return res;
    }

    /**
     * Same grade scale as getVipIconRes, with crown drawables. An unlisted grade also falls back
     * to gold.
     */
    public static int getMemberCrownRes(int grade) {
        if (PatchDispatcher.getPatch(3587, 23) != null) {
            return (int) PatchDispatcher.getPatch(3587, 23).dispatch(23, new Object[]{new Integer(grade)}, null);
        }
        int res = R.drawable.icon_member_crown_gold;
        switch (grade) {
            case 0:
                res = R.drawable.bg_transparent;
                break;
            case 10:
                res = R.drawable.icon_member_crown_silver;
                break;
            case 20:
                res = R.drawable.icon_member_crown_gold;
                break;
            case 30:
                res = R.drawable.icon_member_crown_platinum;
                break;
            case 40:
                res = R.drawable.icon_member_crown_dack;
                break;
        }
        return res;
    }

    public static String getVipLevelName(int grade) {
        if (PatchDispatcher.getPatch(3587, 24) != null) {
            return (String) PatchDispatcher.getPatch(3587, 24).dispatch(24, new Object[]{new Integer(grade)}, null);
        }
        // An unlisted grade gets the same label as grade 0, because the initial value equals case
        // 0.
        String vipLevelName = "新客";
        switch (grade) {
            case 0:
                vipLevelName = "新客";
                break;
            case 10:
                vipLevelName = "白银";
                break;
            case 20:
                vipLevelName = "黄金";
                break;
            case 30:
                vipLevelName = "铂金";
                break;
            case 40:
                vipLevelName = "黑钻";
                break;
        }
        return vipLevelName;
    }

    public static int getCouponTipRes(int grade) {
        if (PatchDispatcher.getPatch(3587, 25) != null) {
            return (int) PatchDispatcher.getPatch(3587, 25).dispatch(25, new Object[]{new Integer(grade)}, null);
        }
        // Here grade 0 and any unlisted grade both get the orange tip, so no grade maps to a
        // transparent resource.
        int res = R.drawable.flight_coupon_acquire_tip_orange;
        switch (grade) {
            case 0:
                res = R.drawable.flight_coupon_acquire_tip_orange;
                break;
            case 10:
                res = R.drawable.flight_coupon_acquire_tip_silver;
                break;
            case 20:
                res = R.drawable.flight_coupon_acquire_tip_gold;
                break;
            case 30:
                res = R.drawable.flight_coupon_acquire_tip_platinum;
                break;
            case 40:
                res = R.drawable.flight_coupon_acquire_tip_dark;
                break;
        }
        return res;
    }

    public static int getVipColorRes(VipMemberPriceInfoV2 vipMemberPriceInfo) {
        if (PatchDispatcher.getPatch(3587, 26) != null) {
            return (int) PatchDispatcher.getPatch(3587, 26).dispatch(26, new Object[]{vipMemberPriceInfo}, null);
        }
        // A null price info and grade 0 both give transparent. An unlisted grade falls back to the
        // gold start color.
        int color = R.color.gold_start_color;
        if (vipMemberPriceInfo == null) {
            color = R.color.transparent;
        } else {
            switch (vipMemberPriceInfo.getVipGrade()) {
                case 0:
                    color = R.color.transparent;
                    break;
                case 10:
                    color = R.color.silver_start_color;
                    break;
                case 20:
                    color = R.color.gold_start_color;
                    break;
                case 30:
                    color = R.color.platinum_start_color;
                    break;
                case 40:
                    color = R.color.dark_diamond_start_color;
                    break;
            }
        }
        return color;
    }

    public static void openGlobalFlightSearch(Context context, String fromName, String fromCode, String toName, String toCode, String depart, String goBackDate, String fromPage) {
        if (PatchDispatcher.getPatch(3587, 28) != null) {
            PatchDispatcher.getPatch(3587, 28).dispatch(28, new Object[]{context, fromName, fromCode, toName, toCode, depart, goBackDate, fromPage}, null);
            return;
        }
        // The query is fixed to cabin grade 0, one adult and no children. Only the route, dates
        // and source page come from the caller.
        GlobalFlightQuery query = new GlobalFlightQuery();
        query.setCabinGrade(0);
        query.setAdultCount(1);
        query.setChildCount(0);
        List<GlobalQuerySegment> segments = new ArrayList<>();
        GlobalQuerySegment firstSeg = buildQuerySegment(fromName, fromCode, toName, toCode, depart, 1);
        segments.add(firstSeg);
        // A non-empty return date sets trip type 1 and adds a second segment with the cities
        // swapped and numbered 2. Otherwise trip type 0 with the single outbound segment numbered
        // 1.
        if (StringUtil.strIsNotEmpty(goBackDate)) {
            query.setTripType(1);
            GlobalQuerySegment secondSeg = buildQuerySegment(toName, toCode, fromName, fromCode, goBackDate, 2);
            segments.add(secondSeg);
        } else {
            query.setTripType(0);
        }
        // Segment number 1 is set in both cases, so the list opens on the first leg.
        query.setTripSegmentNo(1);
        query.setSegmentList(segments);
        FlightNavigator.openGlobalFlightList(context, query);
    }

    private static GlobalQuerySegment buildQuerySegment(String fromName, String fromCode, String toName, String toCode, String date, int index) {
        if (PatchDispatcher.getPatch(3587, 29) != null) {
            return (GlobalQuerySegment) PatchDispatcher.getPatch(3587, 29).dispatch(29, new Object[]{fromName, fromCode, toName, toCode, date, new Integer(index)}, null);
        }
        // Only the city name and code of each airport model are filled. The segment receives the
        // results of clone() rather than these local instances.
        GlobalQuerySegment segment = new GlobalQuerySegment();
        FlightAirportModel departCity = new FlightAirportModel();
        FlightAirportModel arrivalCity = new FlightAirportModel();
        departCity.setCityName(fromName);
        departCity.setCityCode(fromCode);
        arrivalCity.setCityName(toName);
        arrivalCity.setCityCode(toCode);
        segment.setDepartCity(departCity.clone());
        segment.setArriveCity(arrivalCity.clone());
        segment.setDepartDate(date);
        segment.setSegmentNo(index);
        return segment;
    }

    public static void reportFlightError(String msg) {
        if (PatchDispatcher.getPatch(3587, 30) != null) {
            PatchDispatcher.getPatch(3587, 30).dispatch(30, new Object[]{msg}, null);
            return;
        }
        // The current time is formatted with DateUtil.DateToStr and appended, together with the
        // client ID, after the caller's message. The whole string is sent as a
        // "flight_error_monitor" event.
        Date date = new Date(System.currentTimeMillis());
        String strDate = DateUtil.DateToStr(date);
        UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flight_error_monitor", msg + " .cid is " + ClientID.getClientID() + ", date is " + strDate);
    }

    /**
     * The HTML template holds the placeholder #PRICE#, which getCashBackRemark fills in. It is
     * used only when config has no "flight_airline_cash_back_remark" entry under "flight_config".
     */
    private final static String defaultCashBackRemark = "<font color='#666666'>1、出行成功后即可获得#PRICE#元返现,返现至原支付账户。<br><br>2、若发生退票则不享受该返现优惠。<br><br>3、若订单中部分用户发生了退票，仅出行用户享受返现优惠。<br><br>4、儿童不享受返现优惠。<br><br>5、报销凭证的金额中不包括返现金额。</font>";

    public static String getCashBackRemark(double cashBackPrice) {
        if (PatchDispatcher.getPatch(3587, 31) != null) {
            return (String) PatchDispatcher.getPatch(3587, 31).dispatch(31, new Object[]{new Double(cashBackPrice)}, null);
        }
        // replaceAll treats #PRICE# as a regular expression. It has no special characters, so it
        // matches literally, and every occurrence in the remark gets the formatted amount.
        return ZTConfig.getString("flight_config", "flight_airline_cash_back_remark", defaultCashBackRemark).replaceAll("#PRICE#", PubFun.subZeroAndDot(cashBackPrice));
    }

    public static boolean shouldShowTicketTips() {
        if (PatchDispatcher.getPatch(3587, 32) != null) {
            return (boolean) PatchDispatcher.getPatch(3587, 32).dispatch(32, new Object[0], null);
        }
        // The preference defaults to true, so the tips show until disableTicketTips has stored
        // false.
        return ZTSharePrefs.getInstance().getBoolean("ket_show_flight_ticket_tips", true);
    }

    public static void disableTicketTips() {
        if (PatchDispatcher.getPatch(3587, 33) != null) {
            PatchDispatcher.getPatch(3587, 33).dispatch(33, new Object[0], null);
            return;
        }
        // commitData writes false under the same key read above. From then on shouldShowTicketTips
        // returns false until that preference is changed elsewhere.
        ZTSharePrefs.getInstance().commitData("ket_show_flight_ticket_tips", false);
    }

}

/*
 * Holds the static logic for the bus order page in nested helper classes. They count passengers,
 * validate an order and read a picked contact. They fill the header, price and notice views, build
 * tips text, and save or reload the last booking through SharedPreferences. Every method except
 * the private constructor first asks PatchDispatcher for a handler under its own fixed pair of
 * numbers; when one exists, it receives the arguments in an Object array and runs instead of the
 * local body, and any result it returns is passed back. OrderValidator relies on PassengerCounter
 * for adult and child totals, both price binders share bindServiceRow, and LastBookStore writes
 * and reads the same three preference keys.
 */
package com.weltarex.bus.itemviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusSelPackage;
import com.weltarex.bus.model.BusTag;
import com.weltarex.bus.model.NewCarModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.model.ServiceDescModel;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 汽车订单页 Helper 类集合
 * 封装了订单页中各个子区域的业务逻辑
 */
public class BusOrderHelper {

    /**
     * The outer class only groups nested static helpers, so it cannot be instantiated from
     * outside.
     */
    private BusOrderHelper() {}

    // ========== 1. 乘客计数工具 ==========
    public static class PassengerCounter {

        /**
         * Map keys under which countPassengers returns its totals; OrderValidator reads the counts
         * back with these same constants.
         */
        public static final String ADULT_COUNT_KEY = "adultCount";
        public static final String CHILD_COUNT_KEY = "childCount";

        /**
         * 统计乘客人数
         * @return Map，key为ADULT_COUNT_KEY/CHILD_COUNT_KEY，值为Integer
         */
        @SuppressWarnings("unchecked")
        public static Map<String, Integer> countPassengers(ArrayList<PassengerModel> list) {
            // When a handler is registered for this method, it takes the list as its sole argument
            // and its result is cast to the map type unchecked; the counting below then does not
            // run.
            if (PatchDispatcher.getPatch(773, 1) != null) {
                return (Map<String, Integer>) PatchDispatcher.getPatch(773, 1).dispatch(1, new Object[]{list}, null);
            }
            int adult = 0;
            int child = 0;
            if (!PubFun.isEmpty(list)) {
                for (PassengerModel pm : list) {
                    // Passenger types are matched by exact text, so a passenger whose type is
                    // neither the child ticket nor the adult ticket string lands in neither total,
                    // and adult plus child can be less than list.size(). A list that
                    // PubFun.isEmpty rejects gives 0 and 0.
                    if ("儿童票".equals(pm.getPassengerType())) {
                        child++;
                    } else if ("成人票".equals(pm.getPassengerType())) {
                        adult++;
                    }
                }
            }
            // A new map is built on each call and both keys are always present, even when a count
            // is zero.
            Map<String, Integer> map = new HashMap<>();
            map.put(ADULT_COUNT_KEY, adult);
            map.put(CHILD_COUNT_KEY, child);
            return map;
        }
    }

    // ========== 2. 订单校验工具 ==========
    public static class OrderValidator {

        /**
         * 校验订单信息
         * @return Map: msg 提示信息(空字符串表示校验通过)；phone 最终手机号
         */
        @SuppressWarnings("unchecked")
        public static Map<String, String> validateOrder(
                BusModel busEntity,
                ArrayList<PassengerModel> list,
                PassengerModel takeTickerPerson,
                AreaModel areaModel,
                List<String> passportTypes,
                String name, String provideAddress,  //配送
                String mPersonName,
            String phoneNum,                //联系人
                boolean isTicketTaker, //按钮切换：true为配送 false为取票  两种状态
                int isFreeChildTicket
            ) {
            // A registered handler receives all eleven arguments, with isTicketTaker boxed as a
            // Byte of 1 or 0, and its map is returned in place of the checks below.
            if (PatchDispatcher.getPatch(772, 1) != null) {
                return (Map<String, String>) PatchDispatcher.getPatch(772, 1).dispatch(1,
                        new Object[]{busEntity, list, takeTickerPerson, areaModel, passportTypes, name, provideAddress,
                                mPersonName, phoneNum, new Byte(isTicketTaker ? (byte) 1 : (byte) 0), isFreeChildTicket},
                        null);
            }
            Map<String, String> result = new HashMap<>();

            /**
             * 配送模式下，手机号使用配送信息中的号码
             */
            phoneNum = isTicketTaker ? name : phoneNum;
            // 校验最大购买张数
            int orderTicketCount = 10;
            // A missing or non-numeric limit leaves the cap at 10: Integer.parseInt throws
            // NumberFormatException for both null and non-numeric text, and that exception is
            // caught here.
            try {
                orderTicketCount = Integer.parseInt(busEntity.getOrderTicketCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String msg;
            // The else-if chain stops at the first failed check, so only one of these messages is
            // chosen. With isTicketTaker true, the three pickup checks are skipped and the
            // delivery fields are checked instead. Example: a cap of 4 with 6 passengers produces
            // the message that at most 4 tickets can be bought for 6 passengers.
            if(PubFun.isEmpty(list)){
                msg = "请选择乘客";
            } else if (list.size() > orderTicketCount) {
                msg = String.format("该车次最多代购%s张票，您有%s位乘客，请分多次下单", orderTicketCount, list.size());
            } else if (!hasMatchingPassportType(list, passportTypes)) {
                msg = "儿童不能单独出行，请选择陪同的成人";
            } else if (!isTicketTaker && takeTickerPerson == null) {
                msg = "请选择取票人";
            } else if (!isTicketTaker && StringUtil.strIsEmpty(phoneNum)) {
                msg = "请输入手机号码";
            } else if (!isTicketTaker && !RegularUtil.isMobileNo(phoneNum)) {
                msg = "输入手机号码格式不正确";
            } else if (isTicketTaker && (areaModel == null || TextUtils.isEmpty(areaModel.getNames())
                        || TextUtils.isEmpty(provideAddress) || TextUtils.isEmpty(name)
                        || TextUtils.isEmpty(mPersonName))) {
                msg = "请填写配送信息";
            } else {
                // Reaching this branch means every field check passed; msg starts empty and the
                // count checks below may overwrite it, the last assignment winning when several
                // fail.
                msg = "";
                // countPassengers runs once per count, building a fresh map each time, and the
                // boxed Integer is turned into text and parsed back to an int.
                int adultCount = Integer.parseInt("" + String.valueOf(PassengerCounter.countPassengers(list).get(PassengerCounter.ADULT_COUNT_KEY)));
                int childCount = Integer.parseInt("" + String.valueOf(PassengerCounter.countPassengers(list).get(PassengerCounter.CHILD_COUNT_KEY)));

                // Example: 2 adults with isFreeChildTicket 3 on a trip allowing 1 free child fail
                // both checks, and the trip-limit message replaces the adult-limit one because it
                // is assigned second.
                if (adultCount <= 0) {
                    msg = "请添加成人乘客";
                } else {
                    if (isFreeChildTicket > adultCount) {
                        msg = "携带免票儿童数不能超过成人乘客数";
                    }
                    if (isFreeChildTicket > busEntity.getTakeChildNum()) {
                        msg = "携带免票儿童数不能超过当前车次免票儿童数";
                    }
                }
                // This check runs whether or not the adult checks set a message, so a child-ticket
                // passenger on a trip whose getTicketChild() is not 1 always ends with this
                // message, even when there are no adults.
                if (busEntity.getTicketChild() != 1) {
                    if (childCount > 0) {
                        msg = "当前车次不支持购买儿童票";
                    }
                }
            }
            // Callers receive msg, empty when every check passed, and phone, which in delivery
            // mode is the value taken from name rather than the phoneNum argument.
            result.put("msg", msg);
            result.put("phone", phoneNum);
            return result;
        }

        /**
         * 校验订单信息（精简版，仅校验乘客/手机号相关字段）
         *
         * @param busEntity          车次实体
         * @param list               乘车人列表
         * @param takeTickerPerson   取票人
         * @param passportTypes      证件类型集合
         * @param phoneNum           联系人手机号
         * @param isFreeChildTicket  免票儿童数
         * @return Map: msg 提示信息(空字符串表示校验通过)；phone 手机号
         */
        @SuppressWarnings("unchecked")
        public static Map<String, String> validateOrderSimple(
                BusModel busEntity,
                ArrayList<PassengerModel> list,
                PassengerModel takeTickerPerson,
                List<String> passportTypes,
                String phoneNum,
                int isFreeChildTicket) {
            // Handler path as in validateOrder, with six arguments and no boxed flag, since this
            // variant takes no boolean.
            if (PatchDispatcher.getPatch(772, 2) != null) {
                return (Map<String, String>) PatchDispatcher.getPatch(772, 2).dispatch(2,
                        new Object[]{busEntity, list, takeTickerPerson, passportTypes, phoneNum, isFreeChildTicket},
                        null);
            }
            Map<String, String> result = new HashMap<>();

            // 校验最大购买张数
            int orderTicketCount = 10;
            // Same fallback to a cap of 10 when the limit text cannot be parsed.
            try {
                orderTicketCount = Integer.parseInt(busEntity.getOrderTicketCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String msg;
            // Same chain as the pickup mode of validateOrder: the taker, empty-phone and
            // mobile-format checks always apply because there is no delivery branch, and phoneNum
            // is returned unchanged.
            if (PubFun.isEmpty(list)) {
                msg = "请选择乘客";
            } else if (list.size() > orderTicketCount) {
                msg = String.format("该车次最多代购%s张票，您有%s位乘客，请分多次下单", orderTicketCount, list.size());
            } else if (!hasMatchingPassportType(list, passportTypes)) {
                msg = "儿童不能单独出行，请选择陪同的成人";
            } else if (takeTickerPerson == null) {
                msg = "请选择取票人";
            } else if (StringUtil.strIsEmpty(phoneNum)) {
                msg = "请输入手机号码";
            } else if (!RegularUtil.isMobileNo(phoneNum)) {
                msg = "输入手机号码格式不正确";
            } else {
                // Count checks are identical to validateOrder: later assignments replace earlier
                // messages, and the child-ticket check has the final say.
                msg = "";
                int adultCount = Integer.parseInt("" + String.valueOf(PassengerCounter.countPassengers(list).get(PassengerCounter.ADULT_COUNT_KEY)));
                int childCount = Integer.parseInt("" + String.valueOf(PassengerCounter.countPassengers(list).get(PassengerCounter.CHILD_COUNT_KEY)));

                if (adultCount <= 0) {
                    msg = "请添加成人乘客";
                } else {
                    if (isFreeChildTicket > adultCount) {
                        msg = "携带免票儿童数不能超过成人乘客数";
                    }
                    if (isFreeChildTicket > busEntity.getTakeChildNum()) {
                        msg = "携带免票儿童数不能超过当前车次免票儿童数";
                    }
                }
                if (busEntity.getTicketChild() != 1) {
                    if (childCount > 0) {
                        msg = "当前车次不支持购买儿童票";
                    }
                }
            }
            result.put("msg", msg);
            result.put("phone", phoneNum);
            return result;
        }

        /**
         * Linear scan that returns true at the first passenger whose passport type is contained in
         * passportTypes, and false for an empty list; both callers reach it only after rejecting
         * an empty list.
         */
        private static boolean hasMatchingPassportType(ArrayList<PassengerModel> list, List<String> passportTypes) {
            if (PatchDispatcher.getPatch(772, 3) != null) {
                return (Boolean) PatchDispatcher.getPatch(772, 3).dispatch(3, new Object[]{list, passportTypes}, null);
            }
            for (int i = 0; i < list.size(); i++) {
                if (passportTypes.contains(list.get(i).getPassportType())) {
                    return true;
                }
            }
            return false;
        }
    }

    // ========== 3. 联系人读取工具 ==========
    public static class ContactReader {

        /**
         * Receives the picked contact's display name and its numbers; each list entry is a one-key
         * map under "phoneNumber", and the list is empty when the contact has no number.
         */
        public interface ContactCallback {
            /**
             * 读取到联系人
             *
             * @param name   联系人姓名
             * @param phones 电话列表，每项为 {phoneNumber: "xxx"}
             */
            void onContactPicked(String name, List<HashMap<String, String>> phones);
        }

        /**
         * 从 ActivityResult 中读取联系人（在 onActivityResult 中调用）
         */
        @SuppressWarnings("deprecation")
        public static void readContact(Activity activity, Intent data, ContactCallback callback) {
            // A registered handler gets activity, data and callback, and nothing is read here.
            if (PatchDispatcher.getPatch(768, 1) != null) {
                PatchDispatcher.getPatch(768, 1).dispatch(1, new Object[]{activity, data, callback}, null);
                return;
            }
            // data.getData() is the contact URI returned to onActivityResult; managedQuery ties
            // this cursor's lifecycle to the activity, so it is not closed here, while the phones
            // cursor below is.
            Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);
            // Only the first row is read; a null cursor or an empty result ends the method without
            // calling callback.
            if (cursor != null && cursor.moveToFirst()) {
                List<HashMap<String, String>> phoneList = new ArrayList<>();
                String contactId = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                String hasPhone = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER arrives as text; only "1", ignoring case, counts as having a
                // phone, and any other value skips the second query.
                boolean isHasPhone = Boolean.parseBoolean(
                        hasPhone.equalsIgnoreCase("1") ? "true" : "false");
                if (isHasPhone) {
                    // Second query on the phone data table, filtered by this contact's _ID,
                    // returning one row per number the contact has.
                    Cursor phones = activity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{String.valueOf(contactId)}, null);
                    // Each number becomes its own map, so the callback receives them in cursor
                    // order.
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        HashMap<String, String> phoneNum = new HashMap<>();
                        phoneNum.put("phoneNumber", phoneNumber);
                        phoneList.add(phoneNum);
                    }
                    // This cursor comes from the ContentResolver rather than managedQuery, so it
                    // is closed once all numbers are read.
                    phones.close();
                }
                // With a null callback both queries still run but nothing is reported.
                if (callback != null) {
                    callback.onContactPicked(name, phoneList);
                }
            }
        }
    }

    // ========== 4. 票务信息填充工具 ==========
    public static class TicketInfoFiller {

        /**
         * 根据 busEntity 的数据填充票务信息各个区域
         *
         * @param view              view根视图
         * @param mSelDate          选中日期
         * @param mSelPackageIndex  套餐索引
         * @param busEntity         车次实体
         * @param mSelPackage       选中套餐
         */
        public static void fillOrderHeader(Map<String, View> view, Calendar mSelDate,
                                                  int mSelPackageIndex, BusModel busEntity,
                                                  ProductPackageModel mSelPackage) {
            // A registered handler receives all five arguments and fills the view map itself.
            if (PatchDispatcher.getPatch(767, 1) != null) {
                PatchDispatcher.getPatch(767, 1).dispatch(1,
                        new Object[]{view, mSelDate, mSelPackageIndex, busEntity, mSelPackage}, null);
                return;
            }
            // The day description is taken from the date formatted to yyyy-MM-dd and parsed back,
            // which drops the time of day; date_day keeps that same text for the arrival
            // calculation further down.
            String str_week = DateUtil.getDayDes(
                    DateUtil.strToCalendar(DateUtil.formatDate(mSelDate, "yyyy-MM-dd")));
            String date_day = DateUtil.formatDate(mSelDate, "yyyy-MM-dd");
            // Header text is the date as MM月dd日, a space and the day description, and it is
            // written into both title views.
            String date = String.format("%s %s",
                    DateUtil.formatDate(mSelDate, "MM月dd日"), str_week);

            // 出发时间
            String _str_begintime = busEntity.getFromTime();

            ((TextView)view.get("tvBusNewTitle")).setText(date);
            ((TextView)view.get("txtDate")).setText(date);

            // 开始时间
            if (!TextUtils.isEmpty(_str_begintime)) {
                // Every view is looked up by string key in the map; each key used in this method
                // must be present, since a missing one yields null and the following cast or call
                // fails.
                view.get("txtFromTimeNew").setVisibility(View.VISIBLE);
            } else {
                view.get("txtFromTimeNew").setVisibility(View.GONE);
            }
            ((TextView)view.get("txtFromTimeNew")).setText(_str_begintime);

            // 目的地和始发地
            // 开始城市
            ((TextView)view.get("txtFromCity"))
                    .setText(busEntity.getFromCityName());
            // 结束城市
            ((TextView)view.get("txtToCity")).setText(busEntity
                    .getToCityName());
            // 开始车站
            ((TextView)view.get("txtFromStation"))
                    .setText(busEntity.getFromStationName());
            // 结束车站
            String toStation = busEntity.getToStationShow();
            // getToStationShow takes priority, with the plain station name as the fallback when it
            // is null or empty.
            if (toStation == null || toStation.isEmpty()) {
                toStation = busEntity.getToStationName();
            }
            ((TextView)view.get("txtToStation")).setText(toStation);

            //设置车型
            ((TextView)view.get("txtBusType")).setText(busEntity.getBusType());

            //退改签
            if (busEntity.tagList != null && busEntity.tagList.size() > 0) {
                // With server tags, the three option rows and refound_info are first hidden; a row
                // reappears only when some tag's name contains its keyword, and refound_info stays
                // hidden in this branch.
                view.get("alternativeLayout").setVisibility(View.GONE);
                view.get("canChangedLayout").setVisibility(View.GONE);
                view.get("adultSelectLayout").setVisibility(View.GONE);
                view.get("refound_info").setVisibility(View.GONE);
                // Tags are matched by substring in the order 备选, 退票, 儿童, so a name containing
                // several keywords fills only the first matching row, and a later tag for the same
                // row overwrites its text and icon. Type "1" selects the supported icon and any
                // other type the unsupported one.
                for (BusTag tag : busEntity.tagList){
                    if (tag.name.contains("备选")) {
                        view.get("alternativeLayout").setVisibility(View.VISIBLE);
                        ((TextView)view.get("alternativeSelectTv")).setText(tag.name);
                        if ("1".equals(tag.type)) {
                            ((ImageView)view.get("alternativeSelect")).setImageResource(R.drawable.bus_icon_support);
                        } else {
                            ((ImageView)view.get("alternativeSelect")).setImageResource(R.drawable.bus_icon_nonsupport);
                        }
                    } else if (tag.name.contains("退票")) {
                        view.get("canChangedLayout").setVisibility(View.VISIBLE);
                        ((TextView)view.get("canChangedSelectTv")).setText(tag.name);
                        if ("1".equals(tag.type)) {
                            ((ImageView)view.get("canChangedSelect")).setImageResource(R.drawable.bus_icon_support);
                        } else {
                            ((ImageView)view.get("canChangedSelect")).setImageResource(R.drawable.bus_icon_nonsupport);
                        }
                    } else if (tag.name.contains("儿童")) {
                        view.get("adultSelectLayout").setVisibility(View.VISIBLE);
                        ((TextView)view.get("adultSelectTv")).setText(tag.name);
                        if ("1".equals(tag.type)) {
                            ((ImageView)view.get("adultSelect")).setImageResource(R.drawable.bus_icon_support);
                        } else {
                            ((ImageView)view.get("adultSelect")).setImageResource(R.drawable.bus_icon_nonsupport);
                        }
                    }
                }
            } else {
                // Without tags, the rows come from the trip's own flags, and count tallies how
                // many of the three rows were made visible.
                int count = 0;
                if (TextUtils.isEmpty(busEntity.getAcceptDiffBus())) {
                    view.get("alternativeLayout").setVisibility(View.GONE);
                    ((ImageView)view.get("alternativeSelect")).setImageResource(R.drawable.bus_icon_nonsupport);
                } else {
                    view.get("alternativeLayout").setVisibility(View.VISIBLE);
                    ((ImageView)view.get("alternativeSelect")).setImageResource(R.drawable.bus_icon_support);
                    count++;
                }

                if (busEntity.getTicketChild() == 1) {
                    view.get("adultSelectLayout").setVisibility(View.VISIBLE);
                    count++;
                } else {
                    view.get("adultSelectLayout").setVisibility(View.GONE);
                }

                if (busEntity.getTicketReturn() == 1) {
                    view.get("canChangedLayout").setVisibility(View.VISIBLE);
                    count++;
                } else {
                    view.get("canChangedLayout").setVisibility(View.GONE);
                }

                // Shown only when the alternative row is off while child tickets and returns are
                // both on; in that case count is 2, so refound_info appears beside two visible
                // rows.
                if (TextUtils.isEmpty(busEntity.getAcceptDiffBus()) && busEntity.getTicketChild() == 1 && busEntity.getTicketReturn() == 1 && count < 3){
                    view.get("refound_info").setVisibility(View.VISIBLE);
                } else {
                    view.get("refound_info").setVisibility(View.GONE);
                }

                // If all four views ended up hidden, refound_info is shown, so this branch always
                // leaves at least one visible. Example: empty acceptDiffBus with getTicketChild()
                // 0 and getTicketReturn() 0 hides every row, and this block then shows
                // refound_info.
                if (view.get("alternativeLayout").getVisibility() == View.GONE
                        && view.get("adultSelectLayout").getVisibility() == View.GONE
                        && view.get("canChangedLayout").getVisibility() == View.GONE
                        && view.get("refound_info").getVisibility() == View.GONE) {
                    view.get("refound_info").setVisibility(View.VISIBLE);
                }
            }

            // getUse_minutes is the travel time; zero or negative hides the duration with
            // INVISIBLE, which keeps its space, and hides the arrival time with GONE.
            int intTimeCost = busEntity.getUse_minutes();
            String str_timecost = "";
            if (intTimeCost <= 0) {
                view.get("tvTimeCost").setVisibility(View.INVISIBLE);
                view.get("txtToTimeNew").setVisibility(View.GONE);
            } else {
                try {
                    // Departure is the selected day plus the getFromTime text; DateUtil.addMinute
                    // returns the shifted date-time string, and its part after the first space
                    // becomes the arrival time shown.
                    String dateStr = date_day + " " + _str_begintime;
                    String strDateMinute = DateUtil.addMinute(
                            intTimeCost, dateStr);
                    // A copy of the full result is kept in the buffer so the date part can still
                    // be cut out after strDateMinute has been reduced to its time part.
                    StringBuffer str_dateMonth = new StringBuffer(
                            strDateMinute);

                    // When addMinute returns null, neither the arrival time nor the duration text
                    // is set, and txtToTimeNew keeps whatever visibility it had before.
                    if (strDateMinute != null) {
                        strDateMinute = strDateMinute.substring(
                                strDateMinute.indexOf(" ") + 1,
                                strDateMinute.length());
                        String str_endTime = "";
                        try {
                            // The part before the first space is parsed like date_day and the two
                            // are compared in whole calendar days. For example, arrival on the
                            // next day of the same month gives 1 and the suffix "(+1)". There is
                            // no suffix when the difference is zero or negative.
                            str_dateMonth = str_dateMonth.delete(str_dateMonth.indexOf(" "), str_dateMonth.length());
                            int dateDiff = DateUtil.compareDay(date_day, str_dateMonth.toString());
                            if (dateDiff > 0) {
                                str_endTime = "(+" + dateDiff + ")";
                            }
                        } catch (Exception e) {
                            // 跨天天数无法计算时不显示
                        }

                        view.get("txtToTimeNew").setVisibility(View.VISIBLE);
                        ((TextView)view.get("txtToTimeNew")).setText("预估" + strDateMinute
                                + str_endTime);

                        // Duration text: 135 minutes gives h = 2 and m = 15, shown as 2小时15分钟; 60
                        // gives only 1小时 and 45 only 45分钟, because zero parts are left out.
                        int h = intTimeCost / 60;
                        int m = intTimeCost % 60;
                        StringBuilder sb = new StringBuilder();

                        if (h > 0) {
                            sb.append(h + "小时");
                        }
                        if (m > 0) {
                            sb.append(m + "分钟");
                        }
                        str_timecost = sb.toString();

                        ((TextView)view.get("tvTimeCost")).setText(str_timecost);
                    }

                } catch (Exception e) {
                    // Any exception while building the arrival or duration text hides the arrival
                    // time; text already set before the failure stays as it is.
                    view.get("txtToTimeNew").setVisibility(View.GONE);
                }
            }

            // txtType follows getBusType: an empty type hides it while keeping its space.
            if (TextUtils.isEmpty(busEntity.getBusType())) {
                view.get("txtType").setVisibility(View.INVISIBLE);
            } else {
                view.get("txtType").setVisibility(View.VISIBLE);
            }

            // 价格
            if (mSelPackageIndex > -1) {
                ((TextView)view.get("txtTicketPrice")).setText(PubFun.subZeroAndDot(mSelPackage
                        .getPackagePrice()));
            } else {
                ((TextView)view.get("txtTicketPrice")).setText(PubFun.subZeroAndDot(busEntity
                        .getFullPrice()));
            }

            // A shift type of 1 shows the ivLiuShui marker; any other value hides it while keeping
            // its space.
            if (busEntity.getShift_type() == 1) {
                view.get("ivLiuShui").setVisibility(View.VISIBLE);
            } else {
                view.get("ivLiuShui").setVisibility(View.INVISIBLE);
            }
        }
    }

    // ========== 5. 价格明细填充工具 ==========
    public static class PriceBinder {

        /**
         * 填充价格明细区域
         *
         * @param view                  view根视图
         * @param busEntity             车次实体
         * @param defaultInsuranceModel 默认服务
         * @param insuranceModel        当前保险
         * @param mSelPackage           选中套餐
         * @param mSelPackageIndex      套餐索引
         * @param adultNum              成人数
         * @param childNum              儿童数
         * @param isReceive             是否需要配送
         * @param servicePrice          配送费
         * @param couponPrice           优惠金额
         * @param mSelSalePackage       选中增值服务
         * @param context               context
         * @param title                 标题（未使用）
         */
        public static void bindPriceDetails(View view, BusModel busEntity,
                                             ServiceModel defaultInsuranceModel,
                                             ServiceModel insuranceModel,
                                             ProductPackageModel mSelPackage,
                                             int mSelPackageIndex,
                                             int adultNum,
                                             int childNum,
                                             boolean isReceive,
                                             Double servicePrice,
                                             double couponPrice,
                                             TreeMap<String, BusSelPackage> mSelSalePackage,
                                             Context context,
                                             String title) {
            // The handler receives all fourteen arguments, with isReceive boxed as a Byte of 1 or
            // 0 and couponPrice as a Double.
            if (PatchDispatcher.getPatch(775, 2) != null) {
                PatchDispatcher.getPatch(775, 2).dispatch(2,
                        new Object[]{view, busEntity, defaultInsuranceModel, insuranceModel, mSelPackage,
                                mSelPackageIndex, adultNum, childNum, new Byte(isReceive ? (byte) 1 : (byte) 0),
                                servicePrice, new Double(couponPrice), mSelSalePackage, context, title}, null);
                return;
            }
            // Views are looked up by resource id under the given root, which must contain every id
            // used in this method.
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.ly_ticket_price);
            TextView txtTicketPriceTitle = (TextView)view.findViewById(R.id.txtTicketPriceTitle);
            TextView txtTicketPrice = (TextView)view.findViewById(R.id.txtTicketPrice);
            TextView txtSingleInsureTitle = (TextView)view.findViewById(R.id.txtInsure_key);
            TextView txtSingleInsure = (TextView)view.findViewById(R.id.txtInsure);
            TextView txtServicePrice = (TextView)view.findViewById(R.id.txtServicePrice);
            TextView txtDelivery = (TextView)view.findViewById(R.id.txtDelivery);
            LinearLayout layService = (LinearLayout)view.findViewById(R.id.ly_service);
            TextView txtServicePriceLabel = (TextView)view.findViewById(R.id.txtServicePriceLabel);
            LinearLayout layInsures = (LinearLayout)view.findViewById(R.id.ly_insures);
            LinearLayout layDelivery = (LinearLayout)view.findViewById(R.id.ly_delivery);
            LinearLayout layBusService = (LinearLayout)view.findViewById(R.id.layBusService);
            LinearLayout layCoupon = (LinearLayout)view.findViewById(R.id.layCoupon);
            TextView txtCouponPrice = (TextView)view.findViewById(R.id.txtCouponPrice);
            TextView txtBusServicePrice = (TextView)view.findViewById(R.id.txtBusServicePrice);
            LinearLayout layChildTicket = (LinearLayout)view.findViewById(R.id.ly_child_price);
            TextView txtChildTicket = (TextView)view.findViewById(R.id.txtChildPrice);

            // Only one of price_whole and price_combo becomes non-zero, so their sum is the
            // per-adult price whichever way the fare is set.
            double price_whole = 0.0;
            double price_half = 0.0;
            double price_combo = 0.0;
            double totalInsure = 0;
            int insure = 0;
            // 套餐
            if (mSelPackageIndex > -1) {
                // A selected package, index above -1, prices adults by the package and requires a
                // non-null mSelPackage; otherwise the full fare text is parsed and must be
                // numeric.
                price_combo = mSelPackage.getPackagePrice();
                txtTicketPriceTitle.setText("套餐价：");
            } else {
                // 全价票
                price_whole = Double.parseDouble(busEntity.getFullPrice());
                txtTicketPriceTitle.setText("全价票：");
            }
            // 儿童价
            if (StringUtil.strIsEmpty(busEntity.getHalfPrice())) {
                price_half = 0.0;
            } else {
                // A non-empty half price must parse as a double or the NumberFormatException
                // propagates out of the method; an empty one counts as 0.
                price_half = Double.parseDouble(busEntity.getHalfPrice());
            }
            // Adult row reads unit * count = total, with each number passed through
            // PubFun.subZeroAndDot; for example a full fare of 50 and 3 adults give a total of
            // 150. With no adults the row is hidden.
            if (adultNum > 0) {
                layout.setVisibility(View.VISIBLE);
                txtTicketPrice.setText(String.format("¥%s * %s = ¥%s", PubFun.subZeroAndDot(price_whole + price_combo), String.valueOf(adultNum), PubFun.subZeroAndDot((price_whole + price_combo) * adultNum)));
            } else {
                layout.setVisibility(View.GONE);
            }

            // Child row uses the half price in the same way; 2 children at 25 give a total of 50.
            if (childNum > 0) {
                layChildTicket.setVisibility(View.VISIBLE);
                txtChildTicket.setText(String.format("¥%s * %s = ¥%s", PubFun.subZeroAndDot(price_half), String.valueOf(childNum), PubFun.subZeroAndDot(childNum * price_half)));
            } else {
                layChildTicket.setVisibility(View.GONE);
            }

            // 获取默认服务 信息
            if (defaultInsuranceModel != null) {
                // A default service with no positive amount switches to the layBusService row,
                // whose text holds the fixed unit 5, the passenger count and a total of 0;
                // bindServiceRow, called next, sets both service rows again, and counts no
                // children when the default service has supportChild 0.
                if (defaultInsuranceModel.getAmount() <= 0) {
                    layBusService.setVisibility(View.VISIBLE);
                    layService.setVisibility(View.GONE);
                    txtBusServicePrice.setText(String.format("¥%s * %s = ¥%s", 5, String.valueOf(adultNum + childNum), 0));
                }
            }

            // 默认服务
            bindServiceRow(layBusService,layService,txtServicePriceLabel,txtServicePrice,defaultInsuranceModel,adultNum,defaultInsuranceModel != null && defaultInsuranceModel.supportChild == 0 ? 0 : childNum);
            // 支持儿童
            if (insuranceModel != null && insuranceModel.getAmount() > 0) {
                // The insurance row appears only with a positive amount. supportChild 1 charges
                // every passenger and any other value only adults: an amount of 3 with 2 adults
                // and 1 child gives 3 * 3 = 9 with support and 3 * 2 = 6 without.
                layInsures.setVisibility(View.VISIBLE);
                txtSingleInsureTitle.setText(insuranceModel.getName());

                if (insuranceModel.supportChild == 1) {
                    insure = (adultNum + childNum);
                    totalInsure = (insuranceModel.getAmount() * (adultNum + childNum));
                } else {
                    insure = adultNum;
                    totalInsure = (insuranceModel.getAmount() * adultNum);
                }

                txtSingleInsure.setText(String.format("¥%s * %s = ¥%s",
                        PubFun.subZeroAndDot(insuranceModel.getAmount()),
                        String.valueOf(insure), PubFun.subZeroAndDot(totalInsure)));
            } else {
                layInsures.setVisibility(View.GONE);
            }

            // 是否需要配送

            if (isReceive) {
                // Delivery is a flat fee shown with a quantity of 1; servicePrice must be non-null
                // whenever isReceive is true, since it is unboxed here.
                layDelivery.setVisibility(View.VISIBLE);

                txtDelivery.setText(String.format("¥%s * %s = ¥%s",
                        PubFun.subZeroAndDot(servicePrice.doubleValue()),
                        1, PubFun.subZeroAndDot(servicePrice.doubleValue() * 1.0)));
            } else {
                layDelivery.setVisibility(View.GONE);
            }

            //  优惠券
            if (couponPrice > 0) {
                // The coupon shows as a negative amount, and only when it is above zero.
                layCoupon.setVisibility(View.VISIBLE);
                txtCouponPrice.setText(String.format("-¥%s", PubFun.subZeroAndDot(couponPrice)));
            } else {
                layCoupon.setVisibility(View.GONE);
            }

            //  sale package
            LinearLayout layMainSalePackage = (LinearLayout) view.findViewById(R.id.layMainSalePackage);
            // Rows are rebuilt from scratch on each call: old rows are removed, then one row is
            // inflated per selected package in TreeMap key order; a null or empty map just clears
            // the container.
            if (mSelSalePackage != null && mSelSalePackage.size() > 0) {
                layMainSalePackage.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(context);
                for (Map.Entry<String, BusSelPackage> entry : mSelSalePackage.entrySet()) {
                    BusSelPackage sp = entry.getValue();
                    LinearLayout layRow = (LinearLayout) inflater.inflate(R.layout.lay_bus_order_input_price_sale_package, null);
                    TextView tvSalePackageName = (TextView) layRow.findViewById(R.id.tvSalePackageName);
                    TextView tvSalePackageDesc = (TextView) layRow.findViewById(R.id.tvSalePackageDesc);
                    tvSalePackageName.setText(sp.getName());
                    // Sale packages follow the same child rule as insurance, but their numbers are
                    // joined by string concatenation rather than through subZeroAndDot.
                    if (sp.supportChild == 1) {
                        tvSalePackageDesc.setText("¥" + sp.getAmount() + " * " + (adultNum + childNum) + " = ¥" + (sp.getAmount() * (adultNum + childNum)));
                    } else {
                        tvSalePackageDesc.setText("¥" + sp.getAmount() + " * " + adultNum + " = ¥" + (sp.getAmount() * adultNum));
                    }
                    layMainSalePackage.addView(layRow);
                }
            } else {
                layMainSalePackage.removeAllViews();
            }
        }

        /**
         * Shared by both price binders. It first hides layBusService and shows layService, then
         * keeps layService only for a non-null model with a positive amount, labelled with the
         * model's name and a colon and priced as amount times adults plus children. A zero or
         * negative amount is written back to the model as 0, so the caller's ServiceModel is
         * changed.
         */
        private static void bindServiceRow(LinearLayout layBusService, LinearLayout layService,
                                           TextView txtServicePriceLabel, TextView txtServicePrice,
                                           ServiceModel serviceModel, int adultNum, int childNum) {
                // A registered handler receives the seven arguments as given.
                if (PatchDispatcher.getPatch(775, 1) != null) {
                    PatchDispatcher.getPatch(775, 1).dispatch(1,
                            new Object[]{layBusService, layService, txtServicePriceLabel, txtServicePrice,
                                    serviceModel, adultNum, childNum}, null);
                    return;
                }
                layBusService.setVisibility(View.GONE);
                layService.setVisibility(View.VISIBLE);
                if(serviceModel != null){
                    // An empty name leaves whatever label text the view already had.
                    if (!StringUtil.emptyOrNull(serviceModel.getName())) {
                        txtServicePriceLabel.setText(serviceModel.getName() + ":");
                    }
                    if (serviceModel.getAmount() <= 0){
                        serviceModel.setAmount(0);
                        layService.setVisibility(View.GONE);
                    } else {
                        layService.setVisibility(View.VISIBLE);
                        double totalServePrice = 0;
                        // Example: amount 5 with 2 adults and 1 child gives scount 3 and a total
                        // of 15.
                        int scount = adultNum + childNum;
                        totalServePrice = serviceModel.getAmount() * scount;
                        txtServicePrice.setText(String.format("¥%s * %s = ¥%s",
                                PubFun.subZeroAndDot(serviceModel.getAmount()),
                                String.valueOf(scount), PubFun.subZeroAndDot(totalServePrice)));
                    }
                } else {
                    layService.setVisibility(View.GONE);
                }
        }

        /**
         * 填充价格明细，服务费由 newServiceFee 指定
         */
        public static void bindPriceDetailsNoService(View view, BusModel busEntity,
                                                       ServiceModel insuranceModel,
                                                       ProductPackageModel mSelPackage,
                                                       int mSelPackageIndex,
                                                       int adultNum,
                                                       int childNum,
                                                       boolean isReceive,
                                                       Double servicePrice,
                                                       double couponPrice,
                                                       TreeMap<String, BusSelPackage> mSelSalePackage,
                                                       Context context,
                                                       int newServiceFee) {
            // The handler receives all thirteen arguments, with isReceive boxed as a Byte and
            // couponPrice as a Double.
            if (PatchDispatcher.getPatch(775, 3) != null) {
                PatchDispatcher.getPatch(775, 3).dispatch(3,
                        new Object[]{view, busEntity, insuranceModel, mSelPackage, mSelPackageIndex, adultNum,
                                childNum, new Byte(isReceive ? (byte) 1 : (byte) 0), servicePrice,
                                new Double(couponPrice), mSelSalePackage, context, newServiceFee}, null);
                return;
            }
            // Negative fees are treated as 0, so the checks below only need to tell zero from
            // positive.
            if (newServiceFee <= 0) {
                newServiceFee = 0;
            }
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.ly_ticket_price);
            TextView txtTicketPriceTitle = (TextView)view.findViewById(R.id.txtTicketPriceTitle);
            TextView txtTicketPrice = (TextView)view.findViewById(R.id.txtTicketPrice);
            TextView txtSingleInsure = (TextView)view.findViewById(R.id.txtInsure);
            TextView txtServicePrice = (TextView)view.findViewById(R.id.txtServicePrice);
            TextView txtDelivery = (TextView)view.findViewById(R.id.txtDelivery);
            LinearLayout layService = (LinearLayout)view.findViewById(R.id.ly_service);
            TextView txtServicePriceLabel = (TextView)view.findViewById(R.id.txtServicePriceLabel);
            LinearLayout layInsures = (LinearLayout)view.findViewById(R.id.ly_insures);
            LinearLayout layDelivery = (LinearLayout)view.findViewById(R.id.ly_delivery);
            LinearLayout layBusService = (LinearLayout)view.findViewById(R.id.layBusService);
            LinearLayout layCoupon = (LinearLayout)view.findViewById(R.id.layCoupon);
            TextView txtCouponPrice = (TextView)view.findViewById(R.id.txtCouponPrice);
            TextView txtBusServicePrice = (TextView)view.findViewById(R.id.txtBusServicePrice);
            LinearLayout layChildTicket = (LinearLayout)view.findViewById(R.id.ly_child_price);
            TextView txtChildTicket = (TextView)view.findViewById(R.id.txtChildPrice);


            // The ticket rows are computed exactly as in bindPriceDetails, including the rule that
            // only one of price_whole and price_combo is non-zero.
            double price_whole = 0.0;
            double price_half = 0.0;
            double price_combo = 0.0;
            // 套餐
            if (mSelPackageIndex > -1) {
                price_combo = mSelPackage.getPackagePrice();
                txtTicketPriceTitle.setText("套餐价：");
            } else {
                // 全价票
                price_whole = Double.parseDouble(busEntity.getFullPrice());
                txtTicketPriceTitle.setText("全价票：");
            }
            // 儿童价
            if (StringUtil.strIsEmpty(busEntity.getHalfPrice())) {
                price_half = 0.0;
            } else {
                price_half = Double.parseDouble(busEntity.getHalfPrice());
            }
            if (adultNum > 0) {
                layout.setVisibility(View.VISIBLE);
                txtTicketPrice.setText(String.format("¥%s * %s = ¥%s", PubFun.subZeroAndDot(price_whole + price_combo), String.valueOf(adultNum), PubFun.subZeroAndDot((price_whole + price_combo) * adultNum)));
            } else {
                layout.setVisibility(View.GONE);
            }

            if (childNum > 0) {
                layChildTicket.setVisibility(View.VISIBLE);
                txtChildTicket.setText(String.format("¥%s * %s = ¥%s", PubFun.subZeroAndDot(price_half), String.valueOf(childNum), PubFun.subZeroAndDot(childNum * price_half)));
            } else {
                layChildTicket.setVisibility(View.GONE);
            }

            // 获取默认服务 信息
            if (newServiceFee <= 0) {
                layBusService.setVisibility(View.VISIBLE);
                layService.setVisibility(View.GONE);
                txtBusServicePrice.setText(String.format("¥%s * %s = ¥%s", 5, String.valueOf(adultNum + childNum), 0));
            }

            //服务费
            ServiceModel serviceModel = null;
            // The fee is wrapped in a new ServiceModel named 服务费 so that bindServiceRow can be
            // reused, and every passenger, children included, is counted in it.
            try {
                serviceModel = new ServiceModel();
                serviceModel.setAmount(newServiceFee);
                serviceModel.setName("服务费");
            }catch (Exception e){
            }
            bindServiceRow(layBusService,layService,txtServicePriceLabel,txtServicePrice,serviceModel,adultNum,childNum);

            // insurance
            if (insuranceModel != null && insuranceModel.getAmount() > 0) {
                // Unlike bindPriceDetails, insurance here ignores supportChild and always charges
                // adults plus children; 2 adults and 2 children at 3 each give 12.
                layInsures.setVisibility(View.VISIBLE);
                txtSingleInsure.setText(String.format("¥%s * %s = ¥%s", PubFun.subZeroAndDot(insuranceModel.getAmount()), String.valueOf(adultNum + childNum), PubFun.subZeroAndDot((insuranceModel.getAmount() * (adultNum + childNum)))));
            } else {
                layInsures.setVisibility(View.GONE);
            }

            // 是否需要配送

            if (isReceive) {
                layDelivery.setVisibility(View.VISIBLE);

                txtDelivery.setText(String.format("¥%s * %s = ¥%s",
                        PubFun.subZeroAndDot(servicePrice.doubleValue()),
                        1, PubFun.subZeroAndDot(servicePrice.doubleValue() * 1.0)));
            } else {
                layDelivery.setVisibility(View.GONE);
            }

            //  优惠券
            if (couponPrice > 0) {
                layCoupon.setVisibility(View.VISIBLE);
                txtCouponPrice.setText(String.format("-¥%s", PubFun.subZeroAndDot(couponPrice)));
            } else {
                layCoupon.setVisibility(View.GONE);
            }

            //  sale package
            LinearLayout layMainSalePackage = (LinearLayout) view.findViewById(R.id.layMainSalePackage);
            // Sale packages are likewise charged for every passenger regardless of supportChild,
            // with the rows rebuilt on each call.
            if (mSelSalePackage != null && mSelSalePackage.size() > 0) {
                layMainSalePackage.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(context);
                for (Map.Entry<String, BusSelPackage> entry : mSelSalePackage.entrySet()) {
                    BusSelPackage sp = entry.getValue();
                    LinearLayout layRow = (LinearLayout) inflater.inflate(R.layout.lay_bus_order_input_price_sale_package, null);
                    TextView tvSalePackageName = (TextView) layRow.findViewById(R.id.tvSalePackageName);
                    TextView tvSalePackageDesc = (TextView) layRow.findViewById(R.id.tvSalePackageDesc);
                    tvSalePackageName.setText(sp.getName());
                    tvSalePackageDesc.setText("¥" + sp.getAmount() + " * " + (adultNum + childNum) + " = ¥" + (sp.getAmount() * (adultNum + childNum)));
                    layMainSalePackage.addView(layRow);
                }
            } else {
                layMainSalePackage.removeAllViews();
            }
        }
    }

    // ========== 6. 车型说明弹窗工具 ==========
    public static class BusTypeDialog {

        /**
         * 构建车型说明弹窗视图
         *
         * @param currentCarModel 当前车型
         * @param bus_type_Main   车型弹窗 view（未使用）
         * @param activity        activity（用于 inflate 和 setOnClickListener）
         */
        public static void showBusTypeInfo(NewCarModel currentCarModel,
                                            View bus_type_Main,
                                            Activity activity) {
            // A registered handler receives the three arguments and builds the view itself.
            if (PatchDispatcher.getPatch(769, 1) != null) {
                PatchDispatcher.getPatch(769, 1).dispatch(1,
                        new Object[]{currentCarModel, bus_type_Main, activity}, null);
                return;
            }
            NewCarModel carModel = currentCarModel;
            // currentCarModel must be non-null; its slogan holds the feature list as one piece of
            // text.
            String carinfo = carModel.getSlogan();

            LayoutInflater inflater = LayoutInflater.from(activity);

            View dialog_view = inflater.inflate(R.layout.layout_bus_type, null);
            IcoView icClose = (IcoView) dialog_view.findViewById(R.id.icClose);
            ImageView ivBusType = (ImageView) dialog_view.findViewById(R.id.ivBusType);
            ImageView ivBusLogo = (ImageView) dialog_view.findViewById(R.id.ivBusLogo);
            TextView txtBusType = (TextView) dialog_view.findViewById(R.id.txtBusType);
            LinearLayout layBusTypeInfo = (LinearLayout) dialog_view.findViewById(R.id.layBusTypeInfo);

            txtBusType.setText(carModel.getCarText());
            if (!TextUtils.isEmpty(carinfo)) {
                layBusTypeInfo.removeAllViews();
                // Each '|'-separated piece becomes one inflated info row; the bar is escaped
                // because split takes a regular expression, and trailing empty pieces are dropped
                // by split. Example: "A|B|C" yields three rows.
                String[] infos = carinfo.split("\\|");
                for (String info : infos) {
                    View infoView = inflater.inflate(R.layout.layout_new_car_info, null);
                    TextView txtNewCarInfo = (TextView) infoView.findViewById(R.id.txtNewCarInfo);
                    txtNewCarInfo.setText(info);
                    layBusTypeInfo.addView(infoView);
                }
            }

            // The activity is cast to View.OnClickListener, so it must implement that interface or
            // this line throws ClassCastException.
            icClose.setOnClickListener((View.OnClickListener) activity);
            ImageLoader imageLoader = ImageLoader.getInstance(activity);
            imageLoader.display(ivBusType,
                    carModel.getPicUrl(),
                    R.drawable.bg_transparent);
            imageLoader.display(ivBusLogo,
                    carModel.getLogUrl(),
                    R.drawable.bg_transparent);
        }
    }

    // ========== 7. 友情提示构建工具 ==========
    public static class OrderTipsBuilder {

        /**
         * Receives the three texts built by buildOrderTips; the friendly tips and service
         * description are empty strings rather than null when there is nothing to show.
         */
        public interface OrderTipsCallback {
            void onTipsReady(String friendlyTips, String busNote, String coachServiceTips);
        }

        /**
         * 构建友情提示、车站说明、服务说明
         *
         * @param busEntity      车次实体
         * @param callback       回调
         */
        public static void buildOrderTips(BusModel busEntity, OrderTipsCallback callback) {
            // A registered handler receives the trip and callback and produces the texts itself.
            if (PatchDispatcher.getPatch(776, 1) != null) {
                PatchDispatcher.getPatch(776, 1).dispatch(1, new Object[]{busEntity, callback}, null);
                return;
            }
            ArrayList<String> notices = busEntity.getNotice();
            String strFriendlyTips = "";
            // Notices are joined under the 友情提示： heading, each on a new line after a ＊ mark; with
            // no notices the tips stay empty.
            if (!PubFun.isEmpty(notices)) {
                StringBuffer sb = new StringBuffer("友情提示：");
                for (String notice : notices) {
                    sb.append("\n＊" + notice);
                }
                strFriendlyTips = sb.toString();
            }

            // desc_new
            ArrayList<ServiceDescModel> descNew = busEntity.getServiceDescNew();
            StringBuffer sbServiceDesc = new StringBuffer();
            // Builds HTML with each title in bold. Example: groups A with lines a1, a2 and B with
            // b1 give <b>A</b><br>a1<br>a2<br><br><b>B</b><br>b1, because only titles after the
            // first get a leading break.
            if (descNew != null) {
                for (int index = 0; index < descNew.size(); index++) {
                    ServiceDescModel model = descNew.get(index);
                    if (index == 0) {
                        sbServiceDesc.append(String.format("<b>%s</b><br>", model.getTitle()));
                    } else {
                        sbServiceDesc.append(String.format("<br><b>%s</b><br>", model.getTitle()));
                    }
                    for (int index_model = 0; index_model < model.getDesc().size(); index_model++) {
                        String desc = model.getDesc().get(index_model);
                        // A break follows every description line except the last line of the last
                        // group, so the HTML ends without a trailing break.
                        if (!(index == descNew.size() - 1 && index_model == model.getDesc().size() - 1)) {
                            desc = String.format("%s<br>", desc);
                        }
                        sbServiceDesc.append(desc);
                    }
                }
            }

            String busNote = busEntity.getFromStationNote();
            // The station note is dropped for presale trips, where getIsPresale() is 1, as well as
            // when it is empty.
            if (StringUtil.strIsEmpty(busNote) || busEntity.getIsPresale() == 1) {
                busNote = "";
            }

            if (callback != null) {
                callback.onTipsReady(strFriendlyTips, busNote, sbServiceDesc.toString());
            }
        }
    }

    // ========== 8. 上次预订记录工具 ==========
    public static class LastBookStore {

        /**
         * Delivers the passengers trimmed for the current trip, or null when none were saved, the
         * phone to prefill, and the stored ticket taker, which may be null.
         */
        public interface LastBookCallback {
            void onLastBookLoaded(ArrayList<PassengerModel> passengers, String phone,
                                   PassengerModel ticketTaker);
        }

        /**
         * 保存本次下单信息到 SharedPreferences
         */
        public static void savePassengers(ArrayList<PassengerModel> passengers,
                                          PassengerModel takeTickerPerson,
                                          String phoneNum) {
            // A registered handler receives the three values and stores them itself.
            if (PatchDispatcher.getPatch(774, 1) != null) {
                PatchDispatcher.getPatch(774, 1).dispatch(1, new Object[]{passengers, takeTickerPerson, phoneNum}, null);
                return;
            }
            // The three values go under the keys that loadLastBook and getLastPassengers read
            // back; passengers and taker are stored as JSON, the phone as plain text.
            String temp = JsonTools.getJsonString(passengers);
            String tempTicker = JsonTools.getJsonString(takeTickerPerson);
            SharedPreferencesHelper.setString("buslastBookPassenger", temp);
            SharedPreferencesHelper.setString("buslastBookPhone", phoneNum);
            SharedPreferencesHelper.setString("buslastBookPicker", tempTicker);
        }

        /**
         * 加载上次下单信息
         *
         * @param busEntity 车次实体（用于限制张数和过滤儿童票）
         * @param callback  回调
         */
        public static void loadLastBook(BusModel busEntity, LastBookCallback callback) {
            if (PatchDispatcher.getPatch(774, 3) != null) {
                PatchDispatcher.getPatch(774, 3).dispatch(3, new Object[]{busEntity, callback}, null);
                return;
            }
            ArrayList<PassengerModel> passengers = getLastPassengers();
            if (!PubFun.isEmpty(passengers)) {
                // The cap defaults to 3 only when the trip's limit cannot be parsed; otherwise it
                // is the smaller of the saved count and the limit, so 5 saved passengers with a
                // limit of 4 give 4.
                int orderTicketCount = 3;
                try {
                    orderTicketCount = passengers.size() > Integer.parseInt(busEntity.getOrderTicketCount())
                            ? Integer.parseInt(busEntity.getOrderTicketCount())
                            : passengers.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<PassengerModel> filtered = new ArrayList<>();
                // Child-ticket passengers are skipped on trips whose getTicketChild() is not 1,
                // and skipped ones do not use up the cap: with 4 saved, the first a child, and a
                // limit of 3, the three adults are kept.
                for (PassengerModel pm : passengers) {
                    if (filtered.size() >= orderTicketCount) break;
                    if (busEntity.getTicketChild() != 1 && "儿童票".equals(pm.getPassengerType()))
                        continue;
                    filtered.add(pm);
                }
                passengers = filtered;
            } else {
                // With no saved passengers the callback receives null rather than an empty list.
                passengers = null;
            }
            String phone = SharedPreferencesHelper.getString("buslastBookPhone", "");
            // With no saved phone, the logged-in user's bound mobile is used if RegularUtil
            // accepts it as a mobile number; otherwise the phone stays empty.
            if (StringUtil.strIsEmpty(phone) && LoginManager.safeGetUserModel() != null) {
                LoginUserInfoViewModel userInfo = LoginManager.safeGetUserModel();
                phone = (RegularUtil.isMobileNo(userInfo.bindedMobilePhone)) ? userInfo.bindedMobilePhone : "";
            }
            String strTakeTicker = SharedPreferencesHelper.getString("buslastBookPicker", "");
            PassengerModel ticketTicker = null;
            // The taker is parsed from JSON only when text was stored; otherwise it stays null.
            if(StringUtil.strIsNotEmpty(strTakeTicker)){
                ticketTicker = JsonTools.getBean(strTakeTicker, PassengerModel.class);
            }
            if (callback != null) {
                callback.onLastBookLoaded(passengers, phone, ticketTicker);
            }
        }

        /**
         * 选择第一个成人作为取票人
         */
        public static PassengerModel pickAdultPassenger(PassengerModel takeTickerPerson,
                                                         ArrayList<PassengerModel> list) {
            if (PatchDispatcher.getPatch(774, 4) != null) {
                return (PassengerModel) PatchDispatcher.getPatch(774, 4).dispatch(4, new Object[]{takeTickerPerson, list}, null);
            }
            // An existing taker is returned unchanged; otherwise the first passenger with the
            // adult ticket type is chosen, and with no adult the result is null. list must be
            // non-null.
            if (takeTickerPerson == null && list.size() > 0) {
                boolean hasAdult = false;
                for (PassengerModel pm : list) {
                    if ("成人票".equals(pm.getPassengerType())) {
                        takeTickerPerson = pm;
                        hasAdult = true;
                        break;
                    }
                }
                if (!hasAdult) takeTickerPerson = null;
            }
            return takeTickerPerson;
        }

        @SuppressWarnings("unchecked")
        public static ArrayList<PassengerModel> getLastPassengers() {
            if (PatchDispatcher.getPatch(774, 2) != null) {
                return (ArrayList<PassengerModel>) PatchDispatcher.getPatch(774, 2).dispatch(2, new Object[0], null);
            }
            // Returns an empty list, not null, when nothing is stored; otherwise the JSON saved by
            // savePassengers is parsed back, with the result of getBeanList cast unchecked.
            ArrayList<PassengerModel> valueModels = new ArrayList<PassengerModel>();
            String strValue = SharedPreferencesHelper.getString("buslastBookPassenger", "");
            if (StringUtil.strIsNotEmpty(strValue)) {
                valueModels = (ArrayList<PassengerModel>) JsonTools
                        .getBeanList(strValue, PassengerModel.class);
            }
            return valueModels;
        }
    }

    // ========== 9. 公告栏工具 ==========
    public static class NoticeBinder {

        /**
         * Receives the notice's title and link as read at click time; the link may be empty.
         */
        public interface NoticeClickCallback {
            void onNoticeClick(String title, String link);
        }

        /**
         * 填充公告栏，公告为空时隐藏其父视图
         *
         * @param noticeView 公告栏 view
         * @param notice     公告
         * @param callback   点击回调
         */
        public static void bindNotice(View noticeView, final NoticeModel notice, final NoticeClickCallback callback) {
            // A registered handler receives the view, notice and callback and binds them itself.
            if (PatchDispatcher.getPatch(770, 1) != null) {
                PatchDispatcher.getPatch(770, 1).dispatch(1, new Object[]{noticeView, notice, callback}, null);
                return;
            }
            // Visibility is set on noticeView's parent, so noticeView must already have a parent
            // view; a null notice hides that whole parent.
            if (notice != null) {
                ((View) noticeView.getParent()).setVisibility(View.VISIBLE);
                TextView txtNotice = (TextView) noticeView.findViewById(R.id.txtNotice);
                IcoView icNoticeRight = (IcoView) noticeView.findViewById(R.id.icNoticeRight);
                txtNotice.setText(notice.getTitle());
                // The right-hand icon shows only when the notice has a link.
                if (TextUtils.isEmpty(notice.getLink())) {
                    icNoticeRight.setVisibility(View.GONE);
                } else {
                    icNoticeRight.setVisibility(View.VISIBLE);
                }
                // The listener captures the final notice and callback, and each bind replaces any
                // listener set on noticeView before.
                noticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler has its own dispatcher entry, which receives the
                        // clicked view and this listener instance.
                        if (PatchDispatcher.getPatch(771, 1) != null) {
                            PatchDispatcher.getPatch(771, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        String link = notice.getLink();
                        String title = notice.getTitle();
                        if (callback != null) {
                            callback.onNoticeClick(title, link);
                        }
                    }
                });
            } else {
                ((View) noticeView.getParent()).setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Static checks and list operations for choosing flight passengers. The age checks rest on ageAt,
 * which parses the first ten characters of a date as yyyy-MM-dd and counts whole years up to the
 * travel date. checkPassenger combines the type, age-range and completeness checks into one
 * TZError for a single passenger, while validateSelection checks the chosen group's size and its
 * mix of adults, children and babies. The remaining methods filter, order and de-duplicate
 * passenger lists, detect repeated names or documents, and format document types and numbers.
 * Nothing is stored between calls.
 */
package com.zt.flight.helper;

import android.text.TextUtils;

import com.zt.base.business.TZError;
import com.zt.base.model.PassengerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 机票乘客列表的校验、排序与展示工具
 */
public class PassengerListHelper {

    /**
     * 出行日未满12周岁按儿童计
     */
    private static final int CHILD_AGE = 12;

    private static Calendar parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Anything after the first ten characters, such as a time part, is dropped; text that does
        // not parse gives null.
        String value = date.length() > 10 ? date.substring(0, 10) : date;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 出行日的周岁，生日或出行日无法解析时返回 -1
     */
    private static int ageAt(String birth, String departDate) {
        Calendar birthDay = parseDate(birth);
        Calendar depart = parseDate(departDate);
        if (birthDay == null) {
            return -1;
        }
        // A travel date that cannot be parsed falls back to today, so only a missing or
        // unparseable birth date gives -1.
        if (depart == null) {
            depart = Calendar.getInstance();
        }
        // The age is the year difference, minus one if the birthday has not yet come in the travel
        // year; for example, a year difference of 12 with the travel date one day before the
        // birthday in the same month gives 11.
        int age = depart.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (depart.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (depart.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && depart.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    private static boolean isChild(PassengerModel passenger) {
        return PassengerModel.TYPE_CHILD.equals(passenger.getPassengerType());
    }

    private static boolean isBaby(PassengerModel passenger) {
        return PassengerModel.TYPE_BABY.equals(passenger.getPassengerType());
    }

    /**
     * 出行日起算已满儿童年龄却仍按儿童票购买的乘客
     */
    public static boolean isChildToAdult(PassengerModel passenger) {
        if (passenger == null) {
            return false;
        }
        // The age is measured against today because no travel date is passed; a child-type
        // passenger aged 12 or more, or one flagged isStudentTypeToAdult, qualifies.
        return passenger.isStudentTypeToAdult() || (isChild(passenger) && ageAt(passenger.getPassengerBirth(), null) >= CHILD_AGE);
    }

    /**
     * ageLimit 形如 "2-12"，为空时不限制
     */
    public static boolean isAgeOutOfLimit(String birth, String departDate, String ageLimit) {
        if (TextUtils.isEmpty(ageLimit) || TextUtils.isEmpty(birth)) {
            return false;
        }
        int age = ageAt(birth, departDate);
        // An unknown age is treated as within the limit.
        if (age < 0) {
            return false;
        }
        String[] range = ageLimit.split("-");
        try {
            int min = Integer.parseInt(range[0].trim());
            // With "2-12", ages 2 through 12 pass and 13 is out; a single number such as "18" sets
            // only a minimum, and text that is not a number counts as no limit.
            int max = range.length > 1 ? Integer.parseInt(range[1].trim()) : Integer.MAX_VALUE;
            return age < min || age > max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 姓名、证件类型与证件号都已填写
     */
    public static boolean isInfoComplete(PassengerModel passenger) {
        if (passenger == null) {
            return false;
        }
        boolean hasName = !TextUtils.isEmpty(passenger.getPassengerName()) || hasEnglishName(passenger);
        return hasName && !TextUtils.isEmpty(passenger.getPassportType()) && !TextUtils.isEmpty(passenger.getPassportCode());
    }

    public static boolean hasEnglishName(PassengerModel passenger) {
        return passenger != null && (!TextUtils.isEmpty(passenger.getEnglishName())
                || (!TextUtils.isEmpty(passenger.getPassengerENFirstName()) && !TextUtils.isEmpty(passenger.getPassengerENLastName())));
    }

    /**
     * 只有成人、儿童、婴儿三类乘客可选
     */
    public static boolean isSelectablePassenger(PassengerModel passenger) {
        if (passenger == null) {
            return false;
        }
        String type = passenger.getPassengerType();
        return TextUtils.isEmpty(type) || PassengerModel.TYPE_ADULT.equals(type) || PassengerModel.TYPE_CHILD.equals(type)
                || PassengerModel.TYPE_BABY.equals(type);
    }

    /**
     * 返回码：0 不可选（仅提示），-3 资料不全需去修改，1 可选
     *
     * @param supportIdentities 支持的票种：0 成人，1 儿童，2 婴儿；为空时都支持
     */
    public static TZError checkPassenger(PassengerModel passenger, String ageLimit, String departDate,
                                         List<Integer> supportIdentities, boolean needContactDetail) {
        // Messages fall back to the English name; passenger must not be null, since it is read
        // before any check.
        String name = !TextUtils.isEmpty(passenger.getPassengerName()) ? passenger.getPassengerName() : passenger.getEnglishName();
        if (supportIdentities != null && !supportIdentities.isEmpty()) {
            // Baby maps to 2, child to 1, and any other type, including an empty one, to 0
            // (adult), matching the codes in supportIdentities.
            int identity = isBaby(passenger) ? 2 : (isChild(passenger) ? 1 : 0);
            if (!supportIdentities.contains(identity)) {
                return new TZError(0, "该航班暂不支持" + passenger.getPassengerType() + "预订");
            }
        }
        // The checks run in this order and the first failure is returned, so an unsupported type
        // is reported before age or missing data.
        if (isAgeOutOfLimit(passenger.getPassengerBirth(), departDate, ageLimit)) {
            return new TZError(0, name + "的年龄不符合该产品的购买要求");
        }
        if (!isInfoComplete(passenger)) {
            return new TZError(-3, name + "的资料不完整，请补充后再选择");
        }
        if (needContactDetail && TextUtils.isEmpty(passenger.getMobile())) {
            return new TZError(-3, "该产品需填写" + name + "的手机号，请补充后再选择");
        }
        return new TZError(1, "");
    }

    /**
     * 不符合时返回提示文字，符合时返回空串
     */
    public static String validateSelection(List<PassengerModel> selected, int maxSelectable, boolean childOnlyAllowed) {
        if (selected == null || selected.isEmpty()) {
            return "请选择乘客";
        }
        // A maxSelectable of 0 or less means no cap.
        if (maxSelectable > 0 && selected.size() > maxSelectable) {
            return "最多只能选择" + maxSelectable + "位乘客";
        }
        int adults = 0;
        int children = 0;
        int babies = 0;
        for (PassengerModel passenger : selected) {
            if (isBaby(passenger)) {
                babies++;
            } else if (isChild(passenger)) {
                children++;
            } else {
                adults++;
            }
        }
        // Two children alone pass only when childOnlyAllowed is true, while a baby without an
        // adult always fails; one adult with two babies fails the next check.
        if (adults == 0 && (babies > 0 || (children > 0 && !childOnlyAllowed))) {
            return "儿童、婴儿需由成人陪同，请同时选择成人乘客";
        }
        if (babies > adults) {
            return "每位成人最多携带一名婴儿";
        }
        return "";
    }

    public static List<PassengerModel> filterByDepartDate(List<PassengerModel> passengers, String departDate) {
        ArrayList<PassengerModel> result = new ArrayList<PassengerModel>();
        if (passengers == null) {
            return result;
        }
        for (PassengerModel passenger : passengers) {
            // A passenger is kept when the birth date is empty or parses to an age of 0 or more. A
            // birth date after the travel date gives a negative age, and a non-empty birth date
            // that cannot be parsed gives -1, so both are dropped.
            if (ageAt(passenger.getPassengerBirth(), departDate) >= 0 || TextUtils.isEmpty(passenger.getPassengerBirth())) {
                result.add(passenger);
            }
        }
        return result;
    }

    /**
     * 与 name 同名的乘客排在最前，其余资料完整的在前
     */
    public static List<PassengerModel> sortPassengers(List<PassengerModel> passengers, final String name) {
        // Sorts a copy, so the caller's list is unchanged; Collections.sort is stable, so
        // passengers of equal rank keep their input order.
        List<PassengerModel> result = new ArrayList<PassengerModel>(passengers);
        Collections.sort(result, new Comparator<PassengerModel>() {
            @Override
            public int compare(PassengerModel o1, PassengerModel o2) {
                return rank(o1) - rank(o2);
            }

            private int rank(PassengerModel passenger) {
                if (!TextUtils.isEmpty(name) && name.equals(passenger.getPassengerName())) {
                    return 0;
                }
                return isInfoComplete(passenger) ? 1 : 2;
            }
        });
        return result;
    }

    /**
     * 同一乘客只保留一份（以 key 区分），从通讯录带入的排在最前
     */
    public static List<PassengerModel> adjustPassengerList(List<PassengerModel> passengers, String fromPage) {
        List<PassengerModel> result = new ArrayList<PassengerModel>();
        Set<String> keys = new HashSet<String>();
        if (passengers == null) {
            return result;
        }
        for (PassengerModel passenger : passengers) {
            // Name plus document number identifies a passenger; the first occurrence in input
            // order is kept and later copies are dropped.
            String key = passenger.getPassengerName() + "|" + passenger.getPassportCode();
            if (keys.add(key)) {
                result.add(passenger);
            }
        }
        return result;
    }

    public static boolean hasSameName(List<PassengerModel> passengers) {
        Set<String> names = new HashSet<String>();
        for (PassengerModel passenger : passengers) {
            // Empty names are skipped, so passengers without any name are never counted as
            // duplicates.
            String name = !TextUtils.isEmpty(passenger.getPassengerName()) ? passenger.getPassengerName() : passenger.getEnglishName();
            if (!TextUtils.isEmpty(name) && !names.add(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSameIdentityNo(List<PassengerModel> passengers) {
        Set<String> codes = new HashSet<String>();
        for (PassengerModel passenger : passengers) {
            String code = passenger.getPassportCode();
            // The key joins type and number, so the same number under two different document types
            // is not a duplicate.
            if (!TextUtils.isEmpty(code) && !codes.add(passenger.getPassportType() + code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 证件类型名称转为下单用的证件类型编号：身份证 1，护照 2，港澳通行证 7，台胞证 8，其他 99
     */
    public static int toCardType(String passportType, boolean global) {
        if (TextUtils.isEmpty(passportType)) {
            // With no type, global true gives 2 and false gives 1.
            return global ? 2 : 1;
        }
        // The tests run in this order, so a type name containing both 身份证 and 台 maps to 1.
        if (passportType.contains("身份证")) {
            return 1;
        } else if (passportType.contains("护照")) {
            return 2;
        } else if (passportType.contains("港澳")) {
            return 7;
        } else if (passportType.contains("台")) {
            return 8;
        }
        return 99;
    }

    /**
     * 证件号中间部分打码，如 3101********1234
     */
    public static String formatPassportId(PassengerModel passenger) {
        String code = passenger.getPassportCode();
        String type = passenger.getPassportType() == null ? "" : passenger.getPassportType();
        if (TextUtils.isEmpty(code)) {
            return type;
        }
        // Codes longer than 8 characters keep their first and last four; for example, 18
        // characters become 4 + 10 asterisks + 4, and shorter codes are shown in full.
        if (code.length() > 8) {
            StringBuilder masked = new StringBuilder(code.substring(0, 4));
            for (int i = 4; i < code.length() - 4; i++) {
                masked.append('*');
            }
            code = masked.append(code.substring(code.length() - 4)).toString();
        }
        return type + " " + code;
    }

    public static String getIdentityText(PassengerModel passenger) {
        if (TextUtils.isEmpty(passenger.getPassportCode())) {
            return "请补充证件信息";
        }
        return formatPassportId(passenger);
    }
}

/*
 * Finds the upload passenger whose ID type equals the new passenger's passport type, copies the
 * new passenger's details into it in place, and returns that same list element. Each field is
 * copied only when its flag on the matched item is set and the new value is non-empty. A null
 * argument, an empty passport type or no match returns null and changes nothing.
 */
package com.app.ztship.activity;

import com.app.ztship.model.UploadPassengerModel;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class PassengerInfoMerger {

    public static UploadPassengerModel mergePassenger(ArrayList<UploadPassengerModel> uploadPassengerModels, PassengerModel newPassenger) {
        UploadPassengerModel matched = null;

        if (uploadPassengerModels == null || newPassenger == null) {
            //任一参数为空时直接返回
            return null;
        }

        // Without a passport type no match is attempted, so matched stays null and the method
        // returns null.
        if (StringUtil.strIsNotEmpty(newPassenger.getPassportType())) {
            // 证件类型不为空，即按照证件类型匹配
            // 1.匹配证件类型
            // 2.用新的乘客信息更新匹配项
            UploadPassengerModel found = null;
            // The first element with an equal id_type wins, and later elements with the same type
            // are never touched.
            for (UploadPassengerModel p : uploadPassengerModels) {
                if (newPassenger.getPassportType().equals(p.id_type)) {
                    found = p;
                    break;
                }
            }
            matched = found;
        }

        if (matched != null) {
            if (matched.sex_flag && StringUtil.strIsNotEmpty(newPassenger.getGender())) {
                // Only M and F map to the stored labels; any other gender code leaves sex
                // unchanged.
                if (newPassenger.getGender().equals("M")) matched.sex = "男";
                else if (newPassenger.getGender().equals("F")) matched.sex = "女";
            }

            if (matched.birth_flag && StringUtil.strIsNotEmpty(newPassenger.getPassengerBirth())) {
                matched.birth = newPassenger.getPassengerBirth();
            }

            if (matched.id_type_flag && StringUtil.strIsNotEmpty(newPassenger.getPassportType())) {
                matched.id_type = newPassenger.getPassportType();
            }

            if (matched.id_num_flag && StringUtil.strIsNotEmpty(newPassenger.getPassportCode())) {
                matched.id_num = newPassenger.getPassportCode();
            }

            if (matched.cname_flag && StringUtil.strIsNotEmpty(newPassenger.getPassengerName())) {
                matched.cname = newPassenger.getPassengerName();
                matched.cname_flag = true;
            }

            if (matched.ename_flag && StringUtil.strIsNotEmpty(newPassenger.getPassengerName())) {
                // The English name is copied only when splitting on the slash gives exactly two
                // parts, as in SURNAME/GIVEN, and the full string is stored with its slash.
                String[] name = newPassenger.getPassengerName().split("\\/");
                if (name.length == 2) {
                    matched.ename = newPassenger.getPassengerName();
                }
            }

            //更新乘客类型
            if (StringUtil.strIsNotEmpty(newPassenger.getPassengerType())) {
                // Unlike the fields above, passenger type is updated without checking any flag.
                matched.passenger_type = newPassenger.getPassengerType();
            }
        }
        return matched;
    }

}

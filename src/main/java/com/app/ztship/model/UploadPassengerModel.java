/*
 * Carries one passenger's fields as strings, most paired with a boolean flag, plus card lists.
 * ShipPassengerCommonAddOrEditActivity clears seven of these flags on templates whose id_type
 * differs from the edited passenger, and it saves cname, ename, the ID fields, birth, sex,
 * passenger_type, nationality and visa_date.
 */
package com.app.ztship.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 乘客信息采集模板 / 上传的乘客信息。
 * 模板中各字段为"true"表示需要采集，*_flag 为对应的布尔形式。
 */
public class UploadPassengerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String passenger_type;
    public String cname;
    /**
     * Every *_flag boolean defaults to false.
     */
    public boolean cname_flag;
    public String ename;
    public boolean ename_flag;
    public String id_type;
    public boolean id_type_flag;
    public String id_num;
    public boolean id_num_flag;
    public String birth;
    public boolean birth_flag;
    public String visa_date;
    public boolean visa_date_flag;
    public String stay_days;
    public boolean stay_days_flag;
    public String sex;
    public boolean sex_flag;
    public String gender;
    public boolean gender_flag;
    public String frequency;
    public boolean frequency_flag;
    public String frequency_des;
    public String taibao_number;
    public String country;
    public String nationality;
    public String flight_no;
    public String flight_date_time;
    /**
     * Both card lists start empty rather than null.
     */
    public ArrayList<RequiredCard> required_card = new ArrayList<>();
    public ArrayList<RequiredCard> id_card = new ArrayList<>();

    public static class RequiredCard implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id_type;
        public String id_num;
        /**
         * date stays null until assigned, unlike the two card lists above.
         */
        public ArrayList<DateInfo> date;
    }

    public static class DateInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A name and its value, both strings.
         */
        public String name;
        public String value;
    }
}

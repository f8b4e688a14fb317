/*
 * Lists the passenger form fields a template can show, each with a numeric code, a lookup key and
 * a Chinese display label. Two pairs share a value: both pinyin name fields use the key ename, and
 * Name_Edit and Country_National both have code 14. Neither key nor code alone therefore
 * identifies one constant.
 */
package com.app.ztship.constants;

public enum TemplateViewsEnum {
    /**
     * 二代身份证
     */
    Id_Type(1, "id_type", "二代身份证"),
    /**
     * 证件号
     */
    Id_Num(2, "id_num", "证件号"),
    /**
     * 姓名
     */
    C_Name(3, "cname", "姓名"),
    /**
     * 名字拼音的姓
     */
    E_Name_Xing(4, "ename", "姓（拼音）"),
    /**
     * 名字拼音的名
     */
    E_Name_Ming(5, "ename", "名（拼音）"),
    /**
     * 出生日期
     */
    Birth(6, "birth", "出生日期"),
    /**
     * 性别
     */
    Gender(7, "gender", "性别"),

    /**
     * 滞留天数
     */
    Stay_Days(8, "stay_days", "滞留天数"),
    /**
     * 证件有效期
     */
    Visa_Date(9, "visa_date", "证件有效期"),
    /**
     * 国家
     */
    Country(10, "country", "国家"),

    /**
     * 乘客类型
     */
    PassType(11, "passenger_type", "乘客类型"),

    /**
     * 乘客卡
     */
    Card(12, "required_card", "乘客卡"),

    /**
     * 提示
     */
    Hint_Tip(13, "hint_tip", "提示"),

    /**
     * 动态输入
     */
    Name_Edit(14, "name_edit", "动态输入"),

    /**
     * 具体国籍
     */
    Country_National(14, "national", "具体国籍"),

    /**
     * 签发次数
     */
    Frequency(15, "frequency", "签发次数");

    public int code;
    public String key;
    /**
     * ckey holds the Chinese label, such as 证件号 for Id_Num.
     */
    public String ckey;

    /**
     * The index argument is stored as code, which is not the enum ordinal: Id_Type has code 1 but
     * ordinal 0.
     */
    TemplateViewsEnum(int index, String key, String ckey) {
        this.code = index;
        this.key = key;
        this.ckey = ckey;
    }
}

/*
 * Extends the common scan result with passport fields: Chinese and English names, surname, given
 * name, three-letter nationality, gender, birthday, passport number and expiry date. Besides these
 * it keeps two more sets of surname, given name and number, the original ones and the confirm
 * ones, plus a confirm name, each with plain accessors and no logic tying them to the main fields.
 * Only setInvalidDay changes its input; every other value is stored and returned as given. The
 * three file-name constants add to the original and scan-area names of the base class.
 */
package ctrip.android.view.scan;

import ctrip.foundation.util.StringUtil;

import java.util.Calendar;

/**
 * Serializable through CTScanResultModel, so these String fields travel with the base fields when
 * the model is serialized.
 */
public class CTScanPassportResultModel extends CTScanResultModel {
    /**
     * 英文名
     */
    private String originalName;
    /**
     * 中文名
     */
    private String name;
    /**
     * 姓
     */
    private String surname;
    /**
     * 3码国籍
     */
    private String country3Code;
    /**
     * 名
     */
    private String givenname;
    /**
     * 性别code
     */
    private String gender;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 护照号
     */
    private String passportNO;
    /**
     * 证件到期日
     */
    private String invalidDay;


    /*******************下面是常量*************************/
    /**
     * 以下为向sdk传预填信息图片
     */

    public static final String LOCAL_IMAGE_NAME_SURNAME = "surname.jpg";
    /**
     * A path in bmpPathList ending with one of these names can be picked out by passing the name
     * as endName to getBase64FromPath, which matches by suffix.
     */
    public static final String LOCAL_IMAGE_NAME_GIVENNAME = "given_name.jpg";
    public static final String LOCAL_IMAGE_NAME_PASSPORT_NO = "passport_no.jpg";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setters do no trimming, validation or null checks; each getter returns exactly what was set,
     * or null if nothing was.
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setCountry3Code(String country3Code) {
        this.country3Code = country3Code;
    }

    public void setGivenname(String givenname) {
        this.givenname = givenname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPassportNO(String passportNO) {
        this.passportNO = passportNO;
    }


    /**
     * A six-character value gets a century prefix based on its leading two digits. Above this
     * year's two digits plus ten, the longest passport validity, gives "19" and otherwise "20", so
     * in 2025 "350630" becomes "20350630" and "451231" becomes "19451231".
     * Null, empty and other lengths are stored unchanged.
     */
    public void setInvalidDay(String invalidDay) {
        // Only a length of six triggers expansion, so an already expanded "20350630" is stored as
        // is and never gets a second prefix.
        if (!StringUtil.emptyOrNull(invalidDay) && invalidDay.length() == 6) {
            // The cutoff is read from the device clock on each call: in 2025 it is 35, so "35…"
            // stays at "20" while "36…" turns into "19"; the same input can expand differently in
            // another year.
            if (StringUtil.toInt(invalidDay.substring(0, 2)) > Calendar.getInstance().get(Calendar.YEAR) % 100 + 10) {
                this.invalidDay = "19" + invalidDay;
            } else {
                this.invalidDay = "20" + invalidDay;
            }

        } else {
            this.invalidDay = invalidDay;
        }
    }

    /**
     * The original values are kept apart from surname, givenname and passportNO; setting one set
     * never updates the other.
     */
    public void setOriginalSN(String originalSN) {
        this.originalSN = originalSN;
    }

    public void setOriginalGN(String originalGN) {
        this.originalGN = originalGN;
    }

    public void setOriginalPNo(String originalPNo) {
        this.originalPNo = originalPNo;
    }



    public String getSurname() {
        return surname;
    }

    public String getGivenname() {
        return givenname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPassportNO() {
        return passportNO;
    }

    public String getInvalidDay() {
        return invalidDay;
    }

    public String getOriginalSN() {
        return originalSN;
    }

    public String getOriginalGN() {
        return originalGN;
    }

    public String getOriginalPNo() {
        return originalPNo;
    }

    public String getCountry3Code() {
        return country3Code;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    /**
     * Confirm values are a third independent copy; nothing here copies them from the original or
     * recognized fields.
     */
    public String getConfirmSN() {
        return confirmSN;
    }

    public void setConfirmSN(String confirmSN) {
        this.confirmSN = confirmSN;
    }

    public String getConfirmGN() {
        return confirmGN;
    }

    public void setConfirmGN(String confirmGN) {
        this.confirmGN = confirmGN;
    }

    public String getConfirmPNo() {
        return confirmPNo;
    }

    public void setConfirmPNo(String confirmPNo) {
        this.confirmPNo = confirmPNo;
    }


    /**
     * 姓 英文
     */

    private String originalSN;
    /**
     * 名 英文
     */
    private String originalGN;
    /**
     * 护照 护照号 英文
     */
    private String originalPNo;

    /**
     * 姓 英文
     */
    private String confirmSN;
    /**
     * 名 英文
     */
    private String confirmGN;
    /**
     * 护照 护照号 英文
     */
    private String confirmPNo;
    /**
     * 英文名
     */
    private String confirmName;

    /**
     * Separate from originalName and name; stored and returned unchanged.
     */
    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }
}

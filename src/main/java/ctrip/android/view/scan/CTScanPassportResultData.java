/*
 * Holds one passport scan result (recognized fields, saved image paths, and the positions of the
 * number box and its first and last characters) and decides through isAllOK whether it is complete
 * and consistent. isAllOK first requires a CHN country code and the personal fields, then checks
 * the passport number two ways: getCheckCodeC recomputes the machine-readable check digit with
 * getNumberFromLetter and compares it to checkC, and checkNumber matches the number's format.
 */
package ctrip.android.view.scan;

import ctrip.android.view.myctrip.views.passenger.LibScanPassport;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CTScanPassportResultData {
    public boolean ok = true;
    public String scanResultStr;
    public String resultCode;
    public ArrayList<String> bmpPathList;
    public LibScanPassport.PP cardNoPosition;       //证件号码 外框
    public LibScanPassport.PP firstPosition;        //证件号码 第一个字符
    public LibScanPassport.PP lastPosition;         //证件号码 最后一个字符
    public boolean isPP;
    //证件信息
    public String name;
    public String birthday;
    public String gender;
    public String nationality2Code;
    public String nationalityName;
    public String country3Code;
    public String certs_cardlssuePlace2Code;
    public String certs_cardlssuePlaceName;
    public String isChild;
    public String cvName;
    public String certs_name;
    public String certs_type;
    public String certs_number;
    public String certs_invalidday;
    //只参与计算
    public String checkC;

    /**
     * Index in this string plus 10 is a letter's value, so A is 10 and Z is 35.
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Weights repeat every three characters, as in the machine-readable-zone check-digit scheme.
     */
    private int[] weight = {7, 3, 1};

    public boolean isAllOK() {
        boolean rtnValue = false;
        // The country code is compared case-insensitively, and name is required only when isPP is
        // true.
        if (ok &&
                !StringUtil.emptyOrNull(this.country3Code) && "CHN".equalsIgnoreCase(this.country3Code) &&
                (!isPP||!StringUtil.emptyOrNull(this.name)) &&
                !StringUtil.emptyOrNull(this.cvName) &&
                !StringUtil.emptyOrNull(this.gender) &&
                !StringUtil.emptyOrNull(this.birthday) &&
                !StringUtil.emptyOrNull(this.nationality2Code) &&
                !StringUtil.emptyOrNull(this.nationalityName)
                ) {

            int cc = StringUtil.toInt(this.checkC);
            // A number that is not exactly nine characters gets -1 from getCheckCodeC, which never
            // equals a non-negative cc, so it fails here.
            if ( !StringUtil.emptyOrNull(this.certs_number) && cc >= 0 && getCheckCodeC(this.certs_number) == cc && checkNumber(this.certs_number)!= 0 &&
                    !StringUtil.emptyOrNull(this.certs_cardlssuePlace2Code) &&
                    !StringUtil.emptyOrNull(this.certs_cardlssuePlaceName) &&
                    !StringUtil.emptyOrNull(this.certs_invalidday)
                    ){
                rtnValue = true;
            }
        }
        return rtnValue;
    }

    /**
     * 根据护照号码 计算校验码的值
     */
    private int getCheckCodeC(String num) {
        int rtnValue = -1;
        int rtn = 0;
        if (!StringUtil.emptyOrNull(num) && num.length() == 9) {
            int charValue = 0;
            for (int i = 0; i < 9; i++) {
                charValue = getNumberFromLetter(num.charAt(i));
                // For "E12345678" the values 14,1,2,3,4,5,6,7,8 times 7,3,1,7,3,1,7,3,1 sum to
                // 212.
                rtn += charValue * weight[i % 3];
            }
            // 212 % 10 gives check digit 2.
            rtnValue = rtn % 10;
        }
        return rtnValue;
    }

    /**
     * Only '<' (0) and uppercase letters (10 to 35) are mapped here; anything else, including
     * digits, goes to StringUtil.toInt.
     */
    public int getNumberFromLetter(char letter) {
        int result = 0;

        if (letter == '<') {
            result = 0;
        } else {
            int idx = letters.indexOf(letter);
            if (idx >= 0) {
                result = idx + 10;
            } else {
                result = StringUtil.toInt(String.valueOf(letter));
            }
        }

        return result;
    }


    public static int checkNumber(String number) {
        int result = 0;
        // One of G, E, D, P, S, then one letter or digit, then seven digits, nine characters in
        // all; "E12345678" gives 1 and "A12345678" gives 0.
        String pattern = "^[GEDPS]{1}[A-Za-z0-9]{1}[0-9]{7}$";
        if (Pattern.compile(pattern).matcher(number).matches()) {
            result = 1;
        }
        return result;
    }
}

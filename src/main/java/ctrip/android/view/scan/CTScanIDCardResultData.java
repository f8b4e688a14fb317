/*
 * Holds one identity-card scan result: raw result string, result code, saved image paths, the
 * positions of the card-number box and its first and last characters, and the birthday, checked
 * together by isAllOK.
 */
package ctrip.android.view.scan;

import ctrip.android.view.myctrip.views.passenger.LibScanIDCard;

import java.util.ArrayList;

public class CTScanIDCardResultData{
    public boolean ok=true;
    public String scanResultStr;
    public String resultCode;
    public ArrayList<String> bmpPathList;
    public LibScanIDCard.IC cardNoPosition;
    public LibScanIDCard.IC cardNoFPosition;
    public LibScanIDCard.IC cardNoLPosition;
    public String birthday;

    /**
     * Needs cardNoPosition to be set once ok and birthday pass, or reading its edges throws a
     * NullPointerException; a box with top 20 and bottom 29 fails, being 9 high.
     */
    public boolean isAllOK(){
        //生日不为空，且证件号码外框位置有效
        return ok &&
                null !=birthday && !"".equals(birthday) &&
                cardNoPosition.left>0 &&cardNoPosition.top>0 &&cardNoPosition.right>0 &&cardNoPosition.bottom>0
                &&cardNoPosition.bottom-cardNoPosition.top >=10;
    }
}

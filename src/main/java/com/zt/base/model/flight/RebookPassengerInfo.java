/*
 * Holds one passenger's data for a flight rebooking: name, passenger type code, gender, birthday,
 * card number, card type code, whether rebooking is allowed, the reason when it is not, and a
 * rebook type code. Two label methods turn the numeric passenger type and card type codes into
 * Chinese display text, with a fallback label for any code they do not list. Every method first
 * asks PatchDispatcher for a patch keyed by 2219 and that method's own index. When a patch is
 * returned, its dispatch result replaces the method's body, so the field is neither read nor
 * written.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RebookPassengerInfo implements Serializable {

    /**
     * Kept at 1 for Java serialization; a serialized form carrying a different value is rejected
     * when read into this class.
     */
    private static final long serialVersionUID = 1L;
    /**乘客姓名*/
    private String passengerName;
    /**
     * Only getPassengerTypeString turns this code into text; 0 and any code the switch does not
     * list show the unknown label.
     */
    private int passengerType;//status:1 成人票,2 儿童票,4 老人票,3婴儿票
    /**
     * Stored as a bare code; no method here interprets or checks it.
     */
    private int gender;
    private String birthday;
    /**证件号*/
    private String cardNo;
    /**
     * Numeric document type code; getCardTypeString turns it into a label.
     */
    private int cardType;
    /**是否可以改签*/
    private boolean canRebook;
    /**文字描述（不能改签理由）*/
    private String unRebookableReason;
    /**改签类型*/
    private int rebookType;

    /**
     * Builds the label by switching on the passengerType field itself, not on getPassengerType, so
     * a patched getter does not change the result. For example, 3 gives "婴儿票", and 0, 5 or a
     * negative code each give "未知".
     */
    public String getPassengerTypeString(){
        // A patch under index 1 returns its own string and the switch is skipped.
        if (PatchDispatcher.getPatch(2219,1) != null){
            return (String) PatchDispatcher.getPatch(2219,1).dispatch(1,new Object[0],this);
        }
        // Starts at the unknown label, but every branch of the switch assigns typeStr again, so
        // this value never reaches the return on its own.
        String typeStr="未知";
        switch (passengerType){
            case 1:
                typeStr="成人票";
                break;
            case 0:
                typeStr="未知";
                break;
            case 2:
                typeStr="儿童票";
                break;
            case 3:
                typeStr="婴儿票";
                break;
            case 4:
                typeStr="老人票";
                break;
            default:
                typeStr="未知";
                break;
        }
        return typeStr;
    }


    /**
     * Switches on the cardType field directly: 1 gives "身份证" and 10 gives "港澳通行证", while 99 or any
     * unlisted code such as 3 gives "其他".
     */
    public String getCardTypeString(){
        if (PatchDispatcher.getPatch(2219,2) != null){
            return (String) PatchDispatcher.getPatch(2219,2).dispatch(2,new Object[0],this);
        }
        // The default branch and the case for 99 give the same label as this starting value, so
        // unknown codes and 99 cannot be told apart from the text.
        String cardStr="其他";
        switch (cardType){
            case 99:
                cardStr = "其他";
                break;
            case 1:
                cardStr = "身份证";
                break;
            case 2:
                cardStr = "护照";
                break;
            case 4:
                cardStr = "军人证";
                break;
            case 7:
                cardStr = "回乡证";
                break;
            case 8:
                cardStr = "台胞证";
                break;
            case 10:
                cardStr = "港澳通行证";
                break;
            case 11:
                cardStr = "国际海员证";
                break;
            case 20:
                cardStr = "外国人永久居留证";
                break;
            case 21:
                cardStr = "旅行证";
                break;
            case 22:
                cardStr = "台湾通行证";
                break;
            case 25:
                cardStr = "户口簿";
                break;
            case 27:
                cardStr = "出生证明";
                break;
            default:
                cardStr = "其他";
                break;
        }
        return cardStr;
    }

    public String getPassengerName() {
        if (PatchDispatcher.getPatch(2219,3) != null){
            return (String) PatchDispatcher.getPatch(2219,3).dispatch(3,new Object[0],this);
        }
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        if (PatchDispatcher.getPatch(2219,4) != null){
            PatchDispatcher.getPatch(2219,4).dispatch(4, new Object[]{passengerName},this);
            return;
        }
        this.passengerName = passengerName;
    }

    /**
     * A patched result is cast to int, which unboxes it, so the patch must return an Integer.
     */
    public int getPassengerType() {
        if (PatchDispatcher.getPatch(2219,5) != null){
            return (int) PatchDispatcher.getPatch(2219,5).dispatch(5,new Object[0],this);
        }
        return passengerType;
    }

    /**
     * When patched, the value reaches the patch boxed as an Integer, and the field keeps its old
     * value unless the patch sets it.
     */
    public void setPassengerType(int passengerType) {
        if (PatchDispatcher.getPatch(2219,6) != null){
            PatchDispatcher.getPatch(2219,6).dispatch(6, new Object[]{new Integer(passengerType)},this);
            return;
        }
        this.passengerType = passengerType;
    }

    public int getGender() {
        if (PatchDispatcher.getPatch(2219,7) != null){
            return (int) PatchDispatcher.getPatch(2219,7).dispatch(7,new Object[0],this);
        }
        return gender;
    }

    public void setGender(int gender) {
        if (PatchDispatcher.getPatch(2219,8) != null){
            PatchDispatcher.getPatch(2219,8).dispatch(8, new Object[]{new Integer(gender)},this);
            return;
        }
        this.gender = gender;
    }

    public String getBirthday() {
        if (PatchDispatcher.getPatch(2219,9) != null){
            return (String) PatchDispatcher.getPatch(2219,9).dispatch(9,new Object[0],this);
        }
        return birthday;
    }

    /**
     * The birthday is stored as free text; no format is checked or parsed here.
     */
    public void setBirthday(String birthday) {
        if (PatchDispatcher.getPatch(2219,10) != null){
            PatchDispatcher.getPatch(2219,10).dispatch(10, new Object[]{birthday},this);
            return;
        }
        this.birthday = birthday;
    }

    public String getCardNo() {
        if (PatchDispatcher.getPatch(2219,11) != null){
            return (String) PatchDispatcher.getPatch(2219,11).dispatch(11,new Object[0],this);
        }
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        if (PatchDispatcher.getPatch(2219,12) != null){
            PatchDispatcher.getPatch(2219,12).dispatch(12, new Object[]{cardNo},this);
            return;
        }
        this.cardNo = cardNo;
    }

    public int getCardType() {
        if (PatchDispatcher.getPatch(2219,13) != null){
            return (int) PatchDispatcher.getPatch(2219,13).dispatch(13,new Object[0],this);
        }
        return cardType;
    }

    public void setCardType(int cardType) {
        if (PatchDispatcher.getPatch(2219,14) != null){
            PatchDispatcher.getPatch(2219,14).dispatch(14, new Object[]{new Integer(cardType)},this);
            return;
        }
        this.cardType = cardType;
    }

    public boolean isCanRebook() {
        if (PatchDispatcher.getPatch(2219,15) != null){
            return (boolean) PatchDispatcher.getPatch(2219,15).dispatch(15,new Object[0],this);
        }
        return canRebook;
    }

    /**
     * The flag reaches a patch boxed as a Byte, 1 for true and 0 for false, not as a Boolean, so
     * the patch must read it that way.
     */
    public void setCanRebook(boolean canRebook) {
        if (PatchDispatcher.getPatch(2219,16) != null){
            PatchDispatcher.getPatch(2219,16).dispatch(16, new Object[]{new Byte(canRebook?(byte) 1 : (byte) 0)},this);
            return;
        }
        this.canRebook = canRebook;
    }

    /**
     * Meant as text for when canRebook is false, but nothing here keeps the two fields consistent;
     * either may be set without the other.
     */
    public String getUnRebookableReason() {
        if (PatchDispatcher.getPatch(2219,17) != null){
            return (String) PatchDispatcher.getPatch(2219,17).dispatch(17,new Object[0],this);
        }
        return unRebookableReason;
    }

    public void setUnRebookableReason(String unRebookableReason) {
        if (PatchDispatcher.getPatch(2219,18) != null){
            PatchDispatcher.getPatch(2219,18).dispatch(18, new Object[]{unRebookableReason},this);
            return;
        }
        this.unRebookableReason = unRebookableReason;
    }

    public int getRebookType() {
        if (PatchDispatcher.getPatch(2219,19) != null){
            return (int) PatchDispatcher.getPatch(2219,19).dispatch(19,new Object[0],this);
        }
        return rebookType;
    }

    /**
     * Stored exactly as given; no method here validates rebookType or turns it into a label.
     */
    public void setRebookType(int rebookType) {
        if (PatchDispatcher.getPatch(2219,20) != null){
            PatchDispatcher.getPatch(2219,20).dispatch(20, new Object[]{new Integer(rebookType)},this);
            return;
        }
        this.rebookType = rebookType;
    }
}

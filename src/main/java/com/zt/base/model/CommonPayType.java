/*
 * Describes one payment option, with icon, code, name, description, tag, tips, a support flag, a
 * payee number and an optional list of child options of the same type, so options form a tree.
 * DEFAULT_PAY_TYPES_JSON_STR holds a ready-made JSON form of such a tree. Every method first
 * checks for a patch under class id 2037, with its own index from 1 to 21 in declaration order,
 * and hands the call to dispatch when one is found; otherwise it works on the fields. isCanT6Pay
 * derives its answer from payee, and isOtherPayType derives its answer from code.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class CommonPayType implements Serializable {

    /**
     * Two top-level entries, both supported with payee 1, so both pass isCanT6Pay. The first has
     * an empty subTypes list and carries no tag or tips keys. The second nests seven options, each
     * also supported with payee 1 and with empty subTypes. Its keys match this class's field
     * names, isSupport included.
     */
    public static final String DEFAULT_PAY_TYPES_JSON_STR = "[{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_alipay_client.png\",\"code\":\"alipay\",\"name\":\"支付宝支付\",\"desc\":\"支付宝付款更安全\",\"isSupport\":true,\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_yinhangka.png\",\"code\":\"ctripbank\",\"name\":\"银行卡支付\",\"desc\":\"支持信用卡、储蓄卡。无需开通网银\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_zhaoshang.png\",\"code\":\"cmb\",\"name\":\"招商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_jianshe.png\",\"code\":\"ccb\",\"name\":\"建设银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_gongshang.png\",\"code\":\"icbc\",\"name\":\"工商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_nongye.png\",\"code\":\"abc\",\"name\":\"农业银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_zhongyin.png\",\"code\":\"boc\",\"name\":\"中国银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_yinlian.png\",\"code\":\"zgyl\",\"name\":\"中国银联\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.example\\/bankicon\\/bank_postgc.png\",\"code\":\"psbc\",\"name\":\"邮政银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]}]}]";

    private static final long serialVersionUID = 1L;
    private String icon;
    private String code;
    private String name;
    private String desc;
    private String tag;
    /**
     * Starts true, so an option counts as supported unless setIsSupport(false) is called or a
     * patch answers otherwise.
     */
    private boolean isSupport = true;
    private String tips;
    /**
     * Only the value 1 makes isCanT6Pay true; 0, which is the default, and any other number make
     * it false.
     */
    private int payee;
    /**
     * Starts null when built in code, while leaf entries in the JSON default carry an empty
     * subTypes array instead.
     */
    private List<CommonPayType> subTypes;

    /**
     * Returns true only when payee equals 1; for example, payee 1 gives true and payee 2 gives
     * false.
     */
    public boolean isCanT6Pay() {
        // The result is cast to Boolean and unboxed on return, so a patch must return a non-null
        // Boolean.
        if (PatchDispatcher.getPatch(2037, 1) != null) return (Boolean) PatchDispatcher.getPatch(2037, 1).dispatch(1, new Object[0], this);
        return payee == 1;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2037, 2) != null) return (String) PatchDispatcher.getPatch(2037, 2).dispatch(2, new Object[0], this);
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2037, 3) != null) {
            PatchDispatcher.getPatch(2037, 3).dispatch(3, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    public String getCode() {
        if (PatchDispatcher.getPatch(2037, 4) != null) return (String) PatchDispatcher.getPatch(2037, 4).dispatch(4, new Object[0], this);
        return code;
    }

    public void setCode(String code) {
        if (PatchDispatcher.getPatch(2037, 5) != null) {
            PatchDispatcher.getPatch(2037, 5).dispatch(5, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2037, 6) != null) return (String) PatchDispatcher.getPatch(2037, 6).dispatch(6, new Object[0], this);
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2037, 7) != null) {
            PatchDispatcher.getPatch(2037, 7).dispatch(7, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2037, 8) != null) return (String) PatchDispatcher.getPatch(2037, 8).dispatch(8, new Object[0], this);
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2037, 9) != null) {
            PatchDispatcher.getPatch(2037, 9).dispatch(9, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2037, 10) != null) return (String) PatchDispatcher.getPatch(2037, 10).dispatch(10, new Object[0], this);
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2037, 11) != null) {
            PatchDispatcher.getPatch(2037, 11).dispatch(11, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    /**
     * Returns the same field as isSupport, but through patch index 12 rather than 13, so a patch
     * on one getter does not change the other.
     */
    public boolean getIsSupport() {
        if (PatchDispatcher.getPatch(2037, 12) != null) return ((Boolean) PatchDispatcher.getPatch(2037, 12).dispatch(12, new Object[0], this)).booleanValue();
        return isSupport;
    }

    public boolean isSupport() {
        if (PatchDispatcher.getPatch(2037, 13) != null) return ((Boolean) PatchDispatcher.getPatch(2037, 13).dispatch(13, new Object[0], this)).booleanValue();
        return isSupport;
    }

    /**
     * The only setter for isSupport, serving both getIsSupport and isSupport.
     */
    public void setIsSupport(boolean isSupport) {
        if (PatchDispatcher.getPatch(2037, 14) != null) {
            // Passed to dispatch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(2037, 14).dispatch(14, new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isSupport = isSupport;
    }

    public String getTips() {
        if (PatchDispatcher.getPatch(2037, 15) != null) return (String) PatchDispatcher.getPatch(2037, 15).dispatch(15, new Object[0], this);
        return tips;
    }

    public void setTips(String tips) {
        if (PatchDispatcher.getPatch(2037, 16) != null) {
            PatchDispatcher.getPatch(2037, 16).dispatch(16, new Object[]{tips}, this);
            return;
        }
        this.tips = tips;
    }

    public int getPayee() {
        // The result is unboxed from Integer, so a null patch result throws.
        if (PatchDispatcher.getPatch(2037, 17) != null) return ((Integer) PatchDispatcher.getPatch(2037, 17).dispatch(17, new Object[0], this)).intValue();
        return payee;
    }

    public void setPayee(int payee) {
        if (PatchDispatcher.getPatch(2037, 18) != null) {
            PatchDispatcher.getPatch(2037, 18).dispatch(18, new Object[]{new Integer(payee)}, this);
            return;
        }
        this.payee = payee;
    }

    public List<CommonPayType> getSubTypes() {
        if (PatchDispatcher.getPatch(2037, 19) != null) return (List) PatchDispatcher.getPatch(2037, 19).dispatch(19, new Object[0], this);
        return subTypes;
    }

    public void setSubTypes(List<CommonPayType> subTypes) {
        if (PatchDispatcher.getPatch(2037, 20) != null) {
            PatchDispatcher.getPatch(2037, 20).dispatch(20, new Object[]{subTypes}, this);
            return;
        }
        this.subTypes = subTypes;
    }

    /**
     * A code of otherpayment in any letter case, such as OtherPayment, gives true; anything else,
     * null included, gives false.
     */
    public boolean isOtherPayType() {
        if (PatchDispatcher.getPatch(2037, 21) != null) return ((Boolean) PatchDispatcher.getPatch(2037, 21).dispatch(21, new Object[0], this)).booleanValue();
        // Calling equalsIgnoreCase on the literal keeps a null code from throwing.
        return "otherpayment".equalsIgnoreCase(code);
    }
}

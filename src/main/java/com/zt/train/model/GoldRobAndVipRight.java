/*
 * Gathers a user's VIP and gold-grab state into one serializable object. It holds VIP right info
 * and a flag, a grade and grade titles, several price variants, a gold-grab model and counts, a
 * speed package, a speed factor and a comma-separated speed range. Every getter and setter, and
 * calcSpeedRange, first checks PatchDispatcher under key 6123 and forwards the call to a
 * registered handler instead of using the fields. calcSpeedRange is the only method with logic: it
 * parses the speedRange string stored by setSpeedRange into an int array, so setSpeedRange must
 * run first for the result to be non-empty.
 */
package com.zt.train.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;

public class GoldRobAndVipRight
        implements Serializable {
    /**
     * The explicit serialVersionUID fixes the stream identity, so Java serialization accepts older
     * data as long as field changes stay compatible.
     */
    private static final long serialVersionUID = -6038831880522278798L;
    /**
     * VIP信息
     */
    private VipRight vipRightInfo;
    /**
     * VIP标记
     */
    private int vipFlag;
    /**
     * 金牌抢标
     */
    private GoldGrabInfoModel goldGrabInfo;
    /**
     * VIP信息
     */
    private ProductRightDesc vipInfo;
    /**
     * VIP头衔名称
     */
    private String vipGradeTitle;
    /**
     * Price variants A and B are held side by side along with a merged one, and this class does
     * not choose between them; it only stores and returns each.
     */
    private VipRightPriceB vipRightPriceB;
    private VipRightPriceA vipRightPriceA;
    /**
     * 加速包
     */
    private AcountSpeedpackModel speedPackage;
    private String speedRange;
    private String speedRangeName;
    private String currentGradeName;

    /**
     * Accessors are not in field order, but their dispatch indices run 1 to 33 in method order.
     * Each index is used once and matches the dispatch argument.
     */
    public VipRightPriceMerge getVipRightPriceMerge() {
        if (PatchDispatcher.getPatch(6123, 1) != null) return (VipRightPriceMerge) PatchDispatcher.getPatch(6123, 1).dispatch(1, new Object[0], this);
        // vipRightPriceMerge is declared further down, and Java allows a field to be used above
        // its declaration inside the class body.
        return this.vipRightPriceMerge;
    }

    public void setVipRightPriceMerge(VipRightPriceMerge vipRightPriceMerge) {
        if (PatchDispatcher.getPatch(6123, 2) != null) {
            PatchDispatcher.getPatch(6123, 2).dispatch(2, new Object[]{vipRightPriceMerge}, this);
            return;
        }
        this.vipRightPriceMerge = vipRightPriceMerge;
    }

    /**
     * Fields are interleaved with the accessors, but their placement has no effect on behavior or
     * on serialization, which matches fields by name.
     */
    private VipRightPriceMerge vipRightPriceMerge;

    public String getSpeedRangeName() {
        if (PatchDispatcher.getPatch(6123, 3) != null)
            return (String) PatchDispatcher.getPatch(6123, 3).dispatch(3, new Object[0], this);
        return this.speedRangeName;
    }

    /**
     * Setters store the argument as passed, null included, with no validation.
     */
    public void setSpeedRangeName(String speedRangeName) {
        if (PatchDispatcher.getPatch(6123, 4) != null) {
            PatchDispatcher.getPatch(6123, 4).dispatch(4, new Object[]{speedRangeName}, this);
            return;
        }
        this.speedRangeName = speedRangeName;
    }

    public VipRightPriceB getVipRightPriceB() {
        if (PatchDispatcher.getPatch(6123, 5) != null) return (VipRightPriceB) PatchDispatcher.getPatch(6123, 5).dispatch(5, new Object[0], this);
        return this.vipRightPriceB;
    }

    public void setVipRightPriceB(VipRightPriceB vipRightPriceB) {
        if (PatchDispatcher.getPatch(6123, 6) != null) {
            PatchDispatcher.getPatch(6123, 6).dispatch(6, new Object[]{vipRightPriceB}, this);
            return;
        }
        this.vipRightPriceB = vipRightPriceB;
    }

    public VipRightPriceA getVipRightPriceA() {
        if (PatchDispatcher.getPatch(6123, 7) != null) return (VipRightPriceA) PatchDispatcher.getPatch(6123, 7).dispatch(7, new Object[0], this);
        return this.vipRightPriceA;
    }

    public void setVipRightPriceA(VipRightPriceA vipRightPriceA) {
        if (PatchDispatcher.getPatch(6123, 8) != null) {
            PatchDispatcher.getPatch(6123, 8).dispatch(8, new Object[]{vipRightPriceA}, this);
            return;
        }
        this.vipRightPriceA = vipRightPriceA;
    }

    public String getCurrentGradeName() {
        if (PatchDispatcher.getPatch(6123, 9) != null)
            return (String) PatchDispatcher.getPatch(6123, 9).dispatch(9, new Object[0], this);
        return this.currentGradeName;
    }

    public void setCurrentGradeName(String currentGradeName) {
        if (PatchDispatcher.getPatch(6123, 10) != null) {
            PatchDispatcher.getPatch(6123, 10).dispatch(10, new Object[]{currentGradeName}, this);
            return;
        }
        this.currentGradeName = currentGradeName;
    }

    public int getBuyVIPGoldGrabNum() {
        if (PatchDispatcher.getPatch(6123, 11) != null)
            return ((Integer) PatchDispatcher.getPatch(6123, 11).dispatch(11, new Object[0], this)).intValue();
        // buyVIPGoldGrabNum is independent of goldGrabNum (indices 27/28), and nothing here keeps
        // the two in step.
        return this.buyVIPGoldGrabNum;
    }

    public void setBuyVIPGoldGrabNum(int buyVIPGoldGrabNum) {
        if (PatchDispatcher.getPatch(6123, 12) != null) {
            PatchDispatcher.getPatch(6123, 12).dispatch(12, new Object[]{new Integer(buyVIPGoldGrabNum)}, this);
            return;
        }
        this.buyVIPGoldGrabNum = buyVIPGoldGrabNum;
    }

    private int buyVIPGoldGrabNum;

    /**
     * speedPackage is stored by reference like every object field here, with no copy made on set
     * or get.
     */
    public AcountSpeedpackModel getSpeedPackage() {
        if (PatchDispatcher.getPatch(6123, 13) != null) return (AcountSpeedpackModel) PatchDispatcher.getPatch(6123, 13).dispatch(13, new Object[0], this);
        return this.speedPackage;
    }

    public void setSpeedPackage(AcountSpeedpackModel speedPackage) {
        if (PatchDispatcher.getPatch(6123, 14) != null) {
            PatchDispatcher.getPatch(6123, 14).dispatch(14, new Object[]{speedPackage}, this);
            return;
        }
        this.speedPackage = speedPackage;
    }

    public int getVipGrade() {
        // Primitive getters unbox the handler's result, so a handler must return a non-null
        // Integer or Double here.
        if (PatchDispatcher.getPatch(6123, 15) != null) return ((Integer) PatchDispatcher.getPatch(6123, 15).dispatch(15, new Object[0], this)).intValue();
        return this.vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(6123, 16) != null) {
            PatchDispatcher.getPatch(6123, 16).dispatch(16, new Object[]{new Integer(vipGrade)}, this);
            return;
        }
        this.vipGrade = vipGrade;
    }

    public String getVipGradeTitle() {
        if (PatchDispatcher.getPatch(6123, 17) != null) return (String) PatchDispatcher.getPatch(6123, 17).dispatch(17, new Object[0], this);
        return this.vipGradeTitle;
    }

    public void setVipGradeTitle(String vipGradeTitle) {
        if (PatchDispatcher.getPatch(6123, 18) != null) {
            PatchDispatcher.getPatch(6123, 18).dispatch(18, new Object[]{vipGradeTitle}, this);
            return;
        }
        this.vipGradeTitle = vipGradeTitle;
    }

    public ProductRightDesc getVipInfo() {
        if (PatchDispatcher.getPatch(6123, 19) != null)
            return (ProductRightDesc) PatchDispatcher.getPatch(6123, 19).dispatch(19, new Object[0], this);
        return this.vipInfo;
    }

    public void setVipInfo(ProductRightDesc vipInfo) {
        if (PatchDispatcher.getPatch(6123, 20) != null) {
            PatchDispatcher.getPatch(6123, 20).dispatch(20, new Object[]{vipInfo}, this);
            return;
        }
        this.vipInfo = vipInfo;
    }

    public GoldGrabInfoModel getGoldGrabInfo() {
        if (PatchDispatcher.getPatch(6123, 21) != null)
            return (GoldGrabInfoModel) PatchDispatcher.getPatch(6123, 21).dispatch(21, new Object[0], this);
        return this.goldGrabInfo;
    }

    public void setGoldGrabInfo(GoldGrabInfoModel goldGrabInfo) {
        if (PatchDispatcher.getPatch(6123, 22) != null) {
            PatchDispatcher.getPatch(6123, 22).dispatch(22, new Object[]{goldGrabInfo}, this);
            return;
        }
        this.goldGrabInfo = goldGrabInfo;
    }

    private int vipGrade;

    public VipRight getVipRightInfo() {
        if (PatchDispatcher.getPatch(6123, 23) != null)
            return (VipRight) PatchDispatcher.getPatch(6123, 23).dispatch(23, new Object[0], this);
        return this.vipRightInfo;
    }

    public void setVipRightInfo(VipRight vipRightInfo) {
        if (PatchDispatcher.getPatch(6123, 24) != null) {
            PatchDispatcher.getPatch(6123, 24).dispatch(24, new Object[]{vipRightInfo}, this);
            return;
        }
        this.vipRightInfo = vipRightInfo;
    }

    public int getVipFlag() {
        if (PatchDispatcher.getPatch(6123, 25) != null)
            return ((Integer) PatchDispatcher.getPatch(6123, 25).dispatch(25, new Object[0], this)).intValue();
        // vipFlag is an int with no checked range, and the class does not derive it from vipGrade
        // or vipRightInfo.
        return this.vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        if (PatchDispatcher.getPatch(6123, 26) != null) {
            PatchDispatcher.getPatch(6123, 26).dispatch(26, new Object[]{new Integer(vipFlag)}, this);
            return;
        }
        this.vipFlag = vipFlag;
    }

    public int getGoldGrabNum() {
        if (PatchDispatcher.getPatch(6123, 27) != null)
            return ((Integer) PatchDispatcher.getPatch(6123, 27).dispatch(27, new Object[0], this)).intValue();
        return this.goldGrabNum;
    }

    public void setGoldGrabNum(int goldGrabNum) {
        if (PatchDispatcher.getPatch(6123, 28) != null) {
            PatchDispatcher.getPatch(6123, 28).dispatch(28, new Object[]{new Integer(goldGrabNum)}, this);
            return;
        }
        this.goldGrabNum = goldGrabNum;
    }

    private int goldGrabNum;
    /**
     * speedFactor is a plain double with no range check, and in this code it is unrelated to
     * speedRange and calcSpeedRange.
     */
    private double speedFactor;

    public double getSpeedFactor() {
        if (PatchDispatcher.getPatch(6123, 29) != null)
            return ((Double) PatchDispatcher.getPatch(6123, 29).dispatch(29, new Object[0], this)).doubleValue();
        return this.speedFactor;
    }

    public void setSpeedFactor(double speedFactor) {
        if (PatchDispatcher.getPatch(6123, 30) != null) {
            PatchDispatcher.getPatch(6123, 30).dispatch(30, new Object[]{new Double(speedFactor)}, this);
            return;
        }
        this.speedFactor = speedFactor;
    }

    public String getSpeedRange() {
        if (PatchDispatcher.getPatch(6123, 31) != null)
            return (String) PatchDispatcher.getPatch(6123, 31).dispatch(31, new Object[0], this);
        return this.speedRange;
    }

    public void setSpeedRange(String speedRange) {
        if (PatchDispatcher.getPatch(6123, 32) != null) {
            PatchDispatcher.getPatch(6123, 32).dispatch(32, new Object[]{speedRange}, this);
            return;
        }
        // Only the raw text is kept, and it is parsed anew on each call to calcSpeedRange rather
        // than when it is set.
        this.speedRange = speedRange;
    }

    /**
     * 将逗号分隔的 speedRange 解析为整数数组，空项为 0，解析失败返回空数组
     */
    public int[] calcSpeedRange() {
        // Declared without a value because every path below assigns it before the return.
        int[] ret;
        if (PatchDispatcher.getPatch(6123, 33) != null) {
            // A handler must return an int[] or null, because the cast fails with
            // ClassCastException for any other type.
            return (int[]) PatchDispatcher.getPatch(6123, 33).dispatch(33, new Object[0], this);
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so both go to the
        // empty-array branch.
        if (!TextUtils.isEmpty(this.speedRange)) {
            // String.split drops trailing empty items, so "5,12," gives two parts and a
            // two-element result. An empty item in the middle, as in "5,,12", stays and takes a
            // slot.
            String[] parts = this.speedRange.split(",");
            ret = new int[parts.length];
            try {
                for (int i = 0; i < parts.length; i++) {
                    // Each part is trimmed before parsing, so "5, 12" yields [5, 12]. A part that
                    // StringUtil.strIsNotEmpty rejects becomes 0 instead of being parsed.
                    ret[i] = (StringUtil.strIsNotEmpty(parts[i]) ? Integer.parseInt(parts[i].trim()) : 0);
                }
            } catch (Exception e) {
                // One bad part discards the whole result. For "5,x", parsing "x" throws
                // NumberFormatException and the 5 already parsed is lost with it, leaving a
                // length-zero array. An overflowing number such as "99999999999" ends the same
                // way.
                ret = new int[0];
            }
        } else {
            ret = new int[0];
        }
        // Callers get a length-zero array, not null, for missing or bad input; only a handler can
        // return null.
        return ret;
    }
}

/*
 * Carries the booking flags, seat and message texts, several on/off switches with their titles and
 * descriptions, a JLTimeLine object and two product lists of a package offer as a serializable
 * bean. Every getter and setter first calls PatchDispatcher.getPatch with the pair (2099, n),
 * where n belongs to that method alone. When a non-null handler comes back, the call goes to its
 * dispatch method with the same n, the arguments boxed in an Object array, and this; the field
 * itself is then neither read nor written. Only when getPatch returns null does the plain field
 * access run, and nothing here checks values, so each field keeps whatever was last set, including
 * null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class ServicePackageModel implements Serializable {
	/**
	 * With the id pinned at 1L, older serialized forms still load after fields are added (they
	 * take default values) or removed (their data is dropped). Changing a field's type makes
	 * reading fail, and so does renaming a field, since the serialized data is matched to fields
	 * by name.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 是否可以预订
     */
    private boolean IsBookable;

    /**
     * 替补编号
     */
    private String AlternativeSeat;

    /**
     * 替补说明
     */
    private String AlternativeSeatDesc;

    /**
     * 消息
     */
    private String ResultMessage;

    /**
     * 是否绑定账号
     */
    private boolean IsBindAccount;

    /**
     * 套餐提示语
     */
    private String PackagePrompt;

    /**
     * 标语
     */
    private String Slogan;

    /**
     * This flag has no descriptive comment; like the other booleans it starts as false and is
     * reached through indexes 15 and 16.
     */
    private boolean IsLimitJLTrains;

    /**
     * 提示
     */
    private String Tips;

    /**
     * 是否支持代金券
     */
    private boolean IsUseCoupon;

    /**
     * 是否开启全天JL
     */
    private boolean IsOpenAllDayJL;

    /**
     * 全天JL入口标题
     */
    private String OpenAllDayJLTitle;

    /**
     * 全天JL入口描述
     */
    private String OpenAllDayJLDesc;

    /**
     * 是否开启接受推荐车次JL
     */
    private boolean IsOpenAcceptRecTrainJL;

    /**
     * 接受推荐车次JL入口标题
     */
    private String OpenAcceptRecTrainJLTitle;

    /**
     * 接受推荐车次JL入口描述
     */
    private String OpenAcceptRecTrainJLDesc;

    /**
     * JL时间线
     */
    private JLTimeLine JLTimeLine;

    /**
     * 是否支持开票
     */
    private boolean IsOpenInvoice;

    /**
     * 套餐产品列表
     */
    private ArrayList<ServiceItemModel> TrainPackageProductList;

    /**
     * 单独可以加购的产品列表
     */
    private ArrayList<TrainAppendProduct> TrainAppendProductList;


    /**
     * A handler's result is cast to Boolean and unboxed, so a handler for this getter must hand
     * back a Boolean object. With no handler and no earlier set call the answer is false, the
     * default for a boolean field.
     */
    public boolean isIsBookable() {
        if (PatchDispatcher.getPatch(2099, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return IsBookable;
    }

    /**
     * The boolean reaches the handler as a Byte, 1 for true and 0 for false, not as a Boolean.
     * Each boolean setter in this class uses the same encoding, so handlers for them must read a
     * Byte.
     */
    public void setIsBookable(boolean isBookable) {
        if (PatchDispatcher.getPatch(2099, 2) != null) {
            PatchDispatcher.getPatch(2099, 2).dispatch(2, new Object[]{new Byte(isBookable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // This line runs only when getPatch(2099, 2) gave null; with a handler present it is
        // skipped, so the field changes only if the handler changes it.
        IsBookable = isBookable;
    }

    /**
     * String getters like this one cast the handler result straight to String, and a null result
     * passes through as null. Across the class each getter takes an odd index and the setter after
     * it the next even one, from 1 and 2 for the booking flag to 39 and 40 for the appended
     * product list. getPatch and dispatch always receive the same index.
     */
    public String getAlternativeSeat() {
        if (PatchDispatcher.getPatch(2099, 3) != null) {
            return (String) PatchDispatcher.getPatch(2099, 3).dispatch(3, new Object[0], this);
        }
        return AlternativeSeat;
    }

    /**
     * Stores the value as given, with no trimming or null check, so passing null clears it.
     */
    public void setAlternativeSeat(String alternativeSeat) {
        if (PatchDispatcher.getPatch(2099, 4) != null) {
            PatchDispatcher.getPatch(2099, 4).dispatch(4, new Object[]{alternativeSeat}, this);
            return;
        }
        AlternativeSeat = alternativeSeat;
    }

    public String getAlternativeSeatDesc() {
        if (PatchDispatcher.getPatch(2099, 5) != null) {
            return (String) PatchDispatcher.getPatch(2099, 5).dispatch(5, new Object[0], this);
        }
        return AlternativeSeatDesc;
    }

    public void setAlternativeSeatDesc(String alternativeSeatDesc) {
        if (PatchDispatcher.getPatch(2099, 6) != null) {
            PatchDispatcher.getPatch(2099, 6).dispatch(6, new Object[]{alternativeSeatDesc}, this);
            return;
        }
        AlternativeSeatDesc = alternativeSeatDesc;
    }

    public String getResultMessage() {
        if (PatchDispatcher.getPatch(2099, 7) != null) {
            return (String) PatchDispatcher.getPatch(2099, 7).dispatch(7, new Object[0], this);
        }
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        if (PatchDispatcher.getPatch(2099, 8) != null) {
            PatchDispatcher.getPatch(2099, 8).dispatch(8, new Object[]{resultMessage}, this);
            return;
        }
        ResultMessage = resultMessage;
    }

    public boolean isIsBindAccount() {
        if (PatchDispatcher.getPatch(2099, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return IsBindAccount;
    }

    public void setIsBindAccount(boolean isBindAccount) {
        if (PatchDispatcher.getPatch(2099, 10) != null) {
            PatchDispatcher.getPatch(2099, 10).dispatch(10, new Object[]{new Byte(isBindAccount ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsBindAccount = isBindAccount;
    }

    public String getPackagePrompt() {
        if (PatchDispatcher.getPatch(2099, 11) != null) {
            return (String) PatchDispatcher.getPatch(2099, 11).dispatch(11, new Object[0], this);
        }
        return PackagePrompt;
    }

    public void setPackagePrompt(String packagePrompt) {
        if (PatchDispatcher.getPatch(2099, 12) != null) {
            PatchDispatcher.getPatch(2099, 12).dispatch(12, new Object[]{packagePrompt}, this);
            return;
        }
        PackagePrompt = packagePrompt;
    }

    public String getSlogan() {
        if (PatchDispatcher.getPatch(2099, 13) != null) {
            return (String) PatchDispatcher.getPatch(2099, 13).dispatch(13, new Object[0], this);
        }
        return Slogan;
    }

    public void setSlogan(String slogan) {
        if (PatchDispatcher.getPatch(2099, 14) != null) {
            PatchDispatcher.getPatch(2099, 14).dispatch(14, new Object[]{slogan}, this);
            return;
        }
        Slogan = slogan;
    }

    public boolean isIsLimitJLTrains() {
        if (PatchDispatcher.getPatch(2099, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return IsLimitJLTrains;
    }

    public void setIsLimitJLTrains(boolean isLimitJLTrains) {
        if (PatchDispatcher.getPatch(2099, 16) != null) {
            PatchDispatcher.getPatch(2099, 16).dispatch(16, new Object[]{new Byte(isLimitJLTrains ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsLimitJLTrains = isLimitJLTrains;
    }

    public String getTips() {
        if (PatchDispatcher.getPatch(2099, 17) != null) {
            return (String) PatchDispatcher.getPatch(2099, 17).dispatch(17, new Object[0], this);
        }
        return Tips;
    }

    public void setTips(String tips) {
        if (PatchDispatcher.getPatch(2099, 18) != null) {
            PatchDispatcher.getPatch(2099, 18).dispatch(18, new Object[]{tips}, this);
            return;
        }
        Tips = tips;
    }

    public boolean isIsUseCoupon() {
        if (PatchDispatcher.getPatch(2099, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 19).dispatch(19, new Object[0], this)).booleanValue();
        }
        return IsUseCoupon;
    }

    public void setIsUseCoupon(boolean isUseCoupon) {
        if (PatchDispatcher.getPatch(2099, 20) != null) {
            PatchDispatcher.getPatch(2099, 20).dispatch(20, new Object[]{new Byte(isUseCoupon ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsUseCoupon = isUseCoupon;
    }

    public boolean isIsOpenAllDayJL() {
        if (PatchDispatcher.getPatch(2099, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 21).dispatch(21, new Object[0], this)).booleanValue();
        }
        return IsOpenAllDayJL;
    }

    /**
     * Sets only the switch itself; the matching title and description are separate fields with
     * their own setters, so a caller has to fill all three.
     */
    public void setIsOpenAllDayJL(boolean isOpenAllDayJL) {
        if (PatchDispatcher.getPatch(2099, 22) != null) {
            PatchDispatcher.getPatch(2099, 22).dispatch(22, new Object[]{new Byte(isOpenAllDayJL ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsOpenAllDayJL = isOpenAllDayJL;
    }

    public String getOpenAllDayJLTitle() {
        if (PatchDispatcher.getPatch(2099, 23) != null) {
            return (String) PatchDispatcher.getPatch(2099, 23).dispatch(23, new Object[0], this);
        }
        return OpenAllDayJLTitle;
    }

    public void setOpenAllDayJLTitle(String openAllDayJLTitle) {
        if (PatchDispatcher.getPatch(2099, 24) != null) {
            PatchDispatcher.getPatch(2099, 24).dispatch(24, new Object[]{openAllDayJLTitle}, this);
            return;
        }
        OpenAllDayJLTitle = openAllDayJLTitle;
    }

    public String getOpenAllDayJLDesc() {
        if (PatchDispatcher.getPatch(2099, 25) != null) {
            return (String) PatchDispatcher.getPatch(2099, 25).dispatch(25, new Object[0], this);
        }
        return OpenAllDayJLDesc;
    }

    public void setOpenAllDayJLDesc(String openAllDayJLDesc) {
        if (PatchDispatcher.getPatch(2099, 26) != null) {
            PatchDispatcher.getPatch(2099, 26).dispatch(26, new Object[]{openAllDayJLDesc}, this);
            return;
        }
        OpenAllDayJLDesc = openAllDayJLDesc;
    }

    /**
     * Kept apart from the all-day switch: neither setter changes the other flag or its texts.
     */
    public boolean isIsOpenAcceptRecTrainJL() {
        if (PatchDispatcher.getPatch(2099, 27) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 27).dispatch(27, new Object[0], this)).booleanValue();
        }
        return IsOpenAcceptRecTrainJL;
    }

    public void setIsOpenAcceptRecTrainJL(boolean isOpenAcceptRecTrainJL) {
        if (PatchDispatcher.getPatch(2099, 28) != null) {
            PatchDispatcher.getPatch(2099, 28).dispatch(28, new Object[]{new Byte(isOpenAcceptRecTrainJL ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsOpenAcceptRecTrainJL = isOpenAcceptRecTrainJL;
    }

    public String getOpenAcceptRecTrainJLTitle() {
        if (PatchDispatcher.getPatch(2099, 29) != null) {
            return (String) PatchDispatcher.getPatch(2099, 29).dispatch(29, new Object[0], this);
        }
        return OpenAcceptRecTrainJLTitle;
    }

    public void setOpenAcceptRecTrainJLTitle(String openAcceptRecTrainJLTitle) {
        if (PatchDispatcher.getPatch(2099, 30) != null) {
            PatchDispatcher.getPatch(2099, 30).dispatch(30, new Object[]{openAcceptRecTrainJLTitle}, this);
            return;
        }
        OpenAcceptRecTrainJLTitle = openAcceptRecTrainJLTitle;
    }

    public String getOpenAcceptRecTrainJLDesc() {
        if (PatchDispatcher.getPatch(2099, 31) != null) {
            return (String) PatchDispatcher.getPatch(2099, 31).dispatch(31, new Object[0], this);
        }
        return OpenAcceptRecTrainJLDesc;
    }

    public void setOpenAcceptRecTrainJLDesc(String openAcceptRecTrainJLDesc) {
        if (PatchDispatcher.getPatch(2099, 32) != null) {
            PatchDispatcher.getPatch(2099, 32).dispatch(32, new Object[]{openAcceptRecTrainJLDesc}, this);
            return;
        }
        OpenAcceptRecTrainJLDesc = openAcceptRecTrainJLDesc;
    }

    /**
     * Inside this class the bare name JLTimeLine in an expression means the field, not the type,
     * so this returns the stored object, or null if nothing was set.
     */
    public JLTimeLine getJLTimeLine() {
        if (PatchDispatcher.getPatch(2099, 33) != null) {
            return (JLTimeLine) PatchDispatcher.getPatch(2099, 33).dispatch(33, new Object[0], this);
        }
        return JLTimeLine;
    }

    /**
     * The parameter has the same name as the field and hides it, so the assignment below needs
     * this. to reach the field. Without it the parameter would be assigned to itself and the field
     * would never change.
     */
    public void setJLTimeLine(JLTimeLine JLTimeLine) {
        if (PatchDispatcher.getPatch(2099, 34) != null) {
            PatchDispatcher.getPatch(2099, 34).dispatch(34, new Object[]{JLTimeLine}, this);
            return;
        }
        this.JLTimeLine = JLTimeLine;
    }

    public boolean isIsOpenInvoice() {
        if (PatchDispatcher.getPatch(2099, 35) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2099, 35).dispatch(35, new Object[0], this)).booleanValue();
        }
        return IsOpenInvoice;
    }

    public void setIsOpenInvoice(boolean isOpenInvoice) {
        if (PatchDispatcher.getPatch(2099, 36) != null) {
            PatchDispatcher.getPatch(2099, 36).dispatch(36, new Object[]{new Byte(isOpenInvoice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsOpenInvoice = isOpenInvoice;
    }

    /**
     * The handler result is cast to a raw ArrayList, so its element type is not checked here. A
     * wrong element type only shows up later, when an element is read as a ServiceItemModel.
     */
    public ArrayList<ServiceItemModel> getTrainPackageProductList() {
        if (PatchDispatcher.getPatch(2099, 37) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2099, 37).dispatch(37, new Object[0], this);
        }
        // Returns the stored list itself, not a copy, so adding to or removing from it changes
        // this model. With nothing set the result is null rather than an empty list.
        return TrainPackageProductList;
    }

    public void setTrainPackageProductList(ArrayList<ServiceItemModel> trainPackageProductList) {
        if (PatchDispatcher.getPatch(2099, 38) != null) {
            PatchDispatcher.getPatch(2099, 38).dispatch(38, new Object[]{trainPackageProductList}, this);
            return;
        }
        // Keeps the caller's list object, so later changes the caller makes to that list also show
        // up here.
        TrainPackageProductList = trainPackageProductList;
    }

    public ArrayList<TrainAppendProduct> getTrainAppendProductList() {
        if (PatchDispatcher.getPatch(2099, 39) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2099, 39).dispatch(39, new Object[0], this);
        }
        // Works like the package list getter: a raw cast on the handler path, and otherwise the
        // stored reference, which may be null.
        return TrainAppendProductList;
    }

    public void setTrainAppendProductList(ArrayList<TrainAppendProduct> trainAppendProductList) {
        if (PatchDispatcher.getPatch(2099, 40) != null) {
            PatchDispatcher.getPatch(2099, 40).dispatch(40, new Object[]{trainAppendProductList}, this);
            return;
        }
        TrainAppendProductList = trainAppendProductList;
    }
}

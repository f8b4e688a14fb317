/*
 * A serializable bean holding five strings (icon, title, jump URL, subtitle, grade description), a
 * double progress and an int vipGrade. Every setter except setIcon returns this for chaining. Each
 * accessor first asks PatchDispatcher.getPatch(6147, n), and a non-null patch handles the call
 * instead of the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class PersonalVipGradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String icon;
    private String title;
    private String jumpUrl;
    private String subTitle;
    private String GradeInfoDesc;
    /**
     * No range is enforced on progress; whatever the setter receives is stored and returned.
     */
    private double progress;
    private int vipGrade;

    public String getIcon() {
        if (PatchDispatcher.getPatch(6147,1) != null)
            return (String)PatchDispatcher.getPatch(6147,1).dispatch(1,new Object[0],this);
        return this.icon;
    }

    /**
     * Unlike the other setters in this class, this one returns void, so it cannot sit inside a set
     * chain.
     */
    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6147,2) != null){
            PatchDispatcher.getPatch(6147,2).dispatch(2,new Object[]{icon},this);
            return;
        }
        this.icon = icon;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6147,3) != null)
            return (String)PatchDispatcher.getPatch(6147,3).dispatch(3,new Object[0],this);
        return this.title;
    }

    /**
     * Indices follow declaration order, not get/set pairs: getTitle is 3, getJumpUrl 4, setJumpUrl
     * 5 and setTitle 6, so a patch for getJumpUrl is looked up under 4.
     */
    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(6147,4) != null)
            return (String)PatchDispatcher.getPatch(6147,4).dispatch(4,new Object[0],this);
        return this.jumpUrl;
    }

    public PersonalVipGradeInfo setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(6147,5) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,5).dispatch(5,new Object[]{jumpUrl},this);
        this.jumpUrl = jumpUrl;
        return this;
    }

    public PersonalVipGradeInfo setTitle(String title) {
        if (PatchDispatcher.getPatch(6147,6) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,6).dispatch(6,new Object[]{title},this);
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6147,7) != null)
            return (String)PatchDispatcher.getPatch(6147,7).dispatch(7,new Object[0],this);
        return this.subTitle;
    }

    public PersonalVipGradeInfo setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6147,8) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,8).dispatch(8,new Object[]{subTitle},this);
        this.subTitle = subTitle;
        return this;
    }

    public String getGradeInfoDesc() {
        if (PatchDispatcher.getPatch(6147,9) != null)
            return (String)PatchDispatcher.getPatch(6147,9).dispatch(9,new Object[0],this);
        return this.GradeInfoDesc;
    }

    public PersonalVipGradeInfo setGradeInfoDesc(String gradeInfoDesc) {
        if (PatchDispatcher.getPatch(6147,10) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,10).dispatch(10,new Object[]{gradeInfoDesc},this);
        // The parameter differs from the field GradeInfoDesc only in the case of its first letter,
        // so this unqualified name refers to the field.
        GradeInfoDesc = gradeInfoDesc;
        return this;
    }

    public double getProgress() {
        if (PatchDispatcher.getPatch(6147,11) != null)
            return (double)PatchDispatcher.getPatch(6147,11).dispatch(11,new Object[0],this);
        return this.progress;
    }

    /**
     * The double is boxed because dispatch takes an Object array, so a patch receives it as
     * a Double.
     */
    public PersonalVipGradeInfo setProgress(double progress) {
        if (PatchDispatcher.getPatch(6147,12) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,12).dispatch(12,new Object[]{new Double(progress)},this);
        this.progress = progress;
        return this;
    }

    public int getVipGrade() {
        if (PatchDispatcher.getPatch(6147,13) != null)
            return (int)PatchDispatcher.getPatch(6147,13).dispatch(13,new Object[0],this);
        return  this.vipGrade;
    }

    public PersonalVipGradeInfo setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(6147,14) != null)
            return (PersonalVipGradeInfo)PatchDispatcher.getPatch(6147,14).dispatch(14,new Object[]{new Integer(vipGrade)},this);
        this.vipGrade = vipGrade;
        return  this;
    }
}

/*
 * Describes a privilege panel: a main title, top text, button text, an int vipGrade and a list of
 * FlightPrivilegeItem entries. Each entry carries its own text, icon URL and tag.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightPrivilege implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mainTitle;
    private String topText;
    private String buttonText;
    /**
     * This list starts null, unlike the list in FlightReturnSegment, so readers should check for
     * null before iterating.
     */
    private List<FlightPrivilegeItem> privilegeInfos;
    /**
     * Defaults to 0 if unset.
     */
    private int vipGrade;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public List<FlightPrivilegeItem> getPrivilegeInfos() {
        return privilegeInfos;
    }

    public void setPrivilegeInfos(List<FlightPrivilegeItem> privilegeInfos) {
        this.privilegeInfos = privilegeInfos;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }
}

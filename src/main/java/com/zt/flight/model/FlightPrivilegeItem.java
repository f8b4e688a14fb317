/*
 * Holds one entry of FlightPrivilege's privilegeInfos list: display text, an icon URL and a tag
 * string, each null until set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightPrivilegeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String privilegeText;
    private String iconUrl;
    /**
     * Any string is accepted; no set of tag values is enforced here.
     */
    private String tag;

    public String getPrivilegeText() {
        return privilegeText;
    }

    public void setPrivilegeText(String privilegeText) {
        this.privilegeText = privilegeText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

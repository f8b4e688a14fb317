/*
 * Serializable holder of four strings for one cabin advantage: an action, the main text, an extra
 * message and an icon URL, with plain accessors and no logic.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 舱位优势说明（如行李额）：动作、文案、图标
 */
public class FlightAdvantageData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible; change it only when the serialized form must break.
     */
    private static final long serialVersionUID = 1L;

    private String action;
    private String advantageText;
    private String additionalMsg;
    private String iconUrl;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAdvantageText() {
        return advantageText;
    }

    public void setAdvantageText(String advantageText) {
        this.advantageText = advantageText;
    }

    public String getAdditionalMsg() {
        return additionalMsg;
    }

    public void setAdditionalMsg(String additionalMsg) {
        this.additionalMsg = additionalMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

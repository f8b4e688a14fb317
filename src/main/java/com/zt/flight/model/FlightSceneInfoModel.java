/*
 * Carries one content string under the property name scenceContent, as spelled by its getter and
 * setter.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightSceneInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String scenceContent;

    public String getScenceContent() {
        return scenceContent;
    }

    public void setScenceContent(String scenceContent) {
        this.scenceContent = scenceContent;
    }
}

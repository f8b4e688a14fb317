/*
 * Serializable response with a title, a link, two image URLs and a list of tagged info entries,
 * all held as public fields without accessors.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightInfomationResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String linkUrl;
    public String titleImageUrl;
    public String backgroundImageUrl;
    public List<Info> infos;

    /**
     * This nested type is static, so an entry needs no outer instance.
     */
    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;

        public String tag;
        public String title;
    }
}

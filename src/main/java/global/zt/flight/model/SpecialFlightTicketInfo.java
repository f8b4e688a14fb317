/*
 * Describes one special-price ticket entry as public fields that callers read and write directly,
 * and reports itself to list adapters through IViewType. getViewType always returns TYPE_ITEM, so
 * this class never yields TYPE_EMPTY or TYPE_MORE itself.
 */
package global.zt.flight.model;

import com.zt.base.model.IViewType;

import java.io.Serializable;

/**
 * 特价机票
 */
public class SpecialFlightTicketInfo implements IViewType, Serializable{

    private static final long serialVersionUID = -6117443449487746015L;

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MORE = 2;

    public String arrCityCode;
    public String arrCityDes;
    public String price;
    public String goDateTime;
    public String backDateTime;
    public String arrCityImgUrl;
    public String depCityCode;
    public boolean isDomestic;

    /**
     * These two names default to an empty string, unlike the other string fields, which start as
     * null.
     */
    public String depCityName = "";
    public String arrCityName = "";

    @Override
    public int getViewType() {
        return TYPE_ITEM;
    }
}

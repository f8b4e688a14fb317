/*
 * Plain holder for a latitude/longitude pair tagged with the coordinate system it belongs to. The
 * flag isBaiduLatLng mirrors the BAIDU type for callers that only check a boolean.
 */
package com.zt.base.locate;

public class CtripLatLng {
    public CtripLatLng(double latitude, double longitude, CTLatLngType _CTLatLngType) {
        this.latitude = latitude;
        this.longitude = longitude;
        mCTLatLngType = _CTLatLngType;
        // Only BAIDU sets the flag; COMMON and GPS leave it false.
        if(mCTLatLngType==CTLatLngType.BAIDU)
        isBaiduLatLng =true;
    }

    /**
     * A true flag maps to BAIDU and false maps to COMMON, so GPS cannot be expressed through this
     * constructor.
     */
    @Deprecated
    public CtripLatLng(double latitude, double longitude, boolean isBaiduLatLng) {
        this(latitude, longitude, isBaiduLatLng ? CTLatLngType.BAIDU :CTLatLngType.COMMON);
    }

    public CtripLatLng(double latitude, double longitude){
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    public boolean isBaiduLatLng = false;

    public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;

    public static enum CTLatLngType{
        COMMON,//普通经纬度
        BAIDU,//百度经纬度
        GPS;
    }

    public double latitude;

    public double longitude;
}

/*
 * Holds the settings for a Google map view: a business type, a language code that defaults to
 * zh_CN, a list of map keys, and the starting latitude, longitude and zoom, with limits of 3 and
 * 20 on zoom. The coordinate and zoom setters return this so calls can be chained, while the
 * business type, language and key setters return void. The class is Serializable, so a filled-in
 * instance can be passed as a whole, for example inside an Android Bundle or Intent.
 */
package ctrip.android.map.google;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CGoogleMapProps implements Serializable {

    /**
     * 支持的业务种类
     */
    private String mBizType;

    /**
     * 当前选择的语种，默认 zh_CN
     */
    private String mLanguageReg = "zh_CN";

    /**
     * Google Key 列表
     */
    private ArrayList<String> mGoogleKeys;

    /**
     * 初始化 纬度
     */
    private double mInitalLat = 31.2396919642;

    /**
     * 初始化 经度
     */
    private double mInitalLng = 121.4997553825;

    /**
     * 初始化缩放级别
     */
    private double mInitalZoomLevel = 18;

    /**
     * 最大缩放级别
     */
    private int mMaxZoomLevel = 20;

    /**
     * 最小缩放级别
     */
    private int mMinZoomLevel = 3;

    public String getBizType() {
        return mBizType;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public String getLanguageReg() {
        return mLanguageReg;
    }

    public void setLanguageReg(String languageReg) {
        this.mLanguageReg = languageReg;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null until setGoogleKeys is called.
     */
    public ArrayList<String> getGoogleKeys() {
        return mGoogleKeys;
    }

    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.mGoogleKeys = googleKeys;
    }

    public double getInitalLat() {
        return mInitalLat;
    }

    public CGoogleMapProps setInitalLat(double initalLat) {
        this.mInitalLat = initalLat;
        return this;
    }

    public double getInitalLng() {
        return mInitalLng;
    }

    public CGoogleMapProps setInitalLng(double initalLng) {
        this.mInitalLng = initalLng;
        return this;
    }

    public double getInitalZoomLevel() {
        return mInitalZoomLevel;
    }

    public CGoogleMapProps setInitalZoomLevel(double initalZoomLevel) {
        this.mInitalZoomLevel = initalZoomLevel;
        return this;
    }

    public int getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    public CGoogleMapProps setMaxZoomLevel(int maxZoomLevel) {
        this.mMaxZoomLevel = maxZoomLevel;
        return this;
    }

    public int getMinZoomLevel() {
        return mMinZoomLevel;
    }

    public CGoogleMapProps setMinZoomLevel(int minZoomLevel) {
        this.mMinZoomLevel = minZoomLevel;
        return this;
    }

    /**
     * Builds a new mutable ArrayList of the ten fixed entries on each call, so callers can add,
     * remove or shuffle entries without affecting later calls. Arrays.asList alone would give a
     * fixed-size list, which is why the result is copied into an ArrayList.
     */
    public static ArrayList<String> getLocalKeys() {

        String[] keys = {"YOUR_GOOGLE_MAPS_API_KEY_1", "YOUR_GOOGLE_MAPS_API_KEY_2",
                "YOUR_GOOGLE_MAPS_API_KEY_3", "YOUR_GOOGLE_MAPS_API_KEY_4",
                "YOUR_GOOGLE_MAPS_API_KEY_5", "YOUR_GOOGLE_MAPS_API_KEY_6",
                "YOUR_GOOGLE_MAPS_API_KEY_7", "YOUR_GOOGLE_MAPS_API_KEY_8",
                "YOUR_GOOGLE_MAPS_API_KEY_9", "YOUR_GOOGLE_MAPS_API_KEY_10"};

        return new ArrayList<>(Arrays.asList(keys));
    }
}

/*
 * Chooses which map to show for a coordinate and in which coordinate system, and holds shared map
 * package names and parameter keys. getSuggestedMap asks CTLocationUtil whether the point is
 * domestic and not in Taiwan, then returns the type/system pair wrapped in a CTSuggestedMap. Every
 * method first asks PatchDispatcher for a patch under its own id pair; when one exists, the
 * patch's result replaces the method body entirely.
 */
package com.zt.base.locate;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;

public class CTMapUtil {

    public static final String PACKAGE_AUTONAVI_MAP_NAME = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    public static final String PACKAGE_GOOGLE_MAP_NAME = "com.google.android.apps.maps";



    public static final String PARAM_LAT_STRING = "mGeoLatStr";
    public static final String PARAM_LON_STRING = "mGeoLongStr";


    public static final String PARAM_LAT_STRING_GOOGLE = "mGeoLatStr_google";
    public static final String PARAM_LON_STRING_GOOGLE = "mGeoLongStr_google";


    /**
     * Pairs a map type with the coordinate system its coordinates should be given in; both fields
     * are public and can be reassigned.
     */
    public static class CTSuggestedMap{
        public CTMapType mapType;
        public CTCoordinateType coordinateType;
        public CTSuggestedMap(CTMapType mapType, CTCoordinateType coordinateType) {
            this.mapType = mapType;
            this.coordinateType = coordinateType;
        }
    }

    /**地图类型*/
    public enum CTMapType {

        DEFAULT("Native百度地图", 0),
        GOOGLE("WebView Google地图", 1);

        private int value;
        private String mapDes;
        CTMapType(String des, int value) {
            this.mapDes = des;
            this.value = value;
        }

        /**
         * Without a patch this returns 0 for DEFAULT and 1 for GOOGLE, unless setValue has changed
         * it.
         */
        public int getValue() {
            if (PatchDispatcher.getPatch(1989, 3) != null) {
                return ((Integer) PatchDispatcher.getPatch(1989, 3).dispatch(3, new Object[0], this)).intValue();
            }
            return value;
        }

        /**
         * Enum constants are single shared instances, so a change here is seen by every user of
         * that constant.
         */
        public void setValue(int value) {
            if (PatchDispatcher.getPatch(1989, 4) != null) {
                PatchDispatcher.getPatch(1989, 4).dispatch(4, new Object[]{new Integer(value)}, this);
            } else {
                this.value = value;
            }
        }

        public String getMapDes() {
            if (PatchDispatcher.getPatch(1989, 5) != null) {
                return (String) PatchDispatcher.getPatch(1989, 5).dispatch(5, new Object[0], this);
            }
            return mapDes;
        }

        public void setMapDes(String mapDes) {
            if (PatchDispatcher.getPatch(1989, 6) != null) {
                PatchDispatcher.getPatch(1989, 6).dispatch(6, new Object[]{mapDes}, this);
            } else {
                this.mapDes = mapDes;
            }
        }
    }



    /**
     * A point passing both checks gives DEFAULT with GCJ02; anything else gives GOOGLE with WGS84.
     * For example, a point that isTaiwanLocation accepts takes the Google branch even if
     * isDemosticLocation also accepts it.
     */
    public static CTSuggestedMap getSuggestedMap(CTCoordinate2D mapCoord) {
        if (PatchDispatcher.getPatch(1988, 1) != null) {
            return (CTSuggestedMap) PatchDispatcher.getPatch(1988, 1).dispatch(1, new Object[]{mapCoord}, null);
        }
        if(CTLocationUtil.isDemosticLocation(mapCoord) && !CTLocationUtil.isTaiwanLocation(mapCoord)) {
            return new CTSuggestedMap(CTMapType.DEFAULT, CTCoordinateType.GCJ02);
        } else {
            return new CTSuggestedMap(CTMapType.GOOGLE, CTCoordinateType.WGS84);
        }
    }
}

/*
 * Holds one route between two points: its travel mode, endpoints, estimated duration and distance,
 * extra amounts and an animation time.
 */
package ctrip.android.map;

import java.io.Serializable;

public class CtripMapRouterModel implements Serializable {
    public enum RouterType {
        /**
         * mName holds the lower-case name that the navigation bar passes to its RN listener.
         */
        DRIVING("driving"),
        WALKING("walking");

        RouterType(String name) {
            this.mName = name;
        }

        public String mName; // string驼峰表示
    }

    public RouterType mRouterType;
    public CtripMapLatLng mStartLatLng;//直线起点
    public CtripMapLatLng mEndLatLng;//直线终点
    public double mDuration;//预计花费时间
    public double mDistance;//预计花费距离
    public double mExtraDuration;
    public double mExtraDistance;
    public int mAnimateDuration;//动画进行时间
}

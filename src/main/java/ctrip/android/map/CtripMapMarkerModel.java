package ctrip.android.map;

import android.graphics.Bitmap;
import android.view.View;

import java.io.Serializable;

public class CtripMapMarkerModel implements Serializable {

    public CtripMapLatLng mCoordinate; //坐标
    public MarkerIconType mIconType; //icon类型
    public int mCount; //数字 需要展示数字的点位
    public String mTitle; //标题
    public String mSubTitle; //二级标题
    public String mPrice; //价格
    public MarkerType mType; //icon 或者 label
    public String mTag; //底部标签展示文字
    public String mTitleIcon; //标题前方icon
    public String mTagIcon; //标签前方icon
    public boolean isSelected; //是否选中
    /**
     * 0 means unset. A nonzero value is used only when the icon type has no built-in drawable.
     */
    public int markerRes;
    /**
     * 0 falls back to markerRes.
     */
    public int markerResSelected;
    @Deprecated
    public boolean isHighlight; // 标题是否高亮
    public MarkerColorType mMakerColorType;
    public transient View markerView; //自定义marker view

    /**
     * -1 by default.
     */
    public int markerMarginGap = -1; //相同的marker间隔
    public String mTagIcon1; //Label中title的icon
    public String mTagIcon2; //Label中底部icon
    public String mActionBtnTitle; //Label中操作区的Title
    public MarkerActionType mActionBtnBgColor;//Label中操作区的背景颜色
    public MarkerCardType mCardType; //卡片样式
    /**
     * Only DEFAULT and NUMBER are drawn by CtripMapIconMarkerView. A null style leaves that marker
     * view empty.
     */
    public MarkerIconStyle mIconStyle;

    public String mExtraInfo;

    /**
     * Transient bitmaps are not serialized and are null after deserialization.
     */
    public transient Bitmap mTitleIconBmp;
    public transient Bitmap mTagIcon1Bmp;
    public transient Bitmap mTagIcon2Bmp;
    public transient Bitmap mTagIconBmp;

    public enum MarkerIconStyle {
        DEFAULT,// 默认
        NUMBER // 数字 样式
    }

    public enum MarkerIconType {
        POI,//其他
        HOTEL,//酒店
        SHOPPING,//购物
        PLAY,//娱乐
        SCENIC,//景点
        FOOD,//美食
        TRAFFIC,//交通
        MINSU,//民宿

        CITY_CENTER,
        CURRENT_POS,//当前地点
        START_POS,//起点
        DEST_POS,//终点
    }

    public enum MarkerType {
        ICON,//仅icon样式
        CARD,//对应标签样式
    }

    public enum MarkerColorType {
        NORMAL,// 默认
        HIGHLIGHT, // 高亮
        GREY, // 浅灰
        WHITE //白色
    }

    public enum MarkerActionType {
        GREY,
        ORANGE
    }

    public enum MarkerCardType {
        DEFAULT,//与Type.CARD对应
        DESTINATION,//目的地样式
        GATHERING,//聚合点样式
    }
}

/*
 * Describes one group of filter options: an int type code, a title and a list of HotelFilterNode
 * items, with constants naming the type codes. equals and hashCode compare and hash only type, so
 * groups that differ just in title or items still match. For the same reason, a hash set or map
 * keeps at most one group per code. clone gives a shallow copy that shares the item list. As in
 * the other models, every method first checks PatchDispatcher, here under key 4635.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone() inside clone() copy the object instead of
 * throwing CloneNotSupportedException.
 */
public class HotelFilterGroup implements Serializable, Cloneable {
    private static final long serialVersionUID = -9099370432321703428L;


    /**
     * Negative codes and codes from 1 upward form two separate ranges, and 6, 7 and 16 have no
     * constant. setType accepts any int, not only these values.
     */
    public static final int FILTER_TYPE_TOP_SORT = -10000; //排序
    public static final int FILTER_TYPE_KEY_WORD = -10001; //关键字
    public static final int FILTER_TYPE_PRICE = -1; //价钱
    public static final int FILTER_TYPE_STAR = -2; //星级
    public static final int FILTER_TYPE_PROMOTION = -8; //优惠折扣

    public static final int FILTER_TYPE_ZONE = 1;//区域
    public static final int FILTER_TYPE_LOCATION = 2;//位置
    public static final int FILTER_TYPE_METROLINE = 3;//地铁线
    public static final int FILTER_TYPE_ARIPORT = 4;//机场
    public static final int FILTER_TYPE_BRAND = 5; //品牌
    public static final int FILTER_TYPE_FEATURE = 8; //酒店特色
    public static final int FILTER_TYPE_DISTANCE = 9; //距离选择
    public static final int FILTER_TYPE_FACILITY = 10; //设施服务
    public static final int FILTER_TYPE_BEDANDBREADFAST = 11; //床型加早
    public static final int FILTER_TYPE_CHILDCITY = 12; //下属城市
    public static final int FILTER_TYPE_UNIVERSITY = 13; //大学
    public static final int FILTER_TYPE_HOSPITAL = 14; //全球医院
    public static final int FILTER_TYPE_SPOT = 15; //景点推荐
    public static final int FILTER_TYPE_SCORE = 17;


    private int type;
    private String title;
    /**
     * Null until setItemList is called. getItemList returns it without any empty-list fallback.
     */
    private List<HotelFilterNode> itemList;

    public int getType() {
        if (PatchDispatcher.getPatch(4635, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4635, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return type;
        }
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(4635, 2) != null) {
            PatchDispatcher.getPatch(4635, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(4635, 3) != null) {
            return (String) PatchDispatcher.getPatch(4635, 3).dispatch(3, new Object[0], this);
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4635, 4) != null) {
            PatchDispatcher.getPatch(4635, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public List<HotelFilterNode> getItemList() {
        if (PatchDispatcher.getPatch(4635, 5) != null) {
            return (List) PatchDispatcher.getPatch(4635, 5).dispatch(5, new Object[0], this);
        } else {
            return itemList;
        }
    }

    @Override
    public HotelFilterGroup clone() {
        if (PatchDispatcher.getPatch(4635, 6) != null) {
            return (HotelFilterGroup) PatchDispatcher.getPatch(4635, 6).dispatch(6, new Object[0], this);
        } else {
            // super.clone copies fields one by one, so the copy shares the same itemList object.
            // Adding or removing nodes through one group shows in the other; calling setItemList
            // on the copy gives it its own list.
            HotelFilterGroup clone = null;
            try {
                clone = (HotelFilterGroup) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }
    }

    /**
     * Only type is compared. For example, two groups with type FILTER_TYPE_PRICE (-1) but titles
     * "Price" and "Cost" are equal. The getClass check means a subclass instance never equals a
     * plain HotelFilterGroup.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4635, 7) != null) {
            // The patch result is cast to Boolean and unboxed into the boolean return value.
            return (Boolean) PatchDispatcher.getPatch(4635, 7).dispatch(7, new Object[]{o}, this);
        } else if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            HotelFilterGroup that = (HotelFilterGroup) o;
            if (type != that.type) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns type itself, for example -1 for a price group. This matches equals, so equal groups
     * always share a hash.
     */
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4635, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4635, 8).dispatch(8, new Object[0], this)).intValue();
        } else {
            return type;
        }
    }

    /**
     * Stores the reference without copying. A clone taken earlier keeps pointing at the old list
     * after this call.
     */
    public void setItemList(List<HotelFilterNode> itemList) {
        if (PatchDispatcher.getPatch(4635, 9) != null) {
            PatchDispatcher.getPatch(4635, 9).dispatch(9, new Object[]{itemList}, this);
        } else {
            this.itemList = itemList;
        }
    }

}

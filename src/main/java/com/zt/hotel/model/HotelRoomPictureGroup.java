/*
 * Groups the pictures of one hotel: an id, a total count, a data type, a list of category id/name
 * pairs and the list of picture items. Accessors make the patch check under id 4704, with indices
 * 1 to 11. The two list getters differ on null: getHotelImageList falls back to an empty list,
 * while getImageCategory returns the field as it is.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class HotelRoomPictureGroup implements Serializable {
    private static final long serialVersionUID = 5549248064156809399L;

    private String hotelId;
    /**
     * Stored as set; nothing here keeps it equal to the size of hotelImageList.
     */
    private int totalCount;
    private List<IdNameModel> imageCategory;

    private int hotelDataType;
    private List<HotelRoomPictureItem> hotelImageList;

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4704, 1) != null) {
            return (String) PatchDispatcher.getPatch(4704, 1).dispatch(1, new Object[0], this);
        }
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4704, 2) != null) {
            PatchDispatcher.getPatch(4704, 2).dispatch(2, new Object[]{hotelId}, this);
        } else {
            this.hotelId = hotelId;
        }
    }

    public int getTotalCount() {
        if (PatchDispatcher.getPatch(4704, 3) != null) {
            // The patch result is unboxed to int, so a null or non-Integer result throws.
            return ((Integer) PatchDispatcher.getPatch(4704, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        if (PatchDispatcher.getPatch(4704, 4) != null) {
            PatchDispatcher.getPatch(4704, 4).dispatch(4, new Object[]{new Integer(totalCount)}, this);
        } else {
            this.totalCount = totalCount;
        }
    }

    public List<HotelRoomPictureItem> getHotelImageList() {
        if (PatchDispatcher.getPatch(4704, 5) != null) {
            return (List) PatchDispatcher.getPatch(4704, 5).dispatch(5, new Object[0], this);
        }
        // Collections.EMPTY_LIST is a shared immutable list, so calling add on the result when no
        // list was set throws UnsupportedOperationException; assign a list with setHotelImageList
        // first. The raw EMPTY_LIST goes back through an unchecked conversion to
        // List<HotelRoomPictureItem>.
        return hotelImageList == null ? Collections.EMPTY_LIST : hotelImageList;
    }

    public void setHotelImageList(List<HotelRoomPictureItem> hotelImageList) {
        if (PatchDispatcher.getPatch(4704, 6) != null) {
            PatchDispatcher.getPatch(4704, 6).dispatch(6, new Object[]{hotelImageList}, this);
        } else {
            this.hotelImageList = hotelImageList;
        }
    }

    public int getHotelDataType() {
        if (PatchDispatcher.getPatch(4704, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(4704, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return hotelDataType;
    }

    public void setHotelDataType(int hotelDataType) {
        if (PatchDispatcher.getPatch(4704, 8) != null) {
            // The int is boxed with new Integer before it is placed in the argument array for the
            // patch.
            PatchDispatcher.getPatch(4704, 8).dispatch(8, new Object[]{new Integer(hotelDataType)}, this);
        } else {
            this.hotelDataType = hotelDataType;
        }
    }

    public List<IdNameModel> getImageCategory() {
        if (PatchDispatcher.getPatch(4704, 9) != null) {
            return (List) PatchDispatcher.getPatch(4704, 9).dispatch(9, new Object[0], this);
        }
        // This getter has no null fallback, so callers must check the result before iterating.
        return imageCategory;
    }

    public void setImageCategory(List<IdNameModel> imageCategory) {
        if (PatchDispatcher.getPatch(4704, 10) != null) {
            PatchDispatcher.getPatch(4704, 10).dispatch(10, new Object[]{imageCategory}, this);
        } else {
            this.imageCategory = imageCategory;
        }
    }


    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4704, 11) != null) {
            return (String) PatchDispatcher.getPatch(4704, 11).dispatch(11, new Object[0], this);
        }
        // Neither list is printed, only hotelId, totalCount and hotelDataType.
        return "HotelRoomPictureGroup{" +
                "hotelId=" + hotelId +
                ", totalCount=" + totalCount +
                ", hotelDataType=" + hotelDataType +
                '}';
    }
}

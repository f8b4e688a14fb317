/*
 * Carries the room data for one hotel: city and hotel ids, a base order string, a bookable flag, a
 * vendor id, a reminder, member-right info, and three lists of filters, simple base rooms and
 * detailed rooms. Every accessor first checks PatchDispatcher under id 4703, with a per-method
 * index from 1 to 21, and delegates to the patch when one exists. On the unpatched path the list
 * getters never return null: a missing list yields a fresh empty ArrayList that is not stored back
 * into the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelRoomModel implements Serializable {

    private static final long serialVersionUID = -7574320170306122423L;

    private String cityId;
    private String hotelId;
    /**
     * Kept as a String and returned as given; nothing here parses or checks it.
     */
    private String baseOrder;
    private boolean hotelCanBook;
    private int vendorId;
    private String reminder;
    private HotelMemberRightInfo memberRightInfo;

    /**
     * These three lists may be null until their setters run; reading them through the getters
     * gives an empty list instead.
     */
    private List<HotelFilterItemModel> roomFilters;
    private List<HotelRoomSimpleItemModel> baseRoomList;
    private List<HotelRoomDetailItemModel> roomList;

    public String getCityId() {
        if (PatchDispatcher.getPatch(4703, 1) != null) {
            return (String) PatchDispatcher.getPatch(4703, 1).dispatch(1, new Object[0], this);
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4703, 2) != null) {
            PatchDispatcher.getPatch(4703, 2).dispatch(2, new Object[]{cityId}, this);
        } else {
            this.cityId = cityId;
        }
    }

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4703, 3) != null) {
            return (String) PatchDispatcher.getPatch(4703, 3).dispatch(3, new Object[0], this);
        }
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4703, 4) != null) {
            PatchDispatcher.getPatch(4703, 4).dispatch(4, new Object[]{hotelId}, this);
        } else {
            this.hotelId = hotelId;
        }
    }

    public List<HotelFilterItemModel> getRoomFilters() {
        if (PatchDispatcher.getPatch(4703, 5) != null) {
            return (List) PatchDispatcher.getPatch(4703, 5).dispatch(5, new Object[0], this);
        }
        // The fallback list is new on every call and is not assigned to roomFilters, so items
        // added to it are lost; call setRoomFilters to keep a list. Example: with roomFilters
        // null, getRoomFilters().add(f) still leaves the next getRoomFilters() empty.
        return roomFilters == null ? new ArrayList<HotelFilterItemModel>() : roomFilters;
    }

    public void setRoomFilters(List<HotelFilterItemModel> roomFilters) {
        if (PatchDispatcher.getPatch(4703, 6) != null) {
            PatchDispatcher.getPatch(4703, 6).dispatch(6, new Object[]{roomFilters}, this);
        } else {
            this.roomFilters = roomFilters;
        }
    }

    public String getBaseOrder() {
        if (PatchDispatcher.getPatch(4703, 7) != null) {
            return (String) PatchDispatcher.getPatch(4703, 7).dispatch(7, new Object[0], this);
        }
        return baseOrder;
    }

    public void setBaseOrder(String baseOrder) {
        if (PatchDispatcher.getPatch(4703, 8) != null) {
            PatchDispatcher.getPatch(4703, 8).dispatch(8, new Object[]{baseOrder}, this);
        } else {
            this.baseOrder = baseOrder;
        }
    }

    public List<HotelRoomSimpleItemModel> getBaseRoomList() {
        if (PatchDispatcher.getPatch(4703, 9) != null) {
            return (List) PatchDispatcher.getPatch(4703, 9).dispatch(9, new Object[0], this);
        }
        // Same rule as getRoomFilters: a null baseRoomList gives a detached empty list, while a
        // list that was set is returned as the same object, so changes to it show in this model.
        return baseRoomList == null ? new ArrayList<HotelRoomSimpleItemModel>() : baseRoomList;
    }

    public void setBaseRoomList(List<HotelRoomSimpleItemModel> baseRoomList) {
        if (PatchDispatcher.getPatch(4703, 10) != null) {
            PatchDispatcher.getPatch(4703, 10).dispatch(10, new Object[]{baseRoomList}, this);
        } else {
            this.baseRoomList = baseRoomList;
        }
    }

    public boolean isHotelCanBook() {
        if (PatchDispatcher.getPatch(4703, 11) != null) {
            // The patch result is unboxed, so a patch that returns null throws
            // NullPointerException here rather than yielding false.
            return ((Boolean) PatchDispatcher.getPatch(4703, 11).dispatch(11, new Object[0], this)).booleanValue();
        }
        return hotelCanBook;
    }

    public void setHotelCanBook(boolean hotelCanBook) {
        if (PatchDispatcher.getPatch(4703, 12) != null) {
            // The flag reaches the patch as a Byte, 1 for true and 0 for false, not as a Boolean;
            // a patch for index 12 must read it that way.
            PatchDispatcher.getPatch(4703, 12).dispatch(12, new Object[]{new Byte(hotelCanBook ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.hotelCanBook = hotelCanBook;
        }
    }

    public List<HotelRoomDetailItemModel> getRoomList() {
        if (PatchDispatcher.getPatch(4703, 13) != null) {
            return (List) PatchDispatcher.getPatch(4703, 13).dispatch(13, new Object[0], this);
        }
        return roomList == null ? new ArrayList<HotelRoomDetailItemModel>() : roomList;
    }

    public void setRoomList(List<HotelRoomDetailItemModel> roomList) {
        if (PatchDispatcher.getPatch(4703, 14) != null) {
            PatchDispatcher.getPatch(4703, 14).dispatch(14, new Object[]{roomList}, this);
        } else {
            this.roomList = roomList;
        }
    }

    public int getVendorId() {
        if (PatchDispatcher.getPatch(4703, 15) != null) {
            // Unboxed like isHotelCanBook: a null patch result throws NullPointerException, and a
            // non-Integer result throws ClassCastException.
            return ((Integer) PatchDispatcher.getPatch(4703, 15).dispatch(15, new Object[0], this)).intValue();
        }
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        if (PatchDispatcher.getPatch(4703, 16) != null) {
            // vendorId is boxed with new Integer so it can travel in the Object argument array.
            PatchDispatcher.getPatch(4703, 16).dispatch(16, new Object[]{new Integer(vendorId)}, this);
        } else {
            this.vendorId = vendorId;
        }
    }

    public String getReminder() {
        if (PatchDispatcher.getPatch(4703, 17) != null) {
            return (String) PatchDispatcher.getPatch(4703, 17).dispatch(17, new Object[0], this);
        }
        return reminder;
    }

    public void setReminder(String reminder) {
        if (PatchDispatcher.getPatch(4703, 18) != null) {
            PatchDispatcher.getPatch(4703, 18).dispatch(18, new Object[]{reminder}, this);
        } else {
            this.reminder = reminder;
        }
    }

    public HotelMemberRightInfo getMemberRightInfo() {
        if (PatchDispatcher.getPatch(4703, 19) != null) {
            return (HotelMemberRightInfo) PatchDispatcher.getPatch(4703, 19).dispatch(19, new Object[0], this);
        }
        return memberRightInfo;
    }

    public void setMemberRightInfo(HotelMemberRightInfo memberRightInfo) {
        if (PatchDispatcher.getPatch(4703, 20) != null) {
            PatchDispatcher.getPatch(4703, 20).dispatch(20, new Object[]{memberRightInfo}, this);
        } else {
            this.memberRightInfo = memberRightInfo;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4703, 21) != null) {
            return (String) PatchDispatcher.getPatch(4703, 21).dispatch(21, new Object[0], this);
        }
        // Only cityId, hotelId, baseOrder and hotelCanBook are printed; the vendor id, reminder,
        // member info and the three lists do not appear, so a logged instance shows no room
        // entries.
        return "HotelRoomModel{" +
                "cityId=" + cityId +
                ", hotelId=" + hotelId +
                ", baseOrder='" + baseOrder + '\'' +
                ", hotelCanBook=" + hotelCanBook +
                '}';
    }
}

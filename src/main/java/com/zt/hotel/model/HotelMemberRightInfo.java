/*
 * Serializable holder for membership-benefit display data: a title, an icon URL, a list of benefit
 * strings, two description strings and a list of HotelCardRightDetailInfo. Every getter and setter
 * consults PatchDispatcher with the class number 4670. A non-null result from getPatch sends the
 * call to dispatch, with the arguments packed into an Object array and the instance passed along.
 * Setters return right after dispatch, so in that branch this method does not assign the field.
 * Lists are stored and returned by reference, not copied, so callers share them with this object.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益数据类
 */

public class HotelMemberRightInfo implements Serializable {
    /**
     * Fixed stream identifier; altering it breaks deserializing data written with the current
     * value.
     */
    private static final long serialVersionUID = -5132512319185910687L;
    private String title;
    private String iconUrl;
    /**
     * Defaults to null, and getRightList returns it as is, so callers must handle null.
     */
    private List<String> rightList;
    private String memberLevelDescription;
    private String memberRightDescription;
    /**
     * Kept as a list separate from rightList; nothing here checks that the two lists match in
     * length or order.
     */
    private List<HotelCardRightDetailInfo> rightDetailInfoList;

    public String getTitle() {
        // Every accessor first asks the dispatcher. The second argument of getPatch equals the
        // first argument of dispatch. Numbers run from 1 to 12 in declaration order, with
        // getters odd and setters even, so a new accessor needs its own unused number.
        if (PatchDispatcher.getPatch(4670, 1) != null) {
            return (String) PatchDispatcher.getPatch(4670, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4670, 2) != null) {
            PatchDispatcher.getPatch(4670, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getIconUrl() {
        if (PatchDispatcher.getPatch(4670, 3) != null) {
            return (String) PatchDispatcher.getPatch(4670, 3).dispatch(3, new Object[0], this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(4670, 4) != null) {
            PatchDispatcher.getPatch(4670, 4).dispatch(4, new Object[]{iconUrl}, this);
            return;
        }
        this.iconUrl = iconUrl;
    }

    public List<String> getRightList() {
        if (PatchDispatcher.getPatch(4670, 5) != null) {
            // The raw List cast is unchecked, so a wrong element type from dispatch only surfaces
            // later, when elements are read.
            return (List) PatchDispatcher.getPatch(4670, 5).dispatch(5, new Object[0], this);
        }
        return rightList;
    }

    public void setRightList(List<String> rightList) {
        if (PatchDispatcher.getPatch(4670, 6) != null) {
            // The list goes into the argument array as the same reference, not a copy.
            PatchDispatcher.getPatch(4670, 6).dispatch(6, new Object[]{rightList}, this);
            return;
        }
        this.rightList = rightList;
    }

    public String getMemberLevelDescription() {
        if (PatchDispatcher.getPatch(4670, 7) != null) {
            return (String) PatchDispatcher.getPatch(4670, 7).dispatch(7, new Object[0], this);
        }
        return memberLevelDescription;
    }

    public void setMemberLevelDescription(String memberLevelDescription) {
        if (PatchDispatcher.getPatch(4670, 8) != null) {
            PatchDispatcher.getPatch(4670, 8).dispatch(8, new Object[]{memberLevelDescription}, this);
            return;
        }
        this.memberLevelDescription = memberLevelDescription;
    }

    public String getMemberRightDescription() {
        if (PatchDispatcher.getPatch(4670, 9) != null) {
            return (String) PatchDispatcher.getPatch(4670, 9).dispatch(9, new Object[0], this);
        }
        return memberRightDescription;
    }

    public void setMemberRightDescription(String memberRightDescription) {
        if (PatchDispatcher.getPatch(4670, 10) != null) {
            PatchDispatcher.getPatch(4670, 10).dispatch(10, new Object[]{memberRightDescription}, this);
            return;
        }
        this.memberRightDescription = memberRightDescription;
    }

    public List<HotelCardRightDetailInfo> getRightDetailInfoList() {
        if (PatchDispatcher.getPatch(4670, 11) != null) {
            return (List) PatchDispatcher.getPatch(4670, 11).dispatch(11, new Object[0], this);
        }
        return rightDetailInfoList;
    }

    public void setRightDetailInfoList(List<HotelCardRightDetailInfo> rightDetailInfoList) {
        if (PatchDispatcher.getPatch(4670, 12) != null) {
            PatchDispatcher.getPatch(4670, 12).dispatch(12, new Object[]{rightDetailInfoList}, this);
            return;
        }
        this.rightDetailInfoList = rightDetailInfoList;
    }
}

/*
 * Holds ten String properties and one list of RecommendLabelModel values as a serializable bean,
 * with no constructor logic, validation or conversion. Each value is stored and returned exactly
 * as given unless a patch takes over the accessor. Getters and setters are patched independently,
 * so a patch on only one side of a pair can make a getter return something other than what its
 * setter stored, or hide a stored value entirely.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Every accessor first asks PatchDispatcher for a replacement under class id 2054 and its own
 * method index. If one is registered, the replacement's dispatch result is used instead of the
 * field. Getters use odd indexes and setters use even ones, in declaration order. Each index must
 * stay unique within 2054 and equal the first argument passed to dispatch.
 */
public class FlightXTravelRecommend implements Serializable{
    /**
     * Keeping this fixed at 1L lets serialized instances load after compatible changes such as
     * adding a field; the new field then reads back as null.
     */
    private static final long serialVersionUID = 1L;
    private String icon;
    private String departureName;//出发城市名字
    private String arrivalName;//目的地城市名字
    private String departureCode;//出发城市三字码
    private String arrivalCode;//目的地城市三字码
    private String departureDate;//出发时间
    private String useTime;//飞行用时
    /**
     * Price is kept as text, so nothing here parses it and any arithmetic or comparison on it
     * needs parsing first.
     */
    private String price;//价格
    /**
     * When this bean is serialized, the list and every element in it are written too, so a
     * non-null list must hold only Serializable elements or writing fails with
     * NotSerializableException.
     */
    private List<RecommendLabelModel> tags;

    private String title;

    private String subTitle;

    public String getIcon() {
        // The patch check comes before the field is read, so a registered patch fully replaces
        // this getter and the field is not consulted. getPatch is looked up once for the test and
        // again for the call.
        if (PatchDispatcher.getPatch(2054, 1) != null) {
            // The dispatch result is cast to String; a patch returning another type throws
            // ClassCastException here, while a null result is returned as-is.
            return (String) PatchDispatcher.getPatch(2054, 1).dispatch(1, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        // When a patch handles the setter, the early return skips the assignment, so icon keeps
        // its previous value unless the patch itself changes it.
        if (PatchDispatcher.getPatch(2054, 2) != null) {
            PatchDispatcher.getPatch(2054, 2).dispatch(2, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    public String getDepartureName() {
        if (PatchDispatcher.getPatch(2054, 3) != null) {
            return (String) PatchDispatcher.getPatch(2054, 3).dispatch(3, new Object[0], this);
        }
        return departureName;
    }

    public void setDepartureName(String departureName) {
        if (PatchDispatcher.getPatch(2054, 4) != null) {
            PatchDispatcher.getPatch(2054, 4).dispatch(4, new Object[]{departureName}, this);
            return;
        }
        this.departureName = departureName;
    }

    public String getArrivalName() {
        if (PatchDispatcher.getPatch(2054, 5) != null) {
            return (String) PatchDispatcher.getPatch(2054, 5).dispatch(5, new Object[0], this);
        }
        return arrivalName;
    }

    public void setArrivalName(String arrivalName) {
        if (PatchDispatcher.getPatch(2054, 6) != null) {
            PatchDispatcher.getPatch(2054, 6).dispatch(6, new Object[]{arrivalName}, this);
            return;
        }
        this.arrivalName = arrivalName;
    }

    public String getDepartureCode() {
        if (PatchDispatcher.getPatch(2054, 7) != null) {
            return (String) PatchDispatcher.getPatch(2054, 7).dispatch(7, new Object[0], this);
        }
        return departureCode;
    }

    public void setDepartureCode(String departureCode) {
        if (PatchDispatcher.getPatch(2054, 8) != null) {
            PatchDispatcher.getPatch(2054, 8).dispatch(8, new Object[]{departureCode}, this);
            return;
        }
        // With no patch, the code is stored exactly as passed; no length or case check is applied.
        this.departureCode = departureCode;
    }

    public String getArrivalCode() {
        if (PatchDispatcher.getPatch(2054, 9) != null) {
            return (String) PatchDispatcher.getPatch(2054, 9).dispatch(9, new Object[0], this);
        }
        return arrivalCode;
    }

    public void setArrivalCode(String arrivalCode) {
        if (PatchDispatcher.getPatch(2054, 10) != null) {
            PatchDispatcher.getPatch(2054, 10).dispatch(10, new Object[]{arrivalCode}, this);
            return;
        }
        this.arrivalCode = arrivalCode;
    }

    public String getDepartureDate() {
        if (PatchDispatcher.getPatch(2054, 11) != null) {
            return (String) PatchDispatcher.getPatch(2054, 11).dispatch(11, new Object[0], this);
        }
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        if (PatchDispatcher.getPatch(2054, 12) != null) {
            PatchDispatcher.getPatch(2054, 12).dispatch(12, new Object[]{departureDate}, this);
            return;
        }
        this.departureDate = departureDate;
    }

    public String getUseTime() {
        if (PatchDispatcher.getPatch(2054, 13) != null) {
            return (String) PatchDispatcher.getPatch(2054, 13).dispatch(13, new Object[0], this);
        }
        return useTime;
    }

    public void setUseTime(String useTime) {
        if (PatchDispatcher.getPatch(2054, 14) != null) {
            PatchDispatcher.getPatch(2054, 14).dispatch(14, new Object[]{useTime}, this);
            return;
        }
        this.useTime = useTime;
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(2054, 15) != null) {
            return (String) PatchDispatcher.getPatch(2054, 15).dispatch(15, new Object[0], this);
        }
        return price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(2054, 16) != null) {
            PatchDispatcher.getPatch(2054, 16).dispatch(16, new Object[]{price}, this);
            return;
        }
        // Any text is accepted, including null or an empty string, since no format is enforced.
        this.price = price;
    }

    public List<RecommendLabelModel> getTags() {
        if (PatchDispatcher.getPatch(2054, 17) != null) {
            // The Object from dispatch is cast to List without checking its elements, so a wrong
            // element type fails only when an element is later read.
            return (List<RecommendLabelModel>) PatchDispatcher.getPatch(2054, 17).dispatch(17, new Object[0], this);
        }
        return tags;
    }

    public void setTags(List<RecommendLabelModel> tags) {
        // The argument array carries the caller's list reference to the patch.
        if (PatchDispatcher.getPatch(2054, 18) != null) {
            PatchDispatcher.getPatch(2054, 18).dispatch(18, new Object[]{tags}, this);
            return;
        }
        // The reference is stored as given, so later changes made through the caller's list show
        // through getTags.
        this.tags = tags;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2054, 19) != null) {
            return (String) PatchDispatcher.getPatch(2054, 19).dispatch(19, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2054, 20) != null) {
            PatchDispatcher.getPatch(2054, 20).dispatch(20, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getSubTitle() {
        // A patched result replaces the field even when it is null. For example, after
        // setSubTitle("x") with no setter patch, a getter patch returning null makes getSubTitle()
        // return null.
        if (PatchDispatcher.getPatch(2054, 21) != null) {
            return (String) PatchDispatcher.getPatch(2054, 21).dispatch(21, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2054, 22) != null) {
            PatchDispatcher.getPatch(2054, 22).dispatch(22, new Object[]{subTitle}, this);
            return;
        }
        // With no setter patch the value is stored as given, with null and empty strings accepted
        // alike.
        this.subTitle = subTitle;
    }
}

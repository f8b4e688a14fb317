/*
 * Holds one preferential activity and exposes it to shared code through IPreferentialStrategy. The
 * interface getters read the same fields as the plain getters: the activity name is both the
 * preferential name and the label, activityPrice is the price, and activityId and parentId are
 * widened to long. Every public method first calls PatchDispatcher.getPatch with the class number
 * and its own method index. When that returns non-null, the call goes to dispatch with boxed
 * arguments and an unboxed result, and the field is neither read nor written. equals and hashCode
 * agree on activityId, the name with case ignored, and the price.
 */
package com.zt.hotel.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IPreferentialStrategy;
import com.zt.base.model.coupon.PreferentialCoexistModel;

import java.io.Serializable;
import java.util.List;

public class HotelPreferentialActivityModel implements IPreferentialStrategy, Serializable {

    private static final long serialVersionUID = 1L;

    private int activityId;
    private String activityName;
    private String activityDetail;
    private double activityPrice;
    private String activityRemark;

    private int defaultFlag;
    private boolean isSelected;
    private int priority;

    private int parentId;
    /**
     * getCoexistList and getIPreferentialCoexistList both return this same reference, and
     * setCoexistList stores the caller's list as given, so changes made through any of them are
     * visible to the others.
     */
    private List<PreferentialCoexistModel> coexistList;

    public int getActivityId() {
        // getPatch is called twice, once to test and once to dispatch; the result is cast to
        // Integer and unboxed, so a replacement must return a non-null Integer or this throws.
        if (PatchDispatcher.getPatch(4681, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.activityId;
        }
    }

    public void setActivityId(int activityId) {
        if (PatchDispatcher.getPatch(4681, 2) != null) {
            PatchDispatcher.getPatch(4681, 2).dispatch(2, new Object[]{Integer.valueOf(activityId)}, this);
        } else {
            this.activityId = activityId;
        }
    }

    public String getActivityName() {
        if (PatchDispatcher.getPatch(4681, 3) != null) {
            return (String) PatchDispatcher.getPatch(4681, 3).dispatch(3, new Object[0], this);
        } else {
            return this.activityName;
        }
    }

    public void setActivityName(String activityName) {
        if (PatchDispatcher.getPatch(4681, 4) != null) {
            PatchDispatcher.getPatch(4681, 4).dispatch(4, new Object[]{activityName}, this);
        } else {
            this.activityName = activityName;
        }
    }

    public String getActivityDetail() {
        if (PatchDispatcher.getPatch(4681, 5) != null) {
            return (String) PatchDispatcher.getPatch(4681, 5).dispatch(5, new Object[0], this);
        } else {
            return this.activityDetail;
        }
    }

    public void setActivityDetail(String activityDetail) {
        if (PatchDispatcher.getPatch(4681, 6) != null) {
            PatchDispatcher.getPatch(4681, 6).dispatch(6, new Object[]{activityDetail}, this);
        } else {
            this.activityDetail = activityDetail;
        }
    }

    public double getActivityPrice() {
        if (PatchDispatcher.getPatch(4681, 7) != null) {
            return ((Double) PatchDispatcher.getPatch(4681, 7).dispatch(7, new Object[0], this)).doubleValue();
        } else {
            return this.activityPrice;
        }
    }

    public void setActivityPrice(double activityPrice) {
        if (PatchDispatcher.getPatch(4681, 8) != null) {
            PatchDispatcher.getPatch(4681, 8).dispatch(8, new Object[]{Double.valueOf(activityPrice)}, this);
        } else {
            this.activityPrice = activityPrice;
        }
    }

    public String getActivityRemark() {
        if (PatchDispatcher.getPatch(4681, 9) != null) {
            return (String) PatchDispatcher.getPatch(4681, 9).dispatch(9, new Object[0], this);
        } else {
            return this.activityRemark;
        }
    }

    public void setActivityRemark(String activityRemark) {
        if (PatchDispatcher.getPatch(4681, 10) != null) {
            PatchDispatcher.getPatch(4681, 10).dispatch(10, new Object[]{activityRemark}, this);
        } else {
            this.activityRemark = activityRemark;
        }
    }

    public int getDefaultFlag() {
        if (PatchDispatcher.getPatch(4681, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 11).dispatch(11, new Object[0], this)).intValue();
        } else {
            return this.defaultFlag;
        }
    }

    public void setDefaultFlag(int defaultFlag) {
        if (PatchDispatcher.getPatch(4681, 12) != null) {
            PatchDispatcher.getPatch(4681, 12).dispatch(12, new Object[]{Integer.valueOf(defaultFlag)}, this);
        } else {
            this.defaultFlag = defaultFlag;
        }
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(4681, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4681, 13).dispatch(13, new Object[0], this)).booleanValue();
        } else {
            return this.isSelected;
        }
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(4681, 14) != null) {
            // The flag reaches dispatch as a Byte of 1 or 0, not as a Boolean, so a replacement
            // must read it that way.
            PatchDispatcher.getPatch(4681, 14).dispatch(14, new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isSelected = selected;
        }
    }

    public void setPriority(int priority) {
        if (PatchDispatcher.getPatch(4681, 15) != null) {
            PatchDispatcher.getPatch(4681, 15).dispatch(15, new Object[]{Integer.valueOf(priority)}, this);
        } else {
            this.priority = priority;
        }
    }

    public int getPriority() {
        if (PatchDispatcher.getPatch(4681, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 16).dispatch(16, new Object[0], this)).intValue();
        } else {
            return this.priority;
        }
    }

    public int getParentId() {
        if (PatchDispatcher.getPatch(4681, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 17).dispatch(17, new Object[0], this)).intValue();
        } else {
            return this.parentId;
        }
    }

    public void setParentId(int parentId) {
        if (PatchDispatcher.getPatch(4681, 18) != null) {
            PatchDispatcher.getPatch(4681, 18).dispatch(18, new Object[]{Integer.valueOf(parentId)}, this);
        } else {
            this.parentId = parentId;
        }
    }

    public List<PreferentialCoexistModel> getCoexistList() {
        if (PatchDispatcher.getPatch(4681, 19) != null) {
            return (List) PatchDispatcher.getPatch(4681, 19).dispatch(19, new Object[0], this);
        } else {
            return this.coexistList;
        }
    }

    public void setCoexistList(List<PreferentialCoexistModel> coexistList) {
        if (PatchDispatcher.getPatch(4681, 20) != null) {
            PatchDispatcher.getPatch(4681, 20).dispatch(20, new Object[]{coexistList}, this);
        } else {
            this.coexistList = coexistList;
        }
    }

    @Override
    public String getIPreferentialName() {
        if (PatchDispatcher.getPatch(4681, 21) != null) {
            return (String) PatchDispatcher.getPatch(4681, 21).dispatch(21, new Object[0], this);
        } else {
            // Same value as getActivityName, so renaming the activity also changes the name shown
            // by strategy-based code.
            return this.activityName;
        }
    }

    @Override
    public String getIPreferentialUnit()  {
        if (PatchDispatcher.getPatch(4681, 22) != null) {
            return (String) PatchDispatcher.getPatch(4681, 22).dispatch(22, new Object[0], this);
        } else {
            // Fixed unit string, the same for every activity; getDefaultDisplayContent in
            // HotelPreferentialListModel appends it after a count.
            return "个";
        }
    }

    @Override
    public double getIPreferentialPrice() {
        if (PatchDispatcher.getPatch(4681, 23) != null) {
            return ((Double) PatchDispatcher.getPatch(4681, 23).dispatch(23, new Object[0], this)).doubleValue();
        } else {
            return this.activityPrice;
        }
    }

    @Override
    public String getILabelName() {
        if (PatchDispatcher.getPatch(4681, 24) != null) {
            return (String) PatchDispatcher.getPatch(4681, 24).dispatch(24, new Object[0], this);
        } else {
            return this.activityName;
        }
    }

    @Override
    public int getIPreferentialPriority() {
        if (PatchDispatcher.getPatch(4681, 25) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 25).dispatch(25, new Object[0], this)).intValue();
        } else {
            // Same value as getPriority; setPriority therefore also changes the priority seen
            // through the interface.
            return this.priority;
        }
    }

    @Override
    public long getIPreferentialId() {
        if (PatchDispatcher.getPatch(4681, 26) != null) {
            return ((Long) PatchDispatcher.getPatch(4681, 26).dispatch(26, new Object[0], this)).longValue();
        } else {
            // The int id is widened to long with its value unchanged, so negative ids stay
            // negative.
            return (long) this.activityId;
        }
    }

    @Override
    public long getIPreferentialParentId() {
        if (PatchDispatcher.getPatch(4681, 27) != null) {
            return ((Long) PatchDispatcher.getPatch(4681, 27).dispatch(27, new Object[0], this)).longValue();
        } else {
            return (long) this.parentId;
        }
    }

    @Override
    public List<PreferentialCoexistModel> getIPreferentialCoexistList() {
        if (PatchDispatcher.getPatch(4681, 28) != null) {
            return (List) PatchDispatcher.getPatch(4681, 28).dispatch(28, new Object[0], this);
        } else {
            return this.coexistList;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4681, 29) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4681, 29).dispatch(29, new Object[]{o}, this)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HotelPreferentialActivityModel that = (HotelPreferentialActivityModel) o;
        // The id is checked first because it is the cheapest test that can reject a match.
        if (this.activityId != that.activityId) {
            return false;
        }
        // The names must both be empty, or else match with case ignored.
        if (TextUtils.isEmpty(this.activityName) ? !TextUtils.isEmpty(that.activityName) : !this.activityName.equalsIgnoreCase(that.activityName)) {
            return false;
        }
        // Exact double comparison with no tolerance, so 99.9 and 99.90000001 count as different
        // activities.
        return this.activityPrice == that.activityPrice;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4681, 30) != null) {
            return ((Integer) PatchDispatcher.getPatch(4681, 30).dispatch(30, new Object[0], this)).intValue();
        } else {
            // A null or empty name contributes 0, matching equals, which treats the two alike.
            // Example: name "Ab", price 10.0, id 2: nameHash gives 3105; 3105*31 + 31.0*10.0 =
            // 96565.0, cast to 96565; adding 2*31 gives 96627. The double sum is truncated by the
            // int cast before the id term is added.
            return (int) ((!TextUtils.isEmpty(this.activityName) ? nameHash(this.activityName) : 0) * 31 + 0 + 31.0 * this.activityPrice) + this.activityId * 31;
        }
    }

    /**
     * Upper-casing and then lower-casing each character makes names that equalsIgnoreCase matches
     * hash the same, which keeps hashCode consistent with equals. The caller has already ruled out
     * null. For "Ab" the loop gives 97, then 31*97 + 98 = 3105.
     */
    private static int nameHash(String name) {
        int h = 0;
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }
}

/*
 * Stores ten values used for display: tag, tip, time line, time range, icon, title and subtitle as
 * strings, a DescDto, and two ints. Each accessor asks PatchDispatcher.getPatch for this class's
 * first argument and the method's index, 1 to 20, and hands the call to that patch's dispatch when
 * one is found. Only when no patch exists does the accessor read or write the field. clone is
 * index 21 and is the one method with logic of its own. It makes a shallow copy and then gives the
 * copy its own DescDto, so a change to the copy's description does not reach the original.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NearTrainInfo implements Serializable, Cloneable {

    /**
     * A fixed version of 1L means serialized objects stay compatible only while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String tag; // 标签
    private String tip;
    private String defaultTimeLine; // 默认展开的时间线
    private String timeLineRange; // 可选择的时间范围
    private String icon;
    private DescDto descDto;
    private String title;
    private String subTitle;
    /**
     * Kept as a plain int, not a boolean, and no method here interprets its values, so callers
     * decide what each number means.
     */
    private int defaultOpen;
    /**
     * Also an unconstrained int, with no range check in the setter, so negative or very large
     * values are stored as they are.
     */
    private int grabRate;

    public String getTag() {
        return PatchDispatcher.getPatch(6824, 1) != null ? (String) PatchDispatcher.getPatch(6824, 1).dispatch(1, new Object[0], this) : tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(6824, 2) != null) {
            PatchDispatcher.getPatch(6824, 2).dispatch(2, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public String getTip() {
        return PatchDispatcher.getPatch(6824, 3) != null ? (String) PatchDispatcher.getPatch(6824, 3).dispatch(3, new Object[0], this) : tip;
    }

    public void setTip(String tip) {
        if (PatchDispatcher.getPatch(6824, 4) != null) {
            PatchDispatcher.getPatch(6824, 4).dispatch(4, new Object[]{tip}, this);
        } else {
            this.tip = tip;
        }
    }

    public String getDefaultTimeLine() {
        return PatchDispatcher.getPatch(6824, 5) != null ? (String) PatchDispatcher.getPatch(6824, 5).dispatch(5, new Object[0], this) : defaultTimeLine;
    }

    public void setDefaultTimeLine(String defaultTimeLine) {
        if (PatchDispatcher.getPatch(6824, 6) != null) {
            PatchDispatcher.getPatch(6824, 6).dispatch(6, new Object[]{defaultTimeLine}, this);
        } else {
            this.defaultTimeLine = defaultTimeLine;
        }
    }

    public String getTimeLineRange() {
        return PatchDispatcher.getPatch(6824, 7) != null ? (String) PatchDispatcher.getPatch(6824, 7).dispatch(7, new Object[0], this) : timeLineRange;
    }

    public void setTimeLineRange(String timeLineRange) {
        if (PatchDispatcher.getPatch(6824, 8) != null) {
            PatchDispatcher.getPatch(6824, 8).dispatch(8, new Object[]{timeLineRange}, this);
        } else {
            this.timeLineRange = timeLineRange;
        }
    }

    public String getIcon() {
        return PatchDispatcher.getPatch(6824, 9) != null ? (String) PatchDispatcher.getPatch(6824, 9).dispatch(9, new Object[0], this) : icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6824, 10) != null) {
            PatchDispatcher.getPatch(6824, 10).dispatch(10, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public DescDto getDescDto() {
        return PatchDispatcher.getPatch(6824, 11) != null ? (DescDto) PatchDispatcher.getPatch(6824, 11).dispatch(11, new Object[0], this) : descDto;
    }

    public void setDescDto(DescDto descDto) {
        if (PatchDispatcher.getPatch(6824, 12) != null) {
            PatchDispatcher.getPatch(6824, 12).dispatch(12, new Object[]{descDto}, this);
        } else {
            this.descDto = descDto;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(6824, 13) != null ? (String) PatchDispatcher.getPatch(6824, 13).dispatch(13, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6824, 14) != null) {
            PatchDispatcher.getPatch(6824, 14).dispatch(14, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        return PatchDispatcher.getPatch(6824, 15) != null ? (String) PatchDispatcher.getPatch(6824, 15).dispatch(15, new Object[0], this) : subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6824, 16) != null) {
            PatchDispatcher.getPatch(6824, 16).dispatch(16, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public int getDefaultOpen() {
        // The patched result is cast to Integer and unboxed, so dispatch must return a non-null
        // Integer for this getter.
        return PatchDispatcher.getPatch(6824, 17) != null ? ((Integer) PatchDispatcher.getPatch(6824, 17).dispatch(17, new Object[0], this)).intValue() : defaultOpen;
    }

    public void setDefaultOpen(int defaultOpen) {
        if (PatchDispatcher.getPatch(6824, 18) != null) {
            // The primitive is boxed because dispatch receives its arguments as an Object array.
            PatchDispatcher.getPatch(6824, 18).dispatch(18, new Object[]{new Integer(defaultOpen)}, this);
        } else {
            this.defaultOpen = defaultOpen;
        }
    }

    public int getGrabRate() {
        return PatchDispatcher.getPatch(6824, 19) != null ? ((Integer) PatchDispatcher.getPatch(6824, 19).dispatch(19, new Object[0], this)).intValue() : grabRate;
    }

    public void setGrabRate(int grabRate) {
        if (PatchDispatcher.getPatch(6824, 20) != null) {
            PatchDispatcher.getPatch(6824, 20).dispatch(20, new Object[]{new Integer(grabRate)}, this);
        } else {
            this.grabRate = grabRate;
        }
    }

    @Override
    public NearTrainInfo clone() {
        // A patch here replaces the whole copy, including the separate copy of descDto made below,
        // so any patch must do its own deep copy if it needs one.
        if (PatchDispatcher.getPatch(6824, 21) != null) {
            return (NearTrainInfo) PatchDispatcher.getPatch(6824, 21).dispatch(21, new Object[0], this);
        } else {
            NearTrainInfo info = null;
            try {
                // Object.clone copies every field, including the descDto reference. It works only
                // because the class implements Cloneable; without that it would throw
                // CloneNotSupportedException.
                info = (NearTrainInfo) super.clone();
                // When descDto is null, the copy keeps the null from the shallow copy, and
                // DescDto.clone is never called.
                if (descDto != null) {
                    // Replaces the shared reference with DescDto's own clone, so the two objects
                    // no longer share one description. The strings are still shared, which causes
                    // no harm because Java strings are immutable.
                    info.descDto = descDto.clone();
                }
            } catch (CloneNotSupportedException e) {
                // If the exception occurs, the stack trace is printed, info is still null, and the
                // method returns null instead of throwing.
                e.printStackTrace();
            }
            return info;
        }

    }

}

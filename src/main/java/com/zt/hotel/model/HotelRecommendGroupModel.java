/*
 * Describes one recommendation group: an index, a title, a list of tag entries and a list of group
 * base entries. Each accessor asks PatchDispatcher under class number 4690 and its own number, odd
 * for getters and even for setters in declaration order, and lets the patch answer when one is
 * present. Otherwise it reads or writes the field. Lists are stored and returned by reference, so
 * callers share them with this object.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 推荐组实体类
 *
 * @ClassName{@link HotelRecommendGroupModel}
 */
public class HotelRecommendGroupModel implements Serializable {

    /**
     * Java serialization checks this value against the stream and rejects instances written under
     * a different one.
     */
    private static final long serialVersionUID = 2662119883098630316L;

    /**
     * 组序号
     */
    private int index;

    /**
     * 标题
     */
    private String title;

    /**
     * 标签信息列表
     */
    private List<HotelCommentTagTypeModel> tagInfoList;

    /**
     * 组类型
     */
    private List<HotelGroupBaseInfoModel> groupBaseInfoList;

    /**
     * 组序号
     *
     * @return
     */
    public int getIndex() {
        if (PatchDispatcher.getPatch(4690, 1) != null) {
            // The patch must return an Integer, because the (int) cast throws on null or on
            // another boxed type.
            return (int) PatchDispatcher.getPatch(4690, 1).dispatch(1, new Object[0], this);
        }

        return index;
    }

    /**
     * 组序号
     *
     * @param index
     */
    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(4690, 2) != null) {
            // The index is boxed into the argument array, and the return skips the assignment, so
            // the field changes only through the patch.
            PatchDispatcher.getPatch(4690, 2).dispatch(2, new Object[]{index}, this);
            return;
        }

        this.index = index;
    }

    /**
     * 标题
     *
     * @return
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(4690, 3) != null) {
            return (String) PatchDispatcher.getPatch(4690, 3).dispatch(3, new Object[0], this);
        }

        return title;
    }

    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4690, 4) != null) {
            PatchDispatcher.getPatch(4690, 4).dispatch(4, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    /**
     * 标签信息列表
     *
     * @return
     */
    public List<HotelCommentTagTypeModel> getTagInfoList() {
        if (PatchDispatcher.getPatch(4690, 5) != null) {
            // The cast is unchecked, so only the List type is verified. Wrongly typed elements
            // fail later, where they are used.
            return (List<HotelCommentTagTypeModel>) PatchDispatcher.getPatch(4690, 5).dispatch(5, new Object[0], this);
        }

        return tagInfoList;
    }

    /**
     * 标签信息列表
     *
     * @param tagInfoList
     */
    public void setTagInfoList(List<HotelCommentTagTypeModel> tagInfoList) {
        if (PatchDispatcher.getPatch(4690, 6) != null) {
            PatchDispatcher.getPatch(4690, 6).dispatch(6, new Object[]{tagInfoList}, this);
            return;
        }

        // The caller's list, or null, is kept by reference, and edits the caller makes afterwards
        // show through getTagInfoList.
        this.tagInfoList = tagInfoList;
    }

    /**
     * 组类型
     *
     * @return
     */
    public List<HotelGroupBaseInfoModel> getGroupBaseInfoList() {
        if (PatchDispatcher.getPatch(4690, 7) != null) {
            return (List<HotelGroupBaseInfoModel>) PatchDispatcher.getPatch(4690, 7).dispatch(7, new Object[0], this);
        }

        return groupBaseInfoList;
    }

    /**
     * 组类型
     *
     * @param groupBaseInfoList
     */
    public void setGroupBaseInfoList(List<HotelGroupBaseInfoModel> groupBaseInfoList) {
        if (PatchDispatcher.getPatch(4690, 8) != null) {
            PatchDispatcher.getPatch(4690, 8).dispatch(8, new Object[]{groupBaseInfoList}, this);
            return;
        }

        // No copy or null check is made, so the group list is shared with the caller.
        this.groupBaseInfoList = groupBaseInfoList;
    }
}

/*
 * Carries a user recommendation response: a title, a subtitle, a total count and a hotel list.
 * Each accessor asks PatchDispatcher under class number 4692 and its own number, 1 to 8 in
 * declaration order with getters odd and setters even. When a patch exists it answers, and the
 * field is neither read nor written. The count and the list are set separately, and nothing keeps
 * them consistent.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 用户推荐查询返回结果实体类
 *
 * @ClassName{@link HotelRecommendUserResponseModel}
 */
public class HotelRecommendUserResponseModel implements Serializable {

    /**
     * The value stays 1L, and Java serialization requires it to match when reading instances back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主标题
     */
    private String title;

    /**
     * 副标题
     */
    private String titleTip;

    /**
     * 总记录数
     *
     */
    private int totalCount;

    /**
     * 酒店列表
     *
     */
    private List<HotelModel> hotelList;

    /**
     * 主标题
     *
     * @return
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(4692, 1) != null) {
            return (String) PatchDispatcher.getPatch(4692, 1).dispatch(1, new Object[0], this);
        }

        return title;
    }

    /**
     * 主标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4692, 2) != null) {
            PatchDispatcher.getPatch(4692, 2).dispatch(2, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    /**
     * 副标题
     *
     * @return
     */
    public String getTitleTip() {
        if (PatchDispatcher.getPatch(4692, 3) != null) {
            return (String) PatchDispatcher.getPatch(4692, 3).dispatch(3, new Object[0], this);
        }

        return titleTip;
    }

    /**
     * 副标题
     *
     * @param titleTip
     */
    public void setTitleTip(String titleTip) {
        if (PatchDispatcher.getPatch(4692, 4) != null) {
            PatchDispatcher.getPatch(4692, 4).dispatch(4, new Object[]{titleTip}, this);
            return;
        }

        this.titleTip = titleTip;
    }

    /**
     * 总记录数
     *
     * @return
     */
    public int getTotalCount() {
        if (PatchDispatcher.getPatch(4692, 5) != null) {
            // The patch must return an Integer, because null or another boxed type fails at the
            // (int) cast.
            return (int) PatchDispatcher.getPatch(4692, 5).dispatch(5, new Object[0], this);
        }

        return totalCount;
    }

    /**
     * 总记录数
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        if (PatchDispatcher.getPatch(4692, 6) != null) {
            // The count is boxed into the argument array, and the early return leaves the field
            // unchanged unless the patch sets it.
            PatchDispatcher.getPatch(4692, 6).dispatch(6, new Object[]{totalCount}, this);
            return;
        }

        this.totalCount = totalCount;
    }

    /**
     * 酒店列表
     *
     * @return
     */
    public List<HotelModel> getHotelList() {
        if (PatchDispatcher.getPatch(4692, 7) != null) {
            // The cast to List<HotelModel> is unchecked, so only the List type is verified at
            // runtime.
            return (List<HotelModel>) PatchDispatcher.getPatch(4692, 7).dispatch(7, new Object[0], this);
        }

        return hotelList;
    }

    /**
     * 酒店列表
     *
     * @param hotelList
     */
    public void setHotelList(List<HotelModel> hotelList) {
        if (PatchDispatcher.getPatch(4692, 8) != null) {
            PatchDispatcher.getPatch(4692, 8).dispatch(8, new Object[]{hotelList}, this);
            return;
        }

        // The list is stored by reference and is not counted, so totalCount may differ from its
        // size, for example 50 against 10.
        this.hotelList = hotelList;
    }
}

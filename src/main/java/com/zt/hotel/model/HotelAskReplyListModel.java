/*
 * Serializable page of hotel questions: a total count alongside a list of HotelAskReplyModel
 * entries. Accessors defer to PatchDispatcher.getPatch(4598, n) whenever it returns an override.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店推荐问答回复列表
 */
public class HotelAskReplyListModel implements Serializable {
    private static final long serialVersionUID = 2505711369446391249L;
	/**
	 * Set independently of the list; nothing here keeps it equal to tyHotelAskReplyList.size().
	 */
	private int totalCount; //总条目数
    private List<HotelAskReplyModel> tyHotelAskReplyList;

    public int getTotalCount() {
        if (PatchDispatcher.getPatch(4598, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4598, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        if (PatchDispatcher.getPatch(4598, 2) != null) {
            // totalCount is boxed into the argument array; when an override takes the call, the
            // field is not written.
            PatchDispatcher.getPatch(4598, 2).dispatch(2, new Object[]{new Integer(totalCount)}, this);
            return;
        }
        this.totalCount = totalCount;
    }

    public List<HotelAskReplyModel> getTyHotelAskReplyList() {
        if (PatchDispatcher.getPatch(4598, 3) != null) {
            // The raw List result from dispatch is cast unchecked to the element type.
            return (List) PatchDispatcher.getPatch(4598, 3).dispatch(3, new Object[0], this);
        }
        return this.tyHotelAskReplyList;
    }

    public void setTyHotelAskReplyList(List<HotelAskReplyModel> tyHotelAskReplyList) {
        if (PatchDispatcher.getPatch(4598, 4) != null) {
            PatchDispatcher.getPatch(4598, 4).dispatch(4, new Object[]{tyHotelAskReplyList}, this);
            return;
        }
        // Holds the given list itself, null included; no copy is made.
        this.tyHotelAskReplyList = tyHotelAskReplyList;
    }
}

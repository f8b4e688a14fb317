/*
 * Shows a single recommended-hotels section whose view is filled by a HotelRecommendHelper; the
 * hotel list is held in the base class's data field. The section count depends only on data, while
 * the layout and the binding both come from the helper when one is set. Each method defers to a
 * PatchDispatcher patch under class id 4358 when one is present.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelRecommendHelper;
import com.zt.hotel.model.HotelModel;

import java.util.Collection;
import java.util.List;

public class RecommendUserHotelAdapter extends BaseSectionAdapter<List<HotelModel>> {

    private HotelRecommendHelper helper;

    public RecommendUserHotelAdapter(Context context) {
        super(context);
    }

    @Override
    void bindView(int section, int row, View convertView, BaseSectionAdapter<List<HotelModel>>.ViewHolder holder, boolean isInitView) {
        if (PatchDispatcher.getPatch(4358, 1) != null) {
            PatchDispatcher.getPatch(4358, 1).dispatch(1, new Object[]{new Integer(section), new Integer(row), convertView, holder, new Byte(isInitView ? (byte) 1 : (byte) 0)}, this);
        } else if (this.helper != null) {
            this.helper.attachView(convertView);
        }
    }

    @Override
    public int getCount2() {
        // A null or empty hotel list gives zero sections; any other list gives one.
        return (PatchDispatcher.getPatch(4358, 2) != null) ? ((Integer) PatchDispatcher.getPatch(4358, 2).dispatch(2, new Object[0], this)).intValue() : PubFun.isEmpty((Collection) this.data) ? 0 : 1;
    }

    @Override
    public int getGroupType2(int groupPosition) {
        // The helper's layout id takes precedence; layout_recommend_user_hotel_list is used only
        // when no helper is set. So setHelper must come before the section's type is read for the
        // helper's layout to be used.
        return (PatchDispatcher.getPatch(4358, 3) != null) ? ((Integer) PatchDispatcher.getPatch(4358, 3).dispatch(3, new Object[]{new Integer(groupPosition)}, this)).intValue() : this.helper != null ? this.helper.getLayoutId() : R.layout.layout_recommend_user_hotel_list;
    }

    public void setHelper(HotelRecommendHelper helper) {
        if (PatchDispatcher.getPatch(4358, 4) != null) {
            PatchDispatcher.getPatch(4358, 4).dispatch(4, new Object[]{helper}, this);
        } else {
            this.helper = helper;
        }
    }
}

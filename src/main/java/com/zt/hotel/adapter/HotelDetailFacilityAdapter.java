/*
 * Renders one hotel-detail section listing the hotel's recommended facility tags, each shown as an
 * icon followed by its name inside a single container. getCount2 decides whether the section
 * exists, bindView hands the row to bindFacilities, and getGroupType2 supplies the layout for it.
 * The check-in and check-out dates set through the setters are only stored, so that a tap on the
 * row can send them with the hotel id to the hotel info page. Each method except the constructor
 * first asks PatchDispatcher for a patch under its own id and, when one exists, passes the call to
 * it and skips the body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelDetailModel;
import com.zt.hotel.model.HotelRecommendTagModel;

import java.util.List;

public class HotelDetailFacilityAdapter extends BaseSectionAdapter<HotelDetailModel> {

    /**
     * Only read by the click listener and sent as a page parameter; both dates stay null until
     * their setters are called, and are then sent as null.
     */
    private String   checkInDate;
    private String checkOutDate;

    public HotelDetailFacilityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount2() {
        // This class's methods use group 4348 with indexes 1 to 7, while the anonymous click
        // listener uses group 4349.
        if (PatchDispatcher.getPatch(4348, 1) != null) {
            return (int) PatchDispatcher.getPatch(4348, 1).dispatch(1, new Object[0], this);
        }

        // There is one row only when the model has a non-empty tag list; a null model, a null list
        // or an empty list all give 0, which hides the section.
        if (data != null) {
            if (data.getRecommendTagList() != null && !data.getRecommendTagList().isEmpty()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    void bindView(int section, int position, View view, ViewHolder holder, boolean displaySegment) {
        if (PatchDispatcher.getPatch(4348, 2) != null) {
            PatchDispatcher.getPatch(4348, 2).dispatch(2, new Object[]{new Integer(section),
                            new Integer(position), view, holder, new Byte(displaySegment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        bindFacilities(view, holder);
    }

    private void bindFacilities(View view, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4348, 3) != null) {
            PatchDispatcher.getPatch(4348, 3).dispatch(3, new Object[]{view, holder}, this);
            return;
        }
        AppViewUtil.setTextBold(view, R.id.txt_title);

        LinearLayout containerDetailFacility = (LinearLayout) holder.findView(view, R.id.hotel_detail_item_title_detail_facility);

        if (data.getRecommendTagList() != null) {
            containerDetailFacility.setVisibility(View.VISIBLE);
            // Rows are recycled, so the views from an earlier bind are cleared first; without
            // this, each rebind would append another full set of icons and names.
            containerDetailFacility.removeAllViews();
            List<HotelRecommendTagModel> recommendTagList = data.getRecommendTagList();
            // The name is padded with the smaller gap before it and the larger gap after it, which
            // separates one icon-and-name pair from the next.
            int marginLeft = AppUtil.dip2px(context, 10.0);
            int marginRight = AppUtil.dip2px(context, 3.0);
            for (HotelRecommendTagModel item : recommendTagList) {
                // Each tag adds two children in order, its icon and then its name, directly to the
                // container.
                ImageView facilityImg = new ImageView(context);
                containerDetailFacility.addView(facilityImg);
                ImageLoader.getInstance(context).display(facilityImg, item.getImgUrl(), R.drawable.bg_transparent);
                TextView contentTxt = new TextView(context);
                contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                contentTxt.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_gray));
                contentTxt.setText(item.getName());
                contentTxt.setPadding(marginRight, 0, marginLeft, 0);
                containerDetailFacility.addView(contentTxt);
            }

        } else {
            containerDetailFacility.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, and it reads data and the date fields
        // when tapped, so it always uses the latest values.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4349, 1) != null) {
                    PatchDispatcher.getPatch(4349, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Navigation needs a non-empty hotel id, but the click event below is tracked in
                // either case.
                if (null != data && !TextUtils.isEmpty(data.getHotelId())) {
                    JSONObject paramsObj = new JSONObject();
                    paramsObj.put("hotelId", data.getHotelId());
                    paramsObj.put("checkInDate", checkInDate);
                    paramsObj.put("checkOutDate", checkOutDate);
                    CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=hotelInfo",paramsObj);
                }
                trackEvent("JD_jdd", "");
            }
        });
    }

    public void setCheckInDate(String checkInDate) {
        if (PatchDispatcher.getPatch(4348, 4) != null) {
            PatchDispatcher.getPatch(4348, 4).dispatch(4, new Object[]{checkInDate}, this);
            return;
        }

        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        if (PatchDispatcher.getPatch(4348, 5) != null) {
            PatchDispatcher.getPatch(4348, 5).dispatch(5, new Object[]{checkOutDate}, this);
            return;
        }

        this.checkOutDate = checkOutDate;
    }

    @Override
    public void setData(HotelDetailModel detail) {
        if (PatchDispatcher.getPatch(4348, 6) != null) {
            PatchDispatcher.getPatch(4348, 6).dispatch(6, new Object[]{detail}, this);
            return;
        }

        super.setData(detail);
    }

    @Override
    public int getGroupType2(int group) {
        if (PatchDispatcher.getPatch(4348, 7) != null) {
            return (int) PatchDispatcher.getPatch(4348, 7).dispatch(7, new Object[]{new Integer(group)}, this);
        }

        // Every group uses the same layout, so the group argument is not used.
        return R.layout.layout_hotel_detail_facility;
    }
}

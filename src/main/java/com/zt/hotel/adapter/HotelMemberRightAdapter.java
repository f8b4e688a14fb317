/*
 * Shows one member-rights row with an icon, an HTML-formatted title and all rights joined into one
 * line, and opens a MemberRightsDialog when the row is tapped. The adapter itself is the click
 * listener, attached to the member layout on every bind. The dialog is created on the first tap,
 * reused after that and given the current data before every show.
 */
package com.zt.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.dialog.MemberRightsDialog;
import com.zt.hotel.model.HotelMemberRightInfo;

import java.util.List;

public class HotelMemberRightAdapter extends BaseSectionAdapter<HotelMemberRightInfo> implements View.OnClickListener {

    /**
     * Created on the first qualifying click and kept for all later clicks.
     */
    private MemberRightsDialog memberDialog;

    public HotelMemberRightAdapter(Context context) {
        super(context);
    }

    @Override
    void bindView(int section, int position, View view, ViewHolder holder, boolean displaySegment) {
        if (PatchDispatcher.getPatch(4355, 1) != null) {
            PatchDispatcher.getPatch(4355, 1).dispatch(1, new Object[]{new Integer(section),
                            new Integer(position), view, holder, new Byte(displaySegment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        bindMemberView(view, holder);
    }

    private void bindMemberView(View view, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4355, 2) != null) {
            PatchDispatcher.getPatch(4355, 2).dispatch(2, new Object[]{view, holder}, this);
            return;
        }

        ImageView imgMember = (ImageView) holder.findView(view, R.id.member_img);
        TextView tvMemberName = (TextView) holder.findView(view, R.id.member_tv_title);
        TextView tvMemberFeatureList = (TextView) holder.findView(view, R.id.member_tv_content_list);

        // This assumes data is non-null, which holds because getCount2 counts no rows for null
        // data.
        ImageLoader.getInstance(context).display(imgMember, data.getIconUrl());
        // A null or empty title leaves whatever text the recycled view already had.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvMemberName.setText(Html.fromHtml(data.getTitle()));
        }

        List<String> memberFeatureList = data.getRightList();
        // Each right is followed by one space, so a list of a and b gives "a b " with a trailing
        // space; a null or empty list gives empty text.
        StringBuilder feature = new StringBuilder();
        if (!PubFun.isEmpty(memberFeatureList)) {
            for (String featureName : memberFeatureList) {
                feature.append(featureName + " ");
            }
        }
        tvMemberFeatureList.setText(feature.toString());

        RelativeLayout memberLayout = (RelativeLayout) holder.findView(view, R.id.member_layout);
        memberLayout.setOnClickListener(this);
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4355, 3) != null) {
            return (int) PatchDispatcher.getPatch(4355, 3).dispatch(3, new Object[0], this);
        }

        return data != null ? 1 : 0;
    }

    @Override
    public int getGroupType2(int group) {
        if (PatchDispatcher.getPatch(4355, 4) != null) {
            return (int) PatchDispatcher.getPatch(4355, 4).dispatch(4, new Object[]{new Integer(group)}, this);
        }

        return R.layout.layout_hotel_detail_item_member;
    }

    @Override
    public void setData(HotelMemberRightInfo memberInfo) {
        if (PatchDispatcher.getPatch(4355, 5) != null) {
            PatchDispatcher.getPatch(4355, 5).dispatch(5, new Object[]{memberInfo}, this);
            return;
        }

        super.setData(memberInfo);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4355, 6) != null) {
            PatchDispatcher.getPatch(4355, 6).dispatch(6, new Object[]{v}, this);
            return;
        }

        // Only an Activity context opens the dialog; with any other context the tap does nothing,
        // and the analytics event is not sent either.
        if (context instanceof Activity) {
            UmengEventUtil.addUmentEventWatch(context, "JDD_membership");
            if (memberDialog == null) {
                memberDialog = new MemberRightsDialog(context);
            }

            memberDialog.setMemberRightInfo(data);
            memberDialog.show();
        }
    }
}

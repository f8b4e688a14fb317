/*
 * Renders the hotel policy section of a detail page: a fixed title plus up to two policy entries,
 * each with an HTML title and HTML content. Tapping the section opens a dialog that lists every
 * policy. The policy list lives in the base class's data field. getCount2 shows the section only
 * when that list is non-empty, bindView fills the preview rows from it, and onClick passes the
 * same list to a dialog that is created on the first tap. Each method defers to a PatchDispatcher
 * patch under class id 4357 when one is present.
 */
package com.zt.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.dialog.HotelRoomPolicyDialog;
import com.zt.hotel.model.HotelPolicyModel;

import java.util.Collection;
import java.util.List;

public class HotelPolicyAdapter extends BaseSectionAdapter<List<HotelPolicyModel>> implements View.OnClickListener {

    /**
     * Created on the first click and reused for later ones.
     */
    private HotelRoomPolicyDialog policyDialog;

    public HotelPolicyAdapter(Context context) {
        this(context, null);
    }

    public HotelPolicyAdapter(Context context, List<HotelPolicyModel> policys) {
        super(context, policys);
    }

    @Override
    public int getCount2() {
        // Null or empty data gives zero sections, so nothing is bound for an empty list.
        return (PatchDispatcher.getPatch(4357, 1) != null) ? ((Integer) PatchDispatcher.getPatch(4357, 1).dispatch(1, new Object[0], this)).intValue() : PubFun.isEmpty((Collection) this.data) ? 0 : 1;
    }

    @Override
    void bindView(int section, int row, View convertView, BaseSectionAdapter<List<HotelPolicyModel>>.ViewHolder holder, boolean isInitView) {
        if (PatchDispatcher.getPatch(4357, 2) != null) {
            PatchDispatcher.getPatch(4357, 2).dispatch(2, new Object[]{new Integer(section), new Integer(row), convertView, holder, new Byte(isInitView ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The adapter itself handles clicks on the whole row, through onClick.
        convertView.setOnClickListener(this);
        AppViewUtil.setText(convertView, R.id.hotel_policy_item_title, "酒店政策");
        AppViewUtil.setTextBold(convertView, R.id.hotel_policy_item_title);
        // PubFun.isEmpty guards data, so size is read only on a non-empty list.
        int models_size = PubFun.isEmpty((Collection) this.data) ? 0 : this.data.size();
        View item1 = convertView.findViewById(R.id.hotel_policy_item_1);
        View item2 = convertView.findViewById(R.id.hotel_policy_item_2);
        // At most two entries are previewed. With three policies, items 1 and 2 show the first two
        // and the third appears only in the dialog; with one policy, item 2 is hidden; with none,
        // both items are hidden.
        if (models_size > 1) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.VISIBLE);
            fillPolicyItem(item1, this.data.get(0));
            fillPolicyItem(item2, this.data.get(1));
        } else if (models_size > 0) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            fillPolicyItem(item1, this.data.get(0));
        } else {
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
        }
    }

    private void fillPolicyItem(View conve, HotelPolicyModel model) {
        if (PatchDispatcher.getPatch(4357, 3) != null) {
            PatchDispatcher.getPatch(4357, 3).dispatch(3, new Object[]{conve, model}, this);
            return;
        }
        String title = model.getTitle();
        String content = model.getContent();
        TextView policy_title = conve.findViewById(R.id.title_content_title);
        TextView policy_content = conve.findViewById(R.id.title_content_content);
        setHtmlText(policy_title, title);
        setHtmlText(policy_content, content);
    }

    private void setHtmlText(TextView targetTv, String text) {
        if (PatchDispatcher.getPatch(4357, 4) != null) {
            PatchDispatcher.getPatch(4357, 4).dispatch(4, new Object[]{targetTv, text}, this);
        } else if (TextUtils.isEmpty(text)) {
            targetTv.setVisibility(View.GONE);
        } else {
            targetTv.setVisibility(View.VISIBLE);
            targetTv.setText(Html.fromHtml(text));
        }
    }

    @Override
    public int getGroupType2(int section) {
        return (PatchDispatcher.getPatch(4357, 5) != null) ? ((Integer) PatchDispatcher.getPatch(4357, 5).dispatch(5, new Object[]{new Integer(section)}, this)).intValue() : R.layout.layout_hotel_detail_policy_item;
    }

    private void ensureDialog() {
        if (PatchDispatcher.getPatch(4357, 6) != null) {
            PatchDispatcher.getPatch(4357, 6).dispatch(6, new Object[0], this);
        } else if (this.policyDialog == null) {
            this.policyDialog = new HotelRoomPolicyDialog(this.context);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4357, 7) != null) {
            PatchDispatcher.getPatch(4357, 7).dispatch(7, new Object[]{v}, this);
        } else if (this.context instanceof Activity) {
            ensureDialog();
            // The full list is passed, not just the two previewed entries, and the tap is logged
            // under the event key JD_jdpd.
            this.policyDialog.setPolicies((List) this.data);
            this.policyDialog.show();
            UmengEventUtil.addUmentEventWatch(v.getContext(), "JD_jdpd");
        }
    }
}

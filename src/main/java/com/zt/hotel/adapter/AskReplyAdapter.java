/*
 * Shows a hotel's question-and-answer block as a single group row inside a MultiSectionAdapter:
 * the section has one row when the model holds at least one question, and none otherwise. Binding
 * fills up to two question lines from the first two list entries, each with its title and reply
 * count, and sets a total-count label. A tap on the row opens a CRN page with the id set through
 * setHotelId. Every method first asks PatchDispatcher for a patch and, when one is returned,
 * passes its arguments to it instead of running its own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelAskReplyListModel;

public class AskReplyAdapter extends BaseSectionAdapter<HotelAskReplyListModel> {

    /**
     * Read when the row is tapped, not when it is bound, so calling setHotelId after binding still
     * changes the parameters the click sends.
     */
    private String hotelId;

    public AskReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount2() {
        if(PatchDispatcher.getPatch(4341, 1) != null){return (Integer)PatchDispatcher.getPatch(4341, 1).dispatch(1, new Object[0], this);}
        // One group when the model and its question list are non-empty, zero otherwise, so the
        // whole section drops out of the list; this also means bindView is only reached through
        // the list with non-null data.
        return data != null && data.getTyHotelAskReplyList() != null && !data.getTyHotelAskReplyList().isEmpty() ? 1 : 0;
    }

    @Override
    void bindView(int groupPosition, int childPosition, View view, ViewHolder viewHolder, boolean isExpanded) {
        // The positions are ignored: the single row always renders the same model.
        if(PatchDispatcher.getPatch(4341, 2) != null){PatchDispatcher.getPatch(4341, 2).dispatch(2, new Object[]{groupPosition,childPosition,view,viewHolder,new Byte(isExpanded ? (byte)1 : (byte)0)}, this);}
        else
        bindAskReply(view, viewHolder);
    }

    private void bindAskReply(View view, ViewHolder viewHolder) {
        if(PatchDispatcher.getPatch(4341, 3) != null){PatchDispatcher.getPatch(4341, 3).dispatch(3, new Object[]{view,viewHolder}, this);}
        else{
            LinearLayout lay1 = (LinearLayout) viewHolder.findView(view, R.id.lay_ask_reply);
            TextView txtTitle1 = (TextView) viewHolder.findView(view, R.id.txt_question);
            TextView txtReplyNum1 = (TextView) viewHolder.findView(view, R.id.txt_answer);

            LinearLayout lay2 = (LinearLayout) viewHolder.findView(view, R.id.lay_ask_reply_2);
            TextView txtTitle2 = (TextView) viewHolder.findView(view, R.id.txt_question2);
            TextView txtReplyNum2 = (TextView) viewHolder.findView(view, R.id.txt_answer2);

            TextView txtAskNum = (TextView) viewHolder.findView(view, R.id.txt_ask_num);

            // A total of 0 or less clears the label rather than showing a zero count; a total of
            // 12 is shown as 12 in parentheses with a unit suffix.
            if(data.getTotalCount() > 0) {
                txtAskNum.setText("(" + data.getTotalCount() + "条)");
            } else {
                txtAskNum.setText("");
            }

            AppViewUtil.setTextBold(view, R.id.txt_title);

            // Only the first two entries are ever shown, so a list of five questions still renders
            // two lines; the label above shows getTotalCount, not the list size.
            if(data.getTyHotelAskReplyList() != null && data.getTyHotelAskReplyList().size() > 0){
                lay1.setVisibility(View.VISIBLE);
                txtTitle1.setText(data.getTyHotelAskReplyList().get(0).getTitle());

                // The answer label counts the replies attached to that question, e.g. three
                // replies give 3 followed by the suffix; an absent or empty reply list leaves it
                // blank rather than showing zero.
                if(data.getTyHotelAskReplyList().get(0).getTyReplyList() != null && !data.getTyHotelAskReplyList().get(0).getTyReplyList().isEmpty()){
                    txtReplyNum1.setText(data.getTyHotelAskReplyList().get(0).getTyReplyList().size() + "个回答");
                } else {
                    txtReplyNum1.setText("");
                }

                // With exactly one entry, lay2 is hidden.
                if (data.getTyHotelAskReplyList().size() > 1) {
                    lay2.setVisibility(View.VISIBLE);
                    txtTitle2.setText(data.getTyHotelAskReplyList().get(1).getTitle());
                    if (data.getTyHotelAskReplyList().get(1).getTyReplyList() != null && !data.getTyHotelAskReplyList().get(1).getTyReplyList().isEmpty()) {
                        txtReplyNum2.setText(data.getTyHotelAskReplyList().get(1).getTyReplyList().size() + "个回答");
                    } else {
                        txtReplyNum2.setText("");
                    }
                } else {
                    lay2.setVisibility(View.GONE);
                }
            } else{
                lay1.setVisibility(View.GONE);
                lay2.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, replacing any left on a recycled view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchDispatcher.getPatch(4342, 1) != null){PatchDispatcher.getPatch(4342, 1).dispatch(1, new Object[]{v}, this);}
                    else{
                        // The params travel to the CRN page alongside the module URL; the
                        // analytics event is logged after the page switch is requested.
                        JSONObject params = new JSONObject();
                        params.put("hotelId", hotelId);
                        params.put("renderTab", 1);
                        CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=dianPing", params);
                        UmengShareUtil.addUmentEventWatch(context, "JDD_QA");
                    }
                }
            });
        }
    }

    public void setHotelId(String hotelId){
        if(PatchDispatcher.getPatch(4341, 4) != null){PatchDispatcher.getPatch(4341, 4).dispatch(4, new Object[]{hotelId}, this);}
        else
        this.hotelId = hotelId;
    }


    @Override
    public void setData(HotelAskReplyListModel data) {
    	if(PatchDispatcher.getPatch(4341, 5) != null){PatchDispatcher.getPatch(4341, 5).dispatch(5, new Object[]{data}, this);}
    	else
    		super.setData(data);
	}

	@Override
	public int getGroupType2(int groupPosition) {
		if(PatchDispatcher.getPatch(4341, 6) != null){return (Integer)PatchDispatcher.getPatch(4341, 6).dispatch(6, new Object[]{groupPosition}, this);}
		// The layout resource id doubles as this section's group type: BaseSectionAdapter inflates
		// it and MultiSectionAdapter registers it as a view type key, which it only does for
		// positive ids.
		return R.layout.layout_hotel_detail_ask_reply;
	}
}

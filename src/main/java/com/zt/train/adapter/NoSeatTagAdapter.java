/*
 * Binds each row of the check-text list to a plain string tag, reusing the parent's binding and
 * then hiding the center part, the success-rate icon and the divider. Only the "无座" option can
 * show an extra tag badge, and its text comes from config.
 */
package com.zt.train.adapter;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

public class NoSeatTagAdapter extends CheckTextListAdapter {

    private String noSeatTag;

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        bindTag(holder, (String) item);
    }

    public NoSeatTagAdapter(Context context, List list1, List list2) {
        super(context, list1, list2);
        // The default applies when the config key is absent, and an empty configured value turns
        // the badge off.
        noSeatTag = ZTConfig.getString("alternative_no_seat_tag_content", "成功率超高");
    }

    protected void bindTag(CommonViewHolder holder, final String flightTag) {
        if (PatchDispatcher.getPatch(5489, 1) != null) {
            PatchDispatcher.getPatch(5489, 1).dispatch(1, new Object[]{holder, flightTag}, this);
            return;
        }
        super.convert(holder, flightTag);
        holder.setText(R.id.check_text_title, flightTag);
        holder.setVisible(R.id.center_part, false);
        holder.setVisible(R.id.success_rate_iv, false);
        holder.setVisible(R.id.check_text_line, false);
        // The badge is hidden in every other case, so a recycled row never keeps a badge from an
        // earlier bind.
        if (flightTag.equals("无座") && StringUtil.strIsNotEmpty(noSeatTag)) {
            holder.setText(R.id.tag, noSeatTag);
            holder.setVisible(R.id.tag, true);
        } else
            holder.setVisible(R.id.tag, false);
    }

}

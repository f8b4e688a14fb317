package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.NotifyModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

/**
 * List adapter for notification rows. Each item must be a NotifyModel, because convert casts it
 * without checking.
 */
public class NotifyAdapter extends CommonAdapter {

    private OnNotifyListener listener;

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        bindNotify(holder, (NotifyModel) item);
    }

    public interface OnNotifyListener {
        void onNotifyClick(NotifyModel notifyModel);

        void onNotifyLongClick(NotifyModel notifyModel);
    }

    public NotifyAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    protected void bindNotify(CommonViewHolder holder, final NotifyModel notifyModel) {
        // When a patch is registered for this method, it handles the call and the code below is
        // skipped.
        if (PatchDispatcher.getPatch(5479, 1) != null) {
            PatchDispatcher.getPatch(5479, 1).dispatch(1, new Object[]{holder, notifyModel}, this);
            return;
        }
        holder.setText(R.id.txt_time, DateUtil.formatDate(notifyModel.getReceiveTime(), "MM-dd"));
        String content = notifyModel.getSummary();
        String title = notifyModel.getTitle();
        // Only flag "Y" hides the unread marker; any other value, null included, shows it. Both
        // branches set it because rows are recycled.
        if ("Y".equals(notifyModel.getFlag())) {
            holder.setVisible(R.id.txtNotifyUnread, false);
        } else {
            holder.setVisible(R.id.txtNotifyUnread, true);
        }

        // The summary is used before the title. Whichever is used gets a green second line
        // appended and is rendered as HTML.
        if (!TextUtils.isEmpty(content)) {
            content += "<br /><font color='#24bc53'>点查看详情 ></font>";
            holder.setHtmlText(R.id.txt_content, content);
        } else if (!TextUtils.isEmpty(title)) {
            title += "<br /><font color='#24bc53'>点击查看详情 ></font>";
            holder.setHtmlText(R.id.txt_content, title);
        } else {
            holder.setVisible(R.id.txt_content, false);
        }

        holder.setOnClickListener(R.id.txt_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5480, 1) != null) {
                    PatchDispatcher.getPatch(5480, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (listener != null)
                    listener.onNotifyClick(notifyModel);
            }
        });
        holder.setOnLongClickListener(R.id.txt_content, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PatchDispatcher.getPatch(5481, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(5481, 1).dispatch(1, new Object[]{v}, this)).booleanValue();
                }
                if (listener != null)
                    listener.onNotifyLongClick(notifyModel);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }


    public void setOnNotifyListener(OnNotifyListener value) {
        if (PatchDispatcher.getPatch(5479, 2) != null) {
            PatchDispatcher.getPatch(5479, 2).dispatch(2, new Object[]{value}, this);
            return;
        }
        this.listener = value;
    }

}

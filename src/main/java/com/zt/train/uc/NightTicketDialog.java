/*
 * Inflates the dialog's layout in onCreate, fills title, subtitle and one or two content rows from
 * a model parsed from configuration, and routes button taps to an optional listener. Send and
 * monitor each notify the listener and then dismiss; close only dismisses. When no model is built,
 * the layout's own texts stay and the buttons still work.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.JsonTools;
import com.zt.train.R;
import com.zt.train.model.NightTicketModel;

/**
 * 夜间车票提示弹窗，内容取自配置 atNightTicket，可选择发送或监控
 */
public class NightTicketDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private LayoutInflater inflater;
    private NightTicketListener listener;

    public interface NightTicketListener{
        void onSend();
        void onMonitor();
    }

    /**
     * listener may be null; onClick checks it before every call.
     */
    public NightTicketDialog(Context context, NightTicketListener listener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6462, 1) != null) {
            PatchDispatcher.getPatch(6462, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        bindContent();

    }

    private void bindContent() {
        if (PatchDispatcher.getPatch(6462, 2) != null) {
            PatchDispatcher.getPatch(6462, 2).dispatch(2, new Object[0], this);
            return;
        }

        // Inflated without a parent and later passed to setContentView, where it becomes the
        // dialog's whole content.
        View root = inflater.inflate(R.layout.dialog_night_ticket, null);
        root.findViewById(R.id.btn_send).setOnClickListener(this);
        root.findViewById(R.id.btn_monitor).setOnClickListener(this);
        root.findViewById(R.id.imgClose).setOnClickListener(this);

        // Configuration is read each time the view is built, not cached in a field.
        final NightTicketModel ticketModel = JsonTools.getBean(ZTConfig.getString("atNightTicket"), NightTicketModel.class);
        if (ticketModel != null) {
            TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
            TextView txtSubTilte = (TextView) root.findViewById(R.id.txtSubTilte);
            View rlayContent2 = root.findViewById(R.id.rlay_content2);
            TextView txtContent = (TextView) root.findViewById(R.id.txt_content);
            TextView txtContent2 = (TextView) root.findViewById(R.id.txt_content2);

            txtTitle.setText(ticketModel.getTitle());
            txtSubTilte.setText(ticketModel.getSubTitle());
            txtContent.setText(ticketModel.getContent());
            // The second row is hidden when its text is empty or null, so no blank block shows.
            if (TextUtils.isEmpty(ticketModel.getContent2())) {
                rlayContent2.setVisibility(View.GONE);
            } else {
                rlayContent2.setVisibility(View.VISIBLE);
                txtContent2.setText(ticketModel.getContent2());
            }
        }
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6462, 3) != null) {
            PatchDispatcher.getPatch(6462, 3).dispatch(3, new Object[]{v}, this);
            return;
        }

        int resID = v.getId();
        // Taps on any other view fall through all branches and do nothing.
        if(R.id.btn_send == resID){
            if(listener != null){
                listener.onSend();
            }
            // Dismiss follows the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        }else if(R.id.btn_monitor == resID){
            if(listener != null){
                listener.onMonitor();
            }
            dismiss();
        }else if(R.id.imgClose == resID){
            dismiss();
        }

    }
}

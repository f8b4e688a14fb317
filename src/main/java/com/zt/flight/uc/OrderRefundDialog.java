/*
 * Displays a refund or cashback progress sheet for an order, built from a
 * FlightOrderRefundInfoModel. show() closes the held dialog when it is showing; otherwise it
 * builds a new one and shows it. buildDialog picks the title and amount label from the refund
 * type, writes the total amount as HTML and fills a ProgressAdapter with one ProgressItem per
 * progress entry. The built Dialog is kept in the dialog field for show() and dismissDialog().
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightOrderRefundInfoModel;
import com.zt.base.model.flight.FlightOrderRefundItem;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.view.ProgressAdapter;
import com.zt.flight.view.ProgressItem;

import java.util.ArrayList;

/**
 * 描述：退款进度界面
 *
 */

public class OrderRefundDialog implements View.OnClickListener{

    /**
     * Only the most recently built dialog is held; each build replaces it.
     */
    private Dialog dialog;

    public void show(Context context,FlightOrderRefundInfoModel refundInfo){

        if (PatchDispatcher.getPatch(3929, 1) != null) {
            PatchDispatcher.getPatch(3929, 1).dispatch(1, new Object[]{context, refundInfo}, this);
            return;
        }

        // Toggle behaviour: a visible dialog is closed, and this call shows nothing new.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }else{
            // Without refund data, nothing is built or shown.
            if(refundInfo == null)return;

            buildDialog(context,refundInfo);
            dialog.show();
        }

    }

    private void buildDialog(Context context,FlightOrderRefundInfoModel refundInfo) {
        // A patch returned by PatchDispatcher for this id pair handles the call in place of the
        // body; all methods and handlers in this class share the check.
        if (PatchDispatcher.getPatch(3929, 2) != null) {
            PatchDispatcher.getPatch(3929, 2).dispatch(2, new Object[]{context, refundInfo}, this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.refund_info_detail, null);

        View backView = inflater.inflate(R.layout.layout_title_back, null);
        UITitleBarView topView = (UITitleBarView) contentView.findViewById(R.id.titleBarView);
        topView.setTitleTextSize(18);
        // Refund type 0 gives the refund title; any other value, such as 1, gives the cashback
        // title.
        topView.setTitleText(refundInfo.getRefundType() == 0 ? "退款详情" : "返现详情");

        topView.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
        topView.setTitleTextColor("#333333");
        topView.setRightTextColor("#333333");

        topView.setLeftView(backView, backView.findViewById(R.id.flayBackLayout));
        // 窗口退出监听
        topView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(3930, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(3930, 1).dispatch(1, new Object[]{v}, this);
                }

                dismissDialog();
                return true;
            }
        });

        // Uses the same type test as the title, so the amount label always matches it.
        AppViewUtil.setText(contentView,R.id.flight_refund_info_detail_amount_remark,refundInfo.getRefundType() == 0 ? "您一共可退款:  " : "您一共可返现:  ");
        TextView txtPrice = (TextView) contentView.findViewById(R.id.total_price);
        // The amount is formatted by PubFun.subZeroAndDot, wrapped in big font after a yen sign
        // and rendered with Html.fromHtml.
        String strPrice = String.format("¥<font><big>%s</big></font>", PubFun.subZeroAndDot(refundInfo.getRefundTotalAmount()));
        txtPrice.setText(Html.fromHtml(strPrice));

        // The back view was inflated separately and handed to the title bar above; its icon is set
        // here.
        ImageView backImgeView = (ImageView) backView.findViewById(R.id.iv);
        backImgeView.setImageResource(R.drawable.btn_back_left);

        contentView.setMinimumWidth(1073741824);
        contentView.setMinimumHeight(1073741824);

        ProgressAdapter progessAdapter = new ProgressAdapter(context, 0, buildProgressItems(context, refundInfo), false);

        ListView logisticsListView = (ListView) contentView.findViewById(R.id.list_order_logistics);
        logisticsListView.setAdapter(progessAdapter);

        // Dialog.onTouchEvent only gets touches that no inner view consumed, so lifting a finger
        // where nothing handles it, for example outside the content, closes the dialog.
        Dialog dialog = new Dialog(context, R.style.Common_Dialog) {
            // 拦截onTouchEvent事件并且在ACTION_UP的时候关闭对话框
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                if (PatchDispatcher.getPatch(3931, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(3931, 1).dispatch(1, new Object[]{event}, this);
                }

                if (MotionEvent.ACTION_UP == event.getAction()){
                    dismiss();
                    return  true;
                }

                return false;
            }
        };
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // Showing and hiding use the pop_anim window animation style.
        dialog.getWindow().setWindowAnimations(R.style.pop_anim);

        this.dialog = dialog;
    }

    /**
     * refundInfo and its progress list must be non-null; an empty list gives an adapter with no
     * rows.
     */
    private ArrayList<ProgressItem> buildProgressItems(Context context,FlightOrderRefundInfoModel refundInfo) {
        if (PatchDispatcher.getPatch(3929, 3) != null) {
            return (ArrayList<ProgressItem>) PatchDispatcher.getPatch(3929, 3).dispatch(3, new Object[]{context, refundInfo}, this);
        }

        ArrayList<ProgressItem> items = new ArrayList<ProgressItem>();
        for (int i = 0; i < refundInfo.getRefundProgress().size(); i++) {
            FlightOrderRefundItem preItem = refundInfo.getRefundProgress().get(i);
            // Every entry gets the same flight_icon_check_mark drawable regardless of position;
            // each item also carries its list index and the entry's timestamp and description.
            items.add(new ProgressItem(i, preItem.getTimestamp(), "",
                    preItem.getDescription(), context.getResources().getDrawable(R.drawable.flight_icon_check_mark),
                    context.getResources().getColor(R.color.base_query_line), 1, 20,
                    -1, 8));
        }

        return items;
    }

    private void dismissDialog() {
        if (PatchDispatcher.getPatch(3929, 4) != null) {
            PatchDispatcher.getPatch(3929, 4).dispatch(4, new Object[]{}, this);
            return;
        }

        // The field is null until a build completes, so this guard skips the dismiss in that case.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // With no patch present, the click has no effect here.
        if (PatchDispatcher.getPatch(3929, 5) != null) {
            PatchDispatcher.getPatch(3929, 5).dispatch(5, new Object[]{v}, this);
        }
    }
}

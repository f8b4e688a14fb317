/*
 * Displays a refund progress sheet for a grabbed order. show() either closes the dialog it already
 * holds or builds a fresh one from a FlightGrabOrderRefundInfoModel and shows it. buildDialog
 * inflates the refund detail layout, sets up a white title bar with a back button, writes the
 * total amount as HTML and feeds a ProgressAdapter with one ProgressItem per refund progress
 * entry. The finished Dialog is kept in the dialog field, which both show() and dismissDialog()
 * read.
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
import com.zt.base.model.flight.FlightGrabOrderRefundInfoModel;
import com.zt.base.model.flight.FlightOrderRefundItem;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.view.ProgressAdapter;
import com.zt.flight.view.ProgressItem;

import java.util.ArrayList;

/**
 * 抢到退款进度界面
 */

public class GrabOrderRefundDialog implements View.OnClickListener{

    /**
     * Holds only the most recently built dialog; every build replaces it.
     */
    private Dialog dialog;

    public void show(Context context,FlightGrabOrderRefundInfoModel refundInfo){

        if (PatchDispatcher.getPatch(3884, 1) != null) {
            PatchDispatcher.getPatch(3884, 1).dispatch(1, new Object[]{context, refundInfo}, this);
            return;
        }

        // Acts as a toggle: a visible dialog is closed, and nothing new is shown on that call.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }else{
            // A null refundInfo ends the call without building anything, leaving any earlier
            // hidden dialog in the field untouched.
            if(refundInfo == null)return;

            buildDialog(context,refundInfo);
            dialog.show();
        }

    }

    private void buildDialog(Context context,FlightGrabOrderRefundInfoModel refundInfo) {
        // If PatchDispatcher finds a patch for this id pair, that patch takes over the method and
        // the body below is skipped; the other methods and handlers here do the same.
        if (PatchDispatcher.getPatch(3884, 2) != null) {
            PatchDispatcher.getPatch(3884, 2).dispatch(2, new Object[]{context, refundInfo}, this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.refund_info_detail, null);

        UITitleBarView topView = (UITitleBarView) contentView.findViewById(R.id.titleBarView);
        TextView txtPrice = (TextView) contentView.findViewById(R.id.total_price);
        // The amount is passed through PubFun.subZeroAndDot and wrapped in big font after a yen
        // sign; Html.fromHtml then turns that markup into styled text.
        String strPrice = String.format("¥<font><big>%s</big></font>", PubFun.subZeroAndDot(refundInfo.getRefundTotalAmount()));
        txtPrice.setText(Html.fromHtml(strPrice));

        topView.setTitleTextSize(18);
        topView.setTitleText("退款详情");

        View backView = inflater.inflate(R.layout.layout_title_back, null);
        topView.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
        topView.setTitleTextColor("#333333");
        topView.setRightTextColor("#333333");
        ImageView backImgeView = (ImageView) backView.findViewById(R.id.iv);
        backImgeView.setImageResource(R.drawable.btn_back_left);
        topView.setLeftView(backView, backView.findViewById(R.id.flayBackLayout));
        // The title bar's back button closes the dialog through dismissDialog and returns true to
        // mark the click as handled.
        topView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(3885, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(3885, 1).dispatch(1, new Object[]{v}, this);
                }

                dismissDialog();
                return true;
            }
        });

        contentView.setMinimumWidth(1073741824);
        contentView.setMinimumHeight(1073741824);

        ProgressAdapter progessAdapter = new ProgressAdapter(context, 0, buildProgressItems(context, refundInfo), false);

        ListView logisticsListView = (ListView) contentView.findViewById(R.id.list_order_logistics);
        logisticsListView.setAdapter(progessAdapter);

        // Dialog.onTouchEvent only receives touches that no view inside the dialog consumed, so
        // releasing such a touch, for example outside the content, closes the dialog.
        Dialog dialog = new Dialog(context, R.style.Common_Dialog) {
            // 拦截onTouchEvent事件并且在ACTION_UP的时候关闭对话框
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (PatchDispatcher.getPatch(3886, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(3886, 1).dispatch(1, new Object[]{event}, this);
                }

                if (MotionEvent.ACTION_UP == event.getAction()){
                    dismiss();
                    return true;
                }

                return false;
            }
        };
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // Showing and hiding use the pop_anim window animation style.
        dialog.getWindow().setWindowAnimations(R.style.pop_anim);

        // The field is assigned only after setup is complete, so show() always calls show on a
        // fully prepared dialog.
        this.dialog = dialog;
    }

    /**
     * Expects refundInfo and its progress list to be non-null; an empty list gives an adapter with
     * no rows.
     */
    private ArrayList<ProgressItem> buildProgressItems(Context context,FlightGrabOrderRefundInfoModel refundInfo) {
        if (PatchDispatcher.getPatch(3884, 3) != null) {
            return (ArrayList<ProgressItem>) PatchDispatcher.getPatch(3884, 3).dispatch(3, new Object[]{context, refundInfo}, this);
        }

        ArrayList<ProgressItem> items = new ArrayList<ProgressItem>();
        for (int i = 0; i < refundInfo.getRefundProgress().size(); i++) {
            FlightOrderRefundItem preItem = refundInfo.getRefundProgress().get(i);
            // Only the last entry gets flight_icon_check_mark, and earlier ones get the gray
            // variant; with three entries, for example, indexes 0 and 1 are gray and index 2 is
            // not. Each item also carries its list index and the entry's timestamp and
            // description.
            items.add(new ProgressItem(i, preItem.getTimestamp(), "", preItem.getDescription(),
                    (i == refundInfo.getRefundProgress().size() - 1) ?
                            context.getResources().getDrawable(R.drawable.flight_icon_check_mark) :
                            context.getResources().getDrawable(R.drawable.flight_icon_check_mark_gray),
                    context.getResources().getColor(R.color.base_query_line),
                    1, 20, -1, 8));
        }

        return items;
    }

    private void dismissDialog() {
        if (PatchDispatcher.getPatch(3884, 4) != null) {
            PatchDispatcher.getPatch(3884, 4).dispatch(4, new Object[]{}, this);
            return;
        }

        // The field is null until a build completes, so this check avoids calling dismiss on
        // nothing.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Apart from forwarding to a patch, this handler does nothing.
        if (PatchDispatcher.getPatch(3884, 5) != null) {
            PatchDispatcher.getPatch(3884, 5).dispatch(5, new Object[]{v}, this);
        }
    }
}

/*
 * Builds a full-width sheet anchored at the bottom of the screen. It lists SeatDetailInfo entries
 * in a grid through SeatAdapter and returns the list on confirm. The outer Dialog subclass only
 * forwards constructors; the nested controller inflates the layout, owns the CustomerDialog and
 * routes clicks. Callers construct the controller, call buildDialog, then setSeats and showDialog.
 * The list is kept by reference, so confirm hands back the caller's own list object.
 */
package com.app.ztship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.ztship.R;
import com.app.ztship.adapter.SeatAdapter;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CustomerDialog;

import java.util.ArrayList;

/**
 * Adds nothing over Dialog; the sheet comes from SeatFilterController.
 */
public class SeatFilterDialog extends Dialog {

    public SeatFilterDialog(Context context) {
        super(context);
    }

    public SeatFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SeatFilterDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public static class SeatFilterController implements View.OnClickListener{

        private Context context=null;
        private CustomerDialog dialog=null;
        private View contentView=null;
        private SeatFilterListener listener=null;

        /**
         * Null until setSeats receives a non-empty list; confirm passes it to the listener as it
         * is.
         */
        private ArrayList<SeatDetailInfo> seats;

        private UIScrollViewNestGridView seatListView;   // 仓位

        private SeatAdapter adapter;

        public SeatFilterController(Context context, SeatFilterListener listener) {
            this.context = context;
            this.listener = listener;

            // Built with the controller, so setSeats works before or after buildDialog.
            adapter = new SeatAdapter(this.context);

        }

        /**
         * 内部接口 筛选监听事件
         *
         */
        public interface SeatFilterListener {
            public void onSeatFilter(ArrayList<SeatDetailInfo> seats);
        }

        public SeatFilterListener getListener() {
            return listener;
        }

        public void setListener(SeatFilterListener listener) {
            this.listener = listener;
        }

        /**
         * 加载视图
         * @param layoutId
         * @return
         */
        public View inflateView(int layoutId) {
            // buildDialog shows this field, so the most recently inflated view becomes the
            // dialog's content.
            contentView=LayoutInflater.from(context).inflate(layoutId, null);
            return contentView;
        }

        public View inflateView(int layoutId,ViewGroup root) {
            contentView=LayoutInflater.from(context).inflate(layoutId, root);
            return contentView;
        }

        /**
         *  创建对话框
         * @return
         */
        public CustomerDialog buildDialog() {
            View vi=inflateView(R.layout.filter_ship_alternative_seat_dialog_layout);
            // A new dialog on each call; unlike the period and station sheets, only empty_dialog
            // and confirm get click handlers here.
            dialog=new CustomerDialog(this.context,R.style.Base_Dialog);

            this.seatListView = (UIScrollViewNestGridView) vi.findViewById(R.id.listView1);
            this.seatListView.setAdapter(this.adapter);

            vi.findViewById(R.id.empty_dialog).setOnClickListener(this);
            vi.findViewById(R.id.confirmBtn).setOnClickListener(this);


            // Outside touches cancel without any callback to the listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.upOrDownAn);

            return dialog;
        }

        /**
         * 销毁对话框
         */
        public void dismissDialog() {
            this.dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            return dialog;
        }

        /**
         * 显示对话框
         */
        public void showDialog() {
            // Show first, then widen the live window to the default display's pixel width.
            this.dialog.show();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();    //宽度与屏幕同宽
            dialog.getWindow().setAttributes(p);     //设置生效
        }

        @Override
        public void onClick(View v) {
            // empty_dialog closes silently. Confirm requires a listener and reports the stored
            // list, which may still be null, before closing.
            int id = v.getId();
            //取消
            if (id == R.id.empty_dialog) {
                this.dismissDialog();
            }
            //筛选
            else if (id == R.id.confirmBtn) {
                //回调
                this.listener.onSeatFilter(this.seats);
                this.dismissDialog();
            }
        }

        public void setSeats(ArrayList<SeatDetailInfo> seats) {
            // A null or empty list is ignored, and both the field and the adapter keep their
            // earlier seats; for example, setSeats with an empty list after a three-seat list
            // still leaves three seats shown.
            if (seats == null || seats.size() == 0) {
                return;
            }
            this.seats = seats;
            this.adapter.setSeats(this.seats);
        }
    }


}

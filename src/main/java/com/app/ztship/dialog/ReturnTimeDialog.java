/*
 * Adds constructors to a plain Dialog subclass; the real work happens in the nested helper. The
 * helper inflates a return-time layout into a CustomerDialog, hooks two area views and a close
 * view so they dismiss it, and fills a grid through a ReturnTimeAdapter that receives the filter
 * listener. createDialog must run before showDialog, dismissDialog or getDialog return anything
 * useful, because until then the dialog field is null. setTimes sends the time list to the
 * adapter.
 */
package com.app.ztship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.ztship.R;
import com.app.ztship.adapter.ReturnTimeAdapter;
import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CustomerDialog;

import java.util.ArrayList;

public class ReturnTimeDialog extends Dialog{


    protected ReturnTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ReturnTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReturnTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class ReturnTimeDialogHelper implements View.OnClickListener{

        private Context context = null;
        private CustomerDialog dialog = null;
        private View contentView = null;
        private OnReturnTimeFilterListener listener = null;
        /**
         * Holds the caller's list itself, not a copy.
         */
        private ArrayList<APIReturnShipTime.ReTime> times = new ArrayList<>();
        private ReturnTimeAdapter adapter;
        private UIScrollViewNestGridView listView;

        public ReturnTimeDialogHelper(Context context, OnReturnTimeFilterListener listener) {
            this.context = context;
            this.listener = listener;
            adapter = new ReturnTimeAdapter(context);
            // The adapter gets the listener only here, so a later setListener changes this field
            // but not the adapter's listener.
            adapter.setFilterListener(listener);
        }

        public ReturnTimeDialog.ReturnTimeDialogHelper.OnReturnTimeFilterListener getListener() {
            return listener;
        }

        public void setListener(ReturnTimeDialog.ReturnTimeDialogHelper.OnReturnTimeFilterListener listener) {
            this.listener = listener;
        }

        public View inflate2(int resource) {
            // With a null root no parent layout params are applied, and the inflated view itself
            // is stored and returned.
            contentView = LayoutInflater.from(context).inflate(resource, null);
            return contentView;
        }

        public View inflateInto(int resource, ViewGroup root) {
            // With a non-null root the inflated view is attached to it, and LayoutInflater then
            // returns the root, so contentView becomes the root.
            contentView =  LayoutInflater.from(context).inflate(resource, root);
            return contentView;
        }

        public CustomerDialog createDialog() {
            // inflate2 also sets contentView, which is the same view that setContentView is given
            // below.
            View layout = inflate2(R.layout.dialog_ship_return_time_layout);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            layout.findViewById(R.id.empty_dialog1).setOnClickListener(this);
            layout.findViewById(R.id.empty_dialog2).setOnClickListener(this);
            layout.findViewById(R.id.return_time_close).setOnClickListener(this);

            listView = (UIScrollViewNestGridView) layout.findViewById(R.id.listView1);
            listView.setAdapter(adapter);

            // Touching outside the window closes the dialog, along with the three views wired
            // here.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.upOrDownAn);
            return dialog;
        }

        public void dismissDialog() {
            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            return dialog;
        }

        /**
         * The width is changed after show(), and the attributes are read back from the shown
         * window and set to the full screen width.
         */
        public void showDialog() {
            dialog.show();
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            lp.width = d.getWidth(); // 宽度设置为屏幕宽度

            dialog.getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // All three ids close the dialog; a click on any other view does nothing.
            if (id == R.id.empty_dialog1 || id == R.id.empty_dialog2 || id == R.id.return_time_close) {
                dismissDialog();
            }
        }

        public void setTimes(ArrayList<APIReturnShipTime.ReTime> times) {
            // A null list is ignored, and the previous list stays in the adapter.
            if (times != null) {
                this.times = times;
                adapter.setTimes(times);
            }
        }


        /**
         * The caller implements this, and it is handed to the adapter in the constructor.
         */
        public interface OnReturnTimeFilterListener {
            void onReturnTimeFilter(APIReturnShipTime.ReTime rt);
        }
    }
}

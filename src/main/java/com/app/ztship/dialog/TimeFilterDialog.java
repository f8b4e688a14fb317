/*
 * Builds a full-width sheet anchored at the bottom of the screen. It lists AlternativePeriod
 * entries through AlternativePeriodAdapter and reports the chosen ones on confirm. The outer
 * Dialog subclass only forwards constructors; the nested controller inflates the layout, owns the
 * CustomerDialog and routes clicks. Callers construct the controller, call buildDialog, then
 * updatePeriods and showDialog. The result sent on confirm comes from the adapter's
 * getSelectedPeriods, not from the stored period list, so the adapter is the source of the
 * reported selection.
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
import com.app.ztship.adapter.AlternativePeriodAdapter;
import com.app.ztship.model.apiAlternative.AlternativePeriod;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CustomerDialog;

import java.util.ArrayList;

/**
 * Adds nothing to Dialog beyond pass-through constructors.
 */
public class TimeFilterDialog extends Dialog {

    public TimeFilterDialog(Context context) {
        super(context);
    }

    public TimeFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TimeFilterDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static class TimeFilterController implements View.OnClickListener {

        private Context context = null;
        private CustomerDialog dialog = null;
        private View contentView = null;
        private TimeFilterListener listener = null;

        /**
         * Stored by updatePeriods and passed to the adapter; onClick never reads it.
         */
        private ArrayList<AlternativePeriod> periods;

        private UIScrollViewNestGridView listView;   // 时段

        private AlternativePeriodAdapter adapter;

        public TimeFilterController(Context context, TimeFilterListener listener) {
            this.context = context;
            this.listener = listener;

            // Created with the controller, so updatePeriods may run before buildDialog.
            adapter = new AlternativePeriodAdapter(this.context);

        }

        /**
         * 内部接口 筛选监听事件
         */
        public interface TimeFilterListener {
            public void onAlterTimeFilter(ArrayList<AlternativePeriod> selectedPeriods);
        }

        public TimeFilterListener getListener() {
            return listener;
        }

        public void setListener(TimeFilterListener listener) {
            this.listener = listener;
        }

        /**
         * 加载视图
         *
         * @param layoutId
         * @return
         */
        public View inflateView(int layoutId) {
            // buildDialog sets this field as the dialog content, so the last inflated view is the
            // one shown.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return contentView;
        }

        public View inflateView(int layoutId, ViewGroup root) {
            contentView = LayoutInflater.from(context).inflate(layoutId, root);
            return contentView;
        }

        /**
         * 创建对话框
         *
         * @return
         */
        public CustomerDialog buildDialog() {
            // A fresh view and dialog on every call; the adapter and its periods carry over.
            View vi = inflateView(R.layout.filter_ship_alternative_time_dialog_layout);
            dialog = new CustomerDialog(this.context, R.style.Base_Dialog);

            this.listView = (UIScrollViewNestGridView) vi.findViewById(R.id.listView1);
            this.listView.setAdapter(this.adapter);

            vi.findViewById(R.id.empty_dialog).setOnClickListener(this);
            vi.findViewById(R.id.confirmBtn).setOnClickListener(this);


            // Outside touches cancel the dialog without calling the listener.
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
            // Show first, then set the live window's width to the default display's pixel width.
            this.dialog.show();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();    //宽度与屏幕同宽
            dialog.getWindow().setAttributes(p);     //设置生效
        }

        @Override
        public void onClick(View v) {
            // empty_dialog closes silently. Confirm needs a listener, reports the adapter's
            // current selection, then closes.
            int id = v.getId();
            //取消
            if (id == R.id.empty_dialog) {
                this.dismissDialog();
            }
            //筛选
            else if (id == R.id.confirmBtn) {
                //回调
                this.listener.onAlterTimeFilter(this.adapter.getSelectedPeriods());
                this.dismissDialog();
            }
        }


        public void updatePeriods(ArrayList<AlternativePeriod> periods, ArrayList<AlternativePeriod> selectedPeriods) {
            // A null or empty period list returns early, so a selection passed in the same call is
            // dropped too.
            if (periods == null || periods.size() == 0) {
                return;
            }
            this.periods = periods;
            // A null or empty selection skips setSelectedPeriods, so whatever selection the
            // adapter held before is not replaced here.
            if (selectedPeriods != null && selectedPeriods.size() > 0) {
                this.adapter.setSelectedPeriods(selectedPeriods);
            }
            // The selection is handed over first, so it is already set when the adapter receives
            // the list.
            this.adapter.setPeriods(this.periods);
        }
    }

}

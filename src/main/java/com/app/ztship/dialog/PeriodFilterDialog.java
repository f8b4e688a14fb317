/*
 * Builds a full-width filter sheet anchored at the bottom of the screen. It lists the sailing
 * periods of a ShipListFilter in a grid and hands the filter back on confirm. The outer Dialog
 * subclass only forwards its constructors, and the nested controller does all the work. A caller
 * constructs the controller, calls buildDialog, then setFilter and showDialog; setFilter may also
 * come before buildDialog because the adapter already exists. The filter is held by reference, so
 * clearing resets isChecked on the caller's own ShipListPeriod entries, and confirm returns that
 * same object.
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
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipPeriodAdapter;
import com.app.ztship.model.apiShipList.ShipListFilter;
import com.app.ztship.model.apiShipList.ShipListPeriod;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CustomerDialog;

/**
 * Constructors pass straight to Dialog and onCreate only calls super, so this class draws nothing
 * itself.
 */
public class PeriodFilterDialog extends Dialog {

    public PeriodFilterDialog(Context context) {
        super(context);
    }

    public PeriodFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PeriodFilterDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Holds one CustomerDialog and its content view, both assigned by buildDialog; showDialog and
     * dismissDialog use that dialog, so buildDialog must run first.
     */
    public static class PeriodFilterController implements View.OnClickListener{

        private Context context=null;
        private CustomerDialog dialog=null;
        private View contentView=null;
        private PeriodFilterListener listener=null;

        private UIScrollViewNestGridView periodListView;   // 时段

        /**
         * Stays null until setFilter gets a filter with a non-null period list; confirm passes
         * whatever is here, so confirming before that sends null.
         */
        private ShipListFilter filter;

        private ShipPeriodAdapter periodAdapter;

        public PeriodFilterController(Context context, PeriodFilterListener listener) {
            this.context = context;
            this.listener = listener;

            // Created here rather than in buildDialog, so setFilter can fill it before the view
            // exists and a rebuilt dialog reuses the same data.
            periodAdapter = new ShipPeriodAdapter(this.context);

        }

        /**
         * 内部接口 筛选监听事件
         *
         */
        public interface PeriodFilterListener {
            public void onPeriodFilter(ShipListFilter filter);
        }

        public PeriodFilterListener getListener() {
            return listener;
        }

        public void setListener(PeriodFilterListener listener) {
            this.listener = listener;
        }

        /**
         * 加载视图
         * @param layoutId
         * @return
         */
        public View inflateView(int layoutId) {
            // buildDialog hands this field, not its own local, to the dialog, so the view stored
            // here is the one shown.
            contentView=LayoutInflater.from(context).inflate(layoutId, null);
            return contentView;
        }

        public View inflateView(int layoutId,ViewGroup root) {
            // With a non-null root, LayoutInflater attaches the layout to root and returns root
            // itself, so contentView then points at root.
            contentView=LayoutInflater.from(context).inflate(layoutId, root);
            return contentView;
        }

        /**
         *  创建对话框
         * @return
         */
        public CustomerDialog buildDialog() {
            // Each call inflates a new view and replaces the dialog field, so an earlier dialog
            // can no longer be reached through dismissDialog.
            View vi=inflateView(R.layout.filter_ship_period_dialog_layout);
            dialog=new CustomerDialog(this.context,R.style.Base_Dialog);

            this.periodListView = (UIScrollViewNestGridView) vi.findViewById(R.id.listView1);
            this.periodListView.setAdapter(this.periodAdapter);

            vi.findViewById(R.id.empty_dialog).setOnClickListener(this);
            vi.findViewById(R.id.confirmBtn).setOnClickListener(this);
            ((TextView)vi.findViewById(R.id.txtCancel)).setOnClickListener(this);
            ((TextView)vi.findViewById(R.id.txtClear)).setOnClickListener(this);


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
            // The width is changed after show() on the live window's attributes, which stretches
            // the sheet to the default display's width in pixels.
            this.dialog.show();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();    //宽度与屏幕同宽
            dialog.getWindow().setAttributes(p);     //设置生效
        }

        @Override
        public void onClick(View v) {
            // Cancel and the empty_dialog view close without any callback. Clear only resets the
            // checks and keeps the sheet open. Confirm calls the listener, which must be set, then
            // closes.
            int id = v.getId();
            //取消
            if (id == R.id.txtCancel) {
                this.dismissDialog();
            }
            //清空
            else if( id == R.id.txtClear){
                this.clearSelections();
            }
            //取消
            else if (id == R.id.empty_dialog) {
                this.dismissDialog();
            }
            //筛选
            else if (id == R.id.confirmBtn) {
                //回调
                this.listener.onPeriodFilter(this.filter);
                this.dismissDialog();
            }
        }

        private void clearSelections() {
            if (this.filter == null || this.filter.period == null) {
                return;
            }

            for (ShipListPeriod p : this.filter.period) {
                p.isChecked = false;
            }
            // Hands the same list, now unchecked, back to the adapter through setFilter.
            setFilter(this.filter);
        }

        public void setFilter(ShipListFilter filter) {
            // A null filter or null period list is ignored and the earlier filter stays; for
            // example, setFilter with period null after a valid call leaves both the field and the
            // adapter as they were.
            if (filter == null || filter.period == null) {
                return;
            }
            this.filter = filter;
            this.periodAdapter.setPeriods(this.filter.period);
        }
    }


}

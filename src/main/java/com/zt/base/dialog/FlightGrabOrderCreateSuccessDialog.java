/*
 * Shows a full-width, centered dialog announcing that a flight monitor was set up, with a
 * configurable detail line and background. The title and description texts are read from ZTConfig
 * along with fallback literals. setDetail and setBgResId only store values that initView reads
 * once from onCreate, so both must be called before the dialog is first shown. The close control
 * dismisses the dialog; the main button records an event and calls a Bus route without dismissing.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.UmengEventUtil;

import ctrip.android.bus.Bus;

public class FlightGrabOrderCreateSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Container given to setContentView and filled once by initView.
     */
    private ViewGroup mViewGroup;
    private LayoutInflater mInflater;

    private String mDetail;
    /**
     * Background drawable for the inflated layout; 0, the field default, keeps the layout's own
     * background.
     */
    private int bgResId;

    /**
     * Unlike CommonTaskSetSuccessDialog, cancel behaviour is left at the Dialog defaults.
     */
    public FlightGrabOrderCreateSuccessDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        mInflater = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mViewGroup = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1836, 1) != null) {
            PatchDispatcher.getPatch(1836, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(mViewGroup);

        setLayoutParams();

        initView();
    }

    private void setLayoutParams() {
        if (PatchDispatcher.getPatch(1836, 2) != null) {
            PatchDispatcher.getPatch(1836, 2).dispatch(2, new Object[0], this);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding lets the MATCH_PARENT width span the whole window.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            window.setGravity(Gravity.CENTER);
        }
    }

    public void setDetail(String detail) {
        if (PatchDispatcher.getPatch(1836, 3) != null) {
            PatchDispatcher.getPatch(1836, 3).dispatch(3, new Object[]{detail}, this);
            return;
        }
        this.mDetail = detail;
    }

    public void setBgResId(int bgResId) {
        if (PatchDispatcher.getPatch(1836, 4) != null) {
            // The int is boxed because dispatch takes an Object array.
            PatchDispatcher.getPatch(1836, 4).dispatch(4, new Object[]{new Integer(bgResId)}, this);
            return;
        }
        this.bgResId = bgResId;
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1836, 5) != null) {
            PatchDispatcher.getPatch(1836, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Inflates straight into the container without clearing it; initView runs only from
        // onCreate in this class, so the container is empty at this point.
        View view = mInflater.inflate(R.layout.dialog_common_create_success, mViewGroup, true);
        if (bgResId != 0) {
            view.setBackgroundResource(bgResId);
        }

        TextView title = (TextView) view.findViewById(R.id.title);
        // Reads the title text from ZTConfig under this key, passing a fallback literal.
        title.setText(ZTConfig.getString("flight_graborder_create_success_title", "机票监控设置成功"));

        TextView detail = (TextView) view.findViewById(R.id.detail);
        // A null detail leaves this view empty.
        detail.setText(mDetail);

        TextView desc = (TextView) view.findViewById(R.id.desc);
        desc.setText(ZTConfig.getString("flight_graborder_create_success_desc", "可在机票监控列表页查看进度"));

        TextView btn = (TextView) view.findViewById(R.id.btn);
        btn.setOnClickListener(this);

        View delete = view.findViewById(R.id.delete_btn);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1836, 6) != null) {
            PatchDispatcher.getPatch(1836, 6).dispatch(6, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.delete_btn) {
            dismiss();
        } else if (id == R.id.btn) {
            UmengEventUtil.addUmentEventWatch(getContext(), "hj_jk_ss_qkk_click");
            Bus.callData(getContext(), "mainbushost/showFlightHomeMonitor");
        }
    }
}

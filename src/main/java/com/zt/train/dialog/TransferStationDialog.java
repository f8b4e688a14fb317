/*
 * Bottom-sheet dialog for a transfer search that shows the departure and arrival stations from a
 * TransferQueryModel, plus a slot for the middle station. It inflates, sizes and binds its views
 * inside the constructor, so the query must be non-null when the dialog is built. Tapping the
 * middle slot or its clear control reports to StationActionListener and dismisses the dialog.
 * setMiddleStation lets the caller write a chosen station back into the slot.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Station;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.model.TransferQueryModel;

public class TransferStationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private StationActionListener listener;
    /**
     * Read only by bindViews, which runs during construction.
     */
    private final TransferQueryModel query;

    /**
     * Placeholder text shown until a station is set; the clear action resets the slot to this same
     * text.
     */
    private String middleStationName = "点击选择换乘站";

    private TextView cancelText;
    private View contentView;

    public TransferStationDialog(@NonNull Context context, TransferQueryModel query) {
        super(context, R.style.Base_Dialog);
        this.query = query;
        initDialog(context);
    }

    private void initDialog(Context context) {
        if (PatchDispatcher.getPatch(5629, 1) != null) {
            PatchDispatcher.getPatch(5629, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        this.context = context;
        // Inflated with no parent, so the layout's root layout params are ignored and the width
        // from setupWindow governs the sheet.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_t6_transfer_middle_city, null);
        this.setContentView(contentView);
        setupWindow();
        bindViews();
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(5629, 2) != null) {
            PatchDispatcher.getPatch(5629, 2).dispatch(2, new Object[0], this);
            return;
        }
        cancelText = (TextView) this.findViewById(R.id.txtCancel);
        cancelText.setOnClickListener(this);

        AppViewUtil.setText(contentView, R.id.tv_from_station_name, query.getDepartureStation());
        AppViewUtil.setText(contentView, R.id.tv_to_station_name, query.getArrivalStation());
        // During construction the name still holds its non-empty placeholder, so this check passes
        // then.
        if (!TextUtils.isEmpty(middleStationName)) {
            AppViewUtil.setText(contentView, R.id.tv_middle_station_name, middleStationName);
        }

        AppViewUtil.setClickListener(contentView, R.id.tv_clear_station, this);
        AppViewUtil.setClickListener(contentView, R.id.tv_middle_station_name, this);
    }

    private void setupWindow() {
        if (PatchDispatcher.getPatch(5629, 3) != null) {
            PatchDispatcher.getPatch(5629, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Outside taps cancel the sheet. It spans the width reported by AppUtil, is anchored at
        // the bottom of the window and uses the upOrDownAn animation style.
        setCanceledOnTouchOutside(true);
        // 获取对话框当前的布局属性
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = AppUtil.getWindowWidth(context);// 设置宽度
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.upOrDownAn);
    }

    @Override
    public void show() {
        if (PatchDispatcher.getPatch(5629, 4) != null) {
            PatchDispatcher.getPatch(5629, 4).dispatch(4, new Object[0], this);
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchDispatcher.getPatch(5629, 5) != null) {
            PatchDispatcher.getPatch(5629, 5).dispatch(5, new Object[0], this);
            return;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5629, 6) != null) {
            PatchDispatcher.getPatch(5629, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The listener must be set before the clear or middle-station taps, because both call it
        // without a null check; each branch ends by dismissing.
        if (id == R.id.txtCancel) {
            dismiss();
        } else if (id == R.id.tv_clear_station) {
            // Clearing restores the placeholder and hides the clear control before notifying the
            // listener.
            middleStationName = "点击选择换乘站";
            AppViewUtil.setText(contentView, R.id.tv_middle_station_name, middleStationName);
            AppViewUtil.setVisibility(contentView, R.id.tv_clear_station, View.GONE);
            listener.onClearStation();
            dismiss();
        } else if (id == R.id.tv_middle_station_name) {
            listener.onMiddleStationClick();
            dismiss();
        }
    }

    public StationActionListener getListener() {
        // Returns the patch's result when a patch exists, otherwise the stored listener.
        return PatchDispatcher.getPatch(5629, 7) != null ? (StationActionListener) PatchDispatcher.getPatch(5629, 7).dispatch(7, new Object[0], this) : listener;
    }

    public void setListener(StationActionListener listener) {
        if (PatchDispatcher.getPatch(5629, 8) != null) {
            PatchDispatcher.getPatch(5629, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void setMiddleStation(Station station) {
        if (PatchDispatcher.getPatch(5629, 9) != null) {
            PatchDispatcher.getPatch(5629, 9).dispatch(9, new Object[]{station}, this);
            return;
        }
        // A null station is ignored. Once views exist, the name goes straight into the slot and
        // the clear control appears; middleStationName is assigned only in the branch without
        // views.
        if (station != null) {
            if(contentView != null) {
                AppViewUtil.setText(contentView, R.id.tv_middle_station_name, station.getName());
                AppViewUtil.setVisibility(contentView, R.id.tv_clear_station, View.VISIBLE);
            } else {
                middleStationName = station.getName();
            }
        }
    }

    public interface StationActionListener {
        void onStationSelected();

        void onMiddleStationClick();

        void onClearStation();
    }
}

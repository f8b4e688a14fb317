/*
 * Builds a white list bound to a detail adapter as the whole dialog content and pins the window to
 * the bottom at full width. setData then refills the adapter from a JSON string held in the pay
 * info.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.zt.base.R;
import com.zt.base.adapter.FlightOrderDetailAdapter;
import com.zt.base.model.flight.OrderDetailDescModel;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.utils.JsonTools;

/**
 * Bottom sheet listing the flight order's detail lines, read from the pay info's
 * orderDetailDescV2 JSON list.
 */
public class FlightDetailDialog extends Dialog {

    private final FlightOrderDetailAdapter adapter;

    public FlightDetailDialog(Context context) {
        super(context, R.style.WindowPushBottomStyle);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new FlightOrderDetailAdapter(context);
        listView.setAdapter(adapter);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Placement applies only when the dialog has a window; the height follows the list's
        // content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(ZTOrderPayInfo payInfo) {
        // A null pay info leaves the shown list as it was; otherwise the JSON list is parsed into
        // models and the list is redrawn.
        if (payInfo != null) {
            adapter.setData(JsonTools.getBeanList(payInfo.getOrderDetailDescV2(), OrderDetailDescModel.class));
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Builds a full-screen popup action sheet: one button row per item string, each wired to the click
 * listener at the same index, plus a cancel button that dismisses the popup. The rows are inflated
 * from an item layout and stacked into the list container of the sheet layout. The window is
 * touchable and focusable over a translucent black background. onClick must hold at least
 * items.length entries, or get(i) throws IndexOutOfBoundsException. An empty items array yields a
 * sheet with only the cancel button.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.util.ArrayList;

public class SelectPopupWindow extends PopupWindow {

    private Button btn_cancel;
    private View mMenuView;
    private LinearLayout ly_list;

    public SelectPopupWindow(Activity context, String[] items,
            ArrayList<View.OnClickListener> onClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);

        ly_list = (LinearLayout) mMenuView.findViewById(R.id.ly_list);
        // Clears any children the sheet layout already declares in the list, so only the generated
        // rows appear.
        ly_list.removeAllViews();
        Button btn_item;
        View gray_line;
        for (int i = 0; i < items.length; i++) {
            View convertView = inflater.inflate(
                    R.layout.item_alert_dialog, null);
            btn_item = (Button) convertView.findViewById(R.id.btn_item);
            gray_line = convertView.findViewById(R.id.gray_line);

            // Each row carries its own divider above it. Hiding the first one leaves dividers only
            // between rows.
            if (i == 0) {
                gray_line.setVisibility(View.GONE);
            }
            btn_item.setText(items[i]);
            btn_item.setOnClickListener(onClick.get(i));
            ly_list.addView(convertView);
        }
        Animation nimation = AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in);
        // The slide-in animation is started on the content view during construction, before the
        // popup is shown.
        mMenuView.startAnimation(nimation);

        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2621, 1) != null) {
                    PatchDispatcher.getPatch(2621, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });
        // 设置SelectPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPopupWindow弹出窗体可点击
        this.setTouchable(true);
        // 设置SelectPopupWindow弹出窗体可聚焦
        this.setFocusable(true);
        // PopupWindow handles outside touches through its background drawable, which is set just
        // below.
        this.setOutsideTouchable(true);
        // 半透明黑色
        ColorDrawable dw = new ColorDrawable(0xA0000000);
        // 设置SelectPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
}

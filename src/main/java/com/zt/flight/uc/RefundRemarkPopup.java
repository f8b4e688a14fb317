/*
 * Shows a refund or reschedule remark as HTML in a full-screen popup. An optional link line below
 * the remark opens a browser screen. The window is built on the first showRemark call through
 * initPopup. initPopup takes its layout from the overridable inflateContent and caches the text,
 * link and scroll views in protected fields. Each showRemark call toggles the popup: a call made
 * while it is visible closes it instead of updating it. Taps on the top spacer, the bottom spacer
 * or the remark text also close it.
 */
package com.zt.flight.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.flight.RescheduleRemarkUrl;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class RefundRemarkPopup implements View.OnClickListener {

    protected PopupWindow popupWindow = null;
    protected TextView remarkText;
    protected TextView refundUrlView;
    protected ScrollView scrollView;

    @SuppressLint("InflateParams")
    protected void initPopup(Context context) {
        if (PatchDispatcher.getPatch(3961, 1) != null) {
            PatchDispatcher.getPatch(3961, 1).dispatch(1, new Object[]{context}, this);
            return;
        }

        View view = inflateContent(context);
        remarkText = (TextView) view.findViewById(R.id.pop_text);
        View layout_top = view.findViewById(R.id.pop_space_top);
        View layout_bottom = view.findViewById(R.id.pop_space_down);
        // layout_center is the same view as remarkText, so tapping the remark itself closes the
        // popup.
        View layout_center = view.findViewById(R.id.pop_text);
        scrollView = (ScrollView) view.findViewById(R.id.view_container);
        refundUrlView = (TextView) view.findViewById(R.id.pop_refund_remark_url);

        layout_top.setOnClickListener(this);
        layout_bottom.setOnClickListener(this);
        layout_center.setOnClickListener(this);
        // -1 is MATCH_PARENT for both sizes, so the popup covers the screen. The last argument
        // makes it focusable.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F2FFFFFF")));
        popupWindow.setAnimationStyle(R.style.pop_anim);
    }

    protected View inflateContent(Context context) {
        if (PatchDispatcher.getPatch(3961, 2) != null) {
            return (View) PatchDispatcher.getPatch(3961, 2).dispatch(2, new Object[]{context}, this);
        }

        return LayoutInflater.from(context).inflate(R.layout.layout_refund_pop_text, null);
    }

    public void showRemark(final Context context, String remark, final RescheduleRemarkUrl url) {
        if (PatchDispatcher.getPatch(3961, 3) != null) {
            PatchDispatcher.getPatch(3961, 3).dispatch(3, new Object[]{context, remark, url}, this);
            return;
        }

        // A null or empty remark does nothing at all; it does not even close a popup that is
        // already showing.
        if (StringUtil.strIsEmpty(remark)) {
            return;
        }
        // 校验数据
        if (popupWindow == null || remarkText == null) {
            initPopup(context);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            remarkText.setText(Html.fromHtml(remark));
            // The link line is reset on every show, so a call with a null url hides a link left
            // over from an earlier call.
            if (url != null) {
                refundUrlView.setVisibility(View.VISIBLE);
                refundUrlView.setText(url.getTitle());
                refundUrlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3962, 1) != null) {
                            PatchDispatcher.getPatch(3962, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        // The browse screen is opened from whichever activity is current when the
                        // link is tapped, not from the context passed to showRemark.
                        BaseActivityHelper.ShowBrowseActivity(AppManager.getAppManager().currentActivity(), url.getTitle(), url.getUrl());
                    }
                });
            } else {
                refundUrlView.setVisibility(View.GONE);
            }
            // The remark view serves only as the anchor for the window. The popup is placed at the
            // top, pushed down by the status-bar height.
            popupWindow.showAtLocation(remarkText, Gravity.TOP | Gravity.DISPLAY_CLIP_VERTICAL, 0, AppUtil.getStatusBarHeight(context));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3961, 4) != null) {
            PatchDispatcher.getPatch(3961, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        if (id == R.id.pop_space_top || id == R.id.pop_space_down || id == R.id.pop_text) {
            // 隐藏弹窗
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

}

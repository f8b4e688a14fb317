/*
 * Shows an HTML-formatted string in a full-screen popup. The popup closes when a spacer area or
 * the text is tapped. initPopup builds the window once, taking its root view from inflateContent.
 * ExpandableTextPopup overrides inflateContent and onClick and reuses the protected fields. Each
 * showText call toggles the popup: if the popup is already showing, the call only closes it.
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
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class TextPopup implements View.OnClickListener {

    protected PopupWindow popupWindow = null;
    protected TextView contentText;
    protected ScrollView scrollView;

    @SuppressLint("InflateParams")
    protected void initPopup(Context context) {
        if (PatchDispatcher.getPatch(3965, 1) != null) {
            PatchDispatcher.getPatch(3965, 1).dispatch(1, new Object[]{context}, this);
            return;
        }

        // Any layout returned by an override must contain pop_text, pop_space_top, pop_space_down
        // and view_container, because the lookups and listener calls below use each of them.
        View view = inflateContent(context);
        contentText = (TextView) view.findViewById(R.id.pop_text);
        View layout_top = view.findViewById(R.id.pop_space_top);
        View layout_bottom = view.findViewById(R.id.pop_space_down);
        View layout_center = view.findViewById(R.id.pop_text);
        scrollView = (ScrollView) view.findViewById(R.id.view_container);

        layout_top.setOnClickListener(this);
        layout_bottom.setOnClickListener(this);
        layout_center.setOnClickListener(this);
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setOutsideTouchable(true);
        // The background is white with a high alpha, so the screen behind shows faintly through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F2FFFFFF")));
        popupWindow.setAnimationStyle(R.style.pop_anim);
    }

    protected View inflateContent(Context context) {
        if (PatchDispatcher.getPatch(3965, 2) != null) {
            return (View) PatchDispatcher.getPatch(3965, 2).dispatch(2, new Object[]{context}, this);
        }

        return LayoutInflater.from(context).inflate(R.layout.layout_pop_text, null);
    }

    public void showText(final Context context, String text) {
        if (PatchDispatcher.getPatch(3965, 3) != null) {
            PatchDispatcher.getPatch(3965, 3).dispatch(3, new Object[]{context, text}, this);
            return;
        }

        // Null or empty text is ignored, and a popup that is already visible stays open.
        if (StringUtil.strIsEmpty(text)) {
            return;
        }
        // 校验数据
        if (popupWindow == null || contentText == null) {
            // The window is created on the first call with non-empty text, using the context from
            // that call.
            initPopup(context);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            contentText.setText(Html.fromHtml(text));
            popupWindow.showAtLocation(contentText, Gravity.TOP | Gravity.DISPLAY_CLIP_VERTICAL, 0, AppUtil.getStatusBarHeight(context));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3965, 4) != null) {
            PatchDispatcher.getPatch(3965, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // Only the two spacers and the text close the popup; clicks from any other view are
        // ignored.
        if (id == R.id.pop_space_top || id == R.id.pop_space_down || id == R.id.pop_text) {
            // 隐藏弹窗
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

}

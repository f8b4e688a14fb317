/*
 * Shows a view passed in by the caller inside the full-screen popup inherited from TextPopup. Each
 * showView call toggles the popup: it opens it, or closes it if it is already showing. The
 * inherited initPopup builds the window through the overridden inflateContent, so the expandable
 * layout must still provide every id that initPopup looks up. The shared scrollView holds only the
 * view from the latest call and is emptied when the popup closes.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.flight.R;

public class ExpandableTextPopup extends TextPopup{

       public void showView(Context context, View view) {
           // When a hot-fix patch is registered under these keys, the call is handed to it and the
           // body below is skipped; every method in these files opens with the same guard.
           if (PatchDispatcher.getPatch(3963, 1) != null) {
               PatchDispatcher.getPatch(3963, 1).dispatch(1, new Object[]{context, view}, this);
               return;
           }

        if (popupWindow == null || contentText == null) {
            initPopup(context);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // A ScrollView accepts only one direct child, so the previous child is removed before
            // the new view is added.
            scrollView.removeAllViews();
            scrollView.addView(view);
            popupWindow.showAtLocation(contentText, Gravity.TOP | Gravity.DISPLAY_CLIP_VERTICAL, 0, AppUtil.getStatusBarHeight(context));
        }
        // The listener is set again on every call, replacing the previous one. On any dismissal it
        // detaches the shown view, so the same view can be passed in again later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchDispatcher.getPatch(3964, 1) != null) {
                    PatchDispatcher.getPatch(3964, 1).dispatch(1, new Object[]{},this);
                    return;
                }

                scrollView.removeAllViews();
            }
        });
    }

    @Override
    protected View inflateContent(Context context) {
        if (PatchDispatcher.getPatch(3963, 2) != null) {
            return (View) PatchDispatcher.getPatch(3963, 2).dispatch(2, new Object[]{context}, this);
        }

        return LayoutInflater.from(context).inflate(R.layout.layout_pop_text_extandable, null);
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3963, 3) != null) {
            PatchDispatcher.getPatch(3963, 3).dispatch(3, new Object[]{v}, this);
            return;
        }

        // Unlike TextPopup, any click routed here closes the popup, whatever the id of the view.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}

/*
 * Builds a full-screen, focusable PopupWindow around a given view, with a shared animation style
 * and a solid background drawable. The two-argument form passes 0, which selects a built-in
 * default color.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class UIPopView {
    public static PopupWindow getInstance(Context context, View view) {
        if (PatchDispatcher.getPatch(2661, 1) != null) {
            return (PopupWindow) PatchDispatcher.getPatch(2661, 1).dispatch(1, new Object[]{context, view}, null);
        }
        return getInstance(context, view, 0);
    }

    public static PopupWindow getInstance(Context context, View view, int bgColor) {
        PopupWindow window;
        if (PatchDispatcher.getPatch(2661, 2) != null) {
            return (PopupWindow) PatchDispatcher.getPatch(2661, 2).dispatch(2, new Object[]{context, view, new Integer(bgColor)}, null);
        }
        // The window is focusable.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.pop_anim);
        // A bgColor of 0 selects the fixed default color, so 0 itself is never applied as the
        // background color.
        if (bgColor == 0) {
            window.setBackgroundDrawable(new ColorDrawable(-1073741824));
        } else {
            window.setBackgroundDrawable(new ColorDrawable(bgColor));
        }
        return window;
    }
}

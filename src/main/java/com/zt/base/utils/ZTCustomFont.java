/*
 * Applies the bundled number typeface to TextViews through the single enum constant, loading the
 * font only once.
 */
package com.zt.base.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * @功能描述 针对共用的字体，进行字体统一设置
 */

public enum ZTCustomFont {

    /**
     * Sole constant and the entry point for callers, as in
     * ZTCustomFont.TYPEFACE.setZTNumber(textView).
     */
    TYPEFACE;

    private static Typeface typefaceNumber;

    public void setZTNumber(TextView textView){
        if (PatchDispatcher.getPatch(2816, 3) != null) {
            PatchDispatcher.getPatch(2816, 3).dispatch(3, new Object[]{textView}, this);
            return;
        }
        // The typeface is static and is loaded on first use from the assets of the first
        // TextView's context, then shared by every later call.
        if (typefaceNumber == null) {
            AssetManager mgr = textView.getContext().getAssets();
            typefaceNumber = Typeface.createFromAsset(mgr, "fonts/zt_font_number.ttf");
        }
        textView.setTypeface(typefaceNumber);
    }

    public void setZTNumber(View view, int resId) {
        if (PatchDispatcher.getPatch(2816, 4) != null) {
            PatchDispatcher.getPatch(2816, 4).dispatch(4, new Object[]{view, new Integer(resId)}, this);
            return;
        }
        TextView textView = (TextView) view.findViewById(resId);
        // A view id that is not found is ignored rather than failing.
        if (textView != null) {
            setZTNumber(textView);
        }
    }
}

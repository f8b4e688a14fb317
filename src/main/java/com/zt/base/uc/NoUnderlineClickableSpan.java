/*
 * A clickable text span that draws its text without an underline and does nothing on click unless
 * a PatchDispatcher replacement is present.
 */
package com.zt.base.uc;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 描述：无下划线的点击事件 NoUnderlineClickableSpan
 */

public class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(2574, 1) != null) {
            PatchDispatcher.getPatch(2574, 1).dispatch(1, new Object[]{view}, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchDispatcher.getPatch(2574, 2) != null) {
            PatchDispatcher.getPatch(2574, 2).dispatch(2, new Object[]{ds}, this);
        } else {
            // super.updateDrawState is not called, so the default link colour is not applied
            // either; only the underline is turned off.
            ds.setUnderlineText(false);
        }
    }

    public interface ClickableCallback{
        void onClickableCallback(String url);
    }
}

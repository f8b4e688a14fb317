/*
 * Shows a cover view while an image loads and hides it once loading completes, acting as the
 * listener the image loader calls back. On failure or cancel the cover is left as it was, because
 * those two callbacks do nothing past their dispatch check. Each callback first asks
 * PatchDispatcher for an object. When one is returned, the callback forwards its arguments to that
 * object's dispatch and skips its own body.
 */
package com.zt.base.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class CustomBitmapLoader implements ImageLoadingListener {
    /**
     * 图片覆盖对象
     */
    private View coverView;

    /**
     * 构造函数
     *
     * @param coverView 图片覆盖对象
     */
    public CustomBitmapLoader(View coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        if (PatchDispatcher.getPatch(1480, 1) != null) {
            PatchDispatcher.getPatch(1480, 1).dispatch(1, new Object[]{s, view}, this);
            return;
        }
        // A null cover is allowed; every callback then has no visible effect.
        if (this.coverView != null) {
            this.coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (PatchDispatcher.getPatch(1480, 2) != null) {
            PatchDispatcher.getPatch(1480, 2).dispatch(2, new Object[]{s, view, failReason}, this);
            return;
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (PatchDispatcher.getPatch(1480, 3) != null) {
            PatchDispatcher.getPatch(1480, 3).dispatch(3, new Object[]{s, view, bitmap}, this);
            return;
        }
        if (this.coverView != null) {
            // GONE, unlike INVISIBLE, also gives the cover's layout space back to its siblings.
            this.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (PatchDispatcher.getPatch(1480, 4) != null) {
            PatchDispatcher.getPatch(1480, 4).dispatch(4, new Object[]{s, view}, this);
            return;
        }
    }
}

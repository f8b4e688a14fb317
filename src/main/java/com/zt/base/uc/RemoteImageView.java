/*
 * ImageView that shows either a drawable resource id, set directly, or a URL string handed to
 * AppViewUtil.displayImage, with each setImage first checking PatchDispatcher key 2609.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

/**
 * 远程图片View
 */
public class RemoteImageView extends ImageView {
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context) {
        super(context);
    }

    public void setImage(int resId) {
        if (PatchDispatcher.getPatch(2609, 1) != null) {
            PatchDispatcher.getPatch(2609, 1).dispatch(1, new Object[]{resId}, this);
            return;
        }
        setImageResource(resId);
    }

    public void setImage(String url) {
        if (PatchDispatcher.getPatch(2609, 2) != null) {
            PatchDispatcher.getPatch(2609, 2).dispatch(2, new Object[]{url}, this);
            return;
        }
        // Only a URL that StringUtil.strIsNotEmpty accepts is loaded; otherwise the current
        // drawable is left unchanged.
        if (StringUtil.strIsNotEmpty(url)) {
            AppViewUtil.displayImage(this, url);
        }
    }
}

/*
 * A link span that, when tapped, opens its URL together with a stored title through
 * BaseActivityHelper.ShowBrowseActivity instead of the default URLSpan behaviour.
 */
package com.zt.base.uc;

import android.text.style.URLSpan;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;

public class ZTUrlSpan extends URLSpan {

    private String title;

    public ZTUrlSpan(String url, String title) {
        super(url);
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        if (PatchDispatcher.getPatch(2691, 1) != null) {
             PatchDispatcher.getPatch(2691, 1).dispatch(1, new Object[]{widget}, this);
        }else {
            // Uses the URL passed to the constructor; the widget supplies only the Context for the
            // new screen.
            String url = super.getURL();
            BaseActivityHelper.ShowBrowseActivity(widget.getContext(), title, url);
        }
    }
}

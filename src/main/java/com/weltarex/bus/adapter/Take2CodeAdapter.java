/*
 * A pager adapter that, unless patched under class id 449, shows no pages and matches views to
 * page objects by identity.
 */
package com.weltarex.bus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class Take2CodeAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(449, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(449, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            // With zero pages, the pager never asks this adapter to instantiate an item.
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (PatchDispatcher.getPatch(449, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(449, 2).dispatch(2, new Object[]{view, object}, this)).booleanValue();
        } else {
            return view == object;
        }
    }

}

/*
 * Extends RecyclerView only to route performClick through PatchDispatcher: when a patch is
 * registered, its result is returned; otherwise the normal RecyclerView click handling runs.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class ExtRecyclerView extends RecyclerView {

    public ExtRecyclerView(Context context) {
        super(context);
    }

    public ExtRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if(PatchDispatcher.getPatch(4722, 1)!=null){return (Boolean) PatchDispatcher.getPatch(4722, 1).dispatch(1, new Object[0], this);}
        return super.performClick();
    }
}

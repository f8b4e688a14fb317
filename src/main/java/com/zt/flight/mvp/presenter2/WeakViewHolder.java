/*
 * Holds a view through a WeakReference, so the holder does not keep the view from being garbage
 * collected. It offers an attached check, view lookup and detach. Once detachView runs or the view
 * is collected, isViewAttached returns false and getView returns null, so callers must check
 * before using the view. Each of the three methods first hands control to a registered patch if
 * one exists.
 */
package com.zt.flight.mvp.presenter2;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.ref.WeakReference;

public class WeakViewHolder<T extends MvpContracts.ViewCallbacks> implements MvpContracts.Detachable {

    private WeakReference<T> viewRef;

    public WeakViewHolder(T view) {
        viewRef = new WeakReference<>(view);
    }

    protected boolean isViewAttached() {
        // a registered hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(3737, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(3737, 1).dispatch(1, new Object[0], this);
        }
        return viewRef != null && viewRef.get() != null;
    }

    protected T getView() {
        if (PatchDispatcher.getPatch(3737, 2) != null) {
            return (T) PatchDispatcher.getPatch(3737, 2).dispatch(2, new Object[0], this);
        }
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void detachView() {
        if (PatchDispatcher.getPatch(3737, 3) != null) {
            PatchDispatcher.getPatch(3737, 3).dispatch(3, new Object[0], this);
        } else if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}

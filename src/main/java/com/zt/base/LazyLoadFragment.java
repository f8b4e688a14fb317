/*
 * Builds the fragment's view once, keeps it across view recreations, and can hold back the first
 * onLoadData call until the view exists and the fragment has been shown. isPrepared is set by
 * onCreateView, and isVisible by a true user-visible hint or by being unhidden. onVisible loads
 * only when both flags hold and isFirstLoad is still true. Each method first asks PatchDispatcher
 * for an entry under its own id; if one exists, the call goes there instead of running the body.
 */
package com.zt.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 懒加载 Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * 是否对用户可见
     */
    private boolean isVisible = false;
    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = true;
    //当前Fragment渲染的视图View
    protected View mContentView;
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1259, 1) != null) {
            return (View) PatchDispatcher.getPatch(1259, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            // mContentView is kept after the view is destroyed, so onCreateFragmentView runs once
            // per fragment instance and isPrepared stays true from then on.
            if (null == mContentView) {
                mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
                isPrepared = true;
            } else {
                // A View can have only one parent, so the reused view is detached before the
                // framework adds it to the new container.
                if (mContentView.getParent() != null) {
                    ViewGroup viewParent = (ViewGroup) mContentView.getParent();
                    viewParent.removeView(mContentView);
                }
            }
            // In the lazy case, a true hint that arrived before the view existed set isVisible but
            // found isPrepared false, so the load happens here. The eager branch loads on every
            // onCreateView and clears isFirstLoad, so onVisible never loads again.
            if (needLayzLoad()) {
                onVisible();
            } else {
                isVisible = true;
                isFirstLoad = false;
                loadData();
            }
            return mContentView;
        }
    }

    /**
     * 是否需要懒加载，子类可覆盖
     */
    protected boolean needLayzLoad(){
        if (PatchDispatcher.getPatch(1259, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1259, 2).dispatch(2, new Object[0], this)).booleanValue();
        } else {
            // Eager loading is the default; a subclass returns true to defer it.
            return false;
        }
    }

    protected abstract View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * A direct call does nothing until some path has set isVisible.
     */
    public void loadData() {
        if (PatchDispatcher.getPatch(1259, 3) != null) {
            PatchDispatcher.getPatch(1259, 3).dispatch(3, new Object[0], this);
        } else if (isVisible)
            onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(1259, 4) != null) {
            PatchDispatcher.getPatch(1259, 4).dispatch(4, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a true hint is acted on; a false hint leaves isVisible unchanged.
            if (getUserVisibleHint()) {
                isVisible = true;
                onVisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchDispatcher.getPatch(1259, 5) != null) {
            PatchDispatcher.getPatch(1259, 5).dispatch(5, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                isVisible = true;
                onVisible();
            }
        }

    }

    /**
     * 可见
     */
    protected void onVisible() {
        if (PatchDispatcher.getPatch(1259, 6) != null) {
            PatchDispatcher.getPatch(1259, 6).dispatch(6, new Object[0], this);
        } else if (isPrepared && isVisible && isFirstLoad) {
            isFirstLoad = false;
            loadData();
        }

    }

    /**
     * 加载数据
     */
    protected abstract void onLoadData();

}

/*
 * Activity base for presenters: it keeps a list of BasePresenter objects and forwards lifecycle
 * steps, window focus changes, state save and restore, and activity results to them in
 * registration order. For each of these, the superclass runs first and then the presenters. The
 * exception is onDestroy, where the presenters are destroyed before the superclass. It implements
 * IBaseView by returning itself as the context, activity and base activity, while
 * notifyDataSetChanged, refresh and load do nothing beyond the dispatcher check. When
 * PatchDispatcher has an entry for a method's id, the call goes there, and the method returns
 * without calling super or the presenters.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP 模式的基类
 */
public class ZTMVPBaseActivity extends ZTBaseActivity implements IBaseView {

    /**
     * Filled only through registerPresenter, which skips duplicates, so each presenter receives
     * each callback once.
     */
    private final List<BasePresenter> mPresenters = new ArrayList<BasePresenter>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1268, 1) != null) {
            PatchDispatcher.getPatch(1268, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // Only presenters registered by the time super.onCreate returns get onCreate. Registering
        // inside initContentView or the script hooks works, while a presenter registered after
        // this line misses the call.
        super.onCreate(savedInstanceState);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(1268, 2) != null) {
            PatchDispatcher.getPatch(1268, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onStart();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onRestart() {
        if (PatchDispatcher.getPatch(1268, 3) != null) {
            PatchDispatcher.getPatch(1268, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onRestart();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1268, 4) != null) {
            PatchDispatcher.getPatch(1268, 4).dispatch(4, new Object[0], this);
            return;
        }
        super.onResume();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchDispatcher.getPatch(1268, 5) != null) {
            // The boolean reaches the dispatcher as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(1268, 5).dispatch(5, new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        for (final BasePresenter basePresenter : mPresenters) {
            basePresenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(1268, 6) != null) {
            PatchDispatcher.getPatch(1268, 6).dispatch(6, new Object[0], this);
            return;
        }
        super.onPause();
        for (final BasePresenter presenter : mPresenters) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        if (PatchDispatcher.getPatch(1268, 7) != null) {
            PatchDispatcher.getPatch(1268, 7).dispatch(7, new Object[0], this);
            return;
        }
        super.onStop();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1268, 8) != null) {
            PatchDispatcher.getPatch(1268, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Presenters are destroyed before super.onDestroy, so they run before ZTBaseActivity
        // breaks its rule callbacks.
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(1268, 9) != null) {
            PatchDispatcher.getPatch(1268, 9).dispatch(9, new Object[]{outState}, this);
            return;
        }
        super.onSaveInstanceState(outState);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1268, 10) != null) {
            PatchDispatcher.getPatch(1268, 10).dispatch(10, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1268, 11) != null) {
            PatchDispatcher.getPatch(1268, 11).dispatch(11, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    //-----------------------------------------------------------------
    //-----------IBaseView实现
    //-----------------------------------------------------------------

    @Override
    public Context getContext() {
        // Returns the activity itself unless a dispatcher entry supplies a value.
        return PatchDispatcher.getPatch(1268, 12) != null ? (Context) PatchDispatcher.getPatch(1268, 12).dispatch(12, new Object[0], this) : this;
    }

    @Override
    public Activity getActivity() {
        return PatchDispatcher.getPatch(1268, 13) != null ? (Activity) PatchDispatcher.getPatch(1268, 13).dispatch(13, new Object[0], this) : this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return PatchDispatcher.getPatch(1268, 14) != null ? (BaseActivity) PatchDispatcher.getPatch(1268, 14).dispatch(14, new Object[0], this) : this;
    }

    @Override
    public void notifyDataSetChanged() {
        // No local behaviour; the method returns after the dispatcher check.
        if (PatchDispatcher.getPatch(1268, 15) != null) {
            PatchDispatcher.getPatch(1268, 15).dispatch(15, new Object[0], this);
            return;
        }
    }

    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(1268, 16) != null) {
            PatchDispatcher.getPatch(1268, 16).dispatch(16, new Object[0], this);
        }
    }

    @Override
    public void load() {
        if (PatchDispatcher.getPatch(1268, 17) != null) {
            PatchDispatcher.getPatch(1268, 17).dispatch(17, new Object[0], this);
        }
    }

    /**
     * contains uses equals, so a presenter equal to one already in the list is ignored. List order
     * is the order in which presenters receive every callback.
     */
    public void registerPresenter(BasePresenter presenter) {
        if (PatchDispatcher.getPatch(1268, 18) != null) {
            PatchDispatcher.getPatch(1268, 18).dispatch(18, new Object[]{presenter}, this);
        } else if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }
}

/*
 * Fragment base for presenters: it holds BasePresenter objects and forwards start, resume, pause,
 * stop, destroy, state saving and activity results to them in registration order. super runs first
 * in each case except onDestroy, where the presenters go first. It implements IBaseView by
 * resolving and finishing the host activity and by showing messages as a toast or, for long text,
 * a warning dialog. When PatchDispatcher has an entry for a method's id, the call goes there, and
 * the method returns without calling super or the presenters.
 */
package com.zt.base;

import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ZTMVPBaseFragment extends BaseFragment implements IBaseView {

    /**
     * Added to only through registerPresenter, which ignores duplicates.
     */
    private final List<BasePresenter> mPresenters = new ArrayList<BasePresenter>();

    @Override
    public void onStart() {
        if (PatchDispatcher.getPatch(1269, 1) != null) {
            PatchDispatcher.getPatch(1269, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.onStart();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1269, 2) != null) {
            PatchDispatcher.getPatch(1269, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(1269, 3) != null) {
            PatchDispatcher.getPatch(1269, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onPause();
        for (final BasePresenter presenter : mPresenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchDispatcher.getPatch(1269, 4) != null) {
            PatchDispatcher.getPatch(1269, 4).dispatch(4, new Object[0], this);
            return;
        }
        super.onStop();
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(1269, 5) != null) {
            PatchDispatcher.getPatch(1269, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Presenters are destroyed before super.onDestroy, the reverse of the order used in the
        // other callbacks.
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(1269, 6) != null) {
            PatchDispatcher.getPatch(1269, 6).dispatch(6, new Object[]{outState}, this);
            return;
        }
        super.onSaveInstanceState(outState);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1269, 7) != null) {
            PatchDispatcher.getPatch(1269, 7).dispatch(7, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        for (final BasePresenter mPresenter : mPresenters) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    //------------------实现IBaseView-------------------------

    @Override
    public BaseActivity getBaseActivity() {
        if (PatchDispatcher.getPatch(1269, 8) != null) {
            return (BaseActivity) PatchDispatcher.getPatch(1269, 8).dispatch(8, new Object[0], this);
        } else if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchDispatcher.getPatch(1269, 9) != null) {
            PatchDispatcher.getPatch(1269, 9).dispatch(9, new Object[0], this);
        }
    }

    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(1269, 10) != null) {
            PatchDispatcher.getPatch(1269, 10).dispatch(10, new Object[0], this);
        }
    }

    @Override
    public void load() {
        if (PatchDispatcher.getPatch(1269, 11) != null) {
            PatchDispatcher.getPatch(1269, 11).dispatch(11, new Object[0], this);
        }
    }

    @Override
    public void finish() {
        if (PatchDispatcher.getPatch(1269, 12) != null) {
            PatchDispatcher.getPatch(1269, 12).dispatch(12, new Object[0], this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Same rule as the activity version: duplicates are found with equals, and registration order
     * sets callback order.
     */
    public void registerPresenter(BasePresenter presenter) {
        if (PatchDispatcher.getPatch(1269, 13) != null) {
            PatchDispatcher.getPatch(1269, 13).dispatch(13, new Object[]{presenter}, this);
        } else if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    /**
     * Shows the id through ToastView with no length check or dialog, unlike the String overload.
     */
    public void showToastMessage(int messageid) {
        if (PatchDispatcher.getPatch(1269, 14) != null) {
            PatchDispatcher.getPatch(1269, 14).dispatch(14, new Object[]{new Integer(messageid)}, this);
        } else {
            ToastView.showToast(messageid, getContext());
        }
    }

    @Override
    public void showToastMessage(String message) {
        // A message rejected by StringUtil.strIsNotEmpty shows nothing.
        if (PatchDispatcher.getPatch(1269, 15) != null) {
            PatchDispatcher.getPatch(1269, 15).dispatch(15, new Object[]{message}, this);
        } else if (StringUtil.strIsNotEmpty(message)) {
            // 超过15字弹出弹框提示
            if (message.length() > 15 && getActivity() != null) {
                // For example, a 20-character message shows a dialog while the fragment is
                // attached and a toast when getActivity() is null. A message of 15 characters or
                // fewer is always a toast.
                BaseBusinessUtil.showWaringDialog(getActivity(), message);
            } else {
                ToastView.showToast(message, getContext());
            }
        }
    }
}

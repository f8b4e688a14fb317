/*
 * Forwards view-related calls from a presenter to the IBaseView it was built with, and gives
 * subclasses empty lifecycle callbacks to override. Every method other than the constructor first
 * asks PatchDispatcher.getPatch for a handler under its own number pair. When a handler is
 * returned, the call and its arguments go to dispatch with this presenter as the target. Methods
 * with a result return the handler's value, and the other forwarding methods return without
 * touching mView. The body runs only when no handler exists.
 */
package com.zt.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.IBaseView;

/**
 * 基本Presenter
 */
public class BasePresenter {
    /**
     * Set once by the constructor and read by the forwarding methods. It is not null-checked, so a
     * presenter built with a null view throws NullPointerException on the first forwarded call
     * that reaches it.
     */
    protected IBaseView mView;

    public BasePresenter(IBaseView view) {
        mView = view;
    }

    public Context getContext() {
        // The dispatch result is cast to Context, so a handler that returns another type causes a
        // ClassCastException here.
        if (PatchDispatcher.getPatch(2355, 1) != null) {
            return (Context) PatchDispatcher.getPatch(2355, 1).dispatch(1, new Object[0], this);
        }
        return mView.getContext();
    }

    public Activity getActivity() {
        if (PatchDispatcher.getPatch(2355, 2) != null) {
            return (Activity) PatchDispatcher.getPatch(2355, 2).dispatch(2, new Object[0], this);
        }
        return mView.getActivity();
    }

    public Resources getResources() {
        if (PatchDispatcher.getPatch(2355, 3) != null) {
            return (Resources) PatchDispatcher.getPatch(2355, 3).dispatch(3, new Object[0], this);
        }
        // Goes through getContext() rather than mView, so a handler installed for getContext also
        // decides which Resources come back.
        return getContext().getResources();
    }

    public void showToastMessage(String message) {
        if (PatchDispatcher.getPatch(2355, 4) != null) {
            PatchDispatcher.getPatch(2355, 4).dispatch(4, new Object[]{message},
                    this);
            return;
        }
        mView.showToastMessage(message);
    }

    public void addUmentEventWatch(String eventId) {
        if (PatchDispatcher.getPatch(2355, 5) != null) {
            PatchDispatcher.getPatch(2355, 5).dispatch(5, new Object[]{eventId},
                    this);
            return;
        }
        mView.addUmentEventWatch(eventId);
    }

    /**
     * Both overloads forward to the matching IBaseView overload, and this one passes eventId then
     * label in that order to both dispatch and the view.
     */
    public void addUmentEventWatch(String eventId, String label) {
        if (PatchDispatcher.getPatch(2355, 6) != null) {
            PatchDispatcher.getPatch(2355, 6).dispatch(6, new Object[]{eventId,
                    label}, this);
            return;
        }
        mView.addUmentEventWatch(eventId, label);
    }

    public void showProgressDialog(String message, long time) {
        if (PatchDispatcher.getPatch(2355, 7) != null) {
            // The primitive time is boxed as a Long because dispatch takes an Object array; for
            // example, time 3000 reaches the handler as Long 3000.
            PatchDispatcher.getPatch(2355, 7).dispatch(7, new Object[]{message,
                    new Long(time)}, this);
            return;
        }
        mView.showProgressDialog(message, time);
    }

    public void dissmissDialog() {
        if (PatchDispatcher.getPatch(2355, 8) != null) {
            PatchDispatcher.getPatch(2355, 8).dispatch(8, new Object[0], this);
            return;
        }
        mView.dissmissDialog();
    }

    /**
     * From here to the end, each lifecycle callback has no default body beyond the handler check.
     * Subclasses override them to react to the matching events, and since nothing follows the
     * check, no early return is needed.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2355, 9) != null) {
            PatchDispatcher.getPatch(2355, 9).dispatch(9, new Object[]{savedInstanceState},
                    this);
        }
    }

    public void onStart() {
        if (PatchDispatcher.getPatch(2355, 10) != null) {
            PatchDispatcher.getPatch(2355, 10).dispatch(10, new Object[0], this);
        }
    }

    public void onRestart() {
        if (PatchDispatcher.getPatch(2355, 11) != null) {
            PatchDispatcher.getPatch(2355, 11).dispatch(11, new Object[0], this);
        }
    }

    public void onResume() {
        if (PatchDispatcher.getPatch(2355, 12) != null) {
            PatchDispatcher.getPatch(2355, 12).dispatch(12, new Object[0], this);
        }
    }

    public void onPause() {
        if (PatchDispatcher.getPatch(2355, 13) != null) {
            PatchDispatcher.getPatch(2355, 13).dispatch(13, new Object[0], this);
        }
    }

    public void onStop() {
        if (PatchDispatcher.getPatch(2355, 14) != null) {
            PatchDispatcher.getPatch(2355, 14).dispatch(14, new Object[0], this);
        }
    }

    public void onDestroy() {
        if (PatchDispatcher.getPatch(2355, 15) != null) {
            PatchDispatcher.getPatch(2355, 15).dispatch(15, new Object[0], this);
        }
    }

    /**
     * outState is handed to the handler as it is; this base class writes nothing into it.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(2355, 16) != null) {
            PatchDispatcher.getPatch(2355, 16).dispatch(16, new Object[]{outState},
                    this);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2355, 17) != null) {
            PatchDispatcher.getPatch(2355, 17).dispatch(17, new Object[]{savedInstanceState},
                    this);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchDispatcher.getPatch(2355, 18) != null) {
            // The boolean travels as a Byte, 1 for true and 0 for false, so a handler must read
            // the byte value; casting it to Boolean would fail.
            PatchDispatcher.getPatch(2355, 18).dispatch(18, new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)},
                    this);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(2355, 19) != null) {
            // requestCode and resultCode are autoboxed to Integer inside the array, and data,
            // which may be null, is passed through unchanged.
            PatchDispatcher.getPatch(2355, 19).dispatch(19, new Object[]{requestCode, resultCode,
                    data}, this);
        }
    }
}

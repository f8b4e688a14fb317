/*
 * Static helpers that hide or show the soft keyboard through the InputMethodManager obtained from
 * the context held by FoundationContextHolder. Each call passes an IMMResult to receive the input
 * method's result, and showKeyboard later reads it to decide whether to force a toggle. Each
 * method first checks PatchDispatcher and delegates to a replacement if one exists.
 */
package com.weltarex.bus.itemviews;

import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.view.IMMResult;

import ctrip.foundation.FoundationContextHolder;

/**
 * 软键盘显示与隐藏工具
 */
public class KeyboardUtil {

    public static  void hideKeyboard(EditText mEdit){

        if (PatchDispatcher.getPatch(790, 1) != null) {
            PatchDispatcher.getPatch(790, 1).dispatch(1, new Object[]{mEdit}, null);
            return;
        }
        // The string 'input_method' is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMM = (InputMethodManager)FoundationContextHolder.context.getSystemService("input_method");
        IMMResult result = new IMMResult();
        // A null field makes this a no-op; the window token ties the hide request to the field's
        // window.
        if ( mEdit != null )
            inputMM.hideSoftInputFromWindow( mEdit.getWindowToken(), 0, result);
    }
    public static void hideKeyboardForFragment(Fragment fragment){

        if (PatchDispatcher.getPatch(790, 2) != null) {
            PatchDispatcher.getPatch(790, 2).dispatch(2, new Object[]{fragment}, null);
            return;
        }
        InputMethodManager inputMM = (InputMethodManager)FoundationContextHolder.context.getSystemService("input_method");
        IMMResult result = new IMMResult();
        // Hides the keyboard only when the input method is active and the fragment's activity has
        // a focused view, whose window token is used.
        if ( fragment!= null && inputMM.isActive()){
            if (fragment.getActivity().getCurrentFocus() != null)
                inputMM.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0, result);
        }
    }
    public static  void showKeyboard(final EditText mEdit){

        if (PatchDispatcher.getPatch(790, 3) != null) {
            PatchDispatcher.getPatch(790, 3).dispatch(3, new Object[]{mEdit}, null);
            return;
        }
        final InputMethodManager inputMM = (InputMethodManager)FoundationContextHolder.context.getSystemService("input_method");
        final IMMResult result = new IMMResult();
        // The result arrives asynchronously, so it is checked 500 ms later rather than right away.
        inputMM.showSoftInput(mEdit, 0, result);
        mEdit.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (PatchDispatcher.getPatch(791, 1) != null) {
                    PatchDispatcher.getPatch(791, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // 结果码为 2 或 0 时不处理，否则强制切换软键盘
                switch (result.getResultCode())
                {
                    case 2:
                    case 0:
                        break;
                    default:
                        inputMM.toggleSoftInput(2, 0);
                }
            }
        }, 500L);
        // postDelayed only queues the check, so focus is requested before the check runs.
        mEdit.requestFocus();
    }
}

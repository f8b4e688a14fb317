/*
 * Base dialog fragment for pickers: onCreate gives it a titleless translucent style, and
 * showMessage shows a short toast while a host activity is attached.
 */
package com.app.ztship.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

/**
 * 选择器对话框的基类：无标题、透明背景，内容由子类的 onCreateView 提供。
 */
public class PickerBaseFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies setStyle only if it is called before the dialog is created, which
        // is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected void showMessage(String message) {
        // getActivity returns null when the fragment is detached, and the toast is skipped in that
        // case.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Static factories for common dialogs and two DialogFragment helpers. The create methods build and
 * return a dialog without showing it, so the caller calls show(). The fragment helpers add or
 * remove a DialogFragment by tag, and both commit while allowing state loss, so they work even
 * after the host has saved its state.
 */
package com.app.ztship.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.app.ztship.R;

import java.util.Calendar;

public class DialogUtil {

    /**
     * Button texts map by position: index 0 is positive, 1 is neutral, 2 is negative, and any
     * further texts are ignored. btnTextArr must not be null. For example, {"OK", "Cancel"} with
     * one listener gives OK that listener and a neutral Cancel with a null listener, which only
     * closes the dialog.
     */
    public static AlertDialog createAlertDialog(Context context,
                                                String title, String message, String[] btnTextArr,
                                                DialogInterface.OnClickListener... listenerArr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null)
            builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        if (btnTextArr.length > 0) {
            // The null check covers a caller who passes an explicit null array to the varargs
            // parameter.
            if (listenerArr == null || listenerArr.length < 1)
                builder.setPositiveButton(btnTextArr[0], null);
            else
                builder.setPositiveButton(btnTextArr[0], listenerArr[0]);
        }
        if (btnTextArr.length > 1) {
            if (listenerArr == null || listenerArr.length < 2)
                builder.setNeutralButton(btnTextArr[1], null);
            else
                builder.setNeutralButton(btnTextArr[1], listenerArr[1]);
        }
        if (btnTextArr.length > 2) {
            if (listenerArr == null || listenerArr.length < 3)
                builder.setNegativeButton(btnTextArr[2], null);
            else
                builder.setNegativeButton(btnTextArr[2], listenerArr[2]);
        }
        return builder.create();
    }

    /**
     * Show a fragment in any place.
     * you can check the fragment
     * by {@link FragmentManager#findFragmentByTag(String)}
     */
    public static void showFragment(FragmentManager fm, DialogFragment fragment, String tag) {
        // Removing any fragment with the same tag in the same transaction keeps one fragment per
        // tag, so showing twice does not stack two dialogs.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(fragment, tag);
        // Allowing state loss lets this run after onSaveInstanceState, but the change may then be
        // missing when the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Remove fragment with the specified tag in the specified fragment manager
     */
    public static void removeFragment(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
            // The commit happens only when a fragment was found; otherwise the empty transaction
            // is left uncommitted.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The message comes before the title in the parameters. The only button sits in the negative
     * slot with no listener, so it just closes the dialog.
     */
    public static AlertDialog createConfirmDialog(Context context,
                                                  String message, String title,
                                                  String confirmButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(confirmButtonText, null);
        return builder.create();
    }

    public static ProgressDialog createProgressDialog(Context context,
                                                      String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // A spinner that the user cannot cancel with back or an outside touch, so the caller must
        // dismiss it.
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_loading, null);
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);

        // setCancelable(false) blocks the normal back cancel, but the key listener below dismisses
        // on back anyway, so back closes the dialog without calling a cancel listener.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Acting only on ACTION_DOWN means one back press dismisses once; returning true
                // consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * Uses the same button-by-position rule as createAlertDialog, with a custom view in place of a
     * message.
     */
    public static AlertDialog createViewDialog(Context context, String title,
                                               String[] btnTextArr, View view,
                                               DialogInterface.OnClickListener... listenerArr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null)
            builder.setTitle(title);
        builder.setView(view);
        if (btnTextArr.length > 0) {
            if (listenerArr == null || listenerArr.length < 1)
                builder.setPositiveButton(btnTextArr[0], null);
            else
                builder.setPositiveButton(btnTextArr[0], listenerArr[0]);
        }
        if (btnTextArr.length > 1) {
            if (listenerArr == null || listenerArr.length < 2)
                builder.setNeutralButton(btnTextArr[1], null);
            else
                builder.setNeutralButton(btnTextArr[1], listenerArr[1]);
        }
        if (btnTextArr.length > 2) {
            if (listenerArr == null || listenerArr.length < 3)
                builder.setNegativeButton(btnTextArr[2], null);
            else
                builder.setNegativeButton(btnTextArr[2], listenerArr[2]);
        }
        return builder.create();
    }

    public static DatePickerDialog createDatePicker(Context context,
                                                    DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, and DatePickerDialog expects the same, so the value passes
        // straight through and the picker opens on today.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(context, listener,
                year, month, day);

        return mDatePicker;
    }
}

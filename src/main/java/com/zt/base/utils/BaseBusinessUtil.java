/*
 * Static helpers that build and show the app's dialogs and popups on an Activity, plus a few
 * lookups driven by ZTConfig: an IWXAPI support check, an app-store rating intent, pay URL
 * templates, an ad-hiding channel test and a train calendar period string. Nearly every method
 * first asks PatchDispatcher for a patch and, if one exists, forwards its arguments and returns
 * without running its own body. Short overloads fill in defaults and delegate to fuller ones. The
 * fuller ones usually return early for a null or finishing activity, create and show the dialog
 * through its Builder, set its text afterwards, and print any exception instead of throwing it.
 * The static hashMap of loading-dialog builders is the only shared state: showLoadingDialog reuses
 * a showing dialog per activity, and dissmissDialog closes it and drops its entry.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.BaseApplication;
import com.zt.base.R;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.uc.BottomOutSelectDialog;
import com.zt.base.uc.InfosDialog;
import com.zt.base.uc.InputDialog;
import com.zt.base.uc.LoadingDialog;
import com.zt.base.uc.MessageDialog;
import com.zt.base.uc.MultButtonDialog;
import com.zt.base.uc.MultTitleButtonDialog;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.QueueUpDialog;
import com.zt.base.uc.RemindDialog;
import com.zt.base.uc.SelectDialog;
import com.zt.base.uc.SelectPopupWindow;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.WaringDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All members are static, so callers use the class without creating an instance; the
 * loading-dialog map is the only field.
 */
public class BaseBusinessUtil {

    /**
     * Holds at most one loading-dialog builder per Activity. An entry stays until dissmissDialog
     * removes it, until showLoadingDialog replaces it for the same activity, or until its activity
     * is finishing or its dialog is no longer showing when either method next runs.
     */
    public static HashMap<Activity, LoadingDialog.Builder> hashMap = new HashMap<>();

    /**
     * Shows a MessageDialog with a title and content, and passes the click listener to the
     * builder's constructor. Here the builder is created, filled and then shown, unlike the
     * warning variants, which show the dialog before setting its text.
     */
    public static void showMessageDialog(final Activity activity, String titleText, final String textContent, View.OnClickListener ListeningEvents) {
        // When PatchDispatcher holds a patch for this method, the arguments are forwarded to it
        // and the body below is skipped. Every public method and listener in this class opens with
        // the same check; boolean arguments are packed as byte 1 or 0 in the array.
        if (PatchDispatcher.getPatch(2725, 1) != null) {
            PatchDispatcher.getPatch(2725, 1).dispatch(1, new Object[]{activity, titleText, textContent, ListeningEvents}, null);
            return;
        }
        // A dialog cannot be attached to a missing or finishing activity, so the call becomes a
        // no-op in that case.
        if (activity == null || activity.isFinishing()) return;
        // Empty or missing content also makes the call a no-op; StringUtil.strIsNotEmpty decides
        // what counts as empty.
        if (!StringUtil.strIsNotEmpty(textContent)) return;
        try {
            MessageDialog.Builder builder = new MessageDialog.Builder(activity, ListeningEvents);
            builder.create();
            builder.setContent(textContent);
            builder.setTitle(titleText);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String textContent) {
        // Uses "提示" as the default title and no listener, and delegates to the four-argument
        // variant, which skips empty content.
        if (PatchDispatcher.getPatch(2725, 2) != null) {
            PatchDispatcher.getPatch(2725, 2).dispatch(2, new Object[]{activity, textContent}, null);
            return;
        }
        // Passing null as the listener leaves any button handling to WaringDialog.Builder itself.
        showWaringDialog(activity, "提示", textContent, null);
    }


    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final String textContent) {
        if (PatchDispatcher.getPatch(2725, 3) != null) {
            PatchDispatcher.getPatch(2725, 3).dispatch(3, new Object[]{activity, titleText, textContent}, null);
            return;
        }
        // Same as above, but the caller supplies the title.
        showWaringDialog(activity, titleText, textContent, null);
    }

    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String textContent,
                                        View.OnClickListener ListeningEvents) {
        if (PatchDispatcher.getPatch(2725, 4) != null) {
            PatchDispatcher.getPatch(2725, 4).dispatch(4, new Object[]{activity, textContent, ListeningEvents}, null);
            return;
        }
        // Keeps the caller's listener but fills in the default title "提示".
        showWaringDialog(activity, "提示", textContent, ListeningEvents);
    }


    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final String textContent, View.OnClickListener ListeningEvents) {
        // Full warning dialog. It returns silently for a dead activity or empty content. Otherwise
        // it creates and shows the dialog, then writes the content and title into the dialog that
        // is already visible.
        if (PatchDispatcher.getPatch(2725, 5) != null) {
            PatchDispatcher.getPatch(2725, 5).dispatch(5, new Object[]{activity, titleText, textContent, ListeningEvents}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        if (!StringUtil.strIsNotEmpty(textContent)) return;
        try {
            WaringDialog.Builder builder = null;
            Dialog dia = null;
            if (0 == 0) {
                // The listener goes into the builder's constructor, so it is fixed before create()
                // builds the view.
                builder = new WaringDialog.Builder(activity, ListeningEvents);
                dia = builder.create();
                dia.show();
            }
            // The text setters below run after show(), so any change to this order should keep the
            // builder's views created before they are filled.
            builder.show();
            builder.setContent(textContent);
            builder.setTitle(titleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final String textContent, String okClick, View.OnClickListener ListeningEvents) {
        if (PatchDispatcher.getPatch(2725, 6) != null) {
            PatchDispatcher.getPatch(2725, 6).dispatch(6, new Object[]{activity, titleText, textContent, okClick, ListeningEvents}, null);
            return;
        }
        // Delegates with cancelable set to true, so back or outside dismissal stays allowed unless
        // a caller picks the fuller overload.
        showWaringDialog(activity, titleText, textContent, okClick, ListeningEvents, true);
    }

    /**
     * This variant takes content as a CharSequence, so styled text can be shown. Unlike the
     * four-argument variant, it does not skip empty content; it only guards against a missing or
     * finishing activity.
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final CharSequence textContent, String okClick, View.OnClickListener ListeningEvents, boolean cancelble) {
        if (PatchDispatcher.getPatch(2725, 7) != null) {
            PatchDispatcher.getPatch(2725, 7).dispatch(7, new Object[]{activity, titleText, textContent, okClick, ListeningEvents, cancelble ? (byte) 1 : (byte) 0}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            WaringDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new WaringDialog.Builder(activity, ListeningEvents);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setContent(textContent);
            builder.setTitle(titleText);
            // Replaces the confirm button's text with okClick; WaringDialog.Builder decides what
            // happens for null.
            builder.setOkString(okClick);
            // Cancelability is applied last, after the dialog is already showing, so it governs
            // back-key and outside-touch behaviour from then on.
            builder.setCancelable(cancelble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final String textContent, String gotxt, String btnStyle, View.OnClickListener ListeningEvents) {
        if (PatchDispatcher.getPatch(2725, 8) != null) {
            PatchDispatcher.getPatch(2725, 8).dispatch(8, new Object[]{activity, titleText, textContent, gotxt, btnStyle, ListeningEvents}, null);
            return;
        }
        // Forwards the button text and style with cancelable true.
        showWaringDialog(activity, titleText, textContent, gotxt, btnStyle, ListeningEvents, true);
    }

    /**
     * 警告的dialog
     *
     * @param activity
     * @param textContent
     */
    public static void showWaringDialog(final Activity activity, final String titleText,
                                        final String textContent, String gotxt, String btnStyle, View.OnClickListener ListeningEvents, boolean cancelble) {
        // Widest warning variant: it adds a button style string and a cancelable flag. The
        // sequence is the same as the others: create, show, then set content, title, button text,
        // style and cancelability.
        if (PatchDispatcher.getPatch(2725, 9) != null) {
            PatchDispatcher.getPatch(2725, 9).dispatch(9, new Object[]{activity, titleText, textContent, gotxt, btnStyle, ListeningEvents, cancelble ? (byte) 1 : (byte) 0}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            WaringDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new WaringDialog.Builder(activity, ListeningEvents);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setContent(textContent);
            builder.setTitle(titleText);
            builder.setOkString(gotxt);
            // btnStyle is handed to WaringDialog.Builder unchanged; its meaning is defined there.
            builder.setBtnStyle(btnStyle);
            builder.setCancelable(cancelble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息提示框
     */
    public static void showInfosDialog(final Activity activity, String contentText) {
        // Shortest info-dialog entry point; it has no listener, so clicking only goes through
        // InfosDialog's own handling.
        if (PatchDispatcher.getPatch(2725, 10) != null) {
            PatchDispatcher.getPatch(2725, 10).dispatch(10, new Object[]{activity, contentText}, null);
            return;
        }
        BaseBusinessUtil.showInfosDialog(activity, contentText, null);
    }

    /**
     * 消息提示框
     */
    public static void showInfosDialog(final Activity activity, String contentText, View.OnClickListener ListeningEvents) {
        if (PatchDispatcher.getPatch(2725, 11) != null) {
            PatchDispatcher.getPatch(2725, 11).dispatch(11, new Object[]{activity, contentText, ListeningEvents}, null);
            return;
        }
        // Supplies "知道了" as the default confirm text and delegates to the four-argument version.
        BaseBusinessUtil.showInfosDialog(activity, contentText, "知道了", ListeningEvents);
    }

    /**
     * 消息提示框
     *
     * @param activity
     * @param contentText
     * @param goText
     * @param ListeningEvents
     */
    public static void showInfosDialog(final Activity activity, String contentText, String goText, View.OnClickListener ListeningEvents) {
        // Shows an InfosDialog that has content and a confirm button but no title. Dead activities
        // are skipped, while empty content is not.
        if (PatchDispatcher.getPatch(2725, 12) != null) {
            PatchDispatcher.getPatch(2725, 12).dispatch(12, new Object[]{activity, contentText, goText, ListeningEvents}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            InfosDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new InfosDialog.Builder(activity, ListeningEvents);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            // Content and button text are set only after the dialog is visible, as in the warning
            // dialogs.
            builder.setContent(contentText);
            builder.setOkString(goText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载框
     *
     * @param activity
     * @param contentText
     */
    public static void showLoadingDialog(Activity activity, String contentText) {
        // Cancelable by default, with no cancel listener; see the four-argument version for the
        // reuse rules.
        if (PatchDispatcher.getPatch(2725, 13) != null) {
            PatchDispatcher.getPatch(2725, 13).dispatch(13, new Object[]{activity, contentText}, null);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(activity, contentText, true, null);
    }

    /**
     * 加载框
     *
     * @param activity
     * @param contentText
     */
    public static void showLoadingDialog(Activity activity, String contentText, boolean cancle) {
        // Lets the caller choose whether back or outside touch may cancel the loading dialog.
        if (PatchDispatcher.getPatch(2725, 14) != null) {
            PatchDispatcher.getPatch(2725, 14).dispatch(14, new Object[]{activity, contentText, cancle ? (byte) 1 : (byte) 0}, null);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(activity, contentText, cancle, null);
    }

    /**
     * 加载框
     *
     * @param activity
     * @param contentText
     * @param OnCancelListener
     */
    public static void showLoadingDialog(Activity activity, String contentText, DialogInterface.OnCancelListener OnCancelListener) {
        // Keeps the dialog cancelable and passes a cancel listener through.
        if (PatchDispatcher.getPatch(2725, 15) != null) {
            PatchDispatcher.getPatch(2725, 15).dispatch(15, new Object[]{activity, contentText, OnCancelListener}, null);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(activity, contentText, true, OnCancelListener);
    }

    /**
     * 加载框
     *
     * @param activity
     * @param contentText
     */
    public static void showLoadingDialog(Activity activity, String contentText, boolean
            cancel, DialogInterface.OnCancelListener OnCancelListener) {
        // Shows at most one loading dialog per activity. If a dialog from an earlier call for the
        // same activity is still showing, only its text and cancelability change. Example:
        // showLoadingDialog(a, "A") then showLoadingDialog(a, "B", false) leaves a single dialog
        // reading "B" that cannot be cancelled.
        if (PatchDispatcher.getPatch(2725, 16) != null) {
            PatchDispatcher.getPatch(2725, 16).dispatch(16, new Object[]{activity, contentText, cancel ? (byte) 1 : (byte) 0, OnCancelListener}, null);
            return;
        }
        try {
            // Pruning first drops entries whose activity is finishing or whose dialog has closed,
            // so the lookup below cannot hand back a builder for a gone dialog.
            removeStaleLoadingDialogs();
            // The activity check comes after pruning, so even a rejected call clears stale
            // entries.
            if (activity == null || activity.isFinishing()) return;
            LoadingDialog.Builder builder = hashMap.get(activity);
            Dialog dia = null;
            // A new dialog is needed when there is no entry, or when the entry's dialog is null or
            // no longer showing, for example after the user cancelled it with the back key.
            if (builder == null || builder.getDialog() == null
                    || !builder.getDialog().isShowing()) {
                builder = new LoadingDialog.Builder(activity);
                // The cancel listener is attached only when a new builder is made; on reuse the
                // dialog keeps the listener from the call that created it.
                if (OnCancelListener != null) {
                    builder.setOnCancelListener(OnCancelListener);
                }
                dia = builder.create();
                dia.show();
                builder.setContent(contentText);
                // put() replaces any earlier builder for this activity, so the map never holds two
                // entries for one activity.
                hashMap.put(activity, builder);
            } else {
                // Reuse path: the showing dialog is taken from the stored builder and only its
                // text changes.
                dia = builder.getDialog();
                builder.setContent(contentText);
            }
            // Runs on both paths, so the cancelable flag of the latest call always wins.
            dia.setCancelable(cancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载框
     */
    public static void dissmissDialog(Activity activity) {
        // Closes the loading dialog tracked for this activity, if there is one. It is harmless to
        // call when nothing is showing, and HashMap accepts a null key, so a null activity just
        // finds no entry.
        if (PatchDispatcher.getPatch(2725, 17) != null) {
            PatchDispatcher.getPatch(2725, 17).dispatch(17, new Object[]{activity}, null);
            return;
        }
        try {
            LoadingDialog.Builder mPreparusdialog = hashMap.get(activity);
            if (mPreparusdialog != null) {
                // setdismiss is LoadingDialog.Builder's own dismiss method; the entry is removed
                // whether or not a builder was found.
                mPreparusdialog.setdismiss();
            }
            hashMap.remove(activity);
            // After removing this activity's entry, other activities' stale entries are pruned as
            // well, so the map does not keep finished activities alive.
            removeStaleLoadingDialogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the map and removes every entry whose key is null or finishing, or whose builder or
     * dialog is null, or whose dialog is not showing. It removes through the iterator because
     * calling hashMap.remove inside the loop would throw ConcurrentModificationException.
     */
    private static void removeStaleLoadingDialogs() {
        Iterator<Map.Entry<Activity, LoadingDialog.Builder>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Activity, LoadingDialog.Builder> entry = it.next();
            LoadingDialog.Builder b = entry.getValue();
            if (entry.getKey() == null || entry.getKey().isFinishing() || b == null
                    || b.getDialog() == null || !b.getDialog().isShowing()) {
                it.remove();
            }
        }
    }

    /**
     * 两个按钮的Dialog
     *
     * @param activity
     * @param options     对话框布局
     * @param listener
     * @param titleText   主标题
     * @param textContent 主要内容
     * @param cancelText  取消按钮文字
     * @param okText      确定按钮文字
     */
    public static void selectDialog(final Activity activity, int options, final OnSelectDialogListener listener,
                                    String titleText, String textContent, String cancelText, String okText) {
        // options is a layout resource id handed to SelectDialog.Builder, which lets callers pick
        // the dialog's layout. Nothing is returned, so callers cannot reach the builder
        // afterwards.
        if (PatchDispatcher.getPatch(2725, 18) != null) {
            PatchDispatcher.getPatch(2725, 18).dispatch(18, new Object[]{activity, options, listener, titleText, textContent, cancelText, okText}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            SelectDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new SelectDialog.Builder(activity, options);
                dia = builder.create();
                dia.show();
            }
            // Title, content, both button texts and the listener are all applied after the dialog
            // is visible.
            builder.show();
            builder.setTitle(titleText);
            builder.setContent(textContent);
            builder.setOkString(okText);
            builder.setCancelString(cancelText);
            // The selection listener is set last, so button presses before this line are not
            // reported; in practice the dialog is just appearing.
            builder.setListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 两个按钮的Dialog
     *
     * @param activity
     * @param listener
     * @param titleText   主标题
     * @param textContent 主要内容
     * @param cancelText  取消按钮文字
     * @param okText      确定按钮文字
     */
    public static SelectDialog.Builder selectDialog(final Activity activity,
                                                    final OnSelectDialogListener listener, String titleText,
                                                    String textContent, String cancelText, String okText) {
        // Returns the builder so callers can update or dismiss the dialog later; it delegates with
        // cancelable true.
        if (PatchDispatcher.getPatch(2725, 19) != null) {
            return (SelectDialog.Builder) PatchDispatcher.getPatch(2725, 19).dispatch(19, new Object[]{activity, listener, titleText, textContent, cancelText, okText}, null);
        }
        return selectDialog(activity, listener, titleText, textContent,
                cancelText, okText, true);

    }

    /*底部弹窗选择dialog*/
    public static BottomOutSelectDialog.Builder selectBootomOutPopDialog(final Activity activity,
                                                                         final OnSelectDialogListener listener, String contentText, String BtnNegativeStr, String BtnPositiveStr,
                                                                         boolean isCancleOutside) {
        // Bottom-sheet style choice dialog with text content. It returns null for a missing or
        // finishing activity. Unlike the centred dialogs it has no try/catch, so exceptions reach
        // the caller.
        if (PatchDispatcher.getPatch(2725, 20) != null) {
            return (BottomOutSelectDialog.Builder) PatchDispatcher.getPatch(2725, 20).dispatch(20, new Object[]{activity, listener, contentText, BtnNegativeStr, BtnPositiveStr, isCancleOutside ? (byte) 1 : (byte) 0}, null);
        }
        BottomOutSelectDialog.Builder builder = null;
        if (activity == null || activity.isFinishing())
            return builder;
        builder = new BottomOutSelectDialog.Builder(activity);
        // The setters chain because each one returns the builder; isCancleOutside decides whether
        // a touch outside closes the sheet.
        builder.setContentText(contentText).setNegativeButtonText(BtnNegativeStr).setPositiveButtonText
                (BtnPositiveStr).setListener(listener).setIsCanCancleOutside(isCancleOutside);
        // Unlike the centred dialogs, every property is set before create() and show().
        builder.create();
        builder.show();
        return builder;
    }

    /*底部弹窗选择dialog*/
    public static BottomOutSelectDialog.Builder selectBootomOutPopDialog(final Activity activity,
                                                                         final OnSelectDialogListener listener, View contentView, String BtnNegativeStr, String BtnPositiveStr,
                                                                         boolean isCancleOutside) {
        // Same as the text variant, but it takes a caller-built View as the body. The caller keeps
        // the reference to that view and can read input from it after the user chooses.
        if (PatchDispatcher.getPatch(2725, 21) != null) {
            return (BottomOutSelectDialog.Builder) PatchDispatcher.getPatch(2725, 21).dispatch(21, new Object[]{activity, listener, contentView, BtnNegativeStr, BtnPositiveStr, isCancleOutside ? (byte) 1 : (byte) 0}, null);
        }
        BottomOutSelectDialog.Builder builder = null;
        if (activity == null || activity.isFinishing())
            return builder;
        // The builder is made only after the activity check, so a null return always means the
        // activity was unusable.
        builder = new BottomOutSelectDialog.Builder(activity);
        builder.setContentView(contentView).setNegativeButtonText(BtnNegativeStr).setPositiveButtonText
                (BtnPositiveStr).setListener(listener).setIsCanCancleOutside(isCancleOutside);
        builder.create();
        builder.show();
        return builder;
    }

    /**
     * 两个按钮的Dialog  是否可点击返回键
     *
     * @param activity
     * @param listener
     * @param titleText
     * @param textContent
     * @param cancelText
     * @param okText
     * @param cancelable
     * @return
     */
    public static SelectDialog.Builder selectDialog(final Activity activity,
                                                    final OnSelectDialogListener listener, String titleText,
                                                    String textContent, String cancelText, String okText, boolean cancelable) {
        // Two-button dialog that always uses the layout base_select_dialog_layout. It returns the
        // builder on success, and returns null when the activity is unusable or any step throws.
        if (PatchDispatcher.getPatch(2725, 22) != null) {
            return (SelectDialog.Builder) PatchDispatcher.getPatch(2725, 22).dispatch(22, new Object[]{activity, listener, titleText, textContent, cancelText, okText, cancelable ? (byte) 1 : (byte) 0}, null);
        }
        if (activity == null || activity.isFinishing()) return null;
        SelectDialog.Builder builder = null;
        try {
            Dialog dia = null;
            if (dia == null) {
                // Unlike the first selectDialog, the layout is fixed here rather than taken from
                // the caller.
                builder = new SelectDialog.Builder(activity, R.layout.base_select_dialog_layout);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setTitle(titleText);
            builder.setContent(textContent);
            builder.setOkString(okText);
            builder.setCancelString(cancelText);
            builder.setListener(listener);
            // The cancelable flag controls back-key dismissal of the already showing dialog.
            builder.setCancelable(cancelable);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; a null return hides whether the dialog appeared before
        // the failure.
        return null;
    }

    /**
     * 二菜单的Dialog
     *
     * @param activity
     * @param textContent 主要内容
     * @param callBack
     */
    public static SelectPopupWindow selectPopDialog(final Activity activity, View v,
                                                    String[] textContent, ArrayList<View.OnClickListener> callBack) {
        // Shows a SelectPopupWindow of the given menu texts and click callbacks, anchored to the
        // bottom centre of the window that holds v. There is no activity-state check here; any
        // failure is printed and yields null.
        if (PatchDispatcher.getPatch(2725, 23) != null) {
            return (SelectPopupWindow) PatchDispatcher.getPatch(2725, 23).dispatch(23, new Object[]{activity, v, textContent, callBack}, null);
        }
        try {
            final SelectPopupWindow menuWindow = new SelectPopupWindow(activity,
                    textContent, callBack);
            // 设置布局显示的位置
            menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // 设置点击menuWindow之外其他地方取消显示
            menuWindow.setTouchInterceptor(new View.OnTouchListener() {
                // Runs on each touch that reaches the popup, before its own handling. An
                // ACTION_OUTSIDE event closes the popup, so a tap elsewhere on screen dismisses
                // the menu.
                public boolean onTouch(View v, MotionEvent event) {
                    if (PatchDispatcher.getPatch(2726, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(2726, 1).dispatch(1, new Object[]{v, event}, this);
                    }
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        menuWindow.dismiss();
                        // Returning true consumes the outside touch; returning false below lets
                        // the popup process inside touches normally.
                        return true;
                    }
                    return false;
                }
            });
            return menuWindow;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Three-button dialog that is cancelable by default; it delegates to the overload that takes
     * the flag.
     */
    public static void showMultDialog(Activity activity, String textContent, String first, String second, String third, View.OnClickListener onClickListener1,
                                      View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
        if (PatchDispatcher.getPatch(2725, 24) != null) {
            PatchDispatcher.getPatch(2725, 24).dispatch(24, new Object[]{activity, textContent, first, second, third, onClickListener1, onClickListener2, onClickListener3}, null);
            return;
        }
        BaseBusinessUtil.showMultDialog(activity, textContent, first, second, third, onClickListener1, onClickListener2, onClickListener3, true);
    }

    /**
     * 多按钮Dialog的使用方法
     *
     * @param activity
     * @param textContent
     * @param onClickListener1
     * @param onClickListener2
     * @param onClickListener3
     */
    public static void showMultDialog(Activity activity, String textContent, String first, String second, String third, View.OnClickListener
            onClickListener1,
                                      View.OnClickListener onClickListener2, View.OnClickListener onClickListener3, boolean
                                              cancle) {
        // The three button texts and their three listeners are passed to the
        // MultButtonDialog.Builder constructor in matching order. Content and cancelability are
        // applied after the dialog is shown.
        if (PatchDispatcher.getPatch(2725, 25) != null) {
            PatchDispatcher.getPatch(2725, 25).dispatch(25, new Object[]{activity, textContent, first, second, third, onClickListener1, onClickListener2, onClickListener3, cancle ? (byte) 1 : (byte) 0}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            MultButtonDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new MultButtonDialog.Builder(activity, first, second, third, onClickListener1, onClickListener2, onClickListener3);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setContent(textContent);
            builder.setCancelable(cancle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with cancelable true and returns the shown Dialog, or null when the activity is
     * unusable.
     */
    public static Dialog showMultShareDialog(Activity activity, String first, String textContent, String second, String third, String fourth, View.OnClickListener onClickListener1,
                                             View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
        if (PatchDispatcher.getPatch(2725, 26) != null)
            return (Dialog) PatchDispatcher.getPatch(2725, 26).dispatch(26, new Object[]{activity, first, textContent, second, third, fourth, onClickListener1, onClickListener2, onClickListener3}, null);
        return showMultShareDialog(activity, first, textContent, second, third, fourth, onClickListener1, onClickListener2, onClickListener3, true);
    }

    /**
     * Here first is the title and textContent the body, while second, third and fourth are the
     * button texts that pair in order with the three listeners. It returns the Dialog so the
     * caller can dismiss it.
     */
    public static Dialog showMultShareDialog(Activity activity, String first, String textContent, String second, String third, String fourth,
                                             View.OnClickListener onClickListener1, View.OnClickListener onClickListener2, View.OnClickListener onClickListener3, boolean cancle) {
        if (PatchDispatcher.getPatch(2725, 27) != null) {
            return (Dialog) PatchDispatcher.getPatch(2725, 27).dispatch(27, new Object[]{activity, first, textContent, second, third, fourth, onClickListener1, onClickListener2, onClickListener3, cancle ? (byte) 1 : (byte) 0}, null);
        }
        if (activity == null || activity.isFinishing()) return null;
        Dialog dia = null;
        try {
            MultTitleButtonDialog.Builder builder = null;
            if (dia == null) {
                builder = new MultTitleButtonDialog.Builder(activity, second, third, fourth, onClickListener1, onClickListener2, onClickListener3);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setTitle(first);
            builder.setContent(textContent);
            builder.setCancelable(cancle);
            return dia;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception: dia is the created dialog if the failure came after
        // create(), otherwise null.
        return dia;
    }

    /**
     * 自定义分享
     *
     * @param activity
     * @param content
     */
    public static void showCustomShareDialog(Activity activity, final String content, View.OnClickListener onClick4WX, View.OnClickListener onClick4QQ, View.OnClickListener onClick4MSG) {
        // Uses an empty title, which keeps the layout's own title, and three non-empty default
        // labels, so all three share buttons are visible.
        if (PatchDispatcher.getPatch(2725, 28) != null) {
            PatchDispatcher.getPatch(2725, 28).dispatch(28, new Object[]{activity, content, onClick4WX, onClick4QQ, onClick4MSG}, null);
            return;
        }
        BaseBusinessUtil.showCustomShareDialog(activity, "", content, "WX", "QQ", "MSG", onClick4WX, onClick4QQ, onClick4MSG, true);
    }

    /**
     * Passes all labels and listeners through and adds cancel set to true.
     */
    public static void showCustomShareDialog(Activity activity, final String title, final String content, String wxStr, String qqStr, String msgStr, View.OnClickListener onClick4WX, View.OnClickListener onClick4QQ, View.OnClickListener onClick4MSG) {
        if (PatchDispatcher.getPatch(2725, 29) != null) {
            PatchDispatcher.getPatch(2725, 29).dispatch(29, new Object[]{activity, title, content, wxStr, qqStr, msgStr, onClick4WX, onClick4QQ, onClick4MSG}, null);
            return;
        }
        BaseBusinessUtil.showCustomShareDialog(activity, title, content, wxStr, qqStr, msgStr, onClick4WX, onClick4QQ, onClick4MSG, true);
    }

    /**
     * Builds the share dialog from the layout dialog_custom_share inside a CommonDialog. A button
     * whose label string is empty is hidden. Each visible button closes the dialog first and then
     * calls its own listener.
     */
    public static void showCustomShareDialog(Activity activity, final String title, final String content, String wxStr, String qqStr, String msgStr, View.OnClickListener onClick4WX, View.OnClickListener onClick4QQ, View.OnClickListener onClick4MSG, boolean cancel) {
        if (PatchDispatcher.getPatch(2725, 30) != null) {
            PatchDispatcher.getPatch(2725, 30).dispatch(30, new Object[]{activity, title, content, wxStr, qqStr, msgStr, onClick4WX, onClick4QQ,
                    onClick4MSG, cancel ? (byte) 1 : (byte) 0}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            // Inflated with a null parent because the view becomes the CommonDialog's content
            // rather than joining an existing hierarchy.
            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_share, null);
            // The dialog is capped at the sizes DisplayUtil derives from 0.75 of the display width
            // and 0.8 of its height.
            final CommonDialog dialog = new CommonDialog.Builder(activity)
                    .setMaxLayout(DisplayUtil.getDisplayWidthRadio(activity, 0.75f), DisplayUtil.getDisplayHeightRadio(activity, 0.8f))
                    .setContentView(view).setTopClose(true).create();

            // An empty title leaves whatever title the layout defines, instead of blanking it.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.tv_across_station_dialog_title)).setText(title);
            }
            ((TextView) view.findViewById(R.id.tv_across_station_dialog_content)).setText(content);
            // The label strings only control visibility; their text is never written into the
            // buttons. For example, msgStr "" hides the MSG button, while any non-empty value
            // shows it.
            view.findViewById(R.id.btn_WX).setVisibility(TextUtils.isEmpty(wxStr) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.btn_QQ).setVisibility(TextUtils.isEmpty(qqStr) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.btn_MSG).setVisibility(TextUtils.isEmpty(msgStr) ? View.GONE : View.VISIBLE);

            // The anonymous listeners capture dialog and the caller's listener; that is why both
            // are final or effectively final.
            view.findViewById(R.id.btn_WX).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2727, 1) != null) {
                        PatchDispatcher.getPatch(2727, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    performOnClick(dialog, v, onClick4WX);
                }
            });
            view.findViewById(R.id.btn_QQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2728, 1) != null) {
                        PatchDispatcher.getPatch(2728, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    performOnClick(dialog, v, onClick4QQ);
                }
            });
            view.findViewById(R.id.btn_MSG).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2729, 1) != null) {
                        PatchDispatcher.getPatch(2729, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    performOnClick(dialog, v, onClick4MSG);
                }
            });

            // Shown only after all views are filled and wired, so the user never sees an
            // unconfigured dialog.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses first, so the share dialog is already gone when the caller's handler runs and that
     * handler may open another screen or dialog. The listener must not be null.
     */
    private static void performOnClick(CommonDialog dialog, View v, View.OnClickListener listener) {
        if (PatchDispatcher.getPatch(2725, 31) != null) {
            PatchDispatcher.getPatch(2725, 31).dispatch(31, new Object[]{dialog, v, listener}, null);
            return;
        }
        dialog.dismiss();
        listener.onClick(v);
    }

    /**
     * 支持返回键取消的dialog
     *
     * @param activity
     * @param title
     * @param type
     * @param listener
     */
    public static void showInputDialog(Activity activity, String title, String type, String okButton, boolean cancelble, InputDialog.Builder.OnClickListener listener) {
        // Fills in empty strings for the default input value and the label, and delegates. type is
        // used as the input's hint.
        if (PatchDispatcher.getPatch(2725, 32) != null) {
            PatchDispatcher.getPatch(2725, 32).dispatch(32, new Object[]{activity, title, type, okButton, cancelble ? (byte) 1 : (byte) 0, listener}, null);
            return;
        }
        BaseBusinessUtil.showInputDialog(activity, title, type, "", "", okButton, cancelble, listener);
    }

    /**
     * @param activity
     * @param titleText
     * @param type
     * @param lable
     * @param okButton
     * @param cancelble
     * @param clickListener
     */
    public static void showInputDialog(Activity activity, String titleText, String type, String defaultString, String lable, String okButton, boolean cancelble, InputDialog.Builder.OnClickListener clickListener) {
        // Full input dialog. titleText goes to setContent, type to setHint, and defaultString,
        // lable, cancelability and button text to their setters; all of them are applied after the
        // dialog is shown.
        if (PatchDispatcher.getPatch(2725, 33) != null) {
            PatchDispatcher.getPatch(2725, 33).dispatch(33, new Object[]{activity, titleText, type, defaultString, lable, okButton, cancelble ? (byte) 1 : (byte) 0, clickListener}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        InputDialog.Builder builder = null;
        Dialog dia = null;
        try {
            if (dia == null) {
                builder = new InputDialog.Builder(activity, clickListener);
                dia = builder.create();
                dia.show();
            } else {
                builder.show();
            }
            // The title text is written through setContent, because InputDialog.Builder has no
            // separate title setter in this call path.
            builder.setContent(titleText);
            builder.setHint(type);
            builder.setDefaultString(defaultString);
            builder.setCancelable(cancelble);
            builder.setOkString(okButton);
            builder.setLable(lable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 带返回键取消input
     *
     * @param activity
     * @param titleText
     * @param okButton
     * @param cancelble
     * @param listener
     */
    public static void showInputDialog(Activity activity, String titleText, String okButton, boolean cancelble, InputDialog.Builder.OnClickListener listener) {
        // Input dialog without a hint, default value or label. Only the prompt, the cancel flag
        // and the confirm text are set.
        if (PatchDispatcher.getPatch(2725, 34) != null) {
            PatchDispatcher.getPatch(2725, 34).dispatch(34, new Object[]{activity, titleText, okButton, cancelble ? (byte) 1 : (byte) 0, listener}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            InputDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                builder = new InputDialog.Builder(activity, listener);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setContent(titleText);
            builder.setCancelable(cancelble);
            builder.setOkString(okButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提示操作Dialog
     *
     * @param activity
     * @param title
     * @param okButton
     * @param okClickCount
     * @param cancelble
     * @param listener
     */
    public static void showRemindDialog(Activity activity, String title, String okButton, long okClickCount, boolean cancelble, RemindDialog.Builder.OnClickListener listener) {
        // Shows a RemindDialog; okClickCount is passed to the builder's constructor, whose use of
        // it is defined in RemindDialog. The long is boxed when forwarded to a patch, not packed
        // like the booleans.
        if (PatchDispatcher.getPatch(2725, 35) != null) {
            PatchDispatcher.getPatch(2725, 35).dispatch(35, new Object[]{activity, title, okButton, okClickCount, cancelble ? (byte) 1 : (byte) 0, listener}, null);
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        try {
            RemindDialog.Builder builder = null;
            Dialog dia = null;
            if (dia == null) {
                // The listener is bound at construction; the title, button text and cancelability
                // follow after show().
                builder = new RemindDialog.Builder(activity, okClickCount, listener);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setCancelable(cancelble);
            builder.setOkString(okButton);
            builder.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排队Dialog
     *
     * @param activity
     * @param listener
     * @param titleText    主标题
     * @param textContent  主要内容
     * @param cancelText   取消按钮文字
     * @param okText       确定按钮文字
     */
    public static QueueUpDialog.Builder QueueUpDialog(final Activity activity,
                                                      final OnSelectDialogListener listener, String titleText,
                                                      String textContent, String cancelText, String okText) {
        // Queue dialog with title, content and two buttons. It returns the builder so callers can
        // later update or close it, or null when the activity is unusable.
        if (PatchDispatcher.getPatch(2725, 36) != null) {
            return (QueueUpDialog.Builder) PatchDispatcher.getPatch(2725, 36).dispatch(36, new Object[]{activity, listener, titleText, textContent, cancelText, okText}, null);
        }
        if (activity == null || activity.isFinishing()) return null;
        QueueUpDialog.Builder builder = null;
        try {
            Dialog dia = null;
            if (dia == null) {
                builder = new QueueUpDialog.Builder(activity, listener);
                dia = builder.create();
                dia.show();
            }
            builder.show();
            builder.setTitle(titleText);
            builder.setContent(textContent);
            builder.setOkString(okText);
            builder.setCancelString(cancelText);
            // The listener is given again through setListener after also going to the constructor.
            builder.setListener(listener);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception; the builder returned may be non-null even though some
        // setters did not run.
        return builder;
    }


    /**
     * Builds an IWXAPI with ZTConfig.APP_ID and compares its reported support level with the fixed
     * threshold below. It returns true only when the reported value is at least that threshold.
     */
    public static boolean isWxPaySupport(Context context) {
        if (PatchDispatcher.getPatch(2725, 37) != null)
            return (Boolean) PatchDispatcher.getPatch(2725, 37).dispatch(37, new Object[]{context}, null);
        IWXAPI api = WXAPIFactory.createWXAPI(context, ZTConfig.APP_ID);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The comparison is a plain int comparison; a lower reported value means the payment
        // feature is treated as unsupported.
        int WXPAY_SUPPORTED_SDK_INT = 0x22000001;//微信版本
        if (wxSdkVersion < WXPAY_SUPPORTED_SDK_INT) {
            return false;
        }
        return true;
    }

    /**
     * 调到各大评分市场
     *
     * @param context
     */
    public static void setPingxing(Context context) {
        // Opens the app store's details page for the package that matches ZTConfig.clientType, so
        // the user can rate the app.
        if (PatchDispatcher.getPatch(2725, 38) != null) {
            PatchDispatcher.getPatch(2725, 38).dispatch(38, new Object[]{context}, null);
            return;
        }
        // Default target, used when clientType matches none of the branches below.
        Uri uri = Uri.parse("market://details?id=com.weltarex.train.ark");
        if (ZTConfig.clientType == Config.ClientType.ZX) {
            uri = Uri.parse("market://details?id=com.yipiao");
        } else if (ZTConfig.clientType == Config.ClientType.JP) {
            uri = Uri.parse("market://details?id=com.bjjpsk.jpskb");
        } else if (ZTConfig.clientType == Config.ClientType.ZS) {
            uri = Uri.parse("market://details?id=cn.suanya.train");
        } else if (ZTConfig.clientType == Config.ClientType.BUS || ZTConfig.clientType == Config.ClientType.BUS_KEYUN) {
            uri = Uri.parse("market://details?id=com.weltarex.bus.ark");
        } else if (ZTConfig.clientType == Config.ClientType.BUS_12308) {
            uri = Uri.parse("market://details?id=com.wxws.myticket");
        } else if (ZTConfig.clientType == Config.ClientType.BUS_GJ) {
            uri = Uri.parse("market://details?id=com.weltarex.bus.guanjia");
        } else if (ZTConfig.clientType == Config.ClientType.SHIP_GJ) {
            uri = Uri.parse("market://details?id=com.weltarex.android.ship");
        } else if (ZTConfig.clientType == Config.ClientType.BUS_QUNAR) {
            uri = Uri.parse("market://details?id=com.qunar.bus.ticket");
        } else if (ZTConfig.clientType == Config.ClientType.QP) {
            uri = Uri.parse("market://details?id=cn.suanya.qiangpiao");
        } else if (ZTConfig.clientType == Config.ClientType.GT) {
            uri = Uri.parse("market://details?id=cn.suanya.gaotie");
        } else if (ZTConfig.clientType == Config.ClientType.ZXBUS) {
            uri = Uri.parse("market://details?id=cn.suanya.bus");
        } else if (ZTConfig.clientType == Config.ClientType.ZXJP) {
            uri = Uri.parse("market://details?id=cn.suanya.ticket");
        }
        // ACTION_VIEW on a market: URI lets the system choose which installed store app handles
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastView.showToast("您暂未安装应用市场", context);
        }
    }

    /**
     * 获取支付下单地址，拼接所需参数
     *
     * @param orderNumber
     * @param payType
     * @param payBank
     * @return
     */
    public static String getWeltarexWapBankPayUrl(String orderNumber, String payType, String payBank) {
        // Fills the pay URL template stored under WeltarexWapBankPayUrl. Example: template
        // "pay?g=$goodsId$&t=$payType$&b=$payBank$" with ("A1", "2", "B") gives
        // "pay?g=A1&t=2&b=B&tm=" followed by the current epoch milliseconds.
        if (PatchDispatcher.getPatch(2725, 39) != null)
            return (String) PatchDispatcher.getPatch(2725, 39).dispatch(39, new Object[]{orderNumber, payType, payBank}, null);
        String mAddress = "";
        mAddress = ZTConfig.getString("WeltarexWapBankPayUrl", "");
        if (mAddress != null) {
            // Each placeholder is replaced wherever it occurs. The &tm= suffix assumes the
            // template already carries a query string, and the timestamp makes each generated URL
            // differ from the last.
            mAddress = mAddress.replace("$goodsId$", orderNumber)
                    .replace("$payType$", payType).replace("$payBank$", payBank) + "&tm=" + new Date().getTime();
        }
        return mAddress;
    }

    /**
     * 获取支付下单地址，拼接所需参数
     *
     * @param orderNumber
     * @return
     */
    public static String getWeltarexWapPayUrl(String orderNumber) {
        // Same scheme as the bank variant, but with only $goodsId$ replaced, in the template
        // WeltarexWapPayUrl.
        if (PatchDispatcher.getPatch(2725, 40) != null)
            return (String) PatchDispatcher.getPatch(2725, 40).dispatch(40, new Object[]{orderNumber}, null);
        String mAddress = "";
        mAddress = ZTConfig.getString("WeltarexWapPayUrl", "");
        if (mAddress != null) {
            mAddress = mAddress.replace("$goodsId$", orderNumber) + "&tm=" + new Date().getTime();
        }
        return mAddress;
    }

    /**
     * 是否根据渠道号隐藏广告
     *
     * @return
     */
    public static boolean isHidingAdByChannel() {
        // Returns true when the app's channel, read through AppUtil.getUMChannel, exactly equals
        // one entry in the comma-separated config value channels_of_hide_ad.
        if (PatchDispatcher.getPatch(2725, 41) != null) {
            return (Boolean) PatchDispatcher.getPatch(2725, 41).dispatch(41, new Object[]{}, null);
        }
        boolean isHide = false;
        String channelsOfHideAd = ZTConfig.getString("channels_of_hide_ad", "");
        String channel = AppUtil.getUMChannel(BaseApplication.getContext());
        // An empty or absent config list means no channel hides ads.
        if (!TextUtils.isEmpty(channelsOfHideAd)) {
            String[] channels = channelsOfHideAd.split(",");
            for (String strChannel : channels) {
                // Entries are not trimmed, so "a, b" contains " b", which does not match the
                // channel "b"; for "a,b" with channel "b" the result is true.
                if (strChannel.equals(channel)) {
                    isHide = true;
                    break;
                }
            }
        }
        return isHide;
    }


    /**
     * 获取火车票日历显示周期
     *
     * @return
     */
    public static String getTrainPeriod() {
        // Returns the four-field config train_ticket_period with its second field replaced by a
        // clamped value for the current student window. The first field is the base period and the
        // second the cap; the last two pass through unchanged.
        if (PatchDispatcher.getPatch(2725, 42) != null) {
            return (String) PatchDispatcher.getPatch(2725, 42).dispatch(42, new Object[]{}, null);
        }
        String fixedAdvPeriod = ZTConfig.getString("train_ticket_period", "60,60,60,58");
        String[] arr = fixedAdvPeriod.split(",");
        // With the default "60,60,60,58", both the base and the cap are 60, so the clamp below
        // always yields 60.
        int port_period = Integer.parseInt(arr[0]);
        int period = Integer.parseInt(arr[1]);
        // Student windows are comma-separated "MM.DD-MM.DD" ranges. Only the start month, end
        // month and end day are read; the start day is ignored.
        String str_student_period = ZTConfig.getString(ZTConstant.STUDENT_PERIOD, "06.01-09.30,12.01-03.31");
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to compare with the config
        // months; the end dates subtract 1 again when set.
        int monthTime = calendar.get(Calendar.MONTH) + 1;
        int student_period = port_period;
        if (StringUtil.strIsNotEmpty(str_student_period)) {
            String[] student_periodStr = str_student_period.split(",");
            for (int i = 0; i < student_periodStr.length; i++) {
                String itterm = student_periodStr[i];
                int startTime_month = Integer.parseInt(itterm.split("-")[0].split("\\.")[0]);
                int endTime_month = Integer.parseInt(itterm.split("-")[1].split("\\.")[0]);
                int endTime_day = Integer.parseInt(itterm.split("-")[1].split("\\.")[1]);
                // A start month after the end month marks a window that crosses the new year, such
                // as 12.01-03.31.
                if (startTime_month > endTime_month) {
                    // The clone keeps today's calendar unchanged when the end date is set, because
                    // calendar is still needed as the start for DateUtil.getDates.
                    Calendar sixSeptember = (Calendar) calendar.clone();
                    // In December, the end is taken as March 31 of next year. From January to
                    // March it is March 31 of this year. In other months this window changes
                    // nothing.
                    if (monthTime >= startTime_month) {
                        sixSeptember.set(calendar.get(Calendar.YEAR) + 1, endTime_month - 1, endTime_day);
                        student_period = DateUtil.getDates(calendar, sixSeptember);
                    } else if (monthTime <= endTime_month) {
                        sixSeptember.set(calendar.get(Calendar.YEAR), endTime_month - 1, endTime_day);
                        student_period = DateUtil.getDates(calendar, sixSeptember);
                    }
                } else {
                    // Same-year window, such as 06.01-09.30. In months 6 to 9 the value becomes
                    // DateUtil.getDates from today to September 30. Only this branch stops the
                    // loop; a matching cross-year window sets the value and the scan goes on.
                    if (monthTime >= startTime_month && monthTime <= endTime_month) {
                        Calendar sixSeptember = (Calendar) calendar.clone();
                        sixSeptember.set(calendar.get(Calendar.YEAR), endTime_month - 1, endTime_day);
                        student_period = DateUtil.getDates(calendar, sixSeptember);
                        break;
                    }
                }
            }
        }
        // Clamps the value to the range from the base to the cap. Example with base 30 and cap 60:
        // 80 becomes 60, 45 stays 45, and 10 rises to 30. Outside any window the value starts at
        // the base, so it stays there unless the base exceeds the cap.
        if (student_period >= period) {
            student_period = period;
        } else if (student_period > port_period) {
        } else {
            student_period = port_period;
        }
        SYLog.info("student_period------>" + student_period);
        // Only the second field is rewritten, so callers still get a four-field string in the same
        // order as the config.
        arr[1] = student_period + "";
        return String.format("%s,%s,%s,%s", arr[0], arr[1], arr[2], arr[3]);
    }
}

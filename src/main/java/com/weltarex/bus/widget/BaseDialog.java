/*
 * Builds and shows list-style and custom-content dialogs for an Activity: subclasses implement
 * createDialog, usually by inflating a view and passing it to showDialog, which leads into
 * buildDialog to size, wire and show a Dialog. The Dialog just built is kept in a field, so item
 * rows added by addItem can dismiss it and report the tapped item to the ItemCallback set through
 * setCallback. Each concrete method other than the constructor first asks PatchDispatcher for a
 * handler under its own key. When one is returned, the arguments go to that handler instead of the
 * local body.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type handed back through ItemCallback; subclasses supply the dialog body in
 * createDialog.
 */
public abstract class BaseDialog<T> {

    // Location and width options passed to showDialog
    public static final int LOCATION_BOTTOM = 1;
    public static final int LOCATION_CENTER = 2;
    public static final int WIDTH_FULL = 3;
    public static final int WIDTH_MEDIUM = 4;
    public static final int WIDTH_NARROW = 5;

    protected LayoutInflater inflater;
    protected Activity activity;
    protected List<T> list;
    private ItemCallback<T> callback;
    /**
     * Most recent Dialog created by buildDialog; each build replaces it, and item rows read it at
     * tap time to dismiss themselves.
     */
    private Dialog dialog;


    public BaseDialog(Activity activity, List<T> list) {
        this.list = list;
        this.activity = activity;
        // The inflater is taken once from the activity, so activity must be non-null when the
        // object is constructed.
        inflater = activity.getLayoutInflater();
    }

    /**
     * Subclasses build their content and normally show it through showDialog, returning that
     * Dialog, or null if showDialog refused the content.
     */
    public abstract Dialog createDialog(String title);



    /**
     * Shows customView with an explicit theme style; location and width take the LOCATION_ and
     * WIDTH_ constants, and a null customView yields null.
     */
    public final Dialog showDialog(String title, int location, int width,View customView, int style) {

        // When PatchDispatcher has a handler under this key, the arguments and this are passed to
        // it and its result is returned cast to Dialog; otherwise the dialog is built locally.
        if (PatchDispatcher.getPatch(978, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(978, 1).dispatch(1, new Object[]{title, location, width,customView, style}, this);
        } else {
            return buildDialog(title, location, width, customView, style);
        }
    }




    /**
     * Same as the five-argument form, but it uses R.style.myBusDialog as the theme.
     */
    public final Dialog showDialog(String title, int location, int width, View customView) {

        if (PatchDispatcher.getPatch(978, 2) != null) {
            return (Dialog) PatchDispatcher.getPatch(978, 2).dispatch(2, new Object[]{title, location, width, customView}, this);
        } else {
            return buildDialog(title, location, width, customView, R.style.myBusDialog);
        }
    }

    private final Dialog buildDialog(String title, int location, int width, View contentView, int style) {

        if (PatchDispatcher.getPatch(978, 3) != null) {
            return (Dialog) PatchDispatcher.getPatch(978, 3).dispatch(3, new Object[]{title, location, width, contentView, style}, this);
        } else {
            // A null content view gets a toast and a null result, so callers must check the
            // returned Dialog before using it.
            if (contentView == null) {
                showToast("创建dialog失败，contentView为空");
                return null;
            }

            // Overwrites the shared dialog field, so item rows tapped from now on close this
            // dialog, not an earlier one.
            dialog = new Dialog(activity, style);

            // Only LOCATION_BOTTOM changes window attributes; LOCATION_CENTER and any other value
            // keep the placement the style gives.
            if (LOCATION_BOTTOM == location) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                wl.x = 0;
                // The window gets a fresh LayoutParams with x 0 and y set to the screen height
                // reported by UiUtil.
                wl.y = UiUtil.getScreenHeight(activity);

                window.setAttributes(wl);

            }


            // The width is the full screen width for WIDTH_FULL, that width minus 40 dp for
            // WIDTH_MEDIUM, and minus 80 dp for WIDTH_NARROW or any other value; for example, if
            // UiUtil reports 1080 px and dpToPx(40) returns 120, WIDTH_MEDIUM yields 960.
            int screenWidth;
            if (WIDTH_FULL == width) {
                screenWidth = UiUtil.getScreenWidth(activity);
            } else if (WIDTH_MEDIUM == width) {
                screenWidth = UiUtil.getScreenWidth(activity) - UiUtil.dpToPx(activity, 40.0);
            } else {
                screenWidth = UiUtil.getScreenWidth(activity) - UiUtil.dpToPx(activity, 80.0);
            }


            // Outside taps do not close the dialog; the cancel_btn wired below does.
            dialog.setCanceledOnTouchOutside(false);
            // The fixed width goes both on the content params and on the window.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(contentView, layoutParams);
            // -2 is WRAP_CONTENT, so the window height follows the content.
            dialog.getWindow().setLayout(screenWidth, -2);
            // A content view without cancel_btn simply gets no handler; a cancel_btn that is not a
            // Button throws ClassCastException, which the empty catch swallows.
            try {
                Button cancelTv = (Button) (contentView.findViewById(R.id.cancel_btn));
                if (cancelTv != null) {
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchDispatcher.getPatch(979, 1) != null) {
                                PatchDispatcher.getPatch(979, 1).dispatch(1, new Object[]{view}, this);
                            } else {
                                // Uses cancel() rather than dismiss(), so any cancel listener set
                                // on the dialog also runs.
                                dialog.cancel();
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
            dialog.show();
            // A null or empty title leaves title_layout as the layout defines it; a non-empty one
            // makes it visible and sets title_tv, after the dialog is already showing.
            if (StringUtil.strIsNotEmpty(title)) {
                try {
                    View titleLayout = contentView.findViewById(R.id.title_layout);
                    if (titleLayout != null) {
                        titleLayout.setVisibility(View.VISIBLE);
                        TextView titleTv = (TextView) titleLayout.findViewById(R.id.title_tv);
                        if (titleTv != null) {
                            titleTv.setText(title);
                        }
                    }
                } catch (Exception e) {
                }
            }
            return dialog;
        }
    }

    /**
     * Adds one tappable row labelled name to layout; a null item adds nothing. The click reads the
     * dialog field at tap time, so rows should belong to the most recently built dialog.
     */
    final void addItem(String name, final T item, LinearLayout layout) {
        if (PatchDispatcher.getPatch(978, 4) != null) {
            PatchDispatcher.getPatch(978, 4).dispatch(4, new Object[]{name, item, layout}, this);
        } else {
            if (item != null) {
                LinearLayout inLayout = (LinearLayout) inflater.inflate(R.layout.item_select, null);
                TextView tx = (TextView) inLayout.findViewById(R.id.name_tv);
                tx.setText(name);
                tx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(980, 1) != null) {
                            PatchDispatcher.getPatch(980, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            // Dismisses first, then reports the item; the callback is skipped if
                            // none has been set.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (callback != null) {
                                callback.onItemSelected(item);
                            }
                        }
                    }
                });
                // Each row is wrapped in its own full-width LinearLayout before being added to
                // layout.
                LinearLayout homelineLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams layParamhome = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                homelineLayout.setLayoutParams(layParamhome);
                // The -2 px top margin is set on the params object already attached to the
                // wrapper, so it still applies when layout measures the row.
                layParamhome.topMargin = -2;
                homelineLayout.addView(inLayout);
                layout.addView(homelineLayout);
            }
        }
    }


    /**
     * Returns a new one-element list: defaultContent when obj is null, otherwise the string form
     * of obj, so Integer 42 gives "42". Being static, it passes null in place of this to
     * PatchDispatcher.
     */
    public static List<String> wrapAsList(Object obj, String defaultContent) {

        if (PatchDispatcher.getPatch(978, 5) != null) {
            return (List<String>) PatchDispatcher.getPatch(978, 5).dispatch(5, new Object[]{obj, defaultContent}, null);
        } else {
            List<String> itemList = new ArrayList<String>();
            if (obj == null) {
                itemList.add(defaultContent);
            } else {
                itemList.add("" + obj);
            }

            return itemList;
        }
    }


    public interface ItemCallback<T> {
        public void onItemSelected(T item);
    }

    /**
     * The callback receives the item of whichever row added by addItem is tapped; passing null
     * stops notifications.
     */
    public void setCallback(ItemCallback<T> callback) {
        if (PatchDispatcher.getPatch(978, 6) != null) {
            PatchDispatcher.getPatch(978, 6).dispatch(6, new Object[]{callback}, this);
        } else {
            this.callback = callback;
        }
    }


    public void showToastById(int id) {
        if (PatchDispatcher.getPatch(978, 7) != null) {
            PatchDispatcher.getPatch(978, 7).dispatch(7, new Object[]{id}, this);
        } else {
            ToastView.showToast(id, activity);
        }
    }

    /**
     * Both toast helpers show through ToastView against the stored activity.
     */
    public void showToast(String msg) {
        if (PatchDispatcher.getPatch(978, 8) != null) {
            PatchDispatcher.getPatch(978, 8).dispatch(8, new Object[]{msg}, this);
        } else {
            ToastView.showToast(msg, activity);
        }
    }


}

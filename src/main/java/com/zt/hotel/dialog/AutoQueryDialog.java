/*
 * Shows a dialog summarising a hotel search: city, number of nights, check-in date and check-out
 * date. After 2.5 seconds it closes itself and opens the query results. The outer Dialog subclass
 * only forwards construction and onCreate. The visible dialog is a CustomerDialog built by the
 * nested Builder, whose calls must run in this order: setQueryModel, createDialog, then show. Each
 * method first asks PatchDispatcher for a handler under its own key; if one exists, the call is
 * delegated to it and the body is skipped.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.DateUtil;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelQueryModel;

public class AutoQueryDialog extends Dialog {
    public AutoQueryDialog(@NonNull Context context) {
        super(context);
    }

    public AutoQueryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4479, 1) != null) {
            PatchDispatcher.getPatch(4479, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the inflated view, the query being shown, the built dialog and a handler that ties the
     * delayed auto-close to these fields.
     */
    public static class Builder {
        private Context context = null;
        private View contentView = null;
        private HotelQueryModel queryModel;
        /**
         * Stays null until createDialog runs, so dismiss and show must not be called before it.
         */
        private CustomerDialog dialog = null;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Inflates with a null parent, so no layout params from a container are applied. The root
         * view is kept in contentView and also returned.
         */
        public View inflateContent(int resourceId) {
            if (PatchDispatcher.getPatch(4480, 1) != null) {
                return (View) PatchDispatcher.getPatch(4480, 1).dispatch(1, new Object[]{new Integer(resourceId)}, this);
            }
            contentView = LayoutInflater.from(context).inflate(resourceId, null);
            return contentView;
        }

        /**
         * Must be set before createDialog for the text views to be filled. The handler reads it
         * again when the timer fires, so a null model means the dialog is never auto-closed or
         * followed by navigation.
         */
        public void setQueryModel(HotelQueryModel queryModel) {
            if (PatchDispatcher.getPatch(4480, 2) != null) {
                PatchDispatcher.getPatch(4480, 2).dispatch(2, new Object[]{queryModel}, this);
                return;
            }
            this.queryModel = queryModel;
        }

        public CustomerDialog createDialog() {
            if (PatchDispatcher.getPatch(4480, 3) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4480, 3).dispatch(3, new Object[0], this);
            }
            View v = inflateContent(R.layout.dialog_hotel_auto_query);
            final ImageView iv_close = v.findViewById(R.id.iv_close);
            TextView tv_address = v.findViewById(R.id.txt_address);
            TextView txt_nights = v.findViewById(R.id.txt_nights);
            TextView txt_check_in_date = v.findViewById(R.id.txt_check_in_date);
            TextView txt_check_out_date = v.findViewById(R.id.txt_check_out_date);
            // With no model, the layout keeps whatever text it was inflated with.
            if (queryModel != null) {
                tv_address.setText(queryModel.getCityName());
                // The night count comes from DateUtil.compareDay on the two date strings and is
                // shown with the "晚" suffix.
                int nights = DateUtil.compareDay(queryModel.getCheckInDate(), queryModel.getCheckOutDate());
                txt_nights.setText(nights + "晚");
                txt_check_in_date.setText(queryModel.getCheckInDate());
                txt_check_out_date.setText(queryModel.getCheckOutDate());
            }
            // This calls Builder.dismiss rather than the dialog's own dismiss, so the pending
            // auto-close message is removed and closing by hand never triggers navigation.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4482, 1) != null) {
                        PatchDispatcher.getPatch(4482, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                }
            });
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            dialog.setContentView(v);
            // Outside touches cannot close the dialog. A back-key cancel still can, and the cancel
            // listener then drops the pending message so no navigation follows.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (handler != null) {
                        handler.removeMessages(MSG_AUTO_DISMISS);
                    }
                }
            });
            return dialog;
        }

        public void dismiss() {
            if (PatchDispatcher.getPatch(4480, 4) != null) {
                PatchDispatcher.getPatch(4480, 4).dispatch(4, new Object[0], this);
                return;
            }
            // Throws if createDialog has not run, because dialog is still null.
            dialog.dismiss();
            if (handler != null) {
                handler.removeMessages(MSG_AUTO_DISMISS);
            }
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(4480, 5) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4480, 5).dispatch(5, new Object[0], this);
            }
            return dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(4480, 6) != null) {
                PatchDispatcher.getPatch(4480, 6).dispatch(6, new Object[0], this);
                return;
            }
            dialog.show();
            if (handler != null) {
                // Starts the 2500 ms timer only after the dialog is visible. Cancelling or calling
                // dismiss removes the message before it fires.
                handler.sendEmptyMessageDelayed(MSG_AUTO_DISMISS, 2500);
            }
        }

        /**
         * Created together with the Builder using the no-looper Handler constructor, so it binds
         * to the Looper of the constructing thread. The Builder must therefore be made on a thread
         * with a Looper, such as the UI thread.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(4481, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(4481, 1).dispatch(1, new Object[]{msg}, this)).booleanValue();
                }
                // Reacts only to the auto-dismiss code. If the model is null, the message is
                // ignored and the dialog stays open.
                if (msg != null && msg.what == MSG_AUTO_DISMISS) {
                    if (queryModel != null) {
                        // Closes first, then opens the results for the same model, so the summary
                        // dialog does not stay on top of the results screen.
                        dismiss();
                        HotelNavigator.startQueryResultDefault(context, queryModel, null, null);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Message code shared by show, dismiss, the cancel listener and the handler. Posting and
     * removing by this code affects only the auto-close message.
     */
    private static final int MSG_AUTO_DISMISS = 0x0101;
}

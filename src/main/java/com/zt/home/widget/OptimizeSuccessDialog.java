/*
 * Shows a centred, full-width dialog that reports a ticket result: the nested builder inflates
 * dialog_optimize_success, creates the dialog with the Base_Dialog style, fills its text views and
 * forwards the detail-button tap to a caller's listener. build() must run before setTicketInfo,
 * setBackKeyBlocked or show, because it creates the views and the dialog those methods use, and
 * until then those fields are null. Each method except the constructors first asks
 * PatchDispatcher.getPatch for its id pair and, if an object comes back, hands its arguments to
 * dispatch and returns, with its result where the method has one.
 */
package com.zt.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

public class OptimizeSuccessDialog extends Dialog {


    /**
     * The three constructors only pass through to Dialog; the builder uses the one taking a theme
     * id.
     */
    public OptimizeSuccessDialog(Context context) {
        super(context);
    }

    public OptimizeSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OptimizeSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4108, 1) != null) {
            PatchDispatcher.getPatch(4108, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // Content and window setup are done by the builder, so past the PatchDispatcher check this
        // only runs the base onCreate.
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建类构造器
     */
    public static class OptimizeSuccessDialogBuilder {
        /**
         * Captured at construction and used both for inflation and for creating the dialog.
         */
        private Context context;
        private View contentView;
        /**
         * Null until build(); each later builder method except setDetailClickListener and
         * getDialog dereferences it or the views bound from contentView.
         */
        private OptimizeSuccessDialog dialog = null;

        private TextView tripView;
        private TextView dateView;
        private TextView trainNumView;
        private TextView trainNumAddedLabel;
        private TextView trainNumAddedValue;
        private TextView seatView;
        private TextView seatAddedLabel;
        private TextView seatAddedValue;

        private Button detailButton;

        /**
         * Read when the button is tapped, not when it is bound, so it may be set before or after
         * build().
         */
        private DetailClickListener detailClickListener;

        public interface DetailClickListener {
            void onDetailClick();
        }

        public OptimizeSuccessDialogBuilder(Context context) {
            this.context = context;
        }

        public OptimizeSuccessDialogBuilder build() {
            if (PatchDispatcher.getPatch(4109, 1) != null) {
                return (OptimizeSuccessDialogBuilder) PatchDispatcher.getPatch(4109, 1).dispatch(1, new Object[0], this);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout root's own layout params are not applied; the
            // window size is set explicitly below.
            contentView = inflater.inflate(R.layout.dialog_optimize_success, null);
            dialog = new OptimizeSuccessDialog(context, R.style.Base_Dialog);
            // bindViews needs contentView, which is why it runs after the inflate.
            bindViews();
            // Outside touches no longer close the dialog; the back key still does unless
            // setBackKeyBlocked(true) is applied.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER); //显示在屏幕中间
                // The window takes the full available width and wraps its height to the content.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return this;
        }

        private void bindViews() {
            if (PatchDispatcher.getPatch(4109, 2) != null) {
                PatchDispatcher.getPatch(4109, 2).dispatch(2, new Object[0], this);
                return;
            }

            tripView = contentView.findViewById(R.id.tv_trip);
            dateView = contentView.findViewById(R.id.tv_date);
            trainNumView = contentView.findViewById(R.id.tv_train_num_value);
            trainNumAddedLabel = contentView.findViewById(R.id.tv_train_num_added_label);
            trainNumAddedValue = contentView.findViewById(R.id.tv_train_num_added_value);
            seatView = contentView.findViewById(R.id.tv_seat_value);
            seatAddedLabel = contentView.findViewById(R.id.tv_seat_added_label);
            seatAddedValue = contentView.findViewById(R.id.tv_seat_added_value);
            detailButton = contentView.findViewById(R.id.btn_view_grab_order_detail);
            // The click handler is wired once per build; it reads dialog and detailClickListener
            // only when tapped.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4110, 1) != null) {
                        PatchDispatcher.getPatch(4110, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The dialog is dismissed first and the listener, if any, is called
                    // afterwards; with no listener a tap only closes the dialog.
                    dialog.dismiss();
                    if (detailClickListener != null) {
                        detailClickListener.onDetailClick();
                    }
                }
            });
        }

        public OptimizeSuccessDialogBuilder setTicketInfo(String trip, String date, String trainNum, String seatName, String optimizedTrainName, String optimizedSeatName) {
            if (PatchDispatcher.getPatch(4109, 3) != null) {
                return (OptimizeSuccessDialogBuilder) PatchDispatcher.getPatch(4109, 3).dispatch(3, new Object[]{trip, date, trainNum, seatName, optimizedTrainName, optimizedSeatName}, this);
            }

            tripView.setText(trip);
            dateView.setText(date);
            trainNumView.setText(trainNum);
            // TextUtils.isEmpty treats null and "" alike; in either case both the label and the
            // value are hidden, so the row disappears rather than showing an empty value.
            if (!TextUtils.isEmpty(optimizedTrainName)) {
                trainNumAddedValue.setText(optimizedTrainName);
            } else {
                // Nothing here sets these views back to VISIBLE, so once hidden they stay hidden
                // on later calls with a non-empty name.
                trainNumAddedLabel.setVisibility(View.GONE);
                trainNumAddedValue.setVisibility(View.GONE);
            }

            seatView.setText(seatName);
            // Same rule for the seat row.
            if (!TextUtils.isEmpty(optimizedSeatName)) {
                seatAddedValue.setText(optimizedSeatName);
            } else {
                seatAddedLabel.setVisibility(View.GONE);
                seatAddedValue.setVisibility(View.GONE);
            }

            return this;
        }

        public OptimizeSuccessDialogBuilder setDetailClickListener(DetailClickListener detailClickListener) {
            if (PatchDispatcher.getPatch(4109, 4) != null) {
                return (OptimizeSuccessDialogBuilder) PatchDispatcher.getPatch(4109, 4).dispatch(4, new Object[]{detailClickListener}, this);
            }

            this.detailClickListener = detailClickListener;
            return this;
        }

        /**
         * Returns null before build().
         */
        public OptimizeSuccessDialog getDialog() {
            return PatchDispatcher.getPatch(4109, 5) != null ? (OptimizeSuccessDialog) PatchDispatcher.getPatch(4109, 5).dispatch(5, new Object[0], this) : dialog;
        }

        public OptimizeSuccessDialog show() {
            if (PatchDispatcher.getPatch(4109, 6) != null) {
                return (OptimizeSuccessDialog) PatchDispatcher.getPatch(4109, 6).dispatch(6, new Object[0], this);
            }

            // Shows the dialog from the most recent build(); calling it again shows the same
            // instance.
            dialog.show();
            return dialog;
        }

        public OptimizeSuccessDialogBuilder setBackKeyBlocked(final boolean isBlocked) {
            if (PatchDispatcher.getPatch(4109, 7) != null) {
                return (OptimizeSuccessDialogBuilder) PatchDispatcher.getPatch(4109, 7).dispatch(7, new Object[]{new Byte(isBlocked ? (byte) 1 : (byte) 0)}, this);
            }

            // Replaces any key listener on the dialog; isBlocked is captured as a final value, so
            // changing it needs another call.
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (PatchDispatcher.getPatch(4111, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(4111, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this);
                    }

                    // 返回true时按键事件被消耗
                    return isBlocked;
                }
            });
            return this;
        }
    }
}

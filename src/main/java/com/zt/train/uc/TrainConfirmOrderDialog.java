/*
 * Builds, in code, a dialog with a trip line, a passenger line, a spinner, a status line and two
 * action rows, then moves it between states by changing text and visibility. showDialog and
 * showSubmitting show the submitting state, showPreHoldSeat takes over once an order id exists,
 * and onOrderSuccess, onOrderFailed and onSubmitFailed close the dialog. The public constructors
 * only turn a Train or a TransferModel into trip text for the private constructor, which creates
 * every view. The listener field is read at tap time, so it may be set before or after showing.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.model.train6.Train;

import java.util.List;

/**
 * Shown while an order is submitted: the trip (one train or a transfer), the passengers and the
 * submit state. After a delivery order is created it shows the seat pre-holding state, with
 * "查看订单" (ConfirmCallback) and "查看详情" (OrderConfirmListener.onResult); tapping the trip line
 * calls OrderConfirmListener.onLineClick.
 */
public class TrainConfirmOrderDialog extends Dialog {

    /** Result passed to onResult: the user left the pre-holding state before it finished. */
    public static final int RESULT_PRE_HOLDING = 0;

    /**
     * Runs after the dialog has dismissed itself from the "查看订单" row; a new callback is given on
     * each showPreHoldSeat call.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /** Callbacks of the dialog; override those of interest. */
    public static abstract class OrderConfirmListener {
        /**
         * The empty default bodies let a caller override only the callback it needs.
         */
        public void onResult(int result) {
        }

        public void onLineClick(int type) {
        }
    }

    /**
     * These views are built once in the constructor and kept, so the show methods retarget the
     * same widgets instead of rebuilding the layout.
     */
    private final LinearLayout content;
    private final TextView statusText;
    private final ProgressBar progressBar;
    private final TextView confirmButton;
    private final TextView moreButton;
    /**
     * May be null; every use checks it first.
     */
    private OrderConfirmListener orderConfirmListener;

    public TrainConfirmOrderDialog(Context context, Train train, List<?> passengers) {
        // Trip text for one train: the code, the from and to names, then the departure date and
        // time, with each group separated by two spaces.
        this(context, train.getCode() + "  " + train.getFrom_name() + " - " + train.getTo_name() + "  "
                + train.getDeparture_date() + " " + train.getDeparture_time(), passengers);
    }

    public TrainConfirmOrderDialog(Context context, TransferModel transferModel, List<?> passengers) {
        // Transfer trip text takes two lines, one per leg, each with its code and from-to names;
        // no dates appear.
        this(context, transferModel.getFirstTrainCode() + " " + transferModel.getFirstFromName() + " - "
                + transferModel.getFirstToName() + "\n" + transferModel.getSecondTrainCode() + " "
                + transferModel.getSecondFromName() + " - " + transferModel.getSecondToName(), passengers);
    }

    private TrainConfirmOrderDialog(Context context, String tripLine, List<?> passengers) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = AppUtil.dip2px(getContext(), 16);
        content.setPadding(padding, padding, padding, padding);

        TextView lineText = addText(tripLine, 15, Color.parseColor("#333333"));
        lineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderConfirmListener != null) {
                    // Type 0 is the only value sent from this dialog.
                    orderConfirmListener.onLineClick(0);
                }
            }
        });
        // Names follow the label, separated by "、". An element that is neither PassengerModel nor
        // Passenger adds no name but still gets its separator, e.g. [A, other, B] gives
        // "乘车人：A、、B". A null list leaves only the label.
        StringBuilder names = new StringBuilder("乘车人：");
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); i++) {
                Object passenger = passengers.get(i);
                if (i > 0) {
                    names.append("、");
                }
                if (passenger instanceof PassengerModel) {
                    names.append(((PassengerModel) passenger).getPassengerName());
                } else if (passenger instanceof Passenger) {
                    names.append(((Passenger) passenger).getName());
                }
            }
        }
        addText(names, 14, Color.parseColor("#666666"));
        progressBar = new ProgressBar(context);
        // The spinner is a fixed 36 by 36 square rather than full width, unlike the rows made by
        // addText.
        content.addView(progressBar, new LinearLayout.LayoutParams(AppUtil.dip2px(getContext(), 36), AppUtil.dip2px(getContext(), 36)));
        statusText = addText("", 14, Color.parseColor("#666666"));
        statusText.setGravity(Gravity.CENTER);
        confirmButton = addText("查看订单", 15, Color.parseColor("#1E90FF"));
        confirmButton.setGravity(Gravity.CENTER);
        moreButton = addText("查看详情", 15, Color.parseColor("#1E90FF"));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports RESULT_PRE_HOLDING, the only result value this
                // dialog sends.
                dismiss();
                if (orderConfirmListener != null) {
                    orderConfirmListener.onResult(RESULT_PRE_HOLDING);
                }
            }
        });
        // Both action rows stay hidden until showPreHoldSeat reveals them.
        confirmButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        setContentView(content);
    }

    /**
     * Each row spans the full width and is appended to content, so the order of calls fixes the
     * order of rows.
     */
    private TextView addText(CharSequence text, float sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(0, AppUtil.dip2px(getContext(), 6), 0, AppUtil.dip2px(getContext(), 6));
        content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOrderConfirmListener(OrderConfirmListener listener) {
        this.orderConfirmListener = listener;
    }

    /** Shows the dialog in its submitting state. */
    public void showDialog() {
        // Returns to the submitting state even after showPreHoldSeat, hiding both action rows
        // again. show() is called only when the dialog is not already showing.
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText("正在提交订单，请稍候…");
        confirmButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        if (!isShowing()) {
            show();
        }
    }

    public void showSubmitting() {
        showDialog();
    }

    /** The order was created and the seat is being held; the user may go on to the order. */
    public void showPreHoldSeat(String orderId, final ConfirmCallback callback) {
        // The spinner stays visible while the seat is held. The confirm row's click listener is
        // replaced on each call, so only the latest callback runs.
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText("订单" + orderId + "已提交，正在为您占座…");
        confirmButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        if (!isShowing()) {
            show();
        }
    }

    public void onOrderSuccess() {
        // The status text is set just before dismiss, so it is seen only if the dialog is shown
        // again.
        progressBar.setVisibility(View.GONE);
        statusText.setText("订单提交成功");
        dismiss();
    }

    public void onOrderFailed() {
        // Both failure paths only dismiss; no failure status is shown.
        dismiss();
    }

    public void onSubmitFailed() {
        dismiss();
    }
}

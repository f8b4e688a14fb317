/*
 * Shows a modal notice when a flight price has changed and lets the user go on or back out.
 * onCreate inflates one shared layout. It then reads the change type in the
 * FlightPriceChangeInfoModel and hands the layout to showPriceUp (type 2) or showPriceDown (type
 * 3), which toggle the same child views into two different arrangements. Both arrangements route
 * button taps to onClick, which logs a Umeng event, dismisses the dialog and then calls back
 * PriceChangeListener. onCreate, both show methods and onClick first ask PatchDispatcher for a
 * replacement under their own slot; if one exists, they delegate to it and skip their body.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightPriceChangeInfoModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;

/**
 * 机票变价dialog
 *
 */

public class FlightPriceChangeDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the user's choice after the dialog is dismissed; may be null, in which case the
     * buttons only close the dialog.
     */
    private PriceChangeListener listener;
    /**
     * Supplies title, prices, message and change type; when null, onCreate fills nothing and
     * onClick logs no event.
     */
    private FlightPriceChangeInfoModel priceChangeInfo;
    private TextView originalPriceView;
    private TextView priceDownTitleView;

    /**
     * Callback for the two buttons; only onClick invokes these, so closing the dialog any other
     * way calls neither.
     */
    public interface PriceChangeListener {

        public void onEnsure();

        public void onCancel();
    }


    /**
     * Stores the info and listener only; no view work happens until onCreate runs.
     */
    public FlightPriceChangeDialog(@NonNull Context context, @StyleRes int themeResId, FlightPriceChangeInfoModel priceChangeInfo,
                                   PriceChangeListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.priceChangeInfo = priceChangeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3941, 1) != null) {
            PatchDispatcher.getPatch(3941, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_price_change_dialog);
        // The root child that both show methods search for their views.
        View priceChangeView = findViewById(R.id.layout_flight_price_change);
        if (priceChangeInfo != null) {
            // Type 2 and type 3 pick the arrangement; any other value leaves the inflated layout
            // untouched and logs no show event.
            if (priceChangeInfo.getChangeType() == 2) {
                UmengEventUtil.addUmentEventWatch(getContext(), "flt_price_up_show");
                showPriceUp(priceChangeView);
            } else if (priceChangeInfo.getChangeType() == 3) {
                UmengEventUtil.addUmentEventWatch(getContext(), "flt_price_down_show");
                showPriceDown(priceChangeView);
            }
        }
        // Window placement is set after the content so it applies whichever branch ran, including
        // the case with no info.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is derived from the display width through DisplayUtil with a 0.8f ratio; height
        // stays as the window default.
        params.width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        getWindow().setAttributes(params);
    }

    private void showPriceUp(View priceChangeView) {
        if (PatchDispatcher.getPatch(3941, 2) != null) {
            PatchDispatcher.getPatch(3941, 2).dispatch(2, new Object[]{priceChangeView}, this);
            return;
        }

        // Both views are cached in fields; the title view field is shared with showPriceDown,
        // which assigns the same field.
        originalPriceView = (TextView) priceChangeView.findViewById(R.id.tv_flight_original_price);
        priceDownTitleView = (TextView) priceChangeView.findViewById(R.id.tv_flight_price_down_title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) priceDownTitleView.getLayoutParams();
        // showPriceDown sets 71dp here instead of 26dp, so each path must set the margin
        // explicitly because the layout is shared.
        lp.topMargin = PubFun.dip2px(getContext(), 26.0f);
        priceDownTitleView.setLayoutParams(lp);
        // Every toggled view is set both ways across the two paths, so the result never depends on
        // the XML defaults: here the drop icon and description are hidden and both buttons shown.
        AppViewUtil.setVisibility(priceChangeView, R.id.iv_price_down, View.GONE);
        AppViewUtil.setVisibility(priceChangeView, R.id.lay_flight_price_down_description, View.GONE);
        AppViewUtil.setVisibility(priceChangeView, R.id.tv_flight_original_price, View.VISIBLE);
        AppViewUtil.setVisibility(priceChangeView, R.id.btn_flight_price_change_cancel, View.VISIBLE);
        AppViewUtil.setVisibility(priceChangeView, R.id.btn_flight_price_change_ensure, View.VISIBLE);

        priceDownTitleView.setText(priceChangeInfo.getTitle());
        AppViewUtil.setText(priceChangeView, R.id.tv_flight_price_change, "现价 ¥ ");
        AppViewUtil.setText(priceChangeView, R.id.tv_flight_price_change_num,
                PubFun.subZeroAndDot(priceChangeInfo.getPrice()));
        // The original price is shown as "原价 " plus the PubFun.subZeroAndDot form of
        // getOriginPrice, and the next line strikes it through.
        originalPriceView.setText("原价 " + PubFun.subZeroAndDot(priceChangeInfo.getOriginPrice()));
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only this path gives the cancel button a listener, since showPriceDown hides it.
        AppViewUtil.setClickListener(priceChangeView, R.id.btn_flight_price_change_cancel, this);
        AppViewUtil.setClickListener(priceChangeView, R.id.btn_flight_price_change_ensure, this);
    }


    private void showPriceDown(View priceChangeView) {
        if (PatchDispatcher.getPatch(3941, 3) != null) {
            PatchDispatcher.getPatch(3941, 3).dispatch(3, new Object[]{priceChangeView}, this);
            return;
        }

        priceDownTitleView = (TextView) priceChangeView.findViewById(R.id.tv_flight_price_down_title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) priceDownTitleView.getLayoutParams();
        // A larger top margin than the 26dp used by showPriceUp.
        lp.topMargin = PubFun.dip2px(getContext(), 71.0f);
        priceDownTitleView.setLayoutParams(lp);
        AppViewUtil.setVisibility(priceChangeView, R.id.iv_price_down, View.VISIBLE);
        AppViewUtil.setVisibility(priceChangeView, R.id.lay_flight_price_down_description, View.VISIBLE);
        // Original price and cancel button are hidden, leaving the confirm button as the only
        // button.
        AppViewUtil.setVisibility(priceChangeView, R.id.tv_flight_original_price, View.GONE);
        AppViewUtil.setVisibility(priceChangeView, R.id.btn_flight_price_change_cancel, View.GONE);
        AppViewUtil.setVisibility(priceChangeView, R.id.btn_flight_price_change_ensure, View.VISIBLE);

        priceDownTitleView.setText(priceChangeInfo.getTitle());
        AppViewUtil.setText(priceChangeView, R.id.tv_flight_price_change, "降了 ¥ ");
        AppViewUtil.setText(priceChangeView, R.id.tv_flight_price_change_num,
                PubFun.subZeroAndDot(priceChangeInfo.getPrice()));

        // The description text is replaced only when a message is present; otherwise the layout's
        // own text stays.
        if (StringUtil.strIsNotEmpty(priceChangeInfo.getContentMsg())) {
            AppViewUtil.setText(priceChangeView, R.id.tv_flight_price_down_description, priceChangeInfo.getContentMsg());
        }

        AppViewUtil.setClickListener(priceChangeView, R.id.btn_flight_price_change_ensure, this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3941, 4) != null) {
            PatchDispatcher.getPatch(3941, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // Confirm logs a booking event keyed by change type, then dismisses before calling
        // onEnsure so the callback runs with the dialog already closed.
        if (id == R.id.btn_flight_price_change_ensure) {
            if (priceChangeInfo != null) {
                if (priceChangeInfo.getChangeType() == 2) {
                    UmengEventUtil.addUmentEventWatch(getContext(), "flt_price_up_book");
                } else if (priceChangeInfo.getChangeType() == 3) {
                    UmengEventUtil.addUmentEventWatch(getContext(), "flt_price_down_book");
                }
            }
            dismiss();
            if (listener != null) {
                listener.onEnsure();
            }
        } else if (id == R.id.btn_flight_price_change_cancel) {
            // Cancel is only reachable in the type 2 arrangement, so only type 2 logs an event
            // here.
            if (priceChangeInfo != null && priceChangeInfo.getChangeType() == 2) {
                UmengEventUtil.addUmentEventWatch(getContext(), "flt_price_up_else");
            }
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}

/*
 * Shows a full-screen breakdown of an order's charges: a total line and, for each
 * FlightPriceDetail, a titled block listing its FlightPriceItem rows. Callers set the data with
 * setTotalPrice and setPriceDetails, and onCreate renders it once, so both must be called before
 * the dialog is first shown. addPriceDetailViews walks the details and uses createPriceDetailView
 * to inflate each block with its rows. A tap on order_price_layout closes the dialog.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightPriceDetail;
import com.zt.base.model.flight.FlightPriceItem;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页的费用明细dialog
 *
 */
public class FlightPriceDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for inflation and string lookup; the same object passed to the Dialog constructor.
     */
    private final Context context;

    /**
     * Read only by showTotalPrice during onCreate; stays 0 if never set.
     */
    private double totalPrice;
    /**
     * The dialog's own list; setPriceDetails replaces its contents rather than the reference, so
     * the caller's list object is not kept.
     */
    private List<FlightPriceDetail> priceDetails;

    public FlightPriceDetailDialog(Context context) {
        super(context, R.style.Common_Dialog);
        priceDetails = new ArrayList<>();
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3942, 1) != null) {
            PatchDispatcher.getPatch(3942, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_item_flight_order_price_detail);
        // Registering this view as the click target is what lets a tap on it reach onClick and
        // dismiss.
        findViewById(R.id.order_price_layout).setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Match-parent in both directions fills the screen, so the layout itself decides where the
        // content sits.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // These read the fields once, after the window is sized and the content set; later setter
        // calls do not re-run them.
        showTotalPrice();
        addPriceDetailViews();
    }

    public void setPriceDetails(List<FlightPriceDetail> priceDetails) {
        if (PatchDispatcher.getPatch(3942, 2) != null) {
            PatchDispatcher.getPatch(3942, 2).dispatch(2, new Object[]{priceDetails}, this);
            return;
        }

        // Clearing first means a second call replaces rather than appends; an input PubFun.isEmpty
        // reports as empty leaves no rows.
        this.priceDetails.clear();
        if (!PubFun.isEmpty(priceDetails)) {
            this.priceDetails.addAll(priceDetails);
        }
    }

    public void setTotalPrice(double totalPrice) {
        if (PatchDispatcher.getPatch(3942, 3) != null) {
            PatchDispatcher.getPatch(3942, 3).dispatch(3, new Object[]{new Double(totalPrice)}, this);
            return;
        }

        this.totalPrice = totalPrice;
    }

    private void showTotalPrice() {
        if (PatchDispatcher.getPatch(3942, 4) != null) {
            PatchDispatcher.getPatch(3942, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The rmb string resource is prefixed to the formatted total, e.g. a total of 1280.0
        // becomes that string followed by PubFun.subZeroAndDot(1280.0).
        String priceText = context.getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(totalPrice);
        ((TextView) findViewById(R.id.flight_price_detail_totle_price)).setText(priceText);
    }

    /**
     * 填充价格细节view
     */
    private void addPriceDetailViews() {
        if (PatchDispatcher.getPatch(3942, 5) != null) {
            PatchDispatcher.getPatch(3942, 5).dispatch(5, new Object[0], this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup priceLayout = (ViewGroup) findViewById(R.id.flight_price_detail_price_layout);

        // Blocks are appended in list order; an empty list adds nothing below the total.
        for (FlightPriceDetail priceDetail : priceDetails) {
            priceLayout.addView(createPriceDetailView(priceDetail, priceLayout, inflater));
        }
    }

    private View createPriceDetailView(FlightPriceDetail priceDetail, ViewGroup priceLayout, LayoutInflater inflater) {
        if (PatchDispatcher.getPatch(3942, 6) != null) {
            return (View) PatchDispatcher.getPatch(3942, 6).dispatch(6, new Object[]{priceDetail, priceLayout, inflater}, this);
        }

        // Inflated against the parent but not attached, so the parent's layout params apply while
        // the caller does the adding.
        View priceView = inflater.inflate(R.layout.layout_item_price_detail, priceLayout, false);
        AppViewUtil.setText(priceView, R.id.price_detail_title_text, priceDetail.getTitle());
        List<FlightPriceItem> priceItems = priceDetail.getPriceDetails();
        ViewGroup itemLayout = (ViewGroup) priceView.findViewById(R.id.price_detail_item_layout);
        for (FlightPriceItem item : priceItems) {
            View itemView = inflater.inflate(R.layout.item_flight_price_input_view, itemLayout, false);
            TextView txtItemName = AppViewUtil.setText(itemView, R.id.txtItemName, item.getTitle());
            // The sign is moved in front of the currency: a price of -50 gives "- " + rmb +
            // subZeroAndDot(50), while 50 gives rmb + subZeroAndDot(50).
            String priceText = ((item.getPrice() < 0.0 ? "- " : "")
                    + context.getResources().getString(R.string.rmb)
                    + PubFun.subZeroAndDot(Math.abs(item.getPrice())));
            TextView txtItemPrice = AppViewUtil.setText(itemView, R.id.txtItemPrice, priceText);
            // Count and unit are joined without a space, e.g. count 2 and unit U give "x 2U".
            TextView txtItemCount = AppViewUtil.setText(itemView, R.id.txtItemCount, "x " + item.getCount() + item.getUnit());
            // All three texts are forced to gray_3, overriding whatever color the item layout
            // sets.
            txtItemName.setTextColor(priceView.getResources().getColor(R.color.gray_3));
            txtItemPrice.setTextColor(priceView.getResources().getColor(R.color.gray_3));
            txtItemCount.setTextColor(priceView.getResources().getColor(R.color.gray_3));
            itemLayout.addView(itemView);
        }
        return priceView;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3942, 7) != null) {
            PatchDispatcher.getPatch(3942, 7).dispatch(7, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        if (R.id.order_price_layout == id) {
            dismiss();
        }
    }

}

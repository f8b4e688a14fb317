/*
 * Compares the app's own lowest fare for a flight with fares found at other vendors and offers a
 * booking button. onCreate sizes the frame. It then calls populateRadarView, which writes the
 * flight header, derives one tag from the prices and sets the button text through
 * updateSubmitButton. populateRadarView then adds one row for the app followed by one row per
 * vendor via createVendorView. Only the app row carries the tag, and tapping submit passes the
 * flight's lowest-price cabin to RadarSubmitListener. Every method except the constructors first
 * hands off to PatchDispatcher when it supplies a replacement for that method's slot.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightRadarResult;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

public class FlightPriceRadarDialog extends Dialog {

    /**
     * Row tags: TAG_NONE hides the tag image, while the other two each show an icon and color the
     * row's texts orange.
     */
    private static final int TAG_NONE = 0;
    private static final int TAG_LOWER_PRICE = 1;
    private static final int TAG_FASTER_TICKET = 2;
    /**
     * Vendor fares to compare against; read only in populateRadarView.
     */
    private FlightRadarResult radarResult;
    /**
     * Supplies the header text and the lowest-price cabin used both for the app row and for the
     * submit callback.
     */
    private FlightDetailModel flightDetail;
    private RadarSubmitListener submitListener;

    public interface RadarSubmitListener {
        public void onSubmit(CabinSimpleModel lowestCabin);
    }

    /**
     * Sets no radar data, flight or listener, so onCreate returns after sizing the frame when this
     * constructor is used.
     */
    protected FlightPriceRadarDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FlightPriceRadarDialog(Context context, FlightRadarResult radarResult, FlightDetailModel
            flightDetail, RadarSubmitListener listener) {
        super(context, R.style.Common_Dialog);
        this.radarResult = radarResult;
        this.flightDetail = flightDetail;
        this.submitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3945, 1) != null) {
            PatchDispatcher.getPatch(3945, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_flight_price_radar);
        RestrictSizeLinearLayout frame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int minWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.80f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        // Equal minimum and maximum width fix the frame at the 0.80 display ratio; height is only
        // capped at the 0.9 ratio.
        frame.setMinimumWidth(minWidth);
        frame.setMaxWidth(minWidth);
        frame.setMaxHeight(maxHeight);
        // Without a flight or its overview the dialog stays empty and the submit button gets no
        // listener.
        if (null == flightDetail || flightDetail.getFlightOverview() == null)
            return;

        populateRadarView();
        AppViewUtil.setClickListener(frame, R.id.text_flight_radar_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3946, 1) != null) {
                    PatchDispatcher.getPatch(3946, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The dialog is not dismissed here; closing it after submit is left to the
                // listener.
                submitListener.onSubmit(flightDetail.getLowestPriceCabin());
            }
        });
    }

    private void populateRadarView() {
        if (PatchDispatcher.getPatch(3945, 2) != null) {
            PatchDispatcher.getPatch(3945, 2).dispatch(2, new Object[0], this);
            return;
        }

        // Header is the airline name directly followed by the flight number, then departure and
        // arrival city joined by " - ".
        setTextById(R.id.text_flight_radar_number, flightDetail.getFlightOverview().getAirlineName() + flightDetail
                .getFlightOverview().getFlightNumber());
        setTextById(R.id.text_flight_radar_city, flightDetail.getFlightOverview().getDepartCityName() + " - " +
                flightDetail.getFlightOverview().getArriveCityName());

        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.flight_radar_item_layout);
        int lowestTag = TAG_NONE;

        // The scan stops at the first vendor whose price is not above the app's lowest cabin
        // price. Example: app 800 with vendors 850 and 790 hits 790 and yields TAG_FASTER_TICKET;
        // vendors 850 and 900 hit nothing, so the app row gets TAG_LOWER_PRICE.
        for (int i = 0; i < radarResult.getVendorPriceInfos().size(); i++) {
            if (radarResult.getVendorPriceInfos().get(i).getPrice() <= flightDetail.getLowestPriceCabin().getPrice()) {
                lowestTag = TAG_FASTER_TICKET;
                break;
            }
        }
        // An empty vendor list also lands here, marking the app as the lower price.
        if (lowestTag == TAG_NONE)
            lowestTag = TAG_LOWER_PRICE;
        updateSubmitButton(lowestTag);

        // The app's row is built from a fresh FlightRadarVendorInfo carrying the short app name
        // and the lowest cabin price, so createVendorView treats it like any vendor.
        CabinSimpleModel lowestCabin = flightDetail.getLowestPriceCabin();
        FlightRadarVendorInfo appVendor = new FlightRadarVendorInfo();
        appVendor.setVendorName(getContext().getResources().getString(R.string.short_app_name));
        appVendor.setPrice(lowestCabin.getPrice());
        parentLayout.addView(createVendorView(appVendor, lowestTag));

        // Vendor rows follow the app row in the order getVendorPriceInfos returns, each with
        // TAG_NONE.
        for (FlightRadarVendorInfo vendor : radarResult.getVendorPriceInfos()) {
            parentLayout.addView(createVendorView(vendor, TAG_NONE));
        }
    }

    private void updateSubmitButton(int tag) {
        if (PatchDispatcher.getPatch(3945, 3) != null) {
            PatchDispatcher.getPatch(3945, 3).dispatch(3, new Object[]{new Integer(tag)}, this);
            return;
        }

        // Button text comes from ZTConfig with a built-in default; the lowest-price wording
        // replaces it only for TAG_LOWER_PRICE.
        String btnText = ZTConfig.getString("flight_radar_dialog_btn_submit", "立即预订机票");
        if (TAG_LOWER_PRICE == tag) {
            btnText = ZTConfig.getString("flight_radar_dialog_btn_lowest", "立即预订最低价机票");
        }
        setTextById(R.id.text_flight_radar_submit, btnText);
    }

    private View createVendorView(FlightRadarVendorInfo vendor, int tag) {
        if (PatchDispatcher.getPatch(3945, 4) != null) {
            return (View) PatchDispatcher.getPatch(3945, 4).dispatch(4, new Object[]{vendor, new Integer(tag)}, this);
        }

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Looks up the same container populateRadarView adds to, only to give inflation its layout
        // params; the caller attaches the view.
        ViewGroup parentLayout = (ViewGroup) findViewById(R.id.flight_radar_item_layout);
        View view = mInflater.inflate(R.layout.layout_item_flight_dialog_price_radar, parentLayout, false);
        AppViewUtil.setText(view, R.id.text_flight_radar_dialog_vendor_name, vendor.getVendorName() + ":");
        AppViewUtil.setText(view, R.id.text_flight_radar_dialog_vendor_price, "\u00A5 " + PubFun.subZeroAndDot(vendor.getPrice()));
        ImageView tagView = (ImageView) AppViewUtil.findViewById(view, R.id.img_flight_radar_dialog_tag);
        // The two visible tags differ only in the icon; TAG_NONE uses INVISIBLE rather than GONE,
        // so untagged rows keep the icon's space and line up with the tagged row.
        switch (tag) {
            case TAG_LOWER_PRICE:
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.icon_flight_radar_lower_price);
                AppViewUtil.setTextColor(view, R.id.text_flight_radar_dialog_vendor_name, getContext().getResources().getColor(R.color.orange));
                AppViewUtil.setTextColor(view, R.id.text_flight_radar_dialog_vendor_price, getContext().getResources().getColor(R.color.orange));
                break;
            case TAG_FASTER_TICKET:
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.icon_flight_radar_faster_ticket);
                AppViewUtil.setTextColor(view, R.id.text_flight_radar_dialog_vendor_name, getContext().getResources().getColor(R.color.orange));
                AppViewUtil.setTextColor(view, R.id.text_flight_radar_dialog_vendor_price, getContext().getResources().getColor(R.color.orange));
                break;
            case TAG_NONE:
                tagView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 设置view的text
     *
     * @param id   view的id
     * @param text view的text文本
     */
    private TextView setTextById(int id, CharSequence text) {
        if (PatchDispatcher.getPatch(3945, 5) != null) {
            return (TextView) PatchDispatcher.getPatch(3945, 5).dispatch(5, new Object[]{new Integer(id), text}, this);
        }

        // Searches the dialog's content, so it works only after setContentView; the cast assumes
        // the id names a TextView.
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        return view;
    }

}

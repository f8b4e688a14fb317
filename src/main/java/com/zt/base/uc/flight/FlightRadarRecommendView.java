/*
 * Renders a price-comparison card for one flight: the constructors inflate a fixed layout into
 * this FrameLayout, and bindData then fills it from a PriceRadarRecommendResponse. The response
 * supplies the route, the departure date, one highlighted vendor from getZTVendor (price, optional
 * tag, name and icon) and a separate vendor list, of which only the first three entries are shown
 * in fixed slots. initView and bindData each first ask PatchDispatcher for an entry keyed by class
 * number 2695 and a method index; when one exists, the arguments go to it and the normal body is
 * skipped.
 */
package com.zt.base.uc.flight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.flight.PriceRadarRecommendFlight;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.model.flight.PriceRadarRecommendVendor;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class FlightRadarRecommendView extends FrameLayout {

    /**
     * Code-only constructor; it passes null attributes so all three constructors end in the same
     * inflation.
     */
    public FlightRadarRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public FlightRadarRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation runs inside the constructor, so the child views that bindData looks up by id exist
     * before any binding call.
     */
    public FlightRadarRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // When the dispatcher has an entry for (2695, 1), it receives this view and the layout is
        // not inflated here.
        if (PatchDispatcher.getPatch(2695, 1) != null) {
            PatchDispatcher.getPatch(2695, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Passing this as the root attaches the layout's views as children of this FrameLayout,
        // which is what lets AppViewUtil find them by id on this.
        inflate(getContext(), R.layout.layout_flight_radar_recommend_view, this);
    }

    /**
     * 绑定数据
     */
    public void bindData(PriceRadarRecommendResponse response) {
        // Same dispatcher check keyed (2695, 2); the response travels wrapped in an Object array.
        if (PatchDispatcher.getPatch(2695, 2) != null) {
            PatchDispatcher.getPatch(2695, 2).dispatch(2, new Object[]{response}, this);
            return;
        }
        // Precondition: response, getFlightInfo() and getZTVendor() must be non-null, since each
        // is dereferenced directly.
        List<PriceRadarRecommendVendor> vendorPriceInfos = response.getVendorPriceInfosWithoutZT();
        PriceRadarRecommendFlight flightInfo = response.getFlightInfo();
        //航线
        AppViewUtil.setText(this, R.id.flight_radar_recommend_route_text, String.format("%s - %s", flightInfo.getDepartCityName(), flightInfo.getArriveCityName()));
        //日期
        AppViewUtil.setText(this, R.id.flight_radar_recommend_date_text, DateUtil.formatDate(flightInfo.getDepartDate(), "yyyy年MM月dd日  ") + DateUtil.getDayDes(flightInfo.getDepartDate()));
        //本平台报价信息
        PriceRadarRecommendVendor ztVendor = response.getZTVendor();
        // The highlighted price is shown without the ¥ prefix or the zero-price text that the
        // other vendor slots use; subZeroAndDot is applied to it directly.
        AppViewUtil.setText(this, R.id.flight_radar_recommend_price_text, PubFun.subZeroAndDot(ztVendor.getPrice()));
        AppViewUtil.setTextBold(this, R.id.flight_radar_recommend_price_text);
        AppViewUtil.setText(this, R.id.flight_radar_recommend_tag_text, ztVendor.getTag());
        // An empty tag collapses its view (GONE, taking no space), so a tag left from an earlier
        // bind is hidden as well.
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_tag_text, StringUtil.strIsEmpty(ztVendor.getTag()) ? View.GONE : View.VISIBLE);
        AppViewUtil.setText(this, R.id.flight_radar_recommend_app_nam_text, ztVendor.getVendorName());
        AppViewUtil.displayImage(this, R.id.flight_radar_recommend_app_icon_iamge, ztVendor.getVendorIcon());
        //其他平台报价
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_one_layout, View.GONE);
        // All three slots and both divider lines are reset before filling, so rebinding with a
        // shorter list hides slots left from a previous call.
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_two_layout, View.GONE);
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_three_layout, View.GONE);
        // Dividers use INVISIBLE rather than GONE, so they keep their space while hidden.
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_line_two_layout, View.INVISIBLE);
        AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_line_three_layout, View.INVISIBLE);
        // Slots are filled by list position: a list of two shows slots one and two plus the second
        // divider, while slot three and its divider stay hidden; entries past the third are
        // ignored.
        if (vendorPriceInfos.size() > 0) {
            PriceRadarRecommendVendor vendorOne = vendorPriceInfos.get(0);
            AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_one_layout, View.VISIBLE);
            // A price of exactly 0 shows a fixed no-quote text instead of a ¥ amount; any other
            // price goes through subZeroAndDot and gets the ¥ prefix.
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_price_one_text, vendorOne.getPrice() == 0 ? "暂无报价" : "¥" + PubFun.subZeroAndDot(vendorOne.getPrice()));
            AppViewUtil.displayImage(this, R.id.flight_radar_recommend_vendor_icon_one_image, vendorOne.getVendorIcon());
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_name_one_text, vendorOne.getVendorName());
        }
        if (vendorPriceInfos.size() > 1) {
            PriceRadarRecommendVendor vendorTwo = vendorPriceInfos.get(1);
            AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_two_layout, View.VISIBLE);
            // Slot one has no divider; the second and third slots each turn on their own divider
            // line along with the slot.
            AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_line_two_layout, View.VISIBLE);
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_price_two_text, vendorTwo.getPrice() == 0 ? "暂无报价" : "¥" + PubFun.subZeroAndDot(vendorTwo.getPrice()));
            AppViewUtil.displayImage(this, R.id.flight_radar_recommend_vendor_icon_two_image, vendorTwo.getVendorIcon());
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_name_two_text, vendorTwo.getVendorName());
        }
        if (vendorPriceInfos.size() > 2) {
            PriceRadarRecommendVendor vendorThree = vendorPriceInfos.get(2);
            AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_three_layout, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.flight_radar_recommend_vendor_line_three_layout, View.VISIBLE);
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_price_three_text, vendorThree.getPrice() == 0 ? "暂无报价" : "¥" + PubFun.subZeroAndDot(vendorThree.getPrice()));
            AppViewUtil.displayImage(this, R.id.flight_radar_recommend_vendor_icon_three_image, vendorThree.getVendorIcon());
            AppViewUtil.setText(this, R.id.flight_radar_recommend_vendor_name_three_text, vendorThree.getVendorName());
        }
    }

}

/*
 * Builds a scrolling screen in code from the query, detail response and coupon info passed in the
 * launching intent: a title for the current segment and one button per policy in the product
 * detail. Tapping a button asks CabinDetailPresenter, which was given this activity as its view,
 * to check that policy's cabin with the response's search token. Success, a price change and a
 * confirmed cabin-change warning all pass the returned cabin response, the query and the coupon
 * info to FlightNavigator.openGlobalOrderInput; an error or sell-out only shows a message.
 */
package global.zt.flight.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.AppUtil;
import com.zt.flight.helper.FlightNavigator;

import global.zt.flight.detail.presenter.CabinDetailPresenter;
import global.zt.flight.detail.view.CabinDetailView;
import global.zt.flight.model.FlightPolicy;
import global.zt.flight.model.GlobalCabinDetailResponse;
import global.zt.flight.model.GlobalFlightDetailResponse;

/**
 * 国际航班详情：列出可售产品（报价），选择后查询舱位详情，成功则进入国际机票填写页
 */
public class GlobalFlightDetailActivity extends ZTMVPBaseActivity implements CabinDetailView {
    private GlobalFlightQuery globalQuery;
    private GlobalFlightDetailResponse flightResponse;
    private FlightUserCouponInfo userCouponInfo;
    private CabinDetailPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of the three extras may be absent; globalQuery and flightResponse are null-checked
        // below, while userCouponInfo is passed on as it is.
        globalQuery = (GlobalFlightQuery) getIntent().getSerializableExtra("globalQuery");
        flightResponse = (GlobalFlightDetailResponse) getIntent().getSerializableExtra("flightResponse");
        userCouponInfo = (FlightUserCouponInfo) getIntent().getSerializableExtra("userCouponInfo");
        presenter = new CabinDetailPresenter(this);
        int padding = AppUtil.dip2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // Without a query or current segment the title falls back to a fixed text; otherwise it
        // reads "<depart city> - <arrive city>  <depart date>".
        GlobalQuerySegment segment = globalQuery == null ? null : globalQuery.getCurrentSegment();
        title.setText(segment == null ? "航班详情" : segment.getDepartCity().getCityName() + " - "
                + segment.getArriveCity().getCityName() + "  " + segment.getDepartDate());
        content.addView(title);
        // With no response, product detail or policy list, no buttons are added and only the title
        // shows.
        if (flightResponse != null && flightResponse.getProductDetail() != null
                && flightResponse.getProductDetail().getPolicyInfoList() != null) {
            for (final FlightPolicy policy : flightResponse.getProductDetail().getPolicyInfoList()) {
                Button book = new Button(this);
                book.setText(policy.getDisplayName() + "  ¥" + policy.getAvgSalePrice() + "  预订");
                book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button captures its own final policy, so a tap queries the policy
                        // shown on that button.
                        presenter.queryCabinDetail(globalQuery, policy, flightResponse.getSearchCriteriaToken());
                    }
                });
                content.addView(book);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    @Override
    public void onPriceChange(GlobalCabinDetailResponse cabinResponse, GlobalFlightQuery query) {
        // After the toast the flow goes on to the order page exactly as on success.
        showToastMessage("价格有变动，请以填写页价格为准");
        FlightNavigator.openGlobalOrderInput(this, query, cabinResponse, userCouponInfo);
    }

    @Override
    public void onQueryCabinDetailError(TZError tzError) {
        showToastMessage(tzError == null ? "查询失败，请稍后再试" : tzError.getMessage());
    }

    @Override
    public void onQueryCabinDetailSuccess(GlobalCabinDetailResponse cabinResponse, GlobalFlightQuery query) {
        FlightNavigator.openGlobalOrderInput(this, query, cabinResponse, userCouponInfo);
    }

    @Override
    public void onTicketSoldOut() {
        // Only a warning is shown; the user stays here to pick another policy.
        BaseBusinessUtil.showWaringDialog(this, "该产品已售完，请选择其他产品");
    }

    @Override
    public void warnCabinChange(final GlobalCabinDetailResponse cabinResponse, String message, final GlobalFlightQuery query) {
        // Only when onSelect reports confirm does it continue to the order page; otherwise nothing
        // happens.
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean confirm) {
                if (confirm) {
                    FlightNavigator.openGlobalOrderInput(GlobalFlightDetailActivity.this, query, cabinResponse, userCouponInfo);
                }
            }
        }, "提示", message, "取消", "确定");
    }
}

/*
 * Shows an order's purchased insurance products. The constructor inflates the layout;
 * setInsuranceData passes the container, the product list and a shared click listener to
 * PurchasedInsuranceViewBinder. A tap is logged as a Umeng event and, when the product has a
 * remark URL, that page opens in the app's web view. Each method first checks PatchDispatcher and
 * hands the call over to a patch when one exists.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.AppendProduct;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.PurchasedInsuranceViewBinder;

import java.util.List;

/**
 * <p/>
 * 已购买保险的展示界面
 * <p/>
 */
public class FlightPurchasedInsuranceView extends FrameLayout {
    public FlightPurchasedInsuranceView(@NonNull Context context) {
        this(context, null);
    }

    public FlightPurchasedInsuranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightPurchasedInsuranceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_purchased_insurance_view, this);
    }

    public void setInsuranceData(List<AppendProduct> insuranceList) {
        if (PatchDispatcher.getPatch(3947, 1) != null) {
            PatchDispatcher.getPatch(3947, 1).dispatch(1, new Object[]{insuranceList}, this);
            return;
        }

        // Every rendered item uses the same insuranceClickListener, which reads the product from
        // the clicked view's tag.
        PurchasedInsuranceViewBinder.renderInsuranceList((ViewGroup) AppViewUtil.findViewById(this, R.id.layout_purchased_insurance),  insuranceList, insuranceClickListener);
    }

    /**
     * Relies on the tapped view's tag holding the AppendProduct it shows; any other tag fails the
     * cast.
     */
    View.OnClickListener insuranceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(3948, 1) != null) {
                PatchDispatcher.getPatch(3948, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            // The event is recorded on every tap, even when no page opens.
            UmengEventUtil.addUmentEventWatch(getContext(), "Fdetail_insurance");
            AppendProduct product = (AppendProduct) v.getTag();
            // A product with an empty remark URL opens no page.
            if (StringUtil.strIsNotEmpty(product.getProductRemarkUrl())) {
                FlightNavigator.openWebPage(getContext(), product.getProductTitle(), product.getProductRemarkUrl());
            }
        }
    };
}

/*
 * Lets the user pick at most one coupon, or acquire new ones, and returns the pick when the
 * title's right button is pressed. onCreate reads the intent extras, builds the list with the
 * incoming selection, then loads coupons either from the "couponModels" extra or from BaseService.
 * selectedCoupon is the state shared by list clicks and the confirm button; null means no coupon.
 * Acquiring a coupon sends a receive request and reloads the list whether it succeeds or fails.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.CouponChooseAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.interfaces.OnCouponChooseListener;
import com.zt.base.model.CouponReceiveRequest;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.coupon.CouponAcquireModel;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends ZTBaseActivity {

    private RecyclerView recyclerView;
    private CouponChooseAdapter couponAdapter;
    private StateLayout stateLayout;
    /**
     * Read from the "orderType" extra (default 0); it filters the coupon query and is sent as the
     * coupon type when acquiring.
     */
    private int orderType = 0;
    /**
     * Passed unchanged to the available-coupon query.
     */
    private List<KeyValueModel> eventBody ;
    private CouponModelV2 selectedCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1286, 1) != null) {
            PatchDispatcher.getPatch(1286, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_voucher_v2);
        // Order matters: initData must set selectedCoupon before initView hands it to the adapter,
        // and loadData needs the state layout and adapter that initView creates.
        initTitle();
        initData();
        initView();
        loadData();
    }

    private void initTitle() {
        if (PatchDispatcher.getPatch(1286, 2) != null) {
            PatchDispatcher.getPatch(1286, 2).dispatch(2, new Object[0], this);
            return;
        }

        // Confirming returns the current selection even when it is null, so the caller can tell
        // that no coupon was chosen.
        initTitle(getString(R.string.title_choose_counpon), "确定").setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(1287, 1) != null) {
                    PatchDispatcher.getPatch(1287, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                super.right(v);
                Intent intent = new Intent();
                intent.putExtra("selectedCoupon", selectedCoupon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        if (PatchDispatcher.getPatch(1286, 3) != null) {
            PatchDispatcher.getPatch(1286, 3).dispatch(3, new Object[0], this);
            return;
        }

        selectedCoupon = (CouponModelV2) getIntent().getSerializableExtra("selectedCoupon");
        orderType = getIntent().getIntExtra("orderType", 0);
        eventBody=(ArrayList<KeyValueModel>) getIntent().getSerializableExtra("eventBody");
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1286, 4) != null) {
            PatchDispatcher.getPatch(1286, 4).dispatch(4, new Object[0], this);
            return;
        }

        stateLayout = (StateLayout) AppViewUtil.findViewById(this, R.id.coupon_choose_state_layout);
        recyclerView = (RecyclerView) AppViewUtil.findViewById(this, R.id.coupon_choose_recycler_view);

        // Tapping the error view retries the load.
        stateLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1288, 1) != null) {
                    PatchDispatcher.getPatch(1288, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                loadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponChooseAdapter(this, chooseListener);
        couponAdapter.setSelectedCoupon(selectedCoupon);
        recyclerView.setAdapter(couponAdapter);
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(1286, 5) != null) {
            PatchDispatcher.getPatch(1286, 5).dispatch(5, new Object[0], this);
            return;
        }

        stateLayout.showLoadingView();
        // The extra is read again on every call, so a non-empty "couponModels" list also takes
        // precedence on reloads after acquiring a coupon.
        List<CouponModelV2> couponModels = (ArrayList<CouponModelV2>) getIntent().getSerializableExtra("couponModels");
        if(!PubFun.isEmpty(couponModels)) {
            stateLayout.showContentView();
            // Coupons passed in the intent come with no acquirable list, so null is passed for it.
            couponAdapter.setData(couponModels, null);
        }else {
            BaseService.getInstance().getUserAvailableCoupons(orderType,eventBody, new ZTCallbackBase<CouponListModelV2>() {
                @Override
                public void onSuccess(CouponListModelV2 result) {
                    if (PatchDispatcher.getPatch(1290, 1) != null) {
                        PatchDispatcher.getPatch(1290, 1).dispatch(1, new Object[]{result}, this);
                        return;
                    }

                    // The empty view appears only when both the usable and acquirable lists are
                    // empty; if either has entries, both are handed to the adapter.
                    if (PubFun.isEmpty(result.getCouponList()) && PubFun.isEmpty(result.getAcquireCouponList())) {
                        stateLayout.showEmptyView();
                        return;
                    }

                    stateLayout.showContentView();
                    couponAdapter.setData(result.getCouponList(), result.getAcquireCouponList());
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(1290, 2) != null) {
                        PatchDispatcher.getPatch(1290, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }

                    super.onError(error);
                    stateLayout.showErrorView();
                }
            });
        }
    }

    OnCouponChooseListener chooseListener = new OnCouponChooseListener() {
        @Override
        public void onValidCouponClick(CouponModelV2 couponModel) {

            if (PatchDispatcher.getPatch(1289, 1) != null) {
                PatchDispatcher.getPatch(1289, 1).dispatch(1, new Object[]{couponModel}, this);
                return;
            }

            // Only state 0 can be selected. Tapping the coupon already selected clears the choice:
            // with A selected, tapping A gives null and tapping B gives B.
            if (couponModel.getCouponState() == 0) {
                if (selectedCoupon != null && selectedCoupon.getCouponId() == couponModel.getCouponId()) {
                    selectedCoupon = null;
                } else {
                    selectedCoupon = couponModel;
                }
                couponAdapter.setSelectedCoupon(selectedCoupon);
            } else {
                // Any other state shows the coupon's remark in a warning dialog, and the selection
                // stays as it was.
                BaseBusinessUtil.showWaringDialog(ChooseCouponActivity.this, couponModel.getRemark());
            }
        }

        @Override
        public void onAcquireCouponClick(CouponAcquireModel acquireModel) {
            if (PatchDispatcher.getPatch(1289, 2) != null) {
                PatchDispatcher.getPatch(1289, 2).dispatch(2, new Object[]{acquireModel}, this);
                return;
            }

            doAcquireCoupon(acquireModel);
            addUmentEventWatch("Coupon_receive");
        }
    };

    private void doAcquireCoupon(CouponAcquireModel acquireModel) {
        if (PatchDispatcher.getPatch(1286, 6) != null) {
            PatchDispatcher.getPatch(1286, 6).dispatch(6, new Object[]{acquireModel}, this);
            return;
        }

        CouponReceiveRequest receiveRequest = new CouponReceiveRequest();
        receiveRequest.setType(acquireModel.getType());
        receiveRequest.setCouponName(acquireModel.getCouponName());
        receiveRequest.setCouponPrice(acquireModel.getCouponPrice());
        // The coupon type sent is this screen's orderType, and the source page is always
        // "listPage".
        receiveRequest.setCouponType(orderType);
        receiveRequest.setPromotionId(acquireModel.getPromotionId());
        receiveRequest.setFromPage("listPage");
        ZTCallbackBase callbackBase = new ZTCallbackBase<CouponModelV2>() {
            @Override
            public void onSuccess(CouponModelV2 result) {
                if (PatchDispatcher.getPatch(1291, 1) != null) {
                    PatchDispatcher.getPatch(1291, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                // On success the progress dialog is closed and the list is reloaded so the newly
                // acquired coupon can appear.
                dissmissDialog();
                showToastMessage("领取成功");
                loadData();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(1291, 2) != null) {
                    PatchDispatcher.getPatch(1291, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                // The list is reloaded after a failure as well, so it reflects the server's
                // current state.
                loadData(); //需要重新加载
            }
        };

        // The progress dialog is shown with the value that receiveCoupon returns, and the success
        // callback dismisses it.
        showProgressDialog("正在领取优惠券...", BaseService.getInstance().receiveCoupon(receiveRequest, callbackBase));
    }
}

/*
 * Shows the signed-in user's coupons in a pull-to-refresh list, or a login prompt when nobody is
 * signed in. onCreateView inflates the layout, reads the showBtn extra from the host activity's
 * intent and wires the list. onResume then checks the login state, and that check starts the first
 * load. The list calls back into onLoadData for both refresh and load-more, and the network
 * callback feeds the adapter and mirrors its items into coupons, which the item-click handler
 * reads to route by coupon type. Most methods first ask PatchDispatcher for a replacement under
 * their own index and, when one is returned, hand their arguments to it and return early.
 */
package com.zt.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.adapter.CouponAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.List;

import org.simple.eventbus.Subcriber;

/***
 *
 *  酒店优惠券列表
 */
public class HotelCouponListFragment extends BaseFragment implements View.OnClickListener, IOnLoadDataListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4533, 1) != null) {
            return (View) PatchDispatcher.getPatch(4533, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The view is inflated with a null parent, so the layout root's params are not resolved
        // against container. readShowButtonArg must run before initViews because the adapter
        // constructor and the item-click wiring both read showButton.
        View view = inflater.inflate(R.layout.fragment_coupon_list,null);
        readShowButtonArg();
        initViews(view);
        return view;
    }

    private ViewGroup noLoginLayout;
    private Button loginButton;
    private UIListRefreshView couponListView;
    private CouponAdapter couponAdapter;
    private List<CouponModelV2> coupons;
    /**
     * Controls whether coupons are clickable and what the adapter is built with. It stays false
     * until readShowButtonArg reads the intent, where a missing showBtn extra yields true.
     */
    private boolean showButton = false;
    private void readShowButtonArg(){
        if (PatchDispatcher.getPatch(4533, 2) != null) {
            PatchDispatcher.getPatch(4533, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Reads the activity field that BaseFragment provides; a null intent leaves showButton
        // false.
        Intent intent = activity.getIntent();
        if(intent != null){
            showButton = intent.getBooleanExtra("showBtn",true);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4533, 3) != null) {
            PatchDispatcher.getPatch(4533, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onResume();
        // Running on every resume means that returning from the login screen hides the prompt and
        // starts the first load.
        refreshLoginState();
    }
    /***
     * 初始化控件
     *
     */
    private void initViews(View view){
        if (PatchDispatcher.getPatch(4533, 4) != null) {
            PatchDispatcher.getPatch(4533, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        noLoginLayout = view.findViewById(R.id.layNoLogin);
        loginButton = view.findViewById(R.id.btnLoginTY);
        loginButton.setOnClickListener(this);
        couponListView = view.findViewById(R.id.listCoupon);
        couponListView.setEmptyMessage("\n您还没有代金券哦");
        couponAdapter = new CouponAdapter(context,true,showButton);
        couponListView.setOnLoadDataListener(this);
        // With load-more enabled, the list calls onLoadData with isLoadMore true for further
        // pages, and false for a pull-to-refresh or startRefresh.
        couponListView.setEnableLoadMore(true);
        couponListView.setAdapter(couponAdapter);
        // Item clicks are wired only when showButton is true; otherwise tapping a coupon does
        // nothing here.
        if(showButton) {
            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(4534, 1) != null) {
                        PatchDispatcher.getPatch(4534, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }
                    openCouponTarget(position);
                }
            });
        }
    }
    /**
     *
     * 酒店优惠券点击
     */
    private void openCouponTarget(int position){
        if (PatchDispatcher.getPatch(4533, 5) != null) {
            PatchDispatcher.getPatch(4533, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }
        // coupons is null until the first successful load. After that, position indexes it
        // directly, which works because handleCouponList re-reads the adapter's list after each
        // addAll.
        if(PubFun.isEmpty(coupons)) return;
        // 200/500: 机票, 300: 酒店, 400: 专车
        CouponModelV2 modelV2 = coupons.get(position);
        // Any coupon type outside the three checked branches falls through and opens nothing.
        int couponType = modelV2.getCouponType();
        if(couponType == 200 || couponType ==500){
            Bus.callData(context, "mainbushost/showFlightHome" );
        }else if(couponType == 300){
            Bus.callData(context, "mainbushost/showHotelHome" );
        }else if(couponType == 400){
            Bus.callData(context, "mainbushost/showZCBusHome" );
        }
    }

    /***
     * 刷新登录状态
     *
     */
    private boolean refreshLoginState(){
        if (PatchDispatcher.getPatch(4533, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(4533, 6).dispatch(6, new Object[0], this);
        }
        loginUserInfo = LoginManager.safeGetUserModel();
        if (loginUserInfo != null) {
            noLoginLayout.setVisibility(View.GONE);
            // Only a resume with no data yet starts a refresh; once coupons is set, later resumes
            // keep the list as it is. onResume ignores the returned flag.
            if(coupons == null) {
                couponListView.startRefresh();
            }
            return true;
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            return false;
        }
    }
    /**
     * Id of the last request issued, or 0 before any. It is kept so that a new load can cancel the
     * previous callback.
     */
    private long breakCallbackId = 0;
    @Override
    public void onLoadData(final boolean isLoadMore) {
        if (PatchDispatcher.getPatch(4533, 7) != null) {
            PatchDispatcher.getPatch(4533, 7).dispatch(7, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Cancels the earlier request's callback before issuing a new one, so a late response from
        // an older request is not added to the adapter.
        if(breakCallbackId != 0) {
            BaseService.getInstance().breakCallback(breakCallbackId);
        }
        // Requests the page the list view reports as current; the returned id replaces the stored
        // one.
        breakCallbackId = BaseService.getInstance().getCouponList(300, couponListView.getCurrentPage(), 0, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object t) {
                handleCouponList((CouponListModelV2) t);
            }

            public void handleCouponList(CouponListModelV2 model) {
                if (PatchDispatcher.getPatch(4535, 1) != null) {
                    PatchDispatcher.getPatch(4535, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                if(model != null) {
                    // isLoadMore tells the adapter whether to append or replace. A null model
                    // leaves the data untouched, but the refresh indicator is still stopped below.
                    couponAdapter.addAll(model.getCouponList(), isLoadMore);
                    coupons = couponAdapter.getCouponModels();
                }
                couponListView.stopRefresh(couponAdapter.getCouponModels());
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4535, 2) != null) {
                    PatchDispatcher.getPatch(4535, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // Stops the indicator with the items currently held, then empties the adapter.
                couponListView.stopRefresh(couponAdapter.getCouponModels());
                couponAdapter.clear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4533, 8) != null) {
            PatchDispatcher.getPatch(4533, 8).dispatch(8, new Object[]{v}, this);
            return;
        }
        // Only the login button is registered with this listener, in initViews.
        if (v.getId() == R.id.btnLoginTY) {
            BaseActivityHelper.switchToLoginTyActivity(context);
        }
    }
    private LoginUserInfoViewModel loginUserInfo;
    /**
     * Receives STOP_REFRESH events through the event bus. Only actionType -1 stops the indicator,
     * and the null check covers events that arrive before initViews has run.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefreshEvent(int actionType) {
        if (PatchDispatcher.getPatch(4533, 9) != null) {
            PatchDispatcher.getPatch(4533, 9).dispatch(9, new Object[]{new Integer(actionType)}, this);
            return;
        }
        if(actionType==-1 && couponListView != null) couponListView.stopRefresh(null);
    }

}

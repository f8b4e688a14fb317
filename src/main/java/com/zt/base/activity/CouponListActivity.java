/*
 * Shows the logged-in user's coupons in a paged pull-to-refresh list, lets the user redeem a code,
 * and opens a product home screen when a coupon is tapped. onCreate reads the showBtn extra before
 * building views, because the adapter and the item-click listener depend on it. Each onResume
 * checks login: a logged-out user sees the login prompt, and a logged-in user starts the first
 * refresh only while no page has loaded yet. Loading goes through onLoadData, which keeps one
 * pending request at a time and copies the adapter's data into couponModels for click handling.
 * Each method defers to a PatchDispatcher patch when one is present.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.adapter.CouponAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.CouponApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 * 代金券列表
 */
public class CouponListActivity extends ZTMVPBaseActivity implements IOnLoadDataListener {


    private ViewGroup layNoLogin;
    private Button btnLoginTY;

    private EditText editInviteNo;
    private Button btnChange;
    private UIListRefreshView listCoupon;
    private CouponAdapter couponAdapter;
    private CouponApiImpl couponApiImpl;
    private LoginUserInfoViewModel userModel;
    /**
     * Defaults to true when the extra is absent; when false, items get no click handler and the
     * adapter is built with false.
     */
    private boolean showBtn = true;
    /**
     * Null until the first successful load; checkLogin uses this to start the first refresh only
     * once, and item clicks index into it.
     */
    private List<CouponModelV2> couponModels;
    /**
     * Id of the pending coupon query, where 0 means none; onLoadData cancels it before starting
     * another.
     */
    private long queryCallBackId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1296, 1) != null) {
            PatchDispatcher.getPatch(1296, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // initData must come before initView so showBtn is set when the adapter and listener are
        // created.
        initData();
        initTitle();
        initView();

    }

    private void initData() {
        if (PatchDispatcher.getPatch(1296, 2) != null) {
            PatchDispatcher.getPatch(1296, 2).dispatch(2, new Object[0], this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            showBtn = intent.getBooleanExtra("showBtn", true);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1296, 3) != null) {
            PatchDispatcher.getPatch(1296, 3).dispatch(3, new Object[0], this);
            return;
        }

        super.onResume();
        // Rechecked on every resume so that coming back from the login screen hides the prompt and
        // loads the list.
        checkLogin();
    }

    private void initTitle() {
        if (PatchDispatcher.getPatch(1296, 4) != null) {
            PatchDispatcher.getPatch(1296, 4).dispatch(4, new Object[0], this);
            return;
        }

        initTitle(getString(R.string.title_coupon));
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1296, 5) != null) {
            PatchDispatcher.getPatch(1296, 5).dispatch(5, new Object[0], this);
            return;
        }

        layNoLogin = (ViewGroup) findViewById(R.id.layNoLogin);
        btnLoginTY = (Button) findViewById(R.id.btnLoginTY);
        // Both buttons route to onClick, which tells them apart by view id.
        btnLoginTY.setOnClickListener(this);

        editInviteNo = (EditText) findViewById(R.id.editInviteNo);
        btnChange = (Button) findViewById(R.id.btnChange);
        btnChange.setOnClickListener(this);

        listCoupon = (UIListRefreshView) findViewById(R.id.listCoupon);
        listCoupon.setEmptyMessage("\n您还没有代金券哦");
        couponApiImpl = new CouponApiImpl();
        couponAdapter = new CouponAdapter(this, true, showBtn);

        listCoupon.setOnLoadDataListener(this);
        // Paging is enabled; onLoadData appends rather than replaces when isRefresh is false.
        listCoupon.setEnableLoadMore(true);
        listCoupon.setAdapter(couponAdapter);
        // Without showBtn, tapping a coupon does nothing.
        if (showBtn) {
            listCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(1297, 1) != null) {
                        PatchDispatcher.getPatch(1297, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }

                    performCouponOnClick(position);
                }
            });

        }
    }

    /**
     * 代金券列表点击对应的行为，跳转到不同的首页
     */
    private void performCouponOnClick(int position) {
        if (PatchDispatcher.getPatch(1296, 6) != null) {
            PatchDispatcher.getPatch(1296, 6).dispatch(6, new Object[]{new Integer(position)}, this);
            return;
        }

        // Ignores clicks before any page has loaded.
        if (PubFun.isEmpty(couponModels)) {
            return;
        }
        // Coupon types map to home routes: 200 and 500 go to flights, 300 to hotels and 400 to
        // bus; any other type does nothing.
        int productCode = couponModels.get(position).getCouponType();
        switch (productCode) {
            case 200:
            case 500://机票&国际机票
                Bus.callData(context, "mainbushost/showFlightHome");
                break;
            case 300:
                Bus.callData(context, "mainbushost/showHotelHome");
                break;
            case 400:
                Bus.callData(context, "mainbushost/showZCBusHome", "");
                break;
        }
    }

    /**
     * 兑换
     */
    private void exchangeCode() {
        if (PatchDispatcher.getPatch(1296, 7) != null) {
            PatchDispatcher.getPatch(1296, 7).dispatch(7, new Object[0], this);
            return;
        }

        String inviteCode = editInviteNo.getText().toString().trim();
        // A blank code only shows a toast and sends no request.
        if (!TextUtils.isEmpty(inviteCode)) {
            BaseBusinessUtil.showLoadingDialog(this, "正在兑换…");
            couponApiImpl.exchangeCoupon(inviteCode, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

                @Override
                public void post(ApiReturnValue<String> returnValue) {
                    if (PatchDispatcher.getPatch(1298, 1) != null) {
                        PatchDispatcher.getPatch(1298, 1).dispatch(1, new Object[]{returnValue}, this);
                        return;
                    }

                    // The loading dialog is closed before any result is shown, including a null
                    // result.
                    dissmissDialog();
                    if (returnValue != null) {
                        // An ok result shows the returned message in a dialog whose confirm button
                        // reloads the list; any other result shows the message as a toast.
                        if (returnValue.isOk()) {
                            BaseBusinessUtil.showWaringDialog(CouponListActivity.this, "温馨提示",
                                    returnValue.getMessage(),
                                    "确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchDispatcher.getPatch(1299, 1) != null) {
                                                PatchDispatcher.getPatch(1299, 1).dispatch(1, new Object[]{v}, this);
                                                return;
                                            }

                                            listCoupon.getRefreshListView().startRefresh();
                                        }
                                    }, false);
                        } else {
                            showToastMessage(TextUtils.isEmpty(returnValue.getMessage())
                                    ? "操作失败，请重试" : returnValue.getMessage());
                        }

                    } else {
                        showToastMessage("操作失败，请重试");
                    }
                }
            });
        } else {
            showToastMessage("请输入兑换码");
        }
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {
        if (PatchDispatcher.getPatch(1296, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(1296, 8).dispatch(8, new Object[0], this);
        }

        // Login state is read fresh on each call rather than cached.
        userModel = LoginManager.safeGetUserModel();
        if (userModel != null) {
            layNoLogin.setVisibility(View.GONE);
            // Only the first load is triggered here; later resumes keep the list as it is.
            if (couponModels == null) {
                listCoupon.startRefresh();
            }
            return true;
        } else {
            layNoLogin.setVisibility(View.VISIBLE);
            return false;
        }
    }


    @Override
    public void onLoadData(final boolean isRefresh) {
        if (PatchDispatcher.getPatch(1296, 9) != null) {
            // The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(1296, 9).dispatch(9, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Cancels the callback of an earlier request that is still pending, so an older response
        // cannot write into the adapter after a newer request starts.
        if (queryCallBackId != 0) {
            BaseService.getInstance().breakCallback(queryCallBackId);
        }
        // Requests the refresh view's current page; the other two arguments are passed as 0.
        queryCallBackId = BaseService.getInstance().getCouponList(0, listCoupon.getCurrentPage(), 0,
                new ZTCallbackBase<CouponListModelV2>() {
                    @Override
                    public void onSuccess(CouponListModelV2 response) {
                        if (PatchDispatcher.getPatch(1300, 1) != null) {
                            PatchDispatcher.getPatch(1300, 1).dispatch(1, new Object[]{response}, this);
                            return;
                        }

                        if (response != null) {
                            // The adapter receives the page together with isRefresh, and
                            // couponModels is then taken from the adapter so item clicks index the
                            // rows it shows.
                            couponAdapter.addAll(response.getCouponList(), isRefresh);
                            couponModels = couponAdapter.getCouponModels();
                        }
                        // Called even for a null response so the refresh indicator always stops.
                        listCoupon.stopRefresh(couponAdapter.getCouponModels());
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(1300, 2) != null) {
                            PatchDispatcher.getPatch(1300, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        // On error the refresh stops with the current data and then the adapter is
                        // cleared; couponModels keeps its last value.
                        listCoupon.stopRefresh(couponAdapter.getCouponModels());
                        couponAdapter.clear();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1296, 10) != null) {
            PatchDispatcher.getPatch(1296, 10).dispatch(10, new Object[]{v}, this);
            return;
        }

        // The base class handles the click first, then this activity checks for its own two
        // buttons.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnChange) {
            exchangeCode();
        } else if (id == R.id.btnLoginTY) {
            BaseActivityHelper.switchToLoginTyActivity(this);
        }
    }

    /**
     * Event-bus subscriber for the "STOP_REFRESH" tag; only code -1 stops the refresh, passing
     * null as data, and nothing happens before initView has set listCoupon.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void postException(int code) {
        if (PatchDispatcher.getPatch(1296, 11) != null) {
            PatchDispatcher.getPatch(1296, 11).dispatch(11, new Object[]{new Integer(code)}, this);
            return;
        }

        if (code == -1 && listCoupon != null) {
            listCoupon.stopRefresh(null);
        }
    }
}

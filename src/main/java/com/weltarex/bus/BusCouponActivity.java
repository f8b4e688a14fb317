/*
 * Shows the user's coupons in a pull-to-refresh list and, when opened with a coupon code, lets the
 * user pick one coupon or drop the current one, returning that choice to the caller as an activity
 * result. onCreate reads the intent extras, builds the title bar and views, wires the listeners
 * and then starts a refresh, which makes the list view call onLoadData. Loading is chained: the
 * bus coupon request fills the shared coupons field, and its callback then requests mileage
 * coupons, which are converted and put in front of the same list before showCoupons hands it to
 * the adapter. Every method first asks PatchDispatcher for a patch under its own id pair and, if
 * one exists, forwards its arguments there and skips its own body.
 */
package com.weltarex.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.BusCouponAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusCouponActivity extends BaseBusActivity implements BusCouponAdapter.CouponClickListener, IOnLoadDataListener {

    /**
     * Supplies the bus coupon list requested in loadCouponPage.
     */
    private CouponApi couponApi = new CouponApi();
    /**
     * Used here only for fetchMileage, whose entries are turned into coupon models and shown with
     * the bus coupons.
     */
    private BusApi mileageApi = new BusApi();

    private Button unUseButton;
    private LinearLayout exchangeLayout;
    private Button exchangeConfirmButton;
    private Button exchangeUnableButton;
    private EditText couponCodeEdit;
    private ImageButton clearButton;
    private UIListRefreshView couponListView;
    private BusCouponAdapter couponAdapter;
    private String defaultPage = "1";
    /**
     * Starts at defaultPage, "1"; nothing in this class reassigns it, so every load asks for the
     * first page.
     */
    private String currentPage = defaultPage;

    /**
     * Code of the coupon the caller has selected, read from the intent. A non-empty value puts the
     * screen in selection mode: the cancel button shows, taps on coupons return a result, and the
     * adapter marks this code as selected. An empty value means browsing only.
     */
    private String couponCode;
    /**
     * Order total from the intent, 0 when absent; a coupon's deduction must be strictly below it
     * to be accepted.
     */
    private double totalPrice;  /* 总金额 */

    /**
     * Resolved in onCreate and used for the title bar's right text and the adapter's
     * selected-coupon color.
     */
    protected int mMainColor = 0;

    /**
     * Shared by both load callbacks: replaced or cleared by the bus result, then prefixed with
     * mileage coupons, then passed to showCoupons.
     */
    private ArrayList<BusCouponModel> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for (49, 1), it receives the arguments and this instance, and
        // nothing below runs; every method in this class follows the same pattern with its own
        // ids.
        if (PatchDispatcher.getPatch(49, 1) != null) {
            PatchDispatcher.getPatch(49, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // The color must be resolved before initTitleBar and initCouponList, which both read
            // mMainColor.
            mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
            setContentView(R.layout.activity_bus_coupon);
            // Extras are read before initViews because couponCode decides which buttons show, and
            // initCouponList comes last because it needs couponListView from initViews and starts
            // the first load.
            readIntentExtras();
            initTitleBar();
            initViews();
            bindListeners();
            initCouponList();
        }
    }

    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(49, 2) != null) {
            PatchDispatcher.getPatch(49, 2).dispatch(2, new Object[0], this);
        } else {
            couponCode = getIntent().getStringExtra("couponCode");
            totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
            // Selection mode without a positive total cannot check any deduction, so the screen
            // closes; for example couponCode "A1" with totalPrice 0 finishes. finish() only
            // schedules the close, so the rest of onCreate still runs.
            if (totalPrice <= 0 && StringUtil.strIsNotEmpty(couponCode))
                finish();
        }
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(49, 3) != null) {
            PatchDispatcher.getPatch(49, 3).dispatch(3, new Object[0], this);
        } else {
            UITitleBarView titleBarView = initTitle("我的优惠券", "使用说明");
            titleBarView.setRightTextColor(UiUtil.toHexColorFull(mMainColor));
            titleBarView.setButtonClickListener(new IButtonClickListener() {
                @Override
                public boolean left(View v) {
                    if (PatchDispatcher.getPatch(50, 2) != null) {
                        // Closes without calling setResult, so the caller receives
                        // RESULT_CANCELED.
                        return (Boolean) PatchDispatcher.getPatch(50, 2).dispatch(2, new Object[]{v}, this);
                    } else {
                        finish();
                        return true;
                    }
                }

                @Override
                public void right(View v) {
                    if (PatchDispatcher.getPatch(50, 1) != null) {
                        PatchDispatcher.getPatch(50, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        super.right(v);
                        // Reports the "center_coupon_illustrate" event through addUmentEventWatch
                        // before showing the usage rules.
                        BusCouponActivity.this.addUmentEventWatch("center_coupon_illustrate");

                        String info;
                        // The two rule texts differ only in the app name mentioned in rule 3.
                        if (AppUtil.isBusKeYunApp()) {
                            info = "1.用户自主取消订单、超时未支付或购票失败，优惠券将作废；若产生退票，手续费将从实际支付金额中扣减，优惠券不予退回；\n" +
                                    "2.有效期内每张优惠券仅限使用一次，不能与其它优惠券同享；\n" +
                                    "3.部分优惠券会有使用限制，比如消费金额需满多少金额、客运帮汽车票APP版本等，请留意。";
                        } else {
                            info = "1.用户自主取消订单、超时未支付或购票失败，优惠券将作废；若产生退票，手续费将从实际支付金额中扣减，优惠券不予退回；\n" +
                                    "2.有效期内每张优惠券仅限使用一次，不能与其它优惠券同享；\n" +
                                    "3.部分优惠券会有使用限制，比如消费金额需满多少金额、12306汽车票APP版本等，请留意。";
                        }

                        // Shows the rules in a dialog with a single "知道了" button.
                        BaseBusinessUtil.showInfosDialog(BusCouponActivity.this, info, "知道了", null);
                    }
                }
            });
        }
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(49, 4) != null) {
            PatchDispatcher.getPatch(49, 4).dispatch(4, new Object[0], this);
        } else {
            unUseButton = (Button) findViewById(R.id.btnUnUse);
            exchangeLayout = (LinearLayout) findViewById(R.id.layExchangeCoupon);
            exchangeConfirmButton = (Button) findViewById(R.id.btnExCodeConfirm);
            exchangeUnableButton = (Button) findViewById(R.id.btnExCodeConfirmUnable);
            couponCodeEdit = (EditText) findViewById(R.id.etCouponCode);
            clearButton = (ImageButton) findViewById(R.id.ibCouponCodeClear);

            // The cancel-coupon button appears only in selection mode; the exchange layout is
            // hidden in both branches.
            if (StringUtil.strIsNotEmpty(couponCode)) {
                unUseButton.setVisibility(View.VISIBLE);
                exchangeLayout.setVisibility(View.GONE);
            } else {
                unUseButton.setVisibility(View.GONE);
                exchangeLayout.setVisibility(View.GONE);
            }

            couponListView = (UIListRefreshView) findViewById(R.id.listCoupon);
            // The leading newline pushes the empty message down inside the list area.
            couponListView.setEmptyMessage("\n您还没有此类优惠券");
            couponListView.setOnLoadDataListener(this);
            // With load-more off, the list shows the result of one load at a time.
            couponListView.setEnableLoadMore(false);
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(49, 5) != null) {
            PatchDispatcher.getPatch(49, 5).dispatch(5, new Object[0], this);
        } else {
            unUseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(51, 1) != null) {
                        PatchDispatcher.getPatch(51, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        BusCouponActivity.this.addUmentEventWatch("book_coupon_cancelcoupon");

                        Intent intent = new Intent();
                        // "-1" with price 0 tells the caller the current coupon was removed, as
                        // opposed to the plain back press, which sets no result.
                        intent.putExtra("couponCode", "-1");
                        intent.putExtra("couponPrice", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });

            couponCodeEdit.addTextChangedListener(new AppViewUtil.BaseTextWatch() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchDispatcher.getPatch(52, 1) != null) {
                        PatchDispatcher.getPatch(52, 1).dispatch(1, new Object[]{s}, this);
                    } else {
                        super.afterTextChanged(s);

                        // Empty text disables confirm, shows the disabled placeholder button and
                        // hides the clear button; any text reverses all three.
                        if (StringUtil.emptyOrNull(s.toString())) {
                            exchangeConfirmButton.setEnabled(false);
                            exchangeUnableButton.setVisibility(View.VISIBLE);
                            clearButton.setVisibility(View.GONE);
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                            exchangeUnableButton.setVisibility(View.GONE);
                            exchangeConfirmButton.setEnabled(true);
                        }
                    }
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(53, 1) != null) {
                        PatchDispatcher.getPatch(53, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        // Setting empty text fires afterTextChanged above, which puts the buttons
                        // back into their empty state.
                        couponCodeEdit.setText("");
                    }
                }
            });
            // 兑换！
            exchangeConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(54, 1) != null) {
                        PatchDispatcher.getPatch(54, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        hideKeyboard();

                        // The code is trimmed, so input of only spaces counts as empty and
                        // triggers the warning instead of the loading dialog.
                        String exchangeCode = couponCodeEdit.getText().toString().trim();
                        if (StringUtil.emptyOrNull(exchangeCode)) {
                            BaseBusinessUtil.showWaringDialog(BusCouponActivity.this, "请输入兑换码进行兑换。");
                        } else {
                            showExchangeLoading();
                        }
                    }
                }
            });
        }
    }

    private void hideKeyboard() {
        if (PatchDispatcher.getPatch(49, 6) != null) {
            PatchDispatcher.getPatch(49, 6).dispatch(6, new Object[0], this);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the edit field's window token, so the keyboard is hidden for the window holding
            // the coupon code input.
            imm.hideSoftInputFromWindow(couponCodeEdit.getWindowToken(), 0);
        }
    }

    private void initCouponList() {
        if (PatchDispatcher.getPatch(49, 7) != null) {
            PatchDispatcher.getPatch(49, 7).dispatch(7, new Object[0], this);
        } else {
            // The adapter reports taps back to onCouponClick and uses the main color for the
            // selected coupon.
            couponAdapter = new BusCouponAdapter(this, true, true);
            couponAdapter.setActivity(this);
            couponAdapter.setSelectedColor(mMainColor);
            couponAdapter.setCouponClickListener(this);

            // The animation adapter wraps couponAdapter and is given the inner list view so rows
            // swing in from the bottom as they appear.
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(couponAdapter);
            animationAdapter.setAbsListView(couponListView.getRefreshListView());
            couponListView.setAdapter(animationAdapter);
            // Starting the refresh triggers onLoadData, which begins the bus-then-mileage load
            // chain.
            couponListView.startRefresh();
        }
    }

    @Override
    public void onCouponClick(BusCouponModel coupon) {
        if (PatchDispatcher.getPatch(49, 8) != null) {
            PatchDispatcher.getPatch(49, 8).dispatch(8, new Object[]{coupon}, this);
        } else {
            // In browsing mode taps are ignored and no result is set.
            if (StringUtil.strIsEmpty(couponCode))
                return;

            addUmentEventWatch("book_coupon_clickcoupon");

            Intent intent = new Intent();
            intent.putExtra("couponCode", coupon.getCouponCode());
            intent.putExtra("couponName", coupon.getDisplayName());

            BigDecimal deductionAmount = null;
            int type = 0;
            ArrayList<DeductionStrategy> strategies = coupon.getDeductionStrategy();
            if (!PubFun.isEmpty(strategies)) {
                // Only the first strategy with deduction type 0 supplies the amount; strategies of
                // other types are skipped.
                for (DeductionStrategy strategy : strategies) {
                    type = strategy.getDeductionType();
                    if (type == 0) {
                        deductionAmount = strategy.getDeductionAmount();
                        break;
                    }
                }

                // Strategies exist but none has type 0, so the coupon is rejected with a toast and
                // the screen stays open.
                if (deductionAmount == null) {
                    showToastMessage("当前优惠券不适用于此订单");
                    return;
                }

                // The deduction must be strictly below the total: with totalPrice 20, an amount of
                // 5 passes, while 20 or 25 is rejected.
                if (deductionAmount.doubleValue() >= totalPrice) {
                    showToastMessage("当前优惠券不可用，超出订单总金额了");
                    return;
                }

                // Continuing the example, strategies [type 1, type 0 with amount 5] give
                // couponPrice 5.0 and type 0 in the result before the screen closes.
                intent.putExtra("couponPrice", deductionAmount.doubleValue());
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // A coupon with no strategies only gets a toast; no result is set and the screen
                // stays open.
                intent.putExtra("couponPrice", 0);
                showToastMessage("此优惠券没有可优惠的金额");
            }
        }
    }

    @Override
    public void onLoadData(boolean isloadMore) {
        if (PatchDispatcher.getPatch(49, 9) != null) {
            PatchDispatcher.getPatch(49, 9).dispatch(9, new Object[]{new Byte(isloadMore ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Always passes currentPage, so a refresh reloads the first page.
            loadCouponPage(currentPage, isloadMore);
        }
    }

    private void loadCouponPage(final String pageInfo, final boolean isloadMore) {
        if (PatchDispatcher.getPatch(49, 10) != null) {
            PatchDispatcher.getPatch(49, 10).dispatch(10, new Object[]{pageInfo, new Byte(isloadMore ? (byte) 1 : (byte) 0)}, this);
        } else {
            // 公交优惠券
            couponApi.loadCoupons(pageInfo, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object apiData) {
                    // The listener receives an untyped object, which is cast to the coupon list
                    // result.
                    handleCouponResult((ApiReturnValue<ArrayList<BusCouponModel>>) apiData);
                }

                public void handleCouponResult(ApiReturnValue<ArrayList<BusCouponModel>> result) {
                    if (PatchDispatcher.getPatch(55, 1) != null) {
                        PatchDispatcher.getPatch(55, 1).dispatch(1, new Object[]{result}, this);
                    } else {
                        // Dismisses any loading dialog on this activity before the result is
                        // processed.
                        BaseBusinessUtil.dissmissDialog(BusCouponActivity.this);

                        // A null result, a failed call or an empty list all leave coupons empty,
                        // and the mileage step still runs, so the screen may show only mileage
                        // coupons.
                        if (result == null || !result.isOk() || PubFun.isEmpty(result.getReturnValue())) {
                            coupons.clear();
                        } else {
                            // The returned list replaces the previous one, so repeated refreshes
                            // do not pile up entries; each item is tagged as a bus coupon.
                            coupons = result.getReturnValue();

                            for (BusCouponModel item : coupons) {
                                item.CouponType = "bus";
                            }
                        }

                        // The mileage request starts only after the bus list is in place, because
                        // its entries are inserted in front of that list.
                        loadMileageCoupons(isloadMore);
                    }
                }
            });
        }
    }

    /**
     * 公里券
     */
    private void loadMileageCoupons(final boolean isloadMore) {
        if (PatchDispatcher.getPatch(49, 11) != null) {
            PatchDispatcher.getPatch(49, 11).dispatch(11, new Object[]{new Byte(isloadMore ? (byte) 1 : (byte) 0)}, this);
        } else {
            mileageApi.fetchMileage(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object apiData) {
                    handleMileageResult((ApiReturnValue<BusMileageModel>) apiData);
                }

                public void handleMileageResult(ApiReturnValue<BusMileageModel> result) {
                    if (PatchDispatcher.getPatch(56, 1) != null) {
                        PatchDispatcher.getPatch(56, 1).dispatch(1, new Object[]{result}, this);
                    } else {
                        // If the mileage call fails, the bus coupons are shown unchanged.
                        if (result != null && result.isOk()) {
                            List<BusCouponModel> mileageCoupons = new ArrayList<>();

                            BusMileageModel data = result.getReturnValue();
                            if (data != null && !PubFun.isEmpty(data.getCouponList())) {
                                for (BusMileageModel.CouponListBean bean : data.getCouponList()) {
                                    // Only display fields are copied from each mileage entry; no
                                    // coupon code or deduction strategy is set on the model.
                                    BusCouponModel model = new BusCouponModel();
                                    model.setDisplayName(bean.getCouponTitle());
                                    model.setRemark(bean.getCouponDesc());
                                    model.setDisplayCouponEndDate(bean.getCouponDate());
                                    mileageCoupons.add(model);
                                }
                            }

                            if (mileageCoupons.size() > 0) {
                                // Inserting at index 0 puts mileage coupons first: bus [A, B] with
                                // mileage [M] becomes [M, A, B].
                                coupons.addAll(0, mileageCoupons); // 插入到前面
                            }
                        }

                        // Runs whether or not the mileage call succeeded, so the list always ends
                        // its refresh.
                        showCoupons(coupons, isloadMore);
                    }
                }
            });
        }
    }

    private void showExchangeLoading() {
        if (PatchDispatcher.getPatch(49, 12) != null) {
            PatchDispatcher.getPatch(49, 12).dispatch(12, new Object[0], this);
        } else {
            // Shows the exchange loading dialog with its fixed message.
            BaseBusinessUtil.showLoadingDialog(this, "正在为您兑换优惠券...");
        }
    }

    private void showCoupons(ArrayList<BusCouponModel> coupons, boolean isloadMore) {
        if (PatchDispatcher.getPatch(49, 13) != null) {
            PatchDispatcher.getPatch(49, 13).dispatch(13, new Object[]{coupons, new Byte(isloadMore ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Old rows are cleared first so the adapter holds only this load, and the selected
            // code is set before the rows are added so the matching coupon is marked; stopRefresh
            // then ends the refresh indicator with the new list.
            couponAdapter.clearCoupons();
            couponAdapter.setSelectedCode(couponCode);
            couponAdapter.addCoupons(coupons, isloadMore);
            couponListView.stopRefresh(coupons);
        }
    }
}

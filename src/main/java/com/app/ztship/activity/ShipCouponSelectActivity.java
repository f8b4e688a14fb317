/*
 * Lets the user pick a coupon for an order and hands the choice back to the calling screen through
 * setResult. onCreate reads the coupon code, order total and ship detail from the intent extras,
 * builds the views, wires the listeners, then starts a list refresh. The refresh list calls
 * onLoadData, which fetches coupons for the ship's cities and website and renders them through the
 * adapter. Tapping a coupon checks its fixed deduction against the order total before returning
 * it, while the unuse button returns the code "-1". The couponCode field, read once from the
 * intent, decides whether items can be picked at all.
 */
package com.app.ztship.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipCouponAdapter;
import com.app.ztship.api2.CouponAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiCoupon.DeductionStrategy;
import com.app.ztship.model.apiCoupon.ShipCouponModel;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShipCouponSelectActivity extends BaseShipActivity implements
        IOnLoadDataListener {
    /**
     * Code of the coupon the caller has applied; when it is empty the page only lists coupons, the
     * unuse button stays hidden and item taps are ignored.
     */
    private String couponCode;
    /**
     * Order total from the intent, defaulting to 0; a coupon is refused when its deduction is
     * greater than or equal to this value.
     */
    private double totalPrice;
    private Button unUseButton;
    private LinearLayout exchangeLayout;
    private UIListRefreshView refreshList;
    private CouponAsyncApi couponApi = new CouponAsyncApi();
    private String defaultType = "1";
    private String selectedType = defaultType;
    private Button exchangeConfirmButton;
    private Button exchangeUnableButton;
    private EditText couponCodeInput;
    private ImageButton clearButton;
    private ShipCouponAdapter couponAdapter;
    private ShipDetail shipDetail;
    protected int mMainColor = 0;

    /**
     * The call order matters: initViews reads couponCode set by readIntentExtras, bindListeners
     * needs the views found by initViews, and initCouponList comes last because its startRefresh
     * triggers the first onLoadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setContentView(R.layout.activity_ship_coupon_select);
        readIntentExtras();
        initTitleBar();
        initViews();
        bindListeners();
        initCouponList();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        couponCode = bundle.getString("couponCode");
        totalPrice = bundle.getDouble("totalPrice", Double.valueOf("0"));
        shipDetail = (ShipDetail) bundle.getSerializable("shipDetail");

        // A coupon code with no positive order total makes the page close at once.
        if (totalPrice <= 0 && StringUtil.strIsNotEmpty(couponCode)) {
            finish();
        }
    }

    private void initTitleBar() {
        // The right button opens a dialog with the coupon usage rules; the left button closes the
        // page and returns true to mark the click as handled.
        initTitle("我的优惠券").setButtonClickListener(
                new IButtonClickListener() {

                    @Override
                    public void right(View v) {
                        super.right(v);
                        addUmentEventWatch("center_coupon_illustrate");
                        BaseBusinessUtil
                                .showInfosDialog(
                                        ShipCouponSelectActivity.this,
                                        "1.用户自主取消订单、超时未支付或购票失败，优惠券将作废；若产生退票，手续费将从实际支付金额中扣减，优惠券不予退回；\n2.有效期内每张优惠券仅限使用一次，不能与其它优惠券同享；\n3.部分优惠券会有使用限制，比如消费金额需满多少金额、12306汽车票APP版本等，请留意。",
                                        "知道了", null);
                    }

                    @Override
                    public boolean left(View v) {
                        finish();
                        return true;
                    }

                });
    }

    private void initViews() {
        unUseButton = (Button) findViewById(R.id.btnUnUse);
        exchangeLayout = (LinearLayout) findViewById(R.id.layExchangeCoupon);
        exchangeConfirmButton = (Button) findViewById(R.id.btnExCodeConfirm);
        exchangeUnableButton = (Button) findViewById(R.id.btnExCodeConfirmUnable);
        couponCodeInput = (EditText) findViewById(R.id.etCouponCode);
        clearButton = (ImageButton) findViewById(R.id.ibCouponCodeClear);

        // The exchange layout is hidden in both branches, so only the unuse button depends on
        // whether a coupon is currently applied.
        if (StringUtil.strIsNotEmpty(couponCode)) {
            unUseButton.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.GONE);
        } else {
            unUseButton.setVisibility(View.GONE);
            exchangeLayout.setVisibility(View.GONE);
        }

        refreshList = ((UIListRefreshView) findViewById(R.id.listCoupon));
        refreshList.setEmptyMessage("\n您还没有此类优惠券");
        refreshList.setOnLoadDataListener(this);
        // loadCoupons takes no page arguments, so load-more is switched off.
        refreshList.setEnableLoadMore(false);
    }

    private void bindListeners() {
        unUseButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                addUmentEventWatch("book_coupon_cancelcoupon");
                Intent intent = new Intent();
                // The code "-1" with a price of 0 tells the caller to drop its coupon; couponPrice
                // is stored as an int here, while a picked coupon stores it as a double.
                intent.putExtra("couponCode", "-1");
                intent.putExtra("couponPrice", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                couponCodeInput.setText("");
            }
        });

        couponCodeInput.addTextChangedListener(new AppViewUtil.BaseTextWatch() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Empty input disables confirm, shows the unable button in its place and hides the
                // clear button; any text reverses all three.
                if (StringUtil.emptyOrNull((s.toString()))) {
                    exchangeConfirmButton.setEnabled(false);
                    exchangeUnableButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    exchangeUnableButton.setVisibility(View.GONE);
                    exchangeConfirmButton.setEnabled(true);
                }
            }

        });

        exchangeConfirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                hideKeyboard();

                // Because the text is trimmed, input made only of spaces gets the warning instead
                // of the exchanging dialog.
                if (StringUtil.emptyOrNull(couponCodeInput.getText()
                        .toString().trim())) {
                    BaseBusinessUtil.showWaringDialog(
                            ShipCouponSelectActivity.this, "请输入兑换码进行兑换。");
                    return;
                }

                showExchangingDialog();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(couponCodeInput.getWindowToken(), 0);
    }

    private void initCouponList() {
        couponAdapter = new ShipCouponAdapter(this);
        couponAdapter.setOnDescClickListener(adapterListener);
        // The coupon adapter is wrapped in an animation adapter that slides rows in from the
        // bottom; setAbsListView gives it the list view it animates.
        com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter swingAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(couponAdapter);
        ListView listView = refreshList.getRefreshListView();
        listView.setDividerHeight(AppUtil.dip2px(this, 12));
        swingAdapter.setAbsListView(listView);
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // Without an applied coupon the page is browse-only, so taps do nothing.
                if (StringUtil.strIsEmpty(couponCode)) {
                    return;
                }
                addUmentEventWatch("book_coupon_clickcoupon");
                ShipCouponModel model = couponAdapter
                        .getItem(position);

                Intent intent = new Intent();
                intent.putExtra("couponCode", model.CouponCode);
                intent.putExtra("couponName", model.DisplayName);
                ArrayList<DeductionStrategy> deductionStrategy = model.DeductionStrategy;
                if (!PubFun.isEmpty(deductionStrategy)) {

                    BigDecimal deductionAmount = null;
                    int deductionType = 0;
                    // Only the first strategy with DeductionType 0 counts. Example: strategies
                    // [type 1, type 0 with amount 5] give amount 5; with totalPrice 20 the coupon
                    // is returned with couponPrice 5.0, but with totalPrice 5 it is refused
                    // because 5 >= 5.
                    for (DeductionStrategy ds : deductionStrategy) {
                        deductionType = ds.DeductionType;
                        if (deductionType == 0) {
                            deductionAmount = ds.DeductionAmount;
                            break;
                        }
                    }

                    // No type-0 strategy, or one without an amount, leaves deductionAmount null,
                    // and the coupon is rejected without closing the page.
                    if (deductionAmount == null) {
                        showToastMessage("当前优惠券不适用于此订单");
                        return;
                    }

                    if (deductionAmount.doubleValue() >= totalPrice) {
                        showToastMessage("当前优惠券不可用，超出订单总金额了");
                        return;
                    }

                    intent.putExtra("couponPrice", deductionAmount.doubleValue());
                    // The loop only breaks on type 0, so on this path the returned type is always
                    // 0.
                    intent.putExtra("type", deductionType);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // An empty strategy list only shows a toast; no result is set and the page
                    // stays open.
                    intent.putExtra("couponPrice", 0);
                    showToastMessage("此优惠券没有可优惠的金额");
                }

            }
        });
        refreshList.setAdapter(swingAdapter);
        // startRefresh leads to onLoadData, which fetches the coupons and renders them into the
        // adapter set just above.
        refreshList.startRefresh();
    }

    /**
     * Callback from the refresh list; it hands the refresh flag on to loadCoupons.
     */
    public void onLoadData(boolean isRefresh) {
        loadCoupons(selectedType, isRefresh);
    }

    private void loadCoupons(final String selectedType,
            final boolean isRefresh) {
        String cityFrom = "";
        String cityTo = "";
        String website = "";

        // Without a ship detail the request goes out with empty city and website strings.
        if (shipDetail != null) {
            cityFrom = shipDetail.from_city_name;
            cityTo = shipDetail.to_city_name;
            website = shipDetail.website;
        }

        couponApi.getCoupons(cityFrom, cityTo, website,
                new BaseApiImpl.IPostListener() {

                    public void post(Object returnObject) {
                        onResult((ApiReturnValue<ArrayList<ShipCouponModel>>) returnObject);
                    }

                    public void onResult(
                            ApiReturnValue<ArrayList<ShipCouponModel>> returnValue) {
                        // The dialog is dismissed before any branch, so it closes on failure as
                        // well as on success.
                        BaseBusinessUtil
                                .dissmissDialog(ShipCouponSelectActivity.this);
                        // A failed call and an empty result both render an empty list with refresh
                        // set to true, which replaces whatever was shown.
                        if (returnValue == null || !returnValue.isOk()) {
                            showCoupons(new ArrayList<ShipCouponModel>());
                            return;
                        }

                        ArrayList<ShipCouponModel> models = returnValue
                                .getReturnValue();
                        if (PubFun.isEmpty(models)) {
                            showCoupons(new ArrayList<ShipCouponModel>());
                            return;
                        }

                        renderCoupons(models, isRefresh);
                    }
                });
    }

    private void showCoupons(ArrayList<ShipCouponModel> itemList) {
        renderCoupons(itemList, true);

    }

    private void showExchangingDialog() {
        BaseBusinessUtil.showLoadingDialog(this, "正在为您兑换优惠券...");

    }

    private void renderCoupons(ArrayList<ShipCouponModel> itemList,
            boolean isRefresh) {
        // The adapter is cleared and given the current couponCode before it receives the new
        // items, and stopRefresh ends the list's loading state with the same list.
        couponAdapter.clearItems();
        couponAdapter.setSelectedCode(this.couponCode);
        couponAdapter.updateData(itemList, isRefresh);
        refreshList.stopRefresh(itemList);
    }

    /**
     * Created together with the instance, so it already exists when initCouponList hands it to the
     * adapter; a tap on a coupon's description shows that text in an info dialog.
     */
    private ShipCouponAdapter.OnDescClickListener adapterListener = new ShipCouponAdapter.OnDescClickListener() {

        @Override
        public void onDescClick(LinearLayout layDesc, String desc) {
            String describe = desc;
            BaseBusinessUtil.showInfosDialog(ShipCouponSelectActivity.this,
                    describe);
        }
    };
}

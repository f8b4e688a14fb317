/*
 * Shows the user's clock mileage as a row of digit boxes, a capped beat-others percentage, and a
 * bottom popup listing exchangeable coupons. onCreate builds the views, listeners and popup, then
 * loadMileage fetches the data, and its callback hands the model to showMileage, which fills the
 * digits, note and coupon views. Exchanging a coupon from the popup, or coming back from the gift
 * screen with RESULT_OK, calls loadMileage again, so each change is shown by a fresh fetch. Most
 * methods and listeners first ask PatchDispatcher for a patch under their ids, and when one exists
 * the call goes to it and the rest of the body is skipped.
 */
package com.weltarex.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.CouponListAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

import java.util.ArrayList;

/**
 * 汽车票我的里程Activity
 */
public class BusMileageActivity extends BaseBusActivity {

    /**
     * Request code for the gift screen; onActivityResult reloads mileage only when a result
     * arrives with this code and RESULT_OK.
     */
    private static int requestCodeGiftMileage = 1;

    private LinearLayout mileageNumberLayout;
    private TextView beatOthersText, resultDescText, noteText, availableCouponNumberText, popupCouponNumberText, noCouponText;
    private LinearLayout noteLayout;

    private Button addMileageButton, giftMileageButton;
    private RelativeLayout availableCouponLayout;
    /**
     * Bottom sheet that holds the coupon list; initCouponPopup sets its content, and the back key
     * closes it before leaving the screen.
     */
    protected UIBottomPopupView bottomPopView;

    private ListView couponListView;
    /**
     * Handed to couponAdapter at construction. showMileage replaces it with the server list, or
     * with an empty list when the server sends none.
     */
    private ArrayList<BusMileageModel.CouponListBean> coupons = new ArrayList<>();
    /**
     * Built over the initial coupons list; showMileage passes each non-empty new list to it
     * through setCoupons.
     */
    private CouponListAdapter couponAdapter;

    /**
     * Fetches the mileage model; each loadMileage call issues one request through it.
     */
    private BusApi mileageDataStore = new BusApi();

    /**
     * Read from the showUp extra; when true, the first successful load opens the coupon popup
     * once, and then the flag is cleared.
     */
    private boolean showUpOnLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for these ids, the whole call goes to it and none of the
        // setup below runs.
        if (PatchDispatcher.getPatch(76, 1) != null) {
            PatchDispatcher.getPatch(76, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // The init steps need this layout inflated. initCouponPopup must follow initViews because
        // it sets content on bottomPopView, and loadMileage comes last because showMileage writes
        // to the popup's views.
        setContentView(R.layout.activity_bus_mileage);
        initTitleBar();
        initViews();
        initButtonListeners();
        initCouponPopup();

        showUpOnLaunch = getIntent().getBooleanExtra("showUp", false);

        loadMileage();
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(76, 2) != null) {
            PatchDispatcher.getPatch(76, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The left button closes the screen and reports the click as handled; the right button
        // keeps the listener's default behavior.
        initTitle("我的里程").setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(77, 2) != null)
                    return (Boolean) PatchDispatcher.getPatch(77, 2).dispatch(2, new Object[]{v}, this);

                finish();
                return true;
            }

            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(77, 1) != null) {
                    PatchDispatcher.getPatch(77, 1).dispatch(1, new Object[]{v}, this);
                    return ;
                }
                super.right(v);
            }
        });
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(76, 3) != null) {
            PatchDispatcher.getPatch(76, 3).dispatch(3, new Object[0], this);
            return;
        }

        mileageNumberLayout = (LinearLayout) this.findViewById(R.id.ll_mileage_number);
        beatOthersText = (TextView) this.findViewById(R.id.txt_beat_others);
        noteLayout = (LinearLayout) this.findViewById(R.id.ll_mileage_note);
        resultDescText = (TextView) this.findViewById(R.id.tv_mileage_result_desc);
        noteText = (TextView) this.findViewById(R.id.tv_mileage_note);
        availableCouponNumberText = (TextView) this.findViewById(R.id.tv_available_coupon_number);
        addMileageButton = (Button) this.findViewById(R.id.btnAddMileage);
        giftMileageButton = (Button) this.findViewById(R.id.btnGiftMileage);
        availableCouponLayout = (RelativeLayout) this.findViewById(R.id.rl_available_coupon);
        bottomPopView = (UIBottomPopupView) findViewById(R.id.bottomPopView);

        // Opens the popup only when it is hidden, first refreshing its count from coupons at click
        // time and attaching the adapter again.
        availableCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(78, 1) != null) {
                    PatchDispatcher.getPatch(78, 1).dispatch(1, new Object[]{v}, this);
                    return ;
                }

                if (!bottomPopView.isShow()) {
                    popupCouponNumberText.setText(String.valueOf(coupons.size()));
                    couponListView.setAdapter(couponAdapter);
                    // The popup content is set to 280dp unless there are one or two coupons, in
                    // which case its current height is left as it is; zero coupons and three or
                    // more both get 280dp.
                    if (coupons.size() < 3 && coupons.size() != 0) {
                    } else {
                        FrameLayout frameLayout = bottomPopView.getContentLayout();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                        params.height = AppUtil.dip2px(BusMileageActivity.this, 280.0);
                        frameLayout.setLayoutParams(params);
                    }
                    bottomPopView.show();
                    addUmentEventWatch("bus_page_mileage_coupon_show");
                }
            }
        });
    }

    private void initCouponPopup() {
        if (PatchDispatcher.getPatch(76, 4) != null) {
            PatchDispatcher.getPatch(76, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Inflated with no parent; bottomPopView takes it as its content at the end of this
        // method.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_available_coupon, null);
        // Local header inside the popup, separate from the field of the same name: tapping this
        // one closes the popup, while the field's header on the page opens it.
        RelativeLayout availableCouponLayout = (RelativeLayout) contentView.findViewById(R.id.rl_available_coupon);
        popupCouponNumberText = (TextView) contentView.findViewById(R.id.tv_available_coupon_number);
        couponListView = (ListView) contentView.findViewById(R.id.coupon_list);
        noCouponText = (TextView) contentView.findViewById(R.id.tv_no_coupon);

        couponAdapter = new CouponListAdapter(this, coupons);
        // Tapping a coupon code in the list starts an exchange for that code.
        couponAdapter.setCouponCodeListener(new CouponListAdapter.CouponCodeListener() {
            @Override
            public void onCouponCodeClick(String couponCode) {
                if (PatchDispatcher.getPatch(79, 1) != null) {
                    PatchDispatcher.getPatch(79, 1).dispatch(1, new Object[]{couponCode}, this);
                    return ;
                }

                exchangeCoupon(couponCode);
                addUmentEventWatch("bus_page_mileage_coupon_clicked");
            }
        });

        availableCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(80, 1) != null) {
                    PatchDispatcher.getPatch(80, 1).dispatch(1, new Object[]{v}, this);
                    return ;
                }

                if (null != bottomPopView) {
                    bottomPopView.hiden();
                }
            }
        });

        bottomPopView.setContentView(contentView);
    }

    private void exchangeCoupon(String couponCode) {
        if (PatchDispatcher.getPatch(76, 5) != null) {
            PatchDispatcher.getPatch(76, 5).dispatch(5, new Object[]{couponCode}, this);
            return;
        }

        // The loading dialog stays up until the callback dismisses it, on success or on an error
        // code.
        BaseBusinessUtil.showLoadingDialog(BusMileageActivity.this, "兑换中…");
        CouponApi couponApi = new CouponApi();
        // The second argument tags the exchange as coming from mileage; the callback casts the
        // untyped result to a list of send results.
        couponApi.sendCoupon(couponCode, "mileage", new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object apiReturnValueT) {
                handleExchangeResult((ApiReturnValue<ArrayList<SendCouponResultModel>>) apiReturnValueT);
            }

            void handleExchangeResult(ApiReturnValue<ArrayList<SendCouponResultModel>> apiReturnValue) {
                if (PatchDispatcher.getPatch(81, 1) != null) {
                    PatchDispatcher.getPatch(81, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return ;
                }

                BaseBusinessUtil.dissmissDialog(BusMileageActivity.this);
                // Code 1 means success: the mileage the exchange took is read again, as after a
                // gift.
                if (apiReturnValue.getCode() == 1) {
                    // Shows the count from the current list; the list itself changes only when
                    // loadMileage returns and showMileage replaces coupons.
                    popupCouponNumberText.setText(String.valueOf(coupons.size()));
                    ToastView.showToast("兑换成功", BusMileageActivity.this);
                    loadMileage();
                } else {
                    ToastView.showToast(apiReturnValue.getMessage(), BusMileageActivity.this);
                }
            }
        });
    }

    private void initButtonListeners() {
        if (PatchDispatcher.getPatch(76, 6) != null) {
            PatchDispatcher.getPatch(76, 6).dispatch(6, new Object[0], this);
            return;
        }

        addMileageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(82, 1) != null) {
                    PatchDispatcher.getPatch(82, 1).dispatch(1, new Object[]{v}, this);
                    return ;
                }

                addUmentEventWatch("Punch_For_Mileage");
                // The destination depends on the app build: the order list in one variant, the
                // home page through the bus router in another, and the order list route otherwise.
                if (AppUtil.isBusKeYunApp()) {
                    BusIntentHelper.openOrderList((Context) BusMileageActivity.this);
                } else if(AppUtil.isBusApp()){
                    Bus.callData(context, "mainbushost/showHome", 1);
                } else {
                    Bus.callData(context, "busbushost/showBusOrderList");
                }
            }
        });

        giftMileageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(83, 1) != null) {
                    PatchDispatcher.getPatch(83, 1).dispatch(1, new Object[]{v}, this);
                    return ;
                }

                addUmentEventWatch("Gift_Mileage");
                Intent intent = new Intent();
                intent.setClass(BusMileageActivity.this, BusGiftMileageActivity.class);
                // Started for a result so that onActivityResult can reload after a successful
                // gift.
                startActivityForResult(intent, requestCodeGiftMileage);
            }
        });
    }

    private void showMileage(BusMileageModel mileageModel) {
        if (PatchDispatcher.getPatch(76, 7) != null) {
            PatchDispatcher.getPatch(76, 7).dispatch(7, new Object[]{mileageModel}, this);
            return;
        }

        // Each character of the mileage string becomes one box: for "4321" four boxes are added,
        // the first three with a 6dp right margin and the last with none.
        if (StringUtil.strIsNotEmpty(mileageModel.getClockMileage())) {
            int length = mileageModel.getClockMileage().toString().length();

            // Cleared first so that a reload does not append a second row of digits.
            mileageNumberLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                String number = String.valueOf(mileageModel.getClockMileage().charAt(i));
                if (i + 1 == length) {
                    mileageNumberLayout.addView(createItemView(number, false));
                } else {
                    mileageNumberLayout.addView(createItemView(number, true));
                }
            }
        } else {
            // An empty mileage is stored as "0" so the percentage below parses to 0 instead of
            // parsing an empty string; the digit row is left as it was.
            mileageModel.setClockMileage(String.valueOf(0));
        }

        // Notes, when present, replace the result description; otherwise the description shows.
        if (!StringUtil.emptyOrNull(mileageModel.getNotes())) {
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setText(mileageModel.getNotes());
            resultDescText.setVisibility(View.GONE);
        } else {
            noteLayout.setVisibility(View.GONE);
            resultDescText.setVisibility(View.VISIBLE);
        }

        int percent = 0;
        if (mileageModel != null) {
            // Mileage divided by 100 with integer division: "4321" gives 43, and "12000" gives
            // 120, which the cap below lowers to 95.
            percent = Integer.valueOf(mileageModel.getClockMileage()) / 100;
        }

        //百分比取到95%
        if (percent > 95)
            percent = 95;
        // The percentage is wrapped in a font tag, blue for one app variant and red otherwise.
        if (AppUtil.isBusKeYunApp()) {
            beatOthersText.setText(Html.fromHtml("您打败了全国<font color='#006EFF'>" + percent + "%</font>的用户"));
        } else {
            beatOthersText.setText(Html.fromHtml("您打败了全国<font color='#FF0000'>" + percent + "%</font>的用户"));
        }

        if (!PubFun.isEmpty(mileageModel.getCouponList())) {
            // The field now points at the server's list; the adapter only sees it through
            // setCoupons below.
            coupons = mileageModel.getCouponList();
        } else {
            coupons = new ArrayList<>();
        }

        // The badge, the empty text and the list all follow coupons.
        availableCouponNumberText.setText(String.valueOf(coupons.size()));
        popupCouponNumberText.setText(String.valueOf(coupons.size()));
        if (coupons.size() == 0) {
            noCouponText.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            noCouponText.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
            // Only a non-empty list is passed to the adapter; with zero coupons the list view is
            // hidden and the adapter keeps its previous list.
            couponAdapter.setCoupons(coupons);
        }

        // 带showUp参数进入时自动展开一次优惠券列表
        if (showUpOnLaunch) {
            // Cleared before the click so that reloads after a gift or an exchange do not open the
            // popup again; performClick runs the page header listener set in initViews.
            showUpOnLaunch = false;
            availableCouponLayout.performClick();
        }
    }

    /**
     * Wraps one digit in a centered horizontal LinearLayout; the patch call passes the flag as a
     * Byte, 1 for true and 0 for false.
     */
    public LinearLayout createItemView(String number, boolean hasRightMargin) {
        if (PatchDispatcher.getPatch(76, 8) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(76, 8).dispatch(8, new Object[]{number, new Byte(hasRightMargin ? (byte) 1 : (byte) 0)}, this);
        }

        int dp6 = UiUtil.dpToPx(this, 6.0);

        TextView textView = (TextView) LayoutInflater.from(BusMileageActivity.this).inflate(R.layout.item_mileage, null);
        textView.setText(number);

        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (hasRightMargin) {
            lparam.rightMargin = dp6;//右边距6dp
        }

        LinearLayout layout = new LinearLayout(BusMileageActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // The margin params go on the wrapper, so the spacing falls between wrappers inside
        // mileageNumberLayout.
        layout.setLayoutParams(lparam);
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(76, 9) != null) {
            PatchDispatcher.getPatch(76, 9).dispatch(9, new Object[]{requestCode, resultCode, data}, this);
            return ;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed gift leaves the shown mileage as it is.
        if (resultCode == RESULT_OK && requestCode == requestCodeGiftMileage) {
            //送出里程成功，需要刷新显示
            loadMileage();
        }
    }

    private void loadMileage() {
        if (PatchDispatcher.getPatch(76, 10) != null) {
            PatchDispatcher.getPatch(76, 10).dispatch(10, new Object[0], this);
            return;
        }

        // The callback dismisses this dialog before it acts on either outcome.
        BaseBusinessUtil.showLoadingDialog(BusMileageActivity.this, "正在获取我的里程…");
        mileageDataStore.fetchMileage(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object apiReturnValueT) {
                handleMileageResult((ApiReturnValue<BusMileageModel>) apiReturnValueT);
            }
            void handleMileageResult(ApiReturnValue<BusMileageModel> mileageReturnValue) {
                if (PatchDispatcher.getPatch(84, 1) != null) {
                    PatchDispatcher.getPatch(84, 1).dispatch(1, new Object[]{mileageReturnValue}, this);
                    return ;
                }
                BaseBusinessUtil.dissmissDialog(BusMileageActivity.this);
                // A null result is treated as a network error, shown as a toast before the screen
                // closes. A non-OK result shows the server message in a dialog whose button also
                // closes the screen.
                if (mileageReturnValue != null) {
                    if (mileageReturnValue.isOk()) {
                        showMileage(mileageReturnValue.getReturnValue());
                    } else {
                        BaseBusinessUtil.showInfosDialog(BusMileageActivity.this, mileageReturnValue.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(85, 1) != null) {
                                    PatchDispatcher.getPatch(85, 1).dispatch(1, new Object[]{v}, this);
                                    return ;
                                }
                                finish();
                            }
                        });
                    }
                } else {
                    ToastView.showToast("网络请求出错", BusMileageActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyBack(int requestCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(76, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(76, 11).dispatch(11, new Object[]{requestCode, event}, this);
        }

        // Back closes an open coupon popup and consumes the key; the default back handling runs
        // only when the popup is hidden.
        if (bottomPopView.isShow()) {
            bottomPopView.hiden();
            return true;
        } else {
            return super.onKeyBack(requestCode,event);
        }
    }
}

/*
 * Runs the order-payment screen. It shows the order summary from a ZTOrderPayInfo and lists
 * CommonPayType rows; a tap sends a server pay request chosen by order type and pay code, then
 * hands off to a pay app, SDK or web page. Results return through activity results, EventBus
 * subscribers, the PayResultCallBack handlePayResult and flags read in onResume, and most success
 * paths meet in payBackToOrder, which opens the page for the order type. A Handler ticks the
 * deadline countdown and delays the credit-pay sign-up query. Each method first asks
 * PatchDispatcher for a patch under a fixed id pair and, when one exists, runs it instead of its
 * own body.
 */
package com.zt.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.qqpay.sdk.QQPaySdk;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.OrderPayApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.Config;
import com.zt.base.config.PayType;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.impl.ConcreteAction;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.PayInfoModel;
import com.zt.base.model.WXPayReq;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.flight.FlightRemoveInsuranceResponse;
import com.zt.base.uc.FlightDetailDialog;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PayResult;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.wxapi.WXPayCallback;

import ctrip.android.bus.Bus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

@Route(path = "/base/ztpay")
public class ZTPayActivity extends ZTBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PayResultCallBack {
	private static final String TAG = "ZTPayActivity";
	/**
	 * Request code handed to the web pay page in switchH5WebPay, so that onActivityResult can tell
	 * that page's result apart from the bank chooser's PAY_BANK_CHOOSE.
	 */
	private final int PAY_REQUEST_CODE = 10111;
	/**
	 * What codes for mHandler: MSG_PAY_COUNTDOWN is the self-repeating one-second countdown tick,
	 * and MSG_QUERY_CREDITPAY triggers the delayed credit-pay status query.
	 */
	private final int MSG_PAY_COUNTDOWN = 538316840;
	private final int MSG_QUERY_CREDITPAY = 538316841;

	private UITitleBarView titleBarView;
	private String mOrderNumber;
	private String goodsId;
	private OrderPayApiImpl mApiImpl;
	private ZTOrderPayInfo mZtPayInfo;
	private PayListAdapter mPayAdapter;
	private ArrayList<CommonPayType> mPayBankList;
	private ListView payListview;
	private CommonPayType mSelectPayType;
	/**
	 * Part of the isPayValid test. It starts true and the shown code never reassigns it.
	 */
	private boolean mCanPayFlag = true;
	/**
	 * Makes sure the expiry step in the countdown runs once. It is set when the deadline passes
	 * and cleared again by any tick that is still valid.
	 */
	private boolean invalidRefreshed;
	private LinearLayout creditPayView;
	/**
	 * Built once by showCreditPayList and reused on every later call, together with creditPayView.
	 */
	private SimpleDialogShow creditPayDialog;
	/**
	 * Set just before the sign-up request goes out in creditPayClickEvent. While it is true,
	 * onResume starts a status query when the user comes back from the sign-up app. A matched
	 * query result, any error and signCreditError all clear it.
	 */
	private boolean signCreditPay = false;
	private CreditPayInfoModel selectedCredit;
	/**
	 * True for the domestic and global flight order types. Together with a non-empty
	 * getOrderDetailDescV2, it makes initView show the flight detail row.
	 */
	private boolean isFromFlight = false;
	/**
	 * Set just before a confirmed bank-pay success calls payBackToOrder, so the flight branch
	 * there skips the recommend page. The delayed runnable resets it to false.
	 */
	private boolean isFromBankPay = false;
	public static final String FROM_TRANSFER_DETAIL = "transferDetail";
	public static final String FROM_PAGE = "from_page";
	/**
	 * Read from the FROM_PAGE extra. It is passed on to the flight order detail page, and the
	 * FROM_TRANSFER_DETAIL value sends flight successes to the transfer detail page instead.
	 */
	public String fromPage = "";

	/**
	 * Serves both message codes on the main looper. A countdown tick reschedules itself only while
	 * the payment window is open. Once it closes, the title is cleared and toOrderActivity runs,
	 * and invalidRefreshed stops a later stray tick from leaving the screen a second time.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchDispatcher.getPatch(1375, 1) != null) {
				PatchDispatcher.getPatch(1375, 1).dispatch(1, new Object[]{msg}, this);
				return;
			}

			switch (msg.what) {
				case MSG_PAY_COUNTDOWN:
					if (isPayValid()) {
						// Removing before re-sending keeps at most one pending tick, even if
						// countdownIfNeed also queued one.
						mHandler.removeMessages(MSG_PAY_COUNTDOWN);
						mHandler.sendEmptyMessageDelayed(MSG_PAY_COUNTDOWN, 1000);
						titleBarView.setRightText(getPayCountdownText());
						invalidRefreshed = false;
					} else if (!invalidRefreshed) {
						invalidRefreshed = true;
						titleBarView.setRightText("");
						toOrderActivity();
					}
					break;
				case MSG_QUERY_CREDITPAY:
					querySignCreditPay();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The order matters here. initTitle creates titleBarView, which initView and the countdown
	 * write to. initData must fill mZtPayInfo before initView and countdownIfNeed read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1345, 1) != null) {
			PatchDispatcher.getPatch(1345, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_pay);
		initTitle();
		initData();
		initView();
		countdownIfNeed();
		addUmentEventWatch("PAYC");
	}

	/**
	 * Flags for the pay-app round trip, read and cleared in onResume. isPayBack is set by the
	 * open_web_alipay subscriber, and isZlPay is set by doT6Pay.
	 */
	private boolean isPayBack = false;
	private boolean isZlPay = false;

	/**
	 * Runs when the user comes back from an external app. At most one branch fires, checked in
	 * this order: the doT6Pay return first, then the web alipay return, then the credit-pay
	 * sign-up, which is checked 1000 ms later.
	 */
	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(1345, 2) != null) {
			PatchDispatcher.getPatch(1345, 2).dispatch(2, new Object[0], this);
			return;
		}

		super.onResume();
		if (isZlPay) {
			isZlPay = false;
			showPayResultDialog(true);
		} else if (isPayBack) {
			isPayBack = false;
			dissmissDialog();
			showPayResultDialog(false);
		} else if (signCreditPay) {
			querySignCreditPay(1000L);
		}
	}

	private void initTitle() {
		if (PatchDispatcher.getPatch(1345, 3) != null) {
			PatchDispatcher.getPatch(1345, 3).dispatch(3, new Object[0], this);
			return;
		}

		// Builds the title bar with the themed color. Its left button opens the same
		// leave-confirmation as the hardware back key.
		titleBarView = initTitleSetColor("", AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
		titleBarView.setButtonClickListener(new IButtonClickListener() {

			@Override
			public boolean left(View clickView) {
				if (PatchDispatcher.getPatch(1346, 1) != null)
					return (Boolean) PatchDispatcher.getPatch(1346, 1).dispatch(1, new Object[]{clickView}, this);

				onBack();
				return true;
			}
		});
	}

	/**
	 * Fills the order, pay types and order number from a JSON payload. initData later falls back
	 * to intent extras only for the fields still left unset here, so values set here win.
	 */
	@Override
	protected void initScriptParams(JSONObject data) {
		if (PatchDispatcher.getPatch(1345, 4) != null) {
			PatchDispatcher.getPatch(1345, 4).dispatch(4, new Object[]{data}, this);
			return;
		}

		mZtPayInfo = JsonTools.getBean(data.optJSONObject("ztPayInfo").toString(), ZTOrderPayInfo.class);
		mPayBankList = (ArrayList<CommonPayType>) JsonTools.getBeanList(data.optJSONArray("payTypes").toString(), CommonPayType.class);
		mOrderNumber = data.optString("orderNumber");
	}

	private void initData() {
		if (PatchDispatcher.getPatch(1345, 5) != null) {
			PatchDispatcher.getPatch(1345, 5).dispatch(5, new Object[0], this);
			return;
		}

		// mZtPayInfo must be non-null after these fallbacks, because getOrderType is called on it
		// directly below and in most other methods.
		if (mZtPayInfo == null)
			mZtPayInfo = (ZTOrderPayInfo) getIntent().getSerializableExtra("ztPayInfo");
		if (mPayBankList == null)
			mPayBankList = (ArrayList<CommonPayType>) getIntent().getSerializableExtra("payTypes");
		if (StringUtil.strIsEmpty(mOrderNumber))
			mOrderNumber = getIntent().getStringExtra("orderNumber");

		// Only these four order types log page events. The flight types also set isFromFlight for
		// the detail row in initView.
		if ("pay_type_flight".equals(mZtPayInfo.getOrderType())) {
			isFromFlight = true;
			addUmentEventWatch("Flight_billling");
			actionZTLogPage("", "");
		} else if ("pay_type_train_cloud_rob".equals(mZtPayInfo.getOrderType())) {
			actionZTLogPage("", "");
		} else if ("pay_type_flight_global".equals(mZtPayInfo.getOrderType())) {
			isFromFlight = true;
			addUmentEventWatch("global_Flight_billling");
			actionZTLogPage("", "");
		} else if ("pay_type_hotel".equals(mZtPayInfo.getOrderType())) {
			addUmentEventWatch("");
			actionZTLogPage("", "");
		}

		fromPage = getIntent().getStringExtra(FROM_PAGE);

		mApiImpl = new OrderPayApiImpl();
	}

	/**
	 * Binds the order texts and hides each text view whose source string is empty. It then sets up
	 * the pay list and shows the credit-pay row only when credit-pay info exists.
	 */
	private void initView() {
		if (PatchDispatcher.getPatch(1345, 6) != null) {
			PatchDispatcher.getPatch(1345, 6).dispatch(6, new Object[0], this);
			return;
		}

		AppViewUtil.setText(this, R.id.txt_pay_title, Html.fromHtml(mZtPayInfo.getTitle()));
		AppViewUtil.setText(this, R.id.txt_pay_sub_title, mZtPayInfo.getSubTitle());
		AppViewUtil.setText(this, R.id.txt_pay_desc, mZtPayInfo.getDescription());
		AppViewUtil.setText(this, R.id.txt_pay_policy, mZtPayInfo.getPolicy());
		if ("pay_type_hotel".equals(mZtPayInfo.getOrderType())) {
			AppViewUtil.setTextColor(this, R.id.txt_pay_desc, getResources().getColor(R.color.orange));
		}
		AppViewUtil.setVisibility(this, R.id.txt_pay_title, StringUtil.strIsEmpty(mZtPayInfo.getTitle()) ? View.GONE : View.VISIBLE);
		AppViewUtil.setVisibility(this, R.id.txt_pay_sub_title, StringUtil.strIsEmpty(mZtPayInfo.getSubTitle()) ? View.GONE : View.VISIBLE);
		AppViewUtil.setVisibility(this, R.id.txt_pay_desc, StringUtil.strIsEmpty(mZtPayInfo.getDescription()) ? View.GONE : View.VISIBLE);
		AppViewUtil.setVisibility(this, R.id.txt_pay_policy, StringUtil.strIsEmpty(mZtPayInfo.getPolicy()) ? View.GONE : View.VISIBLE);
		AppViewUtil.setText(this, R.id.txt_pay_total_price, "" + PubFun.subZeroAndDot(mZtPayInfo.getTotalPrice()));

		// The remark from the order info wins over the per-order-type config remark. When both are
		// empty, the remark view is hidden.
		String topRemark = ZTConfig.getString(mZtPayInfo.getOrderType() + "_remark", "");
		if (StringUtil.strIsNotEmpty(mZtPayInfo.getTopRemark()))
			topRemark = mZtPayInfo.getTopRemark();
		AppViewUtil.setVisibility(this, R.id.txt_pay_remark, StringUtil.strIsEmpty(topRemark) ? View.GONE : View.VISIBLE);
		AppViewUtil.setText(this, R.id.txt_pay_remark, topRemark);

		AppViewUtil.setVisibility(this, R.id.txt_pay_tag, StringUtil.strIsEmpty(mZtPayInfo.getTag()) ? View.GONE : View.VISIBLE);
		AppViewUtil.setText(this, R.id.txt_pay_tag, mZtPayInfo.getTag());

		bandPayBankList();

		if (mZtPayInfo.getCreditPayInfo() != null) {
			AppViewUtil.setVisibility(this, R.id.rlayCreditPay, View.VISIBLE);
			AppViewUtil.setText(this, R.id.txtCreditTitle, mZtPayInfo.getCreditPayInfo().getCreditPayTitle());
			AppViewUtil.setText(this, R.id.txtCreditSubTitle, mZtPayInfo.getCreditPayInfo().getCreditPayDescribe());
			// The info icon opens the credit-pay description URL in the browser page. A tap on the
			// whole row opens the channel chooser dialog instead.
			AppViewUtil.setClickListener(this, R.id.imgCreditDesc, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(1357, 1) != null) {
						PatchDispatcher.getPatch(1357, 1).dispatch(1, new Object[]{v}, this);
						return;
					}

					BaseActivityHelper.ShowBrowseActivity(context, "", mZtPayInfo.getCreditPayInfo().getCreditPayUrl());
				}
			});
			AppViewUtil.setClickListener(this, R.id.rlayCreditPay, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(1371, 1) != null) {
						PatchDispatcher.getPatch(1371, 1).dispatch(1, new Object[]{v}, this);
						return;
					}

					showCreditPayList(mZtPayInfo.getCreditPayInfo().getCreditPayInfos());
				}
			});
		}

		if (mZtPayInfo.isGuarantee()) {
			//如果是保价中的订单，修改标题
			titleBarView.setTitleText("");
		}
		if (isFromFlight && mZtPayInfo != null && StringUtil.strIsNotEmpty(mZtPayInfo.getOrderDetailDescV2()))
			AppViewUtil.setVisibility(this, R.id.lay_flight_order_detail, View.VISIBLE);
		else
			AppViewUtil.setVisibility(this, R.id.lay_flight_order_detail, View.GONE);
		AppViewUtil.setClickListener(this, R.id.lay_flight_order_detail, this);
	}

	/**
	 * Replaces a missing pay list with an empty one so the adapter always gets a list. Row taps go
	 * to onItemClick.
	 */
	private void bandPayBankList() {
		if (PatchDispatcher.getPatch(1345, 7) != null) {
			PatchDispatcher.getPatch(1345, 7).dispatch(7, new Object[0], this);
			return;
		}

		if (mPayBankList == null)
			mPayBankList = new ArrayList<>();
		mPayAdapter = new PayListAdapter(this, mPayBankList);
		payListview = (ListView) findViewById(R.id.pay_listview);
		payListview.setAdapter(mPayAdapter);
		payListview.setOnItemClickListener(this);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(1345, 8) != null)
			return (Boolean) PatchDispatcher.getPatch(1345, 8).dispatch(8, new Object[]{keyCode, event}, this);

		onBack();
		return true;
	}

	/**
	 * Asks the user to confirm before leaving. The title uses the order's return remark when one
	 * is set and a default prompt otherwise. Only the right-hand choice (isLeft false) leaves,
	 * through toOrderActivity.
	 */
	private void onBack() {
		if (PatchDispatcher.getPatch(1345, 9) != null) {
			PatchDispatcher.getPatch(1345, 9).dispatch(9, new Object[0], this);
			return;
		}

		String remarkfooter = "";
		// Every branch assigns the same literal as the default, so remarkfooter does not depend on
		// the order type here.
		if ("pay_type_flight".equals(mZtPayInfo.getOrderType())
				|| "pay_type_flight_global".equals(mZtPayInfo.getOrderType())) {
			remarkfooter = "";
		} else if ("pay_type_train_cloud_rob".equals(mZtPayInfo.getOrderType())) {
			remarkfooter = "";
		}

		String title = mZtPayInfo == null || TextUtils.isEmpty(mZtPayInfo.getReturnPreviousRemark()) ? "尚未完成支付，是否确定要离开当前页面?" : mZtPayInfo.getReturnPreviousRemark();
		BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

			@Override
			public void onSelect(boolean isLeft) {
				if (PatchDispatcher.getPatch(1374, 1) != null) {
					PatchDispatcher.getPatch(1374, 1).dispatch(1, new Object[]{(byte) (isLeft ? 1 : 0)}, this);
					return;
				}

				if (!isLeft) toOrderActivity();

			}
		}, "", title, remarkfooter, "");
	}

	/**
	 * Leaves the screen with follow-up work that depends on the order type. Append-invoice and
	 * rebook orders open the flight order detail, cloud-rob extra orders post two refresh events,
	 * and hotel orders post a hotel update. Every type, including the ones with an empty branch,
	 * ends in finish().
	 */
	private void toOrderActivity() {
		if (PatchDispatcher.getPatch(1345, 10) != null) {
			PatchDispatcher.getPatch(1345, 10).dispatch(10, new Object[0], this);
			return;
		}

		String orderType = mZtPayInfo.getOrderType();
		if ("pay_type_flight".equals(orderType)
				|| "pay_type_flight_global".equals(orderType)) {
		} else if ("pay_type_flight_append_invoice".equals(orderType)
				|| "pay_type_flight_rebook".equals(orderType)) {
			Bus.callData(context, "flightbushost/showFlightOrderDetail", mOrderNumber, false, fromPage);
		} else if ("pay_type_train_cloud_rob".equals(orderType)) {
		} else if ("pay_type_train_cloud_rob_extra".equals(orderType)) {
			//用户支付完成后，拉取最新数据
			EventBus.getDefault().post(2, "monitor_data_changed");
			EventBus.getDefault().post(1, "REFRESH_ORDER_DETATIL");
		} else if ("pay_type_hotel".equals(orderType)) {
			EventBus.getDefault().post(0, "UPDATE_HOTEL_INPUT");
		}
		finish();
	}

	/**
	 * Starts the countdown only while payment is still allowed. Clearing first avoids a second
	 * tick chain.
	 */
	private void countdownIfNeed() {
		if (PatchDispatcher.getPatch(1345, 11) != null) {
			PatchDispatcher.getPatch(1345, 11).dispatch(11, new Object[0], this);
			return;
		}

		mHandler.removeMessages(MSG_PAY_COUNTDOWN);
		if (isPayValid()) mHandler.sendEmptyMessage(MSG_PAY_COUNTDOWN);
	}

	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(1345, 12) != null) {
			PatchDispatcher.getPatch(1345, 12).dispatch(12, new Object[0], this);
			return;
		}

		// Pending countdown ticks are removed so they cannot run toOrderActivity after the
		// activity is gone. Queued credit-pay query messages are not removed here.
		super.onDestroy();
		mHandler.removeMessages(MSG_PAY_COUNTDOWN);
	}

	/**
	 * Turns the seconds left before getLastPayDate, measured against server time, into hours,
	 * minutes and seconds. For example, 3725 s gives h=1, m=(3725-3600)/60=2 and
	 * s=3725-3600-120=5. Hours are written only when above zero, and 59 s gives just m=0, s=59. A
	 * missing or past deadline gives an empty string.
	 */
	private String getPayCountdownText() {
		if (PatchDispatcher.getPatch(1345, 13) != null)
			return (String) PatchDispatcher.getPatch(1345, 13).dispatch(13, new Object[0], this);

		Date end = getLastPayDate();
		if (end == null) return "";

		Date now = PubFun.getServerTime();
		long mss = (end.getTime() - now.getTime()) / 1000;
		if (mss < 0) return "";

		StringBuilder sb = new StringBuilder();
		int h = (int) (mss / 3600);
		int m = (int) ((mss - h * 3600L) / 60);
		int s = (int) (mss - h * 3600L - m * 60L);
		if (h > 0) sb.append(h).append("");
		sb.append(m).append("").append(s).append("");
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(1345, 14) != null) {
			PatchDispatcher.getPatch(1345, 14).dispatch(14, new Object[]{v}, this);
			return;
		}

		if (v.getId() == R.id.lay_flight_order_detail) {
			initFlightDetailDialog();
		}
	}

	private void initFlightDetailDialog() {
		if (PatchDispatcher.getPatch(1345, 15) != null) {
			PatchDispatcher.getPatch(1345, 15).dispatch(15, new Object[0], this);
			return;
		}

		FlightDetailDialog flightDetailDialog = new FlightDetailDialog(this);
		flightDetailDialog.setData(mZtPayInfo);
		flightDetailDialog.setCancelable(true);
		flightDetailDialog.show();
	}

	/**
	 * Valid only when the order, a parsable last-pay time and mCanPayFlag are all present, and
	 * server time is still before that deadline. This drives both the countdown and the expiry
	 * exit.
	 */
	private boolean isPayValid() {
		if (PatchDispatcher.getPatch(1345, 16) != null)
			return (Boolean) PatchDispatcher.getPatch(1345, 16).dispatch(16, new Object[0], this);

		if (mZtPayInfo != null) {
			Date now = PubFun.getServerTime();
			Date last = getLastPayDate();
			return last != null && mCanPayFlag && now.before(last);
		}

		return false;
	}

	/**
	 * Parses getLastPayTime through DateUtil. A null result makes both isPayValid and the
	 * countdown text treat the deadline as absent.
	 */
	private Date getLastPayDate() {
		if (PatchDispatcher.getPatch(1345, 17) != null)
			return (Date) PatchDispatcher.getPatch(1345, 17).dispatch(17, new Object[0], this);

		return DateUtil.StrToDate(mZtPayInfo.getLastPayTime());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (PatchDispatcher.getPatch(1345, 18) != null) {
			PatchDispatcher.getPatch(1345, 18).dispatch(18, new Object[]{parent, view, position, id}, this);
			return;
		}

		// Taps that PubFun counts as a fast double click are dropped, so one payment does not
		// start twice.
		if (PubFun.isFastDoubleClick()) return;

		mSelectPayType = mPayAdapter.getItem(position);
		onItemPayClick();
	}

	/**
	 * An unsupported pay type never starts payment. It shows its tips in a warning dialog, and
	 * only when tips exist.
	 */
	private void onItemPayClick() {
		if (PatchDispatcher.getPatch(1345, 19) != null) {
			PatchDispatcher.getPatch(1345, 19).dispatch(19, new Object[0], this);
			return;
		}

		String tips = mSelectPayType.getTips();
		if (mSelectPayType.getIsSupport()) {
			dispatchPay();
		} else {
			if (!TextUtils.isEmpty(tips))
				BaseBusinessUtil.showWaringDialog(this, tips);
		}
	}

	/**
	 * The weixin code needs a supported app first. Other codes with sub-types open the bank
	 * chooser, first through a confirm dialog when tips exist, and the choice returns in
	 * onActivityResult. Codes without sub-types pay directly.
	 */
	private void dispatchPay() {
		if (PatchDispatcher.getPatch(1345, 20) != null) {
			PatchDispatcher.getPatch(1345, 20).dispatch(20, new Object[0], this);
			return;
		}

		if ("weixin".equalsIgnoreCase(mSelectPayType.getCode())) {
			if (BaseBusinessUtil.isWxPaySupport(this)) {
				performPay(mSelectPayType);
			} else {
				showToastMessage("很抱歉，手机未安装微信或版本不支持。");
			}
		} else {
			if (mSelectPayType.getSubTypes() != null && mSelectPayType.getSubTypes().size() > 0) {
				String tips = mSelectPayType.getTips();
				if (!TextUtils.isEmpty(tips)) {
					BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

						@Override
						public void onSelect(boolean isLeft) {
							if (PatchDispatcher.getPatch(1376, 1) != null) {
								PatchDispatcher.getPatch(1376, 1).dispatch(1, new Object[]{(byte) (isLeft ? 1 : 0)}, this);
								return;
							}

							// Only the left choice opens the chooser. The right button is labelled
							// for another pay method and just closes the dialog.
							if (isLeft) {
								BaseActivityHelper.showBankChooseActivity(ZTPayActivity.this, mSelectPayType);
							}
						}
					}, "", tips, "其他支付方式", "");
				} else
					BaseActivityHelper.showBankChooseActivity(this, mSelectPayType);
			} else {
				performPay(mSelectPayType);
			}
		}
	}

	/**
	 * Each test below compares the order type to a different literal, so at most one branch runs,
	 * and a type that matches none does nothing. Cloud-rob orders go through orderPay, cloud-rob
	 * extra orders through rechargePay, and the flight and hotel types through orderPayAll.
	 * Append-invoice orders pass 1 as the last argument, and the others pass 0.
	 */
	private void performPay(final CommonPayType payType) {
		if (PatchDispatcher.getPatch(1345, 21) != null) {
			PatchDispatcher.getPatch(1345, 21).dispatch(21, new Object[]{payType}, this);
			return;
		}

		// For cloud-rob and cloud-rob extra orders, non-empty tips must be confirmed with the left
		// button before paying. The right button is labelled as another pay method and cancels.
		if ("pay_type_train_cloud_rob".equals(mZtPayInfo.getOrderType())) {
			String tipsMessage = payType.getTips();
			if (!TextUtils.isEmpty(tipsMessage)) {
				BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

					@Override
					public void onSelect(boolean isLeft) {
						if (PatchDispatcher.getPatch(1377, 1) != null) {
							PatchDispatcher.getPatch(1377, 1).dispatch(1, new Object[]{(byte) (isLeft ? 1 : 0)}, this);
							return;
						}

						if (isLeft) orderPay();
					}

				}, "", tipsMessage, "其他支付方式", "");
			} else {
				orderPay();
			}
		}
		if ("pay_type_flight".equals(mZtPayInfo.getOrderType())
				|| "pay_type_flight_global".equals(mZtPayInfo.getOrderType())
				|| "pay_type_flight_rebook".equals(mZtPayInfo.getOrderType())
				|| "pay_type_flight_rob".equals(mZtPayInfo.getOrderType())) {
			orderPayAll("", payType, 0);
		}

		if ("pay_type_flight_append_invoice".equals(mZtPayInfo.getOrderType())) {
			orderPayAll("", payType, 1);
		}
		if ("pay_type_train_cloud_rob_extra".equals(mZtPayInfo.getOrderType())) {
			final String tipsMessage = payType.getTips();
			if (!TextUtils.isEmpty(tipsMessage)) {
				BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

					@Override
					public void onSelect(boolean isLeft) {
						if (PatchDispatcher.getPatch(1378, 1) != null) {
							PatchDispatcher.getPatch(1378, 1).dispatch(1, new Object[]{(byte) (isLeft ? 1 : 0)}, this);
							return;
						}

						if (isLeft) rechargePay(payType);
					}
				}, "", tipsMessage, "其他支付方式", "");
			} else
				rechargePay(payType);
		}
		if ("pay_type_hotel".equals(mZtPayInfo.getOrderType())) {
			//酒店支付
			orderPayAll("", payType, 0);

			// After the hotel pay request, the order number and pay code are also sent to
			// riskPayCollection. The null check runs after mZtPayInfo has already been used above.
			if (mZtPayInfo != null && payType != null)
				//酒店支付风控收集信息
				riskPayCollection(mZtPayInfo.getPayOrderNumber() + "", payType.getCode());
		}
	}

	/**
	 * Sends one combined pay request, and the Call it returns keeps the progress dialog open.
	 * Success counts only when the result is a JSONObject whose payResult equals "success"
	 * ignoring case; any other result just closes the dialog. Error -999 opens the pay-result
	 * dialog. Errors -888 and -3 go to insurance removal or a re-query prompt, but only when
	 * version matches the literal compared. All other errors fall to the base handler, which also
	 * logs global-flight errors.
	 */
	private void orderPayAll(final String version, final CommonPayType selPayType, final int ziyuanPay){
		if (PatchDispatcher.getPatch(1345, 22) != null) {
			PatchDispatcher.getPatch(1345, 22).dispatch(22, new Object[]{version, selPayType, ziyuanPay}, this);
			return;
		}

		showProgressDialog("正在获取支付信息...", BaseService.getInstance().orderPayAll(version, mZtPayInfo.getPayOrderNumber(), mZtPayInfo.getSuborderNumber(), selPayType, ziyuanPay, new ZTCallbackBase<Object>() {
			@Override
			public void onSuccess(Object returnValue) {
				if (PatchDispatcher.getPatch(1379, 1) != null) {
					PatchDispatcher.getPatch(1379, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				dissmissDialog();
				if (returnValue instanceof JSONObject) {
					if ("success".equalsIgnoreCase(((JSONObject) returnValue).optString("payResult"))) {
						payBackToOrder();
					}
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1379, 2) != null) {
					PatchDispatcher.getPatch(1379, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				dissmissDialog();
				if (error.getCode() == -999) {
					showPayResultDialog(false);
				} else if (error.getCode() == -888 && "".equals(version)) {
					removeFlightInsurance();
				}else if (error.getCode() == -3 && "".equals(version)) {
					reQueryFlightList(error.getMessage());
				}else {
					super.onError(error);
					if ("pay_type_flight_global".equals(mZtPayInfo.getOrderType()))
						addUmentEventWatch("intlpay_promt", "" + error.getCode());
				}
			}
		}));
	}

	/**
	 * Removes flight insurance for the order. On success it updates the total price and the pay
	 * list from the response, so the user can pay again at the new price. Only success is
	 * overridden, so errors use ZTCallbackBase's handling.
	 */
	private void removeFlightInsurance() {
		if (PatchDispatcher.getPatch(1345, 23) != null) {
			PatchDispatcher.getPatch(1345, 23).dispatch(23, new Object[0], this);
			return;
		}

		showProgressDialog("正在取消保险...", BaseService.getInstance().removeFlightInsurance(mOrderNumber, new ZTCallbackBase<FlightRemoveInsuranceResponse>(){
			@Override
			public void onSuccess(FlightRemoveInsuranceResponse response) {
				if (PatchDispatcher.getPatch(1347, 1) != null) {
					PatchDispatcher.getPatch(1347, 1).dispatch(1, new Object[]{response}, this);
					return;
				}

				showToastMessage("已为您移除保险，请继续支付此订单");
				dissmissDialog();
				if (response != null) {
					mZtPayInfo.setTotalPrice(response.getOrderPaymentInfo().getTotalPrice());
					AppViewUtil.setText(ZTPayActivity.this, R.id.txt_pay_total_price, "" + PubFun.subZeroAndDot(mZtPayInfo.getTotalPrice()));
					mPayBankList = (ArrayList<CommonPayType>) response.getPayTypes();
					mPayAdapter.setPayModels(mPayBankList);
				}
			}
		}));
	}

	/**
	 * Shows the server message, or a sold-out default when it is empty. Confirming posts re-query
	 * events for both the global and the domestic flight lists, then closes this screen.
	 */
	private void reQueryFlightList(String message) {
		if (PatchDispatcher.getPatch(1345, 24) != null) {
			PatchDispatcher.getPatch(1345, 24).dispatch(24, new Object[]{message}, this);
			return;
		}

		BaseBusinessUtil.showWaringDialog(ZTPayActivity.this, "", StringUtil.strIsEmpty(message) ? "您选择的舱位已售罄，请重新查询" : message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(1348, 1) != null) {
					PatchDispatcher.getPatch(1348, 1).dispatch(1, new Object[]{v}, this);
					return;
				}

				EventBus.getDefault().post(true, "RE_QUERY_GLOBAL_FLIGHT_LIST");
				EventBus.getDefault().post(2, "RE_QUERY_FLIGHT_LIST");
				finish();
			}
		});
		if ("pay_type_flight_global".equals(mZtPayInfo.getOrderType()))
			addUmentEventWatch("intlpay_promt", "");
	}

	/**
	 * The recharge request for cloud-rob extra orders. A JSONObject whose payResult equals
	 * "success" ignoring case leads to the success route. Error -999 opens the pay-result dialog
	 * after the base error handling.
	 */
	private void rechargePay(CommonPayType selPayType) {
		if (PatchDispatcher.getPatch(1345, 25) != null) {
			PatchDispatcher.getPatch(1345, 25).dispatch(25, new Object[]{selPayType}, this);
			return;
		}

		showProgressDialog("正在获取支付信息...");
		BaseService.getInstance().getRechargePayInfo(selPayType, mZtPayInfo.getPayOrderNumber(), mZtPayInfo.getServiceTypeCode(), mZtPayInfo.getProductCode(), mZtPayInfo.getProductNum(), new ZTCallbackBase<Object>() {

			@Override
			public void onSuccess(Object returnValue) {
				if (PatchDispatcher.getPatch(1349, 1) != null) {
					PatchDispatcher.getPatch(1349, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				dissmissDialog();
				if (returnValue instanceof JSONObject) {
					if ("success".equalsIgnoreCase(((JSONObject) returnValue).optString("payResult"))) {
						payBackToOrder();
					}
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1349, 2) != null) {
					PatchDispatcher.getPatch(1349, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				super.onError(error);
				if (error != null && error.getCode() == -999) {
					showPayResultDialog(false);
				}
			}
		});
	}

	/**
	 * Asks the user whether payment went through. After a doT6Pay return, the answer is first
	 * reported to the server as success or fail. Confirming success sets isFromBankPay and runs
	 * payBackToOrder. The order list is refreshed for either answer. flag is false only on the
	 * doT6Pay path.
	 */
	private void showPayResultDialog(final boolean isZlPayBack) {
		if (PatchDispatcher.getPatch(1345, 26) != null) {
			PatchDispatcher.getPatch(1345, 26).dispatch(26, new Object[]{(byte) (isZlPayBack ? 1 : 0)}, this);
			return;
		}

		String title;
		boolean flag = true;
		if (isZlPayBack) {
			title = "";
			flag = false;
		} else {
			title = "";
			flag = true;
		}
		BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

			@Override
			public void onSelect(boolean isLeft) {
				if (PatchDispatcher.getPatch(1350, 1) != null) {
					PatchDispatcher.getPatch(1350, 1).dispatch(1, new Object[]{(byte) (isLeft ? 1 : 0)}, this);
					return;
				}

				if (isZlPayBack) {
					String status;
					if (isLeft) {
						status = "success";
						addUmentEventWatch("qz_alipay_back", "qz_alipay_back_success");
					} else {
						status = "fail";
						addUmentEventWatch("qz_alipay_back", "qz_alipay_back_fail");
					}
					notifyPayResult(status);
				}
				if (isLeft) {
					isFromBankPay = true;
					payBackToOrder();// 支付成功
				}
				refreshOrderList();
			}
		}, "", title, "支付出现问题", "", flag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchDispatcher.getPatch(1345, 27) != null) {
			PatchDispatcher.getPatch(1345, 27).dispatch(27, new Object[]{requestCode, resultCode, data}, this);
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BaseActivityHelper.PAY_BANK_CHOOSE) {
			if (resultCode == RESULT_OK) {
				// The bank chooser returns the chosen sub pay type, which is paid like any other
				// type through performPay.
				CommonPayType subPayModel = (CommonPayType) data.getSerializableExtra("payModel");
				performPay(subPayModel);
			}
		} else if (requestCode == PAY_REQUEST_CODE) {
			// Handles the result from the web pay page opened by switchH5WebPay. RESULT_OK counts
			// as success; any other result asks the user through the pay-result dialog.
			if (resultCode == RESULT_OK) {
				showToastMessage("");
				payBackToOrder();// 支付成功
			} else {
				showPayResultDialog(false);
			}
		}
	}

	/**
	 * The only shown effect is to set isPayBack, so that the next onResume closes the loading
	 * dialog and asks about the result.
	 */
	@Subcriber(tag = "open_web_alipay")
	private void openWebAlipay(Object object) {
		if (PatchDispatcher.getPatch(1345, 28) != null) {
			PatchDispatcher.getPatch(1345, 28).dispatch(28, new Object[]{object}, this);
			return;
		}

		isPayBack = true;
	}

	/**
	 * Only "9000" leads to the success route. "8000" gets the confirmation-pending toast, and
	 * every other status only gets a toast.
	 */
	@Subcriber(tag = "ALIPAY_RESULT")
	public void alipayResult(String myResultStatus) {
		if (PatchDispatcher.getPatch(1345, 29) != null) {
			PatchDispatcher.getPatch(1345, 29).dispatch(29, new Object[]{myResultStatus}, this);
			return;
		}

		if (TextUtils.equals(myResultStatus, "9000")) {
			showToastMessage("");
		} else if (TextUtils.equals(myResultStatus, "8000")) {
			showToastMessage("支付结果确认中");
		} else if (TextUtils.equals(myResultStatus, "6001")) {
			showToastMessage("");
		} else {
			showToastMessage("");
		}
		if ("9000".equals(myResultStatus)) {
			payBackToOrder();// 支付成功
		}
	}

	/**
	 * Clears isPayBack so onResume does not ask again. Success requires "0", the value of
	 * BaseResp.ErrCode.ERR_OK; the other codes only show a toast.
	 */
	@Subcriber(tag = "WXPAY_RESULT")
	public void wxPayResult(String result) {
		if (PatchDispatcher.getPatch(1345, 30) != null) {
			PatchDispatcher.getPatch(1345, 30).dispatch(30, new Object[]{result}, this);
			return;
		}

		isPayBack = false;
		String message;
		switch (Integer.parseInt(result)) {
			case BaseResp.ErrCode.ERR_OK:
				message = "";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				message = "";
				break;
			case BaseResp.ErrCode.ERR_COMM:
			default:
				message = "";
				break;
		}
		showToastMessage(message);
		if ("0".equals(result)) {
			payBackToOrder();// 支付成功
		}
	}

	/**
	 * The common success entry. It uses a 700 ms delay before leaving the screen.
	 */
	private void payBackToOrder() {
		if (PatchDispatcher.getPatch(1345, 31) != null) {
			PatchDispatcher.getPatch(1345, 31).dispatch(31, new Object[0], this);
			return;
		}

		payBackToOrder("", 700);
	}

	/**
	 * Logs the flight completion events, shows an optional loading message, and after delay ms
	 * opens the page for the order type. Cloud-rob orders finish and open the monitor page. Flight
	 * orders open transfer detail when fromPage asks for it, otherwise the recommend page when
	 * there was no bank pay and ticket info exists, otherwise the order detail. Other unlisted
	 * types fall back to toOrderActivity.
	 */
	private void payBackToOrder(String loadingMesg, int delay) {
		if (PatchDispatcher.getPatch(1345, 32) != null) {
			PatchDispatcher.getPatch(1345, 32).dispatch(32, new Object[]{loadingMesg, delay}, this);
			return;
		}

		if ("pay_type_flight".equals(mZtPayInfo.getOrderType()))
			addUmentEventWatch("Flight_complete");
		if ("pay_type_flight_global".equals(mZtPayInfo.getOrderType()))
			addUmentEventWatch("global_Flight_complete");

		if (StringUtil.strIsNotEmpty(loadingMesg))
			showProgressDialog(loadingMesg);

		// This Handler is separate from mHandler, so onDestroy does not remove the runnable and it
		// still runs after a quick exit.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (PatchDispatcher.getPatch(1351, 1) != null) {
					PatchDispatcher.getPatch(1351, 1).dispatch(1, new Object[0], this);
					return;
				}

				dissmissDialog();
				if ("pay_type_train_cloud_rob".equals(mZtPayInfo.getOrderType())) {
					finish();
					Bus.callData(context, "mainbushost/showMonitor", 500, Intent.FLAG_ACTIVITY_CLEAR_TOP, 0);
				} else if ("pay_type_flight".equals(mZtPayInfo.getOrderType())) {
					if (FROM_TRANSFER_DETAIL.equals(fromPage)) {
						Bus.callData(context, "mainbushost/showTransferDetail", mOrderNumber, null);
					} else if (!isFromBankPay && mZtPayInfo.getTicketInfo() != null) {
						toRecommendActivity();
					} else {
						Bus.callData(context, "flightbushost/showFlightOrderDetail", mOrderNumber, false, fromPage);
					}
					finish();
				} else if ("pay_type_flight_global".equals(mZtPayInfo.getOrderType())) {
					Bus.callData(context, "flightbushost/showGlobalFlightOrderDetail", mOrderNumber);
					finish();
				} else if ("pay_type_flight_rob".equals(mZtPayInfo.getOrderType())) {
					Bus.callData(context, "flightbushost/showFlightGrabOrderDetail", mOrderNumber, false, fromPage, new ConcreteAction());
					finish();
				} else if ("pay_type_hotel".equals(mZtPayInfo.getOrderType())) {
					Bus.callData(context, "hotelbushost/showHotelOrderDetail", mOrderNumber);
					finish();
				} else {
					toOrderActivity();
				}
				// Cleared after routing so that a later success without a bank pay can reach the
				// recommend page again.
				isFromBankPay = false;
			}
		}, delay);
	}

	/**
	 * Tags the ticket info with the order type and number. Plain and append-invoice flight orders
	 * open the flight recommend page, and all others open the train one. Without ticket info it
	 * calls payBackToOrder. That cannot loop for flight orders, whose branch there calls back here
	 * only when ticket info exists.
	 */
	private void toRecommendActivity() {
		if (PatchDispatcher.getPatch(1345, 33) != null) {
			PatchDispatcher.getPatch(1345, 33).dispatch(33, new Object[0], this);
			return;
		}

		ZTTicketInfo ticketinfo = (ZTTicketInfo) mZtPayInfo.getTicketInfo();
		if (ticketinfo != null) {
			ticketinfo.setTicketType(mZtPayInfo.getOrderType());
			ticketinfo.setOrderNo(mOrderNumber);
			if (ticketinfo.getTicketType().equals("pay_type_flight") || ticketinfo.getTicketType().equals("pay_type_flight_append_invoice")) {
				Bus.callData(context, "flightbushost/showFlightPaySuccessRecommend", ticketinfo);
			} else {
				Bus.callData(context, "trainbushost/showTrainPaySuccessRecommend", ticketinfo);
			}
			finish();
		} else {
			payBackToOrder();
		}
	}

	/**
	 * The payment path for cloud-rob orders. After a doT6Pay submit (isNeedCheckOrderStutas) on a
	 * zlPayFlag 1 order, it first asks the server whether the order is already paid. If so, it
	 * takes the success route; if not, it falls back to doPay. Exceptions are only printed.
	 */
	private void orderPay() {
		if (PatchDispatcher.getPatch(1345, 34) != null) {
			PatchDispatcher.getPatch(1345, 34).dispatch(34, new Object[0], this);
			return;
		}

		try {
			addUmentEventWatch("submit_pay");
			if (mZtPayInfo.getZlPayFlag() == 1 && isNeedCheckOrderStutas) {
				addUmentEventWatch("qz_need_check_orderstatus");
				BaseBusinessUtil.showLoadingDialog(this, "正在获取支付信息...");
				final OrderPayApiImpl apiImpl = new OrderPayApiImpl();
				apiImpl.CheckPay(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

					@Override
					public void post(ApiReturnValue<String> returnValue) {
						if (PatchDispatcher.getPatch(1352, 1) != null) {
							PatchDispatcher.getPatch(1352, 1).dispatch(1, new Object[]{returnValue}, this);
							return;
						}

						if (returnValue.isOk()) {
							dissmissDialog();
							payBackToOrder();
							refreshOrderList();
							addUmentEventWatch("qz_need_check", "qz_need_check_haspay");
						} else {
							doPay();
							if (returnValue.getCode() == 2)
								addUmentEventWatch("qz_need_check", "qz_need_check_notpay");
							else if (returnValue.getCode() == -1)
								addUmentEventWatch("qz_need_check", "qz_need_check_fail");
						}
					}
				});
			} else
				doPay();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Picks the channel by pay code. alipay, or the other literal in the first test, goes to
	 * alipay(); the literal in the second test goes to tenPay(); weixin goes to wxPay(). Every
	 * other code opens the web pay page and logs the credit event.
	 */
	private void doPay() {
		if (PatchDispatcher.getPatch(1345, 35) != null) {
			PatchDispatcher.getPatch(1345, 35).dispatch(35, new Object[0], this);
			return;
		}

		if (mSelectPayType.getCode().equalsIgnoreCase("alipay") || mSelectPayType.getCode().equals("")) {
			alipay();
		} else if (mSelectPayType.getCode().equalsIgnoreCase("")) {
			tenPay();
		} else if (mSelectPayType.getCode().equalsIgnoreCase("weixin")) {
			wxPay(mSelectPayType);
		} else {
			// 直接切H5支付页面
			switchH5WebPay();
			addUmentEventWatch("DGPC_credit");
		}
	}

	/**
	 * Fetches the bank pay info for the selected code. It opens it in the web view with
	 * PAY_REQUEST_CODE, so the result returns through onActivityResult. Only success is
	 * overridden.
	 */
	private void switchH5WebPay() {
		if (PatchDispatcher.getPatch(1345, 36) != null) {
			PatchDispatcher.getPatch(1345, 36).dispatch(36, new Object[0], this);
			return;
		}

		BaseBusinessUtil.showLoadingDialog(this, "正在获取支付信息...");
		BaseService.getInstance().getTrainOrderPayInfo(mSelectPayType.getCode(), mZtPayInfo.getPayOrderNumber(), null, new ZTCallbackBase<PayInfoModel>() {
			@Override
			public void onSuccess(PayInfoModel returnValue) {
				if (PatchDispatcher.getPatch(1353, 1) != null) {
					PatchDispatcher.getPatch(1353, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				dissmissDialog();
				Bus.callData(context, "trainbushost/openWebView", "", returnValue.getBankPayInfo(), PAY_REQUEST_CODE);
			}
		});
	}

	/**
	 * Fetches the weixin pay parameters for the order, then hands them to sendPayReq. Only success
	 * is overridden, so request errors use the base handling.
	 */
	private void wxPay(final CommonPayType payModel) {
		if (PatchDispatcher.getPatch(1345, 37) != null) {
			PatchDispatcher.getPatch(1345, 37).dispatch(37, new Object[]{payModel}, this);
			return;
		}

		addUmentEventWatch("DGPC_weixin");
		BaseBusinessUtil.showLoadingDialog(this, "正在获取支付信息...");
		BaseService.getInstance().getTrainOrderPayInfo(payModel.getCode(), mZtPayInfo.getPayOrderNumber(), null, new ZTCallbackBase<PayInfoModel>() {
			@Override
			public void onSuccess(PayInfoModel returnValue) {
				if (PatchDispatcher.getPatch(1354, 1) != null) {
					PatchDispatcher.getPatch(1354, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				dissmissDialog();
				sendPayReq(returnValue.getWeixinPayInfo());
			}
		});
	}

	/**
	 * Copies the seven server-signed fields into an SDK PayReq. It sends the request only if the
	 * installed app reports at least PAY_SUPPORTED_SDK_INT. Before sending, WXPayCallback is
	 * pointed at this activity, so the result comes back through handlePayResult. The loading
	 * dialog is closed on both branches.
	 */
	private void sendPayReq(WXPayReq wxPayReq) {
		if (PatchDispatcher.getPatch(1345, 38) != null) {
			PatchDispatcher.getPatch(1345, 38).dispatch(38, new Object[]{wxPayReq}, this);
			return;
		}

		PayReq req = new PayReq();
		req.appId = wxPayReq.getAppId();
		req.partnerId = wxPayReq.getPartnerId();
		req.prepayId = wxPayReq.getPrepayId();
		req.nonceStr = wxPayReq.getNonceStr();
		req.timeStamp = wxPayReq.getTimeStamp();
		req.packageValue = wxPayReq.getPackageValue();
		req.sign = wxPayReq.getSign();

		IWXAPI api = WXAPIFactory.createWXAPI(context, wxPayReq.getAppId());
		// 将该app注册到微信
		// 最后发送支付请求
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
			WXPayCallback.setPayResult(this);
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
			msgApi.registerApp(wxPayReq.getAppId());
			api.sendReq(req);
		} else {
			showToastMessage("很抱歉，手机未安装微信或版本不支持。");
		}
		dissmissDialog();
	}

	/**
	 * Fetches the pay string for the QQ wallet. On success it hands the string to sendTenPayQQReq,
	 * and on failure it shows the server message and closes the dialog.
	 */
	private void tenPay() {
		if (PatchDispatcher.getPatch(1345, 39) != null) {
			PatchDispatcher.getPatch(1345, 39).dispatch(39, new Object[0], this);
			return;
		}

		addUmentEventWatch("DGPC_qqwallet");
		BaseBusinessUtil.showLoadingDialog(this, "正在获取支付信息...");
		mApiImpl.getTenPayQQInfo(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

			@Override
			public void post(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1355, 1) != null) {
					PatchDispatcher.getPatch(1355, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				if (returnValue.isOk()) {
					String payString = returnValue.getReturnValue();
					sendTenPayQQReq(payString);
				} else {
					showToastMessage(returnValue.getMessage());
					dissmissDialog();
				}
			}
		});
	}

	/**
	 * Starts QQ payment when QQPaySdk reports support, but refuses a QQ version starting with 4.2
	 * on Android below HONEYCOMB_MR1. PaySuccessActivity is told to report the result to this
	 * activity's handlePayResult.
	 */
	private void sendTenPayQQReq(String reqInfo) {
		if (PatchDispatcher.getPatch(1345, 40) != null) {
			PatchDispatcher.getPatch(1345, 40).dispatch(40, new Object[]{reqInfo}, this);
			return;
		}

		if (QQPaySdk.isQQPaySupported(context)) {
			String qqVer = QQPaySdk.getQQVersion(context);
			if (qqVer != null && qqVer.startsWith("4.2")) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
					showToastMessage(R.string.can_not_support_qq_pay1);
					return;
				}
			}
			PaySuccessActivity.setPayResult(this);
			QQPaySdk.pay(context, reqInfo);
		} else {
			showToastMessage(R.string.can_not_support_qq_pay2);
		}
	}

	/**
	 * Uses the direct form-pay route only when the order's zlPayFlag is 1, the alipay app exists
	 * and the selected type allows it. Otherwise it uses the plain doAlipay flow. On the direct
	 * route, code -1 falls back to doAlipay, 1 goes to doT6Pay with the returned value, and 2
	 * means already paid, so it takes the success route. Other codes take no branch.
	 */
	private void alipay() {
		if (PatchDispatcher.getPatch(1345, 41) != null) {
			PatchDispatcher.getPatch(1345, 41).dispatch(41, new Object[0], this);
			return;
		}

		addUmentEventWatch("");
		BaseBusinessUtil.showLoadingDialog(this, "正在获取支付信息...");
		boolean isAlipayInstalled = PubFun.isAlipayExist(context);
		//直接跳接口
		if (mZtPayInfo.getZlPayFlag() == 1 && isAlipayInstalled && mSelectPayType.isCanT6Pay()) {
			addUmentEventWatch("qz_can_zl_pay");
			mApiImpl.getGoPayInfo(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
				@Override
				public void post(ApiReturnValue<String> returnValue) {
					if (PatchDispatcher.getPatch(1356, 1) != null) {
						PatchDispatcher.getPatch(1356, 1).dispatch(1, new Object[]{returnValue}, this);
						return;
					}

					if (returnValue.getCode() == -1) {
						doAlipay();
						addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_fail");
					} else if (returnValue.getCode() == 1) {
						doT6Pay(returnValue.getReturnValue(), mSelectPayType.getCode());
						addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_success");
					} else if (returnValue.getCode() == 2) {
						addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_haspay");
						dissmissDialog();
						payBackToOrder();// 支付成功
						ToastView.showToast(returnValue.getMessage(), context);
						refreshOrderList();
					}
				}
			});
		} else {
			doAlipay();
		}
	}

	/**
	 * Sets isZlPay so that the next onResume asks about the result, and notifies the server of the
	 * submit. It then posts the form given by ourl for the bank code. The callbacks only close the
	 * loading dialog.
	 */
	public void doT6Pay(String ourl, String bankCode) {
		if (PatchDispatcher.getPatch(1345, 42) != null) {
			PatchDispatcher.getPatch(1345, 42).dispatch(42, new Object[]{ourl, bankCode}, this);
			return;
		}

		isZlPay = true;
		BaseBusinessUtil.showLoadingDialog(this, "正在前往支付...");
		//通知支付提交
		paySubmitNotify();
		BaseService.getInstance().orderPayByForm(ourl, bankCode, new ZTCallbackBase<Object>() {
			@Override
			public void onSuccess(Object returnValue) {
				if (PatchDispatcher.getPatch(1358, 1) != null) {
					PatchDispatcher.getPatch(1358, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				dissmissDialog();
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1358, 2) != null) {
					PatchDispatcher.getPatch(1358, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				super.onError(error);
				dissmissDialog();
			}
		});
	}

	/**
	 * Handles a sub-bank picked for the form-pay route. Before paying, it asks again whether this
	 * route is still allowed. Code -1 opens the web bank-pay page built from goodsId and the two
	 * codes, 1 goes to doT6Pay with the sub code, and 2 is already paid.
	 */
	@Subcriber(tag = "T6_BANK_PAY")
	public void t6BankPay(final CommonPayType subPayModel) {
		if (PatchDispatcher.getPatch(1345, 43) != null) {
			PatchDispatcher.getPatch(1345, 43).dispatch(43, new Object[]{subPayModel}, this);
			return;
		}

		BaseBusinessUtil.showLoadingDialog(this, "正在前往支付...");
		//再次判断是否可以保密支付
		mApiImpl.getGoPayInfo(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
			@Override
			public void post(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1359, 1) != null) {
					PatchDispatcher.getPatch(1359, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				if (returnValue.getCode() == -1) {
					String url = BaseBusinessUtil.getWeltarexWapBankPayUrl(goodsId, mSelectPayType.getCode(), subPayModel.getCode());
					BaseActivityHelper.ShowOrderPayByWeltarexActivity(ZTPayActivity.this, "", url);
					addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_fail");
				} else if (returnValue.getCode() == 1) {
					doT6Pay(returnValue.getReturnValue(), subPayModel.getCode());
					addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_success");
				} else if (returnValue.getCode() == 2) {
					addUmentEventWatch("qz_getpayinfo", "qz_getpayinfo_haspay");
					dissmissDialog();
					payBackToOrder();// 支付成功
					ToastView.showToast(returnValue.getMessage(), context);
					refreshOrderList();
				}
			}
		});
	}


	/**
	 * Works in two steps. It first fetches the signed order string from the server, then passes it
	 * to doAlilay with the activity's context field through the inner overload. A failed fetch
	 * shows the server message and closes the dialog.
	 */
	private void doAlipay() {
		if (PatchDispatcher.getPatch(1345, 44) != null) {
			PatchDispatcher.getPatch(1345, 44).dispatch(44, new Object[0], this);
			return;
		}

		mApiImpl.getAlilayInfo(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

			@Override
			public void post(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1360, 1) != null) {
					PatchDispatcher.getPatch(1360, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				if (returnValue.isOk()) {
					String payString = returnValue.getReturnValue();
					doAlipay(context, payString);
				} else {
					showToastMessage(returnValue.getMessage());
					dissmissDialog();
				}
			}


			private void doAlipay(Context context, String reqInfo) {
				if (PatchDispatcher.getPatch(1360, 2) != null) {
					PatchDispatcher.getPatch(1360, 2).dispatch(2, new Object[]{context, reqInfo}, this);
					return;
				}

				// 最后发送支付请求
				mApiImpl.doAlilay(context, reqInfo, new BaseApiImpl.IPostListener<Map>() {

					@Override
					public void post(Map returnValue) {
						if (PatchDispatcher.getPatch(1361, 1) != null) {
							PatchDispatcher.getPatch(1361, 1).dispatch(1, new Object[]{returnValue}, this);
							return;
						}

						dissmissDialog();
						// getResult is called for its parse of the returned map. Only status
						// "9000" then notifies the server, through the static fields that
						// PayResult fills.
						PayResult payResult = new PayResult(returnValue);
						payResult.getResult();// 同步返回需要验证的信息
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							showToastMessage("");
							//这里要对服务器发通知
							alipayPaymentNotify();
						} else if (TextUtils.equals(resultStatus, "8000")) {
							showToastMessage("支付结果确认中");
						} else if (TextUtils.equals(resultStatus, "6001")) {
							showToastMessage("");
						} else {
							showToastMessage("");
						}
					}


					// Sends the order number, fee and status held in PayResult's static fields.
					// Whatever the server replies, it goes to the recommend page and refreshes the
					// order list.
					private void alipayPaymentNotify() {
						if (PatchDispatcher.getPatch(1361, 2) != null) {
							PatchDispatcher.getPatch(1361, 2).dispatch(2, new Object[0], this);
							return;
						}

						mApiImpl.alipayPaymentNotify(PayResult.orderNumber, PayResult.totalFee, PayResult.payStatus, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

							@Override
							public void post(ApiReturnValue<String> returnValue) {
								if (PatchDispatcher.getPatch(1362, 1) != null) {
									PatchDispatcher.getPatch(1362, 1).dispatch(1, new Object[]{returnValue}, this);
									return;
								}

								toRecommendActivity();
								refreshOrderList();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * The callback through which the QQ and weixin SDKs report results. For QQ, the decoded string
	 * is lowercased, split into parameters and checked only when it contains the value tested. For
	 * weixin, only ERR_OK counts as success. Success opens the recommend page, and the order list
	 * is refreshed in every case.
	 */
	@Override
	public void handlePayResult(PayType payType, String resultCode) {
		if (PatchDispatcher.getPatch(1345, 45) != null) {
			PatchDispatcher.getPatch(1345, 45).dispatch(45, new Object[]{payType, resultCode}, this);
			return;
		}

		dissmissDialog();
		boolean success = false;
		if (payType == PayType.QQPay) {
			Map<String, String> map = PubFun.URLRequest(URLDecoder.decode(resultCode).toLowerCase());
			PaySuccessActivity.QQPayResult = "";
			if (map.containsValue("")) {
				success = handlePayResult(map);
			}
		} else if (payType == PayType.WXPay) {
			String message;
			switch (Integer.parseInt(resultCode)) {
				case BaseResp.ErrCode.ERR_OK:
					message = "";
					success = true;
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					message = "";
					break;
				case BaseResp.ErrCode.ERR_COMM:
				default:
					message = "";
					break;
			}
			showToastMessage(message);
		}
		if (success) {
			toRecommendActivity();
		}
		refreshOrderList();
	}


	/**
	 * Reads the QQ parameters, whose keys and values are all lowercase because the caller
	 * lowercased the whole string. Only result "complete" with a response whose data.resultcode is
	 * 0 returns true. For example, {"data":{"resultcode":5,"retmsg":"x"}} shows "x" and returns
	 * false. A missing data object gives code -1.
	 */
	private boolean handlePayResult(Map<String, String> params) {
		if (PatchDispatcher.getPatch(1345, 46) != null)
			return (Boolean) PatchDispatcher.getPatch(1345, 46).dispatch(46, new Object[]{params}, this);

		boolean result = false;
		String display = null;
		String status = params.get("result");
		if (status.equalsIgnoreCase("complete")) {
			String content = params.get("response");

			if (StringUtil.strIsNotEmpty(content)) {
				try {
					JSONObject object = new JSONObject(content);
					JSONObject request = object.optJSONObject("data");
					int code = request != null ? request.optInt("resultcode") : -1;
					if (code == 0) {
						display = "";
						result = true;
					} else {
						display = request != null ? request.optString("retmsg") : "";
					}
				} catch (JSONException e) {
					display = "";
					e.printStackTrace();
				}
			} else {
				display = "";
			}
		} else if (status.equalsIgnoreCase("cancel")) {
			display = "";
		} else if (status.equalsIgnoreCase("error")) {
			display = "";
		} else {
			display = "";
		}

		showToastMessage(display);
		return result;
	}

	/**
	 * Always tells order-list screens to update. Cloud-rob and flight-rob orders also post their
	 * monitor change events.
	 */
	private void refreshOrderList() {
		if (PatchDispatcher.getPatch(1345, 47) != null) {
			PatchDispatcher.getPatch(1345, 47).dispatch(47, new Object[0], this);
			return;
		}

		EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
		if (mZtPayInfo != null) {
			if ("pay_type_train_cloud_rob".equals(mZtPayInfo.getOrderType())) {
				EventBus.getDefault().post(2, "monitor_data_changed");
			} else if ("pay_type_flight_rob".equals(mZtPayInfo.getOrderType())) {
				EventBus.getDefault().post(1, "flight_monitor_date_change");
			}
		}
	}
	/**
	 * Only paySubmitNotify assigns this, always to true. It makes the next orderPay on a zlPayFlag
	 * 1 order check the server before paying again.
	 */
	private boolean isNeedCheckOrderStutas; //是否需要检查订单状态

	/**
	 * 用户提交了支付
	 */
	public void paySubmitNotify() {
		if (PatchDispatcher.getPatch(1345, 48) != null) {
			PatchDispatcher.getPatch(1345, 48).dispatch(48, new Object[0], this);
			return;
		}

		// The flag is set before the request goes out, so a later orderPay checks the status even
		// if this notify fails. The reply is ignored unless a patch handles it.
		isNeedCheckOrderStutas = true; //如果调用了就验证
		OrderPayApiImpl apiImpl = new OrderPayApiImpl();
		apiImpl.PaySubmitNotify(mZtPayInfo.getPayOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
			@Override
			public void post(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1363, 1) != null) {
					PatchDispatcher.getPatch(1363, 1).dispatch(1, new Object[]{returnValue}, this);
				}
			}
		});
	}

	/**
	 * 支付结果通知接口
	 *
	 * @param status
	 */
	public void notifyPayResult(String status) {
		if (PatchDispatcher.getPatch(1345, 49) != null) {
			PatchDispatcher.getPatch(1345, 49).dispatch(49, new Object[]{status}, this);
			return;
		}

		// Fire-and-forget report of the answer from the pay-result dialog. The reply is ignored
		// unless a patch handles it.
		OrderPayApiImpl apiImpl = new OrderPayApiImpl();
		apiImpl.PayResultNotify(mZtPayInfo.getPayOrderNumber(), status, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
			@Override
			public void post(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1364, 1) != null) {
					PatchDispatcher.getPatch(1364, 1).dispatch(1, new Object[]{returnValue}, this);
				}
			}
		});
	}

	/**
	 * 快速开通支付渠道列表
	 */
	private void showCreditPayList(List<CreditPayInfoModel> list) {
		if (PatchDispatcher.getPatch(1345, 50) != null) {
			PatchDispatcher.getPatch(1345, 50).dispatch(50, new Object[]{list}, this);
			return;
		}

		// A null or empty list shows nothing. The dialog view is built on the first call only,
		// with one row for each channel, icons for weixin and alipay, a mark on the default one
		// and no divider above the first row. Later calls show that cached view.
		if (list == null || list.isEmpty()) return;

		if (creditPayDialog == null) {
			creditPayDialog = new SimpleDialogShow();
			final LayoutInflater inflater = getLayoutInflater();
			creditPayView = (LinearLayout) inflater.inflate(R.layout.dialog_creditpay, null);
			LinearLayout laylistView = (LinearLayout) creditPayView.findViewById(R.id.layCreditPayListView);
			for (int i = 0; i < list.size(); i++) {
				final CreditPayInfoModel creditpay = list.get(i);

				View view = inflater.inflate(R.layout.item_dialog_creditpay, null);
				ImageView imgBank = (ImageView) view.findViewById(R.id.imgBank);
				TextView txtPayType = (TextView) view.findViewById(R.id.txtPayType);
				TextView txtPayDesc = (TextView) view.findViewById(R.id.txtPayDesc);
				IcoView icoDefault = (IcoView) view.findViewById(R.id.icDefault);
				View line = view.findViewById(R.id.line);

				txtPayType.setText(creditpay.getPayTitle());
				txtPayDesc.setText(creditpay.getPayDescribe());

				// 支付方式图标
				if (creditpay.getPayType().equalsIgnoreCase("weixin")) {
					PubFun.setViewBackground(imgBank, getResources().getDrawable(R.drawable.bank_weixin2));
				} else if (creditpay.getPayType().equalsIgnoreCase("alipay")) {
					PubFun.setViewBackground(imgBank, getResources().getDrawable(R.drawable.bank_alipay_client3));
				}

				if (creditpay.isDefault()) {
					icoDefault.setSelect(true);
					icoDefault.setVisibility(View.VISIBLE);
				} else {
					icoDefault.setVisibility(View.GONE);
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1365, 1) != null) {
							PatchDispatcher.getPatch(1365, 1).dispatch(1, new Object[]{v}, this);
							return;
						}

						creditPayClickEvent(creditpay);
					}
				});

				if (i == 0) {
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}

				laylistView.addView(view);
			}
		}

		creditPayDialog.showDialog(context, creditPayView);
	}

	/**
	 * Closes the chooser and returns early when the channel's app is missing or too old. Otherwise
	 * it records the pending sign-up and requests a sign URL. The alipay URL opens through a VIEW
	 * intent, and the weixin one through the SDK's OpenWebview request. The app return is then
	 * handled in onResume, and an error clears the pending state.
	 */
	private void creditPayClickEvent(CreditPayInfoModel creditpay) {
		if (PatchDispatcher.getPatch(1345, 51) != null) {
			PatchDispatcher.getPatch(1345, 51).dispatch(51, new Object[]{creditpay}, this);
			return;
		}

		creditPayDialog.dimissDialog();

		final String payType = creditpay.getPayType();

		if ("alipay".equalsIgnoreCase(payType)) {
			if (!PubFun.isAlipayExist(context)) {
				showToastMessage("很抱歉，手机未安装支付宝或版本不支持。");
				return;
			}
		} else if ("weixin".equalsIgnoreCase(payType)) {
			IWXAPI api = WXAPIFactory.createWXAPI(context, Config.APP_ID);
			boolean isInstall = (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT);
			if (!isInstall) {
				showToastMessage("很抱歉，手机未安装微信或版本不支持。");
				return;
			}
		}

		signCreditPay = true;
		selectedCredit = creditpay;
		showProgressDialog("", BaseService.getInstance().signCreditPay(payType, String.format("", Config.HOST_SCHEME), new ZTCallbackBase<ApiReturnValue<String>>() {

			@Override
			public void onSuccess(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1366, 1) != null) {
					PatchDispatcher.getPatch(1366, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				dissmissDialog();
				if (returnValue.isOk()) {
					try {
						if (payType.equalsIgnoreCase("alipay")) {
							Uri uri = Uri.parse(returnValue.getReturnValue());
							Intent intent = new Intent("android.intent.action.VIEW", uri);
							startActivity(intent);
						} else if (payType.equalsIgnoreCase("weixin")) {
							OpenWebview.Req req = new OpenWebview.Req();
							req.url = returnValue.getReturnValue();
							IWXAPI api = WXAPIFactory.createWXAPI(context, Config.APP_ID);
							api.sendReq(req);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1366, 2) != null) {
					PatchDispatcher.getPatch(1366, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				super.onError(error);
				signCreditPay = false;
				selectedCredit = null;
			}
		}));
	}

	/**
	 * Shows progress right away and queues MSG_QUERY_CREDITPAY. After delay ms, the handler calls
	 * the query below.
	 */
	private void querySignCreditPay(long delay) {
		if (PatchDispatcher.getPatch(1345, 52) != null) {
			PatchDispatcher.getPatch(1345, 52).dispatch(52, new Object[]{delay}, this);
			return;
		}

		showProgressDialog("正在查询开通状态...");
		mHandler.sendEmptyMessageDelayed(MSG_QUERY_CREDITPAY, delay);
	}

	/**
	 * Looks for the entry whose pay type matches selectedCredit, ignoring case, and clears
	 * signCreditPay on the first match. An open channel links the order through
	 * notifyOrderCreditPay; a closed one reports an error. If no entry matches, neither branch
	 * runs. A failed or empty reply reports the error.
	 */
	private void querySignCreditPay() {
		if (PatchDispatcher.getPatch(1345, 53) != null) {
			PatchDispatcher.getPatch(1345, 53).dispatch(53, new Object[0], this);
			return;
		}

		showProgressDialog("正在查询开通状态...");
		BaseService.getInstance().queryCreditPay(new ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>>() {

			@Override
			public void onSuccess(ApiReturnValue<List<CreditPayInfoModel>> returnValue) {
				if (PatchDispatcher.getPatch(1367, 1) != null) {
					PatchDispatcher.getPatch(1367, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				if (returnValue.isOk() && returnValue.getReturnValue() != null) {
					for (CreditPayInfoModel m : returnValue.getReturnValue()) {
						if (signCreditPay && selectedCredit != null &&
								selectedCredit.getPayType().equalsIgnoreCase(m.getPayType())) {
							signCreditPay = false;
							if (m.isOpen()) {
								notifyOrderCreditPay();
							} else {
								signCreditError();
							}
							break;
						}
					}
				} else {
					signCreditError();
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1367, 2) != null) {
					PatchDispatcher.getPatch(1367, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				super.onError(error);
				signCreditError();
			}
		});
	}

	/**
	 * Clears the pending flag and shows a warning that names selectedCredit's channel.
	 * selectedCredit is cleared only when the dialog button is tapped, because the message reads
	 * it first.
	 */
	private void signCreditError() {
		if (PatchDispatcher.getPatch(1345, 54) != null) {
			PatchDispatcher.getPatch(1345, 54).dispatch(54, new Object[0], this);
			return;
		}

		dissmissDialog();

		signCreditPay = false;
		BaseBusinessUtil.showWaringDialog(ZTPayActivity.this,
				String.format("", selectedCredit.getPayTypeName()),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(1368, 1) != null) {
							PatchDispatcher.getPatch(1368, 1).dispatch(1, new Object[]{v}, this);
							return;
						}

						selectedCredit = null;
					}
				});
	}

	/**
	 * Links the order to the newly opened channel. On success it confirms with a dialog whose
	 * button returns to the order page with no delay. A failure is handed to
	 * notifyOrderCreditPayError.
	 */
	private void notifyOrderCreditPay() {
		if (PatchDispatcher.getPatch(1345, 55) != null) {
			PatchDispatcher.getPatch(1345, 55).dispatch(55, new Object[0], this);
			return;
		}

		BaseService.getInstance().updateOrderCredit(mZtPayInfo.getPayOrderNumber(), new ZTCallbackBase<ApiReturnValue<String>>() {
			@Override
			public void onSuccess(ApiReturnValue<String> returnValue) {
				if (PatchDispatcher.getPatch(1369, 1) != null) {
					PatchDispatcher.getPatch(1369, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
				if (returnValue.isOk()) {
					dissmissDialog();
					String title = String.format("%s开通成功,抢票成功后将自动付款出票！", selectedCredit.getPayTypeName());
					BaseBusinessUtil.showWaringDialog(ZTPayActivity.this, title, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (PatchDispatcher.getPatch(1370, 1) != null) {
								PatchDispatcher.getPatch(1370, 1).dispatch(1, new Object[]{v}, this);
								return;
							}

							payBackToOrder("", 0);
						}
					});
				} else {
					notifyOrderCreditPayError();
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1369, 2) != null) {
					PatchDispatcher.getPatch(1369, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				notifyOrderCreditPayError();
			}
		});
	}

	/**
	 * Counts retries of notifyOrderCreditPay. It is 0 before the first failure and 1 during the
	 * single retry.
	 */
	int retryCount = 0;

	/**
	 * Allows one retry. On the first failure retryCount goes from 0 to 1 and the request is sent
	 * again. On the second failure it sees 1, resets to 0 and shows the failure dialog, so each
	 * cycle makes at most two attempts.
	 */
	private void notifyOrderCreditPayError() {
		if (PatchDispatcher.getPatch(1345, 56) != null) {
			PatchDispatcher.getPatch(1345, 56).dispatch(56, new Object[0], this);
			return;
		}

		if (retryCount == 0) {
			retryCount++;
			notifyOrderCreditPay();
		} else {
			dissmissDialog();
			retryCount = 0;
			String message = String.format("", selectedCredit.getPayTypeName());
			BaseBusinessUtil.showWaringDialog(ZTPayActivity.this, message, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(1372, 1) != null) {
						PatchDispatcher.getPatch(1372, 1).dispatch(1, new Object[]{v}, this);
					}
				}
			});
		}
	}

	/**
	 * 酒店支付风控信息收集
	 */
	private void riskPayCollection(String orderNo, String payCode) {
		if (PatchDispatcher.getPatch(1345, 57) != null) {
			PatchDispatcher.getPatch(1345, 57).dispatch(57, new Object[]{orderNo, payCode}, this);
			return;
		}

		// Maps the three listed pay codes, compared case-sensitively, to 3, 2 and 1, and every
		// other code to 0. Results and errors are ignored unless a patch handles them.
		int payWay = 0;
		if ("weixin".equals(payCode)) {
			payWay = 3;
		} else if ("alipay".equals(payCode)) {
			payWay = 2;
		} else if ("ctripbank".equals(payCode)) {
			payWay = 1;
		}
		BaseService.getInstance().riskPayCollection(orderNo, payWay, new ZTCallbackBase<Object>() {
			@Override
			public void onSuccess(Object returnValue) {
				if (PatchDispatcher.getPatch(1373, 1) != null) {
					PatchDispatcher.getPatch(1373, 1).dispatch(1, new Object[]{returnValue}, this);
					return;
				}

				super.onSuccess(returnValue);
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(1373, 2) != null) {
					PatchDispatcher.getPatch(1373, 2).dispatch(2, new Object[]{error}, this);
				}
			}
		});
	}
}

/*
 * Shows the result screen after a train ticket payment and attaches follow-up offers to it.
 * onCreate reads the order from one of three intent extras into shared trip fields such as
 * stations, times, train number and order numbers, and fills the ticket card from them. It then
 * starts separate network requests whose callbacks fill the travel-service list, a flight-monitor
 * card, an ad banner, the WeChat-binding row, an experience-value row and the coupon row. The
 * festival-marketing and coupon callbacks share a counter, so at most one of the review, festival
 * or coupon popups is chosen, and only after both have answered. In the merge-booking flow a
 * delayed task opens the booking page for the stored leg and closes this screen, unless a click or
 * back press removes it first.
 */
package com.zt.train.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.FlightGrabOrderCreateSuccessDialog;
import com.zt.base.dialog.UIAdInMobiVertAdapterListener;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.OrderDetailRecommendRequest;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.uc.H5Webview;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TransferUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.coupon.CouponListReceiveDialog;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.SingleImgDialogModel;
import com.zt.train.model.TrainOrderFestivalMarketingResponse;
import com.zt.train.uc.MarketingImageDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.CommonDialogModel;
import com.zt.train6.model.DescDto;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class PaySuccessRecommendActivity extends ZTBaseActivity {
	/**
	 * readIntentExtras fills these trip fields from whichever source it matches first. The ticket
	 * card, the recommendation request, the hotel and car jumps and the server requests all read
	 * them. When no source matches, they keep their defaults.
	 */
	private String orderNo;
	private double totalPrice;
	private String seatTypeName;
	private String fromStation;
	private String toStation;
	private String departDate;
	private String departTime;
	private String arriveDate;
	private String arriveTime;
	private String trainNumber;
	/**
	 * Set to 1 for an Order, 2 for a DGOrderDetailModelV3 and 3 for a ZTTicketInfo, and left at 0
	 * when none matched. It is sent with orderNo in the experience-value request.
	 */
	private int orderSource;

	private UIAdvertView<AdInMobiModel> adView;
	private H5Webview adWebView;
	/**
	 * Holds only the ads whose page id matches the pay-success banner page, as filtered by
	 * filterBannerAds. It feeds the banner and is also the pool for the random H5 ad.
	 */
	private List<AdInMobiModel> bannerAds;
	/**
	 * fetchAds sets this just before the ad request, and every later show or click report reuses
	 * it.
	 */
	private String userAgent;
	
	/**
	 * Starts at the server time taken when the activity object is built. The return-trip picker
	 * opens at this date. onActivityResult then overwrites it in place with the picked date, so a
	 * second pick starts from the first one.
	 */
	private final Calendar serverCalendar = DateUtil.DateToCal(PubFun.getServerTime());
	
	private boolean isRoundTrip;
	/**
	 * The tickets of an Order, split by batch. It is set only for the Order source, and exactly
	 * two groups mark a round trip.
	 */
	private ArrayList<ArrayList<Ticket>> ticketGroups;
	private String sequenceNo;
	/**
	 * A final list that is refilled in place. Intent extras seed it, and a non-null recommendation
	 * response replaces its content before it is rendered.
	 */
	private final List<OrderDetailRecommend> recommendList = new ArrayList<OrderDetailRecommend>();
	private Order order;
	private DGOrderDetailModelV3 dgOrderDetail;
	private ZTTicketInfo ticketInfo;
	private int fromPage;
	private SwitchButton wxBindSwitch;
	/**
	 * The last known binding state, taken from the status request or from the bind screen's
	 * result. The switch listener compares each toggle against it.
	 */
	private boolean isWxBound;
	
	/**
	 * Bound to the main looper, so autoReturnTask runs on the UI thread and the same handler can
	 * remove it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posted 3200 ms after onCreate in the merge-booking flow, or at once from the return-ticket
	 * button. onKeyBack, every click that reaches onClick and onDestroy remove it.
	 */
	private Runnable autoReturnTask = new Runnable() {
		
		@Override
		public void run() {
			if(PatchDispatcher.getPatch(5238, 1) != null){
				PatchDispatcher.getPatch(5238, 1).dispatch(1, new Object[0], this);
				return;
			}
			
			// Reads the stored merge-booking leg; when one exists, its train, query and seat open
			// the order input page. The stored state is cleared in every case before this screen
			// closes.
			TransferUtil.BookSrc book = TransferUtil.getMergeBook();
			if (book != null) {
				openTrainBooking(book.trafficModel.getTrainSeats(), book.trafficModel
						.getTrainQuery(), book.seat);
			}
			TransferUtil.clearMergeBook();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When PatchDispatcher.getPatch returns a handler, the call and its arguments go to it and the
		// body below is skipped. Every method here starts this way, with booleans passed as byte 1
		// or 0 and results cast from dispatch.
		if (PatchDispatcher.getPatch(5235, 1) != null) {
			PatchDispatcher.getPatch(5235, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// Views are bound first, because setupTicketViews touches adView and the switch listener
		// must be in place before any status response sets the switch.
		bindViews();
		// Must run before everything below, since the loads read orderNo, sequenceNo, order and
		// dgOrderDetail, and isMergeBookFlow reads fromPage.
		readIntentExtras();
		setupTicketViews();
		loadRecommendList();
		// isFlightGrabEnabled reads a count kept in shared preferences, so the flight card request
		// depends on earlier user actions and not on this order.
		if (isFlightGrabEnabled()) {
			//抢票取消次数达到3次时不请求
			loadFlightRecommend();
		}
		loadAdIfAllowed();
		// Uses the same check as setupTicketViews, so the button label and the auto-return agree.
		// The task runs 3200 ms later unless a click or back press removes it first.
		if (isMergeBookFlow()) {
			handler.postDelayed(autoReturnTask, 3200);
		}
		loadWechatBindStatus();
		if (ZTConfig.isMembershipVersionB()) {
			loadExpValue();
		}
		// The coupon and festival requests both end in tryShowPopups. It acts only on the second
		// of these callbacks, whichever request finishes last.
		fetchCouponInfo();
		loadFestivalMarketing();

		addUmentEventWatch("ZFWC");
	}

	private void loadFestivalMarketing() {
		if (PatchDispatcher.getPatch(5235, 2) != null) {
			PatchDispatcher.getPatch(5235, 2).dispatch(2, new Object[0], this);
			return;
		}

		// The response is stored even when null, and then tryShowPopups is called. The error path
		// calls it too, so the two-callback count still completes when this request fails.
		JsTrainApi.getInstance().trainOrderFestivalMarketing(orderNo, sequenceNo, new ZTCallbackBase<TrainOrderFestivalMarketingResponse>() {
			public void handleFestival(TrainOrderFestivalMarketingResponse response) {
				if (PatchDispatcher.getPatch(5236, 1) != null) {
					PatchDispatcher.getPatch(5236, 1).dispatch(1, new Object[]{response}, this);
					return;
				}

				festivalMarketing = response;
				tryShowPopups();
			}

			@Override
			public void onSuccess(TrainOrderFestivalMarketingResponse response) {
				handleFestival(response);
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(5236, 2) != null) {
					PatchDispatcher.getPatch(5236, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				tryShowPopups();
			}
		});
	}

	private boolean isFlightGrabEnabled() {
		if(PatchDispatcher.getPatch(5235, 3) != null){
			return (Boolean) PatchDispatcher.getPatch(5235, 3).dispatch(3, new Object[0], this);
		}

		// Only a stored count of exactly 3 disables the card; the default 0, or a count of 2 or 4,
		// all return true.
		int grabCancelCount = ZTSharePrefs.getInstance().getInt("flight_grab_cancel_count", 0);
		if (grabCancelCount == 3) return false;
		return true;
	}

	private void loadFlightRecommend() {
		if(PatchDispatcher.getPatch(5235, 4) != null){
			PatchDispatcher.getPatch(5235, 4).dispatch(4, new Object[0], this);
			return;
		}
		// With neither an Order nor a DG order detail, no request is sent and recoFlightLayout
		// keeps the visibility set in the layout. The ticket-info source always lands here.
		if (null == order && null == dgOrderDetail) return;

		JsTrainApi.getInstance().getFlightRecommondForDetail(sequenceNo, orderNo, "pay", new ZTCallbackBase<FlightRecommendForDetail>() {
			@Override
			public void onSuccess(FlightRecommendForDetail o) {
				handleFlightDetail(o);
			}

			public void handleFlightDetail(FlightRecommendForDetail result) {
				if (PatchDispatcher.getPatch(5247, 1) != null) {
					PatchDispatcher.getPatch(5247, 1).dispatch(1, new Object[]{result}, this);
					return;
				}

				// A null result hides the card. A non-null result is kept for the grab-success
				// dialog, and the whole card is wired to onClick, which handles reco_flight_ll by
				// opening the guide.
				if (null != result) {
					addUmentEventWatch("ZFWC_hj_jk_show");
					flightRecommend = result;
					recoFlightLayout.setVisibility(View.VISIBLE);
					recoFlightLayout.setOnClickListener(PaySuccessRecommendActivity.this);
					showFlightRecommend(result);
				} else {
					recoFlightLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(5247, 2) != null) {
					PatchDispatcher.getPatch(5247, 2).dispatch(2, new Object[]{error}, this);
					return;
				}

				recoFlightLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The last non-null flight recommendation. showGrabSuccessDialog reads its city names when it
	 * first builds the success dialog.
	 */
	private FlightRecommendForDetail flightRecommend;
	
	private void showFlightRecommend(FlightRecommendForDetail result) {
		if(PatchDispatcher.getPatch(5235, 5)!=null){
			PatchDispatcher.getPatch(5235, 5).dispatch(5, new Object[] { result }, this);
			return;
		}

		// The member tag follows ZTConfig.isMembershipVersionB. Each part below shows only when
		// its text or icon is non-empty, so an empty title hides its view rather than leaving a
		// blank line.
		View tvMemberTag = findViewById(R.id.flight_reco_member_tag);
		if (ZTConfig.isMembershipVersionB()) {
			tvMemberTag.setVisibility(View.VISIBLE);
		} else {
			tvMemberTag.setVisibility(View.GONE);
		}

		RemoteImageView flightIcon = (RemoteImageView) findViewById(R.id.reco_flight_iv);
		if (StringUtil.strIsNotEmpty(result.getFlightIcon())) {
			flightIcon.setVisibility(View.VISIBLE);
			flightIcon.setImage(result.getFlightIcon());
		} else {
			flightIcon.setVisibility(View.GONE);
		}

		TextView tvTitleRight = (TextView) findViewById(R.id.reco_flight_title);
		if (StringUtil.strIsNotEmpty(result.getTitle())) {
			tvTitleRight.setVisibility(View.VISIBLE);
			tvTitleRight.setText(Html.fromHtml(result.getTitle()));
		} else {
			tvTitleRight.setVisibility(View.GONE);
		}

		TextView tvContent = (TextView) findViewById(R.id.reco_flight_desc_tv);
		if (StringUtil.strIsNotEmpty(result.getContent())) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(Html.fromHtml(result.getContent()));
		} else {
			tvContent.setVisibility(View.GONE);
		}

		// The button shows only with a non-empty name. It routes to onClick as reco_flight_btn,
		// which opens the same guide as tapping the card.
		TextView tvDesc = (TextView) findViewById(R.id.reco_flight_btn);
		if (StringUtil.strIsNotEmpty(result.getButtonName())) {
			tvDesc.setVisibility(View.VISIBLE);
			tvDesc.setText(result.getButtonName());
			tvDesc.setOnClickListener(this);
		} else {
			tvDesc.setVisibility(View.GONE);
		}

		// Builds the description dialog whenever desc is present. showDescDialog only creates and
		// stores it; it is displayed through reshowDescDialog.
		if (result.getDesc() != null) {
			showDescDialog(result.getDesc());
		}
	}

	/**
	 * 填充描述弹窗的内容
	 */
	private void fillDescView(View view, DescDto desc) {
		if(PatchDispatcher.getPatch(5235, 6)!=null){
			PatchDispatcher.getPatch(5235, 6).dispatch(6, new Object[] { view, desc }, this);
			return;
		}
		// Title and content are looked up inside the inflated dialog view and not the activity, so
		// these ids must exist in dialog_reco_flight_desc.
		TextView tvTitle = (TextView) view.findViewById(R.id.reco_flight_desc_title);
		if (StringUtil.strIsNotEmpty(desc.getTitle())) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(Html.fromHtml(desc.getTitle()));
		} else {
			tvTitle.setVisibility(View.GONE);
		}

		TextView tvContent = (TextView) view.findViewById(R.id.reco_flight_desc_content);
		// Items are joined with a blank line between them and nothing after the last: three items
		// a, b, c become a, blank line, b, blank line, c. A null or empty list hides the content
		// view.
		if (desc.getDesc() != null && desc.getDesc().size() > 0) {
			tvContent.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < desc.getDesc().size(); i++) {
				if (i != desc.getDesc().size() - 1) {
					builder.append(desc.getDesc().get(i) + "\n\n");
				} else {
					builder.append(desc.getDesc().get(i));
				}
			}
			tvContent.setText(builder);
		} else {
			tvContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Set by showDescDialog. onKeyBack dismisses it before the other dialogs, and reshowDescDialog
	 * shows it again when it is hidden.
	 */
	private Dialog descDialog;
	/*****
	 * 创建抢票描述详情dialog
	 * @param dto
     */
	private void showDescDialog(DescDto dto) {
		if(PatchDispatcher.getPatch(5235, 7)!=null){
			PatchDispatcher.getPatch(5235, 7).dispatch(7, new Object[] { dto }, this);
			return;
		}

		LayoutInflater inflate = LayoutInflater.from(this);
		final View view = inflate.inflate(R.layout.dialog_reco_flight_desc, null);
		view.setMinimumWidth(1073741824);
		view.setMinimumHeight(1073741824);
		fillDescView(view, dto);
		descDialog = new Dialog(this, R.style.Common_Dialog) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (PatchDispatcher.getPatch(5248, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(5248, 1).dispatch(1, new Object[] { event }, this);
				}

				// Action 1 is MotionEvent.ACTION_UP, so any touch the dialog window receives
				// closes it on release and is consumed. Other actions return false.
				if (descDialog != null && 1 == event.getAction()) {
					descDialog.dismiss();
					return true;
				}
				return false;
			}
		};
		descDialog.setContentView(view);
		// Being cancelable lets the back key close it through the Dialog as well.
		descDialog.setCancelable(true);
		descDialog.getWindow().setWindowAnimations(R.style.pop_anim);
	}

	private void bindViews() {
		if(PatchDispatcher.getPatch(5235, 8) != null){
			PatchDispatcher.getPatch(5235, 8).dispatch(8, new Object[0], this);
			return;
		}
		
		// adView is cast to its generic type here; the banner code later feeds it AdInMobiModel
		// data only.
		adView = (UIAdvertView<AdInMobiModel>) findViewById(R.id.advertView);
		adWebView = (H5Webview) findViewById(R.id.ad_web_view);
		wxBindSwitch = (SwitchButton) findViewById(R.id.wx_bind_switch_button);
		
		// All three buttons use the activity as listener, and onClick tells them apart by view id.
		AppViewUtil.setClickListener(this, R.id.pay_success_return_ticket, this);
		AppViewUtil.setClickListener(this, R.id.pay_success_order_detail, this);
		AppViewUtil.setClickListener(this, R.id.pay_success_back_layout, this);
		
		// The listener is registered before any status response arrives, so a checked state set
		// later by code or by the user reaches wxBindCheckListener.
		wxBindSwitch.setOnCheckedChangeListener(wxBindCheckListener);
		
		recoFlightLayout  = (LinearLayout) findViewById(R.id.reco_flight_ll);
	}
	
	private LinearLayout recoFlightLayout;
	private void readIntentExtras() {
		if(PatchDispatcher.getPatch(5235, 9) != null){
			PatchDispatcher.getPatch(5235, 9).dispatch(9, new Object[0], this);
			return;
		}
		Intent intent = getIntent();
		order = (Order) intent.getSerializableExtra("order");
		fromPage = intent.getIntExtra("from", 0);
		dgOrderDetail = (DGOrderDetailModelV3) intent.getSerializableExtra("dgOrder");
		ticketInfo = (ZTTicketInfo) intent.getSerializableExtra("ticket");
		// Sources are tried in a fixed priority: an Order with tickets, then a DG order detail
		// with tickets, then a ZTTicketInfo. The first ticket, or the ticket info, supplies seat,
		// stations, times and train number.
		if (order != null && order.getTickets() != null && order.getTickets().size() > 0) {
			Ticket ticket = order.getTickets().get(0);
			// Exactly two batch groups mark a round trip; one group, or three, leave isRoundTrip
			// false and the single card is used.
			ticketGroups = groupTicketsByBatch();
			if (ticketGroups.size() == 2) {
				isRoundTrip = true;
			}
			// The Order path fills sequenceNo, which later decides the issued status and is sent
			// with the flight and festival requests.
			sequenceNo = order.getSequence_no();
			orderNo = order.getOrderNumber();
			totalPrice = order.getpayPrice();
			seatTypeName = ticket.getSeat_type_name();
			fromStation = ticket.getTrain().getFrom_name();
			toStation = ticket.getTrain().getTo_name();
			departDate = ticket.getTrain().getDeparture_date();
			departTime = ticket.getTrain().getDeparture_time();
			arriveDate = ticket.getTrain().getArrival_date();
			arriveTime = ticket.getTrain().getArrival_time();
			trainNumber = ticket.getTrain().getCode();
			orderSource = 1;
		} else if(dgOrderDetail != null && dgOrderDetail.getOrderTicketList() != null && dgOrderDetail.getOrderTicketList().size() > 0) {
			List<OrderTicket> orderTickets = dgOrderDetail.getOrderTicketList();
			OrderTicket ticket = orderTickets.get(0);
			int seq = ticket.getRouteSequence();
			// 第一张与首张行程序号不同的票，没有则为null
			OrderTicket ticket2 = null;
			for(int i=1;i<orderTickets.size();i++) {
				if(seq != orderTickets.get(i).getRouteSequence()) {
					ticket2 = orderTickets.get(i);
					break;
				}
			}
			
			// When a DG order has two route sequences, the destination and train number span both
			// legs. Tickets on G1 (sequence 1) and G2 (sequence 2) give the toStation of the G2
			// ticket and a trainNumber of G1,G2. The departure and arrival date and time still
			// come from the first ticket.
			sequenceNo = dgOrderDetail.getEorderNo();
			orderNo = dgOrderDetail.getTyOrderNo();
			totalPrice = dgOrderDetail.getOrderTotalPrice();
			// isJlOrder is set only on this path. showCommentDialog uses it to pick either the JL
			// keys and text or the QZ ones.
			isJlOrder = "JL".equalsIgnoreCase(dgOrderDetail.getOrderType());
			seatTypeName = ticket.getSeatName();
			fromStation = ticket.getFromStation();
			toStation = ticket2 != null ? ticket2.getToStation() : ticket.getToStation();
			departDate = ticket.getFromDate();
			departTime = ticket.getFromTime();
			arriveDate = ticket.getToDate();
			arriveTime = ticket.getToTime();
			trainNumber = ticket.getTrainNo() + (ticket2 != null ? ("," + ticket2.getTrainNo()) : "");
			orderSource = 2;
		} else if (ticketInfo != null) {
			// The ticket-info path leaves sequenceNo unset, and because order and dgOrderDetail
			// stay null, the flight card and the flight grab are not requested for it.
			orderNo = ticketInfo.getOrderNo();
			totalPrice = ticketInfo.getTotalPrice();
			seatTypeName = ticketInfo.getSeatName();
			fromStation = ticketInfo.getDepartStation();
			toStation = ticketInfo.getArrivalStation();
			departDate = ticketInfo.getDepartDate();
			departTime = ticketInfo.getDepartTime();
			arriveDate = ticketInfo.getArrivalDate();
			arriveTime = ticketInfo.getArrivalTime();
			trainNumber = ticketInfo.getTripNumber();
			orderSource = 3;
		}

		// Services passed by the caller seed recommendList. A non-null recommendation response
		// replaces them, and the list is rendered only from that response.
		ArrayList<OrderDetailRecommend> services = (ArrayList<OrderDetailRecommend>) intent.getSerializableExtra("service");
		if (services != null) {
			recommendList.clear();
			recommendList.addAll(services);
		}
	}
	
	/**
	 * Groups tickets by batch, one list per distinct batch value, a null batch included. The list
	 * order follows the first appearance of each batch in ticket order.
	 */
	private ArrayList<ArrayList<Ticket>> groupTicketsByBatch() {
		if(PatchDispatcher.getPatch(5235, 10) != null){
			return (ArrayList<ArrayList<Ticket>>) PatchDispatcher.getPatch(5235, 10).dispatch(10, new Object[0], this);
		}
		
		HashMap<String, ArrayList<Ticket>> temp = new LinkedHashMap<>();
		// order.getTickets() must be non-null here; readIntentExtras calls this only after
		// checking it. For tickets with batches A, A, B, the result is [[t1, t2], [t3]].
		for(Ticket t : order.getTickets()) {
			if (temp.containsKey(t.getBatch())) {
				temp.get(t.getBatch()).add(t);
			} else {
				ArrayList<Ticket> item = new ArrayList<Ticket>();
				item.add(t);
				temp.put(t.getBatch(), item);
			}
		}

		// Values are copied out in key order, so index 0 is the first batch seen, which the
		// round-trip card shows as the first leg.
		ArrayList<ArrayList<Ticket>> ticketList = new ArrayList<>(temp.keySet().size());
		for(String batch : temp.keySet()) {
			ticketList.add(temp.get(batch));
		}
		return ticketList;
	}

	private void setupTicketViews() {
		if(PatchDispatcher.getPatch(5235, 11) != null){
			PatchDispatcher.getPatch(5235, 11).dispatch(11, new Object[0], this);
			return;
		}
		
		AppViewUtil.setVisibility(this, R.id.lay_ticket_2, isRoundTrip ? View.VISIBLE : View.GONE);
		AppViewUtil.setVisibility(this, R.id.tv_trip_1_label, isRoundTrip ? View.VISIBLE : View.GONE);
		
		// The round-trip card needs two non-empty groups. In every other case, including the DG
		// and ticket-info sources, the single card is filled from the shared trip fields.
		if (isRoundTrip && ticketGroups.size() > 1 && !PubFun.isEmpty(ticketGroups.get(0)) && !PubFun.isEmpty(ticketGroups.get(1))) {
			fillRoundTripInfo();
		} else {
			fillSingleTripInfo();
		}
		
		if (isMergeBookFlow()) {//组合票，预订第二程
			AppViewUtil.setText(this, R.id.pay_success_return_ticket, "预订第二程");
			AppViewUtil.setVisibility(this, R.id.pay_success_recommend_desc, View.VISIBLE);
		} else {
			AppViewUtil.setText(this, R.id.pay_success_return_ticket, "预订返程");
		}
		
		// A missing sequenceNo is shown as still issuing, and any value as issued.
		if (StringUtil.strIsEmpty(sequenceNo)) {
			AppViewUtil.setText(this, R.id.txt_order_status, "出票中");
		} else {
			AppViewUtil.setText(this, R.id.txt_order_status, "已出票");
		}

		// The banner rotates every 5000 ms once filterBannerAds supplies data; until then it has
		// no adapter.
		adView.setLoopTime(5000);
		adView.setPointCenter(true);
	}
	
	private void fillSingleTripInfo() {
		if(PatchDispatcher.getPatch(5235, 12) != null){
			PatchDispatcher.getPatch(5235, 12).dispatch(12, new Object[0], this);
			return;
		}
		
		// departDate is reformatted to month and day with Chinese units and followed by the raw
		// departure time.
		String strTimer = String.format("%s %s 出发", DateUtil.formatDate(departDate, "MM月dd日"), departTime);
		AppViewUtil.setText(this, R.id.pay_success_leave_date, strTimer);
		String strSeat = String.format("%s", seatTypeName);
		AppViewUtil.setText(this, R.id.pay_success_train_seat, strSeat);
		String strTrainName = String.format("%s—%s %s", fromStation, toStation, trainNumber);
		AppViewUtil.setText(this, R.id.pay_success_from_to, strTrainName);
		AppViewUtil.setTextBold(this, R.id.pay_success_from_to);
		// The single card shows the whole order's total from readIntentExtras, whereas the
		// round-trip cards sum the ticket prices of each leg.
		String strPrice = String.format("¥ %s", PubFun.subZeroAndDot(totalPrice));
		AppViewUtil.setText(this, R.id.pay_success_total_price, strPrice);
		AppViewUtil.setTextBold(this, R.id.pay_success_total_price);
	}
	
	private void fillRoundTripInfo() {
		if(PatchDispatcher.getPatch(5235, 13) != null){
			PatchDispatcher.getPatch(5235, 13).dispatch(13, new Object[0], this);
			return;
		}
		
		// 第一程票信息
		ArrayList<Ticket> tickets1 = ticketGroups.get(0);
		// The card's text comes from the first ticket of the group; the other tickets in the group
		// only add to the price.
		String strDate1 = tickets1.get(0).getTrain().getDeparture_date();
		String strTime1 = tickets1.get(0).getTrain().getDeparture_time();
		String trainSeat1 = tickets1.get(0).getSeat_type_name();
		String from1 = tickets1.get(0).getTrain().getFrom_name();
		String to1 = tickets1.get(0).getTrain().getTo_name();
		String code1 = tickets1.get(0).getTrain().getCode();

		// Each leg's price is the sum of its ticket prices, so tickets at 100 and 120 show 220 on
		// that card; the order's pay price is not used here.
		double total1 = 0.0f;
		for(Ticket t : tickets1) {
			total1 += t.getPrice();
		}
		
		String strTimer = String.format("%s %s 出发", DateUtil.formatDate(strDate1, "MM月dd日"), strTime1);
		AppViewUtil.setText(this, R.id.pay_success_leave_date, strTimer);
		String strSeat = String.format("%s", trainSeat1);
		AppViewUtil.setText(this, R.id.pay_success_train_seat, strSeat);
		String strTrainName = String.format("%s—%s %s", from1, to1, code1);
		AppViewUtil.setText(this, R.id.pay_success_from_to, strTrainName);
		AppViewUtil.setTextBold(this, R.id.pay_success_from_to);
		String strPrice = String.format("¥ %s", PubFun.subZeroAndDot(total1));
		AppViewUtil.setText(this, R.id.pay_success_total_price, strPrice);
		AppViewUtil.setTextBold(this, R.id.pay_success_total_price);
		
		// 第二程票信息
		ArrayList<Ticket> tickets2 = ticketGroups.get(1);
		// The second batch fills the _2 views in the same way, with its own price sum.
		String strDate2 = tickets2.get(0).getTrain().getDeparture_date();
		String strTime2 = tickets2.get(0).getTrain().getDeparture_time();
		String trainSeat2 = tickets2.get(0).getSeat_type_name();
		String from2 = tickets2.get(0).getTrain().getFrom_name();
		String to2 = tickets2.get(0).getTrain().getTo_name();
		String code2 = tickets2.get(0).getTrain().getCode();

		double total2 = 0.0f;
		for(Ticket t : tickets2) {
			total2 += t.getPrice();
		}
		
		String strTimer2 = String.format("%s %s 出发", DateUtil.formatDate(strDate2, "MM月dd日"), strTime2);
		AppViewUtil.setText(this, R.id.pay_success_leave_date_2, strTimer2);
		String strSeat2 = String.format("%s", trainSeat2);
		AppViewUtil.setText(this, R.id.pay_success_train_seat_2, strSeat2);
		String strTrainName2 = String.format("%s—%s %s", from2, to2, code2);
		AppViewUtil.setText(this, R.id.pay_success_from_to_2, strTrainName2);
		AppViewUtil.setTextBold(this, R.id.pay_success_from_to_2);
		String strPrice2 = String.format("¥ %s", PubFun.subZeroAndDot(total2));
		AppViewUtil.setText(this, R.id.pay_success_total_price_2, strPrice2);
		AppViewUtil.setTextBold(this, R.id.pay_success_total_price_2);
	}
	
	private TrainQuery buildTrainQuery(String backTripDate) {
		if(PatchDispatcher.getPatch(5235, 14) != null){
			return (TrainQuery) PatchDispatcher.getPatch(5235, 14).dispatch(14, new Object[]{backTripDate}, this);
		}
		
		TrainQuery trainQuery = new TrainQuery();
		// Stations are looked up by name in the local station database. A missing one becomes a
		// Station that carries only the name, so the query always has both ends.
		Station fromStation = TrainDBUtil.getInstance().getTrainStation(this.fromStation);
		Station toStation = TrainDBUtil.getInstance().getTrainStation(this.toStation);
		if (fromStation == null) {
			fromStation = new Station();
			fromStation.setName(this.fromStation);
		}
		if (toStation == null) {
			toStation = new Station();
			toStation.setName(this.toStation);
		}
		trainQuery.setSource("paySuccessRecommend");
		
		// 返程
		{
			// From and to are swapped, so the query searches back from the arrival station to the
			// departure station on backTripDate.
			trainQuery.setFrom(toStation);
			trainQuery.setTo(fromStation);
			trainQuery.setDate(backTripDate);
		}
		
		return trainQuery;
	}

	private void loadRecommendList() {
		if(PatchDispatcher.getPatch(5235, 15) != null){
			PatchDispatcher.getPatch(5235, 15).dispatch(15, new Object[0], this);
			return;
		}
		
		OrderDetailRecommendRequest detailRequest = new OrderDetailRecommendRequest();
		// Times gain ":00" seconds, so 08:30 becomes 08:30:00. An empty arriveDate sends an empty
		// arrival value instead of a partly built string.
		detailRequest.setArriveDateTime(StringUtil.strIsEmpty(arriveDate) ? "" : arriveDate + " " + arriveTime + ":00");
		detailRequest.setArriveName(toStation);
		detailRequest.setDepartDateTime(departDate + " " + departTime + ":00");
		detailRequest.setDepartName(fromStation);
		detailRequest.setRequestType("");
		// One of two fixed page codes is sent, depending on AppUtil.isZXApp.
		if (AppUtil.isZXApp()) {
			detailRequest.setFromPage(727);
		} else {
			detailRequest.setFromPage(730);
		}
		BaseService.getInstance().getRecommendInfo(detailRequest, new ZTCallbackBase<List<OrderDetailRecommend>>() {
			public void handleRecommendList(List<OrderDetailRecommend> response) {
				if(PatchDispatcher.getPatch(5249, 1) != null){
					PatchDispatcher.getPatch(5249, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				
				// A null response keeps the intent-supplied list and renders nothing. An empty one
				// clears the list, and showRecommendServices returns without showing the section.
				if (response != null) {
					recommendList.clear();
					recommendList.addAll(response);
					showRecommendServices((List<OrderDetailRecommend>)recommendList);
				}
			}

			@Override
			public void onSuccess(List<OrderDetailRecommend> response) {
				handleRecommendList(response);
			}

			@Override
			public void onError(TZError error) {
				if(PatchDispatcher.getPatch(5249, 2) != null){
					PatchDispatcher.getPatch(5249, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
			}
		});
	}
	
	private void openTrainBooking(Train train, TrainQuery trainQuery, Seat seat) {
		if(PatchDispatcher.getPatch(5235, 16) != null){
			PatchDispatcher.getPatch(5235, 16).dispatch(16, new Object[]{train, trainQuery, seat}, this);
			return;
		}
		
		// The final false and null arguments are fixed for every booking opened from this screen.
		TrainPageNavigator.openTBOrderInput(this,trainQuery, train, seat, false, null);
	}

	private boolean isMergeBookFlow() {
		if(PatchDispatcher.getPatch(5235, 17) != null){
			return (Boolean) PatchDispatcher.getPatch(5235, 17).dispatch(17, new Object[0], this);
		}
		// Both conditions must hold: the caller passed from as 29572, and TransferUtil still
		// reports a merge booking.
		if (fromPage == 29572) {
			if (TransferUtil.isMergeBook()) {
				return true;
			}
		}
		return false;
	}

	private void showRecommendServices(List<OrderDetailRecommend> recommendList) {
		if(PatchDispatcher.getPatch(5235, 18) != null){
			PatchDispatcher.getPatch(5235, 18).dispatch(18, new Object[]{recommendList}, this);
			return;
		}
		
		// A null or empty list leaves the travel-service section in its layout state.
		if (recommendList == null || recommendList.size() <= 0) {
			return;
		}
		
		AppViewUtil.setVisibility(PaySuccessRecommendActivity.this, R.id.ll_travle_service, View.VISIBLE);
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.ll_recommen);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One row is inflated per recommendation and appended to ll_recommen; nothing here removes
		// rows that are already there.
		for (final OrderDetailRecommend recommend : recommendList) {
			View itemView = inflater.inflate(R.layout.layout_item_order_success_service_new, null, false);
			AppViewUtil.setText(itemView, R.id.item_order_success_title, recommend.getTitle());
			// An empty subtitle hides its view, so the row shows only the title.
			if (TextUtils.isEmpty(recommend.getSubTitle())) {
				AppViewUtil.setVisibility(itemView, R.id.item_order_success_subtitle, View.GONE);
			} else {
				AppViewUtil.setText(itemView, R.id.item_order_success_subtitle, recommend.getSubTitle());
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(PatchDispatcher.getPatch(5250, 1) != null){
						PatchDispatcher.getPatch(5250, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					
					// recommendType selects the target: JP opens flights through a rule call, JD a
					// hotel list, JS a car page, and any other value opens the item's URL in a web
					// page.
					String categoryCode = recommend.getRecommendType();
					if ("JP".equals(categoryCode)) {
						addUmentEventWatch("ZFWC_flight");
						// The flight call is made only when params carry both a from code and a to
						// code; otherwise the click only records the event.
						if (recommend.getParams() != null && StringUtil.strIsNotEmpty(recommend.getParams().getFromCode()) && StringUtil.strIsNotEmpty(recommend.getParams().getToCode())) {
							try {
								if (recommend.getParams() != null) {
									// fromPage is set on the params before serializing, so the
									// JSON passed to callRuleMethod includes it.
									recommend.getParams().setFromPage("trainOrderDetail");
								}
								JsTrainApi.getInstance().callRuleMethod("ctrip_flight", new JSONObject(JsonTools.getJsonString(recommend)), new ZTCallbackBase<Object>() {
									@Override
									public void onSuccess(Object o) {
										if (PatchDispatcher.getPatch(5251, 1) != null) {
											PatchDispatcher.getPatch(5251, 1).dispatch(1, new Object[] { o }, this);
											return;
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if ("JD".equals(categoryCode)) {
						addUmentEventWatch("ZFWC_hotel");
						// The hotel search uses the arrival station and arrival date, with
						// checkout one day after arriveDate.
						BaseActivityHelper.switchHotelQueryResultFromRecommend(PaySuccessRecommendActivity.this, "train", toStation, arriveDate, DateUtil.addDay(1, arriveDate), "HCZF_JD");
					} else if ("JS".equals(categoryCode)){
						// The car page receives the whole trip as a fastjson object under the keys
						// below, with fromType marking this screen.
						com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject();
						info.put("departStation", fromStation);
						info.put("arriveStation", toStation);
						info.put("trainNumber", trainNumber);
						info.put("departDate", departDate);
						info.put("departTime", departTime);
						info.put("arriveDate", arriveDate);
						info.put("arriveTime", arriveTime);
						info.put("fromType", "orderResult");
						CRNUtil.switchCRNPage(context, "/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=UseCarForTrain",info);
						addUmentEventWatch("ZFWC_car");
					} else {
						TrainPageNavigator.openWebPage(PaySuccessRecommendActivity.this, recommend.getTitle(), recommend.getUrlSchema());
					}
				}
			});
			ImageView icon = (ImageView)itemView.findViewById(R.id.item_order_success_icon);
			AppViewUtil.displayImage(icon, recommend.getImageUrl());
			
			parentLayout.addView(itemView);
		}
	}
	
	private void showWxBindBanner(boolean isShow) {
		if(PatchDispatcher.getPatch(5235, 19) != null){
			PatchDispatcher.getPatch(5235, 19).dispatch(19, new Object[]{(byte) (isShow ? 1 : 0)}, this);
			return;
		}
		
		// Shows the row with a fixed description; hiding it leaves the switch state untouched.
		if (isShow) {
			AppViewUtil.setVisibility(this, R.id.bind_weixin_layout, View.VISIBLE);
			AppViewUtil.setText(this, R.id.wx_bind_desc, "开售、抢到票立即提醒，及时获取车次动态");
		} else {
			AppViewUtil.setVisibility(this, R.id.bind_weixin_layout, View.GONE);
		}
	}
	
	private void loadExpValue() {
		if(PatchDispatcher.getPatch(5235, 20) != null){
			PatchDispatcher.getPatch(5235, 20).dispatch(20, new Object[0], this);
			return;
		}
		
		// orderNo and orderSource (1, 2 or 3 from readIntentExtras) identify the order. Errors are
		// ignored, and the row keeps its layout state.
		BaseService.getInstance().getUserPaySucExpValueInfoV1(orderNo, orderSource, new ZTCallbackBase<UserPaySucExpValueInfoResponse>() {
			@Override
			public void onSuccess(UserPaySucExpValueInfoResponse o) {
				handleExpInfo(o);
			}

			public void handleExpInfo(UserPaySucExpValueInfoResponse result) {
				if (PatchDispatcher.getPatch(5252, 1) != null) {
					PatchDispatcher.getPatch(5252, 1).dispatch(1, new Object[]{result}, this);
					return;
				}

				if (context == null)
					return;
				showExpEntry(result);
			}

			@Override
			public void onError(TZError error) {
				if(PatchDispatcher.getPatch(5252, 2) != null){
					PatchDispatcher.getPatch(5252, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
			}
		});
	}

	private void showExpEntry(final UserPaySucExpValueInfoResponse expInfo) {
		if(PatchDispatcher.getPatch(5235, 21)!=null){
			PatchDispatcher.getPatch(5235, 21).dispatch(21, new Object[]{expInfo}, this);
			return;
		}

		View expLL = findViewById(R.id.exp_ll);
		// A null response hides the row. Otherwise the row shows, and each of icon, title and
		// description is set only when non-empty, so an empty field keeps what the layout has.
		if (null == expInfo) {
			expLL.setVisibility(View.GONE);
			return;
		}
		expLL.setVisibility(View.VISIBLE);
		if (StringUtil.strIsNotEmpty(expInfo.getIcon())) {
			ImageView img = (ImageView) findViewById(R.id.exp_icon);
			ImageLoader.getInstance(this).display(img, expInfo.getIcon());
		}

		if (StringUtil.strIsNotEmpty(expInfo.getTitle())) {
			TextView title = (TextView) findViewById(R.id.exp_title);
			title.setText(Html.fromHtml(expInfo.getTitle()));
		}

		if (StringUtil.strIsNotEmpty(expInfo.getDesc())) {
			TextView subtitle = (TextView) findViewById(R.id.exp_sub_title);
			subtitle.setText(Html.fromHtml(expInfo.getDesc()));
		}

		expLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5253, 1) != null) {
					PatchDispatcher.getPatch(5253, 1).dispatch(1, new Object[]{v}, this);
					return;
				}

				// A VIP experience opens the member RN page; other entries open jumpUrl with the
				// title as the page title.
				if (expInfo.isVipExp()) {
					CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember", null);
					addUmentEventWatch("zfwc_hy");
				} else {
					TrainPageNavigator.openWebPage(PaySuccessRecommendActivity.this, expInfo.getTitle(), expInfo.getJumpUrl());
				}
			}
		});
	}

	private void loadWechatBindStatus() {
		if(PatchDispatcher.getPatch(5235, 22) != null){
			PatchDispatcher.getPatch(5235, 22).dispatch(22, new Object[0], this);
			return;
		}

		BaseService.getInstance().getWechatBindStatus(new ZTCallbackBase<WechatBindModel>() {
			@Override
			public void onSuccess(WechatBindModel result) {
				handleWechatStatus(result);
			}

			public void handleWechatStatus(WechatBindModel result) {
				if (PatchDispatcher.getPatch(5254, 1) != null) {
					PatchDispatcher.getPatch(5254, 1).dispatch(1, new Object[]{result}, this);
					return;
				}

				if (result == null) {
					return;
				}

				// The banner shows only for an unbound user (status other than 1) when bindSwitch
				// is 1. Status 0 with bindSwitch 1 shows it; status 1 hides it whatever bindSwitch
				// holds.
				boolean isShow = (result.getStatus() != 1 && result.getBindSwitch() == 1);
				isWxBound = (result.getStatus() == 1);
				showWxBindBanner(isShow);
				// Since the banner shows only when unbound, this always sets the switch to off.
				if (isShow && wxBindSwitch != null) {
					wxBindSwitch.setChecked(isWxBound, false);
				}
			}

			@Override
			public void onError(TZError error) {
				if(PatchDispatcher.getPatch(5254, 2) != null){
					PatchDispatcher.getPatch(5254, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
			}
		});
	}

	private final CompoundButton.OnCheckedChangeListener wxBindCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			if(PatchDispatcher.getPatch(5243, 1) != null){
				PatchDispatcher.getPatch(5243, 1).dispatch(1, new Object[]{view, (byte) (isChecked ? 1 : 0)}, this);
				return;
			}

			// Only a toggle that disagrees with the known state opens the bind screen, passing the
			// current state. The 4132 branch of onActivityResult reads an isBind result back into
			// isWxBound.
			if (isChecked != isWxBound) {
				BaseActivityHelper.switchWechatBindActivity(PaySuccessRecommendActivity.this, isWxBound);
			}
		}
	};

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if(PatchDispatcher.getPatch(5235, 23) != null){
			return (Boolean) PatchDispatcher.getPatch(5235, 23).dispatch(23, new Object[]{keyCode, event}, this);
		}

		// Any back press removes the pending auto-return first.
		handler.removeCallbacks(autoReturnTask);
		//返回键时 若有dialog 则隐藏
		if (descDialog != null && descDialog.isShowing()) {
			// Only the first showing dialog is dismissed, in the order description, guide, grab
			// success, and super.onKeyBack still runs in every case.
			descDialog.dismiss();
		} else if (beginnerGuideDialog != null && beginnerGuideDialog.isShowing()) {
			beginnerGuideDialog.dismiss();
		} else if (flightGrabSuccessDialog != null && flightGrabSuccessDialog.isShowing()) {
			flightGrabSuccessDialog.dismiss();
		}
		return super.onKeyBack(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if(PatchDispatcher.getPatch(5235, 24) != null){
			PatchDispatcher.getPatch(5235, 24).dispatch(24, new Object[]{v}, this);
			return;
		}
		
		int id = v.getId();
		// Every click that reaches here removes the pending auto-return, including the
		// return-ticket button, which may post it again below.
		handler.removeCallbacks(autoReturnTask);
		if (id == R.id.pay_success_back_layout) {
			// 回预订首页
			Bus.callData(context,"mainbushost/showTrainHome");
		} else if (id == R.id.pay_success_return_ticket) {
			// 回程
			if (isMergeBookFlow()) {
				// In the merge flow the task runs at once. Otherwise a date picker opens at
				// serverCalendar's date, and the 4115 branch of onActivityResult builds the return
				// query from a picked date.
				handler.post(autoReturnTask);
			} else {
				// 预订返程
				BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(serverCalendar, "yyyy-MM-dd"));
				addUmentEventWatch("ZFWC_fancheng");
			}
		} else if (id == R.id.pay_success_order_detail) {
			// 查看订单
			setResult(RESULT_OK);
			// setResult(RESULT_OK) is in place before handleDetailAction may finish the screen.
			addUmentEventWatch("ZFWC_ordercheck");
			//判断是否是抢票单，跳到订单详情
			handleDetailAction();
		} else if (id == R.id.btn_coupon_detail || id == R.id.ll_coupon_info) {
			addUmentEventWatch("ZFWC_hongbao");
			BaseActivityHelper.ShowCouponListActivity(this);
		} else if (id == R.id.reco_flight_btn || id == R.id.reco_flight_ll) {
			addUmentEventWatch("ZFWC_hj_jk_ljxq_click");
			showBeginnerGuide();
		} else {
			// Ids not handled here fall through to the base class.
			super.onClick(v);
		}
	}

	private BeginnerGuideDialog beginnerGuideDialog;

	private void showBeginnerGuide() {
		if(PatchDispatcher.getPatch(5235, 25) != null){
			PatchDispatcher.getPatch(5235, 25).dispatch(25, new Object[0], this);
			return;
		}

		// The dialog is built once and reused, so the content parsed from the constant applies to
		// every later show.
		if (beginnerGuideDialog == null) {
			beginnerGuideDialog = new BeginnerGuideDialog(this);
			String msg = ZTConstant.TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT;
			beginnerGuideDialog.setButtonTagStr("成功率超高");
			beginnerGuideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_main);

			CommonDialogModel model = JsonTools.getBean(msg, CommonDialogModel.class);
			List<String> contents = new ArrayList<String>();
			if (model.getContent() != null) {
				// Content is split on semicolons into one line per part, so a;b;c gives three
				// lines.
				String[] str = model.getContent().split(";");
				if (contents != null) {
					for (int i = 0; i < str.length; i++) {
						contents.add(str[i]);
					}
				}
			}

			if (model != null) {
				beginnerGuideDialog.setTitle(model.getTitle());
				beginnerGuideDialog.setmDesc(contents);
				beginnerGuideDialog.setButtonText(model.getButtonText());
			}
			beginnerGuideDialog.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
				@Override
				public void onClick() {
					if (PatchDispatcher.getPatch(5255, 1) != null) {
						PatchDispatcher.getPatch(5255, 1).dispatch(1, new Object[0], this);
						return;
					}

					// The guide closes before the grab request starts its own progress dialog.
					beginnerGuideDialog.dismiss();
					addUmentEventWatch("ZFWC_hj_jk_bwjk_click");

					requestFlightGrab();
				}
			});
		}
		beginnerGuideDialog.show();
	}

	private void requestFlightGrab() {
		if(PatchDispatcher.getPatch(5235, 26) != null){
			PatchDispatcher.getPatch(5235, 26).dispatch(26, new Object[0], this);
			return;
		}

		// The grab request needs an Order or a DG order detail, as the flight card request does.
		if (null == order && null == dgOrderDetail) return;

		// ZL marks an Order source and DG a DG order detail; "pay" is the same scene value sent
		// with the flight recommendation request.
		String bookType = null != order ?"ZL" : "DG";
		showProgressDialog("加载中");
		JsTrainApi.getInstance().createFlightGrabOrder(orderNo, sequenceNo, bookType, "pay", new ZTCallbackBase<ApiReturnValue<Object>>() {

			public void handleOrderResult(ApiReturnValue<Object> result) {
				if (PatchDispatcher.getPatch(5237, 1) != null) {
					PatchDispatcher.getPatch(5237, 1).dispatch(1, new Object[]{result}, this);
					return;
				}

				// The progress dialog shown above is dismissed on both the success and the error
				// path.
				dissmissDialog();
				if (null != result) {
					// Code 1 shows the success dialog and hides the flight card.
					if (result.getCode() ==1) {//下单成功
						showGrabSuccessDialog();
						if (recoFlightLayout != null) {
							recoFlightLayout.setVisibility(View.GONE);
						}
					} else {
						// Any other code shows the server's message; a null result only dismisses
						// the progress dialog.
						showToastMessage(result.getMessage());
					}
				}
			}

			@Override
			public void onSuccess(ApiReturnValue<Object> apiReturnValue) {
				handleOrderResult(apiReturnValue);
			}

			@Override
			public void onError(TZError error) {
				if(PatchDispatcher.getPatch(5237, 2) != null){
					PatchDispatcher.getPatch(5237, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
				dissmissDialog();
				super.onError(error);
			}
		});
	}

	private FlightGrabOrderCreateSuccessDialog flightGrabSuccessDialog;
	private void showGrabSuccessDialog() {
		if(PatchDispatcher.getPatch(5235, 27) != null){
			PatchDispatcher.getPatch(5235, 27).dispatch(27, new Object[0], this);
			return;
		}

		// Built once, so the detail text is fixed from flightRecommend and departDate at the first
		// show. With no recommendation, no detail is set.
		if (flightGrabSuccessDialog == null) {
			flightGrabSuccessDialog = new FlightGrabOrderCreateSuccessDialog(this);
			if (flightRecommend != null) {
				String datas = new String();
				if (StringUtil.strIsNotEmpty(departDate)) {
					// departDate is expected as year-month-day split by hyphens. Integer.parseInt
					// drops leading zeros, so a month part of 07 reads as 7. Any other shape
					// leaves the date text empty.
					String strings[] = departDate.split("-");
					if (null != strings && strings.length == 3) {
						datas = Integer.parseInt(strings[1]) + "月" + Integer.parseInt(strings[2]) +"日";
					}
				}
				// The date text and both city names are joined with no separator.
				String city = datas + flightRecommend.getFromCityName() + flightRecommend.getToCityName();
				flightGrabSuccessDialog.setDetail(city);
			}
			flightGrabSuccessDialog.setBgResId(R.drawable.icon_rob_success_share);
		}
		addUmentEventWatch("hj_jk_ss_show");
		flightGrabSuccessDialog.show();

	}

	/**
	 * reshow抢票describe dialog
	 */
	private void reshowDescDialog() {
		if(PatchDispatcher.getPatch(5235, 28) != null){
			PatchDispatcher.getPatch(5235, 28).dispatch(28, new Object[0], this);
			return;
		}

		// Shows only when the dialog was built and is not already showing.
		if (descDialog != null && !descDialog.isShowing()) {
			descDialog.show();
		}
	}

	private void handleDetailAction() {
		if(PatchDispatcher.getPatch(5235, 29) != null){
			PatchDispatcher.getPatch(5235, 29).dispatch(29, new Object[0], this);
			return;
		}
		// A ticket info of type pay_type_train_cloud_rob opens the order detail page and closes
		// this screen. Any other ticket-info type leaves the screen open. With no ticket info, the
		// screen closes and returns the RESULT_OK set in onClick.
		if (null != ticketInfo) {
			if ("pay_type_train_cloud_rob".equals(ticketInfo.getTicketType())) {
				TrainPageNavigator.openTicketOrderDetailWithFirstSuccess(context, true, ticketInfo.getOrderNo(), 100001011);
				finish();
			}
		} else {
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(PatchDispatcher.getPatch(5235, 30) != null){
			PatchDispatcher.getPatch(5235, 30).dispatch(30, new Object[]{requestCode, resultCode, data}, this);
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK results are handled; cancelled pickers change nothing.
		if (resultCode != RESULT_OK)
			return;
		
		// A picked date replaces serverCalendar's time, then a return query from the arrival
		// station to the departure station opens the train list for that day.
		if (requestCode == 4115) {
			// 更改日期回程
			Date currentDate = (Date) data.getSerializableExtra("currentDate");
			Calendar calendar = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
			serverCalendar.setTime(calendar.getTime());
			TrainQuery trainQuery = buildTrainQuery(DateUtil.formatDate(serverCalendar, "yyyy-MM-dd"));
			if (trainQuery != null) {
				TrainPageNavigator.openKeywordSummary(this, trainQuery);
			}
		} else if (requestCode == 4132) {
			// The bind screen's isBind flag, false when absent, becomes the known state, and the
			// switch is set to match it.
			isWxBound = data.getBooleanExtra("isBind", false);
			if (wxBindSwitch != null) {
				wxBindSwitch.setChecked(isWxBound, false);
			}
		}
	}
	
	private void loadAdIfAllowed() {
		if(PatchDispatcher.getPatch(5235, 31) != null){
			PatchDispatcher.getPatch(5235, 31).dispatch(31, new Object[0], this);
			return;
		}
		
		// Ads are requested unless the channel hides them; when hidden, bannerAds stays null and
		// the banner never shows.
		if (!BaseBusinessUtil.isHidingAdByChannel()) {
			fetchAds();
		}
	}
	
	private void showAdBanner() {
		if(PatchDispatcher.getPatch(5235, 32) != null){
			PatchDispatcher.getPatch(5235, 32).dispatch(32, new Object[0], this);
			return;
		}
		
		UIAdInMobiVertAdapterListener proAdapter = new UIAdInMobiVertAdapterListener(this) {

			@Override
			public void onPageClick(AdInMobiModel data, int position) {
				if(PatchDispatcher.getPatch(5239, 1) != null){
					PatchDispatcher.getPatch(5239, 1).dispatch(1, new Object[]{data, position}, this);
					return;
				}
				
				// 上报
				AdInMobiUtil.reportInMobiEvent(data, userAgent, "8");

				// The click event records the ad title before the landing page opens.
				addUmentEventWatch("PaySuccess_guanggao", data.getTitle());
				ShareInfoModel shareInfos = data.getShareInfos();
				WebDataModel webViewModel = new WebDataModel(data.getTitle(), data.getLandingURL());
				// Share info is attached only when canShare is 1.
				if (shareInfos != null && shareInfos.getCanShare() == 1) {
					webViewModel.setShareInfo(shareInfos);
				}
				TrainPageNavigator.openWebPageModel(PaySuccessRecommendActivity.this, webViewModel);
			}

		};

		proAdapter.setPointNormalBg(R.drawable.bg_circle_gray);
		proAdapter.setPointSelectBg(R.drawable.bg_circle_orange);
		
		// 上报展示
		AdInMobiUtil.reportInMobiListEvent(bannerAds, userAgent, "120");
		// 上报曝光
		AdInMobiUtil.reportInMobiListEvent(bannerAds, userAgent, "18");

		// The data is set after both list reports; the H5 ad below is chosen from the same list.
		proAdapter.setData(bannerAds);
		adView.setAdapter(proAdapter);
		adView.setVisibility(View.VISIBLE);
		
		// 展示随机H5广告
		showRandomAdWebView();
	}
	
	private void showRandomAdWebView() {
		if(PatchDispatcher.getPatch(5235, 33) != null){
			PatchDispatcher.getPatch(5235, 33).dispatch(33, new Object[0], this);
			return;
		}
		
		try {
			List<AdInMobiModel> adHtmls = new ArrayList<AdInMobiModel>();
			for(int i=0; i<bannerAds.size(); i++) {
				AdInMobiModel ad = bannerAds.get(i);
				// Candidates are ads whose c1 parses to 1. An empty c1 counts as 0, and a
				// non-numeric one throws, so the catch below skips the H5 ad entirely.
				int c11 = StringUtil.strIsEmpty(ad.getC1()) ? 0 : Integer.parseInt(ad.getC1());
				if (c11 == 1) {
					adHtmls.add(ad);
				}
			}
			
			if (adHtmls.size() == 0) return;
			
			// 随机一个混编H5广告
			AdInMobiModel htmlAd = adHtmls.get(new Random().nextInt(adHtmls.size()));
			// One candidate is picked uniformly and shown with a chance of c2 times the candidate
			// count. c2 of 0.2 with 3 candidates compares 0.6 with Math.random() and shows about
			// 60% of the time; a product of 1 or more always shows.
			double c21 = StringUtil.strIsEmpty(htmlAd.getC2()) ? 0 : Double.parseDouble(htmlAd.getC2());
			if(c21 * adHtmls.size() > Math.random()) {
				// The web view is initialised just before loadUrl, and only when an ad is to be
				// shown.
				adWebView.init(this, null);
				// 展示该广告
				adWebView.loadUrl(htmlAd.getLandingURL());
				// 上报
				AdInMobiUtil.reportInMobiEvent(htmlAd, userAgent, "8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void filterBannerAds(ArrayList<AdInMobiModel> ads) {
		if(PatchDispatcher.getPatch(5235, 34) != null){
			PatchDispatcher.getPatch(5235, 34).dispatch(34, new Object[]{ads}, this);
			return;
		}
		
		if (ads == null || ads.isEmpty()) {
			return;
		}
		bannerAds = new ArrayList<AdInMobiModel>();
		for (AdInMobiModel model : ads) {
			// Page ids are compared as text, so a numeric page id matches the configured id
			// string.
			if (String.valueOf(model.getPageId()).equals(Config.PAY_SUCCESS_BANNER_PAGEID)) {
				bannerAds.add(model);
			}
		}
		// The banner shows only when at least one ad matched and adView is bound.
		if (bannerAds.size() != 0 && adView != null) {
			showAdBanner();
		}
	}
	
	private void fetchAds() {
		if(PatchDispatcher.getPatch(5235, 35) != null){
			PatchDispatcher.getPatch(5235, 35).dispatch(35, new Object[0], this);
			return;
		}
		
		String channelName = AppUtil.getUMChannel(context);
		// No request is made without a network, so no banner or H5 ad appears.
		if (AppUtil.isNetworkAvailable(context)) {
			AdApiImpl impl = new AdApiImpl();
			// userAgent is set here so that later report calls carry it.
			userAgent = AppUtil.getUserAgent(context);
			String androidId = AppUtil.getAndroidIdSha1(context);
			impl.getAdInfos(channelName, Config.PAY_SUCCESS_BANNER_PAGEID, 2, Config.PLACEMENT_BANNER, userAgent, androidId, new BaseApiImpl.IPostListener() {
				@Override
				public void post(Object o) {
					handleAdResponse((ApiReturnValue) o);
				}

				public void handleAdResponse(ApiReturnValue<ArrayList<AdInMobiModel>> aResponse ) {
					if(PatchDispatcher.getPatch(5240, 1) != null){
						PatchDispatcher.getPatch(5240, 1).dispatch(1, new Object[]{aResponse }, this);
						return;
					}
					
					// Only an OK response with a non-null list is passed on; other responses leave
					// the banner hidden.
					if (aResponse.isOk() && aResponse.getReturnValue() != null) {
						ArrayList<AdInMobiModel> result = aResponse.getReturnValue();
						if (result != null) {
							filterBannerAds(result);
						}
					}
				}
			});
		}
	}

	/**
	 * Shared by the festival and coupon callbacks through isBothLoaded, and never reset.
	 */
	private int loadCount = 0;

	/**
	 * 检查是否节日营销和红包都完成回调
	 * @return
     */
	private boolean isBothLoaded() {
		if (PatchDispatcher.getPatch(5235, 37) != null) {
			return (Boolean) PatchDispatcher.getPatch(5235, 37).dispatch(37, new Object[0], this);
		}

		// Each call counts one finished callback and returns true only on the second. Festival
		// first gives 1 and false, then coupon gives 2 and true. A third call gives 3 and false,
		// so popups are considered once.
		loadCount++;
		if (loadCount == 2) {
			return true;
		}
		return false;
	}

	/**
	 * 弹出框的逻辑（节日营销和红包）
	 * 节日营销和领取红包优惠券只能展示一个
	 */
	private void tryShowPopups() {
		if (PatchDispatcher.getPatch(5235, 38) != null) {
			PatchDispatcher.getPatch(5235, 38).dispatch(38, new Object[0], this);
			return;
		}
		// Returns until both the festival and the coupon callbacks have run.
		if (!isBothLoaded())
			return;
		// 去评价present中的判断应该优先于其他弹窗
		if (!showCommentDialog(isJlOrder)) {
			// If the review dialog did not show, festival marketing comes before the coupon
			// package. Each is skipped when its response was null or its request failed.
			if (festivalMarketing != null) {
				showFestivalDialog();
			} else if (couponReceiveInfo != null) {
				showCouponReceiveDialog();
			}
		}
	}

	private void showFestivalDialog() {
		if (PatchDispatcher.getPatch(5235, 39) != null) {
			PatchDispatcher.getPatch(5235, 39).dispatch(39, new Object[0], this);
			return;
		}
		// A response without a toast shows nothing, and the coupon dialog is not tried in its
		// place.
		if (festivalMarketing.getToast() == null) {
			return;
		}
		SingleImgDialogModel model = new SingleImgDialogModel();
		// The image is a local drawable. A click opens the toast's URL and records the click
		// event; the close event is left empty.
		model.setImgUri("local://drawable/bg_dialog_train_festival_marketing")
				.setClickUrl(festivalMarketing.getToast().getUrl())
				.setUmengEventClick("ZFWC_ZSCP_click")
				.setUmengEventDialogClose("");
		new MarketingImageDialog(context, model).show();
		UmengEventUtil.addUmentEventWatch(this, "ZFWC_ZSCP_show");
	}


	private TrainOrderFestivalMarketingResponse festivalMarketing;


	private void showCouponReceiveDialog() {
		if (PatchDispatcher.getPatch(5235, 40) != null) {
			PatchDispatcher.getPatch(5235, 40).dispatch(40, new Object[0], this);
			return;
		}

		// Shown only for a package with at least one child item, and only while the activity is
		// not finishing, since this runs from a network callback.
		if (couponReceiveInfo != null
				&& couponReceiveInfo.getCouponPackage() != null
				&& !PubFun.isEmpty(couponReceiveInfo.getCouponPackage().getChildCouponPackageItemList())
				) {
			CouponListReceiveDialog dialog = new CouponListReceiveDialog(context, couponReceiveInfo.getCouponPackage(), new CouponListReceiveDialog.OnCloseListener() {
				@Override
				public void onShare() {
					if (PatchDispatcher.getPatch(5242, 1) != null) {
						PatchDispatcher.getPatch(5242, 1).dispatch(1, new Object[0], this);
						return;
					}
					// Share opens the coupon list and records the event; close does nothing.
					BaseActivityHelper.ShowCouponListActivity(PaySuccessRecommendActivity.this);
					addUmentEventWatch("TrainPayDone_PocketGet");
				}

				@Override
				public void onClose() {
					if (PatchDispatcher.getPatch(5242, 2) != null) {
						PatchDispatcher.getPatch(5242, 2).dispatch(2, new Object[0], this);
						return;
					}

				}
			});
			if (!isFinishing()) {
				dialog.show();
				addUmentEventWatch("TrainPayDone_PocketPop");
			}
		}
	}

	private void showCouponInfo(UserCouponReceiveInfoModel model) {
		if (PatchDispatcher.getPatch(5235, 41) != null) {
			PatchDispatcher.getPatch(5235, 41).dispatch(41, new Object[]{model}, this);
			return;
		}

		// The coupon row appears only when receiveInfo is non-empty, and its detail button then
		// routes to onClick.
		if (!TextUtils.isEmpty(model.getReceiveInfo())) {
			AppViewUtil.setText(this, R.id.txt_coupon_info, model.getReceiveInfo());
			AppViewUtil.setVisibility(this, R.id.ll_coupon_info, View.VISIBLE);
			AppViewUtil.setClickListener(this, R.id.btn_coupon_detail, this);
		}
	}


	/**
	 * Set by the coupon callback even when null, and then read by tryShowPopups.
	 */
	private UserCouponReceiveInfoModel couponReceiveInfo;
	/**
	 * True only for a DG order detail whose type is JL, ignoring case.
	 */
	private boolean isJlOrder = false;

	private void fetchCouponInfo() {
		if (PatchDispatcher.getPatch(5235, 36) != null) {
			PatchDispatcher.getPatch(5235, 36).dispatch(36, new Object[0], this);
			return;
		}

		// Requests coupon receive info for orderNo with a fixed type list. The row updates at
		// once, while the popup waits for tryShowPopups.
		BaseService.getInstance().getUserCouponReceiveInfo(orderNo, "1", "flight,hotel,car,intelFlight", new ZTCallbackBase<UserCouponReceiveInfoModel>() {
			public void handleCouponInfo(UserCouponReceiveInfoModel model) {
				if (PatchDispatcher.getPatch(5241, 1) != null) {
					PatchDispatcher.getPatch(5241, 1).dispatch(1, new Object[]{model}, this);
					return;
				}

				if (model != null) {
					showCouponInfo(model);
				}
				// The field is set after the row is filled, so tryShowPopups sees the same model.
				couponReceiveInfo = model;

				tryShowPopups();
			}

			@Override
			public void onSuccess(UserCouponReceiveInfoModel response) {
				handleCouponInfo(response);
			}

			@Override
			public void onError(TZError error) {
				if (PatchDispatcher.getPatch(5241, 2) != null) {
					PatchDispatcher.getPatch(5241, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
				// A failed request still counts toward the two callbacks that tryShowPopups waits
				// for.
				tryShowPopups();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if(PatchDispatcher.getPatch(5235, 42) != null){
			PatchDispatcher.getPatch(5235, 42).dispatch(42, new Object[0], this);
			return;
		}
		
		super.onDestroy();
		// Removes the pending auto-return so it cannot open booking after the screen is gone.
		handler.removeCallbacks(autoReturnTask);
		// The ad view is paused only when filterBannerAds made it visible.
		if (adView != null && adView.getVisibility() == View.VISIBLE) {
			adView.pause();
		}
	}

	@Override
	protected String zxGeneratePageId() {
		if(PatchDispatcher.getPatch(5235, 43) != null){
			return (String) PatchDispatcher.getPatch(5235, 43).dispatch(43, new Object[0], this);
		}
		
		return "10320669263";
	}

	@Override
	protected String tyGeneratePageId() {
		if(PatchDispatcher.getPatch(5235, 44) != null){
			return (String) PatchDispatcher.getPatch(5235, 44).dispatch(44, new Object[0], this);
		}
		
		return "10320669293";
	}
	
	protected boolean showCommentDialog(boolean isJl) {
        if (PatchDispatcher.getPatch(5235, 45) != null) {
            return (Boolean) PatchDispatcher.getPatch(5235, 45).dispatch(45, new Object[]{ (byte) (isJl ? 1 : 0) }, this);
        }

        boolean isShowCommentDialog = false;
        // JL orders use the JL keys and text; every other order uses QZ.
        String orderFlag = isJl ? "JL" : "QZ";
        final SharedPreferences sharedPreferences = getSharedPreferences("ark_sharedPreferences", MODE_PRIVATE);
        String version = AppUtil.getVersionName(this);
        // The keys for the reviewed and never-again flags include the app version name, so each
        // new version starts with both flags at their defaults. The count key below does not
        // include it.
        final String isCommentKey = version + orderFlag + "_comment";
        boolean isComment = sharedPreferences.getBoolean(isCommentKey, true);
        String isNoLongerShowKey = version + orderFlag + "_nolongershow";
        boolean isNoLongerShow = sharedPreferences.getBoolean(isNoLongerShowKey, false);

        final String successCountKey = orderFlag + "_successCount";
        // The count defaults to 1 and is stored as count plus one, modulo 100, on every call.
        // Reads run 1, 2, 3 up to 99, then 0, 1, and the dialog is offered on odd reads.
        int successCount = sharedPreferences.getInt(successCountKey, 1);
        sharedPreferences.edit().putInt(successCountKey, (successCount + 1) % 100).apply();//防止数值无限增大

        // Needs the not-yet-reviewed flag (default true), the never-again flag unset (default
        // false) and an odd count. A true return makes tryShowPopups skip the festival and coupon
        // popups.
        if (isComment && !isNoLongerShow && successCount % 2 == 1) {
            isShowCommentDialog = true;
            String hint = "";
            if (orderFlag.equals("JL")) {
                hint = "亲，已为您抢票成功，记得给个好评哦~";
                addUmentEventWatch("DGOD_jlhaoping");
            } else {
                hint = "亲，恭喜购票成功，赏个好评，让我们有动力做的更好~";
                addUmentEventWatch("DGOD_qzhaoping");
            }
            final int tempSuccessCount = successCount;
            final String finalOrderFlag = orderFlag;
            BaseBusinessUtil.showMultDialog(this, hint, "给个好评", "我要吐槽", "下次再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchDispatcher.getPatch(5244, 1) != null){
                        PatchDispatcher.getPatch(5244, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // After the good-review button the reviewed flag is stored as false, so this
                    // version does not ask again.
                    BaseBusinessUtil.setPingxing(PaySuccessRecommendActivity.this);
                    sharedPreferences.edit().putBoolean(isCommentKey, false).apply();
                    if (finalOrderFlag.equals("JL")) {
                        addUmentEventWatch("DGOD_jlquhaoping");
                    } else {
                        addUmentEventWatch("DGOD_qzquhaoping");
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchDispatcher.getPatch(5245, 1) != null){
                        PatchDispatcher.getPatch(5245, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // The complaint button only opens the feedback screen and changes no stored
                    // flag.
                    FeedbackAPI.openFeedbackActivity();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchDispatcher.getPatch(5246, 1) != null){
                        PatchDispatcher.getPatch(5246, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // Later stores the count read plus one. This equals what was already stored,
                    // except after a read of 99, where it stores 100 instead of 0; either way the
                    // next read is even.
                    sharedPreferences.edit().putInt(successCountKey, tempSuccessCount + 1).apply();
                }
            });
        }
        return isShowCommentDialog;
    }

}

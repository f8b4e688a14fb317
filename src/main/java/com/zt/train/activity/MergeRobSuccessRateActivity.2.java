package com.zt.train.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.MergeRobPayPopupView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.DescDto;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.NearTrainInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Merge rob success rate page
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity
implements AdapterView.OnItemClickListener{
	private View contentView ;
	//grab model
	protected GoldRobAndVipRight goldVipRight;
	private boolean goldTokenChecked;
	
	private FlightRecommendForGrab flightRecommend;
	private RelativeLayout containerLayout;//container for flight recommend view

	protected int titleBarColor;
	protected int maiBarColor;
	protected int mainColorOval;
	private int speedLevel;
	private int selectedPosition;
	private String defaultTimeLine;
	private SwitchButton filterSwitch;
	private FlightFilterModel filterModel;
	protected int goldColor;
	protected int gray9;
	private TextView priceView;
	private UIBottomPopupView priceDetailPopup;
	private TextView countdownView;
	private BeginnerGuideDialog beginnerGuideDialog2;
	private MergeRobPayPopupView mergeRobPayPopup;
	private NearTrainInfo nearTrainInfo;
	private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();

    private GrabSpeedSeekBar grabSpeedSeekBar;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a patch is registered for this id pair, it runs in place of the body and the method
		// returns at once. Every method below starts with the same guard under its own id.
		if (PatchDispatcher.getPatch(4990, 1) != null) {
			PatchDispatcher.getPatch(4990, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		// The colours are assigned after super.onCreate, so anything super.onCreate reads from
		// these fields still sees 0.
		super.onCreate(savedInstanceState);
		titleBarColor  = AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue);
		maiBarColor  = AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue);
		// This holds a drawable resource id, not a resolved colour like the fields around it.
		mainColorOval = R.drawable.btn_maincolor_four_oval;
		goldColor = ResourcesCompat.getColor(getResources(), R.color.golden_dark, null);
		gray9 = ResourcesCompat.getColor(getResources(), R.color.gray_9, null);
		setStatusBarForImageView(0, null);
		initCreditPay();
	}

	@Override
	protected void initTitle() {
		if (PatchDispatcher.getPatch(4990, 2) != null) {
			PatchDispatcher.getPatch(4990, 2).dispatch(2, new Object[0], this);
			return;
		}
		super.initTitle();
	}

	@Override
	protected void onPageEventWatch() {
		if (PatchDispatcher.getPatch(4990, 3) != null) {
			PatchDispatcher.getPatch(4990, 3).dispatch(3, new Object[0], this);
			return;
		}
		addUmentEventWatch("QP_success");
	}

	@Override
	protected void bindView() {
		if (PatchDispatcher.getPatch(4990, 4) != null) {
			PatchDispatcher.getPatch(4990, 4).dispatch(4, new Object[0], this);
			return;
		}
		super.bindView();
		// This runs after super.bindView so that the resign label replaces whatever text the
		// parent put on the submit button.
		if(isResign(mMonitor))
		{
			AppViewUtil.setText(this,R.id.rob_rate_submit,"确认改签");
		}
	}

	/**
	 * get recommend flight from net
	 */
	private void loadRecommendFlight() {
		if (PatchDispatcher.getPatch(4990, 5) != null) {
			PatchDispatcher.getPatch(4990, 5).dispatch(5, new Object[0], this);
			return;
		}
		JsTrainApi.getInstance().getFlightRecommendForGrab(mMonitor, new ZTCallbackBase<FlightRecommendForGrab>() {
			// A null result is stored too, and showRecommendFlight then hides the whole
			// recommendation block.
			public void setRecommendFlight( FlightRecommendForGrab floweerRecommendForGrab) {
				if (PatchDispatcher.getPatch(4991, 1) != null) {
					PatchDispatcher.getPatch(4991, 1).dispatch(1, new Object[]{floweerRecommendForGrab}, this);
					return;
				}
				flightRecommend = floweerRecommendForGrab;
				showRecommendFlight(floweerRecommendForGrab);
			}

			@Override
			public void onSuccess(FlightRecommendForGrab floweerRecommendForGrab) {
				setRecommendFlight(floweerRecommendForGrab);
			}

			@Override
			public void onError(TZError tzError) {
				// Without a patch, a failed request is ignored and the block keeps its current
				// state.
				if (PatchDispatcher.getPatch(4991, 2) != null) {
					PatchDispatcher.getPatch(4991, 2).dispatch(2, new Object[]{tzError}, this);
				}
			}
		});
	}

	/**
	 * Show the recommended flight
	 * @param flightRecommendForGrab
	 */
	private void showRecommendFlight(final  FlightRecommendForGrab flightRecommendForGrab) {
		if (PatchDispatcher.getPatch(4990, 6) != null) {
			PatchDispatcher.getPatch(4990, 6).dispatch(6, new Object[]{flightRecommendForGrab}, this);
			return;
		}
		// The container is looked up once and reused on later calls.
		if (null == containerLayout)
		{
			containerLayout = (RelativeLayout)findViewById(R.id.reco_flight_ll);

		}
		if (flightRecommendForGrab == null)
		{
			containerLayout.setVisibility(View.GONE);
		}else
		{
			containerLayout.setVisibility(View.VISIBLE);
			final View memeberTag = findViewById(R.id.flight_reco_member_tag);
			final View recoContentPadding = findViewById(R.id.flight_reco_content);
			final TextView recoContent = (TextView)findViewById(R.id.reco_flight_content);
			if(ZTConfig.isMembershipVersionB()){
                memeberTag.setVisibility(View.VISIBLE);
                recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.px_36),
                        recoContentPadding.getPaddingRight(),
                        recoContentPadding.getPaddingBottom());
            } else {
                memeberTag.setVisibility(View.GONE);
                recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.px_26),
                        recoContentPadding.getPaddingRight(),
                        recoContentPadding.getPaddingBottom());
            }
			addUmentEventWatch("QP_success_hj_jk_show");
			RemoteImageView imageView = (RemoteImageView)findViewById(R.id.reco_flight_icon);
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getIcon()))
			{
				imageView.setVisibility(View.VISIBLE);
				imageView.setImage(flightRecommendForGrab.getIcon());
			}else
			{
				imageView.setVisibility(View.GONE);
			}
			TextView mTitleView = (TextView)findViewById(R.id.reco_flight_title);
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getTitle()))
			{
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(Html.fromHtml(flightRecommendForGrab.getTitle()));
				
				mTitleView.setOnClickListener(this);
			}else
			{
				mTitleView.setVisibility(View.GONE);
			}
			// This only builds the description dialog and keeps it in loadingDialog; it is not
			// shown here.
			if(null != flightRecommendForGrab.getDesc())
			{
				showFlightDescDialog(flightRecommendForGrab.getDesc());
			}
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getContent()))
			{
				recoContent.setText(Html.fromHtml(flightRecommendForGrab.getContent()));
			}
			
			final View recoDescLl = findViewById(R.id.flight_reco_desc_ll);
			
			TextView grabDateTv = (TextView)findViewById(R.id.flight_reco_date);
			if (flightRecommendForGrab != null &&
					null != flightRecommendForGrab.getDefaultGrabContent() 
					&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartDates()))
			{
				String defaultDate = flightRecommendForGrab.getDefaultGrabContent().getDepartDates();
				// Only the first of several comma-separated dates is shown, so "d1,d2" displays as
				// "d1".
				if (defaultDate.contains(","))
				{
					defaultDate = defaultDate.split(",")[0];
				}
				grabDateTv.setVisibility(View.VISIBLE);
				grabDateTv.setText(defaultDate);
			}else
			{
				grabDateTv.setVisibility(View.GONE);
			}
			TextView grabCityTv = (TextView)findViewById(R.id.flight_reco_city);
			if (flightRecommendForGrab != null && 
					null != flightRecommendForGrab.getDefaultGrabContent() 
					&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getAirline()))
			{
				grabCityTv.setVisibility(View.VISIBLE);
				grabCityTv.setText(flightRecommendForGrab.getDefaultGrabContent().getAirline());
			}else
			{
				grabCityTv.setVisibility(View.GONE);
			}

			//开关设置状态及监听事件
			filterSwitch = (SwitchButton)findViewById(R.id.reco_flight_sbtn);
			//一进来，就默认下开关
			filterSwitch.setChecked(flightRecommendForGrab.getDefaultOpen() == 1);
			filterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (PatchDispatcher.getPatch(5002, 1) != null) {
						PatchDispatcher.getPatch(5002, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
						return;
					}
					// When the switch is on, the content text is shown and the description row is
					// hidden; when it is off, the reverse.
					if (isChecked)
					{
						recoContent.setVisibility(View.VISIBLE);
						recoDescLl.setVisibility(View.GONE);
					} else {
                        recoContent.setVisibility(View.GONE);
                        recoDescLl.setVisibility(View.VISIBLE);
                    }
					onRecoFlightSwitchChanged(buttonView, isChecked, flightRecommendForGrab);
				}

				
			});
			showRecoFlightDetail(flightRecommendForGrab);
			((TextView)findViewById(R.id.reco_flight_yellow_msg)).setText(ZTConfig.getString("train_rob_flight_reco_yellow_msg", "机票监控成功后仅会通知您，不会帮您支付"));
		}
	}
	
	/**
	 * 显示推荐机票中修改详情
	 * @param flightRecommendForGrab
	 */
	private void showRecoFlightDetail(FlightRecommendForGrab flightRecommendForGrab)
	{
		if (PatchDispatcher.getPatch(4990, 7) != null) {
			PatchDispatcher.getPatch(4990, 7).dispatch(7, new Object[]{flightRecommendForGrab}, this);
			return;
		}
		// Without default grab content the whole detail section is skipped, and contentView and
		// priceView are not assigned.
		if(null != flightRecommendForGrab.getDefaultGrabContent())
		{
		//航班详细信息
		TextView dateTv = (TextView)findViewById(R.id.reco_flight_date_and_city);
		LinearLayout airlineLl = (LinearLayout)findViewById(R.id.airline_ll);
		// This field receives the departure time text.
		priceView =  (TextView)findViewById(R.id.reco_flight_time);
		LinearLayout departTimeLl = (LinearLayout)findViewById(R.id.depart_time_ll);
		
		if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartDates())
				&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getAirline()))
		{
			airlineLl.setVisibility(View.VISIBLE);
			dateTv.setText(flightRecommendForGrab.getDefaultGrabContent().getDepartDates()
					+" "+ flightRecommendForGrab.getDefaultGrabContent().getAirline());
		}else
		{
			airlineLl.setVisibility(View.GONE);
		}
		if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartTime()))
		{
			departTimeLl.setVisibility(View.VISIBLE);
			priceView.setText(flightRecommendForGrab.getDefaultGrabContent().getDepartTime());
		}else
		{
			departTimeLl.setVisibility(View.GONE);
		}
		
		contentView = findViewById(R.id.flight_grab_change_ll);
		contentView.setOnClickListener(this);
		}
	}
	
	/**
	 * 抢票成功页面中推荐机票开关变换监听
	 * @param buttonView
	 * @param isChecked
	 */
	private void onRecoFlightSwitchChanged(CompoundButton buttonView, boolean isChecked, FlightRecommendForGrab flightRecommendForGrab)
	{
		if (PatchDispatcher.getPatch(4990, 8) != null) {
			PatchDispatcher.getPatch(4990, 8).dispatch(8, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0), flightRecommendForGrab}, this);
			return;
		}
		// Without default grab content, only the visibility toggles done by the caller take
		// effect.
		if (null == flightRecommendForGrab.getDefaultGrabContent())
		{
			return;
		}
		LinearLayout detailContainer = (LinearLayout)findViewById(R.id.reco_flight_detail_ll);
		TextView yellowWarmMsgTv = (TextView)findViewById(R.id.reco_flight_yellow_msg);
		if (isChecked)
		{
		    String trainRobFlightRecoyellow = ZTConfig.getString(
					"mergerob_choose_paytype_tip", "此处支付方式仅对抢火车票有效");
		    // The pay popup tip is updated only if that popup already exists; turning the switch
		    // off clears it to an empty string.
		    if (null != mergeRobPayPopup) {
                mergeRobPayPopup.setTip(trainRobFlightRecoyellow);
	        }
			// The flag is stored per user (user id plus a fixed suffix) and defaults to true. On a
			// user's first switch-on, the switch is forced back off, the guide is shown and the
			// flag is cleared. Only later switch-ons reveal the detail.
			boolean isChecked1 = ZTSharePrefs.getInstance().getBoolean(
					UserUtil.getUserInfo().getUserId() + "train_grab_reco_flight", true);
			if (isChecked1)
			{
				// Unchecking here fires the change listener again with false, which runs the off
				// branch and hides the detail.
				buttonView.setChecked(false);
				
				showBeginnerGuide(buttonView);
				ZTSharePrefs.getInstance().putBoolean(UserUtil.getUserInfo().getUserId() + "train_grab_reco_flight",
						false);
			}else
			{
				// The filter model is created lazily, on the first switch-on after the guide has
				// been seen.
				if (null == filterModel)
				{
					initFilterModel();
				}
				
					detailContainer.setVisibility(View.VISIBLE);
					yellowWarmMsgTv.setVisibility(View.VISIBLE);
			}
			final View recoContentPadding = findViewById(R.id.flight_reco_content);
            // Bottom padding tracks the switch: px_26 when on and px_36 when off. Top padding is
            // set from the member tag in showRecommendFlight.
            recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                    recoContentPadding.getPaddingTop(),
                    recoContentPadding.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.px_26));
		}else
		{
			if (null != mergeRobPayPopup) {
				mergeRobPayPopup.setTip("");
			}
			detailContainer.setVisibility(View.GONE);
			yellowWarmMsgTv.setVisibility(View.GONE);

			final View recoContentPadding = findViewById(R.id.flight_reco_content);
            recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                    recoContentPadding.getPaddingTop(),
                    recoContentPadding.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.px_36));
		}
	}
	
	/**
	 * 构建推荐机票描述弹窗
	 * @param descDto
	 */
	private void showFlightDescDialog(DescDto descDto)
	{
		if (PatchDispatcher.getPatch(4990, 9) != null) {
			PatchDispatcher.getPatch(4990, 9).dispatch(9, new Object[]{descDto}, this);
			return;
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_reco_flight_desc, null);
        // The view's minimum width and height are raised before the dialog is built. These two
        // calls do not touch the dialog window itself.
        view.setMinimumWidth(0x40000000);
        view.setMinimumHeight(0x40000000);
        fillFlightDescView(view, descDto);
        
        // Dialog.onTouchEvent only receives touches that no view inside the dialog handled. A
        // finger lift there dismisses loadingDialog, which holds this same dialog.
        Dialog dialog = new Dialog(this, R.style.Common_Dialog){

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (PatchDispatcher.getPatch(5013, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(5013, 1).dispatch(1, new Object[]{event}, this);
				}
				if ((null != loadingDialog) && (MotionEvent.ACTION_UP == event.getAction()))
				{
					loadingDialog.dismiss();
					return true;
				}
				return false;
			}
        	
        };
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.pop_anim);
        // Each call replaces the stored dialog with a new one.
        loadingDialog = dialog;
	}
	
	private void fillFlightDescView(View view, DescDto descDto)
	{
		if (PatchDispatcher.getPatch(4990, 10) != null) {
			PatchDispatcher.getPatch(4990, 10).dispatch(10, new Object[]{view, descDto}, this);
			return;
		}
		TextView descTitleTv = (TextView)view.findViewById(R.id.reco_flight_desc_title);
		if (StringUtil.strIsNotEmpty(descDto.getDescTitle()))
		{
			descTitleTv.setVisibility(View.VISIBLE);
			descTitleTv.setText(Html.fromHtml(descDto.getDescTitle()));
		}else
		{
			descTitleTv.setVisibility(View.GONE);
		}
		
		TextView descTv = (TextView)view.findViewById(R.id.reco_flight_desc_content);
		if (null != descDto.getDescContent() && descDto.getDescContent().size() > 0)
		{
			descTv.setVisibility(View.VISIBLE);
			StringBuilder descContent = new StringBuilder();

			// Items are joined with a blank line between them and none after the last, so
			// ["a","b"] becomes "a\n\nb".
			for (int i = 0; i < descDto.getDescContent().size(); i++){
				if (i != descDto.getDescContent().size() - 1){
					descContent.append(descDto.getDescContent().get(i) + "\n\n");
				}else {
					descContent.append(descDto.getDescContent().get(i));
				}
			}
			descTv.setText(descContent);
		}else
		{
			descTv.setVisibility(View.GONE);
		}
	}
	
	private void showSimpleSpeedPack(String speedPackTitle, String speedPackDesc, double singlePrice) {
		if (PatchDispatcher.getPatch(4990, 11) != null) {
			PatchDispatcher.getPatch(4990, 11).dispatch(11, new Object[]{speedPackTitle, speedPackDesc, new Double(singlePrice)}, this);
			return;
		}
		AppViewUtil.setText(this, R.id.simple_speed_pack_title, speedPackTitle);
		TextView speedPackTitleTv = (TextView)findViewById(R.id.simple_speed_pack_title);
		if (ZTConfig.isMembershipVersionB()){
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
			setVipTagImage((ImageView)findViewById(R.id.vip_tag_img));
		} else {
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
		}
		// The cast drops the fraction, so a single price of 9.9 is displayed as 9.
		String price = "抢票 " + (int)singlePrice + "元/份";
		AppViewUtil.setText(this, R.id.simple_speed_pack_desc, speedPackDesc + price);
		AppViewUtil.setClickListener(this, R.id.rob_rate_stub_simple_speedpack_id, this);
	}

    private void setVipTagImage(ImageView imageview) {
		if (PatchDispatcher.getPatch(4990, 12) != null) {
			PatchDispatcher.getPatch(4990, 12).dispatch(12, new Object[]{imageview}, this);
			return;
		}
		// The tag is made visible first, then hidden again when there is no right info or the
		// grade matches none of the known ones.
		imageview.setVisibility(View.VISIBLE);
        // A checked gold token always shows the platinum tag, whatever the stored grade.
        if (goldTokenChecked){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_platinum));
		} else if (null == goldVipRight) {
			imageview.setVisibility(View.GONE);
			return;
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_silver));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_gold));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[3]){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_platinum));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[4]){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_black_diamond));
		}  else {
			imageview.setVisibility(View.GONE);
		}
	}
    
    /**
     * 抢票等级滑动条
     * @param title
     */
	private void showGrabSpeedSeekBar(String title, boolean isGold, int grabLevel, int[] levelSpeedPacks, boolean isUseGrabToken, int passengerSize, double singlePrice ){
		if (PatchDispatcher.getPatch(4990, 13) != null) {
			PatchDispatcher.getPatch(4990, 13).dispatch(13, new Object[]{title, new Byte(isGold ? (byte) 1 : (byte) 0), new Integer(grabLevel), levelSpeedPacks, new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(passengerSize), new Double(singlePrice)}, this);
			return;
		}
		AppViewUtil.setText(this, R.id.grab_speed_title, title);
		TextView speedPackTitleTv = (TextView)findViewById(R.id.grab_speed_title);
		if (ZTConfig.isMembershipVersionB()) {
            speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
            setVipTagImage((ImageView) findViewById(R.id.grab_speed_tag_vip));
        } else if(isGold){
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.golden_text));
		} else{
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
		}
		// When a grab token is used, the bar keeps its current level instead of taking grabLevel.
		if (!isUseGrabToken) {
            grabSpeedSeekBar.setCurrentLevel(grabLevel);
        }
		grabSpeedSeekBar.setLevelTexts(getSpeedLevelNames());
		// Without a patch this returns an empty array rather than null, so the level count becomes
		// 0 when no names are configured.
		if (getSpeedLevelNames() != null) {
            grabSpeedSeekBar.setLevels(getSpeedLevelNames().length);
        }
		grabSpeedSeekBar.setLevelSpeedPacks(levelSpeedPacks);
		grabSpeedSeekBar.isUseGrabToken(isUseGrabToken);
		grabSpeedSeekBar.setPassengerNum(passengerSize);
		grabSpeedSeekBar.setSpeedPackSinglePrice(singlePrice);
		// initViews comes last so that it sees every value set above.
		grabSpeedSeekBar.initViews();
	}

	private String[] getSpeedLevelNames(){
		if (PatchDispatcher.getPatch(4990, 14) != null) {
			return (String[]) PatchDispatcher.getPatch(4990, 14).dispatch(14, new Object[0], this);
		}
		String[] levelNames = new String[]{};
		// The level names come from one comma-separated string, so "a,b,c" gives three levels.
		if (goldVipRight != null && StringUtil.strIsNotEmpty(goldVipRight.getSpeedRangeName())) {
			levelNames = goldVipRight.getSpeedRangeName().split(",");
		}
		return levelNames;
	}

	private void showSpeedpackChooser(boolean isUseGrabToken, int proportion, double singlePrice) {
		if (PatchDispatcher.getPatch(4990, 15) != null) {
			PatchDispatcher.getPatch(4990, 15).dispatch(15, new Object[]{new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(proportion), new Double(singlePrice)}, this);
			return;
		}
		// The test flag chooses between the strategy popup and the original popup, and both
		// receive the same arguments.
		if (ZTABHelper.isSpeedpackStrategy()) {
			showSpeedpackPopup2(isUseGrabToken, proportion, singlePrice); // 策略弹窗
		} else {
			showSpeedpackPopup(isUseGrabToken, proportion, singlePrice);
		}
	}

	/**
	 * 原抢票弹窗
	 * @param isUseGrabToken
	 * @param proportion
	 * @param singlePrice
	 */
	private void showSpeedpackPopup(boolean isUseGrabToken, final int proportion, double singlePrice) {
		if (PatchDispatcher.getPatch(4990, 16) != null) {
			PatchDispatcher.getPatch(4990, 16).dispatch(16, new Object[]{new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(proportion), new Double(singlePrice)}, this);
			return;
		}
		// The popup view is looked up once and reused. Every setter below runs on each call so
		// that no state carries over, except the membership name.
		if (speedpackBottomPopup == null) {
		    speedpackBottomPopup = (ChooseSpeedpackBottomPopupView) findViewById(R.id.choose_speedpack_popupview);
        }
		// The previous and current levels both start at proportion, so the popup opens on the
		// level already in effect.
		speedpackBottomPopup.setPreLevel(proportion);
		speedpackBottomPopup.setCurrentLevel(proportion);
		if (getSpeedLevelNames() != null) {
			speedpackBottomPopup.setLevels(getSpeedLevelNames().length);
		}
		speedpackBottomPopup.setLevelTexts(getSpeedLevelNames());
		speedpackBottomPopup.setOriginSpeedPacks(getSpeedRange());
		speedpackBottomPopup.setSpeedPackSinglePrice(singlePrice);
		speedpackBottomPopup.setSpeedFactor(getSpeedMultiplier());
		speedpackBottomPopup.setVipRightInfo(goldVipRight);
        // With the gold token checked, the purchase grade name is used; otherwise the current
        // grade name is used. If the chosen name is empty, the popup keeps the name from an
        // earlier call.
        if (goldTokenChecked) {
            if (goldVipRight != null && goldVipRight.getVipInfo() != null
                    && StringUtil.strIsNotEmpty(goldVipRight.getVipInfo().getPurchaseGradeName()))
                speedpackBottomPopup.setMembershipLevelName(goldVipRight.getVipInfo().getPurchaseGradeName());
        }
        else {
			if (goldVipRight != null && StringUtil.strIsNotEmpty(goldVipRight.getCurrentGradeName())) {
				speedpackBottomPopup.setMembershipLevelName(goldVipRight.getCurrentGradeName());
			}
		}
        speedpackBottomPopup.setCurrentSpeedpacks(mMonitor.getSpeedPacks());
		speedpackBottomPopup.setGrabSpeedTitle(getVipTitle());
		speedpackBottomPopup.setOnConfirmListener(new ChooseSpeedpackBottomPopupView.OnConfirmListener() {
            @Override
            public void onConfirm() {
            	if (PatchDispatcher.getPatch(5022, 1) != null) {
            		PatchDispatcher.getPatch(5022, 1).dispatch(1, new Object[0], this);
            		return;
            	}
                // On confirm, the popup's speed packs are copied into the monitor first, so that
                // updateSpeedPacks reads the new value.
                mMonitor.setSpeedPacks(speedpackBottomPopup.getCurrentSpeedpacks());
                updateSpeedPacks(mMonitor.getSpeedPacks(), false);
            }
        });
		speedpackBottomPopup.initViews();
	}

}

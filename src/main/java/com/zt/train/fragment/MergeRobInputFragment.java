/*
 * Abstract fragment for the grab-ticket settings form. It keeps one Monitor that holds the
 * stations, depart dates, train codes or a time-range filter, the seats and the passengers; it
 * binds that Monitor to the form and submits it. Setup runs onCreate, then initParams and
 * initMonitorData; onCreateView binds the views, and onActivityCreated starts the ticket-heat,
 * success-rate and dual-channel requests. Picker screens report back through onActivityResult,
 * which rewrites the Monitor, rebuilds the seat options in the parallel seatList/seatCodes lists
 * and rebinds. Submitting validates the input, may check for a repeat order, then chains
 * recommendation, success-rate and train queries before opening the success-rate page.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.DualChannelGrabModel;
import com.zt.base.model.GrabChannel;
import com.zt.base.model.GrabTicketHot;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.OpenStatusModel;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.Station;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PhonePickUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TextViewSpanUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.TrainCitySelectTitleView;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;
import com.zt.train.activity.MonitorInputActivityV3;
import com.zt.train.adapter.SeatChoiceAdapter;
import com.zt.train.helper.MonitorTipPrefs;
import com.zt.train.helper.StudentTicketDialogHelper;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.AllTrainPriceModel;
import com.zt.train.model.GrabInputSuccessRateModel;
import com.zt.train.model.SeatPriceModel;
import com.zt.train.model.TrainPriceModel;
import com.zt.train.monitor.MonitorManager;
import com.zt.train.uc.RecommendInfoBottomPopupView;
import com.zt.train.util.UuidUtil;
import com.zt.train.widget.rob.RobSettingHintView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorStartResponse;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Subclasses supply the passenger UI (initPassengerView, bindPhoneView, onAddPassenger,
 * onAddChild) and the passenger tests (isEmptyPassenger, hasStudentPassenger, containChild,
 * containStudent, getPassengerSize). Nearly every other method reads or writes the shared monitor
 * field, so that field must be non-null after onCreate.
 */
public abstract class MergeRobInputFragment extends BaseFragment
    implements View.OnClickListener, MonitorInputActivityV3.MonitorProvider{
  private int mergeRobTrainCount = ZTConfig.getInt("merge_rob_train_count", 30);  //修改车次界面筛选最大车次数目配置
  private int multSelectCount = ZTConfig.getInt("mult_select_count",3);             //车次日期最大可以选择的范围
  private int multDateDistance = ZTConfig.getInt("multDateDistance",3);             //允许选择出发日期间距范围
  private RobSettingHintView robSettingHintView; //抢票设置提示信息
  /**
   * Filled by initSuccessRateView; this class only makes it bold, and writing the rate is left to
   * the getSuccessRate hook.
   */
  protected TextView successRateView;
  /**
   * Heat count from the last GrabTicketHot response that carried no hint info. It is passed
   * unchanged to every openMergeRobSuccessRate call, and it stays 0 until such a response arrives.
   */
  private int ticketHotCount;
  /**
   * Seats the user has picked, held as Seat objects with ztcodes. applySelectedSeats and
   * rebuildSeatSelection keep it in step with monitor seat types: each ztcode here becomes one
   * entry in monitor.getSeatTypes().
   */
  protected final ArrayList<Seat> selectedSeatList = new ArrayList<>();
  protected View rootView;
  /**
   * Config text for the tip row; bindTipView hides the row when this is empty.
   */
  protected String inputTip = ZTConfig.getString("merge_rob_input_tip", "");
  /**
   * Set by bindGrabChannelItem for a type-1 channel whose open status is 1 or 2 while the user has
   * a T6 user. When it turns true, the passenger view is rebuilt with forceAll set.
   */
  protected boolean onlyZLPassenger;
  /**
   * True only while the last bound type-1 channel is open with status 2. It controls whether
   * bindDualChannel compares the passenger count with houbuPassengerNumLimit.
   */
  protected boolean hasHoubu;
  protected IcoView protocolIcoView;
  /**
   * Passenger cap taken from DualChannelGrabModel.getCandidateMaxPassengerCount on each
   * dual-channel bind. It stays 0 until the first bind.
   */
  protected int houbuPassengerNumLimit;

  protected Monitor monitor;
  /**
   * Records whether the train picker was ever opened. openTrainSelect sets it, and it can also
   * arrive as the isTrainClicked argument.
   */
  private boolean trainClicked = false;
  private AllTrainPriceModel allTrainPrice;
  /**
   * Seat names that applySelectedSeats hands to the monitor and its TrainQuery. Each apply first
   * clears it, then refills it.
   */
  HashSet<String> selectedSeatNames = new HashSet<>();
  /**
   * Becomes true when an event_tag_optimize_result event carries -1. needRepeatCheck then skips
   * the repeat-order check when no repeat data exists or the interceptType is 0.
   */
  private boolean optimizeFailed = false;                                                //后台进行高速动车优选是否失败
  private int robTimeRangeFlagType = ZTConfig.getInt("train_config","showRobByTimeRangeFlag",2);  //按时间区间抢票标记
  /**
   * Train codes passed to the train picker. openTrainSelect seeds it from monitor codes only while
   * it is empty; after that, only a rob_by_code result replaces it.
   */
  private HashSet<String> selectedTrainNames = new HashSet<>();
  protected boolean isFromTransfer;  //是否转乘明细进入
  private DualChannelGrabModel dualChannelModel;
  /**
   * Item view and channel of the open type-1 channel. whetherExceedHoubuPassengerNumLimit changes
   * only this view, and does nothing while either field is null.
   */
  private View dualItemView;
  private GrabChannel dualGrabChannel;
  private String dualChannelRemark;
  /**
   * Set from hasTimeFilterChanged when a time-range result comes back. The asynchronous price load
   * checks it and opens the seat popup once, then clears it.
   */
  private boolean seatSelectPending = false;
  /**
   * Becomes true after the first train-picker result and stays true. It is sent to
   * checkNeedQueryFindTrains on each submit.
   */
  private boolean hasRobResult = false;
  /**
   * Id returned by the latest queryTrains call. It is passed to breakCallback once that query's
   * result has been handled.
   */
  private long trainQueryId;
  /**
   * Cleared after getTrainDatasForSuccessRate gets trains. From then on, checkSuccessRateAndSubmit
   * opens the success page directly instead of querying trains again.
   */
  private boolean needQueryTrains = true;
  /**
   * True after a time-range train selection and false after a code selection. While true,
   * applyTrainCodes reloads the dual channel even when the codes have not changed.
   */
  private boolean robByTimeRange;
  private UIBottomPopupView seatSelectPopup;
  private SeatChoiceAdapter seatAdapter;
  private RecommendInfoBottomPopupView recommendPopup;
  /**
   * Result of the last repeat-order check. needRepeatCheck reads it together with optimizeFailed.
   */
  private RepeatGrabOrderData repeatGrabData;
  private View protocolLayout;

  /**
   * Today's server date parsed as yyyy-MM-dd, fixed when the fragment is created.
   * setFirstAvailableDate picks the first depart date strictly after it.
   */
  private Calendar todayCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
  /**
   * seatList and seatCodes are parallel: seatCodes.get(i) is always the ztcode of seatList.get(i).
   * collectSeatOptions fills both together, and code everywhere looks up seats by the index from
   * seatCodes.indexOf.
   */
  private final List<Seat> seatList = new ArrayList<>();
  private final List<String> seatCodes = new ArrayList<>();
  /**
   * Maps a seat name to its seat code, from ZTConfig. getRecommendSeatNames uses it to turn
   * recommended seat names into codes and drops names that have no mapping.
   */
  protected final HashMap<String, String> SEAT_NAME_SMAP = (HashMap)ZTConfig.getSeatMap(false);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A saved state takes priority over the fragment arguments. Both are read under the Monitor
    // key, but onSaveInstanceState stores only the dates and the TrainQuery.
    initParams(savedInstanceState == null? getArguments() : savedInstanceState);
    // Registers the @Subcriber methods for the login, logout and optimize-result tags. onDestroy
    // unregisters them.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_merge_rob_input, container, false);

    // The order matters: initView creates the seat popup and listeners before bindView fills them.
    // rootView is assigned only at the end, so anything that binds asynchronously before then
    // returns early or skips its work.
    initTitle(view);
    initView(view);

    bindView(view, monitor);
    bindTipView(view);
    bindProtocolText(view);
    rootView = view;

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // These requests start here rather than in onCreateView, so they run after the views exist and
    // their callbacks can bind into rootView.
    getRobTicketHot(monitor);
    refreshSuccessRate();
    loadDualChannel();
  }

  private void refreshSuccessRate(){
    getGrabSuccessRate();
  }

  @Subcriber(tag = "t6_login")
  private void onT6Login(int value){
    if(getContext() != null){
      loadDualChannel();
    }
  }

  @Subcriber(tag = "t6_logout")
  private void onT6Logout(int value){
    if(getContext() != null){
      loadDualChannel();
    }
  }

  /**
   * Hides the dual-channel block until a fresh model arrives. On error, the model is cleared and
   * the block stays hidden.
   */
  private void loadDualChannel(){
    showProgressDialog("加载中...");
    AppViewUtil.setVisibility(getActivity(), R.id.dual_channel_view, View.GONE);
    JsTrainApi.getInstance().getGrabDualChannelInfo(monitor, new ZTCallbackBase<DualChannelGrabModel>(){
      @Override
      public void onSuccess(DualChannelGrabModel response) {
        onDualChannelLoaded(response);
      }

      public void onDualChannelLoaded(DualChannelGrabModel model) {
        // Callbacks may fire after the fragment is detached, so they do nothing when getContext()
        // is null.
        if(getContext() != null){
          dissmissDialog();
          dualChannelModel = model;
          if(dualChannelModel != null){
            bindDualChannel(dualChannelModel);
          }
        }
      }

      @Override
      public void onError(TZError error) {
        if(getContext() != null){
          dissmissDialog();
          dualChannelModel = null;
        }
      }
    });
  }

  /**
   * Builds a fixed model and binds it as if it had been loaded. It has two channels: type 1 with
   * open status 1 and type 0 with open status 2.
   */
  private void bindSampleDualChannel(){
    DualChannelGrabModel model = new DualChannelGrabModel();
    model.setTitleImage("https://images.example/icon/icon_duixianzx.png");
    model.setCandidateMaxPassengerCount(3);
    model.setTitleTag("成功率更高");
    model.setDesc("了解候补购票");
    model.setDescUrl("http://www.baidu.com");
    List<GrabChannel> channels = new ArrayList<>();
    GrabChannel houbuChannel = new GrabChannel();
    houbuChannel.setName("候补购票通道");
    houbuChannel.setDesc("铁路规定:最多只支持3人同时候补购票");
    houbuChannel.setTag("NEW");
    houbuChannel.setIcon("https://images.example/icon/icon_duixianzx.png");
    houbuChannel.setType(1);
    OpenStatusModel houbuStatus = new OpenStatusModel();
    houbuStatus.setIcon("https://images.example/icon/icon_duixianzx.png");
    houbuStatus.setStatus(1);
    houbuStatus.setStatusDesc("未开启");
    houbuChannel.setOpen(houbuStatus);
    channels.add(houbuChannel);
    GrabChannel monitorChannel = new GrabChannel();
    monitorChannel.setName("余票监控通道");
    monitorChannel.setDesc("实时查询线路余票，一旦有票立即秒杀");
    monitorChannel.setTag("NEW");
    monitorChannel.setIcon("https://images.example/icon/icon_duixianzx.png");
    monitorChannel.setType(0);
    OpenStatusModel monitorStatus = new OpenStatusModel();
    monitorStatus.setIcon("https://images.example/icon/icon_success.png");
    monitorStatus.setStatus(2);
    monitorStatus.setStatusDesc("已开启");
    monitorChannel.setOpen(monitorStatus);
    channels.add(monitorChannel);
    model.setGrabChannelList(channels);
    model.setRemark("铁路规定:最多只支持3人同时候补购票");
    dualChannelModel = model;
    bindDualChannel(model);
  }

  /**
   * Does nothing before onCreateView has set rootView. It shows the block, fills the title, tag
   * and "know more" row, and binds each channel. The know-more row opens descUrl only when that is
   * non-empty; otherwise its click listener is cleared.
   */
  private void bindDualChannel(DualChannelGrabModel model){
    if(rootView == null){
      return;
    }
    addUmentEventWatch("qps_std_show");
    rootView.findViewById(R.id.dual_channel_view).setVisibility(View.VISIBLE);
    TextView titleView = (TextView) rootView.findViewById(R.id.dual_channel_title);
    String title = model.getTitle();
    AppViewUtil.setTextBold(titleView);
    if(StringUtil.strIsNotEmpty(title)){
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(Html.fromHtml(title));
    }else{
      titleView.setVisibility(View.GONE);
    }
    // The cap is re-read on every bind, so the later passenger-limit check uses the latest model.
    houbuPassengerNumLimit = model.getCandidateMaxPassengerCount();
    dualChannelRemark = model.getRemark();
    TextView tagView = (TextView) rootView.findViewById(R.id.dual_tag_tv);
    String titleTag = model.getTitleTag();
    if(StringUtil.strIsNotEmpty(titleTag)){
      tagView.setVisibility(View.VISIBLE);
      tagView.setText(Html.fromHtml(titleTag));
    }else{
      tagView.setVisibility(View.GONE);
    }
    View knowLayout = rootView.findViewById(R.id.dual_know_ll);
    String desc = model.getDesc();
    if(StringUtil.strIsNotEmpty(desc)){
      knowLayout.setVisibility(View.VISIBLE);
      ((TextView) rootView.findViewById(R.id.dual_know_tv)).setText(Html.fromHtml(desc));
      final String descUrl = model.getDescUrl();
      if(StringUtil.strIsNotEmpty(descUrl)){
        knowLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            BaseActivityHelper.ShowBrowseActivity(getActivity(), "", descUrl);
          }
        });
      }else{
        knowLayout.setOnClickListener(null);
      }
    }else{
      knowLayout.setVisibility(View.GONE);
    }
    List<GrabChannel> grabChannelList = model.getGrabChannelList();
    if(grabChannelList != null && grabChannelList.size() > 0){
      bindGrabChannels(grabChannelList);
      if(monitor != null){
        List<Passenger> passengers = monitor.getPassengers();
        if(passengers != null){
          // Example: with a cap of 3 and 4 passengers, the item switches to its noOpen texts; with
          // 3 passengers, it shows the open texts. Nothing changes when hasHoubu is false.
          if(hasHoubu && passengers.size() > houbuPassengerNumLimit){
            whetherExceedHoubuPassengerNumLimit(true);
          }else if(hasHoubu && passengers.size() <= houbuPassengerNumLimit){
            whetherExceedHoubuPassengerNumLimit(false);
          }
        }
      }
    }
  }

  /**
   * Swaps the open type-1 item between its noOpen state (remark, icon, status text) and its open
   * state (channel desc plus open icon and status). If the needed status model is null, the item
   * is left untouched.
   */
  protected void whetherExceedHoubuPassengerNumLimit(boolean exceed){
    if(dualItemView == null || dualGrabChannel == null){
      return;
    }
    ZTTextView descView = (ZTTextView) dualItemView.findViewById(R.id.dual_item_desc);
    RemoteImageView iconView = (RemoteImageView) dualItemView.findViewById(R.id.dual_item_normal_iv);
    TextView statusView = (TextView) dualItemView.findViewById(R.id.dual_item_normal_tv);
    String remark;
    String icon;
    String statusDesc;
    if(exceed){
      OpenStatusModel noOpen = dualGrabChannel.getNoOpen();
      if(noOpen == null){
        return;
      }
      remark = noOpen.getRemark();
      icon = noOpen.getIcon();
      statusDesc = noOpen.getStatusDesc();
    }else{
      remark = dualGrabChannel.getDesc();
      OpenStatusModel open = dualGrabChannel.getOpen();
      if(open == null){
        return;
      }
      icon = open.getIcon();
      statusDesc = open.getStatusDesc();
    }
    if(StringUtil.strIsNotEmpty(remark)){
      descView.setVisibility(View.VISIBLE);
      descView.setText(remark);
    }else{
      descView.setVisibility(View.GONE);
    }
    if(StringUtil.strIsNotEmpty(icon)){
      iconView.setVisibility(View.VISIBLE);
      iconView.setImage(icon);
    }else{
      iconView.setVisibility(View.GONE);
    }
    if(StringUtil.strIsNotEmpty(statusDesc)){
      statusView.setVisibility(View.VISIBLE);
      statusView.setText(Html.fromHtml(statusDesc));
    }else{
      statusView.setVisibility(View.GONE);
    }
  }

  /**
   * Inflates one item per channel in list order, after clearing the old items so that rebinding
   * does not duplicate them.
   */
  private void bindGrabChannels(List<GrabChannel> channels){
    LinearLayout itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);
    itemsLayout.removeAllViews();
    for(int i = 0; i < channels.size(); i++){
      View itemView = LayoutInflater.from(context).inflate(R.layout.layout_dual_channel_item, itemsLayout, false);
      bindGrabChannelItem(itemView, channels.get(i));
      itemsLayout.addView(itemView);
    }
  }

  private void bindGrabChannelItem(View itemView, GrabChannel channel){
    if(channel == null){
      return;
    }
    //type 1 为候补购票通道；状态 1 未开启，2 已开启
    if(channel.getType() == 1 && channel.getOpen() != null && channel.getOpen().getStatus() == 2){
      hasHoubu = true;
      dualItemView = itemView;
      dualGrabChannel = channel;
    }else if(channel.getType() == 1){
      hasHoubu = false;
    }
    if(channel.getType() == 1 && channel.getOpen() != null
        && (channel.getOpen().getStatus() == 1 || channel.getOpen().getStatus() == 2)){
      // Only a user with a T6 user gets the forced full passenger view. Otherwise the passenger
      // view keeps its earlier state and only the flag is cleared.
      if(UserUtil.getUserInfo().getT6User() != null){
        onlyZLPassenger = true;
        initPassengerView(rootView, true);
      }else{
        onlyZLPassenger = false;
      }
    }else if(channel.getType() == 1){
      onlyZLPassenger = false;
    }
    String icon = channel.getIcon();
    RemoteImageView iconView = (RemoteImageView) itemView.findViewById(R.id.dual_item_iv);
    if(StringUtil.strIsNotEmpty(icon)){
      iconView.setVisibility(View.VISIBLE);
      iconView.setImage(icon);
    }else{
      iconView.setVisibility(View.GONE);
    }
    TextView titleView = (TextView) itemView.findViewById(R.id.dual_item_title_tv);
    String name = channel.getName();
    AppViewUtil.setTextBold(titleView);
    if(StringUtil.strIsNotEmpty(name)){
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(Html.fromHtml(name));
    }else{
      titleView.setVisibility(View.GONE);
    }
    String tag = channel.getTag();
    TextView tagView = (TextView) itemView.findViewById(R.id.dual_item_tag);
    AppViewUtil.setTextBold(tagView);
    if(StringUtil.strIsNotEmpty(tag)){
      tagView.setVisibility(View.VISIBLE);
      tagView.setText(Html.fromHtml(tag));
    }else{
      tagView.setVisibility(View.GONE);
    }
    String desc = channel.getDesc();
    ZTTextView descView = (ZTTextView) itemView.findViewById(R.id.dual_item_desc);
    if(StringUtil.strIsNotEmpty(desc)){
      descView.setVisibility(View.VISIBLE);
      descView.setText(desc);
    }else{
      descView.setVisibility(View.GONE);
    }
    OpenStatusModel open = channel.getOpen();
    LinearLayout normalLayout = (LinearLayout) itemView.findViewById(R.id.dual_item_normal_ll);
    TextView toOpenView = (TextView) itemView.findViewById(R.id.to_open_tv);
    // Status 1 shows the clickable to-open text in place of the normal status row. A click runs
    // verifyCandidate, and a success there reloads the channels so that the new status shows.
    if(open != null && open.getStatus() == 1){
      normalLayout.setVisibility(View.GONE);
      String statusDesc = open.getStatusDesc();
      if(StringUtil.strIsNotEmpty(statusDesc)){
        toOpenView.setVisibility(View.VISIBLE);
        toOpenView.setText(Html.fromHtml(statusDesc));
        addUmentEventWatch("qps_std_nocheck_show");
      }else{
        toOpenView.setVisibility(View.GONE);
      }
      toOpenView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          addUmentEventWatch("qps_std_nocheck_click");
          verifyCandidate();
        }
      });
    }else{
      toOpenView.setVisibility(View.GONE);
      // A channel without an open status hides the status row. Any other status shows its icon and
      // text when they are present.
      if(open == null){
        normalLayout.setVisibility(View.GONE);
      }else{
        normalLayout.setVisibility(View.VISIBLE);
        String statusIcon = open.getIcon();
        RemoteImageView statusIconView = (RemoteImageView) itemView.findViewById(R.id.dual_item_normal_iv);
        if(StringUtil.strIsNotEmpty(statusIcon)){
          statusIconView.setVisibility(View.VISIBLE);
          statusIconView.setImage(statusIcon);
        }else{
          statusIconView.setVisibility(View.GONE);
        }
        String statusDesc = open.getStatusDesc();
        TextView statusView = (TextView) itemView.findViewById(R.id.dual_item_normal_tv);
        if(StringUtil.strIsNotEmpty(statusDesc)){
          statusView.setVisibility(View.VISIBLE);
          statusView.setText(Html.fromHtml(statusDesc));
        }else{
          statusView.setVisibility(View.GONE);
        }
      }
    }
  }

  private void verifyCandidate(){
    showProgressDialog("加载中...");
    // A -999 error only logs an event. A -997 error leads to handleNeedFaceDetect. Any other error
    // just closes the dialog.
    JsTrainApi.getInstance().checkLoginAndFaceDetection(new ZTCallbackBase<Object>(){
      @Override
      public void onError(TZError error) {
        dissmissDialog();
        if(error.getCode() == -999){
          addUmentEventWatch("candidate_verify_login_fail");
        }else if(error.getCode() == -997){
          addUmentEventWatch("candidate_verify_need_face_detect");
          handleNeedFaceDetect();
        }
      }

      @Override
      public void onSuccess(Object response) {
        dissmissDialog();
        addUmentEventWatch("qps_std_nocheck_click_success");
        loadDualChannel();
      }
    });
  }

  private void handleNeedFaceDetect(){
    // With no config, the face page opens. With config, canDetectFace chooses the face page;
    // otherwise the config's defaultH5 page opens, or a fixed guide page when defaultH5 is empty.
    JSONObject faceConfig = ZTConfig.getJSONObject("train_config", "candidate_face_detection");
    if(faceConfig != null){
      boolean canDetectFace = faceConfig.optBoolean("canDetectFace");
      String defaultH5 = faceConfig.optString("defaultH5");
      if(canDetectFace){
        openFaceDetectPage();
      }else if(!TextUtils.isEmpty(defaultH5)){
        BaseActivityHelper.ShowBrowseActivity(getActivity(), "", defaultH5);
      }else{
        BaseActivityHelper.ShowBrowseActivity(getActivity(), "",
            "https://pages.example/document/houbuguide.html");
      }
    }else{
      openFaceDetectPage();
    }
  }

  private void openFaceDetectPage(){
    CRNUtil.openCRNPage(getActivity(),
        "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=Train6FaceIndentification");
    // The callback reloads the channels only when the result JSON has a true result flag. Any
    // other outcome leaves the block as it was.
    CtripEventCenter.getInstance().register("", "", new CtripEventCenter.OnInvokeResponseCallback() {
      @Override
      public void invokeResponseCallback(String eventName, JSONObject result) {
        if(result.optBoolean("result")){
          addUmentEventWatch("qps_std_nocheck_click_success");
          loadDualChannel();
        }
      }
    });
  }

  protected void initTitle(View view){
    initTitleSetColor(view, "抢票设置", AppViewUtil.getColorById(context,R.color.ty_night_blue_zx_blue));
    AppViewUtil.setVisibility(view,R.id.btnTitleRight,View.VISIBLE);
    AppViewUtil.setText(view,R.id.btnTitleRight,"预订说明");
    AppViewUtil.setClickListener(view,R.id.btnTitleRight,this);
  }

  /**
   * A fresh short id replaces the monitor id on every call, including restores from saved state. A
   * missing Monitor becomes an empty one, so later code can assume monitor is non-null.
   */
  protected void initParams(Bundle arguments){
    if(arguments != null){
      monitor = (Monitor) arguments.getSerializable("Monitor");
      isFromTransfer = arguments.getBoolean("opten_activity_tranfer_detail",false);
      trainClicked = arguments.getBoolean("isTrainClicked", false);
    }
    if(monitor == null){
      monitor = new Monitor();
    }
    monitor.setMonitorId(UuidUtil.getShorterUUid());
    initMonitorData(monitor);
  }
  public boolean isTrainClicked(){
    return trainClicked;
  }

  public void setIsTrainClicked(boolean isTrainClicked) {
    trainClicked = isTrainClicked;
  }

  protected void initMonitorData(Monitor monitor){
    // Dates are filled first because fillDefaultDate and getDepartCalendars resolve them from
    // monitor depart dates, then the TrainQuery date, then tomorrow.
    if(monitor != null && PubFun.isEmpty(monitor.getDepartDates())){
      monitor.setDepartDates(resolveDepartDates(monitor));
    }
    if(monitor != null && monitor.getTq() == null){
        // A new TrainQuery gets stations from the last search or the defaults. An existing one has
        // its order type, recommend flag and query type 8 forced every time.
        monitor.setTq(new TrainQuery());
        fillDefaultStations(monitor);
    }
    else if(monitor!=null){
      TrainQuery tq = monitor.getTq();
      tq.setOrderType("JL");
      tq.setRecommend(false);
      tq.setQueryType(8);
    }
    if(monitor != null && monitor.getTq() != null && TextUtils.isEmpty(monitor.getTq().getDate())){
      fillDefaultDate(monitor);
    }

    if(monitor != null && monitor.getTq() != null){
      // Sets the same query flag that getTrainDatas and getTrainDatasForSuccessRate set before
      // each train query.
      monitor.getTq().setQueryFromCtrip(1);
    }

    normalizeSelections(monitor);
  }

  /**
   * Returns the existing depart dates, or the one TrainQuery date, or tomorrow on the server clock
   * (server time plus 86,400,000 ms). A null monitor gives an empty list.
   */
  private List<String> resolveDepartDates(Monitor monitor){
    if(monitor == null){
      return new ArrayList<>();
    }
    if(!PubFun.isEmpty(monitor.getDepartDates())){
      return monitor.getDepartDates();
    }
    if(monitor.getTq() != null && !TextUtils.isEmpty(monitor.getTq().getDate())){
      String date = monitor.getTq().getDate();
      List<String> dates = new ArrayList<>();
      dates.add(date);
      return dates;
    }
    String tomorrow = DateUtil.longToString(PubFun.getServerTime().getTime() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
    List<String> dates = new ArrayList<>();
    dates.add(tomorrow);
    return dates;
  }

  private void fillDefaultStations(Monitor monitor){
    if(monitor == null){
      return;
    }
    // The last search is stored as "from-to" and split on '-'. For example, "A-B" gives from A and
    // to B. If either station fails to load or has an empty name, that side falls back to a fixed
    // station name.
    String station = SharedPreferencesHelper.getString("lastSearchStation",null);
    String Fromstation = null;
    String Tostation = null;
    if(StringUtil.strIsNotEmpty(station)){
      Fromstation = station.split("-")[0];
      Tostation = station.split("-")[1];
    }
    Station fromStation = TrainDBUtil.getInstance().getTrainStation(Fromstation);
    Station toStation   = TrainDBUtil.getInstance().getTrainStation(Tostation);
    if(fromStation == null || TextUtils.isEmpty(fromStation.getName())){
      fromStation = TrainDBUtil.getInstance().getTrainStation("上海");
    }
    if(toStation == null || TextUtils.isEmpty(toStation.getName())){
      toStation = TrainDBUtil.getInstance().getTrainStation("北京");
    }
    monitor.getTq().setFrom(fromStation);
    monitor.getTq().setTo(toStation);
  }

  private void fillDefaultDate(Monitor monitor){
    if(monitor == null || monitor.getTq() == null){
      return;
    }
    // The dates come from resolveDepartDates, so the TrainQuery date becomes the first depart date
    // after today, or the only depart date.
    setFirstAvailableDate(getDepartCalendars(monitor));
  }

  /**
   * Brings monitor seat codes and seat names into agreement. The code set wins when it is present,
   * and names are filled in for codes found in the current seat options; otherwise, names are
   * turned into codes through the seatTypesAll note list. With neither, both become empty sets.
   */
  private void normalizeSelections(Monitor monitor){
    if(monitor == null){
      return;
    }
    // Seat options must be collected first, because matching a code to a seat reads seatCodes.
    // With no selected train models, no codes match, and monitor seat names become an empty set.
    collectSeatOptions(monitor);
    selectedSeatList.clear();

    if(!PubFun.isEmpty(monitor.getSeatTypes())){
      HashSet<String> seatNames = new HashSet<>();
      for(String code : monitor.getSeatTypes()){
        int index = seatCodes.indexOf(code);
        if(index > -1){
          Seat seat = seatList.get(index);
          selectedSeatList.add(seat);
          seatNames.add(seat.getName());
        }
      }
      monitor.setSeatNames(seatNames);
    }
    else if(!PubFun.isEmpty(monitor.getSeatNames())){
      NoteList noteList = ZTConfig.getNoteList("seatTypesAll");
      HashSet<String> seatTypes = new HashSet<>();
      for(String seatName : monitor.getSeatNames()){
        Note note = noteList.getByName(seatName);
        if(note != null){
          seatTypes.add(note.getCode());
          Seat seat = new Seat();
          seat.setName(seatName);
          seat.setZtcode(note.getCode());
          selectedSeatList.add(seat);
        }
      }
      monitor.setSeatTypes(seatTypes);
    }
    else{
      monitor.setSeatTypes(new HashSet<String>());
      monitor.setSeatNames(new HashSet<String>());
    }

    if(monitor.getTq() != null){
      monitor.getTq().setSeatNames(monitor.getSeatNames());
      // Train codes are copied into the TrainQuery only when present. An empty set leaves its
      // earlier train numbers.
      if(!PubFun.isEmpty(monitor.getTrainCodes())){
        monitor.getTq().setTrainNums(monitor.getTrainCodes());
      }
    }
  }

  /**
   * setMonitor calls this again, which re-attaches the listeners and creates a new seat popup
   * adapter.
   */
  protected void initView(View rootView){
    AppViewUtil.setClickListener(rootView,R.id.dateAllLayout,this);
    AppViewUtil.setClickListener(rootView,R.id.layJLTrainName,this);
    AppViewUtil.setClickListener(rootView,R.id.seatLayout,this);

    AppViewUtil.setClickListener(rootView,R.id.txtAddChild,this);
    AppViewUtil.setClickListener(rootView,R.id.txtAddPassenger,this);
    AppViewUtil.setClickListener(rootView,R.id.submit,this);
    AppViewUtil.setClickListener(rootView,R.id.seatLayout,this);

    AppViewUtil.setClickListener(rootView,R.id.contact,this);
    initStationView(rootView);
    initPassengerView(rootView, false);
    initSeatPopup(rootView);
    initSuccessRateView(rootView);
    robSettingHintView = (RobSettingHintView) rootView.findViewById(R.id.rob_setting_hint_view);
  }

  /**
   * forceAll is false on first setup and true when a type-1 channel enables onlyZLPassenger.
   */
  protected abstract void initPassengerView(View rootView, boolean forceAll);

  protected void initSuccessRateView(View rootView) {
    successRateView = (TextView)rootView.findViewById(R.id.success_rate);
    AppViewUtil.setTextBold(successRateView);
  }

  protected void initStationView(View rootView) {
    TrainCitySelectTitleView titleView = (TrainCitySelectTitleView)rootView.findViewById(R.id.layCitySelect);
    titleView.setDepartListener(departStationListener);
    titleView.setArriverListener(arriveStationListener);
    titleView.setOnAnimationEndListener(animationEndListener);
    // buildListener runs after all three listeners are set, so the title view can wire them
    // together.
    titleView.buildListener();

  }

  private final View.OnClickListener departStationListener = new View.OnClickListener(){
    @Override
    public void onClick(View v) {
      // Both listeners pass the current from and to names; the boolean tells the picker which side
      // is being edited. The result comes back under request code 4116.
      TrainPageNavigator.openStationSelectFromFragmentDefault(MergeRobInputFragment.this, monitor.getTq().getFrom().getName(), monitor.getTq().getTo().getName(), true);
    }
  };

  private final View.OnClickListener arriveStationListener = new View.OnClickListener(){
    @Override
    public void onClick(View v) {
      TrainPageNavigator.openStationSelectFromFragmentDefault(MergeRobInputFragment.this, monitor.getTq().getFrom().getName(), monitor.getTq().getTo().getName(), false);
    }
  };

  final boolean showProtocolFlag = ZTConfig.showCreateCardProtocol();
  final String protocolName = ZTConfig.getString("key_card_protocol_name","《火车票购票服务协议》");

  /**
   * When the swap animation ends, resetSearchInputs swaps the monitor stations and clears the
   * train and seat choices. The monitor is therefore updated only after the view swap finishes.
   */
  private final Animation.AnimationListener animationEndListener = new AppViewUtil.BaseAnimationListener(){
    @Override
    public void onAnimationEnd(Animation animation) {
      resetSearchInputs();
    }
  };
  private final PhonePickUtil.PickCallback phonePickCallback = new PhonePickUtil.PickCallback() {
    @Override
    public void onPicked(String phone) {
      if(rootView != null){
        AppViewUtil.setText(rootView, R.id.etPhoneNumber, phone);
      }
    }
  };

  private void bindProtocolText(View rootView){
    TextView descTextView = (TextView) rootView.findViewById(R.id.tv_train_protocol);
    String trainProtocolLinkUrl = ZTConfig.getString("app_login_protocol");
    // The protocol line shows only when the app_login_protocol config value is non-empty.
    // LinkMovementMethod is needed for the built link span to respond to taps.
    if (!TextUtils.isEmpty(trainProtocolLinkUrl)) {
      AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.VISIBLE);
      String text = getString(R.string.train_ticket_protocol_link,
          "下一步",trainProtocolLinkUrl);
      AppViewUtil.setText(rootView, R.id.tv_train_protocol,
          TextViewSpanUtil.buildTextLinkOpenByWebView(context, text, "火车票信息服务协议"));
      descTextView.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.GONE);
    }
  }
  private void initSeatPopup(View rootView) {
    UIBottomPopupView seatSelectView = (UIBottomPopupView) rootView.findViewById(R.id.seat_selector_layout);
    View rootSeatView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rob_select_seat_pop, null);
    AppViewUtil.setClickListener(rootSeatView, R.id.btnJSeatLCancel, this);
    AppViewUtil.setClickListener(rootSeatView, R.id.btnJLSeatConfirm, this);

    TextView yellowMsg = (TextView)rootSeatView.findViewById(R.id.yellow_msg);
    // The config value overrides the string resource. An empty config value hides the message
    // entirely.
    String msg = ZTConfig.getString("rob_seat_choose_msg", getResources().getString(R.string.rob_seat_choose_msg));
    if(StringUtil.strIsNotEmpty(msg)) {
      yellowMsg.setVisibility(View.VISIBLE);
      yellowMsg.setText(msg);
    } else {
      yellowMsg.setVisibility(View.GONE);
    }

    ListView listViewSeat = (ListView) rootSeatView.findViewById(R.id.lvJLSeat);
    seatAdapter = new SeatChoiceAdapter(getActivity());
    // Student-only mode applies to rescheduling monitors with a student passenger. It is fixed
    // when the popup is built and refreshed only when initView runs again.
    seatAdapter.setStudentOnly(isResign(monitor) && hasStudentPassenger());
    seatAdapter.setOnSeatSelectListener(null);
    listViewSeat.setAdapter(seatAdapter);

    seatSelectView.setContentView(rootSeatView);
    this.seatSelectPopup = seatSelectView;
  }

  /**
   * Binds the protocol row first, then each form section from the given monitor. bindTrainView can
   * start an asynchronous price load for time-range grabs.
   */
  protected void bindView(View rootView, Monitor monitor){
    bindProtocolLayout(rootView);

    bindStationView(rootView, monitor);
    bindDateView(rootView, monitor);
    bindTrainView(rootView, monitor);
    bindSeatView(rootView, monitor);
    bindPhoneView(rootView, monitor);
  }

  protected abstract void bindPhoneView(View newRootView, Monitor monitor);

  protected void bindTipView(View rootView){
    if(TextUtils.isEmpty(inputTip)){
      AppViewUtil.setVisibility(rootView, R.id.merge_input_tip, View.GONE);
    }else {
      TextView tipView = (TextView) AppViewUtil.setVisibility(rootView, R.id.merge_input_tip, View.VISIBLE);
      tipView.setText(inputTip);
    }
  }

  protected void bindPassengerView(View rootView) {
    // The student remark takes priority. Without a student, the tip about ordering separately
    // shows only when there is no child and there is more than one passenger.
    if (containStudent()){
      AppViewUtil.setVisibility(rootView,R.id.txt_student_remark, View.VISIBLE);
      AppViewUtil.setText(rootView, R.id.txt_student_remark, getResources().getString(R.string.monitor_input_student_remark));
    }else if(!containChild() && getPassengerSize() > 1 ){
      AppViewUtil.setVisibility(rootView,R.id.txt_student_remark, View.VISIBLE);

      AppViewUtil.setText(rootView, R.id.txt_student_remark,"多个乘车人建议分开下单，成功率更高");
    }
    else {
      AppViewUtil.setVisibility(rootView,R.id.txt_student_remark, View.GONE);
    }
  }

  private void bindStationView(View newRootView, Monitor monitor) {
    TrainCitySelectTitleView titleView = (TrainCitySelectTitleView)newRootView.findViewById(R.id.layCitySelect);
    if(monitor == null || monitor.getTq() == null || titleView == null){
      return;
    }

    Station fromStation = monitor.getTq().getFrom();
    Station toStation = monitor.getTq().getTo();
    // Assumes both stations are non-null; initMonitorData sets defaults when it creates a
    // TrainQuery.
    titleView.resetView(fromStation.getName(),toStation.getName());
  }

  private void bindDateView(View newRootView, Monitor monitor) {
    if(monitor == null){
      return;
    }
    // Dates are formatted as MM月dd日 and joined with a full-width comma. Empty formats are skipped,
    // so an unparsable date leaves no gap.
    List<Calendar> dates = getDepartCalendars(monitor);
    List<String> dateNames = new ArrayList<>();
    for(Calendar calendar : dates){
      String dateStr = DateUtil.formatDate(calendar,"MM月dd日");
      if (!TextUtils.isEmpty(dateStr))
        dateNames.add(dateStr);
    }

    CharSequence name = ArrayUtil.join(dateNames,"，");
    AppViewUtil.setText(newRootView, R.id.dateName, name);
  }

  private void bindTrainView(View newRootView, Monitor monitor) {
    if(monitor == null){
      return;
    }

    // Rob type 0 shows the chosen train codes. Rob type 1 shows the depart hour range and the
    // selected types. Other types leave the text unchanged.
    if(monitor.getRobType() == 0){
      CharSequence trainCodeStr = ArrayUtil.join(monitor.getTrainCodes(),",");
      if (!StringUtil.strIsNotEmpty(trainCodeStr))
        AppViewUtil.setText(newRootView, R.id.txtJLTrainName, "");
      else
        AppViewUtil.setText(newRootView, R.id.txtJLTrainName, trainCodeStr);
    }else if(monitor.getRobType() == 1){
      String trainCodeStr = new String();
      if(monitor.getSelectTrainTypes()!=null&&monitor.getSelectTrainTypes().size()>0){
        // Builds "from-to;types" from DateUtil.getTimeStr of each hour, then replaces every
        // capital O with the label for other trains. With no selected types, the text is cleared.
        String dates = DateUtil.getTimeStr(monitor.getDepartTimeFrom()) + "-" + DateUtil.getTimeStr(monitor.getDepartTimeTo()) + ";";
        dates += String.valueOf(ArrayUtil.join(monitor.getSelectTrainTypes(),","));
        trainCodeStr = dates.replace("O","其它");
      }

      // A time-range bind always refetches prices. The seat options and the pending seat popup are
      // settled in that callback, not here.
      loadAllTrainPrice();
      if (!StringUtil.strIsNotEmpty(trainCodeStr))
        AppViewUtil.setText(newRootView, R.id.txtJLTrainName, "");
      else
        AppViewUtil.setText(newRootView, R.id.txtJLTrainName, trainCodeStr);
    }

  }

  private void bindSeatView(View newRootView, Monitor monitor){
    if(monitor != null){
      CharSequence seatName = ArrayUtil.join(monitor.getSeatNames(), "，");
      AppViewUtil.setText(newRootView, R.id.seatName, seatName);
    }else{
      AppViewUtil.setText(newRootView, R.id.seatName, "");
    }
  }

  private void resetSearchInputs(){
    swapStations();
    reloadAfterChange();
    getRobTicketHot(monitor);
  }

  /**
   * After stations change, choices tied to the old route are cleared. Rob type 0 drops its train
   * codes; otherwise, the hour range resets to the config defaults (6 to 23) and the station and
   * type filters are cleared. Seats are always cleared.
   */
  private void reloadAfterChange(){
    if(monitor.getRobType() == 0){
      applyTrainCodes(new HashSet<String>(),new ArrayList<Train>());
 		}
    else{
      monitor.setDepartTimeFrom(ZTConfig.getInt("train_config","depart_time_from_in_rob", 6));
      monitor.setDepartTimeTo(ZTConfig.getInt("train_config","depart_time_to_in_rob", 23));
      monitor.setSelectedDepartStationNames(new ArrayList<String>());
      monitor.setSelectedArriveStationNames(new ArrayList<String>());
      monitor.setSelectTrainTypes(new ArrayList<String>());
      applySelectedTrains(new ArrayList<Train>());
 		}
    applySelectedSeats(new ArrayList<Seat>(), new ArrayList<String>());

    // Posting with no delay runs the station rebind on a later pass of the main loop, after the
    // current animation or result handling has finished.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        bindStationView(rootView, monitor);
      }
    }, 0L);
  }

  private void swapStations(){
    TrainQuery tq = monitor.getTq();
    Station from = tq.getFrom();
    tq.setFrom(tq.getTo());
    tq.setTo(from);
  }

  /**
   * Parses every resolved date as yyyy-MM-dd, so a monitor without dates still yields one calendar
   * (the TrainQuery date or tomorrow).
   */
  private ArrayList<Calendar> getDepartCalendars(Monitor monitor){
    ArrayList<Calendar> calendars = new ArrayList<>();

    for(String departDate : resolveDepartDates(monitor)){
      calendars.add(DateUtil.strToCalendar(departDate,"yyyy-MM-dd"));
    }
    return calendars;
  }

  /**
   * With several dates, the TrainQuery date becomes the first one after today in list order. If
   * none is after today, the date is left as it was. A single date is always used, even if it is
   * in the past.
   */
  private void setFirstAvailableDate(List<Calendar> dates){
    if(PubFun.isEmpty(dates)){
      return;
    }

    if(dates.size() > 1){
      for(Calendar date : dates){
        if(date.after(todayCal)){
          monitor.getTq().setDate(DateUtil.formatDate(date, "yyyy-MM-dd"));
          break;
        }
      }
    }
    else{
      monitor.getTq().setDate(DateUtil.formatDate(dates.get(0), "yyyy-MM-dd"));
    }
  }

  private void applyMultiDates(List<Calendar> dates){
    if(PubFun.isEmpty(dates)){
      return;
    }
    // The dates are sorted first, so setFirstAvailableDate picks the earliest future date. For
    // example, picks of the 12th and 10th, with today the 9th, give depart dates [10th, 12th] and
    // a query date of the 10th.
    Collections.sort(dates);
    List<String> departDates = new ArrayList<>();
    for(Calendar date : dates){
      departDates.add(DateUtil.formatDate(date,"yyyy-MM-dd"));
    }
    monitor.setDepartDates(departDates);
    monitor.getTq().setMultDate(departDates);
    setFirstAvailableDate(dates);
    bindDateView(rootView,monitor);
  }

  private void applySelectedTrains(ArrayList<Train> trains){
    // Time-range selections rebuild the seat options from the new train models. The dual-channel
    // block is hidden because its content no longer matches the trains.
    monitor.setSelectTrainModels(trains);
    collectSeatOptions(monitor);
    bindTrainView(rootView,monitor);
    AppViewUtil.setVisibility(getActivity(),R.id.dual_channel_view,View.GONE);
  }

  /**
   * Returns true when either list is null or the sizes differ. Otherwise it reports a change only
   * when some non-null current name is missing from previous, so order is ignored: [G, D] against
   * [D, G] counts as unchanged.
   */
  private boolean hasChangedNames(ArrayList<String> current, ArrayList<String> previous) {
    if(current == null || previous == null){
      return true;
    }
    if(current.size() != previous.size()){
      return true;
    }
    for(int i=0;i< current.size();i++){
      String value = current.get(i);
      if(value!=null && !previous.contains(value)){
        return true;
      }
    }
    return false;
  }

  private boolean hasTimeFilterChanged(int timeFrom, int timeTo, ArrayList<String> departStations, ArrayList<String> arriveStations, ArrayList<String> trainTypes){

    // Any difference in hours, selected depart stations, selected arrive stations or selected
    // train types counts as a change. The values are compared with the monitor before it is
    // overwritten.
    return  timeFrom != monitor.getDepartTimeFrom()
        ||timeTo != monitor.getDepartTimeTo()
        || hasChangedNames(departStations,monitor.getSelectedDepartStationNames())
        || hasChangedNames(arriveStations,monitor.getSelectedArriveStationNames())
        || hasChangedNames(trainTypes,monitor.getSelectTrainTypes());
  }
  /**
   * Replaces the chosen codes and models, rebuilds the seat options and drops chosen seats the new
   * trains lack. The seat popup opens and the dual channel reloads only when the code set differs
   * from before.
   */
  private void applyTrainCodes(HashSet<String> trainCodes, ArrayList<Train> trains){

    // The old set is kept to compare against after the monitor has been updated.
    HashSet<String> originTrainCodes =  monitor.getTrainCodes();
    monitor.setTrainCodes(trainCodes);
    monitor.setSelectTrainModels(trains);
    monitor.getTq().setTrainNums(trainCodes);
    collectSeatOptions(monitor);
    bindTrainView(rootView, monitor);
    rebuildSeatSelection();
    if(!PubFun.isHashSetEqual(originTrainCodes,trainCodes)){
      openSeatSelect();
      loadDualChannel();
    }
    if(robByTimeRange){
      loadDualChannel();
    }
  }

  /**
   * Keeps only chosen seats whose ztcode is still offered. For example, if {second class, sleeper}
   * were chosen and the new trains offer only second class, just that seat remains.
   */
  private void rebuildSeatSelection(){
    List<Seat> availSeats = new ArrayList<>();
    List<String> availNames = new ArrayList<>();
    for(Seat seat : selectedSeatList){
      if(seatCodes.contains(seat.getZtcode())){
        availSeats.add(seat);
        availNames.add(seat.getName());
      }
    }
    applySelectedSeats(availSeats,availNames);
  }

  /**
   * Both selections are cleared first. If seats is empty, the names are ignored too, so the
   * monitor ends with empty seat names and types. Seat types are taken again from the kept seats'
   * ztcodes.
   */
  private void applySelectedSeats(List<Seat> seats, Collection<String> seatNames){
    selectedSeatList.clear();
    selectedSeatNames.clear();
    if(!PubFun.isEmpty(seats)){
      selectedSeatList.addAll(seats);
      selectedSeatNames.addAll(seatNames);
    }
    if(monitor != null){
      monitor.setSeatNames(selectedSeatNames);
      HashSet<String> seatTypes = new HashSet<>();
      for(Seat seat : selectedSeatList){
        seatTypes.add(seat.getZtcode());
      }
      monitor.setSeatTypes(seatTypes);
      monitor.getTq().setSeatNames(selectedSeatNames);
      bindSeatView(rootView, monitor);
    }
  }

  /**
   * Rebuilds the de-duplicated seat options from every selected train. Seats without a ztcode are
   * skipped. For a repeated code, the higher-priced seat replaces the stored one at the same
   * index, so the two lists stay aligned: codes [O] at 500 then O at 600 keep one O entry at 600.
   */
  private void collectSeatOptions(Monitor monitor){
    seatList.clear();
    seatCodes.clear();
    if(monitor == null || PubFun.isEmpty(monitor.getSelectTrainModels())){
      return;
    }
    for(Train train : monitor.getSelectTrainModels()){
      for(Seat seat : train.getSeats()){
        if(seat == null || TextUtils.isEmpty(seat.getZtcode())){
          continue;
        }
        int index = seatCodes.indexOf(seat.getZtcode());
        if(index > -1){
          Seat existing = seatList.get(index);
          if(seat.getPrice() > existing.getPrice()){
            seatList.remove(index);
            seatList.add(index, seat);
          }
        }
        else{
          seatCodes.add(seat.getZtcode());
          seatList.add(seat);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open seat popup, then an open recommendation popup; only when neither
    // is showing does it finish the activity.
    if(seatSelectPopup != null && seatSelectPopup.isShow()){
      seatSelectPopup.hiden();
      return;
    }
    else if(recommendPopup != null && recommendPopup.isShow()) {
      recommendPopup.hiden();
      return;
    }
    getActivity().finish();
  }
  @Override
  public Monitor getMonitor() {
    return monitor;
  }

  @Override
  public void setMonitor(Monitor monitor) {
    // Replaces the monitor and normalizes it. If the views already exist, listeners are
    // re-attached and the views rebound, so callers can swap monitors at any time after creation.
    this.monitor = monitor;
    initMonitorData(monitor);
    if(rootView != null){
      initView(rootView);
      bindView(rootView, monitor);
    }
  }

  /**
   * Starts a monitor that may have no passengers. The server's copy replaces the local one in
   * MonitorManager, a monitor_data_changed event with value 3 is posted, and the monitor page
   * opens only while the fragment is attached.
   */
  protected void addEmptyPassengerMonitor(final Monitor df){
    showProgressDialog("正在添加监控，请稍后");
    JsTrainApi.getInstance().startMonitorWithCheck(df,new ZTCallbackBase<MonitorStartResponse>(){
      @Override
      public void onSuccess(MonitorStartResponse response){
        onMonitorAdded(response);
      }

      public void onMonitorAdded(MonitorStartResponse response) {
        dissmissDialog();
        Monitor smonitor = response.getMonitor();
        if (smonitor != null) {
          MonitorManager.getInstance().removeMonitor(df);
          MonitorManager.getInstance().addOrUpdateMonitor(smonitor);
        }
        EventBus.getDefault().post(Integer.valueOf(3), "monitor_data_changed");

        if(MergeRobInputFragment.this.getActivity() != null) {
          MonitorTipPrefs.setMonitor(smonitor);
          MonitorTipPrefs.markNewMonitorStarted();

          TrainPageNavigator.openMonitorWithDelayAndFlags(MergeRobInputFragment.this.getActivity(), 0L, 0);
        }
      }

      @Override
      public void onError(TZError error){
        dissmissDialog();
      }
    });
  }

  protected String getEditMobile() {
    return AppViewUtil.getText(rootView,R.id.etPhoneNumber).toString();
  }

  /**
   * Checks run from local input to account state. Login comes last, and its request code
   * LOGIN_TY_REQUEST_CODE re-runs submit in onActivityResult. An empty passenger list shows a
   * hint, which may start a passenger-less monitor.
   */
  protected boolean submitIntercept(){
    if(monitor == null){
      return false;
    }

    TrainQuery tq = monitor.getTq();
    if(tq == null || tq.getFrom() == null || tq.getTo() == null){
      showToast("请选择出发到达站点");
      return false;
    }

    if(PubFun.isEmpty(monitor.getDepartDates())){
      showToast("请选择出发日期");
      return false;
    }

    // hasTrainCodes checks codes or train types depending on the rob type. On failure, the train
    // picker opens as well as the toast.
    if(!hasTrainCodes()){
      showToast("请选择车次");
      openTrainSelect();
      return false;
    }

    if(PubFun.isEmpty(monitor.getSeatTypes())){
      showToast("请选择座位");
      return false;
    }
    // The phone is read from the view, not from the monitor, so the value checked is whatever is
    // on screen.
    if(StringUtil.strIsEmpty(getEditMobile())){
      showToast("请输入联系手机号");
      return false;
    }
    if(!RegularUtil.isMobileNo(getEditMobile())){
      showToast("手机号格式输入不正确");
      return false;
    }
    if(isEmptyPassenger()){
      showPassengerHint();
      return false;
    }
    if(LoginManager.safeGetUserModel() == null){
      BaseActivityHelper.switchToLoginTyActivity(this, null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
      return false;
    }
    return true;
  }

  protected abstract boolean isEmptyPassenger();

  /** Takes the passengers picked for the grab (Passenger or PassengerModel items, by subclass). */
  public abstract void onPassengerSelected(List<?> passengers);

  private void showPassengerHint() {
    // With the wether_have_local_monitor config on, a dialog offers two choices: the right button
    // returns to add passengers, the left one starts a monitor without passengers. With it off,
    // only a toast is shown.
    boolean optimizeCanUseLocal = ZTConfig.getBoolean("wether_have_local_monitor",false);
    if(optimizeCanUseLocal)
      BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
        @Override
        public void onSelect(boolean isRight) {
          if(isRight) {
            onAddPassenger();
          }
          else {
            createRequest();
            addEmptyPassengerMonitor(monitor);
          }
        }
      }, "提示","尚未添加联系人，无法云端加速，确定要直接开始监控吗？", "本地监控", "返回填写", false);
    else
      showToast("请添加乘车人");
  }

  /**
   * After validation, createRequest lets subclasses fill the request. The repeat check either
   * opens the repeat-order page or, if it fails, falls back to doSubmit.
   */
  protected void submit(){

     if(submitIntercept()){
      createRequest();
      if(needRepeatCheck()){
        checkRepeatMonitorOrder();
      }else{
        doSubmit();
      }
    }
  }

  /**
   * The repeat check is skipped after an optimize failure when there is no repeat data or its
   * interceptType is 0, for rescheduling, and for time-range grabs. Otherwise the A/B helper
   * decides.
   */
  private boolean needRepeatCheck(){
    if(repeatGrabData==null&&optimizeFailed) return false;
    if(repeatGrabData!=null&&repeatGrabData.getInterceptType()==0&&optimizeFailed) return false;
    if(isResign(monitor)) return false;
    if(monitor.getRobType()==1) return false;
    return ZTABHelper.isRepeatGrabVersion();
  }

  protected void createRequest() {
  }

  public void checkRepeatMonitorOrder(){
    showProgressDialog(getString(R.string.text_loading), JsTrainApi.getInstance().checkRepeatGrabOrder(monitor, new ZTCallbackBase<RepeatGrabOrderData>() {
      @Override
      public void onSuccess(RepeatGrabOrderData repeatGrabOrderData) {
        super.onSuccess(repeatGrabOrderData);
        // The result is kept so that needRepeatCheck can read its interceptType next time.
        // Submitting continues from the repeat-order page, not here.
        repeatGrabData = repeatGrabOrderData;
        dissmissDialog();
        TrainPageNavigator.openRepeatGrabOrder(getContext(),monitor,repeatGrabOrderData);
      }

      @Override
      public void onError(TZError error) {
        dissmissDialog();
        doSubmit();
      }
    }));
  }

  /**
   * saveRob is a hook that runs before the request chain starts.
   */
  protected void doSubmit() {
    saveRob();
    submitRob();
  }
  protected void saveRob(){
  }

  /**
   * Changes the monitor's own TrainQuery: multDate comes from the depart dates, and the order type
   * ends as grabreschedule for rescheduling or monitor otherwise.
   */
  protected TrainQuery getTrainQuery() {
    TrainQuery tq = monitor.getTq();
    tq.setOrderType("DZL");
    tq.setMultDate(monitor.getDepartDates());
    if (isResign(monitor)) {
      tq.setOrderType("grabreschedule");
    }else{
      tq.setOrderType("monitor");
    }
    return tq;
  }

  protected boolean isResign(Monitor monitor) {
    return  monitor != null && monitor.isResign();
  }

  /**
   * Turns each monitor passenger into a PassengerModel. A null passenger list gives an empty list.
   */
  protected List<PassengerModel> getPassengers() {
    List<PassengerModel> passengers = new ArrayList<>();
    List<Passenger> allPassengers = monitor.getPassengers();
    if(allPassengers != null) {
      for (Passenger passenger : allPassengers) {
        passengers.add(passenger.convert2TyPassenger(true));
      }
    }
    return passengers;
  }

  private void submitRob() {
    showProgressDialog("请稍候...");
    // The price cap comes from the last all-seat price load and is 0 when no prices were loaded.
    double maxSeatPrice = getMaxSeatPrice();
    JsTrainApi.getInstance().getRecommendTrainInfoV1(monitor, monitor.getOrder(), monitor.getTickets(), getTrainQuery(),
        getPassengers(), maxSeatPrice, new ZTCallbackBase<RecommendTrainInfoResponse>(){
      @Override
      public void onSuccess(RecommendTrainInfoResponse response) {
        onRecommendLoaded(response);
      }

      public void onRecommendLoaded(final RecommendTrainInfoResponse recommendInfo) {
        if(getContext() == null){
          return;
        }
        if(recommendInfo != null){
          // Only code grabs with recommended trains show the popup. All other cases go straight to
          // the success-rate query.
          if(hasRecommendTrains(recommendInfo)){
            dissmissDialog();
            showRecommendPopup(recommendInfo);
          }else{
            JsTrainApi.getInstance().getGrabInputSuccessRate(monitor, monitor.getPassengers(), new ZTCallbackBase<GrabInputSuccessRateModel>(){
              @Override
              public void onSuccess(GrabInputSuccessRateModel response) {
                onSuccessRateLoaded(response);
              }

              public void onSuccessRateLoaded(GrabInputSuccessRateModel sRateModel) {
                if(sRateModel != null) {
                  checkSuccessRateAndSubmit(sRateModel.getSuccessRate(), recommendInfo, monitor);
                }else{
                  dissmissDialog();
                }
              }

              @Override
              public void onError(TZError error) {
                // If the rate query fails, a config default is used (0.45 unless configured), so
                // the flow still reaches the success page.
                double defaultRate = ZTConfig.getFloat("default_base_successrate",0.45f);
                checkSuccessRateAndSubmit(defaultRate, recommendInfo, monitor);
              }
            });
          }
        }else{
          dissmissDialog();
        }
      }

      @Override
      public void onError(TZError error) {
       if(getContext() != null){
         dissmissDialog();
         showToast("网络异常");
       }
      }
    });
  }

  /**
   * Asks the server whether trains must be queried first. When both the server and needQueryTrains
   * say yes, getTrainDatas queries trains before opening the success page. Otherwise, the stations
   * are taken from the first selected train and the page opens at once.
   */
  private void checkSuccessRateAndSubmit(final double sRate, final RecommendTrainInfoResponse recommendInfo, final Monitor submitRequest){
    JsTrainApi.getInstance().checkNeedQueryFindTrains(submitRequest, ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B"), hasRobResult, new ZTCallbackBase<ApiReturnValue<Boolean>>() {
      @Override
      public void onSuccess(ApiReturnValue<Boolean> booleanApiReturnValue) {
        onCheckResult(booleanApiReturnValue);
      }

      public void onCheckResult(ApiReturnValue<Boolean> booleanApiReturnValue) {
        dissmissDialog();
        // A null check result only closes the dialog, and no page opens.
        if (booleanApiReturnValue != null) {
          Boolean needQueryTrain = booleanApiReturnValue.getReturnValue();
          if (needQueryTrains && needQueryTrain) {
            getTrainDatas(sRate, recommendInfo);
          } else {
            double maxSeatPrice = getMaxSeatPrice();
            fillStationsFromTrain(submitRequest);
            TrainPageNavigator.openMergeRobSuccessRate(MergeRobInputFragment.this.getActivity(), sRate, submitRequest, recommendInfo, null, null, maxSeatPrice, ticketHotCount);
          }
        }
      }
    });
  }

  private void showRecommendPopup(final RecommendTrainInfoResponse recommendInfo){
    if(recommendPopup == null){
      recommendPopup = (RecommendInfoBottomPopupView) rootView.findViewById(R.id.recommend_info_popup_view);
    }
    recommendPopup.setViewData(recommendInfo, monitor);
    recommendPopup.setSelectedSeatNames(StringUtil.convertSetToList(monitor.getSeatNames()));
    recommendPopup.setRecommendInfoViewClickListener(new RecommendInfoBottomPopupView.RecommendInfoClickListener() {
      @Override
      public void onNextClick(boolean hasRecommendTrains) {
        if (!hasRecommendTrains)
          addUmentEventWatch("qp_edit_next_more_nullnext");

        showProgressDialog("请稍候...");
        try {
          // The recommended seats and trains go into monitor.clone(), not monitor, and the rate is
          // computed for that copy.
          final Monitor requestCopy = monitor.clone();
          mergeRecommendSeats(requestCopy);
          mergeRecommendTrains(requestCopy);
          JsTrainApi.getInstance().getGrabInputSuccessRate(requestCopy, requestCopy.getPassengers(), new ZTCallbackBase<GrabInputSuccessRateModel>(){
            @Override
            public void onSuccess(GrabInputSuccessRateModel response) {
              onSuccessRateLoaded(response);
            }

            public void onSuccessRateLoaded(GrabInputSuccessRateModel sRateModel) {
              dissmissDialog();
              if(sRateModel != null) {
                checkSuccessRateAndSubmit(sRateModel.getSuccessRate(), recommendInfo, requestCopy);
              }
            }

            @Override
            public void onError(TZError error) {
              dissmissDialog();
              double defaultRate = ZTConfig.getFloat("default_base_successrate",0.45f);
              checkSuccessRateAndSubmit(defaultRate, recommendInfo, requestCopy);
            }
          });
        } catch (CloneNotSupportedException e) {
          e.printStackTrace();
        }
      }
    });
    recommendPopup.show();
    addUmentEventWatch("qp_edit_next_more");
  }


  /**
   * Finds the highest price, across every train type, among seats whose names the monitor has
   * selected. For example, if second class costs 300 on D and 550 on G and is selected, the result
   * is 550. With no price data, the result is 0.
   */
  private double getMaxSeatPrice(){
    if(allTrainPrice == null
        || allTrainPrice.getTrainTypeList() == null
        || allTrainPrice.getTrainTypeList().size() <= 0){
      return 0;
    }
    double sPrice = 0;
    List<TrainPriceModel> tPrices = allTrainPrice.getTrainTypeList();
    for(int i=0;i < tPrices.size();i++){
      TrainPriceModel tPrice = tPrices.get(i);
      List<SeatPriceModel> sPrices = tPrice.getSeatPriceList();
      if(sPrices == null){
        continue;
      }
      for(int j=0;j < sPrices.size();j++){
        SeatPriceModel model = sPrices.get(j);
        if(!monitor.getSeatNames().contains(model.getSeatName())){
          continue;
        }
        if(model.getSeatPrice() > sPrice){
          sPrice = model.getSeatPrice();
        }
      }
    }
    return sPrice;
  }

  /**
   * Seat types receive the recommended seat codes through SEAT_NAME_SMAP, while seat names receive
   * the popup's raw names. The sets are added to when present, or created otherwise.
   */
  private void mergeRecommendSeats(Monitor monitor){
    if(!PubFun.isEmpty(monitor.getSeatTypes())){
      monitor.getSeatTypes().addAll(getRecommendSeatNames());
    }else{
      HashSet<String> newSeats = new HashSet<>();
      newSeats.addAll(getRecommendSeatNames());
      monitor.setSeatTypes(newSeats);
    }
    if(!PubFun.isEmpty(monitor.getSeatNames())){
      if(recommendPopup != null && recommendPopup.getSelectedSeatList() != null){
        monitor.getSeatNames().addAll(recommendPopup.getSelectedSeatList());
      }
    }else{
      HashSet<String> newSeats = new HashSet<>();
      if(recommendPopup != null && recommendPopup.getSelectedSeatList() != null) {
        newSeats.addAll(recommendPopup.getSelectedSeatList());
      }
      monitor.setSeatNames(newSeats);
    }
  }

  /**
   * Adds the recommended codes to existing codes. With no codes, a set is created only for rob
   * type 0, so time-range grabs gain no train codes.
   */
  private void mergeRecommendTrains(Monitor monitor){
    if(!PubFun.isEmpty(monitor.getTrainCodes())){
      monitor.getTrainCodes().addAll(getRecommendTrainCodes());
    }else{
      if(monitor.getRobType() == 0) {
        HashSet<String> newTrains = new HashSet<>();
        newTrains.addAll(getRecommendTrainCodes());
        monitor.setTrainCodes(newTrains);
      }
    }
  }

  /**
   * Returns null when the popup has no selected train list. Otherwise it returns each selected
   * train number in list order.
   */
  private Collection<String> getRecommendTrainCodes(){
    List<RecommendTrain> selectedTrains = recommendPopup.getSelectedTrainList();
    if(selectedTrains == null){
      return null;
    }
    List<String> selectedCodes = new ArrayList<>();
    for(RecommendTrain train : selectedTrains){
      selectedCodes.add(train.getTrainNum());
    }
    return selectedCodes;
  }

  private Collection<String> getRecommendSeatNames(){
    List<String> recommendSeatNames = recommendPopup.getSelectedSeatList();
    if(recommendSeatNames == null){
      return null;
    }
    List<String> recommendSeatCodes = new ArrayList<>();
    for(String str : recommendSeatNames){
      String seatCode = SEAT_NAME_SMAP.get(str);
      if(!TextUtils.isEmpty(seatCode)){
        recommendSeatCodes.add(seatCode);
      }
    }
    return recommendSeatCodes;
  }

  /**
   * Requires a non-empty train list and rob type 0, so time-range grabs never get the
   * recommendation popup.
   */
  private boolean hasRecommendTrains(RecommendTrainInfoResponse recommendInfo){
    return recommendInfo.getTrainInfos() != null
        && recommendInfo.getTrainInfos().size() > 0
        && monitor.getRobType() == 0;
  }

  protected void findSeats() {
    showProgressDialog("正在获取座位信息，请稍后");
    // Queries trains for the current TrainQuery, filters them into the selection, and opens the
    // seat popup when any seat option results. An empty result only shows a retry toast.
    JsTrainApi.getInstance().queryTrains(monitor.getTq(), new ZTCallbackBase<List<Train>>() {
      @Override
      public void onSuccess(List<Train> trains) {
        onTrainsLoaded(trains);
      }

      public void onTrainsLoaded(List<Train> trains) {
        dissmissDialog();
        if (!PubFun.isEmpty(trains)) {
          filterTrainsForRob(trains);
          seatAdapter.updateSeats(seatList, true, selectedSeatList, monitor.getSeatNames());
          if (seatList != null && seatList.size() > 0) {
            seatSelectPopup.show();
          }
        } else {
          showToast("请重试");
        }
      }
    });
  }

  /**
   * Rob type 0 keeps trains whose code is among the monitor codes. Other types keep trains inside
   * the hour range whose type, departure station and arrival station all pass. The kept trains
   * then replace the selection through the matching apply method.
   */
  private void filterTrainsForRob(List<Train> trains){
    ArrayList<Train> selectedTrains = new ArrayList<>();
    HashSet<String> selectedCodes = new HashSet<>();
    Collection<String> trainCodes = monitor.getTrainCodes();
    final ArrayList<Train> selectTrainModels = new ArrayList<>();
    if (monitor.getRobType() == 0) {
      for (Train iterator : trains) {
        if (trainCodes.contains(iterator.getCode())) {
          selectedCodes.add(iterator.getCode());
          selectedTrains.add(iterator);
        }
      }
    } else {
      for (Train iterator : trains) {
        long departTime = DateUtil.getMinsByStr(iterator.getDeparture_time());
        if (isInDepartTimeRange(departTime)
            && matchesTrainType(iterator.getCode())
            && isFromStationAllowed(iterator.getFrom_name())
            && isToStationAllowed(iterator.getTo_name())) {

          selectTrainModels.add(iterator);
        }
      }
    }

    if (monitor.getRobType() == 0) {
      applyTrainCodes(selectedCodes, selectedTrains);
    } else {
      applySelectedTrains(selectTrainModels);
    }
  }

  /**
   * Compares the departure minute with the hours times 60, both ends included. For example, a
   * range of 6 to 23 admits 360 to 1380 minutes, so 23:30 (1410) is excluded.
   */
  private boolean isInDepartTimeRange(long departMinute) {
    int departFrom = monitor.getDepartTimeFrom();
    int departTo = monitor.getDepartTimeTo();
    if(departMinute < departFrom*60 || departMinute > departTo*60)
      return false;
    return true;
  }

  /**
   * Uses the uppercased first letter of the code. For example, G123 matches when G/C is selected,
   * and Y501, whose letter is outside GCDZTK, matches when O is selected. With no selected types,
   * nothing matches.
   */
  private boolean matchesTrainType(String trainCode) {
    List<String> trainTypes = monitor.getSelectTrainTypes();
    if (trainTypes != null && trainTypes.size() > 0) {
      String trainTypeStr = (String) ArrayUtil.join(trainTypes, ",");
      String prefixCode = "";
      if(!TextUtils.isEmpty(trainCode)){
        prefixCode = trainCode.subSequence(0, 1).toString().toUpperCase();
      }

      if ("GC".contains(prefixCode) && trainTypeStr.contains("G/C")) {
        return true;
      }
      if ("D".contains(prefixCode) && trainTypeStr.contains("D")) {
        return true;
      }
      if ("Z".contains(prefixCode) && trainTypeStr.contains("Z")) {
        return true;
      }
      if ("T".contains(prefixCode) && trainTypeStr.contains("T")) {
        return true;
      }
      if ("K".contains(prefixCode) && trainTypeStr.contains("K")) {
        return true;
      }
      if (!"GCDZTK".contains(prefixCode) && trainTypeStr.contains("O")) {
        return true;
      }
    }
    return false;
  }

  /**
   * An empty or null selection admits no train, so a time-range grab needs at least one selected
   * departure station.
   */
  private boolean isFromStationAllowed(String fromStationName) {
    List<String> trainStationList = monitor.getSelectedDepartStationNames();
    if (trainStationList != null && trainStationList.size() > 0) {
      if (trainStationList.contains(fromStationName))
        return true;
      return false;
    }
    return false;
  }

  /**
   * Follows the same rule as isFromStationAllowed, applied to the selected arrival stations.
   */
  private boolean isToStationAllowed(String toStationName) {
    List<String> trainStationList = monitor.getSelectedArriveStationNames();
    if (trainStationList != null && trainStationList.size() > 0) {
      if (trainStationList.contains(toStationName))
        return true;
      return false;
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    int resId = v.getId();
    if(resId == R.id.dateAllLayout){
      BaseActivityHelper.SwitchDatePickActivity(this,getDepartCalendars(monitor),multSelectCount,multDateDistance,hasStudentPassenger());
      addUmentEventWatch("QP_edit_date");
    }
    else if(resId == R.id.layJLTrainName){
      openTrainSelect();
    }
    else if(resId == R.id.seatLayout){
      openSeatSelect();
    }
    else if(resId == R.id.btnJLSeatConfirm){
      // If a student passenger is present and any chosen seat lacks a student discount, the
      // dialog's primary action switches student tickets to adult before applying the seats. The
      // other two actions leave the popup open.
      if (hasStudentPassenger() && !isSeatEnableForStudent(seatAdapter.getSelectedSeats())) {
        StudentTicketDialogHelper.showDisableSeatDialog(getActivity(), new StudentTicketDialogHelper.StudentTicketCallback() {
          @Override
          public void onPrimary() {
            EventBus.getDefault().post(0, "student_ticket_change_to_adult"); //学生票类型修改为成人票
            seatSelectPopup.hiden();
            applySelectedSeats(seatAdapter.getSelectedSeats(), seatAdapter.getSelectedNames());
          }

          @Override
          public void onSecondary() {

          }

          @Override
          public void onTertiary() {

          }
        });
      } else {
        seatSelectPopup.hiden();
        applySelectedSeats(seatAdapter.getSelectedSeats(), seatAdapter.getSelectedNames());
      }
      // The success rate is refreshed after every confirm, even when the student dialog is still
      // showing.
      getGrabSuccessRate();
    }
    else if(resId == R.id.btnJSeatLCancel){
      seatSelectPopup.hiden();
    }else if(resId == R.id.txtAddPassenger){
      onAddPassenger();
    }else if(resId == R.id.txtAddChild){
      onAddChild();
    }else if(resId == R.id.contact){
      // The picked phone returns under request code 4114 and is written into the phone field by
      // phonePickCallback.
      PhonePickUtil.startPickPhone(this, 4114);
    }else if(resId == R.id.submit){
      addUmentEventWatch("QP_edit_next");
      addUmentEventWatch("qp_edit_next");
      submit();
    }else if(resId == R.id.protocol_agree_check){
      if(protocolIcoView != null){
        // Each tap toggles the agreement; bindBankCard runs only while it is selected.
        protocolIcoView.setSelect(!protocolIcoView.isSelect());
        if(!protocolIcoView.isSelect()){
			  addUmentEventWatch("KK_HBQP_cancel");
		  }
      }
    }else if(resId == R.id.protocol_agree_name){
      if(!TextUtils.isEmpty(ZTConfig.getString("key_card_protocol_url"))) {
        BaseActivityHelper.ShowBrowseActivity(getActivity(),protocolName,ZTConfig.getString("key_card_protocol_url"));
      }
    }else if(resId == R.id.btnTitleRight){
      String url = "http://pages.example/document/qpydsmwa.html?type=qpbcsm&t="+System.currentTimeMillis();
      TrainPageNavigator.openWebPage(context,"预订须知",url);
    }
  }

  protected abstract void onAddChild();

  protected abstract void onAddPassenger();

  private void openTrainSelect() {
    trainClicked = true;
    // Seeds the picker's selection from the monitor codes only while the set is empty. Later picks
    // replace the set in handleTrainSelectResult.
    if (selectedTrainNames.size() == 0 && monitor.getTrainCodes() != null)
      selectedTrainNames.addAll(monitor.getTrainCodes());

    // Rescheduling always opens with mode 1 and rob type 0. Otherwise, a robTimeRangeFlagType of 2
    // selects mode 2, any other value selects mode 1, and both pass the current rob type.
    if(isResign(monitor)){
      TrainPageNavigator.openTrainFilterFromFragment(this, 0, 0, null, null, null, false, monitor.getSelectTrainTypes(),
          monitor.getSelectedDepartStationNames(), monitor.getSelectedArriveStationNames(),
          null, monitor.getTq(), mergeRobTrainCount, selectedTrainNames, null, null,
          ZTConstant.SELECT_STATION_TYPE_ROB, false, 1, 0, monitor.getDepartTimeFrom(), monitor.getDepartTimeTo());
    }else if(robTimeRangeFlagType == 2){
      TrainPageNavigator.openTrainFilterFromFragment(this, 0, 0, null, null, null, false, monitor.getSelectTrainTypes(),
          monitor.getSelectedDepartStationNames(), monitor.getSelectedArriveStationNames(),
          null, monitor.getTq(), mergeRobTrainCount, selectedTrainNames, null, null,
          ZTConstant.SELECT_STATION_TYPE_ROB, false, 2, monitor.getRobType(), monitor.getDepartTimeFrom(), monitor.getDepartTimeTo());
    }
    else {
      TrainPageNavigator.openTrainFilterFromFragment(this, 0, 0, null, null, null, false, monitor.getSelectTrainTypes(),
          monitor.getSelectedDepartStationNames(), monitor.getSelectedArriveStationNames(),
          null, monitor.getTq(), mergeRobTrainCount, selectedTrainNames, null, null,
          ZTConstant.SELECT_STATION_TYPE_ROB, false, 1, monitor.getRobType(), monitor.getDepartTimeFrom(), monitor.getDepartTimeTo());
    }

    addUmentEventWatch("QP_edit_train");
  }

  /**
   * Uses the cached seat options when present. Otherwise it rebuilds them from the selected train
   * models, and failing that it queries trains when codes or types are chosen. With none of these,
   * it only shows a toast.
   */
  private void openSeatSelect() {
    addUmentEventWatch("QP_edit_seat");
    if(!PubFun.isEmpty(seatList)) {
      seatAdapter.updateSeats(seatList, true, selectedSeatList, monitor.getSeatNames());
      if (seatList != null && seatList.size() > 0) {
        seatSelectPopup.show();
      }
    }
    else if(!PubFun.isEmpty(monitor.getSelectTrainModels())){
      filterTrainsForRob(monitor.getSelectTrainModels());
      seatAdapter.updateSeats(seatList, true, selectedSeatList, monitor.getSeatNames());
      if (seatList != null && seatList.size() > 0) {
        seatSelectPopup.show();
      }
    }
    else if (hasTrainCodes()) {
      findSeats();
    } else {
      showToast("请选择指定车次。");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes: 4116 stations, 4115 dates, SELECT_STATION_TYPE_ROB trains, 4114 picked phone,
    // LOGIN_TY_REQUEST_CODE login. The result Intent is read without a null check on RESULT_OK.
    if(resultCode == Activity.RESULT_OK){
      if (requestCode == 4116) {
        Station fromStation = (Station) data.getSerializableExtra("fromStation");
        Station toStation = (Station) data.getSerializableExtra("toStation");
        if(monitor == null || monitor.getTq() == null){
          return;
        }
        monitor.getTq().setFrom(fromStation);
        monitor.getTq().setTo(toStation);
        // New stations clear the route-bound choices, and the ticket heat is fetched again for the
        // new route.
        reloadAfterChange();
        getRobTicketHot(monitor);
      } else if (requestCode == 4115) {
        // The picker's sDates list replaces the depart dates, and the first future date becomes
        // the query date.
        applyMultiDates((ArrayList<Calendar>) data.getSerializableExtra("sDates"));
        getRobTicketHot(monitor);
        getGrabSuccessRate();
      }else if (requestCode == ZTConstant.SELECT_STATION_TYPE_ROB) {//修改列车车次
        handleTrainSelectResult(data);
      }else if(requestCode == 4114){
        if(getActivity() != null) {
          PhonePickUtil.retrievePhone(getActivity(), data, phonePickCallback);
        }
      }else if(requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE){
        // After a successful login, submit runs again from the start, so all checks are repeated.
        submit();
      }
    }
  }

  private void handleTrainSelectResult(Intent data) {
    // The type extra selects between code and time-range results. Any other value changes only
    // hasRobResult and then refreshes the rate.
    hasRobResult = true;
    String type=data.getStringExtra("type");
    ArrayList<Train> selectTrainModels = (ArrayList<Train>) data.getSerializableExtra("selectTrainModels");
    HashSet<String> trainCodes = new HashSet<>();

    if (type.equals("rob_by_code")) {
      HashSet<String> selectTrainNames = (HashSet<String>)data.getSerializableExtra("selectTrainNames");
      // The picker's names become the seed for the next picker opening, and rob type 0 is set
      // before applyTrainCodes so that bindTrainView shows codes.
      selectedTrainNames = new HashSet<>(selectTrainNames);
      monitor.setRobType(0);
      applyTrainCodes(selectTrainNames,selectTrainModels);
      robByTimeRange = false;
    }
    else if (type.equals("rob_by_timerange")) {
      monitor.setRobType(1);
      int timeFrom = data.getIntExtra("departTimeFrom",0);
      int timeTo = data.getIntExtra("departTimeTo",0);
      ArrayList<String> departStations = (ArrayList<String>)data.getSerializableExtra("departStationNames");
      ArrayList<String> selectDepartStations = (ArrayList<String>)data.getSerializableExtra("selectedDepartStationNames");
      ArrayList<String> arriveStations = (ArrayList<String>)data.getSerializableExtra("arriveStationNames");
      ArrayList<String> selectArriveStations = (ArrayList<String>)data.getSerializableExtra("selectedArriveStationNames");
      ArrayList<String> trainTypes = (ArrayList<String>)data.getSerializableExtra("trainTypes");
      ArrayList<String> selectTrainTypes = (ArrayList<String>)data.getSerializableExtra("selectTrainTypes");
      ArrayList<String> selectTrainNames = (ArrayList<String>)data.getSerializableExtra("selectTrainNames");

      if(selectTrainNames != null) {
        for (int i = 0; i < selectTrainNames.size(); i++)
          trainCodes.add(selectTrainNames.get(i));
      }
      // This must run before the setters below, because it compares the returned filter with the
      // values still stored in the monitor.
      seatSelectPending = hasTimeFilterChanged(timeFrom,timeTo,selectDepartStations,selectArriveStations,selectTrainTypes);

      monitor.setDepartTimeFrom(timeFrom);
      monitor.setDepartTimeTo(timeTo);
      monitor.setDepartStationNames(departStations);
      monitor.setSelectedDepartStationNames(selectDepartStations);
      monitor.setArriveStationNames(arriveStations);
      monitor.setSelectedArriveStationNames(selectArriveStations);
      monitor.setTrainTypes(trainTypes);
      monitor.setSelectTrainTypes(selectTrainTypes);
      monitor.setSelectTrainModels(selectTrainModels);
      // applySelectedTrains rebinds the train text, which starts the price load; that load opens
      // the seat popup if seatSelectPending is set.
      applySelectedTrains(selectTrainModels);
      robByTimeRange = true;
    }
    getGrabSuccessRate();
  }

  private void loadAllTrainPrice(){
    showProgressDialog("加载中...");
    JsTrainApi.getInstance().getAllSeatsPriceByTimeLine(monitor, new ZTCallbackBase<AllTrainPriceModel>(){
      @Override
      public void onSuccess(AllTrainPriceModel response) {
        onTrainPriceLoaded(response);
      }

      public void onTrainPriceLoaded(final AllTrainPriceModel allTrainPriceModel) {
        // The result is applied only while the host is a MonitorInputActivityV3; otherwise even
        // the dialog is left to other code. The seat options are rebuilt, priced, then the chosen
        // seats are reduced to those still offered.
        if (getActivity() != null && getActivity() instanceof MonitorInputActivityV3) {
          dissmissDialog();
          if (allTrainPriceModel != null) {
            allTrainPrice = allTrainPriceModel;
            collectSeatOptions(monitor);
            applyTrainPrices(allTrainPrice);
            rebuildSeatSelection();
            if(seatSelectPending){
              openSeatSelect();
              seatSelectPending = false;
            }
          }
        }
      }

      @Override
      public void onError(TZError error) {
        // Without prices, the seat options are still rebuilt from the train models, so the pending
        // seat popup can open with unpriced seats.
        dissmissDialog();
        collectSeatOptions(monitor);
        rebuildSeatSelection();
        if(seatSelectPending){
          openSeatSelect();
          seatSelectPending = false;
        }
      }
    });
  }

  /**
   * Only the first train-type price list is used. Each seat option whose name equals a price
   * entry's seat name takes that entry's price, and a later matching entry overwrites an earlier
   * one.
   */
  private void applyTrainPrices(AllTrainPriceModel trainPrices) {
    List<TrainPriceModel> tPrices = trainPrices.getTrainTypeList();
    if (null != tPrices && tPrices.size() > 0) {
      TrainPriceModel tPrice = tPrices.get(0);
      if (tPrice != null) {
        List<SeatPriceModel> sPrices = tPrice.getSeatPriceList();
        if (sPrices != null && seatList != null && sPrices != null) {
          for (int i = 0; i < seatList.size(); i++) {
            for (int j = 0; j < sPrices.size(); j++) {
              if (StringUtil.strIsNotEmpty(sPrices.get(j).getSeatName()) && StringUtil.strIsNotEmpty(seatList.get(i).getName())) {
                if (sPrices.get(j).getSeatName().equals(seatList.get(i).getName())) {
                  seatList.get(i).setPrice(sPrices.get(j).getSeatPrice());
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Without selected train models, trains are queried first to restore them, and getSuccessRate
   * runs from that callback. Otherwise getSuccessRate runs at once.
   */
  protected void getGrabSuccessRate() {
    if(monitor!=null&&(monitor.getSelectTrainModels()==null||monitor.getSelectTrainModels().size()<=0)) {
      getTrainDatasForSuccessRate();
      return;
    }

    getSuccessRate();
  }

  /**
   * Hook left empty here; subclasses compute and show the rate.
   */
  protected void getSuccessRate() {
    return;
  }

  public void getTrainDatasForSuccessRate(){
    TrainQuery tq = monitor.getTq();
    if(tq != null){
      tq.setQueryFromCtrip(1);
      trainQueryId = JsTrainApi.getInstance().queryTrains(tq, new ZTCallbackBase<List<Train>>() {
        @Override
        public void onSuccess(List<Train> trains) {
          onTrainsLoaded(trains);
        }

        // Clearing needQueryTrains here lets a later submit skip the second train query in
        // checkSuccessRateAndSubmit.
        public void onTrainsLoaded(List<Train> trains) {
          needQueryTrains = false;
          dissmissDialog();
          JsTrainApi.getInstance().breakCallback(trainQueryId);
          restoreSelectedTrains(trains);
          getSuccessRate();
        }

        @Override
        public void onError(TZError error) {
          dissmissDialog();
        }
      });
    }
  }

  protected boolean showProtocol(){
    return showProtocolFlag;
  }

  /**
   * protocolIcoView is set only when the protocol shows, and it starts selected. Callers check it
   * for null.
   */
  protected void bindProtocolLayout(View rootView){

    if(showProtocol()){
      protocolLayout = AppViewUtil.setVisibility(rootView,R.id.rob_input_protocol_layout,View.VISIBLE);
      AppViewUtil.setText(rootView,R.id.protocol_agree_name,protocolName).setOnClickListener(this);
      IcoView protocolIco = (IcoView)rootView.findViewById(R.id.protocol_agree_check);
      protocolIco.setOnClickListener(this);
      protocolIco.setSelect(true);

      protocolIcoView = protocolIco;
    }else{
      protocolLayout = AppViewUtil.setVisibility(rootView,R.id.rob_input_protocol_layout,View.GONE);
    }
  }

  protected void bindProtocolLayoutVisibility(){

    if(protocolLayout != null){
      // The row shows only when the protocol is enabled and passengers exist.
      if(showProtocol() && !isEmptyPassenger()){
        protocolLayout.setVisibility(View.VISIBLE);
      }else{
        protocolLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Calls the bindBankCard rule only when the protocol shows, its box is ticked and passengers
   * exist.
   */
  protected void bindBankCard(Monitor monitor){
    if(showProtocol() && protocolIcoView != null && protocolIcoView.isSelect() && !isEmptyPassenger()){
      JsTrainApi.getInstance().callRuleMethod("bindBankCard",monitor,null);
    }
  }

  protected void getRobTicketHot(Monitor monitor){
    if(monitor != null){
      JsTrainApi.getInstance().grabTicketHeat(monitor, new ZTCallbackBase<GrabTicketHot>(){
        @Override
        public void onSuccess(GrabTicketHot response) {
          onTicketHotLoaded(response);
        }

        public void onTicketHotLoaded(GrabTicketHot response) {
          bindTicketHotView(response);
        }

        @Override
        public void onError(TZError error) {

        }
      });
    }
  }

  protected void bindTicketHotView(GrabTicketHot ticketHot){
    if(ticketHot != null){
      // Hint info replaces the tip row with the hint view. Only a response without hint info
      // updates ticketHotCount. A null response just hides the tip row.
      if(ticketHot.getRobSettingHintInfo()!=null){
        AppViewUtil.setVisibility(rootView,R.id.rob_input_tip_layout,View.GONE);

        robSettingHintView.setVisibility(View.VISIBLE);
        robSettingHintView.setHintInfo(ticketHot.getRobSettingHintInfo());
      }else{
        robSettingHintView.setVisibility(View.GONE);

        ticketHotCount = ticketHot.getCount();
      }


    }else{
      AppViewUtil.setVisibility(rootView,R.id.rob_input_tip_layout,View.GONE);
    }
  }

  protected boolean isSeatEnableForStudent(){
    return isSeatEnableForStudent(selectedSeatList);
  }

  /**
   * Returns true for an empty list, so an empty seat selection never blocks student tickets.
   */
  protected boolean isSeatEnableForStudent(List<Seat> seats){
    for(Seat seat : seats){
      if(!seat.isDiscountForStudent()){
        return false;
      }
    }
    return true;
  }

  /**
   * Every depart date must allow student tickets. A null monitor or date list passes.
   */
  public boolean isDateEnableForStudent(){
    if(monitor != null && monitor.getDepartDates() != null){
      for(String date : monitor.getDepartDates()){
        if(!DateUtil.isDateEnableForStudentTicket(date)){
          return false;
        }
      }
    }
    return true;
  }

  protected abstract boolean hasStudentPassenger();

  protected abstract boolean containChild();

  protected abstract boolean containStudent();

  protected abstract int getPassengerSize();

  /**
   * For each ticket_type "3" passenger, an invalid seat is checked first, then invalid dates;
   * either one sets the type to "1". Each kind of change shows its toast once, however many
   * passengers changed.
   */
  public void checkStudentTicket(List<Passenger> passengers){
    boolean seatEnableStudent = isSeatEnableForStudent();
    boolean dateEnableStudent = isDateEnableForStudent();

    boolean isNoSeatForStudent = false;
    boolean isNoDateForStudent = false;

    if (passengers != null) {
      for (final Passenger p : passengers) {
        if ("3".equals(p.getTicket_type())) {
          if (!seatEnableStudent) {
            p.setTicket_type("1");
            isNoSeatForStudent = true;
          } else {
            if (!dateEnableStudent) {
              p.setTicket_type("1");
              isNoDateForStudent = true;
            }
          }
        }
      }
    }

    if (isNoSeatForStudent) {
      showToast(R.string.seat_not_for_student_ticket_change_to_adult);
    }

    if (isNoDateForStudent) {
      showToast(R.string.date_not_for_student_ticket_change_to_adult);
    }

  }

  @Subcriber(tag = "event_tag_optimize_result")
  public void onOptimizeResult(int optimizeResult) {
    // A result of 1 closes the screen; -1 marks optimizeFailed for needRepeatCheck. Other values
    // are ignored.
    if (optimizeResult == 1) {
      getActivity().finish();
    }else if(optimizeResult == -1) {
      optimizeFailed = true;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Queries trains, restores the selected models and fills the stations from the first one.
   * Because a failed query still opens the success page with the current monitor, submitting is
   * never blocked here.
   */
  public void getTrainDatas(final double sRate, final RecommendTrainInfoResponse recommendInfo){
    TrainQuery tq = monitor.getTq();
    if(tq != null){
      tq.setQueryFromCtrip(1);
      showProgressDialog("加载中...");
      trainQueryId = JsTrainApi.getInstance().queryTrains(tq, new ZTCallbackBase<List<Train>>(){
        @Override
        public void onSuccess(List<Train> trains) {
          onTrainsLoaded(trains);
        }

        public void onTrainsLoaded(List<Train> trains) {
          dissmissDialog();
          JsTrainApi.getInstance().breakCallback(trainQueryId);
          restoreSelectedTrains(trains);
          fillStationsFromTrain(monitor);
          double maxSeatPrice = getMaxSeatPrice();
          TrainPageNavigator.openMergeRobSuccessRate(getActivity(), sRate, monitor, recommendInfo, null, null, maxSeatPrice, ticketHotCount);

        }

        @Override
        public void onError(TZError error) {
          dissmissDialog();
          double maxSeatPrice = getMaxSeatPrice();
          fillStationsFromTrain(monitor);
          TrainPageNavigator.openMergeRobSuccessRate(getActivity(), sRate, monitor, recommendInfo, null, null, maxSeatPrice, ticketHotCount);
        }
      });
    }
  }

  /**
   * The first selected train's names and codes are written into the existing Station objects, so
   * anything else holding those objects sees the change.
   */
  private void fillStationsFromTrain(Monitor monitor){
    //用选中的第一个车次的出发/到达站覆盖查询站点
    List<Train> selectTrains = monitor.getSelectTrainModels();
    if(selectTrains != null && selectTrains.size() > 0) {
      Train selectTrain = selectTrains.get(0);
      TrainQuery tq = monitor.getTq();
      if(tq != null) {
        Station fromStation = tq.getFrom();
        Station toStation = tq.getTo();
        if(fromStation != null){
          fromStation.setName(selectTrain.getFrom_name());
          fromStation.setCode(selectTrain.getFrom());
        }
        if(toStation != null){
          toStation.setName(selectTrain.getTo_name());
          toStation.setCode(selectTrain.getTo());
        }
      }
    }
  }

  /**
   * Rebuilds the selected models in the iteration order of the monitor codes, taking the first
   * queried train for each code. They are stored only when nothing was stored before, or when the
   * count matches: for example, 2 stored and 2 found replace them, while 2 stored and 1 found keep
   * the old ones.
   */
  private void restoreSelectedTrains(List<Train> trains) {
    ArrayList<Train> filterTrains = new ArrayList<>();
    if (trains != null && trains.size() > 0 && monitor != null) {
      HashSet<String> trainCodes = monitor.getTrainCodes();
      if (trainCodes != null) {
        Iterator<String> iterator = trainCodes.iterator();
        while (iterator.hasNext()) {
          String code = iterator.next();
          for (int i = 0; i < trains.size(); i++) {
            if (code.equals(trains.get(i).getCode())) {
              filterTrains.add(trains.get(i));
              break;
            }
          }
        }
        if((monitor.getSelectTrainModels()!= null&& monitor.getSelectTrainModels().size() == filterTrains.size()) || (monitor.getSelectTrainModels() == null)){
          monitor.setSelectTrainModels(filterTrains);
        }
      }
    }
  }

  /**
   * Rob type 0 needs train codes and rob type 1 needs selected train types. Any other rob type
   * returns false.
   */
  public boolean hasTrainCodes() {
    if(monitor.getRobType() == 0) {
      if (PubFun.isEmpty(monitor.getTrainCodes())) {
        return false;
      }
    }
    else if(monitor.getRobType() == 1){
      if(monitor.getSelectTrainTypes() == null || monitor.getSelectTrainTypes().size() <= 0){
        return false;
      }
    }
    else{
      return false;
    }
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the depart dates and the TrainQuery are saved. On restore, initParams gives the monitor
    // a new id and normalizes it without the passengers or seats.
    Monitor save = new Monitor();
    save.setDepartDates(monitor.getDepartDates());
    save.setTq(monitor.getTq());
    outState.putSerializable("Monitor",save);
  }

}

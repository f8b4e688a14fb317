/*
 * Drives the list screen of train monitors and cloud rob orders: it fills LocalMonitorRobAdapter
 * from local monitors and from queryDefaultCloudRobs, and routes row clicks through
 * MonitorItemClickListener into detail, delete, speed-up and share flows. Lifecycle calls tie it
 * together: onActivityCreated does the first load, and each resume applies any refresh type queued
 * by the monitor_data_changed events, re-queries once the query interval has passed, and restarts
 * the repeating query-count tick. The soonest pending seckill order is kept as JSON under
 * latestSeckillStr, and both the reminder dialog and the per-second countdown float read it from
 * there. Most methods first ask PatchDispatcher for a registered replacement; when one exists the
 * call goes to it and the method's own body is skipped.
 */
package com.zt.train.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.interfaces.OnMonitorHeadListener;
import com.zt.base.interfaces.OnResume;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.FlightMonitorRecommend;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.QRGenerateUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.LocalMonitorRobAdapter;
import com.zt.train.api2.TrainQueryApi;
import com.zt.train.dialog.TaskReminderDialog;
import com.zt.train.helper.CloudRobTagHelper;
import com.zt.train.helper.ContactInsertHelper;
import com.zt.train.helper.MonitorTipPrefs;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CloudRescheduleGrabModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.UserPoint;
import com.zt.train.monitor.CloudRobManager;
import com.zt.train.monitor.MonitorManager;
import com.zt.train.monitor.MonitorNotifyManager;
import com.zt.train.uc.CloudRobPresenter;
import com.zt.train.uc.MergeRobUiBottomPopupView;
import com.zt.train.uc.MonitorSpeedUpPresenter;
import com.zt.train.uc.QrCodeDialog;
import com.zt.train.uc.RobTicketDialog;
import com.zt.train.uc.SpeedUpPresenter;
import com.zt.train.util.DialogShareUtil;
import com.zt.train.util.MultipleShare;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorStartResponse;
import com.zt.train6.model.RecommentSpeedPack;
import com.zt.train6.model.ServicePayResponse;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.common.MainApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Hosts the list as a fragment and serves several roles at once: click listener for the
 * empty-state and strategy views, the OnMonitorHeadListener that receives addMonitor and onShare,
 * the OnResume target for setResume, and the load listener of the pull-to-refresh list.
 */
public class MonitorListFragment extends BaseFragment implements View.OnClickListener, OnMonitorHeadListener, OnResume, IOnLoadDataListener {

    public static final String TAG = "monitor_list_fragment";
    /**
     * Delay in milliseconds before the contact warning dialog or the contact insert runs in
     * requestContactPermissionAndSync.
     */
    private static final long SHORT_DELAY_MS = 200L;
    /**
     * Compared against the integer type carried by monitor_data_changed events. A type at or above
     * this is read as a delay in milliseconds and forces a full reload.
     */
    private static final long REFRESH_THRESHOLD_MS = 500L;

    private UIListRefreshView mListView;
    private LocalMonitorRobAdapter mAdapter;
    private View mRootView;
    public UIBottomPopupView mSpeedUpPopupView;
    private MergeRobUiBottomPopupView mMergeRobPopupView;
    private TrainQueryApi mMonitorApi;
    /**
     * Set in onPause and cleared in onResume; shouldShowContactGuide refuses while it is true.
     */
    private boolean mPaused = false;
    /**
     * Milliseconds to wait before the first load, taken from the delayRefresh argument or from a
     * large event type. getAllList and scheduleDelayedLoad reset it to 0 after use, so only one
     * load waits.
     */
    private long mDelayRefresh = 0L;
    /**
     * Refresh type queued by onMonitorDataChanged and consumed by applyPendingRefresh, which
     * always resets it to 0. A newer event overwrites an unapplied one.
     */
    private int mPendingRefreshType = 0;
    /**
     * Time of the last requestMonitorList, also set in onActivityCreated; refreshIfStale measures
     * against it.
     */
    private long mLastQueryTime = 0L;
    /**
     * Minimum gap between automatic re-queries, from the get_monitor_time_interval config with a
     * 60000 ms default.
     */
    private long mQueryInterval = ZTConfig.getLong("get_monitor_time_interval", 60000L);
    private final int mRefreshWhat = 1;
    /**
     * Static, so every instance shares it; it gates the contact prompt in shouldShowContactGuide.
     */
    public static boolean showByClick = false;
    /**
     * Last recommended speed-up pack from loadRecommendSpeedPack. onShare does nothing while it is
     * null, and its share fields build every share payload there.
     */
    private RecommentSpeedPack mSpeedPack;
    private SpeedUpPresenter mSpeedUpHelper;
    private MonitorSpeedUpPresenter mSpeedPackPopup;
    private CloudRobPresenter mReschedulePopup;
    /**
     * Recycled in onDestroy.
     */
    private MultipleShare mMultipleShare = new MultipleShare();
    private TaskReminderDialog mSeckillDialog;
    private TextView mSeckillFloatText;
    private View mSeckillFloatArea;

    /**
     * Raw openType argument. isRobOpenType compares it, and the result is forwarded to
     * TrainPageNavigator calls.
     */
    private int mOpenType = 0;

    // Refreshes the seckill countdown once per second
    private Handler mCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (PatchDispatcher.getPatch(5848, 1) != null) {
                PatchDispatcher.getPatch(5848, 1).dispatch(1, new Object[]{message}, this);
                return;
            }
            // Only what 1 is handled. refreshSeckillFloat posts that same what again while the
            // float is shown, forming a one-second loop that onPause and onDestroy break by
            // removing the message.
            switch (message.what) {
                case 1:
                    MonitorListFragment.this.refreshSeckillFloat();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the repeating query-count tick: message 1446180 reaches handleQueryMessage, which
     * calls handleQueryTimer, which posts the message again.
     */
    @SuppressLint("HandlerLeak")
    private Handler mQueryHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (PatchDispatcher.getPatch(5862, 1) != null) {
                PatchDispatcher.getPatch(5862, 1).dispatch(1, new Object[]{message}, this);
                return;
            }
            MonitorListFragment.this.handleQueryMessage(message);
        }
    };
    private final int mQueryMsgWhat = 1446180;

    /**
     * Posted by scheduleDelayedLoad so the cloud rob query starts after mDelayRefresh; it always
     * loads without a progress dialog.
     */
    private Runnable mDelayedLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(5863, 1) != null) {
                PatchDispatcher.getPatch(5863, 1).dispatch(1, new Object[0], this);
                return;
            }
            MonitorListFragment.this.loadMonitorList(false);
        }
    };

    /**
     * Callback for the share board opened in onShare. Only onResult does work; start, error and
     * cancel have no body beyond the patch lookup.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            if (PatchDispatcher.getPatch(5864, 1) != null) {
                PatchDispatcher.getPatch(5864, 1).dispatch(1, new Object[]{media}, this);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            if (PatchDispatcher.getPatch(5864, 2) != null) {
                PatchDispatcher.getPatch(5864, 2).dispatch(2, new Object[]{media}, this);
                return;
            }
            // Reports the successful share to the server with type 2; the callback adds nothing
            // beyond the default handling.
            JsTrainApi.getInstance().reportShareSuccess(2, new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (PatchDispatcher.getPatch(5865, 1) != null) {
                        PatchDispatcher.getPatch(5865, 1).dispatch(1, new Object[]{data}, this);
                        return;
                    }
                    super.onSuccess(data);
                }
            });
            // Clears the first-share flag on the cached pack, then reposts CHANGE_SHARE_TITLE so
            // subscribers to that tag can update the share title.
            if (MonitorListFragment.this.mSpeedPack != null) {
                MonitorListFragment.this.mSpeedPack.setFirstShareFlag(0);
            }
            EventBus.getDefault().post("邀请好友", "CHANGE_SHARE_TITLE");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            if (PatchDispatcher.getPatch(5864, 3) != null) {
                PatchDispatcher.getPatch(5864, 3).dispatch(3, new Object[]{media, throwable}, this);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (PatchDispatcher.getPatch(5864, 4) != null) {
                PatchDispatcher.getPatch(5864, 4).dispatch(4, new Object[]{media}, this);
            }
        }
    };

    /**
     * Kept from onAttach and used as the context for dialogs, the adapter and page navigation.
     */
    private Activity mActivity;
    private ShareDialog mShareDialog;

    private RobTicketDialog mRobInfoDialog;

    @Override
    public void onAttach(Activity activity) {
        // When PatchDispatcher holds a replacement for this method, the call is handed to it with
        // the arguments and this fragment, and the rest of the body is skipped. The same guard
        // opens most methods in this class.
        if (PatchDispatcher.getPatch(5847, 1) != null) {
            PatchDispatcher.getPatch(5847, 1).dispatch(1, new Object[]{activity}, this);
            return;
        }
        super.onAttach(activity);
        // Missing keys leave the defaults, because Bundle.getLong and getInt return 0 for absent
        // keys. That means no delay and a non-rob open type.
        if (getArguments() != null) {
            mDelayRefresh = getArguments().getLong("delayRefresh");
            mOpenType = getArguments().getInt("openType");
        }
        this.mActivity = activity;
    }

    private boolean isRobOpenType() {
        if (PatchDispatcher.getPatch(5847, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(5847, 2).dispatch(2, new Object[0], this);
        }
        // True only for the exact openType 29572; any other value, including the default 0, gives
        // false.
        return mOpenType == 29572;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5847, 3) != null) {
            return (View) PatchDispatcher.getPatch(5847, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Views are bound and mRootView is stored here. updateEmptyView and showFlightRecommend
        // have a root only after this runs, and onActivityCreated relies on mAdapter and mListView
        // from initViews.
        View view = inflater.inflate(R.layout.fragment_monitor_list, container, false);
        initViews(view);
        initStrategyViews(view);
        this.mRootView = view;
        SYLog.info(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5847, 4) != null) {
            PatchDispatcher.getPatch(5847, 4).dispatch(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // getAllList starts the first load. mLastQueryTime is stamped here so an immediate resume
        // does not count as stale. refreshList then shows the empty layout if the adapter has
        // nothing yet.
        getAllList();
        this.mLastQueryTime = System.currentTimeMillis();
        refreshList();
        loadFlightRecommend();
        SYLog.info(TAG, "onActivityCreated");
    }

    private void initViews(View view) {
        if (PatchDispatcher.getPatch(5847, 5) != null) {
            PatchDispatcher.getPatch(5847, 5).dispatch(5, new Object[]{view}, this);
            return;
        }
        this.mSpeedUpPopupView = (UIBottomPopupView) view.findViewById(R.id.monitor_speed_up_pop);
        this.mMergeRobPopupView = (MergeRobUiBottomPopupView) view.findViewById(R.id.speed_up_pv);
        FrameLayout frameContentLayout = (FrameLayout) this.mMergeRobPopupView.findViewById(R.id.fayContentLayout);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 12 is ALIGN_PARENT_BOTTOM. The
        // merge popup's content therefore sits at the bottom of its RelativeLayout and sizes to
        // its own height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(12, 1);
        frameContentLayout.setLayoutParams(layoutParams);
        frameContentLayout.postInvalidate();
        this.mListView = (UIListRefreshView) view.findViewById(R.id.monitor_list_view);
        View emptyView = view.findViewById(R.id.monitor_list_empty_layout);
        // loadMonitors fills the adapter up front, so getAllList can tell from isEmpty whether a
        // quick refresh or a full initial load is needed.
        this.mAdapter = new LocalMonitorRobAdapter(this.mActivity, new MonitorItemClickListener());
        this.mAdapter.loadMonitors();
        // The empty view starts hidden; updateEmptyView then sets its visibility from the adapter
        // after each refresh.
        this.mListView.getRefreshListView().setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        // With clipping off, rows scroll through the 50 dp bottom padding, so the last row can be
        // brought clear of the bottom edge.
        this.mListView.getRefreshListView().setClipToPadding(false);
        this.mListView.getRefreshListView().setPadding(0, 0, 0, AppUtil.dip2px(this.context, 50.0d));
        this.mListView.getRefreshListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.px_10));
        // Load-more is turned off; this fragment receives onLoadData from the list.
        this.mListView.setOnLoadDataListener(this);
        this.mListView.setEnableLoadMore(false);
        this.mListView.setAdapter(this.mAdapter);
        AppViewUtil.setClickListener(emptyView, R.id.monitor_list_empty_add, this);
        ((ImageView) AppViewUtil.findViewById(emptyView, R.id.monitor_list_empty_image)).setImageResource(R.drawable.train_bg_monitor_nodata);
        this.mSeckillFloatArea = view.findViewById(R.id.seckill_float_area);
        this.mSeckillFloatText = (TextView) view.findViewById(R.id.seckill_float_tv);
    }

    private void initStrategyViews(View view) {
        if (PatchDispatcher.getPatch(5847, 6) != null) {
            PatchDispatcher.getPatch(5847, 6).dispatch(6, new Object[]{view}, this);
            return;
        }
        AppViewUtil.setClickListener(view, R.id.monitor_list_strategy_layout, this);
        // Any children declared in the layout are removed first, so the flipper holds one text
        // view per non-empty string of the monitor_strategy_array config. A missing array leaves
        // it empty.
        ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(R.id.monitor_strategy_detail);
        viewFlipper.removeAllViews();
        JSONArray array = ZTConfig.getJSONArray("train_config", "monitor_strategy_array");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String strategy = array.optString(i);
                if (!TextUtils.isEmpty(strategy)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                    // Gravity 16 is CENTER_VERTICAL.
                    params.gravity = 16;
                    viewFlipper.addView(createStrategyTextView(strategy), params);
                }
            }
        }
    }

    private View createStrategyTextView(String strategy) {
        if (PatchDispatcher.getPatch(5847, 7) != null) {
            return (View) PatchDispatcher.getPatch(5847, 7).dispatch(7, new Object[]{strategy}, this);
        }
        // Size unit 2 is COMPLEX_UNIT_SP, so the text is 15 sp, capped at two lines.
        TextView strategyView = new TextView(getActivity());
        strategyView.setText(strategy);
        strategyView.setMaxLines(2);
        strategyView.setTextColor(getResources().getColor(R.color.gray_7));
        strategyView.setTextSize(2, 15.0f);
        return strategyView;
    }

    private void showRobTicketInfoDialog() {
        if (PatchDispatcher.getPatch(5847, 8) != null) {
            PatchDispatcher.getPatch(5847, 8).dispatch(8, new Object[0], this);
            return;
        }
        ensureRobTicketInfoDialog();
        this.mRobInfoDialog.show();
    }

    private void ensureRobTicketInfoDialog() {
        if (PatchDispatcher.getPatch(5847, 9) != null) {
            PatchDispatcher.getPatch(5847, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (this.mRobInfoDialog == null) {
            this.mRobInfoDialog = new RobTicketDialog(this.mActivity, "robticket_infos2");
            this.mRobInfoDialog.setListener(new AddMenuListener());
        }
    }

    private void ensureSpeedUpPopup() {
        if (PatchDispatcher.getPatch(5847, 10) != null) {
            PatchDispatcher.getPatch(5847, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Created once and shared: both the speed-pack presenter and the reschedule presenter wrap
        // this same helper on mSpeedUpPopupView.
        if (this.mSpeedUpHelper == null) {
            this.mSpeedUpHelper = new SpeedUpPresenter(this.mSpeedUpPopupView, getActivity());
        }
    }

    private void ensureSpeedPackPopup() {
        if (PatchDispatcher.getPatch(5847, 11) != null) {
            PatchDispatcher.getPatch(5847, 11).dispatch(11, new Object[0], this);
            return;
        }
        if (this.mSpeedPackPopup == null) {
            // The helper must exist before the presenter, which takes it in its constructor.
            ensureSpeedUpPopup();
            this.mSpeedPackPopup = new MonitorSpeedUpPresenter(getActivity(), this.mSpeedUpHelper);
            this.mSpeedPackPopup.setListener(new SpeedPackListener());
        }
    }

    private void ensureRescheduleDialog() {
        if (PatchDispatcher.getPatch(5847, 12) != null) {
            PatchDispatcher.getPatch(5847, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (this.mReschedulePopup == null) {
            // Built on the shared speed-up helper; RescheduleListener receives its confirm and
            // cancel callbacks.
            ensureSpeedUpPopup();
            this.mReschedulePopup = new CloudRobPresenter(this.mSpeedUpHelper);
            this.mReschedulePopup.setCallback(new RescheduleListener());
        }
    }

    public void getAllList() {
        if (PatchDispatcher.getPatch(5847, 13) != null) {
            PatchDispatcher.getPatch(5847, 13).dispatch(13, new Object[0], this);
            return;
        }
        // An empty adapter gets a direct load, delayed by mDelayRefresh, plus a notify fetch; a
        // non-empty one starts the list's own refresh with that delay. Either path consumes
        // mDelayRefresh. Example: delayRefresh 800 with rows already shown starts the refresh
        // after 800 ms, and later calls use 0.
        if (this.mAdapter.isEmpty()) {
            scheduleDelayedLoad();
            requestMonitorList();
            return;
        }
        this.mListView.getRefreshListView().startRefresh(this.mDelayRefresh);
        this.mDelayRefresh = 0;
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(5847, 14) != null) {
            PatchDispatcher.getPatch(5847, 14).dispatch(14, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A logged-out user only has the refresh indicator stopped over the current rows. The
        // notify fetch runs only for a real refresh, while the speed-pack recommendation reloads
        // on every call.
        if (isLoggedIn()) {
            loadMonitorList(false);
        } else {
            this.mListView.stopRefreshNoEmptyView(this.mAdapter.getListData());
        }
        if (isRefresh) {
            requestMonitorList();
        }
        loadRecommendSpeedPack();
    }

    private void scheduleDelayedLoad() {
        if (PatchDispatcher.getPatch(5847, 15) != null) {
            PatchDispatcher.getPatch(5847, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Logged-out users skip the delayed cloud rob load and keep mDelayRefresh for a later
        // call; the speed pack is loaded either way.
        if (isLoggedIn()) {
            this.mListView.postDelayed(this.mDelayedLoadRunnable, this.mDelayRefresh);
            this.mDelayRefresh = 0;
        }
        loadRecommendSpeedPack();
    }

    private boolean isLoggedIn() {
        if (PatchDispatcher.getPatch(5847, 16) != null) {
            return (Boolean) PatchDispatcher.getPatch(5847, 16).dispatch(16, new Object[0], this);
        }
        // Login is judged only by a non-null user model.
        return LoginManager.safeGetUserModel() != null;
    }

    private void ensureApiHelper() {
        if (PatchDispatcher.getPatch(5847, 17) != null) {
            PatchDispatcher.getPatch(5847, 17).dispatch(17, new Object[0], this);
            return;
        }
        // The query API is created lazily and then reused by loadMonitorList and cancelRobOrder.
        if (this.mMonitorApi == null) {
            this.mMonitorApi = new TrainQueryApi();
        }
    }

    private void loadMonitorList(boolean showDialog) {
        if (PatchDispatcher.getPatch(5847, 18) != null) {
            PatchDispatcher.getPatch(5847, 18).dispatch(18, new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The progress text appears only when asked for; every caller in this class passes false.
        if (showDialog) {
            showProgressDialog("正在获取列表...");
        }
        ensureApiHelper();
        this.mMonitorApi.queryDefaultCloudRobs(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object obj) {
                handleResult((ApiReturnValue) obj);
            }

            // Any result dismisses the progress dialog and stops the refresh indicator with the
            // existing data. Only a successful result touches the adapter.
            public void handleResult(ApiReturnValue<List<CloudRobModel>> returnValue) {
                if (PatchDispatcher.getPatch(5860, 1) != null) {
                    PatchDispatcher.getPatch(5860, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                MonitorListFragment.this.dissmissDialog();
                if (returnValue.isOk()) {
                    List<CloudRobModel> models = returnValue.getReturnValue();
                    // A null list keeps the adapter as it was. Order matters: the adapter and
                    // running count are updated before refreshList redraws, then the contact
                    // prompt and the seckill pick run on the same list.
                    if (models != null) {
                        MonitorListFragment.this.mAdapter.setCloudItems(models);
                        CloudRobManager.getInstance().updateRunningCount(models);
                        MonitorListFragment.this.refreshList();
                        MonitorListFragment.this.checkContactPermission(models);
                        MonitorListFragment.this.updateLatestSeckill(models);
                    }
                }
                MonitorListFragment.this.mListView.stopRefreshNoEmptyView(MonitorListFragment.this.mAdapter.getListData());
            }
        });
    }

    private void updateLatestSeckill(List<CloudRobModel> list) {
        if (PatchDispatcher.getPatch(5847, 19) != null) {
            PatchDispatcher.getPatch(5847, 19).dispatch(19, new Object[]{list}, this);
            return;
        }
        // Picks the qualifying order whose pre-sale time comes first; an order qualifies with a
        // non-empty pre-sale time and status O. A later order replaces the pick only if its
        // pre-sale time is earlier, or equal with an earlier create time. Example: pre-sale 10:00
        // then 09:00 picks the 09:00 order; two at 09:00 created 08:00 and 07:00 pick the 07:00
        // one.
        CloudRobModel latestSeckill = null;
        for (int i = 0; i < list.size(); i++) {
            CloudRobModel cloudRobModel = list.get(i);
            String s = cloudRobModel.getOrderStatus();
            if (StringUtil.strIsNotEmpty(cloudRobModel.getPreSaleTime()) && s != null && s.equals("O")) {
                if (latestSeckill != null) {
                    String carrySussStr = cloudRobModel.getPreSaleTime();
                    String carryCreateStr = cloudRobModel.getCreateTime();
                    String carryLastSussStr = latestSeckill.getPreSaleTime();
                    String carryLastCreateStr = latestSeckill.getCreateTime();
                    if (carrySussStr != null && carryLastSussStr != null) {
                        Calendar calendar = DateUtil.strToCalendar(carrySussStr, "yyyy-MM-dd HH:mm:ss");
                        Calendar calendarLast = DateUtil.strToCalendar(carryLastSussStr, "yyyy-MM-dd HH:mm:ss");
                        if (!calendar.before(calendarLast) && (calendar.compareTo(calendarLast) != 0 || DateUtil.strToCalendar(carryCreateStr, "yyyy-MM-dd HH:mm:ss").compareTo(DateUtil.strToCalendar(carryLastCreateStr, "yyyy-MM-dd HH:mm:ss")) >= 0)) {
                            cloudRobModel = latestSeckill;
                        }
                    } else {
                        cloudRobModel = latestSeckill;
                    }
                }
            } else {
                cloudRobModel = latestSeckill;
            }
            // Each pass ends with the current pick in latestSeckill; cloudRobModel was reassigned
            // above whenever the pick should stay.
            latestSeckill = cloudRobModel;
        }
        // The pick is stored only when nothing is stored yet or the stored order number differs. A
        // re-save therefore never wipes the reminded flag of the same order. With no pick, the
        // store is emptied and the float hidden.
        String seckillJson = ZTSharePrefs.getInstance().getString("latestSeckillStr");
        if (latestSeckill != null) {
            if (StringUtil.strIsEmpty(seckillJson)) {
                saveLatestSeckill(latestSeckill);
            } else {
                CloudRobModel cloudRobModel2 = JsonTools.getBean(seckillJson, CloudRobModel.class);
                if (cloudRobModel2.getOrderNumber() != null && !cloudRobModel2.getOrderNumber().equals(latestSeckill.getOrderNumber())) {
                    saveLatestSeckill(latestSeckill);
                }
            }
        } else {
            ZTSharePrefs.getInstance().putString("latestSeckillStr", "");
            hideSeckillFloat();
        }
    }

    private void saveLatestSeckill(CloudRobModel latestSeckill) {
        if (PatchDispatcher.getPatch(5847, 20) != null) {
            PatchDispatcher.getPatch(5847, 20).dispatch(20, new Object[]{latestSeckill}, this);
            return;
        }
        // The JSON is written before remindSeckillDialog and refreshSeckillFloat, since both read
        // latestSeckillStr back from preferences.
        String seckillJson = JsonTools.getJsonString(latestSeckill);
        ZTSharePrefs.getInstance().putString("latestSeckillStr", seckillJson);
        remindSeckillDialog();
        refreshSeckillFloat();
    }

    private void checkContactPermission(List<CloudRobModel> models) {
        if (PatchDispatcher.getPatch(5847, 21) != null) {
            PatchDispatcher.getPatch(5847, 21).dispatch(21, new Object[]{models}, this);
            return;
        }
        // Prompts only when shouldShowContactGuide allows it and a new monitor insert is flagged.
        // The flag is cleared before the refused check, so a refused permission still consumes it
        // and the prompt is not retried on the next load.
        if (shouldShowContactGuide() && ContactInsertHelper.isNewMonitorInsert()) {
            ContactInsertHelper.clearNewMonitorInsert();
            boolean refused = ZTSharePrefs.getInstance().getBoolean("request_permission_of_contact_refused", false);
            if (refused) {
                return;
            }
            ContactInsertHelper.promptInsertContacts(getActivity());
        }
    }

    private boolean shouldShowContactGuide() {
        if (PatchDispatcher.getPatch(5847, 22) != null) {
            return (Boolean) PatchDispatcher.getPatch(5847, 22).dispatch(22, new Object[0], this);
        }
        // mPaused follows onPause and onResume, so the prompt is allowed only while this fragment
        // is in the foreground and the static showByClick is set.
        boolean show = showByClick && !this.mPaused;
        return show;
    }

    private boolean hasRunningMonitor(List<CloudRobModel> models) {
        if (PatchDispatcher.getPatch(5847, 23) != null) {
            return (Boolean) PatchDispatcher.getPatch(5847, 23).dispatch(23, new Object[]{models}, this);
        }
        for (CloudRobModel model : models) {
            if (model.isRunning()) {
                return true;
            }
        }
        return false;
    }

    private void loadRecommendSpeedPack() {
        if (PatchDispatcher.getPatch(5847, 24) != null) {
            PatchDispatcher.getPatch(5847, 24).dispatch(24, new Object[0], this);
            return;
        }
        // The recommendation is keyed by the simple app name. Success broadcasts the share title
        // before caching the pack. An error broadcasts null, which posts nothing and keeps any
        // previous pack.
        JsTrainApi.getInstance().getRecommendSpeedTask(AppUtil.getSimpleAppName(), new ZTCallbackBase<RecommentSpeedPack>() {
            @Override
            public void onSuccess(RecommentSpeedPack data) {
                handleSpeedPack(data);
            }

            public void handleSpeedPack(RecommentSpeedPack data) {
                if (PatchDispatcher.getPatch(5866, 1) != null) {
                    PatchDispatcher.getPatch(5866, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }
                super.onSuccess(data);
                MonitorListFragment.this.broadcastShareTitle(data);
                MonitorListFragment.this.mSpeedPack = data;
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5866, 2) != null) {
                    PatchDispatcher.getPatch(5866, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                MonitorListFragment.this.broadcastShareTitle(null);
            }
        });
    }

    private void broadcastShareTitle(RecommentSpeedPack data) {
        if (PatchDispatcher.getPatch(5847, 25) != null) {
            PatchDispatcher.getPatch(5847, 25).dispatch(25, new Object[]{data}, this);
            return;
        }
        // Only a non-null pack posts the CHANGE_SHARE_TITLE event.
        if (data != null) {
            EventBus.getDefault().post("邀请好友", "CHANGE_SHARE_TITLE");
        }
    }

    private void updateEmptyView() {
        if (PatchDispatcher.getPatch(5847, 26) != null) {
            PatchDispatcher.getPatch(5847, 26).dispatch(26, new Object[0], this);
            return;
        }
        // Visibility follows isEmpty at call time, so this must run after the adapter changes, as
        // refreshList does.
        if (this.mAdapter.isEmpty()) {
            AppViewUtil.setVisibility(this.mRootView, R.id.monitor_list_empty_layout, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this.mRootView, R.id.monitor_list_empty_layout, View.GONE);
        }
    }

    private void refreshList() {
        if (PatchDispatcher.getPatch(5847, 27) != null) {
            PatchDispatcher.getPatch(5847, 27).dispatch(27, new Object[0], this);
            return;
        }
        // Notifies the list, rebroadcasts the share title for the cached pack, and syncs the empty
        // layout. Nothing is posted before a pack is loaded.
        this.mAdapter.notifyDataSetChanged();
        broadcastShareTitle(this.mSpeedPack);
        updateEmptyView();
    }

    private void loadFlightRecommend() {
        if (PatchDispatcher.getPatch(5847, 28) != null) {
            PatchDispatcher.getPatch(5847, 28).dispatch(28, new Object[0], this);
            return;
        }
        // Asks for one flight recommendation; an error leaves the card as it was.
        BaseService.getInstance().getFlightMonitorRecommend(1, null, new ZTCallbackBase<FlightMonitorRecommend>() {
            @Override
            public void onSuccess(FlightMonitorRecommend data) {
                handleRecommend(data);
            }

            public void handleRecommend(FlightMonitorRecommend data) {
                if (PatchDispatcher.getPatch(5867, 1) != null) {
                    PatchDispatcher.getPatch(5867, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }
                MonitorListFragment.this.showFlightRecommend(data);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5867, 2) != null) {
                    PatchDispatcher.getPatch(5867, 2).dispatch(2, new Object[]{error}, this);
                }
            }
        });
    }

    private boolean shouldShowVipDialog() {
        if (PatchDispatcher.getPatch(5847, 29) != null) {
            return (Boolean) PatchDispatcher.getPatch(5847, 29).dispatch(29, new Object[0], this);
        }
        boolean show = showByClick && CloudRobManager.runningCount <= 0 && isLoggedIn() && !ZTSharePrefs.getInstance().getBoolean("vip_document_dialog_show", false);
        return show;
    }

    private void showFlightRecommend(final FlightMonitorRecommend recommend) {
        if (PatchDispatcher.getPatch(5847, 30) != null) {
            PatchDispatcher.getPatch(5847, 30).dispatch(30, new Object[]{recommend}, this);
            return;
        }
        // Does nothing without a recommendation or before onCreateView has stored mRootView.
        if (recommend != null && this.mRootView != null) {
            addUmentEventWatch("traqp_list_tjw_show");
            final View recommendView = this.mRootView.findViewById(R.id.monitor_list_recommend_layout);
            AppViewUtil.setText(recommendView, R.id.rob_list_recommend_title, recommend.getTitle());
            final Animation bottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
            // Offsets are in pixels: the card enters from px_200 below, overshoots to px_20 above
            // its place, then settles.
            final float fromY = getContext().getResources().getDimension(R.dimen.px_200);
            final float offset = getContext().getResources().getDimension(R.dimen.px_20);
            final AnimatorSet set = new AnimatorSet();
            // A hidden card slides in, decelerating for 1000 ms to -offset, then takes 600 ms back
            // to 0. A card already showing bounces instead: reverse repeat mode (2) with one
            // repeat runs 0 to -offset and back, 1200 ms in total.
            if (recommendView.getVisibility() == View.GONE) {
                recommendView.setVisibility(View.VISIBLE);
                Animator outAnim = ObjectAnimator.ofFloat(recommendView, "translationY", new float[]{fromY, -offset}).setDuration(1000);
                outAnim.setInterpolator(new DecelerateInterpolator());
                set.playSequentially(outAnim, ObjectAnimator.ofFloat(recommendView, "translationY", new float[]{-offset, 0.0f}).setDuration(600));
                set.start();
            } else {
                ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(recommendView, "translationY", new float[]{0.0f, -offset}).setDuration(600);
                shakeAnim.setRepeatCount(1);
                shakeAnim.setRepeatMode(2);
                set.playSequentially(shakeAnim);
                set.start();
            }
            // Both listeners are replaced on every call and capture this call's animator set.
            // end() jumps the set to its final values before the bottom_out animation runs and the
            // card is hidden.
            recommendView.findViewById(R.id.rob_list_recommend_content_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5868, 1) != null) {
                        PatchDispatcher.getPatch(5868, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    set.end();
                    recommendView.startAnimation(bottomOut);
                    recommendView.setVisibility(View.GONE);
                    MonitorListFragment.this.openFlightMonitorInput(recommend);
                    MonitorListFragment.this.addUmentEventWatch("traqp_list_tjw_click");
                }
            });
            recommendView.findViewById(R.id.rob_list_recommend_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5869, 1) != null) {
                        PatchDispatcher.getPatch(5869, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    set.end();
                    recommendView.startAnimation(bottomOut);
                    recommendView.setVisibility(View.GONE);
                    MonitorListFragment.this.addUmentEventWatch("traqp_list_tjw_close");
                }
            });
        }
    }

    private void openFlightMonitorInput(FlightMonitorRecommend recommend) {
        if (PatchDispatcher.getPatch(5847, 31) != null) {
            PatchDispatcher.getPatch(5847, 31).dispatch(31, new Object[]{recommend}, this);
            return;
        }
        FlightMonitor flightMonitor = new FlightMonitor();
        flightMonitor.setArrivalCityCode(recommend.getToCityCode());
        flightMonitor.setDepartureCityCode(recommend.getFromCityCode());
        // A price of zero or less is not copied, leaving FlightMonitor's own default.
        if (recommend.getAcceptablePrice() > 0.0d) {
            flightMonitor.setAcceptablePrice(recommend.getAcceptablePrice());
        }
        flightMonitor.setDepartureDateRange(recommend.getDepartDate());
        // Opened through the Bus route with traqp_list_tjw as the source tag.
        Bus.callData(context, "flightbushost/showFlightMonitorInput", flightMonitor, "traqp_list_tjw");
    }

    private void requestMonitorList() {
        if (PatchDispatcher.getPatch(5847, 32) != null) {
            PatchDispatcher.getPatch(5847, 32).dispatch(32, new Object[0], this);
            return;
        }
        SYLog.info(TAG, "getMonitorList()");
        // Stamps mLastQueryTime on every call, so refreshIfStale counts from the latest fetch;
        // loadMonitorList alone does not stamp it.
        MonitorNotifyManager.getInstance().fetchNotifyData(1, null);
        this.mLastQueryTime = System.currentTimeMillis();
    }

    private void refreshIfStale() {
        if (PatchDispatcher.getPatch(5847, 33) != null) {
            PatchDispatcher.getPatch(5847, 33).dispatch(33, new Object[0], this);
            return;
        }
        // Example with the default 60000 ms: a resume 90 s after the last fetch re-queries, while
        // one after 30 s does nothing. The cloud rob list reloads only for a logged-in user.
        if (System.currentTimeMillis() - this.mLastQueryTime > this.mQueryInterval) {
            requestMonitorList();
            if (isLoggedIn()) {
                loadMonitorList(false);
            }
        }
    }

    private void startMonitor(final Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 34) != null) {
            PatchDispatcher.getPatch(5847, 34).dispatch(34, new Object[]{monitor}, this);
            return;
        }
        // Sends the monitor without the usual checks; the callback merges the server's monitor
        // back into the local object.
        JsTrainApi.getInstance().startMonitorWithoutCheck(monitor, new ZTCallbackBase<MonitorStartResponse>() {
            @Override
            public void onSuccess(MonitorStartResponse data) {
                handleStartResponse(data);
            }

            public void handleStartResponse(MonitorStartResponse response) {
                if (PatchDispatcher.getPatch(5870, 1) != null) {
                    PatchDispatcher.getPatch(5870, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                Monitor responseMonitor = response.getMonitor();
                if (responseMonitor != null) {
                    // Query times are reset only for a monitor that is not running. When the
                    // response carries a monitor, its log and id are always copied.
                    if (!monitor.isRuning()) {
                        monitor.setQueryTimes(0);
                    }
                    monitor.setMonitorLog(responseMonitor.getMonitorLog());
                    monitor.setMonitorId(responseMonitor.getMonitorId());
                }
                // With no pay info, a pay flag other than Y, or no pay options, the monitor starts
                // locally. Otherwise the pay page opens with the response monitor, which is
                // skipped when the fragment has no activity. The list refresh and dialog dismiss
                // run in both cases.
                if (response.getServicePay() == null || !"Y".equals(response.getServicePay().getPayFlag()) || response.getServicePay().getPayOptions() == null) {
                    MonitorManager.getInstance().startMonitor(monitor);
                } else if (MonitorListFragment.this.getActivity() != null) {
                    ServicePayResponse serviceResponse = response.getServicePay();
                    serviceResponse.setMonitor(responseMonitor);
                    TrainPageNavigator.openMonitorPay(MonitorListFragment.this.getActivity(), serviceResponse, MonitorListFragment.this.isRobOpenType());
                }
                MonitorListFragment.this.refreshList();
                MonitorListFragment.this.dissmissDialog();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5870, 2) != null) {
                    PatchDispatcher.getPatch(5870, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // Default error handling runs, then the progress dialog shown by the caller is
                // dismissed.
                super.onError(error);
                MonitorListFragment.this.dissmissDialog();
            }
        });
    }

    private void deleteMonitor(final Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 35) != null) {
            PatchDispatcher.getPatch(5847, 35).dispatch(35, new Object[]{monitor}, this);
            return;
        }
        // The local copy is removed only after the server confirms; on error only the dialog is
        // dismissed and the row stays. Success reloads the adapter, refreshes, and fetches notify
        // data, which also restamps mLastQueryTime.
        showProgressDialog("正在删除监控，请稍候");
        JsTrainApi.getInstance().removeMonitor(monitor, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (PatchDispatcher.getPatch(5871, 1) != null) {
                    PatchDispatcher.getPatch(5871, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }
                MonitorManager.getInstance().removeMonitor(monitor);
                MonitorListFragment.this.mAdapter.loadMonitors();
                MonitorListFragment.this.refreshList();
                MonitorListFragment.this.requestMonitorList();
                MonitorListFragment.this.dissmissDialog();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5871, 2) != null) {
                    PatchDispatcher.getPatch(5871, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                MonitorListFragment.this.dissmissDialog();
            }
        });
    }

    private void handleQueryTimer() {
        if (PatchDispatcher.getPatch(5847, 36) != null) {
            PatchDispatcher.getPatch(5847, 36).dispatch(36, new Object[0], this);
            return;
        }
        // Removing first keeps a single pending tick even if resumeRefresh posted one too. Each
        // tick bumps query times through MonitorManager, redraws, and posts the next tick after
        // MONITOR_QUERY_TIMES_DELAY.
        this.mQueryHandler.removeMessages(1446180);
        MonitorManager.getInstance().increaseQueryTimes();
        this.mAdapter.notifyDataSetChanged();
        this.mQueryHandler.sendEmptyMessageDelayed(1446180, Monitor.MONITOR_QUERY_TIMES_DELAY);
    }

    private void cancelRobOrder(CloudRobModel robModel) {
        if (PatchDispatcher.getPatch(5847, 37) != null) {
            PatchDispatcher.getPatch(5847, 37).dispatch(37, new Object[]{robModel}, this);
            return;
        }
        ensureApiHelper();
        // The query is keyed by the real order number. A successful reply's message is toasted and
        // the whole list reloaded through getAllList; failures are silent.
        this.mMonitorApi.queryTextByCode(robModel.getRealOrderNumber(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object obj) {
                handleResult((ApiReturnValue) obj);
            }

            public void handleResult(ApiReturnValue<String> returnValue) {
                if (PatchDispatcher.getPatch(5872, 1) != null) {
                    PatchDispatcher.getPatch(5872, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                if (returnValue.isOk()) {
                    MonitorListFragment.this.showToast(returnValue.getMessage());
                    MonitorListFragment.this.getAllList();
                }
            }
        });
    }

    private void openRobGuide() {
        if (PatchDispatcher.getPatch(5847, 38) != null) {
            PatchDispatcher.getPatch(5847, 38).dispatch(38, new Object[0], this);
            return;
        }
        // The guide opens only the first time, because the flag is cleared before navigating with
        // request code 4117. Later calls go straight to the cloud rob input with no query, train
        // or seat.
        boolean isJianLouFrist = SharedPreferencesHelper.getBoolean("isJLGuideFrist", true);
        if (isJianLouFrist) {
            SharedPreferencesHelper.setBoolean("isJLGuideFrist", false);
            TrainPageNavigator.openJianLouGuideWithTransfer(this.mActivity, null, null, null, null, 4117, isRobOpenType());
            return;
        }
        TrainPageNavigator.openDGCloudRobInput((Context) this.mActivity, (TrainQuery) null, (Train) null, (Seat) null, isRobOpenType());
    }

    private void openMonitorDetail(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 39) != null) {
            PatchDispatcher.getPatch(5847, 39).dispatch(39, new Object[]{monitor}, this);
            return;
        }
        // openMonitorDetail and openMonitorSettings use different navigator entries; only this one
        // forwards isRobOpenType.
        TrainPageNavigator.openMonitorInputV1(this.mActivity, monitor, isRobOpenType());
    }

    private void openMonitorSettings(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 40) != null) {
            PatchDispatcher.getPatch(5847, 40).dispatch(40, new Object[]{monitor}, this);
            return;
        }
        TrainPageNavigator.openMonitorInput(this.mActivity, monitor);
    }

    private void shareTrainInfo(String from, String to, String date, String trainNo) {
        if (PatchDispatcher.getPatch(5847, 41) != null) {
            PatchDispatcher.getPatch(5847, 41).dispatch(41, new Object[]{from, to, date, trainNo}, this);
            return;
        }
        // Shares a trip built from the stations, date and train number; the default callback
        // handles the result.
        JsTrainApi.getInstance().commonShare(from, to, date, trainNo, new ZTCallbackBase<Object>());
    }

    void onAddMonitorClick() {
        if (PatchDispatcher.getPatch(5847, 42) != null) {
            PatchDispatcher.getPatch(5847, 42).dispatch(42, new Object[0], this);
            return;
        }
        // A logged-out user goes to login with request LOGIN_TY_REQUEST_CODE. onActivityResult
        // retries this method when that result is OK.
        if (LoginManager.safeGetUserModel() != null) {
            openMonitorSettings((Monitor) null);
        } else {
            BaseActivityHelper.switchToLoginTyActivity(this, null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5847, 43) != null) {
            PatchDispatcher.getPatch(5847, 43).dispatch(43, new Object[]{view}, this);
            return;
        }
        // Only the empty-state add button and the strategy layout are wired to this listener;
        // other ids are ignored.
        int id = view.getId();
        if (id == R.id.monitor_list_empty_add) {
            addMonitor();
        } else if (id == R.id.monitor_list_strategy_layout) {
            TrainPageNavigator.openWebPage(this.mActivity, "抢票攻略", "https://pages.example/document/tickets_strategy.html");
            addUmentEventWatch("QPOW_gonglue");
        }
    }

    @Override
    public void addMonitor() {
        if (PatchDispatcher.getPatch(5847, 44) != null) {
            PatchDispatcher.getPatch(5847, 44).dispatch(44, new Object[0], this);
            return;
        }
        onAddMonitorClick();
    }

    @Override
    public void onShare() {
        if (PatchDispatcher.getPatch(5847, 45) != null) {
            PatchDispatcher.getPatch(5847, 45).dispatch(45, new Object[0], this);
            return;
        }
        // Without a cached speed pack nothing opens. The board gets an extra QR_CODE button beside
        // the library's platforms.
        SYLog.info(TAG, "onShare()");
        if (this.mSpeedPack != null) {
            ShareUtil shareUtil = new ShareUtil(getActivity());
            ShareAction shareAction = shareUtil.getShareAction();
            ShareBoardConfig shareBoardConfig = shareUtil.shareBoardConfig();
            shareBoardConfig.setTitleText("邀请好友来抢票");
            shareAction.addButton("umeng_socialize_rqcode", "QR_CODE", "umeng_socialize_rqcode", "umeng_socialize_rqcode");
            final UMWeb web = new UMWeb(this.mSpeedPack.getShareUrl());
            web.setTitle(this.mSpeedPack.getShareTitle());
            web.setDescription(this.mSpeedPack.getShareContent());
            web.setThumb(shareUtil.getShareIcon(this.mSpeedPack.getShareIconUrl()));
            shareAction.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    if (PatchDispatcher.getPatch(5849, 1) != null) {
                        PatchDispatcher.getPatch(5849, 1).dispatch(1, new Object[]{snsPlatform, share_media}, this);
                        return;
                    }
                    // Custom board buttons arrive with a null media, so the QR button is
                    // recognized by its keyword. The QR encodes the qrcode_share_url config filled
                    // with the package name, at 430 by 430 pixels. A failed bitmap shows no
                    // dialog, but the event is still logged.
                    if (share_media == null) {
                        if (snsPlatform.mKeyword.equals("QR_CODE")) {
                            Bitmap qrBmp = QRGenerateUtil.generateQRBitmap(String.format(ZTConfig.getString("qrcode_share_url"), MonitorListFragment.this.context.getPackageName()), 430, 430);
                            if (qrBmp != null) {
                                QrCodeDialog dialog = new QrCodeDialog(MonitorListFragment.this.mActivity);
                                dialog.setContent("", qrBmp);
                                dialog.show();
                            }
                            MonitorListFragment.this.addUmentEventWatch("qpl_share_f2f");
                        }
                    } else if (share_media == SHARE_MEDIA.SMS) {
                        // SMS gets plain text, the content followed by the URL. Every other
                        // platform shares the UMWeb built above, and both paths report through
                        // mShareListener.
                        new ShareAction(MonitorListFragment.this.getActivity()).setPlatform(share_media).withText(MonitorListFragment.this.mSpeedPack.getShareContent() + MonitorListFragment.this.mSpeedPack.getShareUrl()).setCallback(MonitorListFragment.this.mShareListener).share();
                        MonitorListFragment.this.addUmentEventWatch("qpl_share_duanxin");
                    } else {
                        new ShareAction(MonitorListFragment.this.getActivity()).setPlatform(share_media).withMedia(web).setCallback(MonitorListFragment.this.mShareListener).share();
                        // Each of these four platforms logs its own event; other platforms share
                        // without one.
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            MonitorListFragment.this.addUmentEventWatch("qpl_share_weixin");
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            MonitorListFragment.this.addUmentEventWatch("qpl_share_weixinpyq");
                        } else if (share_media == SHARE_MEDIA.QQ) {
                            MonitorListFragment.this.addUmentEventWatch("qpl_share_QQ");
                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            MonitorListFragment.this.addUmentEventWatch("qpl_share_QQZ");
                        }
                    }
                }
            });
            shareAction.open(shareBoardConfig);
        }
    }

    @Override
    public void setResume() {
        if (PatchDispatcher.getPatch(5847, 46) != null) {
            PatchDispatcher.getPatch(5847, 46).dispatch(46, new Object[0], this);
            return;
        }
        // Runs only when the fragment is resumed and has a view; otherwise onResume covers the
        // same refresh later.
        if (isResumed() && getView() != null) {
            resumeRefresh();
            loadFlightRecommend();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5847, 47) != null) {
            PatchDispatcher.getPatch(5847, 47).dispatch(47, new Object[0], this);
            return;
        }
        super.onResume();
        // mPaused must be false before any load result reaches checkContactPermission, so it is
        // cleared ahead of resumeRefresh.
        this.mPaused = false;
        SYLog.info(TAG, "onResume");
        resumeRefresh();
        // The new_monitor_start flag is one-shot: the contact sync, the share of the new monitor
        // and the event run once, then the flag is cleared.
        if (ZTSharePrefs.getInstance().getBoolean("new_monitor_start", false)) {
            requestContactPermissionAndSync();
            addUmentEventWatch("Jkshare");
            shareCurrentMonitor();
            ZTSharePrefs.getInstance().putBoolean("new_monitor_start", false);
        }
        // Both read the stored seckill on every resume, so a reminder or countdown can appear
        // without a new list load.
        remindSeckillDialog();
        refreshSeckillFloat();
    }

    private void refreshSeckillFloat() {
        if (PatchDispatcher.getPatch(5847, 48) != null) {
            PatchDispatcher.getPatch(5847, 48).dispatch(48, new Object[0], this);
            return;
        }
        String seckillJson = ZTSharePrefs.getInstance().getString("latestSeckillStr");
        if (!StringUtil.strIsNotEmpty(seckillJson)) {
            hideSeckillFloat();
            return;
        }
        CloudRobModel cloudRobModel = JsonTools.getBean(seckillJson, CloudRobModel.class);
        long currentTime = System.currentTimeMillis();
        if (StringUtil.strIsNotEmpty(cloudRobModel.getPreSaleTime())) {
            // Minutes come from integer division of the remaining milliseconds, and with the
            // default window of 20 the float shows only for 1 to 19 whole minutes. Example: 930000
            // ms gives 15 and shows; 45000 ms gives 0 and hides; a past time gives a negative
            // count and hides.
            long sepMileCount = DateUtil.strToCalendar(cloudRobModel.getPreSaleTime(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis() - currentTime;
            long timeCount = sepMileCount / 60000;
            int showSeckillFloatViewTime = ZTConfig.getInt("train_config", "showSeckillFloatViewTime", 20);
            if (timeCount <= 0 || timeCount >= ((long) showSeckillFloatViewTime)) {
                hideSeckillFloat();
                return;
            }
            showSeckillFloat(sepMileCount, cloudRobModel.getOrderNumber());
            // Each visible tick reposts message 1 for one second later, replacing any pending one,
            // which keeps the countdown updating.
            this.mCountdownHandler.removeMessages(1);
            this.mCountdownHandler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        hideSeckillFloat();
    }

    private void hideSeckillFloat() {
        if (PatchDispatcher.getPatch(5847, 49) != null) {
            PatchDispatcher.getPatch(5847, 49).dispatch(49, new Object[0], this);
            return;
        }
        // Guarded because the float area is bound only in initViews.
        if (this.mSeckillFloatArea != null) {
            this.mSeckillFloatArea.setVisibility(View.GONE);
        }
    }

    private void showSeckillFloat(long sepMileCount, final String orderNumber) {
        if (PatchDispatcher.getPatch(5847, 50) != null) {
            PatchDispatcher.getPatch(5847, 50).dispatch(50, new Object[]{new Long(sepMileCount), orderNumber}, this);
            return;
        }
        // The show event is logged only on the change to visible, not on each one-second tick.
        if (this.mSeckillFloatArea.getVisibility() != View.VISIBLE) {
            addUmentEventWatch("qp_seckill_supernatant_show");
        }
        this.mSeckillFloatArea.setVisibility(View.VISIBLE);
        // Splits the remaining time into minutes and leftover seconds. Example: 930000 ms gives 15
        // minutes and (930000 − 900000) / 1000 = 30 seconds, shown as 15分30秒.
        int min = (int) (sepMileCount / 60000);
        int sec = (int) ((sepMileCount - ((long) ((min * 1000) * 60))) / 1000);
        this.mSeckillFloatText.setText(min + "分" + sec + "秒");
        // The click listener is reset on every tick with the current order number and opens that
        // order's rob detail.
        this.mSeckillFloatArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5850, 1) != null) {
                    PatchDispatcher.getPatch(5850, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                MonitorListFragment.this.addUmentEventWatch("qp_seckill_supernatant_click");
                TrainPageNavigator.openRobDetail(MonitorListFragment.this.context, orderNumber);
            }
        });
    }

    private void remindSeckillDialog() {
        if (PatchDispatcher.getPatch(5847, 51) != null) {
            PatchDispatcher.getPatch(5847, 51).dispatch(51, new Object[0], this);
            return;
        }
        String seckillJson = ZTSharePrefs.getInstance().getString("latestSeckillStr");
        if (!StringUtil.strIsNotEmpty(seckillJson)) {
            return;
        }
        CloudRobModel cloudRobModel = JsonTools.getBean(seckillJson, CloudRobModel.class);
        long currentTime = System.currentTimeMillis();
        String jsSeckillStartTime = cloudRobModel.getPreSaleTime();
        // Reminds once per stored order, because the flag is saved back into latestSeckillStr
        // after showing. The window is exclusive at both ends, so with the defaults 5 and 10 only
        // whole-minute counts 6 to 9 qualify. Example: 7 min 40 s left gives 7 and shows the
        // dialog.
        if (!cloudRobModel.isHasRemindUserToSeckillPage() && StringUtil.strIsNotEmpty(jsSeckillStartTime)) {
            long sepMinuteCount = (DateUtil.strToCalendar(cloudRobModel.getPreSaleTime(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis() - currentTime) / 60000;
            int startTime = ZTConfig.getInt("train_config", "showSeckillDialogStartTime", 5);
            int endTime = ZTConfig.getInt("train_config", "showSeckillDialogEndTime", 10);
            if (sepMinuteCount > ((long) startTime) && sepMinuteCount < ((long) endTime)) {
                showSeckillDialog(sepMinuteCount, cloudRobModel);
                cloudRobModel.setHasRemindUserToSeckillPage(true);
                String str = JsonTools.getJsonString(cloudRobModel);
                ZTSharePrefs.getInstance().putString("latestSeckillStr", str);
            }
        }
    }

    private void showSeckillDialog(long leftTime, final CloudRobModel model) {
        if (PatchDispatcher.getPatch(5847, 52) != null) {
            PatchDispatcher.getPatch(5847, 52).dispatch(52, new Object[]{new Long(leftTime), model}, this);
            return;
        }
        addUmentEventWatch("qp_seckill_show");
        // The dialog is created once and refilled on each call.
        if (this.mSeckillDialog == null) {
            this.mSeckillDialog = new TaskReminderDialog(this.context);
        }
        HashMap<String, String> messageMap = new HashMap<>();
        // Rows hold the date, route and train number; the title carries the minutes left, for
        // example 7分钟后开始秒杀抢票 for 7.
        messageMap.put("日期:", DateUtil.formatDate(model.getDepartDate(), "yyyy年MM月dd日"));
        messageMap.put("路线:", model.getFromStationName() + "-" + model.getToStationName());
        messageMap.put("车次:", model.getTrainNum());
        this.mSeckillDialog.setData(leftTime + "分钟后开始秒杀抢票", messageMap, "进入秒杀页", "一会再去", new TaskReminderDialog.ActionListener() {
            @Override
            public void onConfirm() {
                if (PatchDispatcher.getPatch(5851, 1) != null) {
                    PatchDispatcher.getPatch(5851, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Confirm hides the dialog and opens this order's rob detail; cancel only hides
                // it.
                MonitorListFragment.this.addUmentEventWatch("qp_seckill_click");
                MonitorListFragment.this.mSeckillDialog.hide();
                TrainPageNavigator.openRobDetail(MonitorListFragment.this.context, model.getOrderNumber());
            }

            @Override
            public void onCancel() {
                if (PatchDispatcher.getPatch(5851, 2) != null) {
                    PatchDispatcher.getPatch(5851, 2).dispatch(2, new Object[0], this);
                    return;
                }
                MonitorListFragment.this.mSeckillDialog.hide();
            }
        });
        this.mSeckillDialog.show();
    }

    private void requestContactPermissionAndSync() {
        if (PatchDispatcher.getPatch(5847, 53) != null) {
            PatchDispatcher.getPatch(5847, 53).dispatch(53, new Object[0], this);
            return;
        }
        // A result other than 0 (PERMISSION_GRANTED) means contacts cannot be written yet. The
        // first time, the tip is marked dismissed and a warning dialog appears 200 ms later, whose
        // button starts the insert with no delay. Afterwards the insert is scheduled after 200 ms.
        // With permission already granted it runs at once.
        if (ActivityCompat.checkSelfPermission(this.context, "android.permission.WRITE_CONTACTS") != 0) {
            if (MonitorTipPrefs.shouldShowTip()) {
                MonitorTipPrefs.dismissTip();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(5852, 1) != null) {
                            PatchDispatcher.getPatch(5852, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        BaseBusinessUtil.showWaringDialog(MonitorListFragment.this.getActivity(), "温馨提示", MonitorTipPrefs.getFirstTimeTip(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(5853, 1) != null) {
                                    PatchDispatcher.getPatch(5853, 1).dispatch(1, new Object[]{v}, this);
                                    return;
                                }
                                MonitorListFragment.this.checkContactsPermission(0);
                            }
                        });
                    }
                }, SHORT_DELAY_MS);
                return;
            }
            checkContactsPermission(SHORT_DELAY_MS);
            return;
        }
        checkContactsPermission(0);
    }

    private void checkContactsPermission(long delayMillis) {
        if (PatchDispatcher.getPatch(5847, 54) != null) {
            PatchDispatcher.getPatch(5847, 54).dispatch(54, new Object[]{new Long(delayMillis)}, this);
            return;
        }
        // Only a flagged new monitor insert triggers the insert, and the flag is cleared first, so
        // one flag yields one insert. This flag comes from MonitorTipPrefs, separate from the
        // ContactInsertHelper flag read in checkContactPermission.
        if (MonitorTipPrefs.isNewMonitorInsert()) {
            MonitorTipPrefs.clearNewMonitorInsert();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5854, 1) != null) {
                        PatchDispatcher.getPatch(5854, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    ContactInsertHelper.insertContactsFromConfig(MonitorListFragment.this.getActivity());
                }
            }, delayMillis);
        }
    }

    private void shareCurrentMonitor() {
        if (PatchDispatcher.getPatch(5847, 55) != null) {
            PatchDispatcher.getPatch(5847, 55).dispatch(55, new Object[0], this);
            return;
        }
        // Uses the monitor saved in MonitorTipPrefs; with none, nothing is shared. The server's
        // verify-code text, keyed by client type, monitor id and arrival station, becomes the
        // share text.
        final Monitor monitor = MonitorTipPrefs.getMonitor();
        if (monitor != null) {
            final String toStation = monitor.getTq().getTo().getName();
            JsTrainApi.getInstance().getVerifyCode(ZTConfig.clientType.name(), monitor.getMonitorId(), toStation, new ZTCallbackBase<String>() {
                @Override
                public void onSuccess(String data) {
                    handleShareText(data);
                }

                public void handleShareText(String text) {
                    if (PatchDispatcher.getPatch(5855, 1) != null) {
                        PatchDispatcher.getPatch(5855, 1).dispatch(1, new Object[]{text}, this);
                        return;
                    }
                    DialogShareUtil.share(MonitorListFragment.this.getActivity(), text, monitor.getMonitorId(), toStation);
                }
            });
        }
    }

    private void resumeRefresh() {
        if (PatchDispatcher.getPatch(5847, 56) != null) {
            PatchDispatcher.getPatch(5847, 56).dispatch(56, new Object[0], this);
            return;
        }
        // Runs in this order: any queued event refresh, then the staleness check, then the
        // query-count tick restarted with a single pending message.
        applyPendingRefresh();
        refreshIfStale();
        this.mQueryHandler.removeMessages(1446180);
        this.mQueryHandler.sendEmptyMessageDelayed(1446180, Monitor.MONITOR_QUERY_TIMES_DELAY);
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(5847, 57) != null) {
            PatchDispatcher.getPatch(5847, 57).dispatch(57, new Object[0], this);
            return;
        }
        super.onPause();
        // Stops the countdown float loop; the query-count tick is removed in onDestroy.
        this.mCountdownHandler.removeMessages(1);
        this.mPaused = true;
        SYLog.info(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchDispatcher.getPatch(5847, 58) != null) {
            PatchDispatcher.getPatch(5847, 58).dispatch(58, new Object[0], this);
            return;
        }
        super.onStop();
        SYLog.info(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(5847, 59) != null) {
            PatchDispatcher.getPatch(5847, 59).dispatch(59, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Stops both handler loops and recycles the share helper.
        this.mQueryHandler.removeMessages(1446180);
        if (this.mMultipleShare != null) {
            this.mMultipleShare.recycle();
        }
        this.mCountdownHandler.removeMessages(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5847, 60) != null) {
            PatchDispatcher.getPatch(5847, 60).dispatch(60, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Share results are forwarded to the share library first. Any exception is printed and
            // does not stop the login and order handling below.
            UMShareAPI.get(this.activity).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelled or failed results are ignored. LOGIN_TY_REQUEST_CODE matches the login request
        // in onAddMonitorClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                    onAddMonitorClick();
                    return;
                // 4118 opens the order detail with no specific order. Other codes, including 4117
                // from openRobGuide, do nothing.
                case 4118:
                    TrainPageNavigator.openTicketOrderDetailFromOrder((Activity) getActivity(), (Order) null);
                    return;
                default:
                    return;
            }
        }
    }

    @Subcriber(tag = "monitor_data_changed")
    private void onMonitorDataChanged(int type) {
        if (PatchDispatcher.getPatch(5847, 61) != null) {
            PatchDispatcher.getPatch(5847, 61).dispatch(61, new Object[]{new Integer(type)}, this);
            return;
        }
        // Example: type 800 stores 800 as both the pending type and an 800 ms delay, and
        // applyPendingRefresh treats it as a full reload. Type 1 leaves mDelayRefresh as it was.
        // When the fragment is not resumed, the type waits for resumeRefresh.
        this.mPendingRefreshType = type;
        if (((long) type) >= REFRESH_THRESHOLD_MS) {
            this.mDelayRefresh = (long) type;
        }
        if (isResumed()) {
            applyPendingRefresh();
        }
    }

    @Subcriber(tag = "monitor_data_changed_from_js")
    private void onMonitorDataChangedFromJs(JSONObject data) {
        if (PatchDispatcher.getPatch(5847, 62) != null) {
            PatchDispatcher.getPatch(5847, 62).dispatch(62, new Object[]{data}, this);
            return;
        }
        // Reads type from the nested data object, defaulting to 0; without that object the event
        // is dropped.
        if (data != null && data.optJSONObject("data") != null) {
            onMonitorDataChanged(data.optJSONObject("data").optInt("type", 0));
        }
    }

    private void applyPendingRefresh() {
        if (PatchDispatcher.getPatch(5847, 63) != null) {
            PatchDispatcher.getPatch(5847, 63).dispatch(63, new Object[0], this);
            return;
        }
        // 1 reloads local monitors and redraws. 2, or any value of 500 and above, runs getAllList,
        // which also consumes mDelayRefresh. 3 only fetches notify data. 0 and other values do
        // nothing.
        if (this.mPendingRefreshType == 1) {
            this.mAdapter.loadMonitors();
            refreshList();
        } else if (this.mPendingRefreshType == 2 || ((long) this.mPendingRefreshType) >= REFRESH_THRESHOLD_MS) {
            getAllList();
        } else if (this.mPendingRefreshType == 3) {
            requestMonitorList();
        }
        this.mPendingRefreshType = 0;
    }

    private void onMonitorDetailClick(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 64) != null) {
            PatchDispatcher.getPatch(5847, 64).dispatch(64, new Object[]{monitor}, this);
            return;
        }
        addUmentEventWatch("qpl_jkd");
        openMonitorDetail(monitor);
    }

    private void onMonitorStatusClick(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 65) != null) {
            PatchDispatcher.getPatch(5847, 65).dispatch(65, new Object[]{monitor}, this);
            return;
        }
        // Status 0 deletes straight away, without the confirmation a long press gets. Statuses 1,
        // 2, 3, 7 and 8 open the detail, 6 and 9 stop the monitor with no callback, and other
        // statuses do nothing.
        switch (monitor.getStatus()) {
            case 0:
                deleteMonitor(monitor);
                return;
            case 1:
            case 7:
            case 8:
                openMonitorDetail(monitor);
                return;
            case 2:
            case 3:
                openMonitorDetail(monitor);
                return;
            case 4:
                // Exactly one matching train is booked directly, after the monitor's passengers
                // are copied into its query. A null list, no trains or several trains open the
                // query result page instead.
                List<Train> trains = MonitorManager.getInstance().getMonitorTrains(monitor);
                if (trains == null || trains.isEmpty() || trains.size() > 1) {
                    TrainPageNavigator.openMonitorQueryResult(getActivity(), monitor);
                    return;
                } else if (trains.size() == 1) {
                    Train train = trains.get(0);
                    TrainQuery query = monitor.getTq();
                    query.setPassengers(monitor.getPassengers());
                    TrainPageNavigator.openTrainBookWithOrder(getActivity(), train, query, monitor.getOrder(), monitor.getTickets(), monitor.isChangeStations(), true);
                    return;
                } else {
                    return;
                }
            case 6:
            case 9:
                JsTrainApi.getInstance().stopMonitor(monitor, null);
                return;
            default:
                return;
        }
    }

    private void showSpeedPackPopup(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 66) != null) {
            PatchDispatcher.getPatch(5847, 66).dispatch(66, new Object[]{monitor}, this);
            return;
        }
        // The popup opens immediately. The points count fills in when getUserPointInfo answers,
        // and stays unchanged on error or null data.
        ensureSpeedPackPopup();
        this.mSpeedPackPopup.setMonitor(monitor);
        this.mSpeedPackPopup.show();
        JsTrainApi.getInstance().getUserPointInfo(new ZTCallbackBase<UserPoint>() {
            @Override
            public void onSuccess(UserPoint data) {
                handlePoint(data);
            }

            public void handlePoint(UserPoint data) {
                if (PatchDispatcher.getPatch(5856, 1) != null) {
                    PatchDispatcher.getPatch(5856, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }
                if (data != null) {
                    MonitorListFragment.this.mSpeedPackPopup.setSpeedPackCount(data.getAvailablePoint());
                    MonitorListFragment.this.mSpeedPackPopup.updateLeftNum();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5856, 2) != null) {
                    PatchDispatcher.getPatch(5856, 2).dispatch(2, new Object[]{error}, this);
                }
            }
        });
    }

    private void shareMonitorTrip(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 67) != null) {
            PatchDispatcher.getPatch(5847, 67).dispatch(67, new Object[]{monitor}, this);
            return;
        }
        TrainQuery query = monitor.getTq();
        // A monitor without a query shares nothing, but QP_share is logged regardless.
        if (query != null) {
            shareTrainInfo(query.getFrom().getName(), query.getTo().getName(), query.getDate(), "");
        }
        addUmentEventWatch("QP_share");
    }

    private void onMonitorDeleteClick(Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 68) != null) {
            PatchDispatcher.getPatch(5847, 68).dispatch(68, new Object[]{monitor}, this);
            return;
        }
        confirmDeleteMonitor(monitor);
    }

    private void confirmDeleteMonitor(final Monitor monitor) {
        if (PatchDispatcher.getPatch(5847, 69) != null) {
            PatchDispatcher.getPatch(5847, 69).dispatch(69, new Object[]{monitor}, this);
            return;
        }
        // Confirming deletes through deleteMonitor; cancelling does nothing.
        BaseBusinessUtil.selectDialog(this.mActivity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isConfirm) {
                if (PatchDispatcher.getPatch(5857, 1) != null) {
                    PatchDispatcher.getPatch(5857, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isConfirm) {
                    MonitorListFragment.this.deleteMonitor(monitor);
                }
            }
        }, "提示", "您是否确定要删除该任务", "取消", "确定", true);
    }

    private void openRobOrder(CloudRobModel robModel) {
        String[] departDateArray;
        if (PatchDispatcher.getPatch(5847, 70) != null) {
            PatchDispatcher.getPatch(5847, 70).dispatch(70, new Object[]{robModel}, this);
            return;
        }
        // Reports the click first. A comma-separated depart date list such as A,B tags the order
        // with its first date A and value 1. The tag is saved only when an optimize description
        // exists and the order is not tagged yet.
        JsTrainApi.getInstance().cloudRobClick(robModel);
        if (StringUtil.strIsNotEmpty(robModel.getDepartDate())) {
            departDateArray = robModel.getDepartDate().split(",");
        } else {
            departDateArray = null;
        }
        if (departDateArray != null && departDateArray.length > 0 && !TextUtils.isEmpty(robModel.getOptimizeDesc()) && CloudRobTagHelper.isUntagged(robModel.getOrderNumber())) {
            CloudRobTagHelper.saveTag(robModel.getOrderNumber(), departDateArray[0], 1);
        }
    }

    private void openRobItem(CloudRobModel cloudRobModel) {
        if (PatchDispatcher.getPatch(5847, 71) != null) {
            PatchDispatcher.getPatch(5847, 71).dispatch(71, new Object[]{cloudRobModel}, this);
            return;
        }
        openRobOrder(cloudRobModel);
    }

    private void startSpeedUp(final CloudRobModel model) {
        if (PatchDispatcher.getPatch(5847, 72) != null) {
            PatchDispatcher.getPatch(5847, 72).dispatch(72, new Object[]{model}, this);
            return;
        }
        // New-process orders with button style 2 use the merge popup fed from the model. All
        // others fetch reschedule-grab detail and show only its first entry in the reschedule
        // popup, skipping the popup when the list is empty. QP_QPjiasu is logged when the request
        // starts.
        if (model.isNewProcess() && model.getButtonStyle() == 2) {
            addUmentEventWatch("qpl_js");
            this.mMergeRobPopupView.setCloudRobModel(model);
            this.mMergeRobPopupView.setMergeRobSpeedPopupClickListener(new MergePopupListener());
            this.mMergeRobPopupView.setViewData();
            this.mMergeRobPopupView.show();
        } else {
            showProgressDialog("请稍候...");
            JsTrainApi.getInstance().getRescheduleGrabDetail(new ZTCallbackBase<List<CloudRescheduleGrabModel>>() {
                @Override
                public void onSuccess(List<CloudRescheduleGrabModel> data) {
                    handleList(data);
                }

                public void handleList(List<CloudRescheduleGrabModel> list) {
                    if (PatchDispatcher.getPatch(5858, 1) != null) {
                        PatchDispatcher.getPatch(5858, 1).dispatch(1, new Object[]{list}, this);
                        return;
                    }
                    MonitorListFragment.this.dissmissDialog();
                    if (!list.isEmpty()) {
                        MonitorListFragment.this.ensureRescheduleDialog();
                        MonitorListFragment.this.mReschedulePopup.setModels(model, list.get(0));
                        MonitorListFragment.this.mReschedulePopup.show();
                    }
                }
            });
            addUmentEventWatch("QP_QPjiasu");
        }
    }

    private void shareRobSuccess(CloudRobModel robModel) {
        if (PatchDispatcher.getPatch(5847, 73) != null) {
            PatchDispatcher.getPatch(5847, 73).dispatch(73, new Object[]{robModel}, this);
            return;
        }
        // The success dialog needs a share key, but QP_share is logged even without one.
        if (robModel != null && StringUtil.strIsNotEmpty(robModel.getShareKey())) {
            fetchAndShowShareDialog(robModel.getShareKey(), robModel.getToastDesc());
            addUmentEventWatch("qpl_success");
        }
        addUmentEventWatch("QP_share");
    }

    private void fetchAndShowShareDialog(String shareKey, final String shareDesc) {
        if (PatchDispatcher.getPatch(5847, 74) != null) {
            PatchDispatcher.getPatch(5847, 74).dispatch(74, new Object[]{shareKey, shareDesc}, this);
            return;
        }
        // Fetches share info for the key with the fixed arguments 0 and true; an error shows
        // nothing.
        JsTrainApi.getInstance().getGoldGrabShare(shareKey, 0, true, new ZTCallbackBase<ShareInfoModel>() {
            @Override
            public void onSuccess(ShareInfoModel data) {
                handleShareInfo(data);
            }

            public void handleShareInfo(ShareInfoModel shareInfo) {
                if (PatchDispatcher.getPatch(5859, 1) != null) {
                    PatchDispatcher.getPatch(5859, 1).dispatch(1, new Object[]{shareInfo}, this);
                    return;
                }
                // Created and configured on the first result only; every result refreshes the
                // description and share info before showing the same dialog.
                if (MonitorListFragment.this.mShareDialog == null) {
                    MonitorListFragment.this.mShareDialog = new ShareDialog(MonitorListFragment.this.getActivity());
                    MonitorListFragment.this.mShareDialog.setItems(new int[]{0, 1, 2, 3});
                    MonitorListFragment.this.mShareDialog.setStyle(2);
                    MonitorListFragment.this.mShareDialog.isNeedTitleSideIcon(true);
                    MonitorListFragment.this.mShareDialog.setTitle("抢到票啦");
                    MonitorListFragment.this.mShareDialog.setBackgroundImg(R.drawable.icon_rob_success_share);
                }
                MonitorListFragment.this.mShareDialog.setmDesc(shareDesc);
                MonitorListFragment.this.mShareDialog.setShareChannelClickListner(new RobShareDialogListener(shareInfo));
                MonitorListFragment.this.mShareDialog.show();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5859, 2) != null) {
                    PatchDispatcher.getPatch(5859, 2).dispatch(2, new Object[]{error}, this);
                }
            }
        });
    }

    /**
     * Holds the share info of one response. A new instance is attached each time the dialog is
     * shown, so clicks share the latest info.
     */
    private class RobShareDialogListener implements ShareDialog.OnShareDialogItemClickListener {

        private ShareInfoModel mShareInfo;

        public RobShareDialogListener(ShareInfoModel shareInfo) {
            this.mShareInfo = shareInfo;
        }

        @Override
        public void onWeiXinClick() {
            if (PatchDispatcher.getPatch(5882, 1) != null) {
                PatchDispatcher.getPatch(5882, 1).dispatch(1, new Object[0], this);
                return;
            }
            // Each platform click needs a live activity: it shares to that platform, logs its own
            // event and dismisses the dialog. With no activity the click does nothing.
            if (MonitorListFragment.this.getActivity() != null) {
                DialogShareUtil.robSuccessDialogShare(this.mShareInfo, MonitorListFragment.this.getActivity(), SHARE_MEDIA.WEIXIN);
                MonitorListFragment.this.addUmentEventWatch("qpss_wx");
                if (MonitorListFragment.this.mShareDialog != null) {
                    MonitorListFragment.this.mShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onWeiXinCircleClick() {
            if (PatchDispatcher.getPatch(5882, 2) != null) {
                PatchDispatcher.getPatch(5882, 2).dispatch(2, new Object[0], this);
                return;
            }
            if (MonitorListFragment.this.getActivity() != null) {
                DialogShareUtil.robSuccessDialogShare(this.mShareInfo, MonitorListFragment.this.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
                MonitorListFragment.this.addUmentEventWatch("qpss_pyq");
                if (MonitorListFragment.this.mShareDialog != null) {
                    MonitorListFragment.this.mShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQClick() {
            if (PatchDispatcher.getPatch(5882, 3) != null) {
                PatchDispatcher.getPatch(5882, 3).dispatch(3, new Object[0], this);
                return;
            }
            if (MonitorListFragment.this.getActivity() != null) {
                DialogShareUtil.robSuccessDialogShare(this.mShareInfo, MonitorListFragment.this.getActivity(), SHARE_MEDIA.QQ);
                MonitorListFragment.this.addUmentEventWatch("qpss_qq");
                if (MonitorListFragment.this.mShareDialog != null) {
                    MonitorListFragment.this.mShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQZoneClick() {
            if (PatchDispatcher.getPatch(5882, 4) != null) {
                PatchDispatcher.getPatch(5882, 4).dispatch(4, new Object[0], this);
                return;
            }
            if (MonitorListFragment.this.getActivity() != null) {
                DialogShareUtil.robSuccessDialogShare(this.mShareInfo, MonitorListFragment.this.getActivity(), SHARE_MEDIA.QZONE);
                MonitorListFragment.this.addUmentEventWatch("qpss_qqz");
                if (MonitorListFragment.this.mShareDialog != null) {
                    MonitorListFragment.this.mShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onSMSClick() {
            if (PatchDispatcher.getPatch(5882, 5) != null) {
                PatchDispatcher.getPatch(5882, 5).dispatch(5, new Object[0], this);
                return;
            }
            // SMS and QR code only close the dialog.
            if (MonitorListFragment.this.mShareDialog != null) {
                MonitorListFragment.this.mShareDialog.dismiss();
            }
        }

        @Override
        public void onQRCodeClick() {
            if (PatchDispatcher.getPatch(5882, 6) != null) {
                PatchDispatcher.getPatch(5882, 6).dispatch(6, new Object[0], this);
                return;
            }
            if (MonitorListFragment.this.mShareDialog != null) {
                MonitorListFragment.this.mShareDialog.dismiss();
            }
        }
    }

    private void onRobDeleteClick(final CloudRobModel model) {
        if (PatchDispatcher.getPatch(5847, 75) != null) {
            PatchDispatcher.getPatch(5847, 75).dispatch(75, new Object[]{model}, this);
            return;
        }
        // Only deleteFlag 1 allows deletion and asks for confirmation. Any other value shows the
        // warning instead, falling back to a fixed text when the description is empty.
        boolean isCanDelete = model.getDeleteFlag() == 1;
        if (isCanDelete) {
            confirmRobDelete(model);
        } else {
            showRobDeleteWarning(model);
        }
    }

    private void confirmRobDelete(final CloudRobModel model) {
        if (PatchDispatcher.getPatch(5847, 76) != null) {
            PatchDispatcher.getPatch(5847, 76).dispatch(76, new Object[]{model}, this);
            return;
        }
        // The confirm button is the second one. Confirming cancels the order on the server, and
        // the list reloads only if that succeeds.
        BaseBusinessUtil.selectDialog(this.mActivity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isConfirm) {
                if (PatchDispatcher.getPatch(5861, 1) != null) {
                    PatchDispatcher.getPatch(5861, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isConfirm) {
                    MonitorListFragment.this.cancelRobOrder(model);
                }
            }
        }, "温馨提示", model.getDeleteDesc(), "手滑了", "删除");
    }

    private void showRobDeleteWarning(CloudRobModel model) {
        if (PatchDispatcher.getPatch(5847, 77) != null) {
            PatchDispatcher.getPatch(5847, 77).dispatch(77, new Object[]{model}, this);
            return;
        }
        String desc = model.getDeleteDesc();
        if (TextUtils.isEmpty(desc)) {
            desc = "该订单不允许删除！";
        }
        BaseBusinessUtil.showWaringDialog(this.mActivity, desc);
    }

    private void handleQueryMessage(Message message) {
        if (PatchDispatcher.getPatch(5847, 78) != null) {
            PatchDispatcher.getPatch(5847, 78).dispatch(78, new Object[]{message}, this);
            return;
        }
        // Only the query-count message is handled; it uses the same what value as handleQueryTimer
        // and resumeRefresh.
        switch (message.what) {
            case 1446180:
                handleQueryTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchDispatcher.getPatch(5847, 79) != null) {
            PatchDispatcher.getPatch(5847, 79).dispatch(79, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5847, 80) != null) {
            return (String) PatchDispatcher.getPatch(5847, 80).dispatch(80, new Object[0], this);
        }
        // Fixed page id returned to the base fragment.
        return "10320669265";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5847, 81) != null) {
            return (String) PatchDispatcher.getPatch(5847, 81).dispatch(81, new Object[0], this);
        }
        return "10320669295";
    }

    /**
     * Routes each adapter callback by the row's underlying object. Monitor rows go to the local
     * monitor handlers, CloudRobModel rows go to the cloud rob handlers, and anything else is
     * ignored.
     */
    private class MonitorItemClickListener implements LocalMonitorRobAdapter.MonitorRobListener {
        private MonitorItemClickListener() {
        }

        private boolean isMonitorItem(Object primativeObj) {
            if (PatchDispatcher.getPatch(5881, 1) != null) {
                return ((Boolean) PatchDispatcher.getPatch(5881, 1).dispatch(1, new Object[]{primativeObj}, this)).booleanValue();
            }
            return primativeObj instanceof Monitor;
        }

        private boolean isRobItem(Object primativeObj) {
            if (PatchDispatcher.getPatch(5881, 2) != null) {
                return ((Boolean) PatchDispatcher.getPatch(5881, 2).dispatch(2, new Object[]{primativeObj}, this)).booleanValue();
            }
            return primativeObj instanceof CloudRobModel;
        }

        @Override
        public void onItemClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 3) != null) {
                PatchDispatcher.getPatch(5881, 3).dispatch(3, new Object[]{view, rob}, this);
                return;
            }
            Object primitiveObj = rob.getPrimitiveObj();
            if (isMonitorItem(primitiveObj)) {
                MonitorListFragment.this.onMonitorDetailClick((Monitor) primitiveObj);
            } else if (isRobItem(primitiveObj)) {
                MonitorListFragment.this.openRobOrder((CloudRobModel) primitiveObj);
            }
        }

        @Override
        public void onItemLongClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 4) != null) {
                PatchDispatcher.getPatch(5881, 4).dispatch(4, new Object[]{view, rob}, this);
                return;
            }
            // A long press is the delete gesture for both row kinds.
            Object primitiveObj = rob.getPrimitiveObj();
            if (isMonitorItem(primitiveObj)) {
                MonitorListFragment.this.onMonitorDeleteClick((Monitor) primitiveObj);
            } else if (isRobItem(primitiveObj)) {
                MonitorListFragment.this.onRobDeleteClick((CloudRobModel) primitiveObj);
            }
        }

        @Override
        public void onSubmitClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 5) != null) {
                PatchDispatcher.getPatch(5881, 5).dispatch(5, new Object[]{view, rob}, this);
                return;
            }
            // The row's action button: monitors act by status, while robs open the order.
            Object primitiveObj = rob.getPrimitiveObj();
            if (isMonitorItem(primitiveObj)) {
                MonitorListFragment.this.onMonitorStatusClick((Monitor) primitiveObj);
            } else if (isRobItem(primitiveObj)) {
                MonitorListFragment.this.openRobItem((CloudRobModel) primitiveObj);
            }
        }

        @Override
        public void onServiceClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 6) != null) {
                PatchDispatcher.getPatch(5881, 6).dispatch(6, new Object[]{view, rob}, this);
                return;
            }
            SYLog.info(MonitorListFragment.TAG, "onSpeedUpClick");
            // Service button: monitors get the speed pack popup, robs the speed-up flow.
            Object primitiveObj = rob.getPrimitiveObj();
            if (isMonitorItem(primitiveObj)) {
                MonitorListFragment.this.showSpeedPackPopup((Monitor) primitiveObj);
                MonitorListFragment.this.addUmentEventWatch("qpl_jiasu");
            } else if (isRobItem(primitiveObj)) {
                MonitorListFragment.this.startSpeedUp((CloudRobModel) primitiveObj);
            }
        }

        @Override
        public void onSecKillClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 7) != null) {
                PatchDispatcher.getPatch(5881, 7).dispatch(7, new Object[]{view, rob}, this);
                return;
            }
            Object primitiveObj = rob.getPrimitiveObj();
            if (!isMonitorItem(primitiveObj) && isRobItem(primitiveObj)) {
            }
        }

        @Override
        public void onParadeClick(View view, LocalMonitorRobAdapter.MonitorRobItem rob) {
            if (PatchDispatcher.getPatch(5881, 8) != null) {
                PatchDispatcher.getPatch(5881, 8).dispatch(8, new Object[]{view, rob}, this);
                return;
            }
            // Share button: monitors get the trip share, robs the success share.
            Object primitiveObj = rob.getPrimitiveObj();
            if (isMonitorItem(primitiveObj)) {
                MonitorListFragment.this.shareMonitorTrip((Monitor) primitiveObj);
            } else if (isRobItem(primitiveObj)) {
                MonitorListFragment.this.shareRobSuccess((CloudRobModel) primitiveObj);
            }
        }
    }

    /**
     * Receives the speed pack popup's choices for a monitor; onShared has no body beyond the patch
     * lookup.
     */
    public class SpeedPackListener implements MonitorSpeedUpPresenter.SpeedUpListener {
        public SpeedPackListener() {
        }

        @Override
        public void onShared(Monitor monitor) {
            if (PatchDispatcher.getPatch(5880, 2) != null) {
                PatchDispatcher.getPatch(5880, 2).dispatch(2, new Object[]{monitor}, this);
            }
        }

        @Override
        public void onConfirm(Monitor monitor, double price, int count) {
            if (PatchDispatcher.getPatch(5880, 1) != null) {
                PatchDispatcher.getPatch(5880, 1).dispatch(1, new Object[]{monitor, new Double(price), new Integer(count)}, this);
                return;
            }
            // A changed pack count updates count and price and resends the monitor through
            // startMonitor, which dismisses the progress dialog. The same count sends nothing.
            if (count != monitor.getSpeedPacks()) {
                monitor.setSpeedPacks(count);
                monitor.setPackPrice(price);
                MonitorListFragment.this.showProgressDialog("监控任务更新中...");
                MonitorListFragment.this.startMonitor(monitor);
            }
        }
    }

    public class MergePopupListener implements MergeRobUiBottomPopupView.MergeRobSpeedPopupClickListener {
        public MergePopupListener() {
        }

        @Override
        public void onSubmitSpeed(CloudRobModel robModel, double packPrice, int newSpeednum) {
            if (PatchDispatcher.getPatch(5873, 1) != null) {
                PatchDispatcher.getPatch(5873, 1).dispatch(1, new Object[]{robModel, new Double(packPrice), new Integer(newSpeednum)}, this);
                return;
            }
            // The popup is hidden first. The total sent is the config's minimum plus the new
            // packs: a minimum of 2 and 3 new send 5. Without a model or config, the new count
            // alone is sent. Zero or fewer new packs send nothing.
            MonitorListFragment.this.mMergeRobPopupView.hiden();
            MonitorListFragment.this.addUmentEventWatch("qpl_js_jsb");
            int totalSpeedNum = newSpeednum;
            if (null != robModel && null != robModel.getSpeedPointConfig()) {
                totalSpeedNum = robModel.getSpeedPointConfig().getMinCount() + newSpeednum;
            }
            if (newSpeednum > 0) {
                MonitorListFragment.this.showProgressDialog("抢票任务更新中...");
                JsTrainApi.getInstance().updateMergeRobSpeedPacks(robModel, totalSpeedNum, new ZTCallbackBase<BriefOrderPay>() {
                    @Override
                    public void onSuccess(BriefOrderPay data) {
                        handlePay(data);
                    }

                    public void handlePay(BriefOrderPay orderPay) {
                        if (PatchDispatcher.getPatch(5874, 1) != null) {
                            PatchDispatcher.getPatch(5874, 1).dispatch(1, new Object[]{orderPay}, this);
                            return;
                        }
                        // Pays only when the server asks and an activity exists. The list reloads
                        // either way through scheduleDelayedLoad, which waits mDelayRefresh.
                        if (orderPay != null && orderPay.isNeedPay() && MonitorListFragment.this.getActivity() != null) {
                            BaseActivityHelper.switchToZTPayIntent(MonitorListFragment.this.context, orderPay, new MonitorListAction(), null);
                        }
                        MonitorListFragment.this.scheduleDelayedLoad();
                        MonitorListFragment.this.dissmissDialog();
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(5874, 2) != null) {
                            PatchDispatcher.getPatch(5874, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        super.onError(error);
                        MonitorListFragment.this.scheduleDelayedLoad();
                    }
                });
            }
        }

        @Override
        public void onShare2(final CloudRobModel robModel) {
            if (PatchDispatcher.getPatch(5873, 2) != null) {
                PatchDispatcher.getPatch(5873, 2).dispatch(2, new Object[]{robModel}, this);
                return;
            }
            MonitorListFragment.this.mMergeRobPopupView.hiden();
            MonitorListFragment.this.addUmentEventWatch("qpl_js_hy");
            // The is_old_grab_invite_speed_up config picks the older share path through
            // getMergeRobListShare. Otherwise server-built share entries are shown, and an empty
            // or null list shows nothing.
            if (ZTConfig.getBoolean("train_config", "is_old_grab_invite_speed_up", false)) {
                JsTrainApi.getInstance().getMergeRobListShare(robModel, new ZTCallbackBase<ShareInfoModel>() {
                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(5875, 1) != null) {
                            PatchDispatcher.getPatch(5875, 1).dispatch(1, new Object[]{error}, this);
                        }
                    }

                    @Override
                    public void onSuccess(ShareInfoModel data) {
                        handleShareInfo(data);
                    }

                    public void handleShareInfo(ShareInfoModel data) {
                        if (PatchDispatcher.getPatch(5875, 2) != null) {
                            PatchDispatcher.getPatch(5875, 2).dispatch(2, new Object[]{data}, this);
                            return;
                        }
                        // The old path shares from whichever activity is current in the
                        // application.
                        DialogShareUtil.shareSpeed(MainApplication.getCurrentActivity(), "邀请好友为我加速", robModel.getShareKey(), robModel.getToStationName(), data);
                    }
                });
                return;
            }
            JsTrainApi.getInstance().getMergeRobOrderShareByServer(robModel.getToStationName(), robModel.getShareKey(), new ZTCallbackBase<List<ServerShareInfoModel>>() {
                @Override
                public void onSuccess(List<ServerShareInfoModel> data) {
                    handleServerShare(data);
                }

                public void handleServerShare(List<ServerShareInfoModel> shareInfoModels) {
                    if (PatchDispatcher.getPatch(5876, 1) != null) {
                        PatchDispatcher.getPatch(5876, 1).dispatch(1, new Object[]{shareInfoModels}, this);
                        return;
                    }
                    if (shareInfoModels != null && shareInfoModels.size() > 0) {
                        DialogShareUtil.showShareDialogFromServer(shareInfoModels, robModel.getShareKey(), 3, true, null);
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5876, 2) != null) {
                        PatchDispatcher.getPatch(5876, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
        }
    }

    /**
     * Handles the rob ticket dialog menu. It closes the dialog, then opens a new monitor input or
     * the cloud rob guide by the menu's action; a menu with neither action only closes the dialog.
     */
    private class AddMenuListener implements RobTicketDialog.ItemClickListener {
        private AddMenuListener() {
        }

        @Override
        public void onItemClick(View view, SimpleItemModel menu) {
            if (PatchDispatcher.getPatch(5877, 1) != null) {
                PatchDispatcher.getPatch(5877, 1).dispatch(1, new Object[]{view, menu}, this);
                return;
            }
            MonitorListFragment.this.mRobInfoDialog.dismiss();
            if (menu.isMonitorAction()) {
                MonitorListFragment.this.addUmentEventWatch("QP_add_jiankong");
                MonitorListFragment.this.openMonitorDetail((Monitor) null);
            } else if (menu.isCloudRobAction()) {
                MonitorListFragment.this.addUmentEventWatch("QP_add_jianlou");
                MonitorListFragment.this.openRobGuide();
            }
        }
    }

    /**
     * Receives the reschedule popup's confirm; cancel has no body beyond the patch lookup.
     */
    public class RescheduleListener implements CloudRobPresenter.CloudRobCallback {
        public RescheduleListener() {
        }

        @Override
        public void onCancel2() {
            if (PatchDispatcher.getPatch(5878, 2) != null) {
                PatchDispatcher.getPatch(5878, 2).dispatch(2, new Object[0], this);
            }
        }

        @Override
        public void onConfirm(CloudRobModel model, CloudRescheduleGrabModel reschedule, int addPrice) {
            if (PatchDispatcher.getPatch(5878, 1) != null) {
                PatchDispatcher.getPatch(5878, 1).dispatch(1, new Object[]{model, reschedule, new Integer(addPrice)}, this);
                return;
            }
            // Only a positive added price submits, together with the reschedule's append price and
            // its id as a string; zero submits nothing.
            if (addPrice > 0) {
                JsTrainApi.getInstance().submitCloudRob(model, reschedule.getAppendPrice(), String.valueOf(reschedule.getAppendID()), addPrice, new ZTCallbackBase<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (PatchDispatcher.getPatch(5879, 1) != null) {
                            PatchDispatcher.getPatch(5879, 1).dispatch(1, new Object[]{data}, this);
                        }
                    }
                });
            }
        }
    }
}

/*
 * Hosts the app's main screen: a bottom tab bar with one fragment per tab, all in one container
 * and switched by hiding and showing them. Tabs come from the remote "MainActivityTabListV2"
 * config, or from a fixed four-tab set when none load. Incoming intents pick the tab and can
 * forward a child tag to that tab's fragment. onCreate also starts background jobs: the update
 * check, monitor alarm clocks, the cloud rob list and global config. Event-bus subscribers change
 * tab hints, show notices and store global info. The fragments and tabEntities lists are indexed
 * by tab position, so initTabs must run before initViews and handleIntent.
 */
package com.zt.main.entrance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.umeng.socialize.UMShareAPI;
import com.ixvefen.jsc.BaseService;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ConfigManager;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.interfaces.OnResume;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.GlobalInfoModel;
import com.zt.base.model.NoticeContentModel;
import com.zt.base.push.RobPushReceiveModel;
import com.zt.base.uc.ChildPageSelector;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUpgradeUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DoubleClickExitHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.commonnotice.CommonNoticeManager;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.tab.ZTTabBarView;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.main.R;
import com.zt.main.fragment.HomeMonitorFragment;
import com.zt.train.fragment.HomeQueryFragment;
import com.zt.train.fragment.MonitorListFragment;
import com.zt.train.fragment.OrderCenterFragment;
import com.zt.train.fragment.PersonalCenterFragment;
import com.zt.train.fragment.ordercenter.OrderCenterFragmentV1;
import com.zt.train.helper.TrainRobPushHelper;
import com.zt.train.model.CloudRobModel;
import com.zt.train.monitor.CloudRobManager;
import com.zt.train.monitor.MonitorManager;
import com.zt.train.monitor.MonitorNotifyManager;
import com.zt.train.uc.VipUpdateDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.common.MainApplication;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

@Route(path = "/app/main")
public class MainActivity extends ZTBaseActivity {
    /**
     * Event-bus tags for the subscribers below. Only MAIN_TAB_HINT_CHANGE drives any behaviour;
     * the select-change handler performs no action.
     */
    public static final String MAIN_TAB_SELECT_CHANGE = "main_tab_select_change";
    public static final String MAIN_TAB_HINT_CHANGE = "main_tab_hint_change";

    /**
     * Hint operation codes for onTabHintChange. Codes 10, 11 and 12 act on tab index 1, and codes
     * 20 and 21 act on tab index 2. For example, TAB_MONITOR_SHOW_HINT = 10 + 2 = 12 and
     * TAB_ORDER_SHOW_HINT = 20 + 1 = 21.
     */
    public static final int TAB_MONITOR_DISMISS_HINT = 10;
    public static final int TAB_MONITOR_SHOW_HINT = TAB_MONITOR_DISMISS_HINT + 2;
    public static final int TAB_MONITOR_SKILL_SHOW_HINT = TAB_MONITOR_DISMISS_HINT + 1;

    public static final int TAB_ORDER_DISMISS_HINT = 20;
    public static final int TAB_ORDER_SHOW_HINT = TAB_ORDER_DISMISS_HINT + 1;

    public ZTTabBarView mTabBarView;
    public View mTabLine;

    private DoubleClickExitHelper doubleClickExitHelper;

    private TrainRobPushHelper robPushHelper;
    /**
     * Saved-state key for selectPosition, so a recreated activity returns to the same tab unless
     * the intent names another.
     */
    private static final String SELECT_POSITION_KEY = "select_position";
    private int selectPosition = 0;
    /**
     * Index i is the fragment-manager tag for tab i. After recreation, findFragmentByTag uses it
     * to recover the existing fragment instead of creating a duplicate. Four tags means at most
     * four tabs can be tagged.
     */
    private static final String[] TAB_TAGS = new String[]{"home_query", "home_monitor", "home_order", "home_person"};
    /**
     * fragments and tabEntities are parallel lists: entry i of each describes tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ZTTabEntity> tabEntities = new ArrayList<>();

    /**
     * The fragment now shown. selectTab hides it before showing another, and it stays null until
     * the first selectTab.
     */
    private Fragment currentFragment;
    /**
     * Set by a type-0 notice event and consumed once in onResume, so the notice shows when the
     * screen is next visible.
     */
    private boolean needNoticeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabBarView = findViewById(R.id.uiTabBar);
        // Restored before handleIntent, where it is the default tab when the intent carries no
        // position.
        if (savedInstanceState != null) selectPosition = savedInstanceState.getInt(SELECT_POSITION_KEY, 0);
        // Must precede initViews, which hands tabEntities to the bar, and handleIntent, which
        // indexes fragments.
        initTabs();
        initViews();
        handleIntent();
        checkAppUpdate();
        loadMonitorData();
        openDebugCrnPage();
        GlobalInfoManager.getGlobalConfig(context);
        // Runs after initViews because robPushHelper is created there; called earlier it would be
        // null and registration would be skipped.
        startRobHelper();
        initAbTestMap();
        cacheStationService();
        CRNUtil.preLoad();
    }

    private void cacheStationService() {
        // Runs the JS rule method "checkStationService" with no arguments. Only a String result is
        // written, as bytes, to file "css.x" under ZTConfig.MEMORY_FILE_PATH. Other result types
        // and errors are ignored.
        JsTrainApi.getInstance().callRuleMethod("checkStationService", null, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof String) {
                    AppFileUtil.saveFile(((String) result).getBytes(), ZTConfig.MEMORY_FILE_PATH, "css.x");
                }
            }

            @Override
            public void onError(TZError error) {
            }
        });
    }

    private void initAbTestMap() {
        // Copies the cached "abCachedMap" string into the JS context as "abTestMap". When nothing
        // is cached an empty string is passed.
        BaseService.getInstance().setJsContext("abTestMap",
                SharedPreferenceUtil.getString("abCachedMap", ""));
    }

    private void startRobHelper() {
        if (robPushHelper != null) {
            robPushHelper.registerPushListener();
        }
    }

    @Subcriber(tag = "event_common_notice")
    private void onCommonNoticeEvent(int type) {
        if (type == 1) {
            if (context != null) {
                showCommonNotice();
            }
        } else if (type == 0) {
            needNoticeRefresh = true;
        }
    }

    private void showCommonNotice() {
        // Only the first stored notice is considered. It becomes a VIP dialog only when it parses,
        // has business type "train" and has id 1.
        List<String> mList = CommonNoticeManager.getInstance().getContents();
        if(mList != null && mList.size() > 0) {
            NoticeContentModel mNoticeContent = JsonTools.getBean(mList.get(0), NoticeContentModel.class);
            if (mNoticeContent != null && mNoticeContent.getBusinessType().equals("train")) {
                switch (mNoticeContent.getId()) {
                    case 1:
                        showVipNotice(mNoticeContent);
                        break;
                }
            }
        }
    }

    private void showVipNotice(NoticeContentModel notice) {
        // The button opens the member CRN page and logs the grade only when actionType is 0. Every
        // click dismisses the dialog, and the show event is logged right after show().
        VipUpdateDialog dialog = new VipUpdateDialog(context, notice);
        dialog.setListener(new VipUpdateDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                //0 会员中心页面
                if (notice.getActionType() == 0) {
                    CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember", null);
                    trackVipKnowClick(notice.getVipGrade());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        trackVipShowClick(notice.getVipGrade());
    }

    private void trackVipKnowClick(int vipGrade) {
        // Compares the grade against entries 2, 3 and 4 of ZTConstant.NUM_IN_VIP_GRADE_INT; any
        // other grade logs nothing. trackVipShowClick below uses the same mapping with "show"
        // event names.
        if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            addUmentEventWatch("hy_sytc_know_hj");
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            addUmentEventWatch("hy_sytc_know_bj");
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            addUmentEventWatch("hy_sytc_know_hz");
        }
    }

    private void trackVipShowClick(int vipGrade) {
        if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            addUmentEventWatch("hy_sytc_show_hj");
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            addUmentEventWatch("hy_sytc_show_bj");
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            addUmentEventWatch("hy_sytc_show_hz");
        }
    }

    @Nullable
    private <T extends Fragment> T getOrCreateFragment(String tag, Class<T> cls) {
        T fragment = (T) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = cls.newInstance();
                fragment.setArguments(getIntent().getExtras());
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
        }
        return fragment;
    }

    private void openDebugCrnPage() {
        // Acts only outside the production environment, and only when one of the two CRN debug
        // flags is set. The stored private URL is opened only if non-empty.
        if (!Env.isProductEnv() && (SharedPreferenceUtil.getBoolean("crn_is_from_cli", false) || SharedPreferenceUtil.getBoolean("crn_is_app_entry", false))) {
            String privatePath = SharedPreferenceUtil.getString("crn_private_url", "");
            if (!StringUtil.strIsEmpty(privatePath)) {
                CRNUtil.openCRNPage(this, privatePath);
            }
        }
    }

    @Override
    public void initStatusBar() {
        setStatusBarForImageView(0, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIntent reads getIntent(); without it the old intent's
        // tab and child tag would be applied again.
        setIntent(intent);
        handleIntent();
    }

    private void loadMonitorData() {
        // Two independent requests. The first schedules today's seckill alarm clocks and starts
        // the monitor service, and the second may prompt payment for a finished cloud rob.
        MonitorNotifyManager.getInstance().fetchNotifyData(1, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleMonitorNotify((JSONObject) jsonObject);
            }

            public void handleMonitorNotify(JSONObject jsonObject) {
                // The monitor service starts on success and on error alike. The seckill times
                // listed for the alarm clocks must fall on today.
                super.onSuccess(jsonObject);
                MonitorManager.getInstance().startMonitorService();

                List<String> alarmList = new ArrayList<>();
                List<Monitor> monitors = MonitorManager.getInstance().getMonitors();
                if (monitors != null && !monitors.isEmpty()) {
                    for (Monitor monitor : monitors) {
                        // Monitors with no seckill time, or with alarm clock value 2, are skipped.
                        // The rest have their "yyyy-MM-dd HH:mm:ss" time cut to "yyyy-MM-dd" and
                        // kept only when that date is today.
                        if (TextUtils.isEmpty(monitor.getSeckillTime())) continue;
                        if (monitor.getAlarmClock() == 2) continue;
                        if (DateUtil.isToday(DateUtil.formatDate(monitor.getSeckillTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            alarmList.add(monitor.getSeckillTime());
                        }
                    }
                }

                // setMonitorRemindClock is called only when at least one time qualified.
                if (!alarmList.isEmpty()) {
                    BusinessUtil.setMonitorRemindClock(MainActivity.this, alarmList);
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                MonitorManager.getInstance().startMonitorService();
            }
        });
        CloudRobManager.getInstance().requestCloudRobList(0, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object result) {
                handleRobList((ApiReturnValue<List<CloudRobModel>>) result);
            }

            public void handleRobList(ApiReturnValue<List<CloudRobModel>> apiReturnValue) {
                super.onSuccess(apiReturnValue);
                // Scans for the first model that needs payment and stops there. The dialog shows
                // only if the helper exists and an activity is alive, but the loop breaks either
                // way, so at most one prompt appears.
                List<CloudRobModel> robList = apiReturnValue.getReturnValue();
                if (PubFun.isEmpty(robList)) {
                    return;
                }
                for (CloudRobModel model : robList) {
                    if (model.needPay()) {
                        if (robPushHelper != null && isActivityAlive()) {
                            robPushHelper.showRobSuccessDialog(toRobPushModel(model), model);
                        }
                        break;
                    }
                }
            }
        });
    }

    private boolean isActivityAlive() {
        // Checks the application's current activity, which need not be this one, for being
        // present, not destroyed and not finishing.
        return MainApplication.getCurrentActivity() != null && !MainApplication.getCurrentActivity().isDestroyed() && !MainApplication.getCurrentActivity().isFinishing();
    }

    private RobPushReceiveModel toRobPushModel(CloudRobModel model) {
        // Builds the payload showRobSuccessDialog expects, copying the station names, train number
        // and depart date.
        RobPushReceiveModel robModel = new RobPushReceiveModel();
        robModel.setFromStation(model.getFromStationName());
        robModel.setToStation(model.getToStationName());
        robModel.setTrainNum(model.getTrainNum());
        robModel.setFrameDateTime(model.getDepartDate());
        return robModel;
    }

    private void initTabs() {
        // For each config entry i, reuses the fragment tagged TAB_TAGS[i] or instantiates the
        // entity's class path by reflection. On a caught reflection failure that entry is left out
        // of both lists, so the tabs after it shift down one position.
        JSONArray tabs = ZTConfig.getJSONArray("train_config", "MainActivityTabListV2");
        FragmentManager fm = getSupportFragmentManager();
        fragments.clear();
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                ZTTabEntity entity = new ZTTabEntity(tabs.optJSONObject(i));
                try {
                    Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
                    if (fragment == null) {
                        fragment = (Fragment) Class.forName(entity.getClassPath()).newInstance();
                    }
                    fragments.add(fragment);
                    tabEntities.add(entity);
                } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fallback used when no configured fragment loaded: home, monitor, order and personal tabs
        // in TAB_TAGS order.
        if (fragments.size() == 0) {
            fragments.add(getOrCreateFragment(TAB_TAGS[0], getHomeTabFragmentClass()));
            fragments.add(getOrCreateFragment(TAB_TAGS[1], HomeMonitorFragment.class));
            fragments.add(getOrCreateFragment(TAB_TAGS[2], OrderCenterFragmentV1.class));
            fragments.add(getOrCreateFragment(TAB_TAGS[3], PersonalCenterFragment.class));
        }
        // Default entities with local drawable icons, used only when no config entity was added.
        if (tabEntities.size() == 0) {
            tabEntities.clear();
            ZTTabEntity entity = new ZTTabEntity();
            entity.setImgDefault("local://drawable/icon_home_home");
            entity.setImgSelected("local://drawable/icon_home_home_sel");
            entity.setTxtStr("首页");
            tabEntities.add(entity);

            entity = new ZTTabEntity();
            entity.setImgDefault("local://drawable/icon_home_qiangpiao");
            entity.setImgSelected("local://drawable/icon_home_qiangpiao_sel");
            entity.setTxtStr("抢票");
            tabEntities.add(entity);

            entity = new ZTTabEntity();
            entity.setImgDefault("local://drawable/icon_home_order");
            entity.setImgSelected("local://drawable/icon_home_order_sel");
            entity.setTxtStr("订单");
            tabEntities.add(entity);

            entity = new ZTTabEntity();
            entity.setImgDefault("local://drawable/icon_home_mine");
            entity.setImgSelected("local://drawable/icon_home_mine_sel");
            entity.setTxtStr("我的");
            tabEntities.add(entity);
        }

        // The cast holds because tabEntities is created as an ArrayList and never reassigned.
        SkinChangeUtil.changeBottomTabStyle((ArrayList<ZTTabEntity>) tabEntities);
    }

    /**
     * The first tab's fragment when no configured tab loads.
     */
    protected Class<? extends Fragment> getHomeTabFragmentClass() {
        return HomeQueryFragment.class;
    }

    private void handleIntent() {
        int defaultTabIndex;
        String toTabTag;
        String params = "";
        boolean smoothScroll;
        // A data URI supplies tab and child tag through its "position" and "childTag" query
        // parameters, with no params and no smooth scroll. Otherwise intent extras are read,
        // defaulting the tab to selectPosition.
        Uri uri = getIntent().getData();
        if (uri != null) {
            defaultTabIndex = Integer.parseInt(uri.getQueryParameter("position"));
            toTabTag = uri.getQueryParameter("childTag");
            smoothScroll = false;
        } else {
            defaultTabIndex = getIntent().getIntExtra("main_tab_select_position", selectPosition);
            toTabTag = getIntent().getStringExtra("main_tab_child_select_tag");
            params = getIntent().getStringExtra("params");
            smoothScroll = getIntent().getBooleanExtra("smoothScroll", false);
            // A "class" action (AppUtil.runAction) hands its params over as "script_data", e.g.
            // {"position":1,"childTag":"home_monitor_train"}.
            String scriptData = getIntent().getStringExtra("script_data");
            if (!TextUtils.isEmpty(scriptData)) {
                try {
                    JSONObject script = new JSONObject(scriptData);
                    defaultTabIndex = script.optInt("position", defaultTabIndex);
                    toTabTag = script.optString("childTag", toTabTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An out-of-range index falls back to tab 0; with four tabs, position 7 selects tab 0.
        // selectPosition is updated before selectTab.
        int tabIndex = defaultTabIndex >= 0 && defaultTabIndex < fragments.size() ? defaultTabIndex : 0;
        selectPosition = tabIndex;
        selectTab(tabIndex);
        try {
            // The child tag goes to the fragment at the requested position, cast to
            // ChildPageSelector. Any exception, such as a fragment without that interface or an
            // out-of-range position, is printed and ignored.
            if (!TextUtils.isEmpty(toTabTag))
                ((ChildPageSelector) fragments.get(defaultTabIndex)).onPageSelected(toTabTag, params, smoothScroll, getIntent().getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        // ZTConstant.UPDATE_HAS_SHOW is a static flag; once set, later instances skip the check.
        if (!ZTConstant.UPDATE_HAS_SHOW) {
            AppUpgradeUtil appUpdate = new AppUpgradeUtil();
            appUpdate.checkUpdate(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current tab so onCreate can restore it after recreation.
        outState.putInt(SELECT_POSITION_KEY, selectPosition);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Creates the back-press helper and the rob push helper, then binds the entities to the
        // bar and routes bar clicks to selectTab.
        doubleClickExitHelper = new DoubleClickExitHelper(this);
        robPushHelper = new TrainRobPushHelper(this);
        mTabLine = findViewById(R.id.tabLine);
        mTabBarView.setData(tabEntities);
        mTabBarView.setRadioButtonClickListener(new TabClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新变信息
        if (PackageInstallManager.installPackageForProduct(ZTConstant.TRAIN_SCRIPT)) {
            JsFactory.reloadJS(MainActivity.this);
            BaseService.getInstance().getJScriptVersion(new ZTCallbackBase<String>() {

                @Override
                public void onSuccess(String version) {
                    super.onSuccess(version);
                    ZTConfig.LOCAL_SCRIPT_VERSION_VALUE = version;
                }

            });
        }

        ConfigManager.getIntance().updateConfig(this, false);
        CouponManager.getInstance().updateCouponTips(0, true);
        // The size check keeps the index in range. Only the visible tab is told it resumed, and
        // only if it implements OnResume.
        if (fragments.size() > selectPosition && fragments.get(selectPosition) instanceof OnResume)
            ((OnResume) fragments.get(selectPosition)).setResume();
        // Shows the notice deferred by a type-0 event, then clears the flag so it shows once.
        if (needNoticeRefresh) {
            showCommonNotice();
            needNoticeRefresh = false;
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Back presses go to the double-click exit helper; any other key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Reports app termination before the base class tears down.
        UBTMobileAgent.getInstance().appTerminated();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards every result to the share SDK first, printing and ignoring its exceptions.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only RESULT_OK results are passed on, and then to every tab fragment, including hidden
        // ones and ones never added.
        if (resultCode == RESULT_OK && fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subcriber(tag = MAIN_TAB_HINT_CHANGE)
    private void onTabHintChange(int hint_operate) {
        // The dismiss codes show the tab's configured txtTag as its hint when it is non-empty;
        // otherwise they remove the hint. The show codes set fixed hint texts on tab 1 or tab 2.
        switch (hint_operate) {
            case TAB_MONITOR_SHOW_HINT:
                mTabBarView.showHint("抢票中", 1);
                break;
            case TAB_MONITOR_DISMISS_HINT:
                if (tabEntities == null || tabEntities.get(1) == null || !StringUtil.strIsNotEmpty(tabEntities.get(1).getTxtTag()))
                    mTabBarView.dismissHint(1);
                else
                    mTabBarView.showHint(tabEntities.get(1).getTxtTag(), 1);
                break;
            case TAB_MONITOR_SKILL_SHOW_HINT:
                mTabBarView.showHint("待秒杀", 1);
                break;
            case TAB_ORDER_SHOW_HINT:
                mTabBarView.showHint("待支付", 2);
                break;
            case TAB_ORDER_DISMISS_HINT:
                if (tabEntities == null || tabEntities.get(2) == null || !StringUtil.strIsNotEmpty(tabEntities.get(2).getTxtTag()))
                    mTabBarView.dismissHint(2);
                else
                    mTabBarView.showHint(tabEntities.get(2).getTxtTag(), 2);
                break;
        }
    }

    @Subcriber(tag = MAIN_TAB_SELECT_CHANGE)
    private void onTabSelectChange(int position) {
        if (mTabBarView != null && position >= 0 && position >= tabEntities.size()) {
        }
    }

    /**
     * Position 1 sets MonitorListFragment.showByClick to true and any other position clears it.
     * This happens before selectTab so the monitor fragment can tell a tap from other ways of
     * opening it.
     */
    public class TabClickListener implements ZTTabBarView.RadioButtonClickListener {

        @Override
        public void itemClick(int position) {
            MonitorListFragment.showByClick = position == 1;
            selectTab(position);
        }

    }

    private void selectTab(int position) {
        // Reselecting the shown fragment still updates the position and bar highlight, but skips
        // the transaction and page logging.
        selectPosition = position;
        mTabBarView.selectItem(position);
        Fragment fragment = fragments.get(position);
        // The "DD" event logs on every selection of an OrderCenterFragment, repeats included.
        if (fragment instanceof OrderCenterFragment) {
            addUmentEventWatch("DD");
        }
        if (fragment != currentFragment) {
            final FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // setResume is called before the transaction is committed.
            if (fragment instanceof OnResume) ((OnResume) fragment).setResume();
            // A fragment is added under its TAB_TAGS tag on first use and only shown afterwards.
            // commitAllowingStateLoss avoids an exception when this runs after state was saved,
            // for example from onNewIntent, at the cost of the change possibly not being restored.
            if (!fragment.isAdded()) {
                transaction.add(R.id.main_container, fragment, TAB_TAGS[position]).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            currentFragment = fragment;

            // Page analytics per tab; tab 0 logs none.
            switch (position) {
                //抢票
                case 1:
                    addUmentEventWatch("QP_0427");
                    actionZTLogPage("10320660202", "10320660224");
                    break;
                case 2:
                    addUmentEventWatch("DD_0427");
                    actionZTLogPage("10320667253", "10320667254");
                    break;
                case 3:
                    addUmentEventWatch("MY_0428");
                    actionZTLogPage("10320660232", "10320660236");
                    break;
            }
        }
    }

    /**
     * Exposes the current tab index to callers outside this activity.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    @Subcriber(tag = "LOCATION_RESULT_EVENT")
    private void onLocationResult(String baiduKey) {
        // Fetches global info using the key from the location event. On an ok result it replaces
        // ZTConfig.globalInfo, and it sets new pay code 1 when the "is_need_update_v1" preference
        // is true. Non-ok results and errors leave the previous value.
        BaseService.getInstance().getGlobalInfoForTZ(baiduKey, new ZTCallbackBase<ApiReturnValue<GlobalInfoModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<GlobalInfoModel> result) {
                handleGlobalInfo(result);
            }

            public void handleGlobalInfo(ApiReturnValue<GlobalInfoModel> result) {
                super.onSuccess(result);
                if (result.isOk()) {
                    ZTConfig.globalInfo = result.getReturnValue();
                    boolean isNewPayCode1 = ZTSharePrefs.getInstance().getBoolean("is_need_update_v1",false);
                    if (ZTConfig.globalInfo != null && isNewPayCode1) {
                        ZTConfig.globalInfo.setNewPayCode(1);
                    }
                }
            }

            @Override
            public void onError(TZError error) {
            }
        });
    }
}

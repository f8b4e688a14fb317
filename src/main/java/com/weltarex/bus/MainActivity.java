/*
 * Builds the bus-ticket home screen. It is a ViewPager of three fragments (query, order list,
 * personal center) kept in step with a bottom UITabBarView: swiping selects the tab, and tapping a
 * tab switches the page. onCreate reads the main color, inflates the layout, then calls initViews,
 * handleIntent and initData in that order, because handleIntent moves the pager that initViews
 * creates. Most methods, anonymous listener methods included, first ask PatchDispatcher for a
 * replacement and run their own body only when none comes back. checkAppUpgrade turns a server
 * upgrade response into an AppUpgradeConfigModel for UpdateManager and logs each dialog status as
 * an event.
 */
package com.weltarex.bus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusUpgradeApi;
import com.weltarex.bus.fragment.BusOrderListFragment;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.update.UpdateManager;
import com.weltarex.bus.main.PersonalCenterFragment;
import com.weltarex.bus.model.BusUpgradeModel;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.uc.UITabBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DoubleClickExitHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class MainActivity extends BaseBusActivity {
    /**
     * Stays 0 until onCreate reads R.color.main_color, which happens before initViews uses it for
     * the selected tab text and the order list argument.
     */
    private int mainColor = 0;
    protected ViewPager viewPager;
    protected String[] titles;
    /**
     * Filled by handleIntent; the query fragment gets the same extra separately in initViews.
     */
    private String utmSource;
    public UITabBarView uiTabBar;
    public View tabLine;
    private PagerFragmentAdapter pagerAdapter;
    /**
     * Created in initViews; onKeyBack relies on it for the back key.
     */
    private DoubleClickExitHelper exitHelper;

    /**
     * Shown until the third tab is tapped once; the "bus_punch_card" preference keeps it hidden on
     * later launches.
     */
    private LinearLayout punchCardTipView;// 打卡tip
    /**
     * Both fragments are kept by initViews so that onActivityResult can forward results to them.
     */
    private BusOrderListFragment orderListFragment;
    private BusQueryFragment queryFragment;

    @Override
    protected String zxGeneratePageId() {
        // The first number groups this class's methods and the second picks the method; it is
        // passed again as dispatch's first argument, and the patch's return value is cast to the
        // method's type.
        if (PatchDispatcher.getPatch(283, 12) != null) {
            return (String) PatchDispatcher.getPatch(283, 12).dispatch(12, new Object[0], this);
        }
        return "10320672740";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(283, 13) != null) {
            return (String) PatchDispatcher.getPatch(283, 13).dispatch(13, new Object[0], this);
        }
        return "10320672749";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(283, 14) != null) {
            return (String) PatchDispatcher.getPatch(283, 14).dispatch(14, new Object[0], this);
        }
        return "10320672753";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each method first checks getPatch with its own index; when that returns non-null, the call
        // goes there and none of the body below runs, super calls included.
        if (PatchDispatcher.getPatch(283, 1) != null) {
            PatchDispatcher.getPatch(283, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // Must run before initViews, which reads mainColor.
            mainColor = AppViewUtil.getColorById(this, R.color.main_color);
            setContentView(R.layout.activity_main_bus);
            initViews();
            // Runs after initViews because it needs viewPager to exist.
            handleIntent();
            initData();
        }
    }

    @Override
    public void initStatusBar() {
        if (PatchDispatcher.getPatch(283, 2) != null) {
            PatchDispatcher.getPatch(283, 2).dispatch(2, new Object[0], this);
        } else {
            setStatusBarForImageView(0, null);
        }
    }

    /**
     * With no patch this method does nothing; it is the last step of onCreate.
     */
    private void initData() {
        if (PatchDispatcher.getPatch(283, 3) != null) {
            PatchDispatcher.getPatch(283, 3).dispatch(3, new Object[0], this);
        }
    }

    private void handleIntent() {
        if (PatchDispatcher.getPatch(283, 4) != null) {
            PatchDispatcher.getPatch(283, 4).dispatch(4, new Object[0], this);
        } else {
            Intent intent = getIntent();
            int position = intent.getIntExtra("position", 0);
            utmSource = intent.getStringExtra("utmSource");
            // Position 0 is skipped because setAdapter already shows page 0; a missing extra also
            // gives 0.
            if (position != 0 && null != viewPager) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        if (PatchDispatcher.getPatch(283, 5) != null) {
            PatchDispatcher.getPatch(283, 5).dispatch(5, new Object[0], this);
        } else {
            // Ship clients label the first tab as ship tickets; every other client type labels it
            // as bus tickets.
            String busTicket = Config.ClientType.SHIP_GJ == Config.clientType ? "船票" : "汽车票";

            exitHelper = new DoubleClickExitHelper(this);
            titles = getResources().getStringArray(R.array.title_main);

            tabLine = findViewById(R.id.tabLine);
            uiTabBar = (UITabBarView) findViewById(R.id.uiTabBar);
            uiTabBar.setDefalultTxtColor(Color.parseColor("#666666"));
            uiTabBar.setSelectTxtColor(mainColor);

            // The three arrays are parallel: entry i gives tab i its unselected icon, selected
            // icon and label. Their order must match the fragment list below, since a tab index is
            // used directly as a page index.
            int[] mPics = new int[]{R.drawable.bus_main_ico_bus_new, R.drawable.bus_main_ico_order_new, R.drawable.bus_main_ico_my_new};
            int[] mCurrentPics = new int[]{R
                    .drawable.bus_main_ico_bus_new_sel, R.drawable.bus_main_ico_order_new_sel, R.drawable.bus_main_ico_my_new_sel};
            String[] mText = new String[]{busTicket, "订单", "我的"};
            uiTabBar.setData(mPics, mCurrentPics, mText);
            uiTabBar.setRadioButtonClickListener(new TabClickListener());

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            // With only three pages, a limit of 3 keeps every fragment alive once created, so
            // switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            punchCardTipView = (LinearLayout) findViewById(R.id.ll_punch_card_tip);
            // A missing preference reads as false, so the tip shows on a first launch.
            punchCardTipView.setVisibility(SharedPreferencesHelper.getBoolean("bus_punch_card", false) ? View.GONE : View.VISIBLE);

            // 设置Adatper
            pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
            ArrayList<Fragment> list = new ArrayList<Fragment>();
            BusQueryFragment fr = new BusQueryFragment();
            Bundle busQueryBundle = new Bundle();
            // Read from the intent directly because handleIntent, which fills the utmSource field,
            // runs after this method.
            busQueryBundle.putString("utmSource", getIntent().getStringExtra("utmSource"));
            fr.setArguments(busQueryBundle);
            list.add(fr);
            queryFragment = fr;
            orderListFragment = new BusOrderListFragment();
            Bundle orderListBundle = new Bundle();
            // The order list fragment receives the color through its arguments.
            orderListBundle.putInt("mMainColor", mainColor);
            orderListFragment.setArguments(orderListBundle);
            list.add(orderListFragment);
            list.add(new PersonalCenterFragment());
            // The list order fixes page indices 0 (query), 1 (orders) and 2 (personal center),
            // which tab clicks, trainToHome and "position" extras all rely on.
            pagerAdapter.setFragments(list);
            viewPager.setAdapter(pagerAdapter);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (PatchDispatcher.getPatch(284, 1) != null) {
                        PatchDispatcher.getPatch(284, 1).dispatch(1, new Object[]{position}, this);
                    } else {
                        // Keeps the tab bar in sync when the user swipes; itemClick handles the
                        // opposite direction.
                        uiTabBar.selectItem(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Without a patch, scroll events and scroll-state changes have no effect.
                    if (PatchDispatcher.getPatch(284, 2) != null) {
                        PatchDispatcher.getPatch(284, 2).dispatch(2, new Object[]{position, positionOffset, positionOffsetPixels}, this);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (PatchDispatcher.getPatch(284, 3) != null) {
                        PatchDispatcher.getPatch(284, 3).dispatch(3, new Object[]{state}, this);
                    }
                }
            });
        }
    }

    public void trainToHome() {
        if (PatchDispatcher.getPatch(283, 6) != null) {
            PatchDispatcher.getPatch(283, 6).dispatch(6, new Object[0], this);
        } else {
            // Unlike the tab and intent jumps, this call uses the default smooth scroll.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Non-static so it can reach viewPager and punchCardTipView.
     */
    public class TabClickListener implements UITabBarView.RadioButtonClickListener {

        @Override
        public void itemClick(int index) {
            if (PatchDispatcher.getPatch(287, 1) != null) {
                PatchDispatcher.getPatch(287, 1).dispatch(1, new Object[]{index}, this);
            } else {
                // No scroll animation, so a tap jumps straight to the page. Index 0 also logs
                // "JD_0427", index 1 only switches, and index 2 hides the tip and saves the flag
                // that keeps it hidden.
                viewPager.setCurrentItem(index, false);
                switch (index) {
                    case 0:
                        addUmentEventWatch("JD_0427");
                        break;
                    case 1:
                        break;
                    case 2:
                        punchCardTipView.setVisibility(View.GONE);
                        SharedPreferencesHelper.setBoolean("bus_punch_card", true);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(283, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(283, 7).dispatch(7, new Object[]{keyCode, event}, this)).booleanValue();
        }
        // The back key goes to exitHelper, whose result is returned. Any other key code falls
        // through to the base onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return exitHelper.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(283, 8) != null) {
            PatchDispatcher.getPatch(283, 8).dispatch(8, new Object[]{requestCode, resultCode, data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only successful results are forwarded, to the order list and query fragments, once
            // they exist (the query fragment's ship pickers are started from this Activity).
            if (resultCode == Activity.RESULT_OK && orderListFragment != null) {
                orderListFragment.onActivityResult(requestCode, resultCode, data);
                queryFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(283, 9) != null) {
            PatchDispatcher.getPatch(283, 9).dispatch(9, new Object[0], this);
        } else {
            super.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchDispatcher.getPatch(283, 10) != null) {
            PatchDispatcher.getPatch(283, 10).dispatch(10, new Object[]{intent}, this);
        } else {
            // Unlike handleIntent, position 0 is applied here too, so a new intent without the
            // extra returns the pager to the first page; utmSource is not updated.
            int position = intent.getIntExtra("position", 0);
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    private void checkAppUpgrade() {
        if (PatchDispatcher.getPatch(283, 11) != null) {
            PatchDispatcher.getPatch(283, 11).dispatch(11, new Object[0], this);
        } else {
            // The request reports its response through the listener below.
            BusUpgradeApi boatUpgradeApi = new BusUpgradeApi();
            BaseApiImpl.IPostListener listen = new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    // The posted object is cast to the upgrade response type without a check.
                    handleUpgradeResult((ApiReturnValue<BusUpgradeModel>) object);
                }

                public void handleUpgradeResult(ApiReturnValue<BusUpgradeModel> returnValue) {
                    if (PatchDispatcher.getPatch(285, 1) != null) {
                        PatchDispatcher.getPatch(285, 1).dispatch(1, new Object[]{returnValue}, this);
                    } else {
                        // A null, failed or empty response ends here without showing anything.
                        if (returnValue != null && returnValue.isOk()) {
                            BusUpgradeModel busUpgradeReturnValue = returnValue.getReturnValue();
                            if (busUpgradeReturnValue != null) {
                                AppUpgradeConfigModel configModel = new AppUpgradeConfigModel();
                                configModel.setRemind(true);
                                configModel.setUpgradeTitle(busUpgradeReturnValue.title);
                                // Type "1" gives an optional update, and any other non-empty type
                                // such as "2" forces it. A null or empty type leaves the model's
                                // own default.
                                if (StringUtil.strIsNotEmpty(busUpgradeReturnValue.type)) {
                                    if (busUpgradeReturnValue.type.equals("1")) {
                                        configModel.setForceUpdate(false);
                                    } else {
                                        configModel.setForceUpdate(true);
                                    }
                                }
                                configModel.setUpgradeDesc(busUpgradeReturnValue.desc);
                                configModel.setUpgradeUrl(busUpgradeReturnValue.url);
                                // The version code is always set to 100, while the version name
                                // comes from the server.
                                configModel.setVersionCode(100);
                                configModel.setVersionName(busUpgradeReturnValue.version);

                                // The dialog is owned by this Activity through MainActivity.this,
                                // not the anonymous listener.
                                UpdateManager updateManager = new UpdateManager(MainActivity.this, configModel);
                                updateManager.setListener(new UpdateManager.UpdateListener() {
                                    @Override
                                    public void onStatusChanged(int status) {
                                        if (PatchDispatcher.getPatch(286, 1) != null) {
                                            PatchDispatcher.getPatch(286, 1).dispatch(1, new Object[]{status}, this);
                                        } else {
                                            // Status 1 and 2 are the optional dialog being shown
                                            // and clicked, and 3 and 4 the same for the forced
                                            // one. Any other status logs nothing.
                                            if (status == 1) {
                                                addUmentEventWatch("bus_home_update_show");
                                            } else if (status == 2) {
                                                addUmentEventWatch("bus_home_update_clicked");
                                            } else if (status == 3) {
                                                addUmentEventWatch("bus_home_update_forced_show");
                                            } else if (status == 4) {
                                                addUmentEventWatch("bus_home_update_forced_clicked");
                                            }
                                        }
                                    }
                                });
                                // Called only after setListener, so the first status change is
                                // already reported.
                                updateManager.checkForUpdate();
                            }
                        }
                    }
                }

            };
            boatUpgradeApi.getUpgrade(listen);
        }
    }

}

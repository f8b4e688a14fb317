/*
 * Home tab that hosts two monitor child pages in a ViewPager: a MonitorListFragment at index 0 and
 * a fragment obtained from Bus.callData at index 1, with a FlightSwitchButton kept in step.
 * onCreateView inflates the layout, then runs initViews, initSwitchAndPager and initPagerAdapter
 * in that order; the adapter step needs the viewPager field set by the step before it. The switch
 * moves the pager, and the pager's onPageSelected moves the switch back, so either control updates
 * the other. Header clicks are passed to child fragments: add goes to the current page, share goes
 * to the first. Each method first checks PatchDispatcher for a replacement taking the same
 * arguments.
 */
package com.zt.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.config.ZTConfig;
import com.zt.base.interfaces.OnMonitorHeadListener;
import com.zt.base.interfaces.OnResume;
import com.zt.base.uc.ChildPageSelector;
import com.zt.base.uc.FlightSwitchButton;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.HomeMonitorFragmentAdapter;
import com.zt.train.fragment.MonitorListFragment;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subcriber;

public class HomeMonitorFragment extends BaseFragment implements View.OnClickListener, OnResume,ChildPageSelector {

    private View rootView;
    private TextView titleView;
    private FlightSwitchButton switchButton;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4793, 1) != null) {
            return (View) PatchDispatcher.getPatch(4793, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        SYLog.info("HomeMonitorFragment","onCreateView");
        // Inflated with a null parent, so the root's layout_ attributes get no container to apply
        // to.
        rootView = inflater.inflate(R.layout.fragment_home_monitor, null);
        initViews();
        initSwitchAndPager();
        initPagerAdapter();
        return rootView;
    }

    private void initViews(){
        if (PatchDispatcher.getPatch(4793, 2) != null) {
            PatchDispatcher.getPatch(4793, 2).dispatch(2, new Object[0], this);
            return;
        }
        Bundle bundle = getArguments();
        // With no arguments or no showBack key, the value is false: the win-monitor view is shown
        // and the back view hidden. When showBack is true, the two swap.
        boolean showBack = bundle != null?bundle.getBoolean("showBack",false):false;
        if (showBack){
            AppViewUtil.setVisibility(rootView, R.id.back_layout, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.layout_win_monitor, View.GONE);
        }else {
            AppViewUtil.setVisibility(rootView, R.id.back_layout, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.layout_win_monitor, View.VISIBLE);
        }
        // Listeners are set on both views whatever their visibility; a GONE view gets no clicks.
        AppViewUtil.setClickListener(rootView, R.id.back_layout, this);
        AppViewUtil.setClickListener(rootView, R.id.layout_win_monitor, this);
        AppViewUtil.setClickListener(rootView, R.id.monitor_add, this);
        View topView = rootView.findViewById(R.id.topView);
        titleView = (TextView) rootView.findViewById(R.id.txt_win_monitor);
        // The topView spacer is given the status bar height; context comes from BaseFragment.
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(context)));
    }

    private void initSwitchAndPager(){
        if (PatchDispatcher.getPatch(4793, 3) != null) {
            PatchDispatcher.getPatch(4793, 3).dispatch(3, new Object[0], this);
            return;
        }
        switchButton = (FlightSwitchButton) AppViewUtil.findViewById(rootView, R.id.monitor_switch_button);
        // switchClickListener and pageChangeListener are field initializers, so they already exist
        // when onCreateView runs.
        switchButton.setSwitchClickListener(switchClickListener);
        viewPager = (ViewPager) AppViewUtil.findViewById(rootView, R.id.monitor_view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The tag text comes from ZTConfig and defaults to NEW. An empty configured value hides
        // the tag view.
        String monitorTag = ZTConfig.getString("home_flight_monitor_tag", "NEW");
        AppViewUtil.setText(rootView, R.id.flight_monitor_tag, monitorTag);
        AppViewUtil.setVisibility(rootView, R.id.flight_monitor_tag, StringUtil.strIsEmpty(monitorTag)?View.GONE:View.VISIBLE);
    }

    private void initPagerAdapter(){
        if (PatchDispatcher.getPatch(4793, 4) != null) {
            PatchDispatcher.getPatch(4793, 4).dispatch(4, new Object[0], this);
            return;
        }
        // After recreation, the child FragmentManager already holds the restored children, and
        // they are reused so no duplicates are added. New ones are built only when it has none.
        // Their order, train at 0 and flight at 1, must match the switch mapping and the page
        // names in onPageSelected(String...).
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (PubFun.isEmpty(fragments)){
            fragments = new ArrayList<>();
            fragments.add(new MonitorListFragment());
            fragments.add((Fragment) Bus.callData (context,"flightbushost/getFlightMonitorListFragment"));
        }
        //adapter
        HomeMonitorFragmentAdapter pagerAdapter = new HomeMonitorFragmentAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchDispatcher.getPatch(4794, 1) != null) {
                PatchDispatcher.getPatch(4794, 1).dispatch(1, new Object[]{position, positionOffset, positionOffsetPixels}, this);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchDispatcher.getPatch(4794, 2) != null) {
                PatchDispatcher.getPatch(4794, 2).dispatch(2, new Object[]{position}, this);
                return;
            }
            // Position 0 selects the left side of the switch and any other position selects the
            // right. Reaching position 1 also logs home_qp.
            switchButton.selectLeft(position==0);
            if (position==1){
                addUmentEventWatch("home_qp");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchDispatcher.getPatch(4794, 3) != null) {
                PatchDispatcher.getPatch(4794, 3).dispatch(3, new Object[]{state}, this);
            }
        }
    };

    FlightSwitchButton.SwitchButtonClickListener switchClickListener = new FlightSwitchButton.SwitchButtonClickListener() {
        @Override
        public void onclick(boolean status) {
            if (PatchDispatcher.getPatch(4795, 1) != null) {
                PatchDispatcher.getPatch(4795, 1).dispatch(1, new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // status true means the left side, which maps to page 0. False maps to page 1 and logs
            // c_qp_flt_jk. The page change then fires onPageSelected above, which sets the switch
            // to the same side again.
            if (!status){
                addUmentEventWatch("c_qp_flt_jk");
            }
            viewPager.setCurrentItem(status?0:1);
        }
    };

    /**
     * Handles events tagged CHANGE_SHARE_TITLE. It writes to titleView, so initViews must already
     * have run.
     */
    @Subcriber(tag = "CHANGE_SHARE_TITLE")
    public void changeShareTitle(String title) {
        if (PatchDispatcher.getPatch(4793, 5) != null) {
            PatchDispatcher.getPatch(4793, 5).dispatch(5, new Object[]{title}, this);
            return;
        }
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4793, 6) != null) {
            PatchDispatcher.getPatch(4793, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        int id =  v.getId();
        if ( id == R.id.monitor_add) {
            addMonitorOnCurrentPage();
        }
        else if ( id == R.id.layout_win_monitor) {
            shareMonitor();
             addUmentEventWatch("qpl_share");
        }
        else if ( id == R.id.back_layout) {
            activity.finish();
        }
    }


    // 通知当前子页面恢复
    @Override
    public void setResume() {
        if (PatchDispatcher.getPatch(4793, 7) != null) {
            PatchDispatcher.getPatch(4793, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Does nothing until the fragment's view exists.
        if (getView() != null && getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (!PubFun.isEmpty(fragments)) {
                // Relies on the child list order matching pager positions. A child that does not
                // implement OnResume is skipped.
                Fragment fragment = fragments.get(getCurrentPosition());
                if (fragment instanceof OnResume) {
                    ((OnResume) fragment).setResume();
                }
            }
        }
    }

    /**
     * 分享(无论当前是哪一页, 都由第一个子页面处理)
     */
    private void shareMonitor() {
        if (PatchDispatcher.getPatch(4793, 8) != null) {
            PatchDispatcher.getPatch(4793, 8).dispatch(8, new Object[0], this);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!PubFun.isEmpty(fragments)) {
            Fragment fragment = fragments.get(0);
            if(fragment instanceof OnMonitorHeadListener) {
                ((OnMonitorHeadListener) fragment).onShare();
            }
        }
    }

    /**
     * 添加监控(由当前子页面处理)
     */
    private void addMonitorOnCurrentPage() {
        if (PatchDispatcher.getPatch(4793, 9) != null) {
            PatchDispatcher.getPatch(4793, 9).dispatch(9, new Object[0], this);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!PubFun.isEmpty(fragments)) {
            // Uses the pager's current item as the index into the child list, so page 1 sends add
            // to the flight child. Children that do not implement OnMonitorHeadListener ignore it.
            Fragment fragment = fragments.get(getCurrentPosition());

            if(fragment instanceof OnMonitorHeadListener) {
                ((OnMonitorHeadListener) fragment).addMonitor();
            }
        }
    }

    private int getCurrentPosition(){
        if (PatchDispatcher.getPatch(4793, 10) != null) {
            return (Integer) PatchDispatcher.getPatch(4793, 10).dispatch(10, new Object[0], this);
        }
        return viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(final String pageName, String pageParam, boolean isFirstWithCurrentPage, final Bundle bundle) {
        if (PatchDispatcher.getPatch(4793, 11) != null) {
            PatchDispatcher.getPatch(4793, 11).dispatch(11,
                    new Object[]{pageName, pageParam, Byte.valueOf(isFirstWithCurrentPage ? (byte) 1 : (byte) 0), bundle}, this);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4796, 1) != null) {
                    PatchDispatcher.getPatch(4796, 1).dispatch(1, new Object[0], this);
                    return;
                }
                int position = 0;
                switch (pageName){
                    case "home_monitor_train":
                        position = 0;
                        break;
                    case "home_monitor_flight":
                        position = 1;
                        break;
                }
                viewPager.setCurrentItem(position,true);
            }
        },100);
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4793, 12) != null) {
            PatchDispatcher.getPatch(4793, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Beyond the base onResume, this only logs. Child pages are resumed through setResume
        // instead.
        super.onResume();
        SYLog.info("HomeMonitorFragment","onResume");
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(4793, 13) != null) {
            PatchDispatcher.getPatch(4793, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Only logs after the base onDestroy; no listeners are removed here.
        super.onDestroy();
        SYLog.info("HomeMonitorFragment","onDestroy");
    }
}

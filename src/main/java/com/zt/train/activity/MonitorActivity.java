/*
 * Hosts the monitor list screen, whose list lives in a MonitorListFragment placed in flayContent.
 * The fragment receives the launching intent's extras, and this activity reads "openType" from the
 * same extras to decide where finishActivity goes. The add button calls the fragment's addMonitor.
 * The back button and back key both end in finishActivity, which may call a Bus route before or
 * instead of finish(). On each resume a one-time tip dialog may appear, and a pending contact
 * insert is scheduled after it. Every method first asks PatchDispatcher for a patch under its own
 * id; if one exists, the call is handed to it and the rest of the body is skipped.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareAPI;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.train.R;
import com.zt.train.fragment.MonitorListFragment;
import com.zt.train.helper.ContactInsertHelper;
import com.zt.train.helper.MonitorTipPrefs;

import ctrip.android.bus.Bus;

import org.simple.eventbus.EventBus;

@Route(path = "/train/monitorList")
public class MonitorActivity extends ZTBaseActivity {

    /**
     * Created in onCreate; onClick, onKeyBack and onActivityResult reach into it.
     */
    private MonitorListFragment monitorFragment;
    /**
     * Read from the "openType" extra and left at 0 when the activity starts without extras;
     * finishActivity branches on it.
     */
    private int openType = 0;// where to jump to open

    /**
     * Delay in milliseconds before the tip dialog, and before the contact insert when no dialog is
     * shown.
     */
    private static final long delayMillis = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5029, 1) != null) {
            PatchDispatcher.getPatch(5029, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_list);
        initViews();

        monitorFragment = new MonitorListFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            openType = bundle.getInt("openType");
        }
        // Ensures setArguments always receives a bundle, even when the activity is launched
        // without extras.
        if (null == bundle) bundle = new Bundle();
        monitorFragment.setArguments(bundle);
        // replace drops any fragment already in the container; commitAllowingStateLoss does not
        // throw if the state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayContent, monitorFragment).commitAllowingStateLoss();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(5029, 2) != null) {
            PatchDispatcher.getPatch(5029, 2).dispatch(2, new Object[0], this);
            return;
        }

        AppViewUtil.setClickListener(this, R.id.monitor_add, this);
        AppViewUtil.setClickListener(this, R.id.back_layout, this);
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5029, 3) != null) {
            PatchDispatcher.getPatch(5029, 3).dispatch(3, new Object[]{view}, this);
            return;
        }

        super.onClick(view);
        int id = view.getId();
        if (id == R.id.back_layout) {
            finishActivity();
        } else if (id == R.id.monitor_add) {
            monitorFragment.addMonitor();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5029, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(5029, 4).dispatch(4, new Object[]{new Integer(keyCode), event}, this);
        }

        // The back key first closes the fragment's speed-up popup if it is showing and consumes
        // the key without leaving; only otherwise does the screen finish.
        if (monitorFragment != null && monitorFragment.mSpeedUpPopupView != null) {
            if (monitorFragment.mSpeedUpPopupView.isShow()) {
                monitorFragment.mSpeedUpPopupView.hiden();
                return true;
            }
        }

        finishActivity();
        return true;
    }


    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5029, 5) != null) {
            PatchDispatcher.getPatch(5029, 5).dispatch(5, new Object[0], this);
            return;
        }

        super.onResume();
        // Runs on every resume; the MonitorTipPrefs flags decide whether there is anything to do.
        showWarningIfNeeded();
    }

    public void finishActivity() {
        if (PatchDispatcher.getPatch(5029, 6) != null) {
            PatchDispatcher.getPatch(5029, 6).dispatch(6, new Object[0], this);
            return;
        }

        // A bus app, or an openType equal to PERSONAL_CENTER_TO_MONITOR_LIST, just finishes.
        // Otherwise openType 29572 calls the transfer-detail route and returns without calling
        // finish(), while any other value, for example the default 0, calls the home route and
        // then finishes.
        if (!AppUtil.isBusApp() && openType != ZTConstant.PERSONAL_CENTER_TO_MONITOR_LIST) {
            if (openType == 29572) {
                Bus.callData(context, "mainbushost/showTransferDetail", "", null);
                return;
            } else {
                Bus.callData(context, "mainbushost/showHome", 0);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5029, 7) != null) {
            PatchDispatcher.getPatch(5029, 7).dispatch(7, new Object[0], this);
            return;
        }

        // Resets the stored status-change count and posts 1 under the tag "change_home_hint" to
        // EventBus subscribers, both before the base teardown.
        ZTSharePrefs.getInstance().putInt("monitor_status_change_count", 0);
        EventBus.getDefault().post(1, "change_home_hint");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5029, 8) != null) {
            PatchDispatcher.getPatch(5029, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment and then to the share SDK; any exception the SDK
        // throws is swallowed so result handling cannot crash the screen.
        monitorFragment.onActivityResult(requestCode, resultCode, data);

        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    private void showWarningIfNeeded() {
        if (PatchDispatcher.getPatch(5029, 9) != null) {
            PatchDispatcher.getPatch(5029, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (MonitorTipPrefs.shouldShowTip()) {
            // The tip flag is cleared when the dialog is queued, not when it closes.
            MonitorTipPrefs.dismissTip();
            // The Handler binds to the looper of the calling thread, here the one running
            // onResume, so the dialog is built on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5030, 1) != null) {
                        PatchDispatcher.getPatch(5030, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    String firstTimeTip = MonitorTipPrefs.getFirstTimeTip();
                    BaseBusinessUtil.showWaringDialog(MonitorActivity.this, "温馨提示", firstTimeTip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5031, 1) != null) {
                                PatchDispatcher.getPatch(5031, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }

                            // The contact insert is chained to the dialog's button, so with a tip
                            // it runs only after the user acknowledges it, with no extra delay.
                            scheduleTip(0);
                        }
                    });
                }
            }, delayMillis);
        } else {
            // Without a tip, the insert is queued after the same 200 ms delay.
            scheduleTip(delayMillis);
        }
    }

    private void scheduleTip(long delay) {
        if (PatchDispatcher.getPatch(5029, 10) != null) {
            PatchDispatcher.getPatch(5029, 10).dispatch(10, new Object[]{new Long(delay)}, this);
            return;
        }

        // run the pending contact insert after the given delay
        if (MonitorTipPrefs.isNewMonitorInsert()) {
            // The flag is cleared before the runnable is posted, not when it runs.
            MonitorTipPrefs.clearNewMonitorInsert();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5032, 1) != null) {
                        PatchDispatcher.getPatch(5032, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // Uses the activity as the context for inserting contacts from config.
                    ContactInsertHelper.insertContactsFromConfig(MonitorActivity.this);
                }
            }, delay);
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5029, 11) != null) {
            return (String) PatchDispatcher.getPatch(5029, 11).dispatch(11, new Object[0], this);
        }

        // Fixed page id returned for this hook; the next method returns a second one.
        return "10320660202";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5029, 12) != null) {
            return (String) PatchDispatcher.getPatch(5029, 12).dispatch(12, new Object[0], this);
        }

        return "10320660224";
    }
}

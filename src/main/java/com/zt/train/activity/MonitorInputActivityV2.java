/*
 * Shows one of two input fragments in a single frame_layout: a MonitorInputFragment tagged
 * TYPE_MONITOR and a CloudRobInputFragment tagged TYPE_CLOUD_ROB. Switching uses show and hide, so
 * the fragment that has been switched away from stays alive. initParams picks currentType from the
 * intent: a resign or student query forces monitor, and an empty type falls back to
 * BusinessUtil.getMonitorBookType(). A saved state overrides that choice before showFragmentByType
 * runs. Passenger-picker results and back-key presses are routed to the matching fragment through
 * the two nested listener interfaces. Every method first asks PatchDispatcher for a patch under
 * its own id and, if one exists, delegates to it and skips its body.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.BusinessUtil;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.fragment.CloudRobInputFragment;
import com.zt.train.fragment.MonitorInputFragment;
import com.zt.train6.model.Monitor;

import java.util.List;

public class MonitorInputActivityV2 extends ZTBaseActivity {
    /**
     * Both constants serve as fragment tags, as currentType values and as the value saved under
     * "type".
     */
    public static final String TYPE_MONITOR = "MONITOR";
    public static final String TYPE_CLOUD_ROB = "CLOUD_ROB";

    //當前類型
    private String currentType;
    //是否为改签 是否为学生
    private boolean isResign, isStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5060, 1) != null) {
            PatchDispatcher.getPatch(5060, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
        Bundle extras = getIntent().getExtras();
        initParams(extras);

        if (savedInstanceState != null) {
            // A saved "type" wins over the intent, with TYPE_MONITOR when the key is absent;
            // fragments restored by the FragmentManager keep their tags, so the show methods find
            // them instead of adding new ones.
            currentType = savedInstanceState.getString("type", TYPE_MONITOR);
        }

        showFragmentByType(currentType);
    }

    void initParams(Bundle extras) {
        if (PatchDispatcher.getPatch(5060, 2) != null) {
            PatchDispatcher.getPatch(5060, 2).dispatch(2, new Object[]{extras}, this);
            return;
        }
        // Assumes extras is non-null; the "Monitor" entry itself may be missing, in which case the
        // resign and student flags stay false.
        Monitor monitor = (Monitor) extras.getSerializable("Monitor");
        TrainQuery tq = null;
        if (monitor != null) {
            tq = monitor.getTq();
        }
        currentType = extras.getString("type");

        if (tq != null) {
            this.isResign = tq.isResign();
            this.isStudent = tq.isStudent();
        }

        // Example: a Monitor whose query is a resign opens the monitor form even if the intent
        // says CLOUD_ROB. With neither flag set, a "type" extra of CLOUD_ROB is kept, and an empty
        // one takes the business default.
        if (this.isResign || this.isStudent) {
            currentType = TYPE_MONITOR;
        } else {
            if (TextUtils.isEmpty(currentType)) {
                currentType = BusinessUtil.getMonitorBookType();
            }
        }
    }

    void showFragmentByType(String type) {
        if (PatchDispatcher.getPatch(5060, 3) != null) {
            PatchDispatcher.getPatch(5060, 3).dispatch(3, new Object[]{type}, this);
            return;
        }
        switch (type) {
            case TYPE_MONITOR:
                showMonitorInputFragment();
                break;
            case TYPE_CLOUD_ROB:
                showCloudRobInputFragment();
                break;
            // Any unrecognised type string falls back to the monitor form.
            default:
                showMonitorInputFragment();
                break;
        }
    }

    void showMonitorInputFragment() {
        if (PatchDispatcher.getPatch(5060, 4) != null) {
            PatchDispatcher.getPatch(5060, 4).dispatch(4, new Object[0], this);
            return;
        }
        MonitorInputFragment fragment = (MonitorInputFragment) getSupportFragmentManager().findFragmentByTag(TYPE_MONITOR);
        CloudRobInputFragment cloudRobFragment = (CloudRobInputFragment) getSupportFragmentManager().findFragmentByTag(TYPE_CLOUD_ROB);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new MonitorInputFragment();
            Bundle bundle = getIntent().getExtras();
            // currentType still holds the previous type here, since it is updated only just before
            // the commit. So switching from cloud-rob creates the monitor fragment with a fresh
            // bundle carrying the cloud-rob data converted by getCloudRobToMonitorData, not the
            // launch extras.
            if (TYPE_CLOUD_ROB.equals(currentType)) {
                bundle = new Bundle();
                if (cloudRobFragment != null) {
                    bundle.putSerializable("Monitor", cloudRobFragment.getCloudRobToMonitorData());
                }
            }
            fragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, fragment, TYPE_MONITOR);
        } else {
            transaction.show(fragment);
            if (TYPE_CLOUD_ROB.equals(currentType) && cloudRobFragment != null) {
                // An existing monitor fragment is refreshed with the converted cloud-rob data
                // instead of being recreated.
                fragment.refershData(cloudRobFragment.getCloudRobToMonitorData());
            }
        }

        if (cloudRobFragment != null) {
            transaction.hide(cloudRobFragment);
        }
        currentType = TYPE_MONITOR;
        // commitNow applies the transaction synchronously, so a findFragmentByTag right after this
        // call, as in onZLPassengerSelected, already sees the added fragment.
        transaction.commitNowAllowingStateLoss();
    }

    void showCloudRobInputFragment() {
        if (PatchDispatcher.getPatch(5060, 5) != null) {
            PatchDispatcher.getPatch(5060, 5).dispatch(5, new Object[0], this);
            return;
        }
        MonitorInputFragment fragment = (MonitorInputFragment) getSupportFragmentManager().findFragmentByTag(TYPE_MONITOR);
        CloudRobInputFragment cloudRobFragment = (CloudRobInputFragment) getSupportFragmentManager().findFragmentByTag(TYPE_CLOUD_ROB);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cloudRobFragment == null) {
            cloudRobFragment = new CloudRobInputFragment();
            Bundle bundle = getIntent().getExtras();
            // Mirrors the monitor path: coming from the monitor form, the new cloud-rob fragment
            // is seeded with getMonitorToCloudRobData instead of the launch extras.
            if (TYPE_MONITOR.equals(currentType)) {
                bundle = new Bundle();
                if (cloudRobFragment != null) {
                    bundle.putSerializable("Monitor", fragment.getMonitorToCloudRobData());
                }
            }
            cloudRobFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, cloudRobFragment, TYPE_CLOUD_ROB);
        } else {
            transaction.show(cloudRobFragment);
            // An existing cloud-rob fragment is refreshed with the converted monitor data when
            // switching from the monitor form.
            if (TYPE_MONITOR.equals(currentType)) {
                cloudRobFragment.refershData(fragment.getMonitorToCloudRobData());
            }
        }

        if (fragment != null) {
            transaction.hide(fragment);
        }
        currentType = TYPE_CLOUD_ROB;
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(5060, 6) != null) {
            PatchDispatcher.getPatch(5060, 6).dispatch(6, new Object[]{outState}, this);
            return;
        }
        super.onSaveInstanceState(outState);
        // Stored under "type" and read back in onCreate and onRestoreInstanceState.
        outState.putString("type", currentType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5060, 7) != null) {
            PatchDispatcher.getPatch(5060, 7).dispatch(7, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so this only resets the field after a
        // fragment has already been shown.
        currentType = savedInstanceState.getString("type");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5060, 8) != null) {
            PatchDispatcher.getPatch(5060, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only an OK result for request 4100 is handled. The "type" extra picks the target: "ZL"
        // carries Passenger objects for the monitor form, "DG" carries PassengerModel objects for
        // the cloud-rob form, and other values are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 4100) {
            String selectType = data.getStringExtra("type");
            switch (selectType) {
                case "ZL":
                    List<Passenger> passengerList = (List<Passenger>) data.getSerializableExtra("result");
                    // The target fragment is shown first so it exists and is visible before the
                    // selection is delivered.
                    showMonitorInputFragment();
                    onZLPassengerSelected(passengerList);
                    addUmentEventWatch("ke_zl");
                    break;
                case "DG":
                    List<PassengerModel> dgList = (List<PassengerModel>) data.getSerializableExtra("result");
                    showCloudRobInputFragment();
                    onDGPassengerSelected(dgList);
                    addUmentEventWatch("jke_dg");
                    break;
            }
        }

        // The base class receives every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5060, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(5060, 9).dispatch(9, new Object[]{new Integer(keyCode), event}, this);
        }
        // The key is always consumed; the activity never finishes itself here, so leaving is left
        // to the visible fragment.
        notifyOnBackPressed();
        return true;
    }

    void notifyOnBackPressed() {
        if (PatchDispatcher.getPatch(5060, 10) != null) {
            PatchDispatcher.getPatch(5060, 10).dispatch(10, new Object[0], this);
            return;
        }
        // No default branch, so any other currentType ignores the back key.
        switch (currentType) {
            case TYPE_MONITOR:
                notifyOnBackPressed(getSupportFragmentManager().findFragmentByTag(TYPE_MONITOR));
                break;
            case TYPE_CLOUD_ROB:
                notifyOnBackPressed(getSupportFragmentManager().findFragmentByTag(TYPE_CLOUD_ROB));
                break;
        }
    }

    void notifyOnBackPressed(Fragment fragment) {
        if (PatchDispatcher.getPatch(5060, 11) != null) {
            PatchDispatcher.getPatch(5060, 11).dispatch(11, new Object[]{fragment}, this);
            return;
        }
        // Missing or hidden fragments are skipped, so only the displayed form reacts to back.
        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        if (fragment instanceof BackPressListener) {
            ((BackPressListener) fragment).onBackPressed();
        }
    }


    void onZLPassengerSelected(List<Passenger> selected) {
        if (PatchDispatcher.getPatch(5060, 12) != null) {
            PatchDispatcher.getPatch(5060, 12).dispatch(12, new Object[]{selected}, this);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MonitorInputActivityV2.TYPE_MONITOR);
        // A fragment that does not implement the listener silently drops the selection.
        if (fragment instanceof PassengerSelectListener) {
            ((PassengerSelectListener) fragment).onPassengerSelected(selected);
        }
    }

    void onDGPassengerSelected(List<PassengerModel> selected) {
        if (PatchDispatcher.getPatch(5060, 13) != null) {
            PatchDispatcher.getPatch(5060, 13).dispatch(13, new Object[]{selected}, this);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MonitorInputActivityV2.TYPE_CLOUD_ROB);
        if (fragment instanceof PassengerSelectListener) {
            ((PassengerSelectListener) fragment).onPassengerSelected(selected);
        }
    }


    /**
     * Takes List<?> because the monitor form receives Passenger items and the cloud-rob form
     * receives PassengerModel items.
     */
    public interface PassengerSelectListener {
        void onPassengerSelected(List<?> beans);
    }

    /**
     * Lets the visible input fragment handle the back key that the activity consumes.
     */
    public interface BackPressListener {
        void onBackPressed();
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5060, 14) != null) {
            return (String) PatchDispatcher.getPatch(5060, 14).dispatch(14, new Object[0], this);
        }

        // Fixed page id returned for this hook; the next method returns a second one.
        return "10320669602";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5060, 15) != null) {
            return (String) PatchDispatcher.getPatch(5060, 15).dispatch(15, new Object[0], this);
        }

        return "10320669601";
    }
}

/*
 * Hosts one of two order-input fragments, ZL or DG, in a single frame and switches between them.
 * The type comes from the launching extras, the saved state, or a business default. Resigning
 * always forces ZL. Passenger-picker results, back presses and event-bus messages are routed to
 * whichever fragment is found by its tag. currentType is the shared state that records the visible
 * fragment and is saved across recreation. Nearly every method first asks PatchDispatcher for a
 * handler under its own id and, if one exists, hands the whole call to it.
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
import com.ixvefen.jsc.BaseService;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.interfaces.ICommonPassenger;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.SYLog;
import com.zt.train.R;
import com.zt.train.fragment.TBOrderInputDGFragment;
import com.zt.train.fragment.TBOrderInputZLFragment;
import com.zt.train.fragment.TBResignOrderInputZLFragment;
import com.zt.train.helper.StudentTicketDialogHelper.StudentTicketOptions;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * <p>描述：预订的Activity，按类型显示整零或单购界面</p>
 */
public class TBOrderInputActivity extends ZTBaseActivity {

    /**
     * Tag passed to SYLog for every lifecycle trace in this class.
     */
    public static final String LOG_TAG = "TB-OrderInputActivity";

    /**
     * TYPE_ZL and TYPE_DG are also the fragment tags, the value saved under "type", and the "type"
     * extra expected back from the passenger picker.
     */
    public static final String TYPE_ZL = "ZL";
    public static final String TYPE_DG = "DG";
    /**
     * The two TRANSFER types are accepted only as input; showFragmentByType maps them to DG and
     * ZL, so currentType never keeps them.
     */
    public static final String TYPE_DG_TRANSFER = "TYPE_DG_TRANSFER";
    public static final String TYPE_T6_TRANSFER = "TYPE_T6_TRANSFER";

    //记录显示的类型
    private String currentType;
    //是否是改签
    private boolean isResign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When getPatch returns a handler for (5358, 1), the arguments and this activity are
        // passed to it and the normal body is skipped entirely, including the super call.
        if (PatchDispatcher.getPatch(5358, 1) != null) {
            PatchDispatcher.getPatch(5358, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        SYLog.info(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_frame_layout);
        // initParams runs before the saved type is read, so a saved "type" overrides the launch
        // extras; a saved bundle lacking the key yields TYPE_ZL.
        initParams(getIntent().getExtras());
        if (savedInstanceState != null) {
            currentType = savedInstanceState.getString("type", TYPE_ZL);
            SYLog.info(LOG_TAG, "onCreate savedInstanceState type : " + currentType);
        }
        showFragmentByType(currentType);
        addUmentEventWatch("HB_orderedit");
        // Registration here is paired with unregister in onDestroy so the @Subcriber methods below
        // only receive events while the activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Expects a non-null extras bundle. It sets isResign from the "cq" TrainQuery and chooses
     * currentType with this precedence: resign forces ZL, then the "type" extra, then
     * BusinessUtil.getABBookType() when that extra is empty.
     */
    void initParams(Bundle extras) {
        if (PatchDispatcher.getPatch(5358, 2) != null) {
            PatchDispatcher.getPatch(5358, 2).dispatch(2, new Object[]{extras}, this);
            return;
        }
        TrainQuery trainQuery = (TrainQuery) extras.getSerializable("cq");
        currentType = extras.getString("type");
        if (trainQuery != null) {
            isResign = trainQuery.isResign();
        } else {
            // With no TrainQuery, isResign stays false and the case is only reported through
            // pushLog, so the type is chosen as for a normal booking.
            BaseService.getInstance().pushLog("nativeError", "trainQuery is null", new ZTCallbackBase<JSONObject>());
        }
        if (isResign) {
            currentType = TYPE_ZL;
        } else if (TextUtils.isEmpty(currentType)) {
            //当前预订模式
            currentType = BusinessUtil.getABBookType();
        }
    }

    /**
     * 根据类型进行选择
     */
    void showFragmentByType(String type) {
        if (PatchDispatcher.getPatch(5358, 3) != null) {
            PatchDispatcher.getPatch(5358, 3).dispatch(3, new Object[]{type}, this);
            return;
        }
        switch (type) {
            case TYPE_DG_TRANSFER:
            case TYPE_DG: {
                showDGFragment();
                break;
            }
            case TYPE_T6_TRANSFER:
            case TYPE_ZL: {
                showZLFragment();
                break;
            }
            // Any unrecognised type, for example "X", falls back to the ZL screen.
            default:
                showZLFragment();
                break;

        }
    }

    /**
     * 显示整零
     */
    void showZLFragment() {
        if (PatchDispatcher.getPatch(5358, 4) != null) {
            PatchDispatcher.getPatch(5358, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Fragments restored by the fragment manager after recreation are found by tag here and
        // shown again rather than added a second time.
        Fragment zlFragment = getSupportFragmentManager().findFragmentByTag(TYPE_ZL);
        Fragment dgFragment = getSupportFragmentManager().findFragmentByTag(TYPE_DG);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (zlFragment == null) {
            zlFragment = getZLFragment();
            // The fragment receives the activity's launch extras as its arguments.
            zlFragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.frame_layout, zlFragment, TYPE_ZL);
        } else {
            transaction.show(zlFragment);
        }
        if (dgFragment != null) {
            transaction.hide(dgFragment);
        }
        // currentType is normalised to TYPE_ZL whatever type was requested, so saved state and
        // back handling only ever see ZL or DG.
        currentType = TYPE_ZL;
        // commitNow makes the fragment attached before returning, so callers that look it up by
        // tag right afterwards, such as onZLPassengerSelected, find it. AllowingStateLoss avoids
        // an exception when this runs after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 根据是否改签获取整零Fragment
     */
    Fragment getZLFragment() {
        Fragment fragment;
        if (PatchDispatcher.getPatch(5358, 5) != null) {
            // Unlike the void methods, the handler's return value is used directly as the
            // fragment.
            return (Fragment) PatchDispatcher.getPatch(5358, 5).dispatch(5, new Object[0], this);
        }
        // A resigning flow gets TBResignOrderInputZLFragment; it is still tagged TYPE_ZL, so the
        // rest of the activity treats both alike.
        if (isResign) {
            fragment = new TBResignOrderInputZLFragment();
        } else {
            fragment = new TBOrderInputZLFragment();
        }
        return fragment;
    }

    /**
     * 显示单购
     */
    void showDGFragment() {
        if (PatchDispatcher.getPatch(5358, 6) != null) {
            PatchDispatcher.getPatch(5358, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Mirrors showZLFragment with the roles swapped: add or show DG, hide ZL, record TYPE_DG,
        // and commit synchronously.
        Fragment zlFragment = getSupportFragmentManager().findFragmentByTag(TYPE_ZL);
        Fragment dgFragment = getSupportFragmentManager().findFragmentByTag(TYPE_DG);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (dgFragment == null) {
            dgFragment = new TBOrderInputDGFragment();
            dgFragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.frame_layout, dgFragment, TYPE_DG);
        } else {
            transaction.show(dgFragment);
        }
        if (zlFragment != null) {
            transaction.hide(zlFragment);
        }
        currentType = TYPE_DG;
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(5358, 7) != null) {
            PatchDispatcher.getPatch(5358, 7).dispatch(7, new Object[]{outState}, this);
            return;
        }

        super.onSaveInstanceState(outState);
        // Stores the normalised type read back by onCreate and onRestoreInstanceState.
        outState.putString("type", currentType);
        SYLog.info(LOG_TAG, "onSaveInstanceState : " + currentType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5358, 8) != null) {
            PatchDispatcher.getPatch(5358, 8).dispatch(8, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        currentType = savedInstanceState.getString("type");
        SYLog.info(LOG_TAG, "onRestoreInstanceState : " + currentType);
    }

    /**
     * 处理乘客选择界面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5358, 9) != null) {
            PatchDispatcher.getPatch(5358, 9).dispatch(9, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only RESULT_OK results for request code 4100 are handled; every result, handled or not,
        // still reaches super afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 4100) {
            String passengerType = data.getStringExtra("type");
            List passengers = null;
            switch (passengerType) {
                case TYPE_ZL: {
                    passengers = (List) data.getSerializableExtra("result");
                    boolean isAssignee = data.getBooleanExtra("isAssignee", false);
                    // The target fragment is shown first so it exists and is visible before the
                    // passengers are delivered to it.
                    showZLFragment();
                    onZLPassengerSelected(passengers, isAssignee);
                    break;
                }
                case TYPE_DG: {
                    passengers = (List) data.getSerializableExtra("result");
                    // For DG the element type of the first passenger picks the delivery path: a
                    // Passenger list goes to onMergedPassengerSelected and a PassengerModel list
                    // to onDGPassengerSelected. Any other type is shown but receives nothing.
                    ICommonPassenger passengerModel = (ICommonPassenger) passengers.get(0);
                    showDGFragment();
                    if (passengerModel instanceof Passenger) {
                        onMergedPassengerSelected(passengers);
                    } else if (passengerModel instanceof PassengerModel) {
                        onDGPassengerSelected(passengers);
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5358, 10) != null) {
            // The handler's Boolean result is unboxed and returned in place of the default.
            return ((Boolean) PatchDispatcher.getPatch(5358, 10).dispatch(10, new Object[]{new Integer(keyCode), event}, this)).booleanValue();
        }
        notifyOnBackPressed();
        // Returning true reports the key as handled, leaving any close or navigation decision to
        // the visible fragment.
        return true;
    }

    void notifyOnBackPressed() {
        if (PatchDispatcher.getPatch(5358, 11) != null) {
            PatchDispatcher.getPatch(5358, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Only TYPE_ZL and TYPE_DG are matched, which is all currentType holds once a fragment has
        // been shown.
        switch (currentType) {
            case TYPE_ZL:
                notifyOnBackPressed(getSupportFragmentManager().findFragmentByTag(TYPE_ZL));
                break;
            case TYPE_DG:
                notifyOnBackPressed(getSupportFragmentManager().findFragmentByTag(TYPE_DG));
                break;
        }
    }

    void notifyOnBackPressed(Fragment fragment) {
        if (PatchDispatcher.getPatch(5358, 12) != null) {
            PatchDispatcher.getPatch(5358, 12).dispatch(12, new Object[]{fragment}, this);
            return;
        }
        // A missing or hidden fragment is ignored, so only the fragment the user sees reacts to
        // back.
        if (fragment == null || !fragment.isVisible()) return;
        if (fragment instanceof BackPressable) {
            ((BackPressable) fragment).onBackPressed();
        }
    }

    void onZLPassengerSelected(List<Passenger> passengers, boolean isAssignee) {
        if (PatchDispatcher.getPatch(5358, 13) != null) {
            // The boolean is boxed as a Byte for the handler: true becomes 1 and false becomes 0.
            PatchDispatcher.getPatch(5358, 13).dispatch(13, new Object[]{passengers, new Byte(isAssignee ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Fragment zlFragment = getSupportFragmentManager().findFragmentByTag(TYPE_ZL);
        // isAssignee from the ZL picker result is passed on as the listener's second argument; the
        // DG paths always pass false.
        if (zlFragment instanceof PassengerSelectListener) {
            ((PassengerSelectListener) zlFragment).onPassengerSelected(passengers, isAssignee);
        }
    }

    void onDGPassengerSelected(List<PassengerModel> models) {
        if (PatchDispatcher.getPatch(5358, 14) != null) {
            PatchDispatcher.getPatch(5358, 14).dispatch(14, new Object[]{models}, this);
            return;
        }
        Fragment dgFragment = getSupportFragmentManager().findFragmentByTag(TYPE_DG);
        if (dgFragment instanceof PassengerSelectListener) {
            ((PassengerSelectListener) dgFragment).onPassengerSelected(models, false);
        }
    }

    /**
     * 将选中的合并乘客传给单购界面
     */
    void onMergedPassengerSelected(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(5358, 15) != null) {
            PatchDispatcher.getPatch(5358, 15).dispatch(15, new Object[]{passengers}, this);
            return;
        }
        Fragment dgFragment = getSupportFragmentManager().findFragmentByTag(TYPE_DG);
        if (dgFragment instanceof PassengerSelectListener) {
            ((PassengerSelectListener) dgFragment).onPassengerSelected(passengers, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5358, 16) != null) {
            PatchDispatcher.getPatch(5358, 16).dispatch(16, new Object[0], this);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no tag, this receives any StudentTicketOptions posted on the default channel; a
     * non-null one closes the booking screen.
     */
    @Subcriber
    public void onReSetOrderEvent(StudentTicketOptions studentTicketOptions) {
        if (PatchDispatcher.getPatch(5358, 17) != null) {
            PatchDispatcher.getPatch(5358, 17).dispatch(17, new Object[]{studentTicketOptions}, this);
            return;
        }
        if (studentTicketOptions != null) {
            finish();
        }
    }

    /**
     * 切换到单购界面并且默认填充上个界面选中的乘客信息
     */
    @Subcriber(tag = "ZL_TO_DG")
    private void onZLToDGPassengers(List<PassengerModel> alreadySelected) {
        // Shares the "ZL_TO_DG" tag with onZLToDGEvent; the posted object's type, a List here and
        // a JSONObject there, decides which one runs.
        if (PatchDispatcher.getPatch(5358, 18) != null) {
            PatchDispatcher.getPatch(5358, 18).dispatch(18, new Object[]{alreadySelected}, this);
            return;
        }
        // The order matters. showDGFragment commits synchronously so the DG fragment exists, then
        // default insurance is set, then the ZL passengers are handed over. Finally "zl_to_dg" is
        // posted under SET_ORDER_CHANNEL.
        showDGFragment();
        applyDefaultInsurance();
        onDGPassengerSelected(alreadySelected);
        EventBus.getDefault().post("zl_to_dg", "SET_ORDER_CHANNEL");
    }

    /**
     * 单购默认选择保险信息
     */
    private void applyDefaultInsurance() {
        if (PatchDispatcher.getPatch(5358, 19) != null) {
            PatchDispatcher.getPatch(5358, 19).dispatch(19, new Object[0], this);
            return;
        }
        Fragment dgFragment = getSupportFragmentManager().findFragmentByTag(TYPE_DG);
        // Default insurance is only set when the tagged fragment really is a
        // TBOrderInputDGFragment.
        if (dgFragment instanceof TBOrderInputDGFragment) {
            ((TBOrderInputDGFragment) dgFragment).setDefaultInsurance(true);
        }
    }

    @Subcriber(tag = "ZL_TO_DG")
    private void onZLToDGEvent(JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(5358, 20) != null) {
            PatchDispatcher.getPatch(5358, 20).dispatch(20, new Object[]{jsonObject}, this);
            return;
        }
        // Switches to DG without carrying passengers or setting insurance, but still announces
        // "zl_to_dg" on SET_ORDER_CHANNEL.
        showDGFragment();
        EventBus.getDefault().post("zl_to_dg", "SET_ORDER_CHANNEL");
    }

    /**
     * 切换回整零界面
     */
    @Subcriber(tag = "ZL_BOOK")
    private void onZLBookEvent(int fromType) {
        // The int is boxed as an Integer for the handler.
        if (PatchDispatcher.getPatch(5358, 21) != null) {
            PatchDispatcher.getPatch(5358, 21).dispatch(21, new Object[]{new Integer(fromType)}, this);
            return;
        }
        showZLFragment();
        addUmentEventWatch ( "force_login_12306" );
    }

    /**
     * Implemented by the order-input fragments to receive picked passengers. The list may hold
     * Passenger or PassengerModel items, hence the wildcard.
     */
    public interface PassengerSelectListener {
        void onPassengerSelected(List<?> passengers, boolean fromTouristTicket);
    }

    /**
     * Fragments implementing this get the back key only while visible; others are silently
     * skipped.
     */
    public interface BackPressable {
        void onBackPressed();
    }

}

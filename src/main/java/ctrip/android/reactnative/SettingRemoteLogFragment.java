/*
 * A settings screen for the WebSocket debug log server. Its fragment tag picks one of two setups.
 * The CRN setup lets the user save a custom or default server address. The common setup does the
 * same and also shows a persisted on/off log switch. Views are bound in onActivityCreated, after
 * which a local broadcast receiver is registered. That receiver is unregistered in onDestroyView,
 * and the view fields are cleared there. The connection label is recomputed from CRNLogClient at
 * startup, after each button press and on each status broadcast.
 */
package ctrip.android.reactnative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;

public class SettingRemoteLogFragment extends Fragment {
    /**
     * The fragment's tag must equal one of these two values for any button listeners to be
     * installed; a tag matching neither leaves only the status label working.
     */
    public static final String TAG_CRN = "SettingRemoteLogFragment_crn";
    public static final String TAG_COMMON = "SettingRemoteLogFragment_common";
    /**
     * Preference key for the log switch, read by isLogOpen and written by the switch button.
     */
    public static final String WS_LOG_SWITCH = "ws_log_switch";
    /**
     * On every status broadcast the label is rebuilt from CRNLogClient's current state rather than
     * from the intent's extras.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String status = intent.getStringExtra("status");
            final String string = intent.getStringExtra("msg");
            updateConnectStatus();
        }
    };
    CtripTitleView titleView;
    EditText editText;
    TextView connectStatus;
    Button customUrlBtn;
    Button defaultUrlBtn;
    Button logSwitchBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.common_set_remote_log_layout,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViewsForCRN, setupViewsForCommon and updateConnectStatus all dereference these
        // fields, so they rely on onCreateView having produced a view.
        if (getView() != null) {
            titleView = (CtripTitleView) getView().findViewById(R.id.title_view1);
            editText = (EditText) getView().findViewById(R.id.custom_url_edit);
            connectStatus = (TextView) getView().findViewById(R.id.connect_status);
            customUrlBtn = (Button) getView().findViewById(R.id.custom_url);
            defaultUrlBtn = (Button) getView().findViewById(R.id.default_url);
            logSwitchBtn = (Button) getView().findViewById(R.id.log_switch_btn);
        }

        // The tag given when the fragment was added decides which of the two setups runs.
        final String tag = getTag();
        if (TAG_CRN.equals(tag)) {
            setupViewsForCRN();
        }else if (TAG_COMMON.equals(tag)){
            setupViewsForCommon();
        }

        updateConnectStatus();

        // The receiver is registered here per view and removed in onDestroyView, so each register
        // has a matching unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void setupViewsForCRN() {
        titleView.setTitleText("CRN Require Profile设置");
        // Shows the saved server address, or CRNLogClient.DEFAULT_WS_SERVER when none has been
        // stored yet.
        editText.setText(SharedPreferenceUtil.get(FoundationContextHolder.getContext(), "ws-debug-server", CRNLogClient.DEFAULT_WS_SERVER));
        customUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the typed address before restart so the restarted client picks up the new
                // value, then refreshes the label.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", editText.getText().toString());
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        defaultUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored address to the default rather than clearing it, then restarts
                // and refreshes as above.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", CRNLogClient.DEFAULT_WS_SERVER);
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        // The CRN setup has no log switch, so its button is removed from layout entirely.
        logSwitchBtn.setVisibility(View.GONE);
    }

    private void setupViewsForCommon() {
        titleView.setTitleText("WSLog设置");
        editText.setText(SharedPreferenceUtil.get(FoundationContextHolder.getContext(), "ws-debug-server", CRNLogClient.DEFAULT_WS_SERVER));
        customUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", editText.getText().toString());
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        defaultUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), "ws-debug-server", CRNLogClient.DEFAULT_WS_SERVER);
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });
        // The label names the action a click will take: the close text while logging is on, the
        // open text while it is off.
        logSwitchBtn.setText(isLogOpen()?"关闭日志开关":"打开日志开关");
        logSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by storing the negation of the current value; the label is then re-read
                // from storage, so it always matches what was saved.
                SharedPreferenceUtil.put(FoundationContextHolder.getContext(), WS_LOG_SWITCH, !isLogOpen());
                logSwitchBtn.setText(isLogOpen()?"关闭日志开关":"打开日志开关");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away so no broadcast reaches updateConnectStatus after
        // connectStatus is nulled below.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
        connectStatus = null;
        editText = null;
        titleView = null;
        customUrlBtn = null;
        defaultUrlBtn = null;
        logSwitchBtn = null;
    }

    private void updateConnectStatus(){
        // Only the client's availability flag is used; the label reads connected when true and
        // disconnected when false.
        boolean logServerAvaiable = CRNLogClient.isLogServerAvaiable();
        connectStatus.setText("当前WS连接状态:" + (logServerAvaiable?"已连接":"已断开"));
    }

    /**
     * Static so other code can check the switch without this fragment; it is false until the
     * button has been pressed once.
     */
    public static boolean isLogOpen(){
        return SharedPreferenceUtil.getBoolean(WS_LOG_SWITCH, false);
    }
}

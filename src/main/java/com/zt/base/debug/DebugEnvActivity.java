/*
 * Debug screen that lets a tester switch the app's network environment among four presets and then
 * reload scripts. On create it highlights the button for the stored environment by simulating a
 * click on it. That click makes the shared listener refill the host and port fields and save the
 * environment again. updateStatus keeps at most one button selected through the currentEnvView
 * field. Every method first asks PatchDispatcher for a patch under its own index and, if one
 * exists, hands over its arguments and returns without running its own body.
 */
package com.zt.base.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.R;

import ctrip.android.basebusiness.env.Env;
import ctrip.common.AppConfig;

import java.util.Map;

/**
 * @name DebugEnvActivity
 * @desc 调试入口
 */
public class DebugEnvActivity extends Activity {

    /**
     * The host and port fields are display only here: the click listener writes preset values into
     * them, and nothing in this class reads them back.
     */
    EditText serverIp;
    EditText serverPort;
    /**
     * Button currently marked selected; null until the first updateStatus call.
     */
    TextView currentEnvView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(1772, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(1772, 3).dispatch(3, new Object[]{ev}, this);
        }
        // The tracker's before and after hooks wrap the real dispatch, and any failure in them is
        // printed and ignored. Because the return sits inside finally, super.dispatchTouchEvent
        // always runs when no patch exists, and its value is the result. If before throws after
        // the wrapper was obtained, after still runs with a null map.
        Map<String, Object> before = null;
        MethodWrapper wrapper = null;
        try {
            wrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
            before = wrapper.before(this, ev);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            boolean res = super.dispatchTouchEvent(ev);
            try {
                if (wrapper != null) {
                    wrapper.after(before, res, this, ev);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1772, 1) != null) {
            PatchDispatcher.getPatch(1772, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_env);

        serverIp = (EditText) findViewById(R.id.serverIp);
        serverPort = (EditText) findViewById(R.id.serverPort);
        findViewById(R.id.uat).setOnClickListener(clickListener);
        findViewById(R.id.fat).setOnClickListener(clickListener);
        findViewById(R.id.baolei).setOnClickListener(clickListener);
        findViewById(R.id.prod).setOnClickListener(clickListener);
        findViewById(R.id.save).setOnClickListener(clickListener);
        // Clicking the stored environment's button runs its branch of clickListener again, which
        // saves the same environment and refreshes the fields. If the stored type is none of the
        // four, no button is selected.
        if (Env.getNetworkEnvType() == Env.eNetworkEnvType.FAT)
            findViewById(R.id.fat).performClick();
        else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.UAT)
            findViewById(R.id.uat).performClick();
        else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.BAOLEI)
            findViewById(R.id.baolei).performClick();
        else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.PRD)
            findViewById(R.id.prod).performClick();
    }

    public void updateStatus(int currentId) {
        if (PatchDispatcher.getPatch(1772, 2) != null) {
            PatchDispatcher.getPatch(1772, 2).dispatch(2, new Object[]{new Integer(currentId)}, this);
            return;
        }
        // The previous highlight is cleared before it moves. currentId must name a TextView in
        // this layout, because the lookup result is cast and used without a null check.
        if (currentEnvView != null)
            currentEnvView.setSelected(false);
        currentEnvView = (TextView) findViewById(currentId);
        currentEnvView.setSelected(true);
    }

    /**
     * Assigned when the instance is constructed, so it already exists when onCreate attaches it.
     * Only the UAT and FAT branches call AppConfig.selectNetworkHost, and only UAT also saves the
     * rec environment type. Every preset sets port 443.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(1773, 1) != null) {
                PatchDispatcher.getPatch(1773, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int id = v.getId();
            if (id == R.id.uat) {
                serverIp.setText("10.2.29.231");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.UAT);
                Env.saveRecEnvType("UAT");
                AppConfig.selectNetworkHost();
                updateStatus(v.getId());
            } else if (id == R.id.prod) {
                serverIp.setText("203.0.113.10");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
                updateStatus(v.getId());
            } else if (id == R.id.fat) {
                serverIp.setText("10.2.240.118");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
                AppConfig.selectNetworkHost();
                updateStatus(v.getId());
            } else if (id == R.id.baolei) {
                serverIp.setText("203.0.113.11");
                serverPort.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.BAOLEI);
                updateStatus(v.getId());
            } else if (id == R.id.save) {
                // Save does not change the stored environment; it reloads the JS bundle with this
                // activity and closes the screen.
                JsFactory.reloadJS(DebugEnvActivity.this);
                finish();
            }
        }
    };
}

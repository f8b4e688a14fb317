/*
 * Flight debug screen that edits three test URLs, two flight feature switches and a list of flight
 * ABT values. onCreate runs initTitle, initView and bindView in that order: initView finds the
 * switches and builds the ABT bottom popup, and bindView then fills labels and switch states from
 * storage, so it relies on those fields being set. A click on a URL row records its view id in
 * debugId and opens the base class's edit dialog. The dialog's positive-button callback reads
 * debugId back to choose which preference key to write. Back presses close the ABT popup before
 * leaving the screen, and each method first defers to a PatchDispatcher patch when one exists.
 */
package com.zt.base.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.debug.util.ABTSettingUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.List;

/**
 * @name: DebugFlightSettingActivity
 * @description: 调试界面
 */

@Route(path = "/debug/flight")
public class DebugFlightSettingActivity extends BaseDebugActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1774, 1) != null) {
            PatchDispatcher.getPatch(1774, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_flight_setting);
        initTitle();
        initView();
        bindView();
    }

    // 绑定界面
    private void bindView() {
        if (PatchDispatcher.getPatch(1774, 2) != null) {
            PatchDispatcher.getPatch(1774, 2).dispatch(2, new Object[0], this);
            return;
        }
        // An empty or missing stored URL shows a prompt text in the label instead of a blank row.
        String request_url = ZTSharePrefs.getInstance().getString("flight_debug_url");
        if (StringUtil.strIsEmpty(request_url))
            request_url = "点击输入机票测试地址";
        AppViewUtil.setText(this, R.id.debug_flight_debug_url, request_url);
        String productUrl = ZTSharePrefs.getInstance().getString("flight_product_test_url");
        if (StringUtil.strIsEmpty(productUrl))
            productUrl = "点击输入Product堡垒地址";
        AppViewUtil.setText(this, R.id.debug_flight_product_test_url, productUrl);
        String bookingUrl = ZTSharePrefs.getInstance().getString("flight_booking_test_url");
        if (StringUtil.strIsEmpty(bookingUrl))
            bookingUrl = "点击输入Booking堡垒地址";
        AppViewUtil.setText(this, R.id.debug_flight_booking_test_url, bookingUrl);
        // Switch states are read through ZTConfig, while their listeners in initView write
        // ZTSharePrefs under the same two keys.
        boolean isDebugPassenger = ZTConfig.getBoolean("flight_use_debug_passenger", false);
        switch_btn_flight_debug_passenger.setChecked(isDebugPassenger, false);
        boolean isOpenPriceRadar = ZTConfig.getBoolean("flight_open_price_radar", false);
        switch_btn_flight_open_price_radar.setChecked(isOpenPriceRadar, false);
    }

    // 加载界面
    private void initView() {
        if (PatchDispatcher.getPatch(1774, 3) != null) {
            PatchDispatcher.getPatch(1774, 3).dispatch(3, new Object[0], this);
            return;
        }
        // The activity itself receives these row clicks in onClick(View), which branches on the
        // view id.
        AppViewUtil.setClickListener(this, R.id.debug_settting_flight_https_switch_btn, this);
        AppViewUtil.setClickListener(this, R.id.debug_settting_flight_debug_url, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_flight_product_test_url, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_flight_booking_test_url, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_abt, this);
        switch_btn_flight_debug_passenger = findViewById(R.id.debug_settting_flight_use_debug_passenger_switch_btn);
        switch_btn_flight_debug_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(1775, 1) != null) {
                    // The boolean reaches the patch boxed as a Byte, 1 for checked and 0 for
                    // unchecked.
                    PatchDispatcher.getPatch(1775, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                ZTSharePrefs.getInstance().putBoolean("flight_use_debug_passenger", isChecked);
            }
        });
        switch_btn_flight_open_price_radar = findViewById(R.id.debug_settting_flight_open_price_radar_switch_btn);
        switch_btn_flight_open_price_radar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(1776, 1) != null) {
                    PatchDispatcher.getPatch(1776, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                ZTSharePrefs.getInstance().putBoolean("flight_open_price_radar", isChecked);
            }
        });
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);

        pop_abt = (UIBottomPopupView) findViewById(R.id.pop_abt);
        // The popup content is inflated without a parent and attached to pop_abt. Its OK button
        // reports to this activity, and its list uses the inherited abtAdapter.
        View contentView = getLayoutInflater().inflate(R.layout.view_abt_setting, null);
        AppViewUtil.setClickListener(contentView, R.id.txt_ok, this);
        list_abt = (ListView) contentView.findViewById(R.id.list_abt);
        list_abt.setAdapter(abtAdapter);
        pop_abt.setContentView(contentView);
    }

    /**
     * Sets the title text and registers the back row as a click target; initView registers the
     * same row with the same listener again.
     */
    protected void initTitle() {
        if (PatchDispatcher.getPatch(1774, 4) != null) {
            PatchDispatcher.getPatch(1774, 4).dispatch(4, new Object[0], this);
            return;
        }
        initTitle("机票调试");
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1774, 5) != null) {
            PatchDispatcher.getPatch(1774, 5).dispatch(5, new Object[]{v}, this);
            return;
        }
        super.onClick(v);
        // Stored in a field so the later dialog callback knows which row opened the dialog. Any
        // clicked view overwrites it, including the ABT and back rows.
        debugId = v.getId();
        if (debugId == R.id.debug_settting_flight_debug_url
                || debugId == R.id.debug_setting_flight_product_test_url
                || debugId == R.id.debug_setting_flight_booking_test_url) {
            toggleDialog(debugId);
        } else if (debugId == R.id.debug_setting_abt) {
            // The ABT row toggles the popup, so a second click hides it.
            if (pop_abt.isShow()) {
                pop_abt.hiden();
            } else {
                pop_abt.show();
            }
        } else if (debugId == R.id.flayBackLayout) {
            super.finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchDispatcher.getPatch(1774, 6) != null) {
            PatchDispatcher.getPatch(1774, 6).dispatch(6, new Object[]{dialog, new Integer(which)}, this);
            return;
        }
        // The base handler runs first; then the positive button saves the edited text for the row
        // recorded in debugId.
        super.onClick(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Empty input removes the key rather than storing an empty string, so bindView shows
            // the prompt next time. Each branch ends by calling JsFactory.initEnvironment after
            // the preference write.
            String value = AppViewUtil.getText(mDialogLayout, R.id.item_debug_edit).toString();
            if (debugId == R.id.debug_settting_flight_debug_url) {
                if (StringUtil.strIsEmpty(value))
                    ZTSharePrefs.getInstance().remove("flight_debug_url");
                else
                    ZTSharePrefs.getInstance().putString("flight_debug_url", value);
                AppViewUtil.setText(this, R.id.debug_flight_debug_url, value);
                JsFactory.initEnvironment();
            } else if (debugId == R.id.debug_setting_flight_product_test_url) {
                if (StringUtil.strIsEmpty(value))
                    ZTSharePrefs.getInstance().remove("flight_product_test_url");
                else
                    ZTSharePrefs.getInstance().putString("flight_product_test_url", value);
                if (StringUtil.strIsEmpty(value))
                    value = "点击输入Product堡垒地址";
                AppViewUtil.setText(this, R.id.debug_flight_product_test_url, value);
                JsFactory.initEnvironment();
            } else if (debugId == R.id.debug_setting_flight_booking_test_url) {
                if (StringUtil.strIsEmpty(value))
                    ZTSharePrefs.getInstance().remove("flight_booking_test_url");
                else
                    ZTSharePrefs.getInstance().putString("flight_booking_test_url", value);
                if (StringUtil.strIsEmpty(value))
                    value = "点击输入Booking堡垒地址";
                AppViewUtil.setText(this, R.id.debug_flight_booking_test_url, value);
                JsFactory.initEnvironment();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The negative button clears the cached ABT experiment model only when the recorded id
            // is the check-ab-code row. Any other negative click just closes the dialog.
            if (debugId == R.id.debug_setting_check_ab_code) {
                SharedPreferenceUtil.remove("cachedABTestExpModel");
            }
        }
        // When no patch exists, every branch ends by cancelling the dialog, whichever button was
        // pressed.
        dialog.cancel();
    }

    /**
     * Hook that returns the flight ABT entries from ABTSettingUtil.
     */
    @Override
    protected List<DebugAbtValue> getABTData() {
        if (PatchDispatcher.getPatch(1774, 7) != null) {
            return (List<DebugAbtValue>) PatchDispatcher.getPatch(1774, 7).dispatch(7, new Object[0], this);
        }
        return ABTSettingUtil.flightAbtInfo();
    }

    protected void toggleDialog(int viewId) {
        if (PatchDispatcher.getPatch(1774, 8) != null) {
            PatchDispatcher.getPatch(1774, 8).dispatch(8, new Object[]{new Integer(viewId)}, this);
            return;
        }
        // Only the three URL rows get a title and a hint; any other id returns without showing a
        // dialog.
        String hint = "";
        String title = "";
        if (viewId == R.id.debug_settting_flight_debug_url) {
            hint = "输入url或者IP地址,例如10.32.120.42";
            title = "机票测试url";
        } else if (viewId == R.id.debug_setting_flight_product_test_url) {
            hint = "输入完整地址如：http://a.b.c/10203/json/";
            title = "机票Product堡垒测试url";
        } else if (viewId == R.id.debug_setting_flight_booking_test_url) {
            hint = "输入完整地址如：http://a.b.c/10203/json/";
            title = "机票Booking堡垒测试url";
        } else {
            return;
        }
        getDialog(title, hint, "").show();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1774, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(1774, 9).dispatch(9, new Object[]{new Integer(keyCode), event}, this);
        }
        // An open ABT popup consumes the back press and is hidden. Only when the popup is closed
        // or absent does the base handling run.
        if (pop_abt != null && pop_abt.isShow()) {
            pop_abt.hiden();
            return true;
        } else {
            return super.onKeyBack(keyCode, event);
        }
    }

    /**
     * Id of the last clicked view. The dialog callback reads it, so it must be set before a URL
     * dialog is confirmed.
     */
    private int debugId;

    private SwitchButton switch_btn_flight_https;//使用https
    private SwitchButton switch_btn_flight_debug_passenger;//使用调试的乘机人
    private SwitchButton switch_btn_flight_open_price_radar;//开启特价探测器
}

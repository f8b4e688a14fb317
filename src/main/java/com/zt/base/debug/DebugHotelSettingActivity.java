/*
 * Hotel debug screen with one switch for the hotel fortress flag and a bottom popup listing hotel
 * ABT values. onCreate runs initTitle, initView and bindView in that order, because bindView sets
 * the switch that initView looks up. The switch writes the static ZTConfig.hotelFortress field and
 * then calls JsFactory.initEnvironment. The ABT row toggles the popup, and back presses close the
 * popup before the screen is left. Each method first hands off to a PatchDispatcher patch when one
 * exists.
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
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;

import java.util.List;

/**
 * @name: DebugHotelSettingActivity
 * @description: 酒店调试界面
 */

@Route(path = "/debug/hotel")
public class DebugHotelSettingActivity extends BaseDebugActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1777, 1) != null) {
            PatchDispatcher.getPatch(1777, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_hotel_setting);
        initTitle();
        initView();
        bindView();
    }

    // 绑定界面
    private void bindView() {
        if (PatchDispatcher.getPatch(1777, 2) != null) {
            PatchDispatcher.getPatch(1777, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The switch shows the current value of the static field, which its listener in initView
        // updates.
        switch_btn_hotel_fortress.setChecked(ZTConfig.hotelFortress, false);
    }

    // 加载界面
    private void initView() {
        if (PatchDispatcher.getPatch(1777, 3) != null) {
            PatchDispatcher.getPatch(1777, 3).dispatch(3, new Object[0], this);
            return;
        }
        switch_btn_hotel_fortress = findViewById(R.id.debug_settting_hotel_fortress_switch_btn);
        switch_btn_hotel_fortress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(1778, 1) != null) {
                    // The boolean reaches the patch boxed as a Byte, 1 or 0.
                    PatchDispatcher.getPatch(1778, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The flag is written straight into the static ZTConfig field, not into a
                // preference. JsFactory.initEnvironment is called right after the write.
                ZTConfig.hotelFortress = isChecked;
                JsFactory.initEnvironment();
            }
        });
        AppViewUtil.setClickListener(this, R.id.debug_setting_abt, this);
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
        // The popup content is inflated without a parent. Its OK button reports to this activity,
        // and its list uses the inherited abtAdapter.
        pop_abt = (UIBottomPopupView) findViewById(R.id.pop_abt);
        View contentView = getLayoutInflater().inflate(R.layout.view_abt_setting, null);
        AppViewUtil.setClickListener(contentView, R.id.txt_ok, this);
        list_abt = (ListView) contentView.findViewById(R.id.list_abt);
        list_abt.setAdapter(abtAdapter);
        pop_abt.setContentView(contentView);
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(1777, 4) != null) {
            PatchDispatcher.getPatch(1777, 4).dispatch(4, new Object[0], this);
            return;
        }
        initTitle("酒店调试");
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchDispatcher.getPatch(1777, 5) != null) {
            PatchDispatcher.getPatch(1777, 5).dispatch(5, new Object[]{dialog, new Integer(which)}, this);
            return;
        }
        // This class opens no dialogs of its own, so dialog clicks go only to the base handler.
        super.onClick(dialog, which);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1777, 6) != null) {
            PatchDispatcher.getPatch(1777, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        super.onClick(v);
        int id = v.getId();
        // A second click on the ABT row hides the popup that the first click opened.
        if (id == R.id.debug_setting_abt) {
            if (pop_abt.isShow()) {
                pop_abt.hiden();
            } else {
                pop_abt.show();
            }
        } else if (id == R.id.flayBackLayout) {
            super.finish();
        }
    }

    /**
     * Hook that returns the hotel ABT entries from ABTSettingUtil, where the flight screen returns
     * flight entries.
     */
    @Override
    protected List<DebugAbtValue> getABTData() {
        if (PatchDispatcher.getPatch(1777, 7) != null) {
            return (List<DebugAbtValue>) PatchDispatcher.getPatch(1777, 7).dispatch(7, new Object[0], this);
        }
        return ABTSettingUtil.hotelAbtInfo();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1777, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(1777, 8).dispatch(8, new Object[]{new Integer(keyCode), event}, this);
        }
        // An open popup consumes the back press; otherwise the base class handles it.
        if (pop_abt != null && pop_abt.isShow()) {
            pop_abt.hiden();
            return true;
        } else {
            return super.onKeyBack(keyCode, event);
        }
    }

    /**
     * 是否使用酒店Fortress
     */
    private SwitchButton switch_btn_hotel_fortress;

}

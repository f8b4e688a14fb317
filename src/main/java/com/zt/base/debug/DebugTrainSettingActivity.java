/*
 * Shows a debug screen of train-related switches and text inputs. Each control takes its starting
 * state from ZTConfig or ZTSharePrefs and writes changes back, either to shared preferences or to
 * static ZTConfig fields. onCreate sets the title, then initView finds each SwitchButton and
 * attaches its listener, then bindView loads stored values into those switches. That order matters
 * because the switch fields stay null until initView assigns them. Row clicks go through
 * onClick(View), which saves the row id in debugId. Dialogs opened for the engine and force-bind
 * rows report back through onClick(DialogInterface), which uses that id to send the typed text to
 * setEngine or setForceBind. Every method and listener first asks PatchDispatcher for a
 * replacement handler and returns early when it gets one.
 */
package com.zt.base.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.debug.util.ABTSettingUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ARouter registers this screen under "/debug/train", so other code opens it by that path. The
 * sub-screens it opens are reached the same way, by route strings.
 */
@Route(path = "/debug/train")
public class DebugTrainSettingActivity extends BaseDebugActivity {

    /**
     * Preference key for the engine override. bindView shows its raw value, and setEngine stores
     * the value in upper case or removes it.
     */
    private final String KEY_ENGINE = "default_engine";

    private SwitchButton switch_btn_screen_on;//是否保持屏幕常亮
    private SwitchButton switch_btn_transfer_separate_pay;
    private SwitchButton switch_btn_force_to_dg;
    private SwitchButton switch_btn_force_not_enough;
    private SwitchButton switch_btn_train_https;
    private SwitchButton switch_btn_traffic_fortress;
    private SwitchButton switch_btn_new_vip;
    private SwitchButton switch_btn_xm;
    private SwitchButton switch_btn_old_speed_up_share;
    private SwitchButton switch_btn_open_seckill;
    /**
     * Checked means the stored "both_engine_query" string equals "1". Any other value shows
     * unchecked.
     */
    private SwitchButton switch_btn_engine;
    private SwitchButton switch_always_show_candidate;
    private SwitchButton debug_always_is_candidate_train;

    /**
     * Id of the view clicked most recently, set in onClick(View). The dialog result is applied
     * according to whatever id was stored last, so the row that opened the dialog decides where
     * the input goes.
     */
    private int debugId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(1788, 1) != null) {
            // On this path the replacement handler gets the arguments as an Object array, with
            // this activity as the target. super.onCreate and setContentView are then skipped, so
            // the layout is never inflated here.
            PatchDispatcher.getPatch(1788, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_train_setting);
        // Title first, then views and listeners, then stored values. bindView dereferences fields
        // that only initView assigns, so calling it earlier would throw NullPointerException.
        initTitle();
        initView();
        bindView();
    }

    private void bindView() {
        if (PatchDispatcher.getPatch(1788, 2) != null) {
            PatchDispatcher.getPatch(1788, 2).dispatch(2, new Object[0], this);
            return;
        }
        String value = ZTConfig.getString(KEY_ENGINE);
        // Shows the stored engine string as it is. No check for "M" or "W" happens here;
        // validation happens only in setEngine.
        AppViewUtil.setText(this, R.id.debug_setting_engine_value, value);
        // Always starts unchecked, because keep-screen-on is a flag on this window only and is
        // never persisted.
        switch_btn_screen_on.setChecked(false);
        //是否使用流量堡垒
        switch_btn_traffic_fortress.setChecked(ZTConfig.getBoolean(ZTConstant.TRAIN_USE_BAOLEI, false), false);
        //是否使用https
        switch_btn_train_https.setChecked(ZTConfig.getBoolean(ZTConstant.TRAIN_USE_HTTPS, !ZTConfig.isDebug), false);

        // These two read through the ZTConfig overload that takes "train_config" as its first
        // argument. Their listeners write the same key names through ZTSharePrefs.putBoolean.
        boolean isOldGrabShare = ZTConfig.getBoolean("train_config", "is_old_grab_invite_speed_up", false);
        switch_btn_old_speed_up_share.setChecked(isOldGrabShare, false);
        boolean isOpenSeckill = ZTConfig.getBoolean("train_config", "is_open_seckill_test", false);
        switch_btn_open_seckill.setChecked(isOpenSeckill, false);

        boolean isNewVip = ZTConfig.getBoolean("is_new_vip", false);
        switch_btn_new_vip.setChecked(isNewVip, false);

        boolean isXm = ZTConfig.getBoolean("is_need_update_v1", false);

        switch_btn_xm.setChecked(isXm, false);

        // A missing value defaults to "1". Only exactly "1" checks the switch, so "0" or any other
        // string leaves it off.
        String key = ZTConfig.getString("both_engine_query", "1");
        boolean isW = "1".equals(key);
        switch_btn_engine.setChecked(isW, false);
        // These three mirror static fields on ZTConfig held in memory, not preference entries. The
        // one-argument setChecked is used here, unlike the two-argument calls above.
        switch_btn_transfer_separate_pay.setChecked(ZTConfig.transferSeparatePay);
        switch_btn_force_to_dg.setChecked(ZTConfig.zlForceToDG);
        switch_btn_force_not_enough.setChecked(ZTConfig.zlForceNotEnough);
        // Read directly from ZTSharePrefs rather than through ZTConfig, the same store its
        // listener writes to.
        boolean b = ZTSharePrefs.getInstance().getBoolean("is_always_show_candidate", false);
        switch_always_show_candidate.setChecked(b);
        debug_always_is_candidate_train.setChecked(ZTConfig.forceCandidate);
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1788, 3) != null) {
            PatchDispatcher.getPatch(1788, 3).dispatch(3, new Object[0], this);
            return;
        }
        // All five rows route to this activity's onClick(View), which branches on the view id.
        AppViewUtil.setClickListener(this, R.id.debug_setting_engine, this);
        AppViewUtil.setClickListener(this, R.id.debug_train_ui_test, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_force_bind, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_abt, this);
        AppViewUtil.setClickListener(this, R.id.debug_train_zolozFace, this);


        switch_btn_screen_on = (SwitchButton) findViewById(R.id.debug_settting_screen_on_switch_btn);
        switch_btn_screen_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1789, 1) != null) {
                    PatchDispatcher.getPatch(1789, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // FLAG_KEEP_SCREEN_ON affects only this activity's window while it is visible.
                // Clearing it restores the normal screen timeout.
                if (isChecked) {
                    DebugTrainSettingActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    DebugTrainSettingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        switch_btn_force_to_dg = (SwitchButton) findViewById(R.id.debug_settting_zl_forcce_to_dg);
        switch_btn_force_to_dg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1795, 1) != null) {
                    PatchDispatcher.getPatch(1795, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Updates the in-memory flag first and then re-runs JsFactory.initEnvironment, so
                // the environment is rebuilt with the new value. Nothing is written to
                // preferences.
                ZTConfig.zlForceToDG = isChecked;
                JsFactory.initEnvironment();

            }
        });
        switch_btn_force_not_enough = (SwitchButton) findViewById(R.id.debug_settting_zl_forcce_not_enough);
        switch_btn_force_not_enough.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1796, 1) != null) {
                    PatchDispatcher.getPatch(1796, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Same pattern as force-to-DG: set the static flag, then re-initialise the JS
                // environment.
                ZTConfig.zlForceNotEnough = isChecked;
                JsFactory.initEnvironment();
            }
        });

        switch_btn_transfer_separate_pay = (SwitchButton) findViewById(R.id.debug_settting_separate_pay_switch_btn);
        switch_btn_transfer_separate_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1797, 1) != null) {
                    PatchDispatcher.getPatch(1797, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Only the static field changes. Unlike the neighbouring ZTConfig flags, no
                // initEnvironment call follows.
                ZTConfig.transferSeparatePay = isChecked;
            }
        });
        switch_btn_train_https = (SwitchButton) findViewById(R.id.debug_settting_train_https_switch_btn);
        switch_btn_train_https.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1798, 1) != null) {
                    PatchDispatcher.getPatch(1798, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Saved with commitData under the key bindView reads. The JS environment is not
                // re-initialised for this switch.
                ZTSharePrefs.getInstance().commitData(ZTConstant.TRAIN_USE_HTTPS, isChecked);
            }
        });

        switch_btn_traffic_fortress = (SwitchButton) findViewById(R.id.debug_settting_traffic_fortress_switch_btn);
        switch_btn_traffic_fortress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1799, 1) != null) {
                    PatchDispatcher.getPatch(1799, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The value is saved before initEnvironment runs, so the rebuilt environment can
                // read the new setting. Swapping the two calls would rebuild with the old value.
                ZTSharePrefs.getInstance().putBoolean(ZTConstant.TRAIN_USE_BAOLEI, isChecked);
                JsFactory.initEnvironment();
            }
        });

        switch_btn_new_vip = (SwitchButton) findViewById(R.id.debug_settting_new_vip_switch_btn);

        switch_btn_new_vip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1800, 1) != null) {
                    PatchDispatcher.getPatch(1800, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Stored under "is_new_vip", the same key bindView passes to ZTConfig.getBoolean.
                ZTSharePrefs.getInstance().putBoolean("is_new_vip", isChecked);


            }
        });


        switch_btn_xm = (SwitchButton) findViewById(R.id.debug_settting_mx_switch_btn);

        switch_btn_xm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1801, 1) != null) {
                    PatchDispatcher.getPatch(1801, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Stored under "is_need_update_v1", matching the key bindView reads for this
                // switch.
                ZTSharePrefs.getInstance().putBoolean("is_need_update_v1", isChecked);

            }
        });

        switch_btn_old_speed_up_share = (SwitchButton) findViewById(R.id.debug_settting_old_speed_up_share);
        switch_btn_old_speed_up_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1802, 1) != null) {
                    PatchDispatcher.getPatch(1802, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Written under the plain key name. bindView reads it through the "train_config"
                // overload of ZTConfig.getBoolean.
                ZTSharePrefs.getInstance().putBoolean("is_old_grab_invite_speed_up", isChecked);

            }
        });

        switch_btn_open_seckill = (SwitchButton) findViewById(R.id.debug_settting_open_seckill_switch_btn);

        switch_btn_open_seckill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchDispatcher.getPatch(1790, 1) != null) {
                    PatchDispatcher.getPatch(1790, 1).dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Same pattern: plain key "is_open_seckill_test", read back in bindView via the
                // "train_config" overload.
                ZTSharePrefs.getInstance().putBoolean("is_open_seckill_test", isChecked);
            }
        });
        switch_always_show_candidate = (SwitchButton) findViewById(R.id.debug_always_show_candidate_dialog);
        switch_always_show_candidate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchDispatcher.getPatch(1791, 1) != null) {
                    PatchDispatcher.getPatch(1791, 1).dispatch(1, new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // bindView reads this key straight from ZTSharePrefs with default false, so the
                // value round-trips through one store.
                ZTSharePrefs.getInstance().putBoolean("is_always_show_candidate", b);
            }
        });

        debug_always_is_candidate_train = (SwitchButton) findViewById(R.id.debug_always_is_candidate_train);
        debug_always_is_candidate_train.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchDispatcher.getPatch(1792, 1) != null) {
                    PatchDispatcher.getPatch(1792, 1).dispatch(1, new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Static flag plus environment rebuild, matching the other in-memory ZTConfig
                // switches.
                ZTConfig.forceCandidate = b;
                JsFactory.initEnvironment();
            }
        });
        //强绑设置相关
        int forceBindValue = ZTSharePrefs.getInstance().getInt("force_bind_value", 0);
        // A missing value shows "0". After setForceBind clears the key the label is left empty,
        // but reopening the screen shows "0" again.
        AppViewUtil.setText(this, R.id.debug_force_bind_value, String.valueOf(forceBindValue));

        //双引擎设置
        switch_btn_engine = (SwitchButton) findViewById(R.id.debug_settting_botn_engine_switch_btn);
        switch_btn_engine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                       if (PatchDispatcher.getPatch(1793, 1) != null) {
                           PatchDispatcher.getPatch(1793, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                           return;
                       }
                       if (isChecked) {
                           // Saved as the strings "1" and "0" because bindView and the long-press
                           // reset compare against the string "1".
                           ZTSharePrefs.getInstance().commitData("both_engine_query", "1");
                       } else {
                           ZTSharePrefs.getInstance().commitData("both_engine_query", "0");
                       }
                       JsFactory.initEnvironment();
                   }
               }
        );

        // Long-pressing the label resets the engine choice. Returning true consumes the event, so
        // no ordinary click handling follows.
        findViewById(R.id.debug_settting_botn_engine_text).setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View v) {
                if (PatchDispatcher.getPatch(1794, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1794, 1).dispatch(1, new Object[]{v}, this);
                }
                // Only the stored override is removed; the toast text confirms the reset.
                ZTSharePrefs.getInstance().remove("both_engine_query");
                DebugTrainSettingActivity.this.showToastMessage("set default");
                // Re-reads through ZTConfig with default "1", so the switch shows whatever value
                // is in effect once the override is gone. It uses the same two-argument setChecked
                // as bindView.
                String value = ZTConfig.getString("both_engine_query", "1");
                boolean isW = "1".equals(value);
                switch_btn_engine.setChecked(isW, false);
                JsFactory.initEnvironment();
                return true;
            }
        });

        // initTitle registers this same back-layout listener too; both paths end in onClick(View).
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);

        // pop_abt, list_abt and abtAdapter are inherited fields. The popup's content view is
        // inflated without a parent and attached through setContentView.
        pop_abt = (UIBottomPopupView) findViewById(R.id.pop_abt);
        View viewAbts = getLayoutInflater().inflate(R.layout.view_abt_setting, null);
        // The popup's OK button also reaches onClick(View). No branch in this class matches
        // txt_ok, so only super.onClick(v) acts on it.
        AppViewUtil.setClickListener(viewAbts, R.id.txt_ok, this);
        list_abt = (ListView) viewAbts.findViewById(R.id.list_abt);
        list_abt.setAdapter(abtAdapter);
        pop_abt.setContentView(viewAbts);
        AppViewUtil.setClickListener(this, R.id.robticket_test, this);
    }


    protected void initTitle() {
        if (PatchDispatcher.getPatch(1788, 4) != null) {
            PatchDispatcher.getPatch(1788, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Calls the inherited initTitle(String) overload with the screen title.
        initTitle("火车票调试");
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchDispatcher.getPatch(1788, 5) != null) {
            PatchDispatcher.getPatch(1788, 5).dispatch(5, new Object[]{dialog, new Integer(which)}, this);
            return;
        }
        // Only the positive button applies the typed text; the id saved in debugId decides which
        // setter receives it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // mDialogLayout is the inherited dialog layout that holds the edit field created by
            // getDialog.
            String input = AppViewUtil.getText(mDialogLayout, R.id.item_debug_edit).toString();
            if (debugId == R.id.debug_setting_engine) {
                setEngine(input);
            } else if (debugId == R.id.debug_setting_force_bind) {
                setForceBind(input);
            }
        }
        // Runs for every button, so negative and neutral presses close the dialog without changing
        // anything.
        dialog.cancel();
    }

    protected void setForceBind(String input) {
        if (PatchDispatcher.getPatch(1788, 6) != null) {
            PatchDispatcher.getPatch(1788, 6).dispatch(6, new Object[]{input}, this);
            return;
        }
        // Empty input clears the setting: the key is removed and the label is set to an empty
        // string rather than "0".
        if (TextUtils.isEmpty(input)) {
            ZTSharePrefs.getInstance().remove("force_bind_value");
            AppViewUtil.setText(this, R.id.debug_force_bind_value, "");
        } else {
            try {
                // Any integer is accepted with no range check; for example, "7" is stored as 7.
                // Input with spaces, such as " 1", fails to parse and falls into the catch.
                int forceBindValue = Integer.parseInt(input);
                ZTSharePrefs.getInstance().commitData("force_bind_value", forceBindValue);
                AppViewUtil.setText(this, R.id.debug_force_bind_value, String.valueOf(forceBindValue));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                ZTSharePrefs.getInstance().commitData("force_bind_value", 0);
                AppViewUtil.setText(this, R.id.debug_force_bind_value, "0");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1788, 7) != null) {
            PatchDispatcher.getPatch(1788, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        // The base handler runs first, then the id is recorded for every click, including ids that
        // no branch below handles.
        super.onClick(v);
        debugId = v.getId();
        if (debugId == R.id.debug_setting_engine ||
                debugId == R.id.debug_setting_force_bind) {
            // Both dialog rows share toggleDialog, which picks the title and prompt from the id.
            toggleDialog(debugId);
        } else if (debugId == R.id.debug_train_ui_test) {
            ARouter.getInstance().build("/train/debug_ui").navigation();
        } else if (debugId == R.id.debug_setting_abt) {
            // Tapping the ABT row toggles the bottom popup: it hides when shown and shows when
            // hidden.
            if (pop_abt.isShow()) {
                pop_abt.hiden();
            } else {
                pop_abt.show();
            }
        } else if (debugId == R.id.flayBackLayout) {
            // Calls super.finish, so any finish override in this class would be bypassed.
            super.finish();
        } else if (debugId == R.id.robticket_test) {
            ARouter.getInstance().build("/train/debug_robticket").navigation();
        } else if (debugId == R.id.debug_train_zolozFace) {
            ARouter.getInstance().build("/base/debug_zolozface").navigation();
        }
    }

    protected void toggleDialog(int viewId) {
        if (PatchDispatcher.getPatch(1788, 8) != null) {
            PatchDispatcher.getPatch(1788, 8).dispatch(8, new Object[]{new Integer(viewId)}, this);
            return;
        }
        String title;
        String msg;
        // Only these two ids produce a dialog; any other id returns without showing one. The
        // dialog always opens with empty text.
        if (viewId == R.id.debug_setting_engine) {
            title = "引擎设置";
            msg = "输入 M或W ";
        } else if (viewId == R.id.debug_setting_force_bind) {
            title = "强绑设置";
            msg = "输入 0或1或2";
        } else {
            return;
        }
        getDialog(title, msg, "").show();
    }

    protected void setEngine(String input) {
        if (PatchDispatcher.getPatch(1788, 9) != null) {
            PatchDispatcher.getPatch(1788, 9).dispatch(9, new Object[]{input}, this);
            return;
        }
        String value;
        // Empty input removes the override, shows "REMOVED" in the label, and still rebuilds the
        // JS environment.
        if (TextUtils.isEmpty(input)) {
            ZTSharePrefs.getInstance().remove(KEY_ENGINE);
            value = "REMOVED";
        } else if (!"M".equalsIgnoreCase(input) && !"W".equalsIgnoreCase(input)) {
            showToastMessage("Failed");
            return;
        } else {
            // Upper-cased with a fixed locale so the stored value does not depend on the device's
            // locale; for example, "w" is stored as "W".
            value = input.toUpperCase(Locale.CHINA);
            ZTSharePrefs.getInstance().commitData(KEY_ENGINE, value);
        }
        AppViewUtil.setText(this, R.id.debug_setting_engine_value, value);
        // Reached for both removal and a new value, so the environment always matches the stored
        // setting after a successful input.
        JsFactory.initEnvironment();
    }

    @Override
    protected List<DebugAbtValue> getABTData() {
        if (PatchDispatcher.getPatch(1788, 10) != null) {
            return (List) PatchDispatcher.getPatch(1788, 10).dispatch(10, new Object[0], this);
        }
        // Concatenates the train, bus and car ABT entries in that order. Duplicates across the
        // three sources are kept.
        List<DebugAbtValue> list = new ArrayList();
        list.addAll(ABTSettingUtil.trainAbtInfo());
        list.addAll(ABTSettingUtil.busAbtInfo());
        list.addAll(ABTSettingUtil.carAbtInfo());
        return list;
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1788, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(1788, 11).dispatch(11, new Object[]{new Integer(keyCode), event}, this);
        } else if (pop_abt != null && pop_abt.isShow()) {
            pop_abt.hiden();
            return true;
        } else {
            return super.onKeyBack(keyCode, event);
        }
    }
}

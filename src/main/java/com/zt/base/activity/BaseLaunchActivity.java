package com.zt.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zt.base.BaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ConfigManager;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.AppUtil;

import java.io.File;
import java.io.IOException;

/**
 * Launch screen: it refreshes the configuration (updateConfig) and, after a short pause, opens
 * the home page (gotoHomePage). showSplash is true on the first launch of a new version, when the
 * guide pages should be shown.
 */
public abstract class BaseLaunchActivity extends BaseActivity {

    private static final String SPLASH_VERSION_KEY = "launch_splash_version";
    private static final long HOME_DELAY_MILLIS = 1500;

    protected boolean showSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = String.valueOf(AppUtil.getVersionCode(this));
        showSplash = !version.equals(SharedPreferencesHelper.getString(SPLASH_VERSION_KEY, ""));
        if (showSplash) {
            SharedPreferencesHelper.setString(SPLASH_VERSION_KEY, version);
        }
        updateConfig();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    gotoHomePage();
                }
            }
        }, HOME_DELAY_MILLIS);
    }

    /** Refreshes the app configuration; subclasses add their own data syncs. */
    public void updateConfig() {
        ConfigManager.getIntance().updateConfig(this);
    }

    /** Opens the home page and closes the launch screen. */
    public abstract void gotoHomePage();

    /**
     * Deletes the bus city database unless the "hasUpgradeBusDB" flag is set; true when the
     * delete ran.
     */
    protected boolean deleteBusCityDatabaseFlow() {
        String key = "hasUpgradeBusDB";
        if (SharedPreferencesHelper.getBoolean(key, false)) {
            return false;
        }
        try {
            deleteBusCityDatabase(this);
            return true;
        } catch (Exception e) {
            SharedPreferencesHelper.setBoolean(key, false);
            return false;
        }
    }

    protected void deleteBusCityDatabase(Context context) throws IOException {
        File busCityDbFile = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        if (busCityDbFile.exists()) {
            busCityDbFile.delete();
        }
    }
}

/*
 * Sets up the application process: it records the singleton, tracks the resumed activity, wires
 * foundation, encoding and database contexts, lets the subclass configure itself, and routes login
 * requests through the SOTP handler. In the main process only, it then restores login, requests a
 * client ID and, once that succeeds, loads A/B tests, mobile config, UBT and the subclass's script
 * environment, while H5 packages and the device profile are requested without waiting. Hotfix
 * patches run last in every process.
 */
package ctrip.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.pkg.PackageManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.ClientIDManager;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.orm.DbManage;
import ctrip.common.database.DatabaseInitializer;
import ctrip.common.hotfix.HotfixManager;
import ctrip.common.sotp.SOTPBusinessHandler;
import ctrip.common.util.DeviceInfoSender2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public abstract class MainApplication extends Application {
    /**
     * Set at the start of onCreate, so getInstance returns null before that point.
     */
    static MainApplication mainApplication;
    /**
     * Written both by the lifecycle callback here and by ActivityDebugShadow.onResume.
     */
    static Activity currentActivity;

    public static MainApplication getInstance() {
        return mainApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // because of multiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the later init steps can already reach getInstance.
        mainApplication = this;
        setActivityLifecycleCallback();
        FoundationContextHolder.setContext(this);
        FoundationContextHolder.setApplication(this);

        EncodeUtil.setInfo(ctrip.android.basebusiness.env.Package.isDEVPackage(), this);
        DbManage.setContext(this);

        //初始化数据库
        DatabaseInitializer.init(this);
        // The subclass config runs before the login sender and the main-process setup below.
        initCtripConfig();

        BusinessLogin.getInstance().setLoginSenderInterface(new ISendServerByLogin() {
            @Override
            public BusinessResponseEntity sendServer(BusinessRequestEntity entity, Class<?> responseEntityClass) {
                // Every login request goes through SOTPBusinessHandler, converted to the requested
                // response class.
                return SOTPBusinessHandler.sendRequestAs(entity, responseEntityClass);
            }
        });

        // Secondary processes skip login, client ID and upload work; patches below still run in
        // every process.
        if (this.shouldInit()) {
            initBaseConfig();
        }

        HotfixManager.getInstance().runAllPatches();
    }

    private void initBaseConfig() {
        // login Manager
        LoginUserInfoViewModel viewModel = LoginManager.safeGetUserModel();
        // Both login handlers only call the default handleMessage, so their results are ignored
        // here.
        LoginSender.restoreLoginStatus(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });

        if (viewModel != null) {
            if (NetworkStateUtil.checkNetworkState()) {
                LoginSender.getInstance().sendCheckLoginStatusByTicket(viewModel, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                    }
                });
            }
            // Stored even without network, from the locally saved user model.
            AppConfig.setUserInfo(viewModel.authentication, viewModel.userID);
        }

        // ClientID
        ClientIDManager.sendCreateClientID(this, AppConfig.productId, new ClientIDManager.OnGetClientResult() {
            @Override
            public void onSuccess(String clientID) {
                LogUtil.d("clientId success");
                // A stored ID is kept when valid; otherwise the server's ID replaces it, for
                // example a null or 19-character stored ID fails the check and is overwritten.
                if (!isValidClientID(ClientID.getClientID())) {
                    ClientID.saveClientID(clientID);
                }

                // A/B Test
                CtripABTestingManager.getInstance().sendGetABTestModels();

                // Mobile Config
                CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
                    @Override
                    public void mobileConfigCallback(boolean bool) {
                    }
                });

                // ubt
                AppConfig.initUbtAgent(MainApplication.this);

                // These steps run only after the client ID request succeeds; on failure they are
                // skipped and only a log line is written.
                initScriptEnv();
            }

            @Override
            public void onFailed() {
                LogUtil.d("clientId failed");
            }
        }, false);

        // h5 package
        PackageManager.requestAndDownloadH5PackageListForAppStart();

        // device profile
        DeviceProfileManager.uploadDeviceProfile(this, AppConfig.productId, DeviceInfoSender2.getDeviceInfoMap(), new DeviceProfileManager.OnSendDeviceInfoResult() {
            @Override
            public void onSuccess() {
                LogUtil.d("device profile success");
            }

            @Override
            public void onFailed() {
                LogUtil.d("device profile failed");

            }
        });
    }

    public abstract void initScriptEnv();

    private void setActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only set on resume and never cleared in these callbacks, so it stays set after
                // that activity pauses or is destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }
        });
    }

    private boolean isValidClientID(String clientID) {
        // Needs a non-empty ID of at least 20 characters that matches the 20-character format
        // check and is not the one excluded literal.
        return !StringUtil.emptyOrNull(clientID) && clientID.length() >= 20 && ClientID.isClientID20Format(clientID)
                && !clientID.equals("00000000000000000000");
    }

    public abstract void initCtripConfig();

    @NonNull
    protected abstract List<CRNPlugin> provideModuleCRNPlugins();

    public abstract void initCRN();


    public static Activity getCurrentActivity() {
        return currentActivity;
    }


    /**
     * the judgment of currentProcess
     */
    protected boolean shouldInit() {
        // A process counts as main when an entry has this pid and a process name equal to the
        // package name, so a process named with a suffix such as ":push" returns false; a null
        // list returns true.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public abstract void initScript();
}

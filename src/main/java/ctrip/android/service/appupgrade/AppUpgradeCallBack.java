/*
 * Gets the outcome of an update check as a result flag and a response.
 */
package ctrip.android.service.appupgrade;

/**
 * 检查更新结果；response为null表示无需更新
 */
public interface AppUpgradeCallBack {
    void doAppUpgradeCallBack(Boolean result, AppUpgradeManager.AppUpgradeResponse response);
}

// Stand-in for the base-business SDK's BaseBusinessConfig: keeps the host's user-info provider and permission dialog.
package ctrip.android.basebusiness;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.basebusiness.permission.PermissionConfig;

public class BaseBusinessConfig {
    private static final BaseBusinessConfig INSTANCE = new BaseBusinessConfig();
    private PermissionConfig.PermissionConfigInterface permissionConfig;

    public static BaseBusinessConfig instance() {
        return INSTANCE;
    }

    public void config(CTUserInfoProvider.ICTUserInfoProvider userInfoProvider, PermissionConfig.PermissionConfigInterface permissionConfig) {
        CTUserInfoProvider.setIctUserInfoProvider(userInfoProvider);
        this.permissionConfig = permissionConfig;
    }

    public PermissionConfig.PermissionConfigInterface getPermissionConfig() {
        return permissionConfig;
    }
}

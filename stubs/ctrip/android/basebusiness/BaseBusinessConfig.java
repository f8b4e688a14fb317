// Stand-in for the base-business SDK's BaseBusinessConfig: hands the host's user-info provider on (nothing here shows the permission dialog).
package ctrip.android.basebusiness;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.basebusiness.permission.PermissionConfig;

public class BaseBusinessConfig {
    private static final BaseBusinessConfig INSTANCE = new BaseBusinessConfig();

    public static BaseBusinessConfig instance() {
        return INSTANCE;
    }

    public void config(CTUserInfoProvider.ICTUserInfoProvider userInfoProvider, PermissionConfig.PermissionConfigInterface permissionConfig) {
        CTUserInfoProvider.setIctUserInfoProvider(userInfoProvider);
    }
}

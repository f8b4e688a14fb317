// Stand-in for the base-business SDK's PermissionConfig: the host's dialog that sends the user to the permission settings.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.DialogInterface;

public class PermissionConfig {
    public interface PermissionConfigInterface {
        void showPermissionDialog(String message, Activity activity, DialogInterface.OnClickListener cancleListener,
                                  DialogInterface.OnClickListener settingListener);
    }
}

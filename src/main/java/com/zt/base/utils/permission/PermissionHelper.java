/*
 * Builds the message telling the user which denied permissions to turn back on in settings. Each
 * permission maps to a group name, repeats collapse in first-seen order, and the names are joined
 * with "、".
 */
package com.zt.base.utils.permission;

import android.Manifest;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限说明文字
 */
public class PermissionHelper {

    /**
     * 被拒绝且不再询问的权限，提示用户到设置页开启
     */
    public static String getUnShowPermissionsMessage(List<String> permissions) {
        // A LinkedHashSet merges permissions that share a group, such as read and write storage
        // both becoming "存储", and keeps the order in which they first appeared.
        Set<String> names = new LinkedHashSet<String>();
        // A null or empty list leaves no names, so the message is built with nothing between its
        // fixed parts.
        if (permissions != null) {
            for (String permission : permissions) {
                names.add(getPermissionName(permission));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return "您已禁止" + sb + "权限，请在设置中开启，以便正常使用该功能";
    }

    private static String getPermissionName(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "定位";
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return "通讯录";
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)
                || Manifest.permission.CALL_PHONE.equals(permission)) {
            return "电话";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "麦克风";
        } else if (Manifest.permission.READ_SMS.equals(permission) || Manifest.permission.RECEIVE_SMS.equals(permission)) {
            return "短信";
        }
        // A permission with no group name here is shown as its raw permission string.
        return permission;
    }
}

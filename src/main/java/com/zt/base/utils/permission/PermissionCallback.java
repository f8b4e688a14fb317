package com.zt.base.utils.permission;

/**
 * 运行时权限申请结果
 */
public interface PermissionCallback {

    /**
     * 已获得的权限
     */
    void onPermissionGranted(String[] permissions);

    /**
     * 被拒绝的权限
     */
    void onPermissionsDenied(String[] permissions);

    /**
     * 需要向用户说明理由的权限
     */
    void onShouldRationale(String[] permissions);

    /**
     * 用户已勾选“不再询问”并拒绝
     */
    void onForceRefuse();
}

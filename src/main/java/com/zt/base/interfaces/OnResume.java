/*
 * One no-argument hook; the container calls it and the fragment reacts.
 */
package com.zt.base.interfaces;

/**
 * 容器页面恢复显示时通知其中的 Fragment
 */
public interface OnResume {

    void setResume();
}

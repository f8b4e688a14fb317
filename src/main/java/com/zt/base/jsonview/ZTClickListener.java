package com.zt.base.jsonview;

/**
 * json 描述的 view（BaseView）被点击时的回调
 */
public interface ZTClickListener {

    void onZTViewClick(BaseView view);
}

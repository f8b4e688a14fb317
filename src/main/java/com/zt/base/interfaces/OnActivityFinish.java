/*
 * Being Parcelable, each implementer must write and restore its own state; the action then runs
 * against the Context it is given.
 */
package com.zt.base.interfaces;

import android.content.Context;
import android.os.Parcelable;

/**
 * 页面结束（返回或支付成功）后要执行的动作，可随 Intent/Bundle 传递
 */
public interface OnActivityFinish extends Parcelable {

    void onActivityFinishAction(Context context);
}

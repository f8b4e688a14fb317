/*
 * Lets a presenter reach its page: context and activity, list refresh and loading, finishing,
 * toast messages, addUmentEventWatch events, and showing and dismissing a progress dialog.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;

/**
 * MVP 模式中页面（Activity/Fragment）向 Presenter 提供的能力
 */
public interface IBaseView {

    Context getContext();

    Activity getActivity();

    BaseActivity getBaseActivity();

    void notifyDataSetChanged();

    void refresh();

    void load();

    void finish();

    void showToastMessage(String message);

    void addUmentEventWatch(String eventId);

    void addUmentEventWatch(String eventId, String label);

    void showProgressDialog(String message, long time);

    void dissmissDialog();
}

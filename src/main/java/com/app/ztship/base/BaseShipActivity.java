/*
 * Base activity for the ship screens. On creation it tints the status bar with the app's main
 * color, and it wraps the shared loading dialog: showing dismisses any open one first, and
 * destroying the activity closes it.
 */
package com.app.ztship.base;

import android.os.Bundle;

import com.app.ztship.R;
import com.app.ztship.dialog.LoadingDialog2;
import com.zt.base.BaseActivity;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;

public class BaseShipActivity extends BaseActivity {
    private LoadingDialog2 shipDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.main_color), 0);
    }


    protected void showShipLoadingDialog() {
        dismissShipLoadingDialog();
        BaseBusinessUtil.showLoadingDialog(this, "正在加载");
    }

    protected void dismissShipLoadingDialog() {
        BaseBusinessUtil.dissmissDialog(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, while the activity is still alive, so it is
        // not left attached to a finished screen.
        dismissShipLoadingDialog();
        super.onDestroy();
    }
}

/*
 * Hosts a payment screen. onCreate inflates a frame layout and reads the serialized BriefOrderPay
 * stored under "orderPay" in the launching intent's extras. It then connects a ZTPayFragmentV2 in
 * that frame to a ZTDGPayPresenter built from this activity, the fragment and the order. Back-key
 * presses are handed to whatever fragment fills the frame, if it implements the nested OnBackPress
 * callback. Each method first asks PatchDispatcher for a replacement keyed by (1380, n); when one
 * exists, it runs that instead of its own body.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.ZTPayFragmentV2;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.mvp.presenter.ZTDGPayPresenter;

public class ZTPayActivityV2 extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1380, 1) != null) {
            PatchDispatcher.getPatch(1380, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);

        // Precondition: the extras must hold a BriefOrderPay under "orderPay", because init reads
        // both the bundle and the order without null checks.
        init(getIntent().getExtras());
        addUmentEventWatch("QP_pay");
    }

    protected void init(Bundle bundle) {
        if (PatchDispatcher.getPatch(1380, 2) != null) {
            PatchDispatcher.getPatch(1380, 2).dispatch(2, new Object[]{bundle}, this);
            return;
        }
        BriefOrderPay briefOrderPay = (BriefOrderPay) bundle
                .getSerializable("orderPay");
        // When the activity is recreated, the fragment already in the frame is found and reused,
        // so only a missing one is created. The presenter is built again on every call and given
        // to whichever fragment is in place.
        ZTPayFragmentV2 fragmentV2 = (ZTPayFragmentV2) getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        //如果为空，则重新创建Fragment
        if (fragmentV2 == null) {
            fragmentV2 = new ZTPayFragmentV2();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragmentV2)
                    .commit();
            // A newly created fragment gets the same extras bundle, including "orderPay", as its
            // arguments.
            fragmentV2.setArguments(bundle);
        }
        ZTDGPayPresenter payPresenter = new ZTDGPayPresenter(this, fragmentV2, briefOrderPay);
        payPresenter.setPayOrderNo(briefOrderPay.getPayOrderNumber());
        fragmentV2.setPayPresenter(payPresenter);
    }

    protected void onBack() {
        if (PatchDispatcher.getPatch(1380, 3) != null) {
            PatchDispatcher.getPatch(1380, 3).dispatch(3, new Object[0], this);
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A fragment that does not implement OnBackPress gets no notice, so the back key then does
        // nothing visible here.
        if (fragment instanceof OnBackPress) {
            ((OnBackPress) fragment).onBackPressed();
        }

    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1380, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1380, 4).dispatch(4, new Object[]{keyCode,
                    event}, this)).booleanValue();
        }
        // Back handling is left entirely to the fragment. This method does not call finish itself,
        // and returning true reports the key as handled.
        onBack();
        return true;
    }


    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(1380, 5) != null) {
            return (String) PatchDispatcher.getPatch(1380, 5).dispatch(5, new Object[0], this);
        }
        return "10320669270";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(1380, 6) != null) {
            return (String) PatchDispatcher.getPatch(1380, 6).dispatch(6, new Object[0], this);
        }
        return "10320669300";
    }

    //--------nested-------
    public static interface OnBackPress {
        void onBackPressed();
    }


}

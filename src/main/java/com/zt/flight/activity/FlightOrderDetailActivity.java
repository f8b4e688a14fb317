/*
 * Shows one flight order's details. onCreate reads orderNumber from the intent, then places or
 * reuses a FlightOrderDetailFragment. It ties that fragment to an OrderDetailPresenterImpl for the
 * order and gives it a new PayPresenter. The back key is handed to the fragment instead of closing
 * the activity here.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.interfaces.OnBackPress;
import com.zt.base.mvp.presenter.PayPresenter;
import com.zt.flight.R;
import com.zt.flight.fragment.FlightOrderDetailFragment;
import com.zt.flight.mvp.presenter.OrderDetailPresenterImpl;

/**
 * 机票订单详情
 *
 */
public class FlightOrderDetailActivity extends ZTBaseActivity {
    /**
     * Set from the orderNumber extra before the fragment is set up, and null when that extra is
     * absent.
     */
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3088, 1) != null) {
            PatchDispatcher.getPatch(3088, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // Must run before showOrderDetailFragment, which passes orderNumber to the presenter.
        loadOrderNumber(getIntent());
        showOrderDetailFragment();
    }

    private void loadOrderNumber(Intent intent) {
        if (PatchDispatcher.getPatch(3088, 2) != null) {
            PatchDispatcher.getPatch(3088, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        orderNumber = intent.getStringExtra("orderNumber");
    }

    private void showOrderDetailFragment() {
        if (PatchDispatcher.getPatch(3088, 3) != null) {
            PatchDispatcher.getPatch(3088, 3).dispatch(3, new Object[0], this);
            return;
        }

        FlightOrderDetailFragment fragment = (FlightOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (fragment == null) {
            fragment = new FlightOrderDetailFragment();
            // A new fragment receives all of the intent's extras, orderNumber included, as its
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }

        // create the presenter
        new OrderDetailPresenterImpl(fragment, orderNumber);
        // A new PayPresenter, built with this activity, the code F and the fragment, is set on the
        // fragment on every call, even when the fragment was reused.
        fragment.setPayPresenter(new PayPresenter(this, "F", fragment));
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(3088, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(3088, 4).dispatch(4, new Object[]{new Integer(keyCode), event}, this);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Back is delegated to the fragment when it implements OnBackPress. The method returns
        // true in every case, so with any other fragment the key does nothing here.
        if (fragment instanceof OnBackPress) {
            ((OnBackPress) fragment).onBackPressed();
        }
        return true;
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3088, 5) != null) {
            return (String) PatchDispatcher.getPatch(3088, 5).dispatch(5, new Object[0], this);
        }

        // Fixed ID string, returned unless a patch supplies another.
        return "10320660148";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3088, 6) != null) {
            return (String) PatchDispatcher.getPatch(3088, 6).dispatch(6, new Object[0], this);
        }

        return "10320660160";
    }

}

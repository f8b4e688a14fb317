/*
 * Shows transfer query results: after the base activity setup and title, onCreate places a
 * TrafficTransferQueryResultFragment built from the launching intent's extras into the flayContent
 * container. When PatchDispatcher has an object for ID 4770, number 1, onCreate passes its
 * argument to that object and skips the rest.
 */
package com.zt.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.train.R;
import com.zt.train.fragment.TrafficTransferQueryResultFragment;

public class TransferQueryResultActivity extends ZTBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4770, 1) != null) {
            PatchDispatcher.getPatch(4770, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_transfer_query_result);
        // Sets the title bar text before the fragment is attached.
        initTitle("中转");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into this container,
        // so a new one is added only on first creation; without this check a second result
        // fragment would stack on the first.
        if (fragmentManager.findFragmentById(R.id.flayContent) == null) {
            TrafficTransferQueryResultFragment trainTransferQueryResultFragment = TrafficTransferQueryResultFragment.newInstance(getIntent().getExtras());
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.flayContent, trainTransferQueryResultFragment, null);
            transaction.commit();
        }
    }

}

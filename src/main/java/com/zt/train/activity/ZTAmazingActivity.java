/*
 * Activity registered at the route "/callback/empty" that shows a blank TextView and finishes
 * itself within the same onCreate, so navigating here closes at once without doing other work.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;

@Route(
        path = "/callback/empty"
)
public class ZTAmazingActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5446, 1) != null) {
            PatchDispatcher.getPatch(5446, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(new TextView(this));
        ZTAmazingActivity.this.finish();
    }
}

package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zt.base.ZTBaseActivity;
import com.zt.train.R;

import java.util.List;

/**
 * A page that is one fragment: the fragment made by createFragment, given the intent extras as its
 * arguments, fills R.id.frame_layout.
 */
public abstract class TrainFragmentActivity extends ZTBaseActivity {

    private static final String TAG_CONTENT = "CONTENT";

    protected abstract Fragment createFragment(Bundle extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        if (getContentFragment() == null) {
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            Fragment fragment = createFragment(extras);
            if (fragment.getArguments() == null) {
                fragment.setArguments(extras);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment, TAG_CONTENT)
                    .commitNowAllowingStateLoss();
        }
    }

    protected Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CONTENT);
    }

    /**
     * The traveller list that an order form's fragment opens on its page (request 4100) answers the
     * page: its travellers go on to the fragment, as TBOrderInputActivity hands them on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getContentFragment();
        if (requestCode == 4100 && resultCode == RESULT_OK && data != null
                && fragment instanceof TBOrderInputActivity.PassengerSelectListener) {
            ((TBOrderInputActivity.PassengerSelectListener) fragment).onPassengerSelected(
                    (List<?>) data.getSerializableExtra("result"), data.getBooleanExtra("isAssignee", false));
        }
    }

    /** Back goes to a fragment that handles it (RobDetailActivity.BackPressHandler), else closes. */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        Fragment fragment = getContentFragment();
        if (fragment instanceof RobDetailActivity.BackPressHandler && fragment.isVisible()) {
            ((RobDetailActivity.BackPressHandler) fragment).onBackPressed();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }
}

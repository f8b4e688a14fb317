package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.base.model.train6.TrainQuery;
import com.zt.train.fragment.QueryResultFragment;

/**
 * The train query result list for the "trainQuery" extra (with "order" and "tickets" when the
 * query is for a resign).
 */
public class QueryResultActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return QueryResultFragment.newInstance(extras, false);
    }

    /** Whether grabbing may be offered for the query: always, except a resign that does not allow resign grabbing. */
    public static boolean supportRob(TrainQuery query) {
        return query != null && (!query.isResign() || query.getIsSupportResignRob());
    }
}

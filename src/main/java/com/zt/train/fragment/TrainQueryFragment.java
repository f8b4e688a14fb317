/*
 * Hosts a HomeTrainQueryFragment as a child fragment inside this fragment's layout and adds a back
 * button that closes the activity. onCreateView creates the child, hands it this fragment's
 * arguments and puts it into the flayContent container. initExt forwards a non-empty key to that
 * child only after onCreateView has run.
 */
package com.zt.train.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.uc.InitExtParams;
import com.zt.train.R;

public class TrainQueryFragment extends BaseFragment implements View.OnClickListener, InitExtParams {

    private HomeTrainQueryFragment homeQueryFragment;
    private ImageButton backButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a patch is registered for this method, the call and its result go to the patch and
        // the body below is skipped; every method in these files begins with the same check.
        if (PatchDispatcher.getPatch(6063, 1) != null) {
            return (View) PatchDispatcher.getPatch(6063, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_train_query, null);
        homeQueryFragment = new HomeTrainQueryFragment();

        homeQueryFragment.setArguments(getArguments());
        // replace keeps a single child in flayContent, and commitAllowingStateLoss lets the commit
        // go through even after the host's state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.flayContent, homeQueryFragment).commitAllowingStateLoss();
        initBackButton(view);

        return view;
    }

    private void initBackButton(View v) {
        if (PatchDispatcher.getPatch(6063, 2) != null) {
            PatchDispatcher.getPatch(6063, 2).dispatch(2, new Object[]{v}, this);
            return;
        }
        backButton = (ImageButton) v.findViewById(R.id.ibtnLeftBack);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initExt(String key) {
        if (PatchDispatcher.getPatch(6063, 3) != null) {
            PatchDispatcher.getPatch(6063, 3).dispatch(3, new Object[]{key}, this);
            return;
        }
        super.initExt(key);
        // homeQueryFragment stays null until onCreateView runs, so a key that arrives earlier
        // reaches only the superclass; an empty key is never forwarded.
        if (homeQueryFragment != null && !TextUtils.isEmpty(key)) {
            homeQueryFragment.initExt(key);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6063, 4) != null) {
            PatchDispatcher.getPatch(6063, 4).dispatch(4, new Object[]{v}, this);
            return;
        }
        if (v.getId() == R.id.ibtnLeftBack) {
            getActivity().finish();
        }
    }
}

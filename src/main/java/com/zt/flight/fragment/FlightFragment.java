/*
 * Hosts the flight home screen: it inflates a container layout, puts a new HomeFlightFragment into
 * it as a child, and wires a back button that finishes the hosting activity.
 */
package com.zt.flight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.flight.R;

/**
 * 飞机票
 */
public class FlightFragment extends BaseFragment implements View.OnClickListener {

    /***按钮-返回***/
    private ImageButton backButton;

    /**
     * @return 视图对象
     * @方法描述 视图创建
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3436, 1) != null) {
            return (View) PatchDispatcher.getPatch(3436, 1).dispatch(1,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated with no parent, so layout params from the XML root are not resolved against a
        // container.
        View contentView = inflater.inflate(R.layout.fragment_flight, null);
        HomeFlightFragment homeFlightFragment = new HomeFlightFragment();
        // A fresh child replaces whatever the container holds on each view creation;
        // commitAllowingStateLoss lets the transaction proceed even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.flayContent, homeFlightFragment).commitAllowingStateLoss();
        initBackButton(contentView);
        return contentView;
    }

    /**
     * 初始化返回按钮
     */
    private void initBackButton(View contentView) {
        if (PatchDispatcher.getPatch(3436, 2) != null) {
            PatchDispatcher.getPatch(3436, 2).dispatch(2, new Object[]{contentView}, this);
            return;
        }
        backButton = (ImageButton) contentView.findViewById(R.id.ibtnLeftBack);
        backButton.setOnClickListener(this);
    }

    /**
     * Click事件
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3436, 3) != null) {
            PatchDispatcher.getPatch(3436, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        // Only the back button registers this listener, so any other id is ignored.
        if (v.getId() == R.id.ibtnLeftBack) {
            getActivity().finish();
        }
    }

}

/*
 * Standalone order list screen: it embeds a FlightOrderListFragment in its content container with
 * that child's title bar turned off, then sizes the status bar spacer and shows a notice above the
 * list. The notice text comes from ZTConfig key independenceOrderWarm with a built-in fallback,
 * and is hidden when empty. setResume does nothing locally.
 */
package com.zt.flight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.config.ZTConfig;
import com.zt.base.interfaces.OnResume;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class FlightIndependenceOrderListFragment extends BaseFragment implements OnResume {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3449, 1) != null) {
            return (View) PatchDispatcher.getPatch(3449, 1).dispatch(1,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        View contentView = inflater.inflate(R.layout.fragment_independence_flight_order_list, null);
        initOrderListFragment();
        initWarmText(contentView);
        return contentView;
    }

    private void initOrderListFragment() {
        if (PatchDispatcher.getPatch(3449, 2) != null) {
            PatchDispatcher.getPatch(3449, 2).dispatch(2, new Object[]{}, this);
            return;
        }
        // The child is added only when the container does not already hold one.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.flayContent);
        // A child already in flayContent, for example one restored after recreation, is reused and
        // only has its title bar turned off again.
        if (existing instanceof FlightOrderListFragment) {
            ((FlightOrderListFragment) existing).setTitleBarVisible(false);
            return;
        }
        FlightOrderListFragment fragment = FlightOrderListFragment.newInstance(null);
        FragmentTransaction fragmentTransaction =
                getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.flayContent, fragment);
        // commit is scheduled rather than run at once, so the setTitleBarVisible call below
        // reaches the instance before its view exists; both branches make the same call.
        fragmentTransaction.commit();
        fragment.setTitleBarVisible(false);
    }

    private void initWarmText(View contentView) {
        if (PatchDispatcher.getPatch(3449, 3) != null) {
            PatchDispatcher.getPatch(3449, 3).dispatch(3, new Object[]{contentView}, this);
            return;
        }
        // The spacer gets the status bar's height so the notice starts below the status bar.
        AppViewUtil.findViewById(contentView, R.id.title_bar_fill_view).setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(context)));
        String warmText = ZTConfig.getString("independenceOrderWarm", "若您有火车票/酒店订单，请移步示例出行APP哦~");
        // An empty config value hides the notice; the text is still set either way.
        AppViewUtil.setVisibility(contentView, R.id.independence_order_warm_text, StringUtil.strIsEmpty(warmText) ? View
                .GONE : View.VISIBLE);
        AppViewUtil.setText(contentView, R.id.independence_order_warm_text, warmText);
    }

    @Override
    public void setResume() {
        if (PatchDispatcher.getPatch(3449, 4) != null) {
            PatchDispatcher.getPatch(3449, 4).dispatch(4, new Object[]{}, this);
            return;
        }
    }
}

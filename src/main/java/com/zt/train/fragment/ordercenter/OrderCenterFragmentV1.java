/*
 * Shows the order center page: on first creation it inflates a layout, fills the order content
 * view from the "orderService" array in the train_config configuration, and fades the title bar in
 * as the page scrolls. The inflated root view is cached in the fragment and reused when the view
 * is created again. A service icon logs an event and opens the customer service React Native page.
 */
package com.zt.train.fragment.ordercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

public class OrderCenterFragmentV1 extends BaseFragment implements View.OnClickListener {
    /**
     * Key of the JSON array read from the "train_config" configuration and passed to
     * ZTOrderContentView.renderView.
     */
    public static final String KEY_CONFIG_ORDER_CENTER = "orderService";
    /**
     * Inflated once and kept for the life of the fragment, so views and listeners set up in
     * initViews survive view recreation.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6064, 1) != null) {
            return (View) PatchDispatcher.getPatch(6064, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_center_v1, null);
            // Runs only on first inflation, so the content is rendered and the listeners are bound
            // a single time.
            initViews();
        } else {
            // The cached rootView is reused across view recreations. A view can have only one
            // parent, so it is removed from the old parent before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6064, 2) != null) {
            PatchDispatcher.getPatch(6064, 2).dispatch(2, new Object[0], this);
            return;
        }
        ZTOrderContentView orderContentView = (ZTOrderContentView) rootView.findViewById(R.id.view_order_content);
        // ZTOrderContentView.renderView does nothing when the config lookup returns null.
        orderContentView.renderView(ZTConfig.getJSONArray("train_config", KEY_CONFIG_ORDER_CENTER));

        ZTScrollView scrollView = (ZTScrollView) rootView.findViewById(R.id.scroll_view);
        // Blocking descendant focus means no child in the scroll view can take focus.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        final View titleView = rootView.findViewById(R.id.lay_title);
        // 45dp converted to pixels; this is the scroll distance over which the title fades in.
        final float titleHeight = AppViewUtil.getDipDimenById(getContext(), 45);
        scrollView.setOnScrollListener(new ZTScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (PatchDispatcher.getPatch(6065, 1) != null) {
                    PatchDispatcher.getPatch(6065, 1).dispatch(1, new Object[]{l, t, oldl, oldt}, this);
                    return;
                }
                // Alpha grows linearly with the vertical scroll offset, e.g. with titleHeight
                // 135px, t = 54 gives 0.4, and t = 135 gives 1. At the top of the page (t = 0) the
                // title is fully transparent.
                float alpha = t / titleHeight;
                titleView.setAlpha(alpha);
            }
        });

        AppViewUtil.setClickListener(rootView, R.id.iv_kefu, this);
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(6064, 3) != null) {
            return (String) PatchDispatcher.getPatch(6064, 3).dispatch(3, new Object[0], this);
        }
        return "10320669274";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(6064, 4) != null) {
            return (String) PatchDispatcher.getPatch(6064, 4).dispatch(4, new Object[0], this);
        }
        return "10320669304";
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6064, 5) != null) {
            PatchDispatcher.getPatch(6064, 5).dispatch(5, new Object[]{v}, this);
            return;
        }
        if (v.getId() == R.id.iv_kefu) {
            // The event is logged before the page opens.
            addUmentEventWatch("Order_Service");
            // Opens the train React Native module with customService as its initial page.
            CRNUtil.openCRNPage(getContext(), "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=customService");
        }
    }
}

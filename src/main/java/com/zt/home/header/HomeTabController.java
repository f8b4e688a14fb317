/*
 * Builds the row of home header tabs from the remote config array, or three built-in tabs when
 * that array is absent, sorts them and inflates one equal-width view per tab. Each view gets its
 * icon, name, optional tip and click action, and its icon and name are registered with the
 * HeaderTopBarController so they fade as the header scrolls. Coupon tips arriving as an event are
 * matched to tabs by coupon type and shown as hint text on the child view at the same index, which
 * relies on tabs keeping the container's order. The constructor builds the row at once, so the
 * container must already exist in the content view.
 */
package com.zt.home.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ThemeUtil;
import com.zt.home.tab.TabConfig;
import com.zt.home.widget.XfermodeAnimationLinearLayout;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.Subcriber;

public class HomeTabController {

    private final Context context;
    private HomeHeaderContentView contentView;
    /**
     * Order after sorting matches the children of the tab container, which setTabHint and
     * applyCouponTips rely on.
     */
    private List<TabConfig> tabs = new ArrayList<>(3);
    private final HeaderTopBarController headerController;

    HomeTabController(HomeHeaderContentView view, HeaderTopBarController headerController) {
        this.context = view.getContext();
        this.contentView = view;
        this.headerController = headerController;
        refreshTabs();
    }

    public void refreshTabs() {
        if (PatchDispatcher.getPatch(4061, 1) != null) {
            PatchDispatcher.getPatch(4061, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Reloads the config first so the rebuilt views reflect the current tab list.
        loadTabConfig();
        // Width 0 with weight 1 splits the row evenly; the same params instance is passed to every
        // addView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout tabContainerView = (LinearLayout) contentView.findViewById(R.id.lay_head_tab_container);
        // Clearing first keeps repeated refreshes from stacking duplicate tab views.
        tabContainerView.removeAllViews();
        for (TabConfig tab : tabs) {
            // Inflated without a parent, so the layout params come from the addView call below.
            View tabView = LayoutInflater.from(context).inflate(R.layout.item_home_tab_new_v1, null);
            bindTabView(tab, tabView);
            tabContainerView.addView(tabView, layoutParams);
        }
    }

    private void bindTabView(final TabConfig tab, View view) {
        if (PatchDispatcher.getPatch(4061, 2) != null) {
            PatchDispatcher.getPatch(4061, 2).dispatch(2,
                    new Object[]{tab, view}, this);
            return;
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.iv_app_home_header_tab_icon);
        iconView.setImageResource(ThemeUtil.getResourcesID(context, tab.getImgTab()));
        TextView nameView = (TextView) view.findViewById(R.id.tv_app_home_header_tab_name);
        nameView.setText(tab.getTabName());
        TextView tipsView = (TextView) view.findViewById(R.id.tv_tab_hint);
        // TextUtils.isEmpty covers both null and empty, hiding the tip in either case.
        if (TextUtils.isEmpty(tab.getTips())) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tab.getTips());
        }
        headerController.addBackgroundView(iconView);
        headerController.addFadingView(nameView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(4062, 1) != null) {
                    PatchDispatcher.getPatch(4062, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // A tab without an action ignores clicks; here the action runs before the event is
                // logged.
                if (!TextUtils.isEmpty(tab.getAction())) {
                    AppUtil.runAction(context, tab.getAction());
                    AppUtil.addUmentEventWatch(tab.getUmengEvent());
                }
            }
        });
    }

    private void bindTabClick(final TabConfig tab, View view) {
        if (PatchDispatcher.getPatch(4061, 3) != null) {
            PatchDispatcher.getPatch(4061, 3).dispatch(3, new Object[]{tab, view}, this);
            return;
        }
        // Marketing icons animate on every bind unless the tab is show-once, in which case they
        // animate only until its key is recorded in shared prefs.
        view.setTag(tab.getTabTag());
        XfermodeAnimationLinearLayout tabLayout = (XfermodeAnimationLinearLayout) view.findViewById(R.id
                .xLay_home_tab);
        int tabIcon = ThemeUtil.getResourcesID(context, tab.getImgTab());
        int marketIcon = ThemeUtil.getResourcesID(context, tab.getImgMarketing());
        tabLayout.setTabViewResource(tabIcon);
        if (!tab.isOnlyShowOnce()) {
            tabLayout.setMarketingViewResource(marketIcon).setAnimateInDuration(1000).animationDelay(1000);
        } else {
            if (!hasShownMarketing(tab)) {
                tabLayout.setMarketingViewResource(marketIcon).setAnimateInDuration(1000).animationDelay(1000);
                // Appends the key plus a "|" separator; e.g. tag "a" with marketing image "b" adds
                // "ab|" to the stored list.
                String cachedMarketingIconString = ZTSharePrefs.getInstance().getString(
                        "home_show_once_marketing_icon_list") + marketingKey(tab) + "|";
                ZTSharePrefs.getInstance().putString("home_show_once_marketing_icon_list",
                        cachedMarketingIconString);
            }
        }
        // tab name
        String tabName = tab.getTabName();
        AppViewUtil.setText(view, R.id.tv_home_tab_name, tabName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(4063, 1) != null) {
                    PatchDispatcher.getPatch(4063, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The icon is reset before the action runs, and the event is logged before the
                // action.
                tabLayout.resetIcon();
                if (!TextUtils.isEmpty(tab.getAction())) {
                    AppUtil.addUmentEventWatch(tab.getUmengEvent());
                    AppUtil.runAction(context, tab.getAction());
                }
            }
        });
    }

    private boolean hasShownMarketing(TabConfig tab) {
        if (PatchDispatcher.getPatch(4061, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(4061, 4).dispatch(4,
                    new Object[]{tab}, this);
        }
        String currKey = marketingKey(tab);
        String cachedMarketingIconString = ZTSharePrefs.getInstance().getString(
                "home_show_once_marketing_icon_list");
        // The key is matched as a substring anywhere in the stored list.
        return cachedMarketingIconString.contains(currKey);
    }

    @NonNull
    private String marketingKey(TabConfig tab) {
        if (PatchDispatcher.getPatch(4061, 5) != null) {
            return (String) PatchDispatcher.getPatch(4061, 5).dispatch(5,
                    new Object[]{tab}, this);
        }
        // Tag and marketing image are joined with no separator.
        return tab.getTabTag() + tab.getImgMarketing();
    }

    private void loadTabConfig() {
        if (PatchDispatcher.getPatch(4061, 6) != null) {
            PatchDispatcher.getPatch(4061, 6).dispatch(6, new Object[0], this);
            return;
        }

        tabs.clear();
        // One TabConfig per array element; optJSONObject yields null for an element that is not an
        // object, and that null goes to TabConfig as is.
        JSONArray jsonList = ZTConfig.getJSONArray("zt_app_home_head");
        if (null != jsonList) {
            for (int i = 0; i < jsonList.length(); i++) {
                tabs.add(new TabConfig(jsonList.optJSONObject(i)));
            }
        } else {
            // Defaults apply only when the array is absent; an empty array yields no tabs.
            addDefaultTabs();
        }
        // Sorting follows TabConfig's natural ordering and runs for both config and default tabs.
        Collections.sort(this.tabs);
    }

    private void addDefaultTabs() {
        if (PatchDispatcher.getPatch(4061, 7) != null) {
            PatchDispatcher.getPatch(4061, 7).dispatch(7, new Object[0], this);
            return;
        }

        // Built-in tabs carry indexes 0, 1 and 2 and no tips or coupon types.
        TabConfig trainTab = new TabConfig();
        trainTab.setImgTab("local://drawable/icon_home_train");
        trainTab.setAction("class://com.zt.train.activity.TrainModuleHomeActivity");
        trainTab.setTabName("火车票");
        trainTab.setIndex(0);
        tabs.add(trainTab);
        TabConfig planeTab = new TabConfig();
        planeTab.setImgTab("local://drawable/icon_home_plane");
        planeTab.setAction("class://com.zt.flight.activity.FlightHomeActivity");
        planeTab.setTabName("飞机票");
        planeTab.setIndex(1);
        tabs.add(planeTab);
        TabConfig hotelTab = new TabConfig();
        hotelTab.setImgTab("local://drawable/icon_home_hotel");
        hotelTab.setAction("class://com.zt.hotel.activity.HotelQueryActivity");
        hotelTab.setTabName("酒店");
        hotelTab.setIndex(2);
        tabs.add(hotelTab);
    }

    private void setTabHint(String tipStr, int tabIndex) {
        if (PatchDispatcher.getPatch(4061, 8) != null) {
            PatchDispatcher.getPatch(4061, 8).dispatch(8,
                    new Object[]{tipStr, new Integer(tabIndex)}, this);
            return;
        }

        LinearLayout tabContainerView = (LinearLayout) contentView.findViewById(R.id.lay_head_tab_container);
        // Indexes beyond the current children are ignored, so hints arriving before the row exists
        // are dropped.
        if (tabContainerView.getChildCount() > tabIndex) {
            View tabView = tabContainerView.getChildAt(tabIndex);
            AppViewUtil.setText(tabView, R.id.tv_tab_hint, tipStr);
            AppViewUtil.setVisibility(tabView, R.id.tv_tab_hint, View.VISIBLE);
        }
    }

    private void applyCouponTips(@Nullable List<CouponTip> couponTipList) {
        if (PatchDispatcher.getPatch(4061, 9) != null) {
            PatchDispatcher.getPatch(4061, 9).dispatch(9,
                    new Object[]{couponTipList}, this);
            return;
        }

        // Nothing happens without both tips and tabs.
        if (PubFun.isEmpty(couponTipList) || PubFun.isEmpty(tabs)) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tab = tabs.get(i);
            String couponTipString = "";
            // The first tip with a matching coupon type wins. With tab coupon types 1, 2, 3 and
            // one tip of type 2 tagged "X", only the child at index 1 shows "X".
            for (CouponTip da : couponTipList) {
                if (tab.getCouponType() == da.getCouponType()) {
                    couponTipString = da.getTag();
                    break;
                }
            }
            // An empty tag leaves any hint already on that tab untouched.
            if (!TextUtils.isEmpty(couponTipString)) {
                setTabHint(couponTipString, i);
            }
        }
    }

    /**
     * Receives coupon tip responses posted on the event bus under this tag; a null response is
     * ignored.
     */
    @Subcriber(tag = "event_coupon_tips_new_home")
    private void onCouponTipsReceived(CouponTipsResponse response) {
        if (PatchDispatcher.getPatch(4061, 10) != null) {
            PatchDispatcher.getPatch(4061, 10).dispatch(10,
                    new Object[]{response}, this);
            return;
        }

        if (null != response) {
            applyCouponTips(response.getTipList());
        }
    }
}

/*
 * Holds home-screen pixel sizes, each read once from the application's resources when the class
 * first loads, so later configuration changes are not picked up.
 */
package com.zt.home.scroll;

import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

import ctrip.common.MainApplication;

public final class HomeDimens {
    public static final int bottomBarHeight = MainApplication.getInstance()
            .getResources()
            .getDimensionPixelOffset(R.dimen.app_home_bottom_bar_height);

    public static final int topBarHeight = MainApplication.getInstance()
            .getResources()
            .getDimensionPixelOffset(R.dimen.app_home_header_top_bar_height);

    public static final int tabIconHeight = MainApplication.getInstance()
            .getResources()
            .getDimensionPixelOffset(R.dimen.app_home_header_tab_icon_height);

    private static final int topBarHeightAlias = topBarHeight;

    static final int bgHeight = MainApplication.getInstance()
            .getResources()
            .getDimensionPixelOffset(R.dimen.app_home_header_bg_height);

    /**
     * Distance the header can collapse: for a 200 px background and a 56 px top bar, 200 - 56 =
     * 144 px. It relies on bgHeight and the alias being initialized above it, since static fields
     * initialize in textual order.
     */
    public static final int scrollRange = bgHeight - topBarHeightAlias;

    public static final int subHeadHeight = (int) (MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.app_home_content_sub_head) + AppViewUtil.getDipDimenById(MainApplication.getInstance(), 8));

    public static final int cardHeight = (int) AppViewUtil.getDipDimenById(MainApplication.getInstance(), 355);
}

/*
 * Pairs a banner presenter, which loads ads and hears the banner's final visibility, with a view
 * that either shows the loaded ads or reports none.
 */
package com.zt.base.advert;

import com.zt.base.model.AdInMobiModel;

import java.util.List;

/**
 * 广告横幅与其 Presenter 之间的约定
 */
public interface AdvertBannerContract {

    interface Presenter {
        /**
         * 加载广告
         */
        void getAd();

        /**
         * 广告位最终是否显示（View.VISIBLE / View.GONE）
         */
        void adVisibilityCallback(int finalVisibility);
    }

    interface View {
        void showAd(List<AdInMobiModel> ads);

        void noAdCallback();
    }
}

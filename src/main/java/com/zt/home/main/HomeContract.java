/*
 * Pairs the home screen's presenter, which starts loading travel orders, banners, the public
 * notice and travel recommendations, with the view that receives each result. HomePresenter calls
 * these HomeView methods from its network callbacks.
 */
package com.zt.home.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zt.base.IBaseView;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.PublicNoticeModel;
import com.zt.train.model.GrabOrderInfoType;
import com.zt.train.model.TravelRecommendModel;

import java.util.List;

public interface HomeContract {

    interface Presenter {

        void loadTravelOrders();

        void loadBanners();

        void loadNotice();

        void loadTravelRecommend(boolean line, boolean withAb, boolean update);
    }

    interface HomeView extends IBaseView {
        /**
         * 订单（抢单、出差单）数据返回
         */
        void updateTravelOrders(@NonNull List<GrabOrderInfoType> orders);

        /**
         * 首页中间banner数据返回
         */
        void updateCenterBanner(@Nullable List<AdInMobiModel> bannerList);

        /**
         * 首页底部banner数据返回
         */
        void updateBottomBanner(@Nullable List<AdInMobiModel> bannerList);

        /**
         * Receives a non-null notice; when no notice is available the presenter makes no call at
         * all.
         */
        void updateNotice(@NonNull PublicNoticeModel noticeModel);

        void updateTravelRecommend(@Nullable TravelRecommendModel recommendModel);
    }
}

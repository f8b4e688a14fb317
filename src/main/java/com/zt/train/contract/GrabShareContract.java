/*
 * Declares the view and presenter callbacks for the sharing step after a one-tap grab order is
 * created. GrabShareView is a BaseView bound to GrabSharePresenter. It receives the create
 * response and a flight recommendation. It also receives share data, either as a single
 * ShareInfoModel or as a list of ServerShareInfoModel entries, each call tagged with a platform
 * string. None of the six GrabSharePresenter methods take arguments or return values, so results
 * reach the screen only through the view callbacks.
 */
package com.zt.train.contract;

import android.content.Context;

import com.zt.base.model.FlightMonitorRecommend;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.train.CommonToast;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.train6.model.GrabOrderCreateSuccessResponse;

import java.util.List;

/**
 * 一键抢票创建订单成功之后的分享Contract
 */
public interface GrabShareContract {

    interface GrabShareView extends BaseView<GrabSharePresenter> {

        void showCreateResult(GrabOrderCreateSuccessResponse resp);

        void showCreateSuccess(GrabOrderCreateSuccessResponse resp);

        void showCreateFailure(GrabOrderCreateSuccessResponse resp);

        void showFlightRecommend(FlightMonitorRecommend recommend);

        void showShareOptions(ShareInfoModel shareInfoModel,String titleUrl,int iconId);

        void showShareTitle(String title);

        void showShareContent(ShareInfoModel shareInfoModel,String url,String platform);

        void showServerShareList(List<ServerShareInfoModel> shareList,String platform);

        void showServerShareDetail(List<ServerShareInfoModel> shareList,String platform);

        /**
         * The only share call that also carries a CommonToast, together with the server list,
         * platform and URL.
         */
        void showServerShareToast(List<ServerShareInfoModel> shareList,String platform,CommonToast commonToast,String url);

        void showShareError(String message);

        /**
         * Two independent flags, one for server-supplied options and one for QQ options, so the
         * view can show either group, both or neither.
         */
        void setShareOptions(boolean hasServerOptions,boolean hasQQOptions);

        void shareToApp(ShareInfoModel shareInfoModel,String url,String platform);

        void dismissShareDialog();

        void onShareCancel();

        /**
         * The only view method with a result; it is how the presenter side gets a Context, since
         * no presenter method here receives one.
         */
        Context getShareContext();

    }

    interface GrabSharePresenter extends BasePresenter {

        void shareOrder();

        void loadShareInfo();

        void shareToFriends();

        void queryShareList();

        void loadRecommendFlights();

        void copyShareText();
    }
}

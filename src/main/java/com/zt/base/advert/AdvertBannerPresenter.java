/*
 * Fetches banner ads for one page, sending the channel, the user agent and the id from
 * getAndroidIdSha1. It keeps the ads whose page id equals pageId and hands them to the view, or
 * tells the view there are none. The view reports the banner's resulting visibility back through
 * adVisibilityCallback, which is forwarded to the optional CallbackListener.
 */
package com.zt.base.advert;

import android.content.Context;

import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载一个广告页（pageId）的横幅广告并交给 AdvertBannerView 显示
 */
public class AdvertBannerPresenter implements AdvertBannerContract.Presenter {

    /**
     * 广告位最终显示与否的通知
     */
    public interface CallbackListener {
        void adVisibilityCallback(int visibility);
    }

    private final Context context;
    private final AdvertBannerContract.View view;
    private final String pageId;
    private final CallbackListener callbackListener;

    public AdvertBannerPresenter(Context context, AdvertBannerContract.View view, String pageId) {
        // Without a listener, adVisibilityCallback does nothing.
        this(context, view, pageId, null);
    }

    public AdvertBannerPresenter(Context context, AdvertBannerContract.View view, String pageId, CallbackListener callbackListener) {
        this.context = context;
        this.view = view;
        this.pageId = pageId;
        this.callbackListener = callbackListener;
    }

    /**
     * 按渠道隐藏广告时不加载；无网络或没有本页广告时通知 View 无广告
     */
    @Override
    public void getAd() {
        // Returns with no view callback, so the banner keeps its current visibility and the
        // listener hears nothing.
        if (BaseBusinessUtil.isHidingAdByChannel()) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(context)) {
            view.noAdCallback();
            return;
        }
        String channelId = AppUtil.getUMChannel(context);
        String userAgent = AppUtil.getUserAgent(context);
        String deviceId = AppUtil.getAndroidIdSha1(context);
        new AdApiImpl().getAdInfos(channelId, pageId, 2, Config.PLACEMENT_BANNER, userAgent, deviceId,
                new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
                    @Override
                    public void post(ApiReturnValue<ArrayList<AdInMobiModel>> value) {
                        List<AdInMobiModel> pageAds = new ArrayList<AdInMobiModel>();
                        // A null, failed or empty response ends up as no ads.
                        if (value != null && value.isOk() && !PubFun.isEmpty(value.getReturnValue())) {
                            for (AdInMobiModel ad : value.getReturnValue()) {
                                // The response may contain ads of other pages. Ids are compared by
                                // their string form, so an id of 12 matches pageId "12".
                                if (String.valueOf(ad.getPageId()).equals(pageId)) {
                                    pageAds.add(ad);
                                }
                            }
                        }
                        if (pageAds.isEmpty()) {
                            view.noAdCallback();
                        } else {
                            view.showAd(pageAds);
                        }
                    }
                });
    }

    @Override
    public void adVisibilityCallback(int finalVisibility) {
        if (callbackListener != null) {
            callbackListener.adVisibilityCallback(finalVisibility);
        }
    }
}

/*
 * Loads the home screen data and hands each result to the HomeView. Each load method starts one
 * network request, and its callback checks that the activity from BasePresenter still exists
 * before most view updates. Travel orders always end in an update, with an empty list on error or
 * no data. Banners are split into centre and bottom lists using position ids from remote config,
 * the public notice is also saved through TrainDBUtil, and recommendations are shown only when
 * complete. Every method first offers the call to a handler registered with PatchDispatcher.
 */
package com.zt.home.main;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.CommonApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.model.GrabOrderInfoType;
import com.zt.train.model.HomeTravelOrderInfoResponse;
import com.zt.train.model.TravelRecommendModel;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter implements HomeContract.Presenter {
    private static final String bannerPageId = Config.APP_HOME_BANNER_PAGEID;
    private final HomeContract.HomeView view;
    private boolean initialized;

    public HomePresenter(HomeContract.HomeView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadTravelOrders() {
        if (PatchDispatcher.getPatch(4102, 1) != null) {
            PatchDispatcher.getPatch(4102, 1).dispatch(1, new Object[0], this);
            return;
        }
        JsTrainApi.getInstance().getHomeTravelOrderInfo("", "", new ZTCallbackBase() {
            @Override
            public void onError(TZError errorCode) {
                if (PatchDispatcher.getPatch(4103, 1) != null) {
                    PatchDispatcher.getPatch(4103, 1).dispatch(1, new Object[]{errorCode}, this);
                    return;
                }
                // The view is only touched while getActivity() is non-null, which skips results
                // arriving after the activity is gone.
                if (getActivity() != null) {
                    // An empty list rather than null keeps the @NonNull contract of
                    // updateTravelOrders, so failure reaches the view in the same form as empty
                    // data.
                    view.updateTravelOrders(new ArrayList<GrabOrderInfoType>(2));
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The unchecked cast throws ClassCastException if the callback delivers another
                // type.
                onTravelOrdersResponse((HomeTravelOrderInfoResponse) result);
            }

            public void onTravelOrdersResponse(HomeTravelOrderInfoResponse bean) {
                if (PatchDispatcher.getPatch(4103, 2) != null) {
                    PatchDispatcher.getPatch(4103, 2).dispatch(2, new Object[]{bean}, this);
                    return;
                }
                if (getActivity() != null) {
                    // The base callback's onSuccess runs first, and only when the activity still
                    // exists.
                    super.onSuccess(bean);
                    // A null response and a response without grab orders both produce an empty
                    // list.
                    if (bean != null && !PubFun.isEmpty(bean.getGrabOrderInfos())) {
                        view.updateTravelOrders(bean.getGrabOrderInfos());
                    } else {
                        view.updateTravelOrders(new ArrayList<GrabOrderInfoType>(2));
                    }
                }
            }
        });
    }

    @Override
    public void loadBanners() {
        if (PatchDispatcher.getPatch(4102, 2) != null) {
            PatchDispatcher.getPatch(4102, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Read once before the request and captured by the callback, so a config change during the
        // request does not affect the split.
        final int[] positionIds = getBannerPositionIds();
        // When the channel hides ads, the method ends without calling the view, so neither banner
        // is updated.
        if (!BaseBusinessUtil.isHidingAdByChannel()) {
            String channelId = AppUtil.getUMChannel(getActivity());
            // Without a network both banners are cleared at once and no request is sent.
            if (!AppUtil.isNetworkAvailable(getActivity())) {
                view.updateBottomBanner(null);
                view.updateCenterBanner(null);
            } else {
                AdApiImpl api = new AdApiImpl();
                api.getAdInfos(channelId, bannerPageId, 2, Config.PLACEMENT_BANNER, AppUtil.getUserAgent(getActivity()),AppUtil.getAndroidIdSha1(getActivity()), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object o) {
                        onAdsLoaded((ApiReturnValue<ArrayList<AdInMobiModel>>) o);
                    }

                    public void onAdsLoaded(ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue) {
                        if (PatchDispatcher.getPatch(4104, 1) != null) {
                            PatchDispatcher.getPatch(4104, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        // A missing activity, a failed call or an empty list all lead to clearing
                        // both banners.
                        if (getActivity() != null && apiReturnValue.isOk() && !PubFun.isEmpty(apiReturnValue.getReturnValue())) {
                            ArrayList<AdInMobiModel> list = apiReturnValue.getReturnValue();
                            // Example with centre id 11 and bottom id 12: ads at positions 11, 12,
                            // 12 and 30 give one centre ad and two bottom ads, and the ad at 30 is
                            // shown in neither; with no ad at 11, all four go to the bottom list
                            // and the centre banner is cleared.
                            if(hasCenterBanner(list, positionIds)) {
                                // 中部banner
                                view.updateCenterBanner(filterBannersByPosition(positionIds[0], list));
                                // 底部banner
                                view.updateBottomBanner(filterBannersByPosition(positionIds[1], list));
                            } else {
                                view.updateBottomBanner(list);
                                view.updateCenterBanner(null);
                            }
                        } else {
                            view.updateBottomBanner(null);
                            view.updateCenterBanner(null);
                        }
                    }
                });
            }
        }

    }

    /**
     * Keeps the ads whose position id equals the given one, in their original order; no match
     * yields an empty list, not null.
     */
    private List<AdInMobiModel> filterBannersByPosition(int position, @NonNull ArrayList<AdInMobiModel> apiReturnValue) {
        if (PatchDispatcher.getPatch(4102, 3) != null) {
            return (List<AdInMobiModel>) PatchDispatcher.getPatch(4102, 3).dispatch(3, new Object[]{new Integer(position), apiReturnValue}, this);
        }
        List<AdInMobiModel> res = new ArrayList<>();
        for (AdInMobiModel model : apiReturnValue) {
            if (model.getPositionId() == position) {
                res.add(model);
            }
        }
        return res;
    }

    /**
     * 获取中间banner和底部banner各自的id
     */
    private int[] getBannerPositionIds() {
        if (PatchDispatcher.getPatch(4102, 4) != null) {
            return (int[]) PatchDispatcher.getPatch(4102, 4).dispatch(4, new Object[0], this);
        }
        int[] ids = new int[2];
        final JSONObject positionConfig = ZTConfig.getJSONObject("zt_app_home_banner_position_id");
        if (positionConfig != null) {
            ids[0] = positionConfig.optInt("center");
            ids[1] = positionConfig.optInt("bottom");
        }
        return ids;
    }

    /**
     * True as soon as one ad carries the centre id; only positionIds[0] is checked, so with the
     * config missing, any ad at position 0 counts.
     */
    private boolean hasCenterBanner(ArrayList<AdInMobiModel> apiReturnValue, int[] positionIds) {
        if (PatchDispatcher.getPatch(4102, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(4102, 5).dispatch(5, new Object[]{apiReturnValue,positionIds}, this);
        }
        for (AdInMobiModel model : apiReturnValue) {
            if (model.getPositionId() == positionIds[0]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadNotice() {
        if (PatchDispatcher.getPatch(4102, 6) != null) {
            PatchDispatcher.getPatch(4102, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Without a network no request is made and the view keeps whatever notice it last
        // received.
        if (AppUtil.isNetworkAvailable(getActivity())) {
            // The client identifier sent depends on AppUtil.isZXApp().
            new CommonApiImpl().getPublicNotice(AppUtil.isZXApp() ? "ixvefen" : "tieyouapp",
                    new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    onNoticeLoaded((ApiReturnValue<PublicNoticeModel>) o);
                }

                public void onNoticeLoaded(ApiReturnValue<PublicNoticeModel> returnValue) {
                    if (PatchDispatcher.getPatch(4105, 1) != null) {
                        PatchDispatcher.getPatch(4105, 1).dispatch(1, new Object[]{returnValue}, this);
                        return;
                    }
                    // Failures end without any view call, whether the response is null or not ok.
                    if (returnValue == null || !returnValue.isOk()) {
                        return;
                    }
                    PublicNoticeModel noticeModel = returnValue.getReturnValue();
                    if (noticeModel != null && getActivity() != null) {
                        // The notice's title and content are written to the local store before the
                        // view is updated.
                        TrainDBUtil.getInstance().addNotify(noticeModel.getTitle(), "",
                                noticeModel.getContent(), "N");
                        view.updateNotice(noticeModel);
                    }
                }
            });
        }
    }

    @Override
    public void loadTravelRecommend(boolean registerTaskId, boolean showProgress, boolean hideTopLoading) {
        if (PatchDispatcher.getPatch(4102, 7) != null) {
            PatchDispatcher.getPatch(4102, 7).dispatch(7, new Object[]{new Byte(registerTaskId ? (byte) 1 : (byte) 0), new Byte(showProgress ? (byte) 1 : (byte) 0), new Byte(hideTopLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        JsTrainApi.getInstance().fetchTravelRecommend(1, showProgress, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object result) {
                onTravelRecommendLoaded((TravelRecommendModel) result);
            }

            @Override
            public void onError(TZError errorCode) {
                if (PatchDispatcher.getPatch(4106, 2) != null) {
                    PatchDispatcher.getPatch(4106, 2).dispatch(2, new Object[]{errorCode}, this);
                }
            }

            public void onTravelRecommendLoaded(TravelRecommendModel result) {
                if (PatchDispatcher.getPatch(4106, 1) != null) {
                    PatchDispatcher.getPatch(4106, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The base onSuccess runs before the activity check, unlike in loadTravelOrders,
                // where it runs only with a live activity.
                super.onSuccess(result);
                // The view is updated only when getAbConfig() and getRecommendList() are both
                // non-null; otherwise nothing is called.
                if (getActivity() != null && result != null &&
                        (result.getAbConfig() != null && result.getRecommendList() != null)) {

                    view.updateTravelRecommend(result);
                }
            }
        });
    }
}

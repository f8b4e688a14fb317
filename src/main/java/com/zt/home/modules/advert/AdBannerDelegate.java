/*
 * Binds a home-list row that shows a carousel of ads. getItemViewLayoutId supplies the
 * bottom-banner layout, and convert casts the row's item and hands it to bindAd. bindAd records a
 * show event and passes the ad list, together with the shared click listener, to the
 * AdvertBannerView. Each method first asks PatchDispatcher for a patch under its own id pair and,
 * when one exists, forwards the call to it instead of running the local body.
 */
package com.zt.home.modules.advert;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.longlist.ItemLayoutDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

/**
 * Description
 * 直接显示 全部
 *
 */
public class AdBannerDelegate implements ItemLayoutDelegateWrapper {

    /**
     * One listener instance serves every bound row, so it keeps no per-row state; without a patch,
     * a banner click only records an analytics event here.
     */
    private AdvertBannerView.AdvertBannerListener bannerListener = new AdvertBannerView.AdvertBannerListener() {
        @Override
        public void onBannerClick(AdInMobiModel adInMobiModel) {
            if (PatchDispatcher.getPatch(4073, 1) != null) {
                PatchDispatcher.getPatch(4073, 1).dispatch(1, new Object[]{adInMobiModel}, this);
            } else {
                AppUtil.addUmentEventWatch("Nhome_ad2_click");
            }
        }

        @Override
        public void onAnalogClick(AdInMobiModel adInMobiModel) {
            if (PatchDispatcher.getPatch(4073, 2) != null) {
                PatchDispatcher.getPatch(4073, 2).dispatch(2, new Object[]{adInMobiModel}, this);
            }
        }
    };

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The item must be an AdBannerItem, because any other type fails this cast.
        bindAd(holder, (AdBannerItem) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        if (PatchDispatcher.getPatch(4072, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(4072, 1).dispatch(1, new Object[0], this);
        } else
            return R.layout.layout_app_home_bottom_banner;
    }

    public void bindAd(ViewHolder holder, AdBannerItem item, int position) {
        if (PatchDispatcher.getPatch(4072, 2) != null) {
            PatchDispatcher.getPatch(4072, 2).dispatch(2, new Object[]{holder, item, new Integer(position)}, this);
        } else if (!PubFun.isEmpty(item.ads)) {
            AppUtil.addUmentEventWatch("Nhome_ad2_show");
            AdvertBannerView advertBannerView = (AdvertBannerView) holder.getView(R.id.advertBannerView);
            advertBannerView.setListener(bannerListener);
            advertBannerView.showAd(item.ads);
        }
    }
}

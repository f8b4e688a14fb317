/*
 * Renders a CouponAdItem into the center banner layout: a coupon tip row and an image slot. The
 * tip row appears only when the response holds a tip of coupon type 106 that carries banner data.
 * The image shows the new-guest package icon when that package is flagged and not yet closed,
 * otherwise the ad image, otherwise nothing. Closing the package on click stores a per-account
 * flag in ZTSharePrefs, which isBannerShown reads on later binds. Whenever the row shows anything,
 * a scrollToTop event is posted on the EventBus.
 */
package com.zt.home.modules.coupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.longlist.ItemLayoutDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.train.R;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.simple.eventbus.EventBus;

public class CouponBannerDelegate implements ItemLayoutDelegateWrapper {

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCouponItem(holder, (CouponAdItem) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        if (PatchDispatcher.getPatch(4075, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(4075, 1).dispatch(1, new Object[0], this);
        } else
            return R.layout.layout_app_home_content_center_banner;
    }

    /**
     * Each bind sets the visibility of both the tip row and the image on every path, because a
     * recycled holder may still show a previous item's views.
     */
    public void bindCouponItem(final ViewHolder holder, CouponAdItem item, int position) {
        if (PatchDispatcher.getPatch(4075, 2) != null) {
            PatchDispatcher.getPatch(4075, 2).dispatch(2, new Object[]{holder, item, new Integer(position)}, this);
        } else {
            final AdInMobiModel ad = item.ad;
            final CouponTipsResponse couponResponse = item.couponResponse;
            boolean hasCoupon = false, hasBanner = false;
            final ImageView iv = (ImageView) holder.getConvertView().findViewById(R.id.iv_center_banner);
            // Without a response there is nothing to look up, so the tip row is hidden, and
            // hasNewGuestBanner is false, leaving only the ad for the image.
            if (couponResponse == null) {
                holder.setVisibility(R.id.lay_coupon_info, View.GONE);
            } else {
                final CouponTip cp = findCouponTip(couponResponse);
                // A matching tip without banner data is handled the same as no matching tip.
                if (cp != null && cp.getBanner() != null) {
                    holder.setVisibility(R.id.lay_coupon_info, View.VISIBLE);
                    hasCoupon = true;
                    holder.setText(R.id.tv_coupon_info, cp.getBanner().getContent());
                    holder.setOnClickListener(R.id.lay_coupon_info, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(4076, 1) != null) {
                                PatchDispatcher.getPatch(4076, 1).dispatch(1, new Object[]{v}, this);
                            } else
                                onCouponTipClick(v, cp, holder);
                        }
                    });
                } else
                    holder.setVisibility(R.id.lay_coupon_info, View.GONE);
            }
            // The package image takes priority over the ad. Example: a response whose package has
            // trainNewGuest 1, plus a non-null ad, shows the package icon; once a click with
            // urlClickClose has stored false, the next bind shows the ad instead.
            if (hasNewGuestBanner(couponResponse) && isBannerShown()) {
                iv.setVisibility(View.VISIBLE);
                // couponResponse is non-null here, because hasNewGuestBanner returned true only
                // after checking it and its package item.
                ImageLoader.getInstance(iv.getContext()).display(iv, couponResponse.getPackageItem().getIcon());
                hasBanner = true;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(4077, 1) != null) {
                            PatchDispatcher.getPatch(4077, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            onPackageClick(v, couponResponse);
                        }
                    }
                });
                AppUtil.addUmentEventWatch("Nhome_xklb_show");
            } else if (ad != null) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(iv.getContext()).display(iv, ad.getImgUrl());
                hasBanner = true;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(4078, 1) != null) {
                            PatchDispatcher.getPatch(4078, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            AppUtil.runAction(v.getContext(), ad.getLandingURL());
                            AppUtil.addUmentEventWatch("Nhome_ad1_click");
                        }
                    }
                });
                AppUtil.addUmentEventWatch("Nhome_ad1_show");
            } else
                iv.setVisibility(View.GONE);

            // Posts the value 0 with tag scrollToTop on every bind that shows a tip or an image,
            // not only on the first one.
            if (hasCoupon || hasBanner) {
                EventBus.getDefault().post(Integer.valueOf(0), "scrollToTop");
            }
        }
    }

    private boolean hasNewGuestBanner(CouponTipsResponse couponResponse) {
        if (PatchDispatcher.getPatch(4075, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(4075, 3).dispatch(3, new Object[]{couponResponse}, this);
        } else
            return couponResponse != null && couponResponse.getPackageItem() != null &&
                    couponResponse.getPackageItem().getTrainNewGuest() == 1;
    }

    /**
     * Defaults to true, so the package shows until onPackageClick stores false under the same key.
     */
    private boolean isBannerShown() {
        if (PatchDispatcher.getPatch(4075, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(4075, 4).dispatch(4, new Object[0], this);
        } else
            return ZTSharePrefs.getInstance().getBoolean(getBannerKey(), true);
    }

    private void onPackageClick(View v, CouponTipsResponse couponResponse) {
        if (PatchDispatcher.getPatch(4075, 5) != null) {
            PatchDispatcher.getPatch(4075, 5).dispatch(5, new Object[]{v, couponResponse}, this);
        } else {
            AppUtil.addUmentEventWatch("Nhome_xklb_click");
            AppUtil.runAction(v.getContext(), couponResponse.getPackageItem().getJumpUrl());
            // Only this action closes the package: the clicked image is hidden at once and the
            // flag is stored, so later binds skip it. Other actions navigate and leave the image
            // visible.
            if ("urlClickClose".equalsIgnoreCase(couponResponse.getPackageItem().getAction())) {
                v.setVisibility(View.GONE);
                ZTSharePrefs.getInstance().putBoolean(getBannerKey(), false);
            }
        }
    }

    /**
     * Appending the bound phone number keeps the closed flag separate per account. Users with no
     * bound phone, or not logged in, share the bare key, and a key that changes at login starts
     * again from the default true.
     */
    private String getBannerKey() {
        if (PatchDispatcher.getPatch(4075, 6) != null) {
            return (String) PatchDispatcher.getPatch(4075, 6).dispatch(6, new Object[0], this);
        } else {
            String key = "home_new_guest_has_not_click_banner";
            LoginUserInfoViewModel userInfoViewModel = LoginManager.safeGetUserModel();
            if (userInfoViewModel != null && !TextUtils.isEmpty(userInfoViewModel.bindedMobilePhone)) {
                key += userInfoViewModel.bindedMobilePhone;
            }

            return key;
        }
    }

    private void onCouponTipClick(View v, CouponTip cp, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4075, 7) != null) {
            PatchDispatcher.getPatch(4075, 7).dispatch(7, new Object[]{v, cp, holder}, this);
        } else {
            AppUtil.addUmentEventWatch("qprl");
            // A null action is mapped to the empty string because switching on a null String
            // throws NullPointerException; the empty string then falls through to default.
            switch (cp.getBanner().getAction() == null ? "" : cp.getBanner().getAction()) {
                case "coupon":
                    CouponViewHelper.showCouponDialog(v.getContext(), 100);
                    break;
                case "couponList":
                    BaseActivityHelper.ShowCouponListActivity(v.getContext());
                    break;
                // Unlike default, this case also hides the tip row after navigating, but nothing
                // is stored, so the next bind shows the row again if the tip is still present.
                case "urlClickClose":
                    AppUtil.runAction(v.getContext(), cp.getBanner().getJumpUrl());
                    holder.setVisibility(R.id.lay_coupon_info, View.GONE);
                    break;
                default:
                    AppUtil.runAction(v.getContext(), cp.getBanner().getJumpUrl());
                    break;
            }
        }
    }


    @Nullable
    private CouponTip findCouponTip(@NonNull CouponTipsResponse couponResponse) {
        if (PatchDispatcher.getPatch(4075, 8) != null) {
            return (CouponTip) PatchDispatcher.getPatch(4075, 8).dispatch(8, new Object[]{couponResponse}, this);
        } else {
            // Returns the first tip whose coupon type is 106, or null when the list is empty or
            // nothing matches; getTipList must return a list, since a null would fail the loop.
            for (CouponTip couponTip : couponResponse.getTipList()) {
                if (couponTip.getCouponType() == 106) {
                    return couponTip;
                }
            }
            return null;
        }
    }
}

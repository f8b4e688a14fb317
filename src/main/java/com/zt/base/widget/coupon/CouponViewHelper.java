/*
 * Static helpers that turn the coupon tips cached by CouponManager into UI: a banner inside a
 * caller-supplied layout and a list dialog for a coupon package. showTabCouponTip is the entry
 * point: it hides the layout when no tip exists for the type, otherwise fills the banner and may
 * open the package dialog. Banner clicks run an action chosen by the banner's action string, and
 * the close icon records the banner as closed in CouponManager. showCouponDialog marks the package
 * as shown before opening CouponListReceiveDialog, and its share callback either follows the
 * package's jump URL or claims coupons through couponNotify, depending on login state.
 */
package com.zt.base.widget.coupon;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.coupon.CouponTipBanner;
import com.zt.base.model.coupon.CouponTipPackage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UmengShareUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

public class CouponViewHelper {
    public static void showTabCouponTip(Context context, View couponLayout, int couponType) {
        if (PatchDispatcher.getPatch(2903, 1) != null) {
            PatchDispatcher.getPatch(2903, 1).dispatch(1, new Object[]{context, couponLayout, new Integer(couponType)}, null);
        } else {
            // Same as the four-argument form with no click listener.
            showTabCouponTip(context, couponLayout, couponType, null);
        }
    }

    public static void showTabCouponTip(Context context, View couponLayout, int couponType, OnCouponBannerClickListener listener) {
        if (PatchDispatcher.getPatch(2903, 2) != null) {
            PatchDispatcher.getPatch(2903, 2).dispatch(2, new Object[]{context, couponLayout, new Integer(couponType), listener}, null);
            return;
        }
        CouponTip couponTip = CouponManager.getInstance().getCouponTip(couponType);
        if (couponTip == null) {
            // With no tip for this type the banner area is hidden; a null layout is allowed here.
            if (couponLayout != null) {
                couponLayout.setVisibility(View.GONE);
            }
        } else {    // 显示banner
            // The null check matters because showCouponBanner dereferences the layout without
            // checking it.
            if (couponLayout != null) {
                showCouponBanner(context, couponLayout, couponType,listener);
            }
            // 显示弹窗
            CouponTipPackage couponPackage = couponTip.getCouponPackage();
            // The dialog opens automatically only once per package store key, because
            // showCouponDialog marks it shown. Package type 2 and coupon type 500 never open it
            // from here.
            if (couponPackage != null && CouponManager.getInstance().showCouponPackageAble(couponType, couponPackage)) {
                if (couponPackage.getType() != 2 && couponType != 500) {
                    showCouponDialog(context, couponType);
                }
            }
        }
    }



    public static void showCouponBanner(Context context, View couponLayout, int couponType,final OnCouponBannerClickListener listener) {
        if (PatchDispatcher.getPatch(2903, 3) != null) {
            PatchDispatcher.getPatch(2903, 3).dispatch(3, new Object[]{context, couponLayout, new Integer(couponType), listener}, null);
            return;
        }
        final CouponTip couponTip = CouponManager.getInstance().getCouponTip(couponType);
        if (couponTip == null) {
            return;
        }
        final CouponTipBanner couponBanner = couponTip.getBanner();
        // The banner is hidden when the tip has no banner or the user already closed this type and
        // content.
        if (couponBanner == null || !CouponManager.getInstance().showCouponBannerAble(couponType, couponBanner.getContent())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            if (couponBanner.getType()==1){
                // Banner type 1 logs a show event here and a click event after each click.
                UmengShareUtil.addUmentEventWatch(context,"sy_newhb_show");
            }
            final TextView tvContent = (TextView) couponLayout.findViewById(R.id.txtTitleCoupon);
            ImageView ivTitle = (ImageView) couponLayout.findViewById(R.id.imgTitleCoupon);
            ImageLoader.getInstance(context).display(ivTitle, couponBanner.getIcon(), R.drawable.bg_transparent);
            tvContent.setText(couponBanner.getContent());
            couponLayout.setVisibility(View.VISIBLE);
            // The click listener captures couponType through this final copy.
            final int finalCouponType = couponType;
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2904, 1) != null) {
                        PatchDispatcher.getPatch(2904, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The external listener runs before the action, and the action still runs
                    // after it.
                    if(listener != null){
                        listener.onCouponBannerClick(couponTip);
                    }
                    String action = couponBanner.getAction() == null ? "" : couponBanner.getAction();
                    // A missing action is treated as empty, so it takes the default jump branch.
                    switch (action) {
                        case "coupon":
                            showCouponDialog(context, finalCouponType);
                            break;
                        case "couponList":
                            BaseActivityHelper.ShowCouponListActivity(context);
                            break;
                        case "HotelVipCard":
                            Bus.callData(context, "hotelbushost/switchHotelCardDetail");
                            UmengShareUtil.addUmentEventWatch(context, "JD_membernotice");
                            break;
                        // "ShowMessage" is handled as a no-op, so it does not fall into the
                        // default URL jump.
                        case "ShowMessage":

                            break;
                        case "urlClickClose":
                            // Hides the banner after jumping but does not record it as closed, so
                            // the next showCouponBanner call shows it again.
                            AppUtil.runAction(context, couponBanner.getJumpUrl());
                            couponLayout.setVisibility(View.GONE);
                            break;
                        default:
                            AppUtil.runAction(context, couponBanner.getJumpUrl());
                            break;
                    }
                    if (couponBanner.getType() == 1) {
                        UmengShareUtil.addUmentEventWatch(context, "sy_newhb_click");
                    }
                }
            });
            // Without a right title the close icon is shown and wired; with one, the right-hand
            // text replaces the icon and the banner cannot be closed from here.
            if (TextUtils.isEmpty(couponBanner.getRightTitle())) {
                AppViewUtil.setVisibility(couponLayout, R.id.right_layout, View.GONE);
                AppViewUtil.setVisibility(couponLayout, R.id.icoTitleClose, View.VISIBLE);
                couponLayout.findViewById(R.id.icoTitleClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(2905, 1) != null) {
                            PatchDispatcher.getPatch(2905, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        couponLayout.setVisibility(View.GONE);
                        // Clears AppBarLayout scroll flags so the hidden banner no longer takes
                        // part in app bar scrolling.
                        if (couponLayout.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                            ((AppBarLayout.LayoutParams) couponLayout.getLayoutParams()).setScrollFlags(0);
                        }
                        // Records the close so showCouponBannerAble returns false for this type
                        // and content from now on.
                        CouponManager.getInstance().notifyCouponBannerColsed(couponType, couponBanner.getContent());
                    }
                });
            } else {
                AppViewUtil.setText(couponLayout, R.id.right_text, couponBanner.getRightTitle());
                AppViewUtil.setVisibility(couponLayout, R.id.right_layout, View.VISIBLE);
                AppViewUtil.setVisibility(couponLayout, R.id.icoTitleClose, View.GONE);
            }
        }
    }

    /**
     * Lets callers react to a banner click before the banner's own action runs.
     */
    public interface OnCouponBannerClickListener{
        void onCouponBannerClick(CouponTip couponTip);
    }

    // 显示优惠券弹窗
    public static void showCouponDialog(Context context, final int couponType) {
        if (PatchDispatcher.getPatch(2903, 4) != null) {
            PatchDispatcher.getPatch(2903, 4).dispatch(4, new Object[]{context, new Integer(couponType)}, null);
            return;
        }
        // Does nothing unless the tip has a package with at least one child item. The "coupon"
        // banner action reaches here without the showCouponPackageAble check, so it can reopen an
        // already shown package.
        CouponTip couponTip = CouponManager.getInstance().getCouponTip(couponType);
        if (couponTip != null) {
            final CouponTipPackage couponPackage = couponTip.getCouponPackage();
            if (couponPackage != null && !PubFun.isEmpty(couponPackage.getChildCouponPackageItemList())) {
                if (couponType == 200) {
                    UmengEventUtil.addUmentEventWatch(context, "flight_hongbao");
                }
                // Marked as shown before the dialog opens, so dismissing it still stops
                // showTabCouponTip from opening it again.
                CouponManager.getInstance().notifyCouponPackageShow(couponType, couponPackage);
                CouponListReceiveDialog dialog = new CouponListReceiveDialog(context, couponPackage, new CouponListReceiveDialog.OnCloseListener() {
                    @Override
                    public void onShare() {
                        if (PatchDispatcher.getPatch(2906, 1) != null) {
                            PatchDispatcher.getPatch(2906, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        if (couponType == 200) {
                            UmengEventUtil.addUmentEventWatch(context, "flight_hongbao_all_click");
                        }
                        // Package type 1 only logs analytics on share. For other types, logged-out
                        // users go to the package's jump URL, and logged-in users claim the
                        // coupons through couponNotify, which then refreshes the tips.
                        if(couponPackage.getType()!=1){
                            if (LoginManager.safeGetUserModel()==null){ // 未登陆不调用接口
                                AppUtil.runAction(context,couponPackage.getJumpUrl());
                                if (couponType==300){
                                    UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(),"DL_lingqu");
                                }
                            }else {
                                if (couponType == 200) {
                                    UmengEventUtil.addUmentEventWatch(context, "flight_hongbao_click");
                                }
                                CouponManager.getInstance().couponNotify(couponType, 1, 8);
                            }
                            // Coupon type 300 logs this event whether or not the user is logged
                            // in.
                            if (couponType==300){
                                UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(),"JD_youhuiquan");
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        // Without a patch, closing the dialog has no further effect.
                        if (PatchDispatcher.getPatch(2906, 2) != null) {
                            PatchDispatcher.getPatch(2906, 2).dispatch(2, new Object[0], this);
                        }
                    }
                }, false);
                dialog.show();
            }
        }
    }
}

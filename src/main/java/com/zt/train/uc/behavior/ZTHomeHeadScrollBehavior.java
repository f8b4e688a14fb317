/*
 * Drives a collapsing home header by attaching to an AppBarLayout: on the first layout pass it
 * finds the advert banner and curve line, caches their heights, and registers one offset listener.
 * As the bar scrolls, that listener raises the toolbar title, background and icons from
 * transparent to opaque, fades the banner the other way, flattens the curve and swaps the icons
 * between white and dark. Nested-scroll start and stop pause and restart the banner carousel.
 * Every method except the constructors first asks PatchDispatcher for a patch and, if one exists,
 * hands it the call and skips its own body.
 */
package com.zt.train.uc.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.uc.BezierChangeLine;
import com.zt.train.R;

/**
 * 监听 AppBarLayout 偏移，改变 Toolbar 背景、标题、icon 的透明度和样式
 */
public class ZTHomeHeadScrollBehavior extends AppBarLayout.Behavior {

    /**
     * 添加了AppBarLayout的外部滑动事件
     */
    private boolean offsetListenerAdded;
    /**
     * Null until the first onLayoutChild, so onStartNestedScroll and onStopNestedScroll rely on a
     * layout pass having happened before any nested scroll.
     */
    private AdvertBannerView advertBanner;
    /**
     * 贝塞尔曲线 View
     */
    private BezierChangeLine bezierLine;
    /**
     * Captured once at first layout and never refreshed; it is subtracted from the scroll range so
     * the toolbar reaches full opacity before the curve line scrolls away.
     */
    private int bezierLineHeight;
    /**
     * 广告轮播图高度
     */
    private int advertBannerHeight;

    public ZTHomeHeadScrollBehavior() {
        super();
    }

    // behavior会在xml中被调用，需要这个构造函数！
    public ZTHomeHeadScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, final AppBarLayout abl, int layoutDirection) {
        if (PatchDispatcher.getPatch(6542, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(6542, 1).dispatch(1, new Object[]{parent, abl, new Integer(layoutDirection)}, this);
        }
        // The parent's layout runs first, and the banner and curve heights are read only after it.
        boolean result = super.onLayoutChild(parent, abl, layoutDirection);
        if (null == advertBanner) {
            advertBanner = (AdvertBannerView) parent.findViewById(R.id.home_head_advertBannerView);
            advertBannerHeight = advertBanner.getHeight();
        }

        if (null == bezierLine) {
            bezierLine = (BezierChangeLine) parent.findViewById(R.id.bezierLine);
            bezierLineHeight = bezierLine.getHeight();
        }

        // These views are looked up on every layout, but the listener only keeps the references
        // found on the first call.
        final View toolbarHome = parent.findViewById(R.id.toolbar_home_train);
        final View toolbarLayoutBackground = parent.findViewById(R.id.lay_toolbar_background);
        final TextView tvToolbarTitle = (TextView) parent.findViewById(R.id.tv_toolbar_title);
        final ImageView ivToolbarBack = (ImageView) parent.findViewById(R.id.iv_toolbar_back);
        final ImageView ivToolbarMessage = (ImageView) parent.findViewById(R.id.iv_toolbar_message);


        // 添加 AppBarLayout 外部滑动事件
        if (!offsetListenerAdded) {
            abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (PatchDispatcher.getPatch(6543, 1) != null) {
                        PatchDispatcher.getPatch(6543, 1).dispatch(1, new Object[]{appBarLayout, new Integer(verticalOffset)}, this);
                        return;
                    }
                    /**
                     * 公式说明：
                     *  ( |verticalOffset| / ( totalScrollRange - bezierLineHeight ) )  映射移动距离 0~1
                     *  1- xxx  位移距离 1~0
                     */
                    int scrollRange = Math.abs(verticalOffset);
                    // With a total scroll range of 600 and a curve height of 50, an offset of -275
                    // gives 275 / 550 = 0.5, and -550 gives 1.0.
                    float alphaRatio = (scrollRange / (float) (appBarLayout.getTotalScrollRange() - bezierLineHeight));
                    setViewsAlpha(alphaRatio, tvToolbarTitle, toolbarLayoutBackground, ivToolbarBack, ivToolbarMessage);

                    // The banner fades inversely. For the curve, a banner height of 400, toolbar
                    // height of 100 and curve height of 50 give a range of 250, so offset 125
                    // gives curvature 0.5; past 250 the ratio goes negative and Math.max holds it
                    // at 0.
                    advertBanner.setAlpha(1 - alphaRatio);

                    //距离越小越弯曲
                    float curvatureRatio = 1 - scrollRange / (float) (advertBannerHeight - toolbarHome.getHeight() - bezierLineHeight);

                    //最大是最弯曲
                    bezierLine.setCurvature(Math.max(0, curvatureRatio));

                    // Must run after setViewsAlpha: at offset 0 that call sets the icons' alpha to
                    // 0, and this one restores them to 1.
                    updateToolbarIcons(scrollRange, ivToolbarBack, ivToolbarMessage, abl);
                }
            });
            offsetListenerAdded = true;
        }

        return result;
    }

    /**
     * 根据滑动距离 改变 控件icon
     *
     * @param verticalOffset 滑动距离的绝对值 0~totalScrollRange
     */
    private void updateToolbarIcons(int verticalOffset, ImageView toolbarBack, ImageView ivToolbarMessage, AppBarLayout appBarLayout) {
        if (PatchDispatcher.getPatch(6542, 2) != null) {
            PatchDispatcher.getPatch(6542, 2).dispatch(2, new Object[]{new Integer(verticalOffset), toolbarBack, ivToolbarMessage, appBarLayout}, this);
            return;
        }
        // Zero offset means fully expanded, so the icons are white and fully opaque regardless of
        // the ratio.
        if (verticalOffset == 0) {
            toolbarBack.setImageResource(R.drawable.btn_back_left_white);
            ivToolbarMessage.setImageResource(R.drawable.common_icon_message_white);
            toolbarBack.setAlpha(1.0F);
            ivToolbarMessage.setAlpha(1.0F);
        } else {
            // When scrolled at all, dark icons are shown, and their alpha stays at the ratio set
            // by setViewsAlpha.
            toolbarBack.setImageResource(R.drawable.btn_back_left);
            ivToolbarMessage.setImageResource(R.drawable.common_icon_message_black);
            if (verticalOffset >= appBarLayout.getTotalScrollRange()) {
            }
        }
    }

    /**
     * Gives every passed view the same alpha, in argument order.
     */
    private void setViewsAlpha(float alphaRatio, View... views) {
        if (PatchDispatcher.getPatch(6542, 3) != null) {
            PatchDispatcher.getPatch(6542, 3).dispatch(3, new Object[]{new Float(alphaRatio), views}, this);
            return;
        }
        for (View v : views) {
            v.setAlpha(alphaRatio);
        }
    }

    /**
     * 开始滑动
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // The carousel is paused on every start call, even when the parent declines the nested
        // scroll.
        if (PatchDispatcher.getPatch(6542, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(6542, 4).dispatch(4, new Object[]{parent, child, directTargetChild, target, new Integer(nestedScrollAxes)}, this);
        }
        //开始滑动头部 暂停轮播图
        advertBanner.pause();
        Log.i("onStartNestedScroll", "onStartNestedScroll");
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * 松开手，滑动结束
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        if (PatchDispatcher.getPatch(6542, 5) != null) {
            PatchDispatcher.getPatch(6542, 5).dispatch(5, new Object[]{coordinatorLayout, abl, target}, this);
            return;
        }
        //重启轮播图
        advertBanner.restart();
        // The carousel restarts before the parent finishes the scroll, whatever the final offset.
        super.onStopNestedScroll(coordinatorLayout, abl, target);
        Log.i("onStartNestedScroll", "onStopNestedScroll");
    }

}

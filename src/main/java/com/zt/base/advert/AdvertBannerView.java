/*
 * Shows ads as image pages in a ViewPager that scrolls on its own every four seconds and hides
 * itself when there are none. showAd replaces the ad list, returns to the first page, sets the
 * visibility, reports a display event, tells the presenter the visibility and restarts scrolling.
 * Scrolling is a runnable that reposts itself on the main looper; pause, restart and detaching
 * control it. A tap reports a click event, notifies the listener and opens the ad's landing URL.
 */
package com.zt.base.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.uri.URIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅广告：多张图片轮播，点击打开广告落地页；没有广告时隐藏
 */
public class AdvertBannerView extends FrameLayout implements AdvertBannerContract.View {

    /** 轮播间隔（毫秒） **/
    private static final long SCROLL_INTERVAL = 4000;

    /**
     * 广告点击通知（落地页由本 View 打开）
     */
    public interface AdvertBannerListener {
        void onBannerClick(AdInMobiModel model);

        void onAnalogClick(AdInMobiModel model);
    }

    private final ViewPager viewPager;
    private final List<AdInMobiModel> ads = new ArrayList<AdInMobiModel>();
    /**
     * Bound to the main looper so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdvertBannerContract.Presenter presenter;
    private Activity activity;
    private AdvertBannerListener listener;
    private boolean paused;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts only while not paused and with more than one ad. Pages wrap: with 3 ads,
            // page 2 goes to (2+1)%3 = 0.
            if (!paused && ads.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AdvertBannerView(Context context) {
        this(context, null);
    }

    public AdvertBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter reads ads directly, so every change to ads is followed by
        // notifyDataSetChanged.
        viewPager.setAdapter(new BannerAdapter());
    }

    public void setPresenter(AdvertBannerContract.Presenter presenter, Activity activity, AdvertBannerListener listener) {
        this.presenter = presenter;
        this.activity = activity;
        this.listener = listener;
    }

    public void setListener(AdvertBannerListener listener) {
        this.listener = listener;
    }

    public ViewPager getChildViewPager() {
        return viewPager;
    }

    @Override
    public void showAd(List<AdInMobiModel> adList) {
        ads.clear();
        if (adList != null) {
            ads.addAll(adList);
        }
        // Notify first so the pager knows the new count before moving to the first page.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Visibility is set before notifyVisibility so the presenter gets the final value.
        setVisibility(ads.isEmpty() ? GONE : VISIBLE);
        if (!ads.isEmpty()) {
            AdInMobiUtil.reportInMobiListEvent(ads, AppUtil.getUserAgent(getContext()), AdInMobiUtil.ACTION_DISPLAY);
        }
        notifyVisibility();
        // restart also clears paused, so new ads resume scrolling even after pause.
        restart();
    }

    @Override
    public void noAdCallback() {
        ads.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        setVisibility(GONE);
        notifyVisibility();
    }

    private void notifyVisibility() {
        if (presenter != null) {
            presenter.adVisibilityCallback(getVisibility());
        }
    }

    /**
     * 继续轮播
     */
    public void restart() {
        paused = false;
        // Removing first keeps repeated restart calls from stacking several runnables, which would
        // make the pages turn faster.
        handler.removeCallbacks(scrollRunnable);
        if (ads.size() > 1) {
            handler.postDelayed(scrollRunnable, SCROLL_INTERVAL);
        }
    }

    /**
     * 暂停轮播
     */
    public void pause() {
        paused = true;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // paused is left as it was, so after reattachment scrolling resumes only through restart
        // or showAd.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    private void onAdClick(AdInMobiModel ad) {
        AdInMobiUtil.reportInMobiEvent(ad, AppUtil.getUserAgent(getContext()), AdInMobiUtil.ACTION_CLICK);
        if (listener != null) {
            listener.onBannerClick(ad);
        }
        // Opens the URL from the activity given to setPresenter, else from the view's own context.
        Context context = activity != null ? activity : getContext();
        // Without a landing URL the click is still reported and the listener still told.
        if (ad.getLandingURL() != null && ad.getLandingURL().length() > 0) {
            URIUtil.openURI(context, ad.getLandingURL(), ad.getTitle());
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page's click listener keeps the ad it was built for.
            final AdInMobiModel ad = ads.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(container.getContext()).display(imageView, ad.getImgUrl());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(ad);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so no page keeps an ad from the old list.
            return POSITION_NONE;
        }
    }
}

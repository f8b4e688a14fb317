/*
 * Shows a full-screen, title-less guide of swipeable images before the home screen, and leaves for
 * home only through a button that appears on the last image. onCreate builds one ImageView per
 * entry of guideImageResIds and hands the list to a SplashViewPagerAdapter. Page changes come back
 * to onPageSelected, which shows or hides that button. Every method first asks PatchDispatcher for
 * a replacement keyed by a pair of numbers; if one exists it receives the method's arguments and
 * the method's own body does not run. The Back key is consumed, so the guide can only be left from
 * its last page.
 */
package com.zt.main.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.utils.ImageUtil;
import com.zt.main.R;
import com.zt.main.adapter.SplashViewPagerAdapter;
import com.zt.main.entrance.home.ZTAppHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏页面
 */
public class SplashViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private SplashViewPagerAdapter adapter;
    private List<View> pageViews;
    private Button goHomeButton;
    private ImageView[] indicators;

    /**
     * Index of the indicator that is currently disabled (selected). It starts at 0 and only
     * updateIndicator changes it.
     */
    private int currentIndex;

    /**
     * The length of this array sets the page count, and length - 1 is the last page used by
     * onPageSelected, goToPage and updateIndicator. Adding an entry adds a page with no other
     * change.
     */
    private int[] guideImageResIds = { R.drawable.img_splash_guide_01,
            R.drawable.img_splash_guide_02,
            R.drawable.img_splash_guide_03 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4781, 1) != null) {
            PatchDispatcher.getPatch(4781, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_viewpager);
        goHomeButton = (Button) findViewById(R.id.btn_gohome);


        pageViews = new ArrayList<View>();

        // All pages share one params object; FILL_PARENT makes each image fill the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);


        for (int i = 0; i < guideImageResIds.length; i++) {
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(params);
            // The drawable is applied through ImageUtil.setBackground, so it is set as the view's
            // background, not as its source.
            ImageUtil.setBackground(this, imgView, guideImageResIds[i]);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imgView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new SplashViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener replaces any listener set earlier, unlike
        // addOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);

        goHomeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inside this anonymous listener, this is the listener itself, not the activity,
                // so that is what the dispatcher receives.
                if (PatchDispatcher.getPatch(4782, 1) != null) {
                    PatchDispatcher.getPatch(4782, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Chooses the home screen with ZTABHelper.isNewHome(), the same choice
                // ZTLaunchActivity.gotoHomePage makes when no guide is shown. finish() then
                // removes the guide, so Back from home does not return to it.
                startActivity(new Intent(SplashViewPagerActivity.this,
                        ZTABHelper.isNewHome() ? ZTAppHomeActivity.class : MainActivity.class));
                finish();
            }
        });
    }

    private void goToPage(int pageIndex) {
        if (PatchDispatcher.getPatch(4781, 2) != null) {
            PatchDispatcher.getPatch(4781, 2).dispatch(2, new Object[]{pageIndex}, this);
            return;
        }
        // Indexes out of range are ignored without error; with three images, only 0 to 2 move the
        // pager.
        if (pageIndex >= 0 && pageIndex < guideImageResIds.length)
            viewPager.setCurrentItem(pageIndex);
    }

    private void updateIndicator(int selPageIndex) {
        if (PatchDispatcher.getPatch(4781, 3) != null) {
            PatchDispatcher.getPatch(4781, 3).dispatch(3, new Object[]{selPageIndex}, this);
            return;
        }
        // Reselecting the current page does nothing. Example: with currentIndex 0 and selPageIndex
        // 2, indicator 2 is disabled, indicator 0 is enabled again, and currentIndex becomes 2.
        if (selPageIndex >= 0 && selPageIndex <= (guideImageResIds.length - 1)
                && currentIndex != selPageIndex) {
            indicators[selPageIndex].setEnabled(false);
            indicators[currentIndex].setEnabled(true);
            currentIndex = selPageIndex;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchDispatcher.getPatch(4781, 4) != null) {
            PatchDispatcher.getPatch(4781, 4).dispatch(4, new Object[]{state}, this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchDispatcher.getPatch(4781, 5) != null) {
            PatchDispatcher.getPatch(4781, 5).dispatch(5, new Object[]{position, positionOffset, positionOffsetPixels}, this);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchDispatcher.getPatch(4781, 6) != null) {
            PatchDispatcher.getPatch(4781, 6).dispatch(6, new Object[]{position}, this);
            return;
        }
        // Only the last page shows the button. With three images, position 2 shows it and
        // positions 0 and 1 hide it, so swiping back from the end hides it again.
        if (position == guideImageResIds.length - 1) {
            goHomeButton.setVisibility(View.VISIBLE);
        } else {
            goHomeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4781, 7) != null) {
            PatchDispatcher.getPatch(4781, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        // Expects the clicked view's tag to hold an Integer page index. Calling goToPage and then
        // updateIndicator keeps the pager and the indicator in step.
        int position = (Integer) v.getTag();
        goToPage(position);
        updateIndicator(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(4781, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(4781, 8).dispatch(8, new Object[]{keyCode, event}, this);
        }
        // Returning true consumes Back, so the guide stays open; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

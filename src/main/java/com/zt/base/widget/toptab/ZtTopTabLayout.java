/*
 * Draws a top tab bar whose tabs are custom item views built from a list of entities, with a
 * bitmap marker slid beneath the tabs. setData turns the entities into tab views and computes one
 * shared tab width; the marker position then comes from that width, from the first tab's left edge
 * and from a scroll offset fed in by resetIndicatorLocation. Clicks on tabs that existed before
 * setData change the selection, while clicks on tabs that setData added are only reported to the
 * listener. Each method first asks PatchDispatcher for an object under a numeric id and, when one
 * is returned, hands its arguments to it and returns without running the body.
 */
package com.zt.base.widget.toptab;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.UmengEventUtil;

import java.lang.reflect.Field;
import java.util.List;

public class ZtTopTabLayout extends TabLayout {

    /**
     * Number of tabs shown in full before the bar needs a fraction of one more tab; used with the
     * ratio below to size tabs.
     */
    public static final int COUNT_DEFAULT_VISIBLE_TAB = 4;
    private static final float RATIO_DEFAULT_LAST_VISIBLE_TAB = 0.55f;
    private Bitmap mSlideIcon; //滑块
    /**
     * 额外的精简Tab之前的原始Tab数量(用于点击事件分流)
     */
    private int originTabCount;
    /**
     * Internal strip holding one container per tab, read by reflection; may be null, and most
     * methods then do nothing.
     */
    private LinearLayout mTabStrip;
    private int mScreenWidth;
    /**
     * Marker offset that centres the bitmap under the first tab at the strip's bottom; recomputed
     * when the size changes.
     */
    private int mInitTranslationX;
    private int mInitTranslationY;
    private float mLastTabVisibleRatio = RATIO_DEFAULT_LAST_VISIBLE_TAB;
    private int mTabVisibleCount = COUNT_DEFAULT_VISIBLE_TAB;
    /**
     * Extra horizontal marker shift in pixels, equal to the scrolled tab distance times tabWidth.
     */
    private int mTranslationX;
    /**
     * Width shared by every tab container; zero until setData has run.
     */
    private int tabWidth;
    /**
     * Item currently shown as selected, so it can be reset when another is selected.
     */
    private ZTToptabItem currTab;
    /**
     * Index of the selected tab; starts at 0, so the first generated item is selected by default.
     */
    private int currentSelection;
    private TabViewClickListener tabViewClickListener;

    public ZtTopTabLayout(Context context) {
        this(context, null);
    }

    public ZtTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabStrip = getTabStrip();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mSlideIcon = BitmapFactory.decodeResource(getResources(), R.drawable.home_jiaobiao);
    }

    /**
     * 设置Tab数据
     */
    public void setData(List<ZTTopTabEntity> tabDatas) {
        if (PatchDispatcher.getPatch(2970, 1) != null) {
            PatchDispatcher.getPatch(2970, 1).dispatch(1, new Object[]{tabDatas}, this);
            return;
        }
        // Recorded before any tab is added, so tabs appended below count as extra tabs in the
        // click listener; the data list must hold at least as many entries as there are existing
        // tabs.
        originTabCount = getTabCount();
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null)
                tab.setCustomView(generateTabItem(tabDatas.get(i), i));
        }
        if (getTabCount() < tabDatas.size())
            for (int i = getTabCount(); i < tabDatas.size(); i++) {
                // Added with setSelected false so appending does not change the selection.
                addTab(newTab().setCustomView(generateTabItem(tabDatas.get(i), i)), false);
            }
        calculateTabViewWidth(tabDatas);
        // Layout params are applied from a queued runnable on the UI thread, after the tabs added
        // above are in the strip, so every container gets the computed width.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2971, 1) != null) {
                    PatchDispatcher.getPatch(2971, 1).dispatch(1, new Object[0], this);
                    return;
                }
                resetTabViewLayoutParams();
            }
        });
    }

    public void setTabViewClickListener(TabViewClickListener tabViewClickListener) {
        if (PatchDispatcher.getPatch(2970, 2) != null) {
            PatchDispatcher.getPatch(2970, 2).dispatch(2, new Object[]{tabViewClickListener}, this);
            return;
        }
        this.tabViewClickListener = tabViewClickListener;
    }

    private void selectItemWithoutSetPosition(int position) {
        if (PatchDispatcher.getPatch(2970, 3) != null) {
            PatchDispatcher.getPatch(2970, 3).dispatch(3, new Object[]{new Integer(position)}, this);
            return;
        }
        // Unlike selectItem, this leaves currentSelection unchanged.
        if (currTab != null)
            currTab.reset();
        Tab tab = getTabAt(position);
        if (tab != null) {
            ZTToptabItem toptabItem = (ZTToptabItem) tab.getCustomView();
            if (toptabItem != null) {
                toptabItem.select();
                currTab = toptabItem;
            }
        }
    }

    public void selectItem(int position) {
        if (PatchDispatcher.getPatch(2970, 4) != null) {
            PatchDispatcher.getPatch(2970, 4).dispatch(4, new Object[]{new Integer(position)}, this);
            return;
        }
        if (currTab != null)
            currTab.reset();
        Tab tab = getTabAt(position);
        if (tab != null) {
            ZTToptabItem toptabItem = (ZTToptabItem) tab.getCustomView();
            if (toptabItem != null) {
                toptabItem.select();
                currTab = toptabItem;
                currentSelection = position;
            }
        }
    }

    @Nullable
    public LinearLayout getTabStrip() {
        if (PatchDispatcher.getPatch(2970, 5) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(2970, 5).dispatch(5, new Object[0], this);
        }
        Field field;
        try {
            // Reads the support TabLayout's private strip field; if the field is missing or
            // unreadable this returns null.
            field = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
        field.setAccessible(true);
        LinearLayout layout;
        try {
            layout = (LinearLayout) field.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        // Clipping is turned off so tab content can draw outside its container.
        layout.setClipChildren(false);
        return layout;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchDispatcher.getPatch(2970, 6) != null) {
            PatchDispatcher.getPatch(2970, 6).dispatch(6, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        initTranslationParams(mTabStrip);
    }

    public void resetIndicatorLocation(int position, float positionOffset) {
        if (PatchDispatcher.getPatch(2970, 7) != null) {
            PatchDispatcher.getPatch(2970, 7).dispatch(7, new Object[]{new Integer(position), new Float(positionOffset)}, this);
            return;
        }
        // Example: position 1, positionOffset 0.5, tabWidth 237 gives (1.5 × 237) = 355.5,
        // truncated to 355.
        mTranslationX = (int) ((position + positionOffset) * tabWidth);
        invalidate();//通过invalidate()去触发重新绘制
    }

    public void showHint(String count1, int position) {
        if (PatchDispatcher.getPatch(2970, 8) != null) {
            PatchDispatcher.getPatch(2970, 8).dispatch(8, new Object[]{count1, new Integer(position)}, this);
            return;
        }
        // Without the strip no tab is updated.
        if (mTabStrip == null)
            return;
        Tab tab = getTabAt(position);
        if (tab != null) {
            ZTToptabItem toptabItem = (ZTToptabItem) tab.getCustomView();
            if (toptabItem != null)
                toptabItem.showHint(count1);
        }
    }

    public void dismissHint(int position) {
        if (PatchDispatcher.getPatch(2970, 9) != null) {
            PatchDispatcher.getPatch(2970, 9).dispatch(9, new Object[]{new Integer(position)}, this);
            return;
        }
        if (mTabStrip == null)
            return;
        Tab tab = getTabAt(position);
        if (tab != null) {
            ZTToptabItem toptabItem = (ZTToptabItem) tab.getCustomView();
            if (toptabItem != null)
                toptabItem.dismissHint();
        }
    }

    public void doShakeAnimation() {
        if (PatchDispatcher.getPatch(2970, 10) != null) {
            PatchDispatcher.getPatch(2970, 10).dispatch(10, new Object[0], this);
            return;
        }
        if (mTabStrip == null)
            return;
        try {
            // Only the first tab whose entity is flagged shake animates; the loop returns after
            // starting it.
            int childCnt = mTabStrip.getChildCount();
            for (int i = 0; i < childCnt; i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    ZTToptabItem toptabItem = (ZTToptabItem) tab.getCustomView();
                    if (toptabItem != null) {
                        ZTTopTabEntity topTabEntity = (ZTTopTabEntity) toptabItem.getTag();
                        if (topTabEntity != null && topTabEntity.isShake()) {
                            // Ten left and right swings of 16 degrees over 1980 ms; the animator
                            // is kept in the image's tag so endAnimation can stop it later.
                            ObjectAnimator objectAnimator = buildRotateShakeAnimator(toptabItem.getTabImg(), 10, 16, 1980);
                            toptabItem.getTabImg().setTag(objectAnimator);
                            objectAnimator.setInterpolator(new LinearInterpolator());
                            objectAnimator.start();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetTabViewLayoutParams() {
        if (PatchDispatcher.getPatch(2970, 11) != null) {
            PatchDispatcher.getPatch(2970, 11).dispatch(11, new Object[0], this);
            return;
        }
        if (mTabStrip == null)
            return;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            LinearLayout tabContainer = (LinearLayout) mTabStrip.getChildAt(i);
            // Every container gets the shared tabWidth and full height, with contents at the
            // bottom and 30 px of bottom padding.
            tabContainer.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            tabContainer.setClipChildren(false);
            tabContainer.setClipToPadding(false);
            tabContainer.setGravity(Gravity.BOTTOM);
            tabContainer.setPadding(0, 0, 0, 30);
        }
    }

    private void calculateTabViewWidth(List<ZTTopTabEntity> datas) {
        if (PatchDispatcher.getPatch(2970, 12) != null) {
            PatchDispatcher.getPatch(2970, 12).dispatch(12, new Object[]{datas}, this);
            return;
        }
        // Above the visible count, the screen width is split so a part of one more tab shows, e.g.
        // 1080 / (4 + 0.55) ≈ 237 px for six tabs; otherwise tabs split the screen evenly, 1080 /
        // 3 = 360 px. The list must not be empty, since its size is a divisor.
        if (datas.size() > mTabVisibleCount) {
            tabWidth = (int) (mScreenWidth / ((float) mTabVisibleCount + mLastTabVisibleRatio));
        } else
            tabWidth = mScreenWidth / datas.size();
    }

    private ZTToptabItem generateTabItem(ZTTopTabEntity tabData, int position) {
        ZTToptabItem toptabItem;
        if (PatchDispatcher.getPatch(2970, 13) != null) {
            toptabItem = (ZTToptabItem) PatchDispatcher.getPatch(2970, 13).dispatch(13, new Object[]{tabData, new Integer(position)}, this);
        } else {
            toptabItem = new ZTToptabItem(getContext(), tabData, position);
            // The item at the stored selection index starts selected and becomes currTab; all
            // others are reset.
            if (currentSelection == position) {
                currTab = toptabItem;
                toptabItem.select();
            } else
                toptabItem.reset();
            toptabItem.setOnClickListener(new TabClickListener());
        }
        return toptabItem;
    }

    private void endAnimation(View view) {
        if (PatchDispatcher.getPatch(2970, 14) != null) {
            PatchDispatcher.getPatch(2970, 14).dispatch(14, new Object[]{view}, this);
            return;
        }
        // The view must be a tab item; its image tag holds the shake animator, if one was started.
        ZTToptabItem oldTab = (ZTToptabItem) view;
        Object tag = oldTab.getTabImg().getTag();
        if (tag != null) {
            ObjectAnimator objectAnimator = (ObjectAnimator) tag;
            if (objectAnimator.isRunning())
                objectAnimator.end();
        }
    }

    private void initTranslationParams(LinearLayout tabStrip) {
        if (PatchDispatcher.getPatch(2970, 15) != null) {
            PatchDispatcher.getPatch(2970, 15).dispatch(15, new Object[]{tabStrip}, this);
            return;
        }
        if (tabStrip == null)
            return;
        View currentTabView = tabStrip.getChildAt(0);    //第一个Tab
        if (currentTabView != null) {
            // Centres the marker under the first tab, e.g. left 0, tabWidth 237 and an icon 40 px
            // wide give 0 + 118 − 20 = 98; the Y value puts the bitmap's bottom on the view's
            // bottom edge.
            mInitTranslationX = currentTabView.getLeft() + tabWidth / 2 - mSlideIcon.getWidth() / 2;
            mInitTranslationY = getBottom() - getTop() - mSlideIcon.getHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2970, 16) != null) {
            PatchDispatcher.getPatch(2970, 16).dispatch(16, new Object[]{canvas}, this);
            return;
        }
        // The marker is drawn before super so tabs paint over it; save and restore keep the
        // translation from shifting the children.
        canvas.save();
        canvas.translate(mInitTranslationX + mTranslationX, mInitTranslationY);
        canvas.drawBitmap(mSlideIcon, 0, 0, null);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Tab点击监听(包括内部Tab点击事件分发,与外部点击事件监听)
     */
    public class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(2972, 1) != null) {
                PatchDispatcher.getPatch(2972, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int pos = ((ZTToptabItem) v).getPosition();
            // When setData ran with no tabs present, originTabCount is 0 and every tab is handled
            // as a normal tab. With four tabs present and five entries, position 4 is an extra
            // tab.
            if (originTabCount == 0 || pos < originTabCount) { //普通Tab
                performNormalClickEvent(v, pos);
            } else { //额外的特殊Tab
                // Extra tabs do not change the selection; the listener gets isSpecialTab true and
                // the entity's event is passed to UmengEventUtil.
                tabViewClickListener.onTabClick(pos, true);
                if (v.getTag() != null)
                    UmengEventUtil.addUmentEventWatch(((ZTTopTabEntity) v.getTag()).getUmengEvent());
            }
        }

    }

    /**
     * 普通Tab点击事件执行
     */
    private void performNormalClickEvent(View view, int pos) {
        if (PatchDispatcher.getPatch(2970, 18) != null) {
            PatchDispatcher.getPatch(2970, 18).dispatch(18, new Object[]{view, new Integer(pos)}, this);
            return;
        }
        if (pos == currentSelection)
            return;
        try {
            // A failure here is only logged, so the selection still changes.
            endAnimation(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectItem(pos);
        tabViewClickListener.onTabClick(pos, false);
    }

    /**
     * Builds 2 × keyFrameCount + 1 evenly spaced rotation keyframes: zero at both ends,
     * alternating −degree on odd and +degree on even steps. For keyFrameCount 10, steps are 21,
     * each 0.05 of the duration apart, running 0, −16, 16, …, −16, 0.
     */
    private ObjectAnimator buildRotateShakeAnimator(View view, int keyFrameCount, float degree, long duration) {
        if (PatchDispatcher.getPatch(2970, 17) != null) {
            return (ObjectAnimator) PatchDispatcher.getPatch(2970, 17).dispatch(17, new Object[]{view, new Integer(keyFrameCount), new Float(degree), new Long(duration)}, this);
        }
        float pieceDuration = 1f / (keyFrameCount * 2);
        int steps = (keyFrameCount * 2 + 1);
        Keyframe[] keyframes = new Keyframe[steps];
        for (int i = 0; i < steps; i++) {
            float fraction = i * pieceDuration;
            float rotation;
            if (i != 0 && i != steps - 1) {
                rotation = i % 2 == 0 ? degree : -degree;
            } else {
                rotation = 0;
            }
            keyframes[i] = Keyframe.ofFloat(fraction, rotation);
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframes);
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(duration);
    }

    /**
     * Tab点击监听
     */
    public interface TabViewClickListener {
        void onTabClick(int pos, boolean isSpecialTab);
    }

    /**
     * Replaces the marker bitmap; the centring offset stays as computed from the old bitmap until
     * the size changes again.
     */
    public void setmSlideIcon(Bitmap mSlideIcon) {
        if (PatchDispatcher.getPatch(2970, 19) != null) {
            PatchDispatcher.getPatch(2970, 19).dispatch(19, new Object[]{mSlideIcon}, this);
            return;
        }
        this.mSlideIcon = mSlideIcon;
    }
}

/*
 * Shows a paging advert banner with a row of indicator dots and a timed auto-advance. init
 * inflates the layout, installs a constant-duration scroller on the pager and links page changes
 * to the dot adapter. setAdapter then supplies the pages, sizes the dot grid and positions it.
 * Auto-advance runs through MyHandler: setLoopTime starts the first tick, each tick moves to the
 * next page and schedules the next one while isPause is false, and touch, pause and window detach
 * interrupt it. Most methods first ask PatchDispatcher for a replacement and run their own body
 * only when none is returned.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.base.widget.FixedSpeedScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * T is only passed through to ViewPagerCallBackAdapter; this view never reads values of that type
 * itself.
 */
public class UIAdvertView<T> extends LinearLayout {

    private final Context        mContext;
    private       RelativeLayout rlPointLayout;
    private       TextView       tvAdvertTitle;
    private       TouchViewPager adverViewPager;
    private       GridView                   gridPoint;
    private       ViewPagerCallBackAdapter<T> mViewPagerAdapter;
    /**
     * pointCenter and pointGravities are read only inside fillAdvertPoint, so they must be set
     * before setAdapter to affect where the dots go. A non-null pointGravities takes precedence
     * over pointCenter.
     */
    private       boolean                    pointCenter   = false;
    private       AdvertPointAdapter         advertPointAdapter;
    private       int[]                      pointGravities;

    /**
     * isTouch mirrors the finger state reported by the pager. isPause starts true, which is what
     * lets the first restart call schedule a tick. loopTime is the delay in milliseconds between
     * ticks.
     */
    private boolean isTouch  = false;
    private boolean isPause  = true;
    private int     loopTime = 3000;
    /**
     * Makes setLoopTime start the loop only on its first call. Later calls only change the delay
     * used by the next sendMsg.
     */
    private boolean isFirst  = true;
    /**
     * The handler holds this view only through a weak reference, so queued tick messages do not
     * keep the view reachable.
     */
    private final MyHandler handler = new MyHandler(this);

    public UIAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UIAdvertView(Context context) {
        // Delegates with null attributes, so init runs on both construction paths.
        this(context, null);
    }

    public void init() {
        // A registered hotfix patch, if any, replaces the method body
        if (PatchDispatcher.getPatch(2650, 1) != null) {
            PatchDispatcher.getPatch(2650, 1).dispatch(1, new Object[0], this);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_advert_viewpager, this);

            rlPointLayout = (RelativeLayout) inflate.findViewById(R.id.rlPointLayout);
            tvAdvertTitle = (TextView) inflate.findViewById(R.id.tvAdvertTitle);

            adverViewPager = (TouchViewPager) inflate.findViewById(R.id.viewPager);
            // Swap in a scroller with a fixed page-change duration
            try {
                // Replaces ViewPager's private mScroller field through reflection. If the lookup
                // or assignment throws, the exception is swallowed and the pager keeps its default
                // scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(mContext, new LinearInterpolator());
                mScroller.set(adverViewPager, scroller);
                // The duration is handed to the scroller only after it is installed, and only when
                // reflection succeeded. The handler's smooth setCurrentItem calls run through this
                // scroller.
                scroller.setmDuration(600);
            } catch (Exception e) {
            }

            gridPoint = (GridView) inflate.findViewById(R.id.gridPoint);
            advertPointAdapter = new AdvertPointAdapter(mContext);
            gridPoint.setAdapter(advertPointAdapter);
            adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    if (PatchDispatcher.getPatch(2651, 2) != null) {
                        PatchDispatcher.getPatch(2651, 2).dispatch(2, new Object[]{new Integer(i), new Float(v), new Integer(i2)}, this);
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    if (PatchDispatcher.getPatch(2651, 1) != null) {
                        PatchDispatcher.getPatch(2651, 1).dispatch(1, new Object[]{new Integer(i)}, this);
                    } else if (advertPointAdapter.getCount() > 0) {
                        // Maps the page index onto a dot index with modulo, so more pages than
                        // dots still light a valid dot. For example, 4 dots and page 6 select dot
                        // 2. The count check avoids a division by zero before setAdapter has
                        // supplied a size.
                        advertPointAdapter.setSelection(i % advertPointAdapter.getCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    if (PatchDispatcher.getPatch(2651, 3) != null) {
                        PatchDispatcher.getPatch(2651, 3).dispatch(3, new Object[]{new Integer(i)}, this);
                    }
                }
            });
        }
    }

    public void hidenTitle() {
        if (PatchDispatcher.getPatch(2650, 2) != null) {
            PatchDispatcher.getPatch(2650, 2).dispatch(2, new Object[0], this);
        } else {
            tvAdvertTitle.setVisibility(GONE);
        }
    }

    /**
     * The dot count comes from getSize. Until this runs the dot adapter has zero items and ticks
     * return without advancing.
     */
    public void setAdapter(ViewPagerCallBackAdapter<T> adapter) {
        if (PatchDispatcher.getPatch(2650, 3) != null) {
            PatchDispatcher.getPatch(2650, 3).dispatch(3, new Object[]{adapter}, this);
        } else {
            // Stored before setCount, because setCount triggers notifyDataSetChanged and getView
            // reads the point drawables from this field.
            this.mViewPagerAdapter = adapter;
            adverViewPager.setAdapter(adapter);
            advertPointAdapter.setCount(adapter.getSize());
            fillAdvertPoint(adapter.getSize());
        }
    }

    private void fillAdvertPoint(int size) {
        if (PatchDispatcher.getPatch(2650, 4) != null) {
            PatchDispatcher.getPatch(2650, 4).dispatch(4, new Object[]{new Integer(size)}, this);
            return;
        }
        // Both drawables are loaded only to read their intrinsic widths. The wider of the two sets
        // the slot width for every dot.
        Drawable normal = getResources().getDrawable(mViewPagerAdapter.getPointNormalBg());
        Drawable select = getResources().getDrawable(mViewPagerAdapter.getPointSelectBg());
        int pointNormal = normal.getIntrinsicWidth();
        int pointSelect = select.getIntrinsicWidth();
        int space = 10;
        // Grid width = (wider dot + 10) × dot count. For example, selected 20 px, normal 12 px and
        // 4 dots give (20 + 10) × 4 = 120. The 10 is constant here and does not follow
        // setGridPointHorizontalSpace.
        int width = (Math.max(pointSelect,pointNormal)+ space) * size;

        // One column per dot keeps all dots on a single row.
        gridPoint.setNumColumns(size);
        RelativeLayout.LayoutParams layoutParams1;
        // Without gravities, the inflated params are edited in place and anchored centred or to
        // the right according to pointCenter. With gravities, a new WRAP_CONTENT params object
        // gets exactly those rules, so rules from the inflated layout no longer apply.
        if (pointGravities == null) {
            layoutParams1 = (RelativeLayout.LayoutParams) gridPoint.getLayoutParams();
            layoutParams1.width = width;
            if (pointCenter) {
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        } else {
            layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.width = width;

            // Each value goes to addRule as a RelativeLayout verb such as ALIGN_PARENT_BOTTOM, so
            // callers pass RelativeLayout rule constants. An empty array leaves the new params
            // with no rules.
            for (int gravity : pointGravities) {
                layoutParams1.addRule(gravity);
            }
        }
        gridPoint.setLayoutParams(layoutParams1);
        // Zero or one dot shows nothing useful, so the row is hidden. More dots show it again.
        if (size == 0 || size == 1) {
            gridPoint.setVisibility(GONE);
        } else {
            gridPoint.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the spacing between dot cells of the grid; the width computed in
     * fillAdvertPoint stays as it was.
     */
    public void setGridPointHorizontalSpace(int horizontalSpace) {
        if (PatchDispatcher.getPatch(2650, 5) != null) {
            PatchDispatcher.getPatch(2650, 5).dispatch(5, new Object[]{new Integer(horizontalSpace)}, this);
            return;
        }
        if (gridPoint != null) {
            gridPoint.setHorizontalSpacing(horizontalSpace);
        }
    }

    public void setPointCenter(boolean pointCenter) {
        if (PatchDispatcher.getPatch(2650, 6) != null) {
            PatchDispatcher.getPatch(2650, 6).dispatch(6, new Object[]{new Byte(pointCenter ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Only records the flag; it takes effect the next time fillAdvertPoint runs from
            // setAdapter.
            this.pointCenter = pointCenter;
        }
    }

    /**
     * 设置圆点的对齐方式
     */
    public void setPointGravities(int... pointGravities) {
        if (PatchDispatcher.getPatch(2650, 7) != null) {
            PatchDispatcher.getPatch(2650, 7).dispatch(7, new Object[]{pointGravities}, this);
        } else {
            // The array is kept as given and read when setAdapter lays out the dots.
            this.pointGravities = pointGravities;
        }
    }

    public void setHasPointBg(boolean hasPointBg) {
        if (PatchDispatcher.getPatch(2650, 8) != null) {
            PatchDispatcher.getPatch(2650, 8).dispatch(8, new Object[]{new Byte(hasPointBg ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Only false changes anything: the dot row's container turns transparent. True leaves
            // whatever background the layout or setAdvertTitleBackground gave it.
            if (!hasPointBg) {
                rlPointLayout.setBackgroundColor(rlPointLayout.getResources().getColor(R.color.transparent));
            }
        }
    }

    public void setPointLayoutmargin(int left, int top, int right, int bootom) {
        if (PatchDispatcher.getPatch(2650, 9) != null) {
            PatchDispatcher.getPatch(2650, 9).dispatch(9, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bootom)}, this);
            return;
        }
        if (rlPointLayout != null) {
            // The margins are written into the container's existing params object, and they show
            // once that view is next laid out.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPointLayout.getLayoutParams();
            params.setMargins(left, top, right, bootom);
        }
    }

    public ViewPager getAdverViewPager() {
        return PatchDispatcher.getPatch(2650, 10) != null ?
                (ViewPager) PatchDispatcher.getPatch(2650, 10).dispatch(10, new Object[0], this) :
                adverViewPager;
    }

    public void setAdvertTitleBackground(int resourceId) {
        if (PatchDispatcher.getPatch(2650, 11) != null) {
            PatchDispatcher.getPatch(2650, 11).dispatch(11, new Object[]{new Integer(resourceId)}, this);
        } else {
            // The resource goes onto rlPointLayout, the same view that setHasPointBg makes
            // transparent.
            rlPointLayout.setBackgroundResource(resourceId);
        }
    }

    public TextView getAdvertTitleTextView() {
        return PatchDispatcher.getPatch(2650, 12) != null ?
                (TextView) PatchDispatcher.getPatch(2650, 12).dispatch(12, new Object[0], this) :
                tvAdvertTitle;
    }

    /**
     * Auto-advance does not run until this is called at least once, because only the first call
     * invokes restart. Each call also installs a new touch listener that copies the pressed state
     * into isTouch.
     */
    public void setLoopTime(int loopTime) {
        if (PatchDispatcher.getPatch(2650, 13) != null) {
            PatchDispatcher.getPatch(2650, 13).dispatch(13, new Object[]{new Integer(loopTime)}, this);
        } else {
            this.loopTime = loopTime;
            if (isFirst) {
                restart();
                isFirst = false;
            }
            adverViewPager.setToucheLitener(new TouchViewPager.IToucheLitener() {
                @Override
                public void touch(boolean pressed) {
                    if (PatchDispatcher.getPatch(2652, 1) != null) {
                        PatchDispatcher.getPatch(2652, 1).dispatch(1, new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        isTouch = pressed;
                    }
                }
            });
        }
    }

    public void sendMsg() {
        if (PatchDispatcher.getPatch(2650, 14) != null) {
            PatchDispatcher.getPatch(2650, 14).dispatch(14, new Object[0], this);
        } else {
            // Removing any queued tick first keeps at most one tick pending. Calls from restart,
            // onAttachedToWindow and each tick therefore do not stack up and shorten the interval.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, loopTime);
        }
    }

    public void pause() {
        if (PatchDispatcher.getPatch(2650, 15) != null) {
            PatchDispatcher.getPatch(2650, 15).dispatch(15, new Object[0], this);
        } else {
            // Guarded by isPause, so repeated pause calls do nothing. Clearing the queue stops the
            // next advance.
            if (!isPause) {
                isPause = true;
                handler.removeMessages(0);
            }
        }
    }

    public void restart() {
        if (PatchDispatcher.getPatch(2650, 16) != null) {
            PatchDispatcher.getPatch(2650, 16).dispatch(16, new Object[0], this);
        } else {
            // Schedules only when paused, so calling restart on a running loop does not reset its
            // timer.
            if (isPause) {
                isPause = false;
                sendMsg();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(2650, 17) != null) {
            PatchDispatcher.getPatch(2650, 17).dispatch(17, new Object[0], this);
        } else {
            super.onDetachedFromWindow();
            // The pending tick is dropped but isPause stays false, so onAttachedToWindow re-arms
            // the loop when the view returns.
            if (handler != null) {
                handler.removeMessages(0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes ticking after a detach unless pause was called. sendMsg clears any leftover tick
        // first.
        if (!isPause) {
            sendMsg();
        }
    }

    /**
     * A static nested class with a weak reference, so the handler itself does not capture the
     * enclosing view. Ticks are dropped once that view has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UIAdvertView> uiAdvertViewWeakReference;

        MyHandler(UIAdvertView uiAdvertView) {
            uiAdvertViewWeakReference = new WeakReference<UIAdvertView>(uiAdvertView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2654, 1) != null) {
                PatchDispatcher.getPatch(2654, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                UIAdvertView uiAdvertView = uiAdvertViewWeakReference.get();
                if (uiAdvertView != null && uiAdvertView.mContext != null) {
                    // With no dots the tick returns without scheduling another, so an empty
                    // adapter stops the loop. A later sendMsg, for example after pause and restart
                    // or on reattach, starts it again.
                    if (uiAdvertView.advertPointAdapter == null || uiAdvertView.advertPointAdapter.getCount() == 0) {
                        return;
                    }
                    int pageNum = uiAdvertView.adverViewPager.getCurrentItem();
                    // While a finger is down the tick skips advancing and resets isTouch, but it
                    // still schedules the next tick. Advancing therefore resumes on the first tick
                    // after release, one loopTime later.
                    if (!uiAdvertView.isTouch && !uiAdvertView.isPause) {
                        // The next item is the current one plus one with no wrap; only the dot
                        // index wraps, through the modulo in onPageSelected.
                        pageNum++;
                        uiAdvertView.adverViewPager.setCurrentItem(pageNum, true);
                    } else {
                        uiAdvertView.isTouch = false;
                    }
                    if (!uiAdvertView.isPause) {
                        uiAdvertView.sendMsg();
                    }
                }
            }
        }
    }

    /**
     * Caches the dot's ImageView so that recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView ivPointImg;
    }

    /**
     * Supplies one dot cell per page for gridPoint. count comes from setAdapter and selection from
     * onPageSelected, and each setter calls notifyDataSetChanged so the grid redraws every dot.
     */
    private class AdvertPointAdapter extends BaseAdapter {
        private int               count     = 0;
        private int               selection = 0;
        private LayoutInflater    inflater;

        public AdvertPointAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return PatchDispatcher.getPatch(2653, 1) != null ?
                    ((Integer) PatchDispatcher.getPatch(2653, 1).dispatch(1, new Object[0], this)).intValue() :
                    this.count;
        }

        @Override
        public Integer getItem(int position) {
            return PatchDispatcher.getPatch(2653, 2) != null ?
                    (Integer) PatchDispatcher.getPatch(2653, 2).dispatch(2, new Object[]{new Integer(position)}, this) :
                    position;
        }

        @Override
        public long getItemId(int position) {
            return PatchDispatcher.getPatch(2653, 3) != null ?
                    ((Long) PatchDispatcher.getPatch(2653, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue() :
                    0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(2653, 4) != null) {
                return (View) PatchDispatcher.getPatch(2653, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
            }
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the inflater applies no layout params from the
                // cell's root element.
                convertView = inflater.inflate(R.layout.grid_item_advert_point, null);
                holder = new ViewHolder();
                holder.ivPointImg = (ImageView) convertView.findViewById(R.id.ivPointImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the dot at selection gets the selected drawable and every other dot gets the
            // normal one. A selection outside 0..count-1 therefore lights no dot.
            if (selection == position) {
                holder.ivPointImg.setImageResource(mViewPagerAdapter.getPointSelectBg());
            } else {
                holder.ivPointImg.setImageResource(mViewPagerAdapter.getPointNormalBg());
            }
            return convertView;
        }

        public void setSelection(int index) {
            if (PatchDispatcher.getPatch(2653, 5) != null) {
                PatchDispatcher.getPatch(2653, 5).dispatch(5, new Object[]{new Integer(index)}, this);
            } else {
                selection = index;
                notifyDataSetChanged();
            }
        }

        public void setCount(int count) {
            if (PatchDispatcher.getPatch(2653, 6) != null) {
                PatchDispatcher.getPatch(2653, 6).dispatch(6, new Object[]{new Integer(count)}, this);
            } else {
                this.count = count;
                notifyDataSetChanged();
            }
        }
    }
}

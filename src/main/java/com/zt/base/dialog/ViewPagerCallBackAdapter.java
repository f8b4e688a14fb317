/*
 * Makes a list of pages appear to loop in a ViewPager: with two or more items it reports
 * Integer.MAX_VALUE pages and folds each pager position back onto the list with modulo before
 * asking the subclass's getView for that item. Each created view is tagged with its raw pager
 * position. setPrimaryItem records the current position, and getItemPosition compares tags against
 * it, so a notifyDataSetChanged from setData rebuilds only the page on screen. Every method first
 * looks up a patch by class id 1843 and its own method index. When one exists, it delegates to the
 * patch and skips or returns its result. Two indicator drawable ids are only stored and read back.
 */
package com.zt.base.dialog;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环ViewPager的Adapter
 */
public abstract class ViewPagerCallBackAdapter<T> extends PagerAdapter {

    /**
     * Indicator dot drawable ids start at the library drawables; the setters below replace them
     * and the getters read them, but nothing in this class draws them.
     */
    private int POINT_NORMAL_DRAWABLE = R.drawable.ic_advert_point;
    private int POINT_SELECT_DRAWABLE = R.drawable.ic_advert_point_p;

    /**
     * item 对象 key
     */
    public static final int KEY_TAG_CURRENT_POS = 538382888;

    /**
     * 实际数据
     */
    private final List<T> mList = new ArrayList<>();

    /**
     * 自定义View
     *
     * @param data     对应数据
     * @param position 对应位置
     * @return 返回自定义View
     */
    public abstract View getView(T data, int position);

    /**
     * 更新数据源
     *
     * @param data 数据
     */
    public void setData(List<T> data) {
        if (PatchDispatcher.getPatch(1843, 1) != null) {
            PatchDispatcher.getPatch(1843, 1).dispatch(1, new Object[]{data}, this);
            return;
        }
        // A null list is ignored, keeping old data and sending no notification; an empty list
        // clears every page. Items are copied into mList, so later edits to the caller's list have
        // no effect until setData runs again.
        if (data != null) {
            mList.clear();
            mList.addAll(data);
            // The pager then calls getItemPosition for each live page, which rebuilds only the
            // current one.
            notifyDataSetChanged();
        }
    }


    @Override
    public final int getCount() {
        if (PatchDispatcher.getPatch(1843, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(1843, 2).dispatch(2, new Object[0], this);
        }
        // 如果是空数据或者一条数据则只返回一条,有多条数据则返回最大
        int dataSize = getSize();
        // Example: 0 items give 0 pages, 1 item gives 1 page with no looping, and 3 items give
        // Integer.MAX_VALUE pages so swiping never ends.
        int count = (dataSize == 0 || dataSize == 1) ? dataSize :
                Integer.MAX_VALUE;
        return count;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (PatchDispatcher.getPatch(1843, 3) != null) {
            return PatchDispatcher.getPatch(1843, 3).dispatch(3,
                    new Object[]{container, new Integer(position)}, this);
        }
        // 校正坐标
        int size = getSize();
        // Example with 3 items: position 7 becomes index 7 % 3 = 1; positions below size pass
        // through, and the size > 0 check keeps modulo away from zero.
        int index = position;
        if (size > 0 && position >= size) {
            // 取模
            index = position % size;
        }
        ViewPager viewPager = (ViewPager) container;
        View itemView = getView(mList.get(index), index);
        viewPager.addView(itemView);
        // The tag holds the pager position, not the list index, so getItemPosition can match it
        // against mCurrentPosition.
        itemView.setTag(KEY_TAG_CURRENT_POS, position);
        return itemView;
    }

    /**
     * 当前页面的索引
     */
    private int mCurrentPosition;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchDispatcher.getPatch(1843, 4) != null) {
            PatchDispatcher.getPatch(1843, 4).dispatch(4,
                    new Object[]{container, new Integer(position), object}, this);
            return;
        }
        // 保存页面索引，用于notifyDataSetChanged时，更新当前(currentPos)的View
        super.setPrimaryItem(container, position, object);
        // The raw pager position is kept, possibly very large; getCurrentPosition folds it into
        // list range.
        mCurrentPosition = position;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (PatchDispatcher.getPatch(1843, 5) != null) {
            PatchDispatcher.getPatch(1843, 5).dispatch(5,
                    new Object[]{container, new Integer(position), object}, this);
            return;
        }
        ViewPager viewPager = (ViewPager) container;
        // The object is the view returned by instantiateItem, since isViewFromObject matches by
        // identity.
        viewPager.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (PatchDispatcher.getPatch(1843, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(1843, 6).dispatch(6,
                    new Object[]{view, object}, this);
        }
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        if (PatchDispatcher.getPatch(1843, 7) != null) {
            return (Parcelable) PatchDispatcher.getPatch(1843, 7).dispatch(7, new Object[0], this);
        }
        // With no patch, the pager saves no adapter state, and restoreState below does nothing.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchDispatcher.getPatch(1843, 8) != null) {
            PatchDispatcher.getPatch(1843, 8).dispatch(8, new Object[]{state, loader}, this);
        }
    }

    @Override
    public void startUpdate(View container) {
        if (PatchDispatcher.getPatch(1843, 9) != null) {
            PatchDispatcher.getPatch(1843, 9).dispatch(9, new Object[]{container}, this);
        }
    }

    @Override
    public void finishUpdate(View container) {
        if (PatchDispatcher.getPatch(1843, 10) != null) {
            PatchDispatcher.getPatch(1843, 10).dispatch(10, new Object[]{container}, this);
        }
    }


    @Override
    public int getItemPosition(Object object) {
        if (PatchDispatcher.getPatch(1843, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(1843, 11).dispatch(11,
                    new Object[]{object}, this);
        }
        View objectView = (View) object;
        Object tag = objectView.getTag(KEY_TAG_CURRENT_POS);
        // Example: current position 5, a view tagged 4 stays where it is, while a view tagged 5 or
        // an untagged view returns POSITION_NONE and is destroyed and recreated with fresh data.
        if (tag != null && (int) tag != mCurrentPosition) {
            return POSITION_UNCHANGED;
        }
        // 如果是当前页面，则刷新
        return POSITION_NONE;
    }

    /**
     * 获取大小
     */
    public final int getSize() {
        if (PatchDispatcher.getPatch(1843, 12) != null) {
            return (Integer) PatchDispatcher.getPatch(1843, 12).dispatch(12, new Object[0], this);
        }
        // Real item count, unlike getCount, which may be Integer.MAX_VALUE.
        return mList.size();
    }

    //指示器图片
    public void setPointNormalBg(int resId) {
        if (PatchDispatcher.getPatch(1843, 13) != null) {
            PatchDispatcher.getPatch(1843, 13).dispatch(13, new Object[]{new Integer(resId)}, this);
            return;
        }
        POINT_NORMAL_DRAWABLE = resId;
    }

    public void setPointSelectBg(int resId) {
        if (PatchDispatcher.getPatch(1843, 14) != null) {
            PatchDispatcher.getPatch(1843, 14).dispatch(14, new Object[]{new Integer(resId)}, this);
            return;
        }
        POINT_SELECT_DRAWABLE = resId;
    }

    public int getPointNormalBg() {
        return PatchDispatcher.getPatch(1843, 15) != null ? ((Integer) PatchDispatcher.getPatch(1843, 15).dispatch(15, new Object[0], this)).intValue() : this.POINT_NORMAL_DRAWABLE;
    }

    public int getPointSelectBg() {
        return PatchDispatcher.getPatch(1843, 16) != null ? ((Integer) PatchDispatcher.getPatch(1843, 16).dispatch(16, new Object[0], this)).intValue() : this.POINT_SELECT_DRAWABLE;
    }

    /**
     * 获取当前页面的索引
     *
     * @return 索引
     */
    public int getCurrentPosition() {
        if (PatchDispatcher.getPatch(1843, 17) != null) {
            return (Integer) PatchDispatcher.getPatch(1843, 17).dispatch(17, new Object[0], this);
        }
        int position = 0;
        int size = getSize();
        // Example: 3 items and stored position 7 give 1; an empty list or a negative stored
        // position gives 0.
        if (size > 0 && mCurrentPosition >= 0) {
            position = mCurrentPosition % size;
        }
        return position;
    }

    public void setCurrentPosition(int position) {
        if (PatchDispatcher.getPatch(1843, 18) != null) {
            PatchDispatcher.getPatch(1843, 18).dispatch(18, new Object[]{new Integer(position)}, this);
            return;
        }
        // Stored as a pager position, so it is folded by getCurrentPosition and also decides which
        // page getItemPosition rebuilds.
        this.mCurrentPosition = position;
    }
}

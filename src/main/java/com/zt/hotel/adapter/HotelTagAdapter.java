/*
 * Binds a one-section tab bar on the hotel detail page and turns taps on three tab views into a
 * tab selection plus a callback to a listener. bindView stores the TabLayout and the third tab
 * view in fields that selectTab, setTabText and addPriceTab then use. Those calls therefore have
 * effect only after the section has been bound at least once. Each method defers to a
 * PatchDispatcher patch when one exists: class id 4363, or 4364 for the posted runnable.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.hotel.R;

public class HotelTagAdapter extends BaseSectionAdapter<Object> implements View.OnClickListener {
    /**
     * Margin passed for both sides to TabLayoutWidthUtil.setIndicator; addPriceTab lowers it from
     * 40 to 15.
     */
    private int indicatorMargin = 40;
    private TabLayout tabLayout;
    private Context context4;
    /**
     * Called on every tab tap without a null check, so setOnTabClickListener must be called before
     * the tabs can be tapped.
     */
    private TagClickListener ls;
    private View tab2View;

    public interface TagClickListener {
        void onTabClick(View v, int position);
    }

    public HotelTagAdapter(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    void bindView(int section, int row, View convertView, BaseSectionAdapter<Object>.ViewHolder holder, boolean isInitView) {
        if (PatchDispatcher.getPatch(4363, 1) != null) {
            PatchDispatcher.getPatch(4363, 1).dispatch(1, new Object[]{new Integer(section), new Integer(row), convertView, holder, new Byte(isInitView ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.tabLayout = (TabLayout) holder.findView(convertView, R.id.layTab);
        // The indicator update is posted to the TabLayout's queue, so it runs after this bind
        // returns. It reads indicatorMargin when it runs, so a margin changed before then is the
        // one applied.
        this.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4364, 1) != null) {
                    PatchDispatcher.getPatch(4364, 1).dispatch(1, new Object[0], this);
                    return;
                }
                new TabLayoutWidthUtil().setIndicator(HotelTagAdapter.this.tabLayout, HotelTagAdapter.this.indicatorMargin, HotelTagAdapter.this.indicatorMargin);
            }
        });
        // tab0, tab1 and tab2 are views separate from the TabLayout's own tabs, and their clicks
        // all go to onClick.
        holder.findView(convertView, R.id.tab0).setOnClickListener(this);
        holder.findView(convertView, R.id.tab1).setOnClickListener(this);
        this.tab2View = holder.findView(convertView, R.id.tab2);
        this.tab2View.setOnClickListener(this);
    }

    public void selectTab(int position) {
        if (PatchDispatcher.getPatch(4363, 2) != null) {
            PatchDispatcher.getPatch(4363, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        } else if (this.tabLayout != null && position >= 0 && position < this.tabLayout.getTabCount()) {
            this.tabLayout.getTabAt(position).select();
        }
    }

    public void setTabText(int position, CharSequence text) {
        if (PatchDispatcher.getPatch(4363, 3) != null) {
            PatchDispatcher.getPatch(4363, 3).dispatch(3, new Object[]{new Integer(position), text}, this);
        } else if (this.tabLayout != null && position >= 0 && position < this.tabLayout.getTabCount()) {
            this.tabLayout.getTabAt(position).setText(text);
        }
    }

    public void addPriceTab() {
        if (PatchDispatcher.getPatch(4363, 4) != null) {
            PatchDispatcher.getPatch(4363, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Shows the third clickable view and appends a tab; each call adds one more tab. The
        // smaller margin is applied only when bindView next posts the indicator update.
        if (this.tab2View != null) {
            this.tab2View.setVisibility(View.VISIBLE);
        }
        if (this.tabLayout != null) {
            this.indicatorMargin = 15;
            this.tabLayout.addTab(this.tabLayout.newTab().setText("价格趋势"));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4363, 5) != null) {
            PatchDispatcher.getPatch(4363, 5).dispatch(5, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Each tap first selects the matching tab, then reports the same index, 0, 1 or 2, to the
        // listener. If the TabLayout has no third tab, a tab2 tap still reaches the listener even
        // though selectTab ignores it.
        if (id == R.id.tab0) {
            selectTab(0);
            this.ls.onTabClick(v, 0);
        } else if (id == R.id.tab1) {
            selectTab(1);
            this.ls.onTabClick(v, 1);
        } else if (id == R.id.tab2) {
            selectTab(2);
            this.ls.onTabClick(v, 2);
        }
    }

    @Override
    public int getCount2() {
        return (PatchDispatcher.getPatch(4363, 6) != null) ? ((Integer) PatchDispatcher.getPatch(4363, 6).dispatch(6, new Object[0], this)).intValue() : 1;
    }

    @Override
    public int getGroupType2(int section) {
        return (PatchDispatcher.getPatch(4363, 7) != null) ? ((Integer) PatchDispatcher.getPatch(4363, 7).dispatch(7, new Object[]{new Integer(section)}, this)).intValue() : R.layout.layout_hotel_detail_tag;
    }

    public void setOnTabClickListener(TagClickListener listener) {
        if (PatchDispatcher.getPatch(4363, 8) != null) {
            PatchDispatcher.getPatch(4363, 8).dispatch(8, new Object[]{listener}, this);
        } else {
            this.ls = listener;
        }
    }
}

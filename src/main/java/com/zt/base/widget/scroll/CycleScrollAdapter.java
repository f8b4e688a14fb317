package com.zt.base.widget.scroll;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a CycleScrollView with one view per data item; creating the adapter fills the view.
 */
public abstract class CycleScrollAdapter<T> {

    protected Context mContext;
    protected CycleScrollView<T> mCycleScrollView;
    protected List<T> mDataList = new ArrayList<T>();

    public CycleScrollAdapter(List<T> dataList, CycleScrollView<T> view, Context context) {
        this.mContext = context;
        this.mCycleScrollView = view;
        initView(dataList);
    }

    protected void initView(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mCycleScrollView.setAdapter(this);
    }

    public int getCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    /** Creates the view of one item. */
    public abstract View getView(T data);

    /** Fills a view made by getView with another item. */
    public abstract void bindView(View view, T data);
}

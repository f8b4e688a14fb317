/*
 * Renders a list of items into any ViewGroup, such as a LinearLayout, without recycling.
 * bindLayout asks the adapter for one view per item and appends each one, passing a first, middle
 * or last flag. The adapter keeps its own copy of the data, which setListData replaces wholesale.
 * Each method except the constructors and the abstract getView first checks PatchDispatcher, and a
 * present patch runs in place of the body.
 */
package com.zt.base.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把数组里的数据填充到LinearLayout里面
 * */
public abstract class ListLinearLayoutAdapter<T> {
	public static final int FIRST_POSITION = 0;
    public static final int MIDDLE_POSITION = 1;
    public static final int LAST_POSITION = 2;
    public final Context mContext;
    public final LayoutInflater mLayoutInflater;
    /**
     * Stays at -1 with the one-argument constructor until setLayoutResId is called.
     */
    protected int layoutResId =-1;
	/**
	 * An owned copy of the caller's data, so later changes to the passed list do not reach it.
	 */
	protected final List<T> mListData = new ArrayList<>();
    
	public ListLinearLayoutAdapter(Context mContext,List<T> mListData,int layoutResId) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.layoutResId = layoutResId;
		this.setListData(mListData);
	}
	
	@SuppressWarnings("unused")
	public ListLinearLayoutAdapter(Context mContext) {
		this(mContext, null,-1);
	}

	public int getLayoutResId() {
		if (PatchDispatcher.getPatch(2870, 1) != null) {
			return ((Integer)PatchDispatcher.getPatch(2870, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return this.layoutResId;
	}

	public void setLayoutResId(int layoutResId) {
		if (PatchDispatcher.getPatch(2870, 2) != null) {
			PatchDispatcher.getPatch(2870, 2).dispatch(2, new Object[] { new Integer(layoutResId) }, this);
			return;
		}
		this.layoutResId = layoutResId;
	}

	public void setListData(List<T> mListData) {
		if (PatchDispatcher.getPatch(2870, 3) != null) {
			PatchDispatcher.getPatch(2870, 3).dispatch(3, new Object[] { mListData }, this);
			return;
		}
		// Clearing first means that input which PubFun.isEmpty reports as empty leaves the adapter
		// with no items.
		this.mListData.clear();
		if (!PubFun.isEmpty(mListData)) {
			this.mListData.addAll(mListData);	
		}		
	}
	
	public List<T> getListData() {
		if (PatchDispatcher.getPatch(2870, 4) != null) {
			return (List<T>)PatchDispatcher.getPatch(2870, 4).dispatch(4, new Object[0], this);
		}
		return this.mListData == null ? Collections.<T>emptyList():this.mListData;
	}

	public static <T> void bindLayout(ViewGroup parentLayout,
			ListLinearLayoutAdapter<T> adapter) {
		if (PatchDispatcher.getPatch(2870, 5) != null) {
			PatchDispatcher.getPatch(2870, 5).dispatch(5, new Object[] { parentLayout, adapter }, null);
			return;
		}
		List<T> listDatas = adapter.getListData();
		int len=listDatas.size();
		for (int i = 0; i < len ; i++) {			
			// Index 0 always gets FIRST_POSITION, even in a one-item list, so a single item never
			// sees LAST_POSITION. Three items get FIRST, MIDDLE, LAST.
			int positon = MIDDLE_POSITION;
            if (i == 0) {
                positon = FIRST_POSITION;
            } else if (i == len - 1) {
                positon = LAST_POSITION;
            }
            View view = adapter.getView(listDatas.get(i),parentLayout,positon);
            
            // Views are appended after any existing children and nothing is removed, so binding
            // twice shows every item twice.
            parentLayout.addView(view);
		}
	}
	
	/**positon 取值 FIRST_POSITION（第一个） LAST_POSITION（最后一个） MIDDLE_POSITION（中间）*/
	public abstract View getView(T item,ViewGroup parentLayout,int positon);
	
	
	
}

/*
 * Feeds a ViewPager from a list of fragments that the caller supplies, with page titles from an
 * optional IPageTitleListener. setFragment swaps the fragment at one index and records a fresh
 * negative item id for that index. getItemId returns that id in place of the position, so the
 * FragmentPagerAdapter base sees a new item there and calls getItem instead of reusing the
 * fragment it kept under the old id. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager rebuild its pages.
 */
package com.zt.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import android.util.SparseArray;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

/**
 * 适用及场景:ViewPager+List没有外在关系
 * 
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Stays null until setFragments is called; in that state getItem returns null and getCount
	 * returns 0.
	 */
	private List<Fragment> fragments = null;

	/**
	 * Item ids of pages replaced through setFragment, keyed by position.
	 */
	private final SparseArray<Long> replacedItemIds = new SparseArray<Long>();

	/**
	 * Decremented before each use, so replacement ids run -1, -2 and so on and never match the
	 * non-negative position ids the base class uses.
	 */
	private long lastReplacedItemId = 0;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public long getItemId(int position) {
		Long id = replacedItemIds.get(position);
		// After setFragment(f, 2), position 2 reports id -1 while every other position reports its
		// own index.
		return id != null ? id : super.getItemId(position);
	}

	@Override
	public Fragment getItem(int position) {
		if (PatchDispatcher.getPatch(1404, 1) != null) {
			return (Fragment) PatchDispatcher.getPatch(1404, 1).dispatch(1,
					new Object[]{position}, this);
		} else {
			Fragment fragment = null;
			if (fragments != null) {
				fragment = fragments.get(position);
			}
			return fragment;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (PatchDispatcher.getPatch(1404, 2) != null) {
            return (CharSequence) PatchDispatcher.getPatch(1404, 2).dispatch(2,
                    new Object[] { position }, this);
        }else{
        	if(pageTitleListener != null){
        		return pageTitleListener.getTitle(position);
        	}
        }
		return "";
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(1404, 3) != null) {
            return (int) PatchDispatcher.getPatch(1404, 3).dispatch(3,
                    new Object[0], this);
        }else{
        	if(fragments != null){
				return fragments.size();
			}else{
				return 0;
			}
        }
		
	}

	/***
	 * 获取page数据
	 * @return
     */
	public List<Fragment> getFragments() {
		if (PatchDispatcher.getPatch(1404, 4) != null) {
            return (List<Fragment>) PatchDispatcher.getPatch(1404, 4).dispatch(4,
                    new Object[0], this);
		}else{
			 return this.fragments;
		}
		
	}

	/**
	 * 初始化fragment数据
	 * 
	 * @param fragments
	 */
	public void setFragments(List<Fragment> fragments) {
		if (PatchDispatcher.getPatch(1404, 5) != null) {
            PatchDispatcher.getPatch(1404, 5).dispatch(5,
                    new Object[] {fragments }, this);
		}else{
			this.fragments = fragments;
		}
	}

	/***
	 * 将fragment添加到指定的位置
	 * @param fragment
	 * @param index
     */
	public void setFragment(Fragment fragment,int index){
		if (PatchDispatcher.getPatch(1404, 6) != null) {
            PatchDispatcher.getPatch(1404, 6).dispatch(6,
                    new Object[] {fragment,index }, this);
        }else{
        	fragments.remove(index);
        	fragments.add(index, fragment);
        	// Each replacement gets a new id, even at the same index twice, so the base class
        	// never finds an old fragment under that id.
        	replacedItemIds.put(index, --lastReplacedItemId);
        	notifyDataSetChanged();
        }
	
	}

	private IPageTitleListener pageTitleListener;
	
	/**
	 * 自定义getPageTitle方法
	 * @param pageTitleListener
	 */
	public void setPageTitleListener(IPageTitleListener pageTitleListener) {
		if (PatchDispatcher.getPatch(1404, 7) != null) {
            PatchDispatcher.getPatch(1404, 7).dispatch(7,
                    new Object[] {pageTitleListener }, this);
		}else{
			this.pageTitleListener = pageTitleListener;
		}
		
	}
   
	public interface IPageTitleListener{
		String getTitle(int position);
	}

	@Override
	public int getItemPosition(Object object) {
		if (PatchDispatcher.getPatch(1404, 8) != null) {
            return (int) PatchDispatcher.getPatch(1404, 8).dispatch(8,
                    new Object[] {object }, this);
		}else{
			// Reporting every page as gone makes the ViewPager destroy and re-create pages on each
			// refresh, which is what lets setFragment show its replacement.
			return POSITION_NONE; //刷新ViewPager
		}
		
	}
}

package com.zt.base.refresh;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * the data by page Manager
 * 
 */
public class PageSizeManager {

	/**
	 * whether the current request is a refresh
	 */
	private boolean isRefresh = true;

	/** PAGE SIZE */
	private int pageSize = 8;
	/**
	 * 当前页
	 **/
	protected int currentPage = 1;

	/**
	 * A full page means more may follow. With the default page size 8, size 8 gives true, while 7
	 * or 0 gives false. A last page of exactly 8 items still reports true.
	 */
	public boolean hasNextPage(int size) {
		if (PatchDispatcher.getPatch(2408, 1) != null) {
			return (Boolean) PatchDispatcher.getPatch(2408, 1).dispatch(1, new Object[]{new Integer(size)}, this);
		}

		if (size<pageSize) {
			return false;
		}
		return true;
	}
	/**
	 * @param isRefresh
	 * @param isLoadMore
	 */
	public void refreshCurrPage(boolean isRefresh,boolean isLoadMore) {
		if (PatchDispatcher.getPatch(2408, 2) != null) {
			PatchDispatcher.getPatch(2408, 2).dispatch(2, new Object[]{new Byte(isRefresh? (byte)1:(byte)0),new Byte(isLoadMore? (byte)1:(byte)0)}, this);
			return;
		}

		// A refresh resets to page 1. Otherwise isLoadMore false advances the page by one and
		// isLoadMore true leaves it as is.
		this.isRefresh = isRefresh;
		if (isRefresh) {
			resetCurrPage();
		} else if (!isLoadMore){
			addCurrPage();
		}
	}

	/**
	 * reset the current page
	 * 
	 */
	public void resetCurrPage() {
		if (PatchDispatcher.getPatch(2408, 3) != null) {
			PatchDispatcher.getPatch(2408, 3).dispatch(3, new Object[0], this);
			return;
		}
		// The flag is set together with the page, so a direct call keeps both in step.
		this.isRefresh = true;
		currentPage = 1;
	}
	/**
	 * currPage add
	 * 
	 */
	public void addCurrPage() {
		if (PatchDispatcher.getPatch(2408, 4) != null) {
			PatchDispatcher.getPatch(2408, 4).dispatch(4, new Object[0], this);
			return;
		}
		// The flag is cleared together with the page step, so a direct call keeps both in step.
		this.isRefresh = false;
		currentPage++;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		if (PatchDispatcher.getPatch(2408, 5) != null) {
			PatchDispatcher.getPatch(2408, 5).dispatch(5, new Object[]{new Integer(pageSize)}, this);
			return;
		}

		// The value is not checked. With 0 or less, hasNextPage returns true for any size of 0 or
		// more.
		this.pageSize = pageSize;
	}
	/**
	 * whether the current request is a refresh
	 */
	public boolean isRefresh() {
		if (PatchDispatcher.getPatch(2408, 6) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2408, 6).dispatch(6, new Object[0], this)).booleanValue();
		}

		return isRefresh;
	}
    /**
     * whether the current request is a refresh
     */
	public void setRefresh(boolean isRefresh) {
		if (PatchDispatcher.getPatch(2408, 7) != null) {
			PatchDispatcher.getPatch(2408, 7).dispatch(7, new Object[]{new Byte(isRefresh? (byte)1:(byte)0)}, this);
			return;
		}

		this.isRefresh = isRefresh;
	}
	/**
	 * getCurrentPage
	 * @return the current page
	 */
	public int getCurrentPage() {
		if (PatchDispatcher.getPatch(2408, 8) != null) {
			return ((Integer) PatchDispatcher.getPatch(2408, 8).dispatch(8, new Object[0], this)).intValue();
		}

		return currentPage;
	}
}

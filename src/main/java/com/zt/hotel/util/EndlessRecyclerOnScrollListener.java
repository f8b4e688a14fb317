/*
 * Turns scrolling of a list laid out by a LinearLayoutManager into page requests: onLoadMore
 * receives the next page number once the last visible item comes within visibleThreshold items of
 * the end. The loading flag stops repeat requests until the adapter's item count grows past the
 * count recorded at the previous load. Nothing fires while enabled is false, its default, so
 * callers must enable it first. Each method first asks PatchDispatcher for a patch under its id
 * and, if one exists, hands the call over and skips its own body.
 */
package com.zt.hotel.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.cache.HotelConstants;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Item count seen when the last load finished; loading clears only when the adapter reports
     * more items than this.
     */
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll that sees any items only records the count instead of
     * requesting a page.
     */
    private boolean loading = true;
    
    private LinearLayoutManager layoutManager;
    
    private int currentPage = 1;
    public int pageSize = HotelConstants.listPageSize;
    /**
     * Trailing items left unseen when a load fires; it shrinks the page size by four.
     */
    private int visibleThreshold = HotelConstants.listPageSize - 4;
    private int lastVisibleItemPosition, totalItemCount;
    public boolean enabled = false;
    
    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }
    
    /**
     * Leaves loading and enabled untouched; since previousTotalItemCount becomes 0, the next
     * scroll over a non-empty list clears loading.
     */
    public void reset()
    {
        if (PatchDispatcher.getPatch(4738, 1) != null) {
            PatchDispatcher.getPatch(4738, 1).dispatch(1, new Object[0], this);
            return;
        }
        currentPage = 1;
        previousTotalItemCount = 0;
    }
    
    public int getCurrentPage()
    {
        if (PatchDispatcher.getPatch(4738, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(4738, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return currentPage;
    }
    
    public int getPageSize()
    {
        if (PatchDispatcher.getPatch(4738, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(4738, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return pageSize;
    }
    
    public void setEnabled(boolean enabled)
    {
        if (PatchDispatcher.getPatch(4738, 4) != null) {
            // The boolean is boxed as a Byte, 1 or 0, for the dispatch arguments.
            PatchDispatcher.getPatch(4738, 4).dispatch(4, new Object[] { new Byte(enabled ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.enabled = enabled;
    }
    
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        if (PatchDispatcher.getPatch(4738, 5) != null) {
            PatchDispatcher.getPatch(4738, 5).dispatch(5, new Object[] { view, new Integer(dx), new Integer(dy) }, this);
            return;
        }
        super.onScrolled(view, dx, dy);
        
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        
        if (loading)
        {
            // If a load adds no items, loading stays true and no further page is requested.
            if (totalItemCount > previousTotalItemCount)
            {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        
        if(enabled){
            // With 40 items and a threshold of 16, this fires once the last visible position
            // reaches 24.
            if (!loading && lastVisibleItemPosition >= totalItemCount - visibleThreshold) {
                // 当不为加载状态、滑动到底部时触发加载
                currentPage ++;
                onLoadMore(currentPage);
                loading = true;
            }
        }
    }
    
    public abstract void onLoadMore(int current_page);
}

/*
 * Feeds a FragmentStatePagerAdapter from a pluggable PageSource. getItem and getPageTitle ask the
 * source for the fragment and the title at a position, while the page count is held separately and
 * set by the caller through setCount. Because getItemPosition reports POSITION_NONE for every
 * page, each notifyDataSetChanged makes the pager drop all pages and request them again from the
 * source. Each method except the constructor first checks for a hot-fix patch under class id 435
 * and, when one is present, lets the patch act instead of running its own body.
 */
package com.weltarex.bus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
* 能返回Fragment的 pageAdapter
*/
public class PagerFragmentCallbackAdapter extends FragmentStatePagerAdapter
{
    private PageSource pageSource;
    /**
     * Page count reported to the pager. It is independent of the PageSource, so it must be kept in
     * step with how many positions the source can serve.
     */
    private int count = 0;
    
    
    public PagerFragmentCallbackAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        if (PatchDispatcher.getPatch(435, 1) != null) {
            return (Fragment) PatchDispatcher.getPatch(435, 1).dispatch(1, new Object[]{new Integer(position)}, this);
        }
        if(pageSource!=null){
            return pageSource.getFragment(position);
        }
        // Without a source no fragment is produced, so the source should be set before the pager
        // first asks for pages.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (PatchDispatcher.getPatch(435, 2) != null) {
            return (CharSequence) PatchDispatcher.getPatch(435, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        if(pageSource!=null){
            return pageSource.getTitle(position);
        }
        return "";
    }

    @Override
    public int getCount()
    {
        if (PatchDispatcher.getPatch(435, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(435, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return count;
    }
    
    public void setPageSource(PageSource source){
        if (PatchDispatcher.getPatch(435, 4) != null) {
            PatchDispatcher.getPatch(435, 4).dispatch(4, new Object[]{source}, this);
            return;
        }
        this.pageSource = source;
    }
    
    public void setCount(int count, boolean update){
        if (PatchDispatcher.getPatch(435, 5) != null) {
            // The boolean travels to the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(435, 5).dispatch(5,
                    new Object[]{new Integer(count), new Byte(update ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.count = count;
        // With update false the count changes silently, and the caller must notify the pager
        // itself before it next refreshes.
        if(update){
            this.notifyDataSetChanged();
        }
    }
    
    public void updateFragment(int position, Fragment fragment){
        if (PatchDispatcher.getPatch(435, 6) != null) {
            PatchDispatcher.getPatch(435, 6).dispatch(6, new Object[]{new Integer(position), fragment}, this);
            return;
        }
        // A non-null fragment triggers a full refresh, and with POSITION_NONE the pager rebuilds
        // every page.
        if(fragment != null){
            notifyDataSetChanged();
        }
    }
    
    public interface PageSource
    {
        Fragment getFragment(int postion);
        
        String getTitle(int postion);
    }
    
    @Override  
    public int getItemPosition(Object object)  
    {  
        if (PatchDispatcher.getPatch(435, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(435, 7).dispatch(7, new Object[]{object}, this)).intValue();
        }
        return POSITION_NONE;  
    }  
}

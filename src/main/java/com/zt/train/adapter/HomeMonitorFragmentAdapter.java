/*
 * Pager adapter that serves Fragments from a list given at construction; a page position is used
 * directly as the list index, and the page count is the list size.
 */
package com.zt.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class HomeMonitorFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeMonitorFragmentAdapter(FragmentManager fm,List<Fragment> fragmentList) {
        super(fm);
        // The list is kept by reference, not copied; a position outside it makes List.get throw.
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
      if (PatchDispatcher.getPatch(5461, 1) != null) {
        return (Fragment) PatchDispatcher.getPatch(5461, 1).dispatch(1, new Object[]{new Integer(position)}, this);
      }
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      if (PatchDispatcher.getPatch(5461, 2) != null) {
        return (Integer) PatchDispatcher.getPatch(5461, 2).dispatch(2, new Object[0], this);
      }
      return fragments.size();
    }
}

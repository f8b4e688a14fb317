/*
 * Extends PagerFragmentAdapter to record the tag of each Fragment it instantiates, indexed by page
 * position, so those Fragments can later be removed from the FragmentManager in one transaction.
 * instantiateItem fills the tags array, saveState and restoreState carry it through a Bundle under
 * the key "tags", and removeFragments uses it and then clears it. finishUpdate swallows exceptions
 * thrown by the base class.
 */
package com.zt.train.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.utils.SYLog;

public class QueryResultSummaryFragmentAdapter extends PagerFragmentAdapter {

    public final static String TAG = "QueryResultSummaryFragmentAdapter";

    private final FragmentManager fragmentManager;
    /**
     * Sized to getCount() at the first instantiation; null means nothing has been recorded yet or
     * removeFragments has run, and slots for pages not yet instantiated stay null.
     */
    private CharSequence[] tags;

    public QueryResultSummaryFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }


    public void removeFragments() {
        if (PatchDispatcher.getPatch(5487, 1) != null) {
            PatchDispatcher.getPatch(5487, 1).dispatch(1, new Object[0], this);
            return;
        }

        if (tags != null) {//表示已经被实例化
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (CharSequence tag : tags) {
                if (tag == null) {
                    continue;
                }
                Fragment fragment = fragmentManager.findFragmentByTag(tag.toString());
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            // Runs the removals synchronously and does not throw if the FragmentManager state was
            // already saved.
            ft.commitNowAllowingStateLoss();
        }
        // Reset so the next instantiateItem allocates a fresh array sized to the page count at
        // that time.
        tags = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchDispatcher.getPatch(5487, 2) != null) {
            return (Object) PatchDispatcher.getPatch(5487, 2).dispatch(2, new Object[]{container, new Integer(position)}, this);
        }

        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            if (tags == null) {
                // Allocated lazily at the first Fragment; with 3 pages, for example, positions 0
                // to 2 each get one slot.
                tags = new String[getCount()];
            }
            String tag = ((Fragment) obj).getTag();
            if (tag != null) {
                tags[position] = tag.toString();
            }
        }
        return obj;
    }

    @Override
    public Parcelable saveState() {
        if (PatchDispatcher.getPatch(5487, 3) != null) {
            return (Parcelable) PatchDispatcher.getPatch(5487, 3).dispatch(3, new Object[0], this);
        }

        Bundle bundle = new Bundle();
        if (tags == null) {
            // With no tags recorded an empty Bundle is still returned, so restoreState finds no
            // "tags" entry and leaves tags null.
            return bundle;
        }
        bundle.putCharSequenceArray("tags", tags);
        if (tags != null) {
            SYLog.info(TAG, "saveState");
            for (CharSequence tag : tags) {
                SYLog.info(TAG, String.valueOf(tag));
            }
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchDispatcher.getPatch(5487, 4) != null) {
            PatchDispatcher.getPatch(5487, 4).dispatch(4, new Object[]{state, loader}, this);
            return;
        }

        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader is set before reading so the Bundle can unparcel its contents.
            bundle.setClassLoader(loader);
            tags = bundle.getCharSequenceArray("tags");
            if (tags != null) {
                SYLog.info(TAG, "restoreState");
                for (CharSequence tag : tags) {
                    SYLog.info(TAG, String.valueOf(tag));
                }
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchDispatcher.getPatch(5487, 5) != null) {
            PatchDispatcher.getPatch(5487, 5).dispatch(5, new Object[]{container}, this);
            return;
        }

        // exceptions from the base class are deliberately ignored
        try {
            super.finishUpdate(container);
        }catch (Exception e){

        }
    }
}

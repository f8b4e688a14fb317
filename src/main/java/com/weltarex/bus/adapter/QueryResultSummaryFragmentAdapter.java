/*
 * Tracks the tag of every fragment the pager creates so the whole set can be torn down later.
 * instantiateItem records each fragment's tag in a per-position array. removeFragments removes
 * every tagged fragment still in the FragmentManager in one immediately committed transaction and
 * then clears the array. saveState and restoreState carry the array through a Bundle under the key
 * "tags", so removal still works after the pager is recreated. Each method except the constructor
 * defers to a hot-fix patch under class id 444 when one is present.
 */
package com.weltarex.bus.adapter;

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
    public static final String TAG = "QueryResultSummaryFragmentAdapter";
    private final FragmentManager fragmentManager;
    /**
     * Tag per pager position, or null where no fragment has been recorded. The whole array is null
     * until the first fragment is instantiated, and again after removeFragments.
     */
    private CharSequence[] tags;

    public QueryResultSummaryFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void removeFragments() {
        if (PatchDispatcher.getPatch(444, 1) != null) {
            PatchDispatcher.getPatch(444, 1).dispatch(1, new Object[0], this);
        } else {
            if (tags != null) {

                FragmentTransaction trancaction = fragmentManager.beginTransaction();
                CharSequence tagArray[] = tags;
                int length = tagArray.length;
                int i = 0;
                while (i < length) {
                    CharSequence tag = tagArray[i];

                    // positions that were never instantiated have no tag
                    if (tag != null) {
                        Fragment fragment = fragmentManager.findFragmentByTag(tag.toString());
                        if (fragment != null) {
                            trancaction.remove(fragment);
                        }
                    }

                    i++;
                }
                // Commits synchronously and does not throw if state was already saved, so the
                // fragments are gone before tags is cleared and the method returns.
                trancaction.commitNowAllowingStateLoss();
            }
            // Cleared even when nothing was removed, so the next instantiateItem allocates a fresh
            // array sized to the count at that moment.
            tags = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchDispatcher.getPatch(444, 2) != null) {
            return PatchDispatcher.getPatch(444, 2).dispatch(2, new Object[]{container, new Integer(position)}, this);
        }
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            if (tags == null) {
                // Sized once from getCount() at the first instantiation. For example, a count of 3
                // gives slots 0 to 2, and that size stays fixed until removeFragments resets it.
                tags = new String[getCount()];
            }

            Fragment fragment = (Fragment) item;
            String tag = fragment.getTag();
            if (tag != null) {
                tags[position] = tag.toString();
            }
        }
        return item;
    }

    @Override
    public Parcelable saveState() {

        if (PatchDispatcher.getPatch(444, 3) != null) {
            return (Parcelable) PatchDispatcher.getPatch(444, 3).dispatch(3, new Object[0], this);
        } else {
            Bundle bundle = new Bundle();
            if (tags != null) {
                bundle.putCharSequenceArray("tags", tags);
            }

            if (tags != null) {
                SYLog.info(TAG, "saveState");
                CharSequence tagArray[] = tags;
                int length = tagArray.length;
                for (int i = 0; i < length; i++) {
                    CharSequence tag = tagArray[i];
                    if (tag != null) {
                        SYLog.info(TAG, tag.toString());
                    }
                }

            }

            return bundle;
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

        if (PatchDispatcher.getPatch(444, 4) != null) {
            PatchDispatcher.getPatch(444, 4).dispatch(4, new Object[]{state, loader}, this);
        } else {
            if (state != null) {
                Bundle bundle = (Bundle) state;
                // The class loader is set before reading so the array can be unparcelled.
                bundle.setClassLoader(loader);
                // A bundle saved while tags was null has no "tags" entry, which leaves tags null
                // here as well.
                tags = bundle.getCharSequenceArray("tags");
                if (tags != null) {
                    SYLog.info(TAG, "restoreState");
                    CharSequence tagArray[] = tags;
                    int length = tagArray.length;
                    for (int i = 0; i < length; i++) {
                        CharSequence tag = tagArray[i];
                        if (tag != null) {
                            SYLog.info(TAG, tag.toString());
                        }
                    }

                }
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchDispatcher.getPatch(444, 5) != null) {
            PatchDispatcher.getPatch(444, 5).dispatch(5, new Object[]{container}, this);
        } else {
            try {
                // Any exception thrown by the base finishUpdate is swallowed here and not
                // reported.
                super.finishUpdate(container);
            } catch (Exception ignore) {
            }
        }
    }
}

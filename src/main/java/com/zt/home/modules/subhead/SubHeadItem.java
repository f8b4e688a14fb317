/*
 * Holds the tab entries of a sub-heading row in a list of its own. Equality uses List.equals on
 * that list, which compares the entries in order. isContentSame delegates to equals, so a row
 * counts as unchanged only when the same tabs appear in the same order.
 */
package com.zt.home.modules.subhead;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubHeadItem extends BaseItem {
    /**
     * The list is final, so its contents may change but the reference cannot. 4 is only the
     * initial capacity.
     */
    public final List<ZTTabEntity> tabs = new ArrayList<>(4);

    /**
     * The constructor copies the references out of the caller's list, so later changes to that
     * list do not reach this item, but the ZTTabEntity objects themselves are shared.
     */
    public SubHeadItem(@NonNull final List<ZTTabEntity> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
    }

    @Override
    public boolean isContentSame(Item item) {
        // patch code
        if (PatchDispatcher.getPatch(4082, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(4082, 1).dispatch(1, new Object[]{item}, this);
        }
        return equals(item);
    }

    @Override
    public boolean equals(Object o) {
        // patch code
        if (PatchDispatcher.getPatch(4082, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4082, 2).dispatch(2, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubHeadItem that = (SubHeadItem) o;

        return Objects.equals(tabs, that.tabs);
    }

    @Override
    public int hashCode() {
        // hashCode depends only on tabs, which keeps it consistent with equals.
        return Objects.hashCode(tabs);
    }
}

/*
 * Models a spacer row as a height and a colour resource id, with an optional key in the second
 * constructor. equals and hashCode use only height and colorRes, so the key never affects
 * equality. isContentSame delegates to equals, so two spacers with the same size and colour count
 * as unchanged content.
 */
package com.zt.home.modules.spacer;

import android.support.annotation.ColorRes;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;

import java.util.Objects;

public class SpacerItem extends BaseItem {
    @ColorRes
    public int colorRes;
    public int height;

    public SpacerItem(int height, @ColorRes int colorRes) {
        this.height = height;
        this.colorRes = colorRes;
    }

    public SpacerItem(int height, @ColorRes int colorRes, String key) {
        this.height = height;
        // key is a field inherited from BaseItem and is left unset by the two-argument
        // constructor.
        this.key = key;
        this.colorRes = colorRes;
    }

    @Override
    public boolean equals(Object o) {
        // patch code
        if (PatchDispatcher.getPatch(4079, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(4079, 1).dispatch(1, new Object[]{o}, this);
        }
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to a SpacerItem.
        if (o == null || getClass() != o.getClass()) return false;

        SpacerItem that = (SpacerItem) o;

        if (height != that.height) return false;
        return colorRes == that.colorRes;
    }

    @Override
    public int hashCode() {
        // patch code
        if (PatchDispatcher.getPatch(4079, 2) != null) {
            return (int) PatchDispatcher.getPatch(4079, 2).dispatch(2, new Object[0], this);
        }
        // hashCode uses the same two fields as equals, so equal items hash alike.
        return Objects.hash(height, colorRes);
    }

    @Override
    public boolean isContentSame(Item item) {
        // patch code
        if (PatchDispatcher.getPatch(4079, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(4079, 3).dispatch(3, new Object[]{item}, this);
        }
        return equals(item);
    }
}

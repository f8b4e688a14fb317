/*
 * Holds the ads for one banner row and defines equality, hash and content sameness by that ad list
 * alone, with the placeholder flag stored in the inherited field.
 */
package com.zt.home.modules.advert;

import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.PubFun;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdBannerItem extends BaseItem {

    /**
     * The list is never null; the constructor copies the caller's elements into it, so later adds
     * or removes on the caller's list do not reach this item.
     */
    public final List<AdInMobiModel> ads = new ArrayList<>(5);

    public AdBannerItem(@Nullable List<AdInMobiModel> ads, boolean isFillPlaceHolder) {
        placeholder = isFillPlaceHolder;
        // Otherwise the list stays empty; clear only matters if the list already held something.
        if (!PubFun.isEmpty(ads)) {
            this.ads.clear();
            this.ads.addAll(ads);
        }
    }

    public AdBannerItem(@Nullable List<AdInMobiModel> ads) {
        this(ads, false);
    }

    @Override
    public boolean isContentSame(Item item) {
        if (PatchDispatcher.getPatch(4071, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(4071, 1).dispatch(1, new Object[]{item}, this);
        } else
            return equals(item);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4071, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(4071, 2).dispatch(2, new Object[]{o}, this);
        } else {
            if (this == o) return true;
            // Because of the exact-class check, a subclass instance never equals an AdBannerItem.
            // Ad lists compare element by element and in order, using AdInMobiModel.equals.
            if (o == null || getClass() != o.getClass()) return false;
            AdBannerItem that = (AdBannerItem) o;
            return Objects.equals(ads, that.ads);
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4071, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(4071, 3).dispatch(3, new Object[0], this);
        } else
            return Objects.hashCode(ads);
    }
}

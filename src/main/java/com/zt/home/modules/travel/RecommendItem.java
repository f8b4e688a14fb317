/*
 * Wraps a TravelRecommendModel as a home-list item. Equality is decided entirely by Objects.equals
 * on the model, and isContentSame delegates to equals. Two items therefore count as the same
 * content only if the models are equal, which means the same instance unless TravelRecommendModel
 * overrides equals.
 */
package com.zt.home.modules.travel;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;
import com.zt.train.model.TravelRecommendModel;

import java.util.Objects;

public class RecommendItem extends BaseItem{

    /**
     * model is package-private and has no accessor here.
     */
    TravelRecommendModel model;


    public RecommendItem(TravelRecommendModel mode) {
       // The one-argument form delegates with false.
       this(mode,false);
    }
    public RecommendItem(TravelRecommendModel mode,boolean setHeaderMargin) {
        this.model = mode;
    }

    @Override
    public boolean isContentSame(Item item) {
        // patch code
        if (PatchDispatcher.getPatch(4094, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(4094, 1).dispatch(1, new Object[]{item}, this);
        }
        return equals(item);
    }

    @Override
    public boolean equals(Object o) {
        // patch code
        if (PatchDispatcher.getPatch(4094, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4094, 2).dispatch(2, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecommendItem that = (RecommendItem) o;

        // Objects.equals treats two null models as equal.
        return Objects.equals(model, that.model);
    }

    @Override
    public int hashCode() {
        // patch code
        if (PatchDispatcher.getPatch(4094, 3) != null) {
            return (int) PatchDispatcher.getPatch(4094, 3).dispatch(3, new Object[0], this);
        }
        return Objects.hash(model);
    }
}

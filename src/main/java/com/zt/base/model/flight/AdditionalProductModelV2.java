/*
 * Bundles a product description, a list of display texts and a list of AdditionalProductModel
 * entries into one serializable bean. Each accessor first asks PatchDispatcher for an entry under
 * class key 2134 and its own method number, forwarding the call when one exists and otherwise
 * reading or writing the field.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 附加产品，v2版
 */
public class AdditionalProductModelV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private FlightProductDescription productDescription;
    private List<AdditionalShowTextModel> showTexts;
    /**
     * Setters store the caller's list reference and getters return it as is, so a change made
     * through either side is seen by both; all three fields stay null until set.
     */
    private List<AdditionalProductModel> additionalProducts;

    public FlightProductDescription getProductDescription() {
        if (PatchDispatcher.getPatch(2134, 1) != null) {
            return (FlightProductDescription) PatchDispatcher.getPatch(2134, 1).dispatch(1, new Object[0], this);
        }
        return productDescription;
    }

    public void setProductDescription(FlightProductDescription productDescription) {
        if (PatchDispatcher.getPatch(2134, 2) != null) {
            PatchDispatcher.getPatch(2134, 2).dispatch(2, new Object[]{productDescription}, this);
            return;
        }
        this.productDescription = productDescription;
    }

    public List<AdditionalShowTextModel> getShowTexts() {
        if (PatchDispatcher.getPatch(2134, 3) != null) {
            // The cast to a generic List is unchecked, so a wrong element type in the dispatch
            // result only fails when an element is read as AdditionalShowTextModel.
            return (List<AdditionalShowTextModel>) PatchDispatcher.getPatch(2134, 3).dispatch(3, new Object[0], this);
        }
        return showTexts;
    }

    public void setShowTexts(List<AdditionalShowTextModel> showTexts) {
        if (PatchDispatcher.getPatch(2134, 4) != null) {
            PatchDispatcher.getPatch(2134, 4).dispatch(4, new Object[]{showTexts}, this);
            return;
        }
        this.showTexts = showTexts;
    }

    public List<AdditionalProductModel> getAdditionalProducts() {
        if (PatchDispatcher.getPatch(2134, 5) != null) {
            return (List<AdditionalProductModel>) PatchDispatcher.getPatch(2134, 5).dispatch(5, new Object[0], this);
        }
        return additionalProducts;
    }

    public void setAdditionalProducts(List<AdditionalProductModel> additionalProducts) {
        if (PatchDispatcher.getPatch(2134, 6) != null) {
            PatchDispatcher.getPatch(2134, 6).dispatch(6, new Object[]{additionalProducts}, this);
            return;
        }
        this.additionalProducts = additionalProducts;
    }

}

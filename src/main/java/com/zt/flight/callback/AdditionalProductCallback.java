/*
 * Callback that receives the list of additional product models once loaded.
 */
package com.zt.flight.callback;

import com.zt.base.model.flight.AdditionalProductModel;

import java.util.List;

public interface AdditionalProductCallback {
    void onAdditionalProductsLoaded(List<AdditionalProductModel> additionalProducts);
}

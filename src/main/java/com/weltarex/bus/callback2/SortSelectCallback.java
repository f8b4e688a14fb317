/*
 * Declares one notification carrying the sort option that was selected.
 */
package com.weltarex.bus.callback2;

import com.weltarex.bus.model.BusSortModel.SortInfo;

public interface SortSelectCallback {
    void onSortSelected(SortInfo sortInfo);
}

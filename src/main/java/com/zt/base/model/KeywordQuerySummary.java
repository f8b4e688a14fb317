/*
 * Serializable holder for a default type and a list of KeywordQuery results, with each accessor
 * deferring to a PatchDispatcher patch when one is registered for its method index.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class KeywordQuerySummary implements Serializable{
    private static final long serialVersionUID = 3573910358959523125L;

    public String getDefaultType() {
        if (PatchDispatcher.getPatch(2069, 1) != null) {
            return (String) PatchDispatcher.getPatch(2069, 1).dispatch(1, new Object[0], this);
        }

        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        if (PatchDispatcher.getPatch(2069, 2) != null) {
            PatchDispatcher.getPatch(2069, 2).dispatch(2, new Object[]{defaultType}, this);
        } else {
            this.defaultType = defaultType;
        }
    }

    public List<KeywordQuery> getResults() {
        if (PatchDispatcher.getPatch(2069, 3) != null) {
            return (List<KeywordQuery>) PatchDispatcher.getPatch(2069, 3).dispatch(3, new Object[0], this);
        }

        // A null list is reported as Collections.EMPTY_LIST, which is immutable, so callers can
        // iterate without a null check but cannot add to the returned list in that case.
        return results == null ? Collections.EMPTY_LIST : results;
    }

    public void setResults(List<KeywordQuery> results) {
        if (PatchDispatcher.getPatch(2069, 4) != null) {
            PatchDispatcher.getPatch(2069, 4).dispatch(4, new Object[]{results}, this);
        } else {
            // Stores null as given; only getResults hides it behind the empty list.
            this.results = results;
        }
    }

    private String defaultType;
    private List<KeywordQuery> results;

}

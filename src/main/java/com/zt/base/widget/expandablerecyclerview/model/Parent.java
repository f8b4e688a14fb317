package com.zt.base.widget.expandablerecyclerview.model;

import java.util.List;

/**
 * A row of an expandable list that owns child rows.
 */
public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}

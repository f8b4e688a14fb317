/*
 * Contract for list rows: a key, a placeholder flag and a content comparison.
 */
package com.zt.home.tab;

public interface Item {

    String getKey();

    boolean isPlaceholder();

    boolean isContentSame(Item oldItem);
}

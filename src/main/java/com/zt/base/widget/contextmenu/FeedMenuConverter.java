package com.zt.base.widget.contextmenu;

/**
 * An item of a FeedContextMenu: its text and text colour ("#RRGGBB", empty for the default).
 */
public interface FeedMenuConverter {
    String getMenuText();

    String getMenuTextColor();
}

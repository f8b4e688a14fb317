/*
 * Six anchor positions, four edges and two center axes, with no data or behavior.
 */
package com.weltarex.bus.view.indicator.buildins.commonnavigator.titles.badge;

/**
 * 角标相对标题的锚点位置
 */
public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER_X,
    CENTER_Y
}

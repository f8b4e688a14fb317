package com.zt.base.longlist;

/**
 * An item that names the class its row kind is registered for, instead of its own class.
 */
public interface TypeIdentification {
    Class<?> type();
}

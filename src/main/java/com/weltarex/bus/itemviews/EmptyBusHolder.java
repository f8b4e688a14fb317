/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.weltarex.bus.itemviews;

public class EmptyBusHolder {
}

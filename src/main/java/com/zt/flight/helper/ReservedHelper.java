/*
 * Declares an empty public helper class with no fields or methods.
 */
package com.zt.flight.helper;

public class ReservedHelper {
}

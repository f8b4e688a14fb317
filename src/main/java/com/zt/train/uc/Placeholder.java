/*
 * Declares an empty class with no fields or methods.
 */
package com.zt.train.uc;

public class Placeholder {
}

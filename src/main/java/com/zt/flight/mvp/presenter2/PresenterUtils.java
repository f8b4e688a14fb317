/*
 * Declares an empty public class with no fields or methods.
 */
package com.zt.flight.mvp.presenter2;

public class PresenterUtils {

}

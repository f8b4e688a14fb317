/*
 * Public base class with no fields or methods.
 */
package com.app.ztship;

public class ShipBase {

}

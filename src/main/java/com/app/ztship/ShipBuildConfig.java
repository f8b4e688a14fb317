/*
 * Fixed build constants for the release build of the shipman flavor: application id, version code
 * 1, version name 1.0, and DEBUG off.
 */
package com.app.ztship;

public final class ShipBuildConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.app.ztship";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "shipman";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public ShipBuildConfig() {
  }
}

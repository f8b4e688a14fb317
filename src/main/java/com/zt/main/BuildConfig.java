package com.zt.main;

/**
 * common build config
 *
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weltarex.android.ship";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shipman";
  public static final int VERSION_CODE = 704100;
  public static final String VERSION_NAME = "2.1.0";
}

package com.weltarex.bus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weltarex.bus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shipman";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "5.2.9";
}

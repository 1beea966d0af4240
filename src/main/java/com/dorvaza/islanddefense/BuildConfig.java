package com.dorvaza.islanddefense;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvaza.islanddefense.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lite";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "20.18.5";
}

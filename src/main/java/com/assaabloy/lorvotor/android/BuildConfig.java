package com.assaabloy.lorvotor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennevio.lorvotor.android.v3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hid";
  public static final int VERSION_CODE = 211601894;
  public static final String VERSION_NAME = "3.8.3";
}

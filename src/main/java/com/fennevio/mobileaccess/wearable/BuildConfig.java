package com.fennevio.mobileaccess.wearable;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennevio.lorvotor.android.v3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 230621894;
  public static final String VERSION_NAME = "4.0.2";
}

package com.norrevan.food;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norrevan.food";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  // This field is defined with type boolean.
  public static final boolean LOG_DEBUG = false;
}

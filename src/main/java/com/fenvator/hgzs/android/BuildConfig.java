package com.fenvator.hgzs.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hnqx.yixing.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2021;
  public static final String VERSION_NAME = "2.0.2.1";
}

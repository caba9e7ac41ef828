package com.cc.culture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cc.culture";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cc";
  public static final int VERSION_CODE = 200080;
  public static final String VERSION_NAME = "2.0.8";
}

package com.melvelia.sdk.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.melvelia.sdk.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.7.1";

  public static final boolean CONFIG_OFFLINE_LSSR_REG_CODE = false;
  public static final boolean DEBUG = false;
}

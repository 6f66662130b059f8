package com.meldara.mqtt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meldara.mqtt";
  public static final String BUILD_TYPE = "release";
  public static final int VersionCode = 10106000;
  public static final String VersionName = "1.1.6";
  public static final String BuildTime = "2025-09-09 16:45:11";
}

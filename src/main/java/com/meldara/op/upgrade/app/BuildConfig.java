package com.meldara.op.upgrade.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meldara.op.upgrade.app";
  public static final String BUILD_TYPE = "release";
  public static final String BuildTime = "2025-06-04 14:35:47";

  public static final String VersionName = "1.2.0";

  public static final int VersionCode = 1020000;
}

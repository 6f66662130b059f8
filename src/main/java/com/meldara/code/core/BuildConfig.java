package com.meldara.code.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.meldara.code.core";

  public static final String BUILD_TYPE = "release";

  public static final String VersionName = "2.0.6";

  public static final int VersionCode = 20006020; 

  /**
   * 构建时间
   */
  public static final String BuildTime = "2025-07-30 12:23:19";

}

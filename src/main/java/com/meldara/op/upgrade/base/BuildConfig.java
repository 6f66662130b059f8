package com.meldara.op.upgrade.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meldara.op.upgrade.base";
  public static final String BUILD_TYPE = "release";
  public static final String BuildTime = "2025-06-04 14:34:36";

  public static final String VersionName = "1.2.0";

  public static final int VersionCode = 1020000;

  public static final String DEFAULT_SYSTEM_ADDRESS = "upgrade-cloud.example";

  public static final int DEFAULT_SYSTEM_PORT = 80;

  public static final String[] OLD_SYSTEM_ADDRESS = new String[]{"www.legacy-cloud.example"};
}

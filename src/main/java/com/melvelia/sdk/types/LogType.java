package com.melvelia.sdk.types;

/**
 * Where the SDK logs: nowhere, the console, a file, or both.
 */
public enum LogType {
  QXWZ_SDK_LOG_TYPE_NONE(0),
  QXWZ_SDK_LOG_TYPE_CONSOLE(1),
  QXWZ_SDK_LOG_TYPE_FILE(2),
  QXWZ_SDK_LOG_TYPE_ALL(3);

  private final int value;

  private LogType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}

/*
 * Lists SDK log levels from NONE (0) to VERBOSE (6), each holding an int equal to its declaration
 * position, with helpers mapping an int to a one-letter tag or back to a constant.
 */
package com.melvelia.sdk.types;

/**
 * Log级别
 */
public enum LogLevel {
  /**
   * 不记录任何日志
   */
  QXWZ_SDK_LOG_LEVEL_NONE(0),
  /**
   * FATAL级别日志
   */
  QXWZ_SDK_LOG_LEVEL_FATAL(1),
  /**
   * ERROR级别日志
   */
  QXWZ_SDK_LOG_LEVEL_ERROR(2),
  /**
   * WARNING级别日志
   */
  QXWZ_SDK_LOG_LEVEL_WARNING(3),
  /**
   * INFO级别日志
   */
  QXWZ_SDK_LOG_LEVEL_INFO(4),
  /**
   * DEBUG级别日志
   */
  QXWZ_SDK_LOG_LEVEL_DEBUG(5),
  /**
   * VERBOSE级别日志
   */
  QXWZ_SDK_LOG_LEVEL_VERBOSE(6);

  private final int value;

  private LogLevel(int value) {
    this.value = value;
  }

  /**
   * 日志级别的单字母缩写
   */
  public String getLevelStr(int value) {
    // Uses only the argument, not this constant's own value; for example getLevelStr(3) on any
    // constant gives "W", and any int outside 0 to 6 gives null.
    switch (value) {
      case 0:
        return "N";
      case 1:
        return "F";
      case 2:
        return "E";
      case 3:
        return "W";
      case 4:
        return "I";
      case 5:
        return "D";
      case 6:
        return "V";
      default:
        return null;
    }
  }

  public int getValue() {
    return value;
  }

  /**
   * 构建枚举对象
   */
  public LogLevel valueOf(int value) {
    // An instance method beside the generated static valueOf(String), so it needs an existing
    // constant as receiver; QXWZ_SDK_LOG_LEVEL_NONE.valueOf(4) returns QXWZ_SDK_LOG_LEVEL_INFO,
    // and unknown ints return null.
    switch (value) {
      case 0:
        return QXWZ_SDK_LOG_LEVEL_NONE;
      case 1:
        return QXWZ_SDK_LOG_LEVEL_FATAL;
      case 2:
        return QXWZ_SDK_LOG_LEVEL_ERROR;
      case 3:
        return QXWZ_SDK_LOG_LEVEL_WARNING;
      case 4:
        return QXWZ_SDK_LOG_LEVEL_INFO;
      case 5:
        return QXWZ_SDK_LOG_LEVEL_DEBUG;
      case 6:
        return QXWZ_SDK_LOG_LEVEL_VERBOSE;
      default:
        return null;
    }
  }
}

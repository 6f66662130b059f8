package com.melvelia.sdk.types;

/**
 * The format BeiDou corrections are sent in.
 */
public enum BdsFormat {
  QXWZ_SDK_BDS_FORMAT_RTCM_STANDARD(0);

  private final int value;

  private BdsFormat(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}

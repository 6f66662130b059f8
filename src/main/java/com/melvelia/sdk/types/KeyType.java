package com.melvelia.sdk.types;

/**
 * The kind of key an account signs in with.
 */
public enum KeyType {
  QXWZ_SDK_KEY_TYPE_AK(0);

  private final int value;

  private KeyType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}

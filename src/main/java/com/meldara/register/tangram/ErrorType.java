/*
 * Lists result codes numbered from 0 in declaration order, eOK being 0 and PHONE_NUM_NULL 4, and
 * converts between constants and those codes.
 */
package com.meldara.register.tangram;

public enum ErrorType {
  eOK,
  Device_FlAG_NULL,
  Device_FLAG_noValid,
  USER_NAME_NULL,
  PHONE_NUM_NULL;

  public final int swigValue() {
    return swigValue;
  }

  public static ErrorType swigToEnum(int swigValue) {
    ErrorType[] swigValues = ErrorType.class.getEnumConstants();
    // For example, swigToEnum(3) returns USER_NAME_NULL on this direct index path.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ErrorType.class + " with value " + swigValue);
  }

  ErrorType() {
    // The constructor takes the current counter value and then advances it, so each constant gets
    // the code after the one before it.
    this.swigValue = SwigNext.next++;
  }

  ErrorType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  ErrorType(ErrorType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot reach the enum's own statics, so the counter lives here.
  public static class SwigNext {
    private static int next;

    private SwigNext() {}
  }
}

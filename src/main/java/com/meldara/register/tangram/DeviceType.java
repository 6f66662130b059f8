/*
 * Declares two device kinds numbered from the SwigNext counter, so DeviceWindows gets 0 and
 * DeviceAndroid gets 1, and converts between constants and those codes.
 */
package com.meldara.register.tangram;

public enum DeviceType {
  DeviceWindows,
  DeviceAndroid;

  public final int swigValue() {
    return swigValue;
  }

  public static DeviceType swigToEnum(int swigValue) {
    DeviceType[] swigValues = DeviceType.class.getEnumConstants();
    // For example, swigToEnum(1) finds DeviceAndroid at index 1 with code 1 and returns it at
    // once. swigToEnum(2) fails both the index check and the scan, so it throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DeviceType.class + " with value " + swigValue);
  }

  DeviceType() {
    this.swigValue = SwigNext.next++;
  }

  DeviceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  DeviceType(DeviceType swigEnum) {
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

/*
 * Three conversion results. Convert_OK takes its integer from a native getter, and the other two
 * follow it by one and two. swigToEnum maps integers back to constants.
 */
package com.meldara.register.tangram;

public enum LicenseConvertType {
  /**
   * If the native value is c, SwigNext.next becomes c+1. That gives Convert_File_Not_Exist the
   * value c+1 and Convert_Failure the value c+2.
   */
  Convert_OK(seed_tangram_swigJNI.Convert_OK_get()),
  Convert_File_Not_Exist,
  Convert_Failure;

  public final int swigValue() {
    return swigValue;
  }

  public static LicenseConvertType swigToEnum(int swigValue) {
    LicenseConvertType[] swigValues = LicenseConvertType.class.getEnumConstants();
    // The index shortcut only succeeds when c is 0. For any other c, lookups fall through to the
    // linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LicenseConvertType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LicenseConvertType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LicenseConvertType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LicenseConvertType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LicenseConvertType(LicenseConvertType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

/*
 * Four constants, each taking its integer from its own native getter, so none relies on the
 * SwigNext counter for its value. swigToEnum returns the constant whose integer matches and throws
 * IllegalArgumentException when none does.
 */
package com.meldara.register.tangram;

public enum LicenseDataType {
  /**
   * Each explicit value also moves the counter to value+1, but no later constant reads it.
   */
  License_unknown(seed_tangram_swigJNI.License_unknown_get()),
  License_old(seed_tangram_swigJNI.License_old_get()),
  License_Int64(seed_tangram_swigJNI.License_Int64_get()),
  License_ProtoBuf(seed_tangram_swigJNI.License_ProtoBuf_get());

  public final int swigValue() {
    return swigValue;
  }

  public static LicenseDataType swigToEnum(int swigValue) {
    LicenseDataType[] swigValues = LicenseDataType.class.getEnumConstants();
    // The shortcut only works if the native values equal positions 0 to 3. If two values were
    // equal, the scan would return the first one in declaration order.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LicenseDataType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LicenseDataType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LicenseDataType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LicenseDataType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LicenseDataType(LicenseDataType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

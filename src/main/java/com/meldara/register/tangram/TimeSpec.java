/*
 * Maps four Java constants to native int codes by position, LocalTime 0, UTC 1, OffsetFromUTC 2
 * and TimeZone 3, and maps them back through swigToEnum. swigToEnum indexes directly, falls back
 * to a scan, and throws IllegalArgumentException for an unknown code.
 */
package com.meldara.register.tangram;

public enum TimeSpec {
  LocalTime,
  UTC,
  OffsetFromUTC,
  TimeZone;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static TimeSpec swigToEnum(int swigValue) {
    TimeSpec[] swigValues = TimeSpec.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TimeSpec swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TimeSpec.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private TimeSpec() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private TimeSpec(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private TimeSpec(TimeSpec swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * The counter is kept in a nested class because the enum's constructors may not read its own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;
    
    private SwigNext() {}
  }
}

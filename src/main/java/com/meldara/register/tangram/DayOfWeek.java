/*
 * Maps seven day constants to integer codes read from seed_tangram_swigJNI when the enum class
 * loads, and converts a code back to its constant through swigToEnum. Each constant keeps its code
 * in swigValue. The constructors also update the SwigNext counter, which only matters for
 * constants declared without a code.
 */
package com.meldara.register.tangram;

public enum DayOfWeek {
  Monday(seed_tangram_swigJNI.Monday_get()),
  Tuesday(seed_tangram_swigJNI.Tuesday_get()),
  Wednesday(seed_tangram_swigJNI.Wednesday_get()),
  Thursday(seed_tangram_swigJNI.Thursday_get()),
  Friday(seed_tangram_swigJNI.Friday_get()),
  Saturday(seed_tangram_swigJNI.Saturday_get()),
  Sunday(seed_tangram_swigJNI.Sunday_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The method first tries the constant at index swigValue, which succeeds when codes equal
   * declaration order. Otherwise it scans every constant, and a code that matches none throws
   * IllegalArgumentException.
   */
  public static DayOfWeek swigToEnum(int swigValue) {
    DayOfWeek[] swigValues = DayOfWeek.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DayOfWeek.class + " with value " + swigValue);
  }

  DayOfWeek() {
    this.swigValue = SwigNext.next++;
  }

  DayOfWeek(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  DayOfWeek(DayOfWeek swigEnum) {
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

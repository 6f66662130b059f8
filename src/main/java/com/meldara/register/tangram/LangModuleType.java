/*
 * Lists four module kinds numbered 0 to 3 in declaration order by the SwigNext counter, with
 * LangInvalid as 0. swigValue gives a constant's integer and swigToEnum maps an integer back.
 */
package com.meldara.register.tangram;

public enum LangModuleType {
  LangInvalid,
  LangCpp,
  LangCSharp,
  LangJava;

  public final int swigValue() {
    return swigValue;
  }

  public static LangModuleType swigToEnum(int swigValue) {
    LangModuleType[] swigValues = LangModuleType.class.getEnumConstants();
    // The range test guards the array access. The equality test guards against constants whose
    // integers do not match their positions.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LangModuleType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any integer that no constant carries, such as -1 or 4.
    throw new IllegalArgumentException("No enum " + LangModuleType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LangModuleType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LangModuleType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so that constants declared after one with an explicit value continue from
    // that value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LangModuleType(LangModuleType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

/*
 * Date format choices sent to native code as ints, for example by Date.toDString. TextDate,
 * ISODate and SystemLocaleDate are numbered 0 to 2 by the counter.
 */
package com.meldara.register.tangram;

public enum DateFormat {
  TextDate,
  ISODate,
  SystemLocaleDate,
  /**
   * Its value comes from native code. The six constants after it follow it by one each, because
   * the explicit value resets the counter.
   */
  LocalDate( seed_tangram_swigJNI.LocalDate_get() ),
  LocaleDate,
  SystemLocaleShortDate,
  SystemLocaleLongDate,
  DefaultLocaleShortDate,
  DefaultLocaleLongDate,
  RFC2822Date;

  public final int swigValue() {
    return swigValue;
  }

  public static DateFormat swigToEnum(int swigValue) {
    DateFormat[] swigValues = DateFormat.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DateFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DateFormat.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DateFormat() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DateFormat(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DateFormat(DateFormat swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

/*
 * Wraps a native date by address and forwards each query or change through seed_tangram_swigJNI.
 * Arithmetic, the static factories and the string conversions each return a new wrapper built with
 * ownership, so every result needs its own delete or collection. The void methods setDate and
 * getDate act through this wrapper's address. Ownership and release follow one rule: delete frees
 * the native object once, and only when swigCMemOwn is set.
 */
package com.meldara.register.tangram;

public class Date {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts cPtr with the stated ownership. Passing false leaves freeing the native date to whoever
   * holds it.
   */
  public Date(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Yields 0 for null, so a missing Date reaches native code as a zero address.
   */
  public static long getCPtr(Date obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The result is a separate wrapper built with ownership. The caller is responsible for deleting
   * it, or it is freed on collection.
   */
  public Date addDays(long l) {
    return new Date(seed_tangram_swigJNI.Date_addDays(swigCPtr, this, l), true);
  }

  public Date addMonths(int n) {
    return new Date(seed_tangram_swigJNI.Date_addMonths(swigCPtr, this, n), true);
  }

  public Date addYears(int n) {
    return new Date(seed_tangram_swigJNI.Date_addYears(swigCPtr, this, n), true);
  }

  public int day() {
    return seed_tangram_swigJNI.Date_day(swigCPtr, this);
  }

  public int dayOfWeek() {
    return seed_tangram_swigJNI.Date_dayOfWeek(swigCPtr, this);
  }

  public int dayOfYear() {
    return seed_tangram_swigJNI.Date_dayOfYear(swigCPtr, this);
  }

  public int daysInMonth() {
    return seed_tangram_swigJNI.Date_daysInMonth(swigCPtr, this);
  }

  public int daysInYear() {
    return seed_tangram_swigJNI.Date_daysInYear(swigCPtr, this);
  }

  /**
   * A null d is sent as address 0. The wrapper travels with its address so it stays reachable
   * during the call.
   */
  public long daysTo(Date d) {
    return seed_tangram_swigJNI.Date_daysTo(swigCPtr, this, getCPtr(d), d);
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the free, and the address is zeroed
   * so later calls pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Date(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Returns nothing, so the year, month and day can only come back through the three arrays.
   */
  public void getDate(int[] year, int[] month, int[] day) {
    seed_tangram_swigJNI.Date_getDate(swigCPtr, this, year, month, day);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.Date_isNull(swigCPtr, this);
  }

  /**
   * Checks this date. The static isValid below checks loose parts without any native object.
   */
  public boolean isValid() {
    return seed_tangram_swigJNI.Date_isValid__SWIG_0(swigCPtr, this);
  }

  public int month() {
    return seed_tangram_swigJNI.Date_month(swigCPtr, this);
  }

  public boolean setDate(int year, int month, int day) {
    return seed_tangram_swigJNI.Date_setDate(swigCPtr, this, year, month, day);
  }

  /**
   * A null format throws NullPointerException at swigValue() before the native call.
   */
  public HString toDString(DateFormat format) {
    return new HString(seed_tangram_swigJNI.Date_toDString__SWIG_0(swigCPtr, this, format.swigValue()), true);
  }

  public long toJulianDay() {
    return seed_tangram_swigJNI.Date_toJulianDay(swigCPtr, this);
  }

  /**
   * The int[] overload and the no-argument weekNumber below reach separate native entry points.
   */
  public int weekNumber(int[] yearNumber) {
    return seed_tangram_swigJNI.Date_weekNumber__SWIG_0(swigCPtr, this, yearNumber);
  }

  public int year() {
    return seed_tangram_swigJNI.Date_year(swigCPtr, this);
  }

  /**
   * Each static factory wraps its native result with ownership.
   */
  public static Date currentDate() {
    return new Date(seed_tangram_swigJNI.Date_currentDate(), true);
  }

  public static Date fromJulianDay(long jd) {
    return new Date(seed_tangram_swigJNI.Date_fromJulianDay(jd), true);
  }

  public static boolean isLeapYear(int year) {
    return seed_tangram_swigJNI.Date_isLeapYear(year);
  }

  public static boolean isValid(int year, int month, int day) {
    return seed_tangram_swigJNI.Date_isValid__SWIG_1(year, month, day);
  }

  public HString toDString() {
    return new HString(seed_tangram_swigJNI.Date_toDString__SWIG_1(swigCPtr, this), true);
  }

  public int weekNumber() {
    return seed_tangram_swigJNI.Date_weekNumber__SWIG_1(swigCPtr, this);
  }

  public static Date fromString(HString string) {
    return new Date(seed_tangram_swigJNI.Date_fromString(HString.getCPtr(string), string), true);
  }

  public Date() {
    this(seed_tangram_swigJNI.new_Date__SWIG_0(), true);
  }

  /**
   * Creates and owns a native date from the three parts. Whether they form a valid date is not
   * checked on the Java side.
   */
  public Date(int year, int month, int day) {
    this(seed_tangram_swigJNI.new_Date__SWIG_1(year, month, day), true);
  }

  /**
   * DateFormat reads its value from native code at initialization. StandaloneFormat then gets that
   * value plus one through the counter.
   */
  public enum MonthNameType {
    DateFormat( seed_tangram_swigJNI.Date_DateFormat_get() ),
    StandaloneFormat;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Looks in the array slot first, then scans every constant, and throws
     * IllegalArgumentException when nothing matches.
     */
    public static Date.MonthNameType swigToEnum(int swigValue) {
      Date.MonthNameType[] swigValues = Date.MonthNameType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Date.MonthNameType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Date.MonthNameType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MonthNameType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private MonthNameType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private MonthNameType(Date.MonthNameType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}

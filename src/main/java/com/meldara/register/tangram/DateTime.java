/*
 * Wraps a native date-and-time by address and forwards each call through seed_tangram_swigJNI.
 * Conversions, arithmetic, date(), time(), toDString and the static factories return new wrappers
 * built with ownership. The void setters act on this wrapper's address. TimeSpec crosses as an
 * int: swigValue() goes out and swigToEnum maps the reply. Overloads of fromMSecsSinceEpoch,
 * fromTime_t and toDString reach separate native entry points by argument count. delete frees an
 * owned native object once.
 */
package com.meldara.register.tangram;

public class DateTime {
  /**
   * Native address of the date-time. It is zero when constructed with 0 or after delete.
   */
  private transient long swigCPtr;
  /**
   * True when delete must free the native object. It is cleared before the free so the object is
   * released only once.
   */
  public transient boolean swigCMemOwn;
  
  public DateTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null becomes 0, so a null DateTime argument reaches native code as address 0.
   */
  public static long getCPtr(DateTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns a new owned DateTime. The caller must delete it or leave it to collection.
   */
  public DateTime addDays(long ndays) {
    return new DateTime(seed_tangram_swigJNI.DateTime_addDays(swigCPtr, this, ndays), true);
  }

  public DateTime addMSecs(long msecs) {
    return new DateTime(seed_tangram_swigJNI.DateTime_addMSecs(swigCPtr, this, msecs), true);
  }

  public DateTime addMonths(int nmonths) {
    return new DateTime(seed_tangram_swigJNI.DateTime_addMonths(swigCPtr, this, nmonths), true);
  }

  public DateTime addSecs(long s) {
    return new DateTime(seed_tangram_swigJNI.DateTime_addSecs(swigCPtr, this, s), true);
  }

  public DateTime addYears(int nyears) {
    return new DateTime(seed_tangram_swigJNI.DateTime_addYears(swigCPtr, this, nyears), true);
  }

  /**
   * The Date is a separate owned wrapper, so deleting it does not touch this DateTime's address.
   */
  public Date date() {
    return new Date(seed_tangram_swigJNI.DateTime_date(swigCPtr, this), true);
  }

  /**
   * other is passed with its address so it stays reachable during the call. A null other is sent
   * as 0.
   */
  public long daysTo(DateTime other) {
    return seed_tangram_swigJNI.DateTime_daysTo(swigCPtr, this, getCPtr(other), other);
  }

  /**
   * Synchronized so that a direct call and the finalizer cannot both free the object. The address
   * is zeroed whether or not it was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DateTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Falls back to delete when an owned object is collected without an explicit delete.
   */
  @Override
  public void finalize() {
    delete();
  }

  public boolean isDaylightTime() {
    return seed_tangram_swigJNI.DateTime_isDaylightTime(swigCPtr, this);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.DateTime_isNull(swigCPtr, this);
  }

  public boolean isValid() {
    return seed_tangram_swigJNI.DateTime_isValid(swigCPtr, this);
  }

  public long msecsTo(DateTime other) {
    return seed_tangram_swigJNI.DateTime_msecsTo(swigCPtr, this, getCPtr(other), other);
  }

  public int offsetFromUtc() {
    return seed_tangram_swigJNI.DateTime_offsetFromUtc(swigCPtr, this);
  }

  public long secsTo(DateTime other) {
    return seed_tangram_swigJNI.DateTime_secsTo(swigCPtr, this, getCPtr(other), other);
  }

  /**
   * A null date is sent as address 0 by Date.getCPtr.
   */
  public void setDate(Date date) {
    seed_tangram_swigJNI.DateTime_setDate(swigCPtr, this, Date.getCPtr(date), date);
  }

  public void setMSecsSinceEpoch(long msecs) {
    seed_tangram_swigJNI.DateTime_setMSecsSinceEpoch(swigCPtr, this, msecs);
  }

  public void setOffsetFromUtc(int offsetSeconds) {
    seed_tangram_swigJNI.DateTime_setOffsetFromUtc(swigCPtr, this, offsetSeconds);
  }

  public void setTime(Time time) {
    seed_tangram_swigJNI.DateTime_setTime(swigCPtr, this, Time.getCPtr(time), time);
  }

  /**
   * A null spec throws NullPointerException at swigValue() before reaching native code.
   */
  public void setTimeSpec(TimeSpec spec) {
    seed_tangram_swigJNI.DateTime_setTimeSpec(swigCPtr, this, spec.swigValue());
  }

  public void setTime_t(long seconds) {
    seed_tangram_swigJNI.DateTime_setTime_t(swigCPtr, this, seconds);
  }

  /**
   * Returns a new owned Time wrapper for the caller to release.
   */
  public Time time() {
    return new Time(seed_tangram_swigJNI.DateTime_time(swigCPtr, this), true);
  }

  /**
   * A native int matching no TimeSpec makes swigToEnum throw IllegalArgumentException.
   */
  public TimeSpec timeSpec() {
    return TimeSpec.swigToEnum(seed_tangram_swigJNI.DateTime_timeSpec(swigCPtr, this));
  }

  /**
   * The format String goes to native code as is. The no-argument toDString uses another native
   * entry point.
   */
  public HString toDString(String format) {
    return new HString(seed_tangram_swigJNI.DateTime_toDString__SWIG_0(swigCPtr, this, format), true);
  }

  public DateTime toLocalTime() {
    return new DateTime(seed_tangram_swigJNI.DateTime_toLocalTime(swigCPtr, this), true);
  }

  public long toMSecsSinceEpoch() {
    return seed_tangram_swigJNI.DateTime_toMSecsSinceEpoch(swigCPtr, this);
  }

  public DateTime toOffsetFromUtc(int offsetSeconds) {
    return new DateTime(seed_tangram_swigJNI.DateTime_toOffsetFromUtc(swigCPtr, this, offsetSeconds), true);
  }

  public long toSecsSinceEpoch() {
    return seed_tangram_swigJNI.DateTime_toSecsSinceEpoch(swigCPtr, this);
  }

  public DateTime toTimeSpec(TimeSpec spec) {
    return new DateTime(seed_tangram_swigJNI.DateTime_toTimeSpec(swigCPtr, this, spec.swigValue()), true);
  }

  public long toTime_t() {
    return seed_tangram_swigJNI.DateTime_toTime_t(swigCPtr, this);
  }

  public DateTime toUTC() {
    return new DateTime(seed_tangram_swigJNI.DateTime_toUTC(swigCPtr, this), true);
  }

  /**
   * Each static factory wraps its native result with ownership.
   */
  public static DateTime currentDateTime() {
    return new DateTime(seed_tangram_swigJNI.DateTime_currentDateTime(), true);
  }

  public static DateTime currentDateTimeUtc() {
    return new DateTime(seed_tangram_swigJNI.DateTime_currentDateTimeUtc(), true);
  }

  public static long currentMSecsSinceEpoch() {
    return seed_tangram_swigJNI.DateTime_currentMSecsSinceEpoch();
  }

  /**
   * The three-argument form passes spec and offsetSeconds. The shorter overloads below omit one or
   * both.
   */
  public static DateTime fromMSecsSinceEpoch(long msecs, TimeSpec spec, int offsetSeconds) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromMSecsSinceEpoch__SWIG_1(msecs, spec.swigValue(), offsetSeconds), true);
  }

  public static DateTime fromTime_t(long seconds, TimeSpec spec, int offsetSeconds) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromTime_t__SWIG_1(seconds, spec.swigValue(), offsetSeconds), true);
  }

  public HString toDString() {
    return new HString(seed_tangram_swigJNI.DateTime_toDString__SWIG_1(swigCPtr, this), true);
  }

  public static DateTime fromMSecsSinceEpoch(long msecs, TimeSpec spec) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromMSecsSinceEpoch__SWIG_2(msecs, spec.swigValue()), true);
  }

  public static DateTime fromTime_t(long seconds, TimeSpec spec) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromTime_t__SWIG_2(seconds, spec.swigValue()), true);
  }

  public static DateTime fromMSecsSinceEpoch(long msecs) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromMSecsSinceEpoch__SWIG_0(msecs), true);
  }

  public static DateTime fromTime_t(long seconds) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromTime_t__SWIG_0(seconds), true);
  }

  /**
   * string is passed with its address so it stays reachable during the call.
   */
  public static DateTime fromString(HString string) {
    return new DateTime(seed_tangram_swigJNI.DateTime_fromString(HString.getCPtr(string), string), true);
  }

  /**
   * Every constructor here passes true, so the native object is freed by delete or on collection.
   */
  public DateTime() {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_0(), true);
  }

  public DateTime(Date date) {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_1(Date.getCPtr(date), date), true);
  }

  public DateTime(Date date, Time time, TimeSpec spec) {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_2(Date.getCPtr(date), date, Time.getCPtr(time), time, spec.swigValue()), true);
  }

  public DateTime(Date date, Time time) {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_3(Date.getCPtr(date), date, Time.getCPtr(time), time), true);
  }

  public DateTime(Date date, Time time, TimeSpec spec, int offsetSeconds) {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_4(Date.getCPtr(date), date, Time.getCPtr(time), time, spec.swigValue(), offsetSeconds), true);
  }

  /**
   * A null other is sent as address 0. The new wrapper holds its own native object, distinct from
   * other's.
   */
  public DateTime(DateTime other) {
    this(seed_tangram_swigJNI.new_DateTime__SWIG_5(getCPtr(other), other), true);
  }
}

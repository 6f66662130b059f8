/*
 * Wraps a native time-of-day value. Each wrapper holds the value's address and frees it through
 * delete() or finalize() when it owns it. Instance methods pass the address and this wrapper to
 * seed_tangram_swigJNI. addMSecs, addSecs and the static factories each return a new owned Time
 * wrapper. Overloads that take fewer of hour, minute, second and millisecond call separate native
 * entry points.
 */
package com.meldara.register.tangram;

public class Time {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Time(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Time obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Same pattern as the other wrappers: clear ownership, free once, then zero the address so
   * repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Time(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Time() {
    this(seed_tangram_swigJNI.new_Time__SWIG_0(), true);
  }
  
  public Time(int h, int m, int s, int ms) {
    // Each field count has its own native constructor, so Time(h, m) does not go through this
    // four-argument entry.
    this(seed_tangram_swigJNI.new_Time__SWIG_1(h, m, s, ms), true);
  }
  
  public Time(int h, int m, int s) {
    this(seed_tangram_swigJNI.new_Time__SWIG_2(h, m, s), true);
  }
  
  public Time(int h, int m) {
    this(seed_tangram_swigJNI.new_Time__SWIG_3(h, m), true);
  }
  
  public Time addMSecs(int ms) {
    // The result is a separate owned native Time; this wrapper's address is not changed.
    return new Time(seed_tangram_swigJNI.Time_addMSecs(swigCPtr, this, ms), true);
  }
  
  public Time addSecs(int secs) {
    return new Time(seed_tangram_swigJNI.Time_addSecs(swigCPtr, this, secs), true);
  }
  
  public int elapsed() {
    return seed_tangram_swigJNI.Time_elapsed(swigCPtr, this);
  }
  
  public int hour() {
    return seed_tangram_swigJNI.Time_hour(swigCPtr, this);
  }
  
  public boolean isNull() {
    return seed_tangram_swigJNI.Time_isNull(swigCPtr, this);
  }
  
  public boolean isValid() {
    return seed_tangram_swigJNI.Time_isValid__SWIG_0(swigCPtr, this);
  }
  
  public int minute() {
    return seed_tangram_swigJNI.Time_minute(swigCPtr, this);
  }
  
  public int msec() {
    return seed_tangram_swigJNI.Time_msec(swigCPtr, this);
  }
  
  public int msecsSinceStartOfDay() {
    return seed_tangram_swigJNI.Time_msecsSinceStartOfDay(swigCPtr, this);
  }
  
  public int msecsTo(Time arg0) {
    // A null argument is passed as address 0.
    return seed_tangram_swigJNI.Time_msecsTo(swigCPtr, this, Time.getCPtr(arg0), arg0);
  }
  
  public int restart() {
    return seed_tangram_swigJNI.Time_restart(swigCPtr, this);
  }
  
  public int second() {
    return seed_tangram_swigJNI.Time_second(swigCPtr, this);
  }
  
  public int secsTo(Time arg0) {
    return seed_tangram_swigJNI.Time_secsTo(swigCPtr, this, Time.getCPtr(arg0), arg0);
  }
  
  public boolean setHMS(int h, int m, int s, int ms) {
    return seed_tangram_swigJNI.Time_setHMS__SWIG_0(swigCPtr, this, h, m, s, ms);
  }
  
  public void start() {
    seed_tangram_swigJNI.Time_start(swigCPtr, this);
  }
  
  public HString toDString(DateFormat f) {
    // Only the DateFormat's int code is sent; a null f throws NullPointerException in Java before
    // the native call.
    return new HString(seed_tangram_swigJNI.Time_toDString__SWIG_0(swigCPtr, this, f.swigValue()), true);
  }
  
  public static Time currentTime() {
    // Static factories need no instance and return wrappers that own the new native value.
    return new Time(seed_tangram_swigJNI.Time_currentTime(), true);
  }
  
  public static Time fromString(HString s, DateFormat f) {
    return new Time(seed_tangram_swigJNI.Time_fromString__SWIG_0(HString.getCPtr(s), s, f.swigValue()), true);
  }
  
  public static Time fromMSecsSinceStartOfDay(int msecs) {
    return new Time(seed_tangram_swigJNI.Time_fromMSecsSinceStartOfDay(msecs), true);
  }
  
  public static Time fromString(HString s) {
    return new Time(seed_tangram_swigJNI.Time_fromString__SWIG_1(HString.getCPtr(s), s), true);
  }
  
  /**
   * The static isValid overloads take raw fields rather than an instance and return the native
   * answer directly.
   */
  public static boolean isValid(int h, int m, int s, int ms) {
    return seed_tangram_swigJNI.Time_isValid__SWIG_1(h, m, s, ms);
  }
  
  public boolean setHMS(int h, int m, int s) {
    return seed_tangram_swigJNI.Time_setHMS__SWIG_1(swigCPtr, this, h, m, s);
  }
  
  public HString toDString() {
    return new HString(seed_tangram_swigJNI.Time_toDString__SWIG_1(swigCPtr, this), true);
  }
  
  public static boolean isValid(int h, int m, int s) {
    return seed_tangram_swigJNI.Time_isValid__SWIG_2(h, m, s);
  }
  
}

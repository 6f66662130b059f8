/*
 * Wraps a native object holding a first and a second Point3DF, with get/set pairs for each and a
 * tolerance-based equal check. The point getters wrap native pointers with ownership false, so
 * calling delete() on a returned point only clears its pointer. The Bezier built by either public
 * constructor owns its native object and frees it once in delete().
 */
package com.meldara.register.tangram;

public class Bezier {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Bezier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Bezier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Bezier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * A null other is sent as pointer 0, and the tolerance is forwarded unchanged to the native
   * comparison.
   */
  public boolean equal(Bezier other, double tolerance) {
    return seed_tangram_swigJNI.Bezier_equal(swigCPtr, this, Bezier.getCPtr(other), other, tolerance);
  }

  public Point3DF get_first_point() {
    long cPtr = seed_tangram_swigJNI.Bezier__first_point_get(swigCPtr, this);
    // A zero pointer from native code yields null instead of a wrapper.
    return (cPtr == 0) ? null : new Point3DF(cPtr, false);
  }

  public Point3DF get_second_point() {
    long cPtr = seed_tangram_swigJNI.Bezier__second_point_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Point3DF(cPtr, false);
  }

  public void set_first_point(Point3DF value) {
    seed_tangram_swigJNI.Bezier__first_point_set(swigCPtr, this, Point3DF.getCPtr(value), value);
  }

  public void set_second_point(Point3DF value) {
    seed_tangram_swigJNI.Bezier__second_point_set(swigCPtr, this, Point3DF.getCPtr(value), value);
  }

  public Bezier() {
    this(seed_tangram_swigJNI.new_Bezier__SWIG_0(), true);
  }

  /**
   * Builds an owning Bezier from the start and end points, with any null point passed as pointer
   * 0.
   */
  public Bezier(Point3DF startPoint, Point3DF endPoint) {
    this(seed_tangram_swigJNI.new_Bezier__SWIG_1(Point3DF.getCPtr(startPoint), startPoint, Point3DF.getCPtr(endPoint), endPoint), true);
  }

}

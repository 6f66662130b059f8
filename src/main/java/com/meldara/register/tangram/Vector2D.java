/*
 * Wraps a native two-component vector: each call forwards the stored address to
 * seed_tangram_swigJNI, and the wrapper keeps no coordinates of its own. Besides the x()/setX
 * style methods, it exposes xp and yp as native field getters and setters. The no-argument and (x,
 * y) constructors create and own a new native vector.
 */
package com.meldara.register.tangram;

public class Vector2D {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Vector2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Vector2D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public double angle() {
    return seed_tangram_swigJNI.Vector2D_angle(swigCPtr, this);
  }

  /**
   * Frees only an owned native vector and zeroes the address, so later delete or finalize calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Vector2D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Reads the native xp field directly; getYp reads yp the same way.
   */
  public double getXp() {
    return seed_tangram_swigJNI.Vector2D_xp_get(swigCPtr, this);
  }

  public double getYp() {
    return seed_tangram_swigJNI.Vector2D_yp_get(swigCPtr, this);
  }

  public double length() {
    return seed_tangram_swigJNI.Vector2D_length(swigCPtr, this);
  }

  public void setX(double d) {
    seed_tangram_swigJNI.Vector2D_setX(swigCPtr, this, d);
  }

  public void setXp(double value) {
    seed_tangram_swigJNI.Vector2D_xp_set(swigCPtr, this, value);
  }

  public void setY(double d) {
    seed_tangram_swigJNI.Vector2D_setY(swigCPtr, this, d);
  }

  public void setYp(double value) {
    seed_tangram_swigJNI.Vector2D_yp_set(swigCPtr, this, value);
  }

  /**
   * Writes the result into the caller-supplied out vector; the wrapper is passed alongside its
   * address so it stays reachable during the call.
   */
  public void toVector3D(Vector3D out) {
    seed_tangram_swigJNI.Vector2D_toVector3D(swigCPtr, this, Vector3D.getCPtr(out), out);
  }

  public double x() {
    return seed_tangram_swigJNI.Vector2D_x(swigCPtr, this);
  }

  public double y() {
    return seed_tangram_swigJNI.Vector2D_y(swigCPtr, this);
  }

  public Vector2D() {
    this(seed_tangram_swigJNI.new_Vector2D__SWIG_0(), true);
  }

  public Vector2D(double x, double y) {
    this(seed_tangram_swigJNI.new_Vector2D__SWIG_1(x, y), true);
  }

}

/*
 * Wraps a native three-component vector, forwarding its stored address to seed_tangram_swigJNI on
 * every call. Length, angle, component reads and writes, and conversion to a Vector2D all happen
 * natively. Each public constructor except the address-adopting one creates a native vector that
 * this wrapper owns and frees via delete or finalize.
 */
package com.meldara.register.tangram;

public class Vector3D {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Vector3D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Vector3D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public double angle() {
    return seed_tangram_swigJNI.Vector3D_angle(swigCPtr, this);
  }

  /**
   * Frees the native vector only when owned, then zeroes the address so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Vector3D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public double length() {
    return seed_tangram_swigJNI.Vector3D_length(swigCPtr, this);
  }

  public void setX(double d) {
    seed_tangram_swigJNI.Vector3D_setX(swigCPtr, this, d);
  }

  public void setY(double d) {
    seed_tangram_swigJNI.Vector3D_setY(swigCPtr, this, d);
  }

  public void setZ(double d) {
    seed_tangram_swigJNI.Vector3D_setZ(swigCPtr, this, d);
  }

  /**
   * Fills the caller's existing Vector2D rather than returning a new one, so out must wrap a live
   * native vector.
   */
  public void toVector2D(Vector2D out) {
    seed_tangram_swigJNI.Vector3D_toVector2D(swigCPtr, this, Vector2D.getCPtr(out), out);
  }

  public double x() {
    return seed_tangram_swigJNI.Vector3D_x(swigCPtr, this);
  }

  public double y() {
    return seed_tangram_swigJNI.Vector3D_y(swigCPtr, this);
  }

  public double z() {
    return seed_tangram_swigJNI.Vector3D_z(swigCPtr, this);
  }

  public Vector3D() {
    this(seed_tangram_swigJNI.new_Vector3D__SWIG_0(), true);
  }

  /**
   * Copies other into a new native vector owned by this wrapper, independent of other's lifetime.
   */
  public Vector3D(Vector3D other) {
    this(seed_tangram_swigJNI.new_Vector3D__SWIG_1(getCPtr(other), other), true);
  }

  public Vector3D(double x, double y, double z) {
    this(seed_tangram_swigJNI.new_Vector3D__SWIG_2(x, y, z), true);
  }

}

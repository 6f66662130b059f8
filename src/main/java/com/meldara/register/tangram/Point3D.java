/*
 * Wraps a native integer 3D point through JNI. Each instance keeps a native address in swigCPtr
 * and forwards every accessor, setter and distance query to seed_tangram_swigJNI along with that
 * address. Points made by the public constructors own their native memory and free it in delete,
 * which finalize also calls.
 */
package com.meldara.register.tangram;

public class Point3D {
  /**
   * Native address of the point; delete resets it to zero.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native point; wrappers built with false only borrow it.
   */
  public transient boolean swigCMemOwn;
  
  public Point3D(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so an absent point reaches native code as a zero address.
   */
  public static long getCPtr(Point3D obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  /**
   * Frees at most once. Ownership is cleared before the native delete and the address is zeroed
   * after it, so later calls, including the one from finalize, do nothing. Being synchronized
   * keeps an explicit call and finalization from both freeing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Point3D(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  


  public double distanceTo(Point3D other)
  {
    // Passing this and other alongside their addresses keeps both Java wrappers, and so their
    // native points, reachable until the native call returns.
    return seed_tangram_swigJNI.Point3D_distanceTo(swigCPtr, this, getCPtr(other), other);
  }
  
  public double length() { return seed_tangram_swigJNI.Point3D_length(swigCPtr, this); }
  
  /**
   * Unlike length, which returns a double, this returns an int from the native side.
   */
  public int length2() {
    return seed_tangram_swigJNI.Point3D_length2(swigCPtr, this);
  }
  
  public void setX(int x) {
    seed_tangram_swigJNI.Point3D_setX(swigCPtr, this, x);
  }
  
  public void setY(int y) {
    seed_tangram_swigJNI.Point3D_setY(swigCPtr, this, y);
  }
  
  public void setZ(int z) {
    seed_tangram_swigJNI.Point3D_setZ(swigCPtr, this, z);
  }
  
  public int x() {
    return seed_tangram_swigJNI.Point3D_x(swigCPtr, this);
  }
  
  public int y() {
    return seed_tangram_swigJNI.Point3D_y(swigCPtr, this);
  }
  
  public int z() {
    return seed_tangram_swigJNI.Point3D_z(swigCPtr, this);
  }
  
  public Point3D() {
    this(seed_tangram_swigJNI.new_Point3D__SWIG_0(), true);
  }
  
  public Point3D(int xx, int yy, int zz)
  {
    this(seed_tangram_swigJNI.new_Point3D__SWIG_1(xx, yy, zz), true);
  }
  




  public Point3D(Point2D point, int z)
  {
    this(seed_tangram_swigJNI.new_Point3D__SWIG_2(Point2D.getCPtr(point), point, z), true);
  }
}

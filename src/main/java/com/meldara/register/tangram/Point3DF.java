/*
 * Wraps a native floating point 3D point. Coordinates, length and distance queries, normalisation,
 * equality and string conversion all go through seed_tangram_swigJNI using the address in
 * swigCPtr. Methods that yield a new point, string or 2D point wrap the returned address with
 * ownership set, so the caller's wrapper frees it on delete or finalization. Constructors convert
 * from the integer Point3D and from both 2D point types, with or without a separate z value.
 */
package com.meldara.register.tangram;

public class Point3DF {
  /**
   * Native address; zero once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Point3DF(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Point3DF obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  /**
   * Clears ownership before the native delete and zeroes the address after it, so a second call,
   * from user code or finalize, frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Point3DF(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  












  public double distanceTo(Point3DF other)
  {
    return seed_tangram_swigJNI.Point3DF_distanceTo(swigCPtr, this, getCPtr(other), other);
  }
  










  /**
   * Parses str natively and wraps the resulting point as owned by the caller.
   */
  public static Point3DF fromString(HString str)
  {
    return new Point3DF(seed_tangram_swigJNI.Point3DF_fromString(HString.getCPtr(str), str), true);
  }
  
  /**
   * Compares using the tolerance the caller supplies; the one-argument overload leaves the
   * tolerance to the native side.
   */
  public boolean isEqual(Point3DF other, double zeroDistance)
  {
    return seed_tangram_swigJNI.Point3DF_isEqual__SWIG_0(swigCPtr, this, getCPtr(other), other, zeroDistance);
  }
  
  public double length() {
    return seed_tangram_swigJNI.Point3DF_length(swigCPtr, this);
  }
  
  public double length2() {
    return seed_tangram_swigJNI.Point3DF_length2(swigCPtr, this);
  }
  
  /**
   * Returns a double from native code, while normalized returns a separate point that the caller
   * owns.
   */
  public double normalize() {
    return seed_tangram_swigJNI.Point3DF_normalize(swigCPtr, this);
  }
  
  public Point3DF normalized() {
    return new Point3DF(seed_tangram_swigJNI.Point3DF_normalized(swigCPtr, this), true);
  }
  
  public void set(double xx, double yy, double zz) {
    seed_tangram_swigJNI.Point3DF_set__SWIG_0(swigCPtr, this, xx, yy, zz);
  }
  
  public void setX(double xx) {
    seed_tangram_swigJNI.Point3DF_setX(swigCPtr, this, xx);
  }
  
  public void setY(double yy) {
    seed_tangram_swigJNI.Point3DF_setY(swigCPtr, this, yy);
  }
  
  public void setZ(double zz) {
    seed_tangram_swigJNI.Point3DF_setZ(swigCPtr, this, zz);
  }
  
  /**
   * The caller owns the returned HString, which is freed when that wrapper is deleted or
   * finalized.
   */
  public HString toDString() {
    return new HString(seed_tangram_swigJNI.Point3DF_toDString(swigCPtr, this), true);
  }
  
  /**
   * Produces a new owned Point2DF from this point's native data.
   */
  public Point2DF toPoint2D() {
    return new Point2DF(seed_tangram_swigJNI.Point3DF_toPoint2D(swigCPtr, this), true);
  }
  
  public double x() {
    return seed_tangram_swigJNI.Point3DF_x(swigCPtr, this);
  }
  
  public double y() {
    return seed_tangram_swigJNI.Point3DF_y(swigCPtr, this);
  }
  
  public double z() {
    return seed_tangram_swigJNI.Point3DF_z(swigCPtr, this);
  }
  



  public boolean isEqual(Point3DF other)
  {
    return seed_tangram_swigJNI.Point3DF_isEqual__SWIG_1(swigCPtr, this, getCPtr(other), other);
  }
  




  /**
   * Copies from pointSrc in native code; pointSrc is passed along so it stays reachable during the
   * call.
   */
  public void set(Point3DF pointSrc)
  {
    seed_tangram_swigJNI.Point3DF_set__SWIG_1(swigCPtr, this, getCPtr(pointSrc), pointSrc);
  }
  
  public Point3DF() {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_0(), true);
  }
  
  public Point3DF(double xx, double yy, double zz)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_1(xx, yy, zz), true);
  }
  




  /**
   * Builds from an integer 2D point plus a separate z; the one-argument Point2D constructor takes
   * no z.
   */
  public Point3DF(Point2D point, double z)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_2(Point2D.getCPtr(point), point, z), true);
  }
  










  public Point3DF(Point2D point2D)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_3(Point2D.getCPtr(point2D), point2D), true);
  }
  








  public Point3DF(Point2DF point, double z)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_4(Point2DF.getCPtr(point), point, z), true);
  }
  













  public Point3DF(Point2DF point2D)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_5(Point2DF.getCPtr(point2D), point2D), true);
  }
  








  /**
   * Converts the integer Point3D into a new owned floating point copy.
   */
  public Point3DF(Point3D point3D)
  {
    this(seed_tangram_swigJNI.new_Point3DF__SWIG_6(Point3D.getCPtr(point3D), point3D), true);
  }
}

/*
 * Wraps a native box with min and max Point3DF corners and sends every operation through the
 * stored pointer to seed_tangram_swigJNI. Queries such as contains, intersects, valid, radius and
 * the per-axis min and max readers return values directly. adjust, intersect, normalized,
 * translated, center, corner and toRect wrap the native result in a new object that owns it.
 * get_min and get_max return non-owning views instead. expandBy, set, setZ, init and the min/max
 * setters change this box in place.
 */
package com.meldara.register.tangram;

public class BoundingBox {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public BoundingBox(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so that a null box becomes pointer 0 before it is passed to native code.
   */
  public static long getCPtr(BoundingBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public BoundingBox adjust(Point3DF arg0, Point3DF arg1) {
    return new BoundingBox(seed_tangram_swigJNI.BoundingBox_adjust(swigCPtr, this, Point3DF.getCPtr(arg0), arg0, Point3DF.getCPtr(arg1), arg1), true);
  }

  public Point3DF center() {
    return new Point3DF(seed_tangram_swigJNI.BoundingBox_center(swigCPtr, this), true);
  }

  /**
   * The four contains overloads reach separate native entry points: a point or a box, each with or
   * without a tolerance.
   */
  public boolean contains(Point3DF p, double tolerance) {
    return seed_tangram_swigJNI.BoundingBox_contains__SWIG_1(swigCPtr, this, Point3DF.getCPtr(p), p, tolerance);
  }

  public boolean contains(BoundingBox r) {
    return seed_tangram_swigJNI.BoundingBox_contains__SWIG_3(swigCPtr, this, BoundingBox.getCPtr(r), r);
  }

  public boolean contains(Point3DF p) {
    return seed_tangram_swigJNI.BoundingBox_contains__SWIG_0(swigCPtr, this, Point3DF.getCPtr(p), p);
  }

  public boolean contains(BoundingBox r, double tolerance) {
    return seed_tangram_swigJNI.BoundingBox_contains__SWIG_2(swigCPtr, this, BoundingBox.getCPtr(r), r, tolerance);
  }

  /**
   * The index is forwarded as is, with no range check on the Java side, and the returned point
   * owns its native object.
   */
  public Point3DF corner(long idx) {
    return new Point3DF(seed_tangram_swigJNI.BoundingBox_corner(swigCPtr, this, idx), true);
  }

  /**
   * Frees the native box only when this wrapper owns it, then zeroes the pointer, so repeated
   * calls and finalize do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_BoundingBox(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * expandBy grows this box in place instead of returning a new one, unlike translated and
   * normalized.
   */
  public void expandBy(double x, double y, double z) {
    seed_tangram_swigJNI.BoundingBox_expandBy__SWIG_1(swigCPtr, this, x, y, z);
  }

  public void expandBy(Point3DF p) {
    seed_tangram_swigJNI.BoundingBox_expandBy__SWIG_0(swigCPtr, this, Point3DF.getCPtr(p), p);
  }

  public void expandBy(BoundingBox box) {
    seed_tangram_swigJNI.BoundingBox_expandBy__SWIG_2(swigCPtr, this, BoundingBox.getCPtr(box), box);
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public Point3DF get_max() {
    long cPtr = seed_tangram_swigJNI.BoundingBox__max_get(swigCPtr, this);
    // Returns null for a zero pointer. Otherwise the point does not own its memory, so its
    // delete() only clears the pointer.
    return (cPtr == 0) ? null : new Point3DF(cPtr, false);
  }

  public Point3DF get_min() {
    long cPtr = seed_tangram_swigJNI.BoundingBox__min_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Point3DF(cPtr, false);
  }

  public void init() {
    seed_tangram_swigJNI.BoundingBox_init(swigCPtr, this);
  }

  public BoundingBox intersect(BoundingBox box2) {
    return new BoundingBox(seed_tangram_swigJNI.BoundingBox_intersect(swigCPtr, this, BoundingBox.getCPtr(box2), box2), true);
  }

  public boolean intersects(BoundingBox r2) {
    return seed_tangram_swigJNI.BoundingBox_intersects(swigCPtr, this, BoundingBox.getCPtr(r2), r2);
  }

  public BoundingBox normalized() {
    return new BoundingBox(seed_tangram_swigJNI.BoundingBox_normalized(swigCPtr, this), true);
  }

  public double radius() {
    return seed_tangram_swigJNI.BoundingBox_radius(swigCPtr, this);
  }

  public double radius2() {
    return seed_tangram_swigJNI.BoundingBox_radius2(swigCPtr, this);
  }

  /**
   * The coordinates are forwarded in x1, y1, z1, x2, y2, z2 order, and nothing here checks that
   * the first corner lies below the second.
   */
  public void set(double x1, double y1, double z1, double x2, double y2, double z2) {
    seed_tangram_swigJNI.BoundingBox_set__SWIG_0(swigCPtr, this, x1, y1, z1, x2, y2, z2);
  }

  public void set(Point3DF min, Point3DF max) {
    seed_tangram_swigJNI.BoundingBox_set__SWIG_1(swigCPtr, this, Point3DF.getCPtr(min), min, Point3DF.getCPtr(max), max);
  }

  public void setZ(double minZ, double maxZ) {
    seed_tangram_swigJNI.BoundingBox_setZ(swigCPtr, this, minZ, maxZ);
  }

  public void set_max(Point3DF value) {
    seed_tangram_swigJNI.BoundingBox__max_set(swigCPtr, this, Point3DF.getCPtr(value), value);
  }

  public void set_min(Point3DF value) {
    seed_tangram_swigJNI.BoundingBox__min_set(swigCPtr, this, Point3DF.getCPtr(value), value);
  }

  public RectF toRect() {
    return new RectF(seed_tangram_swigJNI.BoundingBox_toRect(swigCPtr, this), true);
  }

  public BoundingBox translated(Point3DF offset) {
    return new BoundingBox(seed_tangram_swigJNI.BoundingBox_translated(swigCPtr, this, Point3DF.getCPtr(offset), offset), true);
  }

  public boolean valid() {
    return seed_tangram_swigJNI.BoundingBox_valid(swigCPtr, this);
  }

  public double xMax() {
    return seed_tangram_swigJNI.BoundingBox_xMax(swigCPtr, this);
  }

  public double xMin() {
    return seed_tangram_swigJNI.BoundingBox_xMin(swigCPtr, this);
  }

  public double yMax() {
    return seed_tangram_swigJNI.BoundingBox_yMax(swigCPtr, this);
  }

  public double yMin() {
    return seed_tangram_swigJNI.BoundingBox_yMin(swigCPtr, this);
  }

  public double zMax() {
    return seed_tangram_swigJNI.BoundingBox_zMax(swigCPtr, this);
  }

  public double zMin() {
    return seed_tangram_swigJNI.BoundingBox_zMin(swigCPtr, this);
  }

  /**
   * Each constructor creates a new native box and marks this wrapper as its owner, so delete() or
   * finalize frees it once.
   */
  public BoundingBox() {
    this(seed_tangram_swigJNI.new_BoundingBox__SWIG_0(), true);
  }

  /**
   * A null RectF is passed to native code as pointer 0.
   */
  public BoundingBox(RectF r) {
    this(seed_tangram_swigJNI.new_BoundingBox__SWIG_1(RectF.getCPtr(r), r), true);
  }

  public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
    this(seed_tangram_swigJNI.new_BoundingBox__SWIG_2(x1, y1, z1, x2, y2, z2), true);
  }

  public BoundingBox(Point3DF min, Point3DF max) {
    this(seed_tangram_swigJNI.new_BoundingBox__SWIG_3(Point3DF.getCPtr(min), min, Point3DF.getCPtr(max), max), true);
  }

}

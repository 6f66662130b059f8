/*
 * Wraps a native floating-point 2D point with vector math: distance, angle, magnitude, length, dot
 * product, rotation, scaling and equality tests. It also converts to integer and 3D points and to
 * and from HString. Each operation passes this point's handle to a seed_tangram_swigJNI call.
 * Operations that yield a point wrap the returned handle as a new owned Point2DF, so the
 * receiver's wrapper keeps its own handle. Overloads are told apart by the suffixes _SWIG_0 to
 * _SWIG_4 on the native side.
 */
package com.meldara.register.tangram;

public class Point2DF {
    public transient boolean swigCMemOwn;
    private transient long   swigCPtr;

    public Point2DF(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Static, so both points are passed as handle plus object; a null argument becomes handle 0.
     */
    public static double dotProduct(Point2DF a, Point2DF b) {
        return seed_tangram_swigJNI.Point2DF_dotProduct(Point2DF.getCPtr(a), a, Point2DF.getCPtr(b), b);
    }

    /**
     * The HString is parsed on the native side, and the returned handle is always wrapped as
     * owned.
     */
    public static Point2DF fromString(HString in) { return new Point2DF(seed_tangram_swigJNI.Point2DF_fromString(HString.getCPtr(in), in), true); }

    public static long getCPtr(Point2DF obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                seed_tangram_swigJNI.delete_Point2DF(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public double distanceTo(Point2DF p2) {
        return seed_tangram_swigJNI.Point2DF_distanceTo(swigCPtr, this, Point2DF.getCPtr(p2), p2);
    }

    public void finalize() {
        delete();
    }

    public double getAngle() {
        return seed_tangram_swigJNI.Point2DF_getAngle(swigCPtr, this);
    }

    /**
     * The vector argument is passed by handle only, without the Java object, unlike the Point2DF
     * arguments elsewhere.
     */
    public int getClosestIndex(SWIGTYPE_p_std__vectorT_dan__Point2DF_t refPoints) {
        return seed_tangram_swigJNI.Point2DF_getClosestIndex(swigCPtr, this, SWIGTYPE_p_std__vectorT_dan__Point2DF_t.getCPtr(refPoints));
    }

    public double getMagnitude() {
        return seed_tangram_swigJNI.Point2DF_getMagnitude(swigCPtr, this);
    }

    /**
     * This overload sends a caller-chosen epsilon, while isEqual(p2) below uses the _SWIG_1 call
     * and sends no epsilon from Java.
     */
    public boolean isEqual(Point2DF p2, double epsilon) {
        return seed_tangram_swigJNI.Point2DF_isEqual__SWIG_0(swigCPtr, this, Point2DF.getCPtr(p2), p2, epsilon);
    }

    public double length() {
        return seed_tangram_swigJNI.Point2DF_length(swigCPtr, this);
    }

    public Point2DF normalized() { return new Point2DF(seed_tangram_swigJNI.Point2DF_normalized(swigCPtr, this), true); }

    public Point2DF rotate(double angle) { return new Point2DF(seed_tangram_swigJNI.Point2DF_rotate(swigCPtr, this, angle), true); }

    /**
     * Four scale overloads map to _SWIG_0 through _SWIG_3 in this order: (double, center),
     * (double), (Point2DF, center), (Point2DF). A Point2DF factor is passed as handle plus object,
     * the same way as center.
     */
    public Point2DF scale(double c, Point2DF center) {
        return new Point2DF(seed_tangram_swigJNI.Point2DF_scale__SWIG_0(swigCPtr, this, c, Point2DF.getCPtr(center), center), true);
    }

    public void setX(double x) {
        seed_tangram_swigJNI.Point2DF_setX(swigCPtr, this, x);
    }

    public void setY(double y) {
        seed_tangram_swigJNI.Point2DF_setY(swigCPtr, this, y);
    }

    public HString toDString() {
        return new HString(seed_tangram_swigJNI.Point2DF_toDString(swigCPtr, this), true);
    }

    /**
     * Converts to an integer Point2D; how the fractions are dropped is decided natively.
     */
    public Point2D toPoint() { return new Point2D(seed_tangram_swigJNI.Point2DF_toPoint(swigCPtr, this), true); }

    public Point3DF toPoint3DF(double z) { return new Point3DF(seed_tangram_swigJNI.Point2DF_toPoint3DF__SWIG_0(swigCPtr, this, z), true); }

    public double x() {
        return seed_tangram_swigJNI.Point2DF_x(swigCPtr, this);
    }

    public double y() {
        return seed_tangram_swigJNI.Point2DF_y(swigCPtr, this);
    }

    public boolean isEqual(Point2DF p2) {
        return seed_tangram_swigJNI.Point2DF_isEqual__SWIG_1(swigCPtr, this, Point2DF.getCPtr(p2), p2);
    }

    public Point2DF scale(double c) { return new Point2DF(seed_tangram_swigJNI.Point2DF_scale__SWIG_1(swigCPtr, this, c), true); }

    public Point3DF toPoint3DF() { return new Point3DF(seed_tangram_swigJNI.Point2DF_toPoint3DF__SWIG_1(swigCPtr, this), true); }

    public Point2DF scale(Point2DF c, Point2DF center) {
        return new Point2DF(seed_tangram_swigJNI.Point2DF_scale__SWIG_2(swigCPtr, this, Point2DF.getCPtr(c), c, Point2DF.getCPtr(center),
                                                                        center), true);
    }

    /**
     * The constructors build an owned native point from defaults, from x and y, or from a Point2D,
     * Point3DF or Point3D, matching _SWIG_0 to _SWIG_4.
     */
    public Point2DF() {
        this(seed_tangram_swigJNI.new_Point2DF__SWIG_0(), true);
    }

    public Point2DF scale(Point2DF c) { return new Point2DF(seed_tangram_swigJNI.Point2DF_scale__SWIG_3(swigCPtr, this, Point2DF.getCPtr(c), c), true); }

    public Point2DF(double x, double y) {
        this(seed_tangram_swigJNI.new_Point2DF__SWIG_1(x, y), true);
    }

    public Point2DF(Point2D source) {
        this(seed_tangram_swigJNI.new_Point2DF__SWIG_2(Point2D.getCPtr(source), source), true);
    }

    public Point2DF(Point3DF other) {
        this(seed_tangram_swigJNI.new_Point2DF__SWIG_3(Point3DF.getCPtr(other), other), true);
    }

    public Point2DF(Point3D source) {
        this(seed_tangram_swigJNI.new_Point2DF__SWIG_4(Point3D.getCPtr(source), source), true);
    }

}

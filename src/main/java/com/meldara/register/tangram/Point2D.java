/*
 * Wraps a native integer 2D point. Getters and setters reach the native point through its handle.
 * asVector, normalized and the toPoint3D/toPoint3DF conversions each return a new owned wrapper.
 * Constructors make an owned point with no arguments, from x and y, or from a Point3D.
 */
package com.meldara.register.tangram;

public class Point2D
{
    public transient boolean swigCMemOwn;
    private transient long   swigCPtr;

    public Point2D(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(Point2D obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public Vector2D asVector() { return new Vector2D(seed_tangram_swigJNI.Point2D_asVector(swigCPtr, this), true); }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                seed_tangram_swigJNI.delete_Point2D(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * A null p2 is passed as handle 0 by getCPtr.
     */
    public double distanceTo(Point2D p2) {
        return seed_tangram_swigJNI.Point2D_distanceTo(swigCPtr, this, Point2D.getCPtr(p2), p2);
    }

    public void finalize() {
        delete();
    }

    public Point2D normalized() { return new Point2D(seed_tangram_swigJNI.Point2D_normalized(swigCPtr, this), true); }

    public void set(int x, int y) {
        seed_tangram_swigJNI.Point2D_set(swigCPtr, this, x, y);
    }

    public void setX(int x) {
        seed_tangram_swigJNI.Point2D_setX(swigCPtr, this, x);
    }

    public void setY(int y) {
        seed_tangram_swigJNI.Point2D_setY(swigCPtr, this, y);
    }

    /**
     * This overload, with an explicit z, maps to the _SWIG_0 native call. The no-argument
     * toPoint3D below maps to _SWIG_1 and supplies no z from Java. The same split applies to
     * toPoint3DF.
     */
    public Point3D toPoint3D(int z) { return new Point3D(seed_tangram_swigJNI.Point2D_toPoint3D__SWIG_0(swigCPtr, this, z), true); }

    public Point3DF toPoint3DF(double z) { return new Point3DF(seed_tangram_swigJNI.Point2D_toPoint3DF__SWIG_0(swigCPtr, this, z), true); }

    public int x() {
        return seed_tangram_swigJNI.Point2D_x(swigCPtr, this);
    }

    public int y() {
        return seed_tangram_swigJNI.Point2D_y(swigCPtr, this);
    }

    public Point3D toPoint3D() { return new Point3D(seed_tangram_swigJNI.Point2D_toPoint3D__SWIG_1(swigCPtr, this), true); }

    public Point3DF toPoint3DF() { return new Point3DF(seed_tangram_swigJNI.Point2D_toPoint3DF__SWIG_1(swigCPtr, this), true); }

    /**
     * The no-argument constructor leaves the coordinates to the native default.
     */
    public Point2D() {
        this(seed_tangram_swigJNI.new_Point2D__SWIG_0(), true);
    }

    public Point2D(int x, int y) {
        this(seed_tangram_swigJNI.new_Point2D__SWIG_1(x, y), true);
    }

    public Point2D(Point3D other) {
        this(seed_tangram_swigJNI.new_Point2D__SWIG_2(Point3D.getCPtr(other), other), true);
    }

}

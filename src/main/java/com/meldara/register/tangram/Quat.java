/*
 * Wraps a native quaternion held by address and forwards every operation to seed_tangram_swigJNI.
 * conj(), inverse(), asVec3() and asVec4() wrap their native result as a new owned object, freed
 * by that object's own delete(). x(), y(), z(), w() and get_v() return pointer wrappers flagged as
 * non-owning. Point3DF, Matrixd and pointer-wrapper arguments are passed by address, and a null
 * Quat argument becomes 0 through getCPtr. Each overload of set, makeRotate and getRotate, and
 * each constructor, maps to its own native entry point.
 */
package com.meldara.register.tangram;

public class Quat {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Wraps an existing native address; swigCMemOwn decides whether delete() frees it.
     */
    public Quat(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(Quat quat) {
        if (quat == null) {
            return 0;
        }
        return quat.swigCPtr;
    }

    /**
     * The returned Point3DF owns the result, not this quaternion.
     */
    public Point3DF asVec3() {
        return new Point3DF(seed_tangram_swigJNI.Quat_asVec3(this.swigCPtr, this), true);
    }

    public SWIGTYPE_p_dan__Vec4d asVec4() {
        return new SWIGTYPE_p_dan__Vec4d(seed_tangram_swigJNI.Quat_asVec4(this.swigCPtr, this), true);
    }

    public Quat conj() {
        return new Quat(seed_tangram_swigJNI.Quat_conj(this.swigCPtr, this), true);
    }

    /**
     * Synchronized so the finalizer and a direct call cannot both free the object; non-owning
     * wrappers only forget the address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_Quat(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public void get(Matrixd matrixd) {
        seed_tangram_swigJNI.Quat_get(this.swigCPtr, this, Matrixd.getCPtr(matrixd), matrixd);
    }

    public void getRotate(SWIGTYPE_p_double angle, SWIGTYPE_p_double x, SWIGTYPE_p_double y, SWIGTYPE_p_double z) {
        // The double holders go by address alone, unlike Point3DF arguments elsewhere, which are
        // passed together with their wrapper.
        seed_tangram_swigJNI.Quat_getRotate__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_double.getCPtr(angle), SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(y), SWIGTYPE_p_double.getCPtr(z));
    }

    public SWIGTYPE_p_double get_v() {
        // A native result of 0 becomes null rather than a wrapper around address 0.
        long cPtr = seed_tangram_swigJNI.Quat__v_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new SWIGTYPE_p_double(cPtr, false);
    }

    /**
     * Returns a fresh owned Quat; the receiver's address is only passed in.
     */
    public Quat inverse() {
        return new Quat(seed_tangram_swigJNI.Quat_inverse(this.swigCPtr, this), true);
    }

    public double length() {
        return seed_tangram_swigJNI.Quat_length(this.swigCPtr, this);
    }

    public double length2() {
        return seed_tangram_swigJNI.Quat_length2(this.swigCPtr, this);
    }

    public void makeRotate(double angle, double x, double y, double z) {
        // Four-double overload; the other makeRotate overloads take an angle and axis point, three
        // angle/axis pairs, or two points.
        seed_tangram_swigJNI.Quat_makeRotate__SWIG_0(this.swigCPtr, this, angle, x, y, z);
    }

    /**
     * Calls a different native entry point from makeRotate(Point3DF, Point3DF) below, although
     * both take the same argument types.
     */
    public void makeRotate_original(Point3DF from, Point3DF to) {
        seed_tangram_swigJNI.Quat_makeRotate_original(this.swigCPtr, this, Point3DF.getCPtr(from), from, Point3DF.getCPtr(to), to);
    }

    public void set(double x, double y, double z, double w) {
        seed_tangram_swigJNI.Quat_set__SWIG_0(this.swigCPtr, this, x, y, z, w);
    }

    public void set_v(SWIGTYPE_p_double values) {
        seed_tangram_swigJNI.Quat__v_set(this.swigCPtr, this, SWIGTYPE_p_double.getCPtr(values));
    }

    public void slerp(double t, Quat from, Quat to) {
        // Quat arguments go through this class's getCPtr, so a null from or to is passed as
        // address 0.
        seed_tangram_swigJNI.Quat_slerp(this.swigCPtr, this, t, getCPtr(from), from, getCPtr(to), to);
    }

    public SWIGTYPE_p_double w() {
        // x(), y(), z() and w() wrap the native component address with ownership false.
        return new SWIGTYPE_p_double(seed_tangram_swigJNI.Quat_w__SWIG_0(this.swigCPtr, this), false);
    }

    public SWIGTYPE_p_double x() {
        return new SWIGTYPE_p_double(seed_tangram_swigJNI.Quat_x__SWIG_0(this.swigCPtr, this), false);
    }

    public SWIGTYPE_p_double y() {
        return new SWIGTYPE_p_double(seed_tangram_swigJNI.Quat_y__SWIG_0(this.swigCPtr, this), false);
    }

    public SWIGTYPE_p_double z() {
        return new SWIGTYPE_p_double(seed_tangram_swigJNI.Quat_z__SWIG_0(this.swigCPtr, this), false);
    }

    public boolean zeroRotation() {
        return seed_tangram_swigJNI.Quat_zeroRotation(this.swigCPtr, this);
    }

    public void getRotate(SWIGTYPE_p_double angle, Point3DF axis) {
        seed_tangram_swigJNI.Quat_getRotate__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_double.getCPtr(angle), Point3DF.getCPtr(axis), axis);
    }

    public void makeRotate(double angle, Point3DF axis) {
        seed_tangram_swigJNI.Quat_makeRotate__SWIG_1(this.swigCPtr, this, angle, Point3DF.getCPtr(axis), axis);
    }

    public void set(SWIGTYPE_p_dan__Vec4d vec4d) {
        seed_tangram_swigJNI.Quat_set__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_dan__Vec4d.getCPtr(vec4d));
    }

    public void makeRotate(double angle1, Point3DF axis1, double angle2, Point3DF axis2, double angle3, Point3DF axis3) {
        seed_tangram_swigJNI.Quat_makeRotate__SWIG_2(this.swigCPtr, this, angle1, Point3DF.getCPtr(axis1), axis1, angle2, Point3DF.getCPtr(axis2), axis2, angle3, Point3DF.getCPtr(axis3), axis3);
    }

    public void set(Matrixd matrixd) {
        seed_tangram_swigJNI.Quat_set__SWIG_2(this.swigCPtr, this, Matrixd.getCPtr(matrixd), matrixd);
    }

    public Quat() {
        // The native object is created with no arguments and is owned by this wrapper.
        this(seed_tangram_swigJNI.new_Quat__SWIG_0(), true);
    }

    public void makeRotate(Point3DF from, Point3DF to) {
        seed_tangram_swigJNI.Quat_makeRotate__SWIG_3(this.swigCPtr, this, Point3DF.getCPtr(from), from, Point3DF.getCPtr(to), to);
    }

    public Quat(double x, double y, double z, double w) {
        this(seed_tangram_swigJNI.new_Quat__SWIG_1(x, y, z, w), true);
    }

    public Quat(SWIGTYPE_p_dan__Vec4d vec4d) {
        this(seed_tangram_swigJNI.new_Quat__SWIG_2(SWIGTYPE_p_dan__Vec4d.getCPtr(vec4d)), true);
    }

    public Quat(double angle, Point3DF axis) {
        // Takes the same arguments as makeRotate(double, Point3DF) and owns the new native object.
        this(seed_tangram_swigJNI.new_Quat__SWIG_3(angle, Point3DF.getCPtr(axis), axis), true);
    }

    public Quat(double angle1, Point3DF axis1, double angle2, Point3DF axis2, double angle3, Point3DF axis3) {
        this(seed_tangram_swigJNI.new_Quat__SWIG_4(angle1, Point3DF.getCPtr(axis1), axis1, angle2, Point3DF.getCPtr(axis2), axis2, angle3, Point3DF.getCPtr(axis3), axis3), true);
    }
}

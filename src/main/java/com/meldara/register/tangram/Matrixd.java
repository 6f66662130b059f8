package com.meldara.register.tangram;

public class Matrixd {
  /**
   * Native address; 0 means there is no object, either from the start or after delete.
   */
  private transient long swigCPtr;
  /**
   * True when delete must free the native matrix. The field is public, so other code can clear it,
   * after which delete only forgets the address.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing address without copying. Pass false when something else frees it.
   */
  public Matrixd(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * getCPtr(null) gives 0, so a null Matrixd argument reaches native code as address 0 rather than
   * throwing here.
   */
  public static long getCPtr(Matrixd obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Example: a wrapper made with (p, true) frees p once; one made with (p, false) only sets the
   * address to 0. A second call sees address 0 and does nothing, so finalize after delete is
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Matrixd(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Lets garbage collection free an owned matrix that was never explicitly deleted.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Both the address and the wrapper of rhs are passed; the wrapper reference keeps rhs reachable
   * during the native call, so its finalizer cannot free it midway.
   */
  public int compare(Matrixd rhs) {
    return seed_tangram_swigJNI.Matrixd_compare(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  /**
   * The result is wrapped with true, so the caller owns it and must delete it or leave it to
   * finalize; the same holds for every static factory here.
   */
  public static Matrixd frustum(double left, double right, double bottom, double top, double zNear, double zFar) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_frustum(left, right, bottom, top, zNear, zFar), true);
  }

  /**
   * The six doubles are passed by address only, with no wrapper alongside, so a null one arrives
   * as 0. getOrtho and getPerspective take their arguments the same way.
   */
  public boolean getFrustum(SWIGTYPE_p_double left, SWIGTYPE_p_double right, SWIGTYPE_p_double bottom, SWIGTYPE_p_double top, SWIGTYPE_p_double zNear, SWIGTYPE_p_double zFar) {
    return seed_tangram_swigJNI.Matrixd_getFrustum(swigCPtr, this, SWIGTYPE_p_double.getCPtr(left), SWIGTYPE_p_double.getCPtr(right), SWIGTYPE_p_double.getCPtr(bottom), SWIGTYPE_p_double.getCPtr(top), SWIGTYPE_p_double.getCPtr(zNear), SWIGTYPE_p_double.getCPtr(zFar));
  }

  /**
   * lookDistance is the only difference from the three-argument overload; Java overload resolution
   * picks __SWIG_0 here and __SWIG_1 for the other.
   */
  public void getLookAt(Point3DF eye, Point3DF center, Point3DF up, double lookDistance) {
    seed_tangram_swigJNI.Matrixd_getLookAt__SWIG_0(swigCPtr, this, Point3DF.getCPtr(eye), eye, Point3DF.getCPtr(center), center, Point3DF.getCPtr(up), up, lookDistance);
  }

  public boolean getOrtho(SWIGTYPE_p_double left, SWIGTYPE_p_double right, SWIGTYPE_p_double bottom, SWIGTYPE_p_double top, SWIGTYPE_p_double zNear, SWIGTYPE_p_double zFar) {
    return seed_tangram_swigJNI.Matrixd_getOrtho(swigCPtr, this, SWIGTYPE_p_double.getCPtr(left), SWIGTYPE_p_double.getCPtr(right), SWIGTYPE_p_double.getCPtr(bottom), SWIGTYPE_p_double.getCPtr(top), SWIGTYPE_p_double.getCPtr(zNear), SWIGTYPE_p_double.getCPtr(zFar));
  }

  public boolean getPerspective(SWIGTYPE_p_double fovy, SWIGTYPE_p_double aspectRatio, SWIGTYPE_p_double zNear, SWIGTYPE_p_double zFar) {
    return seed_tangram_swigJNI.Matrixd_getPerspective(swigCPtr, this, SWIGTYPE_p_double.getCPtr(fovy), SWIGTYPE_p_double.getCPtr(aspectRatio), SWIGTYPE_p_double.getCPtr(zNear), SWIGTYPE_p_double.getCPtr(zFar));
  }

  /**
   * Each call yields a new owning wrapper, so every returned Quat or Point3DF frees its own
   * address on delete.
   */
  public Quat getRotate() {
    return new Quat(seed_tangram_swigJNI.Matrixd_getRotate(swigCPtr, this), true);
  }

  public Point3DF getScale() {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_getScale(swigCPtr, this), true);
  }

  public Point3DF getTrans() {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_getTrans(swigCPtr, this), true);
  }

  public static Matrixd identity() {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_identity(), true);
  }

  /**
   * Returns a new owning Matrixd, while invert reports a boolean instead.
   */
  public static Matrixd inverse(Matrixd matrix) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_inverse(Matrixd.getCPtr(matrix), matrix), true);
  }

  /**
   * invert, invert_4x3 and invert_4x4 act on this matrix with rhs as input and return the native
   * result flag. The method name fixes which variant runs; nothing here inspects rhs.
   */
  public boolean invert(Matrixd rhs) {
    return seed_tangram_swigJNI.Matrixd_invert(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public boolean invert_4x3(Matrixd rhs) {
    return seed_tangram_swigJNI.Matrixd_invert_4x3(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public boolean invert_4x4(Matrixd rhs) {
    return seed_tangram_swigJNI.Matrixd_invert_4x4(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public boolean isIdentity() {
    return seed_tangram_swigJNI.Matrixd_isIdentity(swigCPtr, this);
  }

  public boolean isNaN() {
    return seed_tangram_swigJNI.Matrixd_isNaN(swigCPtr, this);
  }

  public static Matrixd lookAt(Point3DF eye, Point3DF center, Point3DF up) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_lookAt(Point3DF.getCPtr(eye), eye, Point3DF.getCPtr(center), center, Point3DF.getCPtr(up), up), true);
  }

  public void makeFrustum(double left, double right, double bottom, double top, double zNear, double zFar) {
    seed_tangram_swigJNI.Matrixd_makeFrustum(swigCPtr, this, left, right, bottom, top, zNear, zFar);
  }

  public void makeIdentity() {
    seed_tangram_swigJNI.Matrixd_makeIdentity(swigCPtr, this);
  }

  public void makeLookAt(Point3DF eye, Point3DF center, Point3DF up) {
    seed_tangram_swigJNI.Matrixd_makeLookAt(swigCPtr, this, Point3DF.getCPtr(eye), eye, Point3DF.getCPtr(center), center, Point3DF.getCPtr(up), up);
  }

  public void makeOrtho(double left, double right, double bottom, double top, double zNear, double zFar) {
    seed_tangram_swigJNI.Matrixd_makeOrtho(swigCPtr, this, left, right, bottom, top, zNear, zFar);
  }

  public void makeOrtho2D(double left, double right, double bottom, double top) {
    seed_tangram_swigJNI.Matrixd_makeOrtho2D(swigCPtr, this, left, right, bottom, top);
  }

  public void makePerspective(double fovy, double aspectRatio, double zNear, double zFar) {
    seed_tangram_swigJNI.Matrixd_makePerspective(swigCPtr, this, fovy, aspectRatio, zNear, zFar);
  }

  public void makeRotate(Point3DF from, Point3DF to) {
    seed_tangram_swigJNI.Matrixd_makeRotate__SWIG_0(swigCPtr, this, Point3DF.getCPtr(from), from, Point3DF.getCPtr(to), to);
  }

  public void makeScale(Point3DF vec) {
    seed_tangram_swigJNI.Matrixd_makeScale__SWIG_0(swigCPtr, this, Point3DF.getCPtr(vec), vec);
  }

  public void makeTranslate(Point3DF vec) {
    seed_tangram_swigJNI.Matrixd_makeTranslate__SWIG_0(swigCPtr, this, Point3DF.getCPtr(vec), vec);
  }

  /**
   * lhs, rhs and this may be the same wrapper; nothing on the Java side separates them, so
   * aliasing is left to native code.
   */
  public void mult(Matrixd lhs, Matrixd rhs) {
    seed_tangram_swigJNI.Matrixd_mult(swigCPtr, this, Matrixd.getCPtr(lhs), lhs, Matrixd.getCPtr(rhs), rhs);
  }

  public void orthoNormalize(Matrixd rhs) {
    seed_tangram_swigJNI.Matrixd_orthoNormalize(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public static Matrixd ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_ortho(left, right, bottom, top, zNear, zFar), true);
  }

  public static Matrixd ortho2D(double left, double right, double bottom, double top) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_ortho2D(left, right, bottom, top), true);
  }

  public static Matrixd orthoNormal(Matrixd matrix) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_orthoNormal(Matrixd.getCPtr(matrix), matrix), true);
  }

  public static Matrixd perspective(double fovy, double aspectRatio, double zNear, double zFar) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_perspective(fovy, aspectRatio, zNear, zFar), true);
  }

  /**
   * Returns a new owning Point3DF. The postMult(Matrixd) overload instead returns void and changes
   * this matrix; preMult has the same split.
   */
  public Point3DF postMult(Point3DF v) {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_postMult__SWIG_0(swigCPtr, this, Point3DF.getCPtr(v), v), true);
  }

  public void postMultRotate(Quat quat) {
    seed_tangram_swigJNI.Matrixd_postMultRotate(swigCPtr, this, Quat.getCPtr(quat), quat);
  }

  public void postMultScale(Point3DF v) {
    seed_tangram_swigJNI.Matrixd_postMultScale(swigCPtr, this, Point3DF.getCPtr(v), v);
  }

  public void postMultTranslate(Point3DF v) {
    seed_tangram_swigJNI.Matrixd_postMultTranslate(swigCPtr, this, Point3DF.getCPtr(v), v);
  }

  public Point3DF preMult(Point3DF v) {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_preMult__SWIG_0(swigCPtr, this, Point3DF.getCPtr(v), v), true);
  }

  public void preMultRotate(Quat quat) {
    seed_tangram_swigJNI.Matrixd_preMultRotate(swigCPtr, this, Quat.getCPtr(quat), quat);
  }

  public void preMultScale(Point3DF v) {
    seed_tangram_swigJNI.Matrixd_preMultScale(swigCPtr, this, Point3DF.getCPtr(v), v);
  }

  public void preMultTranslate(Point3DF v) {
    seed_tangram_swigJNI.Matrixd_preMultTranslate(swigCPtr, this, Point3DF.getCPtr(v), v);
  }

  /**
   * The wrapper is created with ownership false, so deleting it never frees memory that this
   * Matrixd owns.
   */
  public SWIGTYPE_p_double ptr() {
    long cPtr = seed_tangram_swigJNI.Matrixd_ptr__SWIG_0(swigCPtr, this);
    // A native 0 maps to null. The borrowed wrapper holds no reference to this Matrixd, so keep
    // the matrix alive while the pointer is in use.
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public static Matrixd rotate(Point3DF from, Point3DF to) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_rotate__SWIG_0(Point3DF.getCPtr(from), from, Point3DF.getCPtr(to), to), true);
  }

  public static Matrixd scale(Point3DF vec) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_scale__SWIG_0(Point3DF.getCPtr(vec), vec), true);
  }

  /**
   * There are three set overloads: another Matrixd (__SWIG_0), a double pointer sent by address
   * only (__SWIG_1) and sixteen separate values (__SWIG_2).
   */
  public void set(Matrixd rhs) {
    seed_tangram_swigJNI.Matrixd_set__SWIG_0(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public void setRotate(Quat quat) {
    seed_tangram_swigJNI.Matrixd_setRotate(swigCPtr, this, Quat.getCPtr(quat), quat);
  }

  public void setTrans(double tx, double ty, double tz) {
    seed_tangram_swigJNI.Matrixd_setTrans__SWIG_0(swigCPtr, this, tx, ty, tz);
  }

  public SWIGTYPE_p_dan__Transform toTransform() {
    return new SWIGTYPE_p_dan__Transform(seed_tangram_swigJNI.Matrixd_toTransform(swigCPtr, this), true);
  }

  /**
   * The two transform3x3 overloads differ only in argument order: (v, matrix) picks __SWIG_0 and
   * (matrix, v) picks __SWIG_1.
   */
  public static Point3DF transform3x3(Point3DF v, Matrixd matrix) {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_transform3x3__SWIG_0(Point3DF.getCPtr(v), v, Matrixd.getCPtr(matrix), matrix), true);
  }

  public static Matrixd translate(Point3DF vec) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_translate__SWIG_0(Point3DF.getCPtr(vec), vec), true);
  }

  public boolean valid() {
    return seed_tangram_swigJNI.Matrixd_valid(swigCPtr, this);
  }

  /**
   * rotate overloads map by parameter list: two vectors use __SWIG_0, angle with x/y/z uses
   * __SWIG_1, angle with an axis uses __SWIG_2, three angle-axis pairs use __SWIG_3 and a Quat
   * uses __SWIG_4.
   */
  public static Matrixd rotate(double angle, double x, double y, double z) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_rotate__SWIG_1(angle, x, y, z), true);
  }

  public static Matrixd scale(double sx, double sy, double sz) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_scale__SWIG_1(sx, sy, sz), true);
  }

  public static Point3DF transform3x3(Matrixd matrix, Point3DF v) {
    return new Point3DF(seed_tangram_swigJNI.Matrixd_transform3x3__SWIG_1(Matrixd.getCPtr(matrix), matrix, Point3DF.getCPtr(v), v), true);
  }

  public static Matrixd translate(double tx, double ty, double tz) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_translate__SWIG_1(tx, ty, tz), true);
  }

  public void getLookAt(Point3DF eye, Point3DF center, Point3DF up) {
    seed_tangram_swigJNI.Matrixd_getLookAt__SWIG_1(swigCPtr, this, Point3DF.getCPtr(eye), eye, Point3DF.getCPtr(center), center, Point3DF.getCPtr(up), up);
  }

  public void makeRotate(double angle, Point3DF axis) {
    seed_tangram_swigJNI.Matrixd_makeRotate__SWIG_1(swigCPtr, this, angle, Point3DF.getCPtr(axis), axis);
  }

  public void makeScale(double sx, double sy, double sz) {
    seed_tangram_swigJNI.Matrixd_makeScale__SWIG_1(swigCPtr, this, sx, sy, sz);
  }

  public void makeTranslate(double tx, double ty, double tz) {
    seed_tangram_swigJNI.Matrixd_makeTranslate__SWIG_1(swigCPtr, this, tx, ty, tz);
  }

  public void postMult(Matrixd rhs) {
    seed_tangram_swigJNI.Matrixd_postMult__SWIG_1(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  public void preMult(Matrixd rhs) {
    seed_tangram_swigJNI.Matrixd_preMult__SWIG_1(swigCPtr, this, Matrixd.getCPtr(rhs), rhs);
  }

  /**
   * Only the address of dArray16 is sent, so null arrives as 0. Unlike Matrixd and Point3DF
   * arguments, its wrapper is not passed along.
   */
  public void set(SWIGTYPE_p_double dArray16) {
    seed_tangram_swigJNI.Matrixd_set__SWIG_1(swigCPtr, this, SWIGTYPE_p_double.getCPtr(dArray16));
  }

  public void setTrans(Point3DF v) {
    seed_tangram_swigJNI.Matrixd_setTrans__SWIG_1(swigCPtr, this, Point3DF.getCPtr(v), v);
  }

  public static Matrixd rotate(double angle, Point3DF axis) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_rotate__SWIG_2(angle, Point3DF.getCPtr(axis), axis), true);
  }

  public void makeRotate(double angle, double x, double y, double z) {
    seed_tangram_swigJNI.Matrixd_makeRotate__SWIG_2(swigCPtr, this, angle, x, y, z);
  }

  /**
   * Values go in a00 through a33 order, the same order the sixteen-value constructor uses.
   */
  public void set(double a00, double a01, double a02, double a03, double a10, double a11, double a12, double a13, double a20, double a21, double a22, double a23, double a30, double a31, double a32, double a33) {
    seed_tangram_swigJNI.Matrixd_set__SWIG_2(swigCPtr, this, a00, a01, a02, a03, a10, a11, a12, a13, a20, a21, a22, a23, a30, a31, a32, a33);
  }

  /**
   * Each constructor gets its native matrix from its own new_Matrixd overload and owns it.
   */
  public Matrixd() {
    this(seed_tangram_swigJNI.new_Matrixd__SWIG_0(), true);
  }

  public static Matrixd rotate(double angle1, Point3DF axis1, double angle2, Point3DF axis2, double angle3, Point3DF axis3) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_rotate__SWIG_3(angle1, Point3DF.getCPtr(axis1), axis1, angle2, Point3DF.getCPtr(axis2), axis2, angle3, Point3DF.getCPtr(axis3), axis3), true);
  }

  public void makeRotate(Quat quat) {
    seed_tangram_swigJNI.Matrixd_makeRotate__SWIG_3(swigCPtr, this, Quat.getCPtr(quat), quat);
  }

  /**
   * The new wrapper owns whatever new_Matrixd__SWIG_1 returns for mat's address, whatever mat's
   * own ownership flag says.
   */
  public Matrixd(Matrixd mat) {
    this(seed_tangram_swigJNI.new_Matrixd__SWIG_1(Matrixd.getCPtr(mat), mat), true);
  }

  public static Matrixd rotate(Quat quat) {
    return new Matrixd(seed_tangram_swigJNI.Matrixd_rotate__SWIG_4(Quat.getCPtr(quat), quat), true);
  }

  public void makeRotate(double angle1, Point3DF axis1, double angle2, Point3DF axis2, double angle3, Point3DF axis3) {
    seed_tangram_swigJNI.Matrixd_makeRotate__SWIG_4(swigCPtr, this, angle1, Point3DF.getCPtr(axis1), axis1, angle2, Point3DF.getCPtr(axis2), axis2, angle3, Point3DF.getCPtr(axis3), axis3);
  }

  public Matrixd(SWIGTYPE_p_double dArray16) {
    this(seed_tangram_swigJNI.new_Matrixd__SWIG_2(SWIGTYPE_p_double.getCPtr(dArray16)), true);
  }

  public Matrixd(Quat quat) {
    this(seed_tangram_swigJNI.new_Matrixd__SWIG_3(Quat.getCPtr(quat), quat), true);
  }

  public Matrixd(double a00, double a01, double a02, double a03, double a10, double a11, double a12, double a13, double a20, double a21, double a22, double a23, double a30, double a31, double a32, double a33) {
    this(seed_tangram_swigJNI.new_Matrixd__SWIG_4(a00, a01, a02, a03, a10, a11, a12, a13, a20, a21, a22, a23, a30, a31, a32, a33), true);
  }

}

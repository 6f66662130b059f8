/*
 * Wraps a native character object behind a raw pointer and forwards every query and setter to a
 * static native method of seed_tangram_swigJNI, passing the pointer plus this. The swigCMemOwn
 * flag decides whether delete(), called directly or from finalize(), frees the native object;
 * delete() then zeroes the pointer, so later calls hand the native side 0. Case conversions and
 * mirroredChar() return new HChar wrappers that own their results, while enum-valued queries turn
 * the native int into an HChar nested enum through swigToEnum.
 */
package com.meldara.register.tangram;

public class DCharRef {
  /**
   * Address of the native object; 0 once delete() has run or when the wrapper was built around 0.
   */
  private transient long swigCPtr;
  /**
   * Public so other wrappers can take or hand back ownership; when false, delete() drops the
   * pointer without freeing the native object.
   */
  public transient boolean swigCMemOwn;

  public DCharRef(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DCharRef obj) {
    // A null wrapper maps to 0, so callers passing null send a zero pointer to the native side
    // instead of throwing here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, and repeat calls do nothing: the flag is cleared before the native free and the
   * pointer zeroed after, so a second call, or finalize() after an explicit delete(), never frees
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DCharRef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean isNull() {
    // Passing this with the pointer keeps the wrapper reachable for the length of the native call,
    // so finalize() cannot free the object mid-call.
    return seed_tangram_swigJNI.DCharRef_isNull(swigCPtr, this);
  }

  public int digitValue() {
    return seed_tangram_swigJNI.DCharRef_digitValue(swigCPtr, this);
  }

  public HChar toLower() {
    // The true flag makes the returned HChar own the native result, which its own delete() or
    // finalizer then frees.
    return new HChar(seed_tangram_swigJNI.DCharRef_toLower(swigCPtr, this), true);
  }

  public HChar toUpper() {
    return new HChar(seed_tangram_swigJNI.DCharRef_toUpper(swigCPtr, this), true);
  }

  public HChar toTitleCase() {
    return new HChar(seed_tangram_swigJNI.DCharRef_toTitleCase(swigCPtr, this), true);
  }

  public boolean isLower() {
    return seed_tangram_swigJNI.DCharRef_isLower(swigCPtr, this);
  }

  public boolean isUpper() {
    return seed_tangram_swigJNI.DCharRef_isUpper(swigCPtr, this);
  }

  public boolean isTitleCase() {
    return seed_tangram_swigJNI.DCharRef_isTitleCase(swigCPtr, this);
  }

  public boolean isPrint() {
    return seed_tangram_swigJNI.DCharRef_isPrint(swigCPtr, this);
  }

  public boolean isPunct() {
    return seed_tangram_swigJNI.DCharRef_isPunct(swigCPtr, this);
  }

  public boolean isSpace() {
    return seed_tangram_swigJNI.DCharRef_isSpace(swigCPtr, this);
  }

  public boolean isMark() {
    return seed_tangram_swigJNI.DCharRef_isMark(swigCPtr, this);
  }

  public boolean isLetter() {
    return seed_tangram_swigJNI.DCharRef_isLetter(swigCPtr, this);
  }

  public boolean isNumber() {
    return seed_tangram_swigJNI.DCharRef_isNumber(swigCPtr, this);
  }

  public boolean isLetterOrNumber() {
    return seed_tangram_swigJNI.DCharRef_isLetterOrNumber(swigCPtr, this);
  }

  public boolean isDigit() {
    return seed_tangram_swigJNI.DCharRef_isDigit(swigCPtr, this);
  }

  public HChar.Direction direction() {
    return HChar.Direction.swigToEnum(seed_tangram_swigJNI.DCharRef_direction(swigCPtr, this));
  }

  public short row() {
    return seed_tangram_swigJNI.DCharRef_row(swigCPtr, this);
  }

  public short cell() {
    return seed_tangram_swigJNI.DCharRef_cell(swigCPtr, this);
  }

  public void setRow(short row) {
    seed_tangram_swigJNI.DCharRef_setRow(swigCPtr, this, row);
  }

  public void setCell(short cell) {
    seed_tangram_swigJNI.DCharRef_setCell(swigCPtr, this, cell);
  }

  public HChar.Script script() {
    return HChar.Script.swigToEnum(seed_tangram_swigJNI.DCharRef_script(swigCPtr, this));
  }

  public HChar.Category category() {
    return HChar.Category.swigToEnum(seed_tangram_swigJNI.DCharRef_category(swigCPtr, this));
  }

  public HChar.Decomposition decompositionTag() {
    return HChar.Decomposition.swigToEnum(seed_tangram_swigJNI.DCharRef_decompositionTag(swigCPtr, this));
  }

  public short combiningClass() {
    return seed_tangram_swigJNI.DCharRef_combiningClass(swigCPtr, this);
  }

  public HChar.UnicodeVersion unicodeVersion() {
    return HChar.UnicodeVersion.swigToEnum(seed_tangram_swigJNI.DCharRef_unicodeVersion(swigCPtr, this));
  }

  public boolean hasMirrored() {
    return seed_tangram_swigJNI.DCharRef_hasMirrored(swigCPtr, this);
  }

  public HChar mirroredChar() {
    return new HChar(seed_tangram_swigJNI.DCharRef_mirroredChar(swigCPtr, this), true);
  }

  public HChar.Joining joining() {
    return HChar.Joining.swigToEnum(seed_tangram_swigJNI.DCharRef_joining(swigCPtr, this));
  }

  public char toLatin1() {
    return seed_tangram_swigJNI.DCharRef_toLatin1(swigCPtr, this);
  }

  public int unicode() {
    return seed_tangram_swigJNI.DCharRef_unicode__SWIG_0(swigCPtr, this);
  }

}

/*
 * Wraps a native variant value that can hold one of many types, from numbers and strings to
 * points, rectangles, dates, lists and maps, with the Type enum naming those types by native
 * integer codes. Each constructor builds a new native variant from a Java value or from another
 * wrapper and owns the result. Each to-method asks the native side for a converted copy.
 * Conversions to wrapper classes come back as new owning wrappers, so each call yields an
 * independent object that the caller's wrapper frees. type() turns the native code back into a
 * Type through swigToEnum.
 */
package com.meldara.register.tangram;

public class Variant {
  /**
   * Native address of the variant; delete resets it to 0, and methods forward it unchanged.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native variant; constructors other than the two-argument
   * one always set it.
   */
  public transient boolean swigCMemOwn;

  public Variant(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, and that is what native calls receive for a null argument.
   */
  public static long getCPtr(Variant obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean canConvert(int arg0) {
    return seed_tangram_swigJNI.Variant_canConvert(swigCPtr, this, arg0);
  }

  public void clear() {
    seed_tangram_swigJNI.Variant_clear(swigCPtr, this);
  }

  /**
   * Passes the other wrapper along with its address so that it stays reachable during the native
   * call; compare below does the same.
   */
  public boolean cmp(Variant oth) {
    return seed_tangram_swigJNI.Variant_cmp(swigCPtr, this, Variant.getCPtr(oth), oth);
  }

  public int compare(Variant oth) {
    return seed_tangram_swigJNI.Variant_compare(swigCPtr, this, Variant.getCPtr(oth), oth);
  }

  public boolean convert(int typeId) {
    return seed_tangram_swigJNI.Variant_convert__SWIG_0(swigCPtr, this, typeId);
  }

  /**
   * The returned wrapper is built with ownership false, so it never frees the data it points at.
   * It is only usable while this variant's native object exists.
   */
  public SWIGTYPE_p_Private data_ptr() {
    return new SWIGTYPE_p_Private(seed_tangram_swigJNI.Variant_data_ptr__SWIG_0(swigCPtr, this), false);
  }

  /**
   * Frees the native variant only when owned. The flag is cleared before the native free and the
   * address afterward, so repeated calls, or finalize after an explicit delete, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Variant(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owned native variant is released
   * even without an explicit delete.
   */
  public void finalize() {
    delete();
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Variant_isDetached(swigCPtr, this);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.Variant_isNull(swigCPtr, this);
  }

  public boolean isVaild() {
    return seed_tangram_swigJNI.Variant_isVaild(swigCPtr, this);
  }

  public boolean isValid() {
    return seed_tangram_swigJNI.Variant_isValid(swigCPtr, this);
  }

  public void load(DataStream stream) {
    seed_tangram_swigJNI.Variant_load(swigCPtr, this, DataStream.getCPtr(stream), stream);
  }

  public void save(DataStream stream) {
    seed_tangram_swigJNI.Variant_save(swigCPtr, this, DataStream.getCPtr(stream), stream);
  }

  /**
   * Ownership true: the returned wrapper frees its own converted copy. Every other to-method that
   * returns a wrapper does the same.
   */
  public Bezier toBezier() {
    return new Bezier(seed_tangram_swigJNI.Variant_toBezier(swigCPtr, this), true);
  }

  public boolean toBool() {
    return seed_tangram_swigJNI.Variant_toBool(swigCPtr, this);
  }

  public BoundingBox toBoundingBox() {
    return new BoundingBox(seed_tangram_swigJNI.Variant_toBoundingBox(swigCPtr, this), true);
  }

  public ByteArray toByteArray() {
    return new ByteArray(seed_tangram_swigJNI.Variant_toByteArray(swigCPtr, this), true);
  }

  public char toChar() {
    return seed_tangram_swigJNI.Variant_toChar(swigCPtr, this);
  }

  public HString toDString() {
    return new HString(seed_tangram_swigJNI.Variant_toDString(swigCPtr, this), true);
  }

  public Date toDate() {
    return new Date(seed_tangram_swigJNI.Variant_toDate(swigCPtr, this), true);
  }

  public DateTime toDateTime() {
    return new DateTime(seed_tangram_swigJNI.Variant_toDateTime(swigCPtr, this), true);
  }

  public double toDouble(boolean[] ok) {
    return seed_tangram_swigJNI.Variant_toDouble__SWIG_0(swigCPtr, this, ok);
  }

  public float toFloat(boolean[] ok) {
    return seed_tangram_swigJNI.Variant_toFloat__SWIG_0(swigCPtr, this, ok);
  }

  public int toInt(boolean[] ok) {
    return seed_tangram_swigJNI.Variant_toInt__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantList toList() {
    return new DVariantList(seed_tangram_swigJNI.Variant_toList(swigCPtr, this), true);
  }

  public long toLongLong(boolean[] ok) {
    return seed_tangram_swigJNI.Variant_toLongLong__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantMap toMap() {
    return new DVariantMap(seed_tangram_swigJNI.Variant_toMap(swigCPtr, this), true);
  }

  public Point2D toPoint2D() {
    return new Point2D(seed_tangram_swigJNI.Variant_toPoint2D(swigCPtr, this), true);
  }

  public Point2DF toPoint2DF() {
    return new Point2DF(seed_tangram_swigJNI.Variant_toPoint2DF(swigCPtr, this), true);
  }

  public Point3D toPoint3D() {
    return new Point3D(seed_tangram_swigJNI.Variant_toPoint3D(swigCPtr, this), true);
  }

  public Point3DF toPoint3DF() {
    return new Point3DF(seed_tangram_swigJNI.Variant_toPoint3DF(swigCPtr, this), true);
  }

  public Rect toRect() {
    return new Rect(seed_tangram_swigJNI.Variant_toRect(swigCPtr, this), true);
  }

  public RectF toRectF() {
    return new RectF(seed_tangram_swigJNI.Variant_toRectF(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__Size toSize() {
    return new SWIGTYPE_p_dan__Size(seed_tangram_swigJNI.Variant_toSize(swigCPtr, this), true);
  }

  public StringList toStringList() {
    return new StringList(seed_tangram_swigJNI.Variant_toStringList(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__TextPointInfo toTextPointInfo() {
    return new SWIGTYPE_p_dan__TextPointInfo(seed_tangram_swigJNI.Variant_toTextPointInfo(swigCPtr, this), true);
  }

  public Time toTime() {
    return new Time(seed_tangram_swigJNI.Variant_toTime(swigCPtr, this), true);
  }

  /**
   * Returned as BigInteger because a Java long cannot hold the upper half of the unsigned 64-bit
   * range.
   */
  public java.math.BigInteger toULongLong(boolean[] ok) {
    return seed_tangram_swigJNI.Variant_toULongLong__SWIG_0(swigCPtr, this, ok);
  }

  /**
   * An integer code from the native side with no matching constant makes swigToEnum throw
   * IllegalArgumentException.
   */
  public Type type() {
    return Type.swigToEnum(seed_tangram_swigJNI.Variant_type(swigCPtr, this));
  }

  public int userType() {
    return seed_tangram_swigJNI.Variant_userType(swigCPtr, this);
  }

  /**
   * Only the raw address of inPlace is passed, not the wrapper, so nothing here keeps that wrapper
   * reachable during the call.
   */
  public boolean convert(int typeId, SWIGTYPE_p_void inPlace) {
    return seed_tangram_swigJNI.Variant_convert__SWIG_1(swigCPtr, this, typeId, SWIGTYPE_p_void.getCPtr(inPlace));
  }

  public double toDouble() {
    return seed_tangram_swigJNI.Variant_toDouble__SWIG_1(swigCPtr, this);
  }

  public float toFloat() {
    return seed_tangram_swigJNI.Variant_toFloat__SWIG_1(swigCPtr, this);
  }

  public int toInt() {
    return seed_tangram_swigJNI.Variant_toInt__SWIG_1(swigCPtr, this);
  }

  public long toLongLong() {
    return seed_tangram_swigJNI.Variant_toLongLong__SWIG_1(swigCPtr, this);
  }

  public java.math.BigInteger toULongLong() {
    return seed_tangram_swigJNI.Variant_toULongLong__SWIG_1(swigCPtr, this);
  }

  /**
   * Creates an empty native variant owned by this wrapper.
   */
  public Variant() {
    this(seed_tangram_swigJNI.new_Variant__SWIG_0(), true);
  }

  /**
   * Builds a new native variant from other's address; the new wrapper owns the result
   * independently of other.
   */
  public Variant(Variant other) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_1(Variant.getCPtr(other), other), true);
  }

  public Variant(int i) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_2(i), true);
  }

  public Variant(long arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_3(arg0), true);
  }

  public Variant(boolean arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_4(arg0), true);
  }

  /**
   * Accepts a BigInteger so that unsigned 64-bit values above Long.MAX_VALUE can be passed.
   */
  public Variant(java.math.BigInteger arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_5(arg0), true);
  }

  /**
   * Passes the constant's native integer code, not its ordinal.
   */
  public Variant(Type type) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_8(type.swigValue()), true);
  }

  public Variant(char arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_9(arg0), true);
  }

  public Variant(double d) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_10(d), true);
  }

  public Variant(java.lang.String d) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_11(d), true);
  }

  public Variant(HString other) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_12(HString.getCPtr(other), other), true);
  }

  public Variant(ByteArray arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_13(ByteArray.getCPtr(arg0), arg0), true);
  }

  public Variant(Point3DF arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_14(Point3DF.getCPtr(arg0), arg0), true);
  }

  public Variant(Point2DF arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_15(Point2DF.getCPtr(arg0), arg0), true);
  }

  public Variant(Point2D arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_16(Point2D.getCPtr(arg0), arg0), true);
  }

  public Variant(Point3D arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_17(Point3D.getCPtr(arg0), arg0), true);
  }

  /**
   * Like the TextPointInfo constructor below, passes only the raw address, with no wrapper
   * reference kept for the call.
   */
  public Variant(SWIGTYPE_p_dan__Size arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_18(SWIGTYPE_p_dan__Size.getCPtr(arg0)), true);
  }

  public Variant(Rect arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_19(Rect.getCPtr(arg0), arg0), true);
  }

  public Variant(RectF arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_20(RectF.getCPtr(arg0), arg0), true);
  }

  public Variant(Bezier arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_21(Bezier.getCPtr(arg0), arg0), true);
  }

  public Variant(SWIGTYPE_p_dan__TextPointInfo arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_22(SWIGTYPE_p_dan__TextPointInfo.getCPtr(arg0)), true);
  }

  public Variant(BoundingBox arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_23(BoundingBox.getCPtr(arg0), arg0), true);
  }

  public Variant(DVariantMap arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_24(DVariantMap.getCPtr(arg0), arg0), true);
  }

  public Variant(StringList arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_25(StringList.getCPtr(arg0), arg0), true);
  }

  public Variant(DVariantList arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_26(DVariantList.getCPtr(arg0), arg0), true);
  }

  public Variant(Date arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_27(Date.getCPtr(arg0), arg0), true);
  }

  public Variant(Time arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_28(Time.getCPtr(arg0), arg0), true);
  }

  public Variant(DateTime arg0) {
    this(seed_tangram_swigJNI.new_Variant__SWIG_29(DateTime.getCPtr(arg0), arg0), true);
  }

  /**
   * Constants for the types a variant can hold. Each constant takes its integer code from the
   * native side when the enum class is first initialized, so the codes need not match declaration
   * order.
   */
  public enum Type {
    Bool(seed_tangram_swigJNI.Variant_Bool_get()),
    Int(seed_tangram_swigJNI.Variant_Int_get()),
    UInt(seed_tangram_swigJNI.Variant_UInt_get()),
    LongLong(seed_tangram_swigJNI.Variant_LongLong_get()),
    ULongLong(seed_tangram_swigJNI.Variant_ULongLong_get()),
    Double(seed_tangram_swigJNI.Variant_Double_get()),
    HChar(seed_tangram_swigJNI.Variant_HChar_get()),
    VariantMap(seed_tangram_swigJNI.Variant_VariantMap_get()),
    VariantList(seed_tangram_swigJNI.Variant_VariantList_get()),
    String(seed_tangram_swigJNI.Variant_String_get()),
    StringList(seed_tangram_swigJNI.Variant_StringList_get()),
    ByteArray(seed_tangram_swigJNI.Variant_ByteArray_get()),
    Date(seed_tangram_swigJNI.Variant_Date_get()),
    Time(seed_tangram_swigJNI.Variant_Time_get()),
    DateTime(seed_tangram_swigJNI.Variant_DateTime_get()),
    Rect(seed_tangram_swigJNI.Variant_Rect_get()),
    RectF(seed_tangram_swigJNI.Variant_RectF_get()),
    TextPointInfo(seed_tangram_swigJNI.Variant_TextPointInfo_get()),
    Bezier(seed_tangram_swigJNI.Variant_Bezier_get()),
    Size(seed_tangram_swigJNI.Variant_Size_get()),
    POINT2D(seed_tangram_swigJNI.Variant_POINT2D_get()),
    POINT3DF(seed_tangram_swigJNI.Variant_POINT3DF_get()),
    POINT2DF(seed_tangram_swigJNI.Variant_POINT2DF_get()),
    POINT3D(seed_tangram_swigJNI.Variant_POINT3D_get()),
    UUID(seed_tangram_swigJNI.Variant_UUID_get()),
    VoidPtr(seed_tangram_swigJNI.Variant_VoidPtr_get()),
    Long(seed_tangram_swigJNI.Variant_Long_get()),
    Short(seed_tangram_swigJNI.Variant_Short_get()),
    Char(seed_tangram_swigJNI.Variant_Char_get()),
    ULong(seed_tangram_swigJNI.Variant_ULong_get()),
    UShort(seed_tangram_swigJNI.Variant_UShort_get()),
    UChar(seed_tangram_swigJNI.Variant_UChar_get()),
    Float(seed_tangram_swigJNI.Variant_Float_get()),
    SChar(seed_tangram_swigJNI.Variant_SChar_get()),
    Boundingbox(seed_tangram_swigJNI.Variant_Boundingbox_get()),
    Color(seed_tangram_swigJNI.Variant_Color_get()),
    Pen(seed_tangram_swigJNI.Variant_Pen_get()),
    Brush(seed_tangram_swigJNI.Variant_Brush_get()),
    Font(seed_tangram_swigJNI.Variant_Font_get()),
    TextLength(seed_tangram_swigJNI.Variant_TextLength_get()),
    Invalid(seed_tangram_swigJNI.Variant_Invalid_get()),
    User(seed_tangram_swigJNI.Variant_User_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the constant at index swigValue first, which works when codes equal ordinals, and
     * falls back to a linear scan otherwise. For example, code 3 returns the fourth constant
     * directly if that constant's code is 3; otherwise every constant is checked. Negative or
     * unmatched codes throw IllegalArgumentException.
     */
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Type() {
      // Takes the next free code from the shared counter and advances it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      // Moves the counter past this code, so a later constant declared without a code would
      // receive swigValue + 1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      // Reuses another constant's code and advances the counter past it.
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the counter outside the enum because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}

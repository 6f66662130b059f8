/*
 * Wraps a handle to a native field definition: its name, alias, type, limits, default and option
 * values, flags and an optional field function. Every accessor forwards swigCPtr to
 * seed_tangram_swigJNI. Getters that return HString, Variant or ByteArray wrap a result they own,
 * while fieldFunction wraps one it does not own, or returns null. Whether delete frees the native
 * object depends on swigCMemOwn, set at construction. After delete, swigCPtr is 0, and every later
 * call forwards that 0.
 */
package com.meldara.register.tangram;

public class Field {
  /**
   * True while delete must free the native object; delete clears it once it has done so.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Adopts an existing handle. With cMemoryOwn true, this wrapper frees the object on delete.
   */
  public Field(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns null into handle 0, which the methods below pass on when they are given a null Field.
   */
  public static long getCPtr(Field obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that a finalizer and an explicit call cannot both free the object. The flag is
   * cleared before the release and the handle is zeroed after it, so any repeat call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Field(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HString aliasName() {
    return new HString(seed_tangram_swigJNI.Field_aliasName(swigCPtr, this), true);
  }

  public void copyField(Field field) {
    // Passes the Field object along with its handle, which keeps the argument reachable during the
    // call.
    seed_tangram_swigJNI.Field_copyField(swigCPtr, this, Field.getCPtr(field), field);
  }

  public Variant defaultValue() {
    return new Variant(seed_tangram_swigJNI.Field_defaultValue(swigCPtr, this), true);
  }

  public boolean domainFixed() {
    return seed_tangram_swigJNI.Field_domainFixed(swigCPtr, this);
  }

  public boolean editable() {
    return seed_tangram_swigJNI.Field_editable(swigCPtr, this);
  }

  public SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant fieldFunction() {
    // A 0 handle becomes null. Any other handle is wrapped without ownership, so the wrapper never
    // frees the function.
    long cPtr = seed_tangram_swigJNI.Field_fieldFunction(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant(cPtr, false);
  }

  public Variant fieldFunctionDefaultValue() {
    return new Variant(seed_tangram_swigJNI.Field_fieldFunctionDefaultValue(swigCPtr, this), true);
  }

  public HString fieldFunctionName() {
    return new HString(seed_tangram_swigJNI.Field_fieldFunctionName(swigCPtr, this), true);
  }

  public int flagType() {
    return seed_tangram_swigJNI.Field_flagType(swigCPtr, this);
  }

  public void fromByteArray(ByteArray array) {
    seed_tangram_swigJNI.Field_fromByteArray(swigCPtr, this, ByteArray.getCPtr(array), array);
  }

  public boolean isEqual(Field b) {
    return seed_tangram_swigJNI.Field_isEqual(swigCPtr, this, Field.getCPtr(b), b);
  }

  public boolean isNullable() {
    return seed_tangram_swigJNI.Field_isNullable(swigCPtr, this);
  }

  public boolean isReadOnly() {
    return seed_tangram_swigJNI.Field_isReadOnly(swigCPtr, this);
  }

  public boolean isValid() {
    return seed_tangram_swigJNI.Field_isValid(swigCPtr, this);
  }

  public int length() {
    return seed_tangram_swigJNI.Field_length(swigCPtr, this);
  }

  public double maxValue() {
    return seed_tangram_swigJNI.Field_maxValue(swigCPtr, this);
  }

  public double minValue() {
    return seed_tangram_swigJNI.Field_minValue(swigCPtr, this);
  }

  public HString name() {
    return new HString(seed_tangram_swigJNI.Field_name(swigCPtr, this), true);
  }

  public Variant optionValue() {
    return new Variant(seed_tangram_swigJNI.Field_optionValue(swigCPtr, this), true);
  }

  public int precision() {
    return seed_tangram_swigJNI.Field_precision(swigCPtr, this);
  }

  public boolean required() {
    return seed_tangram_swigJNI.Field_required(swigCPtr, this);
  }

  public void setAliasName(HString aliasName) {
    seed_tangram_swigJNI.Field_setAliasName(swigCPtr, this, HString.getCPtr(aliasName), aliasName);
  }

  public void setDefaultValue(Variant value) {
    seed_tangram_swigJNI.Field_setDefaultValue(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public void setDomainFixed(boolean domainfixed) {
    seed_tangram_swigJNI.Field_setDomainFixed(swigCPtr, this, domainfixed);
  }

  public void setEditable(boolean editable) {
    seed_tangram_swigJNI.Field_setEditable(swigCPtr, this, editable);
  }

  public void setFlagType(int flag) {
    seed_tangram_swigJNI.Field_setFlagType(swigCPtr, this, flag);
  }

  public void setFunction(SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant fieldfunction, HString name) {
    seed_tangram_swigJNI.Field_setFunction(swigCPtr, this, SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant.getCPtr(fieldfunction), HString.getCPtr(name), name);
  }

  public void setFunctionDefaultValue(Variant value) {
    seed_tangram_swigJNI.Field_setFunctionDefaultValue(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public void setIsNullable(boolean nullable) {
    seed_tangram_swigJNI.Field_setIsNullable(swigCPtr, this, nullable);
  }

  public void setLength(int value) {
    seed_tangram_swigJNI.Field_setLength(swigCPtr, this, value);
  }

  public void setMaxValue(double value) {
    seed_tangram_swigJNI.Field_setMaxValue(swigCPtr, this, value);
  }

  public void setMinValue(double value) {
    seed_tangram_swigJNI.Field_setMinValue(swigCPtr, this, value);
  }

  public void setName(HString name) {
    seed_tangram_swigJNI.Field_setName(swigCPtr, this, HString.getCPtr(name), name);
  }

  public void setOptionValue(Variant value) {
    seed_tangram_swigJNI.Field_setOptionValue(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public void setPrecison(int value) {
    seed_tangram_swigJNI.Field_setPrecison(swigCPtr, this, value);
  }

  public void setReadOnly(boolean readonly) {
    seed_tangram_swigJNI.Field_setReadOnly(swigCPtr, this, readonly);
  }

  public void setRequired(boolean required) {
    seed_tangram_swigJNI.Field_setRequired(swigCPtr, this, required);
  }

  public void setType(Variant.Type t) {
    // Sends the enum's integer code, which type() turns back into a constant with
    // Variant.Type.swigToEnum.
    seed_tangram_swigJNI.Field_setType(swigCPtr, this, t.swigValue());
  }

  public ByteArray toByteArray() {
    // The returned ByteArray owns its object; fromByteArray takes such an array back in.
    return new ByteArray(seed_tangram_swigJNI.Field_toByteArray(swigCPtr, this), true);
  }

  public Variant.Type type() {
    // Throws IllegalArgumentException if the code returned matches no Variant.Type constant.
    return Variant.Type.swigToEnum(seed_tangram_swigJNI.Field_type(swigCPtr, this));
  }

  public Field() {
    // Creates a new native field and owns it, so delete or finalization frees it.
    this(seed_tangram_swigJNI.new_Field(), true);
  }

}

/*
 * Wraps a handle to a native collection of Field objects. It forwards adding, deleting, lookup by
 * name, alias or index, comparison and copying to seed_tangram_swigJNI. The Field wrappers it
 * returns are made without ownership, so deleting them never frees the entries.
 */
package com.meldara.register.tangram;

public class Fields {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Fields(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Fields obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the object only when owned, then zeroes the handle, so repeat calls, including from
   * finalize, skip the release.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Fields(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean addField(Field field) {
    return seed_tangram_swigJNI.Fields_addField(swigCPtr, this, Field.getCPtr(field), field);
  }

  public void clear() {
    seed_tangram_swigJNI.Fields_clear(swigCPtr, this);
  }

  public void clone(Fields fs) {
    seed_tangram_swigJNI.Fields_clone(swigCPtr, this, Fields.getCPtr(fs), fs);
  }

  public boolean deleteField(int index) {
    return seed_tangram_swigJNI.Fields_deleteField(swigCPtr, this, index);
  }

  public Field field(int index) {
    // A 0 handle becomes null; any other handle is wrapped without ownership.
    long cPtr = seed_tangram_swigJNI.Fields_field(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Field(cPtr, false);
  }

  public StringList fieldNameList() {
    return new StringList(seed_tangram_swigJNI.Fields_fieldNameList(swigCPtr, this), true);
  }

  public int fieldsCount() {
    return seed_tangram_swigJNI.Fields_fieldsCount(swigCPtr, this);
  }

  public Field findField(HString name) {
    // Wraps the result the same way as field(index), returning null or a non-owning wrapper, but
    // looks the field up by name.
    long cPtr = seed_tangram_swigJNI.Fields_findField(swigCPtr, this, HString.getCPtr(name), name);
    return (cPtr == 0) ? null : new Field(cPtr, false);
  }

  public int findFieldByAliasName(HString aliasName) {
    return seed_tangram_swigJNI.Fields_findFieldByAliasName(swigCPtr, this, HString.getCPtr(aliasName), aliasName);
  }

  public int findFieldIndex(HString name) {
    return seed_tangram_swigJNI.Fields_findFieldIndex(swigCPtr, this, HString.getCPtr(name), name);
  }

  public boolean isEqual(Fields b) {
    return seed_tangram_swigJNI.Fields_isEqual(swigCPtr, this, Fields.getCPtr(b), b);
  }

  public void setFields(SWIGTYPE_p_dan__ListT_dan__Field_t fields) {
    seed_tangram_swigJNI.Fields_setFields(swigCPtr, this, SWIGTYPE_p_dan__ListT_dan__Field_t.getCPtr(fields));
  }

  public Fields() {
    // Creates a new collection that this wrapper owns and frees on delete.
    this(seed_tangram_swigJNI.new_Fields__SWIG_0(), true);
  }

  public Fields(Fields fs) {
    // Builds a new owned collection from fs's handle; if fs is null, handle 0 is passed.
    this(seed_tangram_swigJNI.new_Fields__SWIG_1(Fields.getCPtr(fs), fs), true);
  }

}

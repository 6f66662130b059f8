/*
 * Exposes a native property record through paired native getters and setters: an alias name, a
 * dictionary, a modified flag, a value and a value type. Object fields come back as wrappers that
 * borrow the record's own storage, so they are valid only while this record's native memory
 * exists.
 */
package com.meldara.register.tangram;

public class PropertyInformation
{
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public PropertyInformation(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PropertyInformation obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_PropertyInformation(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  

  /**
   * Wraps the field's address with ownership false, so deleting the returned HString never frees
   * the record's field; a zero address becomes null.
   */
  public HString get_alias_name()
  {
    long cPtr = seed_tangram_swigJNI.PropertyInformation__alias_name_get(swigCPtr, this);
    return cPtr == 0L ? null : new HString(cPtr, false);
  }
  
  public HString get_dict() {
    long cPtr = seed_tangram_swigJNI.PropertyInformation__dict_get(swigCPtr, this);
    return cPtr == 0L ? null : new HString(cPtr, false);
  }
  
  public boolean get_is_modify() {
    return seed_tangram_swigJNI.PropertyInformation__is_modify_get(swigCPtr, this);
  }
  
  /**
   * Borrowed like the string getters, so keep this record alive while the Variant is in use.
   */
  public Variant get_val() {
    long cPtr = seed_tangram_swigJNI.PropertyInformation__val_get(swigCPtr, this);
    return cPtr == 0L ? null : new Variant(cPtr, false);
  }
  
  public int get_value_type() {
    return seed_tangram_swigJNI.PropertyInformation__value_type_get(swigCPtr, this);
  }
  
  public void set_alias_name(HString value) {
    // Passes value's address plus value itself, which keeps value reachable until the native
    // setter returns; a null value goes in as address 0.
    seed_tangram_swigJNI.PropertyInformation__alias_name_set(swigCPtr, this, HString.getCPtr(value), value);
  }
  
  public void set_dict(HString value) {
    seed_tangram_swigJNI.PropertyInformation__dict_set(swigCPtr, this, HString.getCPtr(value), value);
  }
  
  public void set_is_modify(boolean value) {
    seed_tangram_swigJNI.PropertyInformation__is_modify_set(swigCPtr, this, value);
  }
  
  public void set_val(Variant value) {
    seed_tangram_swigJNI.PropertyInformation__val_set(swigCPtr, this, Variant.getCPtr(value), value);
  }
  
  public void set_value_type(int value) {
    seed_tangram_swigJNI.PropertyInformation__value_type_set(swigCPtr, this, value);
  }
  
  public PropertyInformation() {
    this(seed_tangram_swigJNI.new_PropertyInformation(), true);
  }
}

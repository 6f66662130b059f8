/*
 * Wraps a native object with a name-keyed property store, reached through JNI, on top of the
 * NullClassType wrapper. The constructor gives the base class a pointer converted by
 * IObject_SWIGUpcast and keeps the unconverted one here, so each level calls native code with the
 * pointer type it expects. Release runs from this class down to the base.
 */
package com.meldara.register.tangram;

public class IObject extends NullClassType {
  private transient long swigCPtr;

  public IObject(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.IObject_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * The native object is freed through this class's pointer. swigCMemOwn is the inherited field,
   * so clearing it here means the base's delete, called afterwards, sees ownership already
   * dropped.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IObject(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static long getIID() {
    return seed_tangram_swigJNI.IObject_getIID();
  }

  public IObject() {
    this(seed_tangram_swigJNI.new_IObject(), true);
  }

  public HString getClassName() {
    return new HString(seed_tangram_swigJNI.IObject_getClassName(swigCPtr, this), true);
  }

  public void fromOjbectData(IObject r) {
    seed_tangram_swigJNI.IObject_fromOjbectData(swigCPtr, this, IObject.getCPtr(r), r);
  }

  public void removeProperty(HString name) {
    seed_tangram_swigJNI.IObject_removeProperty(swigCPtr, this, HString.getCPtr(name), name);
  }

  public void setProperty(HString name, Variant var) {
    seed_tangram_swigJNI.IObject_setProperty(swigCPtr, this, HString.getCPtr(name), name, Variant.getCPtr(var), var);
  }

  /**
   * Each call returns a new Variant wrapper that owns its native value. propertyValues likewise
   * returns an owned DVariantMap.
   */
  public Variant property(HString name) {
    return new Variant(seed_tangram_swigJNI.IObject_property(swigCPtr, this, HString.getCPtr(name), name), true);
  }

  public DVariantMap propertyValues() {
    return new DVariantMap(seed_tangram_swigJNI.IObject_propertyValues(swigCPtr, this), true);
  }

}

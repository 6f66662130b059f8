/*
 * Holds a native smart-pointer object that refers to an IObject, and mirrors the object's property
 * calls so they can be made through the holder. Each constructor creates a native holder owned by
 * this wrapper: from a class-flags int, from an IObject, as a copy of another holder, or empty.
 * Methods that hand back the referred object, its ClassInfo, or a new object wrap the native
 * pointer without ownership, so a zero pointer comes back as null and discarding those wrappers
 * never frees native memory.
 */
package com.meldara.register.tangram;

public class IObjectPtr {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IObjectPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IObjectPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Frees the native holder only when this wrapper owns it. Pointer 0 afterwards makes further
   * delete calls no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IObjectPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IObjectPtr(IObject p) {
    this(seed_tangram_swigJNI.new_IObjectPtr__SWIG_1(IObject.getCPtr(p), p), true);
  }

  public IObjectPtr(IObjectPtr other) {
    // Builds a new native holder from other's native pointer. A null other sends 0.
    this(seed_tangram_swigJNI.new_IObjectPtr__SWIG_2(IObjectPtr.getCPtr(other), other), true);
  }

  public IObjectPtr() {
    this(seed_tangram_swigJNI.new_IObjectPtr__SWIG_3(), true);
  }

  public IObjectPtr(int classFlags) {
    this(seed_tangram_swigJNI.new_IObjectPtr__SWIG_0(classFlags), true);
  }

  public boolean valid() {
    return seed_tangram_swigJNI.IObjectPtr_valid(swigCPtr, this);
  }

  public void reset() {
    seed_tangram_swigJNI.IObjectPtr_reset(swigCPtr, this);
  }

  public void release() {
    seed_tangram_swigJNI.IObjectPtr_release(swigCPtr, this);
  }

  public void resetNULL() {
    seed_tangram_swigJNI.IObjectPtr_resetNULL(swigCPtr, this);
  }

  public HString getClassName() {
    return new HString(seed_tangram_swigJNI.IObjectPtr_getClassName(swigCPtr, this), true);
  }

  public long getIID() {
    return seed_tangram_swigJNI.IObjectPtr_getIID(swigCPtr, this);
  }

  /**
   * __deref__ and p both wrap the result with ownership false, so IObject.delete skips the native
   * free for it.
   */
  public IObject __deref__() {
    long cPtr = seed_tangram_swigJNI.IObjectPtr___deref__(swigCPtr, this);
    return (cPtr == 0) ? null : new IObject(cPtr, false);
  }

  public IObject p() {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_p(swigCPtr, this);
    return (cPtr == 0) ? null : new IObject(cPtr, false);
  }

  /**
   * The returned holder is marked not owned, so its wrapper never frees that native holder.
   */
  public IObjectPtr create(int classFlags) {
    return new IObjectPtr(seed_tangram_swigJNI.IObjectPtr_create(swigCPtr, this, classFlags), false);
  }

  public ClassInfo getClassType() {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_getClassType(swigCPtr, this);
    return (cPtr == 0) ? null : new ClassInfo(cPtr, false);
  }

  public ClassInfo classType() {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_classType(swigCPtr, this);
    return (cPtr == 0) ? null : new ClassInfo(cPtr, false);
  }

  /**
   * The no-argument and class-flags forms use separate native entry points. Both return a
   * non-owning IObject, or null for pointer 0.
   */
  public static IObject newObject() {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_newObject__SWIG_1();
    return (cPtr == 0) ? null : new IObject(cPtr, false);
  }

  public static IObject newObject(int classFlags) {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_newObject__SWIG_0(classFlags);
    return (cPtr == 0) ? null : new IObject(cPtr, false);
  }

  public static IObject dynamicCast(IObject r) {
    long cPtr = seed_tangram_swigJNI.IObjectPtr_dynamicCast(IObject.getCPtr(r), r);
    return (cPtr == 0) ? null : new IObject(cPtr, false);
  }

  /**
   * Unlike the other factories here, the holder returned by this method is owned and freed by its
   * wrapper.
   */
  public static IObjectPtr acceptObject(IObject r) {
    return new IObjectPtr(seed_tangram_swigJNI.IObjectPtr_acceptObject(IObject.getCPtr(r), r), true);
  }

  /**
   * Works on r's native pointer. A null r sends 0.
   */
  public static void deleteObject(IObject r) {
    seed_tangram_swigJNI.IObjectPtr_deleteObject(IObject.getCPtr(r), r);
  }

  public int retainObject() {
    return seed_tangram_swigJNI.IObjectPtr_retainObject(swigCPtr, this);
  }

  public int classFlag() {
    return seed_tangram_swigJNI.IObjectPtr_classFlag(swigCPtr, this);
  }

  public int releaseObject() {
    return seed_tangram_swigJNI.IObjectPtr_releaseObject(swigCPtr, this);
  }

  public void setPin(boolean tf) {
    seed_tangram_swigJNI.IObjectPtr_setPin(swigCPtr, this, tf);
  }

  public void fromOjbectData(IObject r) {
    seed_tangram_swigJNI.IObjectPtr_fromOjbectData(swigCPtr, this, IObject.getCPtr(r), r);
  }

  public void removeProperty(HString name) {
    seed_tangram_swigJNI.IObjectPtr_removeProperty(swigCPtr, this, HString.getCPtr(name), name);
  }

  public void setProperty(HString name, Variant var) {
    seed_tangram_swigJNI.IObjectPtr_setProperty(swigCPtr, this, HString.getCPtr(name), name, Variant.getCPtr(var), var);
  }

  public Variant property(HString name) {
    return new Variant(seed_tangram_swigJNI.IObjectPtr_property(swigCPtr, this, HString.getCPtr(name), name), true);
  }

  public DVariantMap propertyValues() {
    return new DVariantMap(seed_tangram_swigJNI.IObjectPtr_propertyValues(swigCPtr, this), true);
  }

}

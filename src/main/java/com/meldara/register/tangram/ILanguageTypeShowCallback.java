/*
 * Wraps a native language callback through JNI so a Java subclass can override initLanguage and tr
 * and have native code call those overrides. The no-argument constructor creates the native object
 * and then links it to this Java instance. swigCMemOwn records which side frees the native memory,
 * and the ownership methods move that duty between Java and native code.
 */
package com.meldara.register.tangram;

public class ILanguageTypeShowCallback {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ILanguageTypeShowCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ILanguageTypeShowCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a repeat call (including one from finalize)
   * cannot free twice. The pointer is zeroed even when not owned, which detaches the wrapper.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ILanguageTypeShowCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean initLanguage(int iLanguage, HString szText) {
    // A plain instance calls the native virtual method. A subclass instance calls the explicit
    // variant, which runs the native base version instead of dispatching back into Java, so an
    // override that calls super does not loop.
    return (getClass() == ILanguageTypeShowCallback.class) ? seed_tangram_swigJNI.ILanguageTypeShowCallback_initLanguage(swigCPtr, this, iLanguage, HString.getCPtr(szText), szText) : seed_tangram_swigJNI.ILanguageTypeShowCallback_initLanguageSwigExplicitILanguageTypeShowCallback(swigCPtr, this, iLanguage, HString.getCPtr(szText), szText);
  }

  /**
   * With ownership dropped first, delete only zeroes the pointer and leaves the native object
   * alone.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    seed_tangram_swigJNI.ILanguageTypeShowCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    seed_tangram_swigJNI.ILanguageTypeShowCallback_change_ownership(this, swigCPtr, true);
  }

  public HString tr(HString szText) {
    return new HString(((getClass() == ILanguageTypeShowCallback.class) ? seed_tangram_swigJNI.ILanguageTypeShowCallback_tr(swigCPtr, this, HString.getCPtr(szText), szText) : seed_tangram_swigJNI.ILanguageTypeShowCallback_trSwigExplicitILanguageTypeShowCallback(swigCPtr, this, HString.getCPtr(szText), szText)), true);
  }

  public ILanguageTypeShowCallback() {
    this(seed_tangram_swigJNI.new_ILanguageTypeShowCallback(), true);
    // Runs after this(...) because the link needs swigCPtr and swigCMemOwn already set.
    seed_tangram_swigJNI.ILanguageTypeShowCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}

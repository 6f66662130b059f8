/*
 * Lets native code call back into Java for printing text, showing a progress bar, processing
 * events, asking for a new file to be scanned, and logging. The constructor links the native
 * object to this Java instance as a director, so native calls to these methods can reach a Java
 * subclass's overrides. Each method chooses between two native entry points, depending on whether
 * the object is exactly this class or a subclass. Ownership can be passed to or taken from the
 * native side, and swigDirectorDisconnect drops the pointer without freeing it.
 */
package com.meldara.register.tangram;

public class IDevelopmentLanguageCallback {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public IDevelopmentLanguageCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IDevelopmentLanguageCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IDevelopmentLanguageCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public IDevelopmentLanguageCallback() {
    this(seed_tangram_swigJNI.new_IDevelopmentLanguageCallback(), true);
    // Must follow this(...), because it registers the swigCPtr and swigCMemOwn that call has just
    // set.
    seed_tangram_swigJNI.IDevelopmentLanguageCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public void printString(HString content, boolean show) {
    // An exact instance uses the normal native dispatch. A subclass, for example one calling
    // super.printString, uses the explicit native base version, so the call does not loop back
    // through the director into the Java override.
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_printString__SWIG_0(swigCPtr, this, HString.getCPtr(content), content, show); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_printStringSwigExplicitIDevelopmentLanguageCallback__SWIG_0(swigCPtr, this, HString.getCPtr(content), content, show);
  }
  
  public void printString(HString content) {
    // The overloads with fewer arguments follow the same dispatch rule, but each goes to its own
    // __SWIG_1 entry points.
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_printString__SWIG_1(swigCPtr, this, HString.getCPtr(content), content); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_printStringSwigExplicitIDevelopmentLanguageCallback__SWIG_1(swigCPtr, this, HString.getCPtr(content), content);
  }
  
  public void setProgressBarShow(boolean show, boolean hasCancel) {
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_setProgressBarShow__SWIG_0(swigCPtr, this, show, hasCancel); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_setProgressBarShowSwigExplicitIDevelopmentLanguageCallback__SWIG_0(swigCPtr, this, show, hasCancel);
  }
  
  public void setProgressBarShow(boolean show) {
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_setProgressBarShow__SWIG_1(swigCPtr, this, show); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_setProgressBarShowSwigExplicitIDevelopmentLanguageCallback__SWIG_1(swigCPtr, this, show);
  }
  
  public void processEvents() {
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_processEvents(swigCPtr, this); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_processEventsSwigExplicitIDevelopmentLanguageCallback(swigCPtr, this);
  }
  
  public void nodifySystemToScan(HString newfile) {
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_nodifySystemToScan(swigCPtr, this, HString.getCPtr(newfile), newfile); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_nodifySystemToScanSwigExplicitIDevelopmentLanguageCallback(swigCPtr, this, HString.getCPtr(newfile), newfile);
  }
  
  public void logOut(HString info) {
    if (getClass() == IDevelopmentLanguageCallback.class) seed_tangram_swigJNI.IDevelopmentLanguageCallback_logOut(swigCPtr, this, HString.getCPtr(info), info); else seed_tangram_swigJNI.IDevelopmentLanguageCallback_logOutSwigExplicitIDevelopmentLanguageCallback(swigCPtr, this, HString.getCPtr(info), info);
  }
  
  public void swigReleaseOwnership() {
    // Clears Java ownership and tells the native side, so delete() will no longer free the native
    // object.
    swigCMemOwn = false;
    seed_tangram_swigJNI.IDevelopmentLanguageCallback_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    // The reverse: after this call, delete() frees the native object again.
    swigCMemOwn = true;
    seed_tangram_swigJNI.IDevelopmentLanguageCallback_change_ownership(this, swigCPtr, true);
  }
  
  public void swigDirectorDisconnect() {
    // Ownership is cleared first, so the delete() that follows only zeroes the pointer and frees
    // nothing.
    swigCMemOwn = false;
    delete();
  }
  
}

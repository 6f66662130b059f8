/*
 * Forwards start, processEvents and end calls to a native progress-bar object. Each overload of
 * start and processEvents maps to its own native entry point. The no-argument constructor creates
 * a native object that this wrapper owns and frees on delete or finalize.
 */
package com.meldara.register.tangram;

public class IWaitProgressBar {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IWaitProgressBar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IWaitProgressBar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IWaitProgressBar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void end() {
    seed_tangram_swigJNI.IWaitProgressBar_end(swigCPtr, this);
  }

  /**
   * timeMs goes to the native side as given. processEvents() uses a different entry point that
   * takes no time.
   */
  public void processEvents(int timeMs) {
    seed_tangram_swigJNI.IWaitProgressBar_processEvents__SWIG_0(swigCPtr, this, timeMs);
  }

  /**
   * taskName and range are passed through unchanged. The shorter start overloads call separate
   * native entry points without them.
   */
  public void start(HString taskName, int range) {
    seed_tangram_swigJNI.IWaitProgressBar_start__SWIG_0(swigCPtr, this, HString.getCPtr(taskName), taskName, range);
  }

  public void processEvents() {
    seed_tangram_swigJNI.IWaitProgressBar_processEvents__SWIG_1(swigCPtr, this);
  }

  public void start(HString taskName) {
    seed_tangram_swigJNI.IWaitProgressBar_start__SWIG_1(swigCPtr, this, HString.getCPtr(taskName), taskName);
  }

  public void start() {
    seed_tangram_swigJNI.IWaitProgressBar_start__SWIG_2(swigCPtr, this);
  }

  public IWaitProgressBar() {
    this(seed_tangram_swigJNI.new_IWaitProgressBar(), true);
  }

}

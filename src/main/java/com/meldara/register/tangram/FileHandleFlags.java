/*
 * Wraps a native set of file-handle flags built from one FileDevice.FileHandleFlag or a DFlag,
 * queried with testFlag and toInt, and freed by delete() or the finalizer when owned. With no base
 * class, it keeps swigCMemOwn itself.
 */
package com.meldara.register.tangram;

public class FileHandleFlags {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public FileHandleFlags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileHandleFlags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_FileHandleFlags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int toInt() {
    return seed_tangram_swigJNI.FileHandleFlags_toInt(swigCPtr, this);
  }

  /**
   * A null flag throws NullPointerException at swigValue() before any native call.
   */
  public boolean testFlag(FileDevice.FileHandleFlag flag) {
    return seed_tangram_swigJNI.FileHandleFlags_testFlag(swigCPtr, this, flag.swigValue());
  }

  public FileHandleFlags(FileDevice.FileHandleFlag f) {
    this(seed_tangram_swigJNI.new_FileHandleFlags__SWIG_0(f.swigValue()), true);
  }

  public FileHandleFlags(DFlag f) {
    this(seed_tangram_swigJNI.new_FileHandleFlags__SWIG_1(DFlag.getCPtr(f), f), true);
  }

}

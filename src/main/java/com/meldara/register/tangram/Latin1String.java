/*
 * Wraps a native string object by address. It is built from a Java String, from a String with an
 * explicit size, or from a ByteArray, and read back through data, latin1 and size. Objects made by
 * these constructors own their native side and release it through delete or finalize.
 */
package com.meldara.register.tangram;

public class Latin1String {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Latin1String(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Latin1String obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is reset before the native delete so that a second delete or a later finalize
      // does not repeat it.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Latin1String(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String data() {
    return seed_tangram_swigJNI.Latin1String_data(swigCPtr, this);
  }

  public String latin1() {
    return seed_tangram_swigJNI.Latin1String_latin1(swigCPtr, this);
  }

  public int size() {
    return seed_tangram_swigJNI.Latin1String_size(swigCPtr, this);
  }

  public Latin1String(String str) {
    this(seed_tangram_swigJNI.new_Latin1String__SWIG_0(str), true);
  }

  public Latin1String(String str, int size) {
    // size is passed along with str without any check against the Java string's length.
    this(seed_tangram_swigJNI.new_Latin1String__SWIG_1(str, size), true);
  }

  public Latin1String(ByteArray str) {
    // ByteArray.getCPtr turns a null array into address zero rather than throwing.
    this(seed_tangram_swigJNI.new_Latin1String__SWIG_2(ByteArray.getCPtr(str), str), true);
  }

}

/*
 * Wraps a native Latin-1 character created from a Java char, exposing its Latin-1 and Unicode
 * values through native calls and releasing the native object via delete() or finalize().
 */
package com.meldara.register.tangram;

public class DLatin1Char {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DLatin1Char(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DLatin1Char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DLatin1Char(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The native object is created here with ownership true, so this wrapper is responsible for
   * freeing it.
   */
  public DLatin1Char(char c) {
    this(seed_tangram_swigJNI.new_DLatin1Char(c), true);
  }

  public char toLatin1() {
    return seed_tangram_swigJNI.DLatin1Char_toLatin1(swigCPtr, this);
  }

  public int unicode() {
    return seed_tangram_swigJNI.DLatin1Char_unicode(swigCPtr, this);
  }

}

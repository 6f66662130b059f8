/*
 * Opaque handle around a native address: it stores the long, never frees it, and getCPtr turns
 * null into 0.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__Transform {
  private transient long swigCPtr;

  public SWIGTYPE_p_dan__Transform(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_dan__Transform() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_dan__Transform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

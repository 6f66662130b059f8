/*
 * Keeps a raw native address as a long for passing back to native calls; it is never freed, and a
 * null wrapper yields 0.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__Vec4d {
  private transient long swigCPtr;

  public SWIGTYPE_p_dan__Vec4d(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_dan__Vec4d() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_dan__Vec4d obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

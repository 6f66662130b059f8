/*
 * Carries a native address as an opaque long handle that is never freed here, and getCPtr returns
 * 0 when given null.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__Size {
  private transient long swigCPtr;

  public SWIGTYPE_p_dan__Size(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_dan__Size() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_dan__Size obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

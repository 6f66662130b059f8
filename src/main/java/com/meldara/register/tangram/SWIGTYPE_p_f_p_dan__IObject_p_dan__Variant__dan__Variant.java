/*
 * Wraps a native address as an opaque long so native calls can pass it back and forth; the wrapper
 * frees nothing, and getCPtr gives 0 for a null wrapper.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_dan__IObject_p_dan__Variant__dan__Variant obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

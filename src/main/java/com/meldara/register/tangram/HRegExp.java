package com.meldara.register.tangram;

/**
 * Java handle for a native regular expression, as HString passes it to native code.
 */
public class HRegExp {
  private transient long swigCPtr;

  public HRegExp(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(HRegExp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

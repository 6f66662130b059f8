/*
 * Holds a native address as a long for a type that has no Java methods; getCPtr passes that
 * address on to native calls and returns 0 for null.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

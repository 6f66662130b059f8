/*
 * Opaque handle for a native address with no Java methods: the constructor's boolean is ignored,
 * nothing frees the address, and a null handle reads as 0.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

/*
 * Exposes native device settings (DPI, density, name, IP address and screen size) through getters
 * and setters that all go through one handle. instance returns an unowned wrapper, so each call
 * builds a new Java object around whatever handle the native call returns. Deleting that wrapper
 * never frees the native object. String values come back as owned HString copies, while setters
 * pass an HString's handle and the object itself.
 */
package com.meldara.register.tangram;

public class PlatformInformation {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PlatformInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PlatformInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A zero handle yields null, so callers must check the result before use.
   */
  public static PlatformInformation instance() {
    long cPtr = seed_tangram_swigJNI.PlatformInformation_instance();
    return (cPtr == 0) ? null : new PlatformInformation(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_PlatformInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double deviceDPI() {
    return seed_tangram_swigJNI.PlatformInformation_deviceDPI(swigCPtr, this);
  }

  public double deviceDensity() {
    return seed_tangram_swigJNI.PlatformInformation_deviceDensity(swigCPtr, this);
  }

  /**
   * Returns an owned HString, so deleting or finalizing the result frees that native string
   * independently of this object.
   */
  public HString deviceName() {
    return new HString(seed_tangram_swigJNI.PlatformInformation_deviceName(swigCPtr, this), true);
  }

  public void finalize() {
    delete();
  }

  public HString ipAddress() {
    return new HString(seed_tangram_swigJNI.PlatformInformation_ipAddress(swigCPtr, this), true);
  }

  public int screenHeight() {
    return seed_tangram_swigJNI.PlatformInformation_screenHeight(swigCPtr, this);
  }

  public int screenWidth() {
    return seed_tangram_swigJNI.PlatformInformation_screenWidth(swigCPtr, this);
  }

  public int selectPointSize() {
    return seed_tangram_swigJNI.PlatformInformation_selectPointSize(swigCPtr, this);
  }

  public void setDeviceDPI(double dpi) {
    seed_tangram_swigJNI.PlatformInformation_setDeviceDPI(swigCPtr, this, dpi);
  }

  public void setDeviceDensity(double density) {
    seed_tangram_swigJNI.PlatformInformation_setDeviceDensity(swigCPtr, this, density);
  }

  public void setDeviceName(HString deviceName) {
    seed_tangram_swigJNI.PlatformInformation_setDeviceName(swigCPtr, this, HString.getCPtr(deviceName), deviceName);
  }

  public void setIPAddress(HString ipAddress) {
    seed_tangram_swigJNI.PlatformInformation_setIPAddress(swigCPtr, this, HString.getCPtr(ipAddress), ipAddress);
  }

  /**
   * Width comes first, then height; both go to native code in one call.
   */
  public void setScreenSize(int screenWidth, int screenHeight) {
    seed_tangram_swigJNI.PlatformInformation_setScreenSize(swigCPtr, this, screenWidth, screenHeight);
  }

}

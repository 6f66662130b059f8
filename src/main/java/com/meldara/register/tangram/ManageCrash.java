/*
 * Holds the address of a native crash-reporting object and forwards each call to
 * seed_tangram_swigJNI with that address. The ownership flag decides whether delete frees the
 * native side.
 */
package com.meldara.register.tangram;

public class ManageCrash {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ManageCrash(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ManageCrash obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is cleared before the native free, and the method is synchronized, so a repeated or
   * concurrent call cannot free twice. Afterwards the address is 0, and later calls pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ManageCrash(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String ipAddress() {
    return seed_tangram_swigJNI.ManageCrash_ipAddress(swigCPtr, this);
  }

  public int port() {
    return seed_tangram_swigJNI.ManageCrash_port(swigCPtr, this);
  }

  public boolean sendCrash(String jniTextLog) {
    return seed_tangram_swigJNI.ManageCrash_sendCrash(swigCPtr, this, jniTextLog);
  }

  public ByteArray sendUserInfo(String jniTextImsi, String jniTextImei) {
    // The returned ByteArray is built with ownership true, so it frees its own native buffer.
    return new ByteArray(seed_tangram_swigJNI.ManageCrash_sendUserInfo(swigCPtr, this, jniTextImsi, jniTextImei), true);
  }

  public ManageCrash() {
    this(seed_tangram_swigJNI.new_ManageCrash(), true);
  }

}

/*
 * Wraps a native hardware record used in license data. It holds BIOS, CPU and disk serials, a
 * hardware UUID, a MAC address, mobile IMEI, MEID and serial, and a register id. Every string
 * getter and setter goes straight to native code with the address in swigCPtr, converting between
 * Java and native strings. hashString, isPhysicInfoExists and copyFrom also run natively on the
 * same record. Records handed out by ProtocLicenseData borrow that object's storage, while the
 * public constructor creates a record the wrapper owns.
 */
package com.meldara.register.tangram;

public class ProtocHardWareInfo {
  private transient long swigCPtr;
  /**
   * False for records returned by ProtocLicenseData, so delete on them only drops the address.
   */
  public transient boolean swigCMemOwn;
  
  public ProtocHardWareInfo(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ProtocHardWareInfo obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  /**
   * Runs the native delete only for owned records and zeroes the address in either case, so later
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ProtocHardWareInfo(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  
  /**
   * Copies other's fields into this native record; other is passed too, so it stays reachable
   * until the call returns.
   */
  public void copyFrom(ProtocHardWareInfo other) {
    seed_tangram_swigJNI.ProtocHardWareInfo_copyFrom(swigCPtr, this, getCPtr(other), other);
  }
  
  public String getBiosSerial() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getBiosSerial(swigCPtr, this);
  }
  
  public String getCPUSerial() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getCPUSerial(swigCPtr, this);
  }
  
  public String getDiskSerial() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getDiskSerial(swigCPtr, this);
  }
  
  public String getHardwareUUID() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getHardwareUUID(swigCPtr, this);
  }
  
  public String getMacAddress() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getMacAddress(swigCPtr, this);
  }
  
  public String getMobileImei() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getMobileImei(swigCPtr, this);
  }
  
  public String getMobileMeid() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getMobileMeid(swigCPtr, this);
  }
  
  public String getMobileSerial() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getMobileSerial(swigCPtr, this);
  }
  
  public String getRegisterId() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_getRegisterId(swigCPtr, this);
  }
  
  /**
   * The result is computed in native code from this record's fields, and the Java side keeps no
   * cached copy, so each call goes native again.
   */
  public String hashString() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_hashString(swigCPtr, this);
  }
  
  /**
   * The answer comes entirely from native code; nothing on the Java side inspects the fields.
   */
  public boolean isPhysicInfoExists() {
    return seed_tangram_swigJNI.ProtocHardWareInfo_isPhysicInfoExists(swigCPtr, this);
  }
  
  public void setBiosSerial(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setBiosSerial(swigCPtr, this, value);
  }
  
  public void setCPUSerial(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setCPUSerial(swigCPtr, this, value);
  }
  
  public void setDiskSerial(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setDiskSerial(swigCPtr, this, value);
  }
  
  public void setHardwareUUID(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setHardwareUUID(swigCPtr, this, value);
  }
  
  public void setMacAddress(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setMacAddress(swigCPtr, this, value);
  }
  
  public void setMobileImei(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setMobileImei(swigCPtr, this, value);
  }
  
  public void setMobileMeid(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setMobileMeid(swigCPtr, this, value);
  }
  
  public void setMobileSerial(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setMobileSerial(swigCPtr, this, value);
  }
  
  public void setRegisterId(String value) {
    seed_tangram_swigJNI.ProtocHardWareInfo_setRegisterId(swigCPtr, this, value);
  }
  
  /**
   * Only the opaque pointer's address is passed, not its wrapper, so the caller must keep info
   * referenced until construction finishes.
   */
  public ProtocHardWareInfo(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo info) {
    this(seed_tangram_swigJNI.new_ProtocHardWareInfo(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo.getCPtr(info)), true);
  }
}

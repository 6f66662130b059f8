/*
 * Wraps a native record of machine identifiers: MAC address, BIOS, CPU and disk serials, mobile
 * IMEI, MEID and serial, a hardware UUID and a register id. Each get/set pair reads or writes one
 * string field of the native record. hashString, hasSameInfo and the three is...Exists checks are
 * answered by native calls, with no Java logic of their own. Lifetime follows the same
 * owning-pointer and delete() rules as the other wrappers.
 */
package com.meldara.register.tangram;

public class HardwareInfo {
  /**
   * Becomes 0 after delete(); getters and setters called later still pass this 0.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public HardwareInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HardwareInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_HardwareInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setMac_address(String value) {
    // The string is handed to the JNI layer on each call. Nothing is cached in Java, so every
    // getter reads the current native value.
    seed_tangram_swigJNI.HardwareInfo_mac_address_set(swigCPtr, this, value);
  }
  
  public String getMac_address() {
    return seed_tangram_swigJNI.HardwareInfo_mac_address_get(swigCPtr, this);
  }
  
  public void setBios_serial(String value) {
    seed_tangram_swigJNI.HardwareInfo_bios_serial_set(swigCPtr, this, value);
  }
  
  public String getBios_serial() {
    return seed_tangram_swigJNI.HardwareInfo_bios_serial_get(swigCPtr, this);
  }
  
  public void setCpu_serial(String value) {
    seed_tangram_swigJNI.HardwareInfo_cpu_serial_set(swigCPtr, this, value);
  }
  
  public String getCpu_serial() {
    return seed_tangram_swigJNI.HardwareInfo_cpu_serial_get(swigCPtr, this);
  }
  
  public void setMobile_imei(String value) {
    seed_tangram_swigJNI.HardwareInfo_mobile_imei_set(swigCPtr, this, value);
  }
  
  public String getMobile_imei() {
    return seed_tangram_swigJNI.HardwareInfo_mobile_imei_get(swigCPtr, this);
  }
  
  public void setDisk_serial(String value) {
    seed_tangram_swigJNI.HardwareInfo_disk_serial_set(swigCPtr, this, value);
  }
  
  public String getDisk_serial() {
    return seed_tangram_swigJNI.HardwareInfo_disk_serial_get(swigCPtr, this);
  }
  
  public void setMobile_meid(String value) {
    seed_tangram_swigJNI.HardwareInfo_mobile_meid_set(swigCPtr, this, value);
  }
  
  public String getMobile_meid() {
    return seed_tangram_swigJNI.HardwareInfo_mobile_meid_get(swigCPtr, this);
  }
  
  public void setMobile_serial(String value) {
    seed_tangram_swigJNI.HardwareInfo_mobile_serial_set(swigCPtr, this, value);
  }
  
  public String getMobile_serial() {
    return seed_tangram_swigJNI.HardwareInfo_mobile_serial_get(swigCPtr, this);
  }
  
  public void setHardware_uuid(String value) {
    seed_tangram_swigJNI.HardwareInfo_hardware_uuid_set(swigCPtr, this, value);
  }
  
  public String getHardware_uuid() {
    return seed_tangram_swigJNI.HardwareInfo_hardware_uuid_get(swigCPtr, this);
  }
  
  public void setRegister_id(String value) {
    seed_tangram_swigJNI.HardwareInfo_register_id_set(swigCPtr, this, value);
  }
  
  public String getRegister_id() {
    return seed_tangram_swigJNI.HardwareInfo_register_id_get(swigCPtr, this);
  }
  
  public String hashString() {
    // The string is built natively; no Java code chooses which fields it covers.
    return seed_tangram_swigJNI.HardwareInfo_hashString(swigCPtr, this);
  }
  
  public boolean hasSameInfo(HardwareInfo other) {
    // Compares the two records on the native side; a null other passes pointer 0.
    return seed_tangram_swigJNI.HardwareInfo_hasSameInfo(swigCPtr, this, HardwareInfo.getCPtr(other), other);
  }
  
  public boolean isAndroidPhysicInfoExists() {
    // The Android, PC and general checks are separate native calls that Java does not combine.
    return seed_tangram_swigJNI.HardwareInfo_isAndroidPhysicInfoExists(swigCPtr, this);
  }
  
  public boolean isPcPhysicInfoExists() {
    return seed_tangram_swigJNI.HardwareInfo_isPcPhysicInfoExists(swigCPtr, this);
  }
  
  public boolean isPhysicInfoExists() {
    return seed_tangram_swigJNI.HardwareInfo_isPhysicInfoExists(swigCPtr, this);
  }
  
  public HardwareInfo() {
    // Creates a native record owned by this wrapper; the fields hold whatever the native
    // constructor sets.
    this(seed_tangram_swigJNI.new_HardwareInfo(), true);
  }
   
}

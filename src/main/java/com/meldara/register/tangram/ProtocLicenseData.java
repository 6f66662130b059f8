/*
 * Wraps a native license record holding repeated feature ids and hardware records, product info
 * and user data, and moves it to and from strings, files and byte arrays. Child objects from the
 * add and get methods borrow storage inside this record, so they are valid only while it exists,
 * and deleting them frees nothing. Serialisation, parsing, file access and byte array transfer all
 * run in native code. Only getDataFromAndroid hands back an object the caller owns, besides the
 * two constructors, which create owned records.
 */
package com.meldara.register.tangram;

public class ProtocLicenseData
{
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ProtocLicenseData(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ProtocLicenseData obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ProtocLicenseData(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  
  /**
   * Appends a new feature id inside this record and returns a borrowed wrapper; a zero address
   * from native code becomes null.
   */
  public ProtocLicenseFeatureID addFeatureId()
  {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_addFeatureId(swigCPtr, this);
    return cPtr == 0L ? null : new ProtocLicenseFeatureID(cPtr, false);
  }
  
  public ProtocHardWareInfo addHardwareInfo() {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_addHardwareInfo(swigCPtr, this);
    return cPtr == 0L ? null : new ProtocHardWareInfo(cPtr, false);
  }
  
  public void clear() {
    seed_tangram_swigJNI.ProtocLicenseData_clear(swigCPtr, this);
  }
  
  /**
   * Returns the native comparison result as an int; other is passed to keep it reachable during
   * the call.
   */
  public int compareMainData(ProtocLicenseData other) {
    return seed_tangram_swigJNI.ProtocLicenseData_compareMainData(swigCPtr, this, getCPtr(other), other);
  }
  









  public ByteArray getDataFromAndroid()
  {
    // The caller owns the ByteArray, which is freed when that wrapper is deleted or finalized.
    return new ByteArray(seed_tangram_swigJNI.ProtocLicenseData_getDataFromAndroid(swigCPtr, this), true);
  }
  
  /**
   * The Java side does no bounds check, so keep index within 0 to getFeatureIdSize() minus 1.
   */
  public ProtocLicenseFeatureID getFeatureId(int index) {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_getFeatureId(swigCPtr, this, index);
    return cPtr == 0L ? null : new ProtocLicenseFeatureID(cPtr, false);
  }
  
  public int getFeatureIdSize() {
    return seed_tangram_swigJNI.ProtocLicenseData_getFeatureIdSize(swigCPtr, this);
  }
  
  /**
   * Same rule as getFeatureId: index must lie below getHardwareInfoSize(), and the result is a
   * borrowed wrapper or null.
   */
  public ProtocHardWareInfo getHardwareInfo(int index) {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_getHardwareInfo(swigCPtr, this, index);
    return cPtr == 0L ? null : new ProtocHardWareInfo(cPtr, false);
  }
  
  public int getHardwareInfoSize() {
    return seed_tangram_swigJNI.ProtocLicenseData_getHardwareInfoSize(swigCPtr, this);
  }
  
  public ProtocProductMessage getProductInfo() {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_getProductInfo(swigCPtr, this);
    return cPtr == 0L ? null : new ProtocProductMessage(cPtr, false);
  }
  
  public ProtocUserData getUserData() {
    long cPtr = seed_tangram_swigJNI.ProtocLicenseData_getUserData(swigCPtr, this);
    return cPtr == 0L ? null : new ProtocUserData(cPtr, false);
  }
  






  /**
   * Native parsing reports success only through the returned boolean.
   */
  public boolean parseFromString(String licenseContent)
  {
    return seed_tangram_swigJNI.ProtocLicenseData_parseFromString(swigCPtr, this, licenseContent);
  }
  








  public String readLicenseData(String filePath)
  {
    return seed_tangram_swigJNI.ProtocLicenseData_readLicenseData(swigCPtr, this, filePath);
  }
  

  public String serialAsString()
  {
    return seed_tangram_swigJNI.ProtocLicenseData_serialAsString(swigCPtr, this);
  }
  




  /**
   * Only output's address is passed, not the wrapper, so the caller must keep output referenced
   * until the call returns.
   */
  public boolean serialToString(SWIGTYPE_p_std__string output)
  {
    return seed_tangram_swigJNI.ProtocLicenseData_serialToString(swigCPtr, this, SWIGTYPE_p_std__string.getCPtr(output));
  }
  






  /**
   * Returns a String from native code rather than the boolean that parseFromString and
   * writeLicenseData return.
   */
  public String setDataFromAndroid(ByteArray buffer)
  {
    return seed_tangram_swigJNI.ProtocLicenseData_setDataFromAndroid(swigCPtr, this, ByteArray.getCPtr(buffer), buffer);
  }
  








  public boolean writeLicenseData(String filePath)
  {
    return seed_tangram_swigJNI.ProtocLicenseData_writeLicenseData(swigCPtr, this, filePath);
  }
  
  public ProtocLicenseData() {
    this(seed_tangram_swigJNI.new_ProtocLicenseData__SWIG_0(), true);
  }
  
  /**
   * Copies other into a new owned record; other is passed so it stays reachable during the copy.
   */
  public ProtocLicenseData(ProtocLicenseData other) {
    this(seed_tangram_swigJNI.new_ProtocLicenseData__SWIG_1(getCPtr(other), other), true);
  }
}

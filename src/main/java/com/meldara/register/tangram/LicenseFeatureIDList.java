/*
 * Wraps a long handle to a list of license feature records and forwards each call to
 * seed_tangram_swigJNI, as LicenseFeatureID does. Static methods take no handle and read or set
 * values not tied to one list, such as the overlay-plus-date and version flags, the mac string and
 * the hardware info. instance() returns a non-owning wrapper. Every lookup that returns a
 * LicenseFeatureID gives a non-owning wrapper; results typed as ByteArray, HardwareInfo and
 * HString are built with true as the second argument. Reading and writing go through readLicense,
 * writeLicense, the setData/getData pairs and the protobuf converters. Ownership and delete behave
 * as in LicenseFeatureID.
 */
package com.meldara.register.tangram;

public class LicenseFeatureIDList {
    /**
     * True when delete must release the list record. It is public and is skipped by serialization.
     */
    public transient boolean swigCMemOwn;
    /**
     * Handle for the list record; 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * Stores the handle and flag unchanged; instance() passes false here.
     */
    public LicenseFeatureIDList(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static String currentVersionDate() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_currentVersionDate();
    }

    /**
     * Null maps to 0L. getDataForList, setDataForList and compareMainData use this, so a null list
     * crosses the call as 0.
     */
    public static long getCPtr(LicenseFeatureIDList obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Static: the list is an argument, not this. The result is wrapped with true as the ByteArray
     * constructor's second argument.
     */
    public static ByteArray getDataForList(LicenseFeatureIDList ls) {
        return new ByteArray(seed_tangram_swigJNI.LicenseFeatureIDList_getDataForList(getCPtr(ls), ls), true);
    }

    /**
     * The int from the call goes through LicenseDataType.swigToEnum, which is defined in another
     * file.
     */
    public static LicenseDataType getLicenseVersion(ByteArray data) {
        return LicenseDataType.swigToEnum(seed_tangram_swigJNI.LicenseFeatureIDList_getLicenseVersion(ByteArray.getCPtr(data), data));
    }

    /**
     * Static, so no list handle is involved; the result is built with true as the second
     * HardwareInfo argument.
     */
    public static HardwareInfo getSystemHardwareInfo() {
        return new HardwareInfo(seed_tangram_swigJNI.LicenseFeatureIDList_getSystemHardwareInfo(), true);
    }

    public static String getmac() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_getmac();
    }

    /**
     * Static flag read; setOverlayPlusDate supplies the value that matches its name.
     */
    public static boolean hasOverlayPlusDate() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_hasOverlayPlusDate();
    }

    public static boolean hasVersionTeching() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_hasVersionTeching();
    }

    /**
     * A 0 handle becomes null, so callers must check the result. Otherwise the wrapper is built
     * with ownership false, so deleting it never releases the record.
     */
    public static LicenseFeatureIDList instance() {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_instance();
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureIDList(cPtr, false);
    }

    public static String ipAddress() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_ipAddress();
    }

    public static int port() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_port();
    }

    /**
     * Static setter with no list handle. Its counterpart by name is not among the methods here.
     */
    public static void setCouldOverlayPlusDate(boolean could) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setCouldOverlayPlusDate(could);
    }

    /**
     * Static: passes both handles, with a null data or list going in as 0.
     */
    public static void setDataForList(ByteArray data, LicenseFeatureIDList ls) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setDataForList(ByteArray.getCPtr(data), data, getCPtr(ls), ls);
    }

    public static void setOverlayPlusDate(boolean toOverlayPlusDate) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setOverlayPlusDate(toOverlayPlusDate);
    }

    /**
     * Static: only the handle and wrapper of hwi are passed. A null hwi goes through
     * HardwareInfo.getCPtr, which is defined in another file.
     */
    public static void setSystemHardwareInfo(HardwareInfo hwi) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setSystemHardwareInfo(HardwareInfo.getCPtr(hwi), hwi);
    }

    public static void setVersionTeching(boolean vt) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setVersionTeching(vt);
    }

    public static void setmac(String value) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setmac(value);
    }

    public static String version() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_version();
    }

    /**
     * outVersionData crosses as a handle only, while errorString crosses with its handle and
     * wrapper. type.swigValue() is read first, so a null type throws NullPointerException before
     * the call.
     */
    public static boolean versionDataTransform(String versionTime, SWIGTYPE_p_std__string outVersionData, LicenseDataType type, HString errorString) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_versionDataTransform(versionTime, SWIGTYPE_p_std__string.getCPtr(outVersionData), type.swigValue(), HString.getCPtr(errorString), errorString);
    }

    /**
     * Passes the feature's handle and wrapper. A null feature crosses as 0 through
     * LicenseFeatureID.getCPtr.
     */
    public void addLicenseFeatureID(LicenseFeatureID ls) {
        seed_tangram_swigJNI.LicenseFeatureIDList_addLicenseFeatureID(this.swigCPtr, this, LicenseFeatureID.getCPtr(ls), ls);
    }

    public void addLicenseHardwareInfo(HardwareInfo hi) {
        seed_tangram_swigJNI.LicenseFeatureIDList_addLicenseHardwareInfo(this.swigCPtr, this, HardwareInfo.getCPtr(hi), hi);
    }

    public void clear() {
        seed_tangram_swigJNI.LicenseFeatureIDList_clear(this.swigCPtr, this);
    }

    /**
     * Returns an int comparison result from the call. A null argument crosses as 0.
     */
    public int compareMainData(LicenseFeatureIDList l) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_compareMainData(this.swigCPtr, this, getCPtr(l), l);
    }

    public void convertFromProtobufData(ProtocLicenseData license) {
        seed_tangram_swigJNI.LicenseFeatureIDList_convertFromProtobufData(this.swigCPtr, this, ProtocLicenseData.getCPtr(license), license);
    }

    public int count() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_count(this.swigCPtr, this);
    }

    /**
     * Wraps the returned handle with true as the second constructor argument.
     */
    public SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t defaultFeatureIDList() {
        return new SWIGTYPE_p_std__vectorT_LicenseFeatureID_p_t(seed_tangram_swigJNI.LicenseFeatureIDList_defaultFeatureIDList(this.swigCPtr, this), true);
    }

    /**
     * Same release order as LicenseFeatureID.delete: clear ownership, release only when owned,
     * then zero the handle.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_LicenseFeatureIDList(cPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * A 0 result becomes null. Otherwise the wrapper is non-owning, so its delete only zeroes its
     * own handle and leaves the record alone.
     */
    public LicenseFeatureID featureID(int index) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_featureID__SWIG_0(this.swigCPtr, this, index);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * exactMatching is forwarded unchanged; a 0 result becomes null, and a found record comes back
     * as a non-owning wrapper.
     */
    public LicenseFeatureID findByDesc(String desc, boolean exactMatching) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByDesc__SWIG_0(this.swigCPtr, this, desc, exactMatching);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    public LicenseFeatureID findByDllName(String dllName, boolean exactMatching) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByDllName__SWIG_0(this.swigCPtr, this, dllName, exactMatching);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    /**
     * Same null and non-owning handling as findByDesc, keyed by the int id.
     */
    public LicenseFeatureID findByFeatrueID(int id, boolean exactMatching) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByFeatrueID__SWIG_0(this.swigCPtr, this, id, exactMatching);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    public String getData() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_getData(this.swigCPtr, this);
    }

    public ByteArray getDataForAndroid() {
        return new ByteArray(seed_tangram_swigJNI.LicenseFeatureIDList_getDataForAndroid(this.swigCPtr, this), true);
    }

    /**
     * Unlike the feature lookups, no 0 check is made here, and the result is built with true as
     * the HardwareInfo constructor's second argument.
     */
    public HardwareInfo getLicenseHardwareInfo(int index) {
        return new HardwareInfo(seed_tangram_swigJNI.LicenseFeatureIDList_getLicenseHardwareInfo__SWIG_0(this.swigCPtr, this, index), true);
    }

    public int getLicenseHardwareInfoSize() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_getLicenseHardwareInfoSize(this.swigCPtr, this);
    }

    /**
     * Built with false as the second argument, unlike the other object results in this class.
     */
    public ProductMsg getProductMessage() {
        return new ProductMsg(seed_tangram_swigJNI.LicenseFeatureIDList_getProductMessage(this.swigCPtr, this), false);
    }

    public String getUserData() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_getUserData(this.swigCPtr, this);
    }

    public String get_company_name() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__company_name_get(this.swigCPtr, this);
    }

    public int get_device_type() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__device_type_get(this.swigCPtr, this);
    }

    public boolean get_is_done() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__is_done_get(this.swigCPtr, this);
    }

    public int get_license_data_type() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__license_data_type_get(this.swigCPtr, this);
    }

    public String get_phone_name() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__phone_name_get(this.swigCPtr, this);
    }

    public String get_register_flag_name() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__register_flag_name_get(this.swigCPtr, this);
    }

    public int get_register_type() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__register_type_get(this.swigCPtr, this);
    }

    public String get_user_name() {
        return seed_tangram_swigJNI.LicenseFeatureIDList__user_name_get(this.swigCPtr, this);
    }

    /**
     * result crosses as a handle only, without its wrapper; id and error cross with both.
     */
    public boolean isLicenseDateValid(LicenseFeatureID id, SWIGTYPE_p_RegisterResultType result, HString error) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_isLicenseDateValid(this.swigCPtr, this, LicenseFeatureID.getCPtr(id), id, SWIGTYPE_p_RegisterResultType.getCPtr(result), HString.getCPtr(error), error);
    }

    /**
     * The return is a long, not a boolean, so callers get the raw value from the call.
     */
    public long isReg() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_isReg(this.swigCPtr, this);
    }

    /**
     * Separate entry from featureID, with the same null-on-0 and non-owning wrapping.
     */
    public LicenseFeatureID licenseFeatureID(int index) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_licenseFeatureID(this.swigCPtr, this, index);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    public String licenseHardwareInfoToStream() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_licenseHardwareInfoToStream(this.swigCPtr, this);
    }

    /**
     * Returns the boolean from the call; error is passed as a handle and wrapper alongside the
     * string.
     */
    public boolean readLicense(String license, HString error) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_readLicense(this.swigCPtr, this, license, HString.getCPtr(error), error);
    }

    public void readLicenseHardwareInfoFromStream(String str) {
        seed_tangram_swigJNI.LicenseFeatureIDList_readLicenseHardwareInfoFromStream(this.swigCPtr, this, str);
    }

    public String registerFlagName() {
        return seed_tangram_swigJNI.LicenseFeatureIDList_registerFlagName(this.swigCPtr, this);
    }

    public void setData(String data) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setData(this.swigCPtr, this, data);
    }

    /**
     * Returns a String, unlike setData, which returns nothing.
     */
    public String setDataForAndroid(ByteArray data) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_setDataForAndroid(this.swigCPtr, this, ByteArray.getCPtr(data), data);
    }

    /**
     * Separate call from set_license_data_type; each goes to its own entry in
     * seed_tangram_swigJNI.
     */
    public void setLicenseDataType(int type) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setLicenseDataType(this.swigCPtr, this, type);
    }

    public void setLicenseHardwareInfo(HardwareInfo hi) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setLicenseHardwareInfo(this.swigCPtr, this, HardwareInfo.getCPtr(hi), hi);
    }

    public void setProductMessage(ProductMsg msg) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setProductMessage(this.swigCPtr, this, ProductMsg.getCPtr(msg), msg);
    }

    /**
     * Takes an HString handle, while set_register_flag_name takes a plain String through another
     * entry.
     */
    public void setRegisterFlagName(HString str) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setRegisterFlagName(this.swigCPtr, this, HString.getCPtr(str), str);
    }

    public void setUserData(String data) {
        seed_tangram_swigJNI.LicenseFeatureIDList_setUserData(this.swigCPtr, this, data);
    }

    public void set_company_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__company_name_set(this.swigCPtr, this, value);
    }

    public void set_device_type(int value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__device_type_set(this.swigCPtr, this, value);
    }

    public void set_is_done(boolean value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__is_done_set(this.swigCPtr, this, value);
    }

    public void set_license_data_type(int value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__license_data_type_set(this.swigCPtr, this, value);
    }

    public void set_phone_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__phone_name_set(this.swigCPtr, this, value);
    }

    public void set_register_flag_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__register_flag_name_set(this.swigCPtr, this, value);
    }

    public void set_register_type(int value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__register_type_set(this.swigCPtr, this, value);
    }

    public void set_user_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureIDList__user_name_set(this.swigCPtr, this, value);
    }

    public void toProtobufData(ProtocLicenseData licenseData) {
        seed_tangram_swigJNI.LicenseFeatureIDList_toProtobufData(this.swigCPtr, this, ProtocLicenseData.getCPtr(licenseData), licenseData);
    }

    public boolean writeApplyFile(String file) {
        return seed_tangram_swigJNI.LicenseFeatureIDList_writeApplyFile(this.swigCPtr, this, file);
    }

    /**
     * The returned HString is built with true as its second argument; the no-argument writeLicense
     * uses a different entry.
     */
    public HString writeLicense(boolean forPlus) {
        return new HString(seed_tangram_swigJNI.LicenseFeatureIDList_writeLicense__SWIG_0(this.swigCPtr, this, forPlus), true);
    }

    public HString writeLicenseFormFile(String file) {
        return new HString(seed_tangram_swigJNI.LicenseFeatureIDList_writeLicenseFormFile(this.swigCPtr, this, file), true);
    }

    /**
     * Overload with no index; it calls the __SWIG_1 entry instead of __SWIG_0.
     */
    public HardwareInfo getLicenseHardwareInfo() {
        return new HardwareInfo(seed_tangram_swigJNI.LicenseFeatureIDList_getLicenseHardwareInfo__SWIG_1(this.swigCPtr, this), true);
    }

    /**
     * No-argument overload, forwarded to its own entry rather than calling writeLicense(boolean).
     */
    public HString writeLicense() {
        return new HString(seed_tangram_swigJNI.LicenseFeatureIDList_writeLicense__SWIG_1(this.swigCPtr, this), true);
    }

    /**
     * One-argument overloads call __SWIG_1 entries with no exactMatching value, so the matching
     * mode is decided by that entry. Results follow the same null and non-owning rules.
     */
    public LicenseFeatureID findByDesc(String desc) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByDesc__SWIG_1(this.swigCPtr, this, desc);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    public LicenseFeatureID findByDllName(String dllName) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByDllName__SWIG_1(this.swigCPtr, this, dllName);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    public LicenseFeatureID findByFeatrueID(int id) {
        long cPtr = seed_tangram_swigJNI.LicenseFeatureIDList_findByFeatrueID__SWIG_1(this.swigCPtr, this, id);
        if (cPtr == 0) {
            return null;
        }
        return new LicenseFeatureID(cPtr, false);
    }

    /**
     * Creates a new list record and owns it, unlike the wrapper returned by instance().
     */
    public LicenseFeatureIDList() {
        this(seed_tangram_swigJNI.new_LicenseFeatureIDList(), true);
    }
}

/*
 * Wraps a long handle to one license feature record and forwards every call to a static method of
 * seed_tangram_swigJNI, passing the handle and this wrapper. Fields are read through the get_
 * methods and written through the set_ methods. Enum fields cross the call as int values:
 * swigToEnum turns them back into constants, and swigValue() turns constants into ints. Whether
 * delete releases the record depends on swigCMemOwn. In every case delete zeroes the handle, so
 * later calls pass 0.
 */
package com.meldara.register.tangram;

public class LicenseFeatureID {
    /**
     * True when this wrapper must release the record in delete. It is public, so code outside the
     * class can clear it, and it is transient, so Java serialization skips it.
     */
    public transient boolean swigCMemOwn;
    /**
     * Handle passed to every seed_tangram_swigJNI call. It is 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * Keeps the handle and ownership flag as given. The lookups in LicenseFeatureIDList pass
     * false, so wrappers they return never release the record.
     */
    public LicenseFeatureID(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Maps a null wrapper to 0L, so callers can pass null without a null check.
     */
    public static long getCPtr(LicenseFeatureID obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void clear() {
        seed_tangram_swigJNI.LicenseFeatureID_clear(this.swigCPtr, this);
    }

    /**
     * Synchronized so a caller and the finalizer cannot both see a nonzero owned handle and
     * release it twice.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                // Ownership is dropped before the release call, so a repeated delete does not
                // release again.
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_LicenseFeatureID(cPtr);
            }
            // Zeroed even for non-owning wrappers, so this wrapper no longer points at the record.
            this.swigCPtr = 0L;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public String getData() {
        return seed_tangram_swigJNI.LicenseFeatureID_getData(this.swigCPtr, this);
    }

    public String get_desc() {
        return seed_tangram_swigJNI.LicenseFeatureID__desc_get(this.swigCPtr, this);
    }

    public String get_display_name() {
        return seed_tangram_swigJNI.LicenseFeatureID__display_name_get(this.swigCPtr, this);
    }

    public String get_dll_name() {
        return seed_tangram_swigJNI.LicenseFeatureID__dll_name_get(this.swigCPtr, this);
    }

    public int get_dog_handle() {
        return seed_tangram_swigJNI.LicenseFeatureID__dog_handle_get(this.swigCPtr, this);
    }

    public long get_expiration_date() {
        return seed_tangram_swigJNI.LicenseFeatureID__expiration_date_get(this.swigCPtr, this);
    }

    public int get_feature_id() {
        return seed_tangram_swigJNI.LicenseFeatureID__feature_id_get(this.swigCPtr, this);
    }

    public boolean get_is_allow() {
        return seed_tangram_swigJNI.LicenseFeatureID__is_allow_get(this.swigCPtr, this);
    }

    public boolean get_is_in_dog() {
        return seed_tangram_swigJNI.LicenseFeatureID__is_in_dog_get(this.swigCPtr, this);
    }

    public String get_license_info() {
        return seed_tangram_swigJNI.LicenseFeatureID__license_info_get(this.swigCPtr, this);
    }

    /**
     * The int from the getter goes through LicenseType.swigToEnum, which throws
     * IllegalArgumentException when no constant carries that value.
     */
    public LicenseType get_license_type() {
        return LicenseType.swigToEnum(seed_tangram_swigJNI.LicenseFeatureID__license_type_get(this.swigCPtr, this));
    }

    /**
     * Same int-to-enum path as the license type, through FeatureIDOption.swigToEnum.
     */
    public FeatureIDOption get_option() {
        return FeatureIDOption.swigToEnum(seed_tangram_swigJNI.LicenseFeatureID__option_get(this.swigCPtr, this));
    }

    public long get_plus_register_date() {
        return seed_tangram_swigJNI.LicenseFeatureID__plus_register_date_get(this.swigCPtr, this);
    }

    public long get_register_date() {
        return seed_tangram_swigJNI.LicenseFeatureID__register_date_get(this.swigCPtr, this);
    }

    public boolean isRegistrated() {
        return seed_tangram_swigJNI.LicenseFeatureID_isRegistrated(this.swigCPtr, this);
    }

    public void setData(String data) {
        seed_tangram_swigJNI.LicenseFeatureID_setData(this.swigCPtr, this, data);
    }

    public void set_desc(String value) {
        seed_tangram_swigJNI.LicenseFeatureID__desc_set(this.swigCPtr, this, value);
    }

    public void set_display_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureID__display_name_set(this.swigCPtr, this, value);
    }

    public void set_dll_name(String value) {
        seed_tangram_swigJNI.LicenseFeatureID__dll_name_set(this.swigCPtr, this, value);
    }

    public void set_dog_handle(int value) {
        seed_tangram_swigJNI.LicenseFeatureID__dog_handle_set(this.swigCPtr, this, value);
    }

    public void set_expiration_date(long value) {
        seed_tangram_swigJNI.LicenseFeatureID__expiration_date_set(this.swigCPtr, this, value);
    }

    public void set_feature_id(int value) {
        seed_tangram_swigJNI.LicenseFeatureID__feature_id_set(this.swigCPtr, this, value);
    }

    public void set_is_allow(boolean value) {
        seed_tangram_swigJNI.LicenseFeatureID__is_allow_set(this.swigCPtr, this, value);
    }

    public void set_is_in_dog(boolean value) {
        seed_tangram_swigJNI.LicenseFeatureID__is_in_dog_set(this.swigCPtr, this, value);
    }

    public void set_license_info(String value) {
        seed_tangram_swigJNI.LicenseFeatureID__license_info_set(this.swigCPtr, this, value);
    }

    public void set_license_type(LicenseType value) {
        // value.swigValue() is evaluated before the call, so a null value throws
        // NullPointerException here.
        seed_tangram_swigJNI.LicenseFeatureID__license_type_set(this.swigCPtr, this, value.swigValue());
    }

    public void set_option(FeatureIDOption value) {
        seed_tangram_swigJNI.LicenseFeatureID__option_set(this.swigCPtr, this, value.swigValue());
    }

    public void set_plus_register_date(long value) {
        seed_tangram_swigJNI.LicenseFeatureID__plus_register_date_set(this.swigCPtr, this, value);
    }

    public void set_register_date(long value) {
        seed_tangram_swigJNI.LicenseFeatureID__register_date_set(this.swigCPtr, this, value);
    }

    /**
     * Creates a new record and wraps it with ownership, so delete or finalize releases it.
     */
    public LicenseFeatureID() {
        this(seed_tangram_swigJNI.new_LicenseFeatureID(), true);
    }
}

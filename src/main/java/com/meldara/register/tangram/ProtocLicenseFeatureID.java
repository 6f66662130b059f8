/*
 * Wraps a native license-feature record held by address and exposes its dates, feature id, license
 * type and allow flag through getters and setters. Each accessor forwards the stored address to
 * seed_tangram_swigJNI. An instance owns the native object when built from a LicenseFeatureID
 * pointer or when the caller flags it so; otherwise it only views it. delete(), which finalize()
 * also runs, frees only an owned object and then zeroes the address. Enum-valued fields cross as
 * ints, converted with the nested enums' swigValue() and swigToEnum().
 */
package com.meldara.register.tangram;

import java.math.BigInteger;

public class ProtocLicenseFeatureID {
    /**
     * True when delete() must free the native object. It is public, so callers can change it, and
     * it is cleared before the native free so a repeated call cannot free twice.
     */
    public transient boolean swigCMemOwn;
    /**
     * Native address; it becomes 0 after delete(), and from then on every accessor passes 0 to its
     * native call.
     */
    private transient long swigCPtr;

    public ProtocLicenseFeatureID(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    /**
     * A null wrapper maps to address 0, so an absent object can be passed to native calls as a
     * null pointer.
     */
    public static long getCPtr(ProtocLicenseFeatureID protocLicenseFeatureID) {
        if (protocLicenseFeatureID == null) {
            return 0;
        }
        return protocLicenseFeatureID.swigCPtr;
    }

    /**
     * Synchronized so that a direct call and the finalizer cannot both free the object; a
     * non-owning wrapper only drops its address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_ProtocLicenseFeatureID(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * The native value arrives as a BigInteger, and this wrapper applies no conversion of its own.
     */
    public BigInteger getExpirationDate() {
        return seed_tangram_swigJNI.ProtocLicenseFeatureID_getExpirationDate(this.swigCPtr, this);
    }

    public FeatureIDEnum getFeatureId() {
        // swigToEnum throws IllegalArgumentException if the native int matches no FeatureIDEnum
        // constant.
        return FeatureIDEnum.swigToEnum(seed_tangram_swigJNI.ProtocLicenseFeatureID_getFeatureId(this.swigCPtr, this));
    }

    public LicenseType getLicenseType() {
        return LicenseType.swigToEnum(seed_tangram_swigJNI.ProtocLicenseFeatureID_getLicenseType(this.swigCPtr, this));
    }

    public BigInteger getPlusRegisterDate() {
        return seed_tangram_swigJNI.ProtocLicenseFeatureID_getPlusRegisterDate(this.swigCPtr, this);
    }

    public BigInteger getRegisterDate() {
        return seed_tangram_swigJNI.ProtocLicenseFeatureID_getRegisterDate(this.swigCPtr, this);
    }

    public boolean isAllow() {
        return seed_tangram_swigJNI.ProtocLicenseFeatureID_isAllow(this.swigCPtr, this);
    }

    public void setExpirationDate(BigInteger bigInteger) {
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setExpirationDate(this.swigCPtr, this, bigInteger);
    }

    public void setFeatureId(FeatureIDEnum featureIDEnum) {
        // A null argument throws NullPointerException at swigValue() before any native call is
        // made.
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setFeatureId(this.swigCPtr, this, featureIDEnum.swigValue());
    }

    public void setIsAllow(boolean allow) {
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setIsAllow(this.swigCPtr, this, allow);
    }

    public void setLicenseType(LicenseType licenseType) {
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setLicenseType(this.swigCPtr, this, licenseType.swigValue());
    }

    public void setPlusRegisterDate(BigInteger bigInteger) {
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setPlusRegisterDate(this.swigCPtr, this, bigInteger);
    }

    public void setRegisterDate(BigInteger bigInteger) {
        seed_tangram_swigJNI.ProtocLicenseFeatureID_setRegisterDate(this.swigCPtr, this, bigInteger);
    }

    public ProtocLicenseFeatureID(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID featureId) {
        // Creates a new native object from the given LicenseData feature pointer and takes
        // ownership of it, so delete() will free it.
        this(seed_tangram_swigJNI.new_ProtocLicenseFeatureID(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID.getCPtr(featureId)), true);
    }

    public enum LicenseType {
        noLicense,
        perpetual,
        expiration_date,
        execution_count,
        days_to_expiration;

        private final int swigValue;

        /**
         * Constants without an argument take the running counter, so noLicense through
         * days_to_expiration get 0 to 4 in declaration order.
         */
        LicenseType() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * Tries the constant at index swigValue first, which hits when values equal ordinals, then
         * scans every constant. For example, 2 returns expiration_date from the fast path, while 7
         * matches nothing in the scan and throws.
         */
        public static LicenseType swigToEnum(int swigValue) {
            LicenseType[] items = LicenseType.class.getEnumConstants();
            if (swigValue < items.length && swigValue >= 0 && items[swigValue].swigValue == swigValue) {
                return items[swigValue];
            }
            for (LicenseType item : items) {
                if (item.swigValue == swigValue) {
                    return item;
                }
            }
            throw new IllegalArgumentException("No enum " + LicenseType.class + " with value " + swigValue);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * Explicit value; it resets the counter so the next argument-less constant continues from
         * value + 1.
         */
        LicenseType(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        /**
         * Copies another constant's value, making an alias, and continues the counter after it.
         */
        LicenseType(LicenseType swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        // Running value for constants declared without an explicit value
        public static class SwigNext {
            /**
             * Kept in a nested class because enum constructors may not read the enum's own
             * non-constant static fields.
             */
            private static int next;

            private SwigNext() {
            }
        }
    }

    public enum FeatureIDEnum {
        /**
         * The first two values come from native getters, and FeatureBasic onward continue from
         * FeatureDefault's value. For example, if that value were 3, FeatureBasic would be 4 and
         * FeatureStrandMap 10.
         */
        FeatureNo(seed_tangram_swigJNI.ProtocLicenseFeatureID_FeatureNo_get()),
        FeatureDefault(seed_tangram_swigJNI.ProtocLicenseFeatureID_FeatureDefault_get()),
        FeatureBasic,
        FeatureJas,
        FeatureThird,
        FeatureOrthography,
        FeaturePointCloud,
        FeatureTeaching,
        FeatureStrandMap;

        private final int swigValue;

        FeatureIDEnum() {
            this.swigValue = SwigNext.next++;
        }

        public static FeatureIDEnum swigToEnum(int swigValue) {
            FeatureIDEnum[] items = FeatureIDEnum.class.getEnumConstants();
            // Values need not match ordinals here, because the first two come from native code, so
            // the scan below may be the path actually taken.
            if (swigValue < items.length && swigValue >= 0 && items[swigValue].swigValue == swigValue) {
                return items[swigValue];
            }
            for (FeatureIDEnum item : items) {
                if (item.swigValue == swigValue) {
                    return item;
                }
            }
            throw new IllegalArgumentException("No enum " + FeatureIDEnum.class + " with value " + swigValue);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        FeatureIDEnum(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        FeatureIDEnum(FeatureIDEnum swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        // Running value for constants declared without an explicit value
        public static class SwigNext {
            private static int next;

            private SwigNext() {
            }
        }
    }
}

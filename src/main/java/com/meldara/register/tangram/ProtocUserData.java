/*
 * Wraps a native registration user-data record. It holds string fields for company, phone, user
 * and register flag names, two boolean flags, and three enum fields stored natively as ints. Each
 * getter and setter forwards the stored address and this wrapper to seed_tangram_swigJNI. Enum
 * values become ints through swigValue() on the way in and constants again through swigToEnum() on
 * the way out. The wrapper owns the native object when built from a UserData pointer, and
 * delete(), also called by finalize(), frees it only then before zeroing the address.
 */
package com.meldara.register.tangram;

public class ProtocUserData {
    /**
     * Ownership flag read by delete(); it is cleared before the native free so the object is
     * released at most once.
     */
    public transient boolean swigCMemOwn;
    /**
     * Native address; delete() sets it to 0, after which accessors pass 0 on to native code.
     */
    private transient long swigCPtr;

    public ProtocUserData(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    /**
     * A null wrapper maps to address 0.
     */
    public static long getCPtr(ProtocUserData protocUserData) {
        if (protocUserData == null) {
            return 0;
        }
        return protocUserData.swigCPtr;
    }

    /**
     * Synchronized because finalize() may run on the finalizer thread while other code calls
     * delete() directly.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_ProtocUserData(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * The native method converts the string across the JNI boundary; no trimming or null check
     * happens here.
     */
    public String getCompanyName() {
        return seed_tangram_swigJNI.ProtocUserData_getCompanyName(this.swigCPtr, this);
    }

    public DeviceType getDeviceType() {
        // Throws IllegalArgumentException when the stored int is not 0 or 1, the only DeviceType
        // values.
        return DeviceType.swigToEnum(seed_tangram_swigJNI.ProtocUserData_getDeviceType(this.swigCPtr, this));
    }

    public LicenseDataType getLicenseDataType() {
        return LicenseDataType.swigToEnum(seed_tangram_swigJNI.ProtocUserData_getLicenseDataType(this.swigCPtr, this));
    }

    public String getPhoneName() {
        return seed_tangram_swigJNI.ProtocUserData_getPhoneName(this.swigCPtr, this);
    }

    public String getRegisterFlagName() {
        return seed_tangram_swigJNI.ProtocUserData_getRegisterFlagName(this.swigCPtr, this);
    }

    public RegisterType getRegisterType() {
        return RegisterType.swigToEnum(seed_tangram_swigJNI.ProtocUserData_getRegisterType(this.swigCPtr, this));
    }

    public String getUserName() {
        return seed_tangram_swigJNI.ProtocUserData_getUserName(this.swigCPtr, this);
    }

    public boolean isDone() {
        // Boolean fields pass straight through with no conversion.
        return seed_tangram_swigJNI.ProtocUserData_isDone(this.swigCPtr, this);
    }

    public boolean isOverlayPlusedate() {
        return seed_tangram_swigJNI.ProtocUserData_isOverlayPlusedate(this.swigCPtr, this);
    }

    public void setCompanyName(String companyName) {
        seed_tangram_swigJNI.ProtocUserData_setCompanyName(this.swigCPtr, this, companyName);
    }

    public void setDeviceType(DeviceType deviceType) {
        // The enum setters call swigValue() on their argument, so a null fails with
        // NullPointerException before reaching native code.
        seed_tangram_swigJNI.ProtocUserData_setDeviceType(this.swigCPtr, this, deviceType.swigValue());
    }

    public void setIsDone(boolean done) {
        seed_tangram_swigJNI.ProtocUserData_setIsDone(this.swigCPtr, this, done);
    }

    public void setIsOverlayPlusedate(boolean overlayPlusedate) {
        seed_tangram_swigJNI.ProtocUserData_setIsOverlayPlusedate(this.swigCPtr, this, overlayPlusedate);
    }

    public void setLicenseDataType(LicenseDataType licenseDataType) {
        seed_tangram_swigJNI.ProtocUserData_setLicenseDataType(this.swigCPtr, this, licenseDataType.swigValue());
    }

    public void setPhoneName(String phoneName) {
        seed_tangram_swigJNI.ProtocUserData_setPhoneName(this.swigCPtr, this, phoneName);
    }

    public void setRegisterFlagName(String registerFlagName) {
        seed_tangram_swigJNI.ProtocUserData_setRegisterFlagName(this.swigCPtr, this, registerFlagName);
    }

    public void setRegisterType(RegisterType registerType) {
        seed_tangram_swigJNI.ProtocUserData_setRegisterType(this.swigCPtr, this, registerType.swigValue());
    }

    public void setUserName(String userName) {
        seed_tangram_swigJNI.ProtocUserData_setUserName(this.swigCPtr, this, userName);
    }

    public ProtocUserData(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData userData) {
        // Creates and owns a new native record from the UserData pointer; delete() or finalize()
        // will free it.
        this(seed_tangram_swigJNI.new_ProtocUserData(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData.getCPtr(userData)), true);
    }

    public enum DeviceType {
        DeviceWindows,
        DeviceAndroid;

        private final int swigValue;

        /**
         * Values come from the counter: DeviceWindows is 0 and DeviceAndroid is 1.
         */
        DeviceType() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * The index lookup succeeds for 0 and 1 because values equal ordinals; any other int scans
         * every constant and then throws.
         */
        public static DeviceType swigToEnum(int swigValue) {
            DeviceType[] items = DeviceType.class.getEnumConstants();
            if (swigValue < items.length && swigValue >= 0 && items[swigValue].swigValue == swigValue) {
                return items[swigValue];
            }
            for (DeviceType item : items) {
                if (item.swigValue == swigValue) {
                    return item;
                }
            }
            throw new IllegalArgumentException("No enum " + DeviceType.class + " with value " + swigValue);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * Explicit-value constructor: it resets the shared counter to the value plus one so later
         * constants follow on.
         */
        DeviceType(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        DeviceType(DeviceType swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        // Running value for constants declared without an explicit value
        public static class SwigNext {
            /**
             * Lives in a nested class because an enum constructor may not touch the enum's own
             * non-constant statics.
             */
            private static int next;

            private SwigNext() {
            }
        }
    }

    public enum RegisterType {
        RegisterSoft,
        RegisterDog;

        private final int swigValue;

        /**
         * RegisterSoft gets 0 and RegisterDog gets 1 from the counter.
         */
        RegisterType() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * For example, 1 returns RegisterDog on the first check, while -1 fails the range test,
         * matches nothing in the scan and throws.
         */
        public static RegisterType swigToEnum(int swigValue) {
            RegisterType[] items = RegisterType.class.getEnumConstants();
            if (swigValue < items.length && swigValue >= 0 && items[swigValue].swigValue == swigValue) {
                return items[swigValue];
            }
            for (RegisterType item : items) {
                if (item.swigValue == swigValue) {
                    return item;
                }
            }
            throw new IllegalArgumentException("No enum " + RegisterType.class + " with value " + swigValue);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        RegisterType(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        RegisterType(RegisterType swigEnum) {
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

    public enum LicenseDataType {
        License_unknown,
        License_old,
        License_Int64,
        License_Produce;

        private final int swigValue;

        /**
         * License_unknown through License_Produce take 0 to 3 in declaration order.
         */
        LicenseDataType() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * For example, 3 returns License_Produce directly, while 4 is past the array, finds no
         * match in the scan and throws IllegalArgumentException.
         */
        public static LicenseDataType swigToEnum(int swigValue) {
            LicenseDataType[] items = LicenseDataType.class.getEnumConstants();
            if (swigValue < items.length && swigValue >= 0 && items[swigValue].swigValue == swigValue) {
                return items[swigValue];
            }
            for (LicenseDataType item : items) {
                if (item.swigValue == swigValue) {
                    return item;
                }
            }
            throw new IllegalArgumentException("No enum " + LicenseDataType.class + " with value " + swigValue);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        LicenseDataType(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        /**
         * Alias constructor: it shares another constant's value and continues the counter after
         * it.
         */
        LicenseDataType(LicenseDataType swigEnum) {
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

/*
 * Maps license kinds to int codes, and swigToEnum maps codes back to constants. Each constant's
 * code is read from seed_tangram_swigJNI when the enum class is initialized.
 */
package com.meldara.register.tangram;

public enum LicenseType {
    noLicense(seed_tangram_swigJNI.noLicense_get()),
    perpetual(seed_tangram_swigJNI.perpetual_get()),
    expiration_date(seed_tangram_swigJNI.expiration_date_get()),
    execution_count(seed_tangram_swigJNI.execution_count_get()),
    days_to_expiration(seed_tangram_swigJNI.days_to_expiration_get());
    
    private final int swigValue;

    public static class SwigNext {
        /**
         * Counter shared by the constructors while constants are built: the next code a constant
         * without an argument would get.
         */
        private static int next = 0;

        private SwigNext() {
        }
    }

    /**
     * Tries the value as an array index first and accepts the hit only if that constant's code
     * equals it. For example, with codes 0 to 4, a value of 2 returns expiration_date directly;
     * otherwise a linear scan runs, and a value matching no code throws.
     */
    public static LicenseType swigToEnum(int value) {
        LicenseType[] swigValues = (LicenseType[]) LicenseType.class.getEnumConstants();
        if (value < swigValues.length && value >= 0 && swigValues[value].swigValue == value) {
            return swigValues[value];
        }
        for (LicenseType swigEnum : swigValues) {
            if (swigEnum.swigValue == value) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + LicenseType.class + " with value " + value);
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private LicenseType() {
        this.swigValue = SwigNext.next;
        SwigNext.next = SwigNext.next + 1;
    }

    /**
     * Used by every constant here. It also sets the counter to value + 1.
     */
    private LicenseType(int value) {
        this.swigValue = value;
        SwigNext.next = value + 1;
    }

    private LicenseType(LicenseType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }
}

/*
 * Maps OTA upgrade states to the codes 0 to 2 and back.
 */
package com.meldara.communication.object;

public enum EnumOtaUpgradeStatus {

    /**
     * 空闲
     */
    Idle(0)
    /**
     * 远程升级
     */
    , Upgrading(1)
    /**
     * 完成
     */
    , Complete(2);

    public int code;

    EnumOtaUpgradeStatus(int code) {
        this.code = code;
    }

    /**
     * Linear search over values(); any other code, such as -1 or 3, falls back to Idle, the same
     * result as 0.
     */
    public static EnumOtaUpgradeStatus fromCode(int value) {
        for (EnumOtaUpgradeStatus type : EnumOtaUpgradeStatus.values()
        ) {
            if (type.getCode() == value)
                return type;
        }
        return EnumOtaUpgradeStatus.Idle;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Lists device models, each with a display label and an int code. fromCode finds the constant with
 * a given code by linear scan and returns UNKNOWN when none matches, e.g. 0x0F, which falls in the
 * gap after H32. toString usually returns the label, but some constants build their name at call
 * time: SYSTEM from the registered code and the platform model, QBOX10 from the device frequency,
 * RTK and BX from the device manager's model name, and several others from fixed text.
 */
package com.meldara.communication.object;

import android.os.Build;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.communication.DeviceManager;

public enum EnumDeviceType {
    UNKNOWN("Unknown", 0x00),
    QBOX8("Qbox 8", 0x01),
    QBOX8_U("Qbox 8-U", 0x02),
    QBOX5("Qbox 5", 0x03),
    QBOX6("Qbox 6", 0x04),
    V100("V100", 0x05),
    V90("V90", 0x06),
    V90_PLUS("V90 Plus", 0x07),
    IRTK2("iRTK2", 0x08),
    IRTK3("iRTK3", 0x09),
    A20("A20", 0x0A),
    A12("A12", 0x0B),
    V30("V30", 0x0C),
    V60("V60", 0x0D),
    H32("H32", 0x0E),

    QBOX10("Qbox 10", 0x15),
    QBOXM20("Qbox M20", 0x16),
    QBOX20("Qbox 20", 0x17),
    QBOXS30("Qbox S30", 0x18),
    QBOXS10("S10", 0x19),
    QBOXS15("S15", 0x1A),
    QBOXS15L("S15L", 0x1B),
    QBOXS15B("S15B", 0x1C),
    JW7137A("7137A", 0x1D),
    QBOXS15S("S15S", 0x1E),

    BX("BX", 0x7C),
    DEMO("Demo", 0x7D),
    RTK("RTK", 0x7E),
    SYSTEM("", 0x7F),

    HELMET("HELMET", 0x80),
    VCARD5("VCARD5", 0x81)
    ;


    public String label;

    public String getLabel() {
        return label;
    }

    public int code;

    EnumDeviceType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * The codes are all distinct, so the first match is the only match; code 0 also gives UNKNOWN.
     */
    public static EnumDeviceType fromCode(int code) {

        for (EnumDeviceType enumDeviceType : EnumDeviceType.values()) {
            if (enumDeviceType.code == code) {
                return enumDeviceType;
            }
        }

        return EnumDeviceType.UNKNOWN;
    }

    @Override
    public String toString() {
        // With no registered code, or when Build.MODEL is exactly "Handheld", the platform model
        // name is returned; otherwise the label of the registered code's type is returned.
        if (this == SYSTEM) {
            ZHDCode zhdCode = ZHDRegister.get();
            if (zhdCode == null) {
                return Build.MODEL;
            } else if (!Build.MODEL.equals("Handheld")) {
                return zhdCode.type.getLabel();
            }
            return Build.MODEL;
        }
        if (this == QBOX10) {
            // Frequencies 0 or 1 and 2 or 3 select two different fixed names; any other value
            // falls through to the later checks and ends at the label.
            int frequency = DeviceManager.getInstance().getFrequency();
            if (frequency == 0 || frequency == 1) {
                return "Qbox10 Pro";
            } else if (frequency == 2 || frequency == 3) {
                return "Qbox10";
            }
        }
        
        // Read from DeviceManager on each call, so the text can change while the constant stays
        // the same.
        if (this == RTK || this == BX) 
        {
        	return DeviceManager.getInstance().getModelName();
        }

        // These fixed names replace the shorter labels given in the constants.
        if (this == QBOXS10 )
        {
        	return "Qbox S10";
        }
        if (this == QBOXS30)
        {
        	return "Qbox S30";
        }

        if (this == QBOXS15)
        {
        	return "Qbox S15";
        }        
        if (this == QBOXS15L )
        {
        	return "Qbox S15(L)";
        }
        
        if (this == QBOXS15B )
        {
        	return "Qbox S15(B)";
        }
        
        if (this == QBOXS15S )
        {
        	return "Qbox S15(S)";
        }
        
        if (this == JW7137A )
        {
        	return "JW7137A-G";
        }

        return label;
    }

    public int getCode() {
        return code;
    }
}

package unnamed;

/**
 * The Qbox S15L radio module setting: hardware and firmware ids (one byte's two nibbles) and the equipment
 * type (1-based).
 */
public class QboxS15LSettingParam {
    private final int hardwareId;
    private final int firmwareId;
    private final int equipmentType;

    public QboxS15LSettingParam(int hardwareId, int firmwareId, int equipmentType) {
        this.hardwareId = hardwareId;
        this.firmwareId = firmwareId;
        this.equipmentType = equipmentType;
    }

    public int getHardwareId() {
        return hardwareId;
    }

    public int getFirmwareId() {
        return firmwareId;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    /** The module version as shown: hardware.firmware, such as "2.5". */
    public String getModuleVersion() {
        return hardwareId + "." + firmwareId;
    }
}

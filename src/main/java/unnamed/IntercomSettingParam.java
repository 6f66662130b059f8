package unnamed;

/**
 * The helmet's LoRa intercom module ($$LO, 14 bytes): hardware and firmware ids (the two nibbles of the
 * first byte), module id, routing level, channel, maximum concurrent talkers, voice control level (1-based),
 * volume, priority, group, target and receiver ids, transmit power level, work mode and whether the intercom
 * is on, in the order of the bytes.
 */
public class IntercomSettingParam {
    private final int hardwareId;
    private final int firmwareId;
    private final int moduleId;
    private final int routingLevel;
    private final int channel;
    private final int maxConcurrentNum;
    private final int voiceControlLevel;
    private final int volumeLevel;
    private final int priority;
    private final int groupId;
    private final int targetId;
    private final int receiverId;
    private final int transmitPowerLevel;
    private final int workMode;
    private final boolean enableStatus;

    public IntercomSettingParam(int hardwareId, int firmwareId, int moduleId, int routingLevel, int channel,
                                int maxConcurrentNum, int voiceControlLevel, int volumeLevel, int priority, int groupId,
                                int targetId, int receiverId, int transmitPowerLevel, int workMode, boolean enableStatus) {
        this.hardwareId = hardwareId;
        this.firmwareId = firmwareId;
        this.moduleId = moduleId;
        this.routingLevel = routingLevel;
        this.channel = channel;
        this.maxConcurrentNum = maxConcurrentNum;
        this.voiceControlLevel = voiceControlLevel;
        this.volumeLevel = volumeLevel;
        this.priority = priority;
        this.groupId = groupId;
        this.targetId = targetId;
        this.receiverId = receiverId;
        this.transmitPowerLevel = transmitPowerLevel;
        this.workMode = workMode;
        this.enableStatus = enableStatus;
    }

    /** The module version as shown: hardware.firmware, such as "2.5". */
    public String getModuleVersion() {
        return hardwareId + "." + firmwareId;
    }

    public int getHardwareId() {
        return hardwareId;
    }

    public int getFirmwareId() {
        return firmwareId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getRoutingLevel() {
        return routingLevel;
    }

    public int getChannel() {
        return channel;
    }

    public int getMaxConcurrentNum() {
        return maxConcurrentNum;
    }

    public int getVoiceControlLevel() {
        return voiceControlLevel;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public int getPriority() {
        return priority;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getTransmitPowerLevel() {
        return transmitPowerLevel;
    }

    public int getWorkMode() {
        return workMode;
    }

    public boolean isEnableStatus() {
        return enableStatus;
    }
}

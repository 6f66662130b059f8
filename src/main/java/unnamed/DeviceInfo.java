package unnamed;

import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;

/**
 * What a receiver reports about itself: the $$HD reply (ProtocolZhdGps.queryDeviceInfo) fills the
 * public fields, the $$Hk reply (getDeviceInfo) the model, serial number and firmware.
 */
public class DeviceInfo {
    public String name;
    public int code;
    public String version;
    public String detail;
    public String extra;
    public boolean enabled;
    public boolean active;
    public boolean available;
    public boolean supported;
    public int level;
    public String description;
    public int mode;
    public String remark;
    public EnumRtcmFormat rtcmFormat;
    public EnumDiffServerType diffServerType;

    private String model;
    private String serialNumber;
    private String firmware;

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }
}

/*
 * Holds one data-link configuration: the mode, index, wireless settings, baud rate, timestamp and
 * device id. describe() produces a one-line summary, and clone() returns a copy for editing.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumDataLinkMode;

public class LinkSettings {
    public EnumDataLinkMode dataLinkMode = EnumDataLinkMode.OuterDataLink;
    public int index = 0;
    public WirelessSetting wirelessSetting = new WirelessSetting();
    public EnumSkyBaudrate baudrate = EnumSkyBaudrate.HIGH;
    public Long timestamp;
    /** The receiver's numeric id, the user and password of its ZHD differential login. */
    public long deviceId;

    /**
     * Returns "type - address - port" from the wireless setting, or an empty string when it is
     * null.
     */
    public String describe(){
        if(this.wirelessSetting != null){
            return String.format("%1$s - %2$s - %3$s",
                    this.wirelessSetting.getServerType2().name(),
                    this.wirelessSetting.getAddress2(),
                    this.wirelessSetting.getPort());
        }
        return "";
    }

    @Override
    public Object clone() {
        // wirelessSetting is copied through its own clone(); the other fields are assigned
        // directly.
        LinkSettings o = new LinkSettings();
        o.dataLinkMode = dataLinkMode;
        o.index = index;
        o.wirelessSetting = (WirelessSetting) wirelessSetting.clone();
        o.baudrate = baudrate;
        o.timestamp = timestamp;
        o.deviceId = deviceId;
        return o;
    }
}

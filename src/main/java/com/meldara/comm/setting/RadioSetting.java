/*
 * Holds one radio configuration as public fields: channel 0, TorbeTra protocol, HIGH sky baud
 * rate, high power, with relay and FEC off by default.
 */
package com.meldara.comm.setting;

public class RadioSetting {
    public int channel = 0;
    public RadioProtocolType protocolType = RadioProtocolType.TorbeTra;
    public SkyBaudrate skyBaudRate = SkyBaudrate.HIGH;
    public RadioPower power = RadioPower.High;
    public boolean radioRelayOn = false;
    public int radioRelayChannel = 0;
    public boolean openFEC = false;
}

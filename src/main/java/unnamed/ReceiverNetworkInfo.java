/*
 * A mutable holder for a receiver's network state: link flags, signal strength, network type,
 * carrier, Wi-Fi identifiers, addresses and counts. Each field is public, and the setters and
 * getters write or read it as given, with no checks or conversion. mode and serialNumber have no
 * getter, so they are read through the fields.
 */
package unnamed;

import com.meldara.communication.object.EnumNetworkType;

public class ReceiverNetworkInfo {

    /**
     * Starts as disconnected, with Wi-Fi off, type UNKNOWN and counts at 0.
     */
    public boolean connected = false;
    /**
     * Stored as given; no unit or range is checked.
     */
    public int rssi = 0;
    /**
     * Starts as UNKNOWN instead of null, but setNetworkType accepts null.
     */
    public EnumNetworkType networkType = EnumNetworkType.UNKNOWN;
    public String carrierName = "";
    public boolean wifiEnabled = false;
    /**
     * ssid starts as null while the other strings start empty, so callers of getSsid must handle
     * null.
     */
    public String ssid = null;
    public String bssid = "";

    /**
     * mode starts at 2 and can be changed only through setMode.
     */
    public int mode = 2;
    /**
     * Stays 0 until setFrequency is called.
     */
    public int frequency = 0;

    /**
     * ready is separate from connected; each setter changes only its own flag.
     */
    public boolean ready = false;

    /**
     * Addresses and identifiers start as empty strings, so their getters return non-null unless a
     * setter was given null.
     */
    public String ipAddress = "";
    public String macAddress = "";
    public String simOperator = "";
    /**
     * Set only through setSatelliteCount or the field; no satellite data is counted here.
     */
    public int satelliteCount = 0;
    public String serialNumber = "";

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getSimOperator() {
        return this.simOperator;
    }

    public int getRssi() {
        return this.rssi;
    }

    public EnumNetworkType getNetworkType() {
        return this.networkType;
    }

    public String getCarrierName() {
        return this.carrierName;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getSatelliteCount() {
        return this.satelliteCount;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isWifiEnabled() {
        return this.wifiEnabled;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setNetworkType(EnumNetworkType networkType) {
        this.networkType = networkType;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    /**
     * Any int is accepted; nothing compares it with the starting value 2 or a set of modes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Accepts null, which brings back the starting state.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * There is no matching getter; readers use the public field.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}

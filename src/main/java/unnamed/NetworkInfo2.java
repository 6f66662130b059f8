package unnamed;

import com.meldara.communication.object.EnumNetworkType;

public class NetworkInfo2 {

    /**
     * Starts as disconnected, with Wi-Fi off, type UNKNOWN and counts at 0.
     */
    public boolean connected = false;
    public int rssi = 0;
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
    public int frequency = 0;

    /**
     * ready is separate from connected; each setter changes only its own flag.
     */
    public boolean ready = false;

    public String ipAddress = "";
    public String macAddress = "";
    public String simOperator = "";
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

    public void setIpAddress(String str) {
        this.ipAddress = str;
    }

    public void setMacAddress(String str) {
        this.macAddress = str;
    }

    public void setSimOperator(String str) {
        this.simOperator = str;
    }

    public void setReady(boolean z) {
        this.ready = z;
    }

    public void setConnected(boolean z) {
        this.connected = z;
    }

    public void setRssi(int i) {
        this.rssi = i;
    }

    public void setNetworkType(EnumNetworkType i) {
        this.networkType = i;
    }

    public void setCarrierName(String str) {
        this.carrierName = str;
    }

    public void setWifiEnabled(boolean z) {
        this.wifiEnabled = z;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void setFrequency(int i) {
        this.frequency = i;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String str) {
        this.ssid = str;
    }

    public void setSerialNumber(String str) {
        this.serialNumber = str;
    }
}

/*
 * A mutable bean whose setters store values unchecked; each protocol-named accessor reads or
 * writes the same field as its APN-named twin, so the two views cannot disagree and the last write
 * through either wins.
 */
package unnamed;

/**
 * One APN entry of the receiver's SIM ($$HP): name, APN, proxy (agent) and its port (-1 when empty),
 * MCC (3 characters) and MNC (2 characters), type, protocol and roaming protocol (1-based) and whether the
 * entry is enabled. ProtocolZhdGps reads and writes the same fields, in this order, under its own names
 * (phoneNumber, serialNumber, serverAddress, serverPort, gatewayAddress, gatewayPort, centerNumber,
 * interval, timeout, rtcmEnabled).
 */
public class ApnSettings {
    /**
     * Text fields start empty rather than null, so getters return "" until a setter passes
     * something else, including null.
     */
    private String name = "";
    private String apn = "";
    private String agent = "";
    /**
     * Starts at 0, not -1; the empty-proxy value -1 appears only when a caller stores it.
     */
    private int port;
    private String mcc = "";
    private String mnc = "";
    private String type = "";
    /**
     * Protocol and roaming protocol start at 0 until set, below the 1-based range.
     */
    private int protocol;
    private int roamingProtocol;
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMcc() {
        return mcc;
    }

    /**
     * Length is not checked; a text longer than three characters is kept as is.
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getRoamingProtocol() {
        return roamingProtocol;
    }

    public void setRoamingProtocol(int roamingProtocol) {
        this.roamingProtocol = roamingProtocol;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPhoneNumber() {
        return name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.name = phoneNumber;
    }

    public String getSerialNumber() {
        return apn;
    }

    public void setSerialNumber(String serialNumber) {
        this.apn = serialNumber;
    }

    /**
     * Returns agent, the proxy host; setAgent and setServerAddress write the same field.
     */
    public String getServerAddress() {
        return agent;
    }

    public void setServerAddress(String serverAddress) {
        this.agent = serverAddress;
    }

    /**
     * Returns port, so a proxy port of -1 stored through setPort reads back as -1 here.
     */
    public int getServerPort() {
        return port;
    }

    public void setServerPort(int serverPort) {
        this.port = serverPort;
    }

    public String getGatewayAddress() {
        return mcc;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.mcc = gatewayAddress;
    }

    /**
     * Returns the MNC text, which is why this port is a String and not an int.
     */
    public String getGatewayPort() {
        return mnc;
    }

    public void setGatewayPort(String gatewayPort) {
        this.mnc = gatewayPort;
    }

    public String getCenterNumber() {
        return type;
    }

    public void setCenterNumber(String centerNumber) {
        this.type = centerNumber;
    }

    /**
     * Returns protocol, so setProtocol(2) makes this return 2.
     */
    public int getInterval() {
        return protocol;
    }

    public void setInterval(int interval) {
        this.protocol = interval;
    }

    /**
     * Returns roamingProtocol, shared with setRoamingProtocol.
     */
    public int getTimeout() {
        return roamingProtocol;
    }

    public void setTimeout(int timeout) {
        this.roamingProtocol = timeout;
    }

    /**
     * Reads the enable flag, so setEnable(false) turns this off too.
     */
    public boolean isRtcmEnabled() {
        return enable;
    }

    public void setRtcmEnabled(boolean rtcmEnabled) {
        this.enable = rtcmEnabled;
    }}

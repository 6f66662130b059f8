/*
 * Holds one device's MQTT upload settings as mutable fields, and answers from static tables which
 * upload platforms a device type offers and which extra fields a platform code needs. The static
 * methods rebuild a device type's platform list through platforms(type) on every call, then map
 * between display names, numeric codes and list positions, so a chooser's selected position and
 * the stored platform code stay in step. Instances hold plain fields with empty-string or zero
 * defaults, and several accessors under other names read and write the same fields, so a change
 * through any one of them shows through all the others.
 */
package unnamed;

import android.util.Pair;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The MQTT upload settings of a receiver ($$Hm, $$Mt) or of the phone (EnumDeviceType.SYSTEM): the
 * platform (a code from the PLATFORM_ pairs, name first), broker address, port, user, password and client id,
 * the box id, whether upload is on, the SPIOT topics, the GW/WG edge fields (HTTP address and port, edge
 * SN, module and id, upload interval), and what the receiver reports beside them.
 * <p>
 * Other names for the same fields: address/url/host = mqttAddress, port = mqttPort, username =
 * mqttUsername, password = mqttPassword, value = platform; the $$Mt topics topicDevice/mtHost =
 * uploadTopic, topicNode/mtUser = downCommandTopic, topicType/mtPassword = downCommandResponseTopic.
 */
public class MqttServerConfig {
    /**
     * Each pair holds a display name first and the numeric code kept in the platform field second.
     * The codes 0 to 7 are distinct, so a code lookup finds at most one entry in any list.
     */
    public static final Pair<String, Integer> PLATFORM_OLD = new Pair<>("Old", 0);
    public static final Pair<String, Integer> PLATFORM_STD = new Pair<>("Standard", 1);
    public static final Pair<String, Integer> PLATFORM_GW_WG = new Pair<>("GW/WG", 2);
    public static final Pair<String, Integer> PLATFORM_ZSH = new Pair<>("ZSH", 3);
    public static final Pair<String, Integer> PLATFORM_SPIOT = new Pair<>("SPIOT", 4);
    public static final Pair<String, Integer> PLATFORM_GW_WG_EDGE = new Pair<>("GW/WG Edge", 5);
    public static final Pair<String, Integer> PLATFORM_QBOX20_A = new Pair<>("Qbox20 A", 6);
    public static final Pair<String, Integer> PLATFORM_QBOX20_B = new Pair<>("Qbox20 B", 7);
    /** The platform a receiver starts on. */
    public static final Pair<String, Integer> PLATFORM_DEFAULT = PLATFORM_STD;
    /** The platform the phone's own upload starts on. */
    public static final Pair<String, Integer> DEFAULT_PLATFORM = PLATFORM_OLD;
    /** With the Qbox15 family, the platform whose topics go to the receiver ($$Mt). */
    public static final Pair<String, Integer> MODE_PAIR = PLATFORM_SPIOT;

    /** Service types of the device info: MQTT upload, and the S10S variant that sends no MQTT fields. */
    public static final Pair<String, Integer> MT_TYPE = new Pair<>("MQTT", 1);
    /**
     * Service type codes 1 and 2 are compared only against a serviceType value, in checkType and
     * checkTypeFlag, never against platform codes.
     */
    public static final Pair<String, Integer> QBOXS10S_TYPE = new Pair<>("S10S", 2);
    /** The S10 protocol version from which the device access fields come in the reply. */
    public static final Pair<String, Integer> QBOXS10_PROTOCOL_VERSION = new Pair<>("S10", 1);

    /** The platforms a device type offers, in list order. */
    private static List<Pair<String, Integer>> platforms(EnumDeviceType type) {
        // A new list is built on each call, so a caller may change the result without affecting
        // later lookups. The insertion order fixes the positions that getPlatformIndex returns: a
        // QBOXS10 gets Standard, GW/WG and GW/WG Edge at 0, 1 and 2.
        List<Pair<String, Integer>> list = new ArrayList<>();
        // SYSTEM and QBOX20 get their own fixed lists. Every other type starts from Standard and
        // GW/WG and may gain one more entry.
        if (type == EnumDeviceType.SYSTEM) {
            list.add(PLATFORM_OLD);
            list.add(PLATFORM_STD);
            list.add(PLATFORM_GW_WG);
            list.add(PLATFORM_ZSH);
        } else if (type == EnumDeviceType.QBOX20) {
            list.add(PLATFORM_QBOX20_A);
            list.add(PLATFORM_QBOX20_B);
        } else {
            list.add(PLATFORM_STD);
            list.add(PLATFORM_GW_WG);
            // QBOXS10 is tested first, so it gets GW/WG Edge and never SPIOT, even if
            // DeviceManager counts it in the Qbox15 family.
            if (type == EnumDeviceType.QBOXS10) {
                list.add(PLATFORM_GW_WG_EDGE);
            } else if (DeviceManager.getInstance().isQbox15Family(type)) {
                list.add(PLATFORM_SPIOT);
            }
        }
        return list;
    }

    /**
     * The names come in the same order as platforms(type), so a position picked from this array
     * matches what getPlatformIndex returns for the same type.
     */
    public static String[] getPlatformNames(EnumDeviceType type) {
        List<Pair<String, Integer>> list = platforms(type);
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).first;
        }
        return names;
    }

    /** The code of the platform shown under this name; the first platform's when the name is unknown. */
    public static int getPlatformCode(EnumDeviceType type, String name) {
        // Names are compared with equals, so case and spacing must match exactly. A null name
        // matches nothing and falls through to the first code.
        List<Pair<String, Integer>> list = platforms(type);
        for (Pair<String, Integer> p : list) {
            if (p.first.equals(name)) {
                return p.second;
            }
        }
        // Every list has at least two entries, so get(0) cannot fail. An unknown name gives 0
        // (Old) for SYSTEM and 6 for QBOX20.
        return list.get(0).second;
    }

    /**
     * Gives exactly what getPlatformCode gives for the same arguments.
     */
    public static int getPlatformType(EnumDeviceType type, String name) {
        return getPlatformCode(type, name);
    }

    /** The list position of a platform code; 0 when the device type does not offer it. */
    public static int getPlatformIndex(EnumDeviceType type, int code) {
        List<Pair<String, Integer>> list = platforms(type);
        for (int i = 0; i < list.size(); i++) {
            // The Integer from the pair is unboxed for ==, so codes are compared by value and not
            // by reference.
            if (list.get(i).second == code) {
                return i;
            }
        }
        // A code the type does not offer also gives 0, so a caller cannot tell it from a real
        // match at position 0. For example, code 5 for SYSTEM gives 0.
        return 0;
    }

    public static boolean isWgPlatform(EnumDeviceType type, int code) {
        // The device type is not consulted: codes 2 and 5 count for every type.
        return code == PLATFORM_GW_WG.second || code == PLATFORM_GW_WG_EDGE.second;
    }

    /** A GW/WG platform that is no edge platform asks its HTTP server for the edge id. */
    public static boolean needRequestEdgeId(EnumDeviceType type, int code, boolean isEdgePlatform) {
        // Only code 2 can qualify. Code 2 with isEdgePlatform false gives true, and with true
        // gives false. Code 5 never qualifies.
        return code == PLATFORM_GW_WG.second && !isEdgePlatform;
    }

    public static boolean needsBoxId(EnumDeviceType type, int code) {
        // Codes 0 (Old) and 3 (ZSH) need a box id for any device type. All other codes do not.
        return code == PLATFORM_OLD.second || code == PLATFORM_ZSH.second;
    }

    /** Whether the device info carries the MQTT fields for this service type. */
    public static boolean checkType(EnumDeviceType type, int serviceType) {
        // Service type 1 counts for every device type, and 2 counts only for QBOXS10. For example,
        // QBOX20 with 2 gives false.
        return serviceType == MT_TYPE.second || (type == EnumDeviceType.QBOXS10 && serviceType == QBOXS10S_TYPE.second);
    }

    /** Whether the S10's MQTT service sends the smart-CAN flag; other devices keep the given flag. */
    public static boolean checkTypeFlag(EnumDeviceType type, int serviceType, boolean flag) {
        // For QBOXS10 the passed flag is ignored and the result is whether serviceType is 1. Any
        // other type gets its flag back unchanged.
        return type == EnumDeviceType.QBOXS10 ? serviceType == MT_TYPE.second : flag;
    }

    public static boolean supportsDeviceAccess(EnumDeviceType type, int protocolVersion) {
        // Version 1 and above give true for any device type, and version 0 gives false.
        return protocolVersion >= QBOXS10_PROTOCOL_VERSION.second;
    }

    public static boolean supportsStayPeriod(EnumDeviceType type, int protocolVersion, boolean flag) {
        // The test is strictly greater than 1. Version 1 therefore depends on the flag, while
        // version 2 gives true whatever the flag is.
        return protocolVersion > QBOXS10_PROTOCOL_VERSION.second || flag;
    }

    /**
     * Strings start as "" and numbers as 0, so getters return "" rather than null until a setter
     * stores something else.
     */
    private int platform;
    private String mqttAddress = "";
    private int mqttPort;
    private String mqttUsername = "";
    private String mqttPassword = "";
    private String mqttClientId = "";
    private String boxId = "";
    private int enableStatus;
    private String uploadTopic = "";
    private String downCommandTopic = "";
    private String downCommandResponseTopic = "";
    private String httpAddress = "";
    private int httpPort;
    private String edgeSn = "";
    private String edgeModule = "";
    private String edgeId = "";
    private int uploadInterval;
    private String productSn = "";
    private int mqttTimeout;
    private byte qos;
    private byte ggaSendInterval;
    private int protocolVersion;
    private String softwareVersion = "";
    private String deviceAccess = "";
    private int deviceAccessPort;
    private String deviceId = "";
    private String subNode = "";
    private String subType = "";
    private int stayPeriod;
    private String userId = "";
    private int groupId;
    private String parkId = "";
    private String serialNo = "";
    private String description = "";
    private int serviceType;
    private int serviceOption;
    private String certificate = "";
    private int signature;
    private String projectId = "";
    private String routeName = "";
    private String vehicleName = "";
    private String versionInfo = "";
    private int smartCanFlag;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMqttAddress() {
        return mqttAddress;
    }

    public void setMqttAddress(String mqttAddress) {
        this.mqttAddress = mqttAddress;
    }

    public int getMqttPort() {
        return mqttPort;
    }

    public void setMqttPort(int mqttPort) {
        this.mqttPort = mqttPort;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public String getMqttClientId() {
        return mqttClientId;
    }

    public void setMqttClientId(String mqttClientId) {
        this.mqttClientId = mqttClientId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getUploadTopic() {
        return uploadTopic;
    }

    public void setUploadTopic(String uploadTopic) {
        this.uploadTopic = uploadTopic;
    }

    public String getDownCommandTopic() {
        return downCommandTopic;
    }

    public void setDownCommandTopic(String downCommandTopic) {
        this.downCommandTopic = downCommandTopic;
    }

    public String getDownCommandResponseTopic() {
        return downCommandResponseTopic;
    }

    public void setDownCommandResponseTopic(String downCommandResponseTopic) {
        this.downCommandResponseTopic = downCommandResponseTopic;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public void setHttpAddress(String httpAddress) {
        this.httpAddress = httpAddress;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public String getEdgeSn() {
        return edgeSn;
    }

    public void setEdgeSn(String edgeSn) {
        this.edgeSn = edgeSn;
    }

    public String getEdgeModule() {
        return edgeModule;
    }

    public void setEdgeModule(String edgeModule) {
        this.edgeModule = edgeModule;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public void setMqttTimeout(int mqttTimeout) {
        this.mqttTimeout = mqttTimeout;
    }

    public void setQos(byte qos) {
        this.qos = qos;
    }

    public void setGgaSendInterval(byte ggaSendInterval) {
        this.ggaSendInterval = ggaSendInterval;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setDeviceAccess(String deviceAccess) {
        this.deviceAccess = deviceAccess;
    }

    public void setDeviceAccessPort(int deviceAccessPort) {
        this.deviceAccessPort = deviceAccessPort;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubNode(String subNode) {
        this.subNode = subNode;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setStayPeriod(int stayPeriod) {
        this.stayPeriod = stayPeriod;
    }

    public String getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getParkId() {
        return parkId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDescription() {
        return description;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getServiceOption() {
        return serviceOption;
    }

    public String getCertificate() {
        return certificate;
    }

    public int getSignature() {
        return signature;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public int getSmartCanFlag() {
        return smartCanFlag;
    }

    /**
     * The accessors from here on are other names for fields above. setAddress, setUrl and setHost
     * all write mqttAddress, so whichever runs last wins.
     */
    public String getAddress() {
        return mqttAddress;
    }

    public void setAddress(String address) {
        this.mqttAddress = address;
    }

    public void setUrl(String url) {
        this.mqttAddress = url;
    }

    public String getHost() {
        return mqttAddress;
    }

    public void setHost(String host) {
        this.mqttAddress = host;
    }

    public int getPort() {
        return mqttPort;
    }

    public void setPort(int port) {
        this.mqttPort = port;
    }

    public String getUsername() {
        return mqttUsername;
    }

    public void setUsername(String username) {
        this.mqttUsername = username;
    }

    public String getPassword() {
        return mqttPassword;
    }

    public void setPassword(String password) {
        this.mqttPassword = password;
    }

    /**
     * Returns the stored platform code, not a list position. Pass it to getPlatformIndex to find
     * its position.
     */
    public int getValue() {
        return platform;
    }

    /**
     * The three topic setters write the same fields that getMtHost, getMtUser and getMtPassword
     * read back.
     */
    public void setTopicDevice(String topicDevice) {
        this.uploadTopic = topicDevice;
    }

    public void setTopicNode(String topicNode) {
        this.downCommandTopic = topicNode;
    }

    public void setTopicType(String topicType) {
        this.downCommandResponseTopic = topicType;
    }

    public String getMtHost() {
        return uploadTopic;
    }

    public String getMtUser() {
        return downCommandTopic;
    }

    public String getMtPassword() {
        return downCommandResponseTopic;
    }
    @Override
    public String toString() {
        // The text covers a subset of the fields. It leaves out mqttPassword, boxId, enableStatus,
        // the HTTP and edge fields, and uploadInterval. qos and ggaSendInterval print as signed
        // bytes, so a stored 200 shows as -56.
        return "MqttServerConfig{platform=" + platform + ", mqttAddress='" + mqttAddress + "', mqttPort=" + mqttPort
                + ", mqttUsername='" + mqttUsername + "', mqttClientId='" + mqttClientId + "', productSn='" + productSn
                + "', mqttTimeout=" + mqttTimeout + ", qos=" + qos + ", ggaSendInterval=" + ggaSendInterval
                + ", softwareVersion='" + softwareVersion + "', deviceAccess='" + deviceAccess + "', deviceAccessPort="
                + deviceAccessPort + ", deviceId='" + deviceId + "', subNode='" + subNode + "', subType='" + subType
                + "', stayPeriod=" + stayPeriod + ", uploadTopic='" + uploadTopic + "', downCommandTopic='"
                + downCommandTopic + "', downCommandResponseTopic='" + downCommandResponseTopic + "'}";
    }
}

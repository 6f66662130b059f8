/*
 * Holds one mount connection's settings: protocol type, mount point, credentials, agent, port and
 * an enabled flag. Static helpers map the mount names MQ-NR and MQ-STD to the indexes 0 and 1 and
 * to path strings. nameToTypeMap is static and shared by every instance. It is filled by the
 * constructor, and also lazily by getNameIndexMap for callers that never construct an instance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RtcmMountConfig {

    //协议 类型
    public int protocolType;
    //挂载点
    public String mountPoint = "";
    //用户名
    public String username = "";
    //密码
    public String password = "";
    //UA
    public String agent = "";
    //端口
    public int port = 0;
    //是否启用
    public boolean enabled = false;

    /**
     * Refilling only overwrites the same two entries, so repeated construction leaves it at two
     * keys.
     */
    public static Map<String, Integer> nameToTypeMap = new HashMap<>();

    public static Map<Integer, Integer> typeToIndexMap = new HashMap<>();


    public RtcmMountConfig() {
        initIndexMaps();
    }

    // 根据类型获取路径
    public static String getMountPathByType(int type) {
        // Type 1 gives the MQ-STD path; every other value, including 0 and unknown numbers, falls
        // back to the MQ-NR path "data/rtcm".
        switch (type) {
            case 1: {
                return getMountPathByName("MQ-STD");
            }
            default: {
                return getMountPathByName("MQ-NR");
            }
        }
    }

    // 根据名称获取路径
    public static String getMountPathByName(String name) {
        String path;
        // Matching ignores case, so "mq-nr" also resolves; any other name, including null, gives
        // an empty path.
        if ("MQ-NR".equalsIgnoreCase(name)) {
            path = "data/rtcm";
        } else if("MQ-STD".equalsIgnoreCase(name)) {
            path = "data/rtcm/zhd";
        } else {
            path = "";
        }
        return path;
    }

    public static int getTypeIndex(int protocolType) {
        int index;
        // Only 0 and 1 are known types; anything else maps to index 0, the same as MQ-NR.
        switch (protocolType) {
            case 0: {
                index = 0;
                break;
            }
            case 1: {
                index = 1;
                break;
            }
            default: {
                index = 0;
            }
        }
        return index;
    }

    // 通过名称找到 index
    public static int getTypeIndexByName(String mountName) {
        int defaultIndex = 0;
        String key;
        // Null or empty names count as MQ-NR. The map lookup is case-sensitive, unlike
        // getMountPathByName, so "mq-std" is not found and yields 0.
        if (TextUtils.isEmpty(mountName)) {
            key = "MQ-NR";
        } else {
            key = mountName;
        }
        Integer index = getNameIndexMap().get(key);
        if (index == null) {
            index = defaultIndex;
        }
        return index;
    }

    // 返回类型数组
    public static String[] getMountNames(){
        // Array positions match the map indexes: 0 is MQ-NR and 1 is MQ-STD.
        return new String[] {
                "MQ-NR",
                "MQ-STD"
        };
    }
    // 返回 Map
    public static Map<String, Integer> getNameIndexMap() {
        // Fills the map on first use when no instance has been constructed yet.
        if (nameToTypeMap.isEmpty()) {
            initIndexMaps();
        }
        return nameToTypeMap;
    }
    // 类型 与 name 的映射
    public static void initIndexMaps() {
        nameToTypeMap.put("MQ-NR", 0);
        nameToTypeMap.put("MQ-STD", 1);
    }

    /**
     * Copies all seven fields through the setters; the new object shares the same String instances
     * as this one.
     */
    public RtcmMountConfig copy() {
        RtcmMountConfig config = new RtcmMountConfig();
        config.setMountPoint(getMountPoint());
        config.setProtocolType(getProtocolType());
        config.setUsername(getUsername());
        config.setPassword(getPassword());
        config.setAgent(getAgent());
        config.setPort(getPort());
        config.setEnabled(isEnabled());
        return config;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getAgent() {
        return agent;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

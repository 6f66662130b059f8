package unnamed;

import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;

/**
 * The differential link the receiver runs by itself over its modem: caster address, port, mount point,
 * user and password, whether it connects by itself, sends GGA, relays and records corrections, the report
 * interval, the modem's APN and APN user, the RTCM format and the server type.
 */
public class DiffServerConfig {
    public String address = "";
    public int port;
    public String mountPoint = "";
    public String userName = "";
    public String password = "";
    public boolean autoConnect;
    public boolean uploadGga;
    public boolean relayEnabled;
    public boolean recordEnabled;
    public int reportInterval;
    public String apn = "";
    public String apnUser = "";
    public EnumRtcmFormat rtcmFormat = EnumRtcmFormat.RTCM_3X;
    public EnumDiffServerType serverType = EnumDiffServerType.CORS;
}

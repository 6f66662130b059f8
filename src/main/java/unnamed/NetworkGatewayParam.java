package unnamed;

/**
 * The receiver's network gateway: its own IP address, net mask and gateway, as dotted text.
 */
public class NetworkGatewayParam {
    private final String ip;
    private final String netmask;
    private final String gateway;

    public NetworkGatewayParam(String ip, String netmask, String gateway) {
        this.ip = ip;
        this.netmask = netmask;
        this.gateway = gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }
}

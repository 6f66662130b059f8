package unnamed;

/**
 * The receiver's operation-platform server: address, port and whether it is used.
 */
public class ServerParam {
    private String address;
    private int port;
    private boolean enabled;

    public ServerParam(String address, int port, boolean enabled) {
        this.address = address;
        this.port = port;
        this.enabled = enabled;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

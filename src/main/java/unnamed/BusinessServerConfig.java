/*
 * An immutable value filled in one constructor call; with no setters, changing any setting means
 * building a new object.
 */
package unnamed;

/**
 * The receiver's business server: address, port, on/off, login, and whether the CORS settings come from that server.
 */
public class BusinessServerConfig {
    private String address;
    private int port;
    private boolean enabled;
    private String userName;
    private String password;
    private boolean useServerCorsConfig;

    /**
     * Arguments keep the field order; none is checked, so a port outside 0 to 65535 or a null
     * address is stored as given.
     */
    public BusinessServerConfig(String address, int port, boolean enabled, String userName, String password, boolean useServerCorsConfig) {
        this.address = address;
        this.port = port;
        this.enabled = enabled;
        this.userName = userName;
        this.password = password;
        this.useServerCorsConfig = useServerCorsConfig;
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

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only reports the choice; nothing here reads CORS settings.
     */
    public boolean isUseServerCorsConfig() {
        return useServerCorsConfig;
    }
}

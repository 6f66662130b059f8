/*
 * A plain mutable holder for one server login: identifier, host address, port and password, filled
 * field by field through setters and read back as stored.
 */
package unnamed;

/**
 * A server login of the receiver: id, address, port and password.
 */
public class ServerConfig {
    private String id;
    private String address;
    private int port;
    private String password;

    /**
     * The strings start as null and the port as 0 until the setters run, so readers must cope with
     * a config that was never filled.
     */
    public ServerConfig() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

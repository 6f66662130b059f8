package unnamed;

/**
 * Address and port of a server the receiver reports to.
 */
public class ServerEndpoint {
    private String address;
    private int port;

    public ServerEndpoint(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}

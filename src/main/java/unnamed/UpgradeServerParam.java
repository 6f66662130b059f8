package unnamed;

/**
 * The receiver's upgrade server: address, port and the serial id it reports with.
 */
public class UpgradeServerParam {
    private String address;
    private int port;
    private int serialId;

    public UpgradeServerParam(String address, int port, int serialId) {
        this.address = address;
        this.port = port;
        this.serialId = serialId;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public int getSerialId() {
        return serialId;
    }
}

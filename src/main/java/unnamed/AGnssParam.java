package unnamed;

/**
 * The receiver's AGNSS server ($$HA): address, port, user name, password and the server type (index into
 * {@link #getServerTypeList()}). The protocol's $$HA reply carries them in this order as length-prefixed
 * text, a 4-byte port, two length-prefixed texts and a type byte; ProtocolZhdGps reads and writes them under
 * its own names (productType, productCode, productSn, specification, level), which name the same fields.
 */
public class AGnssParam {
    private static final String[] SERVER_TYPES = {"Default", "Custom"};

    /** The server types the hub offers, in the order of their type codes. */
    public static String[] getServerTypeList() {
        return SERVER_TYPES.clone();
    }

    private String address = "";
    private int port;
    private String username = "";
    private String password = "";
    private int serverType;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getProductType() {
        return address;
    }

    public void setProductType(String productType) {
        this.address = productType;
    }

    public int getProductCode() {
        return port;
    }

    public void setProductCode(int productCode) {
        this.port = productCode;
    }

    public String getProductSn() {
        return username;
    }

    public void setProductSn(String productSn) {
        this.username = productSn;
    }

    public String getSpecification() {
        return password;
    }

    public void setSpecification(String specification) {
        this.password = specification;
    }

    public int getLevel() {
        return serverType;
    }

    public void setLevel(int level) {
        this.serverType = level;
    }}

package unnamed;

/**
 * A server entry the receiver is told about ($$H server info): its name, code and list index.
 */
public class AccessPointInfo {
    private final String name;
    private final int code;
    private final int index;

    public AccessPointInfo(String name, int code, int index) {
        this.name = name;
        this.code = code;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }
}

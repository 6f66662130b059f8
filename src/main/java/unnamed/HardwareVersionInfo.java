package unnamed;

/**
 * The receiver's hardware version ($$HV): major and minor number and whether it is a cut-down build.
 */
public class HardwareVersionInfo {
    private final int major;
    private final int minor;
    private final boolean cut;

    public HardwareVersionInfo(int major, int minor, boolean cut) {
        this.major = major;
        this.minor = minor;
        this.cut = cut;
    }
}

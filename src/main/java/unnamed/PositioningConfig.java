package unnamed;

/**
 * The receiver's positioning mode as the app stores it: 0 all systems, 1 BDS (the RTK choice), 2 GPS,
 * 3 PPP (on external receivers; 3 to 8 are the other system labels of App.getPositioningType).
 */
public class PositioningConfig {
    private int type;

    public PositioningConfig() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBdsMode() {
        return type == 1;
    }

    public boolean isRtk() {
        return type == 1;
    }

    public boolean isPpp() {
        return type == 3;
    }
}

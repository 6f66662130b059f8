package unnamed;

/**
 * Two status values and an on/off flag sent to the receiver as three bytes.
 */
public class StatusFlagParam {
    private final int primaryValue;
    private final int secondaryValue;
    private final boolean enabled;

    public StatusFlagParam(int primaryValue, int secondaryValue, boolean enabled) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.enabled = enabled;
    }

    public int getPrimaryValue() {
        return primaryValue;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

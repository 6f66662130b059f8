/*
 * Mutable holder for one boolean flag, readable directly or through accessors.
 */
package unnamed;

public class FlagHolder {
    public boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

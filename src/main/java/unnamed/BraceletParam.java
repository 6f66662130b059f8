package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The bracelet paired with the helmet ($$HB): how long the helmet waits for it (seconds, one of
 * {@link #getValueList()}), its name and whether it connects by itself. ProtocolZhdGps names the wait time
 * mode and the auto-connect flag enabled.
 */
public class BraceletParam {
    private static final String[] SHOW_LIST = {"10s", "30s", "1min", "2min", "5min"};
    private static final List<Integer> VALUE_LIST = Arrays.asList(10, 30, 60, 120, 300);

    private final int waitTime;
    private final String name;
    private final boolean autoConnect;

    public BraceletParam(int waitTime, String name, boolean autoConnect) {
        this.waitTime = waitTime;
        this.name = name;
        this.autoConnect = autoConnect;
    }

    /** The wait times as shown, parallel to {@link #getValueList()}. */
    public static String[] getShowList() {
        return SHOW_LIST.clone();
    }

    public static List<Integer> getValueList() {
        return VALUE_LIST;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getMode() {
        return waitTime;
    }

    public String getName() {
        return name;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isEnabled() {
        return autoConnect;
    }
}

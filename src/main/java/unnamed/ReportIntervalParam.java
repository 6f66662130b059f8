package unnamed;

/**
 * The interval at which the receiver reports its state ($$HE), in seconds.
 */
public class ReportIntervalParam {
    private final int interval;

    public ReportIntervalParam(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }
}

package unnamed;

/**
 * The helmet camera's video recording: resolution (1-based, one of {@link #getPixelList()}), recording
 * period (1-based: 5, 10, 15, 20 or 30 minutes) and whether old recordings are deleted when the card is
 * full.
 */
public class VideoParam {
    private static final String[] PIXEL_LIST = {"720P", "1080P"};

    private int pixel = 1;
    private int period = 1;
    private boolean autoDelete;

    /** The resolutions as shown, resolution 1 first. */
    public static String[] getPixelList() {
        return PIXEL_LIST.clone();
    }

    public int getPixel() {
        return pixel;
    }

    public void setPixel(int pixel) {
        this.pixel = pixel;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isAutoDelete() {
        return autoDelete;
    }

    public void setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
    }
}

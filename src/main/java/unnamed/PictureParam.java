package unnamed;

/**
 * The helmet camera's picture size ($$HM): 1-based, one of {@link #getSizeList()}. ProtocolZhdGps names
 * it mode.
 */
public class PictureParam {
    private static final String[] SIZE_LIST = {"640x480", "1280x720", "1920x1080"};

    private int size;

    public PictureParam(int size) {
        this.size = size;
    }

    /** The picture sizes as shown, size 1 first. */
    public static String[] getSizeList() {
        return SIZE_LIST.clone();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMode() {
        return size;
    }
}

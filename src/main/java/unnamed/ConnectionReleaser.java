package unnamed;

import com.meldara.communication.Diastimeter;
import com.meldara.communication.object.EnumDiastimeterType;

/**
 * The app's one laser rangefinder link (a Diastimeter): measure, read the last distance, and release the
 * link when a screen or the app closes.
 */
public final class ConnectionReleaser extends Diastimeter {
    private static final ConnectionReleaser INSTANCE = new ConnectionReleaser();

    private ConnectionReleaser() {
    }

    public static ConnectionReleaser getInstance() {
        return INSTANCE;
    }

    /** Triggers a measurement and returns its distance (-2 with no link or on timeout). */
    public float measureDistance() {
        return measureAtk();
    }

    /** Reads the distance the rangefinder shows (-2 when none is available). */
    public float readData() {
        return measureAtd();
    }

    public EnumDiastimeterType getDeviceType() {
        return getType();
    }

    /** Ends the link and stops reading; safe when nothing is connected. */
    public void release() {
        reset();
    }
}

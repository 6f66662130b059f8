package unnamed;

import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.services.GpsLocation;

/**
 * A GpsLocation filled from a receiver point for the IGPSLocationListener listeners, with the same
 * fields ServiceMockLocation takes from a point (latitude and longitude turned from radians to
 * degrees).
 */
public class GpsLocationWrapper extends GpsLocation {

    public GpsLocationWrapper(GpsPoint point) {
        setB(Math.toDegrees(point.latitude));
        setL(Math.toDegrees(point.longitude));
        setH(point.height);
        setBearing((float) point.xStdDev);
        setAccuracy((float) Math.sqrt(point.baseLatitude * point.baseLatitude + point.baseLongitude * point.baseLongitude));
        setVerticalAccuracy((float) point.baseHeight);
        setTime(point.time);
        setSpeed((float) point.zStdDev);
    }
}

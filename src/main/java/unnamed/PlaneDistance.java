package unnamed;

/**
 * Distance of two points in a plane.
 */
public final class PlaneDistance {
    private PlaneDistance() {
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}

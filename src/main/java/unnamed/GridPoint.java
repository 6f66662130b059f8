package unnamed;

/**
 * One point of a CORS grid.
 */
public class GridPoint {

    public double x;
    public double y;
    public double z;

    public GridPoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

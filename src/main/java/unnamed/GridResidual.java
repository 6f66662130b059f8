package unnamed;

/**
 * Residuals of one grid point of an RTCM 1023 grid.
 */
public class GridResidual {

    public GridResidual() {
    }

    public double latitudeResidual;
    public double longitudeResidual;
    public double heightResidual;
}

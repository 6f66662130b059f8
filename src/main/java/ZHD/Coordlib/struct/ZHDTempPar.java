package ZHD.Coordlib.struct;

/**
 * Working parameters shared by the conversions: the ellipsoid table that the datum's
 * source and local ellipsoid indexes point into.
 */
public class ZHDTempPar {
	public ZHDEllipser[] pEllipser;

	public ZHDTempPar() {
	}
}

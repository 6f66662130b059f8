package ZHD.Coordlib.Grid;

/**
 * Uniform cubic B-spline over the 4x4 window of grid nodes that the grid readers fill:
 * grd[1..16] row by row, the point lying in the inner cell (nodes 6, 7, 10, 11) at the
 * fractions ff[2] (east) and ff[5] (north).
 */
public class BSplineInterpolation {
	private double shift_value;

	public BSplineInterpolation() {
	}

	public void doBSInterpolation(double[] ff, double[] grd) {
		double[] wx = weights(ff[2]);
		double[] wy = weights(ff[5]);
		double v = 0;
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				v += wy[row] * wx[col] * grd[row * 4 + col + 1];
		shift_value = v;
	}

	private static double[] weights(double t) {
		double t2 = t * t, t3 = t2 * t;
		return new double[] { (1 - t) * (1 - t) * (1 - t) / 6.0, (3 * t3 - 6 * t2 + 4) / 6.0,
				(-3 * t3 + 3 * t2 + 3 * t + 1) / 6.0, t3 / 6.0 };
	}

	public double getShift_value() {
		return shift_value;
	}
}

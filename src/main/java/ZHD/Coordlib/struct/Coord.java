/*
 * Static helpers turn angles between DMS text and radians, convert between geodetic and cartesian
 * coordinates, project to and from the plane, and estimate datum, plane and height parameters by
 * least squares. BLHtoxyh runs the forward chain: datum change, projection, height correction,
 * then plane transform. xyhtoBLH undoes those steps in reverse order, so both must keep the same
 * step order and the same correction inputs. The static IsEncrypted flag is the one piece of
 * shared state; while it is 1, every parameter set is decrypted on a clone just before use.
 * GetFourPar, GetHFixPar and GetSevenPar all reduce their points to centroid offsets before
 * solving.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.Grid;

import unnamed.ValueHolder;

/**
 * The coordinate engine: angles, geodetic/cartesian conversion, map projection, the datum
 * transformations (Bursa, Molodenski-Badekas, single point), four-parameter plane fit and
 * height fit or height grid, and the full chain from the receiver's BLH to the local plane coordinates and back.
 * Angles are radians, ellipsoids are given by the semi-major axis a and the inverse flattening f
 * (the "1/f" column of Ellipse.csv), seven-parameter scale K is in ppm and rotations in radians.
 */
public final class Coord {
	/** 1 when the loaded .dam stores its parameters encrypted */
	public static int IsEncrypted = 0;
	public static int processingmode = 0;
	public static int helmertformula = 0;
	public static int e2formula = 0;
	public static ExpandMethod expandmethod = ExpandMethod.unknow;

	private Coord() {
	}

	/**
	 * Resets only IsEncrypted; processingmode, helmertformula, e2formula and expandmethod keep
	 * whatever values they hold.
	 */
	public static void init() {
		IsEncrypted = 0;
	}

	// ---------------------------------------------------------------- angles

	/** Parses "ddd:mm:ss.sss[NSEW]" (or a decimal degree value) into radians. */
	public static double DMSParser(int format, String text) {
		// Null, blank or unparsable text all yield 0, the same as a real zero angle, so callers
		// cannot tell failure from 0.
		if (text == null)
			return 0;
		String s = text.trim();
		if (s.isEmpty())
			return 0;
		double sign = 1;
		char last = Character.toUpperCase(s.charAt(s.length() - 1));
		// A trailing S or W makes the value negative. Example: "30:15:00S" gives -(30 + 15/60) =
		// -30.25 degrees, about -0.527962 rad.
		if (last == 'N' || last == 'S' || last == 'E' || last == 'W') {
			if (last == 'S' || last == 'W')
				sign = -1;
			s = s.substring(0, s.length() - 1).trim();
		}
		// A leading minus flips whatever sign the hemisphere letter set, so "-30:15S" ends up
		// positive. The sign applies to the whole value, not just the degrees.
		if (s.startsWith("-")) {
			sign = -sign;
			s = s.substring(1);
		} else if (s.startsWith("+")) {
			s = s.substring(1);
		}
		String[] parts = s.split(":");
		double deg = 0;
		try {
			deg = Double.parseDouble(parts[0]);
			if (parts.length > 1)
				deg += Double.parseDouble(parts[1]) / 60.0;
			if (parts.length > 2)
				deg += Double.parseDouble(parts[2]) / 3600.0;
		} catch (NumberFormatException e) {
			return 0;
		}
		return sign * deg * Math.PI / 180.0;
	}

	/** Radians to "ddd:mm:ss.ssssss", with a hemisphere letter when hemisphere is set, else a sign. */
	public static String Radian2DMS(int format, double radian, boolean hemisphere, boolean isLatitude) {
		boolean negative = radian < 0;
		double sec = Math.abs(radian) * 180.0 / Math.PI * 3600.0;
		// Rounding to a millionth of a second before splitting keeps a value such as 59.9999999 s
		// from printing as 60.000000; it carries into the minutes instead.
		sec = Math.round(sec * 1e6) / 1e6;
		int d = (int) (sec / 3600);
		sec -= d * 3600.0;
		int m = (int) (sec / 60);
		sec -= m * 60.0;
		// Guards against a tiny negative remainder left by the subtractions above.
		if (sec < 0)
			sec = 0;
		String body = String.format(java.util.Locale.US, "%d:%02d:%09.6f", d, m, sec);
		if (hemisphere)
			return body + (isLatitude ? (negative ? "S" : "N") : (negative ? "W" : "E"));
		// Without hemisphere letters, the sign is written in front. Example: -pi/4 gives
		// "-45:00:00.000000", or "45:00:00.000000S" for a latitude with hemisphere set.
		return negative ? "-" + body : body;
	}

	/**
	 * Always signed output; it never adds a hemisphere letter.
	 */
	public static String RadianStrOut(int format, double radian, boolean isLatitude) {
		return Radian2DMS(format, radian, false, isLatitude);
	}

	public static double GetRadian(int format, String text, boolean isLatitude) {
		return DMSParser(format, text);
	}

	// ---------------------------------------------------------------- geodetic / cartesian

	private static double flattening(double f) {
		// f is the inverse flattening. 0 is read as a sphere (flattening 0) rather than being
		// divided by.
		return f == 0 ? 0 : 1.0 / f;
	}

	/** Geodetic B, L, H to cartesian X, Y, Z on the ellipsoid (a, 1/f). */
	public static void BtoX(double a, double f, double B, double L, double H,
			ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z) {
		double e2 = e2(f);
		double sinB = Math.sin(B);
		// N is the prime-vertical radius of curvature at latitude B.
		double N = a / Math.sqrt(1 - e2 * sinB * sinB);
		X.value = (N + H) * Math.cos(B) * Math.cos(L);
		Y.value = (N + H) * Math.cos(B) * Math.sin(L);
		Z.value = (N * (1 - e2) + H) * sinB;
	}

	/** Cartesian X, Y, Z to geodetic B, L, H on the ellipsoid (a, 1/f). */
	public static void XtoB(double a, double f, double x, double y, double z,
			ValueHolder<Double> B, ValueHolder<Double> L, ValueHolder<Double> H) {
		double e2 = e2(f);
		double p = Math.hypot(x, y);
		// Starting latitude from the spherical-style guess atan2(z, p(1-e2)). Ten fixed passes of
		// the N-dependent update follow, with no convergence test.
		double b = Math.atan2(z, p * (1 - e2));
		double n = a;
		for (int i = 0; i < 10; i++) {
			double sinB = Math.sin(b);
			n = a / Math.sqrt(1 - e2 * sinB * sinB);
			b = Math.atan2(z + e2 * n * sinB, p);
		}
		double sinB = Math.sin(b);
		n = a / Math.sqrt(1 - e2 * sinB * sinB);
		B.value = b;
		L.value = Math.atan2(y, x);
		// Near the poles cos b tends to 0, so p/cos b is unusable. The height is then taken along
		// the Z axis as |z| minus the polar radius term.
		H.value = Math.abs(Math.cos(b)) > 1e-10 ? p / Math.cos(b) - n : Math.abs(z) - n * (1 - e2);
	}

	private static double e2(double f) {
		double fl = flattening(f);
		// Squared eccentricity from flattening. Example: 1/f = 298.257223563 gives fl of about
		// 0.0033528 and e2 of about 0.0066944.
		return fl * (2 - fl);
	}

	// ---------------------------------------------------------------- projection

	/**
	 * Projects B, L to the plane: North and East. H passes through. north/east false turn the
	 * axis round (south-, west-oriented grids).
	 */
	public static void Btox(ProjectionEnum prj, double a, double f, ZHDProjPars pars, double B, double L,
			ValueHolder<Double> H, ValueHolder<Double> North, ValueHolder<Double> East, boolean north, boolean east) {
		// Adding the projection height PH to a projects onto an ellipsoid raised by that height.
		double[] ne = project(prj, a + pars.getPH(), flattening(f), pars, B, L);
		double n = ne[0], e = ne[1];
		if (!north)
			n = -n;
		if (!east)
			e = -e;
		North.value = n + pars.getNF();
		// The false origin is added after the axis flips. When bAdd is set, Add times one million
		// is prefixed to the easting, so Add 38 adds 38,000,000 m.
		East.value = e + pars.getEF() + (pars.getbAdd() ? pars.getAdd() * 1000000.0 : 0);
	}

	/** Inverse of Btox: North, East to B, L; H is the given height. */
	public static void xtoB(ProjectionEnum prj, double a, double f, ZHDProjPars pars, double x, double y, double h,
			ValueHolder<Double> B, ValueHolder<Double> L, ValueHolder<Double> H, boolean north, boolean east) {
		// Undoes Btox in reverse order: the false origin and the easting prefix come off first,
		// then the axis flips.
		double n = x - pars.getNF();
		double e = y - pars.getEF() - (pars.getbAdd() ? pars.getAdd() * 1000000.0 : 0);
		if (!north)
			n = -n;
		if (!east)
			e = -e;
		double[] bl = unproject(prj, a + pars.getPH(), flattening(f), pars, n, e);
		B.value = bl[0];
		L.value = bl[1];
		H.value = h;
	}

	private static double scale(ProjectionEnum prj, ZHDProjPars pars) {
		// A stored scale of 0 is treated as 1.
		return pars.getKo() == 0 ? 1.0 : pars.getKo();
	}

	/** returns {northing, easting} without false origin */
	private static double[] project(ProjectionEnum prj, double a, double fl, ZHDProjPars pars, double B, double L) {
		double k0 = scale(prj, pars);
		double dl = L - pars.getLo();
		if (prj == ProjectionEnum.Mecator || prj == ProjectionEnum.Web_Mecator) {
			double e = prj == ProjectionEnum.Web_Mecator ? 0 : Math.sqrt(fl * (2 - fl));
			// Mercator northing is measured from the isometric latitude of Bo. Web_Mecator uses
			// eccentricity 0, so the sphere formula applies on radius a.
			return new double[] { k0 * a * (isometric(B, e) - isometric(pars.getBo(), e)), k0 * a * dl };
		}
		double[] t = tm(a, fl, B, dl);
		// o[0] is the northing of Bo on the central meridian, so the result counts north from the
		// latitude of origin rather than from the equator.
		double[] o = tm(a, fl, pars.getBo(), 0);
		double n = k0 * (t[0] - o[0]), e = k0 * t[1];
		if (prj == ProjectionEnum.TM_South)
			return new double[] { -n, -e };
		return new double[] { n, e };
	}

	private static double[] unproject(ProjectionEnum prj, double a, double fl, ZHDProjPars pars, double n, double e) {
		double k0 = scale(prj, pars);
		if (prj == ProjectionEnum.Mecator || prj == ProjectionEnum.Web_Mecator) {
			double ecc = prj == ProjectionEnum.Web_Mecator ? 0 : Math.sqrt(fl * (2 - fl));
			// Recovers the isometric latitude by adding back that of Bo, then iterates the
			// conformal-to-geodetic relation 20 times from the spherical start.
			double psi = n / (k0 * a) + isometric(pars.getBo(), ecc);
			double b = 2 * Math.atan(Math.exp(psi)) - Math.PI / 2;
			for (int i = 0; i < 20; i++)
				b = 2 * Math.atan(Math.exp(psi) * Math.pow((1 + ecc * Math.sin(b)) / (1 - ecc * Math.sin(b)), ecc / 2)) - Math.PI / 2;
			return new double[] { b, pars.getLo() + e / (k0 * a) };
		}
		if (prj == ProjectionEnum.TM_South) {
			n = -n;
			e = -e;
		}
		double[] o = tm(a, fl, pars.getBo(), 0);
		// Here east is still the longitude difference from Lo until the final return adds Lo.
		double north = n / k0 + o[0], east = e / k0;
		double[] bl = tmInverse(a, fl, north, east);
		// refine the series' result against the forward projection
		double e2 = fl * (2 - fl);
		// Two Newton steps: northing error over the meridian radius a(1-e2)/w^1.5, and easting
		// error over the parallel radius a cos B / sqrt(w). The second step uses the latitude just
		// updated.
		for (int i = 0; i < 2; i++) {
			double[] f = tm(a, fl, bl[0], bl[1]);
			double w = 1 - e2 * Math.sin(bl[0]) * Math.sin(bl[0]);
			bl[0] += (north - f[0]) / (a * (1 - e2) / Math.pow(w, 1.5));
			bl[1] += (east - f[1]) / (a * Math.cos(bl[0]) / Math.sqrt(w));
		}
		return new double[] { bl[0], pars.getLo() + bl[1] };
	}

	private static double isometric(double b, double e) {
		double s = Math.sin(b);
		// Isometric latitude atanh(sin b) - e atanh(e sin b). With e = 0 it reduces to the
		// spherical form.
		return atanh(s) - e * atanh(e * s);
	}

	private static double atanh(double x) {
		return 0.5 * Math.log((1 + x) / (1 - x));
	}

	/** Transverse Mercator (Krüger series) with unit scale: {northing from the equator, easting}. */
	private static double[] tm(double a, double fl, double B, double dl) {
		// n is the third flattening. A is the rectifying radius, and the alpha terms are the
		// Krueger series truncated at n cubed.
		double n = fl / (2 - fl);
		double A = a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
		double[] alpha = { n / 2 - 2 * n * n / 3 + 5 * n * n * n / 16, 13 * n * n / 48 - 3 * n * n * n / 5, 61 * n * n * n / 240 };
		double c = 2 * Math.sqrt(n) / (1 + n);
		double s = Math.sin(B);
		// t is the tangent of the conformal latitude, expressed through sinh of its isometric
		// latitude.
		double t = Math.sinh(atanh(s) - c * atanh(c * s));
		double xi = Math.atan2(t, Math.cos(dl));
		double eta = atanh(Math.sin(dl) / Math.sqrt(1 + t * t));
		double x = xi, y = eta;
		for (int j = 1; j <= 3; j++) {
			x += alpha[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
			y += alpha[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
		}
		return new double[] { A * x, A * y };
	}

	private static double[] tmInverse(double a, double fl, double north, double east) {
		double n = fl / (2 - fl);
		double A = a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
		// The beta and delta coefficients invert the alpha series: beta maps back to the
		// Gauss-Schreiber plane, and delta maps conformal latitude chi to geodetic latitude.
		double[] beta = { n / 2 - 2 * n * n / 3 + 37 * n * n * n / 96, n * n / 48 + n * n * n / 15, 17 * n * n * n / 480 };
		double[] delta = { 2 * n - 2 * n * n / 3 - 2 * n * n * n, 7 * n * n / 3 - 8 * n * n * n / 5, 56 * n * n * n / 15 };
		double xi = north / A, eta = east / A;
		double xi1 = xi, eta1 = eta;
		for (int j = 1; j <= 3; j++) {
			xi1 -= beta[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
			eta1 -= beta[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
		}
		double chi = Math.asin(Math.sin(xi1) / Math.cosh(eta1));
		double b = chi;
		for (int j = 1; j <= 3; j++)
			b += delta[j - 1] * Math.sin(2 * j * chi);
		// The second value is the longitude difference from the central meridian, not the absolute
		// longitude.
		return new double[] { b, Math.atan2(Math.sinh(eta1), Math.cos(xi1)) };
	}

	// ---------------------------------------------------------------- datum transformation

	/** Bursa-Wolf (position vector, small angles), about the centre x0, y0, z0 for Molodenski-Badekas. */
	private static double[] bursa(ZHDSevenPar p, boolean centred, double[] x) {
		// Without centring the centre is the origin, which gives plain Bursa-Wolf.
		double[] c = centred ? new double[] { p.getX0(), p.getY0(), p.getZ0() } : new double[3];
		// K is stored in ppm. Example: K = 2 gives k = 0.000002, a 2 mm change per km.
		double k = p.getK() * 1e-6;
		double u = x[0] - c[0], v = x[1] - c[1], w = x[2] - c[2];
		// Scale and rotation act on the offset from the centre, while the translation adds to x
		// itself: y = x + D + M (x - c).
		return new double[] {
				x[0] + p.getDX() + k * u - p.getWZ() * v + p.getWY() * w,
				x[1] + p.getDY() + p.getWZ() * u + k * v - p.getWX() * w,
				x[2] + p.getDZ() - p.getWY() * u + p.getWX() * v + k * w };
	}

	private static double[] bursaInverse(ZHDSevenPar p, boolean centred, double[] y) {
		double[] c = centred ? new double[] { p.getX0(), p.getY0(), p.getZ0() } : new double[3];
		double k = p.getK() * 1e-6;
		// Forward is y - D - c = (I + M)(x - c), so solving with I + M recovers x - c. The centre
		// is added back afterwards.
		double[][] m = { { 1 + k, -p.getWZ(), p.getWY() }, { p.getWZ(), 1 + k, -p.getWX() }, { -p.getWY(), p.getWX(), 1 + k } };
		double[] r = { y[0] - p.getDX() - c[0], y[1] - p.getDY() - c[1], y[2] - p.getDZ() - c[2] };
		double[] s = solve(m, r);
		return new double[] { s[0] + c[0], s[1] + c[1], s[2] + c[2] };
	}

	private static double[] toXYZ(ZHDEllipser e, double b, double l, double h) {
		ValueHolder<Double> X = new ValueHolder<>(0.0), Y = new ValueHolder<>(0.0), Z = new ValueHolder<>(0.0);
		BtoX(e.getA(), e.getF(), b, l, h, X, Y, Z);
		return new double[] { X.value, Y.value, Z.value };
	}

	private static double[] toBLH(ZHDEllipser e, double[] x) {
		ValueHolder<Double> B = new ValueHolder<>(0.0), L = new ValueHolder<>(0.0), H = new ValueHolder<>(0.0);
		XtoB(e.getA(), e.getF(), x[0], x[1], x[2], B, L, H);
		return new double[] { B.value, L.value, H.value };
	}

	/** source-ellipsoid BLH to local-ellipsoid BLH by the datum's conversion model */
	private static double[] srcToLocal(ZHDDatumPar datum, ZHDTempPar temp, double b, double l, double h) {
		// Ellipsoids are picked by index into the temp.pEllipser table.
		ZHDEllipser src = temp.pEllipser[datum.getSouceEllips()];
		ZHDEllipser loc = temp.pEllipser[datum.getLocalEllips()];
		int model = datum.getConvertModel();
		// Polynomial regression works directly on B, L, H and skips the cartesian step entirely.
		if (model == ConvertEnum.PolynomialRegression.getValue()) {
			ValueHolder<Double> B = new ValueHolder<>(b), L = new ValueHolder<>(l), H = new ValueHolder<>(h);
			Malaysian.CalPolyRegForward(B, L, H, datum.PolyRegression);
			return new double[] { B.value, L.value, H.value };
		}
		double[] x = toXYZ(src, b, l, h);
		// With model None, the point only passes through cartesian space, which changes it from
		// the source ellipsoid to the local one.
		if (model != ConvertEnum.None.getValue())
			x = bursa(plain(datum.SPs), model == ConvertEnum.MolodenskiBadekas.getValue(), x);
		return toBLH(loc, x);
	}

	private static double[] localToSrc(ZHDDatumPar datum, ZHDTempPar temp, double b, double l, double h) {
		ZHDEllipser src = temp.pEllipser[datum.getSouceEllips()];
		ZHDEllipser loc = temp.pEllipser[datum.getLocalEllips()];
		int model = datum.getConvertModel();
		if (model == ConvertEnum.PolynomialRegression.getValue()) {
			ValueHolder<Double> B = new ValueHolder<>(b), L = new ValueHolder<>(l), H = new ValueHolder<>(h);
			Malaysian.CalPolyRegBackward(B, L, H, datum.PolyRegression);
			return new double[] { B.value, L.value, H.value };
		}
		double[] x = toXYZ(loc, b, l, h);
		if (model != ConvertEnum.None.getValue())
			x = bursaInverse(plain(datum.SPs), model == ConvertEnum.MolodenskiBadekas.getValue(), x);
		return toBLH(src, x);
	}

	private static ZHDSevenPar plain(ZHDSevenPar p) {
		// Parameters are returned as they are unless the global IsEncrypted flag is 1. Decrypt is
		// then called on a clone, not on the object held by the datum.
		if (IsEncrypted != 1)
			return p;
		ZHDSevenPar c = p.clone();
		c.Decrypt(p.EncryptionPWD);
		return c;
	}

	private static ZHDProjPars plain(ZHDProjPars p) {
		if (IsEncrypted != 1)
			return p;
		ZHDProjPars c = p.clone();
		c.Decrypt(p.EncryptionPWD);
		return c;
	}

	private static ZHDFourPar plain(ZHDFourPar p) {
		if (IsEncrypted != 1)
			return p;
		ZHDFourPar c = p.clone();
		c.Decrypt(p.EncryptionPWD);
		return c;
	}

	private static ZHDHFixPar plain(ZHDHFixPar p) {
		if (IsEncrypted != 1)
			return p;
		ZHDHFixPar c = p.clone();
		c.Decrypt(p.EncryptionPWD);
		return c;
	}

	// ---------------------------------------------------------------- the full chain

	/** Source BLH (radians) to the local plane North (X), East (Y) and height H. */
	public static void BLHtoxyh(ZHDDatumPar datum, ZHDTempPar temp, double b, double l, double h,
			ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> H) {
		BLHtoxyh(datum, temp, b, l, h, X, Y, H, new ValueHolder<>(0.0), new ValueHolder<>(0.0), new ValueHolder<>(0.0));
	}

	/** As above; also gives the local-ellipsoid B, L, h reached by the datum transformation. */
	public static void BLHtoxyh(ZHDDatumPar datum, ZHDTempPar temp, double b, double l, double h,
			ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> H,
			ValueHolder<Double> localB, ValueHolder<Double> localL, ValueHolder<Double> localH) {
		double[] loc = srcToLocal(datum, temp, b, l, h);
		localB.value = loc[0];
		localL.value = loc[1];
		localH.value = loc[2];
		ZHDEllipser e = temp.pEllipser[datum.getLocalEllips()];
		ZHDProjPars pp = plain(datum.PPs);
		ValueHolder<Double> hh = new ValueHolder<>(loc[2]);
		ValueHolder<Double> n = new ValueHolder<>(0.0), east = new ValueHolder<>(0.0);
		Btox(ProjectionEnum.forValue(datum.getProjModel()), e.getA(), e.getF(), pp, loc[0], loc[1], hh, n, east, pp.getNorth(), pp.getEath());
		// Heights come from the local ellipsoidal height. The datum height path above is also what
		// produces localH.
		double height = loc[2];
		// The HFix model is evaluated at the projected North and East before the four-parameter
		// transform. xyhtoBLH therefore evaluates it after undoing that transform, so both
		// directions use the same inputs.
		if (datum.getHeightModel() == HighEnum.HFix.getValue())
			height -= HFixCalus(datum.getHFixModel(), datum.HPs, n.value, east.value);
		else if (datum.getHeightModel() == HighEnum.Grid.getValue())
			height -= Grid.GridFixHeight(datum.pHFixGrid, loc[0], loc[1]);
		if (datum.getPaneModel() == PaneEnum.Four.getValue()) {
			xtox(datum.FPs, n, east);
		} else if (datum.getPaneModel() == PaneEnum.PolynomialFitting.getValue()) {
			Malaysian.CalPolyFitForward(n, east, datum.PolyFit);
		}
		X.value = n.value;
		Y.value = east.value;
		H.value = height;
	}

	/** Local plane North (x), East (y) and height to the source BLH (radians). */
	public static void xyhtoBLH(ZHDDatumPar datum, ZHDTempPar temp, double x, double y, double h,
			ValueHolder<Double> B, ValueHolder<Double> L, ValueHolder<Double> H) {
		ValueHolder<Double> n = new ValueHolder<>(x), e = new ValueHolder<>(y);
		// The plane transform is undone first, giving back the projected coordinates that the
		// forward HFix correction used.
		if (datum.getPaneModel() == PaneEnum.Four.getValue()) {
			xtox_false(datum.FPs, n, e);
		} else if (datum.getPaneModel() == PaneEnum.PolynomialFitting.getValue()) {
			Malaysian.CalPolyFitBackward(n, e, datum.PolyFit);
		}
		double height = h;
		if (datum.getHeightModel() == HighEnum.HFix.getValue())
			height += HFixCalus(datum.getHFixModel(), datum.HPs, n.value, e.value);
		ZHDEllipser el = temp.pEllipser[datum.getLocalEllips()];
		ZHDProjPars pp = plain(datum.PPs);
		ValueHolder<Double> b = new ValueHolder<>(0.0), l = new ValueHolder<>(0.0), hh = new ValueHolder<>(0.0);
		xtoB(ProjectionEnum.forValue(datum.getProjModel()), el.getA(), el.getF(), pp, n.value, e.value, height, b, l, hh, pp.getNorth(), pp.getEath());
		// The grid needs B and L, so the grid correction can only be added after the inverse
		// projection.
		if (datum.getHeightModel() == HighEnum.Grid.getValue())
			height += Grid.GridFixHeight(datum.pHFixGrid, b.value, l.value);
		double[] src = localToSrc(datum, temp, b.value, l.value, height);
		B.value = src[0];
		L.value = src[1];
		H.value = src[2];
	}

	// ---------------------------------------------------------------- four parameters

	/** X' = DX + K (X cos T - Y sin T), Y' = DY + K (X sin T + Y cos T) */
	public static void xtox(ZHDFourPar par, ValueHolder<Double> X, ValueHolder<Double> Y) {
		ZHDFourPar p = plain(par);
		// c and s fold scale into the rotation. Example: K = 1, T = 90 degrees, DX = DY = 0 maps
		// (1, 0) to (0, 1).
		double c = p.getK() * Math.cos(p.getT()), s = p.getK() * Math.sin(p.getT());
		double x = X.value, y = Y.value;
		X.value = p.getDX() + c * x - s * y;
		Y.value = p.getDY() + s * x + c * y;
	}

	public static void xtox_false(ZHDFourPar par, ValueHolder<Double> X, ValueHolder<Double> Y) {
		ZHDFourPar p = plain(par);
		double x = X.value - p.getDX(), y = Y.value - p.getDY();
		// Applies the inverse: shifts off, then rotates by -T and scales by 1/K.
		double c = Math.cos(p.getT()) / p.getK(), s = Math.sin(p.getT()) / p.getK();
		X.value = c * x + s * y;
		Y.value = -s * x + c * y;
	}

	/** Least-squares four parameters from point pairs; one pair gives a shift only. */
	public static boolean GetFourPar(ZHDCalusFour[] pts, int count, ValueHolder<ZHDFourPar> par) {
		// Only the first count entries of pts are read, not pts.length.
		if (count < 1)
			return false;
		if (par.value == null)
			par.value = new ZHDFourPar();
		double sx = 0, sy = 0, dx = 0, dy = 0;
		for (int i = 0; i < count; i++) {
			sx += pts[i].SX;
			sy += pts[i].SY;
			dx += pts[i].DX;
			dy += pts[i].DY;
		}
		sx /= count;
		sy /= count;
		dx /= count;
		dy /= count;
		// a and b are K cos T and K sin T. With one pair they stay at 1 and 0, so K = 1, T = 0,
		// and only the shift is fitted.
		double a = 1, b = 0;
		if (count > 1) {
			double num1 = 0, num2 = 0, den = 0;
			for (int i = 0; i < count; i++) {
				double u = pts[i].SX - sx, v = pts[i].SY - sy, U = pts[i].DX - dx, V = pts[i].DY - dy;
				num1 += u * U + v * V;
				num2 += u * V - v * U;
				den += u * u + v * v;
			}
			// den is 0 when every source point coincides with the centroid; rotation and scale are
			// then undetermined.
			if (den == 0)
				return false;
			a = num1 / den;
			b = num2 / den;
		}
		par.value.setK(Math.hypot(a, b));
		par.value.setT(Math.atan2(b, a));
		// Shifts chosen so the source centroid maps onto the destination centroid. Example: source
		// (0,0),(1,0) and destination (10,10),(10,11) give a = 0, b = 1, so K = 1, T = 90 degrees,
		// DX = 10, DY = 10.
		par.value.setDX(dx - (a * sx - b * sy));
		par.value.setDY(dy - (b * sx + a * sy));
		return true;
	}

	// ---------------------------------------------------------------- height fit

	/**
	 * Height anomaly at North x, East y: Constant A; Pane A + B dx + C dy; Curve (and Zonal) adds
	 * D dx^2 + E dy^2 + F dx dy, with dx = x - X0, dy = y - Y0 in km.
	 */
	public static double HFixCalus(int jcd, ZHDHFixPar par, double x, double y) {
		ZHDHFixPar p = plain(par);
		// Offsets are in km, so the quadratic terms stay small next to A.
		double dx = (x - p.getX0()) / 1000.0, dy = (y - p.getY0()) / 1000.0;
		if (jcd == HFixEnum.None.getValue())
			return 0;
		if (jcd == HFixEnum.Constant.getValue())
			return p.getA();
		double v = p.getA() + p.getB() * dx + p.getC() * dy;
		if (jcd == HFixEnum.Pane.getValue())
			return v;
		// Any model value other than None, Constant or Pane gets the full quadratic.
		return v + p.getD() * dx * dx + p.getE() * dy * dy + p.getF() * dx * dy;
	}

	/** Fits the height anomaly Z - H of the control points (X North, Y East) by the model type. */
	public static boolean GetHFixPar(ZHDCalusH[] pts, int count, HFixEnum type, ValueHolder<ZHDHFixPar> par) {
		// Constant fits 1 term and Pane fits 3; every type other than Constant, Pane and None fits
		// 6. At least that many points are required.
		int terms = type == HFixEnum.Constant ? 1 : type == HFixEnum.Pane ? 3 : type == HFixEnum.None ? 0 : 6;
		if (terms == 0 || count < terms)
			return false;
		if (par.value == null)
			par.value = new ZHDHFixPar();
		double x0 = 0, y0 = 0;
		for (int i = 0; i < count; i++) {
			x0 += pts[i].X;
			y0 += pts[i].Y;
		}
		x0 /= count;
		y0 /= count;
		double[][] a = new double[count][terms];
		double[] r = new double[count];
		for (int i = 0; i < count; i++) {
			double dx = (pts[i].X - x0) / 1000.0, dy = (pts[i].Y - y0) / 1000.0;
			double[] row = { 1, dx, dy, dx * dx, dy * dy, dx * dy };
			System.arraycopy(row, 0, a[i], 0, terms);
			// The observed anomaly is Z - H, so HFixCalus returns a value that callers subtract
			// from the ellipsoidal height.
			r[i] = pts[i].Z - pts[i].H;
		}
		double[] c = leastSquares(a, r);
		if (c == null)
			return false;
		// Terms outside the model stay 0, so HFixCalus evaluates only the fitted ones even if it
		// is asked for a wider model.
		double[] all = new double[6];
		System.arraycopy(c, 0, all, 0, terms);
		ZHDHFixPar p = par.value;
		p.setA(all[0]);
		p.setB(all[1]);
		p.setC(all[2]);
		p.setD(all[3]);
		p.setE(all[4]);
		p.setF(all[5]);
		p.setX0(x0);
		p.setY0(y0);
		return true;
	}

	// ---------------------------------------------------------------- seven parameters

	/**
	 * Seven (Bursa, Modensky, Molodenski-Badekas) or three (Onetouch, or a single point)
	 * parameters from source B, L, H and local plane x (North), y (East), h.
	 */
	public static boolean GetSevenPar(ZHDCalusSeven[] pts, ConvertEnum type, ProjectionEnum prj, ZHDProjPars pars,
			double a, double f, double localA, double localF, ValueHolder<ZHDSevenPar> par) {
		int count = pts.length;
		if (count < 1 || type == ConvertEnum.None || type == ConvertEnum.PolynomialRegression)
			return false;
		// Onetouch, or fewer than 3 points, gives only the mean translation.
		boolean shiftOnly = type == ConvertEnum.Onetouch || count < 3;
		double[][] src = new double[count][], dst = new double[count][];
		ValueHolder<Double> B = new ValueHolder<>(0.0), L = new ValueHolder<>(0.0), H = new ValueHolder<>(0.0);
		ZHDEllipser le = new ZHDEllipser();
		le.setA(localA);
		le.setF(localF);
		ZHDEllipser se = new ZHDEllipser();
		se.setA(a);
		se.setF(f);
		double[] c = new double[3];
		for (int i = 0; i < count; i++) {
			src[i] = toXYZ(se, pts[i].B, pts[i].L, pts[i].H);
			// Local plane coordinates go back to local B and L through pars directly, with no
			// encryption handling. The given h is used as the local ellipsoidal height.
			xtoB(prj, localA, localF, pars, pts[i].x, pts[i].y, pts[i].h, B, L, H, pars.getNorth(), pars.getEath());
			dst[i] = toXYZ(le, B.value, L.value, pts[i].h);
			for (int j = 0; j < 3; j++)
				c[j] += src[i][j] / count;
		}
		if (par.value == null)
			par.value = new ZHDSevenPar();
		ZHDSevenPar p = par.value;
		if (shiftOnly) {
			double[] d = new double[3];
			for (int i = 0; i < count; i++)
				for (int j = 0; j < 3; j++)
					d[j] += (dst[i][j] - src[i][j]) / count;
			p.setDX(d[0]);
			p.setDY(d[1]);
			p.setDZ(d[2]);
			p.setWX(0);
			p.setWY(0);
			p.setWZ(0);
			p.setK(0);
			p.setX0(0);
			p.setY0(0);
			p.setZ0(0);
			return true;
		}
		// unknowns: translation of the centroid, wx, wy, wz, k; solved about the centroid
		double[][] m = new double[count * 3][7];
		double[] r = new double[count * 3];
		for (int i = 0; i < count; i++) {
			double u = src[i][0] - c[0], v = src[i][1] - c[1], w = src[i][2] - c[2];
			double[][] rows = { { 1, 0, 0, 0, w, -v, u }, { 0, 1, 0, -w, 0, u, v }, { 0, 0, 1, v, -u, 0, w } };
			for (int j = 0; j < 3; j++) {
				m[i * 3 + j] = rows[j];
				r[i * 3 + j] = dst[i][j] - src[i][j];
			}
		}
		double[] s = leastSquares(m, r);
		if (s == null)
			return false;
		p.setWX(s[3]);
		p.setWY(s[4]);
		p.setWZ(s[5]);
		// The fitted scale is dimensionless and stored in ppm to match bursa.
		p.setK(s[6] * 1e6);
		if (type == ConvertEnum.MolodenskiBadekas) {
			p.setX0(c[0]);
			p.setY0(c[1]);
			p.setZ0(c[2]);
			p.setDX(s[0]);
			p.setDY(s[1]);
			p.setDZ(s[2]);
		} else {
			// move the translation from the centroid to the origin
			p.setX0(0);
			p.setY0(0);
			p.setZ0(0);
			// Converts D about the centroid to D' about the origin by D' = D - M c. The rows match
			// the x, y and z rows of bursa.
			p.setDX(s[0] - (s[6] * c[0] - s[5] * c[1] + s[4] * c[2]));
			p.setDY(s[1] - (s[5] * c[0] + s[6] * c[1] - s[3] * c[2]));
			p.setDZ(s[2] - (-s[4] * c[0] + s[3] * c[1] + s[6] * c[2]));
		}
		return true;
	}

	// ---------------------------------------------------------------- linear algebra

	private static double[] leastSquares(double[][] a, double[] r) {
		// Each column is divided by its largest absolute value before the normal equations are
		// built. This keeps a column of ones and a column of metre-sized offsets on a comparable
		// footing.
		int n = a[0].length;
		double[] scale = new double[n];
		for (double[] row : a)
			for (int j = 0; j < n; j++)
				scale[j] = Math.max(scale[j], Math.abs(row[j]));
		for (int j = 0; j < n; j++)
			if (scale[j] == 0)
				return null;
		double[][] nm = new double[n][n];
		double[] nv = new double[n];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < n; j++) {
				double aj = a[i][j] / scale[j];
				nv[j] += aj * r[i];
				for (int k = 0; k < n; k++)
					nm[j][k] += aj * a[i][k] / scale[k];
			}
		double[] x = solve(nm, nv);
		if (x == null)
			return null;
		// Solves for scaled unknowns, then divides by the same scale to get the real coefficients.
		for (int j = 0; j < n; j++)
			x[j] /= scale[j];
		return x;
	}

	private static double[] solve(double[][] m0, double[] v0) {
		int n = v0.length;
		double[][] m = new double[n][];
		// Works on copies, so the caller's matrix and vector are left unchanged.
		double[] v = v0.clone();
		for (int i = 0; i < n; i++)
			m[i] = m0[i].clone();
		for (int c = 0; c < n; c++) {
			// Partial pivoting picks the largest remaining entry in the column to limit round-off.
			int p = c;
			for (int i = c + 1; i < n; i++)
				if (Math.abs(m[i][c]) > Math.abs(m[p][c]))
					p = i;
			// A pivot below 1e-12 is treated as singular and gives null.
			if (Math.abs(m[p][c]) < 1e-12)
				return null;
			double[] t = m[c];
			m[c] = m[p];
			m[p] = t;
			double tv = v[c];
			v[c] = v[p];
			v[p] = tv;
			for (int i = c + 1; i < n; i++) {
				double k = m[i][c] / m[c][c];
				for (int j = c; j < n; j++)
					m[i][j] -= k * m[c][j];
				v[i] -= k * v[c];
			}
		}
		double[] x = new double[n];
		for (int i = n - 1; i >= 0; i--) {
			double s = v[i];
			for (int j = i + 1; j < n; j++)
				s -= m[i][j] * x[j];
			x[i] = s / m[i][i];
		}
		return x;
	}
}

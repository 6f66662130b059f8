/*
 * Converts between geodetic latitude/longitude and Cassini-Soldner northing/easting on an
 * ellipsoid built from a semi-major axis and an inverse flattening. The constructor derives the
 * eccentricity terms, the meridian-arc and footpoint-latitude series coefficients, and the arc
 * length at the origin latitude (MOrigin) once. TransformValue and both ReverseValue variants then
 * read those fields. Angles go through Math trig functions, so they are in radians, and northing
 * and easting are relative to the natural origin with no offset added.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

import unnamed.ValueHolder;

/**
 * <p>CassiniSoldner projection</p>
 */
public class CassiniSoldner implements Serializable {
    public static final double HalfPi = 1.5707963267948965579989817342720925807952880859375;

    public static final double QuarterPi = 0.78539816339744827899949086713604629039764404296875;

    public CassiniSoldner(double naturalOriginLat, double naturalOriginLon, double inverseFlattening, double majorAxis) {
        // Squared eccentricity e² = 1 - (1 - f)², where f = 1/inverseFlattening; an
        // inverseFlattening of 300 gives 1 - (299/300)².
        double ESq = 1 - Math.pow(1 - 1 / inverseFlattening, 2);
        double minorAxis = (inverseFlattening - 1) / inverseFlattening * majorAxis;
        double t0 = majorAxis * majorAxis;
        double t1 = minorAxis * minorAxis;

        this.ESq = ESq;
        // Second eccentricity squared, (a² - b²)/b², which TransformValue uses for its C term.
        ESecSq = (t0 - t1) / t1;
        E = ESq * ESq;
        EHalf = E / 2;
        MajorAxis = majorAxis;
        NaturalOrigin_Lat = naturalOriginLat;
        NaturalOrigin_Lon = naturalOriginLon;
        t0 = ESq * ESq;
        t1 = t0 * ESq;

        MLineCoef1 = 1 - ESq / 4 - 3 * t0 / 64 - 5 * t1 / 256;
        MLineCoef2 = 3 * ESq / 8 - 3 * t0 / 32 - 45 * t1 / 1024;
        MLineCoef3 = 15 * t0 / 256 + 45 * t1 / 1024;
        MLineCoef4 = 35 * t1 / 3072;

        MLineCoef1Major = MLineCoef1 * majorAxis;

        // GetM reads MajorAxis and ESq, so it must run after both are assigned above.
        MOrigin = GetM(naturalOriginLat);

        OneMinusESq = 1 - ESq;
        OneMinusESqSqrt = Math.sqrt(OneMinusESq);

        // e1 = (1 - √(1 - e²))/(1 + √(1 - e²)); its powers feed the series that turns a rectifying
        // latitude into the footpoint latitude.
        t0 = (1 - OneMinusESqSqrt) / (1 + OneMinusESqSqrt);
        t1 = t0 * t0;
        double t2 = t1 * t0;
        double t3 = t2 * t0;

        LatLineCoef1 = 1.5 * t0 - 27 * t2 / 32;
        LatLineCoef2 = 21 * t1 / 16 - 55 * t3 / 32;
        LatLineCoef3 = 151 * t2 / 96 - 1097 * t3 / 512;
        LatLineCoef4 = 2 * t3;
    }

    protected double MOriginYOffset;
    protected double ESq;
    protected double ESecSq;
    protected double E;
    protected double EHalf;
    protected double MajorAxis;

    protected double NaturalOrigin_Lat;
    protected double NaturalOrigin_Lon;

    protected double MLineCoef1;
    protected double MLineCoef2;
    protected double MLineCoef3;
    protected double MLineCoef4;

    protected double MLineCoef1Major;
    protected double MOrigin;

    protected double OneMinusESq;
    protected double OneMinusESqSqrt;

    protected double LatLineCoef1;
    protected double LatLineCoef2;
    protected double LatLineCoef3;
    protected double LatLineCoef4;

    /** Meridian arc length from the equator to latitude phi. */
    public final double GetM(double phi) {
        // Recomputes its series coefficients from ESq on each call rather than reading the
        // MLineCoef fields; MOrigin is this value at the origin latitude.
        return MajorAxis * ((1 - ESq / 4 - 3 * ESq * ESq / 64 - 5 * ESq * ESq * ESq / 256) * phi
                - (3 * ESq / 8 + 3 * ESq * ESq / 32 + 45 * ESq * ESq * ESq / 1024) * Math.sin(2 * phi) +
                (15 * ESq * ESq / 256 + 45 * ESq * ESq * ESq / 1024) * Math.sin(4 * phi) -
                (35 * ESq * ESq * ESq / 3072) * Math.sin(6 * phi));
    }

    public final void ReverseValue(double northing, double easting, ValueHolder<Double> latHolder, ValueHolder<Double> lonHolder) {
        double phio, mu, phi1, n1, m1, t1, d;

        // Adds MOrigin back to the northing to get the arc length from the equator, then divides
        // by a times the first arc coefficient to get the rectifying latitude.
        phio = (MOrigin + northing) / (MajorAxis * (1 - ESq / 4 - ESq * ESq * 3 / 64 - ESq * ESq * ESq * 5 / 256));
        mu = phio;
        phi1 = mu +
                LatLineCoef1 * Math.sin(2 * mu) +
                LatLineCoef2 * Math.sin(4 * mu) +
                LatLineCoef3 * Math.sin(6 * mu) +
                LatLineCoef4 * Math.sin(8 * mu);
        // n1 and m1 are the prime-vertical and meridian radii of curvature at the footpoint
        // latitude phi1.
        n1 = MajorAxis / (Math.sqrt(1 - ESq * Math.sin(phi1) * Math.sin(phi1)));
        m1 = MajorAxis * (1 - ESq) / Math.pow(1 - ESq * Math.sin(phi1) * Math.sin(phi1), 1.5);
        t1 = Math.tan(phi1) * Math.tan(phi1);
        // d is the easting divided by n1.
        d = Math.sqrt(1 - ESq * Math.sin(phi1) * Math.sin(phi1)) * easting / MajorAxis;
        latHolder.value = phi1 - (n1 * Math.tan(phi1) / m1) * (d * d / 2 - (1 + 3 * t1) * d * d * d * d / 24);
        lonHolder.value = NaturalOrigin_Lon + (d - t1 * d * d * d * (1.0 / 3 - (1 + 3 * t1) * d * d / 15)) / Math.cos(phi1);
    }

    public final void ReverseValue1(double northing, double easting, ValueHolder<Double> latHolder, ValueHolder<Double> lonHolder) {
        double phio, mu, phi1, t1, d;

        // Same footpoint step as ReverseValue, using the precomputed product MLineCoef1Major.
        phio = (MOrigin + northing) / MLineCoef1Major;
        mu = phio;
        phi1 = mu +
                LatLineCoef1 * Math.sin(2 * mu) +
                LatLineCoef2 * Math.sin(4 * mu) +
                LatLineCoef3 * Math.sin(6 * mu) +
                LatLineCoef4 * Math.sin(8 * mu);
        t1 = Math.tan(phi1) * Math.tan(phi1);
        d = Math.sqrt(1 - ESq * Math.sin(phi1) * Math.sin(phi1)) * easting / MajorAxis;
        // Replaces n1/m1 with (1 - e² sin²phi1)/(1 - e²), which is algebraically the same ratio,
        // so neither radius is computed.
        latHolder.value = phi1 - ((1 - ESq * Math.sin(phi1) * Math.sin(phi1)) * Math.tan(phi1) / OneMinusESq)
                * (d * d / 2 - (1 + 3 * t1) * d * d * d * d / 24);
        lonHolder.value = NaturalOrigin_Lon + (d - t1 * d * d * d * (1.0 / 3 - (1 + 3 * t1) * d * d / 15)) / Math.cos(phi1);
    }

    public final void TransformValue(double lat, double lon, ValueHolder<Double> northingHolder, ValueHolder<Double> eastingHolder) {
        double n, t, n2;
        double t1 = Math.sin(lat);
        n = MajorAxis / Math.sqrt(1 - ESq * t1 * t1);
        // t1 now holds A = Δlon·cos(lat), no longer sin(lat).
        t1 = (lon - NaturalOrigin_Lon) * Math.cos(lat);
        n2 = ESecSq * Math.cos(lat) * Math.cos(lat);
        t = Math.tan(lat) * Math.tan(lat);
        eastingHolder.value = n * (t1 - t * t1 * t1 * t1 / 6 - (8 - t + 8 * n2) * t * t1 * t1 * t1 * t1 * t1 / 120);
        // When lat and lon equal the origin, A is 0 and GetM(lat) equals MOrigin, so both outputs
        // are 0.
        northingHolder.value = GetM(lat) - MOrigin + n * Math.tan(lat) * ((t1 * t1 / 2) + (5 - t + 6 * n2) * t1 * t1 * t1 * t1 / 24);
    }
}

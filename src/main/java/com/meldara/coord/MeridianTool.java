/*
 * Finds the central meridian of a 3-degree or 6-degree zone for a longitude in degrees and returns
 * it in radians, or formats it as a degree-minute-second string through U.angleFormat.
 */
package com.meldara.coord;

public final class MeridianTool {

    public static final int W_3 = 0;
    public static final int W_6 = 1;
    public static final int W_None = 2;


    public static double getMeridian(double longitude, int widthType)
    {
        double meridianDegree = 0;
        switch (widthType) {
            case W_3:
                // The cast applies before the division, so this is integer arithmetic: 118.7 gives
                // (int)120.2 = 120, and 120 / 3 * 3 = 120.
                meridianDegree = (int) (longitude + 1.5) / 3 * 3;
                break;
            case W_6:
                // Truncation toward zero: 118.7 / 6 = 19.78 becomes 19, so the meridian is 20 * 6
                // - 3 = 117.
                int longtitudeFlag = (int) (longitude / 6);
                meridianDegree = (longtitudeFlag + 1) * 6 - 3;
                break;
            case W_None:
                meridianDegree = longitude;
                break;
        }

        // An unknown widthType leaves the value at 0, so the result is 0 radians.
        return meridianDegree * Math.PI / 180;
    }

    public static String meridianFormat(double longitude, int widthType)
    {
        return U.angleFormat(getMeridian(longitude, widthType), true);
    }

}

/*
 * setValue stores one radian value on the instance and format reads it, so each format call works
 * on the last value set. format converts the absolute value to degrees, builds the text for the
 * chosen format, and adds the sign or hemisphere letter only at the end.
 */
package unnamed;

import com.meldara.gnss.format.EnumCoordFormat;

import java.util.Locale;

/**
 * Text of a latitude or longitude given in radians: decimal degrees, NMEA degrees-minutes (ddmm.mmmmmmm,
 * dddmm.mmmmmmm for a longitude), degrees-minutes-seconds or radians. Without the hemisphere letter a
 * negative value is written with a minus sign.
 */
public class CoordFormatter {
    private double radians;

    public CoordFormatter() {
    }

    public void setValue(double radians) {
        this.radians = radians;
    }

    public String format(EnumCoordFormat format, boolean isLatitude, boolean hemisphereLetter) {
        if (Double.isNaN(radians)) {
            return "NaN";
        }
        double degrees = Math.toDegrees(Math.abs(radians));
        String text;
        switch (format) {
            case DD_MM: {
                int whole = (int) degrees;
                double minutes = (degrees - whole) * 60;
                // Carries minutes that %010.7f would print as 60.0000000 into the degrees, e.g.
                // 12.9999999999° gives minutes 59.999999994, which becomes 13 degrees and 0
                // minutes.
                if (minutes >= 59.99999995) {
                    whole++;
                    minutes = 0;
                }
                text = String.format(Locale.US, isLatitude ? "%02d%010.7f" : "%03d%010.7f", whole, minutes);
                break;
            }
            case DD_MM_SS: {
                // Counting in units of 1e-5 seconds lets rounding carry into minutes and degrees,
                // e.g. 1.5° gives 540000000, which splits into 1°, 30' and 00.00000".
                long totalMicroSeconds = Math.round(degrees * 3600 * 100000);
                long whole = totalMicroSeconds / (3600L * 100000);
                long minutes = totalMicroSeconds / (60L * 100000) % 60;
                double seconds = totalMicroSeconds % (60L * 100000) / 100000.0;
                text = String.format(Locale.US, "%d°%02d'%08.5f\"", whole, minutes, seconds);
                break;
            }
            case Radian:
                text = String.format(Locale.US, "%.10f", Math.abs(radians));
                break;
            default:
                text = String.format(Locale.US, "%.8f", degrees);
                break;
        }
        if (hemisphereLetter) {
            String letter = isLatitude ? (radians < 0 ? "S" : "N") : (radians < 0 ? "W" : "E");
            return text + letter;
        }
        // NaN has already returned above, and -0.0 gets no sign because it is not below 0.
        return radians < 0 ? "-" + text : text;
    }
}

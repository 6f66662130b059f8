/*
 * Checks DoubleParser's NMEA checksum, field splitting and integer parsing on one GGA sentence,
 * and the degrees-and-minutes text that CoordFormatter makes from radians.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.meldara.gnss.format.EnumCoordFormat;

import org.junit.Test;

import java.util.List;

/** The NMEA rules the receiver streams and the GGA uploads rest on: fields, checksum and ddmm text. */
public class NmeaTextTest {
    private static final String GGA = "$GPGGA,092750.000,5321.6802,N,00630.3372,W,1,8,1.03,61.7,M,55.2,M,,*76";

    @Test
    public void checksumAndFieldsOfASentence() {
        // The text before '*' goes in, and the result comes back with the '*' prefix.
        assertEquals("*76", DoubleParser.checksum(GGA.substring(0, GGA.indexOf('*'))));
        List<String> fields = DoubleParser.split(GGA + "\r\n");
        assertEquals(15, fields.size());
        assertEquals("$GPGGA", fields.get(0));
        // The checksum and the CRLF are not part of the last field, so fields 13 and 14, after the
        // final ",,", are both empty.
        assertEquals("", fields.get(14));
        assertEquals(8, DoubleParser.parseInt(fields.get(7)));
        // An empty field parses as 0 rather than failing.
        assertEquals(0, DoubleParser.parseInt(fields.get(13)));
    }

    @Test
    public void degreesMinutesOfLatitudeAndLongitude() {
        CoordFormatter formatter = new CoordFormatter();
        formatter.setValue(Math.toRadians(53.36133667));
        // 53.36133667 degrees is 53 degrees plus 0.36133667 × 60 = 21.6802002 minutes, written as
        // "53" then "21.6802002".
        assertEquals("5321.6802002", formatter.format(EnumCoordFormat.DD_MM, true, false));
        formatter.setValue(Math.toRadians(-6.50562));
        // A longitude takes three degree digits: -6.50562 gives "006" plus 0.50562 × 60 = 30.3372
        // minutes, with a leading minus sign.
        assertEquals("-00630.3372000", formatter.format(EnumCoordFormat.DD_MM, false, false));
        // With the last flag set, the sign gives way to a trailing hemisphere letter, here W for a
        // negative longitude.
        assertEquals("00630.3372000W", formatter.format(EnumCoordFormat.DD_MM, false, true));
    }
}

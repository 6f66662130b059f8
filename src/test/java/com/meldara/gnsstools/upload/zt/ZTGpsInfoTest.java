/*
 * Fills every field of a ZTGpsInfo and checks the first 18 of the 26 bytes getBytes gives: time,
 * satellite count, big-endian latitude and longitude, speed, and azimuth with flag bits.
 */
package com.meldara.gnsstools.upload.zt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** The ZT server's 26-byte position record. */
public class ZTGpsInfoTest {

    @Test
    public void recordCarriesTimePositionAndFlags() {
        ZTGpsInfo info = new ZTGpsInfo();
        // The deprecated Date constructor counts years from 1900 and months from zero, so month
        // index 2 comes out as 3.
        info.setDate(new Date(124, 2, 5, 10, 20, 30));
        info.setSatelliteNum(12);
        info.setLatitude(30.5);
        info.setNorth(true);
        info.setLongitude(114.25);
        info.setEast(false);
        info.setSpeed(36);
        info.setAzi(300);
        info.setPosition(true);
        info.setDiff(true);

        byte[] b = info.getBytes();

        assertEquals(26, b.length);
        assertArrayEquals(new byte[]{24, 3, 5, 10, 20, 30}, Arrays.copyOfRange(b, 0, 6));
        assertEquals((byte) (0xC0 | 12), b[6]);
        // 30.5 degrees = 54,900,000 units of 1/30000 minute, big-endian
        assertArrayEquals(new byte[]{0x03, 0x45, (byte) 0xB5, 0x20}, Arrays.copyOfRange(b, 7, 11));
        // 114.25 × 60 × 30000 gives 205,650,000; each byte is masked with 0xFF so it is not
        // sign-extended.
        assertEquals(205650000, ((b[11] & 0xFF) << 24) | ((b[12] & 0xFF) << 16) | ((b[13] & 0xFF) << 8) | (b[14] & 0xFF));
        assertEquals(36, b[15]);
        // azimuth 300 = 1 * 256 + 44, with north, west, fixed and differential flags on the high byte
        assertEquals(1 | 0x04 | 0x08 | 0x10 | 0x20, b[16]);
        assertEquals(44, b[17]);
    }
}

package com.meldara.gnsstools.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The record-and-analysis rules (RecordAnalysisUtils.kt): time to the first single, float and fixed
 * solutions from a recorded GGA file, the ten consecutive fixes that count as stable, the comparison with a known
 * point, and which recorded files a run takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAnalysisRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One GGA line at 12:00:ss at 22.5 N 113.9 E (plus the given offset in degrees of latitude). */
    private static String gga(int second, int quality, double dLat) {
        String body = String.format(Locale.US, "GPGGA,1200%02d.00,%010.5f,N,11354.00000,E,%d,12,0.8,30.000,M,0.000,M,,0000",
                second, 2230 + dLat * 60, quality);
        int x = 0;
        for (char ch : body.toCharArray()) {
            x ^= ch;
        }
        return "$" + body + String.format(Locale.US, "*%02X\r\n", x);
    }

    private List<String> analyse(String lines, Point3D known) throws Exception {
        File f = folder.newFile();
        Files.write(f.toPath(), lines.getBytes(StandardCharsets.US_ASCII));
        List<String> out = new ArrayList<>();
        RecordAnalysisUtilsKt.analysisFile(f, known, line -> {
            out.add(line.trim());
            return kotlin.Unit.INSTANCE;
        });
        return out;
    }

    /** Without a known point: a float between fixes restarts the ten fixes; the start is back-calculated before the first single. */
    @Test
    public void tenConsecutiveFixesMakeTheStableFix() throws Exception {
        StringBuilder s = new StringBuilder(gga(0, 0, 0)).append(gga(1, 1, 0)).append(gga(2, 5, 0));
        for (int t = 3; t < 8; t++) {
            s.append(gga(t, 4, 0));
        }
        s.append(gga(8, 5, 0));
        for (int t = 9; t < 22; t++) {
            s.append(gga(t, 4, 0));
        }
        List<String> out = analyse(s.toString(), null);
        assertEquals(2, out.size());
        // single 2 s into the record (its start back-calculated from the line number), fixed 2 s after the first
        // float, stable from second 9 (counted from the single), no error fix; ends with the tenth consecutive fix
        assertEquals("2,2,,否,,9,120000.000,120018.00", out.get(1));
    }

    /** A single-point solution, or the first float coming only after the first fix, also restarts the ten fixes. */
    @Test
    public void singleOrFirstFloatBetweenFixesRestartsTheTenFixes() throws Exception {
        for (int quality : new int[] {1, 5}) {
            StringBuilder s = new StringBuilder(gga(0, 1, 0));
            for (int t = 1; t < 21; t++) {
                s.append(gga(t, t == 6 ? quality : 4, 0));
            }
            // stable from second 7, the first of the ten fixes after the break; ends with the tenth (second 16)
            assertEquals("1,1,,否,,8,120000.00,120016.00", analyse(s.toString(), null).get(1));
        }
    }

    /** With a known point: the real fix ends the analysis; a fix away from the point is an error fix and no real fix. */
    @Test
    public void knownPointDecidesRealAndErrorFixes() throws Exception {
        Point3D known = new Point3D(113.9, 22.5);
        StringBuilder exact = new StringBuilder(gga(0, 1, 0)).append(gga(1, 5, 0));
        StringBuilder off = new StringBuilder(gga(0, 1, 0)).append(gga(1, 5, 0));
        for (int t = 2; t < 14; t++) {
            exact.append(gga(t, 4, 0));
            off.append(gga(t, 4, 0.001));
        }
        // real fix at second 2: 2 s after the float, 3 s after the single; ends at the tenth fix (second 11)
        assertEquals("1,2,2,否,3,3,120000.00,120011.00", analyse(exact.toString(), known).get(1));
        // no real fix: the analysis runs to the last line
        assertEquals("1,2,,是,,3,120000.00,120013.00", analyse(off.toString(), known).get(1));
        // a known point of (0, 0) is no known point
        assertEquals("1,2,,否,,3,120000.00,120011.00", analyse(off.toString(), new Point3D(0, 0)).get(1));
    }

    /** A run takes the gga-*.txt files whose name stamp lies within the bounds (both inclusive), in any sub-folder. */
    @Test
    public void recordFilesChosenByNameStamp() throws Exception {
        File day = folder.newFolder("RecordAnalysis", "20260101");
        for (String n : new String[] {"gga-A-20260101100000.txt", "gga-A-20260101120000.txt", "nmea-A-20260101110000.txt",
                "gga-A-20260101110000.csv"}) {
            new File(day, n).createNewFile();
        }
        File root = day.getParentFile();
        long ten = RecordAnalysisUtilsKt.getRecordFileTime(new File("gga-A-20260101100000.txt"));
        long noon = RecordAnalysisUtilsKt.getRecordFileTime(new File("gga-A-20260101120000.txt"));
        assertEquals(2 * 3600_000L, noon - ten);
        assertEquals(2, RecordAnalysisUtilsKt.getRecordFileListByTime(root, ten, noon).size());
        List<File> late = RecordAnalysisUtilsKt.getRecordFileListByTime(root, ten + 1, noon);
        assertEquals(1, late.size());
        assertEquals("gga-A-20260101120000.txt", late.get(0).getName());
    }
}

/*
 * Plain JUnit tests of the coordinate library and CoordinateConverter that read the shipped assets
 * by a relative path. They check a projection and its round trip, the parsing of ellipsoid CSV and
 * .dc2 files, and the fitting of seven, four and height parameters. The fitting tests use point
 * pairs generated from known parameters, so the fit must recover those parameters with near-zero
 * residuals. They also check DMS text conversion and a height-grid lookup.
 */
package com.meldara.coord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Grid.Grid;
import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ValueHolder;

/** The conversion rules of the coordinate systems (parameters and translation) on the shipped default.dam. */
public class CoordinateConverterTest {
    /**
     * Relative to the working directory, so the tests must run from the module folder.
     */
    private static final String ASSETS = "src/main/assets/";
    private static final double DEG = Math.PI / 180;

    private static ZHDDatumPar defaultDam() {
        ValueHolder<Boolean> ok = new ValueHolder<>(true);
        // ok starts true and is set to false by a failed read.
        ZHDDatumPar par = DatumReader.ReadDatumPar(ASSETS + "default.dam", ok, "");
        assertEquals(true, ok.value);
        return par;
    }

    private static CoordinateConverter converter(ZHDDatumPar par) {
        return new CoordinateConverter(par, ASSETS + "Ellipse.csv");
    }

    @Test
    public void projectsOnTheMeridianToTheArcLengthAndBack() {
        CoordinateConverter c = converter(defaultDam());
        double[] ne = new double[3];
        // CGCS2000, 3 degree zone 114E: on the central meridian N is the meridian arc (GRS80 at 30N)
        c.latLngToXyz(30, 114, 50, ne);
        // ne[0] is easting and ne[1] northing; at exactly 114E the point lies on the central
        // meridian.
        assertEquals(500000.0, ne[0], 1e-3);
        assertEquals(3320113.398, ne[1], 2e-3);
        assertEquals(50.0, ne[2], 1e-3);

        double[] plane = new double[3], back = new double[3];
        c.latLngToXyz(31.5, 115.4, 12.5, plane);
        // Converting an off-meridian point and back must return the input; height gets a looser
        // 1e-4 m.
        c.xyzToLatLng(plane[0], plane[1], plane[2], back);
        assertEquals(31.5, back[0], 1e-9);
        assertEquals(115.4, back[1], 1e-9);
        assertEquals(12.5, back[2], 1e-4);
    }

    @Test
    public void ellipsoidFileWithLongAndBlankLinesLoads() throws Exception {
        // A header line, a line with extra columns and a blank line: both readers must skip the
        // header and the blank line and ignore the extra columns.
        String csv = "ELLISSOIDE,DEFINIZIONE,SEMIASSE,1/f,NOTE\nWGS84,WGS 1984,6378137,298.257223563,GNSS,2024,EPSG\n\nGRS80,GRS 1980,6378137,298.257222101\n";
        File file = File.createTempFile("ellipse", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        ZHDEllipser[] read = DatumReader.ReadEllipses(file.getPath(), true);
        // This reader takes a BufferedReader, so the same text is checked without a file.
        ZHDEllipser[] managed = EllipseManager.ZHDEllipseIO.readEllipses(new BufferedReader(new StringReader(csv)), true);
        assertEquals(6378137.0, read[0].getA(), 0);
        assertEquals(6378137.0, managed[0].getA(), 0);
        assertEquals("GRS80", read[1].getName());
        assertEquals("GRS80", managed[1].getName());
    }

    @Test
    public void dc2FileWithBlankLineLoads() throws Exception {
        // "49TM1" followed by nine 16-wide fields; the checks read the sixth field as DX and the
        // eighth as DZ, behind a leading blank line.
        String seven = String.format("49TM1%16s%16s%16s%16s%16s%16s%16s%16s%16s", 0, 0, 0, 0, 0, -95.2, 112.7, 48.1, 1.0000045);
        File file = File.createTempFile("datum", ".dc2");
        file.deleteOnExit();
        Files.write(file.toPath(), ("\n" + seven + "\n").getBytes(StandardCharsets.UTF_8));
        ZHDDatumPar datum = DatumReader.ReadDC2Datum(file.getPath(), new ZHDTempPar());
        assertEquals(-95.2, datum.SPs.getDX(), 0);
        assertEquals(48.1, datum.SPs.getDZ(), 0);
    }

    @Test
    public void sevenParametersAreRecoveredFromPointPairs() {
        ZHDDatumPar truth = defaultDam();
        truth.setConvertModel(ConvertEnum.Bursa.getValue());
        truth.SPs.setDX(-95.2);
        truth.SPs.setDY(112.7);
        truth.SPs.setDZ(48.1);
        // Arc seconds become radians by dividing by 206264.806, the number of seconds in a radian.
        truth.SPs.setWX(2.1 / 206264.806);
        truth.SPs.setWY(-1.4 / 206264.806);
        truth.SPs.setWZ(3.3 / 206264.806);
        truth.SPs.setK(4.5);
        CoordinateConverter target = converter(truth);
        DotPair[] pairs = new DotPair[4];
        double[][] blh = {{30.1, 113.9, 20}, {30.4, 114.3, 35}, {29.8, 114.6, 10}, {30.2, 114.1, 60}};
        double[] out = new double[3];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new DotPair();
            pairs[i].srcB = blh[i][0] * DEG;
            pairs[i].srcL = blh[i][1] * DEG;
            pairs[i].srcH = blh[i][2];
            // The converter outputs easting first, so out[0] goes to dsty and out[1] to dstx.
            target.latLngToXyz(blh[i][0], blh[i][1], blh[i][2], out);
            pairs[i].dsty = out[0];
            pairs[i].dstx = out[1];
            pairs[i].dstz = out[2];
        }
        // The fit starts from an untouched default.dam, not from the true parameters.
        ZHDDatumPar fit = defaultDam();
        ValueHolder<ZHDSevenPar> seven = new ValueHolder<>(new ZHDSevenPar());
        converter(fit).sevenParam(pairs, seven, ConvertEnum.Bursa);
        assertEquals(-95.2, seven.value.getDX(), 0.05);
        // getsWZ reports the rotation back in arc seconds (3.3).
        assertEquals(3.3, seven.value.getsWZ(), 0.01);
        assertEquals(4.5, seven.value.getK(), 0.01);
        for (DotPair p : pairs) {
            // The pairs are exact, so the fitted parameters should reproduce them with residuals
            // near zero.
            assertEquals(0, p.prms, 1e-3);
            assertEquals(0, p.hrms, 1e-3);
        }
    }

    @Test
    public void fourParametersAndHeightFitGiveZeroResiduals() {
        CoordinateConverter c = converter(defaultDam());
        // Known scale 1.00002 and a rotation of 0.3° applied below, with shifts of 100 and −50.
        double k = 1.00002, t = 0.3 * DEG;
        DotPair[] pairs = new DotPair[3];
        double[][] src = {{3320000, 500100, 20}, {3321000, 501500, 22}, {3319500, 502000, 21}};
        for (int i = 0; i < 3; i++) {
            DotPair p = pairs[i] = new DotPair();
            p.srcx = src[i][0];
            p.srcy = src[i][1];
            p.srcz = src[i][2];
            p.dstx = 100 + k * (p.srcx * Math.cos(t) - p.srcy * Math.sin(t));
            p.dsty = -50 + k * (p.srcx * Math.sin(t) + p.srcy * Math.cos(t));
            // Target heights are the source heights minus 3.25, so the constant height fit gives A
            // = 3.25.
            p.dstz = p.srcz - 3.25;
        }
        ValueHolder<ZHDFourPar> four = new ValueHolder<>(new ZHDFourPar());
        c.fourParam(pairs, four);
        assertEquals(k, four.value.getK(), 1e-9);
        assertEquals(t, four.value.getT(), 1e-9);
        assertEquals(100, four.value.getDX(), 1e-3);
        for (DotPair p : pairs) {
            assertEquals(0, p.prms, 1e-4);
        }
        ValueHolder<ZHDHFixPar> h = new ValueHolder<>(new ZHDHFixPar());
        c.hFixParam(pairs, h, HFixEnum.Constant);
        assertEquals(3.25, h.value.getA(), 1e-9);
        for (DotPair p : pairs) {
            assertEquals(0, p.hrms, 1e-9);
        }
        // Fitting leaves an ellipsoid set in the converter's temp parameters.
        assertNotNull(c.getTempPar().pEllipser);
    }

    @Test
    public void anglesRoundTripThroughDmsText() {
        // Text parsed to radians and formatted back must give the same text.
        assertEquals("44:10:36.444160N", Coord.Radian2DMS(3, Coord.DMSParser(3, "44:10:36.444160N"), true, true));
        // A W suffix gives a negative angle.
        assertEquals(-(129 + 18 / 60.0 + 33.98443 / 3600) * DEG, Coord.DMSParser(3, "129:18:33.984430W"), 1e-12);
        assertEquals("-0:30:00.000000", Coord.RadianStrOut(3, -0.5 * DEG, false));
        assertEquals(0.5 * DEG, Coord.GetRadian(3, "0.5", true), 1e-15);
    }

    @Test
    public void heightGridAcrossThePrimeMeridianCorrectsEasternPoints() throws Exception {
        // a .grd height grid from 2W to 2E, 50N to 54N, every 0.5 degree, 45 m everywhere
        ByteBuffer grd = ByteBuffer.allocate(48 + 81 * 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        // The header is six doubles: −2 and 2 for longitude, 50 and 54 for latitude, and the two
        // 0.5° steps. That gives 9 × 9 = 81 nodes, since (2 − (−2)) / 0.5 + 1 = 9.
        for (double v : new double[] { -2, 2, 50, 54, 0.5, 0.5 }) grd.putDouble(v);
        for (int i = 0; i < 81; i++) grd.putDouble(45.0);
        File file = File.createTempFile("geoid", ".grd");
        file.deleteOnExit();
        Files.write(file.toPath(), grd.array());
        ValueHolder<ZHDBINHead> head = new ValueHolder<>(new ZHDBINHead());
        assertEquals(true, ZHDBINHead.ReadHGridFileHead(file.getPath(), 4, head));

        // Points at 1W and 1E lie on either side of the prime meridian, and both must read the 45
        // m value.
        assertEquals(45.0, Grid.GridFixHeight(head.value, 52 * DEG, -1 * DEG), 1e-9);
        assertEquals(45.0, Grid.GridFixHeight(head.value, 52 * DEG, 1 * DEG), 1e-9);
    }
}

package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.call;
import static com.meldara.gnsstools.HostServices.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.RtcmParamActivity;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;
import com.meldara.gnsstools.fragments.SoftwareSetupFragment;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.NtripCaster;

import unnamed.ListenerRegistry;

/** Job 27 (RTCM projection and transform parameters) with the receiver and caster stand-ins on localhost. */
@RunWith(RobolectricTestRunner.class)
public class RtcmParamJobsTest extends ReceiverJobHost {

    /**
     * A rover on the caster that asked for RTCM 1021 and 1025; a base feeds the mountpoint a 1021 and a 1025
     * (CRC-24Q framed), the rover's filter decodes them and the RTCM analysis takes the seven parameters and
     * the projection into rtcm.dam, which becomes the app's datum file; the software setup then opens the
     * RTCM parameter screen.
     */
    @Test
    public void rtcmTransformFromCorrectionStream() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        assertTrue(connectReceiver(EnumDeviceType.QBOX8_U));
        DiffServerInfo cors = new DiffServerInfo("127.0.0.1", caster.getPort(), "user", "pass", "RTCM32");
        cors.isUseRTCM1021 = true;
        cors.isUseRTCM1025 = true;
        app.setDiffServerInfo(cors);
        assertEquals(EnumCommResult.OK, call(() -> HpcDiffManager.getInstance().connectRover(app, cors, EnumDataLinkMode.HpcNetwork, null)));
        ListenerRegistry.addRtcmAnalysisListener(RtcmAnalysis.getInstance()); // as the rover screen does on success
        await("rover at the mountpoint", () -> mount.rovers.size() == 1);

        byte[] transform = rtcm1021("ITRF2008", "CGCS2000", -123456, 54321, -1000, 50000, -25000, 100000, 123);
        // Gauss-Kruger 3 degree zone: origin 22.5 N 114 E (units of 1.1e-8 degrees), scale 0.993 + 7e8 * 1e-11,
        // false easting 500 km and northing -1000.5 m (mm)
        byte[] projection = rtcm1025(3, 2045454545L, 10363636364L, 700000000L, 500000000L, -1000500L);
        byte[] both = new byte[transform.length + projection.length]; // one write: the 1025 follows the 1021 in a read
        System.arraycopy(transform, 0, both, 0, transform.length);
        System.arraycopy(projection, 0, both, transform.length, projection.length);
        try (Socket base = new Socket("127.0.0.1", caster.getPort())) {
            OutputStream out = base.getOutputStream();
            out.write("SOURCE pass /RTCM32\r\nSource-Agent: NTRIP base\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            base.getInputStream().read(new byte[16]);
            await("the 1021 and 1025 decoded", () -> {
                try {
                    out.write(both);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                RtcmAnalysis analysis = RtcmAnalysis.getInstance();
                return analysis.isEnable() && analysis.getDatumPar().getProjModel() == 5;
            });
        }
        RtcmAnalysis analysis = RtcmAnalysis.getInstance();
        assertEquals(-123.456, analysis.getDatumPar().SPs.getDX(), 1e-9);
        assertEquals(54.321, analysis.getDatumPar().SPs.getDY(), 1e-9);
        assertEquals(Math.PI / 648000, analysis.getDatumPar().SPs.getWX(), 1e-15);
        assertEquals(0.00123, analysis.getDatumPar().SPs.getK(), 1e-12);
        assertEquals(1, analysis.getDatumPar().getConvertModel());
        assertEquals(Math.toRadians(22.5), analysis.getDatumPar().PPs.getBo(), 1e-9);
        assertEquals(Math.toRadians(114), analysis.getDatumPar().PPs.getLo(), 1e-9);
        assertEquals(1.0, analysis.getDatumPar().PPs.getKo(), 1e-12);
        assertEquals(500000.0, analysis.getDatumPar().PPs.getEF(), 1e-6);
        assertEquals(-1000.5, analysis.getDatumPar().PPs.getNF(), 1e-6);
        assertTrue(app.getDamPath().endsWith("rtcm.dam"));

        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
        assertTrue(current() instanceof SoftwareSetupFragment);
        View row = main.findViewById(R.id.btn_rtcm_param);
        View inner = row.findViewById(R.id.btn);
        (inner != null ? inner : row).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RtcmParamActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(RtcmParamActivity.class, open).setup().get().isFinishing());
    }

    /** An RTCM 3 frame of message 1021 (the field layout of RTCM 10403: names, then DF147-DF215), with its CRC-24Q. */
    private static byte[] rtcm1021(String source, String target, long dx, long dy, long dz, long r1, long r2, long r3, long ds) {
        int bits = 12 + 5 + 8 * source.length() + 5 + 8 * target.length() + 390;
        byte[] frame = new byte[3 + (bits + 7) / 8 + 3];
        int pos = put(frame, 24, 12, 1021);
        pos = put(frame, pos, 5, source.length());
        for (char c : source.toCharArray()) pos = put(frame, pos, 8, c);
        pos = put(frame, pos, 5, target.length());
        for (char c : target.toCharArray()) pos = put(frame, pos, 8, c);
        // system id, utilized messages, plate, computation, height indicators, origin and extension of the area,
        // translations, rotations, scale, the semi-axes of both ellipsoids, quality indicators
        long[][] fields = {{8, 1}, {10, 0}, {5, 0}, {4, 1}, {2, 0}, {19, 40000}, {20, 200000}, {14, 600}, {14, 600},
                {23, dx}, {23, dy}, {23, dz}, {32, r1}, {32, r2}, {32, r3}, {25, ds},
                {24, 8137000}, {25, 6752314}, {24, 8137000}, {25, 6752314}, {3, 0}, {3, 0}};
        for (long[] f : fields) pos = put(frame, pos, (int) f[0], f[1]);
        return framed(frame);
    }

    /** An RTCM 3 frame of message 1025 (system id, then the projection DF170-DF175), with its CRC-24Q. */
    private static byte[] rtcm1025(long type, long lat, long lon, long scale, long easting, long northing) {
        byte[] frame = new byte[3 + 25 + 3];
        long[][] fields = {{12, 1025}, {8, 1}, {6, type}, {34, lat}, {35, lon}, {30, scale}, {36, easting}, {35, northing}};
        int pos = 24;
        for (long[] f : fields) pos = put(frame, pos, (int) f[0], f[1]);
        return framed(frame);
    }

    /** Preamble, length and CRC-24Q around the message bits already in the frame. */
    private static byte[] framed(byte[] frame) {
        int n = frame.length - 6;
        frame[0] = (byte) 0xD3;
        frame[1] = (byte) (n >> 8);
        frame[2] = (byte) n;
        int crc = 0;
        for (int i = 0; i < n + 3; i++) {
            crc ^= (frame[i] & 0xFF) << 16;
            for (int b = 0; b < 8; b++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) crc ^= 0x1864CFB;
            }
        }
        put(frame, (n + 3) * 8, 24, crc);
        return frame;
    }

    private static int put(byte[] buf, int pos, int len, long value) {
        for (int i = 0; i < len; i++, pos++) {
            if (((value >> (len - 1 - i)) & 1) != 0) buf[pos / 8] |= (byte) (0x80 >> (pos % 8));
        }
        return pos;
    }
}

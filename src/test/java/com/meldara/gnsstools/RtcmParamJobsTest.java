package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.call;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NtripCaster;

/** The RTCM projection and transform parameters with the receiver and caster stand-ins on localhost. */
@RunWith(RobolectricTestRunner.class)
public class RtcmParamJobsTest extends ReceiverJobHost {

    /**
     * A rover on the caster that asks for RTCM 1021 and 1025 would hand their parameters to the RTCM analysis; the
     * receiver's authorization has run out, so the rover set-up stops at the licence check, no stream is taken and
     * nothing is decoded: the software setup's RTCM parameter row says they are not enabled and opens nothing.
     */
    @Test
    public void rtcmParamsWithoutCorrectionStream() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        assertTrue(connectReceiver(EnumDeviceType.QBOX8_U));
        DiffServerInfo cors = new DiffServerInfo("127.0.0.1", caster.getPort(), "user", "pass", "RTCM32");
        cors.isUseRTCM1021 = true;
        cors.isUseRTCM1025 = true;
        app.setDiffServerInfo(cors);
        assertEquals(EnumCommResult.DEVICE_OVERDUE, call(() -> HpcDiffManager.getInstance().connectRover(app, cors, EnumDataLinkMode.HpcNetwork, null)));
        assertTrue(mount.rovers.isEmpty());
        assertFalse(RtcmAnalysis.getInstance().isEnable());

        openSoftwareSetup(main);
        click(main, R.id.btn_rtcm_param);
        assertEquals(app.getString(R.string.layout_set_rtcm_not_enable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.fragments.BaseStationSetupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NtripCaster;

/**
 * The base station, the MQTT base station and the MQTT base after boot on menu 2 (BaseStationSetupFragment) with the
 * receiver stand-in over TCP on localhost and the
 * caster stand-in on localhost. One test: a second receiver connection in the same JVM doesn't come up.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationJobsTest extends ReceiverJobHost {

    /**
     * With the MQTT station switch on after boot, updateUI opens menu 2 only for a Qmini handheld,
     * whose model comes from the registration (none here), so the app stays on its screen. The MQTT base station: picking
     * MQTT on menu 2 is refused for the same reason before any client is made. The base station: a caster base with a
     * manual position; connectBaseServer takes only receivers driven through the maker's SDK (GpsManager,
     * behind its licence), so this receiver family is told it is not supported and nothing reaches the caster.
     */
    @Test
    public void baseStationOnMenu2() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(MqttBaseStationManager.PREF_AUTO_SET_MQTT_STATION_AFTER_BOOT, true).commit();
        NtripCaster.Mount mount = caster.addMount("BASE", "user", "pass");
        assertTrue(connectReceiver(EnumDeviceType.QBOX8_U));
        assertFalse(current() instanceof BaseStationSetupFragment);
        assertFalse(DeviceManager.getInstance().isQminiSystem());
        main.switchFragment(2);
        idle();
        assertTrue(current() instanceof BaseStationSetupFragment);

        field(R.id.sp_base_net_type).setSelection(3);
        idle();
        main.findViewById(R.id.btn_base_connect).performClick();
        idle();
        assertEquals(app.getString(R.string.layout_base_setup_data_link_not_support), ShadowToast.getTextOfLatestToast());
        assertFalse(MqttBaseStationManager.getInstance().isConfigured());

        field(R.id.sp_base_net_type).setSelection(0);
        field(R.id.sp_base_diff_type).setSelection(1);
        idle();
        field(R.id.et_base_vrs_address).setValue("127.0.0.1");
        field(R.id.et_base_vrs_port).setValue(String.valueOf(caster.getPort()));
        field(R.id.et_base_vrs_username).setValue("user");
        field(R.id.et_base_vrs_password).setValue("pass");
        field(R.id.btn_base_vrs_source_node).setValue("BASE");
        ((RadioButton) main.findViewById(R.id.rb_base_coordinate)).setChecked(true);
        field(R.id.et_base_b).getViewValue().setText("22:30:00");
        field(R.id.et_base_l).getViewValue().setText("113:54:00");
        field(R.id.et_base_h).setValue("30");
        field(R.id.et_base_target_high).setValue("1.8");
        field(R.id.et_base_elevation_mask).setValue("10");
        main.findViewById(R.id.btn_base_connect).performClick();
        String refused = app.getString(R.string.app_not_support_device);
        await("base refused", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("127.0.0.1", app.getBaseServerInfo().getAddress());
        assertEquals(caster.getPort(), app.getBaseServerInfo().getPort());
        assertEquals(30.0, app.getBaseServerInfo().getHeight(), 1e-9); // the typed height in metres, not as an angle
        assertEquals(0, mount.bytesRelayed);
    }
}

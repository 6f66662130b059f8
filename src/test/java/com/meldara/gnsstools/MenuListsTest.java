/*
 * Parses the three side-menu XML resources through SideSlipMenuModuleXmlParser and checks them at
 * two levels. parse asserts, per entry, a non-empty name string, an icon key that FontAwesome
 * resolves, and a fragment under the fragments package. The test then pins positions: both
 * connected menus open connection, rover and base screens at 0 to 2 and a DataDebug screen at 4.
 * The no-connection menu holds the connection screen alone.
 */
package com.meldara.gnsstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beardedhen.androidbootstrap.font.FontAwesome;
import com.meldara.gnsstools.adpters.SideSlipMenuItem;
import com.meldara.gnsstools.adpters.SideSlipMenuModuleXmlParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The side menus MainActivity builds: every entry names a string, a FontAwesome icon and a
 * fragment, and the positions MainActivity switches to by number hold the screens it means.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuListsTest {

    private static final String FRAGMENTS = "com.meldara.gnsstools.fragments.";

    private List<SideSlipMenuItem> parse(int resId) {
        Application app = RuntimeEnvironment.getApplication();
        List<SideSlipMenuItem> modules = SideSlipMenuModuleXmlParser.getModule(app, resId);
        FontAwesome icons = new FontAwesome();
        for (SideSlipMenuItem item : modules) {
            assertFalse(app.getString(item.getNameId()).isEmpty());
            // The icon key is the assertion message, so a failure names the key with no glyph.
            assertNotNull(item.getIcon(), icons.unicodeForKey(item.getIcon()));
            // This is a string prefix check only; the fragment class is never loaded.
            assertTrue(item.getFragment(), item.getFragment().startsWith(FRAGMENTS));
        }
        return modules;
    }

    @Test
    public void menusHoldTheScreensMainActivityOpensByPosition() {
        List<SideSlipMenuItem> qbox8 = parse(R.xml.menulist_conn_qbox8);
        List<SideSlipMenuItem> qbox5 = parse(R.xml.menulist_conn_qbox5);
        List<SideSlipMenuItem> none = parse(R.xml.menulist_no_connection);

        for (List<SideSlipMenuItem> connected : List.of(qbox8, qbox5)) {
            assertEquals(FRAGMENTS + "DeviceConnectionFragment", connected.get(0).getFragment());
            assertEquals(FRAGMENTS + "MobileStationSetupFragment", connected.get(1).getFragment());
            assertEquals(FRAGMENTS + "BaseStationSetupFragment", connected.get(2).getFragment());
            // Index 3 is not checked, and only the prefix is pinned here, so any DataDebug-named
            // fragment passes.
            assertTrue(connected.get(4).getFragment().startsWith(FRAGMENTS + "DataDebug"));
        }
        assertEquals(R.string.function_device_connection, qbox8.get(0).getNameId());
        // Exactly one entry, so a second row added to this menu fails the test.
        assertEquals(1, none.size());
        assertEquals(FRAGMENTS + "DeviceConnectionFragment", none.get(0).getFragment());
    }
}

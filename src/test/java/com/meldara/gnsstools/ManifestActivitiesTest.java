package com.meldara.gnsstools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.meldara.communication.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Every activity the manifest declares is created, started and resumed by the host without a crash, less those
 * that open only with their caller's extras (a coordinate system's datum or points, QR data).
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyDeclaredActivitySetsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        HostServices.register(app);
        ShadowEnvironment.addExternalDir("sdcard");
        List<String> crashed = new ArrayList<>();
        List<String> needCallerExtras = List.of("CoordTranslateActivity", "ParamComputeActivity", "MyQRCodeActivity");
        // the app opens these only behind its storage-access grant, which prepares the coordinate folder
        List<String> afterStorageGrant = List.of("CoordManageActivity", "DamEditActivity");
        for (ActivityInfo a : info.activities) {
            String name = a.name.substring(a.name.lastIndexOf('.') + 1);
            if (needCallerExtras.contains(name)) {
                continue;
            }
            disconnect((App) app); // each screen as it opens with no receiver, as the launcher leaves it
            if (afterStorageGrant.contains(name)) {
                ((App) app).prepareToConnect();
            }
            try {
                Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class)).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                crashed.add(name + ": " + t);
            }
        }
        disconnect((App) app);
        // MainActivity's one-time setup flag is cleared by the process end that its onDestroy brings (System.exit)
        HostServices.firstStart();
        assertEquals("activities that crash on setup", List.of(), crashed);
    }

    private static void disconnect(App app) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (DeviceManager.getInstance().isConnected() && System.currentTimeMillis() < end) {
            app.closeGNSS();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

package com.meldara.gnsstools;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part of binding a service: Android creates a bound service and hands its binder to the
 * caller's ServiceConnection; Robolectric does so only for services registered with it. This creates
 * each service of the manifest (those in the build) and registers its binder for the intent the app
 * binds with (new Intent(context, Service.class) or Intent.setClassName). First it creates the manifest's content
 * providers, as Android does when the process starts (Robolectric leaves them out): androidx.startup's provider runs
 * the app's initializers there.
 */
public final class HostServices {

    private HostServices() {
    }

    public static void register(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo pi : providers != null ? providers : new ProviderInfo[0]) {
            Robolectric.buildContentProvider(Class.forName(pi.name).asSubclass(ContentProvider.class)).create(pi);
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo si : info.services) {
            Class<? extends Service> cls;
            try {
                cls = Class.forName(si.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock kept in step with real time) until the condition holds, for at most 40 s. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, 40000);
    }

    static void await(String what, BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

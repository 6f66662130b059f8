/*
 * Drives PermissionRequest on a Robolectric activity and records every listener call as text in
 * `events`. In the first test, a request for ungranted permissions must reach the system as a
 * request-permissions intent. The test then feeds back a mixed answer and expects one grant event
 * and one deny event. MANAGE_EXTERNAL_STORAGE requested on Android 10 must turn into the read and
 * write storage permissions. Permissions already held must be reported at once, with no request
 * started.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The start's permission requests ask the system for what is missing and report the user's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each callback is stored as text, so a single list comparison checks both the order and the
     * content of the reports.
     */
    private final List<String> events = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void onGranted(@NonNull List<String> permissions, boolean all) {
            // Each callback reports only its own subset of permissions, and `all` must be false
            // whenever any permission is denied.
            events.add("granted " + permissions + " all=" + all);
        }

        @Override
        public void onDenied(@NonNull List<String> permissions, boolean never) {
            events.add("denied " + permissions);
        }
    };

    @Test
    public void asksForMissingPermissionsAndReportsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequest.with(activity).permission(LOCATION[0]).permission(LOCATION[1]).request(listener);
        // The main looper is idled before looking for the request, so any work the request posted
        // there has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // Robolectric records requestPermissions as an activity started for a result, and its
        // intent carries the requested names.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertArrayEquals(LOCATION, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Nothing may be reported before the user answers.
        assertEquals(0, events.size());

        // The user allows coarse location only.
        shadow.grantPermissions(LOCATION[0]);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, LOCATION)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Delivering the result to the activity is what triggers PermissionRequest's handling of
        // the answer.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, answer);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The granted subset is reported first, holding only coarse location with all=false, then
        // the denied fine location.
        assertEquals(List.of("granted [" + LOCATION[0] + "] all=false", "denied [" + LOCATION[1] + "]"), events);
    }

    /** Android 10 and older know no all-files access: the storage permissions are asked for in its place. */
    @Test
    public void allFilesAccessBeforeAndroid11AsksForStorage() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the run, so its value is saved above
        // and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PermissionRequest.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(listener);
            shadowOf(android.os.Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(asked);
            // Only the two storage permissions must appear in the request.
            assertArrayEquals(STORAGE, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void heldPermissionsAreReportedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both permissions are held before the request is made.
        shadowOf(activity).grantPermissions(LOCATION);
        PermissionRequest.with(activity).permission(LOCATION[0]).permission(LOCATION[1]).request(listener);

        // No request-permissions activity may be started for permissions that are already held.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        // No looper idle comes before this check, so the grant with all=true must be reported
        // synchronously inside request().
        assertEquals(List.of("granted " + List.of(LOCATION) + " all=true"), events);
    }
}

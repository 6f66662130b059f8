/*
 * The builder keeps a list of permissions without duplicates and checks each one with the
 * version-dependent rules in isGranted. When any is missing, it adds a RequestFragment that
 * carries the full list, the missing list and the listener. Once attached, the fragment either
 * opens the all-files settings screen or shows the runtime dialog, then removes itself and calls
 * report. report checks every requested permission again and ignores the result arrays, so the
 * listener always sees the current state.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: with(activity).permission(..).request(listener). Permissions already held are
 * reported at once; the others are asked for through a headless fragment (all-files access through its
 * settings screen). Permissions that an older Android grants without asking count as granted there.
 * The listener gets onGranted with the granted ones (all = every one granted) and onDenied with the refused ones
 * (never = the system won't ask again).
 */
public class PermissionRequest {
    /**
     * Tag of the headless fragment; each request that has something missing adds a new fragment
     * under it.
     */
    private static final String FRAGMENT_TAG = "unnamed.PermissionRequest";
    /**
     * One code serves both the settings screen and the runtime dialog, so both result callbacks
     * filter on it.
     */
    private static final int REQUEST_CODE = 0x5052;

    private final Activity activity;
    /**
     * Requested permissions in insertion order; permission() skips repeats, so report names each
     * one once.
     */
    private final List<String> permissions = new ArrayList<>();

    protected PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(@Nullable PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, the listener is called synchronously, before request returns.
        if (missing.isEmpty()) {
            report(activity, permissions, listener);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // The fragment gets a copy, so later permission() calls on this builder don't change what
        // it reports.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.missing = missing;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Where an older Android lacks a permission, something else stands in for it. Examples: on API
     * 30, BLUETOOTH_SCAN is true; below API 30, MANAGE_EXTERNAL_STORAGE needs both read and write
     * storage; below API 33, POST_NOTIFICATIONS is whether notifications are enabled; below API
     * 29, background location follows fine location. Every other case ends in checkSelfPermission.
     */
    public static boolean isGranted(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        switch (permission) {
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                if (sdk >= Build.VERSION_CODES.R) {
                    return Environment.isExternalStorageManager();
                }
                return isHeld(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && isHeld(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission.POST_NOTIFICATIONS:
                if (sdk < Build.VERSION_CODES.TIRAMISU) {
                    return NotificationManagerCompat.from(context).areNotificationsEnabled();
                }
                // From API 33 on, the break falls through to the plain runtime check below.
                break;
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_ADVERTISE:
                if (sdk < Build.VERSION_CODES.S) {
                    return true;
                }
                break;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                if (sdk < Build.VERSION_CODES.Q) {
                    return isHeld(context, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            default:
                break;
        }
        return isHeld(context, permission);
    }

    private static boolean isHeld(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both callbacks can fire. For example, with CAMERA granted and a location permission refused,
     * onGranted gets ([CAMERA], false) and onDenied gets the refused one. never is set when a
     * refused runtime permission has no rationale to show; all-files access is left out because
     * the runtime dialog never asks for it.
     */
    static void report(Activity activity, List<String> permissions, @Nullable PermissionListener listener) {
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            listener.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            listener.onDenied(denied, never);
        }
    }

    /** Asks for the missing permissions once it is attached, reports, and removes itself. */
    public static class RequestFragment extends Fragment {
        /**
         * These are set by request before the fragment is added. A fragment the system recreates
         * has them unset, which is why onCreate finishes at once when missing is null.
         */
        List<String> permissions;
        List<String> missing;
        PermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                finish();
                return;
            }
            // Below API 30, all-files access is swapped for read and write storage, which the
            // runtime dialog can ask for.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    && missing.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The remove runs before the version test, so on API 30 and up all-files access leaves
            // the runtime list either way. Below API 30, the swap above has already taken it out.
            if (missing.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
                return;
            }
            requestRuntime();
        }

        /**
         * With nothing left to ask, it reports at once instead of opening an empty dialog.
         */
        private void requestRuntime() {
            if (missing.isEmpty()) {
                done();
            } else {
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                // The resultCode is not looked at; the remaining runtime permissions are asked for
                // next, and report checks all-files access again.
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode == REQUEST_CODE) {
                // The result arrays are not used, because report checks each permission again.
                done();
            }
        }

        private void done() {
            // The activity is taken before the fragment is removed, because report needs it for
            // the checks and the rationale calls.
            Activity activity = getActivity();
            finish();
            if (activity != null && permissions != null) {
                report(activity, permissions, listener);
            }
        }

        private void finish() {
            // Once detached, the fragment manager is null and nothing is removed.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}

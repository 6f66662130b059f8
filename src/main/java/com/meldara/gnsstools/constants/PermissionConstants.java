package com.meldara.gnsstools.constants;

import android.Manifest;

/**
 * Permissions the app asks for.
 */
public class PermissionConstants {
    /**
     * The dangerous permissions, asked all at once, on systems below Android M's split requests.
     */
    public static final String[] PERMISSIONS_BELOW_M = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}

/*
 * Holds preference key strings for the default upgrade address and port.
 */
package com.meldara.gnsstools.constants

internal object AppConstants {
    const val TAG_DEFAULT_UPGRADE_ADDRESS = "Tag_Default_Upgrade_Address"
    const val TAG_DEFAULT_UPGRADE_PORT = "Tag_Default_Upgrade_Port"
}

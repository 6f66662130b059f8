/*
 * Holds the string resource ids that the app-update flow reads, copied from the generated R class
 * under the same names. They cover the update dialog's buttons and title, download progress, and
 * the failure and invalid-input messages.
 */
package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class UpdateStrings {
    public static final int cancel = R.string.cancel;
    public static final int check_update_failed = R.string.check_update_failed;
    public static final int defaultError = R.string.defaultError;
    public static final int downloadCancelled = R.string.downloadCancelled;
    public static final int downloadFailed = R.string.downloadFailed;
    public static final int downloading = R.string.downloading;
    public static final int install = R.string.install;
    public static final int invalid_key = R.string.invalid_key;
    public static final int invalid_server_address = R.string.invalid_server_address;
    public static final int updateNow = R.string.updateNow;
    public static final int updateTitleFormat = R.string.updateTitleFormat;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private UpdateStrings() {
    }
}

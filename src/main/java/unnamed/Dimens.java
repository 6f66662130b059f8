package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Dimens {
    public static final int gnss_app_snr_min_width = R.dimen.gnss_app_snr_min_width;
    public static final int gnss_app_snr_text_size = R.dimen.gnss_app_snr_text_size;

    private Dimens() {
    }
}

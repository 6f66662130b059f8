package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Colors {
    public static final int gnss_app_seperator_color = R.color.gnss_app_seperator_color;
    public static final int gnss_app_status_bad = R.color.gnss_app_status_bad;
    public static final int gnss_app_status_well = R.color.gnss_app_status_well;

    private Colors() {
    }
}

package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class LayoutRes2 {
    public static final int layout_satellite = R.layout.layout_satellite;

    private LayoutRes2() {
    }
}

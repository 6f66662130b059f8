package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Layouts {
    public static final int edittext_with_right_icon = R.layout.edittext_with_right_icon;

    private Layouts() {
    }
}

package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Drawables {
    public static final int bg_button_next = R.drawable.bg_button_next;
    public static final int bg_button_prev = R.drawable.bg_button_prev;
    public static final int bg_input_d = R.drawable.bg_input_d;
    public static final int bg_input_f = R.drawable.bg_input_f;
    public static final int bg_list_devider = R.drawable.bg_list_devider;

    private Drawables() {
    }
}

package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class ArrayRes {
    public static final int angle_cut_off_type = R.array.angle_cut_off_type;

    private ArrayRes() {
    }
}

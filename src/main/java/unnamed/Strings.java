package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Strings {
    public static final int rtk_type_base = R.string.rtk_type_base;
    public static final int rtk_type_bx = R.string.rtk_type_bx;
    public static final int rtk_type_classic = R.string.rtk_type_classic;
    public static final int rtk_type_luxury = R.string.rtk_type_luxury;
    public static final int rtk_type_plante = R.string.rtk_type_plante;
    public static final int rtk_type_plus = R.string.rtk_type_plus;
    public static final int rtk_type_standard = R.string.rtk_type_standard;
    public static final int rtk_type_ultimate = R.string.rtk_type_ultimate;

    private Strings() {
    }
}

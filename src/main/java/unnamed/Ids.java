package unnamed;

import com.meldara.gnsstools.R;

/** Resource ids of the app's generated R under the names the code reads them by. */
public final class Ids {
    public static final int edit_setitem_edit = R.id.edit_setitem_edit;
    public static final int image_setitem_edit = R.id.image_setitem_edit;
    public static final int layout = R.id.layout;

    private Ids() {
    }
}

package unnamed;

import android.content.Context;

/**
 * String resource ids by name, as the menu XML names them.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** The id of the string resource of this name, or 0 when there is none. */
    public static int getIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}

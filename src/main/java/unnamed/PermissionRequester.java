package unnamed;

import android.app.Activity;

/**
 * The coordinate screens' name for PermissionRequest.
 */
public final class PermissionRequester extends PermissionRequest {
    private PermissionRequester(Activity activity) {
        super(activity);
    }
}
